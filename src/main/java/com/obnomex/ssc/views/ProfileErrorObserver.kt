/*
 * Shows each error the profile view model posts as an alert on the detail fragment's activity.
 */
package com.obnomex.ssc.views

import androidx.lifecycle.Observer
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.me.ProfileViewModel

internal class ProfileErrorObserver(
    model: ProfileViewModel,
    private val detailFragment: GreatEasternDetailFragment
) : Observer<BaseViewModel.ErrorMessageModel> {

    override fun onChanged(model: BaseViewModel.ErrorMessageModel?) {
        // A null value throws at the !! before the alert is shown.
        Helper.showAlert(detailFragment.activity, model!!.message)
    }
}
