/*
 * Handles OTP verification for a password change: the user types a six-digit code, and submitting
 * sends it together with the token from ppCheck to PostPPValidateAuthViewModel, while the resend
 * link asks PostPPRequestPasswordAuthViewModel for a new code over the channel named in
 * ppChangePassword.method. Both view models drive the same loading view, error alert and network
 * observers. onViewCreated registers their observers before any click can use them. Both
 * ppChangePassword and ppCheck must be set by the caller beforehand, because they are dereferenced
 * with !!. On successful validation, and only when isEditProfile is set, control moves to a new
 * EditProfileFragment by way of an earlier fragment chosen from the flags and the back stack.
 */
package com.obnomex.ssc.views.password_policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obnomex.libs.helpers.PinEntryEditText
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.MyFontButton
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.password_policy.change_password.PPChangePassword
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck
import com.obnomex.ssc.viewmodel.password_policy.PostPPRequestPasswordAuthViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPValidateAuthViewModel
import com.obnomex.ssc.views.GreatEasternDetailFragment
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment
import com.obnomex.ssc.views.fragments.me.EditProfileFragment
import com.obnomex.ssc.views.fragments.me.MeFragment

class PPOTPChangePasswordVerificationFragment: GenericFragmentSSC() {

    private lateinit var rootView:View
    /**
     * Layout inflated by onCreateView; it must contain edtOneTimePassword, mbSubmit, ld, tvInfo,
     * tvInfo2, tvSkip and tvResend.
     */
    private val LAYOUT_UPDATE_MOBILE_NO_VERIFICATION = R.layout.fragment_pp_verification
    /**
     * Must be non-null before onViewCreated runs; its method picks the channel and its
     * results.message fills tvInfo2.
     */
    var ppChangePassword:PPChangePassword? = null
    /**
     * Only read on submit; a null ppCheck, results or token throws there.
     */
    var ppCheck:PPCheck? = null

    lateinit var postPPRequestPasswordAuthViewModel: PostPPRequestPasswordAuthViewModel

    /**
     * Read only when validation succeeds; if it is false, success leaves the screen as it is.
     */
    var isEditProfile = false
    var frmGreatEastern = false

    private fun initUI() {

    }

