/*
 * Fetches the account's tracker list for Android and decides, from the default tracker in it, how
 * the sync flow goes. It reports the outcome as a code to SyncFlowListener and, for some outcomes,
 * as a trigger value for the UI. loadData posts profile_id and device_type, maps the JSON with
 * Gson into TrackerList and only continues on status 1018. isSignInRequired and isToUnlink are set
 * through resetState and setToUnlink before loadData, and they steer a google_fit default towards
 * trigger 5 or 4. When the default tracker belongs to another device, it is kept in
 * beanCurrentTracker and published to GenericFragmentSSC.bean.
 */
package com.obnomex.ssc.viewmodel.myhealth;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.SyncFlowListener;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class MyHealthGetTrackerViewModel extends BaseViewModel{

    /**
     * Holds the default health tracker whose device_user_id does not match this device. It is null
     * until such a tracker is found and is not cleared by later loads.
     */
    TrackerBean beanCurrentTracker = null;
    private TrackerList trackerList;

    public SyncFlowListener syncFlowListener;

    private boolean isSignInRequired = false;
    private boolean isToUnlink = false;
    /**
     * Only ever set to false in this class. Once a default tracker other than google_fit or
     * apple_health has been seen, later loads on the same instance also end with listener code 3.
     */
    private boolean checkGoogleAccountForFit = true;

    public TrackerBean getBeanCurrentTracker() {
        return beanCurrentTracker;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public void resetState() {
        isSignInRequired = false;
        isToUnlink = false;
    }

    /**
     * Clears both flags first, so unlink and sign-in are never requested together.
     */
    public void setToUnlink(boolean flag){
        resetState();
        isToUnlink = flag;
    }

    public MyHealthGetTrackerViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData(){

        ApiTask api = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // When the OAuth check fails, the callback just returns and posts nothing here.
                if(!Helper.isValidOauthNew(MyHealthGetTrackerViewModel.this, result)){
                    return;
                }

                try {
                    Gson gson = new GsonBuilder().create();
                    // Read before parsing, so that each error branch below can post the same
                    // message.
                    String errorMsg = Helper.getErrorMessage(application, result);

                    // A response that Gson cannot map goes to the outer catch, which only reports
                    // code 2 to the listener.
                    trackerList = gson.fromJson(result.getJson().toString(), TrackerList.class);

                    if (trackerList == null) {
                        if(syncFlowListener != null)
                            syncFlowListener.onSyncComplete(2);
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        return;
                    }

                    try {
                        if (trackerList.getStatus_code() == 1018) {

                            // First pass: a default tracker whose code is neither google_fit nor
                            // apple_health ends the flow with listener code 3, before the
                            // health-tracker checks run.
                            for (TrackerBean bean : trackerList.getResults()) {
                                if(!TextUtils.isEmpty(bean.getIs_default()))
                                    if (bean.getIs_default().equalsIgnoreCase("1"))
                                        if (!bean.getCode().equalsIgnoreCase("google_fit") && !bean.getCode().equalsIgnoreCase("apple_health")) {
                                            checkGoogleAccountForFit = false;
                                            break;
                                        }
                            }

                            if(!checkGoogleAccountForFit) {
                                if(syncFlowListener != null)
                                    syncFlowListener.onSyncComplete(3);
                                return;
                            }

                            // flagSuccess: a default tracker was found; flagNoDetect: it is not linked to this device
                            boolean flagSuccess = false;
                            boolean flagNoDetect = true;

                            // The second pass stops at the first default tracker in list order.
                            // Example: the results are fitbit (is_default 0), then google_fit
                            // (is_default 1) whose device_user_id equals Helper.getUniqueId, and
                            // both flags are clear; flagSuccess becomes true, trigger 3 is posted
                            // and the listener is not called. With a different device_user_id, the
                            // tracker is stored, the listener gets 3, and then trigger 2 and
                            // listener code 4 follow below.
                            for (TrackerBean bean : trackerList.getResults()) {

                                if(!TextUtils.isEmpty(bean.getIs_default()))
                                    if (bean.getIs_default().equalsIgnoreCase("1"))
                                        if (bean.getCode().equalsIgnoreCase("apple_health") || bean.getCode().equalsIgnoreCase("google_fit")) {

                                            if(bean.getCode().equalsIgnoreCase("google_fit")) {

                                                // Sign-in takes precedence over unlinking when both
                                                // are set. Either one posts its trigger, reports 2
                                                // and skips the device match.
                                                if (isSignInRequired) {
                                                    trigger.postValue(5);
                                                    if(syncFlowListener != null)
                                                        syncFlowListener.onSyncComplete(2);
                                                    return;
                                                }

                                                if (isToUnlink) {
                                                    trigger.postValue(4);
                                                    if(syncFlowListener != null)
                                                        syncFlowListener.onSyncComplete(2);
                                                    return;
                                                }

                                            }

                                            // The default tracker counts as linked to this device
                                            // when its device_user_id equals this device's unique
                                            // id, compared without regard to case. For
                                            // apple_health, a match posts no trigger.
                                            if (Helper.getUniqueId(application).equalsIgnoreCase(bean.getDevice_user_id())) {
                                                flagSuccess = true;
                                                flagNoDetect = false;

                                                if(bean.getCode().equalsIgnoreCase("google_fit")) {
                                                    trigger.postValue(3);
                                                }

                                                break;
                                            } else {
                                                beanCurrentTracker = bean;
                                                if(syncFlowListener != null)
                                                    syncFlowListener.onSyncComplete(3);
                                                flagSuccess = true;
                                                break;
                                            }

                                        } else {
                                            if(syncFlowListener != null)
                                                syncFlowListener.onSyncComplete(3);
                                            flagSuccess = true;
                                            flagNoDetect = false;
                                            break;
                                        }
                            }

                            // flagNoDetect stays true together with flagSuccess only when the
                            // default tracker belongs to another device. This branch therefore
                            // runs right after the listener got 3 for that same tracker.
                            if (flagSuccess) {
                                if (flagNoDetect) {
                                    // beanCurrentTracker holds the default tracker found above,
                                    // which is not linked to this device.
                                    GenericFragmentSSC.bean = getBeanCurrentTracker();
                                    trigger.postValue(2);
                                    syncFlowListener.onSyncComplete(4);
                                }
                            }

                            // no default tracker in the list
                            if(!flagSuccess && flagNoDetect)
                                syncFlowListener.onSyncComplete(2);
                            return;
                        }

                        // Any status other than 1018 reports 2 and posts the error message read
                        // above.
                        if(syncFlowListener != null)
                            syncFlowListener.onSyncComplete(2);
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));

                        return;
                    } catch (Exception e) {
                        if(syncFlowListener != null)
                            syncFlowListener.onSyncComplete(2);
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                    }
                } catch (Exception e) {
                    // If reporting to the listener itself throws, the original exception is
                    // logged, not the second one.
                    try {
                        if(syncFlowListener != null)
                            syncFlowListener.onSyncComplete(2);
                    } catch (Exception e2) {
                        Helper.logException(null, e);
                    }
                }

            }

        });

        api.setUrl(Api.getInstance(application).getTrackerList());
        Helper.applyOauthToken(api, application);
        api.setCache(false);
        api.setMethod("post");
        // Sent as form parameters: the account id comes from UserInfoManager, and device_type is
        // fixed to Android.
        api.setPostParams("profile_id", UserInfoManager.getInstance(application).getAccountId());
        api.setPostParams("device_type", "Android");
        api.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void setSyncFlowListener(SyncFlowListener syncFlowListener) {
        this.syncFlowListener = syncFlowListener;
    }
}
