/*
 * Loads the wallet statement with a GET, parses the whole response into a MyStatement through
 * Gson, and prepares display strings before firing trigger 1. The response first passes the
 * BaseViewModel checks for network, maintenance and OAuth. A status_code of 1068 then yields a
 * date-range label for getDateStatement and a header date on each statement entry. Any other code
 * shows the server's error text. retryMainProcess reruns loadData.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.statement.MyStatement;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class WalletStatementViewModel extends BaseViewModel {

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private MyStatement myStatement;
    private String dateStatement;

    public WalletStatementViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public String getDateStatement() {
        return dateStatement;
    }

    public MyStatement getMyStatement() {
        return myStatement;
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

                if (!Helper.isValidOauthNew(WalletStatementViewModel.this, response)) {
                    isOauthExpired.setValue(true);
                    return;
                }


                // This text is taken from the raw response before parsing, so the non-1068 branch
                // can show it. The local variable shadows the inherited field, which is why the
                // field is qualified further down.
                String errorMessage = Helper.getErrorMessage(application, response);
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // The numbers are java.lang.reflect.Modifier flags for final (16), transient
                    // (128) and static (8), so such fields are skipped. Together with the next
                    // line, only @Expose fields of MyStatement are filled.
                    gsonBuilder.excludeFieldsWithModifiers(16, 128, 8);
                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonBuilder.create();
                    // myStatement is replaced even when the code is not 1068, so getMyStatement
                    // reflects the last response. Any exception while parsing or in the 1068
                    // branch ends in the unknown-response message.
                    myStatement = gson.fromJson(response.getJson().toString(), MyStatement.class);
                    if (myStatement.getStatusCode() == 1068) {
                        // Start and end are each reformatted from yyyy-MM-dd to dd MMM yyyy and
                        // joined with a spaced dash.
                        dateStatement = HelperUtils.formatDateTime(myStatement.getResults().getStart(), "yyyy-MM-dd", "dd MMM yyyy")
                                + " - "
                                + HelperUtils.formatDateTime(myStatement.getResults().getEnd(), "yyyy-MM-dd", "dd MMM yyyy");
                        // Each transaction_at is parsed as yyyy-MM-dd HH:mm:ss and rendered as
                        // day, month and year, then a bar, then the weekday name. An entry that
                        // fails to parse is logged and gets no header date set, while the loop
                        // carries on, so trigger 1 still fires.
                        for (int i = 0; i < myStatement.getResults().getStatements().size(); i++) {
                            try {
                                DateTime lastViewedDateTime = DateTime.parse(myStatement.getResults().getStatements().get(i).getTransactionAt(),
                                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));

                                myStatement.getResults().getStatements().get(i).setHeaderDate(
                                        lastViewedDateTime.toString("dd MMM yyyy | EEEE"));
                            } catch (Exception e) {
                                Helper.logException(application, e);
                            }
                        }
                        trigger.setValue(1);
                    } else {
                        WalletStatementViewModel.this.errorMessage.setValue(createErrorMessageObject(false, "", errorMessage));
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });
        asyncTask.setUrl(Api.getInstance(application).getStatments());
        Helper.applyOauthToken(asyncTask, application);
        asyncTask.setCache(false);
        asyncTask.setMethod("get");
        asyncTask.execute();
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
