/*
 * Posts the stored uuid to the MyInfo retrieve endpoint and turns the reply into observable state
 * for a screen. loadData builds an async HTTP task whose listener sets isLoading around the call.
 * The listener then checks the network, a server-status helper and OAuth validity in turn before
 * parsing the JSON into myInfo. Status codes 8300 and 8301 fire the trigger event with 1, and any
 * other parsed status becomes an error message. setUuid must come before loadData, because the
 * uuid field is read when the request is built.
 */
package com.obnomex.ssc.viewmodel.singpass;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class RetrieveMyInfoViewModel extends BaseViewModel {
    // region: Global Variables
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    public MyInfo myInfo;
    private String uuid;

    // endregion: Global Variables

    public RetrieveMyInfoViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public MyInfo getMyInfo() {
        return this.myInfo;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(){
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                // Cleared on every reply, so a reply that fails or does not parse never leaves the
                // previous result in place.
                myInfo = null;
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                // When this helper returns true the reply is parsed as a normal answer; when it
                // returns false, the else branch posts the server's maintenance message.
                if (Helper.isServerOnMaintenance(response)) {
                    if (Helper.isValidOauthNew(RetrieveMyInfoViewModel.this, response)) {

                        // Read before parsing. For statuses other than 8300 and 8301, a non-empty
                        // helper message takes priority over the message inside MyInfo.
                        String errorMessage = Helper.getErrorMessage(application, response);

                        try {
                            Gson gson = new GsonBuilder().create();
                            myInfo = gson.fromJson(response.getJson().toString(), MyInfo.class);
                            if (myInfo.getStatusCode() == 8301 || myInfo.getStatusCode() == 8300){
                                trigger.setValue(1);
                            }else {
                                if (!HelperUtils.isEmpty(errorMessage)) {
                                    RetrieveMyInfoViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                                } else {
                                    RetrieveMyInfoViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", myInfo.getMessage()));
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while parsing or reading the status ends here and
                            // shows the generic unknown-response message, for example the
                            // null-pointer failure when Gson returns null for empty input.
                            showUnknowResponseErrorMessage();
                        }
                    } else {
                        isOauthExpired.setValue(true);
                    }
                }else {
                    // SSC Maintenance Mode
                    try {
                        // Posted with postValue rather than setValue. If reading the message key
                        // throws, N/A is posted instead.
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).postRetrieveMyInfoRegister());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // Sends whatever setUuid last stored.
        task.setPostParams("uuid", uuid);
        task.execute();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        myInfo = null;
    }

    @Override
    public void retryMainProcess() {
        // A retry simply runs the whole request again.
        loadData();
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
