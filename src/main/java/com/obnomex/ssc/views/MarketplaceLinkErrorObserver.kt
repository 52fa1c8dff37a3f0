/*
 * Shows each error the marketplace link view model posts as an alert on the detail fragment's
 * activity.
 */
package com.obnomex.ssc.views

import androidx.lifecycle.Observer
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel

internal class MarketplaceLinkErrorObserver(
    model: GetMarketPlaceLinkViewModel,
    private val detailFragment: GreatEasternDetailFragment
) : Observer<BaseViewModel.ErrorMessageModel> {

    override fun onChanged(model: BaseViewModel.ErrorMessageModel?) {
        // The posted value must not be null, because the !! throws before any alert is shown.
        Helper.showAlert(detailFragment.activity, model!!.message)
    }
}
