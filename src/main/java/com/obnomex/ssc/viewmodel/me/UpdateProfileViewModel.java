/*
 * Holds a user's editable profile as a set of observable fields, builds the sports-interest list
 * shown with a leading "add new sport" entry, and submits the whole profile to the update-profile
 * endpoint. The view fills the fields through their getters, and loadData reads those values into
 * POST parameters, skipping many of them when empty. loadData then runs the request and turns the
 * reply into the loading, network, maintenance, OAuth, content or error events inherited from
 * BaseViewModel. sportInterests is the shared source for three methods: loadData sends it,
 * getMeSportInterestList reads and sorts it, and removeSportInterest replaces it with a shortened
 * copy.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class UpdateProfileViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> networkFail = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> avatar;
    private final SingleLiveEvent<String> fullName;
    private final SingleLiveEvent<String> email;
    private final SingleLiveEvent<String> mobileNo;
    private final SingleLiveEvent<String> homeContactNo;
    private final SingleLiveEvent<String> gender;
    private final SingleLiveEvent<String> dob;
    private final SingleLiveEvent<String> citizenshipId;
    private final SingleLiveEvent<String> raceId;
    private final SingleLiveEvent<String> empId;
    private final SingleLiveEvent<List<BeanSelection>> sportInterests;
    private final SingleLiveEvent<String> otherSportsInterest;
    private final SingleLiveEvent<String> postalCode;
    private final SingleLiveEvent<String> street;
    private final SingleLiveEvent<String> buildingName;
    private final SingleLiveEvent<String> houseBlock;
    private final SingleLiveEvent<String> unitNo;
    private final SingleLiveEvent<String> unitFloor;
    private final SingleLiveEvent<String> sms;
    private final SingleLiveEvent<String> phoneCall;
    private final SingleLiveEvent<String> identityNumber;
    private final SingleLiveEvent<String> myInfoToken;
    private final SingleLiveEvent<String> facebookId;
    private final SingleLiveEvent<Integer> roleId;
    private final SingleLiveEvent<Integer> verifyType;

    private final SingleLiveEvent<Integer> age;

    private final SingleLiveEvent<Boolean> hasEwalletPasscode;
    /**
     * Display list rebuilt from scratch by getMeSportInterestList and removeSportInterest: an
     * "add" entry with id 0 first, then the sorted interests.
     */
    private List<BeanSelection> meSportInterestList;
    private final SingleLiveEvent<String> emailResetRequest;

    private final SingleLiveEvent<String> parentName;
    private final SingleLiveEvent<String> parentContactMobile;
    private final SingleLiveEvent<String> parentIdentityNumber;
    private final SingleLiveEvent<String> parentEmail;

    public UpdateProfileViewModel(Application application) {
        super(application);

        avatar = new SingleLiveEvent<>();
        fullName = new SingleLiveEvent<>();
        email = new SingleLiveEvent<>();
        mobileNo = new SingleLiveEvent<>();
        homeContactNo = new SingleLiveEvent<>();
        gender = new SingleLiveEvent<>();
        dob = new SingleLiveEvent<>();
        citizenshipId = new SingleLiveEvent<>();
        raceId = new SingleLiveEvent<>();
        empId = new SingleLiveEvent<>();
        sportInterests = new SingleLiveEvent<>();
        otherSportsInterest = new SingleLiveEvent<>();
        postalCode = new SingleLiveEvent<>();
        street = new SingleLiveEvent<>();
        buildingName = new SingleLiveEvent<>();
        houseBlock = new SingleLiveEvent<>();
        unitNo = new SingleLiveEvent<>();
        unitFloor = new SingleLiveEvent<>();
        sms = new SingleLiveEvent<>();
        phoneCall = new SingleLiveEvent<>();
        identityNumber = new SingleLiveEvent<>();
        myInfoToken = new SingleLiveEvent<>();
        facebookId = new SingleLiveEvent<>();
        roleId = new SingleLiveEvent<>();
        verifyType = new SingleLiveEvent<>();
        age = new SingleLiveEvent<>();
        hasEwalletPasscode = new SingleLiveEvent<>();
        emailResetRequest = new SingleLiveEvent<>();

        parentName = new SingleLiveEvent<>();
        parentContactMobile = new SingleLiveEvent<>();
        parentIdentityNumber = new SingleLiveEvent<>();
        parentEmail = new SingleLiveEvent<>();
        // Sets the application field that the methods below use for resource strings, network
        // checks, OAuth handling and exception logging.
        this.application = application;
    }

    public SingleLiveEvent<Integer> getAge() {
        return age;
    }

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public SingleLiveEvent<String> getAvatar() {
        return avatar;
    }

    public SingleLiveEvent<String> getBuildingName() {
        return buildingName;
    }

    public SingleLiveEvent<String> getCitizenshipId() {
        return citizenshipId;
    }

    public SingleLiveEvent<String> getDob() {
        return dob;
    }

    public SingleLiveEvent<String> getEmail() {
        return email;
    }

    public SingleLiveEvent<String> getEmailResetRequest() {
        return emailResetRequest;
    }

    public SingleLiveEvent<String> getEmpId() {
        return empId;
    }

    public SingleLiveEvent<String> getFacebookId() {
        return facebookId;
    }

    public SingleLiveEvent<String> getFullName() {
        return fullName;
    }

    public SingleLiveEvent<String> getGender() {
        return gender;
    }

    public SingleLiveEvent<Boolean> getHasEwalletPasscode() {
        return hasEwalletPasscode;
    }

    public SingleLiveEvent<String> getHomeContactNo() {
        return homeContactNo;
    }

    public SingleLiveEvent<String> getHouseBlock() {
        return houseBlock;
    }

    /**
     * Returns a new list on every call, so callers never share the previous list. If
     * sportInterests holds no value, the lookup throws, the exception is logged, and only the add
     * entry is returned.
     */
    public List<BeanSelection> getMeSportInterestList() {
        meSportInterestList = new ArrayList<>();

        BeanSelection addInterest = new BeanSelection(0, application.getResources().getString(R.string.uppercase_add_new_sport));
        addInterest.setImageRes(R.drawable.icon_sport_interest_add);
        meSportInterestList.add(addInterest);
        try {
            if (!sportInterests.getValue().isEmpty()) {
                // Sorts the list held by sportInterests in place, so its stored order changes too,
                // not just this copy.
                Collections.sort(sportInterests.getValue());
                meSportInterestList.addAll(sportInterests.getValue());
            }
        } catch (Exception e) {
            Helper.logException(application, e);
        }

        return meSportInterestList;
    }

    public SingleLiveEvent<String> getMobileNo() {
        return mobileNo;
    }

    public SingleLiveEvent<String> getMyInfoToken() {
        return myInfoToken;
    }

    public SingleLiveEvent<String> getOtherSportsInterest() {
        return otherSportsInterest;
    }

    public SingleLiveEvent<String> getParentContactMobile() {
        return parentContactMobile;
    }

    public SingleLiveEvent<String> getParentEmail() {
        return parentEmail;
    }

    public SingleLiveEvent<String> getParentIdentityNumber() {
        return parentIdentityNumber;
    }

    public SingleLiveEvent<String> getParentName() {
        return parentName;
    }

    public SingleLiveEvent<String> getPhoneCall() {
        return phoneCall;
    }

    public SingleLiveEvent<String> getPostalCode() {
        return postalCode;
    }

    public SingleLiveEvent<String> getRaceId() {
        return raceId;
    }

    public SingleLiveEvent<Integer> getRoleId() {
        return roleId;
    }

    public SingleLiveEvent<String> getSms() {
        return sms;
    }

    /**
     * Holds the list that loadData serialises and that both list-building methods read.
     */
    public SingleLiveEvent<List<BeanSelection>> getSportInterests() {
        return sportInterests;
    }

    public SingleLiveEvent<String> getStreet() {
        return street;
    }

    public SingleLiveEvent<String> getUnitFloor() {
        return unitFloor;
    }

    public SingleLiveEvent<String> getUnitNo() {
        return unitNo;
    }

    public SingleLiveEvent<Integer> getVerifyType() {
        return verifyType;
    }

    /**
     * Builds and runs the update request from the current field values. All results come back
     * through the listener as posted events rather than a return value.
     */
    public void loadData() {
        ApiTask api = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPostExecute(ApiResponse response) {
                // Cleared first so the loading state ends on every outcome, including the early
                // returns below.
                isLoading.postValue(false);
                // Network availability is checked only after the response arrives. When the
                // network is down, the response is not examined at all.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (!Helper.isServerOnMaintenance(response)) {

                    try {
                        // Shows the server's "message" text. If the JSON or the key cannot be
                        // read, the fixed text "N/A" is posted instead.
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }

                if (!Helper.isValidOauthNew(UpdateProfileViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                // Computed up front so the same text serves both failure paths below.
                String errorMessage = Helper.getErrorMessage(application, response);
                // A null result means the response did not pass checkResponse, and the request is
                // reported as an error.
                JSONObject jsResp = checkResponse(response, application);
                BaseViewModel.ErrorMessageModel errorModel;
                if (jsResp != null) {
                    try {
                        // Status 1041 or 1109 reveals the content. Any other readable status_code
                        // returns silently. Only a missing or unreadable status_code falls through
                        // to the catch and the error event.
                        switch (jsResp.getInt("status_code")) {
                            case 1041:
                            case 1109:
                                showContent.postValue(true);
                                break;

                        }

                        return;
                    } catch (Exception e) {
                        errorModel = createErrorMessageObject(false, "", errorMessage);
                    }
                } else
                    errorModel = createErrorMessageObject(false, "", errorMessage);

                // Reached only when jsResp is null or status_code could not be read.
                UpdateProfileViewModel.this.errorMessage.postValue(errorModel);
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

        });

        // The URL and OAuth token are set before any parameters, and execute is called last, after
        // every parameter is attached.
        api.setUrl(Api.getInstance(application).postUpdateProfile());
        Helper.applyOauthToken(api, application);

        // The avatar value is sent as an image parameter named "photo_file" rather than as plain
        // text, and only when it is not empty.
        if (!HelperUtils.isEmpty(avatar.getValue()))
            api.setImageParams("photo_file", this.avatar.getValue());

        if (!HelperUtils.isEmpty(myInfoToken.getValue()))
            api.setPostParams("myinfo_token", this.myInfoToken.getValue());

        // These five fields are sent on every request, even when their values are null or empty,
        // unlike the conditional fields around them.
        api.setPostParams("name", this.fullName.getValue());
        api.setPostParams("contact_mobile", this.mobileNo.getValue());
        api.setPostParams("email", this.email.getValue());
        api.setPostParams("contact_home", this.homeContactNo.getValue());
        api.setPostParams("gender", this.gender.getValue());

        if (!HelperUtils.isEmpty(dob.getValue()))
            api.setPostParams("dob", this.dob.getValue());

        if (!HelperUtils.isEmpty(citizenshipId.getValue()))
            api.setPostParams("citizenship_id", this.citizenshipId.getValue());

        if (!HelperUtils.isEmpty(raceId.getValue()))
            api.setPostParams("race_id", this.raceId.getValue());

        if (!HelperUtils.isEmpty(empId.getValue()))
            api.setPostParams("employment_status_id", this.empId.getValue());

        if (!HelperUtils.isEmpty(identityNumber.getValue()))
            api.setPostParams("nric", this.identityNumber.getValue());

        // This local shadows the sportInterests field and holds the comma-joined ids. It stays ""
        // if the loop below never runs.
        String sportInterests = "";

        try {
            if (!this.sportInterests.getValue().isEmpty()) {

                int index = 0;

                // Joins the ids in list order, with no trailing comma. For example, interests with
                // ids 3, 7 and 12 give "3,7,12".
                for (BeanSelection interest : this.sportInterests.getValue()) {
                    if (index == 0)
                        sportInterests = String.valueOf(interest.getId());
                    else
                        sportInterests = sportInterests + "," + interest.getId();
                    index++;
                }

                api.setPostParams("sports_interest", sportInterests);
            } else {
                // An empty list sends "" through the three-argument form of setPostParams.
                api.setPostParams("sports_interest", "", true);
            }
        } catch (Exception exception) {
            // A null list makes isEmpty throw, and that case is sent the same way as an empty
            // list.
            api.setPostParams("sports_interest", sportInterests, true);
        }


        // sports_interest_other is always sent. When the value is empty it goes through the
        // three-argument form, as the empty interest list does.
        if (!HelperUtils.isEmpty(otherSportsInterest.getValue()))
            api.setPostParams("sports_interest_other", this.otherSportsInterest.getValue());
        else
            api.setPostParams("sports_interest_other", this.otherSportsInterest.getValue(), true);

        // Address and contact-preference fields are sent on every request, with no emptiness
        // check.
        api.setPostParams("postal_code", this.postalCode.getValue());
        api.setPostParams("street_name", this.street.getValue());
        api.setPostParams("building_name", this.buildingName.getValue());
        api.setPostParams("house_block_no", this.houseBlock.getValue());
        api.setPostParams("unit_no", this.unitNo.getValue());
        api.setPostParams("floor_no", this.unitFloor.getValue());
        api.setPostParams("dnc_mobile_number", this.sms.getValue());
        api.setPostParams("dnc_phone_call", this.phoneCall.getValue());

        // Parent details are attached only when non-empty, so each one can be left out on its own.
        if (!HelperUtils.isEmpty(parentName.getValue()))
            api.setPostParams("parent_name", this.parentName.getValue());
        if (!HelperUtils.isEmpty(parentContactMobile.getValue()))
            api.setPostParams("parent_contact_mobile", this.parentContactMobile.getValue());
        if (!HelperUtils.isEmpty(parentIdentityNumber.getValue()))
            api.setPostParams("parent_identity_number", this.parentIdentityNumber.getValue());
        if (!HelperUtils.isEmpty(parentEmail.getValue()))
            api.setPostParams("parent_email", this.parentEmail.getValue());

        // Caching is turned off for this request before it runs.
        api.setCache(false);
        api.execute();
    }

    /**
     * Removes the first interest whose name matches _name, ignoring case, then posts the
     * shortened, sorted list back to sportInterests and rebuilds meSportInterestList with the add
     * entry first.
     */
    public void removeSportInterest(String _name) {
        try {
            meSportInterestList = new ArrayList<>();

            BeanSelection addInterest = new BeanSelection(0, application.getResources().getString(R.string.uppercase_add_new_sport));
            addInterest.setImageRes(R.drawable.icon_sport_interest_add);
            meSportInterestList.add(addInterest);
            // Copies the current interests so the list held by sportInterests is not changed in
            // place before the new list is posted.
            List<BeanSelection> tempList = new ArrayList<>();

            if (!sportInterests.getValue().isEmpty()) {
                tempList.addAll(sportInterests.getValue());
                int index = 0;


                // Finds the position of the first match. If no name matches, index ends equal to
                // the list size.
                for (BeanSelection temp : tempList) {
                    if (temp.getName().equalsIgnoreCase(_name)) {
                        break;
                    }
                    index++;
                }

                // With no match, this index is out of range, so remove throws. The outer catch
                // logs it, and sportInterests and the new display list receive no interests.
                tempList.remove(index);
            }

            try {
                // A sorting failure is logged on its own, so the unsorted list is still posted and
                // shown.
                Collections.sort(tempList);
            } catch (Exception e) {
                Helper.logException(application, e);
            }
            // The list is posted before the display list is filled. Both receive the same
            // interests, in the same order.
            sportInterests.postValue(tempList);
            meSportInterestList.addAll(tempList);
        } catch (Exception exception) {
            Helper.logException(application, exception);
        }
    }

    public void setOriginalEmail(String originalEmail) {

    }
}
