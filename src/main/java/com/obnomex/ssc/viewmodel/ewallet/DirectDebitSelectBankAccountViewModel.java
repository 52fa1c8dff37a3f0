/*
 * Posts an access token to the direct-debit account listing endpoint and turns the reply into a
 * list of BankAccount items for the screen. After the shared network, maintenance and OAuth gate,
 * Gson parses the whole body into DDBankSelect. The status code of that parsed object decides the
 * outcome, and checkResponse is not used. On 8108 each Result becomes a BankAccount that holds its
 * display number, its account name and the Result itself, and trigger emits 1. Callers must set
 * the access token before calling loadData, and should read getBankAccounts once trigger fires.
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
import com.obnomex.ssc.Objects.wallet_new.DDBankSelect.BankAccount;
import com.obnomex.ssc.Objects.wallet_new.DDBankSelect.DDBankSelect;
import com.obnomex.ssc.Objects.wallet_new.DDBankSelect.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class DirectDebitSelectBankAccountViewModel extends BaseViewModel {
    public DirectDebitSelectBankAccountViewModel(Application application) {
        super(application);
        this.application = application;
    }

    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Holds the last parsed reply and is read only inside the callback; each reply that passes the
     * OAuth check overwrites it.
     */
    private DDBankSelect ddBankSelect;

    public ArrayList<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    /**
     * Null until the first 8108 reply. Each success builds a new list, so a reference obtained
     * after an earlier call still holds the old accounts.
     */
    private ArrayList<BankAccount> bankAccounts;

    @Override
    public void retryMainProcess() {
        loadData();
    }

    /**
     * Emits 1 once bankAccounts has been fully rebuilt, so observers can read the list as soon as
     * it fires.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        isMaintenance.postValue(apiResponse.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                } else if (Helper.isValidOauthNew(DirectDebitSelectBankAccountViewModel.this, apiResponse)) {
                    // Gson replaces checkResponse here, so the body is mapped straight onto
                    // DDBankSelect, and a null result is handled like a reply that is not JSON.
                    Gson gson = new GsonBuilder().create();
                    String message = Helper.getErrorMessage(application, apiResponse);
                    ddBankSelect = gson.fromJson(apiResponse.getJson().toString(), DDBankSelect.class);
                    if (ddBankSelect != null) {
                        try {
                            int status_code = ddBankSelect.getStatusCode();
                            // The try also covers building the list. A reply with status 8108 but
                            // no results array makes the for-each throw on a null list, and that
                            // case ends in the error branch without emitting trigger.
                            if (status_code == (8108)) {
                                bankAccounts = new ArrayList<>();
                                for (Result result : ddBankSelect.getResults()) {
                                    BankAccount bankAccount = new BankAccount();
                                    // The display number, not a raw account number, is what the
                                    // list item shows as the account number, and the account name
                                    // fills the type slot.
                                    bankAccount.setBankAccountNo(result.getAccountDispNo());
                                    bankAccount.setBankAccountType(result.getAccountName());
                                    // Keeping the whole Result lets consumers reach fields beyond
                                    // the two copied above.
                                    bankAccount.setDdBankSelectItem(result);
                                    bankAccounts.add(bankAccount);
                                }
                                trigger.setValue(1);
                            } else {
                                //Not success status code
                                errorMessage.setValue(createErrorMessageObject(false, "", message));
                            }
                        } catch (Exception ex) {
                            // No status code
                            errorMessage.setValue(createErrorMessageObject(false, "", message));
                        }
                    } else {
                        //Not a valid JSON Object
                        errorMessage.setValue(createErrorMessageObject(false, "", message));
                    }
                } else {
                    //OAuth expired
                    isOauthExpired.setValue(true);
                }
            }
        });
        task.setUrl(Api.getInstance(application).postAccountListingDirectDebit());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // Only the access token is sent; if setAccessToken was never called, null is passed for
        // it.
        task.setPostParams("access_token", accessToken);

        task.execute();
    }
}
