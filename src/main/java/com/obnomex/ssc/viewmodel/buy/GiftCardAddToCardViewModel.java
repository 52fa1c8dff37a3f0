/*
 * Sends a gift card transfer to a recipient's mobile number. setParam stores the chosen amount
 * entry, the message and the recipient, and must be called before loadData, which reads the
 * amount's transfer id while building the POST. The response goes through network, maintenance,
 * OAuth and checkResponse checks. It is then parsed with Gson into AddTransfer, and trigger fires
 * true only for status code 17402.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.TransferAmountListing.Result;
import com.obnomex.ssc.Objects.add_transfer.AddTransfer;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class GiftCardAddToCardViewModel extends BaseViewModel {
    /**
     * Fires only for status 17402; any other status produces no event.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();
    private ArrayList<Result> data = new ArrayList<>();
    private Result selectedResult;
    /**
     * Parsed body of the latest transfer response, replaced on each call.
     */
    private AddTransfer addTransfer;

    public GiftCardAddToCardViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<Boolean> getTrigger() {
        return trigger;
    }

    private String message;
    private String recipientNo;

    public void loadData(){
        // The request posts a new transfer, built from the values stored by setParam.
        ApiTask loadTransferListing = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute()
            {
                isLoading.postValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse result) {

                isLoading.postValue(false);

                // Connectivity is checked after the response arrives, so offline failures are
                // reported instead of being parsed.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                // When Helper.isServerOnMaintenance returns false, the server message goes to
                // isMaintenance ("N/A" if it cannot be read) and handling stops.
                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GiftCardAddToCardViewModel.this, result)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                // A null result from checkResponse ends handling without an event.
                if(checkResponse(result, application) != null){
                    try{
                        Gson gson = new GsonBuilder().create();
                        addTransfer = gson.fromJson(result.getJson().toString(), AddTransfer.class);
                        // Any other status leaves trigger untouched; a parse or read failure shows
                        // the generic error message.
                        if(addTransfer.getStatusCode() == 17402){
                            trigger.setValue(true);
                        }
                    }catch(Exception e){
                        showUnknowResponseErrorMessage();
                    }
                }
            }
        });

        loadTransferListing.setAct(application);
        loadTransferListing.setMethod("post");
        loadTransferListing.setUrl(Api.getInstance(application).postAddTransferRevamp());
        Helper.applyOauthToken(loadTransferListing, application);
        loadTransferListing.setPostParams("contact_mobile",recipientNo);
        // selectedResult is read here, so setParam must have supplied a non-null entry.
        loadTransferListing.setPostParams("transfer_amount_id",selectedResult.getTransferAmountId());
        loadTransferListing.setPostParams("message",message);
        // channel is always sent as android.
        loadTransferListing.setPostParams("channel","android");
        loadTransferListing.setCache(false);
        // Runs with plain execute rather than through an executor.
        loadTransferListing.execute();
    }

    /**
     * Stores the transfer inputs for the next loadData call; nothing is checked here.
     */
    public void setParam(Result giftCard, String message, String recipientNo) {
        this.selectedResult = giftCard;
        this.message = message;
        this.recipientNo = recipientNo;
    }
}
