/*
 * Shows an insurance product's detail screen with a collapsing header, a list for choosing
 * persons, two declaration toggles and a live "BUY NOW" total. onViewCreated first registers four
 * view models. It then wires the header fade, back buttons, share link and checkboxes, and finally
 * asks the detail view model to load the product named by idInsurance. Whenever a toggle changes,
 * checkPriceWithApplicants reads the declaration flag and the adapter's selected persons to show
 * or hide the blocking overlay and reprice the button. When a checkout result reaches its next
 * step, this screen is replaced with the shopping cart.
 */
package com.obnomex.ssc.views

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.appbar.AppBarLayout
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.ExpandedRecyclerView
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.adapter.IndividualInsuranceAdapter
import com.obnomex.ssc.model.InsurancePersonModel
import com.obnomex.ssc.model.insurance.detail.Applicants
import com.obnomex.ssc.viewmodel.AddGEInsuranceCheckoutViewModel
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.GetInsuranceDetailViewModel
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel
import com.obnomex.ssc.viewmodel.me.ProfileViewModel
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment

class GreatEasternDetailFragment : GenericFragmentSSC() {
    var profileViewModel: ProfileViewModel? = null
    var getMarketPlaceLinkViewModel: GetMarketPlaceLinkViewModel? = null
    var getInsuranceDetailViewModel: GetInsuranceDetailViewModel? = null
    var addGEInsuranceCheckoutViewModel: AddGEInsuranceCheckoutViewModel? = null
    /**
     * Must be assigned before the view is created, because onViewCreated reads it to request the
     * detail; reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var idInsurance: String
    /**
     * Tracks the first declaration checkbox; the overlay over the buy button is lifted only when
     * this is true and at least one person is selected.
     */
    private var declarationChecked: Boolean = false
    /**
     * Flipped together with the individual checkbox icon; the price calculation does not read it.
     */
    private var individualChecked: Boolean = false
    var persons: ArrayList<InsurancePersonModel> = ArrayList<InsurancePersonModel>()
    private val GREAT_EASTERN_DETAIL_LAYOUT = R.layout.fragment_great_eastern_detail
    var applicantME: Applicants? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(GREAT_EASTERN_DETAIL_LAYOUT, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view models are created here, before the click handlers and the load request below
        // use them; those handlers reach them through safe calls, so creating them later would
        // make the taps do nothing.
        setProfileAPIObserver()
        setGetMarketplaceLinkAPIObserver()
        setAddGEInsuranceCheckoutAPIObserver()
        setGetInsuranceDetailAPIObserver()

        // The individual price label is a fixed string, not taken from the loaded detail; the
        // second price gets a strike-through added on top of its existing paint flags.
        requireView().findViewById<MyFontText>(R.id.tvIndividualPrice).setText("$9.00/pax")
        requireView()!!.findViewById<MyFontText>(R.id.tvPrice2).setPaintFlags(
                requireView()
                        .findViewById<MyFontText>(R.id.tvPrice2).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // Turns the app bar's offset into a collapse fraction: with a scroll range of 300,
                // an offset of -150 gives 0.5, and full collapse gives 1.
                val percentage: Float = Math.abs(i) / appBarLayout!!.getTotalScrollRange().toFloat()

                // As the bar collapses, the top bar, header and black back arrow fade in while the
                // title and white back arrow fade out, so at either end only one back arrow is
                // visible.
                requireView().findViewById<RelativeLayout>(R.id.RlTop).setAlpha(percentage)
                requireView().findViewById<MyFontText>(R.id.tvHeader).setAlpha(percentage)
                requireView().findViewById<MyFontText>(R.id.tvTitle).setAlpha(1 - percentage)
                requireView().findViewById<ImageView>(R.id.ivWhiteBack)
                        .setAlpha(1 - percentage)
                requireView().findViewById<ImageView>(R.id.ivBlackBack)
                        .setAlpha(percentage)
            }
        })

        // Both back arrows do the same thing; which one the user sees depends on how far the
        // header has collapsed.
        requireView().findViewById<ImageView>(R.id.ivWhiteBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                home().onBackPressed()
            }
        })

        requireView().findViewById<ImageView>(R.id.ivBlackBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                home().onBackPressed()
            }
        })

        requireView().findViewById<LinearLayout>(R.id.llTellYourFriends).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Requests a share link for this insurance; MarketplaceLinkActionObserver,
                // registered in setGetMarketplaceLinkAPIObserver, handles the result.
                getMarketPlaceLinkViewModel?.let {
                    it.type = GetMarketPlaceLinkViewModel.SHARE!!
                    it.id = idInsurance
                    it.loadData()
                }
            }
        })

        // Tapping the declaration text has the same effect as tapping its checkbox.
        requireView().findViewById<MyFontText>(R.id.tvTncDesc1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkStateDeclaration()
            }
        })

        // The second declaration keeps no flag of its own; tapping it only recomputes the total
        // and the overlay.
        requireView().findViewById<MyFontText>(R.id.tvTncDesc2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkStateDeclaration2()
            }
        })


        requireView().findViewById<ImageView>(R.id.ivDeclarationCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkStateDeclaration()
            }
        })

        requireView().findViewById<ImageView>(R.id.ivDeclarationCheck2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkStateDeclaration2()
            }
        })

        requireView().findViewById<ImageView>(R.id.ivIndividualCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (individualChecked == false) {
                    individualChecked = true
                    requireView().findViewById<ImageView>(R.id.ivIndividualCheck).setImageResource(R.drawable.ssc_options_selected2)
                } else {
                    individualChecked = false
                    requireView().findViewById<ImageView>(R.id.ivIndividualCheck).setImageResource(R.drawable.ssc_options_unselected2)
                }
            }
        })

        // The detail request starts last, once every observer is attached, so its loading, error
        // and result callbacks are all in place.
        getInsuranceDetailViewModel?.let {
            it.id = idInsurance
            it.loadData()
        }

    }


    /**
     * Downloads the file at url into the app cache as receipt.pdf and shows the loader while
     * progress arrives. On completion it hides the loader and opens the receipt through
     * Helper.openPDFReceipt, while a download error only hides the loader. Exceptions thrown while
     * building or starting the request, such as when the activity is null, are logged instead.
     */
    fun downloadPdfAndView(url: String) {
        try {
            // The same file name is used for every download, so each receipt goes to the same
            // cache path.
            PRDownloader.download(url, activity!!.getCacheDir().getAbsolutePath(), "receipt.pdf")
                    .build()
                    .setOnProgressListener {
                        view?.findViewById<LoadingCompound>(R.id.ld)
                                ?.showLoading()
                    }
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            view?.findViewById<LoadingCompound>(R.id.ld)
                                    ?.hide()
                            Helper.openPDFReceipt(activity)
                        }

                        override fun onError(error: Error) {
                            view?.findViewById<LoadingCompound>(R.id.ld)
                                    ?.hide()
                        }
                    })
        } catch (e: java.lang.Exception) {
            Helper.logException(activity, e)
        }

    }

    /**
     * Reprices without changing any flag or icon.
     */
    fun checkStateDeclaration2() {
        checkPriceWithApplicants()
    }

    /**
     * Flips the declaration flag and its icon, then reprices so the overlay matches the new state.
     */
    fun checkStateDeclaration() {
        if (declarationChecked == false) {
            declarationChecked = true
            requireView().findViewById<ImageView>(R.id.ivDeclarationCheck).setImageResource(R.drawable.ssc_options_selected2)
        } else {
            declarationChecked = false
            requireView().findViewById<ImageView>(R.id.ivDeclarationCheck).setImageResource(R.drawable.ssc_options_unselected2)
        }

        checkPriceWithApplicants()
    }

    /**
     * Counts the persons marked selected in the list adapter and multiplies that count by the
     * price from the loaded detail. For example, 3 selected at a price of 9.0 sets the button to
     * "BUY NOW - " plus the formatted 27.0 and returns 27.0. If the list has a different adapter,
     * or the detail or its price is still null, the exception is logged and 0.0 is returned.
     */
    fun checkPriceWithApplicants(): Double {
        try {
            val expRcvIndividual = requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual)
            val adapter2 = expRcvIndividual.adapter as IndividualInsuranceAdapter

            val personSize: Int = adapter2.personObj.filter { it.selected }.size

            // The overlay blocks buying while no person is selected or the first declaration is
            // unchecked.
            if (personSize <= 0 || declarationChecked == false) {
                requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).setVisibility(View.GONE)
            }

            // The button text and the returned value repeat the same multiplication, so both fail
            // together if the price is missing.
            requireView().findViewById<MyFontText>(R.id.tvBuyNow).setText("BUY NOW - " + HelperUtils.formatCurrency(personSize.toDouble() * getInsuranceDetailViewModel!!.insuranceDetailModel!!.results!!.price!!))

            return personSize.toDouble() * getInsuranceDetailViewModel!!.insuranceDetailModel!!.results!!.price!!
        } catch (e: Exception) {
            Helper.logException(activity, e)
        }

        return 0.0
    }

    /**
     * Each of these setup methods binds its observers to this fragment's view lifecycle, so the
     * observers are dropped when the view is destroyed, and the loader, alerts, offline,
     * maintenance and expired-login handling are shared across all four.
     */
    fun setProfileAPIObserver() {
        // ViewModelProviders.of(this) scopes the instance to this fragment, so the same view model
        // is returned across configuration changes.
        val vm = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        vm.let {
            it.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it!!) {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
                } else {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
                }
            })
            it.errorMessage.observe(viewLifecycleOwner, Observer<BaseViewModel.ErrorMessageModel> {
                Helper.showAlert(activity, it!!.message)
            })
            it.isNetworkAvailable.observe(viewLifecycleOwner, obsNoInternet)
            it.isMaintenance.observe(viewLifecycleOwner, obsIsMaintenanceMode)
            it.isOauthExpired.observe(viewLifecycleOwner, obsOAuthExpired)
            // ProfileActionObserver, which receives both the view model and this fragment, decides
            // what happens on a profile trigger.
            it.getTrigger().observe(viewLifecycleOwner, ProfileActionObserver(it, this))
            this.profileViewModel = vm
        }

    }

    fun setGetMarketplaceLinkAPIObserver() {
        val vm = ViewModelProviders.of(this).get(GetMarketPlaceLinkViewModel::class.java)
        vm.let {
            it.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it!!) {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
                } else {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
                }
            })
            it.errorMessage.observe(viewLifecycleOwner, Observer<BaseViewModel.ErrorMessageModel> {
                Helper.showAlert(activity, it!!.message)
            })
            it.isNetworkAvailable.observe(viewLifecycleOwner, obsNoInternet)
            it.isMaintenance.observe(viewLifecycleOwner, obsIsMaintenanceMode)
            it.isOauthExpired.observe(viewLifecycleOwner, obsOAuthExpired)
            it.trigger.observe(viewLifecycleOwner, MarketplaceLinkActionObserver(it, this))
            this.getMarketPlaceLinkViewModel = vm
        }
    }

    fun setGetInsuranceDetailAPIObserver() {
        val vm = ViewModelProviders.of(this).get(GetInsuranceDetailViewModel::class.java)
        vm.let {
            it.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it!!) {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
                } else {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
                }
            })
            it.errorMessage.observe(viewLifecycleOwner, Observer<BaseViewModel.ErrorMessageModel> {
                Helper.showAlert(activity, it!!.message)
            })
            it.isNetworkAvailable.observe(viewLifecycleOwner, obsNoInternet)
            it.isMaintenance.observe(viewLifecycleOwner, obsIsMaintenanceMode)
            it.isOauthExpired.observe(viewLifecycleOwner, obsOAuthExpired)
            // InsuranceDetailObserver handles the loaded detail; checkPriceWithApplicants reads
            // the price from this view model's insuranceDetailModel.
            it.trigger.observe(viewLifecycleOwner, InsuranceDetailObserver(it, this))
            this.getInsuranceDetailViewModel = vm
        }
    }

    fun setAddGEInsuranceCheckoutAPIObserver() {
        val vm = ViewModelProviders.of(this).get(AddGEInsuranceCheckoutViewModel::class.java)
        vm.let {
            it.isLoading.observe(viewLifecycleOwner, Observer<Boolean> {
                if (it!!) {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
                } else {
                    view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
                }
            })
            it.errorMessage.observe(viewLifecycleOwner, Observer<BaseViewModel.ErrorMessageModel> {
                Helper.showAlert(activity, it!!.message)
            })
            it.isNetworkAvailable.observe(viewLifecycleOwner, obsNoInternet)
            it.isMaintenance.observe(viewLifecycleOwner, obsIsMaintenanceMode)
            it.isOauthExpired.observe(viewLifecycleOwner, obsOAuthExpired)
            // Only the NEXT_STEP value navigates, swapping in a new ShoppingCartFragment through
            // the host activity; any other trigger value is ignored here.
            it.getTrigger().observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                if (it == AddGEInsuranceCheckoutViewModel.NEXT_STEP) {
                    home()?.setFragment(ShoppingCartFragment())
                }
            })
            this.addGEInsuranceCheckoutViewModel = vm
        }
    }

    /**
     * Only calls the superclass; nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
