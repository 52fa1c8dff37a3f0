/*
 * Asks the server for the account's last sync date and turns the answer into two values that a
 * caller reads after the trigger fires 1: dateAddStep, the point from which steps are to be added,
 * and serverLastSyncDate, which is reset to the current time and saved through UserInfoManager on
 * each success. loadData builds a POST task whose callback first checks network, maintenance and
 * OAuth state, then branches on the response status code. When the checked response is null, or a
 * status check throws, the SyncFlowListener, if one is set, is told 2 instead.
 */
package com.obnomex.ssc.viewmodel.myhealth;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.SyncFlowListener;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyHealthGetLastSyncDateViewModel extends BaseViewModel{

    /**
     * Set from the server date or the current time just before each trigger post of 1; it stays
     * null until then.
     */
    private Date dateAddStep;

    public Date getDateAddStep() {
        return dateAddStep;
    }

    public String getServerLastSyncDate() {
        return serverLastSyncDate;
    }

    private String serverLastSyncDate;
    public SyncFlowListener syncFlowListener;
    /**
     * Replaced by an empty array when no local date is stored or when it differs from the server
     * date; in every other case the existing array is left as it is.
     */
    private JSONArray stepTimeJsonArray = new JSONArray();

    public JSONArray getStepTimeJsonArray() {
        return stepTimeJsonArray;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public MyHealthGetLastSyncDateViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * The request is only sent when GenericActivitySSC.stillProcessingFitAuthorizeOrNot is false;
     * otherwise the call does nothing, and no loading state, callback or trigger follows.
     */
    public void loadData(){
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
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

                // When Helper.isServerOnMaintenance returns false, the server's message is posted
                // as the maintenance text, or N/A if the response has no readable message, and
                // handling stops.
                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if(!Helper.isValidOauthNew(MyHealthGetLastSyncDateViewModel.this, result)){
                    isOauthExpired.setValue(true);
                    return;
                }

                // checkResponse may return null; that case is handled after the raw status check
                // below.
                JSONObject json = checkResponse(result, application);

                SimpleDateFormat sdfGotTime = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    // Status 16006 is read from the raw response before the null check on json, so
                    // it is handled even when checkResponse gives null, and both dates become the
                    // current time. An exception here is logged, and the code then falls through
                    // to the json handling.
                    if(result.getJson().getInt("status_code") == 16006) {
                        Calendar cal = Calendar.getInstance();
                        dateAddStep = cal.getTime();
                        setServerLastSyncDate(sdf.format(new Date()));
                        trigger.postValue(1);
                        return;
                    }
                }catch (Exception e){
                    if(syncFlowListener != null){
                        syncFlowListener.onSyncComplete(2);
                    }
                    Helper.logException(application, e);
                }

                if(json != null) {
                    try {
                        if (json.getInt("status_code") == 16005) {
                            // The stored date must be read before setServerLastSyncDate runs,
                            // because that setter overwrites the stored value with the server's.
                            String getLoadDate = UserInfoManager.getInstance(application).getLastSyncDate();
                            setServerLastSyncDate(json.getString("results"));

                            if (getLoadDate != null) {
                                // Both strings are parsed with the same pattern. If the server
                                // date equals the stored one, the step array is kept; otherwise it
                                // is cleared. In both cases dateAddStep is the server date, while
                                // serverLastSyncDate moves on to now.
                                Date serverDate = Converter.parseDate(getServerLastSyncDate(), "yyyy-MM-dd HH:mm:ss");

                                if (serverDate.equals(Converter.parseDate(getLoadDate, "yyyy-MM-dd HH:mm:ss"))) {
                                    setServerLastSyncDate(sdf.format(new Date()));
                                    dateAddStep = serverDate;
                                    trigger.postValue(1);
                                } else {
                                    setServerLastSyncDate(sdf.format(new Date()));
                                    setStepTimeJsonArray(new JSONArray());
                                    dateAddStep = serverDate;
                                    trigger.postValue(1);
                                }

                            } else {
                                // With no stored date, the step array starts empty and steps are
                                // added from the current time.
                                setServerLastSyncDate(sdf.format(new Date()));
                                setStepTimeJsonArray(new JSONArray());
                                Calendar cal = Calendar.getInstance();
                                dateAddStep = cal.getTime();
                                trigger.postValue(1);
                            }
                        } else {
                            // Any other status code is not treated as an error: both values become
                            // the current time and the trigger still fires.
                            setServerLastSyncDate(sdf.format(new Date()));
                            dateAddStep = new Date();
                            trigger.postValue(1);
                        }
                    } catch (Exception e) {
                        if(syncFlowListener != null){
                            syncFlowListener.onSyncComplete(2);
                        }
                        Helper.logException(application, e);
                    }
                } else {
                    if(syncFlowListener != null){
                        syncFlowListener.onSyncComplete(2);
                    }
                    // Passing null also clears the saved last sync date, because the setter writes
                    // through.
                    setServerLastSyncDate(null);
                }

            }

        });

        task.setUrl(Api.getInstance(application).postGetLastSyncDate());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        if(!GenericActivitySSC.stillProcessingFitAuthorizeOrNot)
            task.executeOnExecutor(Helper.createTPENoQueue());
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Every call writes through to UserInfoManager, including null, so the in-memory value and the
     * stored value stay the same.
     */
    public void setServerLastSyncDate(String serverLastSyncDate) {
        this.serverLastSyncDate = serverLastSyncDate;
        UserInfoManager.getInstance(application).saveLastSyncDate(serverLastSyncDate);
    }

    public void setStepTimeJsonArray(JSONArray stepTimeJsonArray) {
        this.stepTimeJsonArray = stepTimeJsonArray;
    }

    public void setSyncFlowListener(SyncFlowListener syncFlowListener) {
        this.syncFlowListener = syncFlowListener;
    }
}
