/*
 * Shows a consent screen where the user allows or refuses a login request from another app,
 * filling the picture, logo, name and consent text from requestLogin. Cancel and the back key hand
 * control back to the requesting app by its package name and finish the host activity. Allow asks
 * PostGatewayLoginViewModel to approve the request for agency. Its trigger LiveData then reports
 * the outcome, and on LOGIN_REQUEST_ALLOW the observer launches the app named in the approval
 * response, then finishes. Both launch paths try a fixed fallback package when the named one
 * cannot be started.
 */
package com.obnomex.ssc.views.gateway

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.obnomex.libs.helpers.ImageHelper
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Statics
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.gateway.login.RequestLogin
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.gateway.PostGatewayLoginViewModel

class ConsentPageFragment : GenericFragmentSSC() {

    private val FRAGMENT_LAYOUT = R.layout.gateway_consent_page
    /**
     * Inflated root, assigned in onCreateView and read in onViewCreated; because it is lateinit,
     * reading it before onCreateView throws.
     */
    lateinit var v: View
    /**
     * Only this fragment can assign it, and it stays null until
     * setPostGatewayLoginViewModelAPIObserver runs.
     */
    var postGatewayLoginViewModel: PostGatewayLoginViewModel? = null
        private set
    /**
     * Nothing in this class assigns it. Every read goes through !!, so a null request makes the
     * image and text steps log and skip, and it makes both launches in handBackToCaller throw and
     * be swallowed.
     */
    var requestLogin: RequestLogin? = null
    /**
     * Passed to callAllow when Allow is tapped; if it is still null then, the !! throws inside the
     * click listener.
     */
    var agency:String?= null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v = inflater.inflate(FRAGMENT_LAYOUT, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Not an override, so it only runs if the host forwards key events to it. Back returns true to
     * mark the key consumed; every other key returns false and is left to the caller.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                handBackToCaller()

                // The host activity is finished whether or not either launch succeeded, since
                // handBackToCaller swallows every exception.
                home().finish()
                return true
            }
        }
        return false
    }

    /**
     * Hands back to the calling app from the package name in the login request, without the nonce
     * (the back key and Cancel).
     */
    private fun handBackToCaller() {
        try {
            startActivity(
                activity!!.packageManager
                    .getLaunchIntentForPackage(requestLogin!!.results!!.redirection!!.android!!.packagename!!)!!
                    .putExtra(
                        "redirectionType",
                        requestLogin!!.results!!.redirection!!.android!!.redirectionType
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        } catch (ex: Exception) {
            Helper.logException(null, ex);
            // Fallback target when the requested package cannot be launched. It reads
            // redirectionType from the same chain, so a missing redirection makes this
            // throw too; that is caught and the screen closes anyway.
            try {
                startActivity(
                    activity!!.packageManager
                        .getLaunchIntentForPackage("com.obnomex.demo")!!
                        .putExtra(
                            "redirectionType",
                            requestLogin!!.results!!.redirection!!.android!!.redirectionType
                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            } catch (ignored: java.lang.Exception) {
                // fallback launch failed as well; the screen is closed anyway
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackButtonToolbarStyleTwo(v, View.OnClickListener { })
        // Runs before the Allow listener is set below, so postGatewayLoginViewModel is non-null by
        // the time a tap can happen.
        setPostGatewayLoginViewModelAPIObserver()
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).typeface =
            Statics.typefaceBebasNeueu
        requireView().findViewById<AppCompatButton>(R.id.btnAllow).typeface =
            Statics.typefaceBebasNeueu
        // Each of the three fill steps has its own try, so a missing field or failed load in one
        // is logged and the others still run.
        try {
            // Kotlin's toString on a null profilePicture yields the text "null", so a null picture
            // does not throw here; the string goes to the loader together with the ssc_new_profile
            // placeholder.
            ImageHelper.loadImage(
                context!!,
                requestLogin!!.results!!.profilePicture.toString() + "",
                requireView().findViewById<AppCompatImageView>(R.id.ivUserProfile),
                R.drawable.ssc_new_profile
            )
        } catch (ex: Exception) {
            Helper.logException(null, ex);
        }
        try {
            ImageHelper.loadImage(
                context!!,
                requestLogin!!.results!!.appLogo,
                R.drawable.ssc_new_profile,
                requireView().findViewById<AppCompatImageView>(R.id.ivExternalApp)
            )
        } catch (ex: Exception) {
            Helper.logException(null, ex);
        }
        try {
            requireView().findViewById<MyFontText>(R.id.tv2).text =
                requestLogin!!.results!!.name
            requireView().findViewById<MyFontText>(R.id.tv3).text =
                requestLogin!!.results!!.consentText
        } catch (ex: Exception) {
            Helper.logException(null, ex)
        }
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener {
            handBackToCaller()
            home().finish()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnAllow).setOnClickListener {
            // Tapping Allow does not navigate by itself; the result arrives through the trigger
            // observer, which launches the caller and finishes.
            postGatewayLoginViewModel!!.callAllow(agency!!)
        }
    }

    fun setPostGatewayLoginViewModelAPIObserver() {
        postGatewayLoginViewModel =
            ViewModelProviders.of(this).get(PostGatewayLoginViewModel::class.java)
        // Observers are bound to this fragment's lifecycle. A null posted value makes aBoolean!!
        // throw.
        postGatewayLoginViewModel!!.isLoading.observe(this, androidx.lifecycle.Observer<Boolean> { aBoolean ->
            if (aBoolean!!){
                // showLoading() and hide() toggle the loading indicator; which shows and which hides follows
                // the isLoading value.
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })
        postGatewayLoginViewModel!!.isNetworkAvailable.observe(this, obsNoInternet)
        postGatewayLoginViewModel!!.isOauthExpired.observe(this, obsOAuthExpired)
        // Any error message posted by the view model is shown in an alert with an empty title.
        postGatewayLoginViewModel!!.errorMessage.observe(
            this,
            androidx.lifecycle.Observer<BaseViewModel.ErrorMessageModel> { errorMessageModel ->
                Helper.showAlert(this.context!!, "", errorMessageModel!!.message)
            })
        postGatewayLoginViewModel!!.trigger.observe(
            this,
            androidx.lifecycle.Observer { integer ->
                try {

                    // Only LOGIN_REQUEST_ALLOW is acted on; any other trigger value is ignored and
                    // the screen stays open.
                    when (integer) {
                        PostGatewayLoginViewModel.LOGIN_REQUEST_ALLOW -> {
                            try {
                                // Unlike handBackToCaller, the target comes from the approval
                                // response in gatewayAllow rather than the original request, and
                                // the nonce is added as an extra.
                                startActivity(
                                    activity!!.packageManager
                                        .getLaunchIntentForPackage(postGatewayLoginViewModel!!.gatewayAllow!!.results!!.redirection!!.android!!.packagename!!)!!
                                        .putExtra(
                                            "redirectionType",
                                            postGatewayLoginViewModel!!.gatewayAllow!!.results!!.redirection!!.android!!.redirectionType
                                        )
                                        .putExtra(
                                            "nonce",
                                            postGatewayLoginViewModel!!.gatewayAllow!!.results!!.redirection!!.android!!.nonce
                                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                )
                            } catch (ex: Exception) {
                                Helper.logException(null, ex);
                                // Same fixed fallback package as handBackToCaller, with the same
                                // extras. If gatewayAllow lacks the redirection fields, this
                                // throws again and is ignored.
                                try {
                                    startActivity(
                                        activity!!.packageManager
                                            .getLaunchIntentForPackage("com.obnomex.demo")!!
                                            .putExtra(
                                                "redirectionType",
                                                postGatewayLoginViewModel!!.gatewayAllow!!.results!!.redirection!!.android!!.redirectionType
                                            )
                                            .putExtra(
                                                "nonce",
                                                postGatewayLoginViewModel!!.gatewayAllow!!.results!!.redirection!!.android!!.nonce
                                            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    )
                                } catch (ignored: java.lang.Exception) {
                                    // fallback launch failed as well; the screen is closed anyway
                                }
                            }

                            // Reached after either launch path, including when both failed, so the
                            // consent screen closes on approval even when no app was launched.
                            home().finish()
                        }
                    }

                } catch (ex: Exception) {
                    // Catches anything thrown outside the inner launch attempts, such as from
                    // home().finish(), and shows a generic unknown-response alert.
                    Helper.showAlert(this.context!!, "", getString(R.string.obnomex__unknown_response))
                }
            })
    }
}
