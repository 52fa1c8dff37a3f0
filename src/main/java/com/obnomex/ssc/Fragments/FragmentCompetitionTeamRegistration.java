/*
 * Shows a competition team registration form, fills it from the user's profile and the event's
 * options, collects team members, and posts everything as one registration. A caller sets the
 * event with setEventDetail before the view is created. onViewCreated then binds the widgets,
 * wires tag-based listeners and starts a GET for personal sport info, whose result drives
 * setContent to prefill the contact fields and build the zone and starting location spinners, the
 * declarations and the member limit. Members are added or edited in AddTeamMemberFragment, which
 * reports back through addList and deleteFromList, changing the teamMemberlist that backs the
 * horizontal list. The next button runs validate; on success constructJSON turns the form and
 * members into the options field of a POST, whose response handler shows the outcome and clears
 * the member list.
 */
package com.obnomex.ssc.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.LeagueManagementAdapters.TeamMemberAdapter;
import com.obnomex.ssc.Fragments.competiton.AddTeamMemberFragment;
import com.obnomex.ssc.Helpers.BtnListener;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.HorizontalListView;
import com.obnomex.ssc.Helpers.UpdateListListener;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Personal;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.PersonalInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Results;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Sport;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.TopOfMainAsABlankFragment;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnomex.libs.objects.ApiResponse;

/**
 * Acts as its own date-set and member-list listener, so the date picker and child member screens
 * call back into this instance.
 */
