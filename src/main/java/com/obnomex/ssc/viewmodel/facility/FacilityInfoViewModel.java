/*
 * Loads a facility's details in two chained GET requests, both keyed by activityId and venueId, so
 * setActivityId and setVenueId must be called before loadData. The first response is converted
 * into mFacility. Once that response has been handled, loadDataMore requests the extra venue info
 * and turns it into moreDetails and the moreInfoList rows for FacilityMoreAdapter. Results are
 * signalled through trigger codes, with errors going through the LiveData inherited from
 * BaseViewModel.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.views.fragments.facility.FacilityMoreAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacilityInfoViewModel extends BaseViewModel {
    /**
     * Codes: 1 facility loaded, 2 a status 500 response whose message is "Unknown message", 3 the
     * more-info list is ready, 4 loading more info failed.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private String activityId;
    private String venueId;
    private BeanFacility mFacility;
    private ArrayList<BeanPairs> moreInfoList;
    private BeanInfoDetails moreDetails;
    /**
     * Only read by loadDataMore, where a non-guest gets an extra hidden row at the end of
     * moreInfoList.
     */
    private boolean isGuest = false;

    public FacilityInfoViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public BeanInfoDetails getMoreDetails() {
        return moreDetails;
    }

    public ArrayList<BeanPairs> getMoreInfoList() {
        return moreInfoList;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public BeanFacility getmFacility() {
        return mFacility;
    }

    public void loadData() {
        ApiTask t = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isValidOauthNew(FacilityInfoViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                try {
                    String message = Helper.getErrorMessage(application, response);
                    // If the response JSON is missing or lacks status_code or message, the outer
                    // catch shows the generic error. The second request is still started
                    // afterwards.
                    if (response.getJson().getInt("status_code") == 500 && response.getJson().getString("message").equalsIgnoreCase("Unknown message")) {
                        trigger.postValue(2);
                    } else {
                        JSONObject responseObject = HelperUtils.handleResponse(response, true, application);
                        if (responseObject != null) {
                            try {
                                // Both the "results" and "folder" objects are needed. If either is
                                // missing, the converter is never reached and the error message is
                                // posted instead of trigger 1.
                                mFacility = Converter.toBeanFacility(responseObject.getJSONObject("results"),
                                        FolderHelper.getFolderPath(application, responseObject.getJSONObject("folder")));
                                trigger.postValue(1);
                            } catch (Exception e) {
                                errorMessage.postValue(createErrorMessageObject(false, "", message));
                            }
                        } else {
                            errorMessage.postValue(createErrorMessageObject(false, "", message));
                        }
                    }

                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
                // Runs after the first request succeeds or fails, but not after the network or
                // login early returns above.
                loadDataMore();
            }
        });

        t.setUrl(Api.getInstance(application).getFacilityInfo());
        Helper.applyOauthToken(t, application);
        t.setCache(false);
        t.setMethod("get");
        t.setGetParams("activity_id", activityId);
        t.setGetParams("venue_id", venueId);
        t.execute();
    }

    /**
     * Builds moreInfoList in this order: a contact row, an email row, then each server pair in its
     * original order, and finally a hidden row for non-guests.
     */
    public void loadDataMore() {
        ApiTask t = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isValidOauthNew(FacilityInfoViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                try {
                    JSONObject responseObject = HelperUtils.handleResponse(response, true, application);
                    if (responseObject != null) {
                        JSONObject mRes = responseObject.getJSONObject("results");
                        try {
                            // If conversion fails, trigger 4 is posted and the method returns
                            // before moreInfoList is replaced, so the previous list (or null)
                            // stays in place.
                            moreDetails = Converter.toBeanInfoDetails(mRes);
                            moreInfoList = new ArrayList<>();
                        } catch (Exception e) {
                            Helper.logException(application, e);
                            trigger.postValue(4);
                            return;
                        }
                        // Each fixed row has its own try, so a failure while building the contact
                        // row skips only that row and the email row is still attempted.
                        try {
                            BeanPairs bp1 = new BeanPairs(0, moreDetails.getContact());
                            bp1.setTypeMore(FacilityMoreAdapter.TYPE_TEXT);
                            bp1.setImgRes(R.drawable.ssc_facprog_moreoption_call);
                            bp1.setKey("phone");
                            moreInfoList.add(bp1);

                        } catch (Exception e) {
                            Helper.logException(application, e);
                        }
                        try {
                            BeanPairs bp1 = new BeanPairs(0, moreDetails.getEmail());
                            bp1.setTypeMore(FacilityMoreAdapter.TYPE_TEXT);
                            bp1.setImgRes(R.drawable.ssc_facprog_moreoption_email);
                            bp1.setKey("email");
                            moreInfoList.add(bp1);

                        } catch (Exception e) {
                            Helper.logException(application, e);
                        }
                        // A key equal to profile_short_description, ignoring case, becomes a new
                        // three-argument row with an empty third value. Other keys get an icon
                        // from the first substring that matches, tested in the order website,
                        // operating, address, email, phone. For example, "email_address" gets the
                        // location icon because "address" is tested first. A key with no match
                        // keeps its existing image.
                        for (int i = 0; i < moreDetails.getAlPairs().size(); i++) {
                            if (moreDetails.getAlPairs().get(i).getKey().compareToIgnoreCase("profile_short_description") == 0) {
                                moreDetails.getAlPairs().get(i).getName();
                                moreInfoList.add(new BeanPairs(0, moreDetails.getAlPairs().get(i).getName(), ""));
                            } else {
                                if (moreDetails.getAlPairs().get(i).getKey().toLowerCase().contains("website".toLowerCase())) {
                                    moreDetails.getAlPairs().get(i).setImgRes(R.drawable.ssc_facprog_moreoptionwebsite);
                                } else if (moreDetails.getAlPairs().get(i).getKey().toLowerCase().contains("operating".toLowerCase())) {
                                    moreDetails.getAlPairs().get(i).setImgRes(R.drawable.ssc_facprog_moreoptiontime);
                                } else if (moreDetails.getAlPairs().get(i).getKey().toLowerCase().contains("address".toLowerCase())) {
                                    moreDetails.getAlPairs().get(i).setImgRes(R.drawable.ssc_facprog_moreoption_location);
                                } else if (moreDetails.getAlPairs().get(i).getKey().toLowerCase().contains("email".toLowerCase())) {
                                    moreDetails.getAlPairs().get(i).setImgRes(R.drawable.ssc_facprog_moreoption_email);
                                } else if (moreDetails.getAlPairs().get(i).getKey().toLowerCase().contains("phone".toLowerCase())) {
                                    moreDetails.getAlPairs().get(i).setImgRes(R.drawable.ssc_facprog_moreoption_call);
                                }
                                moreInfoList.add(moreDetails.getAlPairs().get(i));
                            }
                        }

                        // The trailing row has empty text and the TYPE_HIDE view type.
                        if (!isGuest) {
                            BeanPairs bp1 = new BeanPairs(0, "");
                            bp1.setTypeMore(FacilityMoreAdapter.TYPE_HIDE);
                            moreInfoList.add(bp1);
                        }
                        // Posted only after every row has been added, so observers never see a
                        // partly built list.
                        trigger.postValue(3);
                    } else {
                        trigger.postValue(4);
                    }
                } catch (Exception e) {
                    Helper.logException(application, e);
                    trigger.postValue(4);
                }
            }
        });

        // Sends the same query parameters as loadData but to the venue-info endpoint.
        t.setUrl(Api.getInstance(application).getFacilityVenueInfo());
        Helper.applyOauthToken(t, application);
        t.setCache(false);
        t.setMethod("get");
        t.setGetParams("activity_id", activityId);
        t.setGetParams("venue_id", venueId);
        t.execute();
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }
}
