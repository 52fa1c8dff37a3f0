/*
 * Shows one user's view of a health campaign. It fetches the campaign dashboard and fills step and
 * activity progress rings, the level badge, coins, team status, a join-deadline countdown and a
 * list of today's activities. onViewCreated builds the UI and wires clicks, then calls
 * callApi(API_CAMPAGIN_HOME); GetCampaginHomeTask parses the reply into campaginHome and initData
 * renders it. Tapping a coin gif posts a claim through GetCampaginClaimApask, and a success runs
 * addPoint, which animates through the parent CampaignHomeNewFragment and may show a level-up
 * dialog or reload. Tapping a pending activity row opens showDialog, whose buttons lead to
 * facility, programme, pass, QR-scan or external-link flows. campaginId, defaultTracker,
 * campaginBean and campaignHomeNewFragment come from setters and must be set before the view is
 * created, because they are read without checks.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Activities.ActivityScanQRCodePlay;
import com.obnomex.ssc.Fragments.Buy.BuyMainFragment;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogActivityDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.adapter.ActivityLogoAdapter;
import com.obnomex.ssc.Fragments.myHealth.adapter.ActivityPhase2Adapter;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardsFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Interface.DoubleRecyclerViewClickListener;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginClaim;
import com.obnomex.ssc.Objects.My_Health.CampaginHome;
import com.obnomex.ssc.Objects.My_Health.Options;
import com.obnomex.ssc.Objects.My_Health.Section;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;

import com.obnomex.libs.objects.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one campaign participant; all views are bound by ButterKnife in onCreateView and
 * become null again after onDestroyView unbinds them, so delayed callbacks below check for null or
 * catch exceptions.
 */
public class CampaginHomeIndividualFragment extends GenericFragmentSSC {

