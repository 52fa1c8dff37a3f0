/*
 * Loads the gym or swim add-on schemes and splits one results array three ways: all add-ons
 * (optionally narrowed to one benefit id), those whose time condition is PEAK, and those whose
 * time condition is NONPEAK. loadData picks the endpoint from the guest state of the home
 * activity, so setHome must come first. The response callback fills the three lists and then fires
 * trigger, after which observers read the getters. Status 1096 empties every list and fires false.
 * Status 1100 on a rejected response offers to open the profile editor.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSchemeViewModel extends BaseViewModel {

    // initial data
    private ActivityHome home;
    /**
     * Fallback executor, used only when BaseViewModel supplies none.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    /**
     * True after the lists are rebuilt; false when status 1096 has emptied them.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();
    // data

    private ArrayList<BeanAddon> mAddon = new ArrayList<>();
    /**
     * Subsets of the results filtered by time condition, rebuilt on every accepted load.
     */
    private ArrayList<BeanAddon> mAddonPeak = new ArrayList<>();
    private ArrayList<BeanAddon> mAddonNonPeak = new ArrayList<>();

    // service call request context
    public int API_GET_ADDON_GYM = 1;
    /**
     * typeAddon values checked in loadData: 1 selects gym and 3 selects swim; for logged-in users
     * they map to add_on_type 1 and 2.
     */
    public int API_GET_ADDON_SWIM = 3;

    /**
     * When true, extractAddon keeps only entries whose id equals benefitId and may put a header
     * item in front of them.
     */
    private boolean needTofilter = false;
    private int benefitId = 0;

    public GetSchemeViewModel(Application application) {
        super(application);
        this.application = application;
        UserInfoManager userInfoManager = UserInfoManager.getInstance(application);
    }

    public void setLoadCount(int loadCount) {
    }

    /**
     * filter only Peak Value
     */
    private void extractPeak(JSONArray results) {
        try {
            // The match ignores case, so "peak" also counts; entries with an empty time condition
            // are dropped. A JSON error stops the loop and keeps the entries already added.
            mAddonPeak.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonResult = results.getJSONObject(i);
                BeanAddon resultParse = Converter.toBeanAddon(jsonResult);
                if (resultParse != null) {
                    if(!HelperUtils.isEmpty(resultParse.getTimeCondition()) && resultParse.getTimeCondition().compareToIgnoreCase("PEAK") == 0) {
                        mAddonPeak.add(resultParse);
                    }
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    /**
     * filter only nonPeak Value
     */
    private void extractNonPeak(JSONArray results) {
        try {
            // Same pass as extractPeak but for NONPEAK; since the two values differ, an entry
            // lands in at most one of the two lists.
            mAddonNonPeak.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonResult = results.getJSONObject(i);
                BeanAddon resultParse = Converter.toBeanAddon(jsonResult);
                if (resultParse != null) {
                    if(!HelperUtils.isEmpty(resultParse.getTimeCondition()) && resultParse.getTimeCondition().compareToIgnoreCase("NONPEAK") == 0) {
                        mAddonNonPeak.add(resultParse);
                    }
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    /**
     * Without filtering, every non-null add-on is kept. With needTofilter set, only ids equal to
     * benefitId are kept, and if the first array entry matches, a header is added ahead of it.
     * Example: benefitId 5 with ids [5, 7, 5] gives [header, entry 0, entry 2]; ids [7, 5] give
     * only entry 1, with no header.
     */
    public void extractAddon(JSONArray results) {
        try {
            mAddon.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonResult = results.getJSONObject(i);
                BeanAddon resultParse;
                if(!needTofilter) {
                    resultParse = Converter.toBeanAddon(jsonResult);
                    if (resultParse != null) {
                        mAddon.add(resultParse);
                    }
                }else{
                    resultParse = Converter.toBeanAddon(jsonResult);
                    if(resultParse.getId() == benefitId) {
                        if(i == 0) {
                            if (resultParse != null) {
                                String str = "";
                                if(resultParse.getType() == 1){
                                    str = application.getString(R.string.ssc_activegym);
                                }else if(resultParse.getType() == 2){
                                    str = application.getString(R.string.ssc_activeswim);
                                }
                                // The header has id 0 and type 0. Its title is the gym string for
                                // type 1, the swim string for type 2, and empty for any other
                                // type.
                                BeanAddon object = new BeanAddon(0, str);
                                object.setType(0);
                                mAddon.add(object);
                            }
                        }
                        if (resultParse != null) {
                            mAddon.add(resultParse);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public LiveData<Boolean> getTrigger() {
        return trigger;
    }

    public ArrayList<BeanAddon> getmAddon() {
        return mAddon;
    }

    public ArrayList<BeanAddon> getmAddonNonPeak() {
        return mAddonNonPeak;
    }

    public ArrayList<BeanAddon> getmAddonPeak() {
        return mAddonPeak;
    }

    public void setHome(ActivityHome home) {
        this.home = home;
    }

    public void loadData(final int typeAddon)
    {
        final Helper.GenericHttpAsyncTask taskPoolGetAll = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute()
            {
                isLoading.setValue(true);

            }

            @Override
            public void onPostExecute(ApiResponse result)
            {
                isLoading.setValue(false);
                try {
                    // A rejected response still has its raw body inspected for the two special
                    // status codes below.
                    JSONObject json = checkResponse(result, application);
                    if (json == null)
                    {

                        try {
                            JSONObject results = result.getJson();
                            // Status 1096 clears all three lists so earlier data is not shown,
                            // then fires false.
                            if(results != null && results.getInt("status_code") == 1096){
                                mAddonPeak.clear();
                                mAddonNonPeak.clear();
                                mAddon.clear();
                                trigger.postValue(false);
                            }
                        }catch (JSONException e){
                            showUnknowResponseErrorMessage();
                        }

                        try {
                            // Status 1100 triggers the birthday prompt, using the server message.
                            if (result != null && result.getJson().getInt("status_code") == 1100) {
                                promptRedirectBirthday(result.getJson().getString("message"));
                            }
                        }catch(Exception ex){
                            showUnknowResponseErrorMessage();
                        }

                        return;
                    }

                    try {
                        // An accepted response can also carry 1096; it is handled the same way and
                        // skips extraction.
                        if(json.getInt("status_code") == 1096){
                            mAddonPeak.clear();
                            mAddonNonPeak.clear();
                            mAddon.clear();
                            trigger.postValue(false);
                            return;
                        }

                        // All three extractors read the same results array, so peak and non-peak
                        // entries also appear in mAddon unless filtering removes them.
                        extractPeak(json.getJSONArray("results"));
                        extractNonPeak(json.getJSONArray("results"));
                        extractAddon(json.getJSONArray("results"));
                        trigger.postValue(true);
                        return;
                    } catch (Exception ex) {
                        Helper.logException(application, ex);
                    }
                } catch (Exception ex) {
                    showUnknowResponseErrorMessage();
                }
            }
        });

        // Logged-in users share one listing endpoint, with add_on_type 1 for gym or 2 for swim;
        // guests get a separate pre-login URL per type. A typeAddon other than 1 or 3 sends no
        // add_on_type when logged in and sets no URL for guests.
        if(!home.isGuest()) {
            taskPoolGetAll.setUrl(Api.getInstance(application).getAddonListing());
            if(typeAddon == API_GET_ADDON_GYM){
                taskPoolGetAll.setPostParams("add_on_type", 1);
            }else if(typeAddon == API_GET_ADDON_SWIM){
                taskPoolGetAll.setPostParams("add_on_type", 2);
            }
        }else {
            if (typeAddon == API_GET_ADDON_GYM) {
                String url = Api.getInstance(application).getGymSchemePreLogin();
                taskPoolGetAll.setUrl(url);
            } else if (typeAddon == API_GET_ADDON_SWIM) {
                String url = Api.getInstance(application).getPoolSchemePreLogin();
                taskPoolGetAll.setUrl(url);
            }
        }

        Helper.applyOauthToken(taskPoolGetAll, application);
        taskPoolGetAll.setCache(false);
        taskPoolGetAll.setMethod("post");
        if (getExecutorService() != null)
            taskPoolGetAll.executeOnExecutor(getExecutorService());
        else
            taskPoolGetAll.executeOnExecutor(executorService);
    }


    /**
     * Shows a confirm dialog with the server message and the no-birthday alert; choosing yes opens
     * EditProfileFragment through home.setFragment, so setHome must have been called.
     */
    public void promptRedirectBirthday(String msg) {
        HelperUtils.confirm(application, msg, application.getString(R.string.ssc_alert_no_birthday), new HelperUtils.ConfirmListener() {
            @Override
            public void onYes() {
                home.setFragment(new EditProfileFragment());
            }
        });
    }

}
