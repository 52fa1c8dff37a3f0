/*
 * Shows one facility's details: a collapsing header with image, name, distance and a "more" list,
 * plus, for signed-in users, a horizontal strip of bookable dates tied to a pager that holds one
 * FragmentFacilitySlots page per date. The view models are created and observed in onViewCreated,
 * and each loaded result drives the screen through its observer. Slot pages report picks back
 * through the FacilitySlotListener callbacks, and refreshSlotView2 then regroups every selection
 * into two date-keyed maps. Add to cart sends those maps, with a reCAPTCHA token, through
 * triggerAddBooking on a background executor.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.FacilitySlotListener;
import com.obnomex.ssc.Interface.FragmentFacilityDetailsInterface;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.one_pa.timeslots.Subvenue;
import com.obnomex.ssc.viewmodel.AddFavouritesViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.RemoveFavouritesViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetMaxDateViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetMiscListViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityInfoViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityNearMeViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityYouMayLikeThisViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.activities.FreeCreditsInfoFragment;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import com.google.android.gms.recaptcha.Recaptcha;
import com.google.android.gms.recaptcha.RecaptchaAction;
import com.google.android.gms.recaptcha.RecaptchaActionType;
import com.google.android.gms.recaptcha.RecaptchaResultData;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import org.joda.time.base.BaseDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable so that the fragment can travel to each slot page inside its argument bundle. The
 * ViewPager page callbacks below are empty, so switching dates is driven from the date strip's
 * click listener rather than from swipe events.
 */
public class FragmentFacilityDetails extends GenericFragmentSSC implements Parcelable, ViewPager.OnPageChangeListener, FacilitySlotListener, FragmentFacilityDetailsInterface {

    RelativeLayout RlTop;
    AppCompatButton btnLogin, btnSignUp;
    LinearLayout LLLoginSignUp;
    LinearLayout llPreLoginMore;
    TextView tvLoginWith;
    ExpandedListView lvPreLoginMore;
    LinearLayout llTop4;
    ImageView ivActivesg;
    LinearLayout llHeaderSecondSpace;
    View vSpace;
    /**
     * One loading overlay shared by the info, max-date, misc and both favourite view models as
     * well as the booking task, so a hide from any of them hides it for all.
     */
    LoadingCompound ld;
    private BeanCartEdit beanCartEdit;
    /**
     * Filled by extractMisc and extractMerchandise; triggerAddBooking replaces both lists for
     * every slot it checks, so afterwards they hold only the last checked slot's items.
     */
    ArrayList<BeanMisc> mMiscs = new ArrayList<>();
    ArrayList<BeanMerchandise> mMerchandise = new ArrayList<>();

    private LinearLayoutManager linearLayoutManagerDate;
    private FacilityDateAdapter facilityDateAdapter;
    private SlotScreenAdapter slotScreenAdapter;
    private FacilityMoreAdapter moreAdapter;
    private BeanFacility mFacility;
    /**
     * The booking GenericAsyncTask in triggerAddBooking is run on this executor.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();

    private FacilityGetMaxDateViewModel facilityGetMaxDateViewModel;
    private FacilityGetMiscListViewModel facilityGetMiscListViewModel;
    private AddFavouritesViewModel addFavouritesViewModel;
    private RemoveFavouritesViewModel removeFavouritesViewModel;
    private FacilityInfoViewModel facilityInfoViewModel;
    private GetCartViewModel getCartViewModel;
    private FacilityNearMeViewModel facilityNearMeViewModel;
    private FacilityYouMayLikeThisViewModel facilityYouMayLikeThisViewModel;

    Toolbar toolbar;
    AppBarLayout appbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView ivWhiteBack;
    ImageView ivBlackBack;
    MyFontText tvActivityName;
    MyFontText tvVenueName;
    MyFontText tvDistance;
    ImageView ivDistance;
    MyFontText tvMore;
    MyFontText tvActivityName2;
    MyFontText tvDistance2;
    ImageView ivDistance2;
    MyFontText tvMore2;
    ImageView ivHeaderImage;
    LinearLayout llTopRowCall;
    LinearLayout llTopRowLocation;
    LinearLayout llTopRowCallMore;
    LinearLayout llTop2;
    LinearLayout llTop3;
    ImageView ivRight;
    LinearLayout llHeaderSecond;
    LinearLayout llHeaderSecondPA;
    RecyclerView rcvDate;
    LinearLayout llDateContainer;
    MyFontText tvSlotDateMonthYear;
    ViewPager vpContent;
    LinearLayout llPayLaterOrNow;
    MyFontText tvPayLater;
    MyFontText tvPayNow;
    MyFontText tvPayLaterOrNowDesc;
    MyFontText tvPayLaterOrNowDesc2;
    LinearLayout llAddToCart;
    MyFontText tvAddToCardDesc;
    MyFontText tvAddToCart;
    LinearLayout llOnePAContainer;
    View vTop;
    ImageView ivOnePA;
    ExpandedListView lv;
    ExpandedListView lvMore;
    ShimmerLayout slHeader;
    ImageView ivMore;
    ImageView ivMore2;

    /**
     * Codes stored in typeFavTrigger. The add and remove favourite observers are shared, and they
     * read this to decide whether to update the header heart (101) or refresh the "you may like
     * this" lists on every slot page (102).
     */
    private int TYPE_FAV_DETAIL = 101;
    private int TYPE_FAV_YOU_MAY_LIKE_THIS = 102;
    /**
     * Rebuilt from scratch by refreshSlotView2 and null until it first runs. Each key is a date
     * formatted yyyy-MM-dd and each value is that date's selected regular slots. Because the
     * format puts the year first with zero-padded fields, the TreeMap's string order is also date
     * order, so bookings are sent earliest first.
     */
    private TreeMap<String, ArrayList<BeanBookSlot>> hmDateSlot;
    /**
     * Same shape as hmDateSlot but holds selected OnePA subvenue slots; triggerAddBooking books
     * these one request per slot.
     */
    private TreeMap<String, ArrayList<BeanBookSlot>> hmDateSlotPA;
    /**
     * Set in onPause and never reset; writeToParcel reads it.
     */
    private boolean isPaused = false;
    private int typeFavTrigger = TYPE_FAV_DETAIL;

    public FragmentFacilityDetails() {

    }

    /**
     * Detaches the pager adapter, clears the "backstack_one_pa" back stack and removes every
     * FragmentFacilitySlotsOnePA. The same three steps run before leaving for the cart or the misc
     * screen.
     */
    @Override
    public void YouMayLikeThisClick() {
        vpContent.setAdapter(null);
        home().clearFragmentBackstack("backstack_one_pa");
        home().removeAllSpecificFragment(FragmentFacilitySlotsOnePA.class.getName());
    }

    /**
     * Pushes the guest flag and the facility's activity and venue ids into the info view model,
     * then starts the load; results arrive in the observers set by
     * setGetFacilityDetaildInfoViewModelAPIObserver. That method must run first because it creates
     * facilityInfoViewModel, and mFacility must already be set. The retry listener on the loading
     * overlay calls this again.
     */
    public void callFacilityInfoDetails() {
        facilityInfoViewModel.setGuest(home().isGuest());
        facilityInfoViewModel.setActivityId(String.valueOf(mFacility.getId()));
        facilityInfoViewModel.setVenueId(String.valueOf(mFacility.getVenueId()));
        facilityInfoViewModel.loadData();
    }


