/*
 * Builds a user's pass list from two calls to the passes endpoint, then refines entries with one
 * details call per pass. loadUsedData clears the lists, adds the checked-in passes (is_used=Y) and
 * then calls loadNewData. loadNewData appends the other passes (is_used=N), so on its own it only
 * adds to mPass. For passes with a qualifying venue tag, loadNewData starts a GetDetailsAsync per
 * pass. The result reaches extractPassDetails, which either sets that pass's quantity or removes
 * the pass from mPass. showContent is posted after each stage and after each details response, so
 * the view may redraw several times per refresh.
 */
package com.obnomex.ssc.viewmodel.booking_passes;

import android.app.Application;
import android.util.SparseArray;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassesViewModel extends BaseViewModel {
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Combined list for the view: checked-in passes first, then the others. It is cleared only in
     * loadUsedData.
     */
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    /**
     * Holds only the passes from the latest extractPass call, because that method clears it each
     * time.
     */
    private ArrayList<BeanPass> noChecked = new ArrayList<>();
    private SparseArray<ArrayList<BeanPass>> mMap = new SparseArray<>();
    /**
     * Holds the undated details from the latest details response; their count becomes a pass's
     * quantity.
     */
    private ArrayList<BeanPassDetails> mDetails = new ArrayList<>();

    public PassesViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * venue_tag_id is stored as the task's pass_id, and extractPassDetails later matches that
     * value against mPass ids; pass_id only completes the URL. loadNewData passes the pass id for
     * both arguments, so the two values agree.
     */
    public void callPAssDetailApi(int venue_tag_id, int pass_id){
        GetDetailsAsync myTask = new GetDetailsAsync(venue_tag_id);
        myTask.setUrl(Api.getInstance(application)
                .getPassDetails()
                +pass_id);
        Helper.applyOauthToken(myTask, application);
        myTask.setCache(false);
        myTask.execute();
    }

    /**
     * Appends each parsed pass to both mPass and noChecked, tagging it with the checked-in flag
     * and a section title. A JSONException stops the loop, and passes added before it stay in the
     * lists.
     */
    public void extractPass(JSONArray jsonArray, boolean checkedin) {
        try {
            noChecked.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanPass mb = Converter.toBeanPass(jsonArray.getJSONObject(i),0);
                // A null from the converter is skipped so the other passes are still listed.
                if (mb == null) {
                    continue;
                }
                // Every pass is flagged as used, whether it came from the checked-in call or the
                // other one.
                mb.setUsedPass(true);
                mb.setCheckedInPass(checkedin);
                mb.setTitle(checkedin?"Checked-in Passes":"Non-Checked-in Passes");
                // Passes whose lower-cased name contains this text are kept out of both lists.
                if (mb != null && !mb.getName().toLowerCase().contains("senja")) {
                    mPass.add(mb);
                    noChecked.add(mb);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one pass's details response and updates the mPass entry whose id equals pass_id. It
     * is called from GetDetailsAsync.onPostExecute with that task's stored id.
     */
    public void extractPassDetails(JSONArray jsonArray, int pass_id){
        try {
            mDetails.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanPassDetails mb = Converter.toBeanPassDetails(jsonArray.getJSONObject(i));
                if(mb !=null){
                    mDetails.add(mb);
                }
                // drop details that carry a date
                for (int j = 0; j < mDetails.size() ; j++) {
                    for (int k = 0; k < mDetails.size() ; k++) {
                        if(mDetails.get(k).getDate() != null){
                            mDetails.remove(k);
                        }
                    }
                }

            }
            // Example: if every returned detail carries a date, mDetails ends up empty and the
            // pass with this id is removed from mPass. Two undated details instead set that pass's
            // qty to 2.
            if(mDetails.size()==0){
                for (int i = 0; i < mPass.size(); i++) {
                    if(mPass.get(i).getId() == pass_id){
                        mPass.remove(i);
                    }
                }
            }else{
                for (int i = 0; i < mPass.size(); i++) {
                    if(mPass.get(i).getId() == pass_id){
                        mPass.get(i).setQty(mDetails.size());
                    }
                }
            }
            // Posted once per details response, so the view redraws as each pass's quantity
            // arrives.
            showContent.postValue(true);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public ArrayList<BeanPass> getNoChecked() {
        return noChecked;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public ArrayList<BeanPass> getmPass() {
        return mPass;
    }

    /**
     * Fetches the passes that are not checked in and appends them to mPass without clearing it;
     * loadUsedData clears the lists before calling this.
     */
    public void loadNewData() {
        Helper.GenericHttpAsyncTask myTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.postValue(false);

                if(!Helper.isNetworkAvailable(application)){
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if(!Helper.isValidOauthNew(PassesViewModel.this, json)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                try{
                    String errorMsg = Helper.getErrorMessage(application, json);
                    JSONObject resulsts = checkResponse(json, application);
                    if(resulsts != null){
                        try {
                            JSONArray jsonArray = resulsts.getJSONArray("results");
                            extractPass(jsonArray,false);
                            // Walks all of mPass, including checked-in passes added by
                            // loadUsedData. A qty of -1 marks a pass whose details are still
                            // loading, and it stays -1 if that call fails or has no results.
                            // Passes with venue tag 741 or 0 keep their parsed quantity and get no
                            // details call.
                            for (int j = 0; j < mPass.size(); j++) {
                                if(mPass.get(j).getVenueTagId() != 741 && mPass.get(j).getVenueTagId() != 0) {
                                    mPass.get(j).setQty(-1);
                                    callPAssDetailApi(mPass.get(j).getId(),mPass.get(j).getId());
                                }

                            }

                                showContent.postValue(true);

                        } catch (JSONException e) {
                            // A response without a results array whose status_code is 7224, 3045
                            // or 9084 posts showContent false and shows no error. Any other code,
                            // or an unreadable status_code, posts the error message.
                            try {
                                if ((resulsts.getInt("status_code") == 7224)
                                        ||(resulsts.getInt("status_code") == 3045 )
                                        ||(resulsts.getInt("status_code") == 9084)) {
                                    showContent.postValue(false);
                                    return;
                                }
                            } catch (JSONException ex) {
                                Helper.logException(null, e);
                            }
                            errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        }
                    }else {
                        try {
                            errorMsg = Helper.getErrorMessage(application, json);
                            errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                }catch (Exception e){
                    try {
                        String errorMsg = Helper.getErrorMessage(application, json);
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                    } catch (Exception ex) {
                        Helper.logException(null, e);
                    }
                }
            }
        });

        // POST with is_used=N; loadUsedData sends is_used=Y to the same endpoint.
        myTask.setUrl(Api.getInstance(application).getPasses());
        Helper.applyOauthToken(myTask, application);
        myTask.setCache(false);
        myTask.setMethod("post");
        myTask.setPostParams("is_used", "N");
        myTask.execute();
    }

    /**
     * Entry point for a full refresh: it clears mPass, loads the checked-in passes and then chains
     * loadNewData for the rest.
     */
    public void loadUsedData() {
        Helper.GenericHttpAsyncTask myTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.setValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }

                if(!Helper.isValidOauthNew(PassesViewModel.this, json)) {
                    isOauthExpired.setValue(true);
                    return;
                }

                try{
                    String errorMsg = Helper.getErrorMessage(application, json);
                    // Unlike loadNewData, this reads the raw response JSON directly instead of
                    // going through checkResponse.
                    JSONObject resulsts = json.getJson();
                    if(resulsts != null){
                        try {
                            // Clearing here, before the chained loadNewData, keeps repeated
                            // refreshes from duplicating passes.
                            mMap.clear();
                            mPass.clear();

                            JSONArray jsonArray = resulsts.getJSONArray("results");
                            extractPass(jsonArray,true);
                                showContent.postValue(true);
                            // Runs only after the checked-in passes are in mPass, which keeps them
                            // at the front of the combined list.
                            loadNewData();

                        } catch (JSONException e) {
                            try {
                                // For status_code 7224, 3045 or 9091 the checked-in list is
                                // treated as empty and loading moves on to the other passes. Other
                                // codes show the error and stop the chain.
                                if ((resulsts.getInt("status_code") == 7224)
                                        ||(resulsts.getInt("status_code") == 3045 )
                                        ||(resulsts.getInt("status_code") == 9091)) {
                                    loadNewData();
                                    return;
                                }
                            } catch (Exception ex) {
                                Helper.logException(null, e);
                            }
                            errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                        }
                    }else {
                        try {
                            errorMsg = Helper.getErrorMessage(application, json);
                            errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                }catch (Exception e){
                    try {
                        String errorMsg = Helper.getErrorMessage(application, json);
                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    } catch (Exception ex) {
                        Helper.logException(null, e);
                    }
                }
            }
        });

        myTask.setUrl(Api.getInstance(application).getPasses());
        Helper.applyOauthToken(myTask, application);
        myTask.setCache(false);
        myTask.setMethod("post");
        myTask.setPostParams("is_used", "Y");
        myTask.execute();
    }

    /**
     * Fetches details for one pass without touching isLoading. The stored id decides which mPass
     * entry extractPassDetails updates.
     */
    public class GetDetailsAsync extends ApiTask {

        private int pass_id;

        GetDetailsAsync(int pass_id) {
            this.pass_id = pass_id;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse json) {
            // Only the OAuth check runs here; unlike the list loads, this task makes no
            // network-availability check.
            if(!Helper.isValidOauthNew(PassesViewModel.this, json)) {
                isOauthExpired.postValue(true);
                return;
            }

            try{
                JSONObject resulsts = json.getJson();
                // A null body is ignored, and a missing results array is only logged. In both
                // cases the pass's qty is left unchanged.
                if(resulsts != null){
                    JSONArray jsonArray = resulsts.getJSONArray("results");
                    extractPassDetails(jsonArray,pass_id);
                }
            }catch (Exception e){
                Helper.logException(null, e);
            }

        }
    }


}
