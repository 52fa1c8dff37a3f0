/*
 * Fetches app info in two chained requests and stores the results through Preference. The first
 * request goes to the info endpoint, and its reply supplies a results.url that the second request
 * fetches; the second reply's raw JSON is then saved. When the first reply's status code is 10221,
 * the parsed Info object is saved as well. Each stage runs its request and its preference write on
 * its own executor. getInstance starts the chain at once.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Objects.info.Info;

import com.obnomex.libs.objects.ApiResponse;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class GetInfo {

    private Context context;
    /**
     * Used for the first request and for saving the parsed Info.
     */
    private ExecutorService executorService1 = Helper.createTPENoQueue();
    /**
     * Used for the second request and for saving the raw JSON of its reply.
     */
    private ExecutorService executorService2 = Helper.createTPENoQueue();

    public GetInfo(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance and starts another request chain; no instance is reused.
     */
    public static GetInfo getInstance(Context context) {
        GetInfo getInfo = null;
        getInfo = new GetInfo(context);
        getInfo.callApi(1, "");
        return getInfo;
    }


    /**
     * Type 1 ignores url and uses the info endpoint from Api; type 2 fetches the given url; any
     * other type does nothing.
     */
    public void callApi(int type, String url) {
        switch (type) {
            // Api URL Info Call
            case 1:
                GetInfoAsync getInfoAsync1 = new GetInfoAsync(1);
                getInfoAsync1.setUrl(Api.getInstance(context).getInfo(), context);

                getInfoAsync1.executeOnExecutor(executorService1);
                break;
            // Last Api call for Info
            case 2:
                GetInfoAsync getInfoAsync2 = new GetInfoAsync(2);
                getInfoAsync2.setUrl(url, context);

                getInfoAsync2.executeOnExecutor(executorService2);
                break;
            default:
                break;
        }
    }


    public class GetInfoAsync extends ApiTask {
        /**
         * The stage this task serves, copied from callApi's type so onPostExecute knows how to
         * handle the reply.
         */
        int code;

        public GetInfoAsync(int code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {

            if (response == null)
                return;

            switch (code) {
                case 1:
                    // If handleResponse yields null, neither the Info save nor the second request
                    // happens.
                    JSONObject mainOBJ = HelperUtils.handleResponse(response, false, context);

                    if (mainOBJ != null) {
                        try {
                            // Read before the Info is parsed, so a reply without a results object
                            // throws, is logged, and stops the chain.
                            JSONObject resultsObj = mainOBJ.getJSONObject("results");

                            final Info info = new GsonBuilder().create().fromJson(response.getJson().toString(), Info.class);

                            if (info.getStatusCode() == 10221) {
                                // The preference write runs on executorService1 rather than on the
                                // main thread.
                                new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
                                    @Override
                                    public void onPreExecute() {
                                    }


                                    @Override
                                    public void doInBackground() {

                                        try {
                                            Preference.getInstance(context).setInfoObject(info);
                                        } catch (Exception e) {
                                            Helper.logException(context, e);
                                        }

                                    }

                                    @Override
                                    public void onPostExecute() {

                                    }
                                }).executeOnExecutor(executorService1);

                            }

                            // The second request goes out whatever the status code, as long as
                            // results.url is present; a missing url throws and is logged.
                            callApi(2, resultsObj.getString("url"));
                        } catch (Exception e) {
                            Helper.logException(context, e);
                        }

                    }
                    break;
                case 2:
                    // Stores the whole second reply as a string; a reply without JSON is dropped
                    // silently.
                    if (response.getJson() != null) {
                        new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
                            @Override
                            public void onPreExecute() {
                            }


                            @Override
                            public void doInBackground() {
                                try {
                                    Preference.getInstance(context).setInfo(response.getJson().toString());
                                } catch (Exception e) {
                                    Helper.logException(context, e);
                                }
                            }

                            @Override
                            public void onPostExecute() {

                            }
                        }).executeOnExecutor(executorService2);
                    }
                    break;

            }


        }
    }

}
