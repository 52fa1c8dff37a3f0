/*
 * Removes saved credit cards through the card-removal endpoint and reports completion to the
 * screen through a trigger that emits 1. loadData removes the one card set by setParamCCID,
 * routing network, maintenance, expired-token and error outcomes to the BaseViewModel LiveData;
 * retryMainProcess repeats it. The batch path needs setCcListing, then
 * setHowmanyCallBeforeActualCallback to filter the list and reset the index, then
 * loadDataNoCallback. loadDataNoCallback sends one request per card and starts the next from each
 * response until the counter reaches zero.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCListing;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class CreditCardRemoveViewModel extends BaseViewModel {
    private String paramCCID;
    /**
     * Emits 1 when a single or batch removal finishes; screens observe it read-only through
     * getTrigger.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private CCListing ccListing;
    /**
     * The card whose ccid the current batch request posts; replaced on every loadDataNoCallback
     * call.
     */
    private Result currentRemovalCC;
    /**
     * Position in ccListing results of the next card to remove in the batch; reset to 0 by
     * setHowmanyCallBeforeActualCallback.
     */
    private int indexRemovalCC = 0;
    /**
     * Batch requests still to answer; each response decrements it, and at zero the trigger fires
     * instead of another request.
     */
    private int howmanyCallBeforeActualCallback = 1;
    public CreditCardRemoveViewModel(Application application) {
        super(application);
        // Kept for the Helper calls and the listener callbacks, which all take the Application.
        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public String getParamCCID() {
        return paramCCID;
    }

    public void setParamCCID(String paramCCID) {
        this.paramCCID = paramCCID;
    }

    public void loadData(){
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                String label = "";
                // Connectivity is checked first, so an offline failure is reported as such and not
                // as a server error.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                // When isServerOnMaintenance returns false, the server's "message" goes to
                // isMaintenance, or "N/A" if the JSON lacks it, and nothing else runs.
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(CreditCardRemoveViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }
                // The label is worked out once here so that every error branch below shows the
                // same text.
                label = Helper.getErrorMessage(application, apiResponse);

                JSONObject data = checkResponse(apiResponse, application);
                if(data == null){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                    return;
                }
                try{
                    int statusCode = data.getInt("status_code");
                    // Only status_code 8134 fires the trigger; any other code, or a missing or
                    // non-integer status_code, shows the label as an error.
                    if(statusCode == 8134){
                        trigger.setValue(1);
                    }else{
                        errorMessage.setValue(createErrorMessageObject(false, "", label));
                    }
                }catch (Exception e){
                    errorMessage.setValue(createErrorMessageObject(false, "", label));
                }
            }
        });

        apiTask.setUrl(Api.getInstance(application).postCCRemove());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.setMethod("post");
        // Posts the ccid from setParamCCID, so that setter must run before loadData.
        apiTask.setPostParams("ccid", getParamCCID());
        apiTask.execute();
    }

    public void setCcListing(CCListing ccListing) {
        this.ccListing = ccListing;
    }

    /**
     * Drops every listed card whose number differs from ccNumberFlag and resets the removal counter.
     */
    public void setHowmanyCallBeforeActualCallback(String ccNumberFlag, int howmanyCallBeforeActualCallback) {
        try{
            // The size is read once so the outer loop makes as many passes as there were cards;
            // removing at j shifts the next card into j, and the inner loop skips it. Repeated
            // passes clear those skipped cards. Example with [A,B,C] and flag C: pass one removes
            // A and checks C, pass two removes B, leaving [C].
            int size = ccListing.getResults().size();
            for(int i=0; i< size; i++){
                for(int j=0; j<ccListing.getResults().size(); j++){
                    if(!ccListing.getResults().get(j).getCcnum().equalsIgnoreCase(ccNumberFlag) )
                        ccListing.getResults().remove(j);
                }
            }
        }catch (Exception e){
            // A failure here, such as ccListing never set or a card without a number, is only
            // logged, and the counter and index below are still reset.
            Helper.logException(application, e);
        }

        this.howmanyCallBeforeActualCallback = howmanyCallBeforeActualCallback;
        indexRemovalCC = 0;
    }

    /**
     * Removes the listed cards one after another, howmanyCallBeforeActualCallback times, then fires the trigger.
     */
    public void loadDataNoCallback(){
        try{
            // An index past the end of the filtered list throws; the catch below posts the
            // trigger, so the screen still moves on.
            currentRemovalCC = ccListing.getResults().get(indexRemovalCC);

            ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
                @Override
                public void onPreExecute() {
                    isLoading.setValue(true);
                }

                @Override
                public void onPostExecute(ApiResponse apiResponse) {
                    isLoading.setValue(false);
                    String label = "";
                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.setValue(false);
                        return;
                    }

                    // This returns before the counter is decremented, so an offline or
                    // expired-token response ends the batch without firing the trigger.
                    if (!Helper.isValidOauthNew(CreditCardRemoveViewModel.this, apiResponse)) {
                        isOauthExpired.setValue(true);
                        return;
                    }
                    //under assumtion no error
                    howmanyCallBeforeActualCallback -= 1;
                    // Example with a count of 2: the first response drops it to 1, so index 1 is
                    // requested next; the second drops it to 0 and posts the trigger.
                    if(howmanyCallBeforeActualCallback>0){
                        indexRemovalCC+=1;
                        loadDataNoCallback();
                    }else{
                        trigger.postValue(1);
                    }
                }
            });
            apiTask.setUrl(Api.getInstance(application).postCCRemove());
            Helper.applyOauthToken(apiTask, application);
            apiTask.setCache(false);
            apiTask.setMethod("post");
            apiTask.setPostParams("ccid", currentRemovalCC.getCcid());
            apiTask.execute();
        }catch (Exception e){
            // Any failure while building the request posts 1, the same value as success.
            trigger.postValue(1);
        }
    }

    @Override
    public void retryMainProcess() {
        // Only the single-card path is retried, using the ccid already set.
        loadData();
    }
}
