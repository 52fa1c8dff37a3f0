/*
 * Runs two facility release requests and reports their outcome through one trigger that carries
 * RELEASE_MESSAGE or RELEASE. loadDataReleaseMessage reads the message into releaseMessage, which
 * the observer fetches through getReleaseMessage once the trigger fires. loadData posts the
 * release for the booking given to setBookingId and fires RELEASE only on status 7255. Both
 * callbacks clear the loading flag, check network, maintenance and OAuth state, return at the
 * first failure, and parse the response with Gson. Both run through execute, not the base class
 * executor.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.model.facility.release.message.ReleaseMessage;
import com.obnomex.ssc.model.facility.release2.FacilityReleaseModel;

import com.obnomex.libs.objects.ApiResponse;

public class FacilityReleaseViewModel extends BaseViewModel {

    /**
     * Trigger values: 1 after a release message request finishes, 2 after a successful release.
     */
    public static int RELEASE_MESSAGE = 1;
    public static int RELEASE = 2;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Appended to the release URL; setBookingId must be called before loadData, or Java string
     * concatenation appends the text null.
     */
    private String bookingId;
    private ReleaseMessage releaseMessage;
    private FacilityReleaseModel facilityReleaseModel;

    public FacilityReleaseViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public ReleaseMessage getReleaseMessage() {
        return releaseMessage;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse raw) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(raw)) {
                    try {
                        isMaintenance.postValue(raw.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(FacilityReleaseViewModel.this, raw)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // Read first because this local name hides the errorMessage field, which is
                // therefore reached through FacilityReleaseViewModel.this below.
                String errorMessage = Helper.getErrorMessage(application, raw);

                if (checkResponse(raw, application) != null) {
                    try {
                        Gson gsonBuilder =  new GsonBuilder().create();
                        facilityReleaseModel = gsonBuilder.fromJson(raw.getJson().toString(), FacilityReleaseModel.class);
                        // Any status other than 7255 returns without posting a trigger or an
                        // error.
                        if(facilityReleaseModel.getStatusCode().intValue() == 7255){
                            trigger.postValue(RELEASE);
                        }

                        // Only a parse failure skips this return and reaches the error post, for
                        // example fromJson throwing or getStatusCode returning null.
                        return;
                    } catch (Exception e) {

                    }
                }
                // Reached when checkResponse returns null or parsing threw.
                FacilityReleaseViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));

            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        task.setUrl(Api.getInstance(application).postFacilityRelease()+ bookingId);
        Helper.applyOauthToken(task, application);
        task.setCache(false);

        task.execute();
    }

    public void loadDataReleaseMessage() {

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse raw) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(raw)) {
                    try {
                        isMaintenance.postValue(raw.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(FacilityReleaseViewModel.this, raw)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMessage = Helper.getErrorMessage(application, raw);

                if (checkResponse(raw, application) != null) {
                    try {
                        Gson gsonBuilder =  new GsonBuilder().create();
                        // If fromJson throws, releaseMessage keeps its earlier value, which is
                        // null before the first success, and the observer still receives the
                        // trigger.
                        releaseMessage = gsonBuilder.fromJson(raw.getJson().toString(), ReleaseMessage.class);
                        int statusCode = releaseMessage.getStatusCode().intValue();

                    } catch (Exception e) {
                        FacilityReleaseViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } else {
                    FacilityReleaseViewModel.this.errorMessage.postValue(createErrorMessageObject(false, "", errorMessage));
                }

                // The trigger fires whether or not the message could be read.
                trigger.postValue(RELEASE_MESSAGE);
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        // This request carries no booking id.
        task.setUrl(Api.getInstance(application).postFacilityReleaseMessage());
        Helper.applyOauthToken(task, application);
        task.setCache(false);

        task.execute();
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
}
