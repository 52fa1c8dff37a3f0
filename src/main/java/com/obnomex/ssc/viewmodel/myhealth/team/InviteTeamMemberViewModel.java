/*
 * Posts a team invitation, removal or validation for one campaign, chosen by two flags, and
 * publishes the raw status code. The caller sets campaignID, options and the flags, then calls
 * create. Every variant sends the same two POST fields, campaign_id and options. The listener
 * checks only network and OAuth, then parses the body into an InviteValite, which getInviteValite
 * returns. It emits that object's status code for the observer to interpret.
 */
package com.obnomex.ssc.viewmodel.myhealth.team;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.My_Health.InviteValite;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class InviteTeamMemberViewModel extends BaseViewModel {
    private InviteValite inviteValite;

    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Both are read when the request is built, so retryMainProcess resends the values last set.
     */
    private String campaignID, options;
    /**
     * isSubmit takes priority over isRemove. When both are false, the invite endpoint is used.
     */
    private boolean isSubmit,isRemove;

    public InviteTeamMemberViewModel(Application application) {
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
                } else if (!Helper.isValidOauthNew(InviteTeamMemberViewModel.this, thisResponse)) {
                    isOauthExpired.setValue(true);
                } else {
                    Gson gson = new GsonBuilder().create();
                    String msg = Helper.getErrorMessage(application, thisResponse);

                    // Parsing or reading the status code may throw. Any such exception is reported
                    // as the generic error message, and no trigger value is sent.
                    try {
                        inviteValite = gson.fromJson(thisResponse.getJson().toString(), InviteValite.class);
                        trigger.setValue(inviteValite.getStatus_code());
                    } catch (Exception e) {
                        errorMessage.setValue(createErrorMessageObject(false, "", msg));
                    }
                }
            }


        });

        // Example: with isSubmit true and isRemove true, the validate URL is still chosen, because
        // isRemove is checked only when isSubmit is false.
        if(isSubmit){
            getData.setUrl(Api.getInstance(application).getTeamValidate());
        }else {
            if(isRemove){
                getData.setUrl(Api.getInstance(application).getTeamRemove());
            }else {
                getData.setUrl(Api.getInstance(application).getTeamInvite());
            }
        }

        Helper.applyOauthToken(getData, application);
        getData.setMethod("post");
        getData.setPostParams("campaign_id",campaignID);
        // options is sent exactly as given, under the same field name for all three endpoints.
        getData.setPostParams("options",options);
        getData.execute();
    }

    @Override
    public void retryMainProcess() {
        create();
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public InviteValite getInviteValite() {
        return inviteValite;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }
}
