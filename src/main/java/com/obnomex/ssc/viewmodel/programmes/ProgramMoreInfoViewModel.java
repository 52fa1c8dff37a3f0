/*
 * Fetches the extended information for a programme and turns it into display data. The results are
 * a Gson-mapped BeanMoreInfo of the whole reply, a BeanFacility built for the stored programme id,
 * and a BeanInfoDetails holding contacts, coordinates, age and gender limits and a list of
 * labelled text pairs. setParams and setProgrammeId must run before loadData, because the ids are
 * read when the request is built and when the reply is converted. The callback shares the loading,
 * network, maintenance and OAuth signals of BaseViewModel and posts 1 on trigger once the results
 * are set; observers then read the getters.
 */
package com.obnomex.ssc.viewmodel.programmes;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.Objects.BeanInfoDetails;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Programmes.BeanMoreInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramMoreInfoViewModel extends BaseViewModel {
    private BeanMoreInfo beanMoreInfo;
    private BeanInfoDetails beanInfoDetails;
    /**
     * Posts the value 1 after a successful load; the number only signals that the getters now hold
     * fresh data.
     */
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    private int crs_profile_id;
    private int venue_id;
    private BeanFacility beanProg;
    private int programmeId;

    public ProgramMoreInfoViewModel(Application application) {
        super(application);

        this.application = application;
    }

    /**
     * Rebuilds beanInfoDetails from the results object. Required values are read outside the inner
     * try blocks: contact, lat, long, participant_gender and the description and venue strings
     * used for pairs. A missing one jumps to the outer catch and leaves a partly filled object
     * without its pairs list. Optional values each sit in their own try and are only logged when
     * absent.
     */
    public void extractProgInfo(JSONObject results) {
        try {

            // A fresh object is built on every call, so a reload never mixes in values from an
            // earlier reply.
            beanInfoDetails = new BeanInfoDetails(0, "");

            JSONArray contact = results.getJSONArray("contact");
            JSONObject arrobicContact;
            ArrayList<String> alPhones = new ArrayList<>();

            ArrayList<String> alEmails = new ArrayList<>();

            // Phones and emails go into two parallel lists, so index i of each belongs to the same
            // contact. A contact missing either field aborts the whole extraction.
            for (int i = 0; i < contact.length(); i++) {
                arrobicContact = contact.getJSONObject(i);
                alPhones.add(arrobicContact.getString("contact_person_mobile"));
                alEmails.add(arrobicContact.getString("contact_person_email"));
            }
            try {
                beanInfoDetails.setActivity_id(results.getInt("activity_id"));
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            beanInfoDetails.setAlContact(alPhones);
            beanInfoDetails.setAlEmail(alEmails);
            // lat and long have no inner try, so a missing or non-numeric coordinate stops the
            // extraction here, before the gender, ages and pairs are set.
            beanInfoDetails.setLatitude(results.getDouble("lat"));
            beanInfoDetails.setLongitude(results.getDouble("long"));
            try {
                beanInfoDetails.setClass_size(results.getString("class_size"));
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            try {
                beanInfoDetails.setVenue_name(results.getString("venue_name"));
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            // The gender is stored only when non-empty. The age limits below are left unset when
            // their keys are null or missing.
            if (!HelperUtils.isEmpty(results.getString("participant_gender")))
                beanInfoDetails.setGender_participant(results.getString("participant_gender"));


            try {
                if (!results.isNull("min_age"))
                    beanInfoDetails.setAge_min(results.getInt("min_age"));
            } catch (Exception e) {
                Helper.logException(application, e);
            }


            try {
                beanInfoDetails.setAge_max(results.getInt("max_age"));
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            // Pairs are added in display order: short description, venue, target group, class
            // size, trainer, more info. Text fields that read back as the word null, in any case,
            // are skipped as if they were empty.
            ArrayList<BeanPairs> alPairs = new ArrayList<>();

            if (!HelperUtils.isEmpty(results.getString("profile_short_description")) && results.getString("profile_short_description").compareToIgnoreCase("null") != 0) {
                // Unlike the other pairs, this one is labelled with the JSON key itself rather
                // than a string resource.
                alPairs.add(new BeanPairs(0, results.getString("profile_short_description"), "profile_short_description"));
            }

            if (!HelperUtils.isEmpty(results.getString("venue_name")) && results.getString("venue_name").compareToIgnoreCase("null") != 0) {
                alPairs.add(new BeanPairs(0, results.getString("venue_name"), application.getString(R.string.ssc_prog_venue)));
            }

            if (!HelperUtils.isEmpty(results.getString("participant_gender"))) {
                String gender = results.getString("participant_gender");
                // Ages are kept as text for formatting, and a JSON null becomes Java null, which
                // decides the branch below.
                String join_min_age = results.isNull("min_age") ? null : results.getString("min_age");
                String join_max_age = results.isNull("max_age") ? null : results.getString("max_age");

                // A failure while building the target group is logged and the remaining pairs are still added
                try {
                    // There are three cases. A single gender (anything but B) with a missing age
                    // gets a gender-only line. A single gender with both ages above 0 gets the
                    // range plus gender, so M with 5 and 12 formats as 5, 12, Male. B with both
                    // ages above 0 gets the range only. Any gender other than M is shown as
                    // Female. For B with a missing age, parseInt throws and the exception is
                    // logged; an age of 0 or below matches no case. Either way no target group is
                    // added.
                    if (gender.compareToIgnoreCase("B") != 0 && (join_min_age == null || join_max_age == null)) {
                        String textToDisplay = gender.compareToIgnoreCase("M") == 0 ? "Male" : "Female";
                        String res = String.format(application.getString(R.string.ssc_prog_target_group_text_format_gender), textToDisplay);
                        if (!HelperUtils.isEmpty(res))
                            alPairs.add(new BeanPairs(0, res, application.getString(R.string.ssc_prog_target_group)));
                    } else if (gender.compareToIgnoreCase("B") != 0 && Integer.parseInt(join_min_age) > 0 && Integer.parseInt(join_max_age) > 0) {
                        String txtGender = gender.compareToIgnoreCase("M") == 0 ? "Male" : "Female";
                        String res = String.format(application.getString(R.string.ssc_prog_target_group_text_format), join_min_age, join_max_age, txtGender);
                        if (!HelperUtils.isEmpty(res))
                            alPairs.add(new BeanPairs(0, res, application.getString(R.string.ssc_prog_target_group)));
                    } else if (gender.compareToIgnoreCase("B") == 0 && Integer.parseInt(join_min_age) > 0 && Integer.parseInt(join_max_age) > 0) {
                        String res;
                        if (gender.compareToIgnoreCase("M") == 0) {
                            res = String.format(application.getString(R.string.ssc_prog_target_group_text_format_age), join_min_age, join_max_age);
                        } else {
                            res = String.format(application.getString(R.string.ssc_prog_target_group_text_format_age), join_min_age, join_max_age);
                        }
                        if (!HelperUtils.isEmpty(res))
                            alPairs.add(new BeanPairs(0, res, application.getString(R.string.ssc_prog_target_group)));
                    }
                } catch (Exception e) {
                    Helper.logException(application, e);
                }
            }


            try {
                // class_size is checked for JSON null first; if the key is missing, getString
                // throws and the exception is only logged.
                if (!results.isNull("class_size"))
                    if (!HelperUtils.isEmpty(results.getString("class_size")) && results.getString("class_size").compareToIgnoreCase("null") != 0) {
                        alPairs.add(new BeanPairs(0, results.getString("class_size"), application.getString(R.string.ssc_prog_class_size)));
                    }
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            try {
                // instructor_name has no check for the word null, so any non-empty value is shown.
                if (!HelperUtils.isEmpty(results.getString("instructor_name"))) {
                    alPairs.add(new BeanPairs(0, results.getString("instructor_name"), application.getString(R.string.ssc_prog_trainer)));
                }
            } catch (Exception e) {
                Helper.logException(application, e);
            }

            try {
                if (!HelperUtils.isEmpty(results.getString("more_info")) && results.getString("more_info").compareToIgnoreCase("null") != 0) {
                    alPairs.add(new BeanPairs(0, results.getString("more_info"), application.getString(R.string.ssc_prog_more_info)));
                }
            } catch (Exception e) {
                Helper.logException(application, e);
            }


            beanInfoDetails.setAlPairs(alPairs);
        } catch (Exception e) {
            Helper.logException(application, e);
        }
    }

    public BeanInfoDetails getBeanInfoDetails() {
        return beanInfoDetails;
    }

    public BeanMoreInfo getBeanMoreInfo() {
        return beanMoreInfo;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    /**
     * Runs the same reply checks as ProgramInfoViewModel, but only status_code 3103 builds the
     * results. The same endpoint is used whether or not a user is logged in.
     */
    public void loadData() {
        ApiTask apiTask = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPostExecute(ApiResponse response) {
                isLoading.postValue(false);

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false);
                    return;
                }
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response.getJson().getString("message"));
                    } catch (Exception e) {
                        isMaintenance.postValue("N/A");
                    }

                    return;
                }
                if (!Helper.isValidOauthNew(ProgramMoreInfoViewModel.this, response)) {
                    isOauthExpired.postValue(true);
                    return;
                }

                JSONObject json = checkResponse(response, application);

                try {
                    if(json.getInt("status_code") == 3103){

                        try {
                            // Gson maps the whole reply, not just results. A mapping failure is
                            // logged and leaves beanMoreInfo at its previous value, while the
                            // steps below still run.
                            Gson gs = new GsonBuilder().create();
                            beanMoreInfo = gs.fromJson(json.toString(), BeanMoreInfo.class);
                        }catch (Exception e){
                            Helper.logException(application, e);
                        }

                        // programmeId is whatever setProgrammeId last stored, or 0 if it was never
                        // called. A missing results or folder object throws here, before trigger
                        // is posted, and ends in the generic error message.
                        beanProg = Converter.toBeanProg(programmeId, json.getJSONObject("results"), FolderHelper.getFolderPath(application, json.getJSONObject("folder")));
                        // extractProgInfo catches its own failures, so trigger is still posted
                        // even when the details are incomplete.
                        extractProgInfo(json.getJSONObject("results"));
                        trigger.postValue(1);
                    }
                } catch (Exception e) {
                    showUnknowResponseErrorMessage();
                }
            }

            @Override
            public void onPreExecute() {
                isLoading.postValue(true);
            }
        });

        apiTask.setMethod("post");
        apiTask.setUrl(Api.getInstance(application).postProgrammeInfoMore());

        Helper.applyOauthToken(apiTask, application);

        apiTask.setPostParams("crs_profile_id", crs_profile_id);
        apiTask.setPostParams("venue_id", venue_id);
        apiTask.setCache(false);

        apiTask.execute();
    }

    public void setParams(int profile_id, int venue_id) {
        this.crs_profile_id = profile_id;
        this.venue_id = venue_id;
    }

    /**
     * Used only when converting the reply into beanProg; it is not sent with the request.
     */
    public void setProgrammeId(int id) {
        this.programmeId = id;
    }

}
