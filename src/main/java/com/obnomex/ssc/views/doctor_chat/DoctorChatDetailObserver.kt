/*
 * Fills the doctor-chat detail screen from the fragment's detail view model whenever the observed
 * value changes, ignoring the value itself. It reads everything through `detailFragment`: the
 * loaded `insuranceDetailModel`, the link and profile view models, `idInsurance`, and the
 * fragment's `persons` and `applicantME` fields, which it also writes. `home()?.isGuest` picks one
 * of two branches. Both fill the header, prices, rebate label, link listeners, header image and
 * HTML description. The guest branch hides the applicant and declaration sections and sends "buy
 * now" to guest login, while the user branch builds the applicant list and chooses between the
 * purchase layout and the profile-update prompt. Each step calls `requireView()`, so the observer
 * must only fire while the fragment's view exists.
 */
package com.obnomex.ssc.views.doctor_chat

import android.graphics.Color
import android.text.Html
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatDetailViewModel
import com.obnomex.ssc.views.fragments.GuestLoginFragment

/**
 * Keeps only the fragment; every view lookup, view model and shared field is reached through it at
 * the moment `onChanged` runs.
 */
class DoctorChatDetailObserver<T>(model : GetDoctorChatDetailViewModel, private val detailFragment: DoctorChatDetailFragment) : Observer<Int> {
    /**
     * The emitted Int is never read, so any emission, repeated or not, redraws the whole screen
     * from the current model state.
     */
    override fun onChanged(integer: Int) {
        // Local copies of the two step constants so they can serve as `when` branch labels below.
        val NEXT_STEP_GUEST = GetInsuranceDetailViewModel.NEXT_STEP_GUEST
        val NEXT_STEP_USER = GetInsuranceDetailViewModel.NEXT_STEP_USER

        var nextStepUser = NEXT_STEP_USER
        // If `home()` returns null, the safe call yields null and `!!` throws a
        // NullPointerException before any view is touched.
        if (detailFragment.home()?.isGuest!!) {
            nextStepUser = NEXT_STEP_GUEST
        }
        // Only these two values can reach the `when`, since `nextStepUser` starts as the user step
        // and is switched to the guest step only for guests.
        when (nextStepUser) {
            NEXT_STEP_GUEST -> {
                run {
                    // Title and header both show the listing name, read fresh from the model each
                    // time.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvTitle).text = detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.name
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvHeader).text = detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.name
                    // Any exception in this block hides the sale price and discount: a null price
                    // or discount throws NullPointerException, and a price of exactly 0.0 is
                    // thrown deliberately. With price 0.0, tvPrice1 first gets the formatted zero,
                    // then both views are hidden.
                    try {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).text =
                            HelperUtils.formatCurrency(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!!)
                        if (detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!! == 0.0) {
                            throw Exception()
                        }
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).text = "${detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.discount_percentage!!}%"
                    } catch (e: Exception) {
                        run {
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).visibility = View.GONE
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE
                        }
                    }

