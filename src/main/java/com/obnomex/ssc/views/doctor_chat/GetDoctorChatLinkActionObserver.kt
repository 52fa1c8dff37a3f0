/*
 * Reacts to a link action chosen on the doctor chat detail screen. For the FAQ, policy and terms
 * actions, it takes the matching link from the detail view model's results and puts the folder
 * html value in front of it. It then either downloads the result as a PDF through the fragment or
 * opens it in a new web view screen. The share action instead sends the share text through a
 * system chooser. Any other action, and any missing view model or link, ends without navigating.
 */
package com.obnomex.ssc.views.doctor_chat

import android.content.Intent

import androidx.lifecycle.Observer

import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatLinkViewModel
import com.obnomex.ssc.views.fragments.me.WebViewFragment

/**
 * opens the faq, policy or terms link (as a pdf or in a webview), or shares the product info
 * **/
internal class GetDoctorChatLinkActionObserver(
        model: GetDoctorChatLinkViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<Int?> {
    override fun onChanged(action: Int?) {
        // It is assigned only in the three web view branches, and every other path returns first,
        // so it is always set when the final navigation call runs.
        val goTo: WebViewFragment
        if (action == GetMarketPlaceLinkViewModel.FAQ) {
            // Without the detail view model there is no link to open, so the action is dropped.
            val vm = fragment.getDoctorChatDetailViewModel ?: return
            // If the model, results or URL is null, the chain yields null and the method returns.
            if (vm.insuranceDetailModel?.results?.faq_url?.lowercase()?.contains("pdf") ?: return) {

                // The check ignores case and matches "pdf" anywhere in the link, so both
                // "docs/FAQ.PDF" and "pdfinfo.html" take this download path.
                val url = vm.insuranceDetailModel?.folder?.html + vm.insuranceDetailModel?.results?.faq_url
                fragment.downloadPdfAndView(url)
                return
            } else {
                goTo = WebViewFragment()
                goTo.setType(16)

                val url = vm.insuranceDetailModel?.folder?.html + fragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.faq_url
                goTo.setUrl(url)
            }
        } else if (action == GetMarketPlaceLinkViewModel.POLICY) {
            val vm = fragment.getDoctorChatDetailViewModel ?: return
            // The listing link goes through the same PDF or web view choice as the FAQ link.
            if (vm.insuranceDetailModel?.results?.listing_url?.lowercase()?.contains("pdf") ?: return) {

                val url = vm.insuranceDetailModel?.folder?.html + vm.insuranceDetailModel?.results?.listing_url
                fragment.downloadPdfAndView(url)
                return
            } else {
                goTo = WebViewFragment()
                goTo.setType(14)

                val url = vm.insuranceDetailModel?.folder?.html + fragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.listing_url
                goTo.setUrl(url)
            }
        } else if (action == GetMarketPlaceLinkViewModel.TNC) {
            val vm = fragment.getDoctorChatDetailViewModel ?: return
            if (vm.insuranceDetailModel?.results?.tnc_url?.lowercase()?.contains("pdf") ?: return) {

                val url = vm.insuranceDetailModel?.folder?.html + vm.insuranceDetailModel?.results?.tnc_url
                fragment.downloadPdfAndView(url)
                return
            } else {
                goTo = WebViewFragment()
                goTo.setType(15)

                val url = vm.insuranceDetailModel?.folder?.html + fragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.tnc_url
                goTo.setUrl(url)
            }
        } else if (action == GetMarketPlaceLinkViewModel.SHARE) {
            try {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        fragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.share_info
                )
                // If starting the chooser fails, the error is logged instead of crashing, and
                // sharing never navigates.
                fragment.startActivity(Intent.createChooser(sendIntent, "ActiveSG"))
            } catch (e: Exception) {
                Helper.logException(fragment.activity, e)
            }
            return
        } else return

        fragment.home()?.setFragment(goTo)
    }
}
