/*
 * Runs the app's home shell: a custom bottom bar with four side buttons and a centre home button,
 * a collapsible top-right menu, two profile avatars, a notification dot and a countdown ring for a
 * pending cart. onViewCreated decides guest state on a background executor. On the main thread it
 * then binds views, wires clicks and calls initializingFlow, which picks the first tab.
 * setCurrentItem swaps the chosen tab's fragment into the activity's main container, and
 * onPageSelected and tabHiglightState restyle the bar. Later changes arrive as integer or boolean
 * values on an activity-scoped SuperMainFragmentViewModel, on fragment-scoped profile, cart and
 * notification view models, and through a broadcast receiver. The public static tab state outlives
 * any one fragment instance.
 */
package com.obnomex.ssc.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.BuyMainFragment;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionMainFragment;
import com.obnomex.ssc.Fragments.myHealth.GuidFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthMainFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetInfo;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginList;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.HasNotificationViewModel;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.me.ProfileViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.activities.notification.NotificationListFragment;
import com.obnomex.ssc.views.fragments.MainFragment;
import com.obnomex.ssc.views.fragments.ProgrammesFragment;
import com.obnomex.ssc.views.fragments.WhatsOnFragment;
import com.obnomex.ssc.views.fragments.attendance.MyAttendanceListingFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.natasa.progressviews.CircleProgressBar2;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * home() gives the hosting activity, which this class relies on for fragment swaps, guest state,
 * chat visibility, loading dialogs and the sync job queue. home() is also reached from delayed
 * Handler callbacks and HTTP task results, not only from lifecycle methods.
 */
public class SuperMainFragment extends GenericFragmentSSC {

    //region TABS
    public static int FIRST_TAB = 0;
    /**
     * Tab values are positions. FIRST, SECOND, FOURTH and FIFTH map to the Facilities, Programmes,
     * Buy and My Health buttons in that order. THIRD_TAB and SIXTH_TAB both show MainFragment
     * under the centre button: THIRD_TAB is used for signed-in users and SIXTH_TAB for guests.
     */
    public static int SECOND_TAB = 1;
    public static int THIRD_TAB = 2;
    public static int FOURTH_TAB = 3;
    public static int FIFTH_TAB = 4;
    public static int SIXTH_TAB = 5;

    /**
     * These two values lie outside 0 to 5, and setCurrentItem has no branch for them. This class
     * never passes them itself.
     */
    public static int FOURTH_TAB_GIFTCARD = 7;
    public static int FOURTH_TAB_GYM = 6;
    /**
     * Static, so it keeps its value when this fragment is recreated. It starts at SIXTH_TAB, so
     * resetStateBottomView hides the chat before any tab is picked. The tab-button listeners
     * compare against it so they do not reload the tab already shown.
     */
    public static int currentTab = SIXTH_TAB;
    //endregion

    public static boolean isThereMainFragment = false;
    /**
     * Set to true once a profile trigger of 101 has been handled. Until then, both profile checks
     * queue another GET_PROFILE job when the stored picture has no http in it, home is visible,
     * and THIRD_TAB is current.
     */
    public static boolean alreadyCheckHasEwalletPasscode = false;

    // tab to restore on the next initializing flow, -1 if none
    private int currencyTab = -1;

    //region UI

    private View rootView;

    private BottomNavigationViewEx bottomNavigationView;
    private LinearLayout llNavigationBottom, LLProfileOn;


    private LinearLayout llWhatsOn, llShoppingCart, llActiveWallet, llBookingAndPasses, llCompetions,llLogOut, LLNotification;

    private LinearLayout llSwimSafer,viewpagerContainer, llAttendance;

    private AppCompatImageView ivFooterLine;

    /**
     * Loaded once in initUIReference. tintThisImage colours these same objects in place, so each
     * one carries whichever colour was applied to it last.
     */
    private Drawable drwFacilities, drwProgrammes, drwBuy, drwMyHealth;

    private RelativeLayout rlBottomNavigationContainer;

    private ImageView ivNotifications,ivProfileOn, ivProfileOff, ivDropDown, ivProfileDot,ivNavFacilities, ivNavProgrammes, ivNavBuy, ivNavMyHealth;

    private MyFontText tvShoppingCart, tvHome, tvActiveWallet, tvMyBookingPasses, tvCompetitions, tvLogOut, tvNavFacilities, tvNavProgrammes, tvNavBuy, tvNavMyHealth, tvNotifications, tvProfileOn, mtShoppingCartExpired;

    /**
     * The countdown ring for a cart waiting for payment. timerStart sets its maximum to 600, and
     * timerIsTicking feeds it whole seconds left.
     */
    private CircleProgressBar2 circleProgressBar;

    /**
     * LLMenu is the collapsed top-right menu and LLMenu2 is the expanded one. checkMenuState
     * treats both being GONE as the menu being closed.
     */
    private LinearLayout LLMenu, LLMenu2;
    LinearLayout llBack;

    private AppCompatImageView ivCenterActivesgMenu;

    private LinearLayout LLNavMyHealth, LLNavBuy, LLNavFacilities, LLNavProgrammes, LLShoppingCartWaitingPay;
    //endregion

    //region IF BACK FROM NOTIFICATION
    private boolean isBackFromNotification = false;
    //endregion

    //region POJO
    public static String profileUrl;
    /**
     * Reloaded from Preference at the start of each profile check. It is then patched with
     * profileUrl, so the avatars follow the newest profile response even before the stored login
     * catches up.
     */
    private UserLogin userLogin;

    /**
     * Set by GetTrackerList to the first tracker flagged "1" as default, and reset to null at the
     * start of each parse. campaginItemClick sends joined users to tracker selection while it
     * stays null.
     */
    private TrackerBean defaultTracker;

    private TrackerList trackerList;

    /**
     * Kept after GetCampaginTask parses it, because goCampaignHome later reads its campaign folder
     * to build the logo URL.
     */
    private CampaginList campaginList;

    //endregion

    //region GUID
    private boolean isGuidShown = false;
    //endregion

    //region VIEW MODEL

    private HasNotificationViewModel hasNotificationViewModel;

    /**
     * Fragment-scoped, and created in setProfileAPIObserver, which initUIReference calls.
     */
    private ProfileViewModel profileViewModel;
    /**
     * Created on the first profile check for a signed-in user. It stays null for guests, so
     * callers check it before use.
     */
    private GetCartViewModel getCartViewModel;

    /**
     * Obtained from the activity's provider, so the same instance is shared with anything else
     * using that activity scope, and it outlives this fragment's view.
     */
    private SuperMainFragmentViewModel superMainFragmentViewModel;

    //endregion

    //region SERVICE

    private ExecutorService executorService = Helper.createTPENoQueue();
    //endregion

    //region PROFILE API

    public void callProfileAPi(){
        // Does nothing until initUIReference has run setProfileAPIObserver, because the view model
        // is only created there.
        if(profileViewModel !=null){
            profileViewModel.loadData();
        }
    }


    //endregion

    //region INITIAL TAB
    public void initializingFlow() {

        // Read before the tab is chosen. A FIFTH_TAB request from a trigger or the My Health
        // button can then show GuidFragment first. After showing it, the code clears only this
        // in-memory copy.
        isGuidShown = Preference.getInstance(getActivity()).GetMyHealthFirst();

        // A tab asked for before views were bound, or recorded by a tab trigger, takes priority
        // over the default. It is cleared after use, so the next call falls back to the guest
        // check.
        if (currencyTab != -1) {
            setCurrentItem(currencyTab);
            currencyTab = -1;
        }
        else {
            // Guests land on SIXTH_TAB and signed-in users on THIRD_TAB. Both show MainFragment,
            // and both hide the second chat control first.
            if(home().isGuest()) {
                home().showOrHideChat2(false);
                setCurrentItem(SIXTH_TAB);
            }
            else {
                home().showOrHideChat2(false);
                setCurrentItem(THIRD_TAB);
            }
        }

    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_main, container, false);
        // Most views used here are looked up later, in initUIReference, after the guest check has
        // finished, not at inflation time.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The guest check runs in doInBackground on executorService. All view binding and tab
        // selection wait for onPostExecute, so initializingFlow sees the final guest flag.
        new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {

                try {
                    // The user counts as signed in only when both the account id and the auth
                    // token are non-null. Any exception during the lookup also makes the user a
                    // guest.
                    if (UserInfoManager.getInstance(getActivity()).getAccountId() != null &&
                            UserInfoManager.getInstance(getActivity()).getAuthToken() != null) {
                        home().setGuest(false);
                    } else {
                        home().setGuest(true);
                    }

                } catch (Exception e) {
                    home().setGuest(true);
                }

            }

