/*
 * Shows a campaign invitation and lets the user accept or reject it. Once setChallengeID has
 * supplied an id, onViewCreated requests the campaign details, and that task fills the poster, the
 * texts and the member list and keeps the parsed details. The accept and reject buttons share one
 * listener, which reads the button's tag and posts the invitation reply with status A or R. The
 * type field records the last call made, so the reply handler can open the leaderboard after an
 * accept or go back after a reject.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.ActiveChallenge.LeaderBoardAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TeamMember;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

public class PendingChallengeFragment extends GenericFragmentSSC {
    private View rootView;
    //API
    private int type;
    private String challengeID;
    /**
     * Set only by the details response and null until that response arrives. The accept and reject
     * requests read their registration id from it.
     */
    private CampaignDetails mCampaignDetails;

    private ImageView ivPoster;
    private ListView lv;
    private TextView tvTitle, tvCaption, tvDetails;

    private LoadingCompound loadingCompound;
    private Button btnAccept, btnReject;
    private LeaderBoardAdapter leaderBoardAdapter;

    // The button's tag selects accept (99001) or reject (88001)
    View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (mCampaignDetails == null || mCampaignDetails.getResults() == null)
                return;
            Object tag = v.getTag();
            // The tags set in onViewCreated are Integers; a clicked view with no tag would throw
            // when the tag is unboxed.
            int act = (Integer) tag;
            switch (act)
            {
                case 88001:
                    type = 20091003;
                    callApi(type);
                    return;
                case 99001:
                    type = 20091002;
                    callApi(type);
                    return;
                default:
                    return;
            }

        }
    };


    /**
     * Stores the id in the type field before dispatching, so the details call also overwrites it.
     * Each branch builds a POST that carries the OAuth token; an unknown id sends nothing.
     */
    private void callApi(int type) {
        this.type = type;

        ApiTask task;
        String url;

        switch(type) {
            // camp_id comes from setChallengeID; onViewCreated only reaches this branch when that
            // id is non-empty.
            case 20091001:
                url = getApi().getChallengeDetails();
                task = new PostCampaignDetailsTask();
                task.setAct(getActivity());
                task.setUrl(url, home());

                task.setMethod("post");
                task.setPostParams("camp_id",challengeID);

                Helper.applyOauthToken(task, getActivity());
                task.execute();
                break;
            case 20091002:
                url = getApi().postJoinInvitation();
                task = new PostAcceptOrRejectChallengeTask();
                task.setAct(getActivity());
                task.setUrl(url, home());

                task.setMethod("post");
                Helper.applyOauthToken(task, getActivity());
                // Accept and reject need mCampaignDetails from the details call; the click
                // listener ignores taps until that call has returned results.
                task.setPostParams("reg_id",mCampaignDetails.getResults().getRegId().toString());
                // A marks acceptance; the reject branch below is the same except that it sends R.
                task.setPostParams("status","A");

                task.execute();
                break;
            case 20091003:
                url = getApi().postJoinInvitation();
                task = new PostAcceptOrRejectChallengeTask();
                task.setAct(getActivity());
                task.setUrl(url, home());

                task.setMethod("post");
                Helper.applyOauthToken(task, getActivity());
                task.setPostParams("reg_id",mCampaignDetails.getResults().getRegId().toString());
                task.setPostParams("status","R");

                task.execute();
                break;

        }
    }


    private void initUI(){
        ivPoster = rootView.findViewById(R.id.ivPoster);

        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvCaption = rootView.findViewById(R.id.tvCaption);
        tvDetails = rootView.findViewById(R.id.tvDetails);

        lv = rootView.findViewById(R.id.lv);

        btnAccept = rootView.findViewById(R.id.btnAccept);
        btnReject = rootView.findViewById(R.id.btnReject);


        loadingCompound = rootView.findViewById(R.id.lc);

        Helper.setupToolBar(home(), rootView);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending_challenge, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();

        // Without an id, no details are loaded, so mCampaignDetails stays null and both buttons do
        // nothing.
        if(!HelperUtils.isEmpty(challengeID)) {
            callApi(20091001);
        }

        btnAccept.setTag(Integer.valueOf(99001));
        btnAccept.setOnClickListener(clickListener);
        btnReject.setTag(Integer.valueOf(88001));
        btnReject.setOnClickListener(clickListener);
    }

    public void setChallengeID(String challengeID) {
        this.challengeID = challengeID;
    }




    private class PostCampaignDetailsTask extends ApiTask{
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if(!Helper.isValidOauth(this,apiResponse, getActivity()))
                return;

            loadingCompound.hide();
            try{
                String msg = Helper.getErrorMessage(getActivity(), apiResponse);
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();

                //Parse Message
                String responseString = apiResponse.getJson().toString();
                mCampaignDetails = gson.fromJson(responseString, CampaignDetails.class);


                if(mCampaignDetails.getStatusCode() == 16001){


                    // The image URL is the step folder's path joined directly to the picture path,
                    // with no separator added between them.
                    String imgUrl = mCampaignDetails.getStepFolder().getO() +  mCampaignDetails.getResults().getPictureUrl();
                    ImageHelper.loadImage(getActivity(), imgUrl, ivPoster);
                    tvTitle.setText(mCampaignDetails.getResults().getCampName());
                    tvCaption.setText(mCampaignDetails.getResults().getCampaignInfo());
                    // The caption and the details both show the campaign info text.
                    tvDetails.setText(mCampaignDetails.getResults().getCampaignInfo());

                    // Each member is given the campaign's unit type before the adapter is built. A
                    // null member list throws here and ends in the catch.
                    for (TeamMember t : mCampaignDetails.getResults().getTeamMembers()) {
                        t.setUnit(mCampaignDetails.getResults().getUnitType());
                    }

                    leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), mCampaignDetails.getResults().getTeamMembers(), 21);
                    leaderBoardAdapter.setLeader(true);
                    lv.setAdapter(leaderBoardAdapter);



                }else{
                    if(!HelperUtils.isEmpty(msg)){
                        loadingCompound.showError("",msg);
                    }else{
                        loadingCompound.showError("",mCampaignDetails.getMessage());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the accept or reject reply. Status 16013 shows the message and acts only when the
     * dialog button is pressed. Any other code shows the message and goes back at once. A failure
     * shows the response error text or, if that is empty, the exception's message.
     */
    private class PostAcceptOrRejectChallengeTask extends ApiTask{
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if(!Helper.isValidOauth(this,apiResponse, getActivity()))
                return;

            loadingCompound.hide();
            String msg = Helper.getErrorMessage(getActivity(), apiResponse);

            try{
                Gson gson = new GsonBuilder().create();

                //Parse Message
                String responseString = apiResponse.getJson().toString();
                SimpleModel model = gson.fromJson(responseString, SimpleModel.class);

                if(model.getStatusCode() == 16013){

                    HelperUtils.showAlert(getActivity(), "", model.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if(type == 20091002) {
                                LeaderBoardFragment f = new LeaderBoardFragment();
                                f.setChallengeId(mCampaignDetails.getResults().getCampId());
                                if(mCampaignDetails.getResults().getCType().equalsIgnoreCase("I")) {
                                    f.setType("I");
                                } else {
                                    f.setType("T");
                                }

                                home().setFragment(f);
                            } else {
                                home().onBackPressed();
                            }
                        }
                    });
                } else {
                    Helper.showAlert(getActivity(), "", model.getMessage());
                    home().onBackPressed();
                }



            }catch(Exception e){
                if(!HelperUtils.isEmpty(msg)){
                    Helper.showAlert(getActivity(), "", msg);
                }else{
                    Helper.showAlert(getActivity(), "", e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        }
    }

}
