/*
 * Posts the installed version code, a fixed app name and the platform string to the account
 * version endpoint with the OAuth token applied. It shows an update prompt when the server answers
 * with status code 1155. getInstance creates and starts a new check on every call and keeps the
 * latest instance in a static field.
 */
package com.obnomex.ssc.Helpers;

import android.app.Activity;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class GetVersion {

    private Activity context;
    private static GetVersion version;

    public GetVersion(Activity context) {
        this.context = context;
    }

    public static GetVersion getInstance(Activity context) {

        version = new GetVersion(context);
        version.callApi();
        return version;
    }


    public void callApi() {
        // Any failure while building or starting the request, such as a package lookup error, is
        // swallowed, and no request is sent.
        try {
            ApiTask netTask = new GetVersionAsync();
            netTask.setUrl(Api.getInstance(context).postAccountVersion());
            Helper.applyOauthToken(netTask, context);
            netTask.setPostParams("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            netTask.setPostParams("appname", "PU");
            netTask.setPostParams("platform", context.getString(R.string.ssc_platform));
            netTask.execute();

        } catch (Exception e) {
        }

    }


    public class GetVersionAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected void onPostExecute(ApiResponse response) {


            // Guests on ActivityHome skip the OAuth validity check; in every other case an invalid
            // result ends handling here.
            if (context instanceof ActivityHome) {
                if (((ActivityHome) context).isGuest()) {
                    //Skip valid oauth check if activity is home and user is guest
                } else if (!Helper.isValidOauth(this, response, context)) {
                    return;
                }
            } else if (!Helper.isValidOauth(this, response, context)) {
                return;
            }


            if (response == null)
                return;

            JSONObject mainOBJ = HelperUtils.handleResponse(response, false, context);


            // The update check runs only when handleResponse yields null; a reply without
            // status_code throws, and the exception is ignored.
            if (mainOBJ == null) {
                try {

                    if (response.getJson().getInt("status_code") == 1155) {
                        Helper.displayUpdate(context);
                    }
                } catch (Exception e) {

                }
            }


        }


    }

}
