/*
 * Binds the facility screen's views to fields of a FragmentFacility, using ButterKnife's
 * generated-binding pattern. The constructor looks up each view by resource id inside the given
 * root view, checks its type and writes it straight into the fragment's fields. The object keeps a
 * reference to the fragment so that unbind can later null those same fields. Calls must go in
 * order: construct once with an inflated layout, then call unbind at most once, since a second
 * call throws.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.NestedScrollView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Implementing Unbinder lets the fragment hold this object and release every bound view through
 * one call when its view is torn down.
 */
public class FragmentFacility_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind. unbind uses a null value here to
   * detect that the bindings are already cleared.
   */
  private FragmentFacility target;

  /**
   * The source must be the root of a layout that holds every id listed below. A lookup that throws
   * stops the constructor partway, so fields bound earlier stay set on the fragment and no binding
   * object is returned.
   */
  public FragmentFacility_ViewBinding(FragmentFacility target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the found view
    // cannot be cast to the class given. The quoted description puts the field name into that
    // error, so a layout without R.id.toolbar fails with a message that names 'toolbar'.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivWhiteBack = Utils.findRequiredViewAsType(source, R.id.ivWhiteBack, "field 'ivWhiteBack'", ImageView.class);
    target.ivBlackBack = Utils.findRequiredViewAsType(source, R.id.ivBlackBack, "field 'ivBlackBack'", ImageView.class);
    target.ivCloseOrFilter = Utils.findRequiredViewAsType(source, R.id.ivCloseOrFilter, "field 'ivCloseOrFilter'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The five search and list sections are all bound as the shimmer RecyclerView subclass, so the
    // layout must declare that class for each id, not a plain RecyclerView.
    target.rcvMyFavourites = Utils.findRequiredViewAsType(source, R.id.rcvMyFavourites, "field 'rcvMyFavourites'", ShimmerRecyclerView.class);
    target.rcvNearMe = Utils.findRequiredViewAsType(source, R.id.rcvNearMe, "field 'rcvNearMe'", ShimmerRecyclerView.class);
    target.rcvForMe = Utils.findRequiredViewAsType(source, R.id.rcvForMe, "field 'rcvForMe'", ShimmerRecyclerView.class);
    target.rcvTrending = Utils.findRequiredViewAsType(source, R.id.rcvTrending, "field 'rcvTrending'", ShimmerRecyclerView.class);
    target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcvSearch, "field 'rcvSearch'", ShimmerRecyclerView.class);
    target.lvSearchActivityVenue = Utils.findRequiredViewAsType(source, R.id.lvSearchActivityVenue, "field 'lvSearchActivityVenue'", ListView.class);
    // Only this lookup skips the type check. It returns a plain View, so any widget type at
    // R.id.vBorder3 is accepted.
    target.vBorder3 = Utils.findRequiredView(source, R.id.vBorder3, "field 'vBorder3'");
    target.tvMyFavourites = Utils.findRequiredViewAsType(source, R.id.tvMyFavourites, "field 'tvMyFavourites'", MyFontText.class);
    target.tvForMe = Utils.findRequiredViewAsType(source, R.id.tvForMe, "field 'tvForMe'", MyFontText.class);
    target.tvNearMe = Utils.findRequiredViewAsType(source, R.id.tvNearMe, "field 'tvNearMe'", MyFontText.class);
    target.tvTrending = Utils.findRequiredViewAsType(source, R.id.tvTrending, "field 'tvTrending'", MyFontText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", MyFontText.class);
    target.tvSearchNotFound = Utils.findRequiredViewAsType(source, R.id.tvSearchNotFound, "field 'tvSearchNotFound'", MyFontText.class);
    // The odd capitalisation here and on the other LL fields must match the fragment's field names
    // exactly, because these are direct field assignments.
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.llContainerRecent = Utils.findRequiredViewAsType(source, R.id.llContainerRecent, "field 'llContainerRecent'", LinearLayout.class);
    // The class used here is NestedScrollView from com.obnomex.ssc.Helpers, not the AndroidX one.
    // The view at this id must be that class or a subclass of it.
    target.nswListCategoryContainer = Utils.findRequiredViewAsType(source, R.id.nswListCategoryContainer, "field 'nswListCategoryContainer'", NestedScrollView.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rlSearchContainer, "field 'rlSearchContainer'", RelativeLayout.class);
    target.llCategoryContainer = Utils.findRequiredViewAsType(source, R.id.llCategoryContainer, "field 'llCategoryContainer'", LinearLayout.class);
    target.tvMyFavouritesNotFound = Utils.findRequiredViewAsType(source, R.id.tvMyFavouritesNotFound, "field 'tvMyFavouritesNotFound'", MyFontText.class);
    target.tvForMeNotFound = Utils.findRequiredViewAsType(source, R.id.tvForMeNotFound, "field 'tvForMeNotFound'", MyFontText.class);
    target.tvTrendingNotFound = Utils.findRequiredViewAsType(source, R.id.tvTrendingNotFound, "field 'tvTrendingNotFound'", MyFontText.class);
    target.tvMyFavouritesLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvMyFavouritesLoadingNextPage, "field 'tvMyFavouritesLoadingNextPage'", MyFontText.class);
    target.tvForMeLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvForMeLoadingNextPage, "field 'tvForMeLoadingNextPage'", MyFontText.class);
    target.tvNearMeLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvNearMeLoadingNextPage, "field 'tvNearMeLoadingNextPage'", MyFontText.class);
    target.tvTrendingLoadingNextPage = Utils.findRequiredViewAsType(source, R.id.tvTrendingLoadingNextPage, "field 'tvTrendingLoadingNextPage'", MyFontText.class);
    // The view at R.id.ld must be a LoadingCompound or a subclass of it, otherwise the cast check
    // fails at bind time.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLFilter = Utils.findRequiredViewAsType(source, R.id.LLFilter, "field 'LLFilter'", LinearLayout.class);
    // The filter labels are bound as plain TextView, unlike the section titles above that require
    // MyFontText. A MyFontText placed at these ids would still bind if it extends TextView.
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
    target.LLFilterSelectActivityOrVenue = Utils.findRequiredViewAsType(source, R.id.LLFilterSelectActivityOrVenue, "field 'LLFilterSelectActivityOrVenue'", LinearLayout.class);
    target.tvSelectActivityVenueHint = Utils.findRequiredViewAsType(source, R.id.tvSelectActivityVenueHint, "field 'tvSelectActivityVenueHint'", TextView.class);
    target.tvSelectActivityVenue = Utils.findRequiredViewAsType(source, R.id.tvSelectActivityVenue, "field 'tvSelectActivityVenue'", TextView.class);
    target.ivSelectVenueArrowRight = Utils.findRequiredViewAsType(source, R.id.ivSelectVenueArrowRight, "field 'ivSelectVenueArrowRight'", ImageView.class);
    target.LLStartDate = Utils.findRequiredViewAsType(source, R.id.LLStartDate, "field 'LLStartDate'", LinearLayout.class);
    target.tvStartDateHint = Utils.findRequiredViewAsType(source, R.id.tvStartDateHint, "field 'tvStartDateHint'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivStartDateArrowDropdown = Utils.findRequiredViewAsType(source, R.id.ivStartDateArrowDropdown, "field 'ivStartDateArrowDropdown'", ImageView.class);
    // The reset and apply buttons require AppCompatButton. The not-found and sport or venue
    // buttons below require the app's own MyFontButton class instead.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", AppCompatButton.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", AppCompatButton.class);
    target.rlNearMeNotFound = Utils.findRequiredViewAsType(source, R.id.rlNearMeNotFound, "field 'rlNearMeNotFound'", RelativeLayout.class);
    target.btnNearNotFound = Utils.findRequiredViewAsType(source, R.id.btnNearNotFound, "field 'btnNearNotFound'", MyFontButton.class);
    target.tvNearMeNotFound = Utils.findRequiredViewAsType(source, R.id.tvNearMeNotFound, "field 'tvNearMeNotFound'", MyFontText.class);
    target.btnSport = Utils.findRequiredViewAsType(source, R.id.btnSport, "field 'btnSport'", MyFontButton.class);
    target.btnVenue = Utils.findRequiredViewAsType(source, R.id.btnVenue, "field 'btnVenue'", MyFontButton.class);
    target.flFacilityFragment = Utils.findRequiredViewAsType(source, R.id.flFacilityFragment, "field 'flFacilityFragment'", FrameLayout.class);
    // The drawer is looked up inside the same source view, so the root passed in must contain the
    // DrawerLayout rather than sit inside it.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.LLOutsideFilter = Utils.findRequiredViewAsType(source, R.id.LLOutsideFilter, "field 'LLOutsideFilter'", LinearLayout.class);
    target.btnForMeNotFound = Utils.findRequiredViewAsType(source, R.id.btnForMeNotFound, "field 'btnForMeNotFound'", MyFontButton.class);
    target.rlForMeNotFound = Utils.findRequiredViewAsType(source, R.id.rlForMeNotFound, "field 'rlForMeNotFound'", RelativeLayout.class);
  }

  /**
   * Releasing the fragment's view references through this call keeps the fragment object from
   * holding onto the old view hierarchy.
   */
  @Override
  public void unbind() {
    // Copying to a local first lets the field be cleared before the views are, and the nulling
    // below works through this local.
    FragmentFacility target = this.target;
    // A second unbind finds the field already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the per-field nulling makes any later unbind fail fast, and drops this
    // object's link to the fragment.
    this.target = null;

    // Each field the constructor assigned is set back to null. A new view field added to the
    // constructor needs a matching line here, or that view stays reachable from the fragment.
    target.toolbar = null;
    target.appbar = null;
    target.ivBack = null;
    target.ivWhiteBack = null;
    target.ivBlackBack = null;
    target.ivCloseOrFilter = null;
    target.etSearch = null;
    target.rcvMyFavourites = null;
    target.rcvNearMe = null;
    target.rcvForMe = null;
    target.rcvTrending = null;
    target.rcvSearch = null;
    target.lvSearchActivityVenue = null;
    target.vBorder3 = null;
    target.tvMyFavourites = null;
    target.tvForMe = null;
    target.tvNearMe = null;
    target.tvTrending = null;
    target.tvCancel = null;
    target.tvSearchNotFound = null;
    target.LLDummyFocusView = null;
    target.llContainerRecent = null;
    target.nswListCategoryContainer = null;
    target.rlSearchContainer = null;
    target.llCategoryContainer = null;
    target.tvMyFavouritesNotFound = null;
    target.tvForMeNotFound = null;
    target.tvTrendingNotFound = null;
    target.tvMyFavouritesLoadingNextPage = null;
    target.tvForMeLoadingNextPage = null;
    target.tvNearMeLoadingNextPage = null;
    target.tvTrendingLoadingNextPage = null;
    target.ld = null;
    target.LLFilter = null;
    target.tvFilter = null;
    target.LLFilterSelectActivityOrVenue = null;
    target.tvSelectActivityVenueHint = null;
    target.tvSelectActivityVenue = null;
    target.ivSelectVenueArrowRight = null;
    target.LLStartDate = null;
    target.tvStartDateHint = null;
    target.tvDate = null;
    target.ivStartDateArrowDropdown = null;
    target.btnReset = null;
    target.btnApply = null;
    target.rlNearMeNotFound = null;
    target.btnNearNotFound = null;
    target.tvNearMeNotFound = null;
    target.btnSport = null;
    target.btnVenue = null;
    target.flFacilityFragment = null;
    target.drawerLayout = null;
    target.LLOutsideFilter = null;
    target.btnForMeNotFound = null;
    // After this last assignment the fragment holds no bound views. Binding again needs a new
    // instance of this class built with a fresh source view.
    target.rlForMeNotFound = null;
  }
}
