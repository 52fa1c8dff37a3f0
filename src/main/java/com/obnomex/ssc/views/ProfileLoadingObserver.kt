/*
 * Shows or hides the loading indicator with id ld in the detail fragment's view, following the
 * booleans the profile view model posts.
 */
package com.obnomex.ssc.views

import androidx.lifecycle.Observer
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.me.ProfileViewModel

internal class ProfileLoadingObserver(
    model: ProfileViewModel,
    private val detailFragment: GreatEasternDetailFragment
) :Observer<Boolean> {

    override fun onChanged(b: Boolean?) {
        // A null value throws at the !!, but a missing view or indicator is skipped through the
        // safe calls.
        if (b!!) {
            detailFragment.view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
        } else {
            detailFragment.view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
        }
    }
}