    private fun setListener() {
        // Submit is enabled only at exactly six characters, so five digits disable it again.
        val pinEntry = requireView().findViewById<PinEntryEditText>(R.id.edtOneTimePassword)
        pinEntry.setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(str: CharSequence) {
                if (str.length == 6) {
                    requireView().findViewById<MyFontButton>(R.id.mbSubmit).setEnabled(true)
                } else {
                    requireView().findViewById<MyFontButton>(R.id.mbSubmit).setEnabled(false)
                }
            }
        })
        requireView().findViewById<MyFontButton>(R.id.mbSubmit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                // postPPValidateAuthViewModel is lateinit but is assigned later in onViewCreated,
                // before any click can arrive.
                postPPValidateAuthViewModel.loadData(ppCheck!!.results!!.token!!, requireView().findViewById<PinEntryEditText>(R.id.edtOneTimePassword).text.toString())
            }

        })
    }

    private fun setPostPPRequestPasswordAuthAPIObserver() {


        // Scoped to this fragment, so repeated calls return the same instance.
        postPPRequestPasswordAuthViewModel = ViewModelProviders.of(this).get(
            PostPPRequestPasswordAuthViewModel::class.java)
        /**
         * on Loading
         */

        postPPRequestPasswordAuthViewModel.isLoading.observe(this, Observer{
            // Both view models toggle this one LoadingCompound, so the latest emission from either
            // decides whether it shows.
            if (it) {
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })


        postPPRequestPasswordAuthViewModel.errorMessage.observe(this, Observer{
            Helper.showAlert(activity, it.message)
        })

        postPPRequestPasswordAuthViewModel.isNetworkAvailable.observe(this, obsNoInternet)
        postPPRequestPasswordAuthViewModel.isOauthExpired.observe(this, obsOAuthExpired)


        // NEXT_STEP here means a resend succeeded; the alert reuses the message from
        // ppChangePassword, not from the new response.
        postPPRequestPasswordAuthViewModel.getTrigger().observe(this, Observer {

            when(it) {

                PostPPRequestPasswordAuthViewModel.NEXT_STEP -> {

                    try {
                        // If results is null, the !! throws and the catch shows the top-level
                        // message instead; a null results.message does not throw.
                        Helper.showAlert(activity, ppChangePassword!!.results!!.message)
                    } catch (ex:Exception) {
                        Helper.showAlert(activity, ppChangePassword!!.message)
                    }



                }



            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view; rootView is kept for
        // the toolbar setup below.
        rootView = inflater.inflate(LAYOUT_UPDATE_MOBILE_NO_VERIFICATION, container, false);

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setListener()
        // Back delegates to the host activity's back handling.
        setBackButtonToolbarStyleTwo(rootView, object : View.OnClickListener {
            override fun onClick(v: View?) {
                home().onBackPressed()
            }

        })

        // Both observers must be set up here, since the submit and resend handlers use the
        // lateinit view models.
        setPostPPRequestPasswordAuthAPIObserver()
        setPostPPChangePasswordAuthAPIObserver()

        // The match ignores case, so "Mobile" shows "SMS"; any other method leaves tvInfo as the
        // layout set it.
        if (ppChangePassword!!.method.equals("mobile", true)) {
            requireView().findViewById<MyFontText>(R.id.tvInfo).setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "SMS"))
        } else if (ppChangePassword!!.method.equals("email", true)) {
            requireView().findViewById<MyFontText>(R.id.tvInfo).setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "Email"))
        }

        // If results is null the exception is swallowed, and tvInfo2 keeps its layout text.
        try {
            requireView().findViewById<MyFontText>(R.id.tvInfo2).setText(ppChangePassword!!.results!!.message)
        } catch (ex:Exception) {

        }

        requireView().findViewById<MyFontText>(R.id.tvSkip).visibility = View.GONE
        requireView().findViewById<MyFontText>(R.id.tvResend).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Sends the lowercase channel name whatever the stored case; an unrecognised
                // method makes the link do nothing.
                if (ppChangePassword!!.method.equals("mobile", true)) {
                    postPPRequestPasswordAuthViewModel.loadData("mobile")
                } else if (ppChangePassword!!.method.equals("email", true)) {
                    postPPRequestPasswordAuthViewModel.loadData("email")
                }

            }
        })
    }



    /**
     * Assigned in setPostPPChangePasswordAuthAPIObserver; reading it before that call throws.
     */
    lateinit var postPPValidateAuthViewModel: PostPPValidateAuthViewModel

    fun setPostPPChangePasswordAuthAPIObserver() {


        postPPValidateAuthViewModel = ViewModelProviders.of(this).get(
            PostPPValidateAuthViewModel::class.java)
        /**
         * on Loading
         */

        postPPValidateAuthViewModel.isLoading.observe(this, Observer{
            if (it) {
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })


        postPPValidateAuthViewModel.errorMessage.observe(this, Observer{
            Helper.showAlert(activity, it.message)
        })

        postPPValidateAuthViewModel.isNetworkAvailable.observe(this, obsNoInternet)
        // This view model reports maintenance mode, while the resend one reports OAuth expiry.
        postPPValidateAuthViewModel.isMaintenance.observe(this, obsIsMaintenanceMode)


        postPPValidateAuthViewModel.getTrigger().observe(this, Observer {

            when(it) {

                PostPPValidateAuthViewModel.NEXT_STEP -> {

                    if(isEditProfile) {
                        if(frmGreatEastern) {
                            try {
                                // Tags are expected to look like "MainFlowFragmentN"; for
                                // "MainFlowFragment3" the index is 3. A null or non-numeric tag
                                // makes toInt throw, and the catch below handles it.
                                val currentFragment = home().currentFragment
                                val currentFragmentTagName = currentFragment.tag
                                val lastFragmentIndex =
                                    currentFragmentTagName.toString().replace("MainFlowFragment", "").toInt()


                                // check the earlier fragments in the stack for doctor chat
                                var isFromDoctorChat =false

                                // until leaves out the current index, so for index 3 only tags
                                // MainFlowFragment0 to MainFlowFragment2 are checked.
                                for (i in 0 until lastFragmentIndex) {
                                    val fg = home().supportFragmentManager.findFragmentByTag("MainFlowFragment$i")
                                    if (fg is DoctorChatDetailFragment) {
                                        isFromDoctorChat = true
                                        break
                                    }
                                }

                                if(isFromDoctorChat) {
                                    // A DoctorChatDetailFragment found earlier in the stack takes
                                    // precedence over GreatEasternDetailFragment as the fragment
                                    // to jump back to.
                                    home().jumpToPreviousFragmentThenGoTo(
                                        DoctorChatDetailFragment().javaClass.name,
                                        EditProfileFragment(),
                                    )
                                } else {
                                    home().jumpToPreviousFragmentThenGoTo(
                                        GreatEasternDetailFragment().javaClass.name,
                                        EditProfileFragment(),
                                    )
                                }


                            } catch(ex:Exception) {
                                // Any failure while reading the stack falls back to the
                                // GreatEasternDetailFragment route.
                                home().jumpToPreviousFragmentThenGoTo(
                                    GreatEasternDetailFragment()::class.java.name,
                                    EditProfileFragment(),
                                )
                            }

                        } else {
                            // When the request did not come from GreatEastern, the jump goes back
                            // to MeFragment before opening EditProfileFragment.
                            home().jumpToPreviousFragmentThenGoTo(
                                MeFragment()::class.java.name,
                                EditProfileFragment(),
                            )
                        }



                    }

                }

            }

        })
    }
}
