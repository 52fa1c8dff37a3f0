/*
 * Requests a receipt PDF for one invoice and writes it to receipt.pdf in the app's external cache
 * directory, firing trigger 1 once the file is on disk. setInvoiceID must be called before
 * loadData, because the ID is read when the POST is built. The response first passes the
 * BaseViewModel checks for network, maintenance and OAuth. The results field is then kept as a
 * Base64 string, reachable through getEncodedString, and decoded into the file.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;
import android.util.Base64;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class WalletInvoiceViewModel extends BaseViewModel {
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Holds the raw Base64 text from the last response. It is set before decoding, so it is filled
     * even when writing the file later fails.
     */
    String encodedString;
    private String invoiceID;

    public WalletInvoiceViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public String getEncodedString() {
        return encodedString;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask asyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        JSONObject boby = response.getJson();
                        isMaintenance.postValue(boby.getString("message"));

                    } catch (Exception ignored) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(WalletInvoiceViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }


                JSONObject json = checkResponse(response, application);
                if (json != null) {
                    try {
                        encodedString = json.getString("results");
                        Exception failure;
                        try {
                            try {
                                // remove pdf file from cache
                                File file = new File(application.getExternalCacheDir().getAbsolutePath() + "/receipt.pdf");
                                file.delete();
                            } catch (Exception e) {
                                Helper.logException(application, e);
                            }

                            // The same path is rebuilt for writing. Opening the stream with append
                            // false truncates any file that the delete above could not remove.
                            File pdfFile = new File(application.getExternalCacheDir().getAbsolutePath() + "/receipt.pdf");
                            // Malformed input throws
                            // IllegalArgumentException, which is logged, and no trigger is fired.
                            byte[] pdfAsBytes = Base64.decode(encodedString, Base64.DEFAULT);
                            FileOutputStream os;
                            os = new FileOutputStream(pdfFile, false);
                            os.write(pdfAsBytes);
                            os.flush();
                            os.close();
                            // The trigger fires only after the stream is flushed and closed, so
                            // the observer can open the file straight away.
                            trigger.setValue(1);
                            return;
                        } catch (Exception e) {
                            failure = e;
                        }
                        // This also catches file and stream errors, not only bad Base64. The
                        // failure is only logged, and the method returns without setting
                        // errorMessage or the trigger.
                        Helper.logException(application, failure);
                        return;

                    } catch (Exception ignored) {
                    }
                }
                // This line is reached only when checkResponse returned null or the results string
                // could not be read, and the error event then receives null rather than a message
                // object.
                errorMessage.setValue(null);
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });
        asyncTask.setAct(application);
        asyncTask.setUrl(Api.getInstance(application).postGetReceiptPDF());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setCache(false);
        asyncTask.setMethod("post");
        asyncTask.setPostParams("invoice_id", invoiceID);
        asyncTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }
}
