/*
 * Android fragment screen where a signed-in user registers for an event as an individual.
 * setEventDetail must be called before the view is created, because onViewCreated fetches the
 * user's personal sport info using the event's sport id. The response fills the text fields and
 * builds the zone, disability, T-shirt and starting-location spinners from the event's options;
 * each list holds a prompt entry at index zero. Next validates and locks the form, Edit unlocks
 * it, and Register posts the event id(s) with a JSON of chosen options, then acts on the returned
 * status code.
 */
package com.obnomex.ssc.Fragments.LeagueManagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.BundleEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Personal;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.PersonalInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Results;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Sport;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared listeners tell views apart by the integer tags 12 to 16 set in onViewCreated, so a new
 * tagged view needs a matching case in touchListener or clickListener.
 */
public class FragmentParticipantIndividualRegistration extends GenericFragmentSSC {

    /**
     * Kept after inflation so that initUI and onViewCreated can look up child views.
     */
    private View    rootView;

    //views
    private LoadingCompound loadingView;
    private EditText edtEmail,edtPhone,edtPostal,edtNOK,edtNOKMobile,edtNOKrelation;
    private LinearLayout llPhone,llEmail,llTshirt,llDisability,llZone,llDeclaration,llStartingLocation;
    private CheckBox cboxDeclare,cboxDeclare2;

    private CustomSpinnerDetectShowHide spZone,spDisability,spTShirt,spStartingLocation;
    private ArrayAdapter<String> mArrayadapter,mDisabilityAdapter,mTshirtsizesAdapter,mStartingLocationsAdapter;
    private Button btnEdit,btnNext,btnRegister;

    /**
     * Each option list is the backing list of its spinner's adapter, so a spinner position is also
     * an index into the list. Index 0 is the prompt text, and real choices start at 1. For zones
     * ["North","South"] the list is [prompt, North, South], and selecting position 2 sends
     * "South".
     */
    private ArrayList<String> zonelist = new ArrayList<>();
    private ArrayList<String> disability_list = new ArrayList<>();
    private ArrayList<String> tshirt_size_list= new ArrayList<>();
    private ArrayList<String> startingLocations= new ArrayList<>();
    /**
     * Must be set before onViewCreated runs, since callApi(25501), setContent and the register
     * path all read it without a null check.
     */
    private EventDetail eventDetail;

    /**
     * These four are filled only when the personal info response carries status code 3406;
     * otherwise they stay null.
     */
    private PersonalInfo personalInfo;
    private Results  results;
    private Sport    sport;
    private Personal personal;

    public FragmentParticipantIndividualRegistration() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_participant_individual_registration, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Helper.setupToolBar(home(), rootView);
        setTitle(R.string.ssc_participant_registration);

        // initUI must run before callApi, because the task's onPreExecute calls
        // loadingView.showLoading() and the listener wiring below uses the bound views.
        initUI();
        callApi(25501);

        // Tags 12 (phone) and 13 (email) are set on both the row and its EditText, so a touch
        // anywhere on either one shows the update-profile alert instead of allowing edits.
        llPhone.setTag(12);
        llPhone.setOnTouchListener(touchListener);
        edtPhone.setTag(12);
        edtPhone.setOnTouchListener(touchListener);
        llEmail.setTag(13);
        llEmail.setOnTouchListener(touchListener);
        edtEmail.setTag(13);
        edtEmail.setOnTouchListener(touchListener);

