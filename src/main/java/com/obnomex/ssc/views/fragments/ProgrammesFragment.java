package com.obnomex.ssc.views.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.objects.SimpleObject;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.LocationProviderChangedReceiver;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.Programmes.BeanProgramCategory;
import com.obnomex.ssc.Objects.facility.BeanRecentSearch;
import com.obnomex.ssc.Objects.facility.BeanSearchFacility;
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel;
import com.obnomex.ssc.viewmodel.programmes.CategoryListViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramActivityViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramByCategoryViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavAddViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavDeleteViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramNearbyViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramRecommendedViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramSearchKeywordViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramSearchViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramTrendingViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramVenueViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.adapters.programmes.ProgrammesCategoryListAdapter;
import com.obnomex.ssc.views.adapters.programmes.ProgrammesListAdapter;
import com.obnomex.ssc.views.fragments.facility.FacilityLandingAdapter;
import com.obnomex.ssc.views.fragments.facility.FacilitySearchLandingAdapter;
import com.obnomex.ssc.views.fragments.facility.FacilitySelectActivityOrVenueFragment;
import com.obnomex.ssc.views.fragments.programmes.ProgrammesDetailFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;

/**
 * home(), checkPermissions, checkPermissionsNoPopup, the shared observers obsNoInternet,
 * obsIsMaintenanceMode and obsOAuthExpired, and the onViewCreated and onStart call counters used
 * throughout are not declared here, so they come from GenericFragmentSSC or its parents.
 */
public class ProgrammesFragment extends GenericFragmentSSC {

    /**
     * Static, so one value is shared by every instance of this fragment. The search grid's
     * favourite click sets it, and processFavouriteState reads it, possibly only after a guest
     * login screen has closed.
     */
    private static BeanFacility selectedBeanProgramme;
    /**
     * Item whose favourite icon was last tapped in a home list or in the category list. It is kept
     * in a field because the guest-login callback runs later and must still know which item to add
     * or delete.
     */
    private static BeanFacility selectedProgrammes;
    /**
     * Tags under which the activity and venue picker fragments are added to R.id.flAddReplace. The
     * same strings are used to remove them when the picker closes and again in onStop, so they
     * must stay in step.
     */
    public static String TAG_FRAGMENT_ACTIVITY = "TAG_PROGRAMME_FRAGMENT_ACTIVITY";
    public static String TAG_FRAGMENT_VENUE = "TAG_PROGRAMME_FRAGMENT_VENUE";

    /**
     * Tag for the interest fragment placed in R.id.flAddReplace2; onStop removes it with this tag.
     */
    public static String TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST =
            "TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST";

    /**
     * Tapping this area outside the drawer panel closes the filter drawer (see initUI).
     */
    @BindView(R.id.LLOutsideFilter)
    LinearLayout LLOutsideFilter;

    @BindView(R.id.LLFilterSelectActivity)
    LinearLayout LLFilterSelectActivity;

    @BindView(R.id.LLFilterSelectActivityOrVenue)
    LinearLayout LLFilterSelectActivityOrVenue;

    @BindView(R.id.LLStartDate)
    LinearLayout LLStartDate;

    @BindView(R.id.LLEndDate)
    LinearLayout LLEndDate;

    /**
     * Focus sink. Requesting focus here is how the code takes focus away from etSearch, whose
     * focus listener enters search mode when it gains focus and restores the normal hint when it
     * loses it.
     */
    @BindView(R.id.LLDummyFocusView)
    LinearLayout LLDummyFocusView;

    @BindView(R.id.tvFilter)
    TextView tvFilter;

    @BindView(R.id.tvSelectActivity)
    TextView tvSelectActivity;

    @BindView(R.id.tvSelectActivityHint)
    TextView tvSelectActivityHint;

    @BindView(R.id.tvSelectActivityVenueHint)
    TextView tvSelectActivityVenueHint;

    @BindView(R.id.tvSelectActivityVenue)
    TextView tvSelectActivityVenue;

    @BindView(R.id.tvStartDate)
    TextView tvStartDate;

    @BindView(R.id.tvStartDateHint)
    TextView tvStartDateHint;

    @BindView(R.id.tvEndDate)
    TextView tvEndDate;

    @BindView(R.id.tvEndDateHint)
    TextView tvEndDateHint;

    @BindView(R.id.btnReset)
    AppCompatButton btnReset;

