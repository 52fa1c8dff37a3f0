/*
 * Shows an "Edit Profile" screen and, on request, opens a FragmentSingpass page at a URL that a
 * view model returns. onViewCreated wires the toolbar back button and sets up observers on two
 * view models. It fills the title, the subtitle and an HTML info text taken from ppCheck, then
 * makes the LLBtnMyInfo row start the profile request. Each view model's trigger, once it reaches
 * its NEXT_STEP value, builds the next fragment from the loaded URL, ppCheck and a numeric type.
 * Both view models drive the same loading indicator.
 */
package com.obnomex.ssc.views.password_policy

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Fragments.FragmentSingpass
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck
import com.obnomex.ssc.observer.signup.FreeCreditsInfoActivityObserver
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPRequestPasswordAuthViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPSingpassChangePasswordLoginAuthViewModel
import com.obnomex.ssc.viewmodel.password_policy.PostPPSingpassChangePasswordProfileAuthViewModel

/**
 * The caller must set ppCheck and frmGreatEastern before the view is created, because
 * onViewCreated and the trigger observers read them.
 */
class EditProfileNoMobileNoEmailFragment : GenericFragmentSSC() {
    /**
     * Holds the inflated root from onCreateView, so it is non-null by the time onViewCreated calls
     * setListener.
     */
    private var v:View? = null
    private val LAYOUT_FRAGMENT: Int = R.layout.fragment_change_password_step1_no_email_mobile_no

    /**
     * Assigned by setPostPPSingpassChangePasswordProfileAPIObserver, which onViewCreated runs
     * before it registers the click listener that uses it.
     */
    lateinit var postPPSingpassChangePasswordProfileAuthViewModel: PostPPSingpassChangePasswordProfileAuthViewModel
    /**
     * Only this class can assign it, which happens in
     * setPostPPSingpassChangePasswordLoginAPIObserver.
     */
    var postPPSingpassChangePasswordLoginAuthViewModel: PostPPSingpassChangePasswordLoginAuthViewModel? = null
        private set

    /**
     * Picks the type passed to FragmentSingpass on the profile path: 30407 when true, 30404 when
     * false.
     */
    var frmGreatEastern = false
    /**
     * Its message fills tvInfo2, and the same object is forwarded to every FragmentSingpass built
     * here.
     */
    var ppCheck:PPCheck? = null

    private fun initUI(){

    }

