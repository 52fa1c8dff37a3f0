/*
 * Lets the user pick whether a one-time code goes to their mobile number or email, either to
 * change a password or to edit a profile. onViewCreated builds the view model observers first,
 * then wires the two buttons and shows each one only if ppCheck lists that channel. In
 * edit-profile mode a button sends a GetOTPAsyncTask request whose result opens
 * EditProfileOTPVerificationFragment. Otherwise it calls the view model's loadData, and the
 * trigger or error observers open PPOTPChangePasswordVerificationFragment.
 */
package com.obnomex.ssc.views.password_policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders

import com.google.gson.GsonBuilder
import com.obnomex.libs.helpers.ApiTask
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck
import com.obnomex.ssc.model.password_policy.edit_profile_otp.EditProfileOTP
import com.obnomex.ssc.viewmodel.password_policy.PostPPRequestPasswordAuthViewModel
import com.obnomex.ssc.views.fragments.me.EditProfileOTPVerificationFragment

import com.obnomex.libs.objects.ApiResponse

class ChangePasswordStep1Fragment : GenericFragmentSSC() {
    private var v: View? = null
    private val LAYOUT_FRAGMENT = R.layout.fragment_change_password_step1

    /**
     * Must be set by the caller before the view is created: its results.method decides which
     * buttons appear, and its results.type is read with non-null assertions in onViewCreated.
     */
    var ppCheck: PPCheck? = null
    var postPPRequestPasswordAuthViewModel: PostPPRequestPasswordAuthViewModel? = null
    /**
     * Chooses both the request path used by the buttons (direct ApiTask when true, view model when
     * false) and the title and prompt texts.
     */
    var isEditProfile = false
    /**
     * Only passed through to whichever verification fragment is opened next.
     */
    var frmGreatEastern = false

    inner class GetOTPAsyncTask : ApiTask() {
        /**
         * Channel name ("mobile" or "email") handed to the verification fragment; it is set
         * alongside the matching "method" POST parameter.
         */
        var methodx: String? = null
        override fun onPostExecute(response: ApiResponse) {
            // Hides the loader before parsing, so it is cleared whether or not parsing succeeds.
            view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
            var res: EditProfileOTP? = null
            try {
                val gson = GsonBuilder().create()
                // If the JSON does not parse, the exception is swallowed and res stays null;
                // navigation below still happens.
                res  = gson.fromJson(response.getJson().toString(),
                    EditProfileOTP::class.java)
            } catch(e: Exception) {

            }
            // Returns without navigating when home() is null.
            with(home() ?: return) {
               val p  = EditProfileOTPVerificationFragment()
                p.method = methodx
                // Assigns the same PPCheck object this fragment holds, so the message written
                // below is also visible through this fragment's ppCheck.
                p.ppCheck = ppCheck
                try {
                    // Any null along res.results.message throws and is caught, leaving the
                    // previous message in place.
                    p.ppCheck!!.message = res!!.results!!.message!!
                } catch(e: Exception) {
                }
                p.frmGreatEastern = frmGreatEastern
                setFragment(p)
            }
        }

        override fun onPreExecute() {
            requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
        }
    }
    private fun initUI() {
    }