            @Override
            public void onPostExecute() {
                try {
                    // initUIReference must run before resetStateBottomView and setListener, which
                    // use the views it assigns. An exception anywhere in this chain is logged and
                    // skips the steps after it.
                    initUIReference();

                    GetInfo.getInstance(getActivity());

                    // If the layout has no navigation view, the bar reset and the click listeners
                    // are both skipped, but initializingFlow still runs.
                    if (bottomNavigationView != null) {
                        resetStateBottomView();
                        setListener(bottomNavigationView);
                    }

                    initializingFlow();


                } catch (Exception e) {
                    Helper.logException(null,e);
                }
            }
        }).executeOnExecutor(executorService);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        Statics.isFromSignUpPreloginFacility = false;

        // Observers are registered once, with this fragment as owner, so a resume does not add
        // another set of observers to the same view model.
        setSuperMainFragmentViewModelAPIObserver();

        // Runs on every resume. It refreshes the avatars and, for signed-in users, queues a cart
        // listing job.
        checkProfileAndTimerState();

        // The three notification actions reload the dot, gotonav5 opens FIFTH_TAB, and
        // singpass_logged_in clears guest state and refreshes home.
        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_new");
        filter.addAction("notification_all_read");
        filter.addAction("notification_all_unread");
        filter.addAction("gotonav5");
        filter.addAction("singpass_logged_in");
        // The receiver is registered on the first resume only and unregistered in onDestroy, so
        // it also hears broadcasts while a screen is stacked over home; a failed unregister is
        // logged rather than thrown.
        if (!receiverRegistered) {
            getActivity().registerReceiver(notifiBroadCaseReceiver, filter);
            receiverRegistered = true;
        }

        // Once the notification list has been opened, this instance keeps the flag true. Each
        // later resume then reloads the dot, provided the view model exists.
        if (isBackFromNotification) {
            if (hasNotificationViewModel != null) {
                hasNotificationViewModel.loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            getActivity().unregisterReceiver(notifiBroadCaseReceiver);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    //region SELECT TAB AND RESET STATE
    public void setCurrentItem(int tab){
        // LLNavFacilities stands for all bound views. If it is still null, the request is saved in
        // currencyTab and replayed later by initializingFlow.
        if (LLNavFacilities == null) {
            currencyTab = tab;
            return;
        }
        // The on delegate adds the click action and marks the view clickable for accessibility
        // services. The off delegate removes both, so the selected tab's button is announced as
        // not clickable while the other buttons stay actionable.
        View.AccessibilityDelegate onAccessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(true);
            }
        };

        View.AccessibilityDelegate offAccessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        };

        // All five accessibility values are posted true before any branch runs. postValue delivers
        // on the main thread later, so observers see these values after this method returns.
        home().getSuperMainFragmentViewModel().getAccessibility1().postValue(true);
        home().getSuperMainFragmentViewModel().getAccessibility2().postValue(true);
        home().getSuperMainFragmentViewModel().getAccessibility3().postValue(true);
        home().getSuperMainFragmentViewModel().getAccessibility4().postValue(true);
        home().getSuperMainFragmentViewModel().getAccessibility5().postValue(true);

        // Each branch follows the same pattern: turn off the selected button's accessibility
        // click, record currentTab, then pass setOrShowExistingFragmentByTag the container, the
        // class-name tag, the MainTabBackStack name, a new instance and the main tab list.
        if (tab == FIRST_TAB) {
            LLNavFacilities.setAccessibilityDelegate(offAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(onAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(onAccessibilityDelegate);

            currentTab = FIRST_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, FragmentFacility.class.getName(),
                    "MainTabBackStack", new FragmentFacility(), Helper.getListFragmentsMainTab());
        }
        else if (tab == SECOND_TAB) {
            LLNavFacilities.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(offAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(onAccessibilityDelegate);

            currentTab = SECOND_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, ProgrammesFragment.class.getName(),
                    "MainTabBackStack", new ProgrammesFragment(), Helper.getListFragmentsMainTab());
        }
        else if (tab == THIRD_TAB) {
            LLNavFacilities.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(onAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(offAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(onAccessibilityDelegate);

            // If a MainFragment is attached but has no user profile name, a GET_PROFILE job is
            // queued on the activity's sync view model before the tab changes.
            try {
                Fragment mainFragment = home().getSupportFragmentManager()
                        .findFragmentByTag(MainFragment.class.getName());
                if (mainFragment instanceof MainFragment && ((MainFragment) mainFragment).isUserProfileNameEmpty()) {
                    home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // isThereMainFragment is static. Once it is true, this scan is skipped until something
            // clears the flag.
            try {
                if (!isThereMainFragment) {
                    ArrayList<Fragment> fragmentList =
                            (ArrayList<Fragment>) getActivity().getSupportFragmentManager().getFragments();
                    for (int index = 0; index < fragmentList.size() - 1; index++) {
                        if (fragmentList.get(index) instanceof MainFragment) {
                            isThereMainFragment = true;
                            break;
                        }
                    }

                    // If no MainFragment was found, one is added and the method returns here. This
                    // path skips onPageSelected, so the bar keeps its previous styling.
                    if (!isThereMainFragment) {
                        currentTab = THIRD_TAB;
                        isThereMainFragment = true;
                        home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, MainFragment.class.getName(),
                                "MainTabBackStack", new MainFragment(), Helper.getListFragmentsMainTab());
                        home().showOrHideChat2(false);
                        return;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // If the tab is already THIRD_TAB, nothing is replaced and onPageSelected is skipped
            // too.
            if (currentTab == THIRD_TAB) {
                return;
            }

            currentTab = THIRD_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, MainFragment.class.getName(),
                    "MainTabBackStack", new MainFragment(), Helper.getListFragmentsMainTab());
            home().showOrHideChat2(false);
        }
        else if (tab == FOURTH_TAB) {
            LLNavFacilities.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(onAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(offAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(onAccessibilityDelegate);

            currentTab = FOURTH_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, BuyMainFragment.class.getName(),
                    "MainTabBackStack", new BuyMainFragment(), Helper.getListFragmentsMainTab());
        }
        else if (tab == FIFTH_TAB) {
            Statics.onlyGettingStep = true;

            LLNavFacilities.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(onAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(offAccessibilityDelegate);

            currentTab = FIFTH_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, MyHealthMainFragment.class.getName(),
                    "MainTabBackStack", new MyHealthMainFragment(), Helper.getListFragmentsMainTab());

            // The flag is set 500 ms after the swap was requested. The no-argument Handler uses
            // the calling thread's looper, so setCurrentItem has to run on a looper thread such as
            // the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    home().getSuperMainFragmentViewModel().getOnViewCreatedMyHealthMainFragment().setValue(true);
                }
            }, 500);
        }
        else if (tab == SIXTH_TAB) {
            LLNavFacilities.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavProgrammes.setAccessibilityDelegate(onAccessibilityDelegate);
            ivCenterActivesgMenu.setAccessibilityDelegate(offAccessibilityDelegate);
            LLNavBuy.setAccessibilityDelegate(onAccessibilityDelegate);
            LLNavMyHealth.setAccessibilityDelegate(onAccessibilityDelegate);

            currentTab = SIXTH_TAB;

            home().setOrShowExistingFragmentByTag(R.id.mainLayoutFragment, MainFragment.class.getName(),
                    "MainTabBackStack", new MainFragment(), Helper.getListFragmentsMainTab());
            home().showOrHideChat2(false);
        }

        // Every branch ends here except the two early returns in THIRD_TAB. Values with no branch
        // also reach this call.
        onPageSelected(tab);
    }

    public void onPageSelected(int position) {

        // With no network, obsNoInternet is called directly with false. This is the same observer
        // the view models' network LiveData feed, and it runs before the tab state is applied.
        if (!Helper.isNetworkAvailable(getActivity())) {
            obsNoInternet.onChanged(false);
        }

        currentTab = position;

        // Side tabs grey the home label and close the top-right menu. THIRD_TAB and SIXTH_TAB
        // colour the home label and show the collapsed menu instead.
        if (position != THIRD_TAB && position != SIXTH_TAB) {
            resetStateBottomView();

            tvHome.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.Gray));

            // BottomNavigationViewEx.dp2px is given 70 and its result sets the width of the centre
            // button; both branches apply the same width.
            ivCenterActivesgMenu.getLayoutParams().width =
                    BottomNavigationViewEx.dp2px(getActivity(), 70);
            ivCenterActivesgMenu.requestLayout();

            hideFloatingTopRightMenu();
        }
        else {
            // resetStateBottomView reads currentTab, which was updated just above, so chat
            // visibility follows the new tab.
            resetStateBottomView();

            ivCenterActivesgMenu.getLayoutParams().width =
                    BottomNavigationViewEx.dp2px(getActivity(), 70);
            ivCenterActivesgMenu.requestLayout();

            tvHome.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimaryRevamp));

            showFloatingTopRightMenu();
        }

        // Facilities and Programmes also set their page-selected trigger to 1, so those fragments
        // can react. Buy and My Health are only highlighted. The two home tabs get no side
        // highlight.
        if (position == FIRST_TAB) {
            superMainFragmentViewModel.getTriggerONPageSelectedFac().setValue(1);
            tabHiglightState(FIRST_TAB);
        }
        else if (position == SECOND_TAB) {
            superMainFragmentViewModel.getTriggerONPageSelectedProg().setValue(1);
            tabHiglightState(SECOND_TAB);
        }
        else if (position == FOURTH_TAB) {
            tabHiglightState(FOURTH_TAB);
        }
        else if (position == FIFTH_TAB) {
            tabHiglightState(FIFTH_TAB);
        }
    }

    /**
     * Chat is hidden on the two home tabs and shown on the others. Then all four side icons are
     * tinted grey at scale 1 with 11dp labels, which tabHiglightState overrides for one button.
     * Callers must update currentTab before calling this.
     */
    public void resetStateBottomView() {

        if (currentTab == SIXTH_TAB || currentTab == THIRD_TAB) {

            home().showOrHideChat(false);
        }
        else {
            home().showOrHideChat(true);

        }

        ivCenterActivesgMenu.getLayoutParams().width =
                BottomNavigationViewEx.dp2px(getActivity(), 70);
        ivCenterActivesgMenu.requestLayout();

        // tintThisImage changes the shared drawable itself, so grey here replaces any earlier
        // highlight colour on the same object.
        ivNavFacilities.setImageDrawable(
                tintThisImage(
                R.color.Gray, drwFacilities));

        ivNavProgrammes.setImageDrawable(
                tintThisImage(
                R.color.Gray, drwProgrammes));

        ivNavBuy.setImageDrawable(
                tintThisImage(
                R.color.Gray, drwBuy));

        ivNavMyHealth.setImageDrawable(
                tintThisImage(
                R.color.Gray, drwMyHealth));

        ivNavFacilities.setScaleX(1);
        ivNavFacilities.setScaleY(1);

        ivNavProgrammes.setScaleX(1);
        ivNavProgrammes.setScaleY(1);

        ivNavBuy.setScaleX(1);
        ivNavBuy.setScaleY(1);

        ivNavMyHealth.setScaleX(1);
        ivNavMyHealth.setScaleY(1);

        tvNavFacilities.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.Gray));

        tvNavProgrammes.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.Gray));

        tvNavBuy.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.Gray));

        tvNavMyHealth.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.Gray));

        tvNavFacilities.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvNavProgrammes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvNavBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvNavMyHealth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

    }
    //endregion

    //region NOTIFICATION BROADCAST
    private boolean receiverRegistered;
    /**
     * Refreshes the notification badge, switches to the fifth tab or refreshes after login on broadcast
     */
    private BroadcastReceiver notifiBroadCaseReceiver = new BroadcastReceiver() {
        // Each action is handled in its own try block. A failure in one branch is logged without
        // stopping the others; for example, hasNotificationViewModel is still null for a guest.
        // Actions are compared ignoring case.
        @Override
        public void onReceive(final Context context, final Intent intent) {

            try {
                if (intent.getAction().equalsIgnoreCase("notification_all_read") || intent.getAction().equalsIgnoreCase("notification_all_unread")
                        || intent.getAction().equalsIgnoreCase("notification_new")) {
                    hasNotificationViewModel.loadData();
                }
            }
            catch (Exception e) {
                Helper.logException(null, e);
            }

            try {

                if(intent.getAction().equalsIgnoreCase("gotonav5")) {
                    setCurrentItem(FIFTH_TAB);
                }
            }
            catch (Exception e) {
                Helper.logException(null, e);
            }

            try {
                if (intent.getAction().equalsIgnoreCase("singpass_logged_in")) {
                    // The ld3 dialog is dismissed first, then guest state is cleared before
                    // refreshSuperMainScreen, so the refresh sees a signed-in user.
                    home().ld3.dismiss();
                    home().setGuest(false);
                    home().refreshSuperMainScreen();
                }
            }
            catch (Exception e) {
                Helper.logException(null, e);
            }

        }
    };
    //endregion

    //region VIEW CREATED FOR HIDDEN
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When this fragment becomes visible again, ProgrammesFragment is asked to run its partial
        // resume. If no such fragment is attached, the call throws and the exception is logged.
        if(hidden == false){

            //NOTIFY TO PROGRAMMES FRAGMENT ON RESUME
            try {
                ProgrammesFragment fragment =
                        (ProgrammesFragment)home().getFragmentByTag(ProgrammesFragment.class.getName());

                fragment.partialOnResumeProcess();

            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }
    }

    //endregion

    //region GET CART VIEW MODEL
    public void callAPIGetCartListing(){

        // A screen rebuilt before its profile answers has no cart view model yet; the profile's
        // answer sets it up and queues the cart load again.
        if (getCartViewModel == null) {
            return;
        }

        // Guest state is passed again on each call, because it can change between loads, for
        // example after the singpass_logged_in broadcast.
        getCartViewModel.setGuest(home().isGuest());

        getCartViewModel.loadData();

    }
    //endregion

    //region SET TIMER IN TOP RIGHT - TIMER TICKING
    public void checkAllChildTimerStillTicking(String time){

        // Timer text is forwarded to the shared view model rather than drawn here. The ring itself
        // is driven by the trigger6 observer.
        superMainFragmentViewModel.refreshTimer(time);
    }

    @Override
    public void refreshTimerCart(String time) {

        checkAllChildTimerStillTicking(time);
    }
    //endregion

    //region HIDE TIMER
    public void checkAllChildHideTimer(){

        superMainFragmentViewModel.hideTimer();
    }

    @Override
    public void hideTimer() {

        checkAllChildHideTimer();
    }
    //endregion

    //region MENU STATE
    public void checkMenuState(){

        // Runs 1000 ms after a menu-check trigger. Off THIRD_TAB it hides the timer. If both menu
        // panels are GONE, side tabs also rerun the cart-free profile check and hide the timer,
        // while THIRD_TAB shows the collapsed menu. Any exception, for example from views not yet
        // bound, is logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    if(currentTab != SuperMainFragment.THIRD_TAB) {
                        hideTimer();
                    }

                    if(LLMenu2.getVisibility() == View.GONE &&
                            LLMenu.getVisibility() == View.GONE) {


                        if(currentTab != SuperMainFragment.THIRD_TAB) {
                            checkProfileAndTimerState2();

                            hideTimer();
                        }

                        if(currentTab == SuperMainFragment.THIRD_TAB){
                            showFloatingTopRightMenu();
                        }
                    }
                }
                catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
        }, 1000);

    }
    //endregion

    //region ACCOUNT SUSPENDED
    private void showAccountSuspendedDialog(){

        // Posts both suspension refresh flags so that MainFragment and this fragment's menu rows
        // update, then asks the activity to check and halt. The posts are skipped if the shared
        // view model has not been obtained yet.
        if(superMainFragmentViewModel!=null){

            superMainFragmentViewModel.getRefreshCheckSuspendedMainFragment().postValue(true);
            superMainFragmentViewModel.getRefreshCheckSuspendedSuperMainFragment().postValue(true);
        }

        home().checkIfSuspendedThisHaltGoFrmThisFragments();
    }
    //endregion

    //region SET PROFILE API OBSERVER
    public void setProfileAPIObserver() {

        // Loading and error changes are observed but ignored. Network, maintenance and OAuth
        // states go to the shared observers obsNoInternet, obsIsMaintenanceMode and
        // obsOAuthExpired.
        profileViewModel =
                ViewModelProviders.of(SuperMainFragment.this)
                        .get(ProfileViewModel.class);

        profileViewModel.getIsLoading().observe(SuperMainFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

            }
        });

        profileViewModel.getErrorMessage().observe(SuperMainFragment.this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });

        profileViewModel.getIsNetworkAvailable().observe(SuperMainFragment.this, obsNoInternet);

        profileViewModel.getIsMaintenance().observe(SuperMainFragment.this, obsIsMaintenanceMode);
        profileViewModel.getIsOauthExpired().observe(SuperMainFragment.this, obsOAuthExpired);

        profileViewModel.getTrigger().observe(SuperMainFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer postValue) {

                // Suspension is checked on every trigger value, not only on 101. The activity's
                // suspension check also runs every time.
                if(Statics.isAccountGotSuspended){
                    showAccountSuspendedDialog();
                }
                home().checkIsAccountSuspended();

                // Only the value 101 updates the stored name, the avatars and the wallet PIN
                // check. Each step has its own try block, so a missing profile field skips only
                // that step.
                if(postValue == 101){

                    try {

                        // The stored name is what checkProfileAndTimerState2 reads to decide
                        // whether to queue GET_PROFILE again. The dashboard flag is posted after
                        // the name is saved.
                        Preference.getInstance(getActivity()).setUserProfileName(
                                profileViewModel.getProfileInfo().getName());
                        home().getSuperMainFragmentViewModel().getOnViewCreatedDashboardFragment()
                                .postValue(true);
                    }
                    catch (Exception e) {
                        Helper.logException(null, e);
                    }


                    try {
                        // profileUrl is static, so the picture survives fragment recreation. Both
                        // profile checks copy it back into userLogin.
                        profileUrl = profileViewModel.getProfileInfo().getProfilePicture();

                        userLogin.getResults().getProfile().setPicture(profileViewModel.getProfileInfo().getProfilePicture());

                    }
                    catch (Exception e) {

                        Helper.logException(getActivity(), e);
                    }
                    try {

                        // Each avatar falls back to ssc_new_profile when the URL is null or
                        // loading throws.
                        if (profileViewModel.getProfileInfo().getProfilePicture() != null) {
                            ImageHelper.loadImage(getActivity(), profileViewModel.getProfileInfo().getProfilePicture(), ivProfileOff, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                    }
                    try {

                        if (profileViewModel.getProfileInfo().getProfilePicture() != null) {
                            ImageHelper.loadImage(getActivity(), profileViewModel.getProfileInfo().getProfilePicture(), ivProfileOn, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                    }


                    //region ASK FOR ACTIVE WALLET PIN IF NOT SET
                    if (!profileViewModel.getProfileInfo().isHasEwalletPasscode()) {

                        try {
                            List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
                            boolean isFound = false;
                            for (Fragment fragment : fragmentList) {

                                if (fragment instanceof ActiveWalletPinTabFragment) {
                                    isFound = true;
                                }
                            }

                            if (!isFound && !ActivityHome.dontShowCozFrmDeeplink) {
                                ActiveWalletPinTabFragment activeWalletPinTabFragment = new ActiveWalletPinTabFragment(10);
                                activeWalletPinTabFragment.setBackbuttonEnable(false);
                                home().setFragment(activeWalletPinTabFragment);
                            }
                        }
                        catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }

                    }
                    //endregion

                    alreadyCheckHasEwalletPasscode = true;

                }

            }
        });
    }
    //endregion

    //region SET GET CART VIEW MODEL API OBSERVER TO SET ITEM
    public void setGetCartViewModelAPIObserver() {

        // Called from checkProfileAndTimerState only while getCartViewModel is null.
        getCartViewModel =
                ViewModelProviders.of(SuperMainFragment.this)
                        .get(GetCartViewModel.class);

        getCartViewModel.getIsLoading().observe(SuperMainFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

            }
        });

        getCartViewModel.getIsNetworkAvailable().observe(SuperMainFragment.this, obsNoInternet);

        getCartViewModel.getIsMaintenance().observe(SuperMainFragment.this, obsIsMaintenanceMode);
        getCartViewModel.getIsOauthExpired().observe(SuperMainFragment.this, obsOAuthExpired);

        getCartViewModel.getCartNoItem().observe(SuperMainFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean noCart) {

                // An empty cart hides the ring and the pay bar, reruns the profile check, tells
                // the shared view model and rechecks the chat bubble. noCart is unboxed, so a null
                // value would throw.
                if(noCart){

                    timerEnd();

                    LLShoppingCartWaitingPay.setVisibility(View.GONE);

                    // Unlike checkProfileAndTimerState, this variant does not queue
                    // GET_CART_LISTING, so an empty cart does not start another cart load from
                    // here.
                    checkProfileAndTimerState2();

                    if(superMainFragmentViewModel!=null)
                        superMainFragmentViewModel.noCartItem();

                    home().checkChatBotBubbleState();
                }
            }

        });

        getCartViewModel.getCartItemPopulated().observe(SuperMainFragment.this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean populated) {

                if(populated){
                    // The activity builds its countdown from the cart. The list is then pushed to
                    // the shared view model once immediately and once more after 2000 ms on the
                    // main looper; a failure in the delayed push is logged.
                    home().timerCreate(getCartViewModel.getmCart());

                    if(superMainFragmentViewModel!=null){
                        superMainFragmentViewModel.cartListUpdate(getCartViewModel.getmCart());
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                superMainFragmentViewModel.cartListUpdate(getCartViewModel.getmCart());

                            }catch (Exception e){
                                Helper.logException(getActivity(), e);
                            }
                        }
                    },2000);

                    home().checkChatBotBubbleState();
                }
            }
        });
    }
    //endregion


    //region SET NOTIFICATION API
    private void setHasNotificationApi() {

        // Returns the same fragment-scoped instance on each call. The observer turns each Boolean
        // into the dot and bell state.
        hasNotificationViewModel =
                ViewModelProviders.of(SuperMainFragment.this)
                        .get(HasNotificationViewModel.class);

        hasNotificationViewModel.getData().observe(SuperMainFragment.this, new Observer<Boolean>() {

            @Override
            public void onChanged(@Nullable Boolean hasNotifications) {

                try {
                    changeNotification(hasNotifications);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });
    }

    /**
     * The dot on the profile image and the bell icon change together. A null value from the
     * observer throws on unboxing and is logged by the caller.
     */
    private void changeNotification(boolean hasNotifications) {
        if (hasNotifications) {
            ivProfileDot.setVisibility(View.VISIBLE);
            ivNotifications.setImageResource(R.drawable.ssc_new_notifications_with_dot);

        } else {
            ivProfileDot.setVisibility(View.GONE);
            ivNotifications.setImageResource(R.drawable.ssc_new_notification);
        }
    }
    //endregion

    //region SET SUPER MAIN FRAGMENT API OBSERVER
    public void setSuperMainFragmentViewModelAPIObserver() {

        // Once obtained, the view model stays set for this instance, so repeated resumes return
        // here.
        if (superMainFragmentViewModel != null) {
            return;
        }

        // Activity scope, through getActivity and not this, makes the instance shared with other
        // fragments of the same activity.
        superMainFragmentViewModel =
                ViewModelProviders.of(getActivity())
                        .get(SuperMainFragmentViewModel.class);


        superMainFragmentViewModel.getTrigger().observe(SuperMainFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer postValue) {

                try {

                // On 101 the custom bar is shown, the library bar is kept INVISIBLE and the
                // content gets a 63dp bottom margin; on 102 both bars are hidden and the margin is
                // removed. 106 rechecks suspension, and 111 and 112 switch accessibility
                // importance for the whole root. A null value throws on unboxing and is logged.
                if(postValue == 101)
                {

                    rlBottomNavigationContainer.setVisibility(View.VISIBLE);

                    bottomNavigationView.setVisibility(View.INVISIBLE);

                    llNavigationBottom.setVisibility(View.VISIBLE);

                    ivFooterLine.setVisibility(View.VISIBLE);

                    Helper.setMargins(viewpagerContainer, 0, 0, 0,
                            Helper.dpToPx(getActivity(),63));
                }
                else if(postValue == 102)
                {

                    rlBottomNavigationContainer.setVisibility(View.GONE);

                    bottomNavigationView.setVisibility(View.GONE);

                    llNavigationBottom.setVisibility(View.GONE);

                    ivFooterLine.setVisibility(View.GONE);

                    Helper.setMargins(viewpagerContainer, 0, 0, 0,
                            0);
                }
                else if(postValue == 106)
                {
                    home().checkIsAccountSuspended();
                }
                else if(postValue == 111)
                {
                    rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                else if(postValue == 112)
                {
                    rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                }
                catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        superMainFragmentViewModel.getRefreshSuperMainFragment().observe(SuperMainFragment.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean postValue) {

                        // Guests skip notification setup entirely, but the profile check below
                        // runs for everyone. Signed-in users reload notifications only when on a
                        // home tab, home is visible or on top, and this fragment has passed
                        // onViewCreated and onStart at least once.
                        if(postValue){
                            if(!home().isGuest())
                            {
                            //api call notifications
                            setHasNotificationApi();

                            if(((currentTab == SuperMainFragment.THIRD_TAB) || (currentTab == SuperMainFragment.SIXTH_TAB)))
                            {

                                if(home().isHomeVisible() || home().isTopExistOnStack()){

                                    if(getNumberOfTimesOnViewCreatedCalled() > 0
                                            && getNumberOfTimesOnStartCalled() > 0)
                                    {
                                        hasNotificationViewModel.loadData();
                                    }
                                }
                            }

                            }

                            checkProfileAndTimerState();
                        }
                    }
                });

        superMainFragmentViewModel.getOnViewCreatedSuperMainFragment().observe(SuperMainFragment.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean postValue) {

                        if(postValue){

                            checkProfileAndTimerState();
                        }
                    }
                });

        superMainFragmentViewModel.getTrigger6().observe(SuperMainFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer postValue) {

                // 103 starts the ring, 104 ends it and 105 ticks it. Ticks read milliseconds and
                // text from the view model, not from the trigger value.
                if(postValue == 103)
                {
                    timerStart();
                }
                else if(postValue == 104)
                {
                    timerEnd();
                }
                else if(postValue == 105)
                {
                    timerIsTicking(superMainFragmentViewModel.getMillisUntilFinished(),
                            superMainFragmentViewModel.getTime());
                }

            }
        });

        superMainFragmentViewModel.getTriggerTab().observe(SuperMainFragment.this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer postValue) {

                // Values 1 to 6 select the tab one below them; for example, 3 selects THIRD_TAB,
                // which is 2. currencyTab is then set, so the next initializingFlow reopens the
                // same tab, and onViewCreated is signalled on the shared view model.
                if(postValue == 1) {
                    setCurrentItem(FIRST_TAB);

                    currencyTab = FIRST_TAB;

                    superMainFragmentViewModel.onViewCreated();
                }
                else if(postValue == 2)
                {
                    setCurrentItem(SECOND_TAB);

                    currencyTab = SECOND_TAB;

                    superMainFragmentViewModel.onViewCreated();
                }
                else if(postValue == 3)
                {
                    setCurrentItem(THIRD_TAB);

                    currencyTab = THIRD_TAB;

                    superMainFragmentViewModel.onViewCreated();

                    checkProfileAndTimerState();

                    home().showOrHideChat2(false);
                }
                else if(postValue == 4)
                {
                    setCurrentItem(FOURTH_TAB);

                    currencyTab = FOURTH_TAB;

                    superMainFragmentViewModel.onViewCreated();
                }
                else if(postValue == 5)
                {
                    setCurrentItem(FIFTH_TAB);

                    currencyTab = FIFTH_TAB;

                    superMainFragmentViewModel.onViewCreated();

                    // The guide opens on top of My Health only while the in-memory flag is still
                    // set.
                    if(isGuidShown) {


                        home().setFragment(new GuidFragment());

                        isGuidShown = false;

                    }
                }
                else if(postValue == 6)
                {
                    setCurrentItem(SIXTH_TAB);

                    currencyTab = SIXTH_TAB;

                    superMainFragmentViewModel.onViewCreated();

                    checkProfileAndTimerState();

                    home().showOrHideChat2(false);
                }
                else if(postValue == 8)
                {
                    setCurrentItem(FIFTH_TAB);

                    currencyTab = FIFTH_TAB;

                    superMainFragmentViewModel.onViewCreated();

                    // Value 8 opens My Health. For a signed-in user with a non-empty campaign id
                    // in the view model, it also starts the tracker-then-campaign lookup that ends
                    // on that campaign's screen.
                    if(!HelperUtils.isEmpty(superMainFragmentViewModel.getCampaignId()) &&
                            !home().isGuest()) {

                        proceedProcessGoToSelectedCampaign();
                    }

                    if(isGuidShown) {


                        GuidFragment fragment = new GuidFragment();
                        fragment.setFrmBannerHomepage(true);
                        home().setFragment(fragment);

                        isGuidShown = false;

                    }
                }
                else if(postValue == 9) {

                    home().checkIsAccountSuspended();
                }
            }
        });

        superMainFragmentViewModel.getRefreshCheckSuspendedSuperMainFragment().observe(SuperMainFragment.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean postValue) {

                        try {

                            // Suspension hides the What's On, cart, wallet and competition rows,
                            // and any other state shows them. The menu's click handler applies the
                            // same rule.
                            if (Statics.isAccountGotSuspended) {
                                llWhatsOn.setVisibility(View.GONE);
                                llShoppingCart.setVisibility(View.GONE);
                                llActiveWallet.setVisibility(View.GONE);
                                llCompetions.setVisibility(View.GONE);
                            }
                            else {

                                llWhatsOn.setVisibility(View.VISIBLE);
                                llShoppingCart.setVisibility(View.VISIBLE);
                                llActiveWallet.setVisibility(View.VISIBLE);
                                llCompetions.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {

                            Helper.logException(getActivity(), e);
                        }

                    }
                });

        superMainFragmentViewModel.getTriggerMenuCheck().observe(SuperMainFragment.this,
                new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer trigger) {

                checkMenuState();
            }
        });

    }
    //endregion

    /////HIGHLIGHT BOTTOM
    public void tabHiglightState(int from){

        // Resets the whole bar first, then colours one side button with colorPrimaryRevamp, scales
        // its icon to 1.1 and sets its label to 12dp. Other values, such as THIRD_TAB, leave the
        // bar in its reset state.
        resetStateBottomView();

        if(from == FIRST_TAB){

            ivNavFacilities.setImageDrawable(

                    tintThisImage(
                    R.color.colorPrimaryRevamp, drwFacilities));

            tvNavFacilities.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimaryRevamp));

            ivNavFacilities.setScaleX(1.1f);
            ivNavFacilities.setScaleY(1.1f);

            ivNavProgrammes.setScaleX(1f);
            ivNavProgrammes.setScaleY(1f);

            ivNavBuy.setScaleX(1f);
            ivNavBuy.setScaleY(1f);

            ivNavMyHealth.setScaleX(1f);
            ivNavMyHealth.setScaleY(1f);

            tvNavFacilities.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        else if(from == SECOND_TAB){

            ivNavProgrammes.setImageDrawable(

                    tintThisImage(
                    R.color.colorPrimaryRevamp,drwProgrammes));

            tvNavProgrammes.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimaryRevamp));

            ivNavFacilities.setScaleX(1f);
            ivNavFacilities.setScaleY(1f);

            ivNavProgrammes.setScaleX(1.1f);
            ivNavProgrammes.setScaleY(1.1f);

            ivNavBuy.setScaleX(1f);
            ivNavBuy.setScaleY(1f);

            ivNavMyHealth.setScaleX(1f);
            ivNavMyHealth.setScaleY(1f);

            tvNavProgrammes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        else if(from == FOURTH_TAB){

            ivNavBuy.setImageDrawable(

                    tintThisImage(
                    R.color.colorPrimaryRevamp, drwBuy));

            tvNavBuy.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimaryRevamp));

            ivNavFacilities.setScaleX(1f);
            ivNavFacilities.setScaleY(1f);

            ivNavProgrammes.setScaleX(1f);
            ivNavProgrammes.setScaleY(1f);

            ivNavBuy.setScaleX(1.1f);
            ivNavBuy.setScaleY(1.1f);

            ivNavMyHealth.setScaleX(1f);
            ivNavMyHealth.setScaleY(1f);

            tvNavBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        else if(from == FIFTH_TAB){

            ivNavMyHealth.setImageDrawable(

                    tintThisImage(
                    R.color.colorPrimaryRevamp, drwMyHealth));

            tvNavMyHealth.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.colorPrimaryRevamp));

            ivNavFacilities.setScaleX(1f);
            ivNavFacilities.setScaleY(1f);

            ivNavProgrammes.setScaleX(1f);
            ivNavProgrammes.setScaleY(1f);

            ivNavBuy.setScaleX(1f);
            ivNavBuy.setScaleY(1f);

            ivNavMyHealth.setScaleX(1.1f);
            ivNavMyHealth.setScaleY(1.1f);

            tvNavMyHealth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        }
    }

    /**
     * Applies SRC_ATOP with the resolved colour, which paints over the drawable's visible pixels
     * and keeps its transparent areas. It changes and returns the same drawable object, not a
     * copy.
     */
    public Drawable tintThisImage(int color, Drawable drawable) {

        int mColor = ContextCompat.getColor(getActivity(), color);

        drawable.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);

        return drawable;

    }

    //LISTENER...
    public void setListener(BottomNavigationViewEx bottomNavigationView) {

        //region BOTTOM VIEW

        LLNavFacilities.setOnClickListener(new View.OnClickListener() {
            // Each side button calls setCurrentItem only when the tab actually changes, but always
            // re-highlights. A repeated tap therefore restyles the bar without reloading the
            // fragment.
            @Override
            public void onClick(View v) {

                if (currentTab != FIRST_TAB) {

                    setCurrentItem(FIRST_TAB);
                }

                tabHiglightState(FIRST_TAB);

            }

        });

        LLNavProgrammes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentTab != SECOND_TAB) {
                    setCurrentItem(SECOND_TAB);
                }

                tabHiglightState(SECOND_TAB);

            }

        });

        LLNavBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentTab != FOURTH_TAB) {

                    setCurrentItem(FOURTH_TAB);
                }

                tabHiglightState(FOURTH_TAB);
            }
        });

        LLNavMyHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the guide flag is set, this tap shows GuidFragment and only highlights My
                // Health without switching to it. The next tap does the switch.
                if(isGuidShown) {

                    home().setFragment(new GuidFragment());

                    isGuidShown = false;

                }
                else {

                    if (currentTab != FIFTH_TAB) {
                        setCurrentItem(FIFTH_TAB);
                    }
                }

                tabHiglightState(FIFTH_TAB);
            }
        });

        ivCenterActivesgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guests go to SIXTH_TAB and signed-in users to THIRD_TAB; both skip the switch
                // when already there. The chat is then hidden, the bar reset and the home label
                // coloured, even on a repeated tap.
                ivCenterActivesgMenu.getLayoutParams().width =
                        BottomNavigationViewEx.dp2px(getActivity(),70);
                ivCenterActivesgMenu.requestLayout();

                if(home().isGuest()) {

                    if (currentTab != SIXTH_TAB) {

                        setCurrentItem(SIXTH_TAB);

                    }

                }
                else {

                    if (currentTab != THIRD_TAB) {

                        setCurrentItem(THIRD_TAB);
                    }
                }

                home().showOrHideChat2(false);

                resetStateBottomView();

                tvHome.setTextColor(ContextCompat.getColor(getActivity(),
                        R.color.colorPrimaryRevamp));
            }
        });
        //endregion

    }

    //region THREAD SYNC LOADING
    public void threadSyncFinish() {
        // Both methods do nothing when the activity has no ld dialog.
        if (home().ld != null) {
            home().ld.dismiss();
        }
    }

    public void threadSyncStart() {
        if (home().ld != null) {
            home().ld.show();
        }
    }
    //endregion

    //region TIMER
    public void timerIsTicking(long millisUntilFinished, String time){

        try {

                // A tick while the ring is INVISIBLE restarts it, so a tick after timerEnd shows
                // the ring again. Progress is in whole seconds: 125,000 ms left gives 125 out of
                // the 600 set by timerStart.
                if(circleProgressBar.getVisibility() == View.INVISIBLE){

                    timerStart();
                }
                mtShoppingCartExpired.setText(time);

                if (circleProgressBar != null && getActivity() !=null) {
                    circleProgressBar.setProgress(millisUntilFinished / 1000);

                }
            }
        catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }

    public void timerStart() {
        circleProgressBar.setVisibility(View.VISIBLE);
        ivDropDown.setVisibility(View.VISIBLE);
        LLShoppingCartWaitingPay.setVisibility(View.GONE);

        // The maximum of 600 is in the same unit that timerIsTicking feeds, seconds, so a full
        // ring stands for 600 seconds.
        circleProgressBar.setMaximum_progress(600);

    }

    public void timerEnd(){
        // The ring is made INVISIBLE rather than GONE, which is the state timerIsTicking checks
        // before restarting it.
        if (circleProgressBar != null && getActivity() !=null) {
            circleProgressBar.setVisibility(View.INVISIBLE);
            ivDropDown.setVisibility(View.VISIBLE);

            LLShoppingCartWaitingPay.setVisibility(View.GONE);
        }
    }
    //endregion

    //region SHOW CHECK PROFILE AND CART WAITING PAY STATE - WITHOUT CART LISTING
    public void checkProfileAndTimerState2() {


        // Same avatar refresh as checkProfileAndTimerState but without queuing a cart job. Guests
        // get the competition icon and no dropdown or dot. Guests do not return early, so the tab
        // and interest steps further down still run for them.
        try {

        if (home().isGuest()) {
            ivProfileOff.setImageResource(R.drawable.home_competition);
            ivDropDown.setVisibility(View.INVISIBLE);
            ivProfileDot.setVisibility(View.GONE);

        } else {
            ivDropDown.setVisibility(View.VISIBLE);

        userLogin = Preference.getInstance(getContext()).getUserLogin();


        try {

            // profileUrl from the latest profile response overrides the stored picture before the
            // avatars load.
            if (profileUrl != null) {
                userLogin.getResults().getProfile().setPicture(profileUrl);
            }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }


        try {


            if (userLogin.getResults().getProfile() == null) {
                userLogin = Preference.getInstance(getActivity()).getUserLogin();
                userLogin.getResults().getProfile().setPicture(profileUrl);
                Preference.getInstance(getContext()).saveUserLogin(userLogin);
            }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        //region PAYMENT WAITING TIME

        LLShoppingCartWaitingPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home().setFragment(new ShoppingCartFragment());

            }
        });
        //endregion

        try {

        try {

            if (userLogin.getResults().getProfile().getPicture() != null) {
                ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
            } else {
                ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
            }

        } catch (Exception e) {
            ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
        }
        try {

            if (userLogin.getResults().getProfile().getPicture() != null) {
                ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
            } else {
                ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
            }


        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        // A picture without http counts as not loaded yet. Before the wallet PIN check has run,
        // GET_PROFILE is queued when home is visible on THIRD_TAB. A null picture throws here
        // instead, and the catch queues the same job under the same conditions.
        if (!userLogin.getResults().getProfile().getPicture().contains("http")) {
            if (!alreadyCheckHasEwalletPasscode) {

            if(home().isHomeVisible() &&
                    (currentTab == THIRD_TAB)){
                        home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                }

            }

        }

        } catch (Exception e) {

                Helper.logException(getActivity(), e);

            if(!alreadyCheckHasEwalletPasscode && home().isHomeVisible() &&
                    (currentTab == THIRD_TAB)){
                    home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                }

        }
        }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try{
            // A signed-in user still on the guest home tab is moved to THIRD_TAB.
            if(currentTab == SIXTH_TAB && !home().isGuest()){

                setCurrentItem(THIRD_TAB);
            }
        }
        catch (Exception e){
            Helper.logException(getActivity(), e);
        }

        //region LOAD PROFILE IF INTERESTS PENDING OR NAME MISSING

        try {

            // The profile is reloaded when interests are pending, or when no profile name is
            // stored. A stored name with no pending interests skips the reload.
            if (Preference.getInstance(getActivity()).isShowInterest()) {

                home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");

            } else if (!HelperUtils.isEmpty(Preference.getInstance(getActivity()).getUserProfileName())) {
                // profile name already known, nothing to load
            } else {
                home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
            }


        } catch (Exception e) {
            Helper.logException(null, e);
        }
        //endregion
    }
    //endregion

    //region SHOW CHECK PROFILE AND CART WAITING PAY STATE
    public void checkProfileAndTimerState() {

        // Guests return right after the avatar reset, so they get no cart observers, no cart job
        // and no tab switch. Signed-in users get cart observers set up once, a cart job queued,
        // the pay bar's click rebound, and avatars loaded from the stored login or, failing that,
        // from profileUrl.
        try {

            if (home().isGuest()) {
                ivProfileOff.setImageResource(R.drawable.home_competition);
                ivDropDown.setVisibility(View.INVISIBLE);
                ivProfileDot.setVisibility(View.GONE);

                return;

            } else {
                ivDropDown.setVisibility(View.VISIBLE);

            }

            userLogin = Preference.getInstance(getContext()).getUserLogin();



            try {

                if (profileUrl != null) {
                    userLogin.getResults().getProfile().setPicture(profileUrl);
                }
            } catch (Exception e) {

                Helper.logException(getActivity(), e);
            }


            // The cart observers are set up on the first call only, and the cart job is
            // queued right after.
            if (getCartViewModel == null) {
                setGetCartViewModelAPIObserver();
            }



            // Queued on every call for a signed-in user, so each resume, refresh trigger and
            // trigger 3 or 6 reloads the cart.
            home().getThreadSyncNo2ViewModel().addJob("GET_CART_LISTING");

            //region PAYMENT WAITING TIME

            LLShoppingCartWaitingPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    home().setFragment(new ShoppingCartFragment());

                }
            });
            //endregion


            try {

            // Fallback chain for the avatars: the stored picture first; if that is null,
            // profileUrl is copied in and both avatars load from it; otherwise the default image
            // is used.
            try {

                if (userLogin.getResults().getProfile().getPicture() != null) {
                    ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
                } else if (profileUrl != null) {

                    userLogin.getResults().getProfile().setPicture(profileUrl);

                    try {

                        if (userLogin.getResults().getProfile().getPicture() != null) {
                            ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                    }
                    try {

                        if (userLogin.getResults().getProfile().getPicture() != null) {
                            ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                } else {
                    ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                }

            } catch (Exception e) {
                ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
            }
            try {

                if (userLogin.getResults().getProfile().getPicture() != null) {
                    ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
                } else if (profileUrl != null) {

                    userLogin.getResults().getProfile().setPicture(profileUrl);

                    try {

                        if (userLogin.getResults().getProfile().getPicture() != null) {
                            ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                    }
                    try {

                        if (userLogin.getResults().getProfile().getPicture() != null) {
                            ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
                        } else {
                            ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                        }

                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                } else {
                    ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                }


            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

            // A picture without http may still be replaced from profileUrl when the stored value
            // is null. With neither available, GET_PROFILE is queued when home is visible on
            // THIRD_TAB.
            if (!userLogin.getResults().getProfile().getPicture().contains("http")) {
                if (!alreadyCheckHasEwalletPasscode) {

                if(home().isHomeVisible() &&
                        (currentTab == THIRD_TAB)) {
                    home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                }

                }

                try {
                    if (userLogin.getResults().getProfile().getPicture() == null) {

                        if (profileUrl != null) {

                            userLogin.getResults().getProfile().setPicture(profileUrl);

                            try {

                                if (userLogin.getResults().getProfile().getPicture() != null) {
                                    ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
                                } else {
                                    ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                                }

                            } catch (Exception e) {
                                ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                            }
                            try {

                                if (userLogin.getResults().getProfile().getPicture() != null) {
                                    ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
                                } else {
                                    ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                                }

                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        } else {

                            if(home().isHomeVisible() &&
                                    (currentTab == THIRD_TAB)) {
                                home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                            }
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }

        } catch (Exception e) {

            Helper.logException(getActivity(), e);

            // If the main path throws, for example because the login has no profile, GET_PROFILE
            // is still queued under the same conditions, and profileUrl is still tried for the
            // avatars.
            if(!alreadyCheckHasEwalletPasscode && home().isHomeVisible() &&
                        (currentTab == THIRD_TAB)) {
                        home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                    }

                    try {


                        if (userLogin.getResults().getProfile().getPicture() == null) {

                            if (profileUrl != null) {

                                userLogin.getResults().getProfile().setPicture(profileUrl);

                                try {

                                    if (userLogin.getResults().getProfile().getPicture() != null) {
                                        ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOff, R.drawable.ssc_new_profile);
                                    } else {
                                        ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                                    }

                                } catch (Exception ee) {
                                    ivProfileOff.setImageResource(R.drawable.ssc_new_profile);
                                }
                                try {

                                    if (userLogin.getResults().getProfile().getPicture() != null) {
                                        ImageHelper.loadImage(getActivity(), userLogin.getResults().getProfile().getPicture(), ivProfileOn, R.drawable.ssc_new_profile);
                                    } else {
                                        ivProfileOn.setImageResource(R.drawable.ssc_new_profile);
                                    }

                                } catch (Exception ee) {
                                    Helper.logException(getActivity(), e);
                                }
                            } else {

                                if(home().isHomeVisible() &&
                                        (currentTab == THIRD_TAB)) {
                                    home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");
                                }
                            }
                        }
                    } catch (Exception ee) {
                        Helper.logException(getActivity(), e);
                    }



        }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try {
            // Runs whether or not the avatar steps failed. A signed-in user left on SIXTH_TAB is
            // moved to THIRD_TAB.
            if(currentTab == SIXTH_TAB && !home().isGuest()){

                setCurrentItem(THIRD_TAB);
            }
        }
        catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }
    //endregion
    ///////////////

    //region INIT UI
    public void initUIReference() {

        // Assigns the view fields, sets fonts and icons, then attaches the profile observers and
        // runs the first profile check. setCurrentItem treats LLNavFacilities as unbound until
        // this has run.
        viewpagerContainer = (LinearLayout) rootView.findViewById(R.id.viewpagerContainer);

        rlBottomNavigationContainer = (RelativeLayout) rootView.findViewById(R.id.rlBottomNavigationContainer);

        ivCenterActivesgMenu = (AppCompatImageView) rootView.findViewById(R.id.ivCenterActivesgMenu);

        bottomNavigationView = (BottomNavigationViewEx) rootView.findViewById(R.id.navigation);

        llNavigationBottom = (LinearLayout) rootView.findViewById(R.id.llNavigationBottom);

        ivFooterLine = (AppCompatImageView) rootView.findViewById(R.id.ivFooterLine);

        LLProfileOn = (LinearLayout) rootView.findViewById(R.id.LLProfileOn);

        llWhatsOn = (LinearLayout) rootView.findViewById(R.id.llWhatsOn);

        llShoppingCart = (LinearLayout) rootView.findViewById(R.id.llShoppingCart);

        llActiveWallet = (LinearLayout) rootView.findViewById(R.id.llActiveWallet);

        llBookingAndPasses = (LinearLayout) rootView.findViewById(R.id.llBookingAndPasses);

        llSwimSafer = (LinearLayout) rootView.findViewById(R.id.llSwimSafer);

        llCompetions = (LinearLayout) rootView.findViewById(R.id.llCompetions);

        llAttendance = (LinearLayout) rootView.findViewById(R.id.llAttendance);

        LLNotification = (LinearLayout) rootView.findViewById(R.id.LLNotification);

        llLogOut = (LinearLayout) rootView.findViewById(R.id.llLogOut);

        LLNavFacilities = (LinearLayout) rootView.findViewById(R.id.LLNavFacilities);

        LLNavProgrammes = (LinearLayout) rootView.findViewById(R.id.LLNavProgrammes);

        LLNavBuy = (LinearLayout) rootView.findViewById(R.id.LLNavBuy);

        LLNavMyHealth = (LinearLayout) rootView.findViewById(R.id.LLNavMyHealth);

        ImageView ivWhatsOn = (ImageView) rootView.findViewById(R.id.ivWhatsOn);

        ImageView ivShoppingCart = (ImageView) rootView.findViewById(R.id.ivMyAttendance);

        MyFontText tvWhatsOn = (MyFontText) rootView.findViewById(R.id.tvWhatsOn);

        MyFontText tvMenuCaption = (MyFontText) rootView.findViewById(R.id.tvMyAttendance);

        ivNavFacilities = (ImageView) rootView.findViewById(R.id.ivNavFacilities);

        ivNavProgrammes = (ImageView) rootView.findViewById(R.id.ivNavProgrammes);

        ivNavBuy = (ImageView) rootView.findViewById(R.id.ivNavBuy);

        ivNavMyHealth = (ImageView) rootView.findViewById(R.id.ivNavMyHealth);


        ImageView ivActiveWallet = (ImageView) rootView.findViewById(R.id.ivLogOut);

        ImageView ivHRECORDS = (ImageView) rootView.findViewById(R.id.ivActiveWallet);

        ImageView ivCompetitions = (ImageView) rootView.findViewById(R.id.ivMyBookingPasses);

        ImageView ivAttendance = (ImageView) rootView.findViewById(R.id.ivCompetition);

        ImageView ivMenuIcon = (ImageView) rootView.findViewById(R.id.ivWhatsOn2);

        tvNavFacilities = (MyFontText) rootView.findViewById(R.id.tvNavFacilities);

        tvNavProgrammes = (MyFontText) rootView.findViewById(R.id.tvNavProgrammes);

        tvNavBuy = (MyFontText) rootView.findViewById(R.id.tvNavBuy);

        tvNavMyHealth = (MyFontText) rootView.findViewById(R.id.tvNavMyHealth);

        tvHome = (MyFontText) rootView.findViewById(R.id.tvHome);

        MyFontText tvMenuLabel = (MyFontText) rootView.findViewById(R.id.tvWhatsOn2);

        ivProfileOff = (ImageView) rootView.findViewById(R.id.ivProfileOff);

        ivProfileOn = (ImageView) rootView.findViewById(R.id.ivProfileOn);

        ImageView ivNotification = (ImageView) rootView.findViewById(R.id.ivWhatsOn);

        LLMenu = (LinearLayout) rootView.findViewById(R.id.LLMenu);

        LLMenu2 = (LinearLayout) rootView.findViewById(R.id.LLMenu2);

        ImageView ivLogOut = (ImageView) rootView.findViewById(R.id.ivShoppingCart);


        tvProfileOn = (MyFontText) rootView.findViewById(R.id.tvProfileOn);

        tvShoppingCart = (MyFontText) rootView.findViewById(R.id.tvShoppingCart);

        tvActiveWallet = (MyFontText) rootView.findViewById(R.id.tvActiveWallet);

        tvMyBookingPasses = (MyFontText) rootView.findViewById(R.id.tvMyBookingPasses);

        tvCompetitions = (MyFontText) rootView.findViewById(R.id.tvCompetitions);

        tvNotifications = (MyFontText) rootView.findViewById(R.id.tvNotifications);

        ivNotifications = (ImageView) rootView.findViewById(R.id.ivNotifications);

        ivProfileDot = (ImageView) rootView.findViewById(R.id.ivProfileDot);

        tvLogOut = (MyFontText) rootView.findViewById(R.id.tvLogOut);

        circleProgressBar = (CircleProgressBar2) rootView.findViewById(R.id.circleProgressBar);

        ivDropDown = (ImageView) rootView.findViewById(R.id.ivDropDown);

        LLShoppingCartWaitingPay = (LinearLayout) rootView.findViewById(R.id.LLShoppingCartWaitingPay);

        mtShoppingCartExpired = (MyFontText) rootView.findViewById(R.id.mtShoppingCartExpired);

        //region TIMER
        circleProgressBar.setStartPositionInDegrees(270);
        circleProgressBar.setRoundEdgeProgress(false);

        //endregion
        /////////
        //TYPEFACE

        tvProfileOn.setTvStyle("bn");
        tvShoppingCart.setTvStyle("bn");
        tvLogOut.setTvStyle("bn");
        tvActiveWallet.setTvStyle("bn");

        tvMyBookingPasses.setTvStyle("bn");
        tvCompetitions.setTvStyle("bn");
        tvNotifications.setTvStyle("bn");

        tvNavFacilities.setTvStyle("r");
        tvNavProgrammes.setTvStyle("r");
        tvNavBuy.setTvStyle("r");
        tvNavMyHealth.setTvStyle("r");

        tvHome.setTvStyle("r");


        // The centre button only has an image, so it is given a spoken label.
        ivCenterActivesgMenu.setContentDescription("Home");

        // Loaded without a theme. These are the objects tintThisImage recolours in place.
        drwFacilities = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_navigation_facilities, null);
        drwProgrammes = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_navigation_programmes, null);
        drwBuy = ResourcesCompat.getDrawable(getResources(), R.drawable.buypass_navigation_icon, null);
        drwMyHealth = ResourcesCompat.getDrawable(getResources(), R.drawable.home_footer_challenge, null);

        llBack = (LinearLayout) rootView.findViewById(R.id.llBack);

        // The toolbar back control collapses the expanded menu back to LLMenu and hides itself.
        setBackButtonToolbarStyleTwo(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llBack.setVisibility(View.GONE);

                LLMenu2.setVisibility(View.GONE);

                LLMenu.setVisibility(View.VISIBLE);

            }
        });
        // Profile observers are attached before the first profile check runs.
        setProfileAPIObserver();


        checkProfileAndTimerState();


            // Logs a menu click. Guests then go to competitions, while signed-in users see the
            // expanded menu, with rows hidden or shown by the suspension flag, and the back
            // control.
            ivProfileOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "menu");
                    Helper.logEvent2(getActivity(), params);


                    if (home().isGuest()) {

                        home().setFragment(new CompetitionMainFragment());
                    } else {


                        LLMenu2.setVisibility(View.VISIBLE);

                        //region IF ACCOUNT SUSPENDED
                        if (Statics.isAccountGotSuspended) {
                            llWhatsOn.setVisibility(View.GONE);
                            llShoppingCart.setVisibility(View.GONE);
                            llActiveWallet.setVisibility(View.GONE);
                            llCompetions.setVisibility(View.GONE);
                        }
                        else
                        //endregion
                        {

                            llWhatsOn.setVisibility(View.VISIBLE);
                            llShoppingCart.setVisibility(View.VISIBLE);
                            llActiveWallet.setVisibility(View.VISIBLE);
                            llCompetions.setVisibility(View.VISIBLE);
                        }
                        llBack.setVisibility(View.VISIBLE);

                        LLMenu.setVisibility(View.GONE);

                    }
                }
            });

            // Tapping the expanded menu collapses it and hides the back control.
            LLMenu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LLMenu.setVisibility(View.VISIBLE);
                    LLMenu2.setVisibility(View.GONE);


                    llBack.setVisibility(View.GONE);


                }
            });

            // Guests go to competitions and signed-in users go to their profile, each with its own
            // logged click label.
            LLProfileOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (home().isGuest()) {

                        Bundle params = new Bundle();
                        params.putString("screen", "homepage");
                        params.putString("click", "go to my competition");
                        Helper.logEvent2(getActivity(), params);

                        home().setFragment(new CompetitionMainFragment());
                    } else {

                        Bundle params = new Bundle();
                        params.putString("screen", "homepage");
                        params.putString("click", "go to my profile");
                        Helper.logEvent2(getActivity(), params);

                        home().setFragment(new MeFragment());
                    }

                }
            });

            llWhatsOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to whatson");
                    Helper.logEvent2(getActivity(), params);

                    home().setFragment(new WhatsOnFragment());
                }
            });

            llShoppingCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to shopping cart");
                    Helper.logEvent2(getActivity(), params);

                    home().setFragment(new ShoppingCartFragment());
                }
            });

            llActiveWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to activewallet");
                    Helper.logEvent2(getActivity(), params);

                    home().setFragment(new ActiveWalletFragment());
                }
            });

            llBookingAndPasses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to my booking and passess");
                    Helper.logEvent2(getActivity(), params);

                    home().setFragment(new MyBookingPassedFragment());
                }
            });

            llSwimSafer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    home().setFragment(new SwimsaferListFragment());
                }
            });


            llCompetions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to my competition");
                    Helper.logEvent2(getActivity(), params);

                    home().setFragment(new CompetitionMainFragment());
                }
            });

            llAttendance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    home().setFragment(new MyAttendanceListingFragment());
                }
            });

            LLNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "go to notification");
                    Helper.logEvent2(getActivity(), params);

                    // Setting this flag makes onResume reload the notification state when the user
                    // comes back.
                    isBackFromNotification = true;

                    home().setFragment(new NotificationListFragment());
                }
            });


            llLogOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    params.putString("screen", "homepage");
                    params.putString("click", "logout");
                    Helper.logEvent2(getActivity(), params);

                    // The back control is hidden before the activity's logout runs.
                    llBack.setVisibility(View.GONE);

                    home().logout();
                }
            });
    }
    //endregion

    //region SHOW OR HIDE FLOATING TOP RIGHT MENU
    public void showFloatingTopRightMenu(){

        // Shows only the collapsed menu and leaves the back control as it was.
        LLMenu.setVisibility(View.VISIBLE);
        LLMenu2.setVisibility(View.GONE);

    }

    public void hideFloatingTopRightMenu(){

        // Hides both menu states and the back control.
        closeTopMenu();

    }
    //endregion

    //region CLOSE TOP MENU
    public void closeTopMenu(){

        llBack.setVisibility(View.GONE);

        LLMenu2.setVisibility(View.GONE);

        LLMenu.setVisibility(View.GONE);
    }
    //endregion

    //region CAMPAIGN
    public void proceedProcessGoToSelectedCampaign(){

        // Starts a two-step chain on executorService. First a POST for this account's tracker
        // list; its onPostExecute then starts a GET for the campaign list, whose result opens the
        // campaign matching the view model's campaign id.
        GetTrackerList controller = new GetTrackerList();
        controller.setAct(getActivity());
        controller.setUrl(getApi().getTrackerList());
        controller.setMethod("post");
        Helper.applyOauthToken(controller, getActivity());
        controller.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
        controller.setPostParams("device_type", "Android");
        controller.setCache(false);
        controller.executeOnExecutor(executorService);
    }

    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPostExecute(ApiResponse res) {
            // Dismisses the dialog shown in onPreExecute before parsing, so it also closes on
            // errors.
            home().ld.dismiss();

            try {

                String errorMessage = Helper.getErrorMessage(getActivity(), res);

                Gson gson = new GsonBuilder().create();

                trackerList = gson.fromJson(res.getJson().toString(),TrackerList.class);
                // Only status 1018 continues. The first tracker flagged "1" as default becomes
                // defaultTracker. If its code is google_fit, the activity reconnects Google Fit
                // and calls callApiRoot(1) before the loop stops. Other statuses, and any parse
                // failure, show the server error message.
                if (trackerList.getStatus_code() == 1018) {
                    defaultTracker = null;
                    for (TrackerBean fs : trackerList.getResults()) {
                        if(!TextUtils.isEmpty(fs.getIs_default()) && fs.getIs_default().equalsIgnoreCase("1") ) {
                            boolean isSameDeviceID = Helper.getUniqueId(getActivity()).equalsIgnoreCase(fs.getDevice_user_id()) ;
                            defaultTracker = fs;
                            if (defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
                                home().connectAndRecordToGFit(false);
                                home().callApiRoot(1);

                                break;
                            }
                            break;
                        }
                    }

                    GetCampaginTask getCampaginTask = new GetCampaginTask();
                    getCampaginTask.setAct(getActivity());
                    getCampaginTask.setUrl(getApi().getGetCampaginList());
                    getCampaginTask.setMethod("get");
                    Helper.applyOauthToken(getCampaginTask, getActivity());
                    getCampaginTask.setGetParams("my_campaign", 0);
                    getCampaginTask.setCache(false);
                    getCampaginTask.executeOnExecutor(executorService);

                } else {
                    Helper.showAlert(getActivity(), "", errorMessage);
                }
            } catch (Exception e) {
                Helper.showAlert(getActivity(), "", Helper.getErrorMessage(getActivity(), res));
            }

        }


        @Override
        protected void onPreExecute() {
            home().ld.show();
        }
    }

    private class GetCampaginTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse res) {

            try {
                // For signed-in users an invalid OAuth response stops processing here. The task
                // itself is passed to the helper. Guests skip this check.
                if (!home().isGuest() && !Helper.isValidOauth(this, res, getActivity())) return;
                String errorMessage = Helper.getErrorMessage(getActivity(), res);

                Gson gson = new GsonBuilder().create();
                campaginList = gson.fromJson(res.getJson().toString(),CampaginList.class);
                // Only status 22000 continues. The first campaign whose id matches the view
                // model's id, ignoring case, is opened. If nothing matches, nothing happens.
                if (campaginList.getStatus_code() == 22000) {

                    for (CampaginBean bean : campaginList.getResults()) {
                        if (bean.getCampaign_id().equalsIgnoreCase(superMainFragmentViewModel.getCampaignId())) {

                            campaginItemClick(bean);
                            break;
                        }
                    }

                } else {
                    Helper.showAlert(getActivity(), "", errorMessage);
                }
            } catch (Exception e) {
                Helper.showAlert(getActivity(), "", Helper.getErrorMessage(getActivity(), res));
            }

        }

    }

    private void campaginItemClick(CampaginBean bean) {


        // Joined campaigns that are current or past open the campaign home, or tracker selection
        // with a skip option when no default tracker was found. Anything else opens the detail
        // screen with a placeholder sync time.
        if (bean.getJoin_status().equalsIgnoreCase("Joined") && (bean.getCampaign_status().equalsIgnoreCase("current")
                || bean.getCampaign_status().equalsIgnoreCase("past"))) {

            if (defaultTracker == null) {
                ManagerTrackerFragment fragment = new ManagerTrackerFragment();
                fragment.setShowSkipForNow(true);

                fragment.setTitle(getString(R.string.select_tracker));

                home().setFragment(fragment);
            } else {
                goCampaignHome(bean);
            }




        } else {

            CampaginDetailFragment fragment = new CampaginDetailFragment();
            fragment.setCampaginId(bean.getCampaign_id());
            fragment.setLastSyncTime("Loading...");


            home().setFragment(fragment);
        }
    }


    public void goCampaignHome(CampaginBean bean) {

        CampaignHomeNewFragment fragment = new CampaignHomeNewFragment();
        fragment.setLastSyncTime("Loading...");
        fragment.setCampaginBean(bean);
        fragment.setDefaultTracker(defaultTracker);
        // Team mode is on for any non-zero team campaign id. The logo URL is the folder prefix
        // from campaginList followed by the picture path; for example, folder F/ and picture p.png
        // give F/p.png.
        fragment.setTeam(bean.getTeam_campaign_id() != 0);
        fragment.setCampaginId(bean.getCampaign_id());
        fragment.setLogoUrl(campaginList.getCampaign_folder().getO() + bean.getPicture_url());
        home().setFragment(fragment);
    }
    //endregion
}
