/*
 * Sends a uuid to the retrieve-profile endpoint and turns the reply into a MyInfo object, a
 * BeanProfile and a token. The caller sets uuid before calling loadData. After the shared network,
 * maintenance, OAuth and checkResponse gates, the whole body is parsed with Gson. Status 8300 or
 * 8301 stores the results and posts true on showContent. Any other status, or an exception while
 * parsing, posts the generic error message.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveMyInfoProfileViewModel extends BaseViewModel {

    /**
     * Input field whose value is read when the request is built and sent under the POST key uuid.
     */
    private final SingleLiveEvent<String> uuid = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private String myInfoToken;
    /**
     * Reassigned on every successful Gson parse, before the status is checked, so after a rejected
     * reply getMyInfo returns that rejected reply.
     */
    private MyInfo myInfo;
    private BeanProfile profileInfo;

    public RetrieveMyInfoProfileViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public MyInfo getMyInfo() {
        return myInfo;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public SingleLiveEvent<String> getUuid() {
        return uuid;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse output) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(output)) {
                    try {
                        isMaintenance.postValue(output.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(RetrieveMyInfoProfileViewModel.this, output)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String msg = Helper.getErrorMessage(application, output);

                JSONObject object = checkResponse(output, application);
                if (object == null) {
                    // A null check result posts the error message for the screen.
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    return;
                }

                try {
                    Gson gson = new GsonBuilder().create();
                    // The top-level body is parsed, and getStatusCode reads the status from that
                    // parse.
                    myInfo = gson.fromJson(output.getJson().toString(), MyInfo.class);
                    // Only 8300 and 8301 are accepted, and both take the same path.
                    if (myInfo.getStatusCode() == 8301 || myInfo.getStatusCode() == 8300) {
                        try {
                            // A JSONException, such as a missing results object, is only printed.
                            // showContent still posts true, and profileInfo and myInfoToken keep
                            // their earlier values.
                            profileInfo = Converter.toBeanProfile(output.getJson().getJSONObject("results"));
                            myInfoToken = myInfo.getResults().getMyinfoToken();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showContent.postValue(true);
                    } else {
                        errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    }
                } catch (Exception e) {
                    // Failures in Gson parsing or in reading the status end up here and post the
                    // same generic message.
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                }
            }
        });

        apiTask.setMethod("post");
        apiTask.setUrl(Api.getInstance(application).postRetrieveMyInfoProfile());
        Helper.applyOauthToken(apiTask, application);
        // uuid is read at request time, so callers set it before loadData.
        apiTask.setPostParams("uuid", uuid.getValue());
        apiTask.setCache(false);
        apiTask.execute();
    }
}
