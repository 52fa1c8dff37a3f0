/*
 * Shows a team's campaign home screen: a level badge and ring, a countdown to the join deadline, a
 * ballot count, a member list, team step and activity-star progress, and the team name.
 * onViewCreated gets five view models, registers an observer on each and starts the team-home and
 * campaign-detail loads. Each successful team-home load runs initData, which fills the screen and
 * then starts a team-name load. The global GenericActivitySSC.isDarkMode flag is overwritten from
 * both responses and read by the adapter and dialogs. setCampaginId must be called before the view
 * is created, because onViewCreated hands the id to the view models.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.countdownview.CountdownView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogAddTeamFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.My.MyHealthFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.AddSingleMemberFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.adapter.LeaderBoardAdapter;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SpaceItemDecoration;
import com.obnomex.ssc.Objects.My_Health.CampaignFolderBean;
import com.obnomex.ssc.Objects.My_Health.TeamHomeBean;
import com.obnomex.ssc.Objects.My_Health.TeamMember;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.myhealth.play.CampaignDetailViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.DeleteTeamViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.InviteTeamMemberViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamHomeViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamNameViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;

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

public class CampaginHomeTeamFragment extends GenericFragmentSSC {
    @BindView(R.id.iv_rewards)
    ImageView ivRewards;
    @BindView(R.id.tv_day)
    MyFontText tvDays;
    @BindView(R.id.tv_leader_board)
    MyFontText tvleader_board;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_lev_theme)
    ImageView ivLelTheme;
    @BindView(R.id.pg_level)
    DonutProgress pgLevel;
    @BindView(R.id.tv_level)
    MyFontText tvLevel;
    @BindView(R.id.tv_my_step)
    MyFontText tvLabeStep;

    @BindView(R.id.tv_my_activity)
    MyFontText tvLableActivity;
    @BindView(R.id.tv_my_step_goal)
    MyFontText tvStepGoal;
    @BindView(R.id.tv_my_activity_goal)
    MyFontText tvActivityGoal;


    @BindView(R.id.tv_team_name)
    MyFontText tvTeamName;
    @BindView(R.id.tv_info)
    LinearLayout llTeamName;
    @BindView(R.id.tv_lvl_label)
    MyFontText tvLableLevel;
    @BindView(R.id.tv_me)
    MyFontText tvMe;
    @BindView(R.id.steps_copy)
    ImageView steps_copy;
    @BindView(R.id.activity_small)
    ImageView activity_small;
    @BindView(R.id.tv_team_value)
    MyFontText tvTeamValue;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.iv_bird)
    ImageView ivBird;
    @BindView(R.id.tv_ballot_no)
    MyFontText tvBallotSuccessful;
    @BindView(R.id.iv_monkey)
    ImageView ivMonkey;
    @BindView(R.id.rl_level)
    RelativeLayout RLLevelContaint;
    @BindView(R.id.ll_line)
    LinearLayout LLLine;
    @BindView(R.id.rl_me)
    RelativeLayout RLMe;
    @BindView(R.id.rl_my_step)
    RelativeLayout RLMyStep;
    @BindView(R.id.ll_step_activity)
    LinearLayout LLStepsActivity;
    @BindView(R.id.rl_lev_cir)
    RelativeLayout RLLevelCircle;


    @BindView(R.id.pg_my_step)
    DonutProgress pgMySteps;
    @BindView(R.id.pg_my_activity)
    DonutProgress pgActivity;

    @BindView(R.id.tv_step)
    MyFontText tvStep;
    @BindView(R.id.tv_my_activity)
    MyFontText tvActivity;
    @BindView(R.id.rl_my_activity)
    RelativeLayout RLMyActivity;

    @BindView(R.id.iv_add_team)
    ImageView ivAddTeam;
    @BindView(R.id.iv_edit_team)
    ImageView ivEditTeam;

    @BindView(R.id.erv)
    ExpandedRecyclerView erv;
    @BindView(R.id.tv_syc_time)
    MyFontText tvSyncTime;
    @BindView(R.id.iv_step_status)
    ImageView ivSStatus;
    @BindView(R.id.iv_activity_status)
    ImageView ivAStatus;
    @BindView(R.id.iv_step_gif)
    ImageView ivSGif;
    @BindView(R.id.iv_activity_gif)
    ImageView ivAGif;

    @BindView(R.id.loadingView)
    LoadingCompound ld;
    @BindView(R.id.tv_member_num)
    MyFontText tvMemberNum;
    @BindView(R.id.tv_des)
    MyFontText tvDes;
    /**
     * Keeps the binding made in onCreateView so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    private View rootView;
    private CampaignDetailViewModel campaignDetailViewModel;
    private String campaginId;
    private LeaderBoardAdapter adapter;
    /**
     * Backing list for the leaderboard adapter, rebuilt by initData. Besides real members it may
     * hold one synthetic "add" row and one synthetic "leave team" row.
     */
    private List<TeamMember> list = new ArrayList<>();
    /**
     * Null until the first team-home response reaches initData. The level-badge click handler
     * checks for this before using it.
     */
    private TeamHomeBean teamHomeBean;
    /**
     * Set to the member whose removal the user last confirmed in showRemove.
     */
    private TeamMember removeMember;
    private InviteTeamMemberViewModel inviteTeamMemberViewModel;
    private DeleteTeamViewModel deleteTeamViewModel;
    private TeamHomeViewModel teamHomeViewModel;
    private TeamNameViewModel teamNameViewModel;
    /**
     * Shown in tvSyncTime unless it is the placeholder "Loading...". After the user leaves the
     * team it is passed on to CampaignHomeNewFragment.
     */
    private String lastSyncTime = "";
    /**
     * Runs the once-a-second task that copies the countdown's remaining time into tvDays.
     */
    private Timer timer;
    /**
     * Number of team goals reached in the current initData pass, from 0 to 2. It becomes the level
     * ring's progress.
     */
    private int aim = 0;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_campaign_home_team, container, false);
        // A second bind in onViewCreated targets the same views, but only this Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The Timer is created per view and cancelled in onDestroyView, so scheduled tasks stop
        // with the view. The null checks in the task cover a tick already posted at that point.
        timer = new Timer();
        // initUI runs before the view-model fields are assigned. This works because it only reads
        // those fields inside click listeners, and the user cannot tap anything until the setters
        // below have run.
        initUI();
        initLevelImage();
        setListener();
        // Each observer setter fetches its view model from ViewModelProviders. They must all run
        // before the setCampaignID and loadData calls below, which dereference those fields.
        setTeamHomeAPIObserver();
        setRemoveAPIObserver();
        setCampaignApiObserver();
        setTeamDeleteAPIObserver();
        setTeamNameAPIObserver();
        // Puts the invite view model into removal mode, so the create() call in showRemove removes
        // the listed member instead of inviting them.
        inviteTeamMemberViewModel.setCampaignID(campaginId);
        inviteTeamMemberViewModel.setRemove(true);
        teamHomeViewModel.setCampaignID(campaginId);
        // The result arrives through the trigger observed in setTeamHomeAPIObserver, which calls
        // initData and then starts a team-name load.
        teamHomeViewModel.loadData();
        campaignDetailViewModel.setCampaignID(campaginId);
        // The result arrives at the trigger observed in setCampaignApiObserver, which reapplies
        // the theme and enables the gift tap.
        campaignDetailViewModel.loadData();

    }

    private void setListener() {
        // Opens CampaginLevelFragment for this campaign at the team's current level.
        ivLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampaginLevelFragment campaginLevelFragment = new CampaginLevelFragment();
                campaginLevelFragment.setCampaginId(campaginId);
                // The team level is parsed from a string. This throws if the level is not numeric.
                // A tap before team data has loaded is ignored.
                if (teamHomeBean == null) {
                    return;
                }
                campaginLevelFragment.setLevel(Integer.valueOf(teamHomeBean.getTeam_level()));
                home().setFragment(campaginLevelFragment);
            }
        });
    }

    /**
     * Renders the latest team-home response. It runs every time the team-home trigger emits true,
     * including the reload after a member is removed. The aim counter and the member list are
     * reset at the start, so repeated calls do not accumulate.
     */
    private void initData() {
        home();
        // Overwrites the app-wide dark-mode flag from the response's theme. The adapter built
        // below and later dialogs read this value.
        GenericActivitySSC.isDarkMode = teamHomeViewModel.getTeamHome().getResults().getTheme_url().getIs_night_mode();

        aim = 0;
        teamHomeBean = teamHomeViewModel.getTeamHome().getResults();
        CampaignFolderBean campaignFolderBean = teamHomeViewModel.getTeamHome().getCampaign_level_folder();
        // The level picture URL is the campaign level folder prefix followed by the team's level
        // picture path.
        com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), campaignFolderBean.getO() + teamHomeBean.getTeam_level_picture_url(), ivLevel);

        tvLevel.setText(teamHomeBean.getTeam_level());
        tvTeamValue.setText("LVL " + teamHomeBean.getUser_level());
        // This stops the "Loading..." placeholder from replacing whatever tvSyncTime already
        // shows.
        if (!TextUtils.equals(this.lastSyncTime, "Loading...")) {
            tvSyncTime.setText(this.lastSyncTime);
        }

        // In this class, stage status 1 turns on the countdown, team editing, the add-member row
        // and the progress visuals. Any other value leads to the ended state further down.
        if (teamHomeBean.getCampaign_stage_status() == 1) {
            // The pattern is read in the device's default time zone, so the remaining time is
            // relative to local time on the device.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(teamHomeBean.getJoin_end_date());
                // Milliseconds from now until the join deadline. This value is negative if the
                // deadline has already passed.
                long time = date.getTime() - System.currentTimeMillis();
                countdownView.start(time);
                // The task first runs immediately and then every 1000 ms. Each stage-1 call to
                // initData schedules one more task on the same Timer, and all of them write the
                // same text.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // getActivity() returns null once the fragment is detached. The
                            // resulting exception is swallowed by the empty catch below, so that
                            // tick is simply skipped.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both bound views are checked because they may already be
                                    // unbound after onDestroyView when a last tick was posted.
                                    if (countdownView != null)
                                        if (tvDays != null) {
                                            tvDays.setText("" + DataUtill.formatNum(countdownView.getDay()) + " days "
                                                    + DataUtill.formatNum(countdownView.getHour()) + " : "
                                                    + DataUtill.formatNum(countdownView.getMinute()) + " : "
                                                    + DataUtill.formatNum(countdownView.getSecond())
                                            );
                                        }
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }, 0, 1000);
            } catch (ParseException e) {
                // A deadline string that does not match the pattern leaves the countdown unstarted
                // and schedules no task.
                e.printStackTrace();
            }

        }
        // Example: 0 bids shows the inactive gift and a gray "NO BALLOT YET"; 1 bid shows "1
        // BALLOT"; 3 bids show "3 BALLOTS"; any non-zero count uses the active gift and red text.
        if (teamHomeBean.getTeam_no_of_bid() == 0) {
            ivGift.setImageResource(R.drawable.gift_icon_inactive);
            tvBallotSuccessful.setText("NO BALLOT YET");
            tvBallotSuccessful.setTextColor(ContextCompat.getColor(getActivity(), R.color.Gray));
        } else {
            ivGift.setImageResource(R.drawable.gift_icon);
            if (teamHomeBean.getTeam_no_of_bid() > 1) {
                tvBallotSuccessful.setText(teamHomeBean.getTeam_no_of_bid() + " " + "BALLOTS");
            } else {
                tvBallotSuccessful.setText(teamHomeBean.getTeam_no_of_bid() + " " + "BALLOT");
            }
            tvBallotSuccessful.setTextColor(ContextCompat.getColor(getActivity(), R.color.myhealth_red));
        }

        // Example: with max size 5, three members, a leader in stage 1 and leaving allowed, the
        // list becomes three member rows, one add row and one leave row.
        list.clear();
        list.addAll(teamHomeBean.getTeam_members());
        if (list.size() < teamHomeBean.getTeam_max_size()) {
            if (teamHomeBean.isIs_team_leader() && teamHomeBean.getCampaign_stage_status() == 1) {
                TeamMember teamMember = new TeamMember();
                teamMember.setAddLable(true);
                list.add(teamMember);
            }
        }
        if (teamHomeBean.isAllow_leave_team()) {
            TeamMember teamMember = new TeamMember();
            teamMember.setCanDeleteTeam(true);
            list.add(teamMember);
        }
        // This counts only real members, not the synthetic rows, so the example above shows "3/5
        // MEMBERS".
        tvMemberNum.setText(teamHomeBean.getTeam_members().size() + "/" + teamHomeBean.getTeam_max_size() + " " + "MEMBERS");
        home();
        // A new adapter is built on each pass over the same list instance. Clicks look the row up
        // by position in that list.
        adapter = new LeaderBoardAdapter(getActivity(), list, GenericActivitySSC.isDarkMode, new MyClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The synthetic add row opens AddSingleMemberFragment and gives it the current
                // member count and the maximum size, so that screen knows how many slots remain.
                if (list.get(pos).isAddLable()) {
                    AddSingleMemberFragment addSingleMemberFragment = new AddSingleMemberFragment();
                    addSingleMemberFragment.setCampaignID(campaginId);
                    addSingleMemberFragment.setMaxSize(teamHomeBean.getTeam_max_size());
                    addSingleMemberFragment.setFromTeamHome(true);
                    addSingleMemberFragment.setTeamMember(teamHomeBean.getTeam_members().size());
                    home().setFragment(addSingleMemberFragment);
                } else if (!list.get(pos).getStatus().equalsIgnoreCase("A")) {
                    if (teamHomeBean.isIs_team_leader() && teamHomeBean.getCampaign_stage_status() == 1) {
                        showRemove(list.get(pos));
                    }
                }
            }
        });
        // The synthetic leave-team row reports here, and the user is asked to confirm before
        // anything is sent.
        adapter.setDeleteTeamListener(new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                promptDeleteTeamDialog();
            }
        });
        // Passes true unless the user is the team leader and the campaign is in stage 1.
        adapter.setEnd(!(teamHomeBean.getCampaign_stage_status() == 1
                && teamHomeBean.isIs_team_leader()));
        erv.setAdapter(adapter);
        // Html.fromHtml renders the font tags, so "total" and "and" are drawn in black inside the
        // sentence.
        String des = "Achieve team <font color ='#000000'>total</font> of "
                + teamHomeBean.getTeam_next_sc() + " "
                + "steps <font color ='#000000'>and</font> "
                + teamHomeBean.getTeam_next_ap() + " "
                + "activites stars";
        tvDes.setText(Html.fromHtml(des));
        // Counts arrive as strings that may contain thousands separators. The commas are stripped
        // before parsing, so "12,345" becomes 12345. A non-numeric value throws
        // NumberFormatException, which nothing here catches.
        int MySteps = Integer.valueOf(teamHomeBean.getTeam_sc().replaceAll(",", ""));
        int MyStepsMMax = Integer.valueOf(teamHomeBean.getTeam_next_sc().replaceAll(",", ""));
        tvStep.setText(teamHomeBean.getTeam_sc());
        tvStepGoal.setText("/" + teamHomeBean.getTeam_next_sc());
        // The ring's maximum is the next step target. The ring animates over 500 ms only when
        // team_coin_ap_status equals "1"; otherwise it keeps its earlier progress.
        pgMySteps.setMax(MyStepsMMax);
        if (teamHomeBean.getTeam_coin_ap_status().equalsIgnoreCase("1")) {
            pgMySteps.setProgressWithAnimation(MySteps, 500);
        }

        int MyActivityMax = Integer.valueOf(teamHomeBean.getTeam_next_ap().replaceAll(",", ""));
        int MyActivity = Integer.valueOf(teamHomeBean.getTeam_ap().replaceAll(",", ""));
        tvActivity.setText("" + teamHomeBean.getTeam_ap());
        tvActivityGoal.setText("/" + teamHomeBean.getTeam_next_ap());
        pgActivity.setMax(MyActivityMax);
        if (teamHomeBean.getTeam_coin_ap_status().equalsIgnoreCase("1")) {
            pgActivity.setProgressWithAnimation(MyActivity, 500);
        }

        // Activity status "P" swaps the ring for an animated image. "c" in either case marks the
        // goal as reached and adds one to aim. Any other value shows the ring.
        if (teamHomeBean.getTeam_coin_ap_status().equalsIgnoreCase("P")) {
            ivAGif.setVisibility(View.VISIBLE);
            ivAStatus.setVisibility(View.GONE);
            activity_small.setVisibility(View.GONE);
            pgActivity.setVisibility(View.GONE);
        } else if (teamHomeBean.getTeam_coin_ap_status().equalsIgnoreCase("c")) {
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

        // The step status uses the same three cases as the activity status above. Example: if both
        // statuses are "c", aim ends at 2.
        if (teamHomeBean.getTeam_coin_sc_status().equalsIgnoreCase("P")) {
            ivSGif.setVisibility(View.VISIBLE);
            ivSStatus.setVisibility(View.GONE);
            steps_copy.setVisibility(View.GONE);
            pgMySteps.setVisibility(View.GONE);
        } else if (teamHomeBean.getTeam_coin_sc_status().equalsIgnoreCase("c")) {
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

        // aim is the level ring's progress, so each reached goal fills one step of it.
        pgLevel.setProgressWithAnimation(aim, 500);
        // Outside stage 1, this undoes the status images, goal text and ring progress set above.
        // The level ring progress has already been applied and is left as it is.
        if (teamHomeBean.getCampaign_stage_status() != 1) {
            ivSGif.setVisibility(View.GONE);
            ivSStatus.setVisibility(View.GONE);
            ivAStatus.setVisibility(View.GONE);
            ivAGif.setVisibility(View.GONE);
            tvStepGoal.setText("");
            tvActivityGoal.setText("");
            pgMySteps.setProgress(0);
            pgActivity.setProgress(0);
        }
        // Any failure while loading theme images is swallowed here. A failure before the else
        // branch also leaves tvDays without the "CAMPAIGN ENDED" text.
        try{
            com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), teamHomeBean.getTheme_url().getFolder().getO() + teamHomeBean.getTheme_url().getBg(), ivLelTheme, true);
            if (teamHomeBean.getCampaign_stage_status() == 1) {
                // The left and right decorations are loaded only when their paths are non-empty,
                // so a theme without them keeps whatever those views already show.
                if (!TextUtils.isEmpty(teamHomeBean.getTheme_url().getLeft()))
                    com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), teamHomeBean.getTheme_url().getFolder().getO() + teamHomeBean.getTheme_url().getLeft(), ivMonkey);
                if (!TextUtils.isEmpty(teamHomeBean.getTheme_url().getRight()))
                    com.obnomex.libs.helpers.ImageHelper.loadImage(getActivity(), teamHomeBean.getTheme_url().getFolder().getO() + teamHomeBean.getTheme_url().getRight(), ivBird);
                pgLevel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the level ring but keeps its layout space, so the surrounding
                // views do not shift.
                pgLevel.setVisibility(View.INVISIBLE);
                tvDays.setText("CAMPAIGN ENDED");
            }
        }catch (Exception e){

        }

    }

    /**
     * Sizes the level badge to 114 dp wide with a 60.3:57 aspect ratio, and places its two labels
     * at offsets scaled from a 60.3-unit-wide design. Example: if dpToPx returns 342, then ratio
     * is about 5.672, the height is 323, the level text margin is 45 and the label margin is 171.
     * The casts require both labels and the badge to sit directly inside a RelativeLayout.
     */
    private void initLevelImage() {
        int width = Helper.dpToPx(getActivity(), 114);
        float ratio = width / 60.3f;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
        layoutParams.topMargin = (int) (8 * ratio);
        tvLevel.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivLevel.getLayoutParams();
        layoutParams1.width = width;

        layoutParams1.height = (int) (width / 60.3 * 57);
        ivLevel.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvLableLevel.getLayoutParams();
        layoutParams2.topMargin = (int) (ratio * 30.2);
        tvLableLevel.setLayoutParams(layoutParams2);
    }

    /**
     * Runs from onViewCreated and again on every campaign-detail trigger. Each run adds another
     * SpaceItemDecoration to erv and replaces the click listeners. Dark colors are applied only
     * when the flag is true; nothing here restores the light colors.
     */
    private void initUI() {
        erv.setLayoutManager(new LinearLayoutManager(getActivity()));
        erv.addItemDecoration(new SpaceItemDecoration(Helper.dpToPx(getActivity(), 10)));

        home();
        if (GenericActivitySSC.isDarkMode) {
            RLMyStep.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tvLabeStep.setTextColor(Color.WHITE);
            tvleader_board.setTextColor(Color.WHITE);
            RLMyActivity.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tvLableActivity.setTextColor(Color.WHITE);
            ivAStatus.setBackgroundColor(getActivity().getColor(R.color.transparent));
            ivSStatus.setBackgroundColor(getActivity().getColor(R.color.transparent));
        }
        // Opens the name dialog to create a team name. The entered name comes back as the tag of
        // the view passed to the back listener.
        ivAddTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogAddTeamFragment dialogAddTeamFragment = new DialogAddTeamFragment();
                dialogAddTeamFragment.show(getChildFragmentManager(), "dialog");


                dialogAddTeamFragment.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialogAddTeamFragment.setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing tag makes toString throw. The exception is logged and no
                        // request is sent.
                        try {
                            // Setting this flag to true marks the next team-name trigger as the
                            // reply to a save. The observer then reloads the name instead of
                            // rendering the reply.
                            teamNameViewModel.setSetTeamDetail(true);
                            teamNameViewModel.setCampaignID(campaginId);
                            teamNameViewModel.loadSetTeamName(view.getTag().toString());
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                });
            }
        });
        // Renaming uses the same dialog and the same save-then-reload sequence as creating a name,
        // but without the logging guard.
        ivEditTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAddTeamFragment dialogAddTeamFragment = new DialogAddTeamFragment();
                dialogAddTeamFragment.show(getChildFragmentManager(), "dialog");


                dialogAddTeamFragment.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialogAddTeamFragment.setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        teamNameViewModel.setSetTeamDetail(true);
                        teamNameViewModel.setCampaignID(campaginId);
                        teamNameViewModel.loadSetTeamName(view.getTag().toString());
                    }
                });
            }
        });
    }

    /**
     * Asks the user to confirm leaving the team. Confirming starts the leave request, and its
     * result is handled in setTeamDeleteAPIObserver.
     */
    private void promptDeleteTeamDialog() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle("Are you sure you want to leave the team?");
        dialogMessFragment.setTxSub("By leaving, all points will be removed and team's ballots will be removed.");
        dialogMessFragment.setLeftButtonTx("Cancel");
        dialogMessFragment.setRightButtonTx("Yes");
        home();
        dialogMessFragment.setDarkMode(GenericActivitySSC.isDarkMode);
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTeamViewModel.setCampaignID(campaginId);
                deleteTeamViewModel.load();
            }
        });
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * These observers are tied to the fragment's lifecycle through this, not to its view
     * lifecycle. The shared OAuth, network and maintenance handlers are inherited from
     * GenericFragmentSSC.
     */
    private void setCampaignApiObserver() {
        campaignDetailViewModel = ViewModelProviders.of(this).get(CampaignDetailViewModel.class);
        campaignDetailViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        campaignDetailViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        campaignDetailViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        campaignDetailViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    home();
                    // The campaign theme also overwrites the dark-mode flag. initUI runs again so
                    // the colors match it.
                    GenericActivitySSC.isDarkMode = campaignDetailViewModel.getCampaginDetail().getResults().getTheme_url().getIs_night_mode();
                    initUI();
                    // The gift becomes tappable only after campaign details have loaded, because
                    // showChest reads the reward text from them.
                    ivGift.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChest();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles member removal. ld is the one loading view shared by the team-home, team-name,
     * removal and leave view models, so the latest emission from any of them decides whether it
     * shows.
     */
    private void setRemoveAPIObserver() {
        inviteTeamMemberViewModel = ViewModelProviders.of(this).get(InviteTeamMemberViewModel.class);
        inviteTeamMemberViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        inviteTeamMemberViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        inviteTeamMemberViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ob) {
                Helper.showAlert(getActivity(), "", ob.getMessage());
            }
        });
        inviteTeamMemberViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        inviteTeamMemberViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        inviteTeamMemberViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ob) {
                // status code returned after a member was removed
                if (ob == 22015) {
                    // Reloading team home runs initData again, which rebuilds the list without the
                    // removed member.
                    teamHomeViewModel.loadData();
                }
            }
        });
    }

    /**
     * Handles leaving the team. On success it returns to the campaign home screen; otherwise it
     * shows the server message.
     */
    private void setTeamDeleteAPIObserver() {
        deleteTeamViewModel = ViewModelProviders.of(this).get(DeleteTeamViewModel.class);
        deleteTeamViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        deleteTeamViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        deleteTeamViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ob) {
                Helper.showAlert(getActivity(), "", ob.getMessage());
            }
        });
        deleteTeamViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        deleteTeamViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        deleteTeamViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ob) {
                // status code returned after the team was left
                if (ob == 22029) {
                    CampaignHomeNewFragment campaignHomeNewFragment = new CampaignHomeNewFragment();
                    campaignHomeNewFragment.setLastSyncTime(lastSyncTime);
                    // This changes the shared static campaign bean, so other screens reading it
                    // also see that the user now has no team.
                    MyHealthFragment.tempcampaginBean.setTeam_status("none");
                    campaignHomeNewFragment.setCampaginBean(MyHealthFragment.tempcampaginBean);
                    campaignHomeNewFragment.setDefaultTracker(MyHealthFragment.tempdefaultTracker);
                    campaignHomeNewFragment.setTeam(true);
                    campaignHomeNewFragment.setCampaginId(MyHealthFragment.tempCampaignId);
                    campaignHomeNewFragment.setLogoUrl(MyHealthFragment.tempLogoUrl);
                    campaignHomeNewFragment.setBackFromDeletionTeam(true);
                    // The fifth tab is selected before the campaign home screen is pushed onto it.
                    home().selectItem(SuperMainFragment.FIFTH_TAB);
                    home().setFragment(campaignHomeNewFragment);
                } else {
                    Helper.showAlert(getActivity(), "", deleteTeamViewModel.getInviteValite().getMessage());
                }

            }
        });
    }

    /**
     * Unlike the other triggers, this one is observed with the view lifecycle owner, so it stops
     * delivering once the view is destroyed.
     */
    private void setTeamHomeAPIObserver() {
        teamHomeViewModel = ViewModelProviders.of(this).get(TeamHomeViewModel.class);
        teamHomeViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        teamHomeViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        // Errors from the team-home load are ignored here. Only the shared handlers and the
        // loading view react to them.
        teamHomeViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ob) {
            }
        });
        teamHomeViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        teamHomeViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        teamHomeViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    initData();
                }
                // A team-name load follows every team-home trigger, whether it was true or false.
                // Setting the flag to false makes that load's trigger render the name instead of
                // reloading it.
                teamNameViewModel.setSetTeamDetail(false);
                teamNameViewModel.setCampaignID(campaginId);
                teamNameViewModel.load();
            }
        });
    }

    /**
     * Handles team-name loads and saves. The flow for a save is: loadSetTeamName, then a trigger
     * with the flag true, then load(), then a trigger with the flag false, which renders the name.
     */
    private void setTeamNameAPIObserver() {
        teamNameViewModel = ViewModelProviders.of(this).get(TeamNameViewModel.class);
        teamNameViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        teamNameViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ob) {
                if (ob) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        teamNameViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ob) {
            }
        });
        teamNameViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        teamNameViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        teamNameViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer ob) {
                try {
                    if (!teamNameViewModel.isSetTeamDetail()) {
                        // The user counts as leader only when getTeamLeader equals "1".
                        boolean isLeader = teamNameViewModel.getTeamNameModel().getResults().getTeamLeader().equals("1");
                        try {
                            // A non-empty name shows the name row and hides the add button. The
                            // edit button is hidden for members who are not the leader.
                            if (!HelperUtils.isEmpty(teamNameViewModel.getTeamNameModel().getResults().getTeamName().toString())) {
                                llTeamName.setVisibility(View.VISIBLE);
                                if (!isLeader) {
                                    ivEditTeam.setVisibility(View.GONE);
                                }
                                ivAddTeam.setVisibility(View.GONE);
                                tvTeamName.setText(teamNameViewModel.getTeamNameModel().getResults().getTeamName().toString());
                            } else {
                                llTeamName.setVisibility(View.GONE);
                                if (isLeader)
                                    ivAddTeam.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            llTeamName.setVisibility(View.GONE);
                            if (isLeader) {
                                ivAddTeam.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // This is the reply to a save. The flag is cleared and the name is fetched
                        // again so the screen shows the stored value.
                        teamNameViewModel.setSetTeamDetail(false);
                        teamNameViewModel.setCampaignID(campaginId);
                        teamNameViewModel.load();
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
    }

    /**
     * Shows the campaign's reward text in a dialog. If reading the campaign details fails, the
     * exception is swallowed and the tap does nothing.
     */
    private void showChest() {
        try {
            DialogMessFragment dialogMessFragment = new DialogMessFragment();
            dialogMessFragment.setTitle("Team Reward");
            dialogMessFragment.setTxSub(campaignDetailViewModel.getCampaginDetail().getResults().getReward_info());
            home();
            dialogMessFragment.setDarkMode(GenericActivitySSC.isDarkMode);
            dialogMessFragment.setLeftButtonTx("got it!");
            dialogMessFragment.setSmallImagId(R.drawable.gift_icon_pop_up);
            dialogMessFragment.show(getChildFragmentManager(), "dialog");
        } catch (Exception e) {

        }
    }

    /**
     * Asks the leader to confirm the removal. On confirmation it sends a payload of the form
     * {"team_members":[{"contact_mobile":...}]} through the invite view model, which is in removal
     * mode. The result is handled in setRemoveAPIObserver.
     */
    private void showRemove(final TeamMember item) {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle("");
        dialogMessFragment.setTxSub("Remove this member<br/>from your team?");
        dialogMessFragment.setLeftButtonTx("no");
        dialogMessFragment.setRightButtonTx("yes");
        home();
        if (GenericActivitySSC.isDarkMode) {
            dialogMessFragment.setDarkMode(true);
        }
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeMember = item;
                JSONObject jsonObject = new JSONObject();
                JSONArray teamMemberJsonArray = new JSONArray();
                JSONObject partObj1 = new JSONObject();
                try {
                    partObj1.put("contact_mobile", item.getContact_mobile());
                    teamMemberJsonArray.put(partObj1);
                    jsonObject.put("team_members", teamMemberJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                inviteTeamMemberViewModel.setOptions(jsonObject.toString());
                inviteTeamMemberViewModel.create();
            }
        });
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Must be called before the view is created, because onViewCreated hands this id to the view
     * models.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * Sets the sync-time text that initData shows, unless the value is "Loading...".
     */
    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
