/*
 * Loads recommended programmes ten per page with a POST and posts the accumulated list through
 * data. refresh restarts at page 1, and loadMore moves to the next page only after a full page has
 * arrived. Both end in loadData, whose listener checks the network, maintenance and OAuth before
 * it parses anything. Every failure steps page back, so the next loadMore asks for the same page
 * again.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramRecommendedViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<BeanFacility>> data =  new SingleLiveEvent<>();
    /**
     * Holds every page loaded since the last refresh. The same instance is posted each time, so
     * observers see one list that grows.
     */
    private List<BeanFacility> programmesRecommendedList=new ArrayList<>();
    private int page = 1;
    /**
     * Starts false and is set only after a successful parse, so loadMore does nothing until the
     * first page has arrived.
     */
    private boolean isMoreResult;


    public ProgramRecommendedViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<List<BeanFacility>> getData() {
        return data;
    }



    public int getPage() {
        return page;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask bgTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    // Undoes loadMore's increment. For example, a failed request for page 3 leaves
                    // page at 2, so the next loadMore retries page 3. Page 1 is never lowered.
                    if (page > 1) page--;
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(json)) {
                    if (page > 1) page--;
                    String message = null;
                    try {
                        message = json.getJson().getString("message");
                        isMaintenance.postValue(message);
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                if (!Helper.isValidOauthNew(ProgramRecommendedViewModel.this,json)) {
                    if (page > 1) page--;
                    return;
                }
                // A null mainObj or a missing field throws into the catch below. Any status_code
                // other than 3013 posts nothing and leaves page unchanged.
                JSONObject mainObj = checkResponse(json,application);
                try {
                if(mainObj.getInt("status_code")==3013){
                    if (page == 1) {
                        // Only a first-page response replaces the list; later pages append to it.
                        programmesRecommendedList.clear();

                    }
                    JSONArray resultArr = mainObj.getJSONArray("results");
                    for (int i = 0; i < resultArr.length(); i++) {
                        // The path from the response's "folder" object goes into every conversion.
                        // Results that convert to null are skipped, while a missing "folder"
                        // aborts the whole page.
                        BeanFacility beanProgramme = Converter.toBeanProgramme(resultArr.getJSONObject(i), FolderHelper.getFolderPath(application,mainObj.getJSONObject(("folder"))));
                        if (beanProgramme != null) {
                            programmesRecommendedList.add(beanProgramme);
                        }
                    }
                    // a page shorter than the requested limit means there is nothing more to load
                    if (resultArr.length() < 10) {
                        isMoreResult = false;
                    } else {
                        isMoreResult = true;
                    }
                    data.postValue(programmesRecommendedList);
                }}catch (Exception e){
                    if (page > 1) page--;
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        bgTask.setMethod("post");
        bgTask.setUrl(Api.getInstance(application).postV2ProgrammesRecommended());
        Helper.applyOauthToken(bgTask,application);
        // The end-of-list test in onPostExecute compares against this same 10.
        bgTask.setPostParams("limit", 10);
        bgTask.setPostParams("page", page);
        bgTask.setCache(false);
        if (getExecutorService() != null) {
            bgTask.executeOnExecutor(getExecutorService(), new String[0]);
        } else {
            bgTask.execute();
        }

    }

    public void loadMore() {
        // A first page of 7 results leaves isMoreResult false, so this call does nothing.
        if (isMoreResult == true) {
            page = page + 1;
            loadData();
        }
    }

    public void refresh() {
        page = 1;
        loadData();
    }
}