    /**
     * The base-class helper receives v, which onCreateView has already filled because the fragment
     * lifecycle calls it before onViewCreated.
     */
    private fun setListener(){
        setBackButtonToolbarStyleOne(v)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        v = inflater.inflate(LAYOUT_FRAGMENT, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // If llRoot is present, focus moves onto that layout as the view is torn down.
        if (requireView().findViewById<LinearLayout>(R.id.llRoot) != null) {
            val linearLayout: LinearLayout = requireView().findViewById<LinearLayout>(R.id.llRoot)
            linearLayout.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setListener()
        // Both view models get their observers before any click can fire, so a trigger emitted
        // after a tap always has a listener.
        setPostPPSingpassChangePasswordLoginAPIObserver()
        setPostPPSingpassChangePasswordProfileAPIObserver()

        val tv2 = requireView().findViewById<MyFontText>(R.id.mtTitle)
        tv2.text = "Edit Profile"

        val tv21 = requireView().findViewById<MyFontText>(R.id.tvChangePassword2)
        tv21.text = "Select option to edit profile"

        // A missing check result or message hides the info card
        try {
            // On API 24 and above the flagged overload is used, and older devices use the
            // one-argument form. Formatting with "%s" leaves the message text unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<MyFontText>(R.id.tvInfo2).text = Html.fromHtml(String.format("%s", ppCheck!!.message!!), Html.FROM_HTML_MODE_LEGACY);
            } else {
                requireView().findViewById<MyFontText>(R.id.tvInfo2).text = Html.fromHtml(String.format("%s", ppCheck!!.message!!));
            }
        } catch (e: Exception) {
            // Hiding the whole card leaves no empty info box. The exception is logged, and the
            // screen goes on loading.
            requireView().findViewById<CardView>(R.id.cv).visibility = View.GONE
            Helper.logException(null,e)
        }

        // A tap only starts the request, and navigation happens later in the profile trigger
        // observer.
        requireView().findViewById<LinearLayout>(R.id.LLBtnMyInfo).setOnClickListener {
            postPPSingpassChangePasswordProfileAuthViewModel!!.loadData()
        }



    }

    fun setPostPPSingpassChangePasswordLoginAPIObserver() {
        // ViewModelProviders.of(this) scopes the instance to this fragment, and each observer uses
        // the fragment as its lifecycle owner.
        postPPSingpassChangePasswordLoginAuthViewModel = ViewModelProviders.of(this).get(PostPPSingpassChangePasswordLoginAuthViewModel::class.java)
        (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).isLoading.observe(this, Observer<Boolean> {
            if (it) {
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })

        (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).errorMessage.observe(this, Observer<BaseViewModel.ErrorMessageModel> {
        })

        (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).isNetworkAvailable.observe(this, obsNoInternet)

        (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).isMaintenance.observe(this, obsIsMaintenanceMode)

        (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).getTrigger().observe(this, Observer<Int> {

            // This compares against PostPPRequestPasswordAuthViewModel's constant, not the login
            // view model's own.
            if (it == PostPPRequestPasswordAuthViewModel.NEXT_STEP) {
                val f = FragmentSingpass()
                // This throws if the loaded response or its results are null, because both use !!.
                f.url = (postPPSingpassChangePasswordLoginAuthViewModel as PostPPSingpassChangePasswordLoginAuthViewModel).getSingpasssChangePasswordLogin()!!.results!!.url
                // The success callback does nothing, so this screen takes no action when the
                // Singpass login succeeds.
                f.thisInterface2 = object : FreeCreditsInfoActivityObserver.ThisInterface2 {
                    override fun onLoginSingpassSuccess(s: String?) {
                    }
                }
                f.fragmentVerifySingpass = null
                f.ppCheck = ppCheck
                // This login path always passes 30403, while the profile path passes 30404 or
                // 30407.
                f.type = 30403
                home().setFragment(f)
            }
        })
    }

    fun setPostPPSingpassChangePasswordProfileAPIObserver() {
        postPPSingpassChangePasswordProfileAuthViewModel = ViewModelProviders.of(this).get(PostPPSingpassChangePasswordProfileAuthViewModel::class.java)
        postPPSingpassChangePasswordProfileAuthViewModel.isLoading.observe(this, Observer<Boolean> {
            if (it) {
                requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            } else {
                requireView().findViewById<LoadingCompound>(R.id.ld).hide()
            }
        })

        postPPSingpassChangePasswordProfileAuthViewModel.errorMessage.observe(this, Observer<BaseViewModel.ErrorMessageModel> {
        })

        postPPSingpassChangePasswordProfileAuthViewModel.isNetworkAvailable.observe(this, obsNoInternet)

        postPPSingpassChangePasswordProfileAuthViewModel.isMaintenance.observe(this, obsIsMaintenanceMode)

        postPPSingpassChangePasswordProfileAuthViewModel.getTrigger().observe(this, Observer<Int> {

            if (it == PostPPSingpassChangePasswordProfileAuthViewModel.NEXT_STEP) {
                val f = FragmentSingpass()
                // The URL comes from a getter named for the login response, read here on the
                // profile view model.
                f.url = postPPSingpassChangePasswordProfileAuthViewModel.getSingpasssChangePasswordLogin()!!.results!!.url
                f.thisInterface2 = object : FreeCreditsInfoActivityObserver.ThisInterface2 {
                    override fun onLoginSingpassSuccess(s: String?) {
                    }
                }
                f.fragmentVerifySingpass = null
                f.ppCheck = ppCheck
                // For example, frmGreatEastern = true gives type 30407, and the default false
                // gives 30404.
                f.type = if (frmGreatEastern)  {
                    30407
                } else {
                    30404
                }
                home().setFragment(f)
            }

        })
    }
}
