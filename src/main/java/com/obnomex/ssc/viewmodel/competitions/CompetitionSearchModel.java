/*
 * Runs a competition search for the query set through setQuery and replaces leagueList with the
 * matching results. loadData sends an authenticated GET with that query. The callback clears
 * isLoading, then checks network availability, Helper.isServerOnMaintenance and OAuth validity
 * before parsing a BeanLeague. A 3400 response swaps in the new results and folder and fires
 * trigger; any other status reports the response's message.
 */
package com.obnomex.ssc.viewmodel.competitions;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BeanLeague;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class CompetitionSearchModel extends BaseViewModel {

    private SingleLiveEvent<Boolean> trigger = new SingleLiveEvent<>();

    /**
     * Holds only the latest successful search's results, because it is cleared before each refill.
     */
    private ArrayList<Result> leagueList = new ArrayList<>();
    private Folder folder;

    /**
     * Read when loadData builds the request, so setQuery must come first.
     */
    private String query;

    public CompetitionSearchModel(Application application) {
        super(application);
        this.application = application;
    }

    public Folder getFolder() {
        return folder;
    }

    public ArrayList<Result> getLeagueList() {
        return leagueList;
    }

    public SingleLiveEvent<Boolean> getTrigger() {
        return trigger;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task  = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                // Cleared first so every exit path below leaves loading off.
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                } else {
                    // A false result posts the server message, falling back to "N/A", and no
                    // search results are parsed.
                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response.getJson().getString("message"));
                        } catch (Exception ex) {
                            isMaintenance.postValue("N/A");
                        }
                        return;
                    }
                    if (!Helper.isValidOauthNew(CompetitionSearchModel.this, response)) {
                        isOauthExpired.setValue(true);
                        return;
                    }

                    try {
                        Gson gson = new GsonBuilder().create();

                        BeanLeague mBeanLeague = gson.fromJson(response.getJson().toString(), BeanLeague.class);
                        if (mBeanLeague.getStatusCode() == 3400) {

                            folder = mBeanLeague.getFolder();
                            // If getResults returns null, addAll throws after this clear, which
                            // leaves the list empty and shows the unknown-response message.
                            leagueList.clear();
                            leagueList.addAll(mBeanLeague.getResults());

                            trigger.setValue(true);
                        } else {
                            // Non-3400 keeps the previous results and folder and reports only the
                            // server's message.
                            errorMessage.setValue(createErrorMessageObject(false, "", mBeanLeague.getMessage()));
                        }
                    } catch (Exception e) {
                        // Any failure, whether in reading the JSON, parsing or refilling the list,
                        // shows the generic unknown-response message; the server's message is not
                        // used here.
                        showUnknowResponseErrorMessage();
                    }


                }
            }
        });

        task.setUrl(Api.getInstance(application).getCompetitionSearch());
        Helper.applyOauthToken(task, application);
        task.setMethod("get");
        // query is sent as the query parameter exactly as set.
        task.setGetParams("query", query);
        task.setCache(false);
        task.execute();
    }
}
