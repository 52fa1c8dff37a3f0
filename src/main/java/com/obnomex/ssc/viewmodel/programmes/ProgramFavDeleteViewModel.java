/*
 * Removes a programme from the user's favourites with one POST request. Call setParams with the
 * profile id and venue id first, then loadData. The listener runs the network, maintenance and
 * OAuth checks in turn. It fires trigger with 1 only when the status code is 3010, and shows the
 * unknown-response message for any other outcome.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

public class ProgramFavDeleteViewModel extends BaseViewModel {

    /**
     * Fires the value 1 once when the delete succeeds.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    /**
     * Both ids default to 0 until setParams is called.
     */
    private int crs_profile_id;
    private int venue_id;


    public ProgramFavDeleteViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * getter
     */

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }


    /**
     * main
     */

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse responseRaw) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(responseRaw)) {
                    try {
                        isMaintenance.postValue(responseRaw.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(ProgramFavDeleteViewModel.this, responseRaw)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // A null result from checkResponse makes getInt throw, and the catch shows the
                // unknown-response message.
                JSONObject response = checkResponse(responseRaw, application);
                try {
                    // Unlike the add model, any status other than 3010 shows an error instead of
                    // being ignored.
                    if (response.getInt("status_code") == 3010) {
                        trigger.postValue(1);
                    } else {
                        showUnknowResponseErrorMessage();
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        task.setMethod("post");
        task.setUrl(Api.getInstance(application).postProgrammeFavDelete());

        Helper.applyOauthToken(task, application);

        task.setPostParams("crs_profile_id", crs_profile_id);
        task.setPostParams("venue_id", venue_id);

        task.setCache(false);


        if (getExecutorService() != null) {
            task.executeOnExecutor(getExecutorService());
        } else {
            task.execute();
        }

    }

    /**
     * Setter
     */

    public void setParams(int crs_profile_id, int venue_id) {
        this.crs_profile_id = crs_profile_id;
        this.venue_id = venue_id;
    }
}
