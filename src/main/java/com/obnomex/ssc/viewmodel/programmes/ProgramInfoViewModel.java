/*
 * Fetches the details of one programme and unpacks the reply into three lists: its session
 * instances, its costs and related programmes the user may also like. setParams stores the profile
 * and venue ids that loadData posts, so it must be called first; otherwise both are sent as 0. The
 * request callback updates the loading, network, maintenance and OAuth signals shared from
 * BaseViewModel and refills the lists in place. It posts showContent once they are ready, so
 * observers should read the getters after that event.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramInfoViewModel extends BaseViewModel {
    /**
     * Refilled in place by extractProgramSession; the getter hands out this same instance, so
     * anyone holding it sees each reload.
     */
    private List<BeanInstance> beanInstanceList = new ArrayList<>();
    private List<BeanCost> beanCostList = new ArrayList<>();
    private List<BeanFacility> mayAlsoLikeList = new ArrayList<>();

    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> navigateToMoreInfo = new SingleLiveEvent<>();


    private int crs_profile_id;
    private int venue_id;

    public ProgramInfoViewModel(Application application) {
        super(application);

        this.application = application;
    }

    /**
     * Clears the cost list, then appends each converted entry, skipping any the converter returns
     * as null. If an element is not a JSON object, the exception is printed and the list keeps
     * only the entries added before it; for example, a failure at index 2 leaves two costs.
     */
    private void extractCost(JSONArray jsonArray) {
        try {
            beanCostList.clear();
            for(int i = 0; i < jsonArray.length(); i++){
                BeanCost beanCost = Converter.toBeanCost(jsonArray.getJSONObject(i));
                if(beanCost != null){
                    beanCostList.add(beanCost);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same clear-then-append steps as extractCost; folder is passed unchanged to the
     * converter for every entry.
     */
    private void extractMayAlsoLike(JSONArray jsonArray, String folder){
        try {
            mayAlsoLikeList.clear();
            for(int i = 0; i < jsonArray.length(); i++){
                BeanFacility beanFacility = Converter.toBeanProgramme(jsonArray.getJSONObject(i), folder);
                if(beanFacility != null){
                    mayAlsoLikeList.add(beanFacility);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same clear-then-append steps for the session instances, with the same partial
     * result when an element cannot be read.
     */
    private void extractProgramSession(JSONArray jsonArray){
        try {
            beanInstanceList.clear();
            for(int i = 0; i < jsonArray.length(); i++){
                BeanInstance beanInstance = Converter.toBeanInstance(jsonArray.getJSONObject(i));
                if(beanInstance != null){
                    beanInstanceList.add(beanInstance);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<BeanCost> getBeanCostList() {
        return beanCostList;
    }

    public List<BeanInstance> getBeanInstanceList() {
        return beanInstanceList;
    }

    public List<BeanFacility> getMayAlsoLikeList() {
        return mayAlsoLikeList;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    /**
     * Sends one request and checks the reply in order: network, then maintenance, then OAuth, each
     * of which posts its own signal and stops. Only a status_code of 3007 fills the lists and
     * posts showContent; any other code ends with only isLoading cleared.
     */
    public void loadData() {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                // When this helper returns false, the reply's message, or N/A if it cannot be
                // read, is posted as the maintenance text.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }
                if (!Helper.isValidOauthNew(ProgramInfoViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                JSONObject json = checkResponse(response, application);

                // Any exception below, such as a null json or a missing results or folder object,
                // falls through to the generic error message. Lists already refilled before the
                // failure keep their new contents, but showContent is not posted.
                try {
                    if(json.getInt("status_code") == 3007){
                        JSONObject results = json.getJSONObject("results");

                        // Each section is optional: a missing or null key leaves that list as it
                        // was after the previous load.
                        if(!results.isNull("program_instance_list")){
                            extractProgramSession(results.getJSONArray("program_instance_list"));
                        }

                        if(!results.isNull("program_cost")){
                            extractCost(results.getJSONArray("program_cost"));
                        }

                        if(!results.isNull("may_also_like")){
                            JSONObject jsonObject = results.getJSONObject("may_also_like");
                            // The folder path is read from the top-level folder object of the
                            // reply, not from inside may_also_like.
                            extractMayAlsoLike(jsonObject.getJSONArray("results"), FolderHelper.getFolderPath(application, json.getJSONObject("folder")));
                        }

                        showContent.postValue(true);
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        apiTask.setMethod("post");
        // A non-empty auth token selects the logged-in endpoint, otherwise the no-login one; the
        // OAuth token is applied in both cases.
        apiTask.setUrl(!HelperUtils.isEmpty(UserInfoManager.getInstance(application).getAuthToken()) ? Api.getInstance(application).postV2ProgrammesInfo() : Api.getInstance(application).postV2ProgrammesInfoNoLogin());

        Helper.applyOauthToken(apiTask, application);

        apiTask.setPostParams("crs_profile_id", crs_profile_id);
        apiTask.setPostParams("venue_id", venue_id);
        apiTask.setCache(false);

        apiTask.execute();
    }

    public void setParams(int profile_id, int venue_id) {
        this.crs_profile_id = profile_id;
        this.venue_id = venue_id;
    }

}
