/*
 * Shows one step challenge and lets the user join it, create a team or open a leaderboard. Network
 * work goes through four private ApiTask subclasses, and callApi picks one by a numeric request
 * code. Their callbacks fill shared fields: the parsed details, the start dates, the current type
 * and the teamJoined flag. The join and leaderboard click handlers then read those fields.
 * setCampId and setType must be called before the view is created, because onViewCreated sends the
 * listing request and, when a campaign id is set, the details request.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.ActiveChallenge.IndividualLeaderBoardAdapter;
import com.obnomex.ssc.Adapters.ActiveChallenge.LeaderBoardAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TeamMember;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TopAndBottomCampaignStepCount;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_list.Campaign;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ChallengeDetailsFragment extends GenericFragmentSSC {
    private String type = "I"; //I, T, ALL
    private String campId;
    private ImageView ivPoster;
    private TextView tvTitle;
    private TextView tvCaption;
    private TextView tvChallengeName;
    private TextView tvChallengeInfo;
    private TextView tvChallengePeriod;
    private TextView tvRegistrationPeriod;
    private TextView tvGender;
    private TextView tvChallengBy;

    private Button btnJoin, btnLeaderBoard;
    private LoadingCompound loadingCompound;
    private TextView tvCampaignStartDate;
    private View rootView;
    /**
     * Set by the listing response when any listed challenge has status A and c type T. The join
     * handler reads it to refuse a second team challenge.
     */
    private boolean teamJoined = false;

    /**
     * These three stay null until a successful details response sets them, so click handlers must
     * check them before use.
     */
    private Date today = null;
    private Date startDate = null;
    private Date regstartDate = null;

    /**
     * Holds the last successful details response. Request 77004, the join success dialog and the
     * manage-member path all read its results, so they depend on that response having arrived.
     */
    private CampaignDetails mCampaignDetails;
    private Campaign mCampaign;

    /**
     * Reads views from rootView, so it can only run after onCreateView has inflated the layout.
     */
    private void initUI() {
        ivPoster = rootView.findViewById(R.id.ivPoster);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvCaption = rootView.findViewById(R.id.tvCaption);

        btnJoin = rootView.findViewById(R.id.btnJoin);
        btnLeaderBoard = rootView.findViewById(R.id.btnLeaderBoard);
        loadingCompound = rootView.findViewById(R.id.loadingCompound);


        tvCampaignStartDate = rootView.findViewById(R.id.tvCampaignStartDate);

        tvChallengeName = rootView.findViewById(R.id.tvChallengeName);
        tvChallengeInfo = rootView.findViewById(R.id.tvChallengeInfo);
        tvChallengePeriod = rootView.findViewById(R.id.tvChallengePeriod);
        tvRegistrationPeriod = rootView.findViewById(R.id.tvRegistrationPeriod);
        tvGender = rootView.findViewById(R.id.tvGender);
        tvChallengBy = rootView.findViewById(R.id.tvChallengBy);

        Helper.setupToolBar(home(), rootView);
        setTitle(getString(R.string.step_challenge));
    }

    /**
     * Maps a request code to a configured task: 77001 posts for details, 77002 posts a join, 77003
     * gets the user's challenge list and 77004 posts for step counts. Each POST sends the campaign
     * id as camp_id.
     */
    public void callApi(int what) {
        ApiTask task;
        switch (what) {
            case 77001:
                task = new PostCampaignDetailsTask();
                task.setAct(getActivity());
                task.setUrl(getApi().getChallengeDetails(), home());
                task.setMethod("post");
                task.setPostParams("camp_id", campId);
                break;
            case 77003:
                task = new GetMyChallengeListingTask();
                task.setAct(getActivity());
                task.setUrl(getApi().getMyChallengeListing(), home());
                task.setMethod("get");
                break;
            case 77002:
                task = new PostJoinCampaignTask();
                task.setAct(getActivity());
                task.setUrl(getApi().postJoinChallengeCampaign(), home());
                task.setMethod("post");
                task.setPostParams("camp_id", campId);
                break;
            case 77004:
                task = new GetStepCampignTask();
                task.setAct(getActivity());
                task.setUrl(getApi().getStepCampaign(), home());
                task.setMethod("post");
                // Unlike the other cases, this one takes the id from the loaded details rather
                // than campId, so it needs mCampaignDetails to be set already.
                task.setPostParams("camp_id", mCampaignDetails.getResults().getCampId());
                break;
            default:
                task = null;
        }

        // Any other code leaves task null, and the call then sends nothing.
        if (task != null) {
            // The OAuth token is attached before execute, so every request sent from here carries
            // it.
            Helper.applyOauthToken(task, getActivity());
            task.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_challenge_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // The listing always loads so that teamJoined is known before a team join. The details
        // load only when a non-empty campaign id was set.
        callApi(77003);
        if (!HelperUtils.isEmpty(campId))
            callApi(77001);

        btnJoin.setOnClickListener(btnJoinClickListener);
        btnLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the details response has set mCampaignDetails and startDate are
                // ignored.
                if (mCampaignDetails != null && startDate != null) {
                    // When the start date is today or earlier, the step counts are requested.
                    // Otherwise the user gets an alert that reformats the start date from
                    // yyyy-MM-dd to dd MMM yyyy.
                    if (startDate.before(today) || startDate.equals(today)) {
                        callApi(77004);
                    } else {
                        Helper.showAlert(getActivity(), "Campaign starts on " + HelperUtils.formatDateTime(mCampaignDetails.getResults().getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                    }
                }
            }
        });
    }

    /**
     * Sets the join button text and visibility, the leaderboard button and the start-date notice
     * for the given type. It reads mCampaignDetails and startDate, so it is only called after a
     * successful details response. An unknown type changes nothing.
     */
    private void checkType(String type) {
        switch (type) {
            case "A":
                if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("I")) {
                    if (startDate.after(today)) {
                        btnLeaderBoard.setVisibility(View.GONE);
                        tvCampaignStartDate.setVisibility(View.VISIBLE);
                        tvCampaignStartDate.setText("Competition begins on " + HelperUtils.formatDateTime(mCampaignDetails.getResults().getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                    } else {
                        btnLeaderBoard.setVisibility(View.VISIBLE);
                        tvCampaignStartDate.setVisibility(View.GONE);
                    }
                    // The JOINED text is what the join click handler checks, case-insensitively,
                    // to ignore further taps.
                    btnJoin.setText("JOINED");
                } else {
                    // For a team challenge the leaderboard is first hidden and then shown again
                    // once the start date has passed. Only a team leader gets the manage-member
                    // label, which sends the join click to the leaderboard.
                    btnLeaderBoard.setVisibility(View.GONE);
                    if (startDate.after(today)) {
                        tvCampaignStartDate.setVisibility(View.VISIBLE);
                        tvCampaignStartDate.setText("Competition begins on " + HelperUtils.formatDateTime(mCampaignDetails.getResults().getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                    } else {
                        btnLeaderBoard.setVisibility(View.VISIBLE);
                        tvCampaignStartDate.setVisibility(View.GONE);
                    }
                    if (!mCampaignDetails.getResults().getIsLeader()) {
                        btnJoin.setText("JOINED");
                    } else {
                        btnJoin.setText("Joined (Manage Member)");
                    }
                }
                break;
            // An individual challenge that is not yet joined offers Join now. The click handler
            // then sends request 77002.
            case "I":
                tvCampaignStartDate.setVisibility(View.GONE);
                btnJoin.setVisibility(View.VISIBLE);
                btnJoin.setText(getString(R.string.joinnow));
                break;
            // A team challenge offers team creation. The click handler opens the create-team
            // screen once registration has begun.
            case "T":
                btnLeaderBoard.setVisibility(View.VISIBLE);
                tvCampaignStartDate.setVisibility(View.GONE);
                btnJoin.setText(getString(R.string.create_team));
                break;

            // Set by the details task when registration opens after today. The join button is
            // hidden and the registration start is shown instead.
            case "not_started":
                btnJoin.setVisibility(View.INVISIBLE);
                tvCampaignStartDate.setVisibility(View.VISIBLE);
                tvCampaignStartDate.setText("Registration begins on " + HelperUtils.formatDateTime(mCampaignDetails.getResults().getRegStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                break;
        }
    }

    /**
     * Whatever status is passed, this ends by making the join button visible, so after a details
     * response the button is always visible.
     */
    private void checkStatus(String status) {
        if (!HelperUtils.isEmpty(status)) {
            if (status.equalsIgnoreCase("A")) {

            }
        }
        btnJoin.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the user's challenge list only to work out teamJoined. Errors and non-16001 codes
     * leave the flag unchanged.
     */
    private class GetMyChallengeListingTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            //check for valid oauth
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            try {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();

                String message = Helper.getErrorMessage(getActivity(), result);
                mCampaign = gson.fromJson(result.getJson().toString(), Campaign.class);
                // Only a 16001 response is scanned. The loop stops at the first active (status A)
                // team (c type T) entry.
                if (mCampaign.getStatusCode() == 16001) {
                    for (com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result campaignResult : mCampaign.getResults()) {
                        if (campaignResult.getStatus().compareToIgnoreCase("A") == 0 && campaignResult.getCType().compareToIgnoreCase("T") == 0) {
                            teamJoined = true;
                            break;
                        }
                    }
                } else {
                    if (!HelperUtils.isEmpty(message)) {

                    } else {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the campaign details into mCampaignDetails, then fills the poster, the texts and the
     * date fields and runs checkType and checkStatus. Any other code shows the server or parsed
     * message in the loading view.
     */
    private class PostCampaignDetailsTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            //check for valid oauth
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            // The loading view is hidden before parsing, so a parse exception caught below leaves
            // the screen without a loading or error state.
            loadingCompound.hide();

            try {
                String message = Helper.getErrorMessage(getActivity(), result);
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();
                mCampaignDetails = gson.fromJson(result.getJson().toString(), CampaignDetails.class);
                if (mCampaignDetails.getStatusCode() == 16001) {
                    // The poster URL joins the O value of the step folder with the relative
                    // picture URL.
                    String imageURL = mCampaignDetails.getStepFolder().getO() + mCampaignDetails.getResults().getPictureUrl();
                    ImageHelper.loadImage(getActivity(), imageURL, ivPoster);
                    tvTitle.setText(mCampaignDetails.getResults().getCampName());
                    tvCaption.setText(mCampaignDetails.getResults().getCampaignInfo());
                    if (type == "ALL") {
                        if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("I"))
                            type = "I";
                        else
                            type = "T";
                    }

                    // today is taken at response time, and the leaderboard and join handlers later
                    // compare against this same value. A failed date parse is only logged here.
                    try {
                        today = new Date();
                        regstartDate = Helper.convertToDate(mCampaignDetails.getResults().getRegStartDate(), "yyyy-MM-dd");
                        startDate = Helper.convertToDate(mCampaignDetails.getResults().getStartDate(), "yyyy-MM-dd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If registration opens after today, not_started overrides every other type. A
                    // join tap then reaches the default case of the click handler and does
                    // nothing.
                    if (regstartDate.after(today)) {
                        type = "not_started";
                    }
                    checkType(type);
                    // A null status is passed as an empty string. checkStatus handles both the
                    // same way.
                    if (mCampaignDetails.getResults().getStatus() != null) {
                        checkStatus(mCampaignDetails.getResults().getStatus().toString());
                    } else {
                        checkStatus("");
                    }
                    loadInfoData(mCampaignDetails.getResults());
                } else {
                    if (!HelperUtils.isEmpty(message)) {
                        loadingCompound.showError("", message);
                    } else {
                        loadingCompound.showError("", mCampaignDetails.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the join request for an individual challenge. Unlike the other tasks, it parses with a
     * Gson that does not require Expose annotations.
     */
    private class PostJoinCampaignTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            //check for valid oauth
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            loadingCompound.hide();

            try {
                SimpleModel model;
                String message = Helper.getErrorMessage(getActivity(), result);
                // The inner try makes a parse failure show an alert. It uses the server error
                // message when there is one and the exception message otherwise.
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    model = gson.fromJson(result.getJson().toString(), SimpleModel.class);

                    if (model.getStatusCode() == 16013) {
                        HelperUtils.showAlert(getActivity(), "", model.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LeaderBoardFragment nextFrag = new LeaderBoardFragment();
                                nextFrag.setChallengeId(mCampaignDetails.getResults().getCampId());
                                if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("I"))
                                    nextFrag.setType("I");
                                else
                                    nextFrag.setType("T");
                                home().setFragment(nextFrag);
                            }
                        });
                    } else {
                        // Any other code just shows the server message and leaves the screen as it
                        // is.
                        Helper.showAlert(getActivity(), "", model.getMessage());
                    }
                } catch (Exception e) {
                    if (!HelperUtils.isEmpty(message)) {
                        Helper.showAlert(getActivity(), "", message);
                    } else {
                        Helper.showAlert(getActivity(), "", e.getLocalizedMessage());
                    }
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the step counts and shows them as a full-screen leaderboard dialog. Every failure
     * path throws into the catch at the end, so a bad code, an empty list or a parse error all
     * show the same no-participants alert.
     */
    private class GetStepCampignTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            // The loading view is made visible first, because an earlier hide may have left it
            // gone.
            if (loadingCompound.getVisibility() != View.VISIBLE)
                loadingCompound.setVisibility(View.VISIBLE);
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            //check for valid oauth
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            loadingCompound.hide();

            String message = Helper.getErrorMessage(getActivity(), result);
            try {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();
                CampaignDetails campaignDetails = gson.fromJson(result.getJson().toString(), CampaignDetails.class);
                // The start date is checked again against the current time in case the challenge
                // has not begun. In that case a begins-on alert is shown and no dialog opens.
                if (campaignDetails.getStatusCode() == 16001) {
                    Date startDate = Helper.convertToDate(campaignDetails.getResults().getStartDate(), "yyyy-MM-dd");
                    Date today = new Date();
                    if (today.before(startDate)) {
                        String s = ("Competition begins on " + HelperUtils.formatDateTime(campaignDetails.getResults().getStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                        Helper.showAlert(getActivity(), s);
                        return;
                    }

                    // An individual list with only one entry and a team list with none both count
                    // as having no participants. The individual check is one higher because the
                    // last entry is dropped before display.
                    if ((campaignDetails.getResults().getCType().equalsIgnoreCase("I") &&
                            campaignDetails.getResults().getTopAndBottomCampaignStepCount().size() == 1)
                            || (campaignDetails.getResults().getCType().equalsIgnoreCase("T") &&
                            campaignDetails.getResults().getTopAndBottomCampaignStepCount().size() == 0)) {
                        throw new Exception();
                    }

                    final Dialog dialog = new Dialog(getActivity(), R.style.DonateDialog);
                    dialog.setContentView(R.layout.layout_child_team_leaderboard_expand);
                    Window window = dialog.getWindow();
                    window.getDecorView().setPadding(0, 130, 0, 0);
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.dialogWindowAnim);

                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(wlp);

                    // A null step-count list also throws into the no-participants alert.
                    ListView listView = dialog.findViewById(R.id.lv_tab);
                    if (campaignDetails.getResults().getTopAndBottomCampaignStepCount() != null) {
                        if (campaignDetails.getResults().getCType().equalsIgnoreCase("I")) {
                            for (TopAndBottomCampaignStepCount stepCount : campaignDetails.getResults().getTopAndBottomCampaignStepCount()) {
                                stepCount.setMe(false);
                            }
                            // For an individual challenge every entry is cleared of its me flag
                            // and the last entry is removed, so a list of four shows three rows.
                            campaignDetails.getResults().getTopAndBottomCampaignStepCount().remove(campaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1);
                            IndividualLeaderBoardAdapter mAdapter = new IndividualLeaderBoardAdapter(getActivity(), campaignDetails.getResults().getTopAndBottomCampaignStepCount(), campaignDetails.getResults().getUnitType());
                            listView.setAdapter(mAdapter);
                        } else {
                            // For a team challenge each step-count entry becomes a TeamMember of
                            // type T, and its position is stored as text in the status field.
                            ArrayList<TeamMember> teamMembers = new ArrayList<>();
                            for (TopAndBottomCampaignStepCount stepCount : campaignDetails.getResults().getTopAndBottomCampaignStepCount()) {
                                TeamMember teamMember = new TeamMember();
                                teamMember.setType("T");
                                teamMember.setName(stepCount.getName());
                                teamMember.setUnit(campaignDetails.getResults().getUnitType());
                                // Unit S keeps the raw step string. Any other unit parses the
                                // value and divides by 1000, so 2500 is shown as a distance of
                                // 2.5.
                                if (campaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                    teamMember.setSteps(stepCount.getSteps());
                                } else {
                                    teamMember.setDistance(Double.parseDouble(stepCount.getSteps()) / 1000);
                                }
                                teamMember.setStatus(String.valueOf(stepCount.getPosition()));
                                teamMember.setMe(false);

                                teamMembers.add(teamMember);
                            }
                            // Positions are compared as numbers so that 2 sorts before 10, which
                            // text order would reverse.
                            Collections.sort(teamMembers, new Comparator<TeamMember>() {
                                @Override
                                public int compare(TeamMember o1, TeamMember o2) {
                                    // Numeric comparison of the positions kept in status.
                                    return Integer.compare(Integer.parseInt(o1.getStatus()), Integer.parseInt(o2.getStatus()));
                                }
                            });
                            LeaderBoardAdapter mAdapter = new LeaderBoardAdapter(getActivity(), teamMembers, 22);
                            mAdapter.setLeader(true);
                            listView.setAdapter(mAdapter);
                        }
                    } else {
                        throw new Exception();
                    }

                    dialog.show();
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                // The same alert covers every exception in this callback, including the explicit
                // throws above.
                Helper.showAlert(getActivity(), "There are no participants in this challenge yet. Be the first on the leaderboard!");
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the info section. Each of the four dates is reformatted from yyyy-MM-dd to dd MMM
     * yyyy, for example 2 (February) gives 02 Feb.
     */
    private void loadInfoData(com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result results) {
        String resultValue = "";
        String genderValue = "";
        String start = HelperUtils.formatDateTime(results.getStartDate(), "yyyy-MM-dd", "dd MMM yyyy");
        String endDate = HelperUtils.formatDateTime(results.getEndDate(), "yyyy-MM-dd", "dd MMM yyyy");
        String regStartDate = HelperUtils.formatDateTime(results.getRegStartDate(), "yyyy-MM-dd", "dd MMM yyyy");
        String regEndDate = HelperUtils.formatDateTime(results.getRegEndDate(), "yyyy-MM-dd", "dd MMM yyyy");
        // Unit S is shown as Step, and every other unit as Distance.
        if (results.getUnitType().equalsIgnoreCase("S")) {
            resultValue = "Step";
        } else {
            resultValue = "Distance";
        }

        // Gender codes F, M and B map to labels. Any other code leaves the field empty.
        if (results.getGender().equalsIgnoreCase("F")) {
            genderValue = "Female";
        } else if (results.getGender().equalsIgnoreCase("M")) {
            genderValue = "Male";
        } else if (results.getGender().equalsIgnoreCase("B")) {
            genderValue = "Both";
        }

        tvChallengeName.setText(results.getCampName());
        tvChallengeInfo.setText(results.getCampaignInfo());
        // Each period is shown as a start and an end joined by a dash.
        tvChallengePeriod.setText(start + " - " + endDate);
        tvRegistrationPeriod.setText(regStartDate + " - " + regEndDate);
        tvGender.setText(genderValue);
        tvChallengBy.setText(resultValue);
    }

    /**
     * Chooses the action from the current button text and type. Handled paths open a fragment with
     * the shared setFragment call at the end, and every other path returns early.
     */
    View.OnClickListener btnJoinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btnJoinV = (Button) v;
            GenericFragmentSSC nextFragment = null;

            // The manage-member label goes straight to the leaderboard, below. Plain JOINED, in
            // any case, does nothing.
            if (!btnJoinV.getText().toString().equalsIgnoreCase("Joined (Manage Member)")) {
                if (btnJoinV.getText().toString().equalsIgnoreCase("Joined")) {
                    return;
                }

                // Individual challenges join through request 77002 and stay on this screen until
                // its response arrives.
                switch (type) {
                    case "I":
                        callApi(77002);
                        return;
                    case "T":
                        //check if team challenge have any joined team
                        if (teamJoined) {
                            Helper.showAlert(getActivity(), "You have already joined a team Challenge.");
                            return;
                        } else {
                            // regstartDate and today are only set after the details response
                            // arrives. A tap on a team challenge before then does nothing.
                            if (regstartDate == null) {
                                return;
                            }
                            // Team creation opens only once registration has started. The details
                            // are passed along when present, and setAddMember(false) requests team
                            // creation rather than adding a member.
                            if (regstartDate.before(today) || regstartDate.equals(today)) {
                                CreateTeamFragment createTeamFragment = new CreateTeamFragment();
                                if (mCampaignDetails != null) {
                                    createTeamFragment.setCampaignDetails(mCampaignDetails);
                                }
                                createTeamFragment.setAddMember(false);
                                nextFragment = createTeamFragment;
                            } else {
                                Helper.showAlert(getActivity(), "Registration begins on " + HelperUtils.formatDateTime(mCampaignDetails.getResults().getRegStartDate(), "yyyy-MM-dd", "dd MMM yyyy"));

                                return;
                            }
                        }
                        break;
                    // A, not_started and ALL reach this case and do nothing.
                    default:
                        return;
                }
            } else {
                LeaderBoardFragment leaderBoardFragment = null;
                leaderBoardFragment = new LeaderBoardFragment();
                leaderBoardFragment.setChallengeId(mCampaignDetails.getResults().getCampId());
                if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("I"))
                    leaderBoardFragment.setType("I");
                else
                    leaderBoardFragment.setType("T");
                nextFragment = leaderBoardFragment;
            }

            // Reached only by the team-creation and manage-member paths, so nextFragment is always
            // set here.
            home().setFragment(nextFragment);
        }
    };

    /**
     * Must be called before the view is created, because onViewCreated sends the details request
     * only when this id is non-empty.
     */
    public void setCampId(String campId) {
        this.campId = campId;
    }

    /**
     * Sets the initial type. It should be called before the details arrive, because the details
     * task may replace ALL and checkType reads the result.
     */
    public void setType(String type) {
        this.type = type;
    }
}