        // Tag 16 is Edit, which calls proceed(false); 14 is Next, which calls proceed(true); 15 is
        // Register.
        btnEdit.setTag(16);
        btnEdit.setOnClickListener(clickListener);
        btnNext.setTag(14);
        btnNext.setOnClickListener(clickListener);
        btnRegister.setTag(15);
        btnRegister.setOnClickListener(clickListener);


    }



    /**
     * Returns true for every event, consuming it, so the phone and email EditTexts never receive
     * the touch and cannot be typed into here. The alert opens only on ACTION_DOWN, so one gesture
     * opens one dialog rather than one for each move or up event.
     */
    View.OnTouchListener   touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every view given this listener has an Integer tag set in onViewCreated, so the
            // unboxing cast holds.
            int tag = (int) v.getTag();
            switch(tag){
                case 12:
                case 13:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showUpdateProfileAlert();
                    }
                    break;
            }
            return true;
        }
    };

   View.OnClickListener  clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (tag){
                case 12:
                case 13:
                    showUpdateProfileAlert();
                    break;
                case 14:
                    proceed(true);
                    break;
                case 15:
                    // The event type comes from the event detail; register sends a request only
                    // for "I".
                    register(eventDetail.getResults().getEventType());
                    break;
                case 16:
                    proceed(false);
                    break;
            }
        }
    };



    public void setEventDetail(EventDetail e){
        this.eventDetail = e;
    }

    /**
     * Dispatches on a request code. 25501 is an uncached GET for personal sport info, filtered by
     * the event's sport id. 25502 is the individual registration POST.
     */
    private void callApi(int i) {
        switch (i){
            case 25501: // personal sport info
                GetPersonalSportInfoTask getPersonalInfo = new GetPersonalSportInfoTask();
                getPersonalInfo.setUrl(getApi().getPersonalSportInfo());
                getPersonalInfo.setAct(getActivity());
                Helper.applyOauthToken(getPersonalInfo, getActivity());
                getPersonalInfo.setMethod("get");
                getPersonalInfo.setCache(false);
                getPersonalInfo.setGetParams("sport_id", eventDetail.getResults().getSportId());
                getPersonalInfo.execute();
                break;

            case 25502: // individual registration
                String eventId ="";

                // For an individual event, the bundle flag "N" sends the one event's id, and "Y"
                // sends every bundle event id joined by commas through prepareParams. Both checks
                // ignore case.
                if(eventDetail.getResults().getEventType().equalsIgnoreCase("I")){
                    if(eventDetail.getResults().getIsBundle().compareToIgnoreCase("N")==0){
                        //SINGLE EVENT
                        eventId = eventDetail.getResults().getEvent().getEventId();
                    }
                    else if(eventDetail.getResults().getIsBundle().compareToIgnoreCase("Y")==0){
                        //MULTIPLE EVENTS
                        eventId = prepareParams(eventDetail.getResults().getBundleEvent());
                    }
                }

                // The chosen options are sent as one JSON string in the "options" post parameter,
                // next to event_id.
                JSONObject j = constructJSON();

                PostRegisterIndividualTask postRegisterIndividualTask  = new PostRegisterIndividualTask();
                postRegisterIndividualTask.setUrl(getApi().postEventRegisterIndv()   );
                postRegisterIndividualTask.setMethod("post");
                Helper.applyOauthToken(postRegisterIndividualTask, getActivity());
                postRegisterIndividualTask.setCache(false);
                postRegisterIndividualTask.setPostParams("event_id",eventId);
                postRegisterIndividualTask.setPostParams("options",j.toString());
                postRegisterIndividualTask.execute();
                break;
        }

    }

    /**
     * Collects the free-text fields and each spinner's chosen value. A spinner's key is left out
     * when its list is empty, which happens when the event offered no such options, because the
     * lists are filled only in setContent. Any exception during building returns null instead of a
     * partial object.
     */
    private JSONObject constructJSON()  {
        JSONObject json = new JSONObject();
        try {
            json.put("postal_code",edtPostal.getText().toString());
            if(!zonelist.isEmpty())
                json.put("zone", zonelist.get(spZone.getSelectedItemPosition()));
            json.put("next_kin_name",edtNOK.getText().toString());
            json.put("next_kin_mobile",edtNOKMobile.getText().toString());
            json.put("next_kin_relationship",edtNOKrelation.getText().toString());

            if(!tshirt_size_list.isEmpty())
                json.put("tshirt_size",tshirt_size_list.get(spTShirt.getSelectedItemPosition()));
            if(!disability_list.isEmpty())
                json.put("disability_class",disability_list.get(spDisability.getSelectedItemPosition()));
            if(!startingLocations.isEmpty())
                json.put("start_location",startingLocations.get(spStartingLocation.getSelectedItemPosition()));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Loads the user's saved profile and sport info, then hands the personal part to setContent.
     */
    public class GetPersonalSportInfoTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // When the OAuth helper rejects the response, the method returns at once and nothing
            // below runs, including hiding the loading view.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            loadingView.hide();

            Gson gson = new GsonBuilder().create();
            // Gson maps the raw JSON onto PersonalInfo. Only status code 3406 is treated as
            // success; any other code leaves the form unfilled.
            personalInfo = gson.fromJson(response.getJson().toString(), PersonalInfo.class);
            if (personalInfo != null && personalInfo.getStatusCode() == 3406) {
                results  =personalInfo.getResults();
                sport    = results.getSport();
                personal = results.getPersonal();
                setContent(personal);
            }
        }
    }

    /**
     * Binds every view field. Must run after onCreateView has set rootView and before any listener
     * or task touches these fields.
     */
    private void initUI() {

        loadingView         = rootView.findViewById(R.id.loading_compound);
        edtEmail            = rootView.findViewById(R.id.edt_email);
        edtPhone            = rootView.findViewById(R.id.edt_phone);
        edtPostal           = rootView.findViewById(R.id.edt_postal_code);
        edtNOK              = rootView.findViewById(R.id.edtNKName);
        edtNOKMobile        = rootView.findViewById(R.id.edtNKMobile);
        edtNOKrelation      = rootView.findViewById(R.id.edtNKRelationship);

        spZone              = rootView.findViewById(R.id.spZone);
        spDisability        = rootView.findViewById(R.id.spDisability);
        spTShirt            = rootView.findViewById(R.id.spTshirtSizes);
        spStartingLocation  = rootView.findViewById(R.id.spStartingLocation);

        cboxDeclare         = rootView.findViewById(R.id.cbox_declare);
        cboxDeclare2        = rootView.findViewById(R.id.cbox_declare2);

        btnRegister  =        rootView.findViewById(R.id.btn_register);
        btnNext      =        rootView.findViewById(R.id.btn_next);
        btnEdit      =        rootView.findViewById(R.id.btn_edit);

        llPhone             = rootView.findViewById(R.id.ll_phone);
        llEmail             = rootView.findViewById(R.id.ll_email);

        llZone              = rootView.findViewById(R.id.ll_zone);
        llDisability        = rootView.findViewById(R.id.ll_disability);
        llTshirt            = rootView.findViewById(R.id.ll_tshirtsize);
        llDeclaration       = rootView.findViewById(R.id.ll_declare);
        llStartingLocation  = rootView.findViewById(R.id.ll_starting_location);



    }

    /**
     * Copies non-null profile values into the text fields, leaving the layout defaults otherwise.
     * For each option kind in the event detail it then either fills that list and its adapter, or
     * hides the whole row when the option list is null or empty. validate later depends on which
     * rows are hidden.
     */
    private void setContent(Personal personal) {

        if(personal.getEmail()!=null){edtEmail.setText(personal.getEmail());}
        if(personal.getContactMobile()!=null){edtPhone.setText(personal.getContactMobile());}
        if(personal.getPostalCode()!=null){edtPostal.setText(personal.getPostalCode());}
        if(personal.getNextOfKinName()!=null){edtNOK.setText(personal.getNextOfKinName());}
        if(personal.getNextOfKinContactMobile()!=null){edtNOKMobile.setText(personal.getNextOfKinContactMobile());}
        if(personal.getNextOfKinRelationship()!=null){edtNOKrelation.setText(personal.getNextOfKinRelationship());}


        if(eventDetail.getResults().getOptions().getZones() != null && !eventDetail.getResults().getOptions().getZones().isEmpty() ){
            // Clearing first keeps the list from growing with duplicate entries if setContent runs
            // more than once.
            zonelist.clear();
            // The " *" suffix marks the prompt as required, and validate treats position 0 as
            // nothing chosen.
            zonelist.add(getString(R.string.ssc_zone) + " *");
            for(String s : eventDetail.getResults().getOptions().getZones()){
                zonelist.add(s);
            }
            mArrayadapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_style_one_white, zonelist);
            mArrayadapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spZone.setAdapter(mArrayadapter);
            spZone.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener()
            {
                @Override
                public void onSpinnerOpened(Spinner spinner) {

                }
                @Override
                public void onSpinnerClosed(Spinner spinner) {

                }
            });

            // Preselects the saved zone by a case-insensitive text match. The loop does not break,
            // so the last match wins. For a saved value "south" and the list [Zone *, North,
            // South], the selection becomes 2.
            if(personal.getZoneId() != null){
                for(int i=0;i<zonelist.size();i++){
                    if(zonelist.get(i).equalsIgnoreCase(personal.getZoneId())){
                        spZone.setSelection(i);
                    }
                }
            }

        }else{
            llZone.setVisibility(View.GONE);
        }

        // Unlike zone, the disability choice is not preselected from the profile and always starts
        // on the prompt.
        if(eventDetail.getResults().getOptions().getDisability() != null && !eventDetail.getResults().getOptions().getDisability().isEmpty() ){
            disability_list.clear();
            disability_list.add(getString(R.string.ssc_competition_disability_classification) + " *");
            for(String s : eventDetail.getResults().getOptions().getDisability()){
                disability_list.add(s);
            }
            mDisabilityAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_style_one_white, disability_list);
            mDisabilityAdapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spDisability.setAdapter(mDisabilityAdapter);
        }else{
            llDisability.setVisibility(View.GONE);
        }

        if(eventDetail.getResults().getOptions().getShirt_size() != null && !eventDetail.getResults().getOptions().getShirt_size().isEmpty() ){
            tshirt_size_list.clear();
            tshirt_size_list.add(getString(R.string.ssc_competition_tshirt_size) +" *");
            for(String s : eventDetail.getResults().getOptions().getShirt_size()){
                tshirt_size_list.add(s);
            }
            mTshirtsizesAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_style_one_white, tshirt_size_list);
            mTshirtsizesAdapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spTShirt.setAdapter(mTshirtsizesAdapter);
        }else{
            llTshirt.setVisibility(View.GONE);
        }

        if(eventDetail.getResults().getOptions().getStart_location() != null && !eventDetail.getResults().getOptions().getStart_location().isEmpty() ){
            startingLocations.clear();
            startingLocations.add(getString(R.string.starting_location) + " *");
            for(String s : eventDetail.getResults().getOptions().getStart_location()){
                startingLocations.add(s);
            }
            mStartingLocationsAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_style_one_white, startingLocations);
            mStartingLocationsAdapter.setDropDownViewResource(R.layout.spinner_style_one_white);
            spStartingLocation.setAdapter(mStartingLocationsAdapter);
        }else{
            llStartingLocation.setVisibility(View.GONE);
        }


        /** Setting declaration*/
        try {
            // Four cases, based on which of the two disclaimer texts are non-empty. If both are
            // set, the container is shown and both boxes keep their layout visibility. If only one
            // is set, only that box is shown. If neither is set, the container is hidden. Any
            // exception also hides the container, and validate then skips the declaration checks.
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
        }catch(Exception e){
            llDeclaration.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one message for it.
     * Returns true only when every text field, every visible option row and every visible
     * declaration box passes.
     */
    public boolean validate(){
        if(HelperUtils.isEmpty(edtEmail)) {
            HelperUtils.showRequired(getActivity(), "email");
            return false;
        }else if(HelperUtils.isEmpty(edtPhone)) {
            HelperUtils.showRequired(getActivity(), "phone");
            return false;
        }else if(HelperUtils.isEmpty(edtPostal)) {
            HelperUtils.showRequired(getActivity(),edtPostal.getHint().toString());
            return false;
        }else if(edtPostal.getText().length() != 6){
            HelperUtils.showRequired(getActivity(),"Postal code is not valid.");
            return false;
        }else if(HelperUtils.isEmpty(edtNOK)) {
            HelperUtils.showRequired(getActivity(), edtNOK.getHint().toString());
            return false;
        }else if(HelperUtils.isEmpty(edtNOKMobile)) {
            HelperUtils.showRequired(getActivity(),edtNOKMobile.getHint().toString());
            return false;
        }else if(edtNOKMobile.length()!= 8) {
            HelperUtils.showRequired(getActivity(),"Next of Kin Mobile is not valid.");
            return false;
        }else if(HelperUtils.isEmpty(edtNOKrelation)) {
            HelperUtils.showRequired(getActivity(),  edtNOKrelation.getHint().toString());
            return false;
        }else if(llZone.getVisibility() == View.VISIBLE && spZone.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(),  spZone.getSelectedItem().toString());
            return false;
        }else if(llTshirt.getVisibility() == View.VISIBLE && spTShirt.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(),  spTShirt.getSelectedItem().toString());
            return false;
        }else if(llDisability.getVisibility() == View.VISIBLE && spDisability.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), spDisability.getSelectedItem().toString());
            return false;

        } else if(spStartingLocation.getVisibility() == View.VISIBLE && spStartingLocation.getSelectedItemPosition() == 0){
            HelperUtils.showRequired(getActivity(),spStartingLocation.getSelectedItem().toString());
            return false;
        }

        // A declaration box must be ticked only if both it and the container are visible, matching
        // the cases set in setContent.
        if(llDeclaration.getVisibility() ==  View.VISIBLE){
            if(cboxDeclare.getVisibility()== View.VISIBLE && !cboxDeclare.isChecked()){
                Helper.showAlert(getActivity(),"Please accept the declaration.");
                return false;
            }
            if(cboxDeclare2.getVisibility()== View.VISIBLE && !cboxDeclare2.isChecked()){
                Helper.showAlert(getActivity(),"Please accept the declaration.");
                return false;
            }
        }

        return true;
    }
    /**
     * Reminds the user that mobile and email can only be changed from the profile screen. Tapping
     * OK or outside the dialog closes it.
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
     * Joins the bundle event ids with commas and no trailing comma. Ids 11, 12 and 13 give
     * "11,12,13", a single id gives just that id, and an empty list gives an empty string.
     */
    private String prepareParams(ArrayList<BundleEvent> bundleEvent) {
        StringBuffer tempString = new StringBuffer("");
        for(int i =0;i < bundleEvent.size();i++){
          tempString.append( i != bundleEvent.size() -1 ? bundleEvent.get(i).getEventId() +"," :bundleEvent.get(i).getEventId() );
        }
        return tempString.toString();
    }

    /**
     * status true (Next) shows Edit and Register, hides Next and disables every input, so the
     * checked values cannot change before submission. status false (Edit) reverses all of this.
     * Validation runs in both directions, and on failure nothing changes.
     */
    private void proceed(boolean status){
        if(!validate()){
            return;
        }else{
            btnEdit.setVisibility(status ? View.VISIBLE : View.GONE );
            btnRegister.setVisibility(status ? View.VISIBLE : View.GONE);
            btnNext.setVisibility(status ? View.GONE : View.VISIBLE);
        }

        // The email and phone rows are also made non-focusable while locked; their text fields
        // already reject typing through touchListener.
        llEmail.setEnabled(!status);
        llEmail.setFocusable(!status);
        llPhone.setEnabled(!status);
        llPhone.setFocusable(!status);
        edtPostal.setEnabled(!status);
        edtNOK.setEnabled(!status);
        edtNOKMobile.setEnabled(!status);
        edtNOKrelation.setEnabled(!status);

        spZone.setEnabled(!status);
        spTShirt.setEnabled(!status);
        spDisability.setEnabled(!status);
        spStartingLocation.setEnabled(!status);

        cboxDeclare.setEnabled(!status);
        cboxDeclare2.setEnabled(!status);
    }

    /**
     * Only "I" sends a request. "T" and any other value return without doing anything.
     */
    private void register(String eventType) {

        //typeevent i/t
        switch (eventType){
            case "I": //stands for individual
                callApi(25502);
                break;
            case "T":
                break;
        }
    }

    /**
     * Posts the individual registration and routes the user according to the status code in the
     * response.
     */
    public class PostRegisterIndividualTask extends ApiTask{
        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse ret) {
            // If the OAuth helper rejects the response, the method returns at once and the loading
            // view stays as it is.
            if (!Helper.isValidOauth(this, ret, getActivity()))
                return;

            loadingView.hide();
            // When the helper yields a parsed body, its status code picks the outcome. Otherwise,
            // the raw response JSON's message is shown in an alert instead.
            JSONObject j = HelperUtils.handleResponse(ret, loadingView);
            if(j != null) {
                try {
                    // 3410 means success. The message and the results object, converted by
                    // Converter.toBeanCartAdd, go to the host's redirect message. The code is
                    // accepted in either number or string form.
                    if (j.getInt("status_code") == 3410 || j.getString("status_code").equals("3410")) {

                        home().displayRedirectMessage(j.getString("message"), Converter.toBeanCartAdd(j.getJSONObject("results")), false);

                    } else if (j.getInt("status_code") == 3418) {
                        HelperUtils.showAlert(getActivity(), "", j.getString("message"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                home().selectItem(-1);
                            }
                        });
                    } else {
                        loadingView.showMessage("", j.getString("message"));
                    }

                } catch (JSONException e) {
                    loadingView.showError();
                }
            }
            else {
                // Fallback path: reads "message" from the raw JSON. A missing field or missing
                // body shows the error state instead of the alert.
                try {
                    JSONObject json = ret.getJson();
                    HelperUtils.showAlert(getActivity(), "", json.getString("message"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            home().selectItem(-1);
                        }
                    });

                } catch (Exception ex) {
                    loadingView.showError();
                }
            }
        }
    }
}
