/*
 * Shows the signed-in user's daily health dashboard: today's steps against a goal, tracker sync
 * state, a horizontal list of health campaigns and one of step challenges. Each pull-to-refresh
 * fetches the tracker list and the step challenges. The tracker response picks the default tracker
 * and requests today's steps, and that response in turn requests the campaign list, whose handler
 * ends the refresh spinner. Fields such as trackerList, defaultTracker, stepsToday, campaginList
 * and lastSyncTime carry the results between these callbacks and the click handlers. Clicks route
 * to campaign, challenge, tracker or login screens through the host's setFragment.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Subscription;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.R;
import com.obnomex.ssc.Fragments.ActiveChallenge.ChallengeDetailsFragment;
import com.obnomex.ssc.Fragments.ActiveChallenge.LeaderBoardFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.OuathWebViewFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.myHealth.adapter.CampaignAdapter;
import com.obnomex.ssc.Fragments.myHealth.adapter.StepChallengeAdapter;
import com.obnomex.ssc.Fragments.myHealth.mySteps.MyStepsFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginList;
import com.obnomex.ssc.Objects.My_Health.OauthLink;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.Objects.My_Health.StepChallengeBean;
import com.obnomex.ssc.Objects.My_Health.StepChallengeList;
import com.obnomex.ssc.Objects.My_Health.StepsToday;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;

public class MyHealthFragment extends GenericFragmentSSC {
    /**
     * Request selectors for callApi; each of these five values picks one of its request branches,
     * and any other value does nothing.
     */
    public int API_TODAY = 100;
    public int API_GET_LIST = 101;
    public int API_GET_DEVICE_SYNC = 102;
    public int API_CAMPAGIN_LIST = 103;
    public int API_GET_STEP_CHALLENGE_LIST = 104;

    /**
     * Last parsed tracker response; stepChallengeItenClick scans it for the default tracker and
     * treats null, before the first response, as having none.
     */
    private TrackerList trackerList;
    /**
     * Last parsed campaign response; goCampaignHome builds the logo URL from its folder, so a
     * campaign can only be opened after this is set.
     */
    private CampaginList campaginList;
    /**
     * First tracker with is_default "1" in the last status-1018 tracker response, or null when
     * there is none; its code chooses between the Google Fit path and the device-sync request.
     */
    private TrackerBean defaultTracker;
    /**
     * Parsed today-steps response; the step click listeners read its last sync date and fall back
     * silently while it is still null.
     */
    private StepsToday stepsToday;
    /**
     * Receiver registered after the Google Fit consent dialog is accepted; onDestroy unregisters
     * it.
     */
    private ThisFragmentReceiver thisFragmentReceiver;

    /**
     * Static copies of the campaign being opened, written by goCampaignHome just before it shows
     * the campaign home; being static, they keep the last opened campaign across instances of this
     * fragment.
     */
    public static String tempLogoUrl = "";
    public static CampaginBean tempcampaginBean;
    public static TrackerBean tempdefaultTracker;
    public static String tempCampaignId = "";


    /**
     * Views bound by ButterKnife in onCreateView; they hold views only between that call and
     * onDestroyView.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivClose2)
    ImageView ivClose2;
    @BindView(R.id.flMotivation)
    FrameLayout flMotivation;
    @BindView(R.id.LLMood)
    LinearLayout LLMood;

    /**
     * Step summary with goal and donut, shown by initData when the step goal is non-zero.
     */
    @BindView(R.id.LLSteps)
    LinearLayout LLSteps;
    @BindView(R.id.tvSteps)
    MyFontText tvSteps;
    @BindView(R.id.tvGoal)
    MyFontText tvGoal;
    @BindView(R.id.donutProgress)
    DonutProgress donutProgress;

    /**
     * Shown instead of LLSteps when today's step goal is 0.
     */
    @BindView(R.id.LLNoGoal)
    LinearLayout LLNoGoal;
    @BindView(R.id.tvNoGoalSteps)
    MyFontText tvNoGoalSteps;

    /**
     * Prompt shown when the tracker list has no default tracker; initData hides it again when step
     * data arrives.
     */
    @BindView(R.id.LLSync)
    LinearLayout LLSync;

    @BindView(R.id.tvSyncTimeRight1)
    MyFontText tvSyncTimeRight1;
    @BindView(R.id.tvSyncTimeRight)
    MyFontText tvSyncTimeRight;
    @BindView(R.id.btnSyncTracker)
    MyFontButton btnSyncTracker;
    /**
     * Warning shown by GetDeviceSyncTask for failed or unhandled sync status codes and hidden
     * again on a successful sync.
     */
    @BindView(R.id.tvUnableToSync)
    MyFontText tvUnableToSync;

    //>>Mood
    @BindView(R.id.refreshHeader)
    Refreshheader refreshHeader;
    @BindView(R.id.LLMoodSection)
    LinearLayout LLMoodSection;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvQuote)
    TextView tvQuote;
    @BindView(R.id.tvQuoteDesc)
    TextView tvQuoteDesc;
    @BindView(R.id.ivMoodOK)
    ImageView ivMoodOK;
    @BindView(R.id.ivMoodSad)
    ImageView ivMoodSad;
    @BindView(R.id.ivMoodHappy)
    ImageView ivMoodHappy;
    @BindView(R.id.llMoodContainer)
    LinearLayout llMoodContainer;

    @BindView(R.id.llStepChallenge)
    LinearLayout llStepChallenge;

    @BindView(R.id.mtHealthCampaign)
    MyFontText mtHealthCampaign;
    @BindView(R.id.hrvl)
    HRecyclerViewInScrollerview hrvl;
    private CampaignAdapter campaignAdapter;
    /**
     * Backing list handed to campaignAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference, and item click positions index into it.
     */
    private List<CampaginBean> list = new ArrayList<>();


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivMotivation)
    ImageView ivMotivation;
    @BindView(R.id.llMoodText)
    LinearLayout llMoodText;

    /**
     * Display text for the last sync; "Loading..." marks that no usable time is known yet, and it
     * outlives the view so onViewCreated can restore it.
     */
    private String lastSyncTime = "Loading...";
    /**
     * Campaign last clicked that is joined and current or past; goCampaignHome reads it, including
     * when ThisFragmentReceiver triggers it after the consent dialog.
     */
    private CampaginBean campaginBean;

    //>>Step Challenge
    @BindView(R.id.mtShowAll)
    MyFontText mtShowAll;
    @BindView(R.id.hrvStep)
    HRecyclerViewInScrollerview hrvStep;
    private StepChallengeAdapter stepChallengeAdapter;
    /**
     * Backing list handed to stepChallengeAdapter; click positions from the adapter index into it.
     */
    private List<StepChallengeBean> stepChallengeBeanList = new ArrayList<>();
    private StepChallengeList stepChallengeList;

    /**
     * Limits the tracker OAuth-link request to once per stay on this screen: GetDeviceSyncTask
     * sets it after requesting the link, and every navigation away clears it. While set, a
     * repeated status 1002 only shows tvUnableToSync.
     */
    private boolean alreadyGoToOauthWebOnce = false;
    Unbinder unbinder;
    private View rootView;
    /**
     * Set when a guest logs in from the sync button; the next tracker response without a default
     * tracker opens the tracker manager without the skip option and clears it.
     */
    private boolean isGuestLogin;
    /**
     * Static flag that stops onHiddenChanged from auto-refreshing; every refresh clears it again.
     */
    public static boolean justCancelledAccountDialog = false;

    private void callMoodApi() {
    }


    public MyHealthFragment() {
        DateTime.now();
        new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_myhealth_sub, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Resets the mood section each time the fragment becomes visible; this hint can arrive
        // before the views are bound, so failures are logged instead of thrown.
        if (isVisibleToUser) {
            try {
                checkMoodState();
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden == false) {
            try {
                // On re-show it refreshes only once the base class counters show the view was
                // created and onStart ran more than once, so the first show, already refreshed by
                // onViewCreated, is not refreshed twice; it is also skipped right after the
                // account dialog was cancelled.
                if (!MyHealthFragment.justCancelledAccountDialog && getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
                    refreshLayout.autoRefresh();
                }
                checkMoodState();
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

        }
    }


    /**
     * Runs whenever a child fragment attaches, including the sync dialogs shown through
     * getChildFragmentManager below, so each such dialog also resets the mood section and starts a
     * new refresh.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        try {
            checkMoodState();
            refreshLayout.autoRefresh();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    void onCloseClick() {
        // Hides the mood banner together with its text and icon container.
        LLMood.setVisibility(View.GONE);
        llMoodText.setVisibility(View.GONE);
        llMoodContainer.setVisibility(View.GONE);
    }

    void onMoodNormalClick() {
        callMoodApi();
    }

    void onMoodHappyClick() {
        callMoodApi();
    }

    void onMoodVeryHappyClick() {
        callMoodApi();
    }

    /**
     * Campaign to open automatically: initCampagin clicks the matching campaign when the next
     * campaign list arrives, then clears the id.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    private String campaginId;

    /**
     * Activity-scoped view model obtained in onViewCreated through
     * ViewModelProviders.of(getActivity()), so it is the same instance other fragments of that
     * activity receive.
     */
    private SuperMainFragmentViewModel superMainFragmentViewModel;

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the bottom navigation on every resume once the view model has been fetched.
        if (superMainFragmentViewModel != null) {
            superMainFragmentViewModel.showBottomNavigation();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        setListener();
        // Restores the sync labels on view recreation; tvSyncTimeRight1 keeps its layout text
        // while the value is still the "Loading..." placeholder, while tvSyncTimeRight and the
        // header show it either way.
        if (!TextUtils.isEmpty(lastSyncTime)) {
            refreshHeader.setText(lastSyncTime);
            if(!TextUtils.equals(lastSyncTime, "Loading...")) {
                tvSyncTimeRight1.setText(lastSyncTime);
            }
            tvSyncTimeRight.setText(lastSyncTime);
        }
        // Starts the first load by driving the refresh listener installed in setListener, which is
        // why setListener must run first.
        refreshLayout.autoRefresh();
        // Only pull-to-refresh is used; load-more paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
        checkMoodState();
    }

    public void checkMoodState() {
        // Hides every part of the mood and motivation section without reading any state, so
        // repeated calls from the visibility hooks give the same result.
        LLMoodSection.setVisibility(View.GONE);
        llMoodText.setVisibility(View.GONE);
        LLMood.setVisibility(View.GONE);
        flMotivation.setVisibility(View.GONE);

        LLMoodSection.setVisibility(View.GONE);
        llMoodContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Unregisters while the activity is still reachable; unregistering a receiver that is not
        // registered throws IllegalArgumentException, which is logged here before the field is
        // cleared.
        if (thisFragmentReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(thisFragmentReceiver);
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
            thisFragmentReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    private void initUI() {
        // Both lists scroll horizontally; their click listeners receive adapter positions into the
        // backing lists.
        hrvl.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        campaignAdapter = new CampaignAdapter(getActivity(), list, new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                final CampaginBean campaginBean = list.get(position);
                campaginItemClick(campaginBean);
            }
        });
        hrvl.setAdapter(campaignAdapter);

        hrvStep.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        stepChallengeAdapter = new StepChallengeAdapter(getActivity(), stepChallengeBeanList, new MyClickListener() {
            @Override
            public void onItemClick(final int position) {
                try {
                    // Guests must log in first; the login screen's close callback replays this
                    // click with the captured position instead of the user tapping again.
                    if (home().isGuest()) {
                        GuestLoginFragment fragment = new GuestLoginFragment();
                        fragment.setType(3);
                        fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                            @Override
                            public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                stepChallengeItenClick(position);
                            }
                        });
                        home().setFragment(fragment);
                        return;
                    }
                    stepChallengeItenClick(position);
                } catch (Exception e) {
                }
            }
        });
        hrvStep.setAdapter(stepChallengeAdapter);
    }

    private void setListener() {
        LLSteps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStepsFragment fragment = new MyStepsFragment();
                try {
                    // Passes the last sync date on, replacing an empty value or "unknown" in any
                    // case, e.g. "UNKNOWN", with "Loading..."; if stepsToday is still null the
                    // exception is swallowed and the steps screen opens without a sync time.
                    String lastSyncTime = stepsToday.getResults().getLast_sync_date();
                    String tmpLastSyncTime = TextUtils.isEmpty(lastSyncTime) || lastSyncTime.compareToIgnoreCase("unknown") == 0 ? "Loading..." : lastSyncTime;
                    fragment.setLastSyncTime(tmpLastSyncTime);
                } catch (Exception e) {

                }
                home().setFragment(fragment);
                // Navigating away re-arms the one-time OAuth-link request.
                alreadyGoToOauthWebOnce = false;
            }
        });

        LLNoGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the LLSteps click, for the layout shown when no goal is set.
                MyStepsFragment fragment = new MyStepsFragment();
                try {
                    String lastSyncTime = stepsToday.getResults().getLast_sync_date();
                    String tmpLastSyncTime = TextUtils.isEmpty(lastSyncTime) || lastSyncTime.compareToIgnoreCase("unknown") == 0 ? "Loading..." : lastSyncTime;
                    fragment.setLastSyncTime(tmpLastSyncTime);
                } catch (Exception e) {

                }
                home().setFragment(fragment);
                alreadyGoToOauthWebOnce = false;
            }
        });

        btnSyncTracker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For a guest, the login close callback sets isGuestLogin, starts a refresh
                    // and opens the tracker manager; the flag makes the following tracker response
                    // open the manager again without its skip option when no default tracker
                    // exists.
                    if (home().isGuest()) {
                        GuestLoginFragment fragment = new GuestLoginFragment();
                        fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                            @Override
                            public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                isGuestLogin = true;
                                refreshLayout.autoRefresh();

                                home().setFragment(new ManagerTrackerFragment());
                            }
                        });
                        home().setFragment(fragment);
                        return;
                    }
                    home().setFragment(new ManagerTrackerFragment());
                    alreadyGoToOauthWebOnce = false;
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh clears the suppression flag so later re-shows refresh again.
                MyHealthFragment.justCancelledAccountDialog = false;
                // The tracker request starts the chain that loads today's steps and then
                // campaigns; the campaign list is not requested here directly.
                callApi(API_GET_LIST);

                // Both lists are emptied and their adapters notified before new data arrives, so
                // stale items cannot be clicked while requests run.
                list.clear();
                campaignAdapter.notifyDataSetChanged();

                stepChallengeBeanList.clear();
                stepChallengeAdapter.notifyDataSetChanged();
                callApi(API_GET_STEP_CHALLENGE_LIST);
            }
        });

        mtShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host to its fifth tab instead of pushing a new screen.
                home().selectItem(SuperMainFragment.FIFTH_TAB);
                alreadyGoToOauthWebOnce = false;
            }
        });
    }


    private void campaginItemClick(CampaginBean campaginBean) {
        // Joined campaigns whose status is current or past open the campaign home; anything else
        // opens the detail screen. E.g. join status "joined" with status "Past" takes the first
        // branch, while "Joined" with any other status goes to the detail screen.
        if (campaginBean.getJoin_status().equalsIgnoreCase("Joined") && (campaginBean.getCampaign_status().equalsIgnoreCase("current") || campaginBean.getCampaign_status().equalsIgnoreCase("past"))) {
            // Remembered so goCampaignHome, which may run later from ThisFragmentReceiver, knows
            // which campaign to open.
            MyHealthFragment.this.campaginBean = campaginBean;
            // Without a default tracker the user is first sent to pick one; the tracker screen
            // receives this fragment so it can call back, and offers to skip.
            if (defaultTracker == null) {
                ManagerTrackerFragment fragment = new ManagerTrackerFragment();
                fragment.setShowSkipForNow(true);
                fragment.setTitle(getString(R.string.select_tracker));
                fragment.setMyHealthFragment(MyHealthFragment.this);
                home().setFragment(fragment);
                alreadyGoToOauthWebOnce = false;

            } else {
                // Google Fit users who have not passed this check yet are asked for consent first;
                // the campaign home then opens from ThisFragmentReceiver when the host broadcasts
                // the outcome, and the check flag is set there.
                if (defaultTracker.getCode().equalsIgnoreCase("google_fit") && Preference.getInstance(getActivity()).getIsAlreadyChekStepChallenge() == false) {
                    HelperUtils.confirm(getActivity(), "", "Please allow ActiveSG to access health data from Google Fit.", new HelperUtils.ConfirmListener() {
                        @Override
                        public void onYes() {
                            // The account chooser and Google Fit result callbacks are set up
                            // before the receiver is registered for "current_fragment_listener".
                            home().accountChooser(true);
                            initCallbacks();
                            try {
                                // A receiver from an earlier "Yes" is replaced; the last one is
                                // unregistered in onDestroy.
                                if (thisFragmentReceiver != null) {
                                    getActivity().unregisterReceiver(thisFragmentReceiver);
                                }
                                thisFragmentReceiver = new ThisFragmentReceiver();
                                getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("current_fragment_listener"));
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    });
                    return;
                }

                goCampaignHome();
            }
        } else {
            // The detail screen receives only the campaign id and the current sync text.
            CampaginDetailFragment fragment = new CampaginDetailFragment();
            fragment.setCampaginId(campaginBean.getCampaign_id());
            fragment.setLastSyncTime(lastSyncTime);
            home().setFragment(fragment);

            alreadyGoToOauthWebOnce = false;
        }
    }


    /**
     * Installs the Google Fit subscribe, cancel and list-subscriptions result callbacks on the
     * host; their bodies only read the results and change no state in this fragment.
     */
    private void initCallbacks() {
        //Subscribe
        home().setmSubscribeResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                if (status.isSuccess()) {
                    status.getStatusCode();
                }
            }
        });
        //Cancel Subscription
        home().setmCancelSubscriptionResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                status.isSuccess();
            }
        });
        //get list of Subscriptions
        home().setmListSubscriptionsResultCallBack(new ResultCallback<com.google.android.gms.fitness.result.ListSubscriptionsResult>() {
            @Override
            public void onResult(@NonNull com.google.android.gms.fitness.result.ListSubscriptionsResult listSubscriptionsResult) {
                for (Subscription sc : listSubscriptionsResult.getSubscriptions()) {
                    for (com.google.android.gms.fitness.data.Field field : sc.getDataType().getFields()) {
                    }
                }
            }
        });
    }

    private void initData() {
        // Requires stepsToday with non-null results and today objects; a missing one throws, which
        // GetTodayTask catches.
        StepsToday.ResultsBean.TodayBean todayBean = stepsToday.getResults().getToday();
        lastSyncTime = stepsToday.getResults().getLast_sync_date();
        // An empty sync date or "unknown" in any case becomes "Loading..." and leaves both
        // right-hand labels with their previous text, while the refresh header always shows the
        // result.
        if (!TextUtils.isEmpty(lastSyncTime) && lastSyncTime.compareToIgnoreCase("unknown") != 0) {
            tvSyncTimeRight1.setText(lastSyncTime);
            tvSyncTimeRight.setText(lastSyncTime);
        } else {
            lastSyncTime = "Loading...";
        }
        refreshHeader.setText(lastSyncTime);
        // A goal of 0 means no goal: the no-goal layout shows the count alone, e.g. 4200 steps
        // shows "4200". Otherwise the donut takes the goal as its max, so 4200 steps of an 8000
        // goal fills 52.5 percent.
        if (todayBean.getStep_goal() == 0) {
            LLSteps.setVisibility(View.GONE);
            LLNoGoal.setVisibility(View.VISIBLE);
            LLSync.setVisibility(View.GONE);
            tvNoGoalSteps.setText("" + todayBean.getStep_count());
        } else {
            LLSteps.setVisibility(View.VISIBLE);
            LLNoGoal.setVisibility(View.GONE);
            LLSync.setVisibility(View.GONE);
            tvSteps.setText("" + todayBean.getStep_count());
            tvGoal.setText("" + todayBean.getStep_goal());
            donutProgress.setMax(todayBean.getStep_goal());
            donutProgress.setProgress(todayBean.getStep_count());
        }
    }

    private void initCampagin() {
        // Cleared in place because campaignAdapter holds this same list object.
        list.clear();
        try {
            // Folder data reaches the adapter before the items; if the response lacks them the
            // exception is swallowed and the list stays empty.
            campaignAdapter.setFolderBean(campaginList.getCampaign_folder());
            list.addAll(campaginList.getResults());
            campaignAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        // A pending id from setCampaginId is matched ignoring case and opened once, then cleared
        // so later refreshes do not reopen it; an id absent from this list stays pending for the
        // next response.
        if (TextUtils.isEmpty(campaginId) == false) {
            for (CampaginBean bean : campaginList.getResults()) {
                if (bean.getCampaign_id().equalsIgnoreCase(campaginId)) {
                    campaginItemClick(bean);
                    campaginId = null;
                    break;
                }
            }
        }
    }

    private void initStepChallenge() {
        // Cleared in place because stepChallengeAdapter holds this same list object; a response
        // without results leaves it empty.
        stepChallengeBeanList.clear();
        try {
            stepChallengeAdapter.setFolderBean(stepChallengeList.getStep_folder());
            stepChallengeBeanList.addAll(stepChallengeList.getResults());
            stepChallengeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Executor from Helper.createTPEWithQueue shared by all requests started through callApi; the
     * OAuth-link request in GetDeviceSyncTask runs with execute() instead.
     */
    private ExecutorService executorService = Helper.createTPEWithQueue();

    /**
     * Builds and starts one request per flag: each sets the activity, endpoint, method and OAuth
     * token, turns caching off and runs on executorService, and the task's onPostExecute decides
     * what happens next.
     */
    public void callApi(int apiFlag) {
        if (apiFlag == API_TODAY) {
            GetTodayTask getTodayTask = new GetTodayTask();
            getTodayTask.setAct(getActivity());
            getTodayTask.setUrl(getApi().getStepsToday());
            getTodayTask.setMethod("post");
            Helper.applyOauthToken(getTodayTask, getActivity());
            getTodayTask.setCache(false);
            getTodayTask.executeOnExecutor(executorService);
        } else if (apiFlag == API_GET_LIST) {
            GetTrackerList getTrackerList = new GetTrackerList();
            getTrackerList.setAct(getActivity());
            getTrackerList.setUrl(getApi().getTrackerList());
            getTrackerList.setMethod("post");
            Helper.applyOauthToken(getTrackerList, getActivity());
            // The tracker list request posts the account id and the fixed device type "Android".
            getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            getTrackerList.setPostParams("device_type", "Android");
            getTrackerList.setCache(false);
            getTrackerList.executeOnExecutor(executorService);
        } else if (apiFlag == API_GET_DEVICE_SYNC) {
            // Reads defaultTracker without a null check; GetTrackerList only requests this after
            // choosing a default tracker that is not Google Fit.
            GetDeviceSyncTask getDeviceSyncTask = new GetDeviceSyncTask();
            getDeviceSyncTask.setAct(getActivity());
            getDeviceSyncTask.setUrl(getApi().getDeviceSync());
            getDeviceSyncTask.setMethod("post");
            Helper.applyOauthToken(getDeviceSyncTask, getActivity());
            getDeviceSyncTask.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            getDeviceSyncTask.setPostParams("device_type", defaultTracker.getCode());
            getDeviceSyncTask.setPostParams("last_sync_date", defaultTracker.getLast_sync());
            getDeviceSyncTask.setCache(false);
            getDeviceSyncTask.executeOnExecutor(executorService);
        } else if (apiFlag == API_CAMPAGIN_LIST) {
            GetCampaginTask getCampaginTask = new GetCampaginTask();
            getCampaginTask.setAct(getActivity());
            getCampaginTask.setUrl(getApi().getGetCampaginList());
            getCampaginTask.setMethod("get");
            Helper.applyOauthToken(getCampaginTask, getActivity());
            // Campaigns are fetched with a GET carrying my_campaign set to 0.
            getCampaginTask.setGetParams("my_campaign", 0);
            getCampaginTask.setCache(false);
            getCampaginTask.executeOnExecutor(executorService);
        } else if (apiFlag == API_GET_STEP_CHALLENGE_LIST) {
            GetStepChallengeTask getStepChallengeTask = new GetStepChallengeTask();
            getStepChallengeTask.setAct(getActivity());
            getStepChallengeTask.setUrl(getApi().postStepChallengeList());
            getStepChallengeTask.setMethod("post");
            Helper.applyOauthToken(getStepChallengeTask, getActivity());
            getStepChallengeTask.setCache(false);
            getStepChallengeTask.executeOnExecutor(executorService);
        }
    }


    /**
     * Entry point for other screens; the null check covers calls before the view has been bound.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Handles the today-steps response and then requests the campaign list both on success and on
     * an exception, so the refresh chain continues to GetCampaginTask; only a failed OAuth check
     * ends the refresh here.
     */
    private class GetTodayTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse output) {
            try {

                // Signed-in users with an invalid OAuth response stop here and the spinner is
                // ended; guests skip the check.
                if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity()) == false) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    return;
                }

                String msg = Helper.getErrorMessage(getActivity(), output);
                Gson gson = new GsonBuilder().create();
                stepsToday = gson.fromJson(output.getJson().toString(), StepsToday.class);
                // Only status 16101 updates the step views and stores the last sync date in
                // preferences; other codes leave the previous values on screen.
                if (stepsToday.getStatus_code() == 16101) {
                    initData();
                    Preference.getInstance(getActivity()).setMyHealthLastSyncTime(stepsToday.getResults().getLast_sync_date());
                }
                callApi(API_CAMPAGIN_LIST);
            } catch (Exception e) {
                // A parse failure ends the spinner but still loads the campaigns.
                e.printStackTrace();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                callApi(API_CAMPAGIN_LIST);
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse output) {
            try {
                if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity()) == false) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    return;
                }

                String msg = Helper.getErrorMessage(getActivity(), output);
                Gson gson = new GsonBuilder().create();
                trackerList = gson.fromJson(output.getJson().toString(), TrackerList.class);
                // Status 1018 is treated as a usable list; any other code shows the server message
                // to signed-in users and ends the refresh.
                if (trackerList.getStatus_code() == 1018) {
                    // Reset before the scan so a list without a default tracker leaves it null.
                    defaultTracker = null;
                    boolean isDefault = false;
                    boolean isSameDevice = false;
                    // The first tracker with is_default "1" becomes the default and today's steps
                    // are requested; Google Fit then connects and records through the host, while
                    // other trackers request a device sync whose result may request today's steps
                    // again.
                    for (TrackerBean trackerBean : trackerList.getResults()) {
                        if (!TextUtils.isEmpty(trackerBean.getIs_default()) && trackerBean.getIs_default().equalsIgnoreCase("1")) {
                            isDefault = true;
                            isSameDevice = Helper.getUniqueId(getActivity()).
                                    equalsIgnoreCase(trackerBean.getDevice_user_id());
                            defaultTracker = trackerBean;
                            if (defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
                                callApi(API_TODAY);
                                home().connectAndRecordToGFit(false);
                                home().callApiRoot(1);

                            } else {
                                callApi(API_TODAY);
                                callApi(API_GET_DEVICE_SYNC);
                            }
                            break;
                        }
                    }
                    // A second scan looks at the same first default tracker: for "apple_health" or
                    // "google_fit" it compares device_user_id with this device's id, and a
                    // mismatch clears isValidDevice; other codes leave both flags unchanged.
                    boolean isValidDevice = true;
                    boolean isUUIDCalled = false;
                    TrackerBean defaultTrackerTemp = null;
                    for (TrackerBean trackerBean : trackerList.getResults()) {
                        if (!TextUtils.isEmpty(trackerBean.getIs_default()) && trackerBean.getIs_default().equalsIgnoreCase("1")) {

                            if (trackerBean.getCode().equalsIgnoreCase("apple_health") || trackerBean.getCode().equalsIgnoreCase("google_fit")) {
                                if (Helper.getUniqueId(getActivity()).
                                        equalsIgnoreCase(trackerBean.getDevice_user_id())) {
                                    isValidDevice = true;
                                    isUUIDCalled = true;
                                    defaultTrackerTemp = trackerBean;
                                } else {
                                    isValidDevice = false;
                                    isUUIDCalled = true;

                                    defaultTrackerTemp = trackerBean;

                                }
                            }
                            break;
                        }
                    }

                    // The default phone-based tracker belongs to another device: ask for a UUID check
                    if (isValidDevice == false && isUUIDCalled) {
                        // The mismatched tracker is stored in the base class's static bean before
                        // the "uuid_check_receiver" broadcast is sent.
                        GenericFragmentSSC.bean = defaultTrackerTemp;
                        Intent intentCheckUUID = new Intent("uuid_check_receiver");
                        getActivity().sendBroadcast(intentCheckUUID);
                    }

                    // With no default tracker the sync prompt replaces the step views, and
                    // campaigns are requested here because no today-steps response will request
                    // them.
                    if (isDefault == false) {
                        LLSync.setVisibility(View.VISIBLE);
                        LLNoGoal.setVisibility(View.GONE);
                        LLSteps.setVisibility(View.GONE);

                        callApi(API_CAMPAGIN_LIST);


                        // After a guest logged in from the sync button, opens the tracker manager
                        // without the skip option and clears the flag so it happens once.
                        if (isGuestLogin) {
                            ManagerTrackerFragment fragment = new ManagerTrackerFragment();
                            fragment.setShowSkipForNow(false);
                            home().setFragment(fragment);
                            isGuestLogin = false;
                        }
                    }
                } else {
                    if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity())) {
                        Helper.showAlert(getActivity(), "", msg);
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure ends the spinner; campaigns are not requested on this path.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class GetDeviceSyncTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse output) {
            try {
                if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity()) == false) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    return;
                }

                String msg = Helper.getErrorMessage(getActivity(), output);
                Gson gson = new GsonBuilder().create();
                ResignDevice resignDevice = gson.fromJson(output.getJson().toString(), ResignDevice.class);
                // Codes 1022 and 1001 both count as a completed sync: today's steps are reloaded
                // and the warning hidden.
                if (resignDevice.getStatus_code() == 1022 || resignDevice.getStatus_code() == 1001) {
                    callApi(API_TODAY);
                    if (tvUnableToSync != null) {
                        tvUnableToSync.setVisibility(View.GONE);
                    }
                } else if (resignDevice.getStatus_code() == 1037) {
                    if (tvUnableToSync != null) {
                        tvUnableToSync.setVisibility(View.VISIBLE);
                    }

                    showSyncFailed();
                } else if (resignDevice.getStatus_code() == 1038) {
                    showTimeLimit();
                    if (tvUnableToSync != null) {
                        tvUnableToSync.setVisibility(View.VISIBLE);
                    }
                } else if (resignDevice.getStatus_code() == 1005) {
                    showSyncFailedInvalidSwitch();
                } else if (resignDevice.getStatus_code() == 1002) {
                    // 1002 fetches the tracker's OAuth link once; until the user navigates away, a
                    // repeat only shows the warning, so repeated refreshes do not keep reopening
                    // the web view.
                    if (alreadyGoToOauthWebOnce == false) {
                        // Stores the default tracker in the base class's static bean before
                        // requesting the link.
                        bean = defaultTracker;
                        GetOuthLink getOuthLink = new GetOuthLink();
                        getOuthLink.setAct(getActivity());
                        getOuthLink.setUrl(getApi().getTrackerOauthLink());
                        getOuthLink.setMethod("post");
                        Helper.applyOauthToken(getOuthLink, getActivity());
                        getOuthLink.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
                        getOuthLink.setPostParams("device_type", defaultTracker.getCode());
                        getOuthLink.setCache(false);
                        // Runs with execute(), outside the shared executorService.
                        getOuthLink.execute();
                        alreadyGoToOauthWebOnce = true;
                    } else {
                        if (tvUnableToSync != null) {
                            tvUnableToSync.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // Any other status code only shows the warning.
                    if (tvUnableToSync != null) {
                        tvUnableToSync.setVisibility(View.VISIBLE);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure still reloads today's steps.
                callApi(API_TODAY);
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private void showSyncFailed() {
        DialogMessFragment dialogFragment = new DialogMessFragment();
        dialogFragment.setTitle(getString(R.string.sync_tracker_failed));
        // The message text carries HTML breaks and a font tag; showing the dialog through the
        // child fragment manager also triggers onAttachFragment, which starts another refresh.
        dialogFragment.setTxSub("Please grant permission to access the<br/><font color='#000000'>\"Sleep\" \"Activity and Exercise\"<br/>\"Fitbit devices and settings\"<br/></font> data and sync again.");
        dialogFragment.setRightButtonTx(getString(R.string.ok));
        dialogFragment.show(getChildFragmentManager(), "dialog");
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showSyncFailedInvalidSwitch() {
        DialogMessFragment dialogFragment = new DialogMessFragment();
        dialogFragment.setTitle(getString(R.string.sync_tracker_failed));
        // Same dialog pattern as showSyncFailed, with a connection failure message.
        dialogFragment.setTxSub("Failed to connect.<br/>Please sync again later.");
        dialogFragment.setRightButtonTx(getString(R.string.ok));
        dialogFragment.show(getChildFragmentManager(), "dialog");
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showTimeLimit() {
        DialogMessFragment dialogFragment = new DialogMessFragment();
        dialogFragment.setTitle(getString(R.string.sync_tracker_failed));
        // Same dialog pattern, with an empty second line set explicitly.
        dialogFragment.setTxSub("Exceeded tracker's maximum sync frequency.<br/><br/>Please sync again an hour later.");
        dialogFragment.setTxSub2("");
        dialogFragment.setRightButtonTx(getString(R.string.ok));
        dialogFragment.show(getChildFragmentManager(), "dialog");
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private class GetOuthLink extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse output) {

            // Unlike the other handlers, this OAuth check runs for guests too.
            if (Helper.isValidOauth(this, output, getActivity()) == false) {
                return;
            }

            String msg = Helper.getErrorMessage(getActivity(), output);
            try {
                Gson gson = new GsonBuilder().create();
                OauthLink oauthLink = gson.fromJson(output.getJson().toString(), OauthLink.class);
                // On 1014, preferences are flagged to re-read today's steps and the web view opens
                // with the link and its callback URL, marked as not for a step challenge; any
                // other code or parse failure shows the server message.
                if (oauthLink.getStatus_code() == 1014) {
                    Preference.getInstance(getActivity()).setForceReadTodayStep(true);
                    bean = defaultTracker;
                    OuathWebViewFragment ouathWebViewFragment = new OuathWebViewFragment();
                    ouathWebViewFragment.setUrl(oauthLink.getResults().getOAuth_url());
                    ouathWebViewFragment.setCallBaclUrl(oauthLink.getResults().getOAuth_callback_url());
                    ouathWebViewFragment.setForSetpChallenge(false);
                    home().setFragment(ouathWebViewFragment);
                } else {
                    Helper.showAlert(getActivity(), "", msg);

                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }


    private class GetCampaginTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse output) {
            // Last step of the refresh chain: it ends the spinner after either status branch.
            try {
                if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity()) == false) {
                    return;
                }

                String msg = Helper.getErrorMessage(getActivity(), output);
                Gson gson = new GsonBuilder().create();
                campaginList = gson.fromJson(output.getJson().toString(), CampaginList.class);
                // Status 22000 shows the campaign header and fills the list, which may also open a
                // campaign pending from setCampaginId; any other code only hides the header.
                if (campaginList.getStatus_code() == 22000) {
                    mtHealthCampaign.setVisibility(View.VISIBLE);
                    initCampagin();

                } else {
                    mtHealthCampaign.setVisibility(View.GONE);

                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    public void goCampaignHome() {
        // Returns early when the campaign home is already the current screen, so a repeated
        // broadcast or click does not push it twice.
        if(home().getCurrentFragment() instanceof CampaignHomeNewFragment) {
            return;
        }

        CampaignHomeNewFragment fragment = new CampaignHomeNewFragment();

        // The static copies mirror what the new screen receives; both campaginBean and
        // campaginList must be set before this runs.
        tempcampaginBean = MyHealthFragment.this.campaginBean;
        MyHealthFragment.tempdefaultTracker = defaultTracker;

        MyHealthFragment.tempCampaignId = campaginBean.getCampaign_id();
        // Logo URL is the folder prefix from the campaign response followed by the picture path,
        // e.g. prefix "p/" and "logo.png" give "p/logo.png".
        MyHealthFragment.tempLogoUrl = campaginList.getCampaign_folder().getO() + campaginBean.getPicture_url();
        fragment.setLastSyncTime(lastSyncTime);
        fragment.setCampaginBean(MyHealthFragment.this.campaginBean);
        fragment.setDefaultTracker(defaultTracker);
        // Any non-zero team campaign id marks the campaign as a team campaign.
        fragment.setTeam(campaginBean.getTeam_campaign_id() != 0);
        fragment.setCampaginId(MyHealthFragment.this.campaginBean.getCampaign_id());
        fragment.setLogoUrl(campaginList.getCampaign_folder().getO() + campaginBean.getPicture_url());
        home().setFragment(fragment);

        alreadyGoToOauthWebOnce = false;
    }


    public void refreshStepUI() {
        // Reloads today's steps, which then reloads campaigns; trackers and step challenges are
        // not fetched again.
        callApi(API_TODAY);
    }


    public final class ThisFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the int extra "current_fragment_listener_intent": on 1001 without Google Fit
            // permission it rebuilds the client, otherwise opens the campaign home and calls
            // callApiRoot(1); 1002 and 1004 open the campaign home. 1001 and 1002 also mark the
            // check done, so later campaign clicks skip the consent dialog.
            if (intent.getExtras().getInt("current_fragment_listener_intent") == 1001) {
                try {
                    if (home().isGoogleFitPermissionGranted() == false) {
                        home().buildGoogleApiClient(false);

                        Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);

                    } else {
                        Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);
                        goCampaignHome();
                        home().callApiRoot(1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1002) {
                goCampaignHome();
                Preference.getInstance(getActivity()).setIsAlreadyCheckStepChallenge(true);
            } else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1004) {
                goCampaignHome();

            }
        }
    }

    private class GetStepChallengeTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPostExecute(ApiResponse output) {
            try {
                if (home().isGuest() == false && Helper.isValidOauth(this, output, getActivity()) == false) {
                    return;
                }

                String msg = Helper.getErrorMessage(getActivity(), output);
                Gson gson = new GsonBuilder().create();
                stepChallengeList = gson.fromJson(output.getJson().toString(), StepChallengeList.class);
                // Status 16001 shows and fills the section; any other code hides it. Ending the
                // refresh spinner is left to the campaign request.
                if (stepChallengeList.getStatus_code() == 16001) {
                    llStepChallenge.setVisibility(View.VISIBLE);
                    initStepChallenge();
                } else {
                    llStepChallenge.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private void stepChallengeItenClick(int position) {
        // Resets the Google Fit preference first, so it is set again only when the default tracker
        // found below is Google Fit.
        Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(false);
        // Despite its name, this becomes true for any default tracker; the Google Fit case is
        // recorded in preferences instead.
        boolean isDefaultGoogle = false;
        // trackerList is null until the first tracker response, in which case the user is sent to
        // pick a tracker.
        if (trackerList != null) {
            for (TrackerBean bean : trackerList.getResults()) {
                if (!TextUtils.isEmpty(bean.getIs_default()) && bean.getIs_default().equalsIgnoreCase("1")) {
                    isDefaultGoogle = true;
                    if (bean.getCode().equalsIgnoreCase("google_fit")) {
                        Preference.getInstance(getActivity()).setIsChooseGoogleFitTracker(true);
                    }
                    break;
                }
            }
        }

        if (isDefaultGoogle) {
            StepChallengeBean stepChallengeBean = stepChallengeBeanList.get(position);
            Date todayDate = null;
            Date startDate = null;
            try {
                todayDate = new Date();
                // The start date is parsed with the pattern yyyy-MM-dd and compared against the
                // current moment.
                startDate = Helper.convertToDate(stepChallengeBean.getStart_date(), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            GenericFragmentSSC fragment;
            // Challenges with status "A" whose start date lies before now open the leaderboard;
            // all others open the details screen, which still gets type "A" when that status is
            // set.
            if (startDate.before(todayDate) && stepChallengeBean.getStatus() != null && stepChallengeBean.getStatus().equalsIgnoreCase("A")) {
                fragment = new LeaderBoardFragment();
                ((LeaderBoardFragment) fragment).setChallengeId(stepChallengeBean.getCamp_id());
                ((LeaderBoardFragment) fragment).setType("A");
            } else {
                fragment = new ChallengeDetailsFragment();
                ((ChallengeDetailsFragment) fragment).setCampId(stepChallengeBean.getCamp_id());
                if (stepChallengeBean.getStatus() != null && stepChallengeBean.getStatus().equalsIgnoreCase("A")) {
                    ((ChallengeDetailsFragment) fragment).setType("A");
                }
            }
            home().setFragment(fragment);

        } else {
            // Without a default tracker the tracker picker opens in step-challenge mode.
            ManagerTrackerFragment fragment = new ManagerTrackerFragment();
            fragment.setTitle(getString(R.string.select_tracker));
            fragment.setForSetpChallenge(true);
            home().setFragment(fragment);
        }
        // Re-arms the one-time OAuth-link request after either navigation.
        alreadyGoToOauthWebOnce = false;
    }
}
