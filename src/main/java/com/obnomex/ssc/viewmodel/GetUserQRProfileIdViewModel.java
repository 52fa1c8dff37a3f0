/*
 * Requests the QR data for one profile id and exposes the parsed result through getObj. loadData
 * sends the id as profile_id and runs on its own executor. After the network, maintenance and
 * OAuth checks, Gson parses the whole response into a QR object. Trigger gets 1 only when that
 * object's status code is 5200, and observers then read getObj.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.QRCode.QR;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class GetUserQRProfileIdViewModel extends BaseViewModel {
    /**
     * Null until the first parse. It is replaced on every parsed response, including those whose
     * status code is not 5200.
     */
    private QR obj;

    public QR getObj() {
        return obj;
    }

    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    private ExecutorService executorService = Helper.createTPENoQueue();

    public GetUserQRProfileIdViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void loadData(final String id) {
        Helper.GenericHttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {

                isLoading.setValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    }catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GetUserQRProfileIdViewModel.this,response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                JSONObject jsonResponse = checkResponse(response,application);
                if(jsonResponse != null)
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Gson maps the full body, so QR must match the top-level JSON.
                        obj = gson.fromJson(response.getJson().toString(), QR.class);
                        if(obj.getStatusCode() == 5200){
                            try{
                                trigger.postValue(1);
                                return;
                            }catch(Exception e){
                                showUnknowResponseErrorMessage();
                                return;
                            }
                        }
                        // Other status codes return with no trigger value and no error message.
                        return;

                    }catch(Exception e){
                        showUnknowResponseErrorMessage();
                        return;
                    }
                // Reached only when checkResponse returns null.
                showUnknowResponseErrorMessage();
            }

        });

        aHttpAsyncTask.setUrl(Api.getInstance(application).getUserQrCode());
        Helper.applyOauthToken(aHttpAsyncTask, application);
        // The id is sent as a POST parameter named profile_id.
        aHttpAsyncTask.setPostParams("profile_id", id);
        aHttpAsyncTask.executeOnExecutor(executorService);


    }
}
