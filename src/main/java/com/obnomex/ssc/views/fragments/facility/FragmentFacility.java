/*
 * Runs a facility landing screen with four horizontal sections: favourites, for me, near me and
 * trending. Each section is backed by its own view model. A search mode swaps the category scroll
 * for a search area that holds recent searches, a type-ahead list of sports and venues, and a
 * two-column result grid with an end-side filter drawer. Most set...Observer methods fetch a view
 * model, give it the shared executor and subscribe to its loading, error and trigger LiveData;
 * later loadData calls report back through those observers, which rebuild adapters and toggle
 * visibility. Lifecycle callbacks and signals from the activity-scoped SuperMainFragmentViewModel
 * decide when sections reload, gated by the current tab, home visibility and byPass1. Search state
 * is spread across stateFilterCloseButton, typeFilter, the stored sport/venue selections and the
 * visibility of llContainerRecent, ivBlackBack and tvCancel, which the result observers read to
 * decide whether results still belong on screen.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obnomex.libs.objects.SimpleObject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.LocationProviderChangedReceiver;
import com.obnomex.ssc.Helpers.NestedScrollView;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.facility.BeanRecentSearch;
import com.obnomex.ssc.Objects.facility.BeanSearchFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.AddFavouritesViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.RemoveFavouritesViewModel;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityForMeViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetActivityViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetVenueViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityMyFavouritesViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityNearMeViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilitySearchViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityTrendingViewModel;
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel;
import com.obnomex.ssc.viewmodel.one_pa.PostOnePAValidateViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.FragmentInterest;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class FragmentFacility extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener
{
    /**
     * Fragment-manager tags for the child screens this fragment stacks into flFacilityFragment
     * (sport and venue pickers) and flFacilitySportInterest (interest chooser). onStop removes
     * each child by these tags, so a changed tag must match at both the add and the remove sites.
     */
    public static String TAG_FRAGMENT_ACTIVITY = "TAG_FACILITY_FRAGMENT_ACTIVITY";
    public static String TAG_FRAGMENT_VENUE = "TAG_FACILITY_FRAGMENT_VENUE";
    public static String TAG_FACILITY_FRAGMENT_SPORT_INTEREST = "TAG_FACILITY_FRAGMENT_SPORT_INTEREST";
    /**
     * Facility whose favourite icon was last tapped in any listing. processFavouriteState and
     * processFavouriteStateToAddOnly read it, and the add/remove result observers set it back to
     * null. Because it is static, one value is shared by every instance of this fragment, and a
     * guest's post-login callback reads whatever it holds at that moment.
     */
    private static BeanFacility selectedBeanFacility;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivBlackBack)
    ImageView ivBlackBack;
    @BindView(R.id.ivWhiteBack)
    ImageView ivWhiteBack;

    @BindView(R.id.tvSelectActivityVenue)
    TextView tvSelectActivityVenue;

    @BindView(R.id.rlForMeNotFound)
    RelativeLayout rlForMeNotFound;
    @BindView(R.id.btnForMeNotFound)
    MyFontButton btnForMeNotFound;

    @BindView(R.id.tvMyFavouritesLoadingNextPage)
    MyFontText tvMyFavouritesLoadingNextPage;
    @BindView(R.id.tvForMeLoadingNextPage)
    MyFontText tvForMeLoadingNextPage;
    @BindView(R.id.tvNearMeLoadingNextPage)
    MyFontText tvNearMeLoadingNextPage;
    @BindView(R.id.tvTrendingLoadingNextPage)
    MyFontText tvTrendingLoadingNextPage;
    @BindView(R.id.rlNearMeNotFound)
    RelativeLayout rlNearMeNotFound;
    @BindView(R.id.btnNearNotFound)
    MyFontButton btnNearNotFound;
    @BindView(R.id.tvTrending)
    MyFontText tvTrending;
    @BindView(R.id.tvTrendingNotFound)
    MyFontText tvTrendingNotFound;
    @BindView(R.id.rcvTrending)
    ShimmerRecyclerView rcvTrending;
    @BindView(R.id.rcvSearch)
    ShimmerRecyclerView rcvSearch;
    /**
     * In-memory copy of the saved recent searches, newest first. populateSearchList and
     * onXButtonClick reload it from Preference, and saveRecentSearch prepends to it before writing
     * it back. It stays null until one of those runs, which saveRecentSearch handles by starting a
     * new list.
     */
    private ArrayList<BeanRecentSearch> beanRecentSearchArrayList = null;
    @BindView(R.id.tvSearchNotFound)
    MyFontText tvSearchNotFound;
    @BindView(R.id.etSearch)
    EditText etSearch;
    /**
     * Single executor created with this fragment and handed to every request view model through
     * setExecutorService, so all of this screen's requests share its threads and queue.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();
    private PostOnePAValidateViewModel postOnePAValidateViewModel;
    /**
     * Set true on each path that opens search mode and false when etSearch loses focus.
     */
    private boolean isSearchActive;
    /**
     * Records whether the last search trigger reported 2 (true) or 1 (false). The filter-list
     * observers and whenFacilityRelationActivityVenueDone close the filter drawer only when it is
     * true.
     */
    private boolean isFromBtnFilter = false;
    //Search Function
    private SearchActivityOrVenueAdapter searchActivityOrVenueAdapter;
    private FacilityForMeViewModel facilityForMeViewModel;
    private FacilityMyFavouritesViewModel facilityMyFavouritesViewModel;
    private FacilityTrendingViewModel facilityTrendingViewModel;
    /**
     * The listing instance uses the default class key and the filter instance uses the explicit
     * "FacilityGetActivityViewModelForFilter" key, so ViewModelProviders returns two separate
     * objects with separate activity lists.
     */
    private FacilityGetActivityViewModel facilityGetActivityViewModel, facilityGetActivityViewModelForFilter;
    /**
     * Both venue fields are fetched with the same class key, so ViewModelProviders returns one
     * shared instance. A list or type set through the filter name is what the listing name sees,
     * and each observer set registered on one also receives the other's results.
     */
    private FacilityGetVenueViewModel facilityGetVenueViewModel, facilityGetVenueViewModelForFilter;
    private FacilityNearMeViewModel facilityNearMeViewModel;
    private GetLocationViewModel getLocationViewModel;
    private SuperMainFragmentViewModel superMainFragmentViewModel;
    /**
     * Which dimension the filter drawer offers next. After a search by sport the drawer narrows by
     * venue (TYPE_FILTER_VENUE), and after a search by venue it narrows by sport. resetFilterViews
     * and the select-row click branch on this value, which starts at TYPE_FILTER_ACTIVITY.
     */
    private int TYPE_FILTER_ACTIVITY = 101;
    private int TYPE_FILTER_VENUE = 102;
    private int typeFilter = TYPE_FILTER_ACTIVITY;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.LLFilter)
    LinearLayout LLFilter;
    @BindView(R.id.LLOutsideFilter)
    LinearLayout LLOutsideFilter;
    @BindView(R.id.ivCloseOrFilter)
    ImageView ivCloseOrFilter;
    @BindView(R.id.tvCancel)
    MyFontText tvCancel;
    @BindView(R.id.tvFilter)
    TextView tvFilter;
    @BindView(R.id.tvStartDateHint)
    TextView tvStartDateHint;
    @BindView(R.id.lvSearchActivityVenue)
    ListView lvSearchActivityVenue;
    @BindView(R.id.rcvForMe)
    ShimmerRecyclerView rcvForMe;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvForMeNotFound)
    MyFontText tvForMeNotFound;
    @BindView(R.id.tvNearMe)
    MyFontText tvNearMe;
    @BindView(R.id.tvForMe)
    MyFontText tvForMe;
    @BindView(R.id.rlSearchContainer)
    RelativeLayout rlSearchContainer;
    @BindView(R.id.tvNearMeNotFound)
    MyFontText tvNearMeNotFound;
    @BindView(R.id.vBorder3)
    View vBorder3;
    @BindView(R.id.tvStartDate)
    TextView tvDate;
    @BindView(R.id.LLStartDate)
    LinearLayout LLStartDate;
    @BindView(R.id.rcvNearMe)
    ShimmerRecyclerView rcvNearMe;
    @BindView(R.id.LLFilterSelectActivityOrVenue)
    LinearLayout LLFilterSelectActivityOrVenue;
    @BindView(R.id.ivSelectVenueArrowRight)
    ImageView ivSelectVenueArrowRight;
    @BindView(R.id.tvSelectActivityVenueHint)
    TextView tvSelectActivityVenueHint;
    @BindView(R.id.flFacilityFragment)
    FrameLayout flFacilityFragment;
    @BindView(R.id.btnVenue)
    MyFontButton btnVenue;
    @BindView(R.id.btnSport)
    MyFontButton btnSport;
    @BindView(R.id.ivStartDateArrowDropdown)
    ImageView ivStartDateArrowDropdown;
    @BindView(R.id.btnApply)
    AppCompatButton btnApply;
    @BindView(R.id.btnReset)
    AppCompatButton btnReset;
    @BindView(R.id.rcvMyFavourites)
    ShimmerRecyclerView rcvMyFavourites;
    @BindView(R.id.tvMyFavourites)
    MyFontText tvMyFavourites;
    @BindView(R.id.tvMyFavouritesNotFound)
    MyFontText tvMyFavouritesNotFound;
    @BindView(R.id.LLDummyFocusView)
    LinearLayout LLDummyFocusView;
    @BindView(R.id.nswListCategoryContainer)
    NestedScrollView nswListCategoryContainer;

    @BindView(R.id.llContainerRecent)
    LinearLayout llContainerRecent;
    @BindView(R.id.llCategoryContainer)
    LinearLayout llCategoryContainer;
    @BindView(R.id.loading)
    LoadingCompound ld;
    /**
     * One adapter per horizontal section plus the two search adapters. The near-me and for-me
     * adapters are rebuilt on a page-1 result and only notified for later pages, so they must
     * already exist before a page-2 result arrives.
     */
    private FacilityLandingAdapter myFavouritesAdapter;
    private FacilityLandingAdapter forMeAdapter;
    private FacilityLandingAdapter nearMeAdapter;
    private FacilityLandingAdapter trendingAdapter;
    private FacilityLandingAdapter searchGridAdapter;
    private FacilitySearchLandingAdapter searchAdapter;
    private View rootView;
    private RemoveFavouritesViewModel removeFavouritesViewModel;
    private AddFavouritesViewModel addFavouritesViewModel;
    private FacilitySearchViewModel facilitySearchViewModel;
    private DatePickerDialog datePickerDialog;
    /**
     * Date picked in the filter drawer, formatted "dd MMM yyyy" by onDateSet. resetFilterViews
     * clears it to null, and btnApply passes it, possibly null, to the search view model.
     */
    private String paramDate;
    private LocationProviderChangedReceiver locationProviderChangedReceiver;
    /**
     * Sport and venue chosen for the next filtered search. The pickers and the search item clicks
     * set them, btnReset clears them one dimension at a time, and btnApply sends their ids when
     * they are non-null.
     */
    private SimpleObject paramActivityFilter;
    private SimpleObject paramVenueFilter;
    /**
     * Holds the search box state. Type 1 makes ivCloseOrFilter a clear button for typed text; type
     * 0, set after a search has run, makes it the filter-drawer toggle. Starts at 1.
     */
    private StateFilterCloseButton stateFilterCloseButton = new StateFilterCloseButton();

    /**
     * When true, loadAllListing, onResume and the location observer skip their checks on the
     * current tab, home visibility and back-stack top, so this fragment can load while not on the
     * first tab. Set from outside through setByPass1.
     */
    private boolean byPass1 = false;

    /**
     * Returns from search mode to the category listings without touching the drawer. Clearing
     * etSearch fires the TextWatcher, which hides the type-ahead list; moving focus to
     * LLDummyFocusView fires the focus listener, which ends search mode and restores the hint. Any
     * failure, such as views not yet bound, is logged and ignored.
     */
    private void resetStateView()
    {
        try
        {

            etSearch.setText("");
            appbar.setExpanded(true, true);
            LLDummyFocusView.requestFocus();
            rlSearchContainer.setVisibility(View.GONE);
            nswListCategoryContainer.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            Helper.hideSoftKeyboard(getActivity());
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Same return to the listings as resetStateView, plus hiding the drawer layout, closing any
     * open drawer and locking it closed so it cannot be swiped open from the listings.
     */
    private void resetStateView2()
    {
        try
        {

            etSearch.setText("");
            appbar.setExpanded(true, true);
            LLDummyFocusView.requestFocus();
            rlSearchContainer.setVisibility(View.GONE);
            nswListCategoryContainer.setVisibility(View.VISIBLE);
            drawerLayout.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            drawerLayout.closeDrawers();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Helper.hideSoftKeyboard(getActivity());
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Asks for a new location and near-me listing when the near-me list holds no items. Otherwise
     * it calls showShimmerAdapter, the same call the near-me loading observer makes when a page-1
     * load ends.
     */
    public void checkLocationData()
    {
        if (facilityNearMeViewModel.getNearMeFacilities() == null)
        {
            triggerGetNearLocationData();
        }
        else
        {
            rcvNearMe.showShimmerAdapter();
        }

        if (facilityNearMeViewModel.getNearMeFacilities().size() == 0)
        {
            triggerGetNearLocationData();
        }
        else
        {
            rcvNearMe.showShimmerAdapter();
        }
    }

    /**
     * Switches the near-me section between its list and a prompt, based on
     * Helper.isLocationEnabled2. With location off, the Settings button opens the system location
     * settings for a result, and onActivityResult asks the host to refresh on return. Exceptions
     * are logged.
     */
    public void checkLocationToGetNearListing()
    {
        try
        {
            if (Helper.isLocationEnabled2(getActivity()))
            {
                rlNearMeNotFound.setVisibility(View.GONE);
                rcvNearMe.setVisibility(View.VISIBLE);
                rcvNearMe.hideShimmerAdapter();
                if (facilityNearMeViewModel.getNearMeFacilities().size() > 0)
                {
                    rcvNearMe.showShimmerAdapter();
                }
            }
            else
            {
                tvNearMeNotFound.setText("Please enable location service");
                rlNearMeNotFound.setVisibility(View.VISIBLE);
                rcvNearMe.setVisibility(View.GONE);
                btnNearNotFound.setText("Settings");
                btnNearNotFound.setVisibility(View.VISIBLE);
                btnNearNotFound.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The request code lets onActivityResult recognise the return from the
                        // location settings screen.
                        startActivityForResult(myIntent, Statics.BACK_FROM_LOCATION_SETTING_RESULT);
                    }
                });
            }
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Brings the near-me section back to its list. With items loaded it redraws them through
     * refreshAdapterNearMe, clears the not-found panel, then checks location permission. A grant
     * goes on to the location-service check; a refusal replaces the list with the permission
     * prompt.
     */
    public void checkNearMeListing()
    {
        rcvNearMe.hideShimmerAdapter();
        if (facilityNearMeViewModel.getNearMeFacilities().size() > 0)
        {
            rcvNearMe.showShimmerAdapter();
            refreshAdapterNearMe();
        }

        btnNearNotFound.setVisibility(View.GONE);
        rlNearMeNotFound.setVisibility(View.GONE);
        rcvNearMe.setVisibility(View.VISIBLE);
        checkPermissionsNoPopup(Arrays.asList(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}), new PermissionListener()
        {
            @Override
            public void onPermissionALreadyGranted()
            {
                checkLocationToGetNearListing();
            }

            @Override
            public void onUserNotGrantedThePermission()
            {
                showNeedLocationPermission();
            }

            // Per-permission result: a grant follows the already-granted path, and a refusal here
            // changes nothing.
            @Override
            public void onCheckPermission(String permission, boolean isGranted)
            {
                if (isGranted)
                {
                    onPermissionALreadyGranted();
                }
            }
        });
    }

    /**
     * Called before and after every edit of etSearch. Once any text is present, the drawer layout
     * is hidden. Elsewhere a visible drawer layout is treated as the results area being on screen;
     * for example, the favourite observers rerun the search only then.
     */
    public void checkRecentSearchState()
    {
        if (!HelperUtils.isEmpty(etSearch))
        {
            drawerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this shows the bottom navigation whatever the search state is. Posting
     * with a 50 ms delay on a Handler makes it run after the current main-thread work, for example
     * after a picker child fragment has been removed. Exceptions are logged.
     */
    public void checkStateSearchMode()
    {

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    home().showNavigationBottom();
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 50);

    }

    /**
     * Acts only in the clear-button state (type 1): the x icon and its divider show while etSearch
     * has text and hide when it is empty. In the filter state the icon is left as the filter
     * button.
     */
    public void checkXButtonSearch()
    {
        if (stateFilterCloseButton.getType() == 1)
        {
            if (!HelperUtils.isEmpty(etSearch))
            {
                ivCloseOrFilter.setVisibility(View.VISIBLE);
                vBorder3.setVisibility(View.VISIBLE);
            }
            else
            {
                ivCloseOrFilter.setVisibility(View.GONE);
                vBorder3.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reloads the landing sections from page 1. Unless byPass1 is set, it runs only while the
     * first tab is current, the home screen is visible and a top entry exists on the stack.
     * Loading activities starts a chain: its trigger 1 loads venues, and the venue trigger then
     * builds the sport/venue type-ahead list. Exceptions are logged.
     */
    public void loadAllListing()
    {
        try
        {

            if (!byPass1)
            {
                if (SuperMainFragment.currentTab != SuperMainFragment.FIRST_TAB)
                    return;

                if (!home().isHomeVisible())
                    return;

                if (!home().isTopExistOnStack())
                    return;
            }

            // Hides the loading overlay in case an earlier request left it showing.
            ld.hide();
            loadFavoriteData();
            // Trending restarts at page 1, so the trending trigger replaces the list shown rather
            // than adding to it.
            facilityTrendingViewModel.setPage(1);
            facilityTrendingViewModel.setGuest(home().isGuest());
            facilityTrendingViewModel.loadData();
            facilityGetActivityViewModel.setGuest(home().isGuest());
            facilityGetActivityViewModel.loadData();

        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Refresh used on resume and visibility changes, without loadAllListing's tab checks. For a
     * signed-in user, favourites reload on every call, but for-me and trending reload only when
     * their lists are empty. For example, returning with 10 trending items keeps them and skips
     * that request, while the activity list is fetched again each time.
     */
    public void loadAllListingIfNoData()
    {
        try
        {
            ld.hide();
            // Guests get neither favourites nor for-me, so both sections and the for-me not-found
            // panel are hidden instead of loaded.
            if (home().isGuest())
            {
                rcvMyFavourites.setVisibility(View.GONE);
                tvMyFavourites.setVisibility(View.GONE);
                rcvForMe.setVisibility(View.GONE);
                tvForMe.setVisibility(View.GONE);
                rlForMeNotFound.setVisibility(View.GONE);
            }
            else
            {
                facilityMyFavouritesViewModel.loadData();
                if (facilityForMeViewModel.getForMeFacilities().size() == 0)
                {
                    facilityForMeViewModel.setPage(1);
                    facilityForMeViewModel.loadData();
                }
            }

            if (facilityTrendingViewModel.getTrendingFacilities().size() == 0)
            {
                facilityTrendingViewModel.setPage(1);
                facilityTrendingViewModel.setGuest(home().isGuest());
                facilityTrendingViewModel.loadData();
            }
            facilityGetActivityViewModel.setGuest(home().isGuest());
            facilityGetActivityViewModel.loadData();

        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Loads the two sections tied to a signed-in account, favourites and for-me from page 1; for a
     * guest it hides them. Results arrive through their observers.
     */
    public void loadFavoriteData()
    {

        if (home().isGuest())
        {
            rcvMyFavourites.setVisibility(View.GONE);
            tvMyFavourites.setVisibility(View.GONE);
            rcvForMe.setVisibility(View.GONE);
            tvForMe.setVisibility(View.GONE);
            rlForMeNotFound.setVisibility(View.GONE);
        }
        else
        {
            facilityMyFavouritesViewModel.loadData();
            facilityForMeViewModel.setPage(1);
            facilityForMeViewModel.loadData();
        }

    }

    /**
     * Both the location settings screen and the app details screen are started for a result from
     * this fragment, and either return asks the host to refresh through refreshSuperMainScreen2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Statics.BACK_FROM_LOCATION_SETTING_RESULT)
        {
            home().refreshSuperMainScreen2();
        }

        if (requestCode == Statics.BACK_FROM_APPLICATION_DETAILS_RESULT)
        {
            home().refreshSuperMainScreen2();
        }

    }

    /**
     * When a child fragment, such as a picker or the interest screen, attaches while the home
     * screen is visible, the bottom navigation is shown again after a short delay and empty
     * sections are refilled.
     */
    @Override
    public void onAttachFragment(Fragment childFragment)
    {
        super.onAttachFragment(childFragment);

        if (!home().isHomeVisible())
            return;

        checkStateSearchMode();
        partialOnResumeProcess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_facility_revamp, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The picker reports a zero-based month while Joda-Time counts months from 1, hence the +1: a
     * picked monthOfYear of 2 becomes Joda month 3 and prints as Mar. Year and day are set on the
     * current time, and the pattern drops the time of day. The hint label appears once a date is
     * set.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth)
    {
        paramDate = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth).toString("dd MMM yyyy");
        tvStartDateHint.setVisibility(View.VISIBLE);
        tvDate.setText(paramDate);
    }

    /**
     * Only the change to shown does any work, and only while the home screen is visible: the
     * bottom navigation is restored and empty sections are refilled.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        if (hidden)
        {
            return;
        }

        if (!home().isHomeVisible())
            return;

        checkStateSearchMode();
        partialOnResumeProcess();
    }

    /**
     * Unless byPass1 is set, returns when the home screen is hidden or no top entry exists. On the
     * first tab with a view, search mode is reset. If the view has been created and onStart has
     * run more than once, only empty sections are refilled and it stops there; otherwise it falls
     * through to checkLocationData. Off the first tab without byPass1, it returns.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (!byPass1)
        {
            if (!home().isHomeVisible())
                return;

            if (!home().isTopExistOnStack())
                return;
        }


        if (SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB)
        {
            if (getView() == null)
                return;

            resetStateView();
            if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1)
            {
                partialOnResumeProcess();
                return;
            }
        }
        else if (!byPass1)
        {
            return;
        }

        checkLocationData();
    }

    /**
     * On each start that passes the visibility checks, registers a receiver for location provider
     * changes, which onStop unregisters. When a provider turns on and permission is held, near-me
     * data is requested again. The permission check then reloads every section when onStart has
     * run more than once on the first tab, or shows the permission prompt on refusal.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        if (!home().isHomeVisible())
            return;
        if (!home().isTopExistOnStack())
            return;

        // A new receiver replaces the field on each start, and onStop unregisters whichever one
        // the field holds.
        locationProviderChangedReceiver = new LocationProviderChangedReceiver(getActivity(), new LocationProviderChangedReceiver.LocationProviderChangedReceiverCallback()
        {
            @Override
            public void onReceiver(boolean isProviderEnabled)
            {
                if (isProviderEnabled)
                {
                    checkPermissionsNoPopup(Arrays.asList(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}), new PermissionListener()
                    {
                        @Override
                        public void onPermissionALreadyGranted()
                        {
                            triggerGetNearLocationData2();
                        }

                        @Override
                        public void onUserNotGrantedThePermission()
                        {

                        }

                        @Override
                        public void onCheckPermission(String permission, boolean isGranted)
                        {
                            if (isGranted)
                            {
                                onPermissionALreadyGranted();
                            }
                        }
                    });
                }
            }
        });
        getActivity().registerReceiver(locationProviderChangedReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        // On the first start the granted path loads nothing here, because the start-count
        // condition fails; onViewCreated calls loadAllListing itself.
        checkPermissions(Arrays.asList(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}), new PermissionListener()
        {

            @Override
            public void onPermissionALreadyGranted()
            {
                if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1)
                {
                    if (SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB)
                    {
                        loadAllListing();
                    }
                }
            }

            @Override
            public void onUserNotGrantedThePermission()
            {
                showNeedLocationPermission();
            }

            @Override
            public void onCheckPermission(String permission, boolean isGranted)
            {
                if (isGranted)
                {
                    onPermissionALreadyGranted();
                }
            }
        });

    }

    /**
     * The unregister sits in a try because onStart can return before registering, and
     * Context.unregisterReceiver throws for a receiver that is not registered. The picker and
     * interest child screens are then removed so none stays stacked when the screen returns.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        try
        {
            getActivity().unregisterReceiver(locationProviderChangedReceiver);
        }
        catch (Exception e)
        {
            Helper.logException(null, e);
        }

        home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_ACTIVITY);
        home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_VENUE);
        home().removeFragmentInFragment(R.id.flFacilitySportInterest, TAG_FACILITY_FRAGMENT_SPORT_INTEREST);
    }

    /**
     * Wires the whole screen once its view exists. The activity-level and ONE PA observers come
     * first, because postOnePAValidateViewModel is assigned only inside
     * setONEPAValidateAPIObserver and its loadData call follows right after. Then come the
     * interest screen, date picker, search widgets, filter drawer, list layouts and view-model
     * observers, and the first loads come last. Every observer setter must run before
     * loadAllListing and triggerGetNearLocationData, which call the view models those setters
     * assign.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        //Observer for ONE PA Validate
        setSuperMainFragmentViewModelAPIObserver();
        setONEPAValidateAPIObserver();

        // A suspended account is sent to the third tab at once, and the validate request below
        // still runs.
        if (Statics.isAccountGotSuspended)
        {
            home().selectItem(SuperMainFragment.THIRD_TAB);
        }
        postOnePAValidateViewModel.loadData();

        //Open Custom Interest for Fragment Facility
        if (Preference.getInstance(getActivity()).isShowInterest() && !home().isGuest())
        {
            // The flag is cleared before the interest screen is added, so it opens once. Guests
            // skip this branch and keep the flag for a later signed-in visit.
            Preference.getInstance(getActivity()).setShowInterest(false);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            FragmentInterest fragmentInterest = new FragmentInterest(bundle);
            home().setFragmentInFragment(R.id.flFacilitySportInterest, fragmentInterest, TAG_FACILITY_FRAGMENT_SPORT_INTEREST);
        }

        toolbar.setNavigationIcon(null);
        // The screen starts in listing mode with the drawer hidden and locked.
        resetStateView2();


        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //        Create new date picker
        BaseDateTime baseDateTime = DateTime.now();
        // The date picker allows today through 14 days ahead. Joda months are 1-based and the
        // picker's are 0-based, so each month is passed with -1.
        BaseDateTime maxDateTime = DateTime.now().plusDays(14);
        datePickerDialog = DatePickerDialog.newInstance(FragmentFacility.this, baseDateTime.getYear(),
                baseDateTime.getMonthOfYear() - 1, baseDateTime.getDayOfMonth(), false);
        datePickerDialog.setMinDate(baseDateTime.getYear(), baseDateTime.getMonthOfYear() - 1, baseDateTime.getDayOfMonth());
        datePickerDialog.setMaxDate(maxDateTime.getYear(), maxDateTime.getMonthOfYear() - 1, maxDateTime.getDayOfMonth());

        //Search facility
        //back button
        ivBack.setVisibility(View.GONE);
        ivBlackBack.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
        ivWhiteBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
        ivBlackBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Turning focusability off drops focus from etSearch so LLDummyFocusView can take
                // it, which runs the focus listener's leave branch. Turning it back on lets the
                // user tap into the box again.
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);

                LLDummyFocusView.requestFocus();

                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);


                // Back from the search box (type 1) leaves search completely and restores the
                // listings and the bottom navigation.
                if (stateFilterCloseButton.getType() == 1)
                {
                    drawerLayout.closeDrawers();
                    resetStateView2();
                    Helper.hideSoftKeyboard(getActivity());
                    home().showNavigationBottom();
                    ivBack.setVisibility(View.GONE);
                    ivBlackBack.setVisibility(View.GONE);
                    ivCloseOrFilter.setContentDescription("Filter");
                    etSearch.setText("");
                    return;
                }

                // Back from a result grid (type 0) returns to the search entry view: recent
                // searches reappear, the drawer closes and the icon becomes the clear button
                // again.
                if (stateFilterCloseButton.getType() == 0)
                {
                    isSearchActive = true;
                    populateSearchList();
                    nswListCategoryContainer.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    stateFilterCloseButton.setType(1);
                    ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                    ivCloseOrFilter.setContentDescription("filter");
                    drawerLayout.setVisibility(View.VISIBLE);
                    rcvSearch.setVisibility(View.VISIBLE);
                    tvSearchNotFound.setVisibility(View.GONE);
                    llContainerRecent.setVisibility(View.VISIBLE);
                    drawerLayout.closeDrawers();
                    return;
                }

                ivBack.setVisibility(View.GONE);
                ivBlackBack.setVisibility(View.GONE);
                etSearch.setText("");
                appbar.setExpanded(true, true);
                LLDummyFocusView.requestFocus();
                rlSearchContainer.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                stateFilterCloseButton.setType(1);
                ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                ivCloseOrFilter.setContentDescription("filter");
                nswListCategoryContainer.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawers();
                drawerLayout.setVisibility(View.GONE);
                checkXButtonSearch();
                Helper.hideSoftKeyboard(getActivity());
                home().showNavigationBottom();
                home().getSuperMainFragmentViewModel().getIsFragmentFacilityInSearchMode().setValue(true);
                Statics.isFragmentFacilityInSearchMode = false;

            }
        });
        // Cancel leaves search mode completely, like back from the search box, and drops focus
        // from etSearch.
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                drawerLayout.closeDrawers();
                resetStateView2();
                Helper.hideSoftKeyboard(getActivity());
                home().showNavigationBottom();
                ivBack.setVisibility(View.GONE);
                ivBlackBack.setVisibility(View.GONE);
                etSearch.setText("");
                etSearch.clearFocus();

            }
        });
        // In the clear-button state (type 1), this empties the query and returns to the recent
        // searches with the drawer locked closed. In the filter state (type 0), it toggles the
        // end-side filter drawer, unlocking it while open so it can be swiped shut and locking it
        // again once closed.
        ivCloseOrFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (stateFilterCloseButton.getType() == 1)
                {
                    etSearch.setText("");
                    appbar.setExpanded(true, true);
                    LLDummyFocusView.requestFocus();
                    drawerLayout.closeDrawers();
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    isSearchActive = true;
                    populateSearchList();
                    nswListCategoryContainer.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    drawerLayout.setVisibility(View.VISIBLE);
                    rcvSearch.setVisibility(View.VISIBLE);
                    tvSearchNotFound.setVisibility(View.GONE);
                    llContainerRecent.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    ivBlackBack.setVisibility(View.GONE);
                    Helper.hideSoftKeyboard(getActivity());
                    return;
                }

                if (drawerLayout.isDrawerOpen(Gravity.END))
                {
                    drawerLayout.closeDrawers();
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                else
                {
                    drawerLayout.openDrawer(Gravity.END);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drawerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //End Search Facility

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action is consumed: it drops focus, hides the
                // keyboard and reruns the type-ahead filter on non-empty text. Other actions
                // return false and keep their default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    try
                    {

                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        if (!HelperUtils.isEmpty(etSearch.getText().toString()))
                        {
                            searchActivityOrVenueAdapter.getFilter().filter(etSearch.getText().toString());
                            if (lvSearchActivityVenue.getVisibility() != View.VISIBLE)
                                lvSearchActivityVenue.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e)
                    {
                        Helper.logException(getActivity(), e);
                    }

                    handled = true;
                }
                return handled;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher()
        {
            // Runs on every edit, including setText calls from the pickers and list clicks. So
            // choosing an item by name also filters the type-ahead list and hides
            // llContainerRecent, which the search result observers need hidden before they draw
            // results.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                checkXButtonSearch();
                checkRecentSearchState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                searchFunctionProcess(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                checkXButtonSearch();
                checkRecentSearchState();
            }

        });
        // Gaining focus enters search mode: the listings give way to the search container with
        // recent searches, and the icon becomes the clear button. Losing focus only clears the
        // active flag and resets the hint; the search container stays until another path leaves
        // it.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                try
                {
                    if (hasFocus)
                    {
                        isSearchActive = true;
                        populateSearchList();
                        nswListCategoryContainer.setVisibility(View.GONE);
                        rlSearchContainer.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        stateFilterCloseButton.setType(1);
                        ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                        drawerLayout.setVisibility(View.VISIBLE);
                        rcvSearch.setVisibility(View.VISIBLE);
                        tvSearchNotFound.setVisibility(View.GONE);
                        llContainerRecent.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                        ivBlackBack.setVisibility(View.GONE);
                        etSearch.setHint("Enter Sport / Venue");
                    }
                    else
                    {
                        isSearchActive = false;
                        etSearch.setHint("Search Facilities");
                    }
                }
                catch (Exception ex)
                {
                    Helper.logException(null, ex);
                }
            }
        });


        // Tapping the area outside the filter panel closes the drawer.
        LLOutsideFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (drawerLayout != null)
                {
                    drawerLayout.closeDrawers();
                }
            }
        });


        // Focus starts on a hidden view so the search box does not take focus and open search mode
        // as the screen appears.
        LLDummyFocusView.requestFocus();
        Helper.hideSoftKeyboard(getActivity());


        tvMyFavourites.setTvStyle("b");
        tvForMe.setTvStyle("b");
        tvNearMe.setTvStyle("b");
        tvTrending.setTvStyle("b");
        tvSearchNotFound.setTvStyle("r");
        btnSport.setTvStyle("r");
        btnVenue.setTvStyle("r");
        tvMyFavouritesNotFound.setTvStyle("bn");
        tvForMeNotFound.setTvStyle("bn");
        tvNearMeNotFound.setTvStyle("bn");
        tvTrendingNotFound.setTvStyle("bn");
        btnNearNotFound.setTvStyle("bn");
        tvMyFavouritesLoadingNextPage.setTvStyle("bn");
        tvForMeLoadingNextPage.setTvStyle("bn");
        tvNearMeLoadingNextPage.setTvStyle("bn");
        tvTrendingLoadingNextPage.setTvStyle("bn");

        // Opens a picker for the dimension the drawer currently offers. The choice is only stored
        // in paramActivityFilter or paramVenueFilter and shown on the row; no search runs until
        // btnApply. Exceptions, such as a filter list that is empty or not yet loaded, are logged
        // and no picker opens.
        LLFilterSelectActivityOrVenue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try
                {

                    if (typeFilter == TYPE_FILTER_ACTIVITY)
                    {
                        ArrayList<BeanPairs> beanPairsList = new ArrayList<>();
                        Collections.sort(facilityGetActivityViewModelForFilter.getmActivitiesFilter(), new Comparator<SimpleObject>()
                        {
                            @Override
                            public int compare(SimpleObject a1, SimpleObject a2)
                            {
                                return a1.getName().compareToIgnoreCase(a1.getName());
                            }
                        });

                        // Each filter entry is copied into an id/name pair in list order, so a
                        // picked position maps back to the same entry in getmActivitiesFilter.
                        for (int i = 0; i < facilityGetActivityViewModelForFilter.getmActivitiesFilter().size(); i++)
                        {
                            beanPairsList.add(new BeanPairs(facilityGetActivityViewModelForFilter.getmActivitiesFilter().get(i).getId(), facilityGetActivityViewModelForFilter.getmActivitiesFilter().get(i).getName()));
                        }

                        home().setFragmentInFragment(R.id.flFacilityFragment, new FacilitySelectActivityOrVenueFragment(beanPairsList, new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener()
                        {
                            @Override
                            public void onClickItem(int position)
                            {
                                paramActivityFilter = facilityGetActivityViewModelForFilter.getmActivitiesFilter().get(position);
                                tvSelectActivityVenueHint.setVisibility(View.VISIBLE);
                                tvSelectActivityVenueHint.setText("Sport");
                                tvSelectActivityVenue.setText(facilityGetActivityViewModelForFilter.getmActivitiesFilter().get(position).getName());

                            }

                            @Override
                            public void onCloseScreen()
                            {
                                checkStateSearchMode();
                                home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_ACTIVITY);
                            }
                        }, 0, 0), TAG_FRAGMENT_ACTIVITY);
                    }
                    else if (typeFilter == TYPE_FILTER_VENUE)
                    {
                        ArrayList<BeanPairs> beanPairsList = new ArrayList<>();

                        List<String> temp = new ArrayList<>();
                        ArrayList<SimpleObject> temp2 = new ArrayList<>();


                        // The entry at index 0 is removed before sorting, and a SimpleObject(0,
                        // "Venue") is inserted there afterwards, so repeated opens keep one such
                        // entry at the top. On an empty list this remove throws and the catch logs
                        // it.
                        facilityGetVenueViewModelForFilter.getmVenuesFilter().remove(0);
                        for (SimpleObject obj : facilityGetVenueViewModelForFilter.getmVenuesFilter())
                        {
                            temp.add(obj.getName());
                        }
                        // Sorts the names ignoring case, then rebuilds the objects in that order
                        // by matching names. For example, [Venue, b Hall, A Court] becomes [A
                        // Court, b Hall] after the removal and sort, then [Venue, A Court, b Hall]
                        // once the first entry is put back.
                        Collections.sort(temp, new Comparator<String>()
                        {
                            @Override
                            public int compare(String o1, String o2)
                            {
                                return o1.compareToIgnoreCase(o2);
                            }
                        });
                        for (String aString : temp)
                        {
                            for (SimpleObject obj2 : facilityGetVenueViewModelForFilter.getmVenuesFilter())
                            {
                                if (obj2.getName().equalsIgnoreCase(aString))
                                {
                                    temp2.add(obj2);
                                }
                            }
                        }

                        Collections.sort(temp2, new Comparator<SimpleObject>()
                        {
                            @Override
                            public int compare(SimpleObject v1, SimpleObject v2)
                            {
                                return v1.getName().compareTo(v1.getName());
                            }
                        });

                        temp2.add(0, new SimpleObject(0, "Venue"));
                        facilityGetVenueViewModelForFilter.setmVenuesFilter(temp2);

                        for (int i = 0; i < facilityGetVenueViewModelForFilter.getmVenuesFilter().size(); i++)
                        {
                            beanPairsList.add(new BeanPairs(facilityGetVenueViewModelForFilter.getmVenuesFilter().get(i).getId(), facilityGetVenueViewModelForFilter.getmVenuesFilter().get(i).getName()));
                        }

                        home().setFragmentInFragment(R.id.flFacilityFragment, new FacilitySelectActivityOrVenueFragment(beanPairsList, new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener()
                        {
                            @Override
                            public void onClickItem(int position)
                            {
                                paramVenueFilter = facilityGetVenueViewModelForFilter.getmVenuesFilter().get(position);
                                tvSelectActivityVenueHint.setVisibility(View.VISIBLE);
                                tvSelectActivityVenueHint.setText("Venue");
                                tvSelectActivityVenue.setText(facilityGetVenueViewModelForFilter.getmVenuesFilter().get(position).getName());

                            }

                            @Override
                            public void onCloseScreen()
                            {
                                checkStateSearchMode();
                                home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_VENUE);
                            }
                        }, 1, 0), TAG_FRAGMENT_VENUE);
                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Quick sport filter on the listing screen. Picking a sport runs a search by that sport id
        // alone and saves it as a recent search of type 1; the drawer then offers venues to narrow
        // it. Results arrive through the search trigger observer.
        btnSport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("click", "open activity filter");
                    Helper.logEvent2(getActivity(), bundle);

                    ArrayList<BeanPairs> beanPairsList = new ArrayList<>();
                    for (int i = 0; i < facilityGetActivityViewModel.getmActivities().size(); i++)
                    {
                        beanPairsList.add(new BeanPairs(facilityGetActivityViewModel.getmActivities().get(i).getId(), facilityGetActivityViewModel.getmActivities().get(i).getName()));
                    }

                    home().setFragmentInFragment(R.id.flFacilityFragment, new FacilitySelectActivityOrVenueFragment(beanPairsList, new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener()
                    {
                        @Override
                        public void onClickItem(int position)
                        {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen", "home facility listing");
                        bundle.putString("click", "selecting activity item filter");
                        Helper.logEvent2(getActivity(), bundle);
                            paramActivityFilter = facilityGetActivityViewModel.getmActivities().get(position);
                            // setText fires the TextWatcher, which hides llContainerRecent. It
                            // runs before loadData so the container is already hidden when results
                            // come back, since the search observers drop results while it is
                            // visible.
                            etSearch.setText(facilityGetActivityViewModel.getmActivities().get(position).getName());

                            saveRecentSearch(1, String.valueOf(paramActivityFilter.getId()), paramActivityFilter.getName());
                            stateFilterCloseButton.setType(0);
                            ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);
                            // The search is by sport, so the drawer's next choice is a venue;
                            // resetFilterViews relabels the row to match and clears any date.
                            typeFilter = TYPE_FILTER_VENUE;
                            resetFilterViews();
                            ivBack.setVisibility(View.INVISIBLE);
                            ivBlackBack.setVisibility(View.VISIBLE);
                            tvCancel.setVisibility(View.GONE);
                            // Each quick pick starts a fresh unfiltered search with no date, page
                            // 1 and no venue id. Guests and signed-in users send different search
                            // types, 103 and 102.
                            facilitySearchViewModel.setDate(null);
                            facilitySearchViewModel.setPage(1);
                            facilitySearchViewModel.setActivityId(String.valueOf(paramActivityFilter.getId()));
                            facilitySearchViewModel.setVenueId(null);
                            facilitySearchViewModel.setFilter(false);

                            if (home().isGuest())
                            {
                                facilitySearchViewModel.setType(103);
                            }
                            else
                            {
                                facilitySearchViewModel.setType(102);
                            }

                            facilitySearchViewModel.loadData();
                        }

                        @Override
                        public void onCloseScreen()
                        {
                            checkStateSearchMode();
                            home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_ACTIVITY);
                        }
                    }, 0, 0), TAG_FRAGMENT_ACTIVITY);
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Mirror of btnSport for venues: picking a venue runs a search by venue id alone, saves a
        // recent search of type 2 and makes the drawer offer sports next.
        btnVenue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("click", "open venue listing filter");
                    Helper.logEvent2(getActivity(), bundle);

                    ArrayList<BeanPairs> beanPairsList = new ArrayList<>();
                    for (int i = 0; i < facilityGetVenueViewModel.getmVenues().size(); i++)
                    {
                        beanPairsList.add(new BeanPairs(facilityGetVenueViewModel.getmVenues().get(i).getId(), facilityGetVenueViewModel.getmVenues().get(i).getName()));
                    }

                    home().setFragmentInFragment(R.id.flFacilityFragment, new FacilitySelectActivityOrVenueFragment(beanPairsList, new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener()
                    {
                        @Override
                        public void onClickItem(int position)
                        {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen", "home facility listing");
                        bundle.putString("click", "selecting venue item filter");
                        Helper.logEvent2(getActivity(), bundle);
                            paramVenueFilter = facilityGetVenueViewModel.getmVenues().get(position);
                            etSearch.setText(facilityGetVenueViewModel.getmVenues().get(position).getName());


                            saveRecentSearch(2, String.valueOf(paramVenueFilter.getId()), paramVenueFilter.getName());
                            stateFilterCloseButton.setType(0);
                            ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);
                            typeFilter = TYPE_FILTER_ACTIVITY;
                            resetFilterViews();
                            ivBack.setVisibility(View.INVISIBLE);
                            ivBlackBack.setVisibility(View.VISIBLE);
                            tvCancel.setVisibility(View.GONE);
                            facilitySearchViewModel.setDate(null);
                            facilitySearchViewModel.setPage(1);
                            facilitySearchViewModel.setActivityId(null);
                            facilitySearchViewModel.setVenueId(String.valueOf(paramVenueFilter.getId()));
                            facilitySearchViewModel.setFilter(false);

                            if (home().isGuest())
                            {
                                facilitySearchViewModel.setType(103);
                            }
                            else
                            {
                                facilitySearchViewModel.setType(102);
                            }

                            facilitySearchViewModel.loadData();

                        }

                        @Override
                        public void onCloseScreen()
                        {
                            checkStateSearchMode();
                            home().removeFragmentInFragment(R.id.flFacilityFragment, TAG_FRAGMENT_VENUE);
                        }
                    }, 1, 0), TAG_FRAGMENT_VENUE);

                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Shows the date picker built in onViewCreated with its 14-day range; the choice arrives
        // in onDateSet.
        LLStartDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("screen", "home facility listing");
                bundle.putString("click", "start date filter");
                Helper.logEvent2(getActivity(), bundle);

                datePickerDialog.show(getChildFragmentManager(), "datepicker");

            }
        });

        // Clears only the selection for the dimension the drawer currently offers, plus the date;
        // the selection behind the original search stays. For example, after a search by sport the
        // drawer offers venues, so reset clears paramVenueFilter and keeps paramActivityFilter.
        btnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putString("screen", "home facility listing");
                bundle.putString("click", "reset filter");
                Helper.logEvent2(getActivity(), bundle);

                if (typeFilter == TYPE_FILTER_ACTIVITY)
                {
                    paramActivityFilter = null;
                }
                else if (typeFilter == TYPE_FILTER_VENUE)
                {
                    paramVenueFilter = null;
                }

                resetFilterViews();
            }
        });

        // Runs a filtered search from page 1 that combines both stored selections and the date;
        // either id or the date may be null. For example, a sport picked through btnSport followed
        // by a venue picked in the drawer sends both ids.
        btnApply.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("click", "apply filter");
                    Helper.logEvent2(getActivity(), bundle);

                    facilitySearchViewModel.setFilter(true);

                    if (paramActivityFilter != null)
                    {
                        facilitySearchViewModel.setActivityId(String.valueOf(paramActivityFilter.getId()));
                    }
                    else
                    {
                        facilitySearchViewModel.setActivityId(null);
                    }

                    facilitySearchViewModel.setDate(paramDate);
                    facilitySearchViewModel.setPage(1);

                    if (paramVenueFilter != null)
                    {
                        facilitySearchViewModel.setVenueId(String.valueOf(paramVenueFilter.getId()));
                    }
                    else
                    {
                        facilitySearchViewModel.setVenueId(null);
                    }


                    if (home().isGuest())
                    {
                        facilitySearchViewModel.setType(103);
                    }
                    else
                    {
                        facilitySearchViewModel.setType(102);
                    }

                    facilitySearchViewModel.loadData();
                    // Locked closed so the drawer cannot be swiped open while the filtered results
                    // load.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        //Init layout manager
        rcvMyFavourites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // All four landing sections scroll horizontally.
        rcvForMe.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvNearMe.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvTrending.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        //Init Recycler View Decorator
        DividerItemDecoration dividerHorizontal = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        // One divider instance serves all four horizontal lists. The vertical divider goes on the
        // search list, which keeps it after showSearchResult switches that list to a two-column
        // grid.
        dividerHorizontal.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_white_2));

        DividerItemDecoration dividerVertical = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerVertical.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_white_2));

        rcvMyFavourites.addItemDecoration(dividerHorizontal);
        rcvForMe.addItemDecoration(dividerHorizontal);
        rcvNearMe.addItemDecoration(dividerHorizontal);
        rcvTrending.addItemDecoration(dividerHorizontal);
        rcvSearch.addItemDecoration(dividerVertical);

        //Init View Model
        setFacilityMyFavouritesViewModelAPIObserver();
        // Order matters where one observer uses another's view model. The venue observer is set
        // before the activity observer, whose trigger loads venues, and the search observer before
        // the favourite observers, which rerun the search. getLocationViewModel, used by the
        // favourite observers, is assigned later by triggerGetNearLocationData.
        setForMeViewModelAPIObserver();
        setNearMeViewModelAPIObserver();
        setTrendingViewModelAPIObserver();
        setGetFacilityVenueAPIObserver();
        setGetFacilityActivityAPIObserver();
        setFacilitySearchViewModelAPIObserver();
        setAddFavouriteViewModelAPIObserver();
        setRemoveFavouriteViewModelAPIObserver();
        setGetFacilityActivityForFilterAPIObserver();
        setGetFacilityVenueForFilterAPIObserver();

        // First load of the landing sections, then the location request that feeds near-me.
        loadAllListing();
        triggerGetNearLocationData();
    }

    /**
     * Restoring view state can put saved text back into etSearch; resetting afterwards returns the
     * screen to the listings with an empty search box.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        resetStateView();

    }



    /**
     * Refills the near-me list and any empty landing sections; used whenever the screen becomes
     * visible again. Exceptions are logged.
     */
    public void partialOnResumeProcess()
    {
        try
        {
            checkLocationData();
            loadAllListingIfNoData();
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }


    /**
     * Builds the recent searches list shown when search mode opens: a "Recent Search" header row
     * (type 0), then one row per saved entry (type 2), newest first because saveRecentSearch
     * prepends. With nothing saved, the list is empty and no header appears. It also hides the
     * bottom navigation and sets the static search-mode flag, which the refresh observers read to
     * keep it hidden.
     */
    public void populateSearchList()
    {
        // rcvSearch is shared with the result grid, so the vertical layout is set again each time
        // recent searches are shown.
        rcvSearch.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        beanRecentSearchArrayList = Preference.getInstance(getActivity()).getRecentSearchFacilitySaved();

        ArrayList<BeanSearchFacility> list = new ArrayList<>();

        if (beanRecentSearchArrayList != null)
        {
            BeanSearchFacility beanSearchFacility = new BeanSearchFacility();
            beanSearchFacility.setType(0);
            beanSearchFacility.setHeader("Recent Search");
            list.add(beanSearchFacility);

            for (BeanRecentSearch needToDoSomething : beanRecentSearchArrayList)
            {
                BeanSearchFacility beanSearchFacility2 = new BeanSearchFacility();
                beanSearchFacility2.setType(2);
                beanSearchFacility2.setText(needToDoSomething.getRecentSearch());
                beanSearchFacility2.setBeanRecentSearch(needToDoSomething);
                list.add(beanSearchFacility2);
            }

        }

        searchAdapter = new FacilitySearchLandingAdapter(getActivity(), list, new FacilitySearchLandingAdapter.MyClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("item click", "activity/venue from search listing");
                    Helper.logEvent2(getActivity(), bundle);
                    // Re-registering removes the search observers before adding new ones, so each
                    // call leaves one observer of each kind.
                    setFacilitySearchViewModelAPIObserver();
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    etSearch.setText(searchAdapter.getBeanSearchFacilities().get(position).getText());
                    stateFilterCloseButton.setType(0);
                    ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);
                    ivBack.setVisibility(View.INVISIBLE);
                    ivBlackBack.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    facilitySearchViewModel.setDate(null);
                    facilitySearchViewModel.setPage(1);
                    facilitySearchViewModel.setFilter(false);


                    // Saved type 1 is a sport: the search runs by sport id and the drawer offers
                    // venues next. Type 2 is a venue and works the other way round. The saved id
                    // is a string, so Integer.parseInt rebuilds the SimpleObject filter; a
                    // non-numeric id throws and the catch logs it.
                    if (searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getType() == 1)
                    {
                        typeFilter = TYPE_FILTER_VENUE;
                        resetFilterViews();
                        facilitySearchViewModel.setActivityId(String.valueOf(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()));
                        paramActivityFilter = new SimpleObject(Integer.parseInt(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()), searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getRecentSearch());
                        facilitySearchViewModel.setVenueId(null);
                    }

                    if (searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getType() == 2)
                    {
                        typeFilter = TYPE_FILTER_ACTIVITY;
                        resetFilterViews();
                        facilitySearchViewModel.setVenueId(String.valueOf(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()));
                        paramVenueFilter = new SimpleObject(Integer.parseInt(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()), searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getRecentSearch());
                        facilitySearchViewModel.setActivityId(null);
                    }

                    if (home().isGuest())
                    {
                        facilitySearchViewModel.setType(103);
                    }
                    else
                    {
                        facilitySearchViewModel.setType(102);
                    }

                    facilitySearchViewModel.loadData();
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }

            // Deletes one saved search. The saved list is reloaded and scanned for the first entry
            // whose text matches the tapped row, ignoring case; that row and the entry at the same
            // scan index are removed and the list is saved. For example, saved [A, B, C] shows as
            // [header, A, B, C]; tapping position 2 matches B at index 1, leaving [A, C].
            @Override
            public void onXButtonClick(int position)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("click", "x button from search listing");
                    Helper.logEvent2(getActivity(), bundle);

                    beanRecentSearchArrayList = Preference.getInstance(getActivity()).getRecentSearchFacilitySaved();
                    int realPositionSearch = 0;
                    for (BeanRecentSearch obj : beanRecentSearchArrayList)
                    {
                        if (obj.getRecentSearch().equalsIgnoreCase(searchAdapter.getBeanSearchFacilities().get(position).getText()))
                        {
                            searchAdapter.getBeanSearchFacilities().remove(position);
                            beanRecentSearchArrayList.remove(realPositionSearch);
                            Preference.getInstance(getActivity()).saveRecentSearchSaved(beanRecentSearchArrayList);
                            searchAdapter.notifyDataSetChanged();
                            break;
                        }
                        realPositionSearch++;
                    }

                    // With no saved entries left, the header row is removed too, so an empty list
                    // shows no "Recent Search" title.
                    if (beanRecentSearchArrayList.size() == 0)
                    {
                        for (int i = 0; i < searchAdapter.getBeanSearchFacilities().size(); i++)
                        {
                            if (searchAdapter.getBeanSearchFacilities().get(i).getHeader().equalsIgnoreCase("Recent Search"))
                            {
                                searchAdapter.getBeanSearchFacilities().remove(i);
                                searchAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }

            }

        });

        rcvSearch.setAdapter(searchAdapter);
        home().hideNavigationBottom();
        home().getSuperMainFragmentViewModel().getIsFragmentFacilityInSearchMode().setValue(false);
        Statics.isFragmentFacilityInSearchMode = true;

    }

    /**
     * Toggles the favourite for selectedBeanFacility. A favId of 0 means it is not yet a
     * favourite, so it is added by activity id (getId) and venue id; otherwise it is removed by
     * favId. The add/remove observers then reload the sections. A null selection throws and is
     * logged.
     */
    public void processFavouriteState()
    {
        try
        {
            if (selectedBeanFacility.getFavId() == 0)
            {
                addFavouritesViewModel.setActivityId(String.valueOf(selectedBeanFacility.getId()));
                addFavouritesViewModel.setVenueId(String.valueOf(selectedBeanFacility.getVenueId()));
                addFavouritesViewModel.loadData();
            }
            else
            {
                removeFavouritesViewModel.setFavId(String.valueOf(selectedBeanFacility.getFavId()));
                removeFavouritesViewModel.loadData();
            }
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Used after a guest signs in from a favourite tap. It only adds, so a facility that already
     * has a favId is left as it is instead of being removed.
     */
    public void processFavouriteStateToAddOnly()
    {
        try
        {
            if (selectedBeanFacility.getFavId() == 0)
            {
                addFavouritesViewModel.setActivityId(String.valueOf(selectedBeanFacility.getId()));
                addFavouritesViewModel.setVenueId(String.valueOf(selectedBeanFacility.getVenueId()));
                addFavouritesViewModel.loadData();
            }
        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Shows the near-me section and fills it. On page 1 it builds a new adapter with item,
     * load-more and favourite listeners; for later pages it only notifies the existing adapter, so
     * nearMeAdapter must have been built by an earlier page-1 call.
     */
    public void refreshAdapterNearMe()
    {
        tvNearMe.setVisibility(View.VISIBLE);
        tvNearMeNotFound.setVisibility(View.GONE);
        btnNearNotFound.setVisibility(View.GONE);
        rlNearMeNotFound.setVisibility(View.GONE);
        rcvNearMe.setVisibility(View.VISIBLE);

        // Page 1 means a fresh list, so the adapter and all its listeners are created anew.
        if (facilityNearMeViewModel.getPage() == 1)
        {
            nearMeAdapter = new FacilityLandingAdapter(getActivity(), facilityNearMeViewModel.getNearMeFacilities(), new MyClickListener()
            {
                @Override
                public void onItemClick(int position)
                {
                    try
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen", "home facility listing");
                        bundle.putString("item click", "go to facility detail from near me listing");
                        Helper.logEvent2(getActivity(), bundle);
                        FragmentFacilityDetails fragmentFacilityDetails = new FragmentFacilityDetails();
                        fragmentFacilityDetails.setmFacility(facilityNearMeViewModel.getNearMeFacilities().get(position));
                        home().setFragmentByAdd(fragmentFacilityDetails);
                    }
                    catch (Exception e)
                    {
                        Helper.logException(getActivity(), e);

                    }
                }

            });
            // Scrolling to the end requests the next page. The guest flag is set again each time
            // because the user may have signed in since the first page.
            nearMeAdapter.setLoadMoreListeners(new FacilityLandingAdapter.LoadMoreListeners()
            {
                @Override
                public void onLoadMore(int position)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("scrolling", "near me next page " + facilityNearMeViewModel.getPage());
                    Helper.logEvent2(getActivity(), bundle);
                    facilityNearMeViewModel.setGuest(home().isGuest());
                    facilityNearMeViewModel.nextPage();
                    facilityNearMeViewModel.loadData();
                }
            });
            nearMeAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners()
            {
                @Override
                public void onFavouriteClick(int position)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("item click", "add/remove favourite from near me listing");
                    Helper.logEvent2(getActivity(), bundle);

                    // The tapped facility is read from the adapter's own list, matching the
                    // position the adapter reported.
                    selectedBeanFacility = nearMeAdapter.getList().get(position);
                    // Guests must sign in first; the sign-in screen's close callback then only
                    // adds the favourite.
                    if (home().isGuest())
                    {
                        GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                        guestLoginFragment.setType(4);
                        guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface()
                        {
                            @Override
                            public void onCLoseGuestLoginFragmentThenTriggerCallback()
                            {
                                processFavouriteStateToAddOnly();
                            }
                        });
                        home().setFragmentByAdd(guestLoginFragment);
                    }
                    else
                    {
                        processFavouriteState();
                    }

                }
            });
            rcvNearMe.setAdapter(nearMeAdapter);
        }
        else
        {
            nearMeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Relabels the drawer's select row for the dimension typeFilter names, and clears the chosen
     * date both on screen and in paramDate. The stored sport and venue selections are not touched.
     */
    public void resetFilterViews()
    {

        if (typeFilter == TYPE_FILTER_ACTIVITY)
        {
            tvSelectActivityVenueHint.setVisibility(View.GONE);
            tvSelectActivityVenue.setText("Select a Sport");
        }
        else if (typeFilter == TYPE_FILTER_VENUE)
        {
            tvSelectActivityVenueHint.setVisibility(View.GONE);
            tvSelectActivityVenue.setText("Select a Venue");
        }

        paramDate = null;
        tvDate.setText("Date");
        tvStartDateHint.setVisibility(View.GONE);

    }

    /**
     * Prepends a search to the recent list and keeps only the 3 newest. For saved [B, C, D],
     * adding A gives [A, B, C, D], then the last is dropped, leaving [A, B, C]. Entries are not
     * de-duplicated, so choosing the same item twice stores it twice. The list is then persisted,
     * and failures are logged.
     */
    public void saveRecentSearch(int type, String id, String text)
    {
        try
        {
            if (beanRecentSearchArrayList == null)
                beanRecentSearchArrayList = new ArrayList<>();

            BeanRecentSearch beanRecentSearch = new BeanRecentSearch();
            beanRecentSearch.setRecentSearch(text);
            beanRecentSearch.setType(type);
            beanRecentSearch.setId(id);
            beanRecentSearchArrayList.add(0, beanRecentSearch);

            if (beanRecentSearchArrayList.size() > 3)
                beanRecentSearchArrayList.remove(beanRecentSearchArrayList.size() - 1);

            Preference.getInstance(getActivity()).saveRecentSearchSaved(beanRecentSearchArrayList);

        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Drives the type-ahead list from the search text. Empty text hides the list and brings back
     * recent searches. Any other text starts the adapter's filter, which works off the main thread
     * and updates the list when done, and hides recent searches.
     */
    public void searchFunctionProcess(String charSeq)
    {
        try
        {


            if (HelperUtils.isEmpty(charSeq))
            {
                lvSearchActivityVenue.setVisibility(View.GONE);
                llContainerRecent.setVisibility(View.VISIBLE);
            }
            else
            {
                searchActivityOrVenueAdapter.getFilter().filter(charSeq.toString());
                if (lvSearchActivityVenue.getVisibility() != View.VISIBLE)
                    lvSearchActivityVenue.setVisibility(View.VISIBLE);

                if (llContainerRecent.getVisibility() == View.VISIBLE)
                    llContainerRecent.setVisibility(View.GONE);

            }

        }
        catch (Exception e)
        {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Observers for adding a favourite. Whether the request fails or succeeds,
     * selectedBeanFacility is cleared and the sections and near-me are reloaded, so their
     * favourite icons follow the server; when the drawer layout is visible, the current search
     * runs again. Success also clears the drawer's date and select label.
     */
    public void setAddFavouriteViewModelAPIObserver()
    {
        addFavouritesViewModel = ViewModelProviders.of(this).get(AddFavouritesViewModel.class);
        addFavouritesViewModel.setExecutorService(executorService);
        addFavouritesViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                // The shared loading overlay covers the add request; the other single-request view
                // models drive the same overlay.
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        addFavouritesViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        addFavouritesViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        addFavouritesViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        addFavouritesViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                selectedBeanFacility = null;
                loadAllListing();
                getLocationViewModel.checkLocation(true, false);
                checkNearMeListing();
                if (drawerLayout.getVisibility() == View.VISIBLE)
                {

                    if (home().isGuest())
                        facilitySearchViewModel.setType(103);
                    else
                        facilitySearchViewModel.setType(102);

                    facilitySearchViewModel.loadData();
                }
            }
        });
        addFavouritesViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 1)
                {
                    selectedBeanFacility = null;
                    resetFilterViews();
                    loadAllListing();
                    getLocationViewModel.checkLocation(true, false);
                    checkNearMeListing();
                    if (drawerLayout.getVisibility() == View.VISIBLE)
                    {

                        if (home().isGuest())
                            facilitySearchViewModel.setType(103);
                        else
                            facilitySearchViewModel.setType(102);

                        facilitySearchViewModel.loadData();
                    }
                }
            }
        });

    }

    public void setByPass1(boolean byPass1)
    {
        this.byPass1 = byPass1;
    }

    /**
     * Observers for the favourites section. An error hides the whole section, trigger 1 shows it
     * with a new adapter, and trigger 2 leaves it unchanged.
     */
    public void setFacilityMyFavouritesViewModelAPIObserver()
    {
        facilityMyFavouritesViewModel = ViewModelProviders.of(this).get(FacilityMyFavouritesViewModel.class);
        facilityMyFavouritesViewModel.setExecutorService(executorService);
        facilityMyFavouritesViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                {
                    // Loading is shown per page: the shimmer call on page 1 and the "loading next
                    // page" label on later pages, switched back when loading ends.
                    if (facilityMyFavouritesViewModel.getPage() == 1)
                    {
                        rcvMyFavourites.hideShimmerAdapter();
                    }
                    else
                    {
                        tvMyFavouritesLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (facilityMyFavouritesViewModel.getPage() == 1)
                    {
                        rcvMyFavourites.showShimmerAdapter();
                    }
                    else
                    {
                        tvMyFavouritesLoadingNextPage.setVisibility(View.GONE);
                    }
                }
            }
        });
        facilityMyFavouritesViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityMyFavouritesViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityMyFavouritesViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityMyFavouritesViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                tvMyFavourites.setVisibility(View.GONE);
                tvMyFavouritesNotFound.setVisibility(View.GONE);
                rcvMyFavourites.setVisibility(View.GONE);
            }
        });
        facilityMyFavouritesViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 2)
                {
                }
                else if (integer == 1)
                {
                    tvMyFavourites.setVisibility(View.VISIBLE);
                    tvMyFavouritesNotFound.setVisibility(View.GONE);
                    rcvMyFavourites.setVisibility(View.VISIBLE);

                    myFavouritesAdapter = new FacilityLandingAdapter(getActivity(), facilityMyFavouritesViewModel.getBeanFacFav(), new MyClickListener()
                    {
                        @Override
                        public void onItemClick(int position)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("screen", "home facility listing");
                            bundle.putString("item click", "go to facility detail from my favourite listing");
                            Helper.logEvent2(getActivity(), bundle);
                            FragmentFacilityDetails fragmentFacilityDetails = new FragmentFacilityDetails();
                            fragmentFacilityDetails.setmFacility(facilityMyFavouritesViewModel.getBeanFacFav().get(position));
                            home().setFragmentByAdd(fragmentFacilityDetails);
                        }

                    });
                    myFavouritesAdapter.setFavouriteListing(true);
                    // Taps in this list go straight to removal by favId, with no add path and no
                    // guest check.
                    myFavouritesAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners()
                    {
                        @Override
                        public void onFavouriteClick(int position)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("screen", "home facility listing");
                            bundle.putString("item click", "add/remove favourite from my fav listing");
                            Helper.logEvent2(getActivity(), bundle);

                            selectedBeanFacility = myFavouritesAdapter.getList().get(position);
                            removeFavouritesViewModel.setFavId(String.valueOf(selectedBeanFacility.getFavId()));
                            removeFavouritesViewModel.loadData();
                        }
                    });
                    rcvMyFavourites.setAdapter(myFavouritesAdapter);
                }
            }
        });
    }

    /**
     * Called again before each list-driven search. Removing the loading, error and trigger
     * observers first keeps one of each. The shared network, maintenance and OAuth observers are
     * re-added with the same owner, which LiveData accepts without registering them twice.
     */
    public void setFacilitySearchViewModelAPIObserver()
    {
        facilitySearchViewModel = ViewModelProviders.of(this).get(FacilitySearchViewModel.class);
        facilitySearchViewModel.setExecutorService(executorService);
        facilitySearchViewModel.getIsLoading().removeObservers(this);
        facilitySearchViewModel.getErrorMessage().removeObservers(this);
        facilitySearchViewModel.getTrigger().removeObservers(this);
        facilitySearchViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                // rcvSearch is made visible for the load and rlSearchContainer is hidden. When
                // loading ends, rcvSearch is hidden again if it was hidden before the load began.
                boolean isNeedVisible = false;

                if (rcvSearch.getVisibility() == View.GONE)
                    isNeedVisible = true;

                rcvSearch.setVisibility(View.VISIBLE);
                rlSearchContainer.setVisibility(View.GONE);

                if (isLoading)
                {
                    ld.showLoading();
                    rcvSearch.showShimmerAdapter();

                }
                else
                {
                    ld.hide();
                    rcvSearch.hideShimmerAdapter();

                    if (isNeedVisible)
                    {
                        rcvSearch.setVisibility(View.GONE);
                    }
                }
            }
        });
        facilitySearchViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilitySearchViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilitySearchViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        // Errors are shown only while a result grid is expected: not while recent searches are
        // visible, and not when both the back arrow and Cancel are hidden. Otherwise the grid
        // gives way to the server's message and the drawer closes.
        facilitySearchViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                if (llContainerRecent.getVisibility() == View.VISIBLE)
                    return;
                if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE)
                    return;

                showSearchResult();
                rcvSearch.setVisibility(View.GONE);
                tvSearchNotFound.setVisibility(View.VISIBLE);
                tvSearchNotFound.setText(errorMessageModel.getMessage());
                drawerLayout.closeDrawers();

            }
        });
        // Uses the same gating as the error observer. Trigger 2 shows the results directly and
        // sets isFromBtnFilter, so later filter-list results close the drawer. Trigger 1 first
        // gets the list for the drawer's other dimension, from the search response when it carries
        // one or by a request otherwise, and the results show once that list is in place.
        facilitySearchViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                try
                {
                    tvSearchNotFound.setVisibility(View.GONE);

                    if (llContainerRecent.getVisibility() == View.VISIBLE)
                        return;
                    if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE)
                        return;

                    if (integer == 2)
                    {
                        drawerLayout.closeDrawers();
                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        showSearchResult();
                        isFromBtnFilter = true;
                    }
                    else if (integer == 1)
                    {
                        isFromBtnFilter = false;
                        // For example, a search by sport 5 whose response has no venue list asks
                        // the venue view model for type 2 with id "5", and that model's
                        // triggerFilter 1 then shows the results. With a venue list in the
                        // response, the results show at once.
                        if (facilitySearchViewModel.getActivityId() != null)
                        {
                            if (facilitySearchViewModel.getVenuesAvailable() != null)
                            {
                                facilityGetVenueViewModelForFilter.setmVenuesFilter(facilitySearchViewModel.getVenuesAvailable());
                                whenFacilityRelationActivityVenueDone();
                            }
                            else
                            {
                                facilityGetVenueViewModelForFilter.setType(2);
                                facilityGetVenueViewModelForFilter.setId(facilitySearchViewModel.getActivityId());
                                facilityGetVenueViewModelForFilter.loadData();
                            }
                            typeFilter = TYPE_FILTER_VENUE;
                        }
                        else if (facilitySearchViewModel.getVenueId() != null)
                        {
                            if (facilitySearchViewModel.getActivityVailable() != null)
                            {
                                facilityGetActivityViewModelForFilter.setmActivitiesFilter(facilitySearchViewModel.getActivityVailable());
                                whenFacilityRelationActivityVenueDone();
                            }
                            else
                            {
                                facilityGetActivityViewModelForFilter.setGuest(home().isGuest());
                                facilityGetActivityViewModelForFilter.setVenueId(facilitySearchViewModel.getVenueId());
                                facilityGetActivityViewModelForFilter.loadData();
                            }
                            typeFilter = TYPE_FILTER_ACTIVITY;
                        }
                        // typeFilter has just been set from the id the search used, so this
                        // relabels the select row to match and clears the date.
                        resetFilterViews();
                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Observers for the for-me section. Trigger 2 hides the section; the "No sport interest
     * selected" text and Edit button are prepared but stay hidden. Trigger 5 shows the header with
     * "No Listing Found", and trigger 1 shows the list. An error hides the section only on page 1,
     * so items from earlier pages stay after a failed next page.
     */
    public void setForMeViewModelAPIObserver()
    {
        facilityForMeViewModel = ViewModelProviders.of(this).get(FacilityForMeViewModel.class);
        facilityForMeViewModel.setExecutorService(executorService);
        facilityForMeViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                {
                    if (facilityForMeViewModel.getPage() == 1)
                    {
                        rcvForMe.hideShimmerAdapter();
                    }
                    else
                    {
                        tvForMeLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (facilityForMeViewModel.getPage() == 1)
                        rcvForMe.showShimmerAdapter();
                    else
                        tvForMeLoadingNextPage.setVisibility(View.GONE);
                }
            }
        });
        facilityForMeViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityForMeViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityForMeViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityForMeViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {

                if (facilityForMeViewModel.getPage() == 1)
                {
                    tvForMe.setVisibility(View.GONE);
                    tvForMeNotFound.setVisibility(View.GONE);
                    rcvForMe.setVisibility(View.GONE);
                    rlForMeNotFound.setVisibility(View.GONE);
                }
            }
        });
        facilityForMeViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 2)
                {
                    tvForMe.setVisibility(View.GONE);
                    rlForMeNotFound.setVisibility(View.GONE);
                    tvForMeNotFound.setVisibility(View.GONE);

                    tvForMeNotFound.setText("No sport interest selected");

                    btnForMeNotFound.setText("Edit");
                    btnForMeNotFound.setVisibility(View.GONE);
                    btnForMeNotFound.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 222);
                            home().setFragmentByAdd(new FragmentInterest(bundle));
                        }
                    });
                    rcvForMe.setVisibility(View.GONE);

                }
                else if (integer == 5)
                {

                    tvForMe.setVisibility(View.VISIBLE);
                    rlForMeNotFound.setVisibility(View.VISIBLE);
                    tvForMeNotFound.setVisibility(View.VISIBLE);
                    btnForMeNotFound.setVisibility(View.GONE);
                    tvForMeNotFound.setText("No Listing Found");
                    rcvForMe.setVisibility(View.GONE);

                }
                else if (integer == 1)
                {
                    tvForMe.setVisibility(View.VISIBLE);
                    tvForMeNotFound.setVisibility(View.GONE);
                    rcvForMe.setVisibility(View.VISIBLE);
                    rlForMeNotFound.setVisibility(View.GONE);
                    tvForMeNotFound.setVisibility(View.GONE);
                    btnForMeNotFound.setVisibility(View.GONE);

                    // A new adapter for page 1 and a notify for later pages, as in
                    // refreshAdapterNearMe.
                    if (facilityForMeViewModel.getPage() == 1)
                    {
                        forMeAdapter = new FacilityLandingAdapter(getActivity(), facilityForMeViewModel.getForMeFacilities(), new MyClickListener()
                        {
                            @Override
                            public void onItemClick(int position)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("screen", "home facility listing");
                                bundle.putString("item click", "go to facility detail from for me listing");
                                Helper.logEvent2(getActivity(), bundle);
                                FragmentFacilityDetails fragmentFacilityDetails = new FragmentFacilityDetails();
                                fragmentFacilityDetails.setmFacility(facilityForMeViewModel.getForMeFacilities().get(position));
                                home().setFragmentByAdd(fragmentFacilityDetails);
                            }

                        });
                        forMeAdapter.setLoadMoreListeners(new FacilityLandingAdapter.LoadMoreListeners()
                        {
                            @Override
                            public void onLoadMore(int position)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("screen", "home facility listing");
                                bundle.putString("scrolling", "for me next page " + facilityForMeViewModel.getPage());
                                Helper.logEvent2(getActivity(), bundle);
                                facilityForMeViewModel.nextPage();
                                facilityForMeViewModel.loadData();
                            }
                        });
                        forMeAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners()
                        {
                            @Override
                            public void onFavouriteClick(int position)
                            {

                                Bundle bundle = new Bundle();
                                bundle.putString("screen", "home facility listing");
                                bundle.putString("item click", "add/remove favourite from for me listing");
                                Helper.logEvent2(getActivity(), bundle);


                                selectedBeanFacility = forMeAdapter.getList().get(position);
                                if (home().isGuest())
                                {
                                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                                    guestLoginFragment.setType(4);
                                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface()
                                    {
                                        @Override
                                        public void onCLoseGuestLoginFragmentThenTriggerCallback()
                                        {
                                            processFavouriteStateToAddOnly();
                                        }
                                    });
                                    home().setFragmentByAdd(guestLoginFragment);
                                }
                                else
                                {
                                    processFavouriteState();
                                }
                            }
                        });
                        rcvForMe.setAdapter(forMeAdapter);
                    }
                    else
                    {
                        forMeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Loads the full activity list used by btnSport and the type-ahead. A successful load (trigger
     * 1) starts the venue list load, so the venue trigger can combine both lists.
     */
    public void setGetFacilityActivityAPIObserver()
    {
        facilityGetActivityViewModel = ViewModelProviders.of(this).get(FacilityGetActivityViewModel.class);
        facilityGetActivityViewModel.setExecutorService(executorService);
        facilityGetActivityViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        facilityGetActivityViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityGetActivityViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetActivityViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetActivityViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {

            }
        });
        facilityGetActivityViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 1)
                {
                    facilityGetVenueViewModel.setType(1);
                    facilityGetVenueViewModel.loadData();
                }
            }
        });
    }

    /**
     * Separate filter-list instance of the activity view model, keyed by name. Its triggerFilter 1
     * shows the search results once the sports for the searched venue have loaded, under the same
     * gating as the search observers.
     */
    public void setGetFacilityActivityForFilterAPIObserver()
    {
        facilityGetActivityViewModelForFilter = ViewModelProviders.of(this).get("FacilityGetActivityViewModelForFilter", FacilityGetActivityViewModel.class);
        facilityGetActivityViewModelForFilter.setExecutorService(executorService);
        facilityGetActivityViewModelForFilter.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();

            }
        });
        facilityGetActivityViewModelForFilter.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityGetActivityViewModelForFilter.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetActivityViewModelForFilter.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetActivityViewModelForFilter.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {

            }
        });
        facilityGetActivityViewModelForFilter.getTriggerFilter().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                try
                {
                    if (integer == 1)
                    {
                        if (llContainerRecent.getVisibility() == View.VISIBLE)
                            return;
                        if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE)
                            return;

                        if (isFromBtnFilter)
                        {
                            drawerLayout.closeDrawers();
                        }

                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        showSearchResult();
                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Observers for the full venue list. Trigger 1 combines activities and venues into the sorted
     * type-ahead list and wires its click handler. Loading shows the overlay; errors and trigger 2
     * are ignored.
     */
    public void setGetFacilityVenueAPIObserver()
    {
        facilityGetVenueViewModel = ViewModelProviders.of(this).get(FacilityGetVenueViewModel.class);
        facilityGetVenueViewModel.setExecutorService(executorService);
        facilityGetVenueViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();

            }
        });
        facilityGetVenueViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityGetVenueViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetVenueViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetVenueViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {

            }
        });
        facilityGetVenueViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 1)
                {
                    try
                    {

                        List<BeanPairs> beanPairsList = new ArrayList<>();
                        // Index 0 of both the activity list and the venue list is skipped, so the
                        // first entry of each never appears in the type-ahead.
                        for (int i = 1; i < facilityGetActivityViewModel.getmActivities().size(); i++)
                        {
                            BeanPairs beanPairs = new BeanPairs(facilityGetActivityViewModel.getmActivities().get(i).getId(), facilityGetActivityViewModel.getmActivities().get(i).getName());
                            beanPairs.setTypeActivityOrVenue(BeanPairs.TYPE_ACTIVITY);
                            beanPairsList.add(beanPairs);
                        }

                        List<BeanPairs> beanPairsList2 = new ArrayList<>();
                        for (int i = 0; i < beanPairsList.size(); i++)
                        {
                            beanPairsList2.add(beanPairsList.get(i));
                        }

                        for (int i = 1; i < facilityGetVenueViewModel.getmVenues().size(); i++)
                        {
                            BeanPairs beanPairs = new BeanPairs(facilityGetVenueViewModel.getmVenues().get(i).getId(), facilityGetVenueViewModel.getmVenues().get(i).getName());
                            beanPairs.setTypeActivityOrVenue(BeanPairs.TYPE_VENUE);
                            beanPairsList.add(beanPairs);
                        }

                        // This loop copies beanPairsList after the venues were appended, so
                        // beanPairsList2 ends with each activity twice and each venue once.
                        // ItemFilter keeps one entry per name, so after typing each name is listed
                        // once.
                        for (int i = 0; i < beanPairsList.size(); i++)
                        {
                            beanPairsList2.add(beanPairsList.get(i));
                        }


                        // Sorted by name, ignoring case, so sports and venues interleave
                        // alphabetically.
                        Collections.sort(beanPairsList2, new Comparator<BeanPairs>()
                        {
                            @Override
                            public int compare(BeanPairs o1, BeanPairs o2)
                            {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });


                        searchActivityOrVenueAdapter = new SearchActivityOrVenueAdapter(getActivity(), beanPairsList2);
                        lvSearchActivityVenue.setAdapter(searchActivityOrVenueAdapter);

                        lvSearchActivityVenue.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // Picking a suggestion runs a fresh unfiltered search by that
                                // sport or venue id and saves it as a recent search of type 1 or
                                // 2. The typeFilter set here is provisional: the search trigger
                                // observer sets it again from the id the search used.
                                setFacilitySearchViewModelAPIObserver();
                                etSearch.setText(searchActivityOrVenueAdapter.getItem(position).getName());
                                stateFilterCloseButton.setType(0);
                                ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);
                                ivBack.setVisibility(View.INVISIBLE);
                                ivBlackBack.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                facilitySearchViewModel.setDate(null);
                                facilitySearchViewModel.setPage(1);
                                facilitySearchViewModel.setFilter(false);

                                if (searchActivityOrVenueAdapter.getItem(position).getTypeActivityOrVenue() == BeanPairs.TYPE_ACTIVITY)
                                {
                                    typeFilter = TYPE_FILTER_ACTIVITY;
                                    facilitySearchViewModel.setActivityId(String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()));
                                    facilitySearchViewModel.setVenueId(null);
                                    resetFilterViews();

                                    saveRecentSearch(1, String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()), searchActivityOrVenueAdapter.getItem(position).getName());
                                }

                                if (searchActivityOrVenueAdapter.getItem(position).getTypeActivityOrVenue() == BeanPairs.TYPE_VENUE)
                                {
                                    typeFilter = TYPE_FILTER_VENUE;
                                    resetFilterViews();
                                    facilitySearchViewModel.setVenueId(String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()));
                                    facilitySearchViewModel.setActivityId(null);

                                    saveRecentSearch(2, String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()), searchActivityOrVenueAdapter.getItem(position).getName());
                                }

                                if (home().isGuest())
                                {
                                    facilitySearchViewModel.setType(103);
                                }
                                else
                                {
                                    facilitySearchViewModel.setType(102);
                                }
                                facilitySearchViewModel.loadData();
                            }
                        });

                    }
                    catch (Exception e)
                    {
                        Helper.logException(getActivity(), e);
                    }
                }
                else if (integer == 2)
                {

                }
            }
        });
    }

    /**
     * Filter-side observers on the shared venue view model. Its triggerFilter 1 shows the search
     * results once the venues for the searched sport have loaded, under the same gating as the
     * search observers.
     */
    public void setGetFacilityVenueForFilterAPIObserver()
    {
        facilityGetVenueViewModelForFilter = ViewModelProviders.of(this).get(FacilityGetVenueViewModel.class);
        facilityGetVenueViewModelForFilter.setExecutorService(executorService);
        facilityGetVenueViewModelForFilter.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();

            }
        });
        facilityGetVenueViewModelForFilter.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityGetVenueViewModelForFilter.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetVenueViewModelForFilter.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetVenueViewModelForFilter.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {

            }
        });
        facilityGetVenueViewModelForFilter.getTriggerFilter().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                try
                {
                    if (integer == 1)
                    {
                        if (llContainerRecent.getVisibility() == View.VISIBLE)
                            return;
                        if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE)
                            return;


                        if (isFromBtnFilter)
                            drawerLayout.closeDrawers();

                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());
                        showSearchResult();
                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Sets up location for the near-me section. A location check starts when the trigger has no
     * active observer yet or the near-me list is empty. The location observer is removed and added
     * again on each call, so only one exists.
     */
    public void setGetlocationObserver()
    {
        getLocationViewModel = ViewModelProviders.of(this).get(GetLocationViewModel.class);

        if (!getLocationViewModel.getTrigger().hasActiveObservers() || facilityNearMeViewModel.getNearMeFacilities().size() == 0)
        {
            getLocationViewModel.checkLocation(true, false);
        }

        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {

            }
        });
        getLocationViewModel.getLocation().removeObservers(this);
        getLocationViewModel.getLocation().observe(this, new Observer<Location>()
        {
            @Override
            public void onChanged(Location location)
            {
                // Ignores locations unless the first tab is current or byPass1 is set, and loads
                // near-me only while its list is empty, so a later location update does not reload
                // a filled list.
                if (!(SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB || byPass1))
                    return;

                if (location != null && facilityNearMeViewModel.getNearMeFacilities().size() == 0)
                {

                    if (!byPass1)
                    {
                        if (!home().isHomeVisible())
                            return;

                        if (!home().isTopExistOnStack())
                            return;

                    }
                    // The location is stored on GenericActivitySSC, then near-me loads from page 1
                    // with the current guest flag.
                    GenericActivitySSC.mlocation = getLocationViewModel.getLocation().getValue();
                    facilityNearMeViewModel.setGuest(home().isGuest());
                    facilityNearMeViewModel.setPage(1);
                    facilityNearMeViewModel.loadData();

                    // Two seconds later the landing sections reload, but only if the view has been
                    // created and onStart has run more than once.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1)
                            {
                                loadAllListing();
                            }
                        }
                    }, 2000);

                    // Once near-me data is requested, all trigger observers are removed, so later
                    // connection errors no longer replace the section.
                    getLocationViewModel.getTrigger().removeObservers(FragmentFacility.this);
                }
            }
        });
        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                // Connection failure and suspension each show their own error code in the near-me
                // panel; a missing permission shows the permission prompt.
                if (integer == GetLocationViewModel.CONN_FAILED)
                {
                    Helper.logException(getActivity(), null);
                    rcvNearMe.setVisibility(View.GONE);
                    tvNearMeNotFound.setText("Error code : 1101");
                    tvNearMeNotFound.setVisibility(View.VISIBLE);
                    btnNearNotFound.setVisibility(View.GONE);
                    rlNearMeNotFound.setVisibility(View.VISIBLE);

                }
                else if (integer == GetLocationViewModel.CONN_SUSPENDED)
                {
                    Helper.logException(getActivity(), null);
                    rcvNearMe.setVisibility(View.GONE);
                    tvNearMeNotFound.setText("Error code : 1102");
                    tvNearMeNotFound.setVisibility(View.VISIBLE);
                    btnNearNotFound.setVisibility(View.GONE);
                    rlNearMeNotFound.setVisibility(View.VISIBLE);
                }
                else if (integer == GetLocationViewModel.NO_PERMISSION)
                {
                    Helper.logException(getActivity(), null);
                    showNeedLocationPermission();
                }
            }
        });

    }

    /**
     * Observers for near-me. Loading toggles the shimmer on page 1 and the next-page label on
     * later pages. An error on page 1 hides the header and panels, trigger 1 fills the list
     * through refreshAdapterNearMe, and trigger 2 changes nothing.
     */
    public void setNearMeViewModelAPIObserver()
    {
        facilityNearMeViewModel = ViewModelProviders.of(this).get(FacilityNearMeViewModel.class);
        facilityNearMeViewModel.setExecutorService(executorService);
        facilityNearMeViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                {
                    if (facilityNearMeViewModel.getPage() == 1)
                    {
                        rcvNearMe.hideShimmerAdapter();
                    }
                    else
                    {
                        tvNearMeLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (facilityNearMeViewModel.getPage() == 1)
                        rcvNearMe.showShimmerAdapter();
                    else
                        tvNearMeLoadingNextPage.setVisibility(View.GONE);
                }
            }
        });
        facilityNearMeViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityNearMeViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityNearMeViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityNearMeViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                if (facilityNearMeViewModel.getPage() == 1)
                {
                    tvNearMe.setVisibility(View.GONE);
                    tvNearMeNotFound.setText(errorMessageModel.getMessage());
                    tvNearMeNotFound.setVisibility(View.GONE);
                    btnNearNotFound.setVisibility(View.GONE);
                    rlNearMeNotFound.setVisibility(View.GONE);
                }
            }
        });
        facilityNearMeViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 2)
                {
                }
                else if (integer == 1)
                {

                    refreshAdapterNearMe();


                }
            }
        });
    }

    /**
     * Records the validation outcome in the static GenericActivitySSC.isUserOnePAValidated: false
     * on any error message, true on any trigger value. Loading changes are ignored.
     */
    public void setONEPAValidateAPIObserver()
    {
        postOnePAValidateViewModel = ViewModelProviders.of(this).get(PostOnePAValidateViewModel.class);
        postOnePAValidateViewModel.setExecutorService(executorService);
        postOnePAValidateViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
            }
        });
        postOnePAValidateViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        postOnePAValidateViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        postOnePAValidateViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        postOnePAValidateViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                GenericActivitySSC.isUserOnePAValidated = false;
            }
        });
        postOnePAValidateViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                GenericActivitySSC.isUserOnePAValidated = true;
            }
        });
    }

    /**
     * Mirror of the add-favourite observers: failure or success clears the selection and reloads
     * the sections, near-me and, when the drawer layout is visible, the search results. Success
     * also clears the drawer's date and label.
     */
    public void setRemoveFavouriteViewModelAPIObserver()
    {
        removeFavouritesViewModel = ViewModelProviders.of(this).get(RemoveFavouritesViewModel.class);
        removeFavouritesViewModel.setExecutorService(executorService);
        removeFavouritesViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();

            }
        });
        removeFavouritesViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        removeFavouritesViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        removeFavouritesViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        removeFavouritesViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                selectedBeanFacility = null;
                loadAllListing();
                getLocationViewModel.checkLocation(true, false);
                checkNearMeListing();
                if (drawerLayout.getVisibility() == View.VISIBLE)
                {
                    if (home().isGuest())
                        facilitySearchViewModel.setType(103);
                    else
                        facilitySearchViewModel.setType(102);

                    facilitySearchViewModel.loadData();
                }
            }
        });
        removeFavouritesViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 1)
                {
                    selectedBeanFacility = null;
                    resetFilterViews();
                    loadAllListing();
                    getLocationViewModel.checkLocation(true, false);
                    checkNearMeListing();
                    if (drawerLayout.getVisibility() == View.VISIBLE)
                    {
                        if (home().isGuest())
                            facilitySearchViewModel.setType(103);
                        else
                            facilitySearchViewModel.setType(102);

                        facilitySearchViewModel.loadData();
                    }
                }
            }
        });
    }

    /**
     * Observers on the activity-scoped SuperMainFragmentViewModel, which the host shares. They are
     * tied to the view lifecycle, so they are dropped when the view is destroyed and added again
     * by the next onViewCreated.
     */
    public void setSuperMainFragmentViewModelAPIObserver()
    {

        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
        superMainFragmentViewModel.getTrigger5().observe(getViewLifecycleOwner(), new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                // Values 103, 104 and 105 show the timer, hide it, and refresh it with the view
                // model's time; other values do nothing.
                if (integer == 103)
                {

                    showTimer();

                }
                else if (integer == 104)
                {
                    hideTimer();
                }
                else if (integer == 105)
                {
                    refreshTimerCart(superMainFragmentViewModel.getTime());

                }

            }
        });
        superMainFragmentViewModel.getRefreshFragmentFacility().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean integer)
            {
                // A refresh request counts only on the first tab. The bottom navigation follows
                // the static search flag, but an empty search box shows it regardless. Sections
                // reload when onStart has run more than once, then location and near-me are
                // checked.
                if (integer && SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB)
                {
                    try
                    {
                        if (Statics.isFragmentFacilityInSearchMode)
                            home().hideNavigationBottom();
                        else
                            home().showNavigationBottom();

                        if (HelperUtils.isEmpty(etSearch))
                        {
                            home().showNavigationBottom();
                        }

                        if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1)
                        {
                            loadAllListing();

                        }

                        getLocationViewModel.checkLocation(true, false);
                        checkNearMeListing();


                    }
                    catch (Exception e)
                    {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });

        // Runs when the host signals that this fragment's view is ready. It restores the bottom
        // navigation and reopens the interest screen if it is still flagged for a signed-in user;
        // the flag is not cleared here. It then reloads everything when onStart has run more than
        // once, or only the favourites and for-me sections otherwise.
        superMainFragmentViewModel.getOnViewCreatedFragmentFacility().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean aBoolean)
            {
                try
                {
                    if (aBoolean)
                    {

                        if (Statics.isFragmentFacilityInSearchMode)
                            home().hideNavigationBottom();
                        else
                            home().showNavigationBottom();

                        if (HelperUtils.isEmpty(etSearch))
                        {
                            home().showNavigationBottom();
                        }
                        if (Preference.getInstance(getActivity()).isShowInterest() && !home().isGuest())
                        {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            FragmentInterest fragmentInterest = new FragmentInterest(bundle);
                            home().setFragmentInFragment(R.id.flFacilitySportInterest, fragmentInterest, TAG_FACILITY_FRAGMENT_SPORT_INTEREST);
                        }
                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());

                        try
                        {
                            if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1)
                            {
                                loadAllListing();
                                getLocationViewModel.checkLocation(true, false);
                                checkNearMeListing();
                            }
                            else
                            {
                                loadFavoriteData();
                            }
                        }
                        catch (Exception e)
                        {
                            Helper.logException(getActivity(), e);
                        }

                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Any value resets this screen to the listings with the drawer hidden and locked.
        superMainFragmentViewModel.getTriggerONPageSelectedFac().observe(getViewLifecycleOwner(), new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                resetStateView2();
            }
        });

        SuperMainFragmentViewModel.getTriggerBackSearchModeFacility().observe(getViewLifecycleOwner(), new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer aInt)
            {
                // Value 106 is a back request from the host. With the search back arrow shown, it
                // replays that button's click; otherwise it only clears the static search-mode
                // flag.
                if (aInt == 106)
                {
                    if (ivBlackBack.getVisibility() == View.VISIBLE)
                    {
                        ivBlackBack.performClick();
                    }
                    else
                    {
                        Statics.isFragmentFacilityInSearchMode = false;
                    }
                }
            }
        });

        // The observed value is not used. On the first tab the whole view tree is exposed to
        // accessibility services; on other tabs the tree and its descendants are hidden from them.
        home().getSuperMainFragmentViewModel().getAccessibility1().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean allow)
            {
                try
                {
                    if (SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB)
                    {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    }
                    else
                    {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Observers for trending. A page-1 error hides the section, load-more requests the next page,
     * and trigger 1 shows the section.
     */
    public void setTrendingViewModelAPIObserver()
    {
        facilityTrendingViewModel = ViewModelProviders.of(this).get(FacilityTrendingViewModel.class);
        facilityTrendingViewModel.setExecutorService(executorService);
        facilityTrendingViewModel.getIsLoading().observe(this, new Observer<Boolean>()
        {
            @Override
            public void onChanged(Boolean isLoading)
            {
                if (isLoading)
                {
                    if (facilityTrendingViewModel.getPage() == 1)
                    {
                        rcvTrending.hideShimmerAdapter();
                    }
                    else
                    {
                        tvTrendingLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if (facilityTrendingViewModel.getPage() == 1)
                        rcvTrending.showShimmerAdapter();
                    else
                        tvTrendingLoadingNextPage.setVisibility(View.GONE);
                }
            }
        });
        facilityTrendingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityTrendingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityTrendingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityTrendingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>()
        {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel)
            {
                if (facilityTrendingViewModel.getPage() == 1)
                {
                    tvTrending.setVisibility(View.GONE);
                    tvTrendingNotFound.setVisibility(View.GONE);
                    rcvTrending.setVisibility(View.GONE);
                }
            }
        });
        facilityTrendingViewModel.getTrigger().observe(this, new Observer<Integer>()
        {
            @Override
            public void onChanged(Integer integer)
            {
                if (integer == 2)
                {
                }
                else if (integer == 1)
                {
                    // Trigger 1 builds a new adapter whatever the page is, so next-page results
                    // also arrive through a fresh adapter rather than a notify.
                    tvTrending.setVisibility(View.VISIBLE);
                    tvTrendingNotFound.setVisibility(View.GONE);
                    rcvTrending.setVisibility(View.VISIBLE);

                    trendingAdapter = new FacilityLandingAdapter(getActivity(), facilityTrendingViewModel.getTrendingFacilities(), new MyClickListener()
                    {
                        @Override
                        public void onItemClick(int position)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("screen", "home facility listing");
                            bundle.putString("item click", "go to facility detail from trending listing");
                            Helper.logEvent2(getActivity(), bundle);
                            FragmentFacilityDetails fragmentFacilityDetails = new FragmentFacilityDetails();
                            fragmentFacilityDetails.setmFacility(facilityTrendingViewModel.getTrendingFacilities().get(position));
                            home().setFragmentByAdd(fragmentFacilityDetails);
                        }

                    });
                    trendingAdapter.setLoadMoreListeners(new FacilityLandingAdapter.LoadMoreListeners()
                    {
                        @Override
                        public void onLoadMore(int position)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("screen", "home facility listing");
                            bundle.putString("scrolling", "trending next page " + facilityTrendingViewModel.getPage());
                            Helper.logEvent2(getActivity(), bundle);
                            facilityTrendingViewModel.nextPage();
                            facilityTrendingViewModel.loadData();
                        }
                    });
                    trendingAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners()
                    {
                        @Override
                        public void onFavouriteClick(int position)
                        {
                            Bundle bundle = new Bundle();
                            bundle.putString("screen", "home facility listing");
                            bundle.putString("item click", "add/remove favourite from trending listing");
                            Helper.logEvent2(getActivity(), bundle);

                            selectedBeanFacility = trendingAdapter.getList().get(position);
                            if (home().isGuest())
                            {
                                GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                                guestLoginFragment.setType(4);
                                guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface()
                                {
                                    @Override
                                    public void onCLoseGuestLoginFragmentThenTriggerCallback()
                                    {
                                        processFavouriteStateToAddOnly();
                                    }
                                });
                                home().setFragmentByAdd(guestLoginFragment);
                            }
                            else
                            {
                                processFavouriteState();
                            }
                        }
                    });
                    rcvTrending.setAdapter(trendingAdapter);


                }
            }
        });
    }

    /**
     * When the fragment becomes visible to the user with the home screen visible, the bottom
     * navigation is restored and empty sections are refilled.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            if (!home().isHomeVisible())
                return;

            checkStateSearchMode();
            partialOnResumeProcess();
        }
    }

    /**
     * Replaces near-me with a prompt whose Settings button opens this app's system details page;
     * the return is handled in onActivityResult.
     */
    public void showNeedLocationPermission()
    {
        tvNearMeNotFound.setText("Please allow location permission");
        rlNearMeNotFound.setVisibility(View.VISIBLE);
        rcvNearMe.setVisibility(View.GONE);
        btnNearNotFound.setText("Settings");
        btnNearNotFound.setVisibility(View.VISIBLE);
        btnNearNotFound.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(intent, Statics.BACK_FROM_APPLICATION_DETAILS_RESULT);
            }
        });
    }

    /**
     * Shows the search results as a two-column grid over the search view model's current list,
     * building a new adapter each time. It hides the type-ahead list, reveals the results area and
     * sets the static search-mode flag.
     */
    public void showSearchResult()
    {
        rcvSearch.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        searchGridAdapter = new FacilityLandingAdapter(getActivity(), facilitySearchViewModel.getSearchlists(), new MyClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "home facility listing");
                    bundle.putString("item click", "go to facility detail from search listing");
                    Helper.logEvent2(getActivity(), bundle);
                    FragmentFacilityDetails fragmentFacilityDetails = new FragmentFacilityDetails();
                    fragmentFacilityDetails.setmFacility(facilitySearchViewModel.getSearchlists().get(position));
                    home().setFragmentByAdd(fragmentFacilityDetails);
                }
                catch (Exception e)
                {
                    Helper.logException(getActivity(), e);
                }
            }

        });

        searchGridAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners()
        {
            @Override
            public void onFavouriteClick(int position)
            {
                Bundle bundle = new Bundle();
                bundle.putString("screen", "home facility listing");
                bundle.putString("item click", "add/remove favourite from search listing");
                Helper.logEvent2(getActivity(), bundle);

                selectedBeanFacility = searchGridAdapter.getList().get(position);
                // A guest signs in first; the close callback then runs the full toggle, so an
                // existing favourite on that facility is removed.
                if (home().isGuest())
                {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface()
                    {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback()
                        {
                            processFavouriteState();
                        }
                    });
                    home().setFragmentByAdd(guestLoginFragment);
                }
                else
                {
                    processFavouriteState();
                }
            }
        });

        searchGridAdapter.setType(1);
        rcvSearch.setAdapter(searchGridAdapter);
        rcvSearch.setVisibility(View.VISIBLE);
        rlSearchContainer.setVisibility(View.VISIBLE);
        lvSearchActivityVenue.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.VISIBLE);
        home().getSuperMainFragmentViewModel().getIsFragmentFacilityInSearchMode().setValue(false);
        Statics.isFragmentFacilityInSearchMode = true;
    }

    /**
     * Sets up the location observer, which starts a location check when needed, then updates the
     * near-me section's view state.
     */
    public void triggerGetNearLocationData()
    {
        setGetlocationObserver();
        checkNearMeListing();
    }
    /**
     * Used when a location provider turns on: the near-me view state updates at once, and the
     * location observer is set up 500 ms later.
     */
    public void triggerGetNearLocationData2()
    {
        checkNearMeListing();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                setGetlocationObserver();
            }
        },500);
    }

    /**
     * Finishes a search whose response already carried the other dimension's list, so no second
     * request is needed. It uses the same gating and drawer rule as the filter-list observers,
     * then shows the results.
     */
    public void whenFacilityRelationActivityVenueDone()
    {
        if (llContainerRecent.getVisibility() == View.VISIBLE)
            return;
        if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE)
            return;

        if (isFromBtnFilter)
            drawerLayout.closeDrawers();


        LLDummyFocusView.requestFocus();
        Helper.hideSoftKeyboard(getActivity());
        showSearchResult();
    }

    /**
     * Adapter for the type-ahead list of sports and venues. originalData is a private copy that
     * every query filters from, so each new query is matched against the full list rather than the
     * last result. filteredData starts as the list passed in and is replaced by each filter
     * result.
     */
    private class SearchActivityOrVenueAdapter extends BaseAdapter implements Filterable
    {
        private List<BeanPairs> originalData = null;
        private List<BeanPairs> filteredData = null;
        private ItemFilter mFilter = new ItemFilter();
        private Context context;

        public SearchActivityOrVenueAdapter(Context context, List<BeanPairs> data)
        {
            this.originalData = new ArrayList<BeanPairs>(data);
            this.filteredData = data;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return filteredData.size();
        }

        @Override
        public Filter getFilter()
        {
            return mFilter;
        }

        @Override
        public BeanPairs getItem(int position)
        {
            return filteredData.get(position);
        }

        /**
         * Every row reports id 0; the click handler works by position and reads the row through
         * getItem.
         */
        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Reuses rows through the ViewHolder stored in the view's tag. The inflater is cloned with
         * the app theme so the cell's themed attributes resolve even when the given context
         * carries another theme.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            SearchActivityOrVenueAdapter.ViewHolder holder;
            if (convertView == null)
            {
                holder = new SearchActivityOrVenueAdapter.ViewHolder();
                LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = vi.cloneInContext(new ContextThemeWrapper(this.context, R.style.Theme_Ssc));
                convertView = vi.inflate(R.layout.cell_selectactivityorvenueitem, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.tvSelectActivityOrVenueItem);
                convertView.setTag(holder);
            }
            else
            {
                holder = (SearchActivityOrVenueAdapter.ViewHolder) convertView.getTag();
            }

            try
            {
                BeanPairs b = getItem(position);
                holder.name.setText(b.getName());

            }
            catch (Exception e)
            {
                Helper.logException(getActivity(), e);
            }

            return convertView;
        }

        public class ViewHolder
        {
            TextView name;
        }


        /**
         * Matches the query as a case-insensitive substring of every name, lower-cased with the
         * default locale, then keeps one entry per distinct name and sorts by name. Android's
         * Filter runs this off the main thread and hands the result to publishResults on the main
         * thread.
         */
        private class ItemFilter extends Filter
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {

                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();

                final List<BeanPairs> list = originalData;

                int count = list.size();
                final ArrayList<BeanPairs> nlist = new ArrayList<BeanPairs>(count);

                // An empty constraint matches every name, since every string contains "".
                for (int i = 0; i < count; i++)
                {
                    BeanPairs b = list.get(i);
                    if (b.getName().toLowerCase().contains(filterString))
                    {
                        nlist.add(b);
                    }
                }

                // keep one entry per distinct name
                ArrayList<String> temp = new ArrayList<>();
                for (BeanPairs obj : nlist)
                {
                    temp.add(obj.getName());
                }
                // For example, typing "ba" over [Badminton (sport), Badminton (sport), Bay Hall
                // (venue)] keeps all three; the set reduces them to two names, and the inner loop
                // takes the first object for each, giving [Badminton, Bay Hall]. The set compares
                // names exactly, so names that differ only in case stay separate, and each
                // resolves to the first case-insensitive match.
                HashSet<String> hashSet = new HashSet<>();
                hashSet.addAll(temp);
                temp.clear();
                temp.addAll(hashSet);

                List<BeanPairs> nlist2 = new ArrayList<>();
                for (String aString : temp)
                {
                    for (BeanPairs obj2 : nlist)
                    {
                        if (obj2.getName().equalsIgnoreCase(aString))
                        {
                            nlist2.add(obj2);
                            break;
                        }
                    }
                }

                Collections.sort(nlist2, new Comparator<BeanPairs>()
                {
                    @Override
                    public int compare(BeanPairs o1, BeanPairs o2)
                    {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });
                results.values = nlist2;
                results.count = nlist2.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Swaps in the new list and redraws, leaving originalData untouched.
                filteredData = (ArrayList<BeanPairs>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Two-state holder for ivCloseOrFilter: type 1 is the clear-button state while typing, and
     * type 0 is the filter state after a search has run. Starts at 1.
     */
    private class StateFilterCloseButton
    {
        private int type = 1;

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }
    }
}
