/*
 * Fetches one booking's details by id and maps the reply JSON into a BookingDetail with Gson.
 * After the network, maintenance and OAuth checks, the listener parses the whole reply and
 * optionally overlays promo-code fields from results.promo_code. It then fires trigger true for
 * status 3422, or pushes the booking's message to errorMessage for any other status. Observers
 * read the parsed object through getmBookingDetail after trigger fires.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.BookingDetail;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class MyBookingDetailModel extends BaseViewModel {
    /**
     * Replaced on each successful parse; if a later parse throws before assignment, it keeps the
     * object from an earlier call.
     */
    private BookingDetail mBookingDetail;
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    public MyBookingDetailModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public BookingDetail getmBookingDetail() {
        return mBookingDetail;
    }

    public void loadData(String bookingId) {

        Helper.GenericHttpAsyncTask http = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse apiResponse) {
                isLoading.setValue(false);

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

                if (!Helper.isValidOauthNew(MyBookingDetailModel.this, apiResponse)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try {
                    // rawresp is used only for the promo lookup below; if it is null, that lookup
                    // throws inside the inner try and is ignored.
                    JSONObject rawresp = checkResponse(apiResponse, application);
                    Gson gson = new GsonBuilder().create();
                    // Maps the reply's own JSON text rather than rawresp.
                    mBookingDetail = gson.fromJson(apiResponse.getJson().toString(), BookingDetail.class);

                    // Promo data is optional, and a missing key stops the remaining setters
                    // silently. For example, a promo_code object without header still sets the
                    // code, comfort flag and message but leaves header unchanged.
                    try {
                        JSONObject promoObject = rawresp.getJSONObject("results").getJSONObject("promo_code");
                        mBookingDetail.setCode(promoObject.getString("promo_code"));
                        mBookingDetail.setShowComfortDelGro(promoObject.getString("show_comfort_delgro_promo_code"));
                        mBookingDetail.setPromoMessage(promoObject.getString("message"));
                        mBookingDetail.setHeader(promoObject.getString("header"));
                    } catch (Exception e) {

                    }


                    // 3422 is the only status treated as success; any other code reaches
                    // errorMessage with the parsed message.
                    if (mBookingDetail.getStatusCode() == 3422) {
                        trigger.setValue(true);
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", mBookingDetail.getMessage()));
                    }

                } catch (Exception e) {

                    // Uses the helper's error text only when no BookingDetail exists, so an object
                    // left over from an earlier call supplies the message instead.
                    errorMessage.setValue(createErrorMessageObject(false, "", mBookingDetail != null ? mBookingDetail.getMessage() : Helper.getErrorMessage(application, apiResponse)));
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }
        });

        http.setUrl(Api.getInstance(application).getBookingDetail());
        Helper.applyOauthToken(http, application);
        http.setMethod("get");
        // bookingId must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise, so loadData itself throws before the task starts.
        http.setGetParams("booking_id", Integer.parseInt(bookingId));
        http.setCache(false);
        http.execute();
    }

}
