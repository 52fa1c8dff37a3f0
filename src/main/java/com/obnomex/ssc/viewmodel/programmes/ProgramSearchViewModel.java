/*
 * Runs a programme search with a POST built from the optional keyword, activity, venue and date
 * fields set through the setters, and fills beanFacilityList with the results. The same response
 * carries the activity and venue choices used for filtering; these are parsed into
 * activityVailable and VenuesAvailable. Completion is signalled through trigger, not by posting
 * the list. After trigger fires, the caller reads getBeanFacilityList and the option getters.
 * loadData nulls both option lists before each request, and refresh resets page to 1 before
 * searching.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramSearchViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Handed out as-is by getBeanFacilityList. A first-page response clears it before the new
     * results are added.
     */
    private List<BeanFacility> beanFacilityList = new ArrayList<>();
    private ArrayList<SimpleObject> VenuesAvailable;
    private ArrayList<SimpleObject> activityVailable;
    String keyWord;
    String activityId;
    String venueId;
    String startDate;
    String endDate;
    private boolean isFilter = false;
    private boolean isMoreResult;
    private int page = 1;
    private int limit = 9999;


    public ProgramSearchViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Maps each item's activity_id and name to a SimpleObject and drops items the converter
     * returns as null. Any exception discards the partial list and returns an empty one. The
     * caller therefore gets all items or none, never null.
     */
    public ArrayList<SimpleObject> extractActivitiesNew(JSONArray jsonArray) {
        ArrayList<SimpleObject> activityAvailableList = new ArrayList<>();
        try {
            activityAvailableList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleObject item = BaseConverter.convertToSimpleObject(jsonArray.getJSONObject(i), "activity_id", "name");
                if (item != null) {
                    activityAvailableList.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return activityAvailableList;
    }

    /**
     * Works like extractActivitiesNew but reads venue_id. It also returns an empty list, never
     * null, on failure.
     */
    public ArrayList<SimpleObject> extractVenuesNew(JSONArray jsonArray) {
        ArrayList<SimpleObject> vanueAvailableList = new ArrayList<>();
        try {
            vanueAvailableList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SimpleObject item = BaseConverter.convertToSimpleObject(jsonArray.getJSONObject(i), "venue_id", "name");
                if (item != null) {
                    vanueAvailableList.add(item);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return vanueAvailableList;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public ArrayList<SimpleObject> getActivityVailable() {
        return activityVailable;
    }

    public List<BeanFacility> getBeanFacilityList() {
        return beanFacilityList;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public ArrayList<SimpleObject> getVenuesAvailable() {
        return VenuesAvailable;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    /**
     * Reset here so that a failed or unmatched response leaves both option lists null instead of
     * keeping the previous search's options.
     */
    public void loadData() {
        VenuesAvailable = null;
        activityVailable = null;
        Helper.GenericHttpAsyncTask bgTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(json)) {
                    String message = null;
                    try {
                        message = json.getJson().getString("message");
                        isMaintenance.postValue(message);
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                // An invalid token posts isOauthExpired and leaves every list untouched.
                if (!Helper.isValidOauthNew(ProgramSearchViewModel.this,json)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // Read before parsing, so both the non-3102 branch and the catch can show the
                // server's text.
                String message=Helper.getErrorMessage(application,json);
                JSONObject mainObj = checkResponse(json,application);
                try{
                // Only status 3102 is parsed. Any other code sends message through errorMessage,
                // and the results and options stay as they were.
                if(mainObj.getInt("status_code")== 3102) {
                    if (page == 1) {
                        beanFacilityList.clear();

                    }
                    JSONArray resultArr = mainObj.getJSONArray("results");
                    for (int i = 0; i < resultArr.length(); i++) {
                        // Each result is converted with the path from the response's "folder"
                        // object. Null conversions are dropped, and a missing "folder" jumps to
                        // the outer catch.
                        BeanFacility beanProgramme = Converter.toBeanProgramme(resultArr.getJSONObject(i), FolderHelper.getFolderPath(application,mainObj.getJSONObject(("folder"))));
                        if (beanProgramme != null) {
                            beanFacilityList.add(beanProgramme);
                        }
                    }

                    try {
                        try {
                            // Activities and venues are parsed in separate tries, so a missing
                            // "venue" array still keeps the parsed activities. A missing array
                            // leaves its field null, as set at the start of loadData.
                            activityVailable = extractActivitiesNew(mainObj.getJSONArray("activity"));
                        } catch (JSONException e) {
                            Helper.logException(application,e);
                        }
                        try {
                            VenuesAvailable = extractVenuesNew(mainObj.getJSONArray("venue"));
                        } catch (Exception e) {
                            Helper.logException(application,e);
                        }
                    } catch (Exception e) {
                        Helper.logException(application,e);
                    }
                    if (resultArr.length() < 10) {
                        isMoreResult = false;
                    } else {
                        isMoreResult = true;
                    }
                    // 1 announces new results; 2 additionally tells a filtered search finished
                    trigger.setValue(1);
                    if(isFilter){
                        // With isFilter set, trigger receives 1 and then 2 for the same response.
                        trigger.setValue(2);
                    }
                }else {
                    errorMessage.setValue(createErrorMessageObject(false,"", message));
                }
                }catch (Exception e){
                   // When a response exists, the message taken from it is shown; only a null
                   // response falls back to the generic error text.
                   if(json!=null){
                       errorMessage.setValue(createErrorMessageObject(false,"", message));
                   }else {
                       showUnknowResponseErrorMessage();
                   }

                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        bgTask.setMethod("post");
        bgTask.setUrl(Api.getInstance(application).postV2ProgrammesSearch());
        Helper.applyOauthToken(bgTask,application);
        // Each filter is sent only when it is non-empty, so a cleared filter adds no field to the
        // request.
        if (!HelperUtils.isEmpty(keyWord)) {
            bgTask.setPostParams("keyword", keyWord);
        }
        if (!HelperUtils.isEmpty(activityId)) {
            bgTask.setPostParams("activity_id", activityId);
        }
        if (!HelperUtils.isEmpty(venueId)) {
            bgTask.setPostParams("venue_id", venueId);
        }
        // Dates arrive as a two-digit day, an abbreviated month name and a year. They are sent as
        // year-month-day, with month names parsed in the default locale. A string in any other
        // form makes DateTime.parse throw before the request starts.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd MMM yyyy");
        if (!HelperUtils.isEmpty(startDate)) {
            DateTime s = DateTime.parse(startDate,fmt);
            bgTask.setPostParams ("start_date", s.toString("yyyy-MM-dd"));
        }
        if (!HelperUtils.isEmpty(endDate)) {
            DateTime s = DateTime.parse(endDate,fmt);
            bgTask.setPostParams("end_date", s.toString("yyyy-MM-dd"));
        }
        bgTask.setPostParams("limit", limit);
        bgTask.setPostParams("page", page);
        bgTask.setCache(false);
        if (getExecutorService() != null) {
            bgTask.executeOnExecutor(getExecutorService(), new String[0]);
        } else {
            bgTask.execute();
        }
    }


    public void refresh() {
        page = 1;
        loadData();
    }
}
