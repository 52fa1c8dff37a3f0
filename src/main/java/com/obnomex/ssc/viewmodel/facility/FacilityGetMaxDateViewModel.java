/*
 * Builds the list of bookable days for one activity. loadData asks the server for the last
 * bookable date, with activityId appended to the URL, then makes one BeanFacilityDate per day from
 * the construction day through that date and posts code 1. setActivityId must be called before
 * loadData.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class FacilityGetMaxDateViewModel extends BaseViewModel {


    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * dt is fixed in the constructor and is the first listed day. dtMax holds the parsed maximum
     * date from the latest response.
     */
    private DateTime dt,dtNow,dtMax;
    private ArrayList<BeanFacilityDate> beanFacilityDates;
    private String result,activityId;
    /**
     * Number of day entries built by the last successful response.
     */
    int diff=0;
    public ArrayList<BeanFacilityDate> getBeanFacilityDates() {
        return beanFacilityDates;
    }



    public FacilityGetMaxDateViewModel(Application application) {
        super(application);
        this.dt = DateTime.now();
        this.dtNow = DateTime.now();
        this.dtMax = DateTime.now();
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData(){

        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                if (Helper.isNetworkAvailable(application) == false) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (Helper.isServerOnMaintenance(response) == false) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(FacilityGetMaxDateViewModel.this, response)) {
                    // Unlike the slot view model, this branch sets true on the main thread rather
                    // than posting it.
                    isOauthExpired.setValue(true);
                    return;
                }

                JSONObject object = HelperUtils.handleResponse(response, true, application);
                try{
                    if (object != null) {
                        // The raw yyyy-MM-dd string is kept alongside the parsed dtMax.
                        result = object.getString("results");
                        dtNow = DateTime.now();
                        dtMax = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(object.getString("results"));

                        // one entry per day from the creation date up to and including the max date
                        diff = Days.daysBetween(dt.toLocalDate(),dtMax.toLocalDate()).getDays()+1;
                        // A new list is made on each success, so getBeanFacilityDates returns null
                        // before the first one.
                        beanFacilityDates = new ArrayList<>();
                        // Example: if dt is a Monday and the max date is that Wednesday, diff is 2
                        // + 1 = 3, giving entries TODAY, Tue and Wed. A max date before dt's day
                        // gives a diff of 0 or less, so the list is empty, yet code 1 is still
                        // posted.
                        for (int x=0;x<diff;x++){
                            BeanFacilityDate beanFacilityDate = new BeanFacilityDate();
                            // date is the full ISO string, date2 the two-digit day of month and
                            // date3 the short month and year. The patterned strings use the
                            // default locale.
                            beanFacilityDate.setDate(dt.plusDays(x).toString());
                            beanFacilityDate.setDateTime(dt.plusDays(x));
                            beanFacilityDate.setDate2(dt.plusDays(x).toString("dd"));
                            beanFacilityDate.setDate3(dt.plusDays(x).toString("MMM yyyy"));
                            beanFacilityDate.setDate1(x==0?"TODAY":dt.plusDays(x).toString("EEE"));
                            beanFacilityDates.add(beanFacilityDate);
                        }
                        trigger.postValue(1);
                    }else
                        showUnknowResponseErrorMessage();
                }catch (Exception e){
                    // A parse failure is logged and shown as an unknown response, and the trigger
                    // is not posted.
                    Helper.logException(application,e);
                    showUnknowResponseErrorMessage();
                }
            }
        });

        // The id is appended to the path by string concatenation, so a null activityId appends the
        // text "null".
        task.setUrl(Api.getInstance(application).getFacilityMaxDate()+activityId);
        Helper.applyOauthToken(task, application);

        task.setCache(false);
        task.setMethod("get");
        task.execute();
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