public class FragmentCompetitionTeamRegistration extends GenericFragmentSSC implements
        DatePickerDialog.OnDateSetListener,
        UpdateListListener {

    /**
     * Inflated layout; initUI looks up every widget in it, so onCreateView must have set it first.
     */
    private View rootView;
    /**
     * Must be set through setEventDetail before onViewCreated, which reads it without a null
     * check, as do callApi and setContent.
     */
    private EventDetail eventDetail;
    /**
     * Parsed from the event's competition start date; it stays null if parsing fails, and it is
     * handed to each team member adapter.
     */
    private Date compStartDate;

    private EditText edtEmail, edtPhone, edtClubName, edtTeamName;
    private CustomSpinnerDetectShowHide spZone, spZonee, spZonee2, spStartingLocation;

    private ArrayAdapter<String> mZoneadapter;
    /**
     * Index 0 holds a placeholder label and real zones start at index 1, so list indexes match
     * spinner positions.
     */
    private ArrayList<String> zonelist = new ArrayList<String>();
    /**
     * Same placeholder-first layout as zonelist; it stays empty when the event has no starting
     * locations, and constructJSON and validate check for that to skip the field.
     */
    private ArrayList<String> startingLocations = new ArrayList<String>();
    private ArrayAdapter<String> mStartingLocationsAdapter;

    /**
     * Last zone text picked in the spinner, never the placeholder; setContent uses it to reselect
     * the zone after rebuilding the list.
     */
    private String selectedZone = "";
    private String selectedLocation = "";

    private LinearLayout llZone, llZone2, llClubName, llDeclaration, llStartingLocation;
    EditText edtDob;
    private Button btnAddTeamMember, btnNext;
    private LoadingCompound loadingView;

    private TextView tvNumMembers;
    /**
     * Member limit from the event; it stays 0 when the event gives 0, and then the add button
     * always shows the limit toast.
     */
    private int max=0;

    /**
     * Members in display order; the same list is given to the adapter, which is notified after
     * each change, and it is cleared after a parsed registration response.
     */
    private ArrayList<TeamMember> teamMemberlist = new ArrayList<>();
    private TeamMemberAdapter mTeamMemberAdapter;
    private HorizontalListView hlv;

    private Personal personal;
    private PersonalInfo personalInfo;
    private Results results;
    private Sport sport;

    private CheckBox cboxDeclare, cboxDeclare2;

    /**
     * Empty public constructor, which Android needs in order to recreate the fragment.
     */
    public FragmentCompetitionTeamRegistration(){

    }

    View.OnTouchListener touchListener	= new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Tags 13 and 12 mark the email and phone fields set up in onViewCreated; any other
            // tag does nothing.
            int id		= (Integer) v.getTag();
            switch (id) {
                case 12:
                case 13:
                    // Reacting only to ACTION_DOWN shows one alert per tap, not one for each move
                    // or up event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN){
                        showUpdateProfileAlert();
                    }
            }

            // Returning true consumes every touch, so the email and phone fields never take focus
            // or open the keyboard and can only be changed through the profile.
            return true;
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tags come from onViewCreated: 1122 is the add member button and 2211 the next
            // button.
            int id		= (Integer) v.getTag();
            switch (id) {
                default:
                    break;
                case 1122:
                    // Example: with max 5 and 5 members the toast shows; with 4 members the editor
                    // opens.
                    if(teamMemberlist.size()<max){
                        AddTeamMemberFragment frag = new AddTeamMemberFragment();
                        frag.setFrom("from_team_registration");
                        frag.setmUpdateListener(FragmentCompetitionTeamRegistration.this);
                        if(eventDetail != null){
                            frag.setEventDetail(eventDetail);
                        }
                        frag.setNewMember(true);
                        // A new member gets a position one past the current size, which addList
                        // reads as an append because it exceeds the list size.
                        frag.setPosition(teamMemberlist.size()+1);
                        home().setFragmentWithTransition(frag);
                    } else {
                        Helper.showToast(getActivity(),"Maximum number of member per team is "+max,"center", 0);
                    }
                    break;
                case 2211:
                    // validate shows its own message for the first failing field, so nothing more
                    // is needed when it returns false.
                    if(validate()){
                        callApi(36602);
                    }
                    break;
            }
        }
    };

    /**
     * Request codes: 36601 loads personal sport info and 36602 posts the registration; any other
     * code returns without running a task.
     */
    private void callApi(int what) {

        ApiTask task	= null;
        switch (what) {
            case 36602:
                task	= new PostTeamRegistrationTask();
                task.setUrl(getApi().postEventRegisterTeam());
                Helper.applyOauthToken(task, FragmentCompetitionTeamRegistration.this);
                task.setCache(false);
                task.setAct(getActivity());
                // Validation has passed by this point, so the zone spinner, when it has zones,
                // holds a real selection when constructJSON reads it.
                task.setPostParams("event_id",eventDetail.getResults().getEvent().getEventId());
                // options is sent as one JSON string built from the form fields and the member
                // list.
                task.setPostParams("options",constructJSON().toString());
                break;
            case 36601:
                task	= new GetPersonalSportInfoTask();
                task.setUrl(getApi().getPersonalSportInfo());
                task.setAct(getActivity());
                Helper.applyOauthToken(task, getActivity());
                // The event's sport id selects which sport's profile data comes back.
                task.setMethod("get");
                task.setCache(false);
                task.setGetParams("sport_id", eventDetail.getResults().getSportId());
                break;
            default:
                return;
        }

        task.execute();
    }

    /**
     * Builds the registration body; any exception while building makes it return null rather than
     * a partial object.
     */
    private JSONObject constructJSON() {

        JSONObject options = null;

        try {
            options = new JSONObject();
            options.put("team_name", edtTeamName.getText().toString().trim());
            options.put("club_name", edtClubName.getText().toString().trim());
            // Zone is only sent when the spinner has a selected item, which it lacks when the
            // event has no zones and no adapter was set.
            if(spZone.getSelectedItem() != null)
                options.put("zone", spZone.getSelectedItem().toString().trim());
            options.put("team_contact_email", edtEmail.getText().toString().trim());
            options.put("team_contact_mobile", edtPhone.getText().toString().trim());
            // Example: with locations [placeholder, A, B] and the spinner at position 2, B is
            // sent; position 0 is blocked by validate.
            if(!startingLocations.isEmpty())
                options.put("start_location", startingLocations.get(spStartingLocation.getSelectedItemPosition()));
            options.put("team_members", constructJSONArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return options;

    }

    /**
     * Turns each team member into a JSON object in list order; a JSONException on any member makes
     * the whole method return null.
     */
    private JSONArray constructJSONArray() {

        JSONArray teamMember = new JSONArray();
        JSONObject teamMemberObj;

        for(TeamMember tm:teamMemberlist){

            teamMemberObj = new JSONObject();
            try {
                teamMemberObj.put("name",tm.getName());
                teamMemberObj.put("contact_mobile",tm.getContactMobile());
                teamMemberObj.put("email",tm.getEmail());
                teamMemberObj.put("identity_number",tm.getIdentityNumber());
                teamMemberObj.put("dob",tm.getDob());
                teamMemberObj.put("gender",tm.getGender());
                teamMemberObj.put("postal_code",tm.getPostalCode());
                teamMemberObj.put("next_kin_name",tm.getNextOfKinName());
                teamMemberObj.put("next_kin_mobile",tm.getNextOfKinContactMobile());
                teamMemberObj.put("next_kin_relationship",tm.getNextOfKinRelationship());
                teamMemberObj.put("nationality",tm.getNationality());
                teamMemberObj.put("employment",tm.getEmployment());
                // Shirt size and disability class are added only when they are set for the member.
                if(tm.getShirtSize() != null)
                    teamMemberObj.put("tshirt_size", tm.getShirtSize());
                if(tm.getDisabilityClassification() != null)
                    teamMemberObj.put("disability_class",tm.getDisabilityClassification());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            teamMember.put(teamMemberObj);

        }

        return teamMember;

    }


    /**
     * Binds every widget from rootView; it must run before any method that touches them, which is
     * why onViewCreated calls it first.
     */
    private void initUI(){

        edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
        edtPhone = (EditText) rootView.findViewById(R.id.edtPhone);
        edtTeamName = (EditText) rootView.findViewById(R.id.edtTeamName);
        edtClubName = (EditText) rootView.findViewById(R.id.edtClubName);
        spZone = (CustomSpinnerDetectShowHide) rootView.findViewById(R.id.spZone);
        spZonee = (CustomSpinnerDetectShowHide) rootView.findViewById(R.id.spZonee);
        spZonee2 = (CustomSpinnerDetectShowHide) rootView.findViewById(R.id.spZonee2);
        spStartingLocation = (CustomSpinnerDetectShowHide) rootView.findViewById(R.id.spStartingLocation);
        llZone = (LinearLayout) rootView.findViewById(R.id.llZone);
        llZone2 = (LinearLayout) rootView.findViewById(R.id.llZone2);
        LinearLayout llZoneOthers = (LinearLayout) rootView.findViewById(R.id.llTshirt);
        llStartingLocation = (LinearLayout) rootView.findViewById(R.id.llStartingLocation);
        llDeclaration = (LinearLayout) rootView.findViewById(R.id.llDeclaration);
        cboxDeclare = (CheckBox) rootView.findViewById(R.id.cboxDeclare);
        cboxDeclare2 = (CheckBox) rootView.findViewById(R.id.cboxDeclare2);

        tvNumMembers = (TextView) rootView.findViewById(R.id.tvNumMembers);
        hlv = (HorizontalListView) rootView.findViewById(R.id.hlv);
        btnAddTeamMember = (Button) rootView.findViewById(R.id.btnAddTeamMember);
        btnNext = (Button) rootView.findViewById(R.id.btnNext);
        loadingView = (LoadingCompound) rootView.findViewById(R.id.loadingCompoundAuth);

        llClubName = (LinearLayout) rootView.findViewById(R.id.llClubName);


        Helper.setupToolBar(home(), rootView);
    }

    /**
     * Fills the form from the profile and the event options; it runs once personal info arrives,
     * so eventDetail must already be set.
     */
    private void setContent(Personal p){

        if(p.getEmail() != null)
            edtEmail.setText(p.getEmail());

        if(p.getContactMobile() != null)
            edtPhone.setText(p.getContactMobile());

        // A non-empty zone list gets a spinner with a placeholder first entry; otherwise the zone
        // row is hidden.
        if(!eventDetail.getResults().getOptions().getZones().isEmpty()) {

            // Clearing first stops the entries from doubling when setContent runs again.
            zonelist.clear();
            zonelist.add(getString(R.string.ssc_zone)+" *");

            for (String zone: eventDetail.getResults().getOptions().getZones())
            {
                zonelist.add(zone);
            }

            mZoneadapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_style_one_white, zonelist);
            mZoneadapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spZone.setAdapter(mZoneadapter);

        }else{
            llZone.setVisibility(View.GONE);
        }


        // Any entry that matches the stored zone text, ignoring case, becomes the spinner
        // selection.
        if (selectedZone != null || selectedZone != "") {
            for (int i=0; i<zonelist.size(); i++)
            {
                if (zonelist.get(i).equalsIgnoreCase(selectedZone.toLowerCase())){
                    spZone.setSelection(i);
                }
            }
        }

        // Starting locations get the same placeholder-first treatment; a null or empty list from
        // the event hides the row.
        if(eventDetail.getResults().getOptions().getStart_location() != null &&
                !eventDetail.getResults().getOptions().getStart_location().isEmpty()) {

            startingLocations.clear();
            startingLocations.add(getString(R.string.starting_location)+" *");

            for (String startLoc: eventDetail.getResults().getOptions().getStart_location())
            {
                startingLocations.add(startLoc);
            }

            mStartingLocationsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_style_one_white, startingLocations);
            mStartingLocationsAdapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spStartingLocation.setAdapter(mStartingLocationsAdapter);

        }else{
            llStartingLocation.setVisibility(View.GONE);
        }

        // Reselects the stored starting location by case-insensitive text match, as with the zone.
        if (selectedLocation != null || !HelperUtils.isEmpty(selectedLocation)) {
            for (int i=0; i<startingLocations.size(); i++)
            {
                if (startingLocations.get(i).equalsIgnoreCase(selectedLocation.toLowerCase())){
                    spStartingLocation.setSelection(i);
                }
            }
        }

        // Each non-empty disclaimer shows its checkbox with that text; with neither set, or if
        // reading them throws, the whole declaration block is hidden, which also turns off the
        // checkbox checks in validate. Example: only the second disclaimer set shows only
        // cboxDeclare2.
        try {
            if (!HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) && !HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2())) {
                llDeclaration.setVisibility(View.VISIBLE);
                cboxDeclare.setText(eventDetail.getResults().getDisclaimer());
                cboxDeclare2.setText(eventDetail.getResults().getDisclaimer2());
            } else if (!HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) && HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2())) {
                llDeclaration.setVisibility(View.VISIBLE);
                cboxDeclare.setVisibility(View.VISIBLE);
                cboxDeclare.setText(eventDetail.getResults().getDisclaimer());
                cboxDeclare2.setVisibility(View.GONE);
            } else if (HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) && !HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2())) {
                llDeclaration.setVisibility(View.VISIBLE);
                cboxDeclare.setVisibility(View.GONE);
                cboxDeclare2.setVisibility(View.VISIBLE);
                cboxDeclare2.setText(eventDetail.getResults().getDisclaimer2());
            } else {
                llDeclaration.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            llDeclaration.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // A limit of 0 leaves max at 0 and the counter text unchanged. Example: max 5 with 2
        // members picks the plural form for 5 and formats it with 2 and 5.
        if(eventDetail.getResults().getEvent().getMaxMemberPerTeam() != 0)
        {
            max = eventDetail.getResults().getEvent().getMaxMemberPerTeam();
            tvNumMembers.setText(String.format( getResources().getQuantityString(R.plurals.ssc_registered_team_member,
                            max),
                    teamMemberlist.size(), max));
        }

    }

    /**
     * Tells the user why the contact fields cannot be edited here; the touch listener on email and
     * phone opens it.
     */
    private void showUpdateProfileAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage("You may update your Mobile or Email from edit Profile.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(true);

        builder.show();
    }


    /**
     * Checks fields in a fixed order and stops at the first failure after showing a message, so
     * the user sees one problem at a time.
     */
    private boolean validate(){

        if(HelperUtils.isEmpty(edtEmail)){
            HelperUtils.showRequired(getActivity(), "email");
            return false;
        }

        if(HelperUtils.isEmpty(edtPhone)){
            HelperUtils.showRequired(getActivity(), "phone");
            return false;
        }

        // Club name is required only when the event shows that row.
        if(llClubName.getVisibility() == View.VISIBLE){
            if(HelperUtils.isEmpty(edtClubName)){
                HelperUtils.showRequired(getActivity(), "club name");
                return false;
            }
        }

        if(HelperUtils.isEmpty(edtTeamName)){
            HelperUtils.showRequired(getActivity(), "team name");
            return false;
        }

        // Position 0 is the placeholder, so its label is passed as the name of the missing field.
        if(spZone.getSelectedItemPosition() == 0){
            HelperUtils.showRequired(getActivity(), spZone.getSelectedItem().toString());
            return false;
        }

        // Skipped entirely when the event has no starting locations.
        if(!startingLocations.isEmpty() && spStartingLocation.getSelectedItemPosition() == 0){
            HelperUtils.showRequired(getActivity(), spStartingLocation.getSelectedItem().toString());
            return false;
        }

        // The phone must be exactly 8 characters; for example, 7 or 9 digits fail with the mobile
        // alert.
        if(edtPhone.getText().length() != 8) {
            Helper.showAlert(getActivity(), "Team Manager Mobile is not valid");
            return false;
        }

        // Only visible checkboxes must be ticked, matching what setContent chose to show.
        if (llDeclaration.getVisibility() == View.VISIBLE) {
            if (cboxDeclare.getVisibility() == View.VISIBLE) {
                if (!cboxDeclare.isChecked()) {
                    Helper.showAlert(getActivity(), "Please accept the declaration.");
                    return false;
                }
            }

            if (cboxDeclare2.getVisibility() == View.VISIBLE) {
                if (!cboxDeclare2.isChecked()) {
                    Helper.showAlert(getActivity(), "Please accept the declaration.");
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * Loads profile and sport data for the event's sport and fills the form when the server
     * reports status 3406.
     */
    public class GetPersonalSportInfoTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {

            // An invalid OAuth response stops here, before the loading view is hidden.
            if(!Helper.isValidOauth(this, response, getActivity())){ return; }; // do not continue if its invalid oauth

            loadingView.hide();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // The whole response JSON is mapped onto PersonalInfo with default Gson settings.
            personalInfo = gson
                    .fromJson(response.getJson().toString(),
                            PersonalInfo.class);

            if(personalInfo != null){
                // Any other status code leaves the form unfilled, with the loading view already
                // hidden.
                if(personalInfo.getStatusCode() == 3406){
                    results = personalInfo.getResults();
                    sport = results.getSport();
                    personal = results.getPersonal();
                    setContent(personal);

                    // Club name is filled in after setContent, from the sport data rather than the
                    // personal data.
                    if(sport.getClubName() != null){

                        edtClubName.setText(sport.getClubName());

                    }
                }
            }

        }
    }
    /**
     * Posts the registration and routes the result first by HTTP status, then by the status_code
     * in the body.
     */
    public class PostTeamRegistrationTask extends ApiTask{

        @Override
        protected void onPostExecute(ApiResponse response) {

            if(!Helper.isValidOauth(this, response, FragmentCompetitionTeamRegistration.this.getActivity())){ return; }; // do not continue if its invalid oauth
            loadingView.hide();
            switch (response.getStatusCode()) {

                case 200:
                    // Only a non-null result from handleResponse is examined further.
                    final JSONObject result = HelperUtils.handleResponse(response, loadingView);

                    if (result != null) {
                        try {
                            // Status 3410 is checked both as an int and as a string; on success
                            // the results object is converted into a cart entry for the redirect
                            // message.
                            if(result.getInt("status_code") == 3410
                                    || result.getString("status_code").equals("3410")){ //success

                                // show alert that the team registration is successful.
                                home().displayRedirectMessage(result.getString("message"),
                                        Converter.toBeanCartAdd(result.getJSONObject("results")),false);

                            }else if(result.getInt("status_code") == 3418
                                    || result.getString("status_code").equals("3418")){
                                // Status 3418 shows an alert that cannot be cancelled, whose OK
                                // and Cancel buttons both call selectItem(-1).
                                String message = result.getString("message");
                                AlertDialog.Builder builder = HelperUtils.buildAlert(getActivity(), "", message);

                                builder.setPositiveButton(getResources().getString(R.string.obnomex__ok), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int arg1) {

                                        home().selectItem(-1);
                                    }
                                });

                                builder.setNegativeButton(getResources().getString(R.string.obnomex__cancel), new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int arg1) {

                                        home().selectItem(-1);
                                    }
                                });

                                builder.setCancelable(false);
                                builder.show();

                            }else{
                                // Any other status code shows the message and, when its button is
                                // pressed, resets the fragment stack to a blank top fragment.
                                HelperUtils.showAlert(getActivity(), "", result.getString("message"),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                home().resetFragmentStack();
                                                home().setFragment(new TopOfMainAsABlankFragment());
                                            }
                                        });
                            }

                            // Runs for every status code that parsed without a JSONException, so
                            // the members are dropped whichever branch above ran.
                            teamMemberlist.clear();

                        } catch (JSONException e) {
                            HelperUtils.showUnknownResponseError(getActivity());
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    try {
                        // Non-200 responses show the server's message; if the body has none, a
                        // generic unknown response error is shown instead.
                        Helper.showAlert(getActivity(), response.getJson().getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HelperUtils.showUnknownResponseError(FragmentCompetitionTeamRegistration.this.getActivity());
                    }
                    break;
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the loading view only when it is gone, so a loader that is already visible is
            // not restarted.
            if (loadingView.getVisibility() == View.GONE)
                loadingView.showLoading();
        }
    }

    /**
     * Receives a member from AddTeamMemberFragment. The position is one past the size for a new
     * member and a zero-based index for an edit. Example: with 2 members, position 3 appends a
     * third member, while position 1 replaces the second.
     */
    @Override
    public void addList(TeamMember teamMember, int position) {

        if(teamMember != null){

            // The first member added to an empty list is always appended, whatever the position,
            // and gets a new adapter over the same list, replacing the one from onViewCreated.
            if(teamMemberlist.isEmpty()){
                teamMemberlist.add(teamMember);
                mTeamMemberAdapter = new TeamMemberAdapter(getActivity(), teamMemberlist, new BtnListener() {
                    @Override
                    public void onBtnClick(int position) {
                        AddTeamMemberFragment frag = new AddTeamMemberFragment();
                        frag.setFrom("from_team_registration");
                        frag.setmUpdateListener(FragmentCompetitionTeamRegistration.this);
                        if(eventDetail != null){
                            frag.setEventDetail(eventDetail);
                        }
                        frag.setNewMember(false);
                        frag.setTeamMember(teamMemberlist.get(position));
                        frag.setPosition(position);
                        home().setFragmentWithTransition(frag);
                    }
                });
                mTeamMemberAdapter.setCompStartDate(compStartDate);
                hlv.setVisibility(View.VISIBLE);
                hlv.setAdapter(mTeamMemberAdapter);
                // The counter shows the new size against max after each add, edit or first insert.
                tvNumMembers.setText(String.format( getResources().getQuantityString(R.plurals.ssc_registered_team_member,
                        max),
                        teamMemberlist.size(), max));
            }
            else{
                if(position > teamMemberlist.size()){
                    teamMemberlist.add(teamMember);
                    mTeamMemberAdapter.notifyDataSetChanged();
                    tvNumMembers.setText(String.format( getResources().getQuantityString(R.plurals.ssc_registered_team_member,
                            max),
                            teamMemberlist.size(), max));
                }
                else{
                    // Replacing at the edited index keeps the member in the same place in the
                    // list.
                    teamMemberlist.set(position, teamMember);
                    mTeamMemberAdapter.notifyDataSetChanged();
                    tvNumMembers.setText(String.format( getResources().getQuantityString(R.plurals.ssc_registered_team_member,
                            max),
                            teamMemberlist.size(), max));
                }

            }

        }

    }

    @Override
    public void deleteFromList(TeamMember teamMember) {

        for(TeamMember tm:teamMemberlist){
            if(tm.equals(teamMember)){
                teamMemberlist.remove(tm);
                mTeamMemberAdapter.notifyDataSetChanged();
                // stop iterating after removal to avoid a ConcurrentModificationException
                break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_competition_team_registration, container, false);
        return rootView;
    }

    /**
     * Stores the event and parses its competition start date as yyyy-MM-dd; a parse failure is
     * only logged, and compStartDate keeps its earlier value.
     */
    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;

        try {
            this.compStartDate = Helper.convertToDate(this.eventDetail.getResults().getCompStartDate(), "yyyy-MM-dd");
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onDateSet(DatePickerDialog arg0, int year, int monthOfYear, int dayOfMonth) {
        // Picker months count from 0 while Joda counts from 1, so month 0 becomes 1; the time of
        // day comes from now but does not appear in the text.
        AbstractDateTime date = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        // Formats as a two-digit day, a short month name and a four-digit year.
        String dateTxt = date.toString("dd MMM yyyy");
        edtDob.setText(dateTxt);
    }

    /**
     * Order matters here: initUI binds the widgets before the request uses loadingView and before
     * the listeners are attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        // The profile request runs asynchronously; setContent fills the form when it returns.
        callApi(36601);

        // Club name row visibility also decides whether validate requires a club name.
        if(eventDetail.getResults().getShowClubName()){
            llClubName.setVisibility(View.VISIBLE);
        } else {
            llClubName.setVisibility(View.GONE);
        }

        btnAddTeamMember.setTag(1122);
        btnAddTeamMember.setOnClickListener(clickListener);

        btnNext.setTag(2211);
        btnNext.setOnClickListener(clickListener);

        edtEmail.setTag(13);
        edtEmail.setOnTouchListener(touchListener);

        edtPhone.setTag(12);
        edtPhone.setOnTouchListener(touchListener);

        // An adapter is set even while the list is empty, so the list view already has one before
        // any member exists.
        mTeamMemberAdapter = new TeamMemberAdapter(getActivity(), teamMemberlist, new BtnListener() {
            @Override
            public void onBtnClick(int position) {
                AddTeamMemberFragment frag = new AddTeamMemberFragment();
                frag.setFrom("from_team_registration");
                frag.setmUpdateListener(FragmentCompetitionTeamRegistration.this);
                if(eventDetail != null){
                    frag.setEventDetail(eventDetail);
                }
                frag.setNewMember(false);
                frag.setTeamMember(teamMemberlist.get(position));
                frag.setPosition(position);
                home().setFragmentWithTransition(frag);
            }
        });
        mTeamMemberAdapter.setCompStartDate(compStartDate);
        hlv.setAdapter(mTeamMemberAdapter);
        hlv.setVisibility(View.VISIBLE);

        // Remembers the chosen zone text so setContent can reselect it when it rebuilds the list.
        spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) { // to make sure the valid spinner item has been selected
                    selectedZone = zonelist.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Remembers the chosen starting location text in the same way, for reselection in
        // setContent.
        spStartingLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) { // to make sure the valid spinner item has been selected
                    selectedLocation = startingLocations.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


}
