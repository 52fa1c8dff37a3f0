/*
 * Fetches one page of suggested facilities near the device's stored location for a set activity
 * and venue, and keeps them in a list that the view reads after each trigger. loadData builds a
 * GET request. Its listener sends the response to the base view model's network, maintenance,
 * OAuth and error LiveData, or to integer codes on trigger. A successful body goes through
 * extractFacilities, which fills the shared list. setActivityId and setVenueId are read when the
 * request is built, so they take effect on the next loadData.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityYouMayLikeThisViewModel extends BaseViewModel{


    /**
     * Codes: 1 facilities added; 2 parse failure, status 7043, or 7044 while page is at most 1; 3
     * status 7034 or 7044 on a later page; 4 no usable location, so no request is sent; 5 null
     * response.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * The getter returns this same instance, so the view sees later appends and the clear done for
     * page 1.
     */
    private ArrayList<BeanFacility> youMayLikeThisFacilities = new ArrayList<>();
    private int page = 1;
    DateTime today = DateTime.now();
    private boolean isGuest;

    private String activityId;
    private String venueId;

    public FacilityYouMayLikeThisViewModel(Application application) {
        super(application);
        today.plusDays(1);
        this.isGuest = false;
        this.application = application;

    }

    /**
     * Appends each entry that Converter turns into a non-null facility, in array order, then posts
     * 1 once, even if the array is empty or every entry was dropped. A JSONException stops the
     * loop, keeps the earlier entries and posts nothing here; loadData's catch then posts 2.
     */
    public void extractFacilities(JSONArray facilities, String todayStr) throws JSONException {
        for (int i = 0; i < facilities.length(); i++){
            BeanFacility facility = Converter.toBeanFacility(facilities.getJSONObject(i), todayStr);
            if(facility != null){
                youMayLikeThisFacilities.add(facility);
            }
        }
        trigger.postValue(1);
    }

    public LiveData<Integer> getTrigger(){
        return trigger;
    }
    public ArrayList<BeanFacility> getYouMaylikeThisFacilities() {
        return youMayLikeThisFacilities;
    }

    public void loadData() {

        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {

                isLoading.postValue(false);

                // Only the first matching case posts: no network, then the maintenance check, then
                // expired OAuth for non-guests, and otherwise the body is parsed.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                } else if (!Helper.isServerOnMaintenance(response)) {
                    // If the response has no JSON or no message field, "N/A" is posted instead.
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    }catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                }  else if (!isGuest && !Helper.isValidOauthNew(FacilityYouMayLikeThisViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                } else {
                    String errorMessage = Helper.getErrorMessage(application, response);
                    try {
                        JSONObject json;
                        if ((json = checkResponse(response, application)) != null) {
                            try {

                                // Page 1 replaces the list; other pages append to it.
                                if (page == 1) {
                                    youMayLikeThisFacilities.clear();
                                }
                                // Expected shape: results.may_also_like.results holds the array,
                                // and the top-level folder object yields the path string that each
                                // conversion receives.
                                JSONObject results = json.getJSONObject("results");
                                JSONObject maybe = results.getJSONObject("may_also_like");

                                JSONArray facilities = maybe.getJSONArray("results");
                                String todayStr = FolderHelper.getFolderPath(application, json.getJSONObject("folder"));
                                extractFacilities(facilities, todayStr);
                            } catch (Exception e) {
                                trigger.postValue(2);
                            }
                        } else {
                            // A null response posts 5 and stops before any status code is read.
                            if(response == null) {
                                trigger.postValue(5);
                                return;
                            }
                            try {
                                int statusCode = response.getJson().getInt("status_code");
                                // Example: 7044 with page 1 posts 2; 7044 with page 3 posts 3 and
                                // sets page to -1; 7034 on page 1, or any other code, posts
                                // nothing.
                                if (statusCode == 7043 || (statusCode == 7044 && page <= 1)) {
                                    trigger.postValue(2);
                                } else if (page > 1 && (statusCode == 7034 || statusCode == 7044)) {
                                    trigger.postValue(3);
                                    page = -1;
                                }
                            } catch (Exception e) {
                                // With no JSON or no integer status_code, the precomputed error
                                // message is posted instead of a code.
                                ErrorMessageModel message = new ErrorMessageModel();
                                message.setMessage(errorMessage);
                                FacilityYouMayLikeThisViewModel.this.errorMessage.postValue(message);
                            }
                        }
                    } catch (Exception e) {
                        ErrorMessageModel message = new ErrorMessageModel();
                        message.setMessage(errorMessage);
                        FacilityYouMayLikeThisViewModel.this.errorMessage.postValue(message);
                    }
                }

            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });


        task.setUrl(Api.getInstance(application).postGetFacilityYouMayLikeThis());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("get");
        task.setGetParams("limit", 10);
        try {
            // Both coordinates must be non-zero: lat 1.35 with long 0.0 posts 4 and returns before
            // the request, so isLoading is never set. If reading mlocation throws, the exception
            // is logged and the request goes out without lat and long.
            if (GenericActivitySSC.mlocation.getLatitude() != 0.0 && GenericActivitySSC.mlocation.getLongitude() != 0.0) {
                task.setGetParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                task.setGetParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));
            } else {

                trigger.postValue(4);
                return;
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
        task.setGetParams("activity_id", activityId);
        task.setGetParams("venue_id", venueId);
        task.setCache(false);

        task.setGetParams("page", Integer.toString(page));
        task.execute();
    }

    public void setActivityId(String activityId){
        this.activityId = activityId;

    }

    public void setVenueId(String venueId){
        this.venueId = venueId;
    }


}
