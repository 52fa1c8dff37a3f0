/*
 * Sends one check-account request built from the fields the setters filled, so every setter for
 * the chosen type must run before loadData. The reply is checked in order: network, maintenance,
 * whether checkResponse yields JSON, then status_code. Each outcome goes to one of
 * isNetworkAvailable, isMaintenance, trigger or errorMessage, after isLoading is set back to
 * false.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import org.json.JSONObject;

/**
 * Asks the server whether sign-up details are still free: type 1 = mobile / email, 2 = identity
 * (ID type, number, date of birth), 3 = parent or guardian details.
 */
public class CheckAccountViewModel extends BaseViewModel {

    /**
     * Posted when the server answers status_code 1003.
     */
    public static final int SUCCESS_CHECKING = 1;
    /**
     * Posted for an HTTP 200 reply that checkResponse does not return as JSON; getRawResponse then
     * holds the body.
     */
    public static final int RESPONSE_OK_BUT_NOT_CORRECT_FORMAT = 2;

    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private int typeCheck;
    private String contactMobile, email, dob, idType, identityNumber;
    private String parentName, parentEmail, parentContactMobile, parentIdentityNumber;
    /**
     * Set for every reply that passes the network and maintenance checks, before the JSON is
     * examined, so it is present even in the malformed case.
     */
    private String rawResponse;

    public CheckAccountViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.setValue(false);
                    return;
                }
                // A false answer from isServerOnMaintenance leads to the maintenance state. Its
                // text is the reply's JSON message, or "N/A" when that cannot be read.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }
                rawResponse = response.getRawResponse();
                // Computed before parsing so the same text serves both error branches below.
                String errorMsg = Helper.getErrorMessage(application, response);
                JSONObject json = checkResponse(response, application);
                if (json == null) {
                    // For example, HTTP 200 with a body checkResponse rejects gives
                    // RESPONSE_OK_BUT_NOT_CORRECT_FORMAT, while HTTP 500 gives the inline error.
                    if (response.getStatusCode() == 200) {
                        trigger.setValue(RESPONSE_OK_BUT_NOT_CORRECT_FORMAT);
                    } else {
                        errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                    }
                    return;
                }
                // optInt gives 0 when status_code is absent, so such a reply falls to the error
                // message.
                if (json.optInt("status_code") == 1003) {
                    trigger.setValue(SUCCESS_CHECKING);
                } else {
                    errorMessage.setValue(createErrorMessageObject(false, "", errorMsg));
                }
            }
        });
        task.setUrl(Api.getInstance(application).postCheckAccount());
        Helper.applyOauthToken(task, application);
        task.setMethod("post");
        task.setCache(false);
        // Type 1 sends only mobile and email. Any other value sends date of birth, ID type and
        // identity number, and only 3 adds the four parent fields.
        task.setPostParams("type", typeCheck);
        if (typeCheck == 1) {
            task.setPostParams("contact_mobile", contactMobile);
            task.setPostParams("email", email);
        } else {
            task.setPostParams("dob", dob);
            task.setPostParams("id_type", idType);
            task.setPostParams("identity_number", identityNumber);
            if (typeCheck == 3) {
                task.setPostParams("parent_name", parentName);
                task.setPostParams("parent_email", parentEmail);
                task.setPostParams("parent_contact_mobile", parentContactMobile);
                task.setPostParams("parent_identity_number", parentIdentityNumber);
            }
        }
        task.execute();
    }

    public void setTypeCheck(int typeCheck) {
        this.typeCheck = typeCheck;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    public void setParentContactMobile(String parentContactMobile) {
        this.parentContactMobile = parentContactMobile;
    }

    public void setParentIdentityNumber(String parentIdentityNumber) {
        this.parentIdentityNumber = parentIdentityNumber;
    }
}
