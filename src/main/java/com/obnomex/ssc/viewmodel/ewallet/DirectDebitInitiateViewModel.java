/*
 * Fetches the data needed to start a direct-debit setup with a GET request and keeps the whole
 * reply as a DirectDebitInitiateModel for the screen to read. loadData applies the same network,
 * maintenance and OAuth gate as the other direct-debit view models. It then parses the body with
 * Gson and checks status_code, and code 8104 emits 1 on trigger. Failures go to the inherited
 * errorMessage through super, because this class's own errorMessage field shadows it. The model is
 * null until a reply passes the OAuth check, so callers should read getDirectDebitInitiateModel
 * only after trigger fires.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.DirectDebit.initiate.DirectDebitInitiateModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class DirectDebitInitiateViewModel extends BaseViewModel {
    public DirectDebitInitiateViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Replaced by each reply that passes the OAuth check, before the status code is looked at, so
     * a failed reply also overwrites an earlier successful model.
     */
    private DirectDebitInitiateModel directDebitInitiateModel;

    public DirectDebitInitiateModel getDirectDebitInitiateModel() {
        return directDebitInitiateModel;
    }


    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Emits 1 when the initiate reply has status 8104; the screen then reads the stored model
     * instead of receiving data through this event.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * This field hides the base class's errorMessage; this screen's failures are posted to the
     * inherited one.
     */
    private final SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                // Checks run in a fixed order: no network first, then maintenance, then OAuth
                // validity, and only after those is the body parsed.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (Helper.isValidOauthNew(DirectDebitInitiateViewModel.this, apiResponse)) {
                    String message = Helper.getErrorMessage(application, apiResponse);

                    JSONObject obj = checkResponse(apiResponse, application);
                    Gson gson = new GsonBuilder().create();
                    // The model is parsed from the raw response JSON without regard to
                    // checkResponse, so it is assigned even when obj is null or the status is not
                    // 8104.
                    directDebitInitiateModel = gson.fromJson(apiResponse.getJson().toString(), DirectDebitInitiateModel.class);
                    if (obj != null) {
                        try {
                            int status_code = obj.getInt("status_code");
                            // Only status 8104 counts as success; every other outcome posts the
                            // plain message string to the inherited errorMessage.
                            if (status_code == 8104) {
                                trigger.setValue(1);
                            } else {
                                //Not success status code
                                DirectDebitInitiateViewModel.super.errorMessage.setValue(createErrorMessageObject(false, "", message));
                            }
                        } catch (Exception ex) {
                            // No status code
                            DirectDebitInitiateViewModel.super.errorMessage.setValue(createErrorMessageObject(false, "", message));
                        }
                    } else {
                        //Not a valid JSON Object
                        DirectDebitInitiateViewModel.super.errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                } else {
                    //OAuth expired
                    isOauthExpired.setValue(true);
                }
            }
        });
        // This call is a GET with no parameters, which sets it apart from the POST requests in the
        // other direct-debit view models.
        task.setUrl(Api.getInstance(application).getInitiateDirectDebit());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");

        task.execute();
    }
}
