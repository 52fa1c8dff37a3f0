/*
 * Drives the home dashboard. It switches between a greeting and login/sign-up buttons by guest
 * state, shows two wallet balances, fills a top and a bottom auto-scrolling banner from the
 * server, offers a grid of shortcut tiles and can show an account suspension notice. Lifecycle
 * hooks and LiveData observers on an activity-scoped ViewModel start refreshes, but only while
 * SuperMainFragment.currentTab is the third or sixth tab. Wallet and banner loads go through
 * doTaskOneTimeRequest variants with request ids that theLogicOfTheTask branches on. That method
 * blocks a worker thread and posts view changes via runOnUiThread. Tile and banner clicks call
 * home().setFragment, and guests first pass through a login fragment whose callback resumes the
 * action.
 */
package com.obnomex.ssc.views.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.banner.BannerLayout;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Adapters.MainFragmentAdapter;
import com.obnomex.ssc.Adapters.WebBannerAdapter;
import com.obnomex.ssc.Fragments.competiton.CompetitionMainFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Banner.HomeBanner;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.Objects.landingpage_lists.banner.BannerList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.feel_good.GetOverviewFeelGoodlViewModel;
import com.obnomex.ssc.views.GreatEasternDetailFragment;
import com.obnomex.ssc.views.activities.FreeCreditsInfoFragment;
import com.obnomex.ssc.views.activities.PayActiveWallet;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment;
import com.obnomex.ssc.views.donation.DonationListingFragment;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the whats-on image. Each other clickable view gets its
 * own anonymous listener in initUI, and the tile grid gets ListenerClick.
 */
public class MainFragment extends GenericFragmentSSC implements View.OnClickListener{

    /**
     * Registered with this fragment as click listener in initUI, so tapping it runs onClick and
     * opens the whats-on list.
     */
    @BindView(R.id.ssc_whatson)
    ImageView ssc_whatson;

    /**
     * Tile grid whose adapter is built in setupAdapter. Each tile's tag is its zero-based
     * position, which ListenerClick reads.
     */
    @BindView(R.id.lv)
    GridView lv;
    /**
     * Shows "current / total" for the top banner. The current number comes from the banner's
     * position in the final trimmed list, plus one.
     */
    @BindView(R.id.indicatorAutoView)
    MyFontText tvBannerIndicator;
    @BindView(R.id.indicatorAutoView2)
    MyFontText tvBannerIndicator2;
    /**
     * Kept after inflation so the accessibility observer can switch the whole dashboard in or out
     * of the accessibility tree.
     */
    private View rootView;
    @BindView(R.id.rlBanner)
    RelativeLayout rlBanner;
    @BindView(R.id.rlBannerBottom)
    RelativeLayout rlBannerBottom;
    @BindView(R.id.rcv_banner)
    BannerLayout rcvBanner;
    @BindView(R.id.rcv_banner_bottom)
    BannerLayout rcvBannerBottom;
    /**
     * Placeholder shown while the top banner loads. showLoadingTopBanner and hideLoadingTopBanner
     * toggle it opposite to rlBanner.
     */
    @BindView(R.id.LLHeaderLoading)
    LinearLayout llTopHeaderLoading;
    @BindView(R.id.LLHeaderLoading2)
    LinearLayout llBottomHeaderLoading;

