/*
 * Backs a pass dialog by fetching either the details of one pass or a user QR payload, storing the
 * result and signalling the view through showContent. setmPass must be called before
 * loadDetailData, because the URL is built from that pass's id and checked-in flag. loadDetailData
 * hands the results array to extractPassDetails, which builds BeanPassDetails entries.
 * loadVCardData instead parses the whole response with Gson into a QR object. Loading, network,
 * OAuth and error state are published through LiveData fields inherited from BaseViewModel.
 */
package com.obnomex.ssc.viewmodel.booking_passes;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.Objects.QRCode.QR;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPasseViewModel extends BaseViewModel {
    /**
     * Fires after a successful load. A true value tells the observer that mDetails or dynamicQR is
     * ready to display.
     */
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private BeanPass mPass;
    private ArrayList<BeanPassDetails> mDetails = new ArrayList<>();
    /**
     * Set only by loadVCardData and cleared by extractPassDetails, so after a details load it is
     * null.
     */
    private QR dynamicQR;
    /**
     * Stored for the view to read back; no logic in this class branches on it.
     */
    private boolean isVcardQrCode = false;
    private String qrCode;

    public DialogPasseViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void extractPassDetails(JSONArray jsonArray){
        try {
            // Cleared first so that a repeated load replaces the previous details instead of
            // appending to them.
            mDetails.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanPassDetails mb = Converter.toBeanPassDetails(jsonArray.getJSONObject(i));
                // Entries the converter returns as null are skipped.
                if(mb !=null){
                    mDetails.add(mb);
                }
            }
            dynamicQR = null;
            // With an empty results array this get(0) throws IndexOutOfBoundsException, which the
            // JSONException catch does not handle. Called from loadDetailData, it reaches that
            // method's catch and becomes an error message, and showContent is not set.
            mDetails.get(0).getQrUrl();
            showContent.setValue(true);
        }catch (JSONException e){
            // A JSONException part-way through keeps the details already added but leaves
            // showContent unset.
            e.printStackTrace();
        }
    }

    public QR getDynamicQR() {
        return dynamicQR;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public ArrayList<BeanPassDetails> getmDetails() {
        return mDetails;
    }

    public boolean isVcardQrCode() {
        return isVcardQrCode;
    }

    public void loadDetailData(){
        ApiTask myTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.setValue(false);
                // The network check runs only after the task finishes, and the later OAuth and
                // result checks are skipped when it fails.
                if(!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                if(!Helper.isValidOauthNew(DialogPasseViewModel.this, json)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                // Computed before parsing so that the same message serves both the null-result
                // branch and the parse-failure branch.
                String errorMsg = Helper.getErrorMessage(application, json);
                JSONObject resulsts = checkResponse(json, application);
                if(resulsts != null){
                    try {
                        JSONArray jsonArray = resulsts.getJSONArray("results");
                        extractPassDetails(jsonArray);
                    } catch (Exception e) {
                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    }
                }else{
                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                }

            }
        });

        // Checked-in passes use the used-pass endpoint and all others use the pass-details
        // endpoint, each with the pass id appended.
        if(mPass.isCheckedInPass()){
            myTask.setUrl(Api.getInstance(application)
                    .getUsedPassByType()
                    +mPass.getId());
        }else{
            myTask.setUrl(Api.getInstance(application)
                    .getPassDetails()
                    +mPass.getId());
        }
        Helper.applyOauthToken(myTask, application);
        myTask.setCache(false);
        myTask.setMethod("get");
        myTask.execute();

    }

    public void setVcardQrCode(boolean vcardQrCode) {
        isVcardQrCode = vcardQrCode;
    }

    public void setmPass(BeanPass mPass) {
        this.mPass = mPass;
    }

    public void loadVCardData(String eventId){
        ApiTask myTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.setValue(false);

                if(!Helper.isNetworkAvailable(application)){
                    // Unlike loadDetailData, this callback publishes its state with postValue
                    // instead of setValue.
                    isNetworkAvailable.postValue(false);
                    return;
                }
                // The maintenance branch is taken when Helper.isServerOnMaintenance returns false.
                // The response's message is posted, or "N/A" when it cannot be read.
                if (!Helper.isServerOnMaintenance(json)) {
                    try {
                        isMaintenance.postValue(json.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(DialogPasseViewModel.this, json)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // checkResponse only decides which branch runs; Gson below parses the full
                // response JSON, not the object returned here.
                JSONObject resulsts = checkResponse(json, application);
                if (resulsts != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        dynamicQR = gson.fromJson(json.getJson().toString(), QR.class);

                        // Only status code 5200 shows the content. Any other code, a Gson failure
                        // or a null dynamicQR ends in the generic unknown-response error.
                        if(dynamicQR.getStatusCode() == 5200) {
                            try {
                                qrCode=null;
                                showContent.setValue(true);
                            } catch (Exception e) {
                                showUnknowResponseErrorMessage();
                            }
                        } else {
                            showUnknowResponseErrorMessage();
                        }
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }

            }
        });
        myTask.setUrl(Api.getInstance(application)
                .getUserQrCode());
        Helper.applyOauthToken(myTask, application);
        // The eventId argument is sent as the profile_id post parameter. Unlike loadDetailData, no
        // method or cache flag is set on this task.
        myTask.setPostParams("profile_id", eventId);
        myTask.execute();

    }
}