                    // This `!!` sits outside any try, so a null original price escapes `onChanged`
                    // entirely.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).text =
                        HelperUtils.formatCurrency(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.original_price!!)
                    // Picks tvPrice1's colour from the current visibility of tvPrice2, tvDiscount
                    // and tvRebate, as left by the layout, the catch above or an earlier call.
                    // `and` is non-short-circuit, so all three lookups run. A mixed state, such as
                    // tvPrice2 visible and tvDiscount gone, matches no branch and keeps the old
                    // colour.
                    if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
                    }

                    // These run after the colour is chosen, and nothing later in this method shows
                    // them again, so on the next call tvPrice2 is already GONE when the chain
                    // above checks it.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility = View.GONE
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE

                    try {
                        // `toInt()` truncates, so a rebate of 12.9 shows as 12, and anything that
                        // truncates to 0, such as 0.5, takes the throw path. A null rebate is
                        // caught the same way.
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).text = "Get ActiveSG$" + detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() + " Rebate!"
                        if (detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() == 0) {
                            throw Exception()
                        }
                    } catch (e: Exception) {
                        run {
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE
                        }
                    }

                    // Runs whatever the try produced, so tvRebate always ends GONE after this
                    // branch.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE

                    // Each of the three link listeners sets `type` and `id` on the link view model
                    // and then calls `loadData()`. `idInsurance` is read at click time, and a null
                    // link view model makes the click a no-op.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPolicy).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                // `!!` throws on click if this constant is null.
                                type = GetMarketPlaceLinkViewModel.POLICY!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvTNC).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                type = GetMarketPlaceLinkViewModel.TNC!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvFaq).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                type = GetMarketPlaceLinkViewModel.FAQ!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    // The image loads only while the fragment is attached to an activity. The URL
                    // is a plain concatenation, so a null part is rendered as the text "null" by
                    // Kotlin's nullable string `plus`.
                    if (detailFragment.activity != null) {
                        Glide.with(detailFragment.activity!!)
                            .load(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.folder?.images?.o + detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.picture_url)
                            .into(detailFragment.requireView().findViewById<ImageView>(R.id.ivHeaderImage))
                    }

                    // `toString()` on a null `listing_info` gives "null", which is then formatted
                    // and parsed as HTML.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvDesc).text = Html.fromHtml(detailFragment.formattedHtml(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.listing_info.toString()))
                    // Must follow the text assignment, because `addLinks` scans the text the view
                    // holds at that moment.
                    Linkify.addLinks(detailFragment.requireView().findViewById<MyFontText>(R.id.tvDesc), Linkify.WEB_URLS)

                    // Guests see no applicant list, no declaration checks and no quantity row,
                    // only the information block and the "BUY NOW" label.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE

                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE

                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
                    detailFragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
                    detailFragment.requireView().findViewById<RelativeLayout>(R.id.rlQty).visibility = View.GONE
                    detailFragment.requireView().findViewById<View>(R.id.vBorderTwo).visibility = View.GONE
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "BUY NOW"

                    //Buy now button
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {
                        // Guest status is checked again at click time; a user who is no longer a
                        // guest gets no action from this listener.
                        override fun onClick(v: View?) {
                            if (detailFragment.home()?.isGuest!!) {
                                val guestLoginFragment = GuestLoginFragment()
                                // An empty callback, so finishing guest login triggers nothing
                                // from this screen.
                                guestLoginFragment.setThisInterface { }
                                // Unlike the check above, this `home()` call has no safe call on
                                // it.
                                detailFragment.home().setFragment(guestLoginFragment)
                            }
                        }
                    })
                }
            }
            // Signed-in path: same header, price and link setup as the guest path, plus applicants
            // and either the purchase layout or the profile prompt.
            NEXT_STEP_USER -> {
                run {
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvTitle).text = detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.name
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvHeader).text = detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.name
                    // Same rule as the guest path: a null price or discount, or a price of 0.0,
                    // hides tvPrice1 and tvDiscount.
                    try {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).text =
                            HelperUtils.formatCurrency(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!!)
                        if (detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.price!! == 0.0) {
                            throw Exception()
                        }
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).text = "${detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.discount_percentage!!}%"
                    } catch (e: Exception) {
                        run {
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).visibility = View.GONE
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE
                        }
                    }

                    // tvDiscount is hidden before the colour chain here, so the two branches that
                    // need it VISIBLE cannot match in this path.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility = View.GONE
                    // A null original price throws out of `onChanged`, since there is no
                    // surrounding try.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).text = HelperUtils.formatCurrency(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.original_price!!)

                    // Colour is chosen from the three visibilities as they stand at this point,
                    // with tvDiscount already GONE.
                    if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.VISIBLE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.GONE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#FE5354"))
                    } else if ((detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvDiscount).visibility == View.GONE) and (detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility == View.VISIBLE)) {
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice1).setTextColor(Color.parseColor("#000000"))
                    }

                    // Hidden after the colour choice, like the guest path.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPrice2).visibility = View.GONE
                    try {
                        // The integer part of the rebate forms the label; zero, or a value
                        // truncating to zero, and null all hide tvRebate.
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).text = "Get ActiveSG$" + detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() + " Rebate!"
                        if (detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.rebate_price!!.toInt() == 0) {
                            throw Exception()
                        }
                    } catch (e: Exception) {
                        run {
                            detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE
                        }
                    }

                    // tvRebate ends GONE whatever the try produced.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvRebate).visibility = View.GONE

                    // Same policy, terms and FAQ link wiring as the guest path: type and current
                    // `idInsurance` go to the link view model before `loadData()`.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvPolicy).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                type = GetMarketPlaceLinkViewModel.POLICY!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvTNC).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                type = GetMarketPlaceLinkViewModel.TNC!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvFaq).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailFragment.getDoctorChatLinkViewModel?.run {
                                type = GetMarketPlaceLinkViewModel.FAQ!!
                                id = detailFragment.idInsurance
                                loadData()
                            }
                        }
                    })

                    // Header image as in the guest path, skipped when the fragment has no
                    // activity.
                    if (detailFragment.activity != null) {
                        Glide.with(detailFragment.activity!!)
                            .load(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.folder?.images?.o + detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.picture_url)
                            .into(detailFragment.requireView().findViewById<ImageView>(R.id.ivHeaderImage))
                    }

                    // The description is parsed as HTML, then web URLs in it are made clickable.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvDesc).text = Html.fromHtml(detailFragment.formattedHtml(detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.listing_info.toString()))
                    Linkify.addLinks(detailFragment.requireView().findViewById<MyFontText>(R.id.tvDesc), Linkify.WEB_URLS)
                    // Shows the declaration text in the terms area; a null value leaves it unset.
                    detailFragment.requireView().findViewById<MyFontText>(R.id.tvTncDesc1).text = detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.results?.declaration_info

                    //Individual Applicants
                    detailFragment.persons = ArrayList()
                    try {
                        // A null applicant list throws NullPointerException, which lands in the
                        // catch below and hides the list. Applicants are added in model order,
                        // with a null name stored as an empty string.
                        for (applicant in detailFragment.getDoctorChatDetailViewModel?.insuranceDetailModel?.applicants!!) {
                            if (applicant.me) {
                                val insurancePersonModel = InsurancePersonModel()
                                insurancePersonModel.personName = applicant.name ?: ""
                                insurancePersonModel.applicant = applicant
                                detailFragment.persons.add(insurancePersonModel)
                                // If more than one applicant has `me`, the last one wins.
                                detailFragment.applicantME = applicant
                            } else {
                                val insurancePersonModel = InsurancePersonModel()
                                insurancePersonModel.personName = applicant.name ?: ""
                                insurancePersonModel.applicant = applicant
                                detailFragment.persons.add(insurancePersonModel)
                            }
                        }

                        // A vertical, non-reversed list; the layout manager is set before the
                        // adapter.
                        detailFragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).layoutManager = LinearLayoutManager(
                            detailFragment.activity,
                            RecyclerView.VERTICAL,
                            false
                        )
                        // `activity!!` throws if the fragment is detached, and that too is caught
                        // and hides the list.
                        detailFragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).adapter = IndividualInsuranceAdapter(
                            detailFragment.persons,
                            detailFragment.activity!!.applicationContext
                        )

                        (detailFragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).adapter as IndividualInsuranceAdapter).individualInsuranceAdapterListener = (
                            object :
                                IndividualInsuranceAdapter.IndividualInsuranceAdapterListener {
                                // Every row click recomputes the price from the applicants; the
                                // position is ignored.
                                override fun onClick(position: Int) {
                                    detailFragment.checkPriceWithApplicants()
                                }

                            }
                        )
                    } catch (e: Exception) {
                        // On any failure the list view is hidden, and `persons` may hold the
                        // applicants added before the failure.
                        detailFragment.requireView().findViewById<ExpandedRecyclerView>(R.id.expRcvIndividual).visibility = View.GONE
                    }

                    //Buy now button
                    detailFragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Runs the fragment's add-to-cart-by-quantity task. The
                            // profile-incomplete branch below replaces this listener.
                            detailFragment.doTaskOneSequencially(detailFragment.ADD_ITEM_CART_BY_QUANTITY)
                        }
                    })

                    // Copied to a local so it can be smart-cast after the null check, which is not
                    // possible on another object's mutable property.
                    val applicantME = detailFragment.applicantME
                    // No `me` applicant, or a complete one, gets the purchase layout: declaration
                    // check, quantity row and a fresh price. An incomplete `me` applicant gets the
                    // profile prompt instead.
                    if (applicantME == null || applicantME.complete) {
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.VISIBLE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.VISIBLE

                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.GONE
                        detailFragment.requireView().findViewById<View>(R.id.vBorderTwo).visibility = View.GONE

                        // Called after `persons` and the adapter are set up above, so the price
                        // reflects the current applicant list.
                        detailFragment.checkPriceWithApplicants()

                        // The quantity row is shown only on this purchase path.
                        detailFragment.requireView().findViewById<RelativeLayout>(R.id.rlQty).visibility = View.VISIBLE
                    } else {
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck).visibility = View.GONE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llDeclarationCheck2).visibility = View.GONE
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvDeclaration).visibility = View.GONE

                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvInsuranceFor).visibility = View.GONE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llIndividualApplicants).visibility = View.GONE
                        // The information block carries the prompt text set just below.
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llInformation).visibility = View.VISIBLE
                        detailFragment.requireView().findViewById<RelativeLayout>(R.id.rlQty).visibility = View.GONE

                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvInfo).text = "To proceed with the purchase, kindly update your mobile no. and email id in your profile"
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llHaltBuyNow).visibility = View.GONE
                        detailFragment.requireView().findViewById<View>(R.id.vBorderOne).visibility = View.GONE
                        // The buy button and its label are hidden here, then relabelled and given
                        // a profile-reload listener that replaces the add-to-cart one.
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).visibility = View.GONE
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).visibility = View.GONE
                        detailFragment.requireView().findViewById<MyFontText>(R.id.tvBuyNow).text = "UPDATE MY PROFILE"
                        detailFragment.requireView().findViewById<LinearLayout>(R.id.llBuyNow).setOnClickListener {
                            // The profile view model loads with `true`; if that view model is
                            // null, the click does nothing.
                            detailFragment.profileViewModel?.loadData(true)
                        }
                    }
                }
            }
        }
    }
}
