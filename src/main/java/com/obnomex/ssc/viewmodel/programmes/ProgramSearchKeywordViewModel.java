/*
 * Fetches programme search suggestions with a GET and turns each result into a SearchKeyWordBean
 * holding an id, a name and a type. The loadData listener checks the network and maintenance. It
 * checks OAuth only for signed-in users, then hands the "results" array to extractSearchKeywords.
 * That method rebuilds searchkeywordList through convertToSearchkeyword, and the rebuilt list is
 * posted through data. isGuest is read only when the response arrives, so it must be set before
 * that.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramSearchKeywordViewModel extends BaseViewModel {
    private final SingleLiveEvent<List<SearchKeyWordBean>> data =  new SingleLiveEvent<>();
    /**
     * Rebuilt by every successful response. getSearchKeywordList returns this same instance.
     */
    private List<SearchKeyWordBean> searchkeywordList = new ArrayList<>();
    /**
     * When true, the response's token is not checked, so a guest never receives isOauthExpired.
     */
    private boolean isGuest=false;


    public ProgramSearchKeywordViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * A SimpleObject that also records which kind of suggestion it is, taken from the response's
     * "type".
     */
    public class SearchKeyWordBean extends SimpleObject {
        private String type;

        public SearchKeyWordBean(int id, String name) {
            super(id, name);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Returns null when the value field is missing, because item is still null at the early
     * return. A missing or non-integer id is only logged, so the suggestion is kept with id 0.
     */
    public SearchKeyWordBean convertToSearchkeyword(JSONObject data, String idName, String valueName,String type) {
        SearchKeyWordBean item = null;
        int id = 0;
        try {
            id = data.getInt(idName);
        } catch (Exception e) {
            Helper.logException(application,e);
        }
        String value = null;
        try {
            value = data.getString(valueName);
            item = new SearchKeyWordBean(id, value);

        } catch (JSONException e) {
            Helper.logException(application,e);
            return item;
        }
        // The type is stored exactly as the response spelled it, even though it was matched
        // ignoring case.
        item.setType(type);
        return item;
    }

    public void extractSearchKeywords(JSONArray jsonArray) {
        SearchKeyWordBean beanItem;
        try {
            // Clearing first means each response replaces the earlier suggestions instead of
            // adding to them.
            searchkeywordList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                beanItem = null;
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only venue_id, activity_id and keyword, in any letter case, are kept; any other
                // type is skipped. All three kinds read the id from "key" and the name from
                // "name". An entry without "type" throws and ends the loop.
                if (jsonObject.getString("type").equalsIgnoreCase("venue_id")) {
                    String type = jsonObject.getString("type");
                    beanItem = convertToSearchkeyword(jsonObject, "key", "name",type);
                } else if (jsonObject.getString("type").equalsIgnoreCase("activity_id")) {
                    String type = jsonObject.getString("type");
                    beanItem = convertToSearchkeyword(jsonObject, "key", "name",type);
                } else if (jsonObject.getString("type").equalsIgnoreCase("keyword")) {
                    String type = jsonObject.getString("type");
                    beanItem = convertToSearchkeyword(jsonObject, "key", "name",type);
                }
                if (beanItem != null) {
                    searchkeywordList.add(beanItem);
                }
            }
        } catch (Exception e) {
            // The list keeps the entries added before the failing item. For example, a bad fourth
            // entry leaves three suggestions.
            Helper.logException(application,e);
        }


    }

    public SingleLiveEvent<List<SearchKeyWordBean>> getData() {
        return data;
    }

    public List<SearchKeyWordBean> getSearchKeywordList() {
        return searchkeywordList;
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
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(json)) {

                    String message = null;
                    try {
                        message = json.getJson().getString("message");
                        isMaintenance.postValue(message);
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }
                if (!isGuest) {
                    if (!Helper.isValidOauthNew(ProgramSearchKeywordViewModel.this, json)) {
                        isOauthExpired.postValue(true);
                        return;
                    }
                }
                // A null from handleResponse posts nothing, so observers of data hear nothing for
                // that response.
                JSONObject mainObj = HelperUtils.handleResponse(json, true, application);
                if (mainObj != null) {
                    JSONArray resultArr = null;
                    try {
                        // A response without a "results" array shows the generic error instead of
                        // posting.
                        resultArr = mainObj.getJSONArray("results");
                        extractSearchKeywords(resultArr);
                        data.postValue(searchkeywordList);
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });
        bgTask.setMethod("get");
        bgTask.setUrl(Api.getInstance(application).getProgrammeSearchKeywords());
        Helper.applyOauthToken(bgTask,application);
        bgTask.setCache(false);
        // Without an executor from BaseViewModel, the task runs through its own execute().
        if (getExecutorService() != null) {
            bgTask.executeOnExecutor(getExecutorService(), new String[0]);
        } else {
            bgTask.execute();
        }
    }

}
