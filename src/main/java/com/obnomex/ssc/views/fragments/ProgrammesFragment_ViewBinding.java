/*
 * Links the programme screen fragment's view fields to the views of an inflated layout, and later
 * clears those links. The constructor looks up each id under the source view, checks its class,
 * and writes it straight into a field of the fragment, so all of these fields must be writable
 * from this package. No click listeners are attached here; event handling is left to the fragment.
 * unbind reverses the work by nulling every field the constructor set. It may run only once, and
 * after it the fragment's view fields are null.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Keeps only a reference back to the fragment; the bound views themselves live in the fragment's
 * own fields, not in this object.
 */
public class ProgrammesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call, which uses the null value as its
   * "already cleared" marker.
   */
  private ProgrammesFragment target;

  /**
   * source is the root of the inflated layout, and every lookup searches beneath it. Each required
   * lookup throws if the id is missing or the view is of another class, and the message includes
   * the quoted field text. One absent id therefore aborts the whole binding, while fields assigned
   * before it stay set.
   */
  public ProgrammesFragment_ViewBinding(ProgrammesFragment target, View source) {
    this.target = target;

    // Lookups run in the order written. The order changes nothing in the result except which
    // missing id is reported first.
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.nswListCategoryContainer = Utils.findRequiredViewAsType(source, R.id.nswListCategoryContainer, "field 'nswListCategoryContainer'", NestedScrollView.class);
    // These lists are looked up as ShimmerRecyclerView, so the layout must declare that class at
    // these ids or the type check fails. rvCategoryListing further down is checked only as a plain
    // RecyclerView.
    target.rvProgrammeCategory = Utils.findRequiredViewAsType(source, R.id.rvProgrammeCategory, "field 'rvProgrammeCategory'", ShimmerRecyclerView.class);
    target.tvCategoryLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvCategoryLoadingNextPage, "field 'tvCategoryLoadingNextPage'", MyFontText.class);
    target.llMyFavourites = Utils.findRequiredViewAsType(source, R.id.llMyFavourites, "field 'llMyFavourites'", LinearLayout.class);
    target.rvMyFavourites = Utils.findRequiredViewAsType(source, R.id.rvMyFavourites, "field 'rvMyFavourites'", ShimmerRecyclerView.class);
    target.tvFavLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvFavLoadingNextPage, "field 'tvFavLoadingNextPage'", MyFontText.class);
    target.llRecommended = Utils.findRequiredViewAsType(source, R.id.llRecommended, "field 'llRecommended'", LinearLayout.class);
    target.rvRecommended = Utils.findRequiredViewAsType(source, R.id.rvRecommended, "field 'rvRecommended'", ShimmerRecyclerView.class);
    target.tvRecommendLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvRecommendLoadingNextPage, "field 'tvRecommendLoadingNextPage'", MyFontText.class);
    target.llNearMe = Utils.findRequiredViewAsType(source, R.id.llNearMe, "field 'llNearMe'", LinearLayout.class);
    target.rvNearMe = Utils.findRequiredViewAsType(source, R.id.rvNearMe, "field 'rvNearMe'", ShimmerRecyclerView.class);
    target.tvNearMeLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvNearMeLoadingNextPage, "field 'tvNearMeLoadingNextPage'", MyFontText.class);
    target.llTrending = Utils.findRequiredViewAsType(source, R.id.llTrending, "field 'llTrending'", LinearLayout.class);
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", ShimmerRecyclerView.class);
    target.tvTrendingLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvTrendingLoadingNextPage, "field 'tvTrendingLoadingNextPage'", MyFontText.class);
    // The field is loadingCompound, but the id and the error text use 'ld', so a missing-view
    // error names ld rather than the field.
    target.loadingCompound = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.rlNearMeNotFound = Utils.findRequiredViewAsType(source, R.id.rlNearMeNotFound, "field 'rlNearMeNotFound'", RelativeLayout.class);
    target.btnNearNotFound = Utils.findRequiredViewAsType(source, R.id.btnNearNotFound, "field 'btnNearNotFound'", MyFontButton.class);
    target.tvNearMeNotFound = Utils.findRequiredViewAsType(source, R.id.tvNearMeNotFound, "field 'tvNearMeNotFound'", MyFontText.class);
    target.tvForMe = Utils.findRequiredViewAsType(source, R.id.tvForMe, "field 'tvForMe'", MyFontText.class);
    target.tvCategoryNotFound = Utils.findRequiredViewAsType(source, R.id.tvCategoryNotFound, "field 'tvCategoryNotFound'", MyFontText.class);
    target.tvProgrammeCategory = Utils.findRequiredViewAsType(source, R.id.tvProgrammeCategory, "field 'tvProgrammeCategory'", MyFontText.class);
    target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcvSearch, "field 'rcvSearch'", ShimmerRecyclerView.class);
    target.lvSearchActivityVenue = Utils.findRequiredViewAsType(source, R.id.lvSearchActivityVenue, "field 'lvSearchActivityVenue'", ListView.class);
    // No type is requested here, so the view is assigned without a class check and any view class
    // at this id is accepted.
    target.vBorder3 = Utils.findRequiredView(source, R.id.vBorder3, "field 'vBorder3'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", MyFontText.class);
    target.tvSearchNotFound = Utils.findRequiredViewAsType(source, R.id.tvSearchNotFound, "field 'tvSearchNotFound'", MyFontText.class);
    target.llContainerRecent = Utils.findRequiredViewAsType(source, R.id.llContainerRecent, "field 'llContainerRecent'", LinearLayout.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchContainer, "field 'rlSearchContainer'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivWhiteBack = Utils.findRequiredViewAsType(source, R.id.ivWhiteBack, "field 'ivWhiteBack'", ImageView.class);
    target.ivBlackBack = Utils.findRequiredViewAsType(source, R.id.ivBlackBack, "field 'ivBlackBack'", ImageView.class);
    target.ivCloseOrFilter = Utils.findRequiredViewAsType(source, R.id.ivCloseOrFilter, "field 'ivCloseOrFilter'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.LLFilter = Utils.findRequiredViewAsType(source, R.id.LLFilter, "field 'LLFilter'", LinearLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.LLFilterSelectActivityOrVenue = Utils.findRequiredViewAsType(source, R.id.LLFilterSelectActivityOrVenue, "field 'LLFilterSelectActivityOrVenue'", LinearLayout.class);
    target.tvSelectActivityVenueHint = Utils.findRequiredViewAsType(source, R.id.tvSelectActivityVenueHint, "field 'tvSelectActivityVenueHint'", TextView.class);
    target.tvSelectActivityVenue = Utils.findRequiredViewAsType(source, R.id.tvSelectActivityVenue, "field 'tvSelectActivityVenue'", TextView.class);
    target.ivSelectVenueArrowRight = Utils.findRequiredViewAsType(source, R.id.ivSelectVenueArrowRight, "field 'ivSelectVenueArrowRight'", ImageView.class);
    target.LLFilterSelectActivity = Utils.findRequiredViewAsType(source, R.id.LLFilterSelectActivity, "field 'LLFilterSelectActivity'", LinearLayout.class);
    target.tvSelectActivityHint = Utils.findRequiredViewAsType(source, R.id.tvSelectActivityHint, "field 'tvSelectActivityHint'", TextView.class);
    target.tvSelectActivity = Utils.findRequiredViewAsType(source, R.id.tvSelectActivity, "field 'tvSelectActivity'", TextView.class);
    target.ivSelectActivityArrowRight = Utils.findRequiredViewAsType(source, R.id.ivSelectActivityArrowRight, "field 'ivSelectActivityArrowRight'", ImageView.class);
    target.LLOutsideFilter = Utils.findRequiredViewAsType(source, R.id.LLOutsideFilter, "field 'LLOutsideFilter'", LinearLayout.class);
    target.LLStartDate = Utils.findRequiredViewAsType(source, R.id.LLStartDate, "field 'LLStartDate'", LinearLayout.class);
    target.tvStartDateHint = Utils.findRequiredViewAsType(source, R.id.tvStartDateHint, "field 'tvStartDateHint'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.ivStartDateArrowDropdown = Utils.findRequiredViewAsType(source, R.id.ivStartDateArrowDropdown, "field 'ivStartDateArrowDropdown'", ImageView.class);
    target.LLEndDate = Utils.findRequiredViewAsType(source, R.id.LLEndDate, "field 'LLEndDate'", LinearLayout.class);
    target.tvEndDateHint = Utils.findRequiredViewAsType(source, R.id.tvEndDateHint, "field 'tvEndDateHint'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.ivEndDateArrowDropdown = Utils.findRequiredViewAsType(source, R.id.ivEndDateArrowDropdown, "field 'ivEndDateArrowDropdown'", ImageView.class);
    // btnReset and btnApply are checked as AppCompatButton, while btnSport and btnVenue are
    // checked as MyFontButton. Changing a view's class in the layout means changing the class
    // named here as well.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", AppCompatButton.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", AppCompatButton.class);
    target.btnSport = Utils.findRequiredViewAsType(source, R.id.btnSport, "field 'btnSport'", MyFontButton.class);
    target.btnVenue = Utils.findRequiredViewAsType(source, R.id.btnVenue, "field 'btnVenue'", MyFontButton.class);
    target.flProgrammeFragment = Utils.findRequiredViewAsType(source, R.id.flProgrammeFragment, "field 'flProgrammeFragment'", FrameLayout.class);
    // Found under source like the rest, so the drawer must be part of this inflated layout rather
    // than of an outer container.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlProgramCategoryList = Utils.findRequiredViewAsType(source, R.id.rlProgramCategoryList, "field 'rlProgramCategoryList'", RelativeLayout.class);
    target.mtCategoryName = Utils.findRequiredViewAsType(source, R.id.mtCategoryName, "field 'mtCategoryName'", MyFontText.class);
    target.rvCategoryListing = Utils.findRequiredViewAsType(source, R.id.rvCategoryListing, "field 'rvCategoryListing'", RecyclerView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
    target.llGuide2 = Utils.findRequiredViewAsType(source, R.id.llGuide2, "field 'llGuide2'", LinearLayout.class);
    // Last lookup. If it succeeds, the fragment holds every bound view, and this.target stays set
    // until unbind.
    target.ivInfo2 = Utils.findRequiredViewAsType(source, R.id.ivInfo2, "field 'ivInfo2'", ImageView.class);
  }

  /**
   * Clears the fragment's view fields so it no longer references the views of this layout, which
   * lets them be collected once the layout itself is dropped. A second call throws instead of
   * doing nothing.
   */
  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the per-view assignments below
    // use the fragment.
    ProgrammesFragment target = this.target;
    // Guards against double unbinding: the first call nulls this.target, so any later call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one. A field added to the
    // constructor without a matching line here would keep its view referenced after unbind.
    target.LLDummyFocusView = null;
    target.nswListCategoryContainer = null;
    target.rvProgrammeCategory = null;
    target.tvCategoryLoadingNextPage = null;
    target.llMyFavourites = null;
    target.rvMyFavourites = null;
    target.tvFavLoadingNextPage = null;
    target.llRecommended = null;
    target.rvRecommended = null;
    target.tvRecommendLoadingNextPage = null;
    target.llNearMe = null;
    target.rvNearMe = null;
    target.tvNearMeLoadingNextPage = null;
    target.llTrending = null;
    target.rvTrending = null;
    target.tvTrendingLoadingNextPage = null;
    target.loadingCompound = null;
    target.rlNearMeNotFound = null;
    target.btnNearNotFound = null;
    target.tvNearMeNotFound = null;
    target.tvForMe = null;
    target.tvCategoryNotFound = null;
    target.tvProgrammeCategory = null;
    target.rcvSearch = null;
    target.lvSearchActivityVenue = null;
    target.vBorder3 = null;
    target.tvCancel = null;
    target.tvSearchNotFound = null;
    target.llContainerRecent = null;
    target.rlSearchContainer = null;
    target.ivBack = null;
    target.ivWhiteBack = null;
    target.ivBlackBack = null;
    target.ivCloseOrFilter = null;
    target.etSearch = null;
    target.LLFilter = null;
    target.tvFilter = null;
    target.LLFilterSelectActivityOrVenue = null;
    target.tvSelectActivityVenueHint = null;
    target.tvSelectActivityVenue = null;
    target.ivSelectVenueArrowRight = null;
    target.LLFilterSelectActivity = null;
    target.tvSelectActivityHint = null;
    target.tvSelectActivity = null;
    target.ivSelectActivityArrowRight = null;
    target.LLOutsideFilter = null;
    target.LLStartDate = null;
    target.tvStartDateHint = null;
    target.tvStartDate = null;
    target.ivStartDateArrowDropdown = null;
    target.LLEndDate = null;
    target.tvEndDateHint = null;
    target.tvEndDate = null;
    target.ivEndDateArrowDropdown = null;
    target.btnReset = null;
    target.btnApply = null;
    target.btnSport = null;
    target.btnVenue = null;
    target.flProgrammeFragment = null;
    target.drawerLayout = null;
    target.rlProgramCategoryList = null;
    target.mtCategoryName = null;
    target.rvCategoryListing = null;
    target.ivInfo = null;
    target.llGuide2 = null;
    // No listeners were attached in the constructor, so nothing remains to detach once the last
    // field is cleared.
    target.ivInfo2 = null;
  }
}
