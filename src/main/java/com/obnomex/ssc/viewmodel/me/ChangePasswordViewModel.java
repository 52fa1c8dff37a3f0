/*
 * Submits a password change. The screen writes the current, new and confirmation passwords into
 * three observable fields. loadData RSA-encrypts each one through UserInfoManager and posts them
 * with the stored OAuth token to the change-password endpoint. The callback checks network,
 * maintenance and token state in turn and stops at the first failing check, posting to the
 * matching BaseViewModel field. Only a response that HelperUtils.handleResponse accepts shows the
 * server's message as a toast and fires showContent; any other outcome posts an error object built
 * from Helper.getErrorMessage.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;
import android.widget.Toast;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class ChangePasswordViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> showContent;
    /**
     * The screen must set this and the two fields below before loadData, because loadData reads
     * each value once with getValue when it builds the request.
     */
    private final SingleLiveEvent<String> oldPassword;
    private final SingleLiveEvent<String> newPassword;
    private final SingleLiveEvent<String> confirmPassword;

    public ChangePasswordViewModel(Application application) {
        super(application);
        new SingleLiveEvent<>();
        showContent=new SingleLiveEvent<>();
        oldPassword=new SingleLiveEvent<>();
        newPassword=new SingleLiveEvent<>();
        confirmPassword=new SingleLiveEvent<>();

        this.application=application;
    }

    public SingleLiveEvent<String> getConfirmPassword() {
        return confirmPassword;
    }

    public SingleLiveEvent<String> getNewPassword() {
        return newPassword;
    }

    public SingleLiveEvent<String> getOldPassword() {
        return oldPassword;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    /**
     * Builds and starts a new request on every call, so calling it twice sends two change-password
     * requests.
     */
    public void loadData(){

        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse result) {

                isLoading.postValue(false);

                // Connectivity is checked only after the task finishes, so an offline device
                // reports lost network instead of parsing whatever result came back.
                boolean isNetwork = Helper.isNetworkAvailable(application);
                if(!isNetwork){
                    isNetworkAvailable.postValue(false);
                    return;
                }

                boolean isMaintenance = Helper.isServerOnMaintenance(result);
                if(!isMaintenance){
                    try {
                        ChangePasswordViewModel.this.isMaintenance.postValue(result.getJson().getString("message"));
                    }catch (Exception e){
                        ChangePasswordViewModel.this.isMaintenance.postValue("N/A");
                    }
                    return;
                }

                // The view model itself is passed along with the result; a false answer posts
                // isOauthExpired and the body is never parsed.
                boolean isValidOauth = Helper.isValidOauthNew(ChangePasswordViewModel.this,result);
                if(!isValidOauth){
                    isOauthExpired.postValue(true);
                    return;
                }

                // The error text is computed before parsing so the null-response branch and the
                // catch block post the same message.
                String errorMessage = Helper.getErrorMessage(application,result);
                JSONObject response = HelperUtils.handleResponse(result,true,application);

                try {
                    if(response!=null){

                        // A body without a "message" key throws here, so showContent is never set
                        // and the error message is posted instead.
                        Toast.makeText(application,response.getString("message"),Toast.LENGTH_SHORT).show();

                        showContent.postValue(true);
                    }
                    else {
                        ChangePasswordViewModel.this.errorMessage.postValue(createErrorMessageObject(false,"",errorMessage));
                    }
                }catch (Exception e){
                    ChangePasswordViewModel.this.errorMessage.postValue(createErrorMessageObject(false,"",errorMessage));
                }

            }
        });
        task.setUrl(Api.getInstance(application).postChangePassword_V2());
        Helper.applyOauthToken(task, application);
        try {
            // Each password is encrypted in its own try, so if one fails, only that parameter is
            // left out of the request (its setPostParams call never runs) and the others are still
            // sent.
            task.setPostParams("current_password", UserInfoManager.getInstance(application).RSAEncrypt(application,oldPassword.getValue()));
        }catch (Exception e){
            Helper.logException(application,e);
        }
        try {
            task.setPostParams("new_password", UserInfoManager.getInstance(application).RSAEncrypt(application,newPassword.getValue()));
        }catch (Exception e){
            Helper.logException(application,e);
        }

        try {
            task.setPostParams("confirm_password",UserInfoManager.getInstance(application).RSAEncrypt(application,confirmPassword.getValue()));
        }catch (Exception e){
            Helper.logException(application,e);
        }
        task.setCache(false);
        // Runs on the task's default executor, whereas ChildAccountViewModel chooses an executor
        // explicitly.
        task.execute();
    }



}
