/*
 * Loads profile data from one of two API endpoints in a background HTTP task and hands the outcome
 * to observers through SingleLiveEvent fields. loadData builds a GenericHttpAsyncTask2 whose
 * onPostExecute checks the network, the maintenance flag, OAuth and the checked response in turn.
 * Each failed check posts to a base-class LiveData and stops. A 1022 status is converted into a
 * BeanProfile that is stored in profileInfo and posted on data, then an integer on trigger tells
 * the screen which load finished. A 1558 status instead fills the public ppCheck and posts 102, so
 * ppCheck is set before that trigger goes out.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ProfileViewModel extends BaseViewModel {

    /**
     * Single-delivery event carrying the parsed profile, posted only on the 1022 path and only
     * after profileInfo has been assigned.
     */
    private final SingleLiveEvent<BeanProfile> data = new SingleLiveEvent<>();
    private BeanProfile profileInfo;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Per-instance pool that loadData falls back on when the inherited getExecutorService returns
     * null.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    /**
     * Filled from the whole response body when the status is 1558; on every other path it keeps
     * whatever value it held before.
     */
    public PPCheck ppCheck;

    public ProfileViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<BeanProfile> getData() {
        return data;
    }

    public BeanProfile getProfileInfo() {
        return profileInfo;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    /**
     * Same as loadData(false): it uses the getProfileInformation endpoint and posts trigger 101 on
     * success.
     */
    public void loadData() {
        loadData(false);
    }

    /**
     * value picks both the endpoint and the success trigger, so true gives getProfileInformation2
     * with 103 and false gives getProfileInformation with 101.
     */
    public void loadData(boolean value) {
        Helper.GenericHttpAsyncTask2 apiTask = new Helper.GenericHttpAsyncTask2(new Helper.GenericHttpAsyncTask2.TaskListener() {
            @Override
            public void onDoInBackground(ApiResponse output) {
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse output) {
                // isLoading is cleared first, before any check can return, so the loading state
                // ends whatever the outcome.
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When isServerOnMaintenance returns false, the body's message field goes to
                // isMaintenance, or "N/A" if the body or field cannot be read.
                if (!Helper.isServerOnMaintenance(output)) {
                    try {
                        isMaintenance.postValue(output.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(ProfileViewModel.this, output)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // The message is computed once here, so every later error branch posts the same
                // text.
                String msg = Helper.getErrorMessage(application, output);

                // checkResponse yields the parsed body or null, and null ends the load with the
                // generic error.
                JSONObject object = checkResponse(output, application);
                if (object == null) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                    return;
                }

                try {
                    // A missing or non-integer status_code throws into the outer catch and becomes
                    // the generic error.
                    int status_code = object.getInt("status_code");
                    if (status_code != 1022) {
                        // 1558 carries a password policy check instead of the profile
                        if (object.getInt("status_code") == 1558) {
                            Gson gson = new GsonBuilder().create();
                            // Gson maps the full response body into PPCheck, not only a results
                            // object.
                            ppCheck = gson.fromJson(output.getJson().toString(), PPCheck.class);
                            trigger.postValue(102);
                        } else {
                            errorMessage.postValue(createErrorMessageObject(false, "", msg));
                        }
                    } else {
                        JSONObject results = object.getJSONObject("results");

                        try {
                            // The folder path comes from the response's folder object. An
                            // exception here or in conversion is only printed, so no data, trigger
                            // or error is posted for that load.
                            profileInfo = Converter.toBeanProfile(results, FolderHelper.getFolderPath(application, object.getJSONObject("folder")));
                            // Any interest on the profile turns the showInterest preference off,
                            // while an empty list leaves the preference unchanged.
                            if (profileInfo.getInterests().size() > 0) {
                                Preference.getInstance(application).setShowInterest(false);
                            }
                            data.postValue(profileInfo);
                            // 103 when loaded from the new profile endpoint, 101 otherwise
                            if (value) {
                                trigger.postValue(103);
                            } else {
                                trigger.postValue(101);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    errorMessage.postValue(createErrorMessageObject(false, "", msg));
                }
            }
        });

        apiTask.setUrl(value ? Api.getInstance(application).getProfileInformation2() : Api.getInstance(application).getProfileInformation());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);

        // The inherited executor is preferred, and the pool from Helper.createTPENoQueue is used
        // only when it is null.
        if (getExecutorService() != null) {
            apiTask.executeOnExecutor(getExecutorService());
        } else {
            apiTask.executeOnExecutor(executorService);
        }
    }
}
