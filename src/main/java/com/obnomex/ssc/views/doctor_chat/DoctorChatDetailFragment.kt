/*
 * Shows one doctor chat product and lets the user pick a quantity, tick declarations and add the
 * product to the checkout, once per unit of quantity. onViewCreated first registers observers on
 * four fragment-scoped view models, then wires the click handlers and finally asks the detail view
 * model to load `idInsurance`. Each change to quantity or to the declaration runs
 * checkPriceWithApplicants, which redraws the buy button from the loaded price. When the
 * ADD_ITEM_CART_BY_QUANTITY action runs, theLogicOfTheTask calls the checkout view model once per
 * unit and stops at the first null result or exception.
 */
package com.obnomex.ssc.views.doctor_chat

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.google.android.material.appbar.AppBarLayout
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.ssc.Helpers.DictionaryKeys
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.R
import com.obnomex.ssc.adapter.IndividualInsuranceAdapter
import com.obnomex.ssc.model.InsurancePersonModel
import com.obnomex.ssc.model.insurance.detail.Applicants
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.AddDoctorChatCheckoutViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatDetailViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatLinkViewModel
import com.obnomex.ssc.viewmodel.me.ProfileViewModel
import kotlinx.android.synthetic.main.fragment_doctor_chat_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

class DoctorChatDetailFragment : GenericFragmentSSC() {
  var getDoctorChatDetailViewModel: GetDoctorChatDetailViewModel? = null
  var getDoctorChatLinkViewModel: GetDoctorChatLinkViewModel? = null
  private var addDoctorChatCheckoutViewModel: AddDoctorChatCheckoutViewModel? = null
  private val FRAGMENT_LAYOUT = R.layout.fragment_doctor_chat_detail
  /**
   * Action code that theLogicOfTheTask matches to run the repeated add-to-checkout loop.
   */
  val ADD_ITEM_CART_BY_QUANTITY = 1
  private var individualChecked: Boolean = false
  private var declarationChecked: Boolean = false
  var persons = ArrayList<InsurancePersonModel>()
  /**
   * Never drops below 1 through btnMin. It multiplies the unit price on the buy button and sets
   * how many checkout calls theLogicOfTheTask makes.
   */
  var quantity = 1
  var profileViewModel: ProfileViewModel? = null
  /**
   * Read in onViewCreated and by the share handler, so it must be assigned before the view is
   * created; otherwise the lateinit access throws.
   */
  lateinit var idInsurance: String
  var applicantME: Applicants? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(FRAGMENT_LAYOUT, container, false)
  }

  internal fun formattedHtml(str: String): String {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      str.replace("<ul>", "")
          .replace("</ul>", "")
          .replace("<li>", "<p>\u2022 ")
          .replace("</li>", "</p>")
    } else str
  }

  /**
   * Returns the unit price, not the total. The total is only shown on the button: with quantity 3
   * and price 9.0, the button shows "BUY NOW - " plus the formatted 27.0. If the price is missing,
   * the `!!` throws, the error is logged and 0.0 is returned.
   */
  fun checkPriceWithApplicants():Double{

    try {
      home().runOnUiThread {
        var home = home()
        // For a guest the declaration counts as accepted, so the halt banner below is always
        // hidden for them.
        if (home.isGuest) declarationChecked = true

        if (declarationChecked == true) llHaltBuyNow.visibility = View.GONE else llHaltBuyNow.visibility = View.VISIBLE
        tvBuyNow.text = "BUY NOW - " +  HelperUtils.formatCurrency(quantity.toDouble() * getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!!)
      }
      return getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!!
    }catch (e: Exception){
      Helper.logException(activity, e)
      return 0.0
    }



  }

  /**
   * Flips the first declaration flag and its icon together so they stay in step, then refreshes
   * the banner and the button.
   */
  fun checkStateDeclaration() {
    if (declarationChecked == false) {
      declarationChecked = true
      ivDeclarationCheck.setImageResource(R.drawable.ssc_options_selected2)
    }
    else {
      declarationChecked = false
      ivDeclarationCheck.setImageResource(R.drawable.ssc_options_unselected2)
    }
    checkPriceWithApplicants()
  }

  /**
   * Unlike the first declaration, this keeps no state of its own. It only refreshes the banner and
   * the price.
   */
  fun checkStateDeclaration2() {
    checkPriceWithApplicants()
  }

  /**
   * Saves into the cache directory under a fixed name, so each download replaces the previous
   * receipt. The loader is shown on every progress callback and hidden on completion or error. The
   * view checks keep ld from being touched after the view is gone.
   */
  fun downloadPdfAndView(url:String){
    try {
      val downloadId = PRDownloader.download(url, activity!!.cacheDir!!.absolutePath, "receipt.pdf")
          .build()
      downloadId.setOnProgressListener(object : OnProgressListener {
        override fun onProgress(progress: Progress?) {
          if (view != null) ld.showLoading()
        }
      })
      downloadId.start(object : OnDownloadListener {
        override fun onDownloadComplete() {
          if (view != null) ld.hide()
          // Opens the receipt even when the view has been destroyed, since only the loader calls
          // are guarded.
          Helper.openPDFReceipt(activity)
        }

        override fun onError(error: Error) {
          if (view != null) ld.hide()
        }
      })
    }catch (e:Exception){
      Helper.logException(activity, e)
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Observers are registered before any loadData call below, so the first detail result already
    // has a listener.
    setProfileAPIObserver()
    setGetDoctorChatLinkAPIObserver()
    setAddDoctorChatCheckoutAPIObserver()
    setGetDoctorChatDetailAPIObserver()

    tvIndividualPrice.text = "$9.00/pax"
    tvPrice2.paintFlags = tvPrice2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

    val mAppBarLayout = appbar
    mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Maps the collapse to 0..1. With totalScrollRange 300 and offset -150, trans is 0.5. When
        // fully collapsed (trans 1), the top bar, header and dark back icon are opaque, and the
        // title and white back icon are invisible.
        val seekPosition = abs(verticalOffset).toFloat()
        val trans = seekPosition / appBarLayout!!.totalScrollRange.toFloat()
        RlTop.alpha = trans
        tvHeader.alpha = trans

        tvTitle.alpha = (1 - trans)
        ivWhiteBack.alpha = (1 - trans)
        ivBlackBack.alpha = trans
      }
    })

    ivWhiteBack.setOnClickListener {
      home().onBackPressed()
    }

    ivBlackBack.setOnClickListener {
      home().onBackPressed()
    }

    llTellYourFriends.setOnClickListener {
      if (getDoctorChatLinkViewModel != null) {
        // Asks the link view model for a share link for this product. The result reaches
        // GetDoctorChatLinkActionObserver.
        getDoctorChatLinkViewModel?.type = GetMarketPlaceLinkViewModel.SHARE!!
        getDoctorChatLinkViewModel?.id = idInsurance
        getDoctorChatLinkViewModel?.loadData()
      }
    }

    tvTncDesc1.setOnClickListener {
      checkStateDeclaration()
    }

    tvTncDesc2.setOnClickListener {
      checkStateDeclaration2()
    }

    ivDeclarationCheck.setOnClickListener {
      checkStateDeclaration()
    }

    ivDeclarationCheck2.setOnClickListener {
      checkStateDeclaration2()
    }

    ivIndividualCheck.setOnClickListener {
      if (individualChecked == false) {
        individualChecked = true
        ivIndividualCheck.setImageResource(R.drawable.ssc_options_selected2)
      }
      else {
        individualChecked = false
        ivIndividualCheck.setImageResource(R.drawable.ssc_options_unselected2)
      }
    }

    btnMin.setOnClickListener {
      // Keeps quantity at 1 or more. Pressing minus at 1 leaves it at 1 but still refreshes the
      // label and price.
      if(quantity <= 1)
        quantity = 1
      else
        quantity--

      updateQuantity()
      checkPriceWithApplicants()
    }

    btnPlus.setOnClickListener {
      quantity++

      updateQuantity()
      checkPriceWithApplicants()
    }

    updateQuantity()

    // Each new view starts with the first declaration unticked. For guests, the call below sets it
    // to true again.
    declarationChecked = false
    ivDeclarationCheck.setImageResource(R.drawable.ssc_options_unselected2)

    checkPriceWithApplicants()

    // Non-null here because setGetDoctorChatDetailAPIObserver has just assigned it. The loaded
    // detail is what checkPriceWithApplicants later reads.
    getDoctorChatDetailViewModel?.let {
      it.id = idInsurance
      it.loadData()
    }
  }


  fun updateQuantity() {
    tvQty.text = quantity.toString()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun setAddDoctorChatCheckoutAPIObserver() {
    // ViewModelProviders.of(this) scopes the model to the fragment, so the same instance comes
    // back after the view is recreated. Error and trigger observers follow the view lifecycle,
    // while the network, maintenance and OAuth observers follow the fragment.
    val vm = ViewModelProviders.of(this).get(AddDoctorChatCheckoutViewModel::class.java)
    vm.errorMessage.observe(viewLifecycleOwner, AddDoctorChatCheckoutErrorObserver(vm, this))
    vm.run {
      isNetworkAvailable.observe(this@DoctorChatDetailFragment, obsNoInternet)
      isMaintenance.observe(this@DoctorChatDetailFragment, obsIsMaintenanceMode)
      isOauthExpired.observe(this@DoctorChatDetailFragment, obsOAuthExpired)
      trigger.observe(viewLifecycleOwner, AddDoctorChatCheckoutNextStepObserver(vm, this@DoctorChatDetailFragment))
    }

    addDoctorChatCheckoutViewModel = vm
  }

  fun setGetDoctorChatDetailAPIObserver() {
    // Same registration pattern. This model also reports loading state, and its trigger drives
    // DoctorChatDetailObserver with the loaded detail.
    val vm = ViewModelProviders.of(this).get(GetDoctorChatDetailViewModel::class.java)
    vm.isLoading.observe(viewLifecycleOwner, GetDoctorChatDetailLoadingObserver(vm, this))
    vm.errorMessage.observe(viewLifecycleOwner, GetDoctorChatDetailErrorObserver(vm, this))
    vm.run {
      isNetworkAvailable.observe(this@DoctorChatDetailFragment, obsNoInternet)
      isMaintenance.observe(this@DoctorChatDetailFragment, obsIsMaintenanceMode)
      isOauthExpired.observe(this@DoctorChatDetailFragment, obsOAuthExpired)
      trigger.observe(viewLifecycleOwner, DoctorChatDetailObserver<Int>(vm, this@DoctorChatDetailFragment))
    }

    getDoctorChatDetailViewModel = vm
  }

  fun setGetDoctorChatLinkAPIObserver() {
    // Link model used by the share button. Its loading, error and result observers are tied to the
    // view lifecycle.
    val vm = ViewModelProviders.of(this).get(GetDoctorChatLinkViewModel::class.java)
    vm.isLoading.observe(viewLifecycleOwner, GetDoctorChatLinkLoadingObserver(vm, this))
    vm.errorMessage.observe(viewLifecycleOwner, GetDoctorChatLinkErrorObserver(vm, this))
    vm.run {
      isNetworkAvailable.observe(this@DoctorChatDetailFragment, obsNoInternet)
      isMaintenance.observe(this@DoctorChatDetailFragment, obsIsMaintenanceMode)
      isOauthExpired.observe(this@DoctorChatDetailFragment, obsOAuthExpired)
      trigger.observe(viewLifecycleOwner, GetDoctorChatLinkActionObserver(vm, this@DoctorChatDetailFragment))
    }

    getDoctorChatLinkViewModel = vm
  }

  fun setProfileAPIObserver() {
    // Profile model, registered first in onViewCreated. It is stored for other code to use, since
    // nothing here calls loadData on it.
    val vm = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
    vm.isLoading.observe(viewLifecycleOwner, ProfileLoadingObserver(vm, this))
    vm.errorMessage.observe(viewLifecycleOwner, ProfileErrorObserver(vm, this))
    vm.run {
      isNetworkAvailable.observe(this@DoctorChatDetailFragment, obsNoInternet)
      isMaintenance.observe(this@DoctorChatDetailFragment, obsIsMaintenanceMode)
      isOauthExpired.observe(this@DoctorChatDetailFragment, obsOAuthExpired)
      trigger.observe(viewLifecycleOwner, ProfileApiObserver(vm, this@DoctorChatDetailFragment))
    }

    profileViewModel = vm
  }

  /**
   * Runs on a coroutine, so loader and alert work is switched to Dispatchers.Main. Each pass sets
   * the product id, the unit price as amount, and the persons from the individual list adapter
   * before one checkout call. With quantity 2, two calls go out, each carrying the unit price.
   */
  override suspend fun theLogicOfTheTask(action: Int) {
    when (action) {
      ADD_ITEM_CART_BY_QUANTITY -> {
        withContext(Dispatchers.Main) {
          ld.showLoading()
        }
        try {
          for (i in 0 until quantity) {
            if (addDoctorChatCheckoutViewModel != null) {
              addDoctorChatCheckoutViewModel?.id = getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.id.toString()
            }
            if (addDoctorChatCheckoutViewModel != null)
              addDoctorChatCheckoutViewModel!!.amount = checkPriceWithApplicants().toString()

            if (addDoctorChatCheckoutViewModel != null)
              // If the list adapter is not an IndividualInsuranceAdapter, the cast throws and the
              // catch below ends the task.
              addDoctorChatCheckoutViewModel?.persons = (expRcvIndividual.adapter as IndividualInsuranceAdapter).personObj

            // Calls made in earlier passes are not undone when a later pass returns null or
            // throws. The loop only stops sending more.
            var obj = addDoctorChatCheckoutViewModel?.suspendExecution()

            if(obj == null){
              withContext(Dispatchers.Main) {
                ld.hide()
                Helper.showAlert(activity, Helper.getLanguage(requireContext(), DictionaryKeys.ERROR_MSG_DOWNLOAD_INVOICE))
              }
              return
            }
          }
        } catch (e: Exception) {
          // a failing checkout ends the task after hiding the loader and showing an error
          Helper.logException(activity, e)
          withContext(Dispatchers.Main) {
            ld.hide()
            Helper.showAlert(activity, Helper.getLanguage(requireContext(), DictionaryKeys.ERROR_MSG_DOWNLOAD_INVOICE))
          }
          return
        }
        // Reached only when every iteration returned non-null; the early return and the catch path
        // skip this.
        withContext(Dispatchers.Main) {
          hideLoadingAndShowShoppingCart(this@DoctorChatDetailFragment)
        }
      }
    }
  }
}
