/*
 * Adds a programme instance to the shopping cart through an authenticated POST and reports the
 * outcome on trigger, with message holding the server text. Callers set programmeId and
 * instanceID, and optionally the email flag, before loadData; instanceID travels in a one-element
 * JSON array as list_instance_id. A 400 reply with status_code 3057 posts 2 and one with 3066
 * posts 3; otherwise a body with results is stored as beanCart and posts 1. Requests run on an
 * executor created by Helper.createTPENoQueue for this instance.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostProgrammeAddViewModel extends BaseViewModel {
    private String instanceID;
    private String message;
    private String programmeId;
    private BeanCart beanCart;
    private ExecutorService executorService = Helper.createTPENoQueue();
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * When true, loadData adds is_correct_email=Y to the request.
     */
    private boolean isNeedConfirmEmail=false;

    public PostProgrammeAddViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Wraps instanceID in a one-object array; the length check always passes after the put, so
     * null comes back only if building the object throws.
     */
    public JSONArray constructJSON() {
        JSONArray arr = new JSONArray();

        try {
            JSONObject obj = new JSONObject();
            obj.put("crs_instance_id", instanceID);
            arr.put(obj);
            if (arr.length() > 0)
                return arr;
        } catch (Exception ignored) {
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                } else {
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception err) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }

                    if (Helper.isValidOauthNew(PostProgrammeAddViewModel.this, response)) {
                        // On 400 the raw body is read directly so its status_code can be
                        // inspected; other statuses go through checkResponse first.
                        JSONObject res = response.getStatusCode() == 400 ? response.getJson() : checkResponse(response, application);

                        try {
                            if(response.getStatusCode() == 400){
                                // A 400 with a code other than these two falls through to the
                                // generic path below, which then needs the body to contain
                                // results.
                                if(res.getInt("status_code")== 3057 || res.getString("status_code") == "3057"){
                                    message = res.getString("message");
                                    trigger.postValue(2);
                                    return;
                                }else if(res.getInt("status_code")== 3066 || res.getString("status_code") == "3066"){
                                    message = res.getString("message");
                                    trigger.postValue(3);
                                    return;
                                }
                            }

                            // If message or results is missing, the exception is logged and
                            // trigger receives nothing.
                            message = res.getString("message");
                            beanCart = Converter.toBeanCartAdd(res.getJSONObject("results"));
                            trigger.postValue(1);
                        } catch (Exception err) {
                            Helper.logException(application, err);
                        }
                    } else {
                        isOauthExpired.postValue(true);
                    }
                }
            }
        });

        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeBookAdd());
        Helper.applyOauthToken(task, application);
        // Channel and express values are fixed for every request.
        task.setPostParams("shopping_cart_channel_code", "public_user");
        task.setPostParams("crs_profile_id", programmeId);
        task.setPostParams("is_express", "N");

        if(isNeedConfirmEmail)
            task.setPostParams("is_correct_email", "Y");

        task.setPostParams("list_instance_id", constructJSON().toString());
        // Runs on the view model's own executor rather than BaseViewModel's.
        task.executeOnExecutor(executorService);
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public void setProgrammeId(String programmeId) {
        this.programmeId = programmeId;
    }

    public void setNeedConfirmEmail(boolean needConfirmEmail) {
        isNeedConfirmEmail = needConfirmEmail;
    }
}
