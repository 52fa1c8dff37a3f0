/*
 * Loads trending programmes ten per page with a POST and posts the accumulated list through data.
 * isGuest chooses between the signed-in endpoint and the no-login endpoint. refresh and loadMore
 * set page before calling loadData, and each failure steps page back so that loadMore retries the
 * same page. Once past the checks, the list is posted even when parsing failed or the status was
 * not 3500.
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

public class ProgramTrendingViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<BeanFacility>> data =  new SingleLiveEvent<>();
    /**
     * Holds every page loaded since the last refresh. The same instance is posted each time.
     */
    private List<BeanFacility> programmesTrendingList = new ArrayList<>();
    private int page = 1;
    private boolean isMoreResult;
    /**
     * Read when loadData builds the request, so set it before calling loadData or refresh.
     */
    private boolean isGuest=false;


    public ProgramTrendingViewModel(Application application) {
        super(application);
        this.application = application;
    }
    public SingleLiveEvent<List<BeanFacility>> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask bgTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    // Undoes loadMore's increment. For example, a failed page 4 puts page back to
                    // 3. Page 1 stays 1.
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
                // An invalid token only rolls page back; nothing is posted to isOauthExpired.
                if (!Helper.isValidOauthNew(ProgramTrendingViewModel.this,json)) {
                    if (page > 1) page--;
                    return;
                }
                JSONObject mainObj = checkResponse(json,application);
                try {
                    // Only status 3500 is parsed. Another code skips parsing but still reaches the
                    // post below with the list unchanged.
                    if(mainObj.getInt("status_code")==3500){

                        if (page == 1) {
                            programmesTrendingList.clear();
                        }
                        JSONArray resultArr = mainObj.getJSONArray("results");
                        for (int i = 0; i < resultArr.length(); i++) {
                            // The path from the response's "folder" object goes into every
                            // conversion, and results that convert to null are skipped.
                            BeanFacility beanProgramme = Converter.toBeanProgramme(resultArr.getJSONObject(i), FolderHelper.getFolderPath(application,mainObj.getJSONObject(("folder"))));
                            if (beanProgramme != null) {
                                programmesTrendingList.add(beanProgramme);
                            }

                        }
                        // a page shorter than the requested limit means there is nothing more to load
                        if (resultArr.length() < 10) {
                            isMoreResult = false;

                        } else {
                            isMoreResult = true;
                        }
                    }}catch (Exception e){
                    if (page > 1) page--;
                    showUnknowResponseErrorMessage();
                }
                // Also reached after the catch. Observers then get the list including any items
                // appended before the failure.
                data.postValue(programmesTrendingList);
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        bgTask.setMethod("post");
        // isGuest only picks the endpoint; the OAuth token is applied either way.
        bgTask.setUrl(!isGuest? Api.getInstance(application).getV2ProgrammesTrending():Api.getInstance(application).getV2ProgrammesTrendingNoLogin());
        Helper.applyOauthToken(bgTask,application);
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
        // Advances only after a full page. For example, 10 results allow page 2, while 6 results
        // end paging.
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
