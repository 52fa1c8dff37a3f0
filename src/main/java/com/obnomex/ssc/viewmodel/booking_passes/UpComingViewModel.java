/*
 * Loads a paged list of the user's bookings into mBooks. setFragmentType and setType should be
 * called before loadData. fragmentType picks the endpoint, the converter and whether page and
 * limit are sent as query or post parameters, and type 1 chooses the upcoming URL while any other
 * value chooses the previous one. Each successful response appends one page, then either advances
 * page or sets isFinish once the server's total is reached, and posts showContent. Page 1 clears
 * the list, so setPage(1) starts the list over.
 */
package com.obnomex.ssc.viewmodel.booking_passes;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpComingViewModel extends BaseViewModel {
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    /**
     * Next page to request, starting at 1; loadData advances it after each page that leaves items
     * remaining.
     */
    private int page = 1;
    /**
     * Set true once mBooks holds at least the server's total count; setPage does not reset it.
     */
    private boolean isFinish = false;
    private int fragmentType;
    private int type;
    private ArrayList<BeanMybook> mBooks = new ArrayList<>();

    public UpComingViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Appends to mBooks without clearing it. Converter.toBeanMybook is used for fragmentType 1 and
     * toBeanMybookProgramme for any other value, and both receive the folder path. A JSONException
     * stops the loop but keeps the items already added.
     */
    public void extractMybook(JSONArray jsonArray, String folder){
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                BeanMybook mb;
                if (fragmentType == 1) {
                    mb = Converter.toBeanMybook(jsonArray.getJSONObject(i), folder);
                } else {
                    mb = Converter.toBeanMybookProgramme(jsonArray.getJSONObject(i), folder);
                }
                if(mb !=null){
                    mBooks.add(mb);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public int getPage() {
        return page;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public ArrayList<BeanMybook> getmBooks() {
        return mBooks;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void loadData() {
        ApiTask myTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse json) {
                isLoading.postValue(false);

                if(!Helper.isNetworkAvailable(application)){
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(json)) {
                    try {
                        isMaintenance.postValue(json.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if(!Helper.isValidOauthNew(UpComingViewModel.this, json)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                String errorMsg = Helper.getErrorMessage(application, json);
                JSONObject resulsts = checkResponse(json, application);
                if(resulsts != null){
                    try {
                        // Only the first page replaces the list; later pages append to it.
                        if(page==1) {
                            mBooks.clear();
                        }
                        JSONArray jsonArray = resulsts.getJSONArray("results");
                        String folder = FolderHelper.getFolderPath(application, resulsts.getJSONObject("folder"));
                        extractMybook(jsonArray, folder);

                        // Example with total 25 and limit 10: page 1 yields 10 items and page
                        // becomes 2, and page 2 yields 20 items and page becomes 3. Page 3 yields
                        // 25 items, so isFinish is set while page stays 3.
                        if(resulsts.getInt("total")<=mBooks.size()){
                            isFinish = true;
                        }else{
                            page+=1;
                        }
                        showContent.postValue(true);
                    } catch (Exception e) {
                        try {
                            // Status codes 7224 and 3045 post showContent false without showing an
                            // error.
                            if ((resulsts.getInt("status_code") == 7224)
                                    ||(resulsts.getInt("status_code") == 3045)) {
                                showContent.postValue(false);
                                return;
                            }
                            errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                        } catch (Exception ex) {
                            Helper.logException(null, e);
                        }
                        errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                    }

                } else {
                    errorMessage.postValue(createErrorMessageObject(false, "", errorMsg));
                }
            }
        });

        // fragmentType 28 uses the previous-programme URL whatever type is. Any value other than
        // 1, 2 or 28 sets no URL.
        switch (fragmentType){
            case 1:
            myTask.setUrl(type ==1? Api.getInstance(application).getFacilityMybookUpcoming()
                    : Api.getInstance(application).getFacilityMybookPrev());
            break;
            case 2:
                myTask.setUrl(type ==1? Api.getInstance(application).getProgrammeMybookUpcoming2()
                        : Api.getInstance(application).getProgrammeMybookPrev2());
            break;
            case 28:
                myTask.setUrl(Api.getInstance(application).getProgrammeMybookPrev());
            break;
        }
        // Only fragmentType 1 sends page and limit in the query string. The other types send them
        // as post parameters even though the method is set to get.
        if(fragmentType ==1) {
            myTask.setGetParams("page", page);
            myTask.setGetParams("limit", 10);
        }else{
            myTask.setPostParams("page", page);
            myTask.setPostParams("limit", 10);
        }
        Helper.applyOauthToken(myTask, application);
        myTask.setCache(false);
        myTask.setMethod("get");
        myTask.execute();
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Setting page back to 1 makes the next loadData clear mBooks before adding.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
