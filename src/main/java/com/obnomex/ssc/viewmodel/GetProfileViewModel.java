/*
 * Loads the user's profile and decides whether the user may take part, by comparing gender and age
 * against a BeanInfoDetails set beforehand. loadData runs its request on executorService. After
 * the network, maintenance and OAuth checks, a status code other than 1022 ends handling with
 * nothing posted. Otherwise the results are converted to beanProfile and trigger gets 1, and the
 * show-interest preference is cleared when the profile already has interests. Trigger then gets 2
 * when the user meets the limits and 3 when not. setBeanInfoDetails must be called before the
 * response arrives, because the eligibility step reads beanInfoDetails.
 */
package com.obnomex.ssc.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.json.JSONObject;

public class GetProfileViewModel extends BaseViewModel {
    private BeanProfile beanProfile;
    /**
     * Event limits for gender and age, set only through setBeanInfoDetails. They are read only
     * when the profile has a non-empty gender and a date of birth.
     */
    private BeanInfoDetails beanInfoDetails;
    /**
     * 1 means the profile is loaded, 2 means the user meets the limits, and 3 means the user does
     * not.
     */
    private SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public BeanProfile getBeanProfile() {
        return beanProfile;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    /**
     * Executor passed to executeOnExecutor in loadData, created once per view model.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();

    public GetProfileViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Age in whole units between userDOB and date, as given by Period.getYears(); a null argument leaves
     * that end null for the Period constructor.
     */
    @SuppressLint("SimpleDateFormat")
    public int getUserAge(DateTime userDOB, Date date){
        DateTime maxDate = null;
        if (date != null) {
            maxDate = new DateTime(date);
        }
        DateTime minDate = null;
        if (userDOB != null) {
            minDate = new DateTime(userDOB);
        }
        // Joda-Time treats a null instant as now, and getYears counts only full years. A birth
        // date one day short of 20 years before date gives 19.
        Period period = new Period(minDate, maxDate);
        return period.getYears();
    }

    public void loadData() {
        Helper.GenericHttpAsyncTask aHttpAsyncTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {

            @Override
            public void onPreExecute() {
                isLoading.setValue(true);
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.setValue(false);
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    }catch (Exception e){
                        isMaintenance.postValue("N/A");
                    }
                    return;
                }

                if (!Helper.isValidOauthNew(GetProfileViewModel.this,response)) {
                    isOauthExpired.postValue(true);
                    return;
                }
                JSONObject jsonResponse = checkResponse(response,application);
                if (jsonResponse != null)
                    try {
                        int statusCode = jsonResponse.getInt("status_code");
                        // Any other status returns silently, with no error message and no trigger
                        // value.
                        if(statusCode != 1022) return;
                        JSONObject jsonObject = jsonResponse.getJSONObject("results");
                        try {
                            // The folder path comes from the top-level folder object. A failed
                            // conversion shows the error and skips every later step.
                            beanProfile = Converter.toBeanProfile(jsonObject, FolderHelper.getFolderPath(application, jsonResponse.getJSONObject("folder")));
                            // 1 is set directly, while the later 2 or 3 are posted.
                            trigger.setValue(1);
                        }catch(Exception e){
                            showUnknowResponseErrorMessage();
                            return;
                        }
                        try{
                            // Clears the show-interest flag once the profile has at least one
                            // interest. A failure here is only logged and does not stop the
                            // eligibility check.
                            if(Preference.getInstance(application).isShowInterest() &&
                                    beanProfile.getInterests().size() > 0)
                                Preference.getInstance(application).setShowInterest(false);
                        }catch(Exception e){
                            Helper.logException(null, e);
                        }

                        try {
                            // A profile with no gender or no date of birth skips every limit and
                            // falls through to 2.
                            if (!HelperUtils.isEmpty(beanProfile.getGender())) {
                                if(beanProfile.getDob() != null) {
                                    // A participant gender equal to the ssc_gender_both string,
                                    // ignoring case, skips the gender match and applies only the
                                    // age check.
                                    if (beanInfoDetails.getGender_participant().compareToIgnoreCase(application.getResources().getString(R.string.ssc_gender_both)) != 0) {
                                        // A participant gender that differs from the profile's,
                                        // ignoring case, posts 3 without any age check.
                                        if (beanInfoDetails.getGender_participant().compareToIgnoreCase(beanProfile.getGender()) == 0) {
                                            // Worked example: with min 18 and max 30, ages 18 and
                                            // 30 pass and post 2, while 17 or 31 post 3. With both
                                            // limits 0, any age posts 2.
                                            int age = getUserAge(beanProfile.getDob(), new Date());
                                            // An age below min or above max posts 3, unless min and
                                            // max are both 0, which means no age limit.
                                            if(!(beanInfoDetails.getAge_min() == 0 && beanInfoDetails.getAge_max() == 0) && (age < beanInfoDetails.getAge_min() || age > beanInfoDetails.getAge_max())){
                                                trigger.postValue(3);
                                                return;
                                            }
                                            if(beanInfoDetails.getAge_min() == 0 && beanInfoDetails.getAge_max() == 0){ //free for all
                                                trigger.postValue(2);
                                                return;
                                            }
                                            trigger.postValue(2);
                                            return;

                                        }else{
                                            trigger.postValue(3);
                                            return;
                                        }
                                    }else{
                                        // Applies the same age rule as the gender-matched branch
                                        // above.
                                        int age = getUserAge(beanProfile.getDob(), new Date());
                                        if(!(beanInfoDetails.getAge_min() == 0 && beanInfoDetails.getAge_max() == 0) && (age < beanInfoDetails.getAge_min() || age > beanInfoDetails.getAge_max())){
                                            trigger.postValue(3);
                                            return;
                                        }

                                        if(beanInfoDetails.getAge_min() == 0 && beanInfoDetails.getAge_max() == 0){ //free for all
                                            trigger.postValue(2);
                                            return;
                                        }

                                        int age2 = getUserAge(beanProfile.getDob(), new Date());
                                        trigger.postValue(2);
                                        return;
                                    }
                                }
                            }
                            trigger.postValue(2);
                            return;
                        }catch(Exception e){
                            Helper.logException(application, e);
                            return;
                        }
                    }catch(Exception e){
                        showUnknowResponseErrorMessage();
                        return;
                    }
                // Reached only when checkResponse returns null.
                showUnknowResponseErrorMessage();
            }

        });
        // The URL and token must be set before executeOnExecutor starts the request.
        aHttpAsyncTask.setUrl(Api.getInstance(application).getProfileInformation());

        Helper.applyOauthToken(aHttpAsyncTask, application);
        aHttpAsyncTask.executeOnExecutor(executorService);
    }


    /**
     * Must be called before loadData's response arrives whenever the profile carries a gender and
     * a birth date.
     */
    public void setBeanInfoDetails(BeanInfoDetails beanInfoDetails) {
        this.beanInfoDetails = beanInfoDetails;
    }
}
