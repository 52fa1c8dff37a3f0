/*
 * Fetches the race list and turns each entry of the reply's results array into a BeanType. It
 * publishes the list twice: as SimpleObject items on data and as BeanType items on meRaceData.
 * loadData drives the flow, and retryMainProcess runs it again. The reply passes network,
 * maintenance and OAuth checks in that order. Only status code 1023 publishes the lists, and it
 * also saves an access_token when the reply carries one.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanType;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaceViewModel extends BaseViewModel {

    private final SingleLiveEvent<List<SimpleObject>> data = new SingleLiveEvent<>();
    private final SingleLiveEvent<List<BeanType>> meRaceData = new SingleLiveEvent<>();
    /**
     * Rebuilt by extractRace on each 1023 reply. It is null until then, so getRaceList returns
     * null before the first successful load.
     */
    private ArrayList<SimpleObject> raceList;
    private ArrayList<BeanType> meRaceList;

    public RaceViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Builds a fresh list from results and skips entries for which Converter returns null. If
     * reading an entry throws, the stack trace is printed and the list keeps the entries added so
     * far.
     */
    public void extractMeRace(JSONArray results) {
        try {
            meRaceList = new ArrayList<>();
            for(int i=0;i<results.length();i++){
                JSONObject jo = results.getJSONObject(i);
                BeanType oo = Converter.toBeanType(jo);
                if (oo != null) {

                    meRaceList.add(oo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the same way as extractMeRace, but stores each BeanType in the SimpleObject list used
     * for data.
     */
    public void extractRace(JSONArray results) {
        try {

            raceList = new ArrayList<>();
            for(int i=0;i<results.length();i++){
                JSONObject jo = results.getJSONObject(i);
                BeanType oo = Converter.toBeanType(jo);
                if (oo != null) {

                    raceList.add(oo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LiveData<List<SimpleObject>> getData() {
        return data;
    }

    public SingleLiveEvent<List<BeanType>> getMeRaceData() {
        return meRaceData;
    }

    public ArrayList<SimpleObject> getRaceList() {
        return raceList;
    }

    public void loadData() {
        ApiTask httpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(result)) {
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }
                if (!Helper.isValidOauthNew(RaceViewModel.this,result)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                JSONObject response = checkResponse(result, application);

                if (response != null) {

                    try {
                        // Any other status code publishes nothing and shows no error. A missing
                        // status_code or results array shows the unknown-response message.
                        if (response.getInt("status_code") == 1023) {
                            extractRace(response.getJSONArray("results"));
                            // When present, the access_token is saved through UserInfoManager
                            // before either list is posted.
                            if(response.has("access_token")){
                                UserInfoManager.getInstance(application).saveUserInfo(response.getString("access_token"));
                            }

                            data.postValue(raceList);

                            // results is parsed a second time, so meRaceData gets its own list,
                            // separate from the one posted on data.
                            extractMeRace(response.getJSONArray("results"));
                            meRaceData.postValue(meRaceList);
                        }
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                } else {
                    showUnknowResponseErrorMessage();
                }
            }
        });
        httpAsyncTask.setUrl(Api.getInstance(application).getRace());
        Helper.applyOauthToken(httpAsyncTask,application);
        httpAsyncTask.setCache(false);
        httpAsyncTask.execute();
    }

    /**
     * A retry repeats the whole request, including every check.
     */
    @Override
    public void retryMainProcess() {
        loadData();
    }


}
