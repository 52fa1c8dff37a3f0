/*
 * Loads either a campaign's whole invite list or one invitation's detail through a single GET,
 * with the target chosen by the isDetail flag. The listener runs the network, maintenance and
 * OAuth checks in order. It then picks the parser by whether regID is non-empty, not by isDetail,
 * so the two setters have to agree. A detail parse succeeds only on status 22024, while a list
 * parse accepts 22024 or 22025. The two results are kept in separate fields, and the boolean
 * trigger reports success or failure for whichever one was parsed.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.InvitationDetail;
import com.obnomex.ssc.Objects.My_Health.InviteList;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class InviteListViewModel extends BaseViewModel {
    /**
     * Filled only by list responses. It keeps its previous value when a detail response arrives.
     */
    private InviteList inviteList;
    /**
     * Filled only by detail responses. It keeps its previous value when a list response arrives.
     */
    private InvitationDetail invitationDetail;

    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Only one of these is sent per request, chosen by isDetail. regID additionally decides how
     * the response is parsed.
     */
    private String campaignID,regID;
    /**
     * Selects the endpoint and query parameter only. It plays no part in parsing.
     */
    private boolean isDetail;

    public InviteListViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void create() {
        ApiTask getData = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(final ApiResponse thisResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(thisResponse)) {
                    try {
                        isMaintenance.postValue(thisResponse.getJson().getString("message"));
                    } catch (Exception err) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (!Helper.isValidOauthNew(InviteListViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // A set registration id means the response holds a single invitation's details
                    if (!TextUtils.isEmpty(regID)){
                        // TextUtils.isEmpty treats both null and the empty string as unset, so
                        // only a regID with at least one character reaches this parse.
                        invitationDetail = gson.fromJson(thisResponse.getJson().toString(), InvitationDetail.class);
                        // Only 22024 counts as success for a single invitation.
                        if(invitationDetail.getStatus_code() == 22024){
                            trigger.setValue(true);
                        }else {
                            trigger.setValue(false);
                            errorMessage.setValue(createErrorMessageObject(false, "", msg));
                        }
                    }else {
                        inviteList = gson.fromJson(thisResponse.getJson().toString(), InviteList.class);

                        // A list accepts either 22024 or 22025 as success. Any other code fires
                        // false together with the error message.
                        if(inviteList.getStatus_code() == 22024 || inviteList.getStatus_code() == 22025){
                            trigger.setValue(true);
                        }else {
                            trigger.setValue(false);
                            errorMessage.setValue(createErrorMessageObject(false, "", msg));
                        }
                    }
                }
            }


        });

        // A local alias for whichever identifier the chosen endpoint needs.
        String id;

        // Example: setDetail(true) with regID "7" sends a GET to the invite-detail URL with
        // reg_id=7. With isDetail false, the stored campaign id is sent as campaign_id instead.
        if(isDetail){
            getData.setUrl(Api.getInstance(application).getTeamInviteDetail());
            id = regID;
            getData.setGetParams("reg_id", id);
        }else {
            getData.setUrl(Api.getInstance(application).getTeamInviteList());
            id = campaignID;
            getData.setGetParams("campaign_id", id);
        }


        // The token and method are applied the same way for both branches, after the URL and query
        // are set.
        Helper.applyOauthToken(getData, application);
        getData.setMethod("get");

        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        create();
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public InviteList getInviteList() {
        return inviteList;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public InvitationDetail getInvitationDetail() {
        return invitationDetail;
    }

    public void setRegID(String reg_id) {
        this.regID = reg_id;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }
}
