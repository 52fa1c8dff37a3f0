/*
 * Collects a child account's profile fields and posts them to the supplementary-account endpoint,
 * and keeps the list of sports the form shows. The view fills each field event, then calls
 * loadData. sportInterests holds the chosen selections, and addChildSportInterestList is the
 * display copy: an id-0 "add new sport" entry followed by those selections sorted.
 * getAddChildSportInterestList and removeSportInterest both rebuild it. loadData's listener checks
 * network, maintenance and OAuth in that order; status 1029 then sets showContent, while other
 * codes post the server's own message.
 */
package com.obnomex.ssc.viewmodel.me;

import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AddChildFromViewModel extends BaseViewModel {
    /**
     * Every form field is read once, when loadData builds the request; changes after that call are
     * not sent.
     */
    private final SingleLiveEvent<String> fullName = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> mobileNo = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> email = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> password = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> childAvatar = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> gender = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> dob = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> idNumber = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> citizenshipId = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> raceId = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> postalCode = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> streetName = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> buildingName = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> houseBlock = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> unitFloor = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> unitNo = new SingleLiveEvent<>();
    /**
     * getAddChildSportInterestList and removeSportInterest sort this list in place, so its order
     * changes after either call.
     */
    private final SingleLiveEvent<List<BeanSelection>> sportInterests = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> otherSportsInterest = new SingleLiveEvent<>();
    /**
     * sms and phoneCall are sent as given, as dnc_mobile_number and dnc_phone_call.
     */
    private final SingleLiveEvent<String> sms = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> phoneCall = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showContent = new SingleLiveEvent<>();

    private BeanProfile parentData;
    /**
     * The same list object is returned on each call and cleared on each rebuild, so any caller
     * holding a reference sees it change.
     */
    private List<BeanSelection> addChildSportInterestList = new ArrayList<>();

    public AddChildFromViewModel(final Application application) {
        super(application);

        this.application = application;
    }

    /**
     * Rebuilds the display list: it clears it, adds the id-0 placeholder, then sorts
     * sportInterests and appends it. For two selections the result holds three entries with the
     * placeholder first. If sportInterests has no value, the sort throws, the exception is caught
     * and only the placeholder is returned.
     */
    public List<BeanSelection> getAddChildSportInterestList() {
        addChildSportInterestList.clear();
        BeanSelection sportInterestTemp = new BeanSelection(0, application.getResources().getString(R.string.uppercase_add_new_sport));
        sportInterestTemp.setImageRes(R.drawable.icon_sport_interest_add);
        addChildSportInterestList.add(sportInterestTemp);

        try {
            // Sorting runs before addAll, in BeanSelection's natural order, and it reorders
            // sportInterests itself rather than a copy.
            Collections.sort(sportInterests.getValue());
            addChildSportInterestList.addAll(sportInterests.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addChildSportInterestList;
    }

    public SingleLiveEvent<String> getBuildingName() {
        return buildingName;
    }

    public SingleLiveEvent<String> getChildAvatar() {
        return childAvatar;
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

    public SingleLiveEvent<String> getFullName() {
        return fullName;
    }

    public SingleLiveEvent<String> getGender() {
        return gender;
    }

    public SingleLiveEvent<String> getHouseBlock() {
        return houseBlock;
    }

    public SingleLiveEvent<String> getIdNumber() {
        return idNumber;
    }

    public SingleLiveEvent<String> getMobileNo() {
        return mobileNo;
    }

    public BeanProfile getParentData() {
        return parentData;
    }

    public SingleLiveEvent<String> getPassword() {
        return password;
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

    public SingleLiveEvent<Boolean> getShowContent() {
        return showContent;
    }

    public SingleLiveEvent<String> getSms() {
        return sms;
    }

    public SingleLiveEvent<List<BeanSelection>> getSportsInterests() {
        return sportInterests;
    }

    public SingleLiveEvent<String> getStreetName() {
        return streetName;
    }

    public SingleLiveEvent<String> getUnitFloor() {
        return unitFloor;
    }

    public SingleLiveEvent<String> getUnitNo() {
        return unitNo;
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse obj) {
                isLoading.postValue(false);

                if (Helper.isNetworkAvailable(application)) {

                } else {
                    isNetworkAvailable.postValue(false);
                    return;
                }

                if (Helper.isServerOnMaintenance(obj)) {

                } else {
                    try {
                        isMaintenance.postValue(obj.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (Helper.isValidOauthNew(AddChildFromViewModel.this, obj)) {

                } else {
                    isOauthExpired.postValue(true);
                    return;
                }

                JSONObject response;
                // A non-null result means the response was accepted for parsing; a null result
                // falls to the raw-body branch below.
                if ((response = HelperUtils.handleResponse(obj, true, application)) != null) {
                    try {
                        switch (response.getInt("status_code")) {
                            case 1029:
                                showContent.postValue(true);
                                break;
                            default:
                                // Any status other than 1029 posts the server's message. If that
                                // message is missing, only a stack trace is printed and the view
                                // gets no event.
                                try {
                                    errorMessage.postValue(createErrorMessageObject(true, "", response.getString("message")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // Reached when status_code is absent or not an integer. The message is
                        // still tried, and if it too is absent, the generic unknown-response error
                        // is shown.
                        try {
                            errorMessage.postValue(createErrorMessageObject(true, "", response.getString("message")));
                        } catch (Exception ex) {
                            showUnknowResponseErrorMessage();
                        }
                    }
                } else {
                    // If no handled response is returned, the raw body in obj.getRawResponse() is parsed to
                    // find a message. A body that is not valid JSON falls back to the generic
                    // error.
                    try {
                        JSONObject json = new JSONObject(obj.getRawResponse());
                        try {
                            errorMessage.postValue(createErrorMessageObject(true, "", json.getString("message")));
                        } catch (Exception e) {
                            showUnknowResponseErrorMessage();
                        }
                    } catch (Exception e) {
                        showUnknowResponseErrorMessage();
                    }
                }
            }
        });

        // No setMethod call is made, so the task's default method applies.
        task.setUrl(Api.getInstance(application).postCreateSupplementaryAccount_V2());
        Helper.applyOauthToken(task, application);
        // Any exception while the request is built, such as a null idNumber at toUpperCase, shows
        // the generic error, and the task is never executed.
        try {
            task.setPostParams("name", fullName.getValue());
            // The ID number is upper-cased with the device's default locale before sending.
            task.setPostParams("nric", idNumber.getValue().toUpperCase(Locale.getDefault()));
            try {
                // The password is trimmed before encryption. A null password or a failure in
                // encryption is logged here, and the request continues without this parameter.
                task.setPostParams("password", UserInfoManager.getInstance(application).RSAEncrypt(application, password.getValue().trim()));
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            // A photo file is attached only when childAvatar is non-empty.
            if (!HelperUtils.isEmpty(childAvatar.getValue())) {
                task.setImageParams("photo_file", childAvatar.getValue());
            }

            task.setPostParams("gender", gender.getValue());
            task.setPostParams("dob", dob.getValue());
            task.setPostParams("citizenship_id", citizenshipId.getValue());

            // Joins the selection ids with commas and no spaces; ids 3, 7 and 12 give "3,7,12".
            String sportsInterest = "";
            try {
                // An empty selection list sends no sports_interest parameter at all.
                if (!(sportInterests.getValue().isEmpty())) {
                    for (int i = 0; i < sportInterests.getValue().size(); i++) {
                        BeanSelection selection = sportInterests.getValue().get(i);
                        if (i == 0) {
                            sportsInterest = String.valueOf(selection.getId());
                        } else {
                            sportsInterest += ("," + selection.getId());
                        }
                    }

                    task.setPostParams("sports_interest", sportsInterest);
                }
            } catch (Exception e) {
                // If sportInterests has no value, or the loop throws, whatever string was built
                // before the exception, usually empty, is sent through the three-argument
                // overload.
                task.setPostParams("sports_interest", sportsInterest, true);
            }

            if (!HelperUtils.isEmpty(otherSportsInterest.getValue())) {
                task.setPostParams("sports_interest_other", otherSportsInterest.getValue());
            }

            task.setPostParams("race_id", raceId.getValue());
            task.setPostParams("postal_code", postalCode.getValue());
            task.setPostParams("street_name", streetName.getValue());
            task.setPostParams("building_name", buildingName.getValue());
            task.setPostParams("unit_no", unitNo.getValue());
            task.setPostParams("floor_no", unitFloor.getValue());
            task.setPostParams("dnc_mobile_number", sms.getValue());
            task.setPostParams("dnc_phone_call", phoneCall.getValue());
            // Email and postage preferences are always sent as "N", whatever the form holds.
            task.setPostParams("dnc_email", "N");
            task.setPostParams("dnc_postage_mail", "N");

            task.setCache(false);
            task.execute();
        } catch (Exception e) {
            showUnknowResponseErrorMessage();
        }
    }

    /**
     * Removes by position the first selection whose name matches, ignoring case, then rebuilds the
     * display list. With names Golf, Swim and Tennis and the name "swim", Golf fails and makes
     * index 1, Swim matches and stops the loop, so entry 1 is removed. The name must match an
     * entry: with no match, index ends at the list size and remove throws
     * IndexOutOfBoundsException.
     */
    public void removeSportInterest(String name) {
        int index = 0;
        // advance to the first entry whose name matches, then remove at that position
        Iterator<BeanSelection> iterator = sportInterests.getValue().iterator();
        while (iterator.hasNext() && !iterator.next().getName().equalsIgnoreCase(name)) {
            index++;
        }
        // The int argument picks remove by index, not remove by object.
        sportInterests.getValue().remove(index);

        // Repeats the rebuild in getAddChildSportInterestList so the display list reflects the
        // removal at once.
        addChildSportInterestList.clear();
        BeanSelection sportInterestTemp = new BeanSelection(0, application.getResources().getString(R.string.uppercase_add_new_sport));
        sportInterestTemp.setImageRes(R.drawable.icon_sport_interest_add);
        addChildSportInterestList.add(sportInterestTemp);

        try {
            Collections.sort(sportInterests.getValue());
            addChildSportInterestList.addAll(sportInterests.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParentData(BeanProfile parentData) {
        this.parentData = parentData;
    }
}