    private fun setListener() {
        setBackButtonToolbarStyleOne(v)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in v because setListener passes it to setBackButtonToolbarStyleOne.
        v = inflater.inflate(LAYOUT_FRAGMENT, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<LinearLayout>(R.id.llRoot)?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        setListener()
        // Must run before the click listeners can fire, because the non-edit-profile branch
        // dereferences postPPRequestPasswordAuthViewModel with !!.
        setPostPPChangePasswordRequestAPIObserver()

        val cv = requireView().findViewById<CardView>(R.id.cv)
        cv.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llBtnMobileNo).setOnClickListener {
            if(isEditProfile) {
                val http = GetOTPAsyncTask()
                http.act = activity
                http.url = api.postRequestOTPEditProfile()
                Helper.applyOauthToken(http, this@ChangePasswordStep1Fragment)
                // The "method" value sent here and methodx are set together so the server request
                // and the next screen name the same channel.
                http.setPostParams("purpose", "profile")
                http.setPostParams("method", "mobile")
                http.methodx = "mobile"
                http.cache = false
                Helper.executeParalelHTTPAsyncTask(http)
            } else {
                postPPRequestPasswordAuthViewModel!!.loadData("mobile")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llBtnEmail).setOnClickListener {
            if(isEditProfile) {
                val http = GetOTPAsyncTask()
                http.act = activity
                http.url = api.postRequestOTPEditProfile()
                Helper.applyOauthToken(http, this@ChangePasswordStep1Fragment)
                http.methodx = "email"
                http.setPostParams("purpose", "profile")
                http.setPostParams("method", "email")
                http.cache = false
                Helper.executeParalelHTTPAsyncTask(http)
            } else {
                postPPRequestPasswordAuthViewModel!!.loadData("email")
            }
        }

        if(isEditProfile) {
            requireView().findViewById<MyFontText>(R.id.mtTitle).text = "Edit Profile"
            requireView().findViewById<MyFontText>(R.id.tvChangePassword2).text = "Send OTP to me to edit profile via (please select below):"
        } else {
            requireView().findViewById<MyFontText>(R.id.tvChangePassword2).text = "Send OTP to me to change password via (please select below):"
            requireView().findViewById<MyFontText>(R.id.mtTitle).text =  "Change Password"
        }

        // Example: if results.method contains "email" but not "mobile", the mobile row is hidden
        // and the email row shown; a null ppCheck, results or method throws inside the try and
        // hides the row.
        var mobileHasOption = false
        try {
            val result = ppCheck!!.results
            if(result!!.method!!.contains("mobile")) {
                requireView().findViewById<LinearLayout>(R.id.llBtnMobileNo).visibility = View.VISIBLE
                mobileHasOption = true
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBtnMobileNo).visibility = View.GONE
            }
        } catch(e: Exception) {
            requireView().findViewById<LinearLayout>(R.id.llBtnMobileNo).visibility = View.GONE
        }

        var emailHasOption = false
        try {
            val result = ppCheck!!.results

            if(result!!.method!!.contains("email")) {
                requireView().findViewById<LinearLayout>(R.id.llBtnEmail).visibility = View.VISIBLE
                emailHasOption = true
            } else {
                requireView().findViewById<LinearLayout>(R.id.llBtnEmail).visibility = View.GONE
            }
        } catch(e: Exception) {
            requireView().findViewById<LinearLayout>(R.id.llBtnEmail).visibility = View.GONE
        }

        // When neither channel is offered both rows end up hidden, leaving no button to press.
        if(!mobileHasOption && !emailHasOption) {
            requireView().findViewById<LinearLayout>(R.id.llBtnMobileNo).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llBtnEmail).visibility = View.GONE

        }

        // Unlike the blocks above, this is not wrapped in try, so a null ppCheck, results or type
        // throws here; the labels change only for type "self" or "parent".
        if(ppCheck!!.results!!.type!!.equals("self") || ppCheck!!.results!!.type!!.equals("parent")) {
                        requireView().findViewById<MyFontText>(R.id.tvMobileNo).text = "MOBILE NO."
            requireView().findViewById<MyFontText>(R.id.tvEmail).text = "EMAIL ADDRESS"
        }

    }

    fun setPostPPChangePasswordRequestAPIObserver() {
        // Scoped to this fragment, so the observers below are tied to the fragment's lifecycle.
        postPPRequestPasswordAuthViewModel = ViewModelProviders.of(this).get(PostPPRequestPasswordAuthViewModel::class.java)

        postPPRequestPasswordAuthViewModel!!.isLoading.observe(this, androidx.lifecycle.Observer { data ->
            if (data!!) {
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })

        // Any error emission still navigates to the verification screen; this path sets only
        // ppChangePassword and ppCheck, and getPpChangePassword() must be non-null or the !!
        // throws.
        postPPRequestPasswordAuthViewModel!!.errorMessage.observe(this, androidx.lifecycle.Observer {
            with(home()) {
                val p = PPOTPChangePasswordVerificationFragment()
                p.ppChangePassword = postPPRequestPasswordAuthViewModel!!.getPpChangePassword()!!
                p.ppCheck = ppCheck
                setFragment(p)
            }
        })

        postPPRequestPasswordAuthViewModel!!.isNetworkAvailable.observe(this, obsNoInternet)
        postPPRequestPasswordAuthViewModel!!.isMaintenance.observe(this, obsIsMaintenanceMode)

        postPPRequestPasswordAuthViewModel!!.getTrigger().observe(this, androidx.lifecycle.Observer {
            // Only NEXT_STEP navigates; other trigger values are ignored. Unlike the error path,
            // this one also forwards isEditProfile and frmGreatEastern.
            if (it == PostPPRequestPasswordAuthViewModel.NEXT_STEP) {
                with(home()) {
                    val h = PPOTPChangePasswordVerificationFragment()
                    h.ppChangePassword = postPPRequestPasswordAuthViewModel!!.getPpChangePassword()!!
                    h.isEditProfile = isEditProfile
                    h.frmGreatEastern = frmGreatEastern
                    h.ppCheck = ppCheck
                    setFragment(h)
                }
            }
        })


    }

}