    /**
     * Resets every date entry by dropping its regular bookings and unmarking it, then asks each
     * slot page to clear its own picks. Each item has its own try, so one bad entry does not stop
     * the rest. The OnePA lists on the date entries are not touched here. The booking task calls
     * this after it finishes.
     */
    public void clearAllSelection() {
        int i = 0;
        try {
            for (i = 0; i < facilityDateAdapter.getList().size(); i++) {
                try {
                    facilityDateAdapter.getList().get(i).setBeanBooks(null);
                    facilityDateAdapter.getList().get(i).setSelected(false);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            facilityDateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        // The page list may be null, so it is checked before looping.
        if (slotScreenAdapter.getAlFrag() != null) {
            for (i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                try {
                    slotScreenAdapter.getAlFrag().get(i).clearAllSelection();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends to mMerchandise without clearing it, so callers clear it first. Entries that the
     * converter returns as null are skipped, and an entry that fails to parse is skipped after its
     * stack trace is printed.
     */
    public void extractMerchandise(JSONArray mCollection, String folderPath) {
        for (int i = 0; i < mCollection.length(); i++) {
            try {
                BeanMerchandise mFacilityProgram = Converter.toBeanMerchandise(mCollection.getJSONObject(i), folderPath);
                if (mFacilityProgram != null) {
                    mMerchandise.add(mFacilityProgram);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as extractMerchandise but for misc items. The folder path is passed through so the
     * converter can build item resources from it.
     */
    public void extractMisc(JSONArray mCollection, String folderPath) {
        for (int i = 0; i < mCollection.length(); i++) {
            try {
                BeanMisc mFacilityProgram = Converter.toBeanMisc(mCollection.getJSONObject(i), folderPath);
                if (mFacilityProgram != null) {
                    mMiscs.add(mFacilityProgram);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the "you may like this" list for this activity and venue. It is called once the
     * date pages exist, because the observer in setYouMayLikeThisViewModelAPIObserver hands the
     * result to each page in slotScreenAdapter. Any failure, such as the view model not yet being
     * created, is logged rather than thrown.
     */
    public void loadYouMayLikeThis() {
        try {
            facilityYouMayLikeThisViewModel.setActivityId(String.valueOf(mFacility.getId()));
            facilityYouMayLikeThisViewModel.setVenueId(String.valueOf(mFacility.getVenueId()));
            facilityYouMayLikeThisViewModel.loadData();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_detail_revamp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A favId of 0 means the listed facility is not yet a favourite, so it is added by activity
     * and venue; any other value is removed by that id. Setting typeFavTrigger first makes the
     * shared observers refresh the slot pages' lists instead of the header heart.
     */
    @Override
    public void onFavoriteYouMayLikeThisClick(int favId, int activityId, int venueId) {
        Bundle bundle = new Bundle();
        bundle.putString("click", "add/remove favourite from facility details");
        Helper.logEvent2(getActivity(), bundle);
        typeFavTrigger = TYPE_FAV_YOU_MAY_LIKE_THIS;
        if (favId == 0) {
            addFavouritesViewModel.setActivityId(String.valueOf(activityId));
            addFavouritesViewModel.setVenueId(String.valueOf(venueId));
            addFavouritesViewModel.loadData();
        } else {
            removeFavouritesViewModel.setFavId(String.valueOf(favId));
            removeFavouritesViewModel.loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Opens the guest login screen with type 4. Its close callback is empty, so nothing on this
     * screen re-runs after login.
     */
    void onLoginButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putString("click", "go login page on facility details");
        Helper.logEvent2(getActivity(), bundle);
        GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
        // The GuestLoginFragment type code is passed through as it stands; the favourite button
        // uses 3.
        guestLoginFragment.setType(4);
        guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
            @Override
            public void onCLoseGuestLoginFragmentThenTriggerCallback() {
            }
        });
        home().setFragment(guestLoginFragment);
    }

    /**
     * A slot page calls this when OnePA has nothing for this facility. It hides the OnePA header
     * block and leaves the PA header variant showing, the same layout as the not-validated branch
     * in onViewCreated.
     */
    @Override
    public void onOnePANoAvailableMapping() {
        llTop4.setVisibility(View.GONE);
        llHeaderSecondPA.setVisibility(View.VISIBLE);
        llHeaderSecond.setVisibility(View.GONE);

        llOnePAContainer.setVisibility(View.GONE);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageSelectedFragment(int position) {

    }

    /**
     * The flag makes later writeToParcel calls write nothing. When
     * ActivityHome.CHAT_BOT_FLOW_INDEX is positive, the pager adapter is also detached.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (ActivityHome.CHAT_BOT_FLOW_INDEX > 0) {
            vpContent.setAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A slot page has finished loading its data, so the selection summary is recounted.
     */
    @Override
    public void onSLotsDataFinish() {
        refreshSlotView2();
    }

    /**
     * Records in shared static fields that sign-up began from a facility, together with the
     * facility itself, then opens FreeCreditsInfoFragment.
     */
    void onSignUpButtonClick() {
        Bundle bundle = new Bundle();
        bundle.putString("click", "go sign up page from facility details");
        Helper.logEvent2(getActivity(), bundle);
        Statics.isFromSignUpPreloginFacility = true;
        Statics.beanFacilitySignUp = mFacility;
        home().setFragment(new FreeCreditsInfoFragment());
    }

    /**
     * Uses the pager's current item as the index into both the date list and the page list, so
     * those two lists must stay aligned with the pager. Stores the OnePA subvenues on that date,
     * marks it selected, gives the page the updated date entry and refreshes the strip and the
     * summary bar.
     */
    @Override
    public void onSlotPASelected(BeanBookSlot beanBookSlot, ArrayList<Subvenue> mSubvenues) {
        try {
            int i = vpContent.getCurrentItem();
            facilityDateAdapter.getList().get(i).setBeanBooksPA(mSubvenues);
            facilityDateAdapter.getList().get(i).setSelected(true);
            facilityDateAdapter.notifyDataSetChanged();
            slotScreenAdapter.getAlFrag().get(i).setBeanFacilityDate(facilityDateAdapter.getList().get(i));
            refreshSlotViewState2(vpContent.getCurrentItem());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * After a OnePA slot is released, the date stays marked only if it still has a selected OnePA
     * slot or a selected regular slot. For example, if the only OnePA slot is deselected and no
     * regular slot is picked, both checks stay false and the date is unmarked.
     */
    @Override
    public void onSlotPASelectedRelease(BeanBookSlot beanBookSlot, ArrayList<Subvenue> mSubvenues) {
        try {
            int i = vpContent.getCurrentItem();
            facilityDateAdapter.getList().get(i).setBeanBooksPA(mSubvenues);
            boolean isSelected = false;
            try {
                // Once a selected slot is found, the flag stays true for the rest of the scan.
                for (Subvenue subvenue : mSubvenues) {
                    try {
                        for (BeanBookSlot beanBookSlotCheck : subvenue.getAlSlot()) {
                            if (beanBookSlotCheck.isSelected()) {
                                isSelected = true;
                                break;
                            }
                            if (isSelected) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            // Also looks at the date's regular bookings. If that list is null, the loop throws and
            // the exception is caught, so the date counts as having no regular picks.
            try {
                boolean isSelected2 = false;
                for (BeanBook beanBook : facilityDateAdapter.getList().get(i).getBeanBooks()) {
                    try {
                        for (BeanBookSlot beanBookSlot3 : beanBook.getList()) {
                            if (beanBookSlot3.isSelected()) {
                                isSelected2 = true;
                                break;
                            }
                            if (isSelected2) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
                if (isSelected2) {
                    isSelected = true;
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            facilityDateAdapter.getList().get(i).setSelected(isSelected);
            facilityDateAdapter.notifyDataSetChanged();
            slotScreenAdapter.getAlFrag().get(i).setBeanFacilityDate(facilityDateAdapter.getList().get(i));
            refreshSlotViewState2(vpContent.getCurrentItem());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Regular-slot counterpart of onSlotPASelected: it stores the page's BeanBook list on the
     * current date, marks the date and refreshes the strip and summary.
     */
    @Override
    public void onSlotSelected(BeanBookSlot beanBookSlot, ArrayList<BeanBook> mBooks) {
        try {
            int i = vpContent.getCurrentItem();
            facilityDateAdapter.getList().get(i).setBeanBooks(mBooks);
            facilityDateAdapter.getList().get(i).setSelected(true);
            facilityDateAdapter.notifyDataSetChanged();
            slotScreenAdapter.getAlFrag().get(i).setBeanFacilityDate(facilityDateAdapter.getList().get(i));
            refreshSlotViewState2(vpContent.getCurrentItem());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Mirror of onSlotPASelectedRelease. The date stays marked if any regular slot in mBooks is
     * still selected, or if a OnePA slot on the same date is.
     */
    @Override
    public void onSlotSelectedRelease(BeanBookSlot beanBookSlot, ArrayList<BeanBook> mBooks) {
        try {
            int i = vpContent.getCurrentItem();
            facilityDateAdapter.getList().get(i).setBeanBooks(mBooks);
            boolean isSelected = false;
            try {
                for (BeanBook beanBook : mBooks) {
                    try {
                        for (BeanBookSlot beanBookSlot3 : beanBook.getList()) {
                            if (beanBookSlot3.isSelected()) {
                                isSelected = true;
                                break;
                            }
                            if (isSelected) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            try {
                boolean isSelected2 = false;
                // If the date has no OnePA list, iterating it throws and the exception is caught,
                // so only the regular result counts.
                for (Subvenue subvenue : facilityDateAdapter.getList().get(i).getBeanBooksPA()) {
                    try {
                        for (BeanBookSlot beanBookSlotCheck : subvenue.getAlSlot()) {
                            if (beanBookSlotCheck.isSelected()) {
                                isSelected2 = true;
                                break;
                            }
                            if (isSelected2) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
                if (isSelected2) {
                    isSelected = true;
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            facilityDateAdapter.getList().get(i).setSelected(isSelected);
            facilityDateAdapter.notifyDataSetChanged();
            slotScreenAdapter.getAlFrag().get(i).setBeanFacilityDate(facilityDateAdapter.getList().get(i));
            refreshSlotViewState2(vpContent.getCurrentItem());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Wires the whole screen. Each set...Observer method creates its view model, so it has to run
     * before that view model is used. The cart and max-date observers come before their loads, and
     * the info observer comes before callFacilityInfoDetails. The near-me and you-may-like view
     * models are created last, and they are only used from asynchronous observers later on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A suspended account is sent to the third bottom tab; otherwise the bottom navigation is
        // shown.
        if (!Statics.isAccountGotSuspended)
            home().showNavigationBottom();
        if (Statics.isAccountGotSuspended)
            home().selectItem(SuperMainFragment.THIRD_TAB);


        tvVenueName.setTvStyle("r");
        tvActivityName.setTvStyle("r");
        tvDistance.setTvStyle("r");
        tvMore.setTvStyle("r");
        tvActivityName2.setTvStyle("r");
        tvDistance2.setTvStyle("r");
        tvMore2.setTvStyle("r");
        tvSlotDateMonthYear.setTvStyle("r");
        tvAddToCardDesc.setTvStyle("r");
        tvAddToCart.setTvStyle("bn");
        tvPayLaterOrNowDesc.setTvStyle("r");
        tvPayLaterOrNowDesc2.setTvStyle("r");
        tvPayLater.setTvStyle("bn");
        tvPayNow.setTvStyle("bn");

        // The typeface is loaded from assets once and then kept in a static field for reuse.
        if (Statics.typefaceBebasNeueu == null)
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        tvLoginWith.setTypeface(Statics.typefaceBebasNeueu);
        btnLogin.setTypeface(Statics.typefaceBebasNeueu);
        btnSignUp.setTypeface(Statics.typefaceBebasNeueu);

        // The toolbar's own navigation icon is removed; two custom back arrows take its place, and
        // the offset listener below swaps between them.
        toolbar.setNavigationIcon(null);
        ivWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        ivBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        setListener();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffet) {
                try {


                    // The collapsible range is the app bar height minus the toolbar height. With
                    // an app bar of 600 px and a toolbar of 150 px the range is 450. A signed-in
                    // user below 225 px of scroll gets top-bar alpha |offset|/450 (an offset of
                    // -90 gives 0.2) and the white arrow. From 225 px onward the alpha is 1 and
                    // the arrow is black. Guests switch at a quarter of the range, 112.5 px here.
                    float toolbarHeight = (float) appBarLayout.getHeight() - toolbar.getHeight();

                    if (!home().isGuest()) {
                        if (Math.abs(verticalOffet) < toolbarHeight / 2) {
                            RlTop.setAlpha(Math.abs(verticalOffet) / toolbarHeight);
                            ivBlackBack.setVisibility(View.GONE);
                            ivWhiteBack.setVisibility(View.VISIBLE);

                        } else {

                            RlTop.setAlpha(1);

                            ivBlackBack.setVisibility(View.VISIBLE);
                            ivWhiteBack.setVisibility(View.GONE);

                        }
                    } else {
                        if (Math.abs(verticalOffet) < toolbarHeight / 4) {
                            RlTop.setAlpha(Math.abs(verticalOffet) / toolbarHeight);
                            ivBlackBack.setVisibility(View.GONE);
                            ivWhiteBack.setVisibility(View.VISIBLE);

                        } else {

                            RlTop.setAlpha(1);

                            ivBlackBack.setVisibility(View.VISIBLE);
                            ivWhiteBack.setVisibility(View.GONE);

                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Returning false leaves touches on vTop unconsumed, so they reach the views underneath.
        vTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Loads the cart so the cart badge and the timer in the main fragment reflect the server
        // state.
        setGetFacilityMaxDateViewModelAPIObserver();
        setGetCartViewModelAPIObserver();
        getCartViewModel.setGuest(home().isGuest());
        getCartViewModel.loadData();
        // The "more" adapter built in the info observer is placed on lv. Guests get the pre-login
        // list and signed-in users get lvMore.
        lv = home().isGuest() ? lvPreLoginMore : lvMore;
        // Only signed-in users request the max date, which builds the date strip and slot pages.
        // For guests slotScreenAdapter and facilityDateAdapter stay null and the booking area
        // stays hidden.
        if (!home().isGuest()) {
            llHeaderSecond.setVisibility(View.VISIBLE);
            llHeaderSecondSpace.setVisibility(View.GONE);
            llDateContainer.setVisibility(View.VISIBLE);
            vpContent.setVisibility(View.VISIBLE);

            LLLoginSignUp.setVisibility(View.GONE);
            llPreLoginMore.setVisibility(View.GONE);
            lvMore.setVisibility(View.GONE);
            vSpace.setVisibility(View.GONE);
            facilityGetMaxDateViewModel.setActivityId(String.valueOf(mFacility.getId()));
            facilityGetMaxDateViewModel.loadData();
        } else {
            tvMore2.setText("HIDE");
            lvMore.setVisibility(View.VISIBLE);
            ivMore2.setImageResource(R.drawable.arrow_up);


            llDateContainer.setVisibility(View.GONE);
            vpContent.setVisibility(View.GONE);
            llHeaderSecond.setVisibility(View.GONE);
            llHeaderSecondSpace.setVisibility(View.VISIBLE);

            LLLoginSignUp.setVisibility(View.VISIBLE);
            llPreLoginMore.setVisibility(View.VISIBLE);
            lvMore.setVisibility(View.GONE);
            vSpace.setVisibility(View.VISIBLE);
        }


        // The observer is set before the call because callFacilityInfoDetails uses the view model
        // that setGetFacilityDetaildInfoViewModelAPIObserver creates.
        setGetFacilityDetaildInfoViewModelAPIObserver();
        callFacilityInfoDetails();


        setAddFavouriteViewModelAPIObserver();
        setRemoveFavouriteViewModelAPIObserver();
        setGetMiscListViewModelAPIObserver();

        // A non-zero favId means the facility is already a favourite. The content description is
        // changed along with the icon for screen readers.
        if(mFacility.getFavId() != 0) {
            ivRight.setImageResource(R.drawable.ssc_facprog_like);
            ivRight.setContentDescription("selected favorite");
        }else{
            ivRight.setImageResource(R.drawable.ssc_facprog_unlike);
            ivRight.setContentDescription("favorite");
        }

        // With no image URL a placeholder is shown straight away. Otherwise the shimmer runs until
        // the loader reports success or no image.
        if (mFacility.getImgUrl() == null) {
            ivHeaderImage.setImageResource(R.drawable.placeholder_image_revamp);
            ivHeaderImage.setBackgroundColor(Color.WHITE);
        } else {
            slHeader.startShimmerAnimation();
            ImageHelper.loadImage(getActivity(), mFacility.getImgUrl(), ivHeaderImage, new ImageHelper.ImageListener() {
                @Override
                public void onNoImage() {
                    slHeader.stopShimmerAnimation();
                    ivHeaderImage.setImageResource(R.drawable.placeholder_image_revamp);

                }

                @Override
                public void onSucccess() {
                    slHeader.stopShimmerAnimation();

                }
            });
        }
        // Both branches hide llTop4 and show the PA header variant. Only the OnePA container's
        // visibility depends on whether the user is OnePA-validated.
        if (GenericActivitySSC.isUserOnePAValidated) {
            llTop4.setVisibility(View.GONE);
            llHeaderSecondPA.setVisibility(View.VISIBLE);
            llHeaderSecond.setVisibility(View.GONE);

            llOnePAContainer.setVisibility(View.VISIBLE);
        } else {
            llTop4.setVisibility(View.GONE);

            llHeaderSecondPA.setVisibility(View.VISIBLE);
            llHeaderSecond.setVisibility(View.GONE);

            llOnePAContainer.setVisibility(View.GONE);
        }
        // Collapses the app bar, then asks the page at the pager's current index to scroll to its
        // OnePA section. Any failure, such as no pages yet, is logged.
        ivOnePA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "one pa header");
                    Helper.logEvent2(getActivity(), bundle);
                    appbar.setExpanded(false);
                    int currentPos = vpContent.getCurrentItem();
                    slotScreenAdapter.getAlFrag().get(currentPos).goToOnePASection();
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
        ivActivesg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "activesg header");
                    Helper.logEvent2(getActivity(), bundle);
                    int currentPos = vpContent.getCurrentItem();
                    slotScreenAdapter.getAlFrag().get(currentPos).goToActiveSGSection();
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
        setNearMeViewModelAPIObserver();
        setYouMayLikeThisViewModelAPIObserver();
    }

    /**
     * GenericFragmentSSC keeps count of these lifecycle calls. The info is fetched again only when
     * the view has been created before and onStart has run more than once, so a first display
     * relies on the call in onViewCreated.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {

            callFacilityInfoDetails();
        }
    }

    /**
     * Lists the facility's emails or phone numbers in a single-choice dialog with the first entry
     * preselected. On OK, the checked row's position picks the entry to email or call. This needs
     * the more-details data to be loaded already.
     */
    public void openDialog(final boolean isEmail) {
        final BeanInfoDetails details = facilityInfoViewModel.getMoreDetails();
        final ArrayList<String> list = isEmail ? details.getAlEmail() : details.getAlContact();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(isEmail ? R.string.ssc_email : R.string.ssc_call);
        builder.setSingleChoiceItems(list.toArray(new CharSequence[list.size()]), 0, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (isEmail) {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "launch email from facility details");
                    Helper.logEvent2(getActivity(), bundle);
                    Helper.intentEmail(getActivity(), list.get(((AlertDialog) dialog).getListView().getCheckedItemPosition()), "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "launch call from facility details");
                    Helper.logEvent2(getActivity(), bundle);
                    Helper.intentCall(getActivity(), list.get(((AlertDialog) dialog).getListView().getCheckedItemPosition()));


                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Toggles the header favourite. A stored favId is removed; otherwise the facility is added
     * with type 1. The observers then update the icon and mFacility's favId after their delay.
     */
    public void processFavourite() {
        typeFavTrigger = TYPE_FAV_DETAIL;
        if (mFacility.getFavId() != 0) {
            removeFavouritesViewModel.setFavId(String.valueOf(mFacility.getFavId()));
            removeFavouritesViewModel.loadData();
        } else {
            addFavouritesViewModel.setType(1);
            addFavouritesViewModel.setActivityId(String.valueOf(mFacility.getId()));
            addFavouritesViewModel.setVenueId(String.valueOf(mFacility.getVenueId()));
            addFavouritesViewModel.loadData();
        }
    }

    /**
     * Runs after a guest logs in from the heart button. It only adds, so a facility that was
     * already a favourite is not removed.
     */
    public void processFavouriteJustToAdd() {
        typeFavTrigger = TYPE_FAV_DETAIL;
        if (mFacility.getFavId() == 0) {
            addFavouritesViewModel.setType(1);
            addFavouritesViewModel.setActivityId(String.valueOf(mFacility.getId()));
            addFavouritesViewModel.setVenueId(String.valueOf(mFacility.getVenueId()));
            addFavouritesViewModel.loadData();
        }
    }

    /**
     * Reloads the slots of the page on screen. It is used after a booking attempt and from the
     * reselect dialog.
     */
    public void refreshCurrentSlotsDate() {

        try {
            int currentPos = vpContent.getCurrentItem();
            FragmentFacilitySlots fragmentFacilitySlots2 = (FragmentFacilitySlots) slotScreenAdapter.getItem(currentPos);
            fragmentFacilitySlots2.refreshData();

        } catch (Exception e) {
            Helper.logException(null, e);
        }

    }

    /**
     * Rebuilds both selection maps and the add-to-cart summary from the date entries. Selected
     * regular slots are gathered per date first, then selected OnePA slots. A date enters
     * tempSelect and its map only if at least one slot is selected. totalCount sums both kinds,
     * and totalDateTime ends on the last date found with a selection. Any unexpected failure hides
     * the add-to-cart bar.
     */
    public void refreshSlotView2() {

        try {


            hmDateSlot = new TreeMap<String, ArrayList<BeanBookSlot>>();
            ArrayList<BeanFacilityDate> mFacilityDates = new ArrayList<>();
            mFacilityDates.addAll(facilityDateAdapter.getList());
            ArrayList<BeanFacilityDate> tempSelect = new ArrayList<BeanFacilityDate>();
            int totalCount = 0;
            BaseDateTime totalDateTime = null;
            for (BeanFacilityDate beanFacilityDateCheck : mFacilityDates) {
                ArrayList<BeanBook> mList4 = new ArrayList<>();
                try {
                    // mList5 collects this date's selected slots across all its books and becomes
                    // the map value. mList3 only tells whether one book has any picks.
                    ArrayList<BeanBookSlot> mList5 = new ArrayList<>();
                    ArrayList<BeanBook> mListTempBook = beanFacilityDateCheck.getBeanBooks();
                    for (BeanBook beanBook : mListTempBook) {
                        ArrayList<BeanBookSlot> mList3 = new ArrayList<>();
                        ArrayList<BeanBookSlot> mListTemp = beanBook.getList();
                        for (BeanBookSlot bns : mListTemp) {
                            if (bns.isSelected()) {
                                totalCount++;
                                totalDateTime = beanFacilityDateCheck.getDateTime();

                                mList3.add(bns);
                                mList5.add(bns);
                            }
                        }
                        if (mList3.size() > 0) {
                            mList4.add(beanBook);
                        }
                    }
                    if (mList4.size() > 0) {
                        tempSelect.add(beanFacilityDateCheck);
                        hmDateSlot.put(beanFacilityDateCheck.getDateTime().toString("yyyy-MM-dd"), mList5);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
            hmDateSlotPA = new TreeMap<String, ArrayList<BeanBookSlot>>();
            ArrayList<BeanFacilityDate> mFacilityDates3 = new ArrayList<>();
            mFacilityDates3.addAll(facilityDateAdapter.getList());
            for (BeanFacilityDate beanFacilityDateCheck : mFacilityDates3) {
                ArrayList<Subvenue> mList4 = new ArrayList<>();
                try {
                    ArrayList<BeanBookSlot> mList5 = new ArrayList<>();
                    ArrayList<Subvenue> mListTempBook = beanFacilityDateCheck.getBeanBooksPA();
                    for (Subvenue beanBook : mListTempBook) {
                        ArrayList<BeanBookSlot> mList3 = new ArrayList<>();
                        ArrayList<BeanBookSlot> mListTemp = beanBook.getAlSlot();
                        for (BeanBookSlot bns : mListTemp) {
                            if (bns.isSelected()) {
                                totalCount++;
                                totalDateTime = beanFacilityDateCheck.getDateTime();

                                mList3.add(bns);
                                mList5.add(bns);
                            }
                        }
                        if (mList3.size() > 0) {
                            mList4.add(beanBook);
                        }
                    }
                    if (mList4.size() > 0) {
                        tempSelect.add(beanFacilityDateCheck);
                        hmDateSlotPA.put(beanFacilityDateCheck.getDateTime().toString("yyyy-MM-dd"), mList5);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
            // When anything is selected, the pay-later/pay-now bar gives way to the add-to-cart
            // bar. When nothing is selected only the add-to-cart bar is hidden.
            if (totalCount > 0) {
                llPayLaterOrNow.setVisibility(View.GONE);
                llAddToCart.setVisibility(View.VISIBLE);
                // One date gives a dated line, with "Today, " plus dd MMMM yyyy when getDate1 is
                // "today" and otherwise the EE, dd MMMM yy form, followed by the count with
                // singular or plural wording. Several dates give counts only: three dates with
                // five slots reads "3 dates selected" over "5 timeslots selected".
                if (tempSelect.size() == 1) {

                    if (tempSelect.get(0).getDate1().equalsIgnoreCase("today")) {
                        if (totalCount == 1)
                            tvAddToCardDesc.setText("Today, " + totalDateTime.toString("dd MMMM yyyy") + "\n" + String.format("%s timeslot selected", totalCount));
                        else
                            tvAddToCardDesc.setText("Today, " + totalDateTime.toString("dd MMMM yyyy") + "\n" + String.format("%s timeslots selected", totalCount));
                    } else {
                        if (totalCount == 1)
                            tvAddToCardDesc.setText(totalDateTime.toString("EE, dd MMMM yy") + "\n" + String.format("%s timeslot selected", totalCount));
                        else
                            tvAddToCardDesc.setText(totalDateTime.toString("EE, dd MMMM yy") + "\n" + String.format("%s timeslots selected", totalCount));
                    }
                } else {

                    if (tempSelect.size() == 1)
                        tvAddToCardDesc.setText(String.format("%s date selected", tempSelect.size()) + "\n" + String.format("%s timeslots selected", totalCount));
                    else
                        tvAddToCardDesc.setText(String.format("%s dates selected", tempSelect.size()) + "\n" + String.format("%s timeslots selected", totalCount));
                }
            } else {
                llAddToCart.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            llAddToCart.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when a date is tapped and for the first page after the dates load. It asks the page to
     * load its slots, then updates the header, strip and summary the same way
     * refreshSlotViewState2 does. It also sets the month-year label's spoken form by expanding the
     * short month name to the full one.
     */
    public void refreshSlotViewState(final int pos) {

        try {
            FragmentFacilitySlots fragmentFacilitySlots2 = slotScreenAdapter.getAlFrag().get(pos);
            fragmentFacilitySlots2.loadSlots();
        } catch (Exception e) {
            Helper.logException(null, e);
        }
        try {

            String strTemp = facilityDateAdapter.getList().get(pos).getDate3();
            tvSlotDateMonthYear.setText(strTemp);
            try {
                String cds = DataUtill.dataFormat(strTemp, "MMM yyyy", "MMMM yyyy");
                tvSlotDateMonthYear.setContentDescription(cds);
            } catch (Exception e) {
                // the content description is optional, so a failure is not logged
            }
            // Scrolls the strip by the item's left edge minus half the strip width. With a strip
            // 1000 px wide and an item at left 700, it scrolls 200 px. If the item is not laid
            // out, findViewByPosition returns null and the scroll step is logged and skipped.
            View selectedView = rcvDate.getLayoutManager().findViewByPosition(pos);
            int center = rcvDate.getWidth() / 2;
            rcvDate.smoothScrollBy(selectedView.getLeft() - center, 0, new AccelerateDecelerateInterpolator());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        // Only the shown date gets the current-view flag. The page's current bookings are copied
        // into that date entry before the recount.
        try {
            for (int i = 0; i < facilityDateAdapter.getList().size(); i++) {
                facilityDateAdapter.getList().get(i).setCurrentViewSlot(false);
            }
            facilityDateAdapter.getList().get(pos).setCurrentViewSlot(true);
            try {
                facilityDateAdapter.getList().get(pos).setBeanBooks(slotScreenAdapter.getAlFrag().get(pos).getThisBeanBook());
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
            facilityDateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        refreshSlotView2();


        // A second after the recount, dates whose pages report no selection are unmarked by
        // updateSlotDateState.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSlotDateState();

            }
        }, 1000);

    }

    /**
     * Variant of refreshSlotViewState used by the selection callbacks. It does not reload the
     * page's slots and does not set the label's content description.
     */
    public void refreshSlotViewState2(final int pos) {
        try {

            tvSlotDateMonthYear.setText(facilityDateAdapter.getList().get(pos).getDate3());
            View selectedView = rcvDate.getLayoutManager().findViewByPosition(pos);
            int center = rcvDate.getWidth() / 2;
            rcvDate.smoothScrollBy(selectedView.getLeft() - center, 0, new AccelerateDecelerateInterpolator());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        try {
            for (int i = 0; i < facilityDateAdapter.getList().size(); i++) {
                facilityDateAdapter.getList().get(i).setCurrentViewSlot(false);
            }
            facilityDateAdapter.getList().get(pos).setCurrentViewSlot(true);
            try {
                facilityDateAdapter.getList().get(pos).setBeanBooks(slotScreenAdapter.getAlFrag().get(pos).getThisBeanBook());
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
            facilityDateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        refreshSlotView2();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSlotDateState();

            }
        }, 1000);


    }

    /**
     * The view model is scoped to this fragment, and each observer is tied to the view lifecycle,
     * so they are removed when the view is destroyed. The network, maintenance and OAuth observers
     * are shared fields from the base fragment.
     */
    public void setAddFavouriteViewModelAPIObserver() {
        addFavouritesViewModel = ViewModelProviders.of(this).get(AddFavouritesViewModel.class);
        addFavouritesViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        addFavouritesViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        addFavouritesViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        addFavouritesViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        addFavouritesViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });

        addFavouritesViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Trigger 1 means the add succeeded. The overlay stays up for three seconds before
                // the screen is updated.
                if (integer == 1) {
                    ld.showLoading();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ld.hide();

                                // For the header, the heart is filled and the new favourite id is
                                // kept on mFacility so that the next tap removes it. For the "you
                                // may like this" case, each slot page reloads its list instead.
                                if (typeFavTrigger == TYPE_FAV_DETAIL) {
                                    ivRight.setImageResource(R.drawable.ssc_facprog_like);
                                    mFacility.setFavId(addFavouritesViewModel.getFavId());
                                }else if (typeFavTrigger == TYPE_FAV_YOU_MAY_LIKE_THIS) {

                                    for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                                        try {
                                            slotScreenAdapter.getAlFrag().get(i).refreshYouMayLikeThis();

                                        } catch (Exception e) {
                                            Helper.logException(getActivity(), e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * The cart load's spinner state is ignored. Only the empty and populated results are forwarded
     * to the home activity's timer and to the main fragment's view model.
     */
    public void setGetCartViewModelAPIObserver() {
        getCartViewModel = ViewModelProviders.of(this).get(GetCartViewModel.class);
        getCartViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
            }
        });
        getCartViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getCartViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getCartViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getCartViewModel.getCartNoItem().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEmpty) {
                if (isEmpty) {
                    // The main fragment's view model may be absent, so it is checked before use.
                    if (home().getSuperMainFragmentViewModel() != null) {
                        home().getSuperMainFragmentViewModel().noCartItem();
                    }
                }
            }
        });
        getCartViewModel.getCartItemPopulated().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPopulated) {
                if (isPopulated) {
                    home().timerCreate(getCartViewModel.getmCart());
                    if (home().getSuperMainFragmentViewModel() != null) {
                        home().getSuperMainFragmentViewModel().cartListUpdate(getCartViewModel.getmCart());
                    }

                }
            }
        });
    }

    /**
     * Handles the info load. Errors turn on retry, which calls callFacilityInfoDetails again, and
     * show the message. Trigger 1 fills the names and distance, and trigger 3 builds the "more"
     * list.
     */
    public void setGetFacilityDetaildInfoViewModelAPIObserver() {
        facilityInfoViewModel = ViewModelProviders.of(this).get(FacilityInfoViewModel.class);
        facilityInfoViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        facilityInfoViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        facilityInfoViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityInfoViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        facilityInfoViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(final BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {

                    ld.setRetryEnabled(true);
                    ld.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                        @Override
                        public void onStartLoading() {
                            callFacilityInfoDetails();

                        }
                    });
                    if (errorMessageModel != null) {
                        ld.showError("", errorMessageModel.getMessage());
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        facilityInfoViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 1 info, 2 error, 3 more info, 4 more info error
                if (integer == 1) {
                    tvActivityName.setText(facilityInfoViewModel.getmFacility().getName());
                    tvActivityName2.setText(facilityInfoViewModel.getmFacility().getName());
                    tvVenueName.setText(facilityInfoViewModel.getmFacility().getVenueName());
                    ivHeaderImage.setContentDescription(facilityInfoViewModel.getmFacility().getVenueName());
                    try {
                        // A distance already on mFacility is shown as it stands. Otherwise the
                        // straight-line distance in metres from GenericActivitySSC.mlocation to
                        // the facility's coordinates is computed with Location.distanceTo and
                        // formatted. If no location is available, the computation throws and the
                        // distance views are hidden.
                        if (!HelperUtils.isEmpty(mFacility.getDistance())) {
                            tvDistance.setText(mFacility.getDistance());
                            ivDistance.setVisibility(View.VISIBLE);

                            tvDistance2.setText(mFacility.getDistance());
                            ivDistance2.setVisibility(View.VISIBLE);
                        } else {
                            try {
                                Location locationA = new Location("point A");

                                locationA.setLatitude(GenericActivitySSC.mlocation.getLatitude());
                                locationA.setLongitude(GenericActivitySSC.mlocation.getLongitude());
                                Location locationB = new Location("point B");
                                locationB.setLatitude(facilityInfoViewModel.getmFacility().getLatitude());
                                locationB.setLongitude(facilityInfoViewModel.getmFacility().getLongitude());
                                float distance = locationA.distanceTo(locationB);
                                tvDistance.setText(HelperUtils.formatDistance(distance));
                                ivDistance.setVisibility(View.VISIBLE);

                                tvDistance2.setText(HelperUtils.formatDistance(distance));
                                ivDistance2.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                tvDistance.setVisibility(View.INVISIBLE);
                                ivDistance2.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                } else if (integer == 3) {
                    // The hide button inside the list resets both "MORE" labels and icons and
                    // collapses lvMore.
                    moreAdapter = new FacilityMoreAdapter(getActivity(), facilityInfoViewModel.getMoreInfoList());
                    moreAdapter.setHideClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tvMore.setText("MORE");
                            lvMore.setVisibility(View.GONE);
                            ivMore.setImageResource(R.drawable.ssc_facprog_toprow_more);
                            tvMore2.setText("MORE");
                            lvMore.setVisibility(View.GONE);
                            ivMore2.setImageResource(R.drawable.ssc_facprog_toprow_more);
                        }
                    });
                    lv.setAdapter(moreAdapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            try {
                                // Rows are dispatched on their key, compared case-insensitively.
                                // "email" and "phone" use the loaded details, "website" opens the
                                // row's name, and "address" opens the map for mFacility. Other
                                // keys do nothing.
                                if (facilityInfoViewModel.getMoreInfoList().get(pos).getKey().equalsIgnoreCase("email")) {
                                    try {
                                        Helper.intentEmail(getActivity(), facilityInfoViewModel.getMoreDetails().getEmail(), "");
                                    } catch (Exception e) {
                                        Helper.logException(getActivity(), e);
                                    }
                                } else if (facilityInfoViewModel.getMoreInfoList().get(pos).getKey().equalsIgnoreCase("phone")) {
                                    try {
                                        Helper.intentCall(getActivity(), facilityInfoViewModel.getMoreDetails().getContact());
                                    } catch (Exception e) {
                                        Helper.logException(getActivity(), e);
                                    }
                                } else if (facilityInfoViewModel.getMoreInfoList().get(pos).getKey().equalsIgnoreCase("website")) {
                                    try {
                                        String url = facilityInfoViewModel.getMoreInfoList().get(pos).getName();
                                        if (url.contains("http://") || url.contains("https://")) {
                                            Helper.intentWeb(getActivity(), url);
                                        } else {
                                            Helper.intentWeb(getActivity(), "http://" + url);
                                        }
                                    } catch (Exception e) {
                                        Helper.logException(getActivity(), e);
                                    }
                                } else if (facilityInfoViewModel.getMoreInfoList().get(pos).getKey().equalsIgnoreCase("address")) {
                                    try {
                                        Helper.intentMap(FragmentFacilityDetails.this, mFacility);
                                    } catch (Exception e) {
                                        Helper.logException(getActivity(), e);
                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }


                        }
                    });
                } else if (integer == 4) {
                    lvMore.setVisibility(View.GONE);
                    HelperUtils.showUnknownResponseError(getActivity());
                } else if (integer == 2) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        });
    }

    /**
     * Handles the max-date load. On success it builds the date strip and one slot page per date.
     * On error no pages are built, but the near-me and "you may like this" loads still start.
     */
    public void setGetFacilityMaxDateViewModelAPIObserver() {
        facilityGetMaxDateViewModel = ViewModelProviders.of(this).get(FacilityGetMaxDateViewModel.class);
        facilityGetMaxDateViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        facilityGetMaxDateViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        facilityGetMaxDateViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityGetMaxDateViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        facilityGetMaxDateViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {


                    facilityNearMeViewModel.loadData();
                    facilityYouMayLikeThisViewModel.setActivityId(String.valueOf(mFacility.getId()));
                    facilityYouMayLikeThisViewModel.setVenueId(String.valueOf(mFacility.getVenueId()));
                    facilityYouMayLikeThisViewModel.loadData();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        facilityGetMaxDateViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    try {
                        facilityDateAdapter = new FacilityDateAdapter(getActivity(), facilityGetMaxDateViewModel.getBeanFacilityDates(), new MyClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                Bundle bundle = new Bundle();
                                bundle.putString("click", "slot date");
                                try {
                                    bundle.putString("date", facilityDateAdapter.getList().get(pos).getDate1() + " " + facilityDateAdapter.getList().get(pos).getDate2() + " " + facilityDateAdapter.getList().get(pos).getDate3());
                                } catch (Exception e) {
                                    Helper.logException(null, e);
                                }
                                Helper.logEvent2(getActivity(), bundle);
                                vpContent.setCurrentItem(pos);
                                refreshSlotViewState(pos);
                            }
                        });
                        linearLayoutManagerDate = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rcvDate.setLayoutManager(linearLayoutManagerDate);
                        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
                        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_white_2));
                        rcvDate.addItemDecoration(mDividerItemDecoration);
                        rcvDate.setAdapter(facilityDateAdapter);
                        // The page list starts empty and is filled below in date order, so page
                        // index i always matches date index i.
                        slotScreenAdapter = new SlotScreenAdapter(getChildFragmentManager(), new ArrayList<FragmentFacilitySlots>());

                        // The offscreen limit equals the number of dates, so the ViewPager keeps
                        // every page alive and each page keeps its selections while others are
                        // shown.
                        vpContent.setOffscreenPageLimit(facilityGetMaxDateViewModel.getBeanFacilityDates().size());
                        vpContent.setAdapter(slotScreenAdapter);
                        for (int i = 0; i < facilityGetMaxDateViewModel.getBeanFacilityDates().size(); i++) {
                            Bundle bundle33 = new Bundle();
                            // Each page receives this fragment under "parent" (possible because it
                            // is Parcelable), along with its date string and index.
                            bundle33.putParcelable("parent", FragmentFacilityDetails.this);
                            bundle33.putString("date", facilityGetMaxDateViewModel.getBeanFacilityDates().get(i).getDate());
                            bundle33.putInt("position", i);
                            FragmentFacilitySlots fragmentFacilitySlots = new FragmentFacilitySlots();
                            fragmentFacilitySlots.setBundle(bundle33);
                            fragmentFacilitySlots.setPosition(i);
                            fragmentFacilitySlots.setBeanFacility(mFacility);
                            fragmentFacilitySlots.setBeanCartEdit(beanCartEdit);
                            fragmentFacilitySlots.setBeanFacilityDate(facilityGetMaxDateViewModel.getBeanFacilityDates().get(i));
                            fragmentFacilitySlots.setFacilitySlotListener(FragmentFacilityDetails.this);
                            fragmentFacilitySlots.setFragmentFacilityDetailsInterface(FragmentFacilityDetails.this);
                            slotScreenAdapter.getAlFrag().add(fragmentFacilitySlots);
                        }
                        vpContent.setOnPageChangeListener(FragmentFacilityDetails.this);
                        slotScreenAdapter.notifyDataSetChanged();
                        // The first page's state is applied one second later rather than at once.
                        // Failures inside refreshSlotViewState are logged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshSlotViewState(0);
                            }
                        }, 1000);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    // Runs even if building the pages failed; the result observer then finds no
                    // pages to update.
                    loadYouMayLikeThis();
                }
            }

        });
    }

    /**
     * Only the loading overlay reacts to this view model; its error and trigger handlers do
     * nothing.
     */
    public void setGetMiscListViewModelAPIObserver() {
        facilityGetMiscListViewModel = ViewModelProviders.of(this).get(FacilityGetMiscListViewModel.class);
        facilityGetMiscListViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        facilityGetMiscListViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        facilityGetMiscListViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityGetMiscListViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        facilityGetMiscListViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });

        facilityGetMiscListViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                } else if (integer == 2) {
                }
            }
        });

    }

    public void setListener() {
        // Add to cart gets a reCAPTCHA token for the "booking_facility" action, using the handle
        // kept by the home activity. A non-empty token starts triggerAddBooking, and an empty one
        // does nothing.
        tvAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "add to cart from facility details");
                try {
                    bundle.putString("time slot desc ", tvAddToCardDesc.getText().toString());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), bundle);
                int total=hmDateSlot.size()+hmDateSlotPA.size();
                Task<RecaptchaResultData> task = Recaptcha.getClient(getActivity()).execute(home().getHandleCaptcha(),
                        new RecaptchaAction(new RecaptchaActionType("booking_facility")));
                // The listeners are registered against the activity, so under the Tasks API they
                // are removed when the activity stops.
                task.addOnSuccessListener(getActivity(), new OnSuccessListener<RecaptchaResultData>() {
                    @Override
                    public void onSuccess(RecaptchaResultData response) {
                        String tokenRecaptcha = response.getTokenResult();
                        if (!tokenRecaptcha.isEmpty()) {
                            triggerAddBooking(tokenRecaptcha);
                        }
                    }
                });
                task.addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof ApiException) {
                            // error from the reCAPTCHA service, shown with its status code
                            ApiException apiException = (ApiException) e;
                            HelperUtils.showAlert(getActivity(), String.valueOf(apiException.getStatusCode()), apiException.getMessage(), null);
                        } else {
                            HelperUtils.showAlert(getActivity(), null, getString(R.string.obnomex__unknown_response), null);
                        }
                    }
                });

            }
        });
        // Pay later only hides the pay bar and leaves the user on this screen.
        tvPayLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "pay later facility details");
                Helper.logEvent2(getActivity(), bundle);
                llPayLaterOrNow.setVisibility(View.GONE);


            }
        });
        // Before the cart opens, the OnePA back stack and fragments are cleared and the pager
        // adapter is detached.
        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "pay now facility details");
                Helper.logEvent2(getActivity(), bundle);
                llPayLaterOrNow.setVisibility(View.GONE);
                home().clearFragmentBackstack("backstack_one_pa");
                home().removeAllSpecificFragment(FragmentFacilitySlotsOnePA.class.getName());
                vpContent.setAdapter(null);
                home().setFragment(new ShoppingCartFragment());
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "favourite facility details");
                Helper.logEvent2(getActivity(), bundle);
                // A guest is sent to login with type 3, and its callback only adds the favourite.
                // A signed-in user toggles it.
                if (home().isGuest()) {
                    GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                    guestLoginFragment.setType(3);
                    guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            processFavouriteJustToAdd();
                        }
                    });
                    home().setFragment(guestLoginFragment);
                } else {
                    processFavourite();
                }
            }
        });
        llTopRowCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "trigger phone call facility details");
                    Helper.logEvent2(getActivity(), bundle);
                    // More than one number opens a chooser; otherwise the first number is called
                    // directly. An empty list throws on get(0), and the exception is logged.
                    if (facilityInfoViewModel.getMoreDetails().getAlContact().size() > 1) {
                        openDialog(false);
                    } else {
                        Helper.intentCall(getActivity(), facilityInfoViewModel.getMoreDetails().getAlContact().get(0));
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        llTopRowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "trigger open map facility details");
                Helper.logEvent2(getActivity(), bundle);
                Helper.intentMap(FragmentFacilityDetails.this, mFacility);
            }
        });
        llTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "trigger open map facility details");
                Helper.logEvent2(getActivity(), bundle);
                Helper.intentMap(FragmentFacilityDetails.this, mFacility);
            }
        });
        // Each "more" row updates only its own label and icon. llTop3 picks the pre-login list for
        // guests and lvMore for signed-in users.
        llTopRowCallMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lvMore.getVisibility() == View.GONE) {
                    tvMore.setText("HIDE");
                    lvMore.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.drawable.arrow_up);
                } else {
                    tvMore.setText("MORE");
                    lvMore.setVisibility(View.GONE);
                    ivMore.setImageResource(R.drawable.ssc_facprog_toprow_more);
                }
            }
        });
        llTop3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (home().isGuest()) {

                    if (lvPreLoginMore.getVisibility() == View.GONE) {
                        tvMore2.setText("HIDE");
                        lvPreLoginMore.setVisibility(View.VISIBLE);
                        ivMore2.setImageResource(R.drawable.arrow_up);
                    } else {
                        tvMore2.setText("MORE");
                        lvPreLoginMore.setVisibility(View.GONE);
                        ivMore2.setImageResource(R.drawable.ssc_facprog_toprow_more);
                    }
                } else {
                    if (lvMore.getVisibility() == View.GONE) {
                        tvMore2.setText("HIDE");
                        lvMore.setVisibility(View.VISIBLE);
                        ivMore2.setImageResource(R.drawable.arrow_up);
                    } else {
                        tvMore2.setText("MORE");
                        lvMore.setVisibility(View.GONE);
                        ivMore2.setImageResource(R.drawable.ssc_facprog_toprow_more);
                    }
                }
            }
        });
    }

    /**
     * The near-me results themselves are not used here. Only an error is acted on, by passing its
     * message to every slot page's "you may like this" failure display.
     */
    public void setNearMeViewModelAPIObserver() {
        facilityNearMeViewModel = ViewModelProviders.of(this).get(FacilityNearMeViewModel.class);
        facilityNearMeViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
            }
        });
        facilityNearMeViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        facilityNearMeViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityNearMeViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        facilityNearMeViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                        try {
                            slotScreenAdapter.getAlFrag().get(i).showYouMayLieThisListingFailed(errorMessageModel.getMessage());
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        facilityNearMeViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });
    }

    /**
     * Mirror of the add-favourite observer. On trigger 1, three seconds later either the header
     * heart is emptied and favId reset to 0, or every slot page refreshes its "you may like this"
     * list.
     */
    public void setRemoveFavouriteViewModelAPIObserver() {
        removeFavouritesViewModel = ViewModelProviders.of(this).get(RemoveFavouritesViewModel.class);
        removeFavouritesViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        removeFavouritesViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        removeFavouritesViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        removeFavouritesViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        removeFavouritesViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });

        removeFavouritesViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    ld.showLoading();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ld.hide();

                                if (typeFavTrigger == TYPE_FAV_DETAIL) {
                                    ivRight.setImageResource(R.drawable.ssc_facprog_unlike);
                                    mFacility.setFavId(0);
                                } else if (typeFavTrigger == TYPE_FAV_YOU_MAY_LIKE_THIS) {

                                    for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                                        try {
                                            slotScreenAdapter.getAlFrag().get(i).refreshYouMayLikeThis();

                                        } catch (Exception e) {
                                            Helper.logException(getActivity(), e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    }, 3000);


                }
            }
        });
    }

    /**
     * Passes the load state code (1, 2 or 5) on to every slot page and ignores other codes. For
     * code 1 each page gets its own new copy of the list; the other codes clear the listing.
     */
    public void setYouMayLikeThisViewModelAPIObserver() {
        facilityYouMayLikeThisViewModel = ViewModelProviders.of(this).get(FacilityYouMayLikeThisViewModel.class);
        facilityYouMayLikeThisViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
            }
        });
        facilityYouMayLikeThisViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        facilityYouMayLikeThisViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityYouMayLikeThisViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        facilityYouMayLikeThisViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });

        facilityYouMayLikeThisViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 2) {
                        for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                            try {
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisResultState(2);
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisListing(null);

                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    } else if (integer == 1) {
                        for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                            try {
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisResultState(1);
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisListing(new ArrayList<>(facilityYouMayLikeThisViewModel.getYouMaylikeThisFacilities()));

                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    } else if (integer == 5) {
                        for (int i = 0; i < slotScreenAdapter.getAlFrag().size(); i++) {
                            try {
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisResultState(5);
                                slotScreenAdapter.getAlFrag().get(i).setYouMayLikeThisListing(null);

                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }

                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
    }

    /**
     * Must be called before the view is created, since onViewCreated and the click handlers read
     * mFacility without a null check.
     */
    public void setmFacility(BeanFacility mFacility) {
        this.mFacility = mFacility;
    }

    /**
     * Shows the server's message with a "Select Timeslot" button that reloads the current page's
     * slots.
     */
    public void showReselectTimeslotDialog(String msg) {
        final DialogMessFragment dialogPushCredits = new DialogMessFragment();
        dialogPushCredits.setTxSub(msg);
        dialogPushCredits.setImageID(R.drawable.nila_oops_icon);
        dialogPushCredits.setRightButtonTx("Select Timeslot");
        dialogPushCredits.show(getChildFragmentManager(), "dialog");
        dialogPushCredits.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCurrentSlotsDate();

            }
        });
    }

    /**
     * The background step checks each selected regular slot for misc or merchandise items, with a
     * synchronous items request per slot. The regular slots are booked in one request only if no
     * slot has such items. Then each OnePA slot is booked with its own request. onPostExecute
     * shows the outcome and either opens the misc screen or reveals the pay bar.
     */
    public void triggerAddBooking(String tokenRecaptcha) {
        Helper.GenericAsyncTask genericAsyncTask = new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
            // Starts true and becomes false once any slot has misc or merchandise items.
            boolean isNoMiscellaeous = true;
            boolean isBookOnePAError = false;

            ApiResponse addToCartResponse = null;
            // Only the last OnePA booking response is kept; a null response from any of them sets
            // isBookOnePAError.
            ApiResponse addToCartResponsePA = null;

            // checks each selected slot for misc items; without any, the slots are booked directly,
            // then the OnePA slots are booked one by one
            @Override
            public void doInBackground() {
                try {
                    for (String dateIndex : hmDateSlot.keySet()) {
                        for (BeanBookSlot bns : hmDateSlot.get(dateIndex)) {
                            ApiTask request = new ApiTask() {
                                @Override
                                protected void onPreExecute() {

                                }

                                @Override
                                protected void onPostExecute(ApiResponse response) {

                                }
                            };
                            // The items endpoint is called per slot, with the slot's activity
                            // subvenue id appended to the URL.
                            request.setUrl(getApi().getFacilityItems() + bns.getActivitySubvenueId());
                            Helper.applyOauthToken(request, getActivity());
                            request.setCache(false);
                            request.executeSynchronous();
                            // The item lists are replaced for each slot, so only the flag records
                            // whether any slot had items.
                            mMiscs = new ArrayList<>();
                            mMerchandise = new ArrayList<>();
                            try {
                                final JSONObject rootJson = request.getSynchronousResponse().getJson();
                                if (rootJson != null) {
                                    try {
                                        JSONObject main = rootJson.getJSONObject("results");
                                        mMiscs.clear();
                                        mMerchandise.clear();
                                        boolean isMiscNull = main.isNull("misc_items");
                                        boolean isMerchNull = main.isNull("merchandise_items");
                                        try {
                                            if (!isMiscNull) {
                                                extractMisc(main.getJSONArray("misc_items"), FolderHelper.getFolderPath(getActivity(), rootJson.getJSONObject("folder")));
                                            }
                                            if (!isMerchNull) {
                                                extractMerchandise(main.getJSONArray("merchandise_items"), FolderHelper.getFolderPath(getActivity(), rootJson.getJSONObject("folder")));
                                            }
                                            if (mMiscs.size() > 0) {
                                                isNoMiscellaeous = false;
                                            }
                                            if (mMerchandise.size() > 0) {
                                                isNoMiscellaeous = false;
                                            }
                                        } catch (Exception e) {
                                            Helper.logException(getActivity(), e);
                                        }


                                    } catch (final Exception e) {
                                        Helper.logException(getActivity(), e);
                                    }

                                }
                            } catch (Exception e) {
                                // A failure reading this slot's response sets the flag to true,
                                // whatever earlier slots found.
                                isNoMiscellaeous = true;
                            }


                        }

                    }
                    JSONArray jsonBooks = null;
                    if (isNoMiscellaeous) {
                        if (hmDateSlot.size() > 0) {
                            try {
                                // Each element holds activity_subvenue_id, booking_at (the map's
                                // yyyy-MM-dd key) and timeslot_id. All dates go out in one
                                // "bookings" array together with the reCAPTCHA token.
                                jsonBooks = new JSONArray();

                                for (String dateIndex : hmDateSlot.keySet()) {
                                    for (BeanBookSlot bns : hmDateSlot.get(dateIndex)) {
                                        JSONObject object = new JSONObject();
                                        object.put("activity_subvenue_id", bns.getActivitySubvenueId());
                                        object.put("booking_at", dateIndex);
                                        object.put("timeslot_id", bns.getId());
                                        jsonBooks.put(object);
                                    }
                                }


                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                            try {
                                ApiTask request = new ApiTask() {
                                    @Override
                                    protected void onPreExecute() {

                                    }

                                    @Override
                                    protected void onPostExecute(ApiResponse response) {

                                    }
                                };
                                request.setUrl(getApi().postFacilityBookAdd());
                                request.setPostParams("bookings", jsonBooks.toString());
                                request.setPostParams("token", tokenRecaptcha);
                                Helper.applyOauthToken(request, getActivity());
                                request.executeSynchronous();
                                if (request.getSynchronousResponse() != null) {
                                    addToCartResponse = request.getSynchronousResponse();

                                } else {
                                    isNoMiscellaeous = true;
                                }
                            } catch (Exception e) {
                                isNoMiscellaeous = true;
                            }
                        }
                    }
                    if (hmDateSlotPA.size() > 0) {

                        for (String dateIndex : hmDateSlotPA.keySet()) {
                            for (BeanBookSlot bns : hmDateSlotPA.get(dateIndex)) {
                                ApiTask request = new ApiTask() {
                                    @Override
                                    protected void onPreExecute() {

                                    }

                                    @Override
                                    protected void onPostExecute(ApiResponse response) {

                                    }
                                };
                                // OnePA slots are posted one by one with venue_id, unit_id,
                                // timeslot_id and date taken from the slot itself rather than from
                                // the map key.
                                request.setUrl(getApi().postOnePABook());
                                Helper.applyOauthToken(request, getActivity());
                                request.setPostParams("venue_id", bns.getVenueId());
                                request.setPostParams("unit_id", bns.getSubVenueIdStr());
                                request.setPostParams("timeslot_id", bns.getId());
                                request.setPostParams("date", bns.getDate());

                                request.executeSynchronous();
                                if (request.getSynchronousResponse() != null) {
                                    addToCartResponsePA = request.getSynchronousResponse();

                                } else {
                                    isBookOnePAError = true;
                                }
                            }

                        }
                    }


                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            @Override
            public void onPostExecute() {
                try {
                    // Whatever the outcome, the overlay is hidden, the selections are cleared, the
                    // current page is reloaded and the cart is refreshed, before any result is
                    // shown.
                    ld.hide();
                    clearAllSelection();
                    refreshCurrentSlotsDate();
                    getCartViewModel.setGuest(home().isGuest());
                    getCartViewModel.loadData();

                    // addToCartResponse is set only when the regular slots were sent directly. A
                    // 200 shows any popup_message, reports a failed OnePA response and reveals the
                    // pay bar.
                    if (addToCartResponse != null) {
                        if (addToCartResponse.getStatusCode() == 200) {
                            if (addToCartResponse.getJson().has("popup_message")) {
                                final DialogMessFragment dialogPushCredits = new DialogMessFragment();
                                String msg = addToCartResponse.getJson().getString("popup_message");
                                dialogPushCredits.setTxSub(msg);
                                dialogPushCredits.setRightButtonTx("OK");
                                dialogPushCredits.setChangeListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialogPushCredits.show(getChildFragmentManager(), "dialog");
                            }
                            if (hmDateSlotPA.size() > 0) {
                                if (!isBookOnePAError) {
                                    if (addToCartResponsePA.getStatusCode() != 200) {
                                        HelperUtils.handleResponse(addToCartResponsePA, true, getActivity());
                                    }
                                }
                            }

                            if (isNoMiscellaeous) {
                                llPayLaterOrNow.setVisibility(View.VISIBLE);
                                llAddToCart.setVisibility(View.GONE);
                            } else {
                                home().clearFragmentBackstack("backstack_one_pa");
                                home().removeAllSpecificFragment(FragmentFacilitySlotsOnePA.class.getName());
                                vpContent.setAdapter(null);

                                FragmentMisc fragmentMisc = new FragmentMisc(1, mFacility, hmDateSlot);
                                fragmentMisc.setTokenRecaptcha(tokenRecaptcha);
                                home().setFragment(fragmentMisc);

                            }
                        } else {
                            // A JSON status_code of 7228 shows the server message in the reselect
                            // dialog. Other failures show popup_message if present, or else the
                            // generic response handling, with an extra alert for HTTP 400.
                            if (addToCartResponse.getJson().getInt("status_code") == 7228) {
                                showReselectTimeslotDialog(addToCartResponse.getJson().getString("message"));
                            } else {
                                if (addToCartResponse.getJson().has("popup_message")) {
                                    final DialogMessFragment dialogPushCredits = new DialogMessFragment();
                                    String msg = addToCartResponse.getJson().getString("popup_message");
                                    dialogPushCredits.setTxSub(msg);
                                    dialogPushCredits.setRightButtonTx("OK");
                                    dialogPushCredits.setChangeListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    dialogPushCredits.show(getChildFragmentManager(), "dialog");
                                } else {
                                    HelperUtils.handleResponse(addToCartResponse, true, getActivity());
                                    if (addToCartResponse.getStatusCode() == 400) {
                                        HelperUtils.showAlert(getActivity(), null, addToCartResponse.getJson().getString("message"), null);
                                    }
                                }

                                if (isBookOnePAError) {

                                    return;
                                } else {

                                    if (addToCartResponsePA.getStatusCode() == 200) {
                                        llPayLaterOrNow.setVisibility(View.VISIBLE);
                                        llAddToCart.setVisibility(View.GONE);
                                    } else {
                                        HelperUtils.handleResponse(addToCartResponsePA, true, getActivity());
                                    }
                                }
                            }
                        }
                    } else {
                        // No regular booking response means that the regular slots had misc items,
                        // that there were none to send, or that the request failed. With OnePA
                        // slots and no OnePA error, the last OnePA response decides between
                        // showing the pay bar and showing the error, and the method returns.
                        if (hmDateSlotPA.size() > 0) {
                            if (!isBookOnePAError) {
                                if (addToCartResponsePA.getStatusCode() == 200) {
                                    llPayLaterOrNow.setVisibility(View.VISIBLE);
                                    llAddToCart.setVisibility(View.GONE);
                                } else {
                                    HelperUtils.handleResponse(addToCartResponsePA, true, getActivity());
                                }
                                return;
                            }
                        }


                        try {

                            if (addToCartResponsePA.getStatusCode() != 200) {
                                HelperUtils.handleResponse(addToCartResponsePA, true, getActivity());
                            }
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                        // When misc items were found, the regular slots and the token are handed
                        // to FragmentMisc after the OnePA stack and the pager are cleared.
                        if (!isNoMiscellaeous) {
                            home().clearFragmentBackstack("backstack_one_pa");
                            home().removeAllSpecificFragment(FragmentFacilitySlotsOnePA.class.getName());
                            vpContent.setAdapter(null);

                            FragmentMisc fragmentMisc = new FragmentMisc(1, mFacility, hmDateSlot);
                            fragmentMisc.setTokenRecaptcha(tokenRecaptcha);
                            home().setFragment(fragmentMisc);

                        }
                    }

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }

            @Override
            public void onPreExecute() {
                // The overlay is shown before the background requests start.
                ld.showLoading();
            }
        });
        genericAsyncTask.executeOnExecutor(executorService);
    }

    /**
     * Only ever unmarks dates: a date whose page reports no selected slot is set unselected, and
     * other dates keep their flag. The summary is then recounted.
     */
    public void updateSlotDateState() {
        try {
            for (int i = 0; i < facilityDateAdapter.getList().size(); i++) {
                try {
                    if (!slotScreenAdapter.getAlFrag().get(i).checkIfThereAnySlotSelected()) {
                        facilityDateAdapter.getList().get(i).setSelected(false);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            facilityDateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        refreshSlotView2();

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The fragment writes its arguments only while it has not been paused since it was created; once
        // isPaused is set it is never cleared here, so later parcels get nothing. Each slot page
        // gets this fragment in its bundle under "parent", which is why the class implements
        // Parcelable.
        if (!isPaused)
            parcel.writeBundle(getArguments());
    }
}
