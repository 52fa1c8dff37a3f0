/*
 * Shows one list of step challenges, picked by the "type" argument, and opens the next screen when
 * a row is tapped. onViewCreated binds the views, then checkType maps the type to one of two GET
 * requests, each run by its own ApiTask subclass with the OAuth token attached. The task's
 * onPostExecute parses the JSON into a Campaign with Gson, filters its results by type into the
 * shared campaignList field, and hands them to bindAdapter or bindMyChallengeAdapter. Those build
 * a ChallengeAdapter whose click listener reads the tapped row back from campaignList and picks a
 * leaderboard, details or pending screen from type, status and start date.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.ActiveChallenge.ChallengeAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.StepFolder;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_list.Campaign;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Date;

public class ChallengeListingFragment extends GenericFragmentSSC {

    private View rootView;
    /**
     * Tab type from the arguments: "ALL", "I" or "T" for the campaign list, "P" or "A" for the
     * user's own list; it also picks the filter in the tasks and the target screen on click.
     */
    private String type = null;
    private ListView lv;
    private LoadingCompound loadingCompound;
    private Campaign mCampaign;
    private ChallengeAdapter challengeAdapter;
    /**
     * Rows now shown; the click listeners index it by adapter position, so it must be the same
     * list that was passed to the adapter.
     */
    private ArrayList<Result> campaignList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_challenge_listing, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initUI has to run before checkType, because the tasks use loadingCompound and lv as soon
        // as they start.
        initUI();

        // Without arguments no request is made, and the list stays empty.
        if (getArguments() != null) {

            type = getArguments().getString("type");

            checkType(type);

        }

    }

    /**
     * A value that matches no case starts no request.
     */
    private void checkType(String type) {

        // 88001: campaign listing, 88002: my challenge listing
        switch (type) {

            case "P":
            case "A":
                callApi(88002);
                break;

            case "I":
            case "T":
            case "ALL":
                callApi(88001);
                break;

        }

    }

    private void initUI() {

        lv = (ListView) rootView.findViewById(R.id.lv);
        loadingCompound = (LoadingCompound)rootView.findViewById(R.id.lc);

    }

    /**
     * An unknown code leaves apiTask null, so nothing runs. setUrl takes home() along with the
     * URL, and the OAuth token is attached before execute.
     */
    private void callApi(int code) {

        ApiTask apiTask = null;
        String url = "";
        switch (code) {

            case 88001:
                apiTask = new GetCampaignListTast();
                apiTask.setAct(getActivity());
                url = getApi().getChallengeCampaignListing();
                break;

           case 88002:
                apiTask = new GetMyChallengeListingTask();
                apiTask.setAct(getActivity());
                url = getApi().getMyChallengeListing();
                break;

        }

        if (apiTask != null) {

            apiTask.setUrl(url, home());
            apiTask.setMethod("get");
            Helper.applyOauthToken(apiTask, getActivity());
            apiTask.execute();

        }

    }

    /**
     * Fetches the campaign listing; the "I" and "T" tabs keep only results whose CType matches,
     * and "ALL" keeps every result.
     */
    private class GetCampaignListTast extends ApiTask {

        @Override
        protected void onPreExecute() {

            loadingCompound.showLoading();

        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {

            // The response is handled only when Helper.isValidOauth accepts it; otherwise nothing
            // here runs and the loading view stays up.
            if (Helper.isValidOauth(this, apiResponse, getActivity())) {

            loadingCompound.hide();

            try {

                    Gson gson = new GsonBuilder().create();
                    // The error message is read first because, when the status code is not 16001,
                    // it decides whether a message is shown or the method returns silently.
                    String msg = Helper.getErrorMessage(getActivity(), apiResponse);

                    String resultString = apiResponse.getJson().toString();
                    mCampaign = gson.fromJson(resultString, Campaign.class);

                    // Only status code 16001 leads to a list; any other code goes to the message
                    // branch below.
                    if (mCampaign.getStatusCode() == 16001) {

                        // initialize the campaign list list;
                        if (type.compareToIgnoreCase("I") == 0) {

                            campaignList = new ArrayList<>();

                            // Matching ignores case; for example, results with CType "i", "T" and
                            // "I" leave two rows for this tab.
                            for (Result result : mCampaign.getResults()) {

                                if (result.getCType().compareToIgnoreCase("I") == 0) {
                                    campaignList.add(result);
                                }

                            }

                            // An empty filtered list shows a message and sets no new adapter on
                            // lv.
                            if (campaignList != null && campaignList.size() > 0) {

                                bindAdapter(campaignList, mCampaign.getStepFolder());

                            } else {
                                loadingCompound.showMessage("", "No Challenges to join.");
                            }

                        } else if (type.compareToIgnoreCase("T") == 0) {

                            // Same filter as above, keeping CType "T".
                            campaignList = new ArrayList<>();

                            for (Result result : mCampaign.getResults()) {

                                if (result.getCType().compareToIgnoreCase("T") == 0) {
                                    campaignList.add(result);
                                }

                            }

                            if (campaignList != null && campaignList.size() > 0) {

                                bindAdapter(campaignList, mCampaign.getStepFolder());

                            } else {
                                loadingCompound.showMessage("", "No Challenges to join.");
                            }

                        } else {
                            campaignList = new ArrayList<>();

                            // The response's own result list is used as is; a null list falls
                            // through to the message.
                            campaignList = mCampaign.getResults();

                            if (campaignList != null && campaignList.size() > 0) {

                                bindAdapter(campaignList, mCampaign.getStepFolder());

                            } else {
                                loadingCompound.showMessage("", "No Challenges to join.");
                            }

                        }

                    } else {

                        // With an empty error message the method ends with the loading view
                        // already hidden and no list or message shown.
                        if (HelperUtils.isEmpty(msg)) {

                            return;

                        }

                        loadingCompound.showMessage("", "No Challenges to join.");

                    }

                }  catch(Exception e){

                    // Any exception while parsing or filtering shows the error view instead of the
                    // list.
                    loadingCompound.showError();
                    e.printStackTrace();

                }

            }

        }

    }

    /**
     * Binds rows for the campaign tabs. The click listener sends a started row with status "A" to
     * its leaderboard; every other row opens challenge details.
     */
    private void bindAdapter(ArrayList<Result> campaignList, StepFolder stepFolder) {

        challengeAdapter = new ChallengeAdapter(getActivity(), campaignList, stepFolder, new ChallengeAdapter.ChallengeClickListener() {
            @Override
            public void onClick(int pos) {

                // Reads the row from the field rather than the parameter; both are the same list
                // here, because each call to bindAdapter passes campaignList.
                Result mResult = ChallengeListingFragment.this.campaignList.get(pos);

                Date campaignStartDate = null;
                Date currentDate = null;

                try {
                    currentDate = new Date();
                    // Any parse failure is caught, which leaves campaignStartDate null.
                    campaignStartDate = Helper.convertToDate(mResult.getStartDate(), "yyyy-MM-dd");
                }  catch (Exception e) {
                    e.printStackTrace();
                }

                // When parsing failed, campaignStartDate is still null, and the details screen opens.
                if (campaignStartDate != null && campaignStartDate.before(currentDate)) {

                    // Status is compared ignoring case, and a null status counts as not "A", so
                    // such a row opens details even after its start.
                    if (mResult.getStatus() != null && mResult.getStatus().equalsIgnoreCase("A")) {

                        LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                        leaderBoardFragment.setChallengeId(mResult.getCampId());
                        leaderBoardFragment.setType(type);
                        home().setFragment(leaderBoardFragment);

                    } else {

                        // Open Challenge Details.
                        ChallengeDetailsFragment challengeDetailsFragment = new ChallengeDetailsFragment();
                        challengeDetailsFragment.setCampId(mResult.getCampId());
                        challengeDetailsFragment.setType(type);

                        if (mResult.getStatus() != null && mResult.getStatus().equalsIgnoreCase("A"))
                            challengeDetailsFragment.setType("A");

                        home().setFragment(challengeDetailsFragment);
                    }

                } else {

                    // Open Challenge Details.
                    ChallengeDetailsFragment challengeDetailsFragment = new ChallengeDetailsFragment();
                    challengeDetailsFragment.setCampId(mResult.getCampId());
                    challengeDetailsFragment.setType(type);

                    // Status "A" overrides the tab type, so a not-yet-started row with that status
                    // opens details with type "A", whatever tab it came from.
                    if (mResult.getStatus() != null && mResult.getStatus().equalsIgnoreCase("A"))
                        challengeDetailsFragment.setType("A");

                    home().setFragment(challengeDetailsFragment);

                }

            }
        });

        // Replaces any adapter set by an earlier response.
        lv.setAdapter(challengeAdapter);

    }

    /**
     * Fetches the user's own challenges and filters by status, not CType: the "A" tab keeps status
     * "A" and the "P" tab keeps status "P".
     */
    private class GetMyChallengeListingTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // As in the campaign task, nothing is handled unless the OAuth check passes.
            if (Helper.isValidOauth(this, apiResponse, getActivity())) {

                loadingCompound.hide();
                try {

                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(getActivity(), apiResponse);

                    String resultString = apiResponse.getJson().toString();
                    mCampaign = gson.fromJson(resultString, Campaign.class);

                    if (mCampaign.getStatusCode() == 16001) {

                        // initialize the campaign list list;
                        if (type.compareToIgnoreCase("A") == 0) {

                            campaignList = new ArrayList<>();

                            for (Result result : mCampaign.getResults()) {

                                // Status is compared directly, so a result with a null status
                                // throws here and ends in the error view.
                                if (result.getStatus().compareToIgnoreCase("A") == 0) {

                                    campaignList.add(result);

                                }
                            }

                            if (campaignList != null && campaignList.size() > 0) {
                                bindMyChallengeAdapter(campaignList, mCampaign.getStepFolder());
                            } else {
                                loadingCompound.showMessage("", "No Challenges to join.");
                            }

                        } else if (type.compareToIgnoreCase("P") == 0) {

                            campaignList = new ArrayList<>();

                            for (Result result : mCampaign.getResults()) {

                                if (result.getStatus().compareToIgnoreCase("P") == 0) {

                                    campaignList.add(result);

                                }
                            }

                            if (campaignList != null && campaignList.size() > 0) {
                                bindMyChallengeAdapter(campaignList, mCampaign.getStepFolder());
                            } else {
                                // The "P" tab has its own empty-list text.
                                loadingCompound.showMessage("", "No pending Challenges to join.");
                            }

                        } else {

                            campaignList = new ArrayList<>();

                            campaignList = mCampaign.getResults();

                            if (campaignList != null && campaignList.size() > 0) {
                                bindMyChallengeAdapter(campaignList, mCampaign.getStepFolder());
                            } else {
                                if (type.compareToIgnoreCase("P") == 0) {

                                    loadingCompound.showMessage("", "No pending Challenges to join.");

                                } else {

                                    loadingCompound.showMessage("", "No Challenges to join.");
                                }
                            }

                        }

                    } else {

                        // An empty error message returns without showing anything, as in the
                        // campaign task.
                        if (HelperUtils.isEmpty(msg)) {

                            return;

                        }

                        // The message text follows the tab, so "P" gets the pending wording.
                        if (type.compareToIgnoreCase("P") == 0) {

                            loadingCompound.showMessage("", "No pending Challenges to join.");

                        } else {

                            loadingCompound.showMessage("", "No Challenges to join.");
                        }

                    }

                    } catch (Exception e) {

                    // Any exception while parsing or filtering shows the error view.
                    loadingCompound.showError();
                    e.printStackTrace();

                }



            }

        }
    }

    /**
     * Binds rows for the user's own tabs. On click the target depends first on the type: "A" goes
     * to the leaderboard once started and to details before that, with type "A" both times; "P"
     * opens PendingChallengeFragment whatever the date.
     */
    private void bindMyChallengeAdapter(ArrayList<Result> campaignList, StepFolder pickedSteps) {

        challengeAdapter = new ChallengeAdapter(getActivity(), campaignList, pickedSteps, new ChallengeAdapter.ChallengeClickListener() {

            @Override
            public void onClick(int pos) {

                // Same list the adapter holds, because each call passes campaignList.
                Result mResult = ChallengeListingFragment.this.campaignList.get(pos);

                Date campaignStartDate = null;
                Date currentDate = null;

                try {
                    currentDate = new Date();
                    campaignStartDate = Helper.convertToDate(mResult.getStartDate(), "yyyy-MM-dd");
                }  catch (Exception e) {
                    e.printStackTrace();
                }

                if (type.compareToIgnoreCase("A") == 0) {

                    if (campaignStartDate != null && campaignStartDate.before(currentDate)) {

                        LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                        leaderBoardFragment.setChallengeId(mResult.getCampId());
                        leaderBoardFragment.setType("A");
                        home().setFragment(leaderBoardFragment);

                    } else {

                        // Open Challenge Details.
                        ChallengeDetailsFragment challengeDetailsFragment = new ChallengeDetailsFragment();
                        challengeDetailsFragment.setCampId(mResult.getCampId());
                        challengeDetailsFragment.setType("A");

                        if (mResult.getStatus().equalsIgnoreCase("A"))
                            challengeDetailsFragment.setType("A");

                        home().setFragment(challengeDetailsFragment);

                    }

                } else if (type.compareToIgnoreCase("P") == 0) {

                    // A null row opens nothing.
                    if (mResult == null) {
                        return;
                    }

                    PendingChallengeFragment pendingChallengeFragment = new PendingChallengeFragment();
                    pendingChallengeFragment.setChallengeID(mResult.getCampId());
                    home().setFragment(pendingChallengeFragment);

                } else {

                    // Any other type follows the started-or-not rule, passing the tab type
                    // through.
                    if (campaignStartDate != null && campaignStartDate.before(currentDate)) {

                        LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
                        leaderBoardFragment.setChallengeId(mResult.getCampId());
                        leaderBoardFragment.setType(type);
                        home().setFragment(leaderBoardFragment);

                    } else {

                        // Open Challenge Details.
                        ChallengeDetailsFragment challengeDetailsFragment = new ChallengeDetailsFragment();
                        challengeDetailsFragment.setCampId(mResult.getCampId());
                        challengeDetailsFragment.setType(type);
                        home().setFragment(challengeDetailsFragment);

                    }
                }

            }

        });
        lv.setAdapter(challengeAdapter);

    }

}