    /**
     * Hidden once either banner has been filled in theLogicOfTheTask.
     */
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_dummy)
    ImageView ivDummy;
    /**
     * Shown only when home().isGuest() is true. Its visibility is set in initUI, refresh1,
     * onHiddenChanged and the view-created observer.
     */
    @BindView(R.id.llLoginSignUp)
    LinearLayout llLoginSignUp;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.btn_signUp)
    AppCompatButton btnSignUp;
    @BindView(R.id.iv_ghreat_eastern)
    ImageView ivGreatEastern;
    @BindView(R.id.llMenu)
    RelativeLayout llMenu;
    @BindView(R.id.iv_competition)
    ImageView ivCompetition;
    @BindView(R.id.tvSeeAll)
    TextView tvSeeAll;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvWallet)
    TextView tvWallet;
    @BindView(R.id.tvBalance2)
    TextView tvBalance2;
    @BindView(R.id.tvWallet2)
    TextView tvWallet2;
    @BindView(R.id.LLMyCash)
    LinearLayout LLMyCash;
    @BindView(R.id.LLMyBalance)
    LinearLayout LLMyBalance;
    @BindView(R.id.LLMyBalance2)
    LinearLayout LLMyBalance2;
    /**
     * Suspension notice. It is shown only when Statics.isAccountGotSuspended is set, with the day
     * count from Statics.daysReinstatedString.
     */
    @BindView(R.id.rlContainerSuspension)
    RelativeLayout rlContainerSuspension;
    @BindView(R.id.iv_profile_dot)
    ImageView ivProfileDot;
    /**
     * Loading view inside the wallet card. The wallet branch shows it, hands it to
     * HelperUtils.handleResponse and hides it on a good response.
     */
    @BindView(R.id.loadingView)
    LoadingCompound ld;

    @BindView(R.id.tvDaysReinstated)
    MyFontText tvDaysReinstated;
    @BindView(R.id.tvProfileName)
    MyFontText tvUserProfileName;


    /**
     * Request ids passed to doTaskOneTimeRequest, doTaskOneTimeRequest2 and doTaskOneTimeRequest3
     * and matched in theLogicOfTheTask. The literal 101 in onRequestPermissionsResult and
     * onActivityResult equals this value only numerically, because those methods compare the
     * literal.
     */
    public int GET_EWALLET_BALANCE = 101;
    public int GET_TOP_BANNER = 102;
    public int GET_BOTTOM_BANNER = 103;
    /**
     * Assigned in setSuperMainFragmentViewModelAPIObserver. It is the activity-scoped instance, so
     * values posted elsewhere in the activity reach the observers here.
     */
    private SuperMainFragmentViewModel superMainFragmentViewModel;
    /**
     * Scoped to this fragment. It is loaded from GetTrackerList when a default tracker exists and
     * the onboarding screen was already seen.
     */
    private GetOverviewFeelGoodlViewModel getOverviewFeelGoodlViewModel;
    /**
     * Worker pool that runs GetTrackerList. The wallet and banner loads do not use it; they block
     * inside theLogicOfTheTask.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();

    @Override
    public void onClick(View view) {
        // Reached only from the whats-on image, the one view that registers this fragment as its
        // listener.
        home().setFragment(new WhatsOnFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must follow inflation and come before any @BindView field is read. initUI,
        // called from onViewCreated, relies on it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom navigation is shown again on each resume unless the account is flagged as
        // suspended.
        if (!Statics.isAccountGotSuspended) {
            home().showNavigationBottom();
        }
        // Stops here when home().isTopExistOnStack() is false, so nothing below is refreshed.
        if (!home().isTopExistOnStack()) {
            return;
        }

        // Wallet, menu state and both banners reload only when the dashboard's tab is current.
        // refresh1 reaches this point by calling onResume directly.
        if (SuperMainFragment.currentTab == SuperMainFragment.THIRD_TAB || SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB) {
            callAPIGetWalletlisting();
            checkMenuState();
            callGetBannerTop();
            callGetBannerBottom();
        }
    }

    public void callAPIGetWalletlisting() {
        // The same stack and tab checks as in onResume are repeated because this method is also
        // called from observers, onViewCreated, onAttachFragment and onHiddenChanged.
        if (!home().isTopExistOnStack()) {
            return;
        }

        if (SuperMainFragment.currentTab == SuperMainFragment.THIRD_TAB || SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB) {
            doTaskOneTimeRequest(GET_EWALLET_BALANCE);
        }
    }

    public void callGetBannerTop() {
        // Banner ids use a different request helper than the wallet id. theLogicOfTheTask still
        // handles top and bottom in one shared branch.
        doTaskOneTimeRequest2(GET_TOP_BANNER);
    }

    public void callGetBannerBottom() {
        doTaskOneTimeRequest3(GET_BOTTOM_BANNER);
    }

    /**
     * Called once per view from onViewCreated, after ButterKnife has bound the views. It sets the
     * guest-dependent header and attaches the click listeners.
     */
    public void initUI() {
        ssc_whatson.setOnClickListener(this);

        try {
            if (home().isGuest() == false) {
                tvUserProfileName.setVisibility(View.VISIBLE);
                // The greeting is built with String.format. If the stored profile name is null,
                // the text reads "Hello, null!".
                tvUserProfileName.setText(String.format("Hello, %s!", Preference.getInstance(getActivity()).getUserProfileName()));
                llLoginSignUp.setVisibility(View.GONE);
            } else {
                tvUserProfileName.setVisibility(View.GONE);
                llLoginSignUp.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A failure while reading guest state or preferences is logged, and listener setup
            // below still runs.
            Helper.logException(getActivity(), e);
        }

        LLMyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get no wallet screen from either balance block. The tap is ignored.
                if (home().isGuest()) {
                    return;
                }

                home().setFragment(new ActiveWalletFragment());
            }
        });

        LLMyBalance2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (home().isGuest()) {
                    return;
                }

                home().setFragment(new ActiveWalletFragment());
            }
        });

        ivCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new CompetitionMainFragment());
            }
        });

        // Both icons start hidden. showMenuIcon and showCompetitionIcon set the same GONE state,
        // so the later checkMenuState calls keep them hidden.
        llMenu.setVisibility(View.GONE);
        ivCompetition.setVisibility(View.GONE);

        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postValue can be called from any thread. SuperMainFragment's ViewModel receives
                // 1 on its menu state LiveData.
                home().getSuperMainFragmentViewModel().getMenuState().postValue(1);
            }
        });

        tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new WhatsOnFragment());
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                // The callback is empty, so after a guest logs in from this button nothing further
                // happens here.
                guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                    @Override
                    public void onCLoseGuestLoginFragmentThenTriggerCallback() {

                    }
                });
                home().setFragment(guestLoginFragment);
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new FreeCreditsInfoFragment());
            }
        });

        // The typeface is loaded from assets once and cached in a static field, so later instances
        // reuse it.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(),
                    "BebasNeue.otf");
        }

        btnLogin.setTypeface(Statics.typefaceBebasNeueu);
        btnSignUp.setTypeface(Statics.typefaceBebasNeueu);
    }


    /**
     * Applies the icon state at once, then again 1000 ms later through a Handler on the calling
     * thread's looper. The delayed pass also shows or hides the wallet card.
     */
    public void checkMenuState() {
        if (home().isGuest() == false) {
            showMenuIcon();
        } else {
            showCompetitionIcon();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // isGuest() is read again inside the delayed pass, so a guest state that
                    // changed during that second is what decides the card.
                    if (home().isGuest() == false) {
                        showMyCashView();
                    } else {
                        hideMyCashView();
                    }

                    if (home().isGuest() == false) {
                        showMenuIcon();
                    } else {
                        showCompetitionIcon();
                    }
                } catch (Exception e) {
                    // Exceptions raised during the delayed pass are logged instead of being
                    // thrown.
                    Helper.logException(getActivity(), e);
                }
            }
        }, 1000);


    }

    public void showCompetitionIcon() {
        llMenu.setVisibility(View.GONE);
        ivCompetition.setVisibility(View.GONE);
    }

    public void showMenuIcon() {
        llMenu.setVisibility(View.GONE);
        ivCompetition.setVisibility(View.GONE);
    }

    public void hideMyCashView() {
        try {
            // Posting through runOnUiThread lets theLogicOfTheTask call this from its worker
            // thread. On the main thread, Activity.runOnUiThread runs the task immediately.
            home().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLMyCash.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Counterpart of hideMyCashView, with the same threading rule. It is called for logged-in
     * users after each wallet load.
     */
    public void showMyCashView() {
        try {
            home().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LLMyCash.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled. An empty grantResults array is treated as a denial.
        if (requestCode == 101) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both outcomes go to the field permissionListener, whichever listener
                // goToScanPage passed to checkPermissions.
                permissionListener.onPermissionALreadyGranted();
            } else {
                permissionListener.onUserNotGrantedThePermission();
            }
        }
    }

    /**
     * Listener for logged-in users from goToScanPage. If the permission is granted it opens the QR
     * scan activity with request code 1231; if not, it shows an alert with the camera permission
     * message.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean isPermitted) {
            if (isPermitted) {
                onPermissionALreadyGranted();
            } else {
                onUserNotGrantedThePermission();

            }
        }

        @Override
        public void onPermissionALreadyGranted() {
            startActivityForResult(new Intent(getActivity(), ActivityScanQRCode.class), 1231);
        }

        @Override
        public void onUserNotGrantedThePermission() {
            Helper.showAlert(getActivity(), "", getString(R.string.camera_permission_message_scan_n_pay));
        }
    };

    /**
     * Asks whether the user has a default tracker and routes to the feel-good screens. The
     * activity-wide loading overlay covers the screen from onPreExecute until onPostExecute.
     */
    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            home().ld.showLoadingOverlay();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            home().ld.hide();
            try {
                // The error message is read before parsing, so it is ready for the non-1018 branch
                // below.
                String errorMsg = Helper.getErrorMessage(getActivity(), response);
                // The whole JSON body is mapped into TrackerList with Gson. Any failure here or in
                // the loop below, such as a null result list, goes to the catch, which shows the
                // response's error message.
                TrackerList trackerList = new GsonBuilder().create().fromJson(response.getJson().toString(), TrackerList.class);

                if (trackerList.getStatus_code() == 1018) {
                    boolean isTrackerSelected = false;
                    // Stops at the first entry whose is_default equals "1", ignoring case. Entries
                    // with an empty flag are skipped.
                    for (int i = 0; i < trackerList.getResults().size(); i++) {
                        TrackerBean trackerBean = trackerList.getResults().get(i);
                        if (!TextUtils.isEmpty(trackerBean.getIs_default())) {
                            if (trackerBean.getIs_default().equalsIgnoreCase("1")) {
                                isTrackerSelected = true;
                                break;
                            }
                        }
                    }

                    // Four outcomes. With a default tracker: the onboarding guide if it has not
                    // been seen, otherwise the overview load, whose trigger observer later picks
                    // the screen. Without one: the guide flagged as having no tracker, or the
                    // tracker picker without a skip option.
                    if (isTrackerSelected) {
                        if (Preference.getInstance(getActivity()).getIsFeelGoodOnboardingScreenShowedAlready() == false) {
                            home().setFragment(new FeelGoodGuideFragment());
                        } else {
                            getOverviewFeelGoodlViewModel.loadData();
                        }
                    } else {
                        GenericFragmentSSC fragment;

                        if (Preference.getInstance(getActivity()).getIsFeelGoodOnboardingScreenShowedAlready() == false) {
                            FeelGoodGuideFragment feelGoodGuideFragment = new FeelGoodGuideFragment();
                            feelGoodGuideFragment.setNoTrackerSelected(true);
                            fragment = feelGoodGuideFragment;
                        } else {
                            ManagerTrackerFragment managerTrackerFragment = new ManagerTrackerFragment();
                            managerTrackerFragment.setShowSkipForNow(false);
                            managerTrackerFragment.setForFeelGood(true);
                            managerTrackerFragment.setTitle(getString(R.string.select_tracker));

                            fragment = managerTrackerFragment;
                        }

                        home().setFragment(fragment);

                    }
                } else {
                    Helper.showAlert(getActivity(), "", errorMsg);
                }
            } catch (Exception e) {
                String msg = Helper.getErrorMessage(getActivity(), response);
                Helper.showAlert(getActivity(), "", msg);
            }

        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1001: OK calls home().callApiRoot(1), and cancel clears the stored sign-in flag.
        // Only code 101 is forwarded to super. Every other code, including 1231, is dropped here.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                home().callApiRoot(1);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Preference.getInstance(getActivity()).setIsAlreadyLoginToGservices(false);
            }
        }
        else if (requestCode == 101) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Its callbacks are empty because theLogicOfTheTask runs it with executeSynchronous and reads
     * getSynchronousResponse on the worker thread.
     */
    public class GetEwalletlistingAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI needs the bound views, and the observers are registered before the first wallet
        // request so later ViewModel posts are seen.
        initUI();

        setSuperMainFragmentViewModelAPIObserver();
        setGetOverviewFeelGoodAPIObserver();
        setupAdapter();

        callAPIGetWalletlisting();
    }

    public void setSuperMainFragmentViewModelAPIObserver() {
        // Scoped to the activity, so this ViewModel is shared with SuperMainFragment. Observers
        // are registered with this view's lifecycle as owner, so they go away with the view.
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
        // Any value emitted, true or false, hides both buttons. The wallet branch of
        // theLogicOfTheTask makes them visible again on its next run.
        superMainFragmentViewModel.refreshSingpass.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                btnLogin.setVisibility(View.GONE);
                btnSignUp.setVisibility(View.GONE);
            }
        });

        superMainFragmentViewModel.getRefreshDashboardFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The value is passed on as shouldCallRequest. true makes refresh1 run onResume,
                // which reloads data only when the stack and tab checks pass.
                refresh1(aBoolean);
            }
        });

        // The greeting is refreshed on every value. The wallet is requested only when the value is
        // true and the user is not a guest, and the stack and tab checks still apply.
        superMainFragmentViewModel.getOnViewCreatedDashboardFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (home().isGuest() == false) {
                        tvUserProfileName.setVisibility(View.VISIBLE);
                        llLoginSignUp.setVisibility(View.GONE);
                        tvUserProfileName.setText(String.format("Hello, %s!", Preference.getInstance(getActivity()).getUserProfileName()));
                    } else {
                        tvUserProfileName.setVisibility(View.GONE);
                        llLoginSignUp.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                try {
                    if (aBoolean == false) {
                        return;
                    }

                    if (home().isGuest()) {
                        return;
                    }

                    callAPIGetWalletlisting();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // A false value or an unset static suspension flag hides the notice. Otherwise chat is
        // hidden and the notice shows the day count.
        home().getSuperMainFragmentViewModel().getRefreshCheckSuspendedMainFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (!aBoolean) {
                        rlContainerSuspension.setVisibility(View.GONE);
                        return;
                    }

                    if (!Statics.isAccountGotSuspended) {
                        rlContainerSuspension.setVisibility(View.GONE);
                        return;
                    }

                    home().showOrHideChat(false);

                    rlContainerSuspension.setVisibility(View.VISIBLE);
                    // The check is on the string, so "1" gives "1 Day" and "3" gives "3 Days".
                    // "01" would not match and gives "01 Days".
                    if (Statics.daysReinstatedString.equalsIgnoreCase("1")) {
                        tvDaysReinstated.setText(Statics.daysReinstatedString+" Day");
                    } else {
                        tvDaysReinstated.setText(Statics.daysReinstatedString+" Days");
                    }

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Each emission re-reads the current tab. On the third or sixth tab the dashboard is
        // exposed to accessibility services; on any other tab it and its descendants are hidden
        // from them.
        home().getSuperMainFragmentViewModel().getAccessibility3().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (SuperMainFragment.currentTab == SuperMainFragment.THIRD_TAB || SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB) {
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

    public void setGetOverviewFeelGoodAPIObserver() {
        // Unlike the observers above, these use the fragment itself as lifecycle owner, so they
        // stay registered for as long as the fragment exists, not just the view.
        getOverviewFeelGoodlViewModel = ViewModelProviders.of(this).get(GetOverviewFeelGoodlViewModel.class);

        getOverviewFeelGoodlViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    // The overlay belongs to the hosting activity, the same one GetTrackerList
                    // shows and hides.
                    home().ld.showLoadingOverlay();
                } else {
                    home().ld.hide();
                }
            }
        });

        // These three observers come from the base class and handle network, maintenance and
        // expired-token states the same way as other screens.
        getOverviewFeelGoodlViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        getOverviewFeelGoodlViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        getOverviewFeelGoodlViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        getOverviewFeelGoodlViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });

        getOverviewFeelGoodlViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // After a successful overview load, a step goal of exactly "0" opens the goal
                    // setup screen with the overview attached. Any other goal opens the feel-good
                    // screen.
                    if (integer == GetOverviewFeelGoodlViewModel.NEXT_STEP) {
                        GenericFragmentSSC genericFragmentSSC;

                        if (getOverviewFeelGoodlViewModel.getOverviewFeelGood().getResults().getToday().getStepGoal().equalsIgnoreCase("0")) {
                            FeelGoodSetGoalFragment feelGoodSetGoalFragment = new FeelGoodSetGoalFragment();
                            feelGoodSetGoalFragment.setFromHomepage(true);
                            feelGoodSetGoalFragment.setOverviewFeelGood(getOverviewFeelGoodlViewModel.getOverviewFeelGood());
                            genericFragmentSSC = feelGoodSetGoalFragment;
                        } else {
                            genericFragmentSSC = new FeelGoodFragment();
                        }

                        home().setFragment(genericFragmentSSC);
                    }
                } catch (Exception e) {
                    // Any exception in the chain above, such as a null part of the overview, falls
                    // back to the plain feel-good screen.
                    FeelGoodFragment feelGoodFragment = new FeelGoodFragment();
                    home().setFragment(feelGoodFragment);
                }
            }
        });
    }

    public void setupAdapter() {
        // Tile clicks go to ListenerClick. The grid itself is marked not important for
        // accessibility.
        MainFragmentAdapter adapter = new MainFragmentAdapter(getActivity());
        adapter.setListener(ListenerClick);
        lv.setAdapter(adapter);
        lv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * The tile's tag must be an Integer holding its zero-based position. Adding one gives case
     * numbers 1 to 6: tag 0 is my QR, tag 2 is top-up and tag 5 is feel-good. Any other number
     * falls through the switch and does nothing.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag() + 1;

            switch (index) {
                case 1:
                    // Records an analytics event with a single "click" entry before opening the QR
                    // page.
                    Bundle parms_params = new Bundle();
                    parms_params.putString("click", "go to my qr");
                    Helper.logEvent2(getActivity(), parms_params);
                    goToMyQRPage();
                    break;
                case 2:
                    goToScanPage();
                    break;
                case 3:
                    // Guests are sent to login first. Its callback opens top-up once login closes,
                    // so a guest who logs in lands on the screen they chose.
                    if (home().isGuest()) {
                        GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
                        guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                            @Override
                            public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                home().setFragment(new TopUpMyCashFragment());
                            }
                        });
                        home().setFragment(guestLoginFragment);
                    } else {
                        home().setFragment(new TopUpMyCashFragment());
                    }
                    break;
                case 4:
                    // Asks SuperMainFragment to switch to tab 4 and to select position 2 inside
                    // it, both through postValue.
                    home().getSuperMainFragmentViewModel().getTriggerTab().postValue(4);
                    home().getSuperMainFragmentViewModel().getSwimGymPosition().postValue(2);
                    break;
                case 5:
                    goToDonationPage();
                    break;
                case 6:
                    goToFeelGoodPage();
                    break;
            }

        }
    };

    /**
     * Guests must log in first. Whether or not a login was needed, the flow continues with the
     * tracker check.
     */
    private void goToFeelGoodPage() {
        if (home().isGuest()) {
            GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
            guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    checkWetherUserHasSelectTracker();
                }
            });
            home().setFragment(guestLoginFragment);
        } else {
            checkWetherUserHasSelectTracker();
        }
    }

    /**
     * Sends a POST with the OAuth token, the account id as profile_id and the device type, with
     * caching off. The result is handled in GetTrackerList.onPostExecute.
     */
    public void checkWetherUserHasSelectTracker() {
        GetTrackerList getTrackerList = new GetTrackerList();
        getTrackerList.setAct(getActivity());
        getTrackerList.setUrl(getApi().getTrackerList());
        getTrackerList.setMethod("post");
        Helper.applyOauthToken(getTrackerList, getActivity());
        getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
        getTrackerList.setPostParams("device_type", "Android");
        getTrackerList.setCache(false);
        // Uses this fragment's executor instead of the default AsyncTask executor.
        getTrackerList.executeOnExecutor(executorService);
    }

    /**
     * Same login-then-continue flow as the QR page, ending at the donation list.
     */
    private void goToDonationPage() {
        if (home().isGuest()) {
            GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
            guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    home().setFragment(new DonationListingFragment());
                }
            });
            home().setFragment(guestLoginFragment);
        } else {
            home().setFragment(new DonationListingFragment());
        }
    }

    /**
     * Opens chat details for the given id. goToScreen calls it with String.valueOf(screenId), so a
     * null id arrives as the string "null".
     */
    private void goToDoctorChatPage(String idInsurance) {
        DoctorChatDetailFragment doctorChatDetailFragment = new DoctorChatDetailFragment();
        doctorChatDetailFragment.setIdInsurance(idInsurance);
        home().setFragment(doctorChatDetailFragment);
    }

    /**
     * Guests open the QR display only after closing the login screen, through its callback.
     */
    private void goToMyQRPage() {
        if (home().isGuest()) {
            GuestLoginFragment guestLoginFragment = new GuestLoginFragment();
            guestLoginFragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                @Override
                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                    home().setFragment(new DisplayQrFragment());
                }
            });
            home().setFragment(guestLoginFragment);
        } else {
            home().setFragment(new DisplayQrFragment());
        }
    }

    /**
     * Matches banner screen names case-insensitively; an unknown name does nothing. A null
     * screenName throws NullPointerException at the first comparison. The two id-based targets
     * pass String.valueOf(screenId), so a null id becomes "null".
     */
    public void goToScreen(String screenName, String screenId) {
        if (screenName.equalsIgnoreCase("giftcard")) {
            // Tab targets go through home().selectItem. Fragment targets are pushed with
            // home().setFragment.
            home().selectItem(SuperMainFragment.FOURTH_TAB_GIFTCARD);
        } else if (screenName.equalsIgnoreCase("topup")) {
            home().setFragment(new TopUpMyCashFragment());
        } else if (screenName.equalsIgnoreCase("scanpay")) {
            goToScanPage();
        } else if (screenName.equalsIgnoreCase("myqr")) {
            goToMyQRPage();
        } else if (screenName.equalsIgnoreCase("facilities")) {
            home().selectItem(SuperMainFragment.FIRST_TAB);
        } else if (screenName.equalsIgnoreCase("programmes")) {
            home().selectItem(SuperMainFragment.SECOND_TAB);
        } else if (screenName.equalsIgnoreCase("gameon")) {
            home().selectItem(SuperMainFragment.FIFTH_TAB);
        } else if (screenName.equalsIgnoreCase("shopping_cart")) {
            home().setFragment(new ShoppingCartFragment());
        } else if (screenName.equalsIgnoreCase("competitions")) {
            home().setFragment(new CompetitionMainFragment());
        } else if (screenName.equalsIgnoreCase("buypasses-gym")) {
            home().selectItem(SuperMainFragment.FOURTH_TAB_GYM);
        } else if (screenName.equalsIgnoreCase("buypasses-swim")) {
            home().selectItem(SuperMainFragment.FOURTH_TAB);
        } else if (screenName.equalsIgnoreCase("insurance")) {
            GreatEasternDetailFragment greatEasternDetailFragment = new GreatEasternDetailFragment();
            greatEasternDetailFragment.setIdInsurance(String.valueOf(screenId));
            home().setFragment(greatEasternDetailFragment);
        } else if (screenName.equalsIgnoreCase("donation")) {
            goToDonationPage();
        } else if (screenName.equalsIgnoreCase("feelgood")) {
            goToFeelGoodPage();
        } else if (screenName.equalsIgnoreCase("heartvoice")) {
            goToDoctorChatPage(String.valueOf(screenId));
        }
    }

    /**
     * Asks for camera permission through the base class's checkPermissions. Guests get a local
     * listener that opens the pay activity and does nothing on denial. Logged-in users get the
     * field listener, which opens the QR scanner or shows an alert.
     */
    private void goToScanPage() {
        List<String> list;
        PermissionListener permissionListener;

        if (home().isGuest()) {
            list = Arrays.asList(Manifest.permission.CAMERA);
            permissionListener = new PermissionListener() {
                @Override
                public void onCheckPermission(String permission, boolean isPermitted) {
                    if (isPermitted) {
                        onPermissionALreadyGranted();
                    } else {
                        onUserNotGrantedThePermission();

                    }
                }

                @Override
                public void onPermissionALreadyGranted() {
                    startActivityForResult(new Intent(getActivity(), PayActiveWallet.class), 1231);
                }

                @Override
                public void onUserNotGrantedThePermission() {
                }
            };
        } else {
            list = new ArrayList<>();
            list.add(Manifest.permission.CAMERA);
            // The qualified name picks the field, because the local variable of the same name
            // hides it inside this method.
            permissionListener = MainFragment.this.permissionListener;
        }

        checkPermissions(list, permissionListener);
    }

    /**
     * Runs each time a child fragment attaches. When home is visible, it refreshes the wallet card
     * and menu state for the current guest state.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        try {
            // When home().isHomeVisible() is false, nothing is refreshed.
            if (!home().isHomeVisible()) {
                return;
            }

            if (home().isGuest() == false) {
                callAPIGetWalletlisting();
                showMyCashView();
            } else {
                hideMyCashView();
            }

            home().getSuperMainFragmentViewModel().getOnViewCreatedSuperMainFragment();
            checkMenuState();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * True when the stored profile name counts as empty to HelperUtils.isEmpty.
     */
    public boolean isUserProfileNameEmpty() {
        return HelperUtils.isEmpty(Preference.getInstance(getActivity()).getUserProfileName());
    }

    /**
     * The first block also writes the greeting text. The second only sets visibility and then, if
     * asked, re-runs onResume to reload data.
     */
    private void refresh1(final boolean shouldCallRequest) {
        try {
            if (home().isGuest() == false) {
                tvUserProfileName.setVisibility(View.VISIBLE);
                llLoginSignUp.setVisibility(View.GONE);
                tvUserProfileName.setText(String.format("Hello, %s!", Preference.getInstance(getActivity()).getUserProfileName()));
            } else {
                tvUserProfileName.setVisibility(View.GONE);
                llLoginSignUp.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try {
            if (home().isGuest() == false) {
                tvUserProfileName.setVisibility(View.VISIBLE);
                llLoginSignUp.setVisibility(View.GONE);
            } else {
                tvUserProfileName.setVisibility(View.GONE);
                llLoginSignUp.setVisibility(View.VISIBLE);
            }

            if (shouldCallRequest) {
                // onResume is called directly here, not by the system, so its top-of-stack and tab
                // checks decide whether anything reloads.
                onResume();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Puts the wallet labels and "LOADING" balances into the same placeholder state that the
     * wallet branch of theLogicOfTheTask posts before each request.
     */
    public void threadSyncStart() {
        tvWallet.setText("MYCASH");
        tvWallet2.setText("ACTIVESG $");
        tvBalance.setText("LOADING");
        tvBalance2.setText("LOADING");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Returns before super.onHiddenChanged when home is not visible, so nothing below runs in
        // that case.
        if (!home().isHomeVisible()) {
            return;
        }
        super.onHiddenChanged(hidden);

        // On becoming visible, refreshes the wallet, menu, greeting and suspension notice. The
        // notice depends only on the static flag, unlike the observer, which also needs a true
        // value.
        if (hidden == false) {
            try {
                if (home().isGuest() == false) {
                    callAPIGetWalletlisting();
                    showMyCashView();
                } else {
                    hideMyCashView();
                }

                home().getSuperMainFragmentViewModel().getOnViewCreatedSuperMainFragment();
                checkMenuState();

                try {
                    if (home().isGuest() == false) {
                        tvUserProfileName.setVisibility(View.VISIBLE);
                        llLoginSignUp.setVisibility(View.GONE);
                        tvUserProfileName.setText(String.format("Hello, %s!", Preference.getInstance(getActivity()).getUserProfileName()));
                    } else {
                        tvUserProfileName.setVisibility(View.GONE);
                        llLoginSignUp.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                if (Statics.isAccountGotSuspended) {
                    home().showOrHideChat(false);

                    rlContainerSuspension.setVisibility(View.VISIBLE);
                    if (Statics.daysReinstatedString.equalsIgnoreCase("1")) {
                        tvDaysReinstated.setText(Statics.daysReinstatedString+" Day");
                    } else {
                        tvDaysReinstated.setText(Statics.daysReinstatedString+" Days");
                    }
                } else {
                    rlContainerSuspension.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    /**
     * Runs on a background worker, keyed by idProcess. Network calls here use executeSynchronous
     * and block that worker. Every view change is posted through runOnUiThread. Wallet and banner
     * requests take separate branches; any other id goes straight to the base implementation.
     */
    @Override
    public Object theLogicOfTheTask(int idProcess, Continuation<? super Unit> continuation) {
        // Wallet branch: posts placeholders, fetches the wallet list, fills both balance pairs,
        // shows or hides the wallet card, then sleeps before returning.
        if (idProcess == GET_EWALLET_BALANCE) {
            try {
                if (home().isGuest() == false) {
                    if (home().isGuest() == false) {
                        // Besides the placeholders, this makes the login and sign-up buttons
                        // visible again, undoing the refreshSingpass observer.
                        home().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnLogin.setVisibility(View.VISIBLE);
                                btnSignUp.setVisibility(View.VISIBLE);
                                ld.showLoading();
                                tvWallet.setText("MYCASH");
                                tvWallet2.setText("ACTIVESG $");
                                tvBalance.setText("LOADING");
                                tvBalance2.setText("LOADING");
                            }
                        });

                        GetEwalletlistingAsyncTask getEwalletlistingAsyncTask = new GetEwalletlistingAsyncTask();
                        getEwalletlistingAsyncTask.setUrl(getApi().getEwalletListing());
                        getEwalletlistingAsyncTask.setAct(getActivity());
                        Helper.applyOauthToken(getEwalletlistingAsyncTask, this);
                        getEwalletlistingAsyncTask.setCache(false);
                        // Blocks this worker until the response arrives. The result is read from
                        // getSynchronousResponse on the next line.
                        getEwalletlistingAsyncTask.executeSynchronous();
                        ApiResponse response = getEwalletlistingAsyncTask.getSynchronousResponse();
                        // On an invalid OAuth result the method returns to the base implementation
                        // at once. This skips the view updates, showMyCashView and the five-second
                        // sleep below.
                        if (Helper.isValidOauth(getEwalletlistingAsyncTask, response, getActivity()) == false) {
                            return super.theLogicOfTheTask(idProcess, continuation);
                        }

                        // handleResponse gets the wallet loading view. A null result sends the
                        // code to the else branch, which shows $0.00 for both wallets.
                        JSONObject json = HelperUtils.handleResponse(response, ld);
                        if (json != null) {
                            try {
                                int status_code = json.getInt("status_code");
                                // Only status 1049 updates the views. Any other status skips them,
                                // so the "LOADING" placeholders stay on screen.
                                if (status_code == 1049) {
                                    JSONArray jsonArrayWalletListTmp = json.getJSONObject("results").getJSONArray("results");
                                    // The loading view is hidden in its own post, ahead of the
                                    // balance update.
                                    home().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ld.hide();
                                        }
                                    });


                                    // Declared final so the Runnable below can capture it.
                                    final JSONArray jsonArrayWalletList = json.getJSONObject("results").getJSONArray("results");
                                    home().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            boolean isHaveMyCash = false;
                                            boolean isHaveActiveDollar = false;

                                            try {
                                                // The defaults are applied inside the loop, after
                                                // each entry. For [first id "10", then "180"], after
                                                // entry one the second pair is reset to $0.00, and
                                                // after entry two it shows its balance. An empty
                                                // array never enters the loop, so the views keep
                                                // "LOADING".
                                                for (int i = 0; i < jsonArrayWalletList.length(); i++) {
                                                    JSONObject jsonObject = jsonArrayWalletList.getJSONObject(i);

                                                    if (jsonObject.has("system_code_id")) {
                                                        // system_code_id "10" fills the first balance and
                                                        // label. "180" fills the second pair and also stores
                                                        // the bean in a static field. Entries without the
                                                        // key or with other ids change nothing.
                                                        if (jsonObject.getString("system_code_id").equalsIgnoreCase("10")) {
                                                            BeanEwallet beanEwallet = Converter.toBeanEwallet(jsonObject);
                                                            tvBalance.setText(HelperUtils.formatCurrency(beanEwallet.getValue()));
                                                            tvWallet.setText(beanEwallet.getDisplayName());
                                                            isHaveMyCash = true;
                                                        } else if (jsonObject.getString("system_code_id").equalsIgnoreCase("180")) {
                                                            BeanEwallet beanEwallet = Converter.toBeanEwallet(jsonObject);
                                                            Statics.beanEwalletActiveSGDollar = beanEwallet;
                                                            tvBalance2.setText(HelperUtils.formatCurrency(beanEwallet.getValue()));
                                                            tvWallet2.setText(beanEwallet.getDisplayName());
                                                            isHaveActiveDollar = true;
                                                        }
                                                    }

                                                    // checkMenuState runs once per entry, so each entry
                                                    // also queues a delayed wallet card pass.
                                                    checkMenuState();
                                                    if (isHaveMyCash == false) {
                                                        tvBalance.setText("$0.00");
                                                        tvWallet.setText("MYCASH");
                                                    }

                                                    if (isHaveActiveDollar == false) {
                                                        tvBalance2.setText("$0.00");
                                                        tvWallet2.setText("ACTIVESG $");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Helper.logException(null, e);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A missing status_code or results key lands here and shows $0.00
                                // with default labels for both wallets.
                                try {
                                    home().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvBalance.setText("$0.00");
                                            tvWallet.setText("MYCASH");
                                            tvBalance2.setText("$0.00");
                                            tvWallet2.setText("ACTIVESG $");
                                        }
                                    });
                                } catch (Exception e1) {
                                    Helper.logException(null, e);
                                }
                            }
                        } else {
                            try {
                                home().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvBalance.setText("$0.00");
                                        tvWallet.setText("MYCASH");
                                        tvBalance2.setText("$0.00");
                                        tvWallet2.setText("ACTIVESG $");
                                    }
                                });
                            } catch (Exception e) {
                                Helper.logException(null, e);
                            }
                        }
                    } else {
                        try {
                            home().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvUserProfileName.setVisibility(View.GONE);
                                    llLoginSignUp.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }

                    // Runs for logged-in users after every path above except the invalid OAuth
                    // return. It needs no UI thread because it posts its own change.
                    showMyCashView();
                } else {
                    hideMyCashView();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            try {
                // Holds this worker for five seconds after each wallet request before returning to
                // the base implementation.
                Thread.sleep(5000);
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        } else if (idProcess == GET_TOP_BANNER || idProcess == GET_BOTTOM_BANNER) {
            try {
                // The chosen banner's loading placeholder is shown and its container hidden before
                // the network call.
                home().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (idProcess == GET_TOP_BANNER) {
                            showLoadingTopBanner();
                        } else if (idProcess == GET_BOTTOM_BANNER) {
                            showLoadingBottomBanner();
                        }
                    }
                });
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // The branch condition ensures idProcess is one of the two banner ids, so one of the
            // assignments below always sets getBannerTask.
            ApiTask getBannerTask = null;
            String partUrl = "";
            if (idProcess == GET_TOP_BANNER) {
                getBannerTask = new GetTopBannerTask();
                getBannerTask.setAct(getActivity());
                partUrl = Api.getInstance(getActivity()).getTopBanner();
            } else if (idProcess == GET_BOTTOM_BANNER) {
                getBannerTask = new GetBottomBannerTask();
                getBannerTask.setAct(getActivity());
                partUrl = Api.getInstance(getActivity()).getBottomBanner();
            }

            getBannerTask.setUrl(partUrl);
            getBannerTask.setMethod("get");
            // The GET runs synchronously on this worker, with no OAuth token applied, unlike the
            // wallet request.
            getBannerTask.executeSynchronous();

            ApiResponse response = getBannerTask.getSynchronousResponse();
            try {
                // No loading view is passed to handleResponse here. The banner placeholders are
                // handled by this method itself.
                JSONObject json = HelperUtils.handleResponse(response, null);

                // A failure in Gson mapping, or a missing JSON body, goes to the outer catch,
                // which leaves the loading placeholder showing.
                BannerList myHealthy = new GsonBuilder().create().fromJson(response.getJson().toString(), BannerList.class);

                // Only status 8003 builds banners. Any other status throws below into the same
                // catch as a parse failure.
                if (myHealthy.getStatusCode() == 8003) {
                    // If sorting throws, for example on a null topOrder, the error is logged and
                    // the results keep the server's order. The stored indexes then refer to that
                    // order.
                    try {
                        // The sort runs before any HomeBanner stores its index i, so those stored
                        // indexes point at positions in the sorted order. topOrder is compared as
                        // text, not as a number: "10" sorts before "2", while "02" sorts before "10".
                        Collections.sort(myHealthy.getResults(), new Comparator<com.obnomex.ssc.Objects.landingpage_lists.banner.Result>() {
                            @Override
                            public int compare(com.obnomex.ssc.Objects.landingpage_lists.banner.Result s1, com.obnomex.ssc.Objects.landingpage_lists.banner.Result s2) {
                                return s1.getTopOrder().compareToIgnoreCase(s2.getTopOrder());
                            }
                        });
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }

                    final List<HomeBanner> listBannerString = new ArrayList<>();

                    // Each HomeBanner records i, its position in the sorted results. The click
                    // handler uses that index to look up the full result again.
                    for (int i = 0; i < myHealthy.getResults().size(); i++) {
                        com.obnomex.ssc.Objects.landingpage_lists.banner.Result result = myHealthy.getResults().get(i);

                        try {
                            HomeBanner homeBanner = new HomeBanner();
                            homeBanner.setShowTitleDate(result.getShowtitle());
                            homeBanner.setIndex(i);
                            // The image URL takes priority and is prefixed with the response
                            // folder. Without one, a video URL gives a thumbnail URL built from
                            // its last path segment. With neither, the URL is the literal "none".
                            if (HelperUtils.isEmpty(result.getContents().getImageUrl())) {
                                if (HelperUtils.isEmpty(result.getContents().getVideoUrl()) == false) {
                                    // The result itself is also marked as video, because the click
                                    // handler checks isVideo() on the result, not on the
                                    // HomeBanner.
                                    myHealthy.getResults().get(i).setVideo(true);
                                    homeBanner.setUrl(String.format("http://img.youtube.com/vi/%s/0.jpg", Helper.getLastBitFromUrl(result.getContents().getVideoUrl())));
                                    homeBanner.setDate(result.getDate_from());
                                    homeBanner.setVideo(true);
                                    homeBanner.setTitle(result.getTitle());
                                } else {
                                    homeBanner.setUrl("none");
                                    homeBanner.setVideo(false);
                                    homeBanner.setDate(result.getDate_from());
                                    homeBanner.setTitle(result.getTitle());
                                }
                            } else {
                                homeBanner.setVideo(false);
                                homeBanner.setUrl(myHealthy.getFolder().getO() + result.getContents().getImageUrl());
                                homeBanner.setDate(result.getDate_from());
                                homeBanner.setTitle(result.getTitle());
                            }

                            listBannerString.add(homeBanner);
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }

                    // Keeps the first limit banners: limit 3 on 5 built banners leaves 3. If limit
                    // exceeds the list size, get throws before clear runs, so the full list is
                    // kept. A limit of 0 empties the list.
                    try {
                        int limit = myHealthy.getLimit();
                        List<HomeBanner> listImageStringNew = new ArrayList<>();
                        for (int i = 0; i < limit; i++) {
                            listImageStringNew.add(listBannerString.get(i));
                        }
                        listBannerString.clear();
                        listBannerString.addAll(listImageStringNew);
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }

                    // The screen width in pixels is passed to the adapter.
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;

                    List<String> urlsList = new ArrayList<>();
                    final List<WebBannerAdapter.Banner> listBanner = new ArrayList<>();
                    try {
                        // oriIndex is the position in this final list and drives the page
                        // indicator. index is the position in the sorted results and drives click
                        // lookup.
                        for (int i = 0; i < listBannerString.size(); i++) {
                            WebBannerAdapter.Banner banner = new WebBannerAdapter.Banner();
                            banner.setOriIndex(i);
                            banner.setUrlList(listBannerString.get(i));
                            banner.setIndex(listBannerString.get(i).getIndex());
                            listBanner.add(banner);
                        }
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }


                    try {
                        // All adapter and view work runs on the UI thread. listBanner and
                        // myHealthy are captured and are also read later by the click and
                        // indicator listeners.
                        home().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    WebBannerAdapter bannerTopAdapter = new WebBannerAdapter(getActivity(), listBanner, screenWidth);
                                    bannerTopAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // The adapter position is mapped back to the sorted
                                            // results through the stored index, so the click skips
                                            // entries dropped while building the list.
                                            int indexOri = listBanner.get(position).getIndex();

                                            // With a non-empty tag name, non-INAPP types use it as
                                            // a campaign id. "#camp:42" loses "#", splits on ":"
                                            // and yields "42", then tab 8 is posted. A tag with no
                                            // ":" throws on index 1, and the catch opens the
                                            // details page. INAPP types use goToScreen.
                                            if (myHealthy.getResults().get(indexOri).getTagName() != null && TextUtils.isEmpty(myHealthy.getResults().get(indexOri).getTagName()) == false) {
                                                //Campaign id
                                                if (myHealthy.getResults().get(indexOri).getType().equalsIgnoreCase("INAPP") == false) {
                                                    try {
                                                        if (myHealthy.getResults().get(indexOri).getTagName() != null) {
                                                            String arr = myHealthy.getResults().get(indexOri).getTagName().replaceAll("#", "").split(":")[1];
                                                            home().getSuperMainFragmentViewModel().setCampaignId(arr);
                                                            home().getSuperMainFragmentViewModel().getTriggerTab().postValue(8);
                                                        } else {
                                                            home().setFragment(new WhatsOnDetailsFragment(myHealthy.getResults().get(indexOri).getNewsfeedId()));
                                                        }
                                                    } catch (Exception e) {
                                                        home().setFragment(new WhatsOnDetailsFragment(myHealthy.getResults().get(indexOri).getNewsfeedId()));
                                                    }

                                                } else {
                                                    goToScreen(myHealthy.getResults().get(indexOri).getContents().getScreenName(), myHealthy.getResults().get(indexOri).getContents().getScreen_id());
                                                }
                                            } else if (myHealthy.getResults().get(indexOri).isVideo()) {
                                                home().setFragment(new WhatsOnDetailsFragment(myHealthy.getResults().get(indexOri).getNewsfeedId()));
                                            } else if (myHealthy.getResults().get(indexOri).getType().equalsIgnoreCase("INAPP")) {
                                                goToScreen(myHealthy.getResults().get(indexOri).getContents().getScreenName(), myHealthy.getResults().get(indexOri).getContents().getScreen_id());
                                            } else {
                                                //Campaign id
                                                if (myHealthy.getResults().get(indexOri).getType().equalsIgnoreCase("INAPP") == false) {
                                                    try {
                                                        if (myHealthy.getResults().get(indexOri).getTagName() != null) {
                                                            String arr = myHealthy.getResults().get(indexOri).getTagName().replaceAll("#", "").split(":")[1];
                                                            home().getSuperMainFragmentViewModel().setCampaignId(arr);
                                                            home().getSuperMainFragmentViewModel().getTriggerTab().postValue(8);
                                                        } else {
                                                            home().setFragment(new WhatsOnDetailsFragment(myHealthy.getResults().get(indexOri).getNewsfeedId()));
                                                        }
                                                    } catch (Exception e) {
                                                        home().setFragment(new WhatsOnDetailsFragment(myHealthy.getResults().get(indexOri).getNewsfeedId()));
                                                    }
                                                } else {
                                                    goToScreen(myHealthy.getResults().get(indexOri).getContents().getScreenName(), myHealthy.getResults().get(indexOri).getContents().getScreen_id());
                                                }
                                            }
                                        }
                                    });

                                    // Top banner: the server speed sets the autoplay interval, and
                                    // autoplay is on only when topscroll equals "T", ignoring
                                    // case.
                                    if (idProcess == GET_TOP_BANNER) {
                                        rcvBanner.setAutoPlayDuration(myHealthy.getSpeed());
                                        rcvBanner.setAdapter(bannerTopAdapter);

                                        if (myHealthy.getTopscroll().equalsIgnoreCase("T")) {
                                            rcvBanner.setAutoPlaying(true);
                                        } else {
                                            rcvBanner.setAutoPlaying(false);
                                        }

                                        // Starts at "1 / n" for n banners. Each page change then
                                        // shows that banner's oriIndex plus one over the total
                                        // given by BannerLayout.
                                        tvBannerIndicator.setText(String.format("%s / %s", 1, listBanner.size()));
                                        rcvBanner.setPageIndicatorListener(new BannerLayout.PageIndicatorListener() {
                                            @Override
                                            public void onRefresh(int index, int total) {
                                                try {
                                                    tvBannerIndicator.setText(String.format("%s / %s", listBanner.get(index).getOriIndex() + 1, total));
                                                } catch (Exception e) {
                                                    Helper.logException(null, e);
                                                }
                                            }
                                        });

                                        rlBanner.setVisibility(View.VISIBLE);
                                        tvBannerIndicator.setVisibility(View.VISIBLE);

                                        // This call is already on the UI thread, where
                                        // Activity.runOnUiThread runs its task immediately, so the
                                        // placeholder is hidden before the next line.
                                        hideLoadingTopBanner();

                                        ivBanner.setVisibility(View.GONE);
                                    } else if (idProcess == GET_BOTTOM_BANNER) {
                                        rcvBannerBottom.setAutoPlayDuration(myHealthy.getSpeed());
                                        rcvBannerBottom.setAdapter(bannerTopAdapter);

                                        if (myHealthy.getBottomscroll().equalsIgnoreCase("T")) {
                                            rcvBannerBottom.setAutoPlaying(true);
                                        } else {
                                            rcvBannerBottom.setAutoPlaying(false);
                                        }

                                        tvBannerIndicator2.setText(String.format("%s / %s", 1, listBanner.size()));
                                        rcvBannerBottom.setPageIndicatorListener(new BannerLayout.PageIndicatorListener() {
                                            @Override
                                            public void onRefresh(int index, int total) {
                                                try {
                                                    tvBannerIndicator2.setText(String.format("%s / %s", listBanner.get(index).getOriIndex() + 1, total));
                                                } catch (Exception e) {
                                                    Helper.logException(null, e);
                                                }
                                            }
                                        });

                                        rlBannerBottom.setVisibility(View.VISIBLE);
                                        tvBannerIndicator2.setVisibility(View.VISIBLE);

                                        hideLoadingBottomBanner();
                                        ivBanner.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    Helper.logException(null, e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                } else {
                    // Sends a non-8003 status to the catch below, with the network error string as
                    // the message.
                    throw new Exception(getString(R.string.ssc_networkerror));
                }
            } catch (Exception e) {
                // On any failure, the chosen banner's loading placeholder is shown and its
                // container hidden, and the method goes on to the base call.
                try {
                    home().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (idProcess == GET_TOP_BANNER) {
                                showLoadingTopBanner();
                            } else if (idProcess == GET_BOTTOM_BANNER) {
                                showLoadingBottomBanner();
                            }
                        }
                    });
                } catch (Exception e1) {
                    Helper.logException(null, e);
                }
            }
        }

        // Both branches reach the base implementation here. Only an invalid OAuth in the wallet
        // branch returns earlier.
        return super.theLogicOfTheTask(idProcess, continuation);
    }

    /**
     * Posts through runOnUiThread, so it can be called from the worker or the UI thread.
     */
    public void hideLoadingTopBanner() {
        try {
            home().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llTopHeaderLoading.setVisibility(View.GONE);
                    rlBanner.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Touches views directly, so it must run on the UI thread. theLogicOfTheTask calls it only
     * from inside runOnUiThread.
     */
    public void showLoadingTopBanner() {
        llTopHeaderLoading.setVisibility(View.VISIBLE);
        rlBanner.setVisibility(View.GONE);
    }

    /**
     * Bottom counterpart of hideLoadingTopBanner, with the same threading rule.
     */
    public void hideLoadingBottomBanner() {
        try {
            home().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llBottomHeaderLoading.setVisibility(View.GONE);
                    rlBannerBottom.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Bottom counterpart of showLoadingTopBanner. It must also run on the UI thread.
     */
    public void showLoadingBottomBanner() {
        llBottomHeaderLoading.setVisibility(View.VISIBLE);
        rlBannerBottom.setVisibility(View.GONE);
    }

    /**
     * Empty callbacks. theLogicOfTheTask runs this task with executeSynchronous and reads the
     * response itself.
     */
    public class GetBottomBannerTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {

        }
    }

    /**
     * Same as the bottom task. theLogicOfTheTask picks this class when idProcess is the top banner
     * id.
     */
    public class GetTopBannerTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {

        }
    }
}
