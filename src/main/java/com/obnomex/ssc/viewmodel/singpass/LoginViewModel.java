/*
 * Runs a login as two requests on a private executor. loadData posts the credentials, or the
 * Singpass uuid; on status 1010, saveLogin stores the token, user name and preferences, and
 * loadProfile then fetches the profile name before firing trigger 1. The login type string selects
 * the endpoint and parameters, and the touchId flag replaces the typed username and password with
 * the stored ones. With type TYPE_TOUCH_ID_SETUP the request only checks the password: success
 * stores it for touch ID and fires 4, failure fires 5, and no session is saved.
 */
package com.obnomex.ssc.viewmodel.singpass;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/**
 * Logs in (normal, Facebook, touch ID or Singpass), keeps the session and the login data, then loads the
 * profile. Trigger 1 = logged in; with type 102 (touch ID set-up) 4 = password confirmed, 5 = refused.
 */
public class LoginViewModel extends BaseViewModel {

    /**
     * Compared with type in both the success and failure branches; any other type value is treated
     * as a normal login.
     */
    public static final int TYPE_TOUCH_ID_SETUP = 102;

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Every request of this model, including the profile load, runs on this executor.
     */
    private final ExecutorService executorService = Helper.createTPENoQueue();
    /**
     * loginType defaults to "normal"; only "facebook" and "singpass" (any case) change the
     * request.
     */
    private String username, password, facebookId, uuid, loginType = "normal", message;
    private boolean touchId;
    private int type;
    /**
     * The last successful login reply, readable by subclasses through getLoginJson.
     */
    private JSONObject jsonObject;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public String getMessage() {
        return message;
    }

