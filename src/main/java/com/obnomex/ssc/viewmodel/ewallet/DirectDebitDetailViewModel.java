/*
 * Fetches the user's direct-debit detail and turns it into one of three trigger codes for the
 * screen, plus a linked-account flag. Network, maintenance and OAuth failures set their
 * BaseViewModel LiveData and return without emitting the trigger. Otherwise Gson parses the JSON
 * into a DDDetail kept for getDdDetail. Trigger 1 means status_code 8100 with a non-zero amount; 2
 * means 8100 with amount zero, or any other status; 3 means the parse gave null or something
 * threw. isTheAccountLinked is set just before each emission, so read it when the trigger arrives.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.wallet_new.DDDetail.DDDetail;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

public class DirectDebitDetailViewModel extends BaseViewModel {
    private DDDetail ddDetail;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * True only when the last success response carried a non-null account; every non-success path
     * resets it to false.
     */
    private boolean isTheAccountLinked = false;
    public DirectDebitDetailViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public DDDetail getDdDetail() {
        return ddDetail;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public boolean isTheAccountLinked() {
        return isTheAccountLinked;
    }

    public void loadData(){
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            // Lives in the listener, so each loadData starts from 0; if reading the amount throws,
            // it stays 0 and the result is trigger 2.
            double amount = 0;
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
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(DirectDebitDetailViewModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }


                // The outer catch turns any failure while parsing or reading the label into
                // trigger 3 rather than an errorMessage.
                try{
                    Gson gson = new GsonBuilder().create();
                    label = Helper.getErrorMessage(application, apiResponse);

                    ddDetail = gson.fromJson(apiResponse.getJson().toString(), DDDetail.class);
                    // A null parse is treated like an exception: not linked, trigger 3.
                    if(ddDetail == null){
                        isTheAccountLinked = false;
                        trigger.setValue(3);
                        return;
                    }
                    try{
                        int statusCode = ddDetail.getStatusCode();
                        if (statusCode == 8100) {
                            try{
                                // Linking depends only on whether the account object is present,
                                // not on its contents.
                                if(ddDetail.getResults().getAccount()!=null){
                                    isTheAccountLinked = true;
                                }else{
                                    isTheAccountLinked = false;

                                }
                                try{
                                    amount = ddDetail.getResults().getAmount();
                                }catch (Exception e){
                                    Helper.logException(application, e);
                                }

                                // Example: status 8100 with amount 25.0 emits 1; the same status
                                // with amount 0 emits 2, as does status 8101 whatever the amount.
                                if(amount!=0){
                                    trigger.setValue(1);
                                }else{
                                    trigger.setValue(2);
                                }

                            }catch (Exception e){
                                // Reached when getResults() is null, for example, so a success
                                // status without results still gives trigger 3.
                                isTheAccountLinked = false;
                                trigger.setValue(3);
                            }
                        }else{
                            isTheAccountLinked = false;
                            trigger.setValue(2);
                        }
                    }catch (Exception e){
                        isTheAccountLinked = false;
                        trigger.setValue(3);
                    }
                }catch (Exception e){
                    isTheAccountLinked = false;
                    trigger.setValue(3);
                }

            }
        });

        apiTask.setUrl(Api.getInstance(application).postDetailDirectDebit());
        Helper.applyOauthToken(apiTask, application);
        apiTask.setCache(false);
        apiTask.setMethod("post");
        // No post parameters are set; the request carries only the OAuth token.
        apiTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
