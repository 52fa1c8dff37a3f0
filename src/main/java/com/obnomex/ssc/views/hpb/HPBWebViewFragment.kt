/*
 * Shows a redeem-points page in a WebView by posting the query from the HPBRedeemPoints given to
 * setHpbRedeemPoints to its URL. The setter has to be called before the view is created, because
 * onViewCreated runs initUI, which sets up the WebView, attaches a client and starts the load. The
 * client keeps links inside the same WebView and shows the LoadingCompound spinner while pages
 * load. It leaves the screen through the host's back press when a link asks to exit.
 */
package com.obnomex.ssc.views.hpb

import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Statics
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.hpb.redeempoints.HPBRedeemPoints

import org.apache.http.util.EncodingUtils

class HPBWebViewFragment : GenericFragmentSSC() {

    private var hpbRedeemPoints: HPBRedeemPoints? = null

    private val FRAGMENT_LAYOUT = R.layout.fragment_hpb_webview

    /**
     * Root view assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var v: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(FRAGMENT_LAYOUT, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on v, so onCreateView must have run first.
        setBackButtonToolbarStyleOne(v)
        initUI()
    }

    private fun initUI() {

        requireView().findViewById<WebView>(R.id.webview).isFocusable = true
        requireView().findViewById<WebView>(R.id.webview).isFocusableInTouchMode = true
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        requireView().findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.databaseEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<WebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // CookieManager is a process-wide singleton, so this enables cookies for every WebView in
        // the app, not only this one.
        CookieManager.getInstance().setAcceptCookie(true)
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
                super.onReceivedClientCertRequest(view, request)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            // Whether a bad certificate is accepted depends only on Statics.DISABLE_SSL_CHECK; a
            // null handler throws inside the try and is only logged.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                try {
                    if (Statics.DISABLE_SSL_CHECK) {
                        handler!!.proceed()
                    } else {
                        // A certificate that failed the system's checks is never accepted
                        HelperUtils.showAlert(activity, R.string.ssc_alert_unknown_ssl)
                        handler!!.cancel()
                    }
                } catch (e: Exception) {
                    Helper.logException(null, e)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Matching ignores case, so a link such as page?ACTION=Exit also closes the screen
                // instead of loading.
                if (url.contains("action=exit", true)) {
                    home().onBackPressed()
                } else {
                    requireView().findViewById<WebView>(R.id.webview).loadUrl(url)
                    if (requireView().findViewById<LoadingCompound>(R.id.ld) != null) {
                        requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
                    }
                }
                // Returning true stops the WebView from loading the URL itself, since the else
                // branch has already called loadUrl and shown the spinner.
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The loader is looked up on each call and may be absent from the layout, hence
                // the null check.
                if (requireView().findViewById<LoadingCompound>(R.id.ld) != null) {
                    requireView().findViewById<LoadingCompound>(R.id.ld).hide()

                }
            }
        }

        // Cleared so the toolbar shows no title.
        requireView().findViewById<MyFontText>(R.id.mtTitle).text = ""


        if (requireView().findViewById<LoadingCompound>(R.id.ld) != null) {
            requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
        }

        try {
            // Sends the query as the POST body to the results URL; any exception thrown while
            // building the body or posting falls through to the plain load below.
            requireView().findViewById<WebView>(R.id.webview).postUrl(hpbRedeemPoints!!.results!!.url!!, EncodingUtils.getBytes(hpbRedeemPoints!!.results!!.query, "BASE64"))
        } catch (ex: Exception) {
            // Opens the same URL with a GET, so the query is not sent.
            requireView().findViewById<WebView>(R.id.webview).loadUrl(hpbRedeemPoints!!.results!!.url!!)
        }

    }

    /**
     * Only stores the reference; nothing reloads if this is set after initUI has run.
     */
    fun setHpbRedeemPoints(hpbRedeemPoints: HPBRedeemPoints?) {
        this.hpbRedeemPoints = hpbRedeemPoints
    }

}
