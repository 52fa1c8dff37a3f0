/*
 * Loads pass lists and gym capacity data through one loadData entry point, whose tag picks the
 * request. Tag 4 fetches capacity and its last-update time, tag 5 toggles the bookmark on the
 * chosen venue, and tag 1 fetches the passes of the given typePass. Parsed data is held in the
 * per-type pass lists and mCapacity; the UI reads these through the getters after an event fires
 * on trigger, capaticyListTrigger or capaticyDetailTrigger. setHome must be called before tag 1,
 * because the guest check picks the URL and, for gym, the response shape. setChoosedCapacity must
 * be called before tag 5.
 */
package com.obnomex.ssc.viewmodel.buy;

import android.app.Application;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPassViewModel extends BaseViewModel {

    // initial data
    private ActivityHome home;
    /**
     * Fallback executor, used only when BaseViewModel supplies none.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    /**
     * Fires true after a handled response, and false only when a gym request returns status 9004.
     */
    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();
    // data
    private SingleLiveEvent<Boolean> capaticyListTrigger = new SingleLiveEvent<>();
    /**
     * Carries the whole body of a tag 5 response whose status_code is 9161.
     */
    private SingleLiveEvent<JSONObject> capaticyDetailTrigger = new SingleLiveEvent<>();

    /**
     * One list per pass type: normal (8), featured (9), senja (91) and single (10). extractPass
     * clears and refills the list that matches the tag.
     */
    private ArrayList<BeanPass> mPassNormal = new ArrayList<>();
    private ArrayList<BeanPass> mPassFeature = new ArrayList<>();
    private ArrayList<BeanPass> mPassSenja = new ArrayList<>();
    private ArrayList<BeanPass> mPassSingle = new ArrayList<>();

    private ArrayList<BeanCapacity> mCapacity = new ArrayList<>();
    private String lastUpdate;

    // service call request context
    private BeanCapacity choosedCapacity;

    public GetPassViewModel(Application application) {
        super(application);
        this.application = application;
        UserInfoManager userInfoManager = UserInfoManager.getInstance(application);
    }

    /**
     * Venue for the next tag 5 request; its id and isChoose state are read when loadData builds
     * that request.
     */
    public void setChoosedCapacity(BeanCapacity choosedCapacity) {
        this.choosedCapacity = choosedCapacity;
    }

    /**
     * Rebuilds mCapacity, skipping entries the converter returns null for. A JSON error partway
     * through is logged, and the entries parsed before it are kept.
     */
    public void extractCapacity (JSONArray results) {
        try {
            mCapacity.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonResult = results.getJSONObject(i);
                BeanCapacity resultParse = Converter.toBeanCapacity(jsonResult);
                if (resultParse != null)
                    mCapacity.add(resultParse);
            }
        } catch (JSONException e) {
            Helper.logException(application, e);
        }
    }

    /**
     * Each entry goes through Converter.toBeanPass with 0 as the second argument. A tag outside 8,
     * 9, 10 and 91 leaves passList null, so the clear call throws and the exception is only
     * logged. On a bad entry the list keeps what was parsed before it.
     */
    public void extractPass (JSONArray results, int tag) {
        ArrayList<BeanPass> passList = null;
        try {
            switch (tag) {
                case 8: {
                    passList = mPassNormal;
                    break;
                }
                case 9: {
                    passList = mPassFeature;
                    break;
                }
                case 91: {
                    passList = mPassSenja;
                    break;
                }
                case 10: {
                    passList = mPassSingle;
                    break;
                }
            }
            passList.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonResult = results.getJSONObject(i);
                BeanPass resultParse = Converter.toBeanPass(jsonResult, 0);
                if (resultParse != null)
                    passList.add(resultParse);
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public SingleLiveEvent<JSONObject> getCapaticyDetailTrigger() {
        return capaticyDetailTrigger;
    }

    public SingleLiveEvent<Boolean> getCapaticyListTrigger() {
        return capaticyListTrigger;
    }

    /**
     * Taken from results.last_updated_at on the latest tag 4 response; null until one arrives.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public ArrayList<BeanCapacity> getmCapacity() {
        return mCapacity;
    }

    public ArrayList<BeanPass> getmPassFeature() {
        return mPassFeature;
    }

    public ArrayList<BeanPass> getmPassNormal() {
        return mPassNormal;
    }

    public ArrayList<BeanPass> getmPassSenja() {
        return mPassSenja;
    }

    public ArrayList<BeanPass> getmPassSingle() {
        return mPassSingle;
    }

    public void setHome(ActivityHome home) {
        this.home = home;
    }

    public void loadData(final int tag, final int typePass)
   {
       final Helper.GenericHttpAsyncTask taskPoolGetAll = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute()
            {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result)
            {
                isLoading.postValue(false);

                try {
                    // checkResponse returns null for a response it rejects; no trigger fires in
                    // that case.
                    JSONObject json = checkResponse(result, application);
                    if (json == null) return;

                    try {
                        // Only status 9161 sends the body to capaticyDetailTrigger; any other
                        // status shows the server message. Both branches then fall through to
                        // trigger.setValue(true).
                        if (tag == 5) {
                            if (json.getInt("status_code") == 9161) {
                                capaticyDetailTrigger.postValue(json);
                            } else {
                                errorMessage.setValue(createErrorMessageObject(false, "", json.getString("message")));
                            }
                        } else {
                            if (tag == 4) {
                                // lastUpdate is stored before the capacity array is read, so it
                                // still changes if that array fails to parse.
                                lastUpdate = json.getJSONObject("results").getString("last_updated_at");
                                extractCapacity(json.getJSONObject("results").getJSONArray("capacity"));
                                capaticyListTrigger.postValue(true);
                            } else if (tag == 1) {

                                JSONArray fields = null;
                                // The pool response holds normal, featured and senja arrays
                                // together, so typePass decides which one is kept.
                                switch (typePass) {
                                    case 9: {
                                        fields = json.getJSONObject("results").getJSONArray("featured");
                                        break;
                                    }
                                    case 91: {
                                        fields = json.getJSONObject("results").getJSONArray("senja");
                                        break;
                                    }
                                    case 8: {
                                        fields = json.getJSONObject("results").getJSONArray("normal");
                                        break;
                                    }
                                    case 10: {
                                        // Status 9004 empties the single list and reports false,
                                        // skipping the true trigger below.
                                        if (json.getInt("status_code") == 9004) {
                                            mPassSingle.clear();
                                            trigger.setValue(false);
                                            return;
                                        } else {
                                            // Guest and logged-in gym responses have different
                                            // shapes: guests get an object holding a gym array,
                                            // while logged-in users get the array directly under
                                            // results.
                                            fields = home.isGuest() ? json.getJSONObject("results").getJSONArray("gym") : json.getJSONArray("results");
                                        }
                                        break;
                                    }
                                }

                                // With an unmatched typePass, extractPass logs the failure and
                                // trigger still fires true.
                                extractPass(fields, typePass);
                            }
                        }

                        trigger.setValue(true);
                        return;
                    } catch (Exception ex) {
                        Helper.logException(application, ex);
                    }
                } catch (Exception ex) {
                    Helper.logException(application, ex);
                }
            }
        });


        Helper.applyOauthToken(taskPoolGetAll, application);

        String url = "";
        taskPoolGetAll.setCache(false);
        taskPoolGetAll.setMethod("post");

        if (tag == 4) {
            url = Api.getInstance(application).getGymCapacity();
            taskPoolGetAll.setUrl(url);
        } else if (tag == 5) {
            url = Api.getInstance(application).getGymCapacityBookmark();
            taskPoolGetAll.setUrl(url);
            taskPoolGetAll.setPostParams("venue_id", choosedCapacity.getId());
            // Sends the opposite of the current state: a venue already chosen is sent as N, an
            // unchosen one as Y.
            taskPoolGetAll.setPostParams("is_bookmark", choosedCapacity.isChoose() ? "N" : "Y");
        } else if (tag == 1) {


                // Types 8, 9 and 91 share one pool request, since the response carries all three
                // arrays; guest mode switches to the pre-login endpoint.
                switch (typePass) {
                    case 8:
                    case 9: {
                        url = !home.isGuest() ? Api.getInstance(application).postPoolGetAll() : Api.getInstance(application).postPoolGetAllPreLogin();
                        taskPoolGetAll.setUrl(url);
                        break;
                    }

                    case 91: {
                        url = !home.isGuest() ? Api.getInstance(application).postPoolGetAll() : Api.getInstance(application).postPoolGetAllPreLogin();
                        taskPoolGetAll.setUrl(url);
                        break;
                    }
                    case 10: {
                        url = !home.isGuest() ?  Api.getInstance(application).getGym() : Api.getInstance(application).postGymGetAllPreLogin();
                        taskPoolGetAll.setUrl(url);
                        break;
                    }
                }
        }

        // Prefers the BaseViewModel executor and falls back to the one this view model creates.
        if (getExecutorService() != null)
            taskPoolGetAll.executeOnExecutor(getExecutorService());
        else
            taskPoolGetAll.executeOnExecutor(executorService);
    }

}
