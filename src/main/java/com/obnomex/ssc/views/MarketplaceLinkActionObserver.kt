/*
 * Turns action codes from the marketplace link view model into navigation for the detail fragment.
 * For FAQ, POLICY and TNC it reads the matching URL from the fragment's insurance detail model and
 * either downloads it as a PDF through the fragment or pushes a WebViewFragment through the
 * fragment's home. SHARE sends the model's share text through a system chooser. The observer keeps
 * no state of its own and reads everything from the fragment when a code arrives, so the
 * fragment's insurance detail view model must be filled before codes are posted.
 */
package com.obnomex.ssc.views

import android.content.Intent
import androidx.lifecycle.Observer
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel
import com.obnomex.ssc.views.fragments.me.WebViewFragment

internal class MarketplaceLinkActionObserver(
    model: GetMarketPlaceLinkViewModel,
    private val detailFragment: GreatEasternDetailFragment
) : Observer<Int> {

    override fun onChanged(integer: Int?) {
        if (integer == GetMarketPlaceLinkViewModel.FAQ) {
            // If the fragment has no insurance detail view model yet, the code is ignored.
            val insuranceDetailViewModel = detailFragment.getInsuranceDetailViewModel ?: return
            // A URL containing "pdf" in any case is downloaded and viewed; anything else opens in
            // a WebViewFragment. A null model or URL returns without opening anything.
            if (insuranceDetailViewModel.insuranceDetailModel?.results?.faq_url?.lowercase()?.contains("pdf") ?: return) {
                // The full address is the folder's html prefix joined to the relative faq_url, for
                // example "a/" plus "faq.PDF" gives "a/faq.PDF".
                detailFragment.downloadPdfAndView(insuranceDetailViewModel.insuranceDetailModel?.folder?.html + insuranceDetailViewModel.insuranceDetailModel?.results?.faq_url)
            } else {
                val webViewFragment = WebViewFragment()
                // Type and url are set before the fragment is handed to home, so it already
                // carries both when it is shown.
                webViewFragment.type =
                    16
                webViewFragment.url =
                    insuranceDetailViewModel.insuranceDetailModel?.folder?.html + detailFragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.faq_url
                // Without a home the built WebViewFragment is dropped and nothing is shown.
                val home = detailFragment.home() ?: return
                home.setFragment(webViewFragment)
            }
        } else if (integer == GetMarketPlaceLinkViewModel.POLICY) {
            val insuranceDetailViewModel = detailFragment.getInsuranceDetailViewModel ?: return
            // Same branching as FAQ, driven by listing_url: "pdf" anywhere in the lowercased URL
            // picks the download path, and a null URL returns.
            if (insuranceDetailViewModel.insuranceDetailModel?.results?.listing_url?.lowercase()?.contains("pdf") ?: return) {
                detailFragment.downloadPdfAndView(insuranceDetailViewModel.insuranceDetailModel?.folder?.html + insuranceDetailViewModel.insuranceDetailModel?.results?.listing_url)
            } else {
                val webViewFragment = WebViewFragment()
                webViewFragment.type =
                    14
                webViewFragment.url =
                    insuranceDetailViewModel.insuranceDetailModel?.folder?.html + detailFragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.listing_url
                val home = detailFragment.home() ?: return
                home.setFragment(webViewFragment)
            }
        } else if (integer == GetMarketPlaceLinkViewModel.TNC) {
            val insuranceDetailViewModel = detailFragment.getInsuranceDetailViewModel ?: return
            // Same branching again, driven by tnc_url.
            if (insuranceDetailViewModel.insuranceDetailModel?.results?.tnc_url?.lowercase()?.contains("pdf") ?: return) {
                detailFragment.downloadPdfAndView(insuranceDetailViewModel.insuranceDetailModel?.folder?.html + insuranceDetailViewModel.insuranceDetailModel?.results?.tnc_url)
            } else {
                val webViewFragment = WebViewFragment()
                webViewFragment.type =
                    15
                webViewFragment.url =
                    insuranceDetailViewModel.insuranceDetailModel?.folder?.html + detailFragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.tnc_url
                val home = detailFragment.home() ?: return
                home.setFragment(webViewFragment)
            }
        } else if (integer == GetMarketPlaceLinkViewModel.SHARE) {
            // The try covers building the intent and starting the chooser, so a failure is logged
            // through Helper instead of escaping the observer.
            try {
                val insuranceDetailViewModel = detailFragment.getInsuranceDetailViewModel
                // A missing view model skips sharing without any message.
                if (insuranceDetailViewModel != null) {
                    // This holds the fragment itself, and startActivity is called on the fragment.
                    val activity = detailFragment
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    // The text sent is the results' share_info, which may be null when the model
                    // or its results are missing.
                    intent.putExtra(Intent.EXTRA_TEXT, insuranceDetailViewModel.insuranceDetailModel?.results?.share_info)
                    // Wrapping the intent in createChooser shows the system picker with the given
                    // title on every share, rather than reusing a remembered default app.
                    activity.startActivity(Intent.createChooser(intent, "ActiveSG"))
                }
            } catch (e: Exception) {
                Helper.logException(detailFragment.activity, e)
            }
        }
    }
}
