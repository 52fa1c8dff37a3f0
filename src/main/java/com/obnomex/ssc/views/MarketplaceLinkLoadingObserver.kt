/*
 * Shows or hides the loading indicator with id ld in the detail fragment's view, following the
 * booleans the marketplace link view model posts.
 */
package com.obnomex.ssc.views

import androidx.lifecycle.Observer
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel

internal class MarketplaceLinkLoadingObserver(
    model: GetMarketPlaceLinkViewModel,
    private val detailFragment: GreatEasternDetailFragment
) :Observer<Boolean> {

    override fun onChanged(b: Boolean?) {
        // A null value throws at the !!, and requireView throws if the fragment has no view when
        // the value arrives.
        if (b!!) {
            detailFragment.requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
        } else {
            detailFragment.requireView().findViewById<LoadingCompound>(R.id.ld).hide()
        }
    }
}
