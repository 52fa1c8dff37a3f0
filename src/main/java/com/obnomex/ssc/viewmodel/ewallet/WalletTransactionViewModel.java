/*
 * Loads the e-wallet transaction history page by page with a POST request and builds a list of
 * BeanInvoice items that the screen reads through getInvoiceList. Callers set the date range and
 * page with setParams or setPage and then call loadData. The task callback updates the loading,
 * network, maintenance, OAuth and error LiveData inherited from BaseViewModel, and passes the
 * result array to extractInvoice. Page "1" replaces the list and later pages append to it, while a
 * batch shorter than ten marks the end of the history.
 */
package com.obnomex.ssc.viewmodel.ewallet;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanInvoice;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransactionViewModel extends BaseViewModel {
    /**
     * Emits 1 when a batch starts being parsed and 2 once all of its invoices have been added to
     * invoiceList.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Expected in "dd MMM yyyy" form because loadData parses them with that pattern; when
     * HelperUtils.isEmpty reports one empty, that filter is not sent.
     */
    private String dateFrom, dateTo;
    private int typeLoading;

    private ArrayList<BeanInvoice> invoiceList = new ArrayList<>();
    /**
     * Kept as a string but parsed as an int, so a non-numeric value makes Integer.parseInt throw
     * both here and in onPreExecute.
     */
    private String page = "1";
    private boolean isNoMoreResult = false;

    public WalletTransactionViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void extractInvoice(JSONArray jarrInvoices) {
        int limit = 10;
        // The threshold matches the "limit" of 10 sent in loadData: a batch of 10 leaves more
        // pages possible, a batch of 7 sets isNoMoreResult.
        if (jarrInvoices.length() < limit) {
            isNoMoreResult = true;
        } else isNoMoreResult = false;
        // Fires before parsing, so observers get 1 even when a later failure means 2 never
        // follows.
        trigger.setValue(1);
        try {
            // A NumberFormatException here is caught below, which leaves the list unchanged and
            // sends no 2.
            int pageInt = Integer.parseInt(page);
            if (pageInt == 1) {
                // Only the first page resets the list; every other page number appends to what is
                // already loaded.
                invoiceList.clear();
            }
            for (int i = 0; i < jarrInvoices.length(); i++) {
                JSONObject jobj = jarrInvoices.getJSONObject(i);
                BeanInvoice bean = Converter.toBeanInvoice(jobj);
                if (bean != null) {
                    try {
                        // A formatting failure is only logged, so the bean is still added, just
                        // without a header.
                        bean.setHeader(bean.getDate().toString("dd MMM yyyy | EEEE"));
                    } catch (Exception e) {
                        Helper.logException(application, e);
                    }
                    invoiceList.add(bean);
                }
            }
            trigger.setValue(2);
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public ArrayList<BeanInvoice> getInvoiceList() {
        return invoiceList;
    }

    public String getPage() {
        return page;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public boolean isNoMoreResult() {
        return isNoMoreResult;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {

                // 3: first page loading, 4: loading more pages
                if (Integer.parseInt(page) == 1) {
                    typeLoading = 3;
                } else {
                    typeLoading = 4;
                }

                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse object) {

                // Cleared before any check, so every early return below still stops the loading
                // indicator.
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                // When this check returns false, the server message, or "N/A" if it cannot be
                // read, goes to isMaintenance and processing stops.
                if (!Helper.isServerOnMaintenance(object)) {
                    try {
                        isMaintenance.postValue(object.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                boolean isValid = Helper.isValidOauthNew(WalletTransactionViewModel.this, object);
                if (!isValid) {
                    isOauthExpired.setValue(true);
                    return;
                }
                String message = null;

                // A null result sends control to the else branch, which reads the message from the
                // raw response JSON.
                JSONObject joObj = checkResponse(object, application);
                if (joObj != null) {
                    try {
                        // Read before the nested results so a later JSONException can still show
                        // this message.
                        message = joObj.getString("message");
                        JSONObject joResults = joObj.getJSONObject("results");
                        JSONArray jarrInvoice = joResults.getJSONArray("results");
                        extractInvoice(jarrInvoice);
                    } catch (JSONException je) {
                        if (!HelperUtils.isEmpty(message)) {
                            errorMessage.setValue(createErrorMessageObject(false, "", message));
                        } else {
                            // Without a server message, the generic error is shown only for the
                            // first page, so a failed next page leaves the loaded list in place.
                            if (page.equalsIgnoreCase("1")) {
                                showUnknowResponseErrorMessage();
                            }
                        }
                    } catch (Exception e) {
                        if (page.equalsIgnoreCase("1")) {
                            showUnknowResponseErrorMessage();
                        }
                    }
                } else {
                    try {
                        String message2 = object.getJson().getString("message");
                        if (!HelperUtils.isEmpty(message2)) {
                            errorMessage.setValue(createErrorMessageObject(false, "", message2));
                        } else {
                            if (page.equalsIgnoreCase("1")) {
                                showUnknowResponseErrorMessage();
                            }
                        }
                    } catch (Exception e) {
                        if (page.equalsIgnoreCase("1")) {
                            showUnknowResponseErrorMessage();
                        }
                    }
                }
            }
        });

        task.setAct(application);
        task.setUrl(Api.getInstance(application).postWalletHistory());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.setMethod("post");
        // Turns the display form into "yyyy-MM-dd" for the API; a string in any other form makes
        // DateTime.parse throw before the task runs.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMM yyyy");
        if (!HelperUtils.isEmpty(dateFrom)) {
            task.setPostParams("from_date", DateTime.parse(dateFrom, formatter).toString("yyyy-MM-dd"));
        }
        if (!HelperUtils.isEmpty(dateTo)) {
            task.setPostParams("to_date", DateTime.parse(dateTo, formatter).toString("yyyy-MM-dd"));
        }
        // Must stay equal to the threshold in extractInvoice, or a full page would be taken for
        // the last one.
        task.setPostParams("limit", 10);
        task.setPostParams("page", page);
        task.execute();
    }

    @Override
    public void retryMainProcess() {
        // Reuses the current page and date range.
        loadData();
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * All three values must be set before loadData; passing page "1" restarts from a cleared list.
     */
    public void setParams(String dateFrom, String dateTo, String page) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.page = page;
    }
}
