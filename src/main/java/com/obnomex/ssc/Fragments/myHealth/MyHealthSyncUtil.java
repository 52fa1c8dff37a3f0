/*
 * Runs the tracker sync chain through HTTP tasks posted with the user's OAuth token.
 * callApi(API_GET_LIST) loads the tracker list and picks its default entry; a google_fit tracker
 * is handed to ActivityHome, and any other tracker triggers a device sync request with that
 * tracker's code and last sync date. The device sync reply either reports success to the optional
 * callback or shows one of three failure dialogs before reporting failure. API_TODAY stores the
 * server's last sync date in Preference. defaultTracker is shared state: the device sync branch
 * reads what the list reply stored, so that request needs an earlier list reply with a default
 * tracker.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyHealthCallBack;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.Objects.My_Health.StepsToday;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

public class MyHealthSyncUtil {
    /**
     * Created on the thread that builds this object and used only for the delayed today request.
     */
    private Handler handler = new Handler();
    /**
     * Request codes matched in callApi; they are instance fields, so callers read them from an
     * instance.
     */
    public int API_TODAY = 100;
    public int API_GET_LIST = 101;
    public int API_GET_DEVICE_SYNC = 102;
    private FragmentActivity context;
    /**
     * Gates each follow-up today request; it starts false.
     */
    private boolean isNeedToday=false;

    public MyHealthSyncUtil(FragmentActivity context) {
        this.context = context;
    }

    /**
     * Null until a list reply with a default tracker arrives; callApi(API_GET_DEVICE_SYNC) reads
     * its code and last sync date.
     */
    private TrackerBean defaultTracker;
    private MyHealthCallBack callBack;

    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {

            // The helper is given the raw response before parsing; a reply that fails to parse
            // only prints its stack trace.
            Helper.getErrorMessage(context, response);

            try {
                TrackerList bean = new GsonBuilder().create().fromJson(response.getJson().toString(), TrackerList.class);

                // Only status 1018 is acted on; any other status leaves defaultTracker unchanged.
                if (bean.getStatus_code() == 1018) {

                    for (final TrackerBean item : bean.getResults()) {
                        // The first result whose is_default is "1", ignoring case, wins and the
                        // loop stops; for example, results flagged "0", "1", "1" select the second
                        // entry.
                        if (!TextUtils.isEmpty(item.getIs_default()) && item.getIs_default().equalsIgnoreCase("1")) {
                            defaultTracker = item;
                            // A null code throws here and lands in the catch, so nothing further
                            // happens.
                            if(defaultTracker.getCode().equalsIgnoreCase("google_fit")){
                                // google_fit is handled only when the context is ActivityHome;
                                // with any other activity nothing more is requested.
                                if(context instanceof ActivityHome){
                                    ((ActivityHome) context).connectAndRecordToGFit(false);
                                    ((ActivityHome) context).callApiRoot(1);

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // isNeedToday is read when the 5000 ms delay ends, not
                                            // when the runnable is posted.
                                            if (isNeedToday) {
                                                        callApi(API_TODAY);
                                            }

                                        }
                                    }, 5000);
                                }
                            }else{
                                callApi(API_GET_DEVICE_SYNC);
                            }

                            break;
                        }
                    }

                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private class GetDeviceSyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            try {
                ResignDevice bean = new GsonBuilder().create().fromJson(response.getJson().toString(), ResignDevice.class);

                // 1022 and 1001 count as success; 1037, 1005 and 1038 each show their dialog
                // before onFail, and any other status or a parse error calls onFail. When needed,
                // the today request is sent before the callback, and a missing callback just ends
                // the handling.
                if (bean.getStatus_code() == 1022 || bean.getStatus_code() == 1001) {
                      if(isNeedToday)
                        callApi(API_TODAY);
                    if (callBack == null) return;
                    callBack.callBack();
                } else if (bean.getStatus_code() == 1037) {
                    showSyncFailed();
                    if (callBack == null) return;
                    callBack.onFail();
                } else if (bean.getStatus_code() == 1005) {
                    showSyncFailedInvalidSwitch();
                    if (callBack == null) return;
                    callBack.onFail();
                } else if (bean.getStatus_code() == 1038) {
                    showTimeLimit();
                    if (callBack == null) return;
                    callBack.onFail();
                } else {
                    if (callBack == null) return;
                    callBack.onFail();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                if (callBack == null) return;
                callBack.onFail();
            }
        }
    }

    private class GetTodayTask extends ActiveBaseHTTPAsyncTask {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {


            try {
                StepsToday bean = new GsonBuilder().create().fromJson(response.getJson().toString(), StepsToday.class);
                // Only status 16101 updates the stored last sync time; other replies and parse
                // errors leave it unchanged.
                if (bean.getStatus_code() == 16101) {

                    Preference.getInstance(context).setMyHealthLastSyncTime(bean.getResults().getLast_sync_date());

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Each known type builds a fresh task with the activity, an endpoint URL from Api, POST, the
     * OAuth token and caching off, then executes it; an unknown type does nothing.
     * API_GET_DEVICE_SYNC needs defaultTracker set first, otherwise reading its code throws.
     */
    public void callApi(int type) {
        if (type == API_TODAY) {
            GetTodayTask getTodayTask = new GetTodayTask();
            getTodayTask.setAct(context);
            getTodayTask.setUrl(Api.getInstance(context).getStepsToday());
            getTodayTask.setMethod("post");
            Helper.applyOauthToken(getTodayTask, context);
            getTodayTask.setCache(false);
            getTodayTask.execute();
        } else if (type == API_GET_LIST) {
            GetTrackerList getTrackerList = new GetTrackerList();
            getTrackerList.setAct(context);
            getTrackerList.setUrl(Api.getInstance(context).getTrackerList());
            getTrackerList.setMethod("post");
            Helper.applyOauthToken(getTrackerList, context);
            getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(context).getAccountId());
            getTrackerList.setPostParams("device_type", "Android");
            getTrackerList.setCache(false);
            getTrackerList.execute();
        } else if (type == API_GET_DEVICE_SYNC) {
            GetDeviceSyncTask getDeviceSyncTask = new GetDeviceSyncTask();
            getDeviceSyncTask.setAct(context);
            getDeviceSyncTask.setUrl(Api.getInstance(context).getDeviceSync());
            getDeviceSyncTask.setMethod("post");
            Helper.applyOauthToken(getDeviceSyncTask, context);
            getDeviceSyncTask.setPostParams("profile_id", UserInfoManager.getInstance(context).getAccountId());
            // Unlike the list request, device_type here carries the default tracker's code.
            getDeviceSyncTask.setPostParams("device_type", defaultTracker.getCode());
            getDeviceSyncTask.setPostParams("last_sync_date", defaultTracker.getLast_sync());
            getDeviceSyncTask.setCache(false);
            getDeviceSyncTask.execute();
        }
    }

    private void showSyncFailed() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();

        dialogMessFragment.setTitle(context.getString(R.string.sync_tracker_failed));

        // The message text carries HTML line break and font tags.
        dialogMessFragment.setTxSub("Please grant permission to access the<br/>" +
                "<font color='#000000'>\"Sleep\" \"Activity and " +
                "Exercise\"<br/>\"" +
                "Fitbit devices and " +
                "settings\"<br/></font>" +
                " data and " +
                "sync again.");
        dialogMessFragment.setRightButtonTx(context.getString(R.string.ok));

        // Each failure dialog is shown with the activity's support fragment manager under the tag
        // dialog; the change listener set afterwards does nothing on click.
        dialogMessFragment.show(context.getSupportFragmentManager(), "dialog");

        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showSyncFailedInvalidSwitch() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();

        dialogMessFragment.setTitle(context.getString(R.string.sync_tracker_failed));

        dialogMessFragment.setTxSub("Failed to connect.<br/>Please sync again later.");
        dialogMessFragment.setRightButtonTx(context.getString(R.string.ok));

        dialogMessFragment.show(context.getSupportFragmentManager(), "dialog");

        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showTimeLimit() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();

        dialogMessFragment.setTitle(context.getString(R.string.sync_tracker_failed));

        dialogMessFragment.setTxSub("Exceeded tracker's maximum sync frequency.<br/><br/>" +
                "Please sync again an hour later.");
        dialogMessFragment.setTxSub2("");
        dialogMessFragment.setRightButtonTx(context.getString(R.string.ok));
        dialogMessFragment.show(context.getSupportFragmentManager(), "dialog");

        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The callback is optional; without one, sync results only show dialogs or trigger the today
     * request.
     */
    public void setCallBack(MyHealthCallBack callBack) {
        this.callBack = callBack;
    }


}
