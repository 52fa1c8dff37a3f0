package com.obnomex.ssc.views

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.ssc.MyView.ExpandedRecyclerView
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.adapter.IndividualInsuranceAdapter
import com.obnomex.ssc.model.InsurancePersonModel
import com.obnomex.ssc.viewmodel.GetInsuranceDetailViewModel
import com.obnomex.ssc.viewmodel.GetMarketPlaceLinkViewModel
import com.obnomex.ssc.views.fragments.GuestLoginFragment
import com.obnomex.ssc.views.fragments.me.ChildExplanationVerifyFragment
import com.obnomex.ssc.views.fragments.me.ExplanationVerifyFragment

/**
 * Observer that fills the insurance detail screen whenever the detail view model emits; the
 * emitted Int is ignored and the layout is chosen from the host's guest state. The model parameter
 * is not stored or read, so all data comes through fragment.getInsuranceDetailViewModel.
 */
internal class InsuranceDetailObserver(
	model: GetInsuranceDetailViewModel,
	private val fragment: GreatEasternDetailFragment
) : Observer<Int> {


	/**
	 * Every view lookup goes through fragment.requireView(), so this must only run while the
	 * fragment's view exists; otherwise requireView throws IllegalStateException.
	 */
	override fun onChanged(t: Int?) {
		// show/hide
		val nativeAppAccess = GetInsuranceDetailViewModel.NEXT_STEP_GUEST
		when {
			// The when yields a step constant that feeds the let below, so any step value other
			// than the two handled there leaves the screen untouched.
			fragment.home().isGuest -> {
				// guest
				GetInsuranceDetailViewModel.NEXT_STEP_GUEST
			}
			else -> {
				// login
				GetInsuranceDetailViewModel.NEXT_STEP_USER
			}
		}.let {
			when (it) {
				GetInsuranceDetailViewModel.NEXT_STEP_GUEST -> {
					fragment.requireView().findViewById<MyFontText>(R.id.tvTitle).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.name

					fragment.requireView().findViewById<MyFontText>(R.id.tvHeader).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.name

					// The try doubles as control flow: a null price (the !! throws), a zero price,
					// or a null discount_percentage all land in the catch and hide both tvPrice1
					// and tvDiscount. With a zero price, tvPrice1 already holds the formatted text
					// before it is hidden.
					try {
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).text =
							HelperUtils.formatCurrency(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.price!!)

						// Exact comparison with 0.0 is intended here: only a price of exactly zero
						// counts as "no sale price".
						if (fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.price!! == 0.0) throw Exception()

						fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).text =
							"-${fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.discount_percentage!!}%"
					} catch (e: Exception) {
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).visibility = View.GONE
						fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE
					}
					// Unlike price, original_price is not guarded, so a null original_price throws
					// a NullPointerException out of onChanged.
					fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).text =
						HelperUtils.formatCurrency(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.original_price!!)
					// price colour depends on which price labels are shown
					when {
						// This colour check runs before the rebate try below, so tvRebate's
						// visibility here comes from the previous state of the view, not from the
						// current rebate_price. Combinations not listed, such as tvPrice2 visible
						// with tvDiscount gone, leave the colour unchanged.
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
						}
					}

					// The label is written first and then hidden when the rebate truncates to
					// zero. For example, 0.99 becomes 0 through toInt() and is hidden, while 1.5
					// shows as "Get ActiveSG$1 Rebate!". A null rebate_price is also hidden
					// through the catch.
					try {
						fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).text =
							"Get ActiveSG$${fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt()} Rebate!"

						if (fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() == 0) throw Exception()
					} catch (e: Exception) {
						fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE
					}

					// The policy, terms and FAQ handlers share one link view model; each click
					// overwrites type and id before loadData, so the last click wins.
					fragment.requireView().findViewById<MyFontText>(R.id.tvPolicy).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.POLICY!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})
					fragment.requireView().findViewById<MyFontText>(R.id.tvTNC).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.TNC!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})
					fragment.requireView().findViewById<MyFontText>(R.id.tvFaq).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.FAQ!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})

					// The image URL is the folder prefix joined with the picture path. If either
					// part is null, string concatenation inserts the text "null" instead of
					// failing.
					fragment.activity?.let {
						Glide.with(it)
							.load(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.folder?.images?.o + fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.picture_url)
							.into(fragment.requireView().findViewById<ImageView>(R.id.ivHeaderImage))
					}

					fragment.requireView().findViewById<MyFontText>(R.id.tvDesc).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.listing_info

					// Guests never see the applicant list or the declaration; only the info block
					// and the buy button are left.
					fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
					fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility =
						View.GONE

					fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
					fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility =
						View.GONE
					fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility =
						View.GONE

					fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
					fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility =
						View.GONE
					fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
					fragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "BUY NOW"
					// For a guest, the button only opens the guest login screen, and the login
					// callback does nothing. If isGuest has turned false by the time of the click,
					// the click has no effect.
					fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							val mHome = fragment.home()
							// The handler reads the guest state again at click time instead of
							// trusting the branch it was set up in.
							if (mHome.isGuest) {
								// This local name shadows the outer fragment inside this block.
								val fragment = GuestLoginFragment()
								fragment.setThisInterface(object : GuestLoginFragment.ThisInterface {
									override fun onCLoseGuestLoginFragmentThenTriggerCallback() {
									}
								})
								mHome.setFragment(fragment)
							}
						}

					})

				}
				// The logged-in branch repeats the guest setup for the header, prices, rebate and
				// links, then adds the applicant list and the eligibility rules.
				GetInsuranceDetailViewModel.NEXT_STEP_USER -> {
					fragment.requireView().findViewById<MyFontText>(R.id.tvTitle).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.name

					fragment.requireView().findViewById<MyFontText>(R.id.tvHeader).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.name


					try {
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).text =
							HelperUtils.formatCurrency(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.price!!)

						if (fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.price!! == 0.0) throw Exception()

						fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).text =
							"-${fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.discount_percentage!!}%"
					} catch (e: Exception) {
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).visibility = View.GONE
						fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE
					}
					fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).text =
						HelperUtils.formatCurrency(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.original_price!!)
					// price colour depends on which price labels are shown
					when {
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
						}
						fragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE &&
								fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
						}
					}

					try {
						fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).text =
							"Get ActiveSG$${fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt()} Rebate!"

						if (fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() == 0) throw Exception()
					} catch (e: Exception) {
						fragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE
					}

					fragment.requireView().findViewById<MyFontText>(R.id.tvPolicy).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.POLICY!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})
					fragment.requireView().findViewById<MyFontText>(R.id.tvTNC).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.TNC!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})
					fragment.requireView().findViewById<MyFontText>(R.id.tvFaq).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.getMarketPlaceLinkViewModel?.let {
								it.type = GetMarketPlaceLinkViewModel.FAQ!!
								it.id = fragment.idInsurance
								it.loadData()
							}
						}
					})

					fragment.activity?.let {
						Glide.with(it)
							.load(fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.folder?.images?.o + fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.picture_url)
							.into(fragment.requireView().findViewById<ImageView>(R.id.ivHeaderImage))
					}

					fragment.requireView().findViewById<MyFontText>(R.id.tvDesc).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.listing_info

					fragment.requireView().findViewById<MyFontText>(R.id.tvTncDesc1).text =
						fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.declaration_info

					// The list is rebuilt on every emission so applicants are not duplicated. Both
					// branches add the same entry; the "me" branch also records applicantME, and
					// if several applicants have me set, the last one wins.
					fragment.persons = arrayListOf()
					// A null applicants list throws here and aborts the rest of the setup.
					for (i in fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.applicants!!) {
						if (i.me) {
							fragment.persons.add(InsurancePersonModel().apply {
								this.personName = i.name ?: ""
								this.applicant = i
							})
							fragment.applicantME = i
						} else {
							fragment.persons.add(InsurancePersonModel().apply {
								this.personName = i.name ?: ""
								this.applicant = i
							})
						}
					}

					fragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).layoutManager =
						LinearLayoutManager(fragment.activity, RecyclerView.VERTICAL, false)
					// Uses fragment.activity!!, so this throws if the fragment is detached when
					// the observer fires.
					fragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).adapter =
						IndividualInsuranceAdapter(fragment.persons, fragment.activity!!.applicationContext)
					(fragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).adapter as IndividualInsuranceAdapter).individualInsuranceAdapterListener = (
						object : IndividualInsuranceAdapter.IndividualInsuranceAdapterListener {

							// Every tap on an applicant recomputes the total through
							// checkPriceWithApplicants.
							override fun onClick(index: Int) {
								fragment.checkPriceWithApplicants()
							}

						})

					// The amount sent at checkout is recomputed at click time, not taken from the
					// value shown, so it matches the current applicant selection. Later
					// eligibility branches may replace this listener.
					fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {

						override fun onClick(v: View?) {
							fragment.addGEInsuranceCheckoutViewModel?.let {
								it.id = "${fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.id}"
								it.amount =
									"${fragment.checkPriceWithApplicants()}"
								it.persons =
									(fragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).adapter as IndividualInsuranceAdapter).personObj
								it.loadData()
							}
						}
					})

					// check role, age & eligibility
					when {
						// The order of these checks matters: role 1 is tested first and also hides
						// the buy button; age under 18 comes next and shows the halt bar instead.
						// If there is no applicant with me set, applicantME stays null and the !!
						// throws here.
						fragment.applicantME?.role_id!! == 1 -> {
							fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
							fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
							fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
							fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text = fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.ineligible_info
							fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
							fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).visibility = View.GONE
						}
						fragment.applicantME?.age!! < 18 -> {
							fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text = fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.ineligible_info

							fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
							fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
							fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
							fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).visibility = View.GONE
							fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.VISIBLE
							fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
						}
						else -> {
							// Made visible first so that each sub-branch only adjusts text and
							// listeners; the last branch hides it again.
							fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).visibility = View.VISIBLE
							// buynow type
							when {
								// These branches are tested in order on eligible, verified and
								// complete. Eligible, not verified and complete asks for
								// verification; eligible and verified but incomplete asks for a
								// profile update.
								fragment.applicantME?.eligible!! &&
										!fragment.applicantME?.verified!! &&
										fragment.applicantME?.complete!! -> {
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text =
										"To proceed with the purchase, kindly verify your account."
									fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
									fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE

									fragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "VERIFY WITH SINGPASS"

									fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {

										override fun onClick(v: View?) {
											when {
												// Roles 3 and 43 are sent to the child verification
												// screen, and every other role goes to the standard
												// one.
												fragment.applicantME?.role_id == 3 ||
														fragment.applicantME?.role_id == 43 -> {
													fragment.home()?.setFragment(ChildExplanationVerifyFragment())
												}
												else -> fragment.home()?.setFragment(ExplanationVerifyFragment())
											}
										}
									})

								}
								fragment.applicantME?.eligible!! &&
										fragment.applicantME?.verified!! &&
										!fragment.applicantME?.complete!! -> {
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text =
										"To proceed with the purchase, kindly update your mobile no./email in your profile."
									fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
									fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE

									fragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "UPDATE MY PROFILE"

									fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {

										override fun onClick(v: View?) {
											fragment.profileViewModel?.loadData(true)
										}
									})
								}
								// Eligible, not verified and incomplete gives the same profile
								// prompt as the verified-but-incomplete case; the profile is
								// handled before verification.
								fragment.applicantME?.eligible!! &&
										!fragment.applicantME?.verified!! &&
										!fragment.applicantME?.complete!! -> {
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text =
										"To proceed with the purchase, kindly update your mobile no./email in your profile."
									fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
									fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE

									fragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "UPDATE MY PROFILE"

									fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {

										override fun onClick(v: View?) {
											fragment.profileViewModel?.loadData(true)
										}
									})
								}
								// Reached only when the applicant is eligible, verified and
								// complete. This is the only path that shows the declaration and
								// the applicant list and keeps the checkout listener set above.
								// The price is computed now so the total is right before any tap.
								fragment.applicantME?.eligible!! -> {
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.VISIBLE
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.VISIBLE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.VISIBLE
									fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility =
										View.VISIBLE
									fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.GONE

									fragment.checkPriceWithApplicants()
								}
								else -> {
									// Not eligible: the buy button is hidden and the halt bar is
									// shown with the ineligible text.
									fragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text =
										fragment.getInsuranceDetailViewModel?.insuranceDetailModel?.results?.ineligible_info

									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
									fragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
									fragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).visibility = View.GONE
									fragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.VISIBLE
									fragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
								}
							}
						}
					}

				}
			}

		}
	}

}
