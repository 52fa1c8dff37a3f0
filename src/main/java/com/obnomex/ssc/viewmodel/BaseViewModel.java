/*
 * Holds the SingleLiveEvent fields that each screen's view model posts to and its observers watch,
 * plus the token refresh path. onSessionExpired asks for a new token once per view model instance.
 * On success the new token and nonce are stored, and refreshScreen calls retryMainProcess, which a
 * subclass overrides to resend its own request. A second refusal, or no stored auth token, sets
 * Statics.isOauthInvalid instead.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/**
 * Base of the app's view models: the shared screen states (loading, no network, session expired,
 * maintenance, error message) and the reply check and token refresh every request uses.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Public, and assigned again by each subclass constructor; the subclasses' reply listeners
     * read it for strings and helpers.
     */
    public Application application;
    public final SingleLiveEvent<Boolean> isLoading = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isNetworkAvailable = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> isOauthExpired = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> isMaintenance = new SingleLiveEvent<>();
    public final SingleLiveEvent<ErrorMessageModel> errorMessage = new SingleLiveEvent<>();
    private ExecutorService executorService;
    /**
     * Set on the first refresh and never cleared here, so one instance gets at most one token
     * refresh.
     */
    private boolean tokenRefreshed;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Boolean> getIsLoading() {
        return isLoading;
    }

    public SingleLiveEvent<Boolean> getIsNetworkAvailable() {
        return isNetworkAvailable;
    }

    public SingleLiveEvent<Boolean> getIsOauthExpired() {
        return isOauthExpired;
    }

    public SingleLiveEvent<String> getIsMaintenance() {
        return isMaintenance;
    }

    public SingleLiveEvent<ErrorMessageModel> getErrorMessage() {
        return errorMessage;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * For example, (false, "", msg) gives an inline message with no title, the form most error
     * paths in these view models use.
     */
    public ErrorMessageModel createErrorMessageObject(boolean shouldDisplayDialog, String title, String message) {
        ErrorMessageModel model = new ErrorMessageModel();
        model.setShouldDisplayDialog(shouldDisplayDialog);
        model.setTitle(title);
        model.setMessage(message);
        return model;
    }

    public void showUnknowResponseErrorMessage() {
        // Shown as a dialog with an empty title; postValue lets this be called from any thread.
        errorMessage.postValue(createErrorMessageObject(true, "", application.getString(R.string.obnomex__unknown_response)));
    }

    /** The reply's JSON when the server answered with HTTP 2xx and a JSON body, else null. */
    public JSONObject checkResponse(ApiResponse response, Application application) {
        return HelperUtils.handleResponse(response, false, application);
    }

    /** Runs the view model's main request again; called after a token refresh. */
    public void retryMainProcess() {
    }

    /** Called once a token refresh succeeded. */
    public void refreshScreen() {
        // A subclass that does not override retryMainProcess does nothing here after a refresh.
        retryMainProcess();
    }

    /** The server refused the session: a signed-in user gets one token refresh, else the session is over. */
    public void onSessionExpired() {
        // Signed in means a non-empty stored auth token; a session refused without one goes
        // straight to the invalid state.
        boolean signedIn = !HelperUtils.isEmpty(UserInfoManager.getInstance(application).getAuthToken());
        // The flag is set before the request goes out, so a second refusal while the refresh is
        // still running starts no new refresh.
        if (signedIn && !tokenRefreshed) {
            tokenRefreshed = true;
            getNonceThenCallRefreshToken();
        } else {
            // No event is posted on this path; only the static flag changes.
            Statics.isOauthInvalid = true;
        }
    }

    /** Exchanges the stored token and nonce for a new token, then refreshes the screen. */
    public void getNonceThenCallRefreshToken() {
        final UserInfoManager info = UserInfoManager.getInstance(application);
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                JSONObject root = checkResponse(response, application);
                JSONObject results = root == null ? null : root.optJSONObject("results");
                // A missing reply, results object or access_token all end in the expired state
                // below.
                String token = results == null ? null : results.optString("access_token", null);
                if (HelperUtils.isEmpty(token)) {
                    Statics.isOauthInvalid = true;
                    isOauthExpired.setValue(true);
                    return;
                }
                // Keeps the account id already stored; only the token changes.
                info.saveUserInfo(token, info.getAccountId());
                String nonce = results.optString("nonce", null);
                // The stored nonce stays when the reply carries none.
                if (!HelperUtils.isEmpty(nonce)) info.saveNonce(nonce);
                refreshScreen();
            }
        });
        task.setUrl(Api.getInstance(application).postRefreshToken());
        // The current token authorizes its own refresh.
        Helper.applyOauthToken(task, application);
        task.setMethod("post");
        task.setCache(false);
        task.setPostParams("device_id", Helper.getUniqueId(application));
        // The stored nonce is sent, and a nonce in the reply replaces it.
        task.setPostParams("nonce", info.getNonce());
        task.execute();
    }

    /** What an error observer shows: a message, with an optional title, as a dialog or inline. */
    public static class ErrorMessageModel {
        private boolean shouldDisplayDialog;
        private String title;
        private String message;

        public void setShouldDisplayDialog(boolean shouldDisplayDialog) {
            this.shouldDisplayDialog = shouldDisplayDialog;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