    protected JSONObject getLoginJson() {
        return jsonObject;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /** Singpass login (login type "singpass"): the uuid the Singpass page handed back. */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTouchId(boolean touchId) {
        this.touchId = touchId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Signs out of the Facebook SDK and also clears the app's own Facebook-login flag, so the two
     * agree.
     */
    public void facebookLogout() {
        LoginManager.getInstance().logOut();
        Preference.getInstance(application).setFacebookLogin(false);
    }

    public void loadData() {
        final UserInfoManager info = UserInfoManager.getInstance(application);
        final boolean facebook = "facebook".equalsIgnoreCase(loginType);
        final boolean singpass = "singpass".equalsIgnoreCase(loginType);
        // user and secret are worked out before the task is built, so a failure here ends the call
        // without a request and without setting isLoading.
        String user = username;
        String secret = null;
        try {
            // With touchId set, the typed username and password are ignored, and the stored name
            // and touch ID value are sent without another encryption pass.
            if (touchId) {
                user = info.getUserName();
                secret = info.getTouchID();
            } else if (!facebook && !singpass && password != null) {
                // The stored touch ID value is the password already encrypted.
                secret = password.equals(info.getTouchID()) ? password : UserInfoManager.RSAEncrypt(application, password);
            }
        } catch (Exception e) {
            Helper.logException(application, e);
            // An encryption failure shows the generic error and returns before any request is
            // made.
            showUnknowResponseErrorMessage();
            return;
        }
        final String loginUser = user;
        final String encryptedPassword = secret;

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                // isLoading is turned off only on a final outcome; a successful normal login
                // carries on into loadProfile, which turns it off there.
                if (!Helper.isNetworkAvailable(application)) {
                    isLoading.setValue(false);
                    isNetworkAvailable.setValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(result)) {
                    isLoading.setValue(false);
                    try {
                        isMaintenance.postValue(result.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                String errorMsg = Helper.getErrorMessage(application, result);
                // message first holds the error text; on success it becomes the reply's own
                // message, or empty when the reply has none.
                message = errorMsg;
                JSONObject response = checkResponse(result, application);
                try {
                    if (response == null || response.getInt("status_code") != 1010) {
                        isLoading.setValue(false);
                        // In set-up mode a refusal is reported as trigger 5 instead of an error
                        // message.
                        if (type == TYPE_TOUCH_ID_SETUP) {
                            trigger.setValue(5);
                        } else {
                            errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                        }
                        return;
                    }
                    jsonObject = response;
                    message = response.optString("message", "");
                    if (type == TYPE_TOUCH_ID_SETUP) {
                        isLoading.setValue(false);
                        // Passes the encrypted value that was sent, which matches the check in
                        // loadData that treats a password equal to the stored touch ID value as
                        // already encrypted.
                        Helper.createTouchID(application, encryptedPassword);
                        trigger.setValue(4);
                        return;
                    }
                    // Facebook and Singpass logins pass a null user, so the saved user name is
                    // left as it was.
                    saveLogin(response, facebook || singpass ? null : loginUser);
                } catch (Exception e) {
                    isLoading.setValue(false);
                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    return;
                }
                // Reached only after saveLogin succeeded, so the profile request is made after the
                // new token has been saved.
                loadProfile();
            }
        });
        task.setMethod("post");
        task.setCache(false);
        // Singpass sends only the uuid to its own endpoint, with no login_type, user name or
        // password.
        if (singpass) {
            task.setUrl(Api.getInstance(application).postSingpassLogin());
            task.setPostParams("uuid", uuid);
            task.executeOnExecutor(executorService);
            return;
        }
        task.setUrl(Api.getInstance(application).postLogin_V2());
        task.setPostParams("login_type", facebook ? "facebook" : "normal");
        if (facebook) {
            task.setPostParams("facebook_id", facebookId);
        } else {
            task.setPostParams("user_name", loginUser);
            task.setPostParams("password", encryptedPassword);
        }
        task.executeOnExecutor(executorService);
    }

    /** Keeps the session and the login data as the login screen does. */
    private void saveLogin(JSONObject response, String loginUser) throws Exception {
        // A missing results, profile_id or access_token throws back to loadData, which shows the
        // error and skips the profile load.
        JSONObject results = response.getJSONObject("results");
        UserInfoManager info = UserInfoManager.getInstance(application);
        String profileId = results.getString("profile_id");
        info.saveUserInfo(results.getString("access_token"), profileId);
        info.saveNonce(null);
        if (!HelperUtils.isEmpty(loginUser)) {
            info.saveUserName(loginUser);
        }
        // Touch ID data tied to another account is removed. e.g. if the stored id belongs to a
        // different profile than the one just logged in, both the login and the wallet touch ID
        // are dropped.
        String touchIdAccount = info.getTouchIDEnabledAccountIdPassword();
        if (touchIdAccount != null && !touchIdAccount.equalsIgnoreCase(profileId)) {
            info.removeTouchID();
            info.removeTouchIDForEwallet();
        }
        Preference preference = Preference.getInstance(application);
        preference.setRoleId(results.optInt("role_id"));
        // Cleared here and refilled by loadProfile, so the previous user's name is not kept.
        preference.setUserProfileName(null);
        JSONObject options = results.optJSONObject("options");
        // Notification and mood values are reset only when the reply carries an options object;
        // missing fields read as 0 and false.
        if (options != null) {
            preference.clearSavedNotification();
            preference.setGetFromLogin(true);
            preference.setLoginCount(options.optInt("ntf_count"));
            preference.setTodayMood(options.optBoolean("todaymood"));
        }
        // A UserLogin parse failure is only logged; the session saved above stays.
        try {
            Gson gson = new GsonBuilder().create();
            UserLogin userLogin = gson.fromJson(response.toString(), UserLogin.class);
            if (userLogin != null) {
                preference.saveUserLogin(userLogin);
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    /** Loads the profile of the new session (its name greets the user), then reports the login. */
    private void loadProfile() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(ApiResponse result) {
                // This callback always ends with trigger 1, even when the profile request fails or
                // the name cannot be read; the stored name then stays null.
                isLoading.setValue(false);
                try {
                    JSONObject response = checkResponse(result, application);
                    if (response != null && response.getInt("status_code") == 1022) {
                        JSONObject folder = response.optJSONObject("folder");
                        String name = Converter.toBeanProfile(response.getJSONObject("results"),
                                folder == null ? "" : FolderHelper.getFolderPath(application, folder)).getName();
                        Preference.getInstance(application).setUserProfileName(name);
                    }
                } catch (Exception e) {
                    Helper.logException(application, e);
                }
                trigger.setValue(1);
            }
        });
        task.setUrl(Api.getInstance(application).getProfileInformation());
        Helper.applyOauthToken(task, application);
        task.setCache(false);
        task.executeOnExecutor(executorService);
    }

    @Override
    public void retryMainProcess() {
        loadData();
    }
}
