/*
 * Loads programmes near the device's last known location in pages of ten and keeps them in one
 * growing list. refresh restarts at page 1, and loadMore asks for the next page only when the last
 * page came back full. The page counter is advanced before each request and stepped back when it
 * fails, so a retry asks for the same page again. Each reply that passes the network, maintenance
 * and OAuth checks and has a readable status code posts the shared list through data. setGuest
 * picks between the logged-in and no-login endpoints.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramNearbyViewModel extends BaseViewModel {
    /**
     * Posts the same list instance as programmesNearbyList, not a copy.
     */
    private final SingleLiveEvent<List<BeanFacility>> data = new SingleLiveEvent<>();

    private List<BeanFacility> programmesNearbyList = new ArrayList<>();

    /**
     * True only when the last successful page held ten or more items. It starts false, so loadMore
     * does nothing before the first such page.
     */
    private boolean isMoreResult;
    private int page = 1;

    private boolean isGuest = false;

    public ProgramNearbyViewModel(Application application) {
        super(application);

        this.application = application;
    }

    public SingleLiveEvent<List<BeanFacility>> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public List<BeanFacility> getProgrammesNearbyList() {
        return programmesNearbyList;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    // Stepping back only above 1 keeps the counter at least 1; a failed first page
                    // stays on page 1. For example, a failed request for page 3 returns the
                    // counter to 2, so the next loadMore asks for 3 again.
                    if (page > 1) page--;
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(response)) {
                    if (page > 1) page--;
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                // On an OAuth failure the page is stepped back and nothing else is posted.
                if (!Helper.isValidOauthNew(ProgramNearbyViewModel.this, response)) {
                    if (page > 1) page--;
                    return;
                }

                JSONObject json = checkResponse(response, application);

                try {
                    if(json.getInt("status_code") == 3015){
                        // Page 1 replaces the list, so after refresh the old items remain until
                        // this reply arrives.
                        if(page == 1){
                            programmesNearbyList.clear();
                        }
                        JSONArray jsonArray = json.getJSONArray("results");
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            BeanFacility beanFacility = Converter.toBeanProgramme(jsonObject, FolderHelper.getFolderPath(application, json.getJSONObject("folder")));
                            if(beanFacility != null) programmesNearbyList.add(beanFacility);
                        }

                        // A page shorter than the limit of 10 sent below marks the end. For
                        // example, 7 items on page 3 stop further loadMore calls until refresh.
                        if(jsonArray.length() < 10){
                            isMoreResult = false;
                        }else{
                            isMoreResult = true;
                        }
                    }
                    // Posted for any status code that can be read, so a non-success reply re-posts
                    // the unchanged list.
                    data.postValue(programmesNearbyList);
                } catch (Exception e) {
                    if (page > 1) page--;
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        apiTask.setMethod("post");
        apiTask.setUrl(!isGuest ? Api.getInstance(application).postV2ProgrammeNearby() : Api.getInstance(application).postV2ProgrammeNearbyNoLogin());

        Helper.applyOauthToken(apiTask, application);

        try {
            // Coordinates are sent as query parameters only when both are non-zero. If reading the
            // location throws, the exception is logged and the request goes without a location.
            if (GenericActivitySSC.mlocation.getLatitude() != 0 && GenericActivitySSC.mlocation.getLongitude() != 0) {
                apiTask.setGetParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                apiTask.setGetParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));

            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        apiTask.setPostParams("limit", 10);
        apiTask.setPostParams("page", page);
        apiTask.setCache(false);

        // Runs on the executor from the base class when one is set, otherwise on the task's
        // default execution.
        if(getExecutorService() != null){
            apiTask.executeOnExecutor(getExecutorService());
        }else{
            apiTask.execute();
        }
    }

    public void loadMore(){
        if(isMoreResult){
            // The page is advanced before the request is sent and stepped back if it fails.
            page++;
            loadData();
        }
    }

    public void refresh(){
        page = 1;
        loadData();
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }
}
