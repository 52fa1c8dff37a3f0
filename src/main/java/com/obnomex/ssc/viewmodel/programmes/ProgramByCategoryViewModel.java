/*
 * Loads the programmes of one category (group) and that group's details. Call setParams with the
 * group id before loadData. The listener runs the network, maintenance and OAuth checks, then
 * accepts status codes 3504 or 3505. On success it posts the group detail as a BeanProgramCategory
 * and the programme list as BeanFacility items. Any other status or a parse failure posts a server
 * error message instead.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Programmes.BeanProgramCategory;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramByCategoryViewModel extends BaseViewModel {

    /**
     * Sent as group_id on every request; set by setParams.
     */
    private String groupId;
    private final SingleLiveEvent<List<BeanFacility>> data = new SingleLiveEvent<>();

    /**
     * Receives the group detail parsed from "group_detail" on each successful response.
     */
    private final SingleLiveEvent<BeanProgramCategory> beanProgramCategory = new SingleLiveEvent<>();
    /**
     * One list instance reused across responses and posted to data each time, so observers receive
     * the same object that later responses modify.
     */
    private List<BeanFacility> beanFacilityList = new ArrayList<>();
    private int page = 1;
    private boolean isMoreResult;
    private String groupName;

    public ProgramByCategoryViewModel(Application application) {
        super(application);
        this.application = application;
    }


    /**
     * getter
     */

    public SingleLiveEvent<List<BeanFacility>> getData() {
        return data;
    }

    /**
     * Only returns what setGroupName stored; loadData neither reads nor changes it.
     */
    public String getGroupName() {
        return groupName;
    }
    /**
     * Main
     */

    public void loadData() {
        ApiTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse responseRaw) {
                isLoading.postValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(responseRaw)) {
                    try {
                        isMaintenance.postValue(responseRaw.getJson().getString("message"));
                    } catch (Exception ex) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }


                // Unlike the activity model, there is no guest bypass here: an OAuth check failure
                // always posts isOauthExpired.
                if (!Helper.isValidOauthNew(ProgramByCategoryViewModel.this, responseRaw)) {
                    isOauthExpired.postValue(true);
                    return;
                }


                try {
                    // Exceptions from checkResponse itself fall through to the outer catch, which
                    // tries to show the server's error message.
                    JSONObject response = checkResponse(responseRaw, application);
                    if (response != null) {
                        try {
                            // Both 3504 and 3505 are treated as success; any other code goes to
                            // the error-message branch.
                            if (response.getInt("status_code") == 3504 || response.getInt("status_code") == 3505) {


                                // The "folder" object is resolved to a path here and again for
                                // every result item, so the group image and programme images share
                                // the same base folder.
                                BeanProgramCategory beanProgramCategory = Converter.toBeanProgramCategory(
                                        response.getJSONObject("group_detail"),
                                        FolderHelper.getFolderPath(application, response.getJSONObject("folder"))
                                );

                                ProgramByCategoryViewModel.this.beanProgramCategory.postValue(beanProgramCategory);


                                // page stays 1 in this class, so the list is rebuilt from scratch
                                // on each successful load.
                                if (page == 1) {
                                    beanFacilityList.clear();
                                }

                                JSONArray mResult = response.getJSONArray("results");
                                for (int index = 0; index < mResult.length(); index++) {
                                    // Items the converter returns as null are dropped, so the list
                                    // can be shorter than "results".
                                    BeanFacility mset = Converter.toBeanProgramme(mResult.getJSONObject(index), FolderHelper.getFolderPath(application, response.getJSONObject("folder")));
                                    if (mset != null) {
                                        beanFacilityList.add(mset);
                                    }
                                }

                                // 10 is the page size used as the threshold: a full page of 10
                                // sets isMoreResult to true.
                                if (mResult.length() < 10) {
                                    isMoreResult = false;
                                } else {
                                    isMoreResult = true;
                                }

                                data.postValue(beanFacilityList);

                            } else {
                                try {
                                    // Uses setValue rather than postValue, so this path must run
                                    // on the main thread.
                                    errorMessage.setValue(createErrorMessageObject(true, "", Helper.getErrorMessage(application, responseRaw)));
                                } catch (Exception ex) {
                                    showUnknowResponseErrorMessage();
                                }
                            }
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    }
                } catch (Exception e) {

                    try {
                        errorMessage.setValue(createErrorMessageObject(true, "", Helper.getErrorMessage(application, responseRaw)));
                    } catch (Exception ex) {
                        showUnknowResponseErrorMessage();
                    }
                }

            }
        });

        task.setMethod("post");
        // Reads the token at call time, so logging in or out between loads switches the endpoint.
        task.setUrl(HelperUtils.isEmpty(UserInfoManager.getInstance(application).getAuthToken()) ? Api.getInstance(application).postV2ProgrammesByCategoryNoLogin() : Api.getInstance(application).postV2ProgrammesByCategory());
        Helper.applyOauthToken(task, application);

        // groupId must be set through setParams before loadData, or a null group_id is passed.
        task.setPostParams("group_id", groupId);

        task.setCache(false);
        task.execute();
    }


    /**
     * Setter
     */
    public void setParams(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