    @BindView(R.id.cv1)
    CardView cv1;
    @BindView(R.id.cv2)
    CardView cv2;
    @BindView(R.id.ivAGif)
    ImageView ivAGif;
    @BindView(R.id.ivSGif)
    ImageView ivSGif;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.ivPoint)
    ImageView ivPoint;
    @BindView(R.id.ivRewards)
    ImageView ivRewards;
    @BindView(R.id.tvLabeStep)
    MyFontText tvLabeStep;
    @BindView(R.id.tvStep)
    MyFontText tvStep;
    @BindView(R.id.tvsteps)
    MyFontText tvsteps;
    @BindView(R.id.tvCollected)
    MyFontText tvCollected;
    @BindView(R.id.tvSyncTime)
    MyFontText tvSyncTime;
    @BindView(R.id.RLayout)
    RelativeLayout RLayout;
    @BindView(R.id.tvcomplete_your_step_goal_to_level_up)
    MyFontText tvcomplete_your_step_goal_to_level_up;
    @BindView(R.id.tvActivity)
    MyFontText tvActivity;
    /**
     * Request code for the dashboard GET; callApi also handles API_CAMPAGIN_CLAIM_AP (102) and
     * API_GET_SWIM_GYM_LIST (1003), and ignores any other code.
     */
    private int API_CAMPAGIN_HOME = 100;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.pgActivity)
    DonutProgress pgActivity;
    @BindView(R.id.ivAStatus)
    ImageView ivAStatus;
    @BindView(R.id.ivSStatus)
    ImageView ivSStatus;
    /**
     * Last parsed dashboard reply, replaced on every load; null until the first successful
     * response, which is why the level and rewards icon handlers check it before use.
     */
    private CampaginHome campaginHome;
    private String campaginId;
    private TrackerBean defaultTracker;
    /**
     * Text for the sync-time label, copied in initData unless it equals "Loading...", in which
     * case the label keeps its previous text.
     */
    private String lastSyncTime = "";
    /**
     * Number of goals (steps and activity) already completed, from 0 to 2 in normal use; reset at
     * the start of each initData, incremented for each goal with status "c" and again by addPoint
     * after each successful claim. Example: activity status "c" gives aim 1, then a successful
     * step claim makes it 2, which in stage "1" opens the level-up dialog.
     */
    private int aim = 0;
    @BindView(R.id.pgMySteps)
    DonutProgress pgMySteps;
    @BindView(R.id.pgLevel)
    DonutProgress pgLevel;
    @BindView(R.id.etStepchallenge)
    EditText etStepchallenge;
    @BindView(R.id.tvStepGoal)
    MyFontText tvStepGoal;
    @BindView(R.id.steps_copy)
    ImageView steps_copy;
    @BindView(R.id.activity_small)
    ImageView activity_small;
    @BindView(R.id.tvActivityGoal)
    MyFontText tvActivityGoal;
    @BindView(R.id.tvDes)
    MyFontText tvDes;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvLevel)
    MyFontText tvLevel;
    @BindView(R.id.tvPoint)
    MyFontText tvPoint;
    /**
     * Released in onDestroyView, after the timer is cancelled.
     */
    Unbinder unbinder;
    @BindView(R.id.hrcvActivityLogo)
    HRecyclerViewInScrollerview hrcvActivityLogo;
    @BindView(R.id.ervActivity)
    RecyclerView ervActivity;
    @BindView(R.id.RLMyStep)
    RelativeLayout RLMyStep;
    @BindView(R.id.RLMyActivity)
    RelativeLayout RLMyActivity;
    @BindView(R.id.LLStepsChallenge)
    LinearLayout LLStepsChallenge;
    @BindView(R.id.LLStepsChallengeDone)
    LinearLayout LLStepsChallengeDone;
    @BindView(R.id.pgStepChallenge)
    DonutProgress pgStepChallenge;
    @BindView(R.id.tvStepChallengeSteps)
    MyFontText tvStepChallengeSteps;
    @BindView(R.id.tvStepChallengeStepsDone)
    MyFontText tvStepChallengeStepsDone;
    @BindView(R.id.tvStepChallengeLevel)
    MyFontText tvStepChallengeLevel;
    @BindView(R.id.LLActivity)
    LinearLayout LLActivity;
    @BindView(R.id.RLLevelCircle)
    RelativeLayout RLLevelCircle;
    @BindView(R.id.RLLevelContaint)
    RelativeLayout RLLevelContaint;
    @BindView(R.id.LLPoint)
    LinearLayout LLPoint;
    @BindView(R.id.btnView)
    MyFontButton btnView;
    @BindView(R.id.LLBottom)
    LinearLayout LLBottom;
    @BindView(R.id.tvEndDec)
    MyFontText tvEndDec;
    @BindView(R.id.LLStage)
    LinearLayout LLStage;
    @BindView(R.id.keep_it_up)
    MyFontText keep_it_up;
    @BindView(R.id.ivLelTheme)
    ImageView ivLelTheme;
    @BindView(R.id.ivMonkey)
    ImageView ivMonkey;
    @BindView(R.id.ivBird)
    ImageView ivBird;
    @BindView(R.id.ll1)
    LinearLayout llDarkBackground;
    @BindView(R.id.tvLableActivity)
    MyFontText tvLableActivity;
    @BindView(R.id.tvLableTopActivity)
    MyFontText tvLableTopActivity;
    @BindView(R.id.tvLableTopActivityDes)
    MyFontText tvLableTopActivityDes;
    @BindView(R.id.tvTeamValue)
    MyFontText tvTeamValue;
    @BindView(R.id.tvLableLevel)
    MyFontText tvLableLevel;
    @BindView(R.id.RLBaseLayout)
    RelativeLayout RLBaseLayout;
    @BindView(R.id.LLStepsActivity)
    LinearLayout LLStepsActivity;
    @BindView(R.id.tvAvtivityPointLable)
    MyFontText tvAvtivityPointLable;
    @BindView(R.id.ld)
    LoadingCompound loadingView;
    @BindView(R.id.tvDays)
    MyFontText tvDays;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    /**
     * Drives the once-a-second countdown label; replaced on every render and cancelled in
     * onDestroyView.
     */
    private Timer timer;
    private List<CampaginHome.TodayBean> list = new ArrayList<>();
    /**
     * Values stored in claimType; AP_TYPE selects the activity-point claim URL and the activity
     * gif, anything else the step URL and step gif.
     */
    private int AP_TYPE = 1001;
    private int SC_TYPE = 1002;

    /**
     * Set by a gif click immediately before callApi(API_CAMPAGIN_CLAIM_AP) and read again by
     * addPoint when the reply arrives; isCollecting keeps a second claim from changing it while
     * one is in flight.
     */
    private int claimType;
    private int API_CAMPAGIN_CLAIM_AP = 102;
    private CampaginClaim campaginClaim;
    private CampaginBean campaginBean;
    /**
     * Allows only one claim request at a time; set true on a gif tap, cleared on OAuth failure or
     * 500 ms after the claim reply is handled.
     */
    private boolean isCollecting;
    /**
     * Section index of the last tapped activity row; the next initData scrolls back to this
     * section.
     */
    private int chooseActivityPosition;
    /**
     * Activity item chosen in the list; showDialog, the permission listener and methodForAR all
     * read it, so it must be set before any of them runs.
     */
    private TodayActivity todayBean;
    /**
     * Copied from todayBean in showDialog and used to route the dialog buttons and the pass lookup
     * in GetPassAsync.
     */
    private String systemType;
    /**
     * Parent fragment; the dashboard task writes the team campaign id into its campaign bean and
     * addPoint hands it the coin animation.
     */
    private CampaignHomeNewFragment campaignHomeNewFragment;
    private View rootView;
    private int API_GET_SWIM_GYM_LIST = 1003;
    /**
     * Set when a row opens the detail dialog so the next render scrolls to that section instead of
     * to the top; cleared only after that scroll succeeds.
     */
    private boolean isBackFromActivityDetails = false;
    private ActivityLogoAdapter activityLogoAdapter;
    /**
     * Set when the dialog's view-more opens a merchant or QR list, so onResume reopens the dialog
     * on return; the dialog's back button clears it.
     */
    private boolean isBackFromQRList = false;
    /**
     * Backing list of activityLogoAdapter; the isChoose flag on its sections marks the selected
     * logo, and initData copies that choice onto freshly loaded sections of the same type.
     */
    private List<Section> activityLogo = new ArrayList<>();
    private ActivityPhase2Adapter activityPhase2Adapter;


    public CampaginHomeIndividualFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept because onViewCreated binds against it and several delayed
        // callbacks post through it.
        rootView = inflater.inflate(R.layout.fragment_campaign_home_individual, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops countdown ticks before the bound views are released by unbind.
        if (timer != null)
            timer.cancel();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a merchant or QR list opened via the dialog's view-more shows the
        // activity dialog again for the same todayBean.
        if (isBackFromQRList) {
            showDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        hrcvActivityLogo.setVisibility(View.GONE);
        // initData calls timer.cancel() on every render, so a Timer must exist before the first
        // dashboard reply arrives.
        timer = new Timer();
        initUI();
        setListener();
        callApi(API_CAMPAGIN_HOME);
        try {
            // When the default tracker code is google_fit the host activity is asked to connect
            // and record; a null tracker or code throws here and is only logged, leaving the rest
            // of setup intact.
            if (defaultTracker.getCode().equalsIgnoreCase("google_fit"))
                home().connectAndRecordToGFit(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        activityLogoAdapter.notifyDataSetChanged();
    }

    /**
     * Public entry point to re-fetch the dashboard; the reply re-renders the whole screen through
     * initData.
     */
    public void refresh() {
        callApi(API_CAMPAGIN_HOME);
    }

    /**
     * Renders campaginHome into the views; the whole body sits in a try with an empty catch, so a
     * missing field or a non-numeric count stops rendering at that point without any message.
     */
    private void initData() {
        try {
            aim = 0;
            home();
            // Dark mode is kept in a static flag on GenericActivitySSC, which the activity adapter
            // and the detail dialog read later; only this branch restyles views, the light look
            // comes from the layout itself.
            GenericActivitySSC.isDarkMode = campaginHome.getResults().getTheme_url().getIs_night_mode();
            home();
            if (GenericActivitySSC.isDarkMode) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(getActivity(), R.color.transparent);
                llDarkBackground.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
                LLStepsChallengeDone.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_bg));
                RLMyStep.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_gray_line_bg_shadow));
                tvLabeStep.setTextColor(Color.WHITE);
                tvsteps.setTextColor(Color.WHITE);
                tvcomplete_your_step_goal_to_level_up.setTextColor(Color.WHITE);
                tvCollected.setTextColor(Color.WHITE);
                tvStepChallengeSteps.setTextColor(Color.WHITE);
                tvStepChallengeLevel.setTextColor(Color.WHITE);
                tvCollected.setTextColor(Color.WHITE);
                tvStepChallengeStepsDone.setTextColor(Color.WHITE);
                RLMyActivity.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_gray_line_bg_shadow));
                LLStepsChallenge.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
                tvLableActivity.setTextColor(Color.WHITE);
                tvLableTopActivity.setTextColor(Color.WHITE);
                ivSStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ivAStatus.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                tvLableTopActivityDes.setTextColor(Color.WHITE);
                cv2.setBackgroundTintList(colorStateList);
                cv1.setBackgroundTintList(colorStateList);
            }
            CampaginHome.ResultsBean resultsBean = campaginHome.getResults();
            // First-time guide: shown once while the preference flag is set, then the flag is
            // cleared so later loads skip it.
            if (Preference.getInstance(getActivity()).GetMyHealthPlayFirst()) {
                PlayGuidFragment guidFragment = new PlayGuidFragment();
                guidFragment.setTeam(resultsBean.isIs_team());
                home().setFragment(guidFragment);
                Preference.getInstance(getActivity()).setMyHealthPlayFirst(false);
            }
            tvLevel.setText(resultsBean.getUser_level());
            tvPoint.setText(resultsBean.getCoin());
            // Badge image URL is the level folder base joined with the user's level picture path.
            com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), campaginHome.getCampaign_level_folder().
                    getO() + resultsBean.getUser_level_picture_url(), ivLevel);
            // Team campaigns only: the team label and the theme artwork.
            if (resultsBean.isIs_team()) {
                tvTeamValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.textMedium));
                // Team label by status: "none" shows a large gray "+", "accepted" and "joined"
                // show "LVL n" in black, "pending" shows the invite count, for example 3 gives "3
                // INVITES" and 1 gives "1 INVITE"; with 0 pending invites the label keeps its
                // text.
                if (resultsBean.getTeam_status().equalsIgnoreCase("none")) {
                    tvTeamValue.setText("+");
                    tvTeamValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(R.dimen.textLarge));
                    tvTeamValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.DarkGray));
                } else if (resultsBean.getTeam_status().equalsIgnoreCase("accepted")) {
                    tvTeamValue.setText("LVL " + resultsBean.getTeam_level());
                    tvTeamValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                } else if (resultsBean.getTeam_status().equalsIgnoreCase("joined")) {
                    tvTeamValue.setText("LVL " + resultsBean.getTeam_level());
                    tvTeamValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.Black));
                } else if (resultsBean.getTeam_status().equalsIgnoreCase("pending")) {
                    if (resultsBean.getTeam_pending_invite() > 1) {
                        tvTeamValue.setText(resultsBean.getTeam_pending_invite() + " INVITES");
                    } else if (resultsBean.getTeam_pending_invite() == 1) {
                        tvTeamValue.setText("" + resultsBean.getTeam_pending_invite() + " INVITE");
                    }
                    tvTeamValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.DarkGray));
                }
                // Outside stage "1", users with no team or only pending invites see " - " instead
                // of an invite prompt.
                if (!resultsBean.getCampaign_stage_status().equalsIgnoreCase("1")) {
                    if (resultsBean.getTeam_status().equalsIgnoreCase("none") || resultsBean.getTeam_status().equalsIgnoreCase("pending"))
                        tvTeamValue.setText(" - ");
                }
                // Theme images are loaded in their own try so missing theme data does not stop the
                // rest of the render; the left and right figures load only in stage "1" and only
                // when their file names are non-empty.
                try {
                    com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), resultsBean.getTheme_url().getFolder().getO() + resultsBean.getTheme_url().getBg(), ivLelTheme, true);
                    if (resultsBean.getCampaign_stage_status().equalsIgnoreCase("1")) {
                        if (!TextUtils.isEmpty(resultsBean.getTheme_url().getLeft()))
                            com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), resultsBean.getTheme_url().getFolder().getO() + resultsBean.getTheme_url().getLeft(), ivMonkey);
                        if (!TextUtils.isEmpty(resultsBean.getTheme_url().getRight()))
                            com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), resultsBean.getTheme_url().getFolder().getO() + resultsBean.getTheme_url().getRight(), ivBird);
                    }
                } catch (Exception e) {

                }
            }

            // Counts arrive as formatted strings, so commas are removed before parsing: "12,345"
            // becomes 12345. Here stepGoal holds the current count (user_sc) and step the next
            // target (user_next_sc), which becomes the ring maximum; the ring fills only in stage
            // "1".
            int stepGoal = Integer.valueOf(resultsBean.getUser_sc().replaceAll(",", ""));
            int step = Integer.valueOf(resultsBean.getUser_next_sc().replaceAll(",", ""));
            tvStep.setText("" + resultsBean.getUser_sc() + "");
            tvStepGoal.setText("/" + resultsBean.getUser_next_sc());
            pgMySteps.setMax(step);
            if (resultsBean.getCampaign_stage_status().equalsIgnoreCase("1"))
                pgMySteps.setProgressWithAnimation(stepGoal, 500);

            // Same parsing for activity stars, but here activityGoal is the target (user_next_ap)
            // and activity the current value (user_ap).
            int activityGoal = Integer.valueOf(resultsBean.getUser_next_ap().replaceAll(",", ""));
            int activity = Integer.valueOf(resultsBean.getUser_ap().replaceAll(",", ""));
            tvActivity.setText("" + resultsBean.getUser_ap());
            tvActivityGoal.setText("/" + resultsBean.getUser_next_ap());
            pgActivity.setMax(activityGoal);
            if (resultsBean.getCampaign_stage_status().equalsIgnoreCase("1"))
                pgActivity.setProgressWithAnimation(activity, 500);


            // Before the final stage each goal shows one of three states: "P" shows the tappable
            // coin gif, "c" shows the status image and "GOAL REACHED!" and adds one to aim,
            // anything else shows the progress ring. pgLevel then shows aim, e.g. 2 when both
            // goals are "c".
            if (!resultsBean.getCampaign_stage_status().equalsIgnoreCase("3")) {
                if (resultsBean.getUser_coin_ap_status().equalsIgnoreCase("P")) {
                    ivAGif.setVisibility(View.VISIBLE);
                    ivAStatus.setVisibility(View.GONE);
                    activity_small.setVisibility(View.GONE);
                    pgActivity.setVisibility(View.GONE);
                } else if (resultsBean.getUser_coin_ap_status().equalsIgnoreCase("c")) {
                    ivAStatus.setVisibility(View.VISIBLE);
                    activity_small.setVisibility(View.GONE);
                    pgActivity.setVisibility(View.GONE);
                    ivAGif.setVisibility(View.GONE);
                    tvActivityGoal.setText("GOAL REACHED!");
                    aim++;
                } else {
                    ivAStatus.setVisibility(View.GONE);
                    activity_small.setVisibility(View.VISIBLE);
                    pgActivity.setVisibility(View.VISIBLE);
                    ivAGif.setVisibility(View.GONE);
                }
                if (resultsBean.getUser_coin_sc_status().equalsIgnoreCase("P")) {
                    ivSGif.setVisibility(View.VISIBLE);
                    ivSStatus.setVisibility(View.GONE);
                    steps_copy.setVisibility(View.GONE);
                    pgMySteps.setVisibility(View.GONE);
                } else if (resultsBean.getUser_coin_sc_status().equalsIgnoreCase("c")) {
                    tvStepGoal.setText("GOAL REACHED!");
                    ivSStatus.setVisibility(View.VISIBLE);
                    steps_copy.setVisibility(View.GONE);
                    pgMySteps.setVisibility(View.GONE);
                    ivSGif.setVisibility(View.GONE);
                    aim++;
                } else {
                    ivSStatus.setVisibility(View.GONE);
                    steps_copy.setVisibility(View.VISIBLE);
                    pgMySteps.setVisibility(View.VISIBLE);
                    ivSGif.setVisibility(View.GONE);
                }
                pgLevel.setProgressWithAnimation(aim, 500);
            }
            // Ended stages: stage "2" and stage "3" show the end panel, hide the level ring,
            // bottom bar and theme figures, empty the goal labels and zero the rings, then return
            // early, so the countdown, step challenge and activity list are not set up. Stage "2"
            // names the campaign from campaginBean, which must have been set.
            if (resultsBean.getCampaign_stage_status().equalsIgnoreCase("2")) {
                LLStage.setVisibility(View.VISIBLE);
                tvEndDec.setText("Stage 1: " + campaginBean.getCamp_name() + " has ended.");
                LLBottom.setVisibility(View.GONE);
                tvStep.setText(resultsBean.getUser_sc());
                tvActivity.setText("" + resultsBean.getUser_ap());
                tvDes.setVisibility(View.INVISIBLE);
                pgLevel.setVisibility(View.GONE);
                ivMonkey.setVisibility(View.GONE);
                ivBird.setVisibility(View.GONE);
                btnView.setText("BALLOT FOR REWARDS!");
                tvDays.setText("CAMPAIGN ENDED");
                ivAStatus.setVisibility(View.GONE);
                ivSStatus.setVisibility(View.GONE);
                pgMySteps.setProgress(0);
                tvStepGoal.setText("");
                pgActivity.setProgress(0);
                tvActivityGoal.setText("");
                return;
            } else if (resultsBean.getCampaign_stage_status().equalsIgnoreCase("3")) {
                LLStage.setVisibility(View.VISIBLE);
                tvEndDec.setText("This health campaign has ended.\nThank you for your participation!");
                LLBottom.setVisibility(View.GONE);
                tvStep.setText(resultsBean.getUser_sc());
                tvActivity.setText("" + resultsBean.getUser_ap());
                tvDes.setVisibility(View.INVISIBLE);
                pgLevel.setVisibility(View.GONE);
                ivMonkey.setVisibility(View.GONE);
                ivBird.setVisibility(View.GONE);
                btnView.setText("VIEW MY BALLOTS");
                pgMySteps.setProgress(0);
                tvStepGoal.setText("");
                pgActivity.setProgress(0);
                tvActivityGoal.setText("");
                return;
            } else {
                LLStage.setVisibility(View.GONE);
                pgLevel.setVisibility(View.VISIBLE);
            }
            // "Loading..." is treated as a placeholder and never copied into the label.
            if (!TextUtils.equals(lastSyncTime, "Loading...")) {
                tvSyncTime.setText(lastSyncTime);
            }
            // The join end date is parsed as yyyy-MM-dd HH:mm:ss in the device's default time
            // zone; the countdown gets the remaining milliseconds, e.g. an end time ten minutes
            // ahead gives 600000. A date in another format is only logged and no countdown starts.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date future = simpleDateFormat.parse(resultsBean.getJoin_end_date());
                long milliseconds = System.currentTimeMillis();
                countdownView.start(future.getTime() - milliseconds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Copies the countdown into the days label once a second on the UI thread. A new task
            // is scheduled on every refresh on a new timer, which stops the older task. The try and
            // the null checks cover ticks that arrive after the view or activity has gone.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (countdownView != null && tvDays != null)
                                    tvDays.setText(DataUtill.formatNum(countdownView.getDay()) + " days " + DataUtill.formatNum(countdownView.getHour()) + " : " + DataUtill.formatNum(countdownView.getMinute()) + " : " + DataUtill.formatNum(countdownView.getSecond()));
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }, 0, 1000);
            // Level-up hint built as HTML so the word "and" is bold and black between the two
            // targets.
            String note = "Achieve " + resultsBean.getUser_next_sc() + " steps <font color ='#000000'><b>and </b></font> " + resultsBean.getUser_next_ap() + " activity stars to level up";
            tvDes.setText(Html.fromHtml(note));
            // user_level must parse as an integer; level 4 shows "Level 4" and "To level 5".
            tvStepChallengeLevel.setText("To level " + (Integer.valueOf(resultsBean.getUser_level()) + 1));
            tvStepChallengeStepsDone.setText("Level " + Integer.valueOf(resultsBean.getUser_level()));
            tvStepChallengeSteps.setText(resultsBean.getUser_level_sc_to_go() + " Steps");
            // The step challenge ring uses the same maximum and value as the main steps ring.
            pgStepChallenge.setMax(step);
            pgStepChallenge.setProgressWithAnimation(stepGoal, 500);

            // Only the first entry of today_steps is read; status "C" shows the done panel,
            // otherwise both challenge panels stay hidden. An empty list throws and ends the
            // render here.
            if (resultsBean.getToday_steps().get(0).getStatus().equalsIgnoreCase("C")) {
                LLStepsChallenge.setVisibility(View.GONE);
                LLStepsChallengeDone.setVisibility(View.VISIBLE);
            } else {
                LLStepsChallenge.setVisibility(View.GONE);
                LLStepsChallengeDone.setVisibility(View.GONE);
            }
            list.clear();

            // Keeps the user's logo selection across refreshes: every previously chosen section
            // marks the new section of the same type as chosen. With no carried choice and more
            // than one section, the first section is chosen.
            boolean ischoose = false;
            for (Section section1 : activityLogo) {
                for (Section section2 : resultsBean.getActivity().getSection()) {
                    if (section1.getType().equalsIgnoreCase(section2.getType())) {
                        if (section1.isChoose()) {
                            section2.setChoose(true);
                            ischoose = true;
                        }
                    }
                }
            }
            if (!ischoose) {
                if (resultsBean.getActivity().getSection().size() > 1)
                    resultsBean.getActivity().getSection().get(0).setChoose(true);
            }
            // The logo list is replaced only when there are several sections; with zero or one
            // section it keeps its earlier contents.
            if (resultsBean.getActivity().getSection().size() > 1) {
                activityLogo.clear();
                activityLogo.addAll(resultsBean.getActivity().getSection());
                activityLogoAdapter.setCampaignFolderBean(campaginHome.getCampaign_activity_category_folder());
                activityLogoAdapter.notifyDataSetChanged();
                tvLableTopActivity.setVisibility(View.GONE);
            } else {
                tvLableTopActivity.setVisibility(View.GONE);
            }
            tvLableTopActivityDes.setVisibility(View.GONE);
            // A new adapter is built on each render over the freshly loaded sections; only rows
            // with status "P" react to taps, recording the section index and item before opening
            // the detail dialog.
            activityPhase2Adapter = new ActivityPhase2Adapter(getActivity(), resultsBean.getActivity().getSection(), new DoubleRecyclerViewClickListener() {
                @Override
                public void onRowClick(int groupPoition, int position) {

                    if (resultsBean.getActivity().getSection().get(groupPoition).getToday_activity().get(position).getStatus().equalsIgnoreCase("P")) {
                        isBackFromActivityDetails = true;
                        chooseActivityPosition = groupPoition;
                        todayBean = resultsBean.
                                getActivity().getSection().get(groupPoition).getToday_activity().get(position);
                        showDialog();
                    }
                }
            });
            activityPhase2Adapter.setFolder(campaginHome.getCampaign_activity_folder().getM());
            home();
            activityPhase2Adapter.setDarkMode(GenericActivitySSC.isDarkMode);
            ervActivity.setAdapter(activityPhase2Adapter);
            // After a return from the detail dialog the chosen section is brought to the top of
            // the scroll view after 500 ms, using the row's screen y minus the scroll view's
            // screen y, e.g. 900 − 200 = 700. Otherwise the view scrolls to the top after 1200 ms,
            // with a null check because the view may be gone by then.
            if (isBackFromActivityDetails) {
                scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] location = new int[2];
                            int[] locationScroll = new int[2];
                            View childLogoActivity = ((LinearLayoutManager) ervActivity.getLayoutManager()).findViewByPosition(chooseActivityPosition);
                            childLogoActivity.getLocationOnScreen(location);
                            scrollview.getLocationOnScreen(locationScroll);
                            scrollview.smoothScrollTo(0, location[1] - locationScroll[1]);
                            isBackFromActivityDetails = false;
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                    }
                }, 500);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (scrollview != null)
                                scrollview.scrollTo(0, 0);
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                    }
                }, 1200);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up layouts, coin animations, the rewards icon and the logo adapter once per view;
     * initData later fills them with data.
     */
    private void initUI() {
        // TYPE_NULL stops the soft keyboard from opening when this field takes focus from the step
        // panel click.
        etStepchallenge.setInputType(InputType.TYPE_NULL);
        initLevelImage();
        hrcvActivityLogo.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        ervActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same coin animation is loaded as a GIF by Glide into the step, activity and collect
        // image views.
        RequestBuilder<GifDrawable> drawableTypeRequest = Glide.with(getActivity()).asGif();
        drawableTypeRequest.load(Integer.valueOf(R.drawable.coin_animation));
        drawableTypeRequest.into(ivSGif);
        RequestBuilder<GifDrawable> drawableTypeRequestA = Glide.with(getActivity()).asGif();
        drawableTypeRequestA.load(Integer.valueOf(R.drawable.coin_animation));
        drawableTypeRequestA.into(ivAGif);
        RequestBuilder<GifDrawable> drawableTypeRequestP = Glide.with(getActivity()).asGif();
        drawableTypeRequestP.load(Integer.valueOf(R.drawable.coin_animation));
        drawableTypeRequestP.into(ivGif);
        // The rewards icon animates while the first-time flag is set; tapping rewards clears the
        // flag, so later views show the static button.
        if (Preference.getInstance(getActivity()).GetMyHealthPlayFirstGif()) {
            RequestBuilder<GifDrawable> drawableTypeRequestR = Glide.with(getActivity()).asGif();
            drawableTypeRequestR.load(Integer.valueOf(R.drawable.giftshake));
            drawableTypeRequestR.into(ivRewards);
        } else
            ivRewards.setImageResource(R.drawable.rewards_button);

        // Logo tap makes the selection exclusive, then reveals and focuses the EditText of the
        // activity row at the same index and scrolls to that row. The logo index doubles as the
        // row index because both lists are filled from the same section list in initData; focus is
        // cleared first so requestFocus produces a new focus change.
        activityLogoAdapter = new ActivityLogoAdapter(getActivity(), activityLogo, new MyClickListener() {
            @Override
            public void onItemClick(int pos) {
                for (Section section : activityLogo) {
                    section.setChoose(false);
                }
                activityLogo.get(pos).setChoose(true);
                activityLogoAdapter.notifyDataSetChanged();
                View childActivity = ((LinearLayoutManager) ervActivity.getLayoutManager()).findViewByPosition(pos);
                EditText childET = (EditText) childActivity.findViewById(R.id.et);
                childET.setVisibility(View.VISIBLE);
                if (childET.isFocused())
                    childET.clearFocus();
                childET.requestFocus();
                scrollview.smoothScrollTo(0, (int) (ervActivity.getY() + ervActivity.getChildAt(pos).getY()));
            }
        });
        hrcvActivityLogo.setAdapter(activityLogoAdapter);
    }

    // Sizes the level badge and its labels relative to a 114dp wide badge image
    private void initLevelImage() {
        int width = Helper.dpToPx(getActivity(), 114);
        // Badge layout is expressed in units of a 60.3-wide design. If Helper.dpToPx returns 342,
        // per is about 5.67, the level text margin is 45 px, the badge height 342 / 60.3 × 57 ≈
        // 323 px and the label margin about 171 px.
        float per = width / 60.3f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
        layoutParams.topMargin = (int) (per * 8);
        tvLevel.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivLevel.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = (int) (width / 60.3 * 57);
        ivLevel.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvLableLevel.getLayoutParams();
        layoutParams2.topMargin = (int) (per * 30.2);
        tvLableLevel.setLayoutParams(layoutParams2);
    }

    /**
     * Wires every click handler; the level icon returns early until the dashboard has loaded.
     */
    private void setListener() {
        ivLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (campaginHome == null) return;
                CampaginLevelFragment campaginLevelFragment = new CampaginLevelFragment();
                campaginLevelFragment.setCampaginId(campaginId);
                // Opens the level screen for this campaign at the user's current level, parsed
                // from the string field.
                campaginLevelFragment.setLevel(Integer.valueOf(campaginHome.getResults().getUser_level()));
                home().setFragment(campaginLevelFragment);

            }
        });
        ivSGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status image is shown before the guard, so repeated taps still show it while
                // only the first tap starts a claim.
                ivSStatus.setVisibility(View.VISIBLE);
                if (isCollecting) return;
                isCollecting = true;
                claimType = SC_TYPE;
                callApi(API_CAMPAGIN_CLAIM_AP);
            }
        });
        ivAGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAStatus.setVisibility(View.VISIBLE);
                if (isCollecting) return;
                isCollecting = true;
                claimType = AP_TYPE;
                callApi(API_CAMPAGIN_CLAIM_AP);
            }
        });
        ivRewards.setContentDescription("rewards");
        // Clears the first-time gif flag, then opens rewards for this campaign; team campaigns
        // also pass the theme background URL built from folder base and file name.
        ivRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.getInstance(getActivity()).setMyHealthPlayFirstGif(false);
                RewardsFragment rewardsFragment = new RewardsFragment();
                rewardsFragment.setCampaignId(campaginId);
                if (campaginHome != null && campaginHome.getResults() != null && campaginHome.getResults().isIs_team())
                    rewardsFragment.setThemeUrl(campaginHome.getResults().getTheme_url().getFolder().getO() + campaginHome.getResults().getTheme_url().getBg());
                home().setFragment(rewardsFragment);
            }
        });
        // Same rewards navigation from the points area, with any failure ignored.
        LLPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RewardsFragment rewardsFragment = new RewardsFragment();
                    rewardsFragment.setCampaignId(campaginId);
                    if (campaginHome.getResults().isIs_team())
                        rewardsFragment.setThemeUrl(campaginHome.getResults().getTheme_url().getFolder().getO() + campaginHome.getResults().getTheme_url().getBg());
                    home().setFragment(rewardsFragment);
                } catch (Exception E) {

                }
            }
        });
        // Rewards navigation for the end-of-stage button, whose label initData sets per stage
        // ("BALLOT FOR REWARDS!" or "VIEW MY BALLOTS").
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardsFragment rewardsFragment = new RewardsFragment();
                rewardsFragment.setCampaignId(campaginId);
                if (campaginHome.getResults().isIs_team())
                    rewardsFragment.setThemeUrl(campaginHome.getResults().getTheme_url().getFolder().getO() + campaginHome.getResults().getTheme_url().getBg());
                home().setFragment(rewardsFragment);
            }
        });
        // Scrolls so the first activity row sits at the top of the scroll view, using the same
        // screen-offset difference as initData; failures are logged.
        RLMyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int[] location = new int[2];
                    int[] locationScroll = new int[2];
                    View childLogoActivity = ((LinearLayoutManager) ervActivity.getLayoutManager()).findViewByPosition(0);
                    childLogoActivity.getLocationOnScreen(location);
                    scrollview.getLocationOnScreen(locationScroll);
                    scrollview.smoothScrollTo(0, location[1] - locationScroll[1]);
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
        RLMyStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so it runs after pending layout: reveals the step challenge field,
                // focuses it and scrolls to the bottom.
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        etStepchallenge.setVisibility(View.VISIBLE);
                        etStepchallenge.requestFocus();
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * Builds the request for a code: the dashboard is a GET with campaign_id as a query parameter,
     * a claim is a POST with campaign_id in the body and a URL picked by claimType, and the pass
     * list uses a separate ApiTask that executes and returns at once. Unknown codes do nothing.
     */
    private void callApi(int request) {
        ActiveBaseHTTPAsyncTask asyncTask = null;
        if (request == API_CAMPAGIN_HOME) {
            asyncTask = new GetCampaginHomeTask();
            asyncTask.setAct(getActivity());
            asyncTask.setUrl(getApi().getGetCampaginDashbord());
            asyncTask.setMethod("get");
            Helper.applyOauthToken(asyncTask, getActivity());
            asyncTask.setGetParams("campaign_id", campaginId);
        } else if (request == API_CAMPAGIN_CLAIM_AP) {
            asyncTask = new GetCampaginClaimApask();
            asyncTask.setAct(getActivity());
            if (claimType == AP_TYPE)
                asyncTask.setUrl(getApi().getGetCampaginClaimAp());
            else
                asyncTask.setUrl(getApi().getGetCampaginClaimSc());
            asyncTask.setMethod("post");
            Helper.applyOauthToken(asyncTask, getActivity());
            asyncTask.setPostParams("campaign_id", campaginId);
        } else if (request == API_GET_SWIM_GYM_LIST) {
            ApiTask passTask = new GetPassAsync();
            passTask.setUrl(getApi().getPass());
            Helper.applyOauthToken(passTask, this);
            passTask.execute();
            return;
        } else {
            return;
        }
        // Only the dashboard and claim requests reach this point, both sent with caching turned
        // off.
        asyncTask.setCache(false);
        asyncTask.execute();
    }

    /**
     * Read on the next render; a value of "Loading..." is not shown.
     */
    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Sent with every dashboard and claim request and passed on to the level, rewards, dialog,
     * merchant and QR screens.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    public void setCampaginBean(CampaginBean campaginBean) {
        this.campaginBean = campaginBean;
    }

    /**
     * Read once in onViewCreated to decide whether to connect the fitness recorder.
     */
    public void setDefaultTracker(TrackerBean defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setLogoUrl(String url) {

    }

    public void setCampaignHomeNewFragment(CampaignHomeNewFragment campaignHomeNewFragment) {
        this.campaignHomeNewFragment = campaignHomeNewFragment;
    }

    /**
     * Loads the dashboard: shows the loader, then on a valid OAuth reply parses it with Gson.
     * Status 22000 copies the team campaign id into the parent's campaign bean and renders; any
     * other status, or a parsing failure, shows the server's error message. The loader is hidden
     * only if the view is still bound.
     */
    class GetCampaginHomeTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                campaginHome = gson.fromJson(response.getJson().toString(), CampaginHome.class);
                if (campaginHome.getStatus_code() == 22000) {
                    // Integer.parseInt throws on a non-numeric id, which lands in the catch below
                    // and shows the alert instead of rendering.
                    campaignHomeNewFragment.getCampaginBean().setTeam_campaign_id(Integer.parseInt(campaginHome.getResults().getTeam_campaign_id()));
                    initData();
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
            if (loadingView != null)
                loadingView.hide();
        }
    }

    /**
     * Chooses the gif of the claimed goal and passes the on-screen positions of the points icon
     * and that gif to the parent's animation. Its callback, on the UI thread, hides the collect
     * gif, adds one to aim and shows aim plus the server coin total, e.g. coin "40" with aim now 1
     * shows "41". In stage "1", once aim reaches 2 a level-up dialog appears after one second
     * using the claim's next level; in other stages aim 2 reloads the dashboard.
     */
    private void addPoint() {
        try {
            ImageView ivGifAll;
            if (claimType == AP_TYPE)
                ivGifAll = ivAGif;
            else
                ivGifAll = ivSGif;
            int[] srcLoc = new int[2];
            ivPoint.getLocationOnScreen(srcLoc);
            int[] desLoc = new int[2];
            ivGifAll.getLocationOnScreen(desLoc);
            campaignHomeNewFragment.addPoint(ivGifAll, srcLoc, desLoc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivGif.setVisibility(View.GONE);
                            aim++;
                            tvPoint.setText(String.valueOf(aim + Integer.valueOf(campaginHome.getResults().getCoin())));
                            pgLevel.setProgressWithAnimation(aim, 500);
                            if (campaginHome.getResults().getCampaign_stage_status().equalsIgnoreCase("1"))
                                rootView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (aim >= 2) {
                                            DialogLevelUp dialogLevelUp = new DialogLevelUp();
                                            dialogLevelUp.setCampaginHomeIndividualFragment(CampaginHomeIndividualFragment.this);
                                            dialogLevelUp.setNextLevelBean(campaginClaim.getResults().getNext_level());
                                            dialogLevelUp.show(getChildFragmentManager(), "DialogLevelUp");
                                        }
                                    }
                                }, 1000);
                            else {
                                if (aim >= 2) {
                                    callApi(API_CAMPAGIN_HOME);
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Opens the detail dialog for todayBean, so todayBean and campaginHome must both be set. The
     * dialog is given the QR list URL, campaign, item, image folder and dark-mode flag and is
     * shown on the activity's fragment manager.
     */
    public void showDialog() {
        systemType = todayBean.getSystem_type();
        DialogActivityDetailFragment dialogFragment = new DialogActivityDetailFragment();
        dialogFragment.setUrl(getApi().postQRList());
        dialogFragment.setCampaginId(campaginId);
        dialogFragment.setTodayBean(todayBean);
        dialogFragment.setFolder(campaginHome.getCampaign_activity_folder().getM());
        home();
        dialogFragment.setDarkMode(GenericActivitySSC.isDarkMode);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        // Dialog action by system type: "Step" does nothing, "Facility" and "Programme" open their
        // screens, "Swim" and "Gym" look up owned passes first, "Wallet" and "QR" ask for
        // permissions and then scan, "AR" opens the item's link; any other type does nothing.
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (systemType.equalsIgnoreCase("Step")) {
                    return;
                } else if (systemType.equalsIgnoreCase("Facility")) {
                    FragmentFacility fragmentFacility = new FragmentFacility();
                    fragmentFacility.setByPass1(true);
                    home().setFragment(fragmentFacility);
                } else if (systemType.equalsIgnoreCase("Swim") || systemType.equalsIgnoreCase("Gym")) {
                    callApi(API_GET_SWIM_GYM_LIST);
                } else if (systemType.equalsIgnoreCase("Programme")) {
                    com.obnomex.ssc.views.fragments.ProgrammesFragment programmesFragment = new com.obnomex.ssc.views.fragments.ProgrammesFragment();
                    programmesFragment.setByPass1(true);
                    home().setFragment(programmesFragment);
                } else if (systemType.equalsIgnoreCase("Wallet") || systemType.equalsIgnoreCase("QR")) {
                    scanQrCode();
                } else if (systemType.equalsIgnoreCase("AR")) {
                    methodForAR();
                }
            }
        });
        dialogFragment.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackFromQRList = false;
            }
        });
        // View-more sets the flag that makes onResume reopen this dialog, then opens the merchant
        // list for "Wallet" or the QR list for "QR"; other types only set the flag.
        dialogFragment.setViewMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackFromQRList = true;
                if (systemType.equalsIgnoreCase("Wallet")) {
                    MerChantsFragment merChantsFragment = new MerChantsFragment();
                    merChantsFragment.setCode(todayBean.getCode());
                    merChantsFragment.setCampaginId(campaginId);
                    home().setFragment(merChantsFragment);
                } else if (systemType.equalsIgnoreCase("QR")) {
                    PlayQRListFragment playQRListFragment = new PlayQRListFragment();
                    playQRListFragment.setLinkText(todayBean.getLink_text());
                    playQRListFragment.setCode(todayBean.getCode());
                    playQRListFragment.setCampaginId(campaginId);
                    home().setFragment(playQRListFragment);
                }
            }
        });
    }

    /**
     * Posts a coin claim. OAuth failure releases the claim guard at once; status 22017 runs the
     * coin animation, any other status or a parsing failure shows the error message. The guard is
     * released 500 ms later, so taps within that window are ignored.
     */
    class GetCampaginClaimApask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                isCollecting = false;
                return;
            }
            loadingView.hide();
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                campaginClaim = gson.fromJson(response.getJson().toString(), CampaginClaim.class);
                if (campaginClaim.getStatus_code() == 22017) {
                    addPoint();
                } else {
                    Helper.showAlert(getActivity(), "", msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", msg);
            }
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCollecting = false;
                }
            }, 500);
        }
    }

    /**
     * Looks up the user's passes to route a gym or swim activity: an owned matching pass opens the
     * bookings screen with the pass bar chosen, otherwise the buy screen opens with type 11 for
     * gym or 10 for swim. Any other system type leaves the screen as it is.
     */
    public class GetPassAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // A null result leaves both flags at 0, which routes to the buy screen.
            JSONObject object = HelperUtils.handleResponse(response, loadingView);
            loadingView.hide();
            GenericFragmentSSC fr = null;
            int iCheckGym = 0;
            int iCheckSwim = 0;
            if (object != null) {
                try {
                    JSONArray array = object.getJSONArray("results");
                    // Venue tag 741 sets the gym flag and 742 to 744 the swim flag; the scan stops
                    // as soon as the flag for the requested type is set. Example: type "Swim" with
                    // tags 741 then 743 sets gym first, then swim, then breaks and opens bookings.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        final BeanPass bean = Converter.toBeanPass(obj, 0);
                        if (bean != null) {
                            switch (bean.getVenueTagId()) {
                                case 741:
                                    iCheckGym = 1;
                                    break;
                                case 742:
                                case 743:
                                case 744:
                                    iCheckSwim = 1;
                                    break;
                            }
                        }
                        if ((systemType.equalsIgnoreCase("Gym") && iCheckGym == 1) ||
                                (systemType.equalsIgnoreCase("Swim") && iCheckSwim == 1)) {
                            break;
                        }

                    }
                } catch (JSONException e) {

                    // A malformed array shows the error state, yet routing below still runs with
                    // whatever flags were set before the failure.
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
            if (systemType.equalsIgnoreCase("Gym") && iCheckGym == 1) {
                fr = new MyBookingPassedFragment();
                ((MyBookingPassedFragment) fr).choosePasseBar();
            } else if (systemType.equalsIgnoreCase("Swim") && iCheckSwim == 1) {
                fr = new MyBookingPassedFragment();
                ((MyBookingPassedFragment) fr).choosePasseBar();
            } else if (systemType.equalsIgnoreCase("Gym")) {
                fr = new BuyMainFragment();
                ((BuyMainFragment) fr).setFrmGameOn(true);
                ((BuyMainFragment) fr).setType(11);
            } else if (systemType.equalsIgnoreCase("Swim")) {
                fr = new BuyMainFragment();
                ((BuyMainFragment) fr).setFrmGameOn(true);
                ((BuyMainFragment) fr).setType(10);
            } else return;
            home().setFragment(fr);
        }
    }


    /**
     * Parses the item's options JSON for a link and first opens it in the app whose package is
     * named on the intent. If that launch throws, for example because the app is not installed,
     * the link is opened again without a package so any handler can take it; a second failure is
     * only logged.
     */
    private void methodForAR() {
        Options options = new Gson().fromJson(todayBean.getOptions(), Options.class);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.katana");
            intent.setData(Uri.parse(options.getLink()));
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(options.getLink()));
                startActivity(intent);
            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }

        }
    }

    /**
     * Asks for camera and both location permissions through the base class; the listener below
     * decides what happens next.
     */
    private void scanQrCode() {
        ArrayList<String> permissionNeeded = new ArrayList<>();
        permissionNeeded.add(android.Manifest.permission.CAMERA);
        permissionNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        permissionNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        checkPermissions(permissionNeeded, permissionListener);
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean isAllow) {
            // A grant leads straight to the scanner launch; a refusal shows the camera permission
            // message.
            if (isAllow) {
                onPermissionALreadyGranted();
            } else
                onUserNotGrantedThePermission();
        }

        @Override
        public void onPermissionALreadyGranted() {
            // Scanner inputs are handed over through static fields of ActivityScanQRCodePlay, set
            // before either scanner starts. "Wallet" items open ActivityScanQRCode with request
            // code 1231, all others ActivityScanQRCodePlay with 1232.
            ActivityScanQRCodePlay.type = todayBean.getCode();
            ActivityScanQRCodePlay.todayBean = todayBean;
            ActivityScanQRCodePlay.campaginID = campaginId;
            if (todayBean.getSystem_type().equalsIgnoreCase("Wallet"))
                startActivityForResult(new Intent(getActivity(), ActivityScanQRCode.class), 1231);
            else
                startActivityForResult(new Intent(getActivity(), ActivityScanQRCodePlay.class), 1232);
        }

        @Override
        public void onUserNotGrantedThePermission() {
            Helper.showAlert(getActivity(), "", getString(R.string.camera_permission_message_scan_n_pay));
        }
    };

}
