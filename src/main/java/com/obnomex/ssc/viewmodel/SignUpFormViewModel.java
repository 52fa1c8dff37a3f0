/*
 * Holds sign-up form state and submits it to the account-creation endpoint. The UI writes and
 * reads form values in SingleLiveEvent fields. genericHttpAsyncTaskRef packs those values, the
 * checkbox flags and the parent fields into an unexecuted task that has no listener. loadData
 * copies the parameters of a given task, such as that one, into a new task wired to taskListener,
 * adds a few more and runs it. The listener posts trigger codes 14 and 15 for any parsed response,
 * then on status 1018 or 1005 stores role, profile id, email and mobile and posts 16. Any other
 * status becomes an error dialog.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class SignUpFormViewModel extends BaseViewModel
{
    /**
     * Carries step codes to the UI: 14 and 15 after a response is parsed, and 16 once the account
     * data has been stored.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> facebookId = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> getTrigger()
    {
        return trigger;
    }
    /**
     * profileID, emailx and contactMobile are filled only from a response with status 1018 or 1005
     * and keep their defaults until then, so read them after the trigger posts 16.
     */
    private int profileID;
    public int getProfileID()
    {
        return profileID;
    }
    private String emailx;
    public String getEmailx()
    {
        return emailx;
    }

    private String contactMobile;
    public String getContactMobile()
    {
        return contactMobile;
    }


    /**
     * When non-null, its token is sent as myinfo_token, and on success the role id is always taken
     * from the response rather than from the stored preference.
     */
    private MyInfo myInfo;
    public void setMyInfo(MyInfo myInfo)
    {
        this.myInfo = myInfo;
    }
    public MyInfo getMyInfo()
    {
        return myInfo;
    }

    /**
     * The four parent fields are plain strings sent as parent_* parameters;
     * genericHttpAsyncTaskRef adds them only when parent consent is needed, while loadData sends
     * each one whenever it is non-empty.
     */
    private String parentNameParam;
    public void setParentNameParam(String parentNameParam)
    {
        this.parentNameParam = parentNameParam;
    }

    private String parentIdentityNumberParam;
    public void setParentIdentityNumberParam(String parentIdentityNumberParam)
    {
        this.parentIdentityNumberParam = parentIdentityNumberParam;
    }

    private String parentContactMobileParam;
    public void setParentContactMobileParam(String parentContactMobileParam)
    {
        this.parentContactMobileParam = parentContactMobileParam;
    }

    private String parentEmailParam;
    public void setParentEmailParam(String parentEmailParam)
    {
        this.parentEmailParam = parentEmailParam;
    }

    private final SingleLiveEvent<String> parentName = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getParentName()
    {
        return parentName;
    }

    private final SingleLiveEvent<String> parentIdentityNumber = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getParentIdentityNumber()
    {
        return parentIdentityNumber;
    }

    private final SingleLiveEvent<String> parentContactMobile = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getParentContactMobile()
    {
        return parentContactMobile;
    }

    private final SingleLiveEvent<String> parentEmail = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getParentEmail()
    {
        return parentEmail;
    }

    private final SingleLiveEvent<Boolean> isNeedConsent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> getIsNeedConsent()
    {
        return isNeedConsent;
    }
    /**
     * Checkbox states, each sent to the server as "Y" when true and "N" when false.
     */
    private boolean isCheckedShareSocial = false;
    private boolean isCheckedTnc = false;
    private boolean isCheckedDNCMobileNumber = false;
    private boolean isCheckedDNCPhoneCall = false;
    private boolean isCheckedDNCPostageMail = false;

    /**
     * Avatar bytes, attached as the "file" part only when non-null and non-empty.
     */
    private byte[] bAvatar;



    public void setTypeSignup(int typeSignup)
    {

    }


    private final SingleLiveEvent<String> fullname = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getFullname()
    {
        return fullname;
    }
    public void setFullnameParam(String fullnameParam)
    {

    }

    private final SingleLiveEvent<String> mobileNo = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getMobileNo()
    {
        return mobileNo;
    }


    private final SingleLiveEvent<String> email = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getEmail()
    {
        return email;
    }
    public void setEmailParam(String emailParam)
    {

    }

    private final SingleLiveEvent<String> password = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getPassword()
    {
        return password;
    }

    private final SingleLiveEvent<String> gender = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getGender()
    {
        return gender;
    }
    public void setGenderParam(String genderParam)
    {

    }

    private final SingleLiveEvent<String> dob = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getDob()
    {
        return dob;
    }
    public void setDobParam(String dobParam)
    {

    }

    private final SingleLiveEvent<String> idType = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getIdType()
    {
        return idType;
    }
    public void setIdTypeParam(String idTypeParam)
    {

    }

    private final SingleLiveEvent<String> citizenshipId = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getCitizenshipId()
    {
        return citizenshipId;
    }
    public void setCitizenshipIdParam(String citizenshipIdParam)
    {

    }

    private final SingleLiveEvent<String> identityNumber = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getIdentityNumber()
    {
        return identityNumber;
    }
    public void setIdentityNumberParam(String identityNumberParam)
    {

    }

    private final SingleLiveEvent<String> raceId = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getRaceId()
    {
        return raceId;
    }
    public void setRaceIdParam(String raceIdParam)
    {

    }

    public SingleLiveEvent<String> getFacebookId()
    {
        return facebookId;
    }
    public void setFacebookIdParam(String facebookIdParam)
    {

    }

    private final SingleLiveEvent<String> employmentStatusId = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getEmploymentStatusId()
    {
        return employmentStatusId;
    }
    public void setEmploymentStatusIdParam(String employmentStatusIdParam)
    {

    }

    private final SingleLiveEvent<String> postalCode = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getPostalCode()
    {
        return postalCode;
    }
    public void setPostalCodeParam(String postalCodeParam)
    {

    }


    private final SingleLiveEvent<String> houseBlockNo = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getHouseBlockNo()
    {
        return houseBlockNo;
    }
    public void setHouseBlockNoParam(String houseBlockNoParam)
    {

    }

    private final SingleLiveEvent<String> streetName = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getStreetName()
    {
        return streetName;
    }
    public void setStreetNameParam(String streetNameParam)
    {

    }

    private final SingleLiveEvent<String> buildingName = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getBuildingName()
    {
        return buildingName;
    }
    public void setBuildingNameParam(String buildingNameParam)
    {

    }

    private final SingleLiveEvent<String> floorName = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getFloorName()
    {
        return floorName;
    }
    public void setFloorNameParam(String floorNameParam)
    {

    }

    private final SingleLiveEvent<String> unitNo = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getUnitNo()
    {
        return unitNo;
    }
    public void setUnitNoParam(String unitNoParam)
    {

    }

    private final SingleLiveEvent<String> photoFile = new SingleLiveEvent<>();
    public SingleLiveEvent<String> getPhotoFile()
    {
        return photoFile;
    }
    public void setPhotoFileParam(String photoFileParam)
    {

    }
    public SignUpFormViewModel(Application application)
    {
        super(application);
        this.application = application;
    }



    /**
     * Builds an account-creation task that has no listener and is not run here; loadData can take
     * it and copy its parameters through getParams.
     */
    public Helper.GenericHttpAsyncTask genericHttpAsyncTaskRef()
    {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(null);
        task.setUrl(Api.getInstance(application).postAccountCreate_V2());
        Helper.applyOauthToken(task, application);

        // Any exception in this block, such as a null form value reaching trim, is logged and the
        // task is returned with only the parameters added so far, and setCache(false) is skipped
        // too.
        try
        {
            if(myInfo!=null)
            task.setPostParams("myinfo_token", myInfo.getResults().getMyinfoToken());

            task.setPostParams("name", fullname.getValue().trim());
            task.setPostParams("contact_mobile", mobileNo.getValue().trim());

            task.setPostParams("email", email.getValue().trim());
            task.setPostParams("gender", gender.getValue().trim());
            task.setPostParams("dob", dob.getValue().trim());
            task.setPostParams("id_type", idType.getValue().trim());
            task.setPostParams("citizenship_id", citizenshipId.getValue().trim());
            task.setPostParams("identity_number", identityNumber.getValue().trim());
            task.setPostParams("race_id", raceId.getValue().trim());
            task.setPostParams("employment_status_id", employmentStatusId.getValue().trim());

            task.setPostParams("postal_code", postalCode.getValue().trim());
            task.setPostParams("house_block_no", houseBlockNo.getValue().trim());
            task.setPostParams("street_name", streetName.getValue().trim());
            task.setPostParams("building_name", buildingName.getValue().trim());

            // Floor and unit are optional and sent only when non-empty, while the address fields
            // above are always sent.
            if(!HelperUtils.isEmpty(floorName.getValue()))
                task.setPostParams("floor_no", floorName.getValue().trim());
            if(!HelperUtils.isEmpty(unitNo.getValue()))
                task.setPostParams("unit_no", unitNo.getValue().trim());

            // The password is RSA-encrypted through UserInfoManager before it is sent; if
            // encryption fails the error is logged, the task carries no password field, and
            // building goes on.
            try
            {
                String rsaParam = UserInfoManager.getInstance(application).RSAEncrypt(application, password.getValue().trim());

                task.setPostParams("password", rsaParam);
            }
            catch (Exception e)
            {
                Helper.logException(application, e);
            }
            // A non-empty photoFile value is attached as an image part named photo_file.
            if(!HelperUtils.isEmpty(photoFile.getValue()))
                task.setImageParams("photo_file", photoFile.getValue());

            if(bAvatar!=null && bAvatar.length > 0)
                task.setByteParams("file", bAvatar);

            // For example, with only the terms box ticked, term_condition is Y and share_social,
            // dnc_phone_call and dnc_postage_mail are N.
            task.setPostParams("share_social", isCheckedShareSocial ? "Y" : "N");
            task.setPostParams("term_condition", isCheckedTnc ? "Y" : "N");
            task.setPostParams("dnc_phone_call", isCheckedDNCPhoneCall ? "Y" : "N");
            task.setPostParams("dnc_postage_mail", isCheckedDNCPostageMail ? "Y" : "N");

            task.setPostParams("platform", application.getString(R.string.ssc_platform));


            // The parent block is added only when the consent flag is set. Within it, dnc_email is
            // Y when a parent mobile is given and N otherwise, dnc_mobile_number follows the
            // checkbox in both branches, and parent_email is added only when non-empty.
            if(isNeedParentGuardiaConsent)
            {
                task.setPostParams("parent_name", parentNameParam);
                task.setPostParams("parent_identity_number", parentIdentityNumberParam);

                if(!HelperUtils.isEmpty(parentContactMobileParam))
                {
                    task.setPostParams("parent_contact_mobile", parentContactMobileParam);
                    task.setPostParams("dnc_email", "Y");
                }
                else
                    task.setPostParams("dnc_email", "N");

                if(!HelperUtils.isEmpty(parentEmailParam))
                {
                    task.setPostParams("parent_email", parentEmailParam);
                    task.setPostParams("dnc_mobile_number", isCheckedDNCMobileNumber ? "Y" : "N");
                }
                else
                    task.setPostParams("dnc_mobile_number", isCheckedDNCMobileNumber ? "Y" : "N");
            }


            task.setCache(false);
        }
        catch (Exception e)
        {
            Helper.logException(application, e);
        }
        return task;
    }


    public void setCheckedTnc(boolean checkedTnc) {
        isCheckedTnc = checkedTnc;
    }

    public void setCheckedDNCPhoneCall(boolean checkedDNCPhoneCall) {
        isCheckedDNCPhoneCall = checkedDNCPhoneCall;
    }

    public void setCheckedDNCMobileNumber(boolean checkedDNCMobileNumber) {
        isCheckedDNCMobileNumber = checkedDNCMobileNumber;
    }

    /**
     * Decides whether genericHttpAsyncTaskRef adds the parent block; loadData does not read it.
     */
    private boolean isNeedParentGuardiaConsent = false;

    public boolean isNeedParentGuardiaConsent() {
        return isNeedParentGuardiaConsent;
    }

    public void setNeedParentGuardiaConsent(boolean needParentGuardiaConsent) {
        isNeedParentGuardiaConsent = needParentGuardiaConsent;
    }

    private boolean isUserBelow12YearOld = false;

    public boolean isUserBelow12YearOld() {
        return isUserBelow12YearOld;
    }

    public void setUserBelow12YearOld(boolean userBelow12YearOld) {
        isUserBelow12YearOld = userBelow12YearOld;
    }




    /**
     * Sends the sign-up request. It starts from the given task's parameters, then sets
     * term_condition to Y, the platform string, postal_code and a freshly encrypted password on
     * top of them. Parent fields are added whenever non-empty, and then the task is executed.
     */
    public void loadData(Helper.GenericHttpAsyncTask httpAsyncTask)
    {
        ApiTask task = new Helper.GenericHttpAsyncTask(taskListener);
        task.setUrl(Api.getInstance(application).postAccountCreate_V2());
        Helper.applyOauthToken(task, application);

        try
        {
            // httpAsyncTask must be non-null; a null argument throws here and leads to the generic
            // error without any request being sent.
            task.setParams(httpAsyncTask.getParams());

            task.setPostParams("term_condition", "Y");
            task.setPostParams("platform", application.getString(R.string.ssc_platform));

            task.setPostParams("postal_code", postalCode.getValue().trim());
            try
            {
                String rsaParam = UserInfoManager.getInstance(application).RSAEncrypt(application, password.getValue().trim());
                task.setPostParams("password", rsaParam);
            }
            catch (Exception e)
            {
                Helper.logException(application, e);
            }

            // Each parent field is checked on its own, regardless of the consent flag, so a partly
            // filled parent section sends only the filled parts.
            if(!HelperUtils.isEmpty(parentNameParam))
                task.setPostParams("parent_name", parentNameParam);

            if(!HelperUtils.isEmpty(parentIdentityNumberParam))
                task.setPostParams("parent_identity_number", parentIdentityNumberParam);

            if(!HelperUtils.isEmpty(parentContactMobileParam))
            {
                task.setPostParams("parent_contact_mobile", parentContactMobileParam);
                task.setPostParams("dnc_email", "Y");
            }
            else
                task.setPostParams("dnc_email", "N");

            if(!HelperUtils.isEmpty(parentEmailParam))
            {
                task.setPostParams("parent_email", parentEmailParam);
                task.setPostParams("dnc_mobile_number", isCheckedDNCMobileNumber ? "Y" : "N");
            }
            else
                task.setPostParams("dnc_mobile_number", isCheckedDNCMobileNumber ? "Y" : "N");

            task.setMethod("post");

            if(!HelperUtils.isEmpty(photoFile.getValue()))
                task.setImageParams("photo_file", photoFile.getValue());

            task.setCache(false);

            // Execution is the last step, so an exception in any earlier step shows the generic
            // error and no request goes out.
            task.execute();
        }
        catch (Exception e)
        {
            showUnknowResponseErrorMessage();
        }


    }

    /**
     * Shared listener for the requests loadData sends: it clears the loading flag, runs the
     * network and maintenance checks, then parses the body with checkResponse.
     */
    Helper.GenericHttpAsyncTask.TaskListener taskListener = new Helper.GenericHttpAsyncTask.TaskListener()
    {
        @Override
        public void onPreExecute()
        {
            isLoading.postValue(true);
        }

        @Override
        public void onPostExecute(ApiResponse response)
        {
            isLoading.postValue(false);
            if (!Helper.isNetworkAvailable(application))
            {
                isNetworkAvailable.postValue(false);
                return;
            }

            // After posting the maintenance message, processing carries on to the response parsing
            // below.
            if (!Helper.isServerOnMaintenance(response))
            {
                try { isMaintenance.postValue(response.getJson().getString("message")); }
                catch (Exception e)
                { isMaintenance.postValue("N/A"); }
            }

            // Fetched first so that both the non-success branch and the exception handler can show
            // the server's message.
            String errorMessage = Helper.getErrorMessage(application, response);
            JSONObject jsonResponse = checkResponse(response, application);
            if(jsonResponse != null)
            {
                try
                {
                    // status_code and results are read before any trigger is posted, so if either
                    // is missing the catch below runs and 14 and 15 are not posted.
                    int statusCode = jsonResponse.getInt("status_code");
                    JSONObject result = jsonResponse.getJSONObject("results");
                    // 14 and 15 are posted for every response that has both keys, whatever its
                    // status code, and come before 16 or the error dialog.
                    trigger.postValue(14);
                    trigger.postValue(15);



                    // Both 1018 and 1005 are handled as a successful account creation.
                    if (statusCode == 1018 || statusCode == 1005)
                    {
                        // Without MyInfo, a stored role id of 43 is kept and any other stored
                        // value is replaced by the response's role_id; with MyInfo the response
                        // value is always used. E.g. stored 43 and response 7: no MyInfo keeps 43,
                        // MyInfo stores 7.
                        if(myInfo==null)
                        {
                            if(Preference.getInstance(application).getRoleId() == 43)
                                Preference.getInstance(application).setRoleId(43);
                            else
                                Preference.getInstance(application).setRoleId(result.getInt("role_id"));
                        }
                        else
                            Preference.getInstance(application).setRoleId(result.getInt("role_id"));

                        Preference.getInstance(application).setIsLoginFrmFacebookOrSingpass(false);

                        // These keys are read in order; a missing one throws, skips trigger 16 and
                        // ends in the catch below, with earlier fields already set.
                        profileID = result.getInt("profile_id");
                        emailx = result.getString("email");
                        contactMobile = result.getString("contact_mobile");

                        // The mobile number is saved as the user name only when it is non-empty.
                        if(!HelperUtils.isEmpty(contactMobile))
                            UserInfoManager.getInstance(application).saveUserName(contactMobile);

                        trigger.postValue(16);
                    }
                    else
                    {
                        // Any other status shows the server's error message in a dialog with an
                        // empty title.
                        ErrorMessageModel errorMessageModel = new ErrorMessageModel();
                        errorMessageModel.setMessage(errorMessage);
                        errorMessageModel.setShouldDisplayDialog(true);
                        errorMessageModel.setTitle("");
                        getErrorMessage().postValue(errorMessageModel);
                    }
                }
                catch (Exception e)
                {
                    // If parsing fails, the server's message is shown when there is one, and the
                    // generic error otherwise.
                    if(!HelperUtils.isEmpty(errorMessage))
                    {
                        ErrorMessageModel errorMessageModel = new ErrorMessageModel();
                        errorMessageModel.setMessage(errorMessage);
                        errorMessageModel.setShouldDisplayDialog(true);
                        errorMessageModel.setTitle("");
                        getErrorMessage().postValue(errorMessageModel);
                    }
                    else
                        showUnknowResponseErrorMessage();
                }
            }
            else
            {
                showUnknowResponseErrorMessage();
            }
        }
    };
}