    @BindView(R.id.btnApply)
    AppCompatButton btnApply;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.LLFilter)
    LinearLayout LLFilter;

    @BindView(R.id.ivInfo)
    ImageView ivInfo;

    @BindView(R.id.ivInfo2)
    ImageView ivInfo2;

    @BindView(R.id.ivSelectActivityArrowRight)
    ImageView ivSelectActivityArrowRight;

    @BindView(R.id.ivSelectVenueArrowRight)
    ImageView ivSelectVenueArrowRight;

    @BindView(R.id.ivStartDateArrowDropdown)
    ImageView ivStartDateArrowDropdown;

    @BindView(R.id.ivEndDateArrowDropdown)
    ImageView ivEndDateArrowDropdown;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivWhiteBack)
    ImageView ivWhiteBack;

    /**
     * Back arrow shown while a result screen or a category list is open. Its visibility, together
     * with tvCancel's, is read by the search observers: when both are GONE the user has left
     * search mode and late results are ignored.
     */
    @BindView(R.id.ivBlackBack)
    ImageView ivBlackBack;

    /**
     * Serves two roles set by stateFilterCloseButton: a clear button with the close icon while
     * typing (type 1) and a drawer toggle with the filter icon once a result is shown (type 0).
     */
    @BindView(R.id.ivCloseOrFilter)
    ImageView ivCloseOrFilter;

    /**
     * One loading indicator shared by many ViewModels; each shows and hides it on its own loading
     * changes, so one call ending can hide it while another is still running.
     */
    @BindView(R.id.ld)
    LoadingCompound loadingCompound;

    @BindView(R.id.rvProgrammeCategory)
    ShimmerRecyclerView rvProgrammeCategory;

    @BindView(R.id.tvCategoryNotFound)
    MyFontText tvCategoryNotFound;

    @BindView(R.id.rvCategoryListing)
    RecyclerView rvCategoryListing;

    @BindView(R.id.rvMyFavourites)
    ShimmerRecyclerView rvMyFavourites;

    @BindView(R.id.rvRecommended)
    ShimmerRecyclerView rvRecommended;

    @BindView(R.id.rvNearMe)
    ShimmerRecyclerView rvNearMe;

    @BindView(R.id.rvTrending)
    ShimmerRecyclerView rvTrending;

    @BindView(R.id.tvProgrammeCategory)
    MyFontText tvProgrammeCategory;

    @BindView(R.id.tvForMe)
    MyFontText tvForMe;

    @BindView(R.id.tvCategoryLoadingNextPage)
    MyFontText tvCategoryLoadingNextPage;

    @BindView(R.id.tvFavLoadingNextPage)
    MyFontText tvFavLoadingNextPage;

    @BindView(R.id.tvRecommendLoadingNextPage)
    MyFontText tvRecommendLoadingNextPage;

    @BindView(R.id.tvNearMeLoadingNextPage)
    MyFontText tvNearMeLoadingNextPage;

    @BindView(R.id.tvTrendingLoadingNextPage)
    MyFontText tvTrendingLoadingNextPage;

    @BindView(R.id.flProgrammeFragment)
    FrameLayout flProgrammeFragment;

    @BindView(R.id.llMyFavourites)
    LinearLayout llMyFavourites;

    @BindView(R.id.llRecommended)
    LinearLayout llRecommended;

    @BindView(R.id.llNearMe)
    LinearLayout llNearMe;

    @BindView(R.id.btnNearNotFound)
    MyFontButton btnNearNotFound;

    @BindView(R.id.rlNearMeNotFound)
    RelativeLayout rlNearMeNotFound;

    @BindView(R.id.tvNearMeNotFound)
    MyFontText tvNearMeNotFound;

    @BindView(R.id.llTrending)
    LinearLayout llTrending;

    @BindView(R.id.nswListCategoryContainer)
    NestedScrollView nswListCategoryContainer;

    @BindView(R.id.rlSearchContainer)
    RelativeLayout rlSearchContainer;

    /**
     * Container of the recent-search list. While it is visible, the search, filter-activity and
     * filter-venue observers return early, so results for an abandoned search never replace it.
     */
    @BindView(R.id.llContainerRecent)
    LinearLayout llContainerRecent;

    /**
     * Reused for two lists: recent searches with a vertical LinearLayoutManager in
     * populateSearchList, and the search result grid with a one-column GridLayoutManager in
     * showSearchResult. Each method sets its own layout manager and adapter before use.
     */
    @BindView(R.id.rcvSearch)
    ShimmerRecyclerView rcvSearch;

    @BindView(R.id.llGuide2)
    LinearLayout llGuide2;

    @BindView(R.id.tvSearchNotFound)
    MyFontText tvSearchNotFound;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.btnSport)
    MyFontButton btnSport;

    @BindView(R.id.btnVenue)
    MyFontButton btnVenue;

    @BindView(R.id.tvCancel)
    MyFontText tvCancel;

    @BindView(R.id.vBorder3)
    View vBorder3;

    @BindView(R.id.rlProgramCategoryList)
    RelativeLayout rlProgramCategoryList;

    @BindView(R.id.mtCategoryName)
    MyFontText mtCategoryName;

    /**
     * Typed-suggestion list backed by SearchActivityOrVenueAdapter, which exists only after the
     * keyword suggestions have loaded at least once.
     */
    @BindView(R.id.lvSearchActivityVenue)
    ListView lvSearchActivityVenue;

    /**
     * Current activity and venue choices for the filter drawer. Apply sends their ids to
     * programSearchViewModel, with null meaning that id is cleared from the search.
     */
    private SimpleObject paramActivityFilter, paramVenueFilter;
    /**
     * Chosen dates as "dd MMM yyyy" strings, null until picked. resetFilterViews sets both back to
     * null, and choosing a new start date clears the end date.
     */
    private String paramStartDate, paramEndDate;

    private ProgrammesCategoryListAdapter programmesCategoryListAdapter;
    private ProgrammesListAdapter programMyFavAdapter;
    private ProgrammesListAdapter programForMeAdapter;
    private ProgrammesListAdapter programNearMeAdapter;
    private ProgrammesListAdapter programTrendingAdapter;
    /**
     * Adapter for the vertical category result list; a new one is created for each non-empty
     * category result.
     */
    private ProgrammesListAdapter programmesListAdapter;
    private FacilitySearchLandingAdapter searchAdapter;
    private FacilityLandingAdapter searchGridAdapter;
    /**
     * Backing lists given to the home adapters in initUI. Observers only clear and refill them,
     * never reassign the fields, so each adapter keeps pointing at the list that is updated before
     * notifyDataSetChanged.
     */
    private List<BeanProgramCategory> programCategoryList = new ArrayList<>();
    private List<BeanFacility> beanFavFacilityList = new ArrayList<>();
    private List<BeanFacility> beanRecommendedFacilityList = new ArrayList<>();
    private List<BeanFacility> beanNearMeFacilityList = new ArrayList<>();
    private List<BeanFacility> beanTrendingFacilityList = new ArrayList<>();
    /**
     * Recent searches as last read from Preference in populateSearchList; null until then, in
     * which case saveRecentSearch starts a new list.
     */
    private ArrayList<BeanRecentSearch> beanRecentSearchArrayList = null;
    private SearchActivityOrVenueAdapter searchActivityOrVenueAdapter;

    private ProgramFavViewModel programFavViewModel;
    private ProgramRecommendedViewModel programRecommendedViewModel;
    private CategoryListViewModel programmesCategoryViewModel;
    private ProgramByCategoryViewModel programByCategoryViewModel;
    private ProgramNearbyViewModel programNearbyViewModel;
    private ProgramTrendingViewModel programTrendingViewModel;
    private ProgramFavAddViewModel programFavAddViewModel;
    private ProgramFavDeleteViewModel programFavDeleteViewModel;
    private ProgramActivityViewModel programActivityViewModel;
    /**
     * Second ProgramActivityViewModel, obtained under its own key so the activity list used for
     * filtering results is kept apart from the full list used by btnSport.
     */
    private ProgramActivityViewModel programActivityViewModelForFilter;
    private ProgramVenueViewModel programVenueViewModel;
    private ProgramSearchViewModel programSearchViewModel;
    private ProgramSearchKeywordViewModel programSearchKeywordViewModel;
    /**
     * Obtained without a key in setProgrammeVenueListForFilterAPIObserver, which makes
     * ViewModelProviders return the same instance as programVenueViewModel for this fragment, so
     * both fields point at one object.
     */
    private ProgramVenueViewModel programVenueViewModelForFilter;
    private SuperMainFragmentViewModel superMainFragmentViewModel;

    private LocationProviderChangedReceiver locationProviderChangedReceiver;

    Unbinder unbinder;
    /**
     * Executor handed to each ViewModel through setExecutorService when its observer setup runs.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();
    private GetLocationViewModel getLocationViewModel;
    private View rootView;

    private DatePickerDialog startDatePickerDialog, endDatePickerDialog;

    /**
     * Values for typeFilter, which says what the filter drawer offers. After an activity search it
     * is VENUE (pick a venue), after a venue search ACTIVITY (pick an activity), and after a
     * keyword search KEYWORD (both pickers shown). Starts as ACTIVITY.
     */
    private int TYPE_FILTER_ACTIVITY = 101;
    private int TYPE_FILTER_VENUE = 102;
    private int TYPE_FILTER_KEYWORD = 103;
    private int typeFilter = TYPE_FILTER_ACTIVITY;
    private boolean isSearchActive;
    private boolean isThisLoadApiFunctionAlreadyLoadFirst;
    /**
     * Type 1 is typing mode: ivCloseOrFilter clears the text and ivBlackBack leaves search. Type 0
     * is result mode, set after a search runs: ivCloseOrFilter toggles the filter drawer and
     * ivBlackBack returns to typing. The holder starts at 1.
     */
    private StateFilterCloseButton stateFilterCloseButton = new StateFilterCloseButton();
    /**
     * When true, loadAllListing, onResume and the location observer skip their current-tab and
     * home-visibility checks. It is only set from outside through setByPass1.
     */
    private boolean byPass1 = false;
    /**
     * True once a trigger value 2 search result has been handled, false again after a value 1
     * result. The activity and venue filter observers close the drawer only while it is true.
     */
    private boolean isFromBtnFilter = false;


    public ProgrammesFragment() {
        // Required empty public constructor
    }

    /**
     * Always asks for deletion, regardless of the item's flag. Used by the favourites list, whose
     * items are all favourites; the result comes back through the delete ViewModel's observers.
     */
    private void DeleteFavProgram(BeanFacility bean) {
        programFavDeleteViewModel.setParams(bean.getId(), bean.getVenueId());
        programFavDeleteViewModel.loadData();
    }

    /**
     * Only adds, and does nothing when the item is already marked favourite. The guest-login
     * callbacks use it, so finishing a login from those lists never removes a favourite.
     */
    private void addFavProgram(BeanFacility bean) {
        if (!bean.isFavourite()) {
            programFavAddViewModel.setParams(bean.getId(), bean.getVenueId());
            programFavAddViewModel.loadData();
        }
    }

    /**
     * Chooses add or delete from the item's current isFavourite flag. Either way the answer
     * arrives through the add or delete ViewModel's trigger and error observers, which reload all
     * listings.
     */
    private void addOrDeleteFavProgram(BeanFacility bean) {
        if (bean.isFavourite()) {
            programFavDeleteViewModel.setParams(bean.getId(), bean.getVenueId());
            programFavDeleteViewModel.loadData();
        } else {
            programFavAddViewModel.setParams(bean.getId(), bean.getVenueId());
            programFavAddViewModel.loadData();
        }
    }

    /**
     * Runs the location-service check through Helper.isLocationEnabled2; any exception it throws
     * is logged with the activity.
     */
    private void checkLocationToGetNearMeList() {
        try {
            Helper.isLocationEnabled2(getActivity());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Sets up the five home adapters with their item, favourite and next-page listeners. It runs
     * before the ViewModels are created in onViewCreated, which works because the listeners read
     * the ViewModel fields only when clicked.
     */
    private void initUI() {

        LLOutsideFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
            }
        });

        // default set focus on LLDummyFocusView
        LLDummyFocusView.requestFocus();

        // Checks location permission without showing a prompt. The inner callback calls
        // onPermissionALreadyGranted only when the permission is already held; refusal does
        // nothing here.
        checkPermissionsNoPopup(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), new PermissionListener() {
            @Override
            public void onPermissionALreadyGranted() {
                checkLocationToGetNearMeList();
            }

            @Override
            public void onUserNotGrantedThePermission() {
            }

            @Override
            public void onCheckPermission(String permission, boolean isAlreadyHasPermission) {
                if (isAlreadyHasPermission) {
                    onPermissionALreadyGranted();
                }
            }
        });

        // A single divider decoration, drawn horizontally with divider_white_2, is added to every
        // horizontal list on the home view.
        final DividerItemDecoration decoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        Drawable dividerDrawable =
                ContextCompat.getDrawable(getContext(), R.drawable.divider_white_2);
        decoration.setDrawable(dividerDrawable);

        // Category Listing
        programmesCategoryListAdapter = new ProgrammesCategoryListAdapter(getActivity(), programCategoryList);
        rvProgrammeCategory.addItemDecoration(decoration);
        rvProgrammeCategory.setAdapter(programmesCategoryListAdapter);

        // Tapping a category logs an analytics event and loads its programmes;
        // programByCategoryViewModel's observers then open the category list panel.
        programmesCategoryListAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "category listing");
                Helper.logEvent2(getActivity(), b);

                // The group name is stored before loading so both the data and error observers of
                // programByCategoryViewModel can show it as the panel title.
                programByCategoryViewModel.setGroupName(programCategoryList.get(position).getGroup_name());
                programByCategoryViewModel.setParams(programCategoryList.get(position).getGroup_id());
                programByCategoryViewModel.loadData();

            }
        });

        // The adapter calls this to ask for more items; the page logged is the one getPage returns
        // before loadMore runs.
        programmesCategoryListAdapter.addOnLoadNextPageListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("scrolling", "category next page " + programmesCategoryViewModel.getPage());
                Helper.logEvent2(getActivity(), b);

                programmesCategoryViewModel.loadMore();

            }
        });

        // Favourite Listing
        programMyFavAdapter = new ProgrammesListAdapter(getActivity(), beanFavFacilityList);
        rvMyFavourites.addItemDecoration(decoration);
        rvMyFavourites.setAdapter(programMyFavAdapter);

        // Item click logs the event and opens the detail screen for that favourite, added on top
        // of home.
        programMyFavAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "go to programme detail from my fav listing");
                Helper.logEvent2(getActivity(), b);

                // Items in this list are marked favourite before opening the detail screen, so the
                // detail view starts with them shown as favourites.
                beanFavFacilityList.get(position).setFavourite(true);
                home().setFragmentByAdd(new ProgrammesDetailFragment(beanFavFacilityList.get(position)));
            }
        });

        // In the favourites list the favourite icon only removes; there is no add path here.
        programMyFavAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                selectedProgrammes = beanFavFacilityList.get(position);

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "add/remove favourite from my fav listing");
                Helper.logEvent2(getActivity(), b);

                // Signed-in users delete at once. Guests first get GuestLoginFragment (type 4),
                // and the delete runs from its close callback, reading selectedProgrammes at that
                // moment.
                if (!home().isGuest()) {
                    DeleteFavProgram(selectedProgrammes);
                } else {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);

                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            DeleteFavProgram(selectedProgrammes);
                        }
                    });

                    home().setFragmentByAdd(guestLoginFragment);
                }
            }
        });

        programMyFavAdapter.addOnLoadNextPageListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("scrolling", "favourite ext page " + programFavViewModel.getPage());
                Helper.logEvent2(getActivity(), b);

                programFavViewModel.loadMore();
            }
        });

        // Recommended Listing
        programForMeAdapter = new ProgrammesListAdapter(getActivity(), beanRecommendedFacilityList);
        rvRecommended.addItemDecoration(decoration);
        rvRecommended.setAdapter(programForMeAdapter);

        // Opens the detail screen for the tapped recommended item; unlike the favourites list, its
        // favourite flag is passed on unchanged.
        programForMeAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "go to programme detail from recommended listing");
                Helper.logEvent2(getActivity(), b);

                home().setFragmentByAdd(new ProgrammesDetailFragment(beanRecommendedFacilityList.get(position)));
            }
        });

        // Signed-in users toggle the favourite; guests go through GuestLoginFragment and only ever
        // get an add after it closes.
        programForMeAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                selectedProgrammes = beanRecommendedFacilityList.get(position);

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "add/remove favourite from recommended listing");
                Helper.logEvent2(getActivity(), b);

                if (!home().isGuest()) {
                    addOrDeleteFavProgram(selectedProgrammes);
                } else {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);

                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            addFavProgram(selectedProgrammes);
                        }
                    });

                    home().setFragmentByAdd(guestLoginFragment);
                }
            }
        });

        // Next page of recommended items; the observer replaces the backing list with the
        // ViewModel's data, so loadMore is expected to return the whole list so far.
        programForMeAdapter.addOnLoadNextPageListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("scrolling", "recommended next page " + programRecommendedViewModel.getPage());
                Helper.logEvent2(getActivity(), b);

                programRecommendedViewModel.loadMore();
            }
        });

        // Near Me Listing
        programNearMeAdapter = new ProgrammesListAdapter(getActivity(), beanNearMeFacilityList);
        rvNearMe.addItemDecoration(decoration);
        rvNearMe.setAdapter(programNearMeAdapter);

        // Opens the detail screen for the tapped nearby item.
        programNearMeAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "go to programme detail from near me listing");
                Helper.logEvent2(getActivity(), b);

                home().setFragmentByAdd(new ProgrammesDetailFragment(beanNearMeFacilityList.get(position)));

            }
        });

        // Same toggle-or-guest-login handling as the recommended list, using the nearby item at
        // the tapped position.
        programNearMeAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                selectedProgrammes = beanNearMeFacilityList.get(position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "add/remove favourite from near me listing");
                Helper.logEvent2(getActivity(), b);

                if (!home().isGuest()) {
                    addOrDeleteFavProgram(selectedProgrammes);
                } else {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);

                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            addFavProgram(selectedProgrammes);
                        }
                    });

                    home().setFragmentByAdd(guestLoginFragment);
                }

            }
        });

        // Asks programNearbyViewModel for the next nearby page after logging the page number.
        programNearMeAdapter.addOnLoadNextPageListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("scrolling", "nearby next page " + programNearbyViewModel.getPage());
                Helper.logEvent2(getActivity(), b);

                programNearbyViewModel.loadMore();
            }
        });

        // Trending Listing
        programTrendingAdapter = new ProgrammesListAdapter(getActivity(), beanTrendingFacilityList);
        rvTrending.addItemDecoration(decoration);
        rvTrending.setAdapter(programTrendingAdapter);

        // Opens the detail screen for the tapped trending item.
        programTrendingAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "go to programme detail from trending listing");
                Helper.logEvent2(getActivity(), b);

                home().setFragmentByAdd(new ProgrammesDetailFragment(beanTrendingFacilityList.get(position)));
            }
        });

        // Same toggle-or-guest-login handling as the recommended list, using the trending item at
        // the tapped position.
        programTrendingAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                selectedProgrammes = beanTrendingFacilityList.get(position);

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "add/ remove favourite from trending listing");
                Helper.logEvent2(getActivity(), b);

                if (!home().isGuest()) {
                    addOrDeleteFavProgram(selectedProgrammes);
                } else {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);

                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            addFavProgram(selectedProgrammes);
                        }
                    });

                    home().setFragmentByAdd(guestLoginFragment);
                }
            }
        });

        // Asks programTrendingViewModel for the next trending page after logging the page number.
        programTrendingAdapter.addOnLoadNextPageListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("scrolling", "trending next page " + programTrendingViewModel.getPage());
                Helper.logEvent2(getActivity(), b);

                programTrendingViewModel.loadMore();
            }
        });
    }

    /**
     * Returns the view to the home lists but leaves the drawer as it is. Clearing etSearch runs
     * the TextWatcher, so searchFunctionProcess sees the empty text and shows the recent area
     * again.
     */
    private void resetStateView() {
        try {
            etSearch.setText("");
            LLDummyFocusView.requestFocus();
            rlSearchContainer.setVisibility(View.GONE);
            nswListCategoryContainer.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            Helper.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Fuller reset than resetStateView: it also hides the drawer layout that hosts results and
     * filters and locks it closed. Used in onViewCreated, on page selection, by tvCancel and by
     * ivBlackBack in typing mode.
     */
    private void resetStateView2() {
        try {
            etSearch.setText("");
            LLDummyFocusView.requestFocus();
            rlSearchContainer.setVisibility(View.GONE);
            nswListCategoryContainer.setVisibility(View.VISIBLE);
            drawerLayout.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            drawerLayout.closeDrawers();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Helper.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Wires every click, editor, text and focus listener of the search and filter views;
     * onViewCreated calls it once after initUI.
     */
    private void setListener() {

        // Both info icons open the same PopupClassificationInfo dialog through the child fragment
        // manager.
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupClassificationInfo popupClassificationInfo = new PopupClassificationInfo();
                popupClassificationInfo.show(getChildFragmentManager(), "dialog");
            }
        });

        ivInfo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupClassificationInfo popupClassificationInfo = new PopupClassificationInfo();
                popupClassificationInfo.show(getChildFragmentManager(), "dialog");
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // What back does depends on stateFilterCloseButton: type 1 leaves search mode, type 0
        // steps back from a result screen to the typing screen.
        ivBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1. When the category title is visible a category panel is open, so it is
                // closed along with search; otherwise only search mode is left and the black arrow
                // stays visible.
                if (stateFilterCloseButton.getType() == 1) {

                    if (mtCategoryName.getVisibility() == View.VISIBLE) {
                        rvCategoryListing.setVisibility(View.GONE);
                        mtCategoryName.setVisibility(View.GONE);
                        drawerLayout.closeDrawers();
                        resetStateView2();
                        Helper.hideSoftKeyboard(getActivity());
                        home().showNavigationBottom();
                        ivBack.setVisibility(View.GONE);
                        ivBlackBack.setVisibility(View.GONE);
                        rlProgramCategoryList.setVisibility(View.GONE);
                    } else {
                        drawerLayout.closeDrawers();
                        resetStateView2();
                        Helper.hideSoftKeyboard(getActivity());
                        home().showNavigationBottom();
                        ivBack.setVisibility(View.INVISIBLE);
                        ivBlackBack.setVisibility(View.VISIBLE);
                        etSearch.setText("");
                    }

                } else if (stateFilterCloseButton.getType() == 0) {
                    isSearchActive = true;
                    populateSearchList();
                    nswListCategoryContainer.setVisibility(View.GONE);
                    rlSearchContainer.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    stateFilterCloseButton.setType(1);
                    ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                    drawerLayout.setVisibility(View.VISIBLE);
                    rcvSearch.setVisibility(View.VISIBLE);
                    llGuide2.setVisibility(View.GONE);
                    tvSearchNotFound.setVisibility(View.GONE);
                    llContainerRecent.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    ivBlackBack.setVisibility(View.GONE);
                    drawerLayout.closeDrawers();
                } else {
                    // Reached for any type other than 0 or 1: hides search and marks search mode
                    // as active in Statics while the shared ViewModel flag is set false.
                    ivBack.setVisibility(View.GONE);
                    ivBlackBack.setVisibility(View.GONE);
                    etSearch.setText("");
                    LLDummyFocusView.requestFocus();
                    rlSearchContainer.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    stateFilterCloseButton.setType(1);
                    ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                    nswListCategoryContainer.setVisibility(View.VISIBLE);
                    drawerLayout.closeDrawers();
                    drawerLayout.setVisibility(View.GONE);
                    llGuide2.setVisibility(View.GONE);
                    rlProgramCategoryList.setVisibility(View.GONE);
                    checkXButtonSearch();
                    Helper.hideSoftKeyboard(getActivity());
                    home().hideNavigationBottom();
                    home().getSuperMainFragmentViewModel().getIsFragmentProgrammeInSearchMode().setValue(false);
                    Statics.isFragmentProgrammeInSearchMode = true;
                }
            }
        });

        // Leaves search mode the same way as ivBlackBack in typing mode, whatever the state type,
        // and also closes any category panel.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                resetStateView2();
                Helper.hideSoftKeyboard(getActivity());
                home().showNavigationBottom();
                rlProgramCategoryList.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                ivBlackBack.setVisibility(View.GONE);
                etSearch.setText("");
            }
        });

        // One button, two jobs, chosen by stateFilterCloseButton.
        ivCloseOrFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1: clear the text and show recent searches again. The drawer is locked
                // closed so it cannot be swiped open while typing.
                if (stateFilterCloseButton.getType() == 1) {
                    etSearch.setText("");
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
                    llGuide2.setVisibility(View.GONE);
                    tvSearchNotFound.setVisibility(View.GONE);
                    llContainerRecent.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.GONE);
                    ivBlackBack.setVisibility(View.GONE);
                    Helper.hideSoftKeyboard(getActivity());
                } else {
                    // Type 0: toggle the filter drawer on the end edge. It is unlocked only while
                    // opened by this button, so a swipe cannot open it otherwise.
                    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                        drawerLayout.closeDrawers();
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.END);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        drawerLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The keyboard search action runs a free-text keyword search: it drops any activity, venue
        // and date filter, sets typeFilter to KEYWORD, saves the text as a recent search of type 3
        // with id "-1", and refreshes the results.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    try {

                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());

                        // Non-empty text also narrows the suggestion list; with no suggestion
                        // adapter yet, the exception is caught below and logged.
                        if (!HelperUtils.isEmpty(etSearch.getText().toString())) {
                            searchActivityOrVenueAdapter.getFilter()
                                    .filter(etSearch.getText().toString());

                            if (lvSearchActivityVenue.getVisibility() != View.VISIBLE)
                                lvSearchActivityVenue.setVisibility(View.VISIBLE);

                        }

                        // From here on the screen is in result mode, so the close button becomes
                        // the filter toggle.
                        stateFilterCloseButton.setType(0);
                        ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);

                        ivBack.setVisibility(View.INVISIBLE);
                        ivBlackBack.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);

                        // reset other filter
                        programSearchViewModel.setStartDate(null);
                        programSearchViewModel.setEndDate(null);
                        programSearchViewModel.setFilter(false);
                        typeFilter = TYPE_FILTER_KEYWORD;
                        resetFilterViews();

                        // remove other variable
                        programSearchViewModel.setVenueId(null);
                        programSearchViewModel.setActivityId(null);
                        paramActivityFilter = null;
                        paramVenueFilter = null;
                        // The keyword is set to the text even when it is empty; the save below is
                        // skipped in that case.
                        programSearchViewModel.setKeyWord(etSearch.getText().toString());

                        if (!HelperUtils.isEmpty(etSearch.getText().toString())) {
                            saveRecentSearch(3, "-1",
                                    etSearch.getText().toString());
                        }

                        programSearchViewModel.refresh();

                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    // Returning true consumes the search action; any other editor action is passed
                    // on by returning false.
                    return true;
                }

                return false;
            }
        });

        // beforeTextChanged and afterTextChanged both update the clear button and hide the drawer
        // layout once text is present; onTextChanged passes the new text to searchFunctionProcess.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkXButtonSearch();
                checkRecentSearchState();
            }

            @Override
            public void onTextChanged(CharSequence keyword, int i, int i1, int i2) {
                searchFunctionProcess(keyword.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkXButtonSearch();
                checkRecentSearchState();
            }
        });

        // Gaining focus enters typing mode: recent searches shown, home lists hidden, close icon
        // and type 1 set, back arrows hidden. Losing focus only restores the hint.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        isSearchActive = true;
                        populateSearchList();
                        nswListCategoryContainer.setVisibility(View.GONE);
                        rlSearchContainer.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        stateFilterCloseButton.setType(1);
                        ivCloseOrFilter.setImageResource(R.drawable.close_with_circle);
                        drawerLayout.setVisibility(View.VISIBLE);
                        rcvSearch.setVisibility(View.VISIBLE);
                        llGuide2.setVisibility(View.GONE);
                        tvSearchNotFound.setVisibility(View.GONE);
                        llContainerRecent.setVisibility(View.VISIBLE);
                        ivBack.setVisibility(View.GONE);
                        ivBlackBack.setVisibility(View.GONE);
                        etSearch.setHint("Enter Sport / Venue");
                    }else{
                        isSearchActive = false;
                        etSearch.setHint("Search Programmes");
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });

        // Shown only for keyword searches. It opens the activity picker over R.id.flAddReplace
        // with the activities that the current result covers, as id and name pairs. Picking only
        // updates paramActivityFilter and the label; nothing is searched until Apply.
        LLFilterSelectActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<BeanPairs> list = new ArrayList<>();
                    for (int i = 0; i < programActivityViewModelForFilter.getmActivities().size(); i++) {
                        BeanPairs benchmark = new BeanPairs(programActivityViewModelForFilter.getmActivities().get(i).getId(),
                                programActivityViewModelForFilter.getmActivities().get(i).getName());
                        list.add(benchmark);
                    }

                    home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                            new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                @Override
                                public void onClickItem(int position) {
                                    // The picked position indexes getmActivities directly, so the
                                    // picker must report positions in the order of the list passed
                                    // to it.
                                    paramActivityFilter = programActivityViewModelForFilter.getmActivities().get(position);
                                    tvSelectActivityHint.setVisibility(View.VISIBLE);
                                    tvSelectActivityHint.setText("Activity");
                                    tvSelectActivity.setText(programActivityViewModelForFilter.getmActivities().get(position).getName());
                                }

                                @Override
                                public void onCloseScreen() {
                                    // Removing the picker by tag then calling checkStateSearchMode
                                    // brings the bottom navigation back after a short delay.
                                    home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_ACTIVITY);
                                    checkStateSearchMode();
                                }
                            }

                            , 0,
                            1), TAG_FRAGMENT_ACTIVITY);

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Picker content follows typeFilter: activities when it is ACTIVITY, venues from
        // programVenueViewModelForFilter when it is VENUE or KEYWORD. The first int argument is 0
        // for the activity list and 1 for the venue lists here.
        LLFilterSelectActivityOrVenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (typeFilter == TYPE_FILTER_ACTIVITY) {
                        ArrayList<BeanPairs> list = new ArrayList<>();
                        for (int i = 0; i < programActivityViewModelForFilter.getmActivities().size(); i++) {
                            BeanPairs benchmark = new BeanPairs(programActivityViewModelForFilter.getmActivities().get(i).getId(),
                                    programActivityViewModelForFilter.getmActivities().get(i).getName());
                            list.add(benchmark);
                        }

                        home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                                new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                    @Override
                                    public void onClickItem(int position) {
                                        paramActivityFilter = programActivityViewModelForFilter.getmActivities().get(position);
                                        tvSelectActivityVenueHint.setVisibility(View.VISIBLE);
                                        tvSelectActivityVenueHint.setText("Activity");
                                        tvSelectActivityVenue.setText(programActivityViewModelForFilter.getmActivities().get(position).getName());
                                    }

                                    @Override
                                    public void onCloseScreen() {
                                        home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_ACTIVITY);
                                        checkStateSearchMode();
                                    }
                                }, 0, 1), TAG_FRAGMENT_ACTIVITY);
                    } else if (typeFilter == TYPE_FILTER_VENUE) {

                        ArrayList<BeanPairs> list = new ArrayList<>();
                        for (int i = 0; i < programVenueViewModelForFilter.getVenueList().size(); i++) {
                            BeanPairs benchmark = new BeanPairs(programVenueViewModelForFilter.getVenueList().get(i).getId(),
                                    programVenueViewModelForFilter.getVenueList().get(i).getName());
                            list.add(benchmark);
                        }

                        home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                                new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                    @Override
                                    public void onClickItem(int position) {
                                        // Only the venue choice and its label change; Apply sends
                                        // it to the search.
                                        paramVenueFilter = programVenueViewModelForFilter.getVenueList().get(position);
                                        tvSelectActivityVenueHint.setVisibility(View.VISIBLE);
                                        tvSelectActivityVenueHint.setText("Venue");
                                        tvSelectActivityVenue.setText(programVenueViewModelForFilter.getVenueList().get(position).getName());
                                    }

                                    @Override
                                    public void onCloseScreen() {
                                        home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_VENUE);
                                        checkStateSearchMode();
                                    }
                                }, 1, 1), TAG_FRAGMENT_VENUE);

                    } else if (typeFilter == TYPE_FILTER_KEYWORD) {

                        ArrayList<BeanPairs> list = new ArrayList<>();
                        for (int i = 0; i < programVenueViewModelForFilter.getVenueList().size(); i++) {
                            BeanPairs benchmark = new BeanPairs(programVenueViewModelForFilter.getVenueList().get(i).getId(),
                                    programVenueViewModelForFilter.getVenueList().get(i).getName());
                            list.add(benchmark);
                        }

                        home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                                new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                    @Override
                                    public void onClickItem(int position) {
                                        // Same venue pick as the VENUE branch; for keyword
                                        // searches the venue and activity choices can both be set
                                        // before Apply.
                                        paramVenueFilter = programVenueViewModelForFilter.getVenueList().get(position);
                                        tvSelectActivityVenueHint.setVisibility(View.VISIBLE);
                                        tvSelectActivityVenueHint.setText("Venue");
                                        tvSelectActivityVenue.setText(programVenueViewModelForFilter.getVenueList().get(position).getName());
                                    }

                                    @Override
                                    public void onCloseScreen() {
                                        home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_VENUE);
                                        checkStateSearchMode();
                                    }
                                }, 1, 1), TAG_FRAGMENT_VENUE);

                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Opens the full activity list from programActivityViewModel and runs an activity search
        // as soon as one is picked. If that list has never loaded, LiveData.getValue returns null
        // and the exception is caught and logged.
        btnSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ArrayList<BeanPairs> list = new ArrayList<>();
                    for (int i = 0; i < programActivityViewModel.getData().getValue().size(); i++) {
                        BeanPairs benchmark = new BeanPairs(programActivityViewModel.getData().getValue().get(i).getId(),
                                programActivityViewModel.getData().getValue().get(i).getName());
                        list.add(benchmark);
                    }

                    home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                            new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                @Override
                                public void onClickItem(final int position) {

                                    // An activity search clears any venue and dates, saves a
                                    // recent search of type 1, and sets typeFilter to VENUE so the
                                    // drawer then offers venues.
                                    paramVenueFilter = null;
                                    paramActivityFilter = programActivityViewModel.getData().getValue().get(position);
                                    // Setting the text runs the TextWatcher, which may show
                                    // filtered suggestions until showSearchResult hides that list.
                                    etSearch.setText(programActivityViewModel.getData().getValue().get(position).getName());
                                    saveRecentSearch(1, String.valueOf(paramActivityFilter.getId()), paramActivityFilter.getName());

                                    stateFilterCloseButton.setType(0);
                                    ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);

                                    typeFilter = TYPE_FILTER_VENUE;
                                    resetFilterViews();

                                    ivBack.setVisibility(View.INVISIBLE);
                                    ivBlackBack.setVisibility(View.VISIBLE);
                                    tvCancel.setVisibility(View.GONE);
                                    programSearchViewModel.setFilter(false);
                                    programSearchViewModel.setStartDate(null);
                                    programSearchViewModel.setEndDate(null);
                                    programSearchViewModel.setActivityId(String.valueOf(paramActivityFilter.getId()));
                                    programSearchViewModel.setVenueId(null);
                                    programSearchViewModel.refresh();

                                }

                                @Override
                                public void onCloseScreen() {
                                    home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_ACTIVITY);
                                    checkStateSearchMode();
                                }
                            }, 0,
                            1), TAG_FRAGMENT_ACTIVITY);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        // Mirror of btnSport for venues: the picked venue starts a venue search, is saved as
        // recent search type 2, and typeFilter becomes ACTIVITY so the drawer offers activities.
        btnVenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ArrayList<BeanPairs> list = new ArrayList<>();
                    for (int i = 0; i < programVenueViewModel.getData().getValue().size(); i++) {
                        BeanPairs benchmark = new BeanPairs(programVenueViewModel.getData().getValue().get(i).getId(),
                                programVenueViewModel.getData().getValue().get(i).getName());
                        list.add(benchmark);
                    }

                    home().setFragmentInFragment(R.id.flAddReplace, new FacilitySelectActivityOrVenueFragment(list,
                            new FacilitySelectActivityOrVenueFragment.PopUpFastScrollListener() {
                                @Override
                                public void onClickItem(final int position) {

                                    paramActivityFilter = null;
                                    paramVenueFilter = programVenueViewModel.getData().getValue().get(position);
                                    etSearch.setText(programVenueViewModel.getData().getValue().get(position).getName());
                                    saveRecentSearch(2, String.valueOf(paramVenueFilter.getId()), paramVenueFilter.getName());

                                    stateFilterCloseButton.setType(0);
                                    ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);

                                    typeFilter = TYPE_FILTER_ACTIVITY;
                                    resetFilterViews();

                                    ivBack.setVisibility(View.INVISIBLE);
                                    ivBlackBack.setVisibility(View.VISIBLE);
                                    tvCancel.setVisibility(View.GONE);
                                    programSearchViewModel.setFilter(false);
                                    programSearchViewModel.setStartDate(null);
                                    programSearchViewModel.setEndDate(null);
                                    programSearchViewModel.setActivityId(null);
                                    programSearchViewModel.setVenueId(String.valueOf(paramVenueFilter.getId()));
                                    programSearchViewModel.refresh();
                                }

                                @Override
                                public void onCloseScreen() {
                                    home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_VENUE);
                                    checkStateSearchMode();
                                }
                            }, 1,
                            1), TAG_FRAGMENT_VENUE);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        // The start picker is built by setupStartDate, whose earliest allowed day is today.
        LLStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDatePickerDialog.show(getChildFragmentManager(), "datepicker");
            }
        });

        // The end date needs a start date first, since the end picker's earliest day is rebuilt
        // from the chosen start.
        LLEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramStartDate != null) {
                    endDatePickerDialog.show(getChildFragmentManager(), "datepicker");
                } else {
                    Helper.showAlert(getActivity(), "please enter start date");
                }

            }
        });

        // Clears only the choice the drawer offers for the current typeFilter (both for KEYWORD),
        // then resetFilterViews resets labels and dates. No new search runs until Apply.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (typeFilter == TYPE_FILTER_ACTIVITY) {
                    paramActivityFilter = null;
                } else if (typeFilter == TYPE_FILTER_VENUE) {
                    paramVenueFilter = null;
                } else if (typeFilter == TYPE_FILTER_KEYWORD) {
                    paramActivityFilter = null;
                    paramVenueFilter = null;
                }

                resetFilterViews();

            }
        });

        // Sends the drawer state with filter set to true; a null activity or venue choice clears
        // that id. The refreshed result arrives through programSearchViewModel's observers, and
        // the drawer closes right away.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    programSearchViewModel.setStartDate(paramStartDate);
                    programSearchViewModel.setFilter(true);
                    programSearchViewModel.setEndDate(paramEndDate);
                    if (paramActivityFilter != null)
                        programSearchViewModel.setActivityId(String.valueOf(paramActivityFilter.getId()));
                    else
                        programSearchViewModel.setActivityId(null);

                    if (paramVenueFilter != null)
                        programSearchViewModel.setVenueId(String.valueOf(paramVenueFilter.getId()));
                    else
                        programSearchViewModel.setVenueId(null);

                    programSearchViewModel.refresh();
                    drawerLayout.closeDrawers();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

    }

    /**
     * Hides the drawer layout, and with it results and filters, as soon as etSearch holds any
     * text; empty text leaves it as it is.
     */
    public void checkRecentSearchState() {
        if (!HelperUtils.isEmpty(etSearch)) {
            drawerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only in typing mode (type 1): the clear button and its border show when there is text. In
     * type 0 the button is left visible as the filter toggle.
     */
    public void checkXButtonSearch() {
        if (stateFilterCloseButton.getType() == 1) {
            if (!HelperUtils.isEmpty(etSearch)) {
                ivCloseOrFilter.setVisibility(View.VISIBLE);
                vBorder3.setVisibility(View.VISIBLE);
            } else {
                ivCloseOrFilter.setVisibility(View.GONE);
                vBorder3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Full activity list for the btnSport picker and the second step of the startup chain.
     */
    private void setProgramActivityAPIObserver() {

        programActivityViewModel = ViewModelProviders.of(this).get(ProgramActivityViewModel.class);
        programActivityViewModel.setExecutorService(executorService);

        programActivityViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programActivityViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programActivityViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        programActivityViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programActivityViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });

        programActivityViewModel.getData().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> data) {

                // A non-empty activity list starts the venue list load with the guest flag; an
                // empty list stops the chain here, so venues and keyword suggestions are not
                // loaded.
                if (data.size() != 0) {

                    //list data
                    List<String> name = new ArrayList<>();
                    for (SimpleObject programme : data) {
                        name.add(programme.getName());
                    }

                    programVenueViewModel.setGuest(home().isGuest());
                    programVenueViewModel.loadData();
                }

            }
        });

    }

    /**
     * The string key makes this a separate instance from programActivityViewModel within this
     * fragment's ViewModel store.
     */
    private void setProgramActivityForFilterAPIObserver() {

        programActivityViewModelForFilter = ViewModelProviders.of(this).get("ProgramActivityViewModelForFilter", ProgramActivityViewModel.class);
        programActivityViewModelForFilter.setExecutorService(executorService);

        programActivityViewModelForFilter.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programActivityViewModelForFilter.getIsNetworkAvailable().observe(this, obsNoInternet);
        programActivityViewModelForFilter.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        programActivityViewModelForFilter.getIsOauthExpired().observe(this, obsOAuthExpired);
        programActivityViewModelForFilter.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });

        // Activities for a venue search, loaded from the search trigger observer when the result
        // carried none; when they arrive the result screen is shown.
        programActivityViewModelForFilter.getDataFilter().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> data) {

                // Dropped if the user has gone back to recent searches or left search mode
                // meanwhile.
                if (llContainerRecent.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE) {
                    return;
                }

                // The drawer is closed only when the last result came from a trigger value 2
                // search.
                if (isFromBtnFilter)
                    drawerLayout.closeDrawers();
                LLDummyFocusView.requestFocus();
                Helper.hideSoftKeyboard(getActivity());
                showSearchResult();
            }
        });

    }

    /**
     * Venue list used by the btnVenue picker. Its data and its error both start the keyword
     * suggestion load, so suggestions load even if venues fail.
     */
    private void setProgrammeVenueListAPIObserver() {

        programVenueViewModel = ViewModelProviders.of(this).get(ProgramVenueViewModel.class);
        programVenueViewModel.setExecutorService(executorService);

        programVenueViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programVenueViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programVenueViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        programVenueViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programVenueViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                programSearchKeywordViewModel.setGuest(home().isGuest());
                programSearchKeywordViewModel.loadData();
            }
        });

        programVenueViewModel.getData().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> data) {

                programSearchKeywordViewModel.setGuest(home().isGuest());
                programSearchKeywordViewModel.loadData();

                // The suggestion load starts before anything else is done with the venue data.
                data.size();

            }
        });


    }

    private void setProgrammeVenueListForFilterAPIObserver() {

        // No key is passed, so this is the ProgramVenueViewModel already obtained for
        // programVenueViewModel, and the observers added here attach to that same instance
        // alongside the earlier ones.
        programVenueViewModelForFilter = ViewModelProviders.of(this).get(ProgramVenueViewModel.class);
        programVenueViewModelForFilter.setExecutorService(executorService);

        programVenueViewModelForFilter.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programVenueViewModelForFilter.getIsNetworkAvailable().observe(this, obsNoInternet);
        programVenueViewModelForFilter.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        programVenueViewModelForFilter.getIsOauthExpired().observe(this, obsOAuthExpired);
        programVenueViewModelForFilter.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });

        // Venues for an activity search, loaded from the search trigger observer when the result
        // carried none; when they arrive the result screen is shown.
        programVenueViewModelForFilter.getDataFilter().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> data) {

                if (llContainerRecent.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE) {
                    return;
                }

                if (isFromBtnFilter)
                    drawerLayout.closeDrawers();
                LLDummyFocusView.requestFocus();
                Helper.hideSoftKeyboard(getActivity());
                showSearchResult();
            }
        });

    }

    /**
     * Keyword suggestion source: activities, venues and free keywords returned together, turned
     * into the typed-suggestion adapter.
     */
    private void setProgrammeSearchkeywordListAPIObserver() {

        programSearchKeywordViewModel = ViewModelProviders.of(this).get(ProgramSearchKeywordViewModel.class);
        programSearchKeywordViewModel.setExecutorService(executorService);

        programSearchKeywordViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programSearchKeywordViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programSearchKeywordViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        programSearchKeywordViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programSearchKeywordViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });

        programSearchKeywordViewModel.getData().observe(this, new Observer<List<ProgramSearchKeywordViewModel.SearchKeyWordBean>>() {
            @Override
            public void onChanged(List<ProgramSearchKeywordViewModel.SearchKeyWordBean> data) {

                // An empty answer leaves any earlier suggestion adapter in place.
                if (data.size() != 0) {

                    try {
                        // Entries are split by their type string: "activity_id", "venue_id" and
                        // "keyword" become BeanPairs tagged TYPE_ACTIVITY, TYPE_VENUE and
                        // TYPE_KEYWORD, which the click handler later reads to pick the search
                        // kind.
                        List<BeanPairs> tempList1 = new ArrayList<>();
                        for (int i = 0; i < programSearchKeywordViewModel.getSearchKeywordList().size(); i++) {
                            if (programSearchKeywordViewModel.getSearchKeywordList().get(i).getType().equalsIgnoreCase("activity_id")) {
                                BeanPairs search = new BeanPairs(programSearchKeywordViewModel.getSearchKeywordList().get(i).getId(),
                                        programSearchKeywordViewModel.getSearchKeywordList().get(i).getName());
                                search.setTypeActivityOrVenue(BeanPairs.TYPE_ACTIVITY);
                                tempList1.add(search);
                            }
                        }

                        List<BeanPairs> finalList = new ArrayList<>();
                        for (int i = 0; i < tempList1.size(); i++) {
                            finalList.add(tempList1.get(i));
                        }

                        for (int i = 0; i < programSearchKeywordViewModel.getSearchKeywordList().size(); i++) {
                            if (programSearchKeywordViewModel.getSearchKeywordList().get(i).getType().equalsIgnoreCase("venue_id")) {
                                BeanPairs search = new BeanPairs(programSearchKeywordViewModel.getSearchKeywordList().get(i).getId(),
                                        programSearchKeywordViewModel.getSearchKeywordList().get(i).getName());

                                search.setTypeActivityOrVenue(BeanPairs.TYPE_VENUE);
                                tempList1.add(search);
                            }
                        }

                        for (int i = 0; i < tempList1.size(); i++) {
                            finalList.add(tempList1.get(i));
                        }

                        for (int i = 0; i < programSearchKeywordViewModel.getSearchKeywordList().size(); i++) {
                            if (programSearchKeywordViewModel.getSearchKeywordList().get(i).getType().equalsIgnoreCase(
                                    "keyword")) {
                                BeanPairs search = new BeanPairs(programSearchKeywordViewModel.getSearchKeywordList().get(i).getId(),
                                        programSearchKeywordViewModel.getSearchKeywordList().get(i).getName());
                                search.setTypeActivityOrVenue(BeanPairs.TYPE_KEYWORD);
                                tempList1.add(search);
                            }
                        }

                        for (int i = 0; i < tempList1.size(); i++) {
                            finalList.add(tempList1.get(i));
                        }

                        // The combined list is sorted by name ignoring case, e.g. "badminton"
                        // before "Bowling" because 'a' comes before 'o'.
                        Collections.sort(finalList, new Comparator<BeanPairs>() {
                            @Override
                            public int compare(BeanPairs o1, BeanPairs o2) {
                                return o1.getName().compareToIgnoreCase(o2.getName());
                            }
                        });

                        // A new adapter replaces the old one on every non-empty load. Until the
                        // first one exists, searchActivityOrVenueAdapter is null and filtering
                        // attempts throw and are caught by their callers.
                        searchActivityOrVenueAdapter = new SearchActivityOrVenueAdapter(getActivity(), finalList);
                        lvSearchActivityVenue.setAdapter(searchActivityOrVenueAdapter);
                        lvSearchActivityVenue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                                // A tapped suggestion runs its search at once: the text is filled
                                // in, dates are cleared and the close button becomes the filter
                                // toggle.
                                etSearch.setText(searchActivityOrVenueAdapter.getItem(position).getName());

                                stateFilterCloseButton.setType(0);
                                ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);

                                ivBack.setVisibility(View.INVISIBLE);
                                ivBlackBack.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                programSearchViewModel.setStartDate(null);
                                programSearchViewModel.setEndDate(null);
                                programSearchViewModel.setFilter(false);

                                // Activity suggestion: activity search, venue filter offered next,
                                // saved as recent type 1.
                                if (searchActivityOrVenueAdapter.getItem(position).getTypeActivityOrVenue() == BeanPairs.TYPE_ACTIVITY) {

                                    typeFilter = TYPE_FILTER_VENUE;
                                    programSearchViewModel.setActivityId(String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()));
                                    paramVenueFilter = null;
                                    paramActivityFilter = searchActivityOrVenueAdapter.getItem(position);
                                    programSearchViewModel.setVenueId(null);
                                    programSearchViewModel.setKeyWord(null);
                                    resetFilterViews();
                                    saveRecentSearch(1, String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()), searchActivityOrVenueAdapter.getItem(position).getName());
                                }

                                // Venue suggestion: venue search, activity filter offered next,
                                // saved as recent type 2.
                                if (searchActivityOrVenueAdapter.getItem(position).getTypeActivityOrVenue() == BeanPairs.TYPE_VENUE) {

                                    typeFilter = TYPE_FILTER_ACTIVITY;
                                    paramVenueFilter = searchActivityOrVenueAdapter.getItem(position);
                                    paramActivityFilter = null;
                                    resetFilterViews();
                                    programSearchViewModel.setVenueId(String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()));
                                    programSearchViewModel.setActivityId(null);
                                    programSearchViewModel.setKeyWord(null);
                                    saveRecentSearch(2, String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()), searchActivityOrVenueAdapter.getItem(position).getName());
                                }

                                // Keyword suggestion: name used as the keyword with no ids, both
                                // pickers offered, saved as recent type 3 with the suggestion's
                                // id.
                                if (searchActivityOrVenueAdapter.getItem(position).getTypeActivityOrVenue() == BeanPairs.TYPE_KEYWORD) {

                                    typeFilter = TYPE_FILTER_KEYWORD;
                                    resetFilterViews();
                                    programSearchViewModel.setVenueId(null);
                                    programSearchViewModel.setActivityId(null);
                                    programSearchViewModel.setKeyWord(searchActivityOrVenueAdapter.getItem(position).getName());
                                    saveRecentSearch(3, String.valueOf(searchActivityOrVenueAdapter.getItem(position).getId()), searchActivityOrVenueAdapter.getItem(position).getName());
                                }

                                programSearchViewModel.refresh();

                            }
                        });

                        isThisLoadApiFunctionAlreadyLoadFirst = false;


                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                }

            }
        });

    }

    /**
     * Category list for the top of the home view; its result starts the activity load, the first
     * step of the startup chain.
     */
    private void setProgrammesCategoryAPIObserver() {
        programmesCategoryViewModel = ViewModelProviders.of(this).get(CategoryListViewModel.class);
        programmesCategoryViewModel.setExecutorService(executorService);

        programmesCategoryViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Page 1 loads swap the list for its shimmer placeholder; later pages keep the
                // list and show the small next-page label instead.
                if (isLoading) {
                    if (programmesCategoryViewModel.getPage() == 1) {
                        rvProgrammeCategory.showShimmerAdapter();
                    } else {
                        tvCategoryLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (programmesCategoryViewModel.getPage() == 1) {
                        rvProgrammeCategory.hideShimmerAdapter();
                    } else {
                        tvCategoryLoadingNextPage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // An error hides the category section yet still starts the activity load, so the rest of
        // the chain runs.
        programmesCategoryViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                rvProgrammeCategory.setVisibility(View.GONE);
                tvProgrammeCategory.setVisibility(View.GONE);
                programActivityViewModel.setGuest(home().isGuest());
                programActivityViewModel.loadData();
            }
        });
        programmesCategoryViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programmesCategoryViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programmesCategoryViewModel.getData().observe(this, new Observer<List<BeanProgramCategory>>() {
            @Override
            public void onChanged(List<BeanProgramCategory> data) {

                try {
                    // Only a non-empty answer replaces the list; an empty answer or an exception
                    // hides the section and its title.
                    if (data.size() > 0) {
                        rvProgrammeCategory.setVisibility(View.VISIBLE);
                        tvProgrammeCategory.setVisibility(View.VISIBLE);
                        programCategoryList.clear();
                        programCategoryList.addAll(data);
                        programmesCategoryListAdapter.notifyDataSetChanged();
                    } else {
                        rvProgrammeCategory.setVisibility(View.GONE);
                        tvProgrammeCategory.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    rvProgrammeCategory.setVisibility(View.GONE);
                    tvProgrammeCategory.setVisibility(View.GONE);
                }

                // Runs whatever the category result was, continuing the chain to activities.
                programActivityViewModel.setGuest(home().isGuest());
                programActivityViewModel.loadData();
            }
        });
    }

    /**
     * Programmes of one tapped category, shown in a vertical list inside rlProgramCategoryList.
     */
    private void setProgrammesByCategoryAPIObserver() {
        programByCategoryViewModel = ViewModelProviders.of(this).get(ProgramByCategoryViewModel.class);
        programByCategoryViewModel.setExecutorService(executorService);

        programByCategoryViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    // On error the panel still shows the category name as its title but hides the
                    // list.
                    mtCategoryName.setText(programByCategoryViewModel.getGroupName());
                    mtCategoryName.setVisibility(View.VISIBLE);
                    rvCategoryListing.setVisibility(View.GONE);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        programByCategoryViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Loading opens the category panel straight away with the black back arrow, which
                // ivBlackBack later uses to close it.
                if (isLoading) {
                    loadingCompound.showLoading();
                    ivBack.setVisibility(View.INVISIBLE);
                    ivBlackBack.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    rlProgramCategoryList.setVisibility(View.VISIBLE);
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programByCategoryViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programByCategoryViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programByCategoryViewModel.getData().observe(this, new Observer<List<BeanFacility>>() {
            @Override
            public void onChanged(List<BeanFacility> data) {
                // A new vertical adapter is built for each non-empty result; with an empty result
                // the views are left as they were.
                if (data.size() != 0) {
                    mtCategoryName.setVisibility(View.VISIBLE);
                    rvCategoryListing.setVisibility(View.VISIBLE);
                    tvCategoryNotFound.setVisibility(View.GONE);
                    mtCategoryName.setText(programByCategoryViewModel.getGroupName());

                    programmesListAdapter = new ProgrammesListAdapter(getActivity(), data);
                    programmesListAdapter.setVertical(true);
                    rvCategoryListing.setAdapter(programmesListAdapter);

                    programmesListAdapter.setOnItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            super.onItemClick(v, position);
                            Bundle b = new Bundle();
                            b.putString("screen", "home programme listing");
                            b.putString("item click", "go to programme detail from category listing");
                            Helper.logEvent2(getActivity(), b);

                            // The listeners index the data list of this result, captured when the
                            // adapter was built.
                            home().setFragmentByAdd(new ProgrammesDetailFragment(data.get(position)));
                        }
                    });

                    programmesListAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            super.onItemClick(v, position);
                            Bundle b = new Bundle();
                            b.putString("screen", "home programme listing");
                            b.putString("item click", "add/remove favourite from category listing");
                            Helper.logEvent2(getActivity(), b);

                            selectedProgrammes = data.get(position);

                            if (!home().isGuest()) {
                                addOrDeleteFavProgram(selectedProgrammes);
                            } else {
                                GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                                guestLoginFragment.setType(4);

                                guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                                    @Override
                                    public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                        // Unlike the home lists, the guest-login callback here
                                        // toggles rather than only adding.
                                        addOrDeleteFavProgram(selectedProgrammes);
                                    }
                                });

                                home().setFragmentByAdd(guestLoginFragment);
                            }

                        }
                    });

                }

            }
        });

    }

    /**
     * Favourites list for signed-in users; refreshed on every partialOnResumeProcess and by
     * loadFavoriteData.
     */
    private void setProgrammesFavAPIObserver() {
        programFavViewModel = ViewModelProviders.of(this).get(ProgramFavViewModel.class);
        programFavViewModel.setExecutorService(executorService);

        programFavViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    if (programFavViewModel.getPage() == 1) {
                        rvMyFavourites.showShimmerAdapter();
                    } else {
                        tvFavLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (programFavViewModel.getPage() == 1) {
                        rvMyFavourites.hideShimmerAdapter();
                    } else {
                        tvFavLoadingNextPage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        programFavViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

                // On error the section falls back to whatever list the ViewModel already holds,
                // hiding the section if that is empty.
                if (programFavViewModel.getBeanFacilityList().size() != 0) {
                    llMyFavourites.setVisibility(View.VISIBLE);
                    beanFavFacilityList.clear();
                    beanFavFacilityList.addAll(programFavViewModel.getBeanFacilityList());
                    // setMyFavoriteList(true) is set again on each update before the adapter is
                    // told to redraw.
                    programMyFavAdapter.setMyFavoriteList(true);
                    programMyFavAdapter.notifyDataSetChanged();

                } else {
                    beanFavFacilityList.clear();
                    llMyFavourites.setVisibility(View.GONE);
                }

            }
        });

        programFavViewModel.getData().observe(this, new Observer<List<BeanFacility>>() {
            @Override
            public void onChanged(List<BeanFacility> data) {

                if (data.size() != 0) {
                    llMyFavourites.setVisibility(View.VISIBLE);
                    beanFavFacilityList.clear();
                    beanFavFacilityList.addAll(data);
                    programMyFavAdapter.setMyFavoriteList(true);
                    programMyFavAdapter.notifyDataSetChanged();
                } else {
                    // An empty result also clears the ViewModel's own list, because
                    // loadFavoriteData and loadAllListingIfNoData decide whether to show the
                    // section from its size.
                    beanFavFacilityList.clear();
                    programFavViewModel.getBeanFacilityList().clear();
                    llMyFavourites.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Recommended programmes; both an error and an empty result hide the section and its "for me"
     * title.
     */
    private void setProgrammesRecommendedAPIObserver() {
        programRecommendedViewModel = ViewModelProviders.of(this).get(ProgramRecommendedViewModel.class);
        programRecommendedViewModel.setExecutorService(executorService);

        programRecommendedViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    if (programRecommendedViewModel.getPage() == 1) {
                        rvRecommended.showShimmerAdapter();
                    } else {
                        tvRecommendLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (programRecommendedViewModel.getPage() == 1) {
                        rvRecommended.hideShimmerAdapter();
                    } else {
                        tvRecommendLoadingNextPage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        programRecommendedViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                tvForMe.setVisibility(View.GONE);
                llRecommended.setVisibility(View.GONE);
            }
        });
        programRecommendedViewModel.getData().observe(this, new Observer<List<BeanFacility>>() {
            @Override
            public void onChanged(List<BeanFacility> data) {

                // Backing list is cleared and refilled, then the adapter redraws with the new
                // items.
                if (data.size() != 0) {
                    tvForMe.setVisibility(View.VISIBLE);
                    llRecommended.setVisibility(View.VISIBLE);
                    beanRecommendedFacilityList.clear();
                    beanRecommendedFacilityList.addAll(data);
                    programForMeAdapter.notifyDataSetChanged();

                } else {
                    tvForMe.setVisibility(View.GONE);
                    llRecommended.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Nearby programmes. There is no error observer here; location problems are shown by the
     * location trigger observer in setGetlocationObserver.
     */
    private void setProgrammesNearMeAPIObserver() {
        programNearbyViewModel = ViewModelProviders.of(this).get(ProgramNearbyViewModel.class);
        programNearbyViewModel.setExecutorService(executorService);

        programNearbyViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    if (programNearbyViewModel.getPage() == 1) {
                        rvNearMe.showShimmerAdapter();
                    } else {
                        tvNearMeLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (programNearbyViewModel.getPage() == 1) {
                        rvNearMe.hideShimmerAdapter();
                    } else {
                        tvNearMeLoadingNextPage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        programNearbyViewModel.getData().observe(this, new Observer<List<BeanFacility>>() {
            @Override
            public void onChanged(List<BeanFacility> data) {

                // An empty answer hides the section but leaves the old backing list unchanged.
                if (data.size() != 0) {

                    llNearMe.setVisibility(View.VISIBLE);
                    beanNearMeFacilityList.clear();
                    beanNearMeFacilityList.addAll(data);
                    programNearMeAdapter.notifyDataSetChanged();

                } else {
                    llNearMe.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Trending programmes; an error, an empty answer or an exception while filling the list all
     * hide the section.
     */
    private void setProgrammesTrendingAPIObserver() {
        programTrendingViewModel = ViewModelProviders.of(this).get(ProgramTrendingViewModel.class);
        programTrendingViewModel.setExecutorService(executorService);

        programTrendingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    if (programTrendingViewModel.getPage() == 1) {
                        rvTrending.showShimmerAdapter();
                    } else {
                        tvTrendingLoadingNextPage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (programTrendingViewModel.getPage() == 1) {
                        rvTrending.hideShimmerAdapter();
                    } else {
                        tvTrendingLoadingNextPage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        programTrendingViewModel.getData().observe(this, new Observer<List<BeanFacility>>() {
            @Override
            public void onChanged(List<BeanFacility> data) {

                try {
                    if (data.size() != 0) {

                        llTrending.setVisibility(View.VISIBLE);
                        beanTrendingFacilityList.clear();
                        beanTrendingFacilityList.addAll(data);
                        programTrendingAdapter.notifyDataSetChanged();

                    } else {
                        llTrending.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    llTrending.setVisibility(View.GONE);
                }
            }
        });

        programTrendingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                llTrending.setVisibility(View.GONE);
            }
        });

    }

    /**
     * After a favourite add, trigger value 1 or any error reloads every listing, so the favourite
     * state shown everywhere matches the server.
     */
    private void setProgramFavAddAPIObserver() {
        programFavAddViewModel = ViewModelProviders.of(this).get(ProgramFavAddViewModel.class);
        programFavAddViewModel.setExecutorService(executorService);

        programFavAddViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                refreshAllListing();
            }
        });
        programFavAddViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programFavAddViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programFavAddViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        programFavAddViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    refreshAllListing();
                }

            }
        });

    }

    /**
     * Same handling as favourite add: trigger value 1 or any error reloads every listing.
     */
    private void setProgramFavDeleteAPIObserver() {
        programFavDeleteViewModel = ViewModelProviders.of(this).get(ProgramFavDeleteViewModel.class);
        programFavDeleteViewModel.setExecutorService(executorService);

        programFavDeleteViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                refreshAllListing();
            }
        });
        programFavDeleteViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });
        programFavDeleteViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programFavDeleteViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        programFavDeleteViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    refreshAllListing();
                }

            }
        });
    }

    /**
     * Search results. Results are shown only while the result screen is still open; see the guards
     * in each observer.
     */
    private void setProgramSearchAPIObserver() {
        programSearchViewModel = ViewModelProviders.of(this).get(ProgramSearchViewModel.class);
        programSearchViewModel.setExecutorService(executorService);

        programSearchViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {

                // Records whether the grid was hidden when this event arrived. The grid is made
                // visible so the shimmer can show, then hidden again at the end if it was hidden,
                // e.g. when the error observer replaced it with a message before loading ended.
                boolean isShowSearchResult = (rcvSearch.getVisibility() == View.GONE);

                rcvSearch.setVisibility(View.VISIBLE);
                // Every loading change hides rlSearchContainer; showSearchResult shows it again
                // when results are displayed.
                rlSearchContainer.setVisibility(View.GONE);

                if (isLoading) {
                    loadingCompound.showLoading();
                    rcvSearch.showShimmerAdapter();
                } else {
                    loadingCompound.hide();
                    rcvSearch.hideShimmerAdapter();

                    if (isShowSearchResult)
                        rcvSearch.setVisibility(View.GONE);
                }

            }
        });

        programSearchViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

                // The same two guards as the other result observers: ignore errors once recent
                // searches are showing or search mode has been left.
                if (llContainerRecent.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE) {
                    return;
                }

                // showSearchResult lays out the result screen first, then the grid is swapped for
                // the error message text.
                showSearchResult();
                rcvSearch.setVisibility(View.GONE);
                tvSearchNotFound.setVisibility(View.VISIBLE);
                tvSearchNotFound.setText(errorMessageModel.getMessage());
                drawerLayout.closeDrawers();
            }
        });

        programSearchViewModel.isNetworkAvailable.observe(this, obsNoInternet);
        programSearchViewModel.isOauthExpired.observe(this, obsOAuthExpired);

        // Value 1 is a result whose covered activities or venues must fill the filter pickers
        // before showing; value 2 is shown straight away with the drawer closed. tvSearchNotFound
        // is hidden before the guards run.
        programSearchViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                tvSearchNotFound.setVisibility(View.GONE);

                if (llContainerRecent.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE) {
                    return;
                }

                if (integer == 1) {
                    isFromBtnFilter = false;
                    // Activity search: the activity picker is hidden. Venues for the venue picker
                    // come from the result, or are loaded for the activity when the result has
                    // none, in which case the venue filter observer shows the results later and
                    // this path returns.
                    if (programSearchViewModel.getActivityId() != null) {

                        LLFilterSelectActivity.setVisibility(View.GONE);

                        if (programSearchViewModel.getVenuesAvailable() == null) {
                            programVenueViewModelForFilter.setActivityId(programSearchViewModel.getActivityId());
                            programVenueViewModelForFilter.loadData();
                            return;
                        }

                        programVenueViewModelForFilter.setVenueList(programSearchViewModel.getVenuesAvailable());

                    } else {
                        // Venue search: activities come from the result, or are loaded for the
                        // venue with the guest flag when absent, and the activity filter observer
                        // shows the results later.
                        if (programSearchViewModel.getVenueId() != null) {
                            LLFilterSelectActivity.setVisibility(View.GONE);

                            if (programSearchViewModel.getActivityVailable() == null) {
                                programActivityViewModelForFilter.setVenueId(programSearchViewModel.getVenueId());
                                programActivityViewModelForFilter.setGuest(home().isGuest());
                                programActivityViewModelForFilter.loadData();
                                return;
                            }

                        } else if (programSearchViewModel.getKeyWord() != null) {
                            LLFilterSelectActivity.setVisibility(View.VISIBLE);
                            programVenueViewModelForFilter.setVenueList(programSearchViewModel.getVenuesAvailable());
                        } else {
                            // No activity, venue or keyword set: nothing is shown.
                            return;
                        }

                        // Reached for venue and keyword searches, filling the activity picker from
                        // the result.
                        programActivityViewModelForFilter.setmActivities(programSearchViewModel.getActivityVailable());
                    }

                    whenProgrammeRelationActivityVenueDone();

                } else if (integer == 2) {

                    if (programSearchViewModel.getKeyWord() != null) {
                        LLFilterSelectActivity.setVisibility(View.VISIBLE);
                    }

                    isFromBtnFilter = true;
                    drawerLayout.closeDrawers();
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    showSearchResult();
                }
            }
        });
    }

    /**
     * Shows the results once the filter lists are ready, with the same two guards as the result
     * observers.
     */
    public void whenProgrammeRelationActivityVenueDone() {

        if (llContainerRecent.getVisibility() == View.VISIBLE) {
            return;
        }

        if (ivBlackBack.getVisibility() == View.GONE && tvCancel.getVisibility() == View.GONE) {
            return;
        }

        if (isFromBtnFilter)
            drawerLayout.closeDrawers();
        LLDummyFocusView.requestFocus();
        Helper.hideSoftKeyboard(getActivity());
        showSearchResult();

    }

    /**
     * Lighter reload used on resume: each list reloads only when its backing list is empty, and
     * favourites are not refreshed here because partialOnResumeProcess does that itself.
     */
    public void loadAllListingIfNoData() {
        programmesCategoryViewModel.setGuest(home().isGuest());
        // Categories are skipped while a result screen is shown (type 0).
        if (stateFilterCloseButton.getType() != 0) {
            if (programCategoryList.size() == 0) {
                programmesCategoryViewModel.refresh();
            }
        }

        // Guests never see favourites or recommended; for signed-in users favourites show only if
        // the ViewModel already holds items.
        if (!home().isGuest()) {
            if (programFavViewModel.getBeanFacilityList().size() > 0) {
                llMyFavourites.setVisibility(View.VISIBLE);
            } else {
                llMyFavourites.setVisibility(View.GONE);
            }

            llRecommended.setVisibility(View.VISIBLE);

            if (beanRecommendedFacilityList.size() == 0) {
                programRecommendedViewModel.refresh();
            }
        } else {
            llMyFavourites.setVisibility(View.GONE);
            llRecommended.setVisibility(View.GONE);
        }

        programTrendingViewModel.setGuest(home().isGuest());
        if (beanTrendingFacilityList.size() == 0) {
            programTrendingViewModel.refresh();
        }

        // A visible drawer layout means a result screen is open, so the search is refreshed too.
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            programSearchViewModel.refresh();
        }

    }

    /**
     * Signed-in users get both favourites and recommended refreshed; the section visibility set
     * first is then corrected by their observers.
     */
    public void loadFavoriteData() {
        if (!home().isGuest()) {

            if (programFavViewModel.getBeanFacilityList().size() > 0) {
                llMyFavourites.setVisibility(View.VISIBLE);
            } else {
                llMyFavourites.setVisibility(View.GONE);
            }

            llRecommended.setVisibility(View.VISIBLE);

            programFavViewModel.setGuest(home().isGuest());
            programFavViewModel.refresh();
            programRecommendedViewModel.refresh();

        } else {
            llMyFavourites.setVisibility(View.GONE);
            llRecommended.setVisibility(View.GONE);
        }
    }

    /**
     * Full reload of every home list. Unless byPass1 is set, it runs only when the programmes tab
     * (SECOND_TAB) is current and home is visible with this screen on top of its stack.
     */
    public void loadAllListing() {

        if (!byPass1) {
            if (SuperMainFragment.currentTab != SuperMainFragment.SECOND_TAB) {
                return;
            } else if (!home().isHomeVisible() || !home().isTopExistOnStack()) {
                return;
            }
        }

        programmesCategoryViewModel.setGuest(home().isGuest());
        // Categories are left alone while a result screen is shown (type 0).
        if (stateFilterCloseButton.getType() != 0) {
            programmesCategoryViewModel.refresh();
        }

        loadFavoriteData();

        programTrendingViewModel.setGuest(home().isGuest());
        programTrendingViewModel.refresh();

        if (drawerLayout.getVisibility() == View.VISIBLE) {
            programSearchViewModel.refresh();
        }

    }

    /**
     * Called again on every triggerGetNearLocationData. Earlier location observers are removed
     * before the new one is added, while trigger observers are removed only after a nearby
     * refresh.
     */
    public void setGetlocationObserver() {

        getLocationViewModel = ViewModelProviders.of(this).get(GetLocationViewModel.class);

        // Asks for a location when nothing observes the trigger yet or no nearby programmes are
        // held; on the first call both hold.
        if (!getLocationViewModel.getTrigger().hasActiveObservers() ||
                programNearbyViewModel.getProgrammesNearbyList().size() == 0) {
            getLocationViewModel.checkLocation(true, false);
        }

        // This observer does nothing on change; its presence makes the trigger count as observed
        // in the check above on later calls while the fragment is started.
        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });

        getLocationViewModel.getLocation().removeObservers(this);
        getLocationViewModel.getLocation().observe(this, new Observer<Location>() {
            @Override
            public void onChanged(Location location) {
                // Acts only on the programmes tab or with byPass1. With a location and no nearby
                // data it also needs home visible with this screen on top unless bypassed; with no
                // location it goes on only if nearby data already exists.
                if ((SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) || byPass1) {

                    if (location != null && programNearbyViewModel.getProgrammesNearbyList().size() == 0) {
                        if (!byPass1) {
                            if (!home().isHomeVisible() || !home().isTopExistOnStack()) {
                                return;
                            }
                        }
                    } else if (programNearbyViewModel.getProgrammesNearbyList().size() <= 0) {
                        return;
                    }

                    // The latest location is stored in GenericActivitySSC.mlocation before the
                    // nearby list is refreshed with the guest flag.
                    GenericActivitySSC.mlocation = getLocationViewModel.getLocation().getValue();
                    programNearbyViewModel.setGuest(home().isGuest());
                    programNearbyViewModel.refresh();
                    // After one refresh the trigger observers, including the error handler added
                    // next, are removed until setGetlocationObserver runs again.
                    getLocationViewModel.getTrigger().removeObservers(ProgrammesFragment.this);
                }

            }
        });

        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Location failures replace the nearby list with a message: CONN_FAILED shows code
                // 1101, CONN_SUSPENDED shows 1102, both without a settings button; NO_PERMISSION
                // shows the permission prompt view.
                if (integer == GetLocationViewModel.CONN_FAILED) {
                    Helper.logException(getActivity(), null);
                    rvNearMe.setVisibility(View.GONE);
                    tvNearMeNotFound.setText("Error code : 1101");
                    tvNearMeNotFound.setVisibility(View.VISIBLE);
                    btnNearNotFound.setVisibility(View.GONE);
                    rlNearMeNotFound.setVisibility(View.VISIBLE);
                } else if (integer == GetLocationViewModel.CONN_SUSPENDED) {
                    Helper.logException(getActivity(), null);
                    rvNearMe.setVisibility(View.GONE);
                    tvNearMeNotFound.setText("Error code : 1102");
                    tvNearMeNotFound.setVisibility(View.VISIBLE);
                    btnNearNotFound.setVisibility(View.GONE);
                    rlNearMeNotFound.setVisibility(View.VISIBLE);

                } else if (integer == GetLocationViewModel.NO_PERMISSION) {
                    Helper.logException(getActivity(), null);
                    showNeedLocationPermission();
                }

            }
        });
    }

    /**
     * If the device location setting is on, the nearby list shows its shimmer and a location is
     * requested. Otherwise a Settings button opens the system location settings, and its return is
     * handled in onActivityResult.
     */
    public void checkLocationToGetNearListing() {
        try {
            if (Helper.isLocationEnabled2(getActivity())) {
                rlNearMeNotFound.setVisibility(View.GONE);
                rvNearMe.setVisibility(View.VISIBLE);
                rvNearMe.showShimmerAdapter();

                getLocationViewModel.checkLocation(true, false);
            } else {

                tvNearMeNotFound.setText("Please enable location service");
                rlNearMeNotFound.setVisibility(View.VISIBLE);
                rvNearMe.setVisibility(View.GONE);
                btnNearNotFound.setText("Settings");
                btnNearNotFound.setVisibility(View.VISIBLE);
                btnNearNotFound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Statics.BACK_FROM_LOCATION_SETTING_RESULT);
                    }
                });

            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Same as checkLocationToGetNearListing, but also reruns checkNearMeListing after the request;
     * used when the location provider receiver reports location turned on.
     */
    public void checkLocationToGetNearListing2() {
        try {
            if (Helper.isLocationEnabled2(getActivity())) {
                rlNearMeNotFound.setVisibility(View.GONE);
                rvNearMe.setVisibility(View.VISIBLE);
                rvNearMe.showShimmerAdapter();
                getLocationViewModel.checkLocation(true, false);
                checkNearMeListing();
            } else {
                tvNearMeNotFound.setText("Please enable location service");
                rlNearMeNotFound.setVisibility(View.VISIBLE);
                rvNearMe.setVisibility(View.GONE);
                btnNearNotFound.setText("Settings");
                btnNearNotFound.setVisibility(View.VISIBLE);
                btnNearNotFound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Statics.BACK_FROM_LOCATION_SETTING_RESULT);
                    }
                });
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Requests nearby data again when the nearby list is empty; when it has items only the shimmer
     * is hidden.
     */
    public void checkLocationData() {

        if (programNearbyViewModel.getProgrammesNearbyList() == null) {
            triggerGetNearLocationData();
        } else {
            rvNearMe.hideShimmerAdapter();
        }

        if (programNearbyViewModel.getProgrammesNearbyList().size() == 0) {
            triggerGetNearLocationData();
        } else {
            rvNearMe.hideShimmerAdapter();
        }

    }

    /**
     * Observers on the activity-scoped SuperMainFragmentViewModel, tied to the view lifecycle so
     * they are dropped with the view and added again when it is recreated.
     */
    public void setSuperMainFragmentViewModelAPIObserver() {
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);

        superMainFragmentViewModel.getTrigger4().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Timer commands from the host: 103 shows it, 104 hides it, 105 updates it from
                // getTime().
                if (integer == 103) {
                    showTimer();
                } else if (integer == 104) {
                    hideTimer();
                } else if (integer == 105) {
                    refreshTimerCart(superMainFragmentViewModel.getTime());
                }
            }
        });

        superMainFragmentViewModel.getRefreshProgrammesFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {

                try {
                    if (value) {
                        // Acted on only while currentTab equals FIRST_TAB; the bottom bar follows
                        // the Statics search-mode flag, then every listing reloads.
                        if (SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB) {

                            if (Statics.isFragmentProgrammeInSearchMode) {
                                home().hideNavigationBottom();
                            } else {
                                home().showNavigationBottom();
                            }

                            // An empty search box always ends with the bottom bar shown, whatever
                            // the flag says.
                            if (HelperUtils.isEmpty(etSearch))
                                home().showNavigationBottom();
                            refreshAllListing();
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        superMainFragmentViewModel.getOnViewCreatedProgrammesFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {

                try {

                    if (value) {
                        if (Statics.isFragmentProgrammeInSearchMode) {
                            home().hideNavigationBottom();
                        } else {
                            home().showNavigationBottom();
                        }

                        if (HelperUtils.isEmpty(etSearch))
                            home().showNavigationBottom();

                        // Shows the interest screen for signed-in users while the preference still
                        // asks for it; onViewCreated turns the preference off when it shows the
                        // screen itself.
                        if (Preference.getInstance(getActivity()).isShowInterest() && !home().isGuest()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            home().setFragmentInFragment(R.id.flAddReplace2, new FragmentInterest(bundle), TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST);
                        }

                        LLDummyFocusView.requestFocus();
                        Helper.hideSoftKeyboard(getActivity());

                        // Once onViewCreated has run and onStart more than once, all listings
                        // reload; otherwise only favourites and recommended load here, the rest
                        // having been started by onViewCreated.
                        if ((getNumberOfTimesOnViewCreatedCalled() > 0) &&
                                (getNumberOfTimesOnStartCalled() > 1)) {
                            refreshAllListing();
                        } else {
                            loadFavoriteData();
                        }

                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
        });

        superMainFragmentViewModel.getTriggerONPageSelectedProg().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // Any page selection in the host resets search mode and locks the drawer.
                resetStateView2();

            }
        });

        SuperMainFragmentViewModel.getTriggerBackSearchModeProgramme().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Host back press, sent as 107: when the black back arrow is shown its click is
                // run to step back one level; otherwise only the search-mode flag is cleared.
                if (integer == 107) {
                    if (ivBlackBack.getVisibility() == View.VISIBLE) {
                        ivBlackBack.performClick();
                    } else {
                        Statics.isFragmentProgrammeInSearchMode = false;
                    }

                }
            }
        });

        // accessibility trigger
        home().getSuperMainFragmentViewModel().getAccessibility2().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                try {
                    // On another tab this whole page and its descendants are hidden from
                    // accessibility services, so screen readers skip it.
                    if (SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_programmes, container, false);
        // The unbinder from this binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Nothing runs, not even the superclass call, while home is not visible. Becoming shown
        // again refreshes empty lists and favourites.
        if (!home().isHomeVisible()) {
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            partialOnResumeProcess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless bypassed, resume work runs only when home is visible with this screen on top.
        if (!byPass1 && (!home().isHomeVisible() || !home().isTopExistOnStack())) {
            return;
        }
        if (SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) {
            if (getView() != null) {
                resetStateView();
                // Runs only after onViewCreated has run and onStart more than once, so the first
                // start is left to onViewCreated's own loads.
                if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
                    partialOnResumeProcess();
                }
            }
        } else if (byPass1) {
            // Off the programmes tab with byPass1 set, only the nearby data is checked.
            checkLocationData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done only when home is visible with this screen on top; in that case a location provider
        // receiver is registered, and onStop unregisters it.
        if (home().isHomeVisible() && home().isTopExistOnStack()) {
            locationProviderChangedReceiver = new LocationProviderChangedReceiver(getActivity(),
                    new LocationProviderChangedReceiver.LocationProviderChangedReceiverCallback() {
                        @Override
                        public void onReceiver(boolean isEnabled) {
                            // Location just turned on: if permission is already held, the nearby
                            // list is checked again.
                            if (isEnabled) {
                                checkPermissionsNoPopup(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), new PermissionListener() {
                                    @Override
                                    public void onPermissionALreadyGranted() {
                                        checkLocationToGetNearListing2();
                                    }

                                    @Override
                                    public void onUserNotGrantedThePermission() {
                                    }

                                    @Override
                                    public void onCheckPermission(String permission, boolean isAlreadyHasPermission) {
                                        if (isAlreadyHasPermission) {
                                            onPermissionALreadyGranted();
                                        }
                                    }
                                });
                            }
                        }
                    });
            // Listens for "android.location.PROVIDERS_CHANGED", the system broadcast sent when
            // location providers are switched on or off.
            getActivity().registerReceiver(locationProviderChangedReceiver,
                    new IntentFilter("android.location.PROVIDERS_CHANGED"));

            // checkPermissions is used here rather than the no-popup variant; when permission is
            // already held on the programmes tab, every listing reloads.
            checkPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), new PermissionListener() {
                @Override
                public void onPermissionALreadyGranted() {
                    if (getNumberOfTimesOnViewCreatedCalled() > 0
                            && getNumberOfTimesOnStartCalled() > 1
                            && SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) {
                        refreshAllListing();
                    }
                }

                @Override
                public void onUserNotGrantedThePermission() {
                }

                @Override
                public void onCheckPermission(String permission, boolean isAlreadyHasPermission) {
                    if (isAlreadyHasPermission && SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) {
                        refreshAllListing();
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // If onStart skipped registration, unregistering throws and the exception is logged.
            getActivity().unregisterReceiver(locationProviderChangedReceiver);
        } catch (Exception e) {
            Helper.logException(null, e);
        }
        // Pickers and the interest screen are removed so none of them stays over another screen
        // after this one stops.
        home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_ACTIVITY);
        home().removeFragmentInFragment(R.id.flAddReplace, TAG_FRAGMENT_VENUE);
        home().removeFragmentInFragment(R.id.flAddReplace2, TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: views are bound, then adapters and listeners are set, then every
        // ViewModel is created and observed, and only then do the first loads start, since
        // loadAllListing calls the ViewModel fields directly.
        super.onViewCreated(view, savedInstanceState);

        if (Statics.isAccountGotSuspended) {
            // A suspended account lets home() act before anything else is set up.
            home().checkIfSuspendedThisHaltGoFrmThisFragments();
        }

        ButterKnife.bind(this, view);

        setSuperMainFragmentViewModelAPIObserver();

        // The interest screen appears once: the preference is switched off before it is shown.
        if (Preference.getInstance(getActivity()).isShowInterest() && !home().isGuest()) {
            Preference.getInstance(getActivity()).setShowInterest(false);

            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            home().setFragmentInFragment(R.id.flAddReplace2, new FragmentInterest(bundle), TAG_PROGRAMMES_FRAGMENT_SPORT_INTEREST);
        }

        // Pickers need to exist before resetStateView2 and the filter listeners can use them.
        setupInitialDate();
        resetStateView2();

        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        btnSport.setTvStyle("r");
        btnVenue.setTvStyle("r");
        tvNearMeNotFound.setTvStyle("bn");
        btnNearNotFound.setTvStyle("bn");

        initUI();
        setListener();

        ivBack.setVisibility(View.GONE);
        ivBlackBack.setVisibility(View.GONE);

        // Each setup creates its ViewModel field; observers that refer to ViewModels created
        // later, such as the venue observer's use of the keyword ViewModel, only fire after this
        // method has finished.
        setProgrammesCategoryAPIObserver();
        setProgrammesFavAPIObserver();
        setProgrammesRecommendedAPIObserver();
        setProgrammesNearMeAPIObserver();
        setProgrammesTrendingAPIObserver();
        setProgramFavAddAPIObserver();
        setProgramFavDeleteAPIObserver();
        setProgramSearchAPIObserver();
        setProgramActivityAPIObserver();
        setProgrammeVenueListAPIObserver();
        setProgrammesByCategoryAPIObserver();
        setProgramActivityForFilterAPIObserver();
        setProgrammeVenueListForFilterAPIObserver();
        setProgrammeSearchkeywordListAPIObserver();

        loadAllListing();
        triggerGetNearLocationData();

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after Android restores saved view state, so any restored search text is cleared and
        // the home lists shown again.
        resetStateView();
    }

    /**
     * Full reload of all listings and nearby data; exceptions are logged so callers from observers
     * do not fail.
     */
    public void refreshAllListing() {

        try {
            loadAllListing();
            triggerGetNearLocationData();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Builds a new start picker whose initial and earliest day are both dateTime. Joda months run
     * 1 to 12 and the picker's 0 to 11, hence the -1 here and +1 on the way back, e.g. March is 3
     * in Joda and 2 in the picker.
     */
    public void setupStartDate(DateTime dateTime) {
        DateTime.now().plusDays(14);
        startDatePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picked day is applied to the current time, so only the date fields come from
                // the picker.
                DateTime date = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
                paramStartDate = date.toString("dd MMM yyyy");
                tvStartDateHint.setVisibility(View.VISIBLE);
                tvStartDate.setText(paramStartDate);

                try {

                    // Picking a start date rebuilds the end picker from it, so the end cannot be
                    // earlier, and clears any end date already chosen.
                    setupEndDate(date);
                    DateTime.now();
                    endDatePickerDialog.setMinDate(date.getYear(),
                            date.getMonthOfYear() - 1,
                            date.getDayOfMonth());
                    // reset end date
                    paramEndDate = null;
                    tvEndDate.setText("End Date");
                    tvEndDateHint.setVisibility(View.GONE);


                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), false);

        startDatePickerDialog.setMinDate(dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    /**
     * Builds a new end picker whose initial and earliest day are both dateTime.
     */
    public void setupEndDate(DateTime dateTime) {

        DateTime.now().plusDays(14);
        endDatePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                DateTime dateTime1 = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);

                paramEndDate = dateTime1.toString("dd MMM yyyy");
                tvEndDateHint.setVisibility(View.VISIBLE);
                tvEndDate.setText(paramEndDate);

                try {
                    // The start string is parsed back with the same pattern; if the end falls
                    // before it, the start choice is cleared and its picker rebuilt from today.
                    DateTime startDattt = HelperUtils.parseDateTime(paramStartDate, "dd MMM yyyy");
                    if (startDattt.isAfter(dateTime1)) {
                        // reset start date
                        setupStartDate(DateTime.now());

                        DateTime now = DateTime.now();
                        startDatePickerDialog.setMinDate(now.getYear(),
                                now.getMonthOfYear() - 1,
                                now.getDayOfMonth());
                        paramStartDate = null;
                        tvStartDate.setText("Start Date");
                        tvStartDateHint.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth(), false);

        endDatePickerDialog.setMinDate(dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());
    }

    /**
     * Both pickers start with today as their earliest day; resetFilterViews calls this each time
     * the filter state is reset.
     */
    public void setupInitialDate() {
        setupStartDate(DateTime.now());
        setupEndDate(DateTime.now());
    }

    /**
     * Sets up the location observers first so the location requested by checkNearMeListing is
     * delivered to them.
     */
    public void triggerGetNearLocationData() {
        setGetlocationObserver();
        checkNearMeListing();
    }

    /**
     * Shows the nearby shimmer, then checks permission without a prompt: held leads to the
     * location-service check, refused shows the permission message.
     */
    public void checkNearMeListing() {

        rvNearMe.showShimmerAdapter();
        btnNearNotFound.setVisibility(View.GONE);
        rlNearMeNotFound.setVisibility(View.GONE);
        rvNearMe.setVisibility(View.VISIBLE);

        checkPermissionsNoPopup(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), new PermissionListener() {
            @Override
            public void onPermissionALreadyGranted() {
                checkLocationToGetNearListing();
            }

            @Override
            public void onUserNotGrantedThePermission() {
                showNeedLocationPermission();
            }

            @Override
            public void onCheckPermission(String permission, boolean isAlreadyHasPermission) {
                if (isAlreadyHasPermission) {
                    onPermissionALreadyGranted();
                }
            }
        });

    }

    /**
     * Replaces the nearby list with a message and a Settings button that opens this app's details
     * page in system settings; the return is handled in onActivityResult.
     */
    public void showNeedLocationPermission() {
        tvNearMeNotFound.setText("Please allow location permission");
        rlNearMeNotFound.setVisibility(View.VISIBLE);
        rvNearMe.setVisibility(View.GONE);
        btnNearNotFound.setText("Settings");
        btnNearNotFound.setVisibility(View.VISIBLE);
        btnNearNotFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI scheme with this app's package name selects this app's details
                // page.
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, Statics.BACK_FROM_APPLICATION_DETAILS_RESULT);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible to the user refreshes empty lists and favourites, but only while home
        // is visible.
        if (isVisibleToUser) {
            if (!home().isHomeVisible()) {
                return;
            }
            partialOnResumeProcess();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Any child fragment attaching, such as the popup or date pickers shown with
        // getChildFragmentManager, also triggers partialOnResumeProcess while home is visible.
        if (!home().isHomeVisible()) {
            return;
        }

        partialOnResumeProcess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from either settings screen refreshes the host screen, so changes to
        // location or permission take effect.
        if (requestCode == Statics.BACK_FROM_LOCATION_SETTING_RESULT) {
            home().refreshSuperMainScreen2();
        }

        if (requestCode == Statics.BACK_FROM_APPLICATION_DETAILS_RESULT) {
            home().refreshSuperMainScreen2();
        }

    }

    /**
     * Resume-time refresh: nearby data is requested when none is held, lists with no data reload,
     * and favourites always refresh with the guest flag. Exceptions are logged.
     */
    public void partialOnResumeProcess() {
        try {

            if (programNearbyViewModel.getProgrammesNearbyList() == null) {
                triggerGetNearLocationData();
            }

            if (programNearbyViewModel.getProgrammesNearbyList().size() == 0) {
                triggerGetNearLocationData();
            }

            loadAllListingIfNoData();

            programFavViewModel.setGuest(home().isGuest());
            programFavViewModel.refresh();


        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public void setByPass1(boolean byPass1) {
        this.byPass1 = byPass1;
    }

    /**
     * ListView adapter over suggestion pairs. originalData is a copy kept as the source for every
     * filter run; filteredData is what is shown, and until the first filter run it is the list
     * passed in.
     */
    private class SearchActivityOrVenueAdapter extends BaseAdapter implements Filterable {

        private class ItemFilter extends Filter {
            /**
             * Runs on a worker thread, as android.widget.Filter does, and reads only originalData;
             * the shown list changes only in publishResults.
             */
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is lower-case substring search, e.g. "ten" matches "Table Tennis".
                String filterString = charSequence.toString().toLowerCase();

                FilterResults results = new FilterResults();

                final List<BeanPairs> list = originalData;

                int count = list.size();
                final ArrayList<BeanPairs> nlist = new ArrayList<>(count);

                BeanPairs filterableString;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString.getName().toLowerCase().contains(filterString)) {
                        nlist.add(filterableString);
                    }
                }

                List<String> listSetName = new ArrayList<>();
                for (BeanPairs name : nlist) {
                    listSetName.add(name.getName());
                }

                // drop entries with duplicate names
                HashSet<String> hashSet = new HashSet<>();
                hashSet.addAll(listSetName);

                listSetName.clear();
                listSetName.addAll(hashSet);

                List<BeanPairs> listObjectData = new ArrayList<>();

                // Each distinct name maps back to the first pair with that name ignoring case, so
                // an activity and a venue with the same name appear once, as whichever comes first
                // in nlist.
                for (String data : listSetName) {
                    for (BeanPairs beanPairs : nlist) {
                        if (beanPairs.getName().equalsIgnoreCase(data)) {
                            listObjectData.add(beanPairs);
                            break;
                        }
                    }
                }

                // HashSet order is arbitrary, so the result is sorted by name again, ignoring
                // case.
                Collections.sort(listObjectData, new Comparator<BeanPairs>() {
                    @Override
                    public int compare(BeanPairs o1, BeanPairs o2) {
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                });

                results.values = listObjectData;
                results.count = listObjectData.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; the shown list is replaced and the ListView redrawn.
                filteredData = (ArrayList<BeanPairs>)filterResults.values;
                notifyDataSetChanged();
            }
        }

        private List<BeanPairs> originalData = null;
        private List<BeanPairs> filteredData = null;
        private ItemFilter mFilter = new ItemFilter();
        private Context context;

        public SearchActivityOrVenueAdapter(Context context, List<BeanPairs> data) {
            this.originalData = new ArrayList<>(data);
            this.filteredData = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return filteredData.size();
        }

        @Override
        public BeanPairs getItem(int position) {
            return filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Standard holder pattern: a row is inflated once, its TextView kept in the tag, and
         * reused rows only get new text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating through a ContextThemeWrapper with Theme_Ssc gives the row the app
                // theme whatever context the adapter was given.
                convertView = li.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc)).inflate(R.layout.cell_selectactivityorvenueitem, parent,
                        false);

                holder.name = (android.widget.TextView) convertView.findViewById(R.id.tvNameItem);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                SimpleObject bean = getItem(position);
                holder.name.setText(bean.getName());
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        public class ViewHolder {
            TextView name;
        }
    }

    private class StateFilterCloseButton {
        private int type = 1;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Shows the bottom navigation 50 ms later, after a picker has been removed. The no-argument
     * Handler uses the calling thread's looper, here the main thread.
     */
    public void checkStateSearchMode() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    home().showNavigationBottom();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 50);
    }

    /**
     * Sets the picker labels for the current typeFilter, then clears both dates and rebuilds the
     * pickers from today. It does not clear paramActivityFilter or paramVenueFilter; callers do
     * that.
     */
    public void resetFilterViews() {
        if (typeFilter == TYPE_FILTER_ACTIVITY) {
            LLFilterSelectActivity.setVisibility(View.GONE);
            tvSelectActivityVenueHint.setVisibility(View.GONE);
            tvSelectActivityVenue.setText("Select an Activity");
        } else if (typeFilter == TYPE_FILTER_VENUE) {
            LLFilterSelectActivity.setVisibility(View.GONE);
            tvSelectActivityVenueHint.setVisibility(View.GONE);
            tvSelectActivityVenue.setText("Select a Venue");
        } else if (typeFilter == TYPE_FILTER_KEYWORD) {
            LLFilterSelectActivity.setVisibility(View.VISIBLE);
            tvSelectActivityHint.setVisibility(View.GONE);
            tvSelectActivity.setText("Select an Activity");
            tvSelectActivityVenueHint.setVisibility(View.GONE);
            tvSelectActivityVenue.setText("Select a Venue");
        }

        paramStartDate = null;
        tvStartDate.setText("Start Date");
        tvStartDateHint.setVisibility(View.GONE);
        paramEndDate = null;
        tvEndDate.setText("End Date");
        tvEndDateHint.setVisibility(View.GONE);
        setupInitialDate();
    }

    /**
     * Newest first, capped at three: adding D to [C, B, A] gives [D, C, B]. Entries with the same
     * text are not merged. Type 1 is an activity, 2 a venue and 3 a keyword, as read back in
     * populateSearchList.
     */
    public void saveRecentSearch(int type, String id, String keyword) {
        try {

            if (beanRecentSearchArrayList == null) {
                beanRecentSearchArrayList = new ArrayList<>();
            }

            BeanRecentSearch beanRecentSearch = new BeanRecentSearch();
            beanRecentSearch.setRecentSearch(keyword);
            beanRecentSearch.setType(type);
            beanRecentSearch.setId(id);

            beanRecentSearchArrayList.add(0, beanRecentSearch);

            if (beanRecentSearchArrayList.size() > 3)
                beanRecentSearchArrayList.remove(beanRecentSearchArrayList.size() - 1);

            Preference.getInstance(getActivity()).saveRecentProgrammeSearchSaved(beanRecentSearchArrayList);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Builds a new grid adapter over programSearchViewModel's current list each time, shows the
     * result area with the drawer layout, hides suggestions and the bottom bar, and marks search
     * mode in Statics.
     */
    public void showSearchResult() {
        rcvSearch.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        searchGridAdapter = new FacilityLandingAdapter(getActivity(), programSearchViewModel.getBeanFacilityList(), new MyClickListener() {
            @Override
            public void onItemClick(int position) {

                try {

                    Bundle b = new Bundle();
                    b.putString("screen", "home programme listing");
                    b.putString("item click", "go to programme detail from search listing");
                    Helper.logEvent2(getActivity(), b);

                    home().setFragmentByAdd(new ProgrammesDetailFragment(programSearchViewModel.getBeanFacilityList().get(position)));
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        searchGridAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners() {
            @Override
            public void onFavouriteClick(int position) {

                Bundle b = new Bundle();
                b.putString("screen", "home programme listing");
                b.putString("item click", "add/remove favourite from search listing");
                Helper.logEvent2(getActivity(), b);

                // The item is taken from the adapter's list at tap time and stored in the static
                // field, because a guest first goes through the login screen before
                // processFavouriteState reads it.
                selectedBeanProgramme = searchGridAdapter.getList().get(position);
                if (home().isGuest()) {

                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(4);
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            processFavouriteState();
                        }
                    });
                    home().setFragmentByAdd(guestLoginFragment);

                } else {
                    processFavouriteState();
                }

            }
        });

        // The grid adapter is used in its type 2 form for programme results.
        searchGridAdapter.setType(2);
        rcvSearch.setAdapter(searchGridAdapter);
        rcvSearch.setVisibility(View.VISIBLE);
        llGuide2.setVisibility(View.VISIBLE);
        rlSearchContainer.setVisibility(View.VISIBLE);
        lvSearchActivityVenue.setVisibility(View.GONE);
        drawerLayout.setVisibility(View.VISIBLE);
        home().hideNavigationBottom();
        home().getSuperMainFragmentViewModel().getIsFragmentProgrammeInSearchMode().setValue(false);
        Statics.isFragmentProgrammeInSearchMode = true;
    }

    /**
     * Adds only when the item has no favourite id and is not flagged as favourite; any other
     * combination deletes. e.g. favId 0 with isFavourite false adds, while any non-zero favId
     * deletes.
     */
    public void processFavouriteState() {
        try {
            if (selectedBeanProgramme.getFavId() == 0 && !selectedBeanProgramme.isFavourite()) {
                programFavAddViewModel.setParams(selectedBeanProgramme.getId(), selectedBeanProgramme.getVenueId());
                programFavAddViewModel.loadData();
            } else {
                programFavDeleteViewModel.setParams(selectedBeanProgramme.getId(), selectedBeanProgramme.getVenueId());
                programFavDeleteViewModel.loadData();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Rebuilds the recent-search list from preferences: one header row (type 0) and then one row
     * (type 2) per saved entry. With nothing saved there is no header and the list is empty.
     */
    public void populateSearchList() {
        rcvSearch.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        beanRecentSearchArrayList = Preference.getInstance(getActivity()).getRecentSearchProgrammeSaved();
        ArrayList<BeanSearchFacility> beanSearchFacilities = new ArrayList<>();
        if (beanRecentSearchArrayList != null) {
            BeanSearchFacility header = new BeanSearchFacility();
            header.setType(0);
            header.setHeader("Recent Search");
            beanSearchFacilities.add(header);
            for (BeanRecentSearch s : beanRecentSearchArrayList) {
                BeanSearchFacility search = new BeanSearchFacility();
                search.setType(2);
                search.setText(s.getRecentSearch());
                search.setBeanRecentSearch(s);
                beanSearchFacilities.add(search);
            }
        }
        searchAdapter = new FacilitySearchLandingAdapter(getActivity(), beanSearchFacilities, new FacilitySearchLandingAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position) {
                try {

                    Bundle b = new Bundle();
                    b.putString("screen", "home programme listing");
                    b.putString("item click", "activity/venue from search listing");
                    Helper.logEvent2(getActivity(), b);

                    // Tapping a recent search runs it again much like a suggestion tap, using the
                    // saved type to choose activity, venue or keyword search; the search is not
                    // saved again.
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());

                    etSearch.setText(searchAdapter.getBeanSearchFacilities().get(position).getText());

                    stateFilterCloseButton.setType(0);
                    ivCloseOrFilter.setImageResource(R.drawable.ssc_search_filter);

                    ivBack.setVisibility(View.INVISIBLE);
                    ivBlackBack.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    programSearchViewModel.setStartDate(null);
                    programSearchViewModel.setEndDate(null);
                    programSearchViewModel.setFilter(false);

                    // Type 1 entries store an activity id as text; it is parsed back to build
                    // paramActivityFilter, and a non-numeric id throws and is caught below.
                    if (searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getType() == 1) {

                        typeFilter = TYPE_FILTER_VENUE;
                        resetFilterViews();
                        programSearchViewModel.setActivityId(String.valueOf(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()));
                        paramActivityFilter = new SimpleObject(Integer.parseInt(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()),
                                searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getRecentSearch());
                        programSearchViewModel.setVenueId(null);
                        programSearchViewModel.setKeyWord(null);
                    }

                    // Type 2 entries rebuild paramVenueFilter the same way from the stored venue
                    // id.
                    if (searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getType() == 2) {

                        typeFilter = TYPE_FILTER_ACTIVITY;
                        resetFilterViews();
                        programSearchViewModel.setVenueId(String.valueOf(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()));
                        paramVenueFilter = new SimpleObject(Integer.parseInt(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getId()),
                                searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getRecentSearch());
                        programSearchViewModel.setActivityId(null);
                        programSearchViewModel.setKeyWord(null);
                    }

                    // Type 3 entries search by the stored text; their id is not used.
                    if (searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getType() == 3) {
                        typeFilter = TYPE_FILTER_KEYWORD;
                        resetFilterViews();
                        programSearchViewModel.setKeyWord(String.valueOf(searchAdapter.getBeanSearchFacilities().get(position).getBeanRecentSearch().getRecentSearch()));
                        programSearchViewModel.setActivityId(null);
                        programSearchViewModel.setVenueId(null);
                    }

                    programSearchViewModel.refresh();

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            @Override
            public void onXButtonClick(int position) {
                try {

                    Bundle b = new Bundle();
                    b.putString("screen", "home programme listing");
                    b.putString("click", "x button from search listing");
                    Helper.logEvent2(getActivity(), b);

                    // The saved list is read again, the first entry whose text matches the tapped
                    // row ignoring case is removed from both lists and saved, and the row
                    // disappears.
                    beanRecentSearchArrayList = Preference.getInstance(getActivity()).getRecentSearchProgrammeSaved();

                    int index = 0;
                    for (BeanRecentSearch search : beanRecentSearchArrayList) {
                        if (search.getRecentSearch().equalsIgnoreCase(searchAdapter.getBeanSearchFacilities().get(position).getText())) {
                            searchAdapter.getBeanSearchFacilities().remove(position);
                            beanRecentSearchArrayList.remove(index);
                            Preference.getInstance(getActivity()).saveRecentProgrammeSearchSaved(beanRecentSearchArrayList);
                            searchAdapter.notifyDataSetChanged();
                            break;
                        }
                        index++;
                    }

                    // When no saved entries remain, the "Recent Search" header row is removed too.
                    if (beanRecentSearchArrayList.size() == 0) {
                        for (int i = 0; i < searchAdapter.getBeanSearchFacilities().size(); i++) {
                            if (searchAdapter.getBeanSearchFacilities().get(i).getHeader().equalsIgnoreCase(
                                    "Recent Search")) {
                                searchAdapter.getBeanSearchFacilities().remove(i);
                                searchAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });
        rcvSearch.setAdapter(searchAdapter);

        // The result-screen guide is hidden and search mode marked, as in showSearchResult.
        llGuide2.setVisibility(View.GONE);
        home().hideNavigationBottom();
        home().getSuperMainFragmentViewModel().getIsFragmentProgrammeInSearchMode().setValue(false);
        Statics.isFragmentProgrammeInSearchMode = true;
    }

    /**
     * Non-empty text filters the suggestions and swaps the recent area for the suggestion list;
     * empty text does the reverse. Before the suggestion adapter exists the filter call throws, is
     * logged, and the views stay as they were.
     */
    public void searchFunctionProcess(String keyword) {
        try {
            if (!HelperUtils.isEmpty(keyword.toString())) {

                searchActivityOrVenueAdapter.getFilter()
                        .filter(keyword.toString());

                if (lvSearchActivityVenue.getVisibility() != View.VISIBLE)
                    lvSearchActivityVenue.setVisibility(View.VISIBLE);

                if (llContainerRecent.getVisibility() == View.VISIBLE)
                    llContainerRecent.setVisibility(View.GONE);

            } else {
                lvSearchActivityVenue.setVisibility(View.GONE);
                llContainerRecent.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

}
