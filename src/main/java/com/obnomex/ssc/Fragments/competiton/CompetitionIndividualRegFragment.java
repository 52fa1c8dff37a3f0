/*
 * Shows and submits a single-entrant registration form for a competition event, prefilled from the
 * user's stored personal data. The host must call setEventDetail before the view is created,
 * because onViewCreated, initUI and setContent all read eventDetail. On view creation the fragment
 * binds views and sets up labels and listeners. It then registers observers on two view models and
 * asks the personal model to load data for the event's sport id. When that data arrives,
 * setContent fills the fields, builds the option spinners and hides any section the event does not
 * offer. From then on, every edit, spinner pick or checkbox click re-runs controllNextShow to
 * enable or disable Next. Next runs validate, builds the event id and JSON body, and hands them to
 * the registration model, whose result is routed by status code. The visibility of each optional
 * section is the shared state that decides whether controllNextShow and validate require that
 * section.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.BundleEvent;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Personal;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.PersonalInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Results;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Sport;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionIndividualPersonalModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionIndividualRegModel;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompetitionIndividualRegFragment extends GenericFragmentSSC {

    // REGION Globals
    private View v;
    /**
     * Choice list backing the zone spinner, filled in setContent from the event's options. Besides
     * feeding the adapter, its emptiness decides in constructJSON whether a "zone" key is sent.
     */
    private ArrayList<String> zonelist = new ArrayList<>();
    /**
     * Disability classes for spDiability, filled the same way as zonelist; when non-empty,
     * "disability_class" is added to the JSON body.
     */
    private ArrayList<String> disability_list = new ArrayList<>();
    /**
     * T-shirt sizes for spTshirt; when non-empty, "tshirt_size" is added to the JSON body.
     */
    private ArrayList<String> tshirt_size_list = new ArrayList<>();
    /**
     * Starting locations for spStartingLocation; when non-empty, "start_location" is added to the
     * JSON body.
     */
    private ArrayList<String> startingLocations = new ArrayList<>();
    /**
     * Event being registered for, supplied through setEventDetail. It must be set before
     * onViewCreated runs, since it is read there to get the sport id and later for options,
     * disclaimers, the club-name flag and the event id.
     */
    private EventDetail eventDetail;
    /**
     * Each adapter is created anew every time setContent runs, wrapping the matching list field,
     * which is cleared and refilled just before.
     */
    private ArrayAdapter<String> mArrayadapter;
    private ArrayAdapter<String> mDisabilityAdapter;
    private ArrayAdapter<String> mTshirtsizesAdapter;
    private ArrayAdapter<String> mStartingLocationsAdapter;


    /**
     * Fragment-scoped view model that loads the user's personal details. It is assigned in
     * setPersonalApiObserver, which therefore must run before loadData is called in onViewCreated.
     */
    private CompetitionIndividualPersonalModel competitionIndividualPersonalModel;
    /**
     * Fragment-scoped view model that submits the registration. It is assigned in
     * setRegApiObserver, which runs in onViewCreated before Next can be clicked.
     */
    private CompetitionIndividualRegModel competitionIndividualRegModel;
    //Model Part
    private PersonalInfo personalInfo;
    /**
     * Set together with sport and personal each time the personal model's trigger fires, taken
     * from the latest loaded PersonalInfo.
     */
    private Results results;
    private Sport sport;
    private Personal personal;

    /**
     * Holds the ButterKnife binding made in onCreateView, so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;

    @BindView(R.id.scroll)
    ScrollView scroll;

    @BindView(R.id.tb_title)
    MyFontText tbTitle;

    @BindView(R.id.tb_back)
    ImageView tbBack;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.ll_email)
    LinearLayout llEmail;

    @BindView(R.id.et_email)
    MyEdittext edtEmail;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.et_phone)
    MyEdittext edtPhone;

    @BindView(R.id.et_postal)
    MyEdittext edtPostal;

    @BindView(R.id.et_nok)
    MyEdittext edtNOK;

    @BindView(R.id.et_nok_moblie)
    MyEdittext edtNOKMobile;

    @BindView(R.id.et_nok_relation)
    MyEdittext edtNOKrelation;

    @BindView(R.id.et_club_name)
    MyEdittext edtClubName;

    /**
     * The four option spinners below are required only while their wrapping LinearLayout is
     * visible, and setContent hides a wrapper when the event gives no options for it.
     */
    @BindView(R.id.sp_zone)
    BetterSpinnerWithHint spZone;

    @BindView(R.id.sp_tshirt)
    BetterSpinnerWithHint spTshirt;

    @BindView(R.id.sp_diability)
    BetterSpinnerWithHint spDiability;

    @BindView(R.id.sp_starting_location)
    BetterSpinnerWithHint spStartingLocation;

    @BindView(R.id.btn_next_reg)
    MyFontButton btnNext;

    @BindView(R.id.cbox_declare)
    CheckBox cboxDeclare;

    @BindView(R.id.cbox_declare2)
    CheckBox cboxDeclare2;

    /**
     * Container for the one or two declaration checkboxes. Its visibility, set in setContent,
     * decides whether either box must be ticked.
     */
    @BindView(R.id.ll_declaration)
    LinearLayout llDeclaration;

    @BindView(R.id.loadingView)
    LoadingCompound ld;

    @BindView(R.id.tv_label_club_name)
    MyFontText tvLableClubName;

    @BindView(R.id.view_club_name)
    View viewClubName;

    /**
     * While visible, the club name must be filled and is sent as "club_name". initUI sets this
     * row, its label and viewClubName to the same visibility.
     */
    @BindView(R.id.ll_club_name)
    LinearLayout LLClubName;

    @BindView(R.id.ll_zone)
    LinearLayout llZone;

    @BindView(R.id.ll_tshirt)
    LinearLayout llTshirt;

    @BindView(R.id.ll_disability)
    LinearLayout llDisability;

    @BindView(R.id.ll_start_location)
    LinearLayout llStartLocation;

    // END REGION


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Runs for every edit in any of the seven fields sharing this watcher, so the Next button
        // tracks the whole form and not just the field being typed in.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(controllNextShow()){
                btnNext.setEnabled(true);
            }else{
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuilds the spoken labels of postal code, next-of-kin name, mobile and relationship
            // after any edit to any watched field, replacing the fixed labels set in initUI. Each
            // block has its own try, so a failure is logged and the remaining fields are still
            // updated.
            try{
                String mString =   edtPostal.getText().toString();
                StringBuilder builder = new StringBuilder();
                // Appends a no-break space after each character, so "123" becomes "1", NBSP, "2",
                // NBSP, "3", NBSP and the label spells the value out one character at a time.
                for(int i=0; i< mString.length(); i++){
                    builder.append(mString.charAt(i));
                    builder.append("\u00A0");
                }
                edtPostal.setContentDescription(builder);
                // The delegate captures this snapshot of builder, so the postal label stays as of
                // this edit until the next change replaces the delegate.
                View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("Postal code "+builder);
                    }
                };
                edtPostal.setAccessibilityDelegate(mDelegate);
            }catch (Exception e){
                Helper.logException(null,e);
            }

            try{
                // Unlike the postal and mobile delegates, this one reads edtNOK's current text
                // each time the node info is built, with no spacing between characters.
                View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("Next Of kin Name "+edtNOK.getText().toString());
                    }
                };
                edtNOK.setAccessibilityDelegate(mDelegate);
            }catch (Exception e){
                Helper.logException(null,e);
            }

            try{
                // Same character-by-character spelling as the postal code, applied to the
                // next-of-kin mobile number.
                String mString =   edtNOKMobile.getText().toString();
                StringBuilder builder = new StringBuilder();
                for(int i=0; i< mString.length(); i++){
                    builder.append(mString.charAt(i));
                    builder.append("\u00A0");
                }
                edtNOKMobile.setContentDescription(builder);
                View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("Next Of kin Contact Mobile "+builder);
                    }
                };
                edtNOKMobile.setAccessibilityDelegate(mDelegate);
            }catch (Exception e){
                Helper.logException(null,e);
            }

            try{
                View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("Next Of Kin Relationship "+edtNOKrelation.getText().toString());
                    }
                };
                edtNOKrelation.setAccessibilityDelegate(mDelegate);
            }catch (Exception e){
                Helper.logException(null,e);
            }

        }
    };
    /**
     * Inflates the form layout and binds the annotated views. The Unbinder is kept so
     * onDestroyView can undo the binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competition_individual_register, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be touched. Observers registered with
        // getViewLifecycleOwner are removed together with the view.
        unbinder.unbind();
    }

    /**
     * Shared by all four spinners: picking any item re-evaluates whether Next may be enabled.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(controllNextShow()){
                btnNext.setEnabled(true);
            }else{
                btnNext.setEnabled(false);
            }

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        // Order matters here. initUI reads eventDetail, and both observer setups must assign the
        // view models before loadData is called. loadData is keyed by the event's sport id, and
        // its result reaches setContent through the trigger observer.
        initUI();
        setListener();
        setPersonalApiObserver();
        setRegApiObserver();
        competitionIndividualPersonalModel.loadData(eventDetail.getResults().getSportId());
    }

    private void setListener(){
        edtEmail.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);
        edtPostal.addTextChangedListener(textWatcher);
        edtNOKMobile.addTextChangedListener(textWatcher);
        edtNOK.addTextChangedListener(textWatcher);
        edtNOKrelation.addTextChangedListener(textWatcher);
        edtClubName.addTextChangedListener(textWatcher);

        // Spinner choices do not go through the TextWatcher, so they need their own listener to
        // refresh the Next button.
        spZone.setOnItemClick(onItemClickListener);
        spTshirt.setOnItemClick(onItemClickListener);
        spDiability.setOnItemClick(onItemClickListener);
        spStartingLocation.setOnItemClick(onItemClickListener);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows the first failing field's message itself, so the click just stops
                // here on failure.
                if(!validate()){
                    return;
                }

                // event_id stays empty unless the event type is "I" (ignoring case). A bundle flag
                // of "N" then sends the single event's id, "Y" sends every bundled id joined by
                // commas, and any other flag leaves it empty.
                String event_id = "";

                if (eventDetail.getResults().getEventType().equalsIgnoreCase("I")) {
                    if (eventDetail.getResults().getIsBundle().compareToIgnoreCase("N") == 0) {
                        event_id = eventDetail.getResults().getEvent().getEventId();
                    } else if (eventDetail.getResults().getIsBundle().compareToIgnoreCase("Y") == 0) {
                        event_id = prepareParams(eventDetail.getResults().getBundleEvent());
                    }
                }

                // The body reflects the form as it stands at click time, including only the
                // optional sections the event offers.
                JSONObject jsonObject = constructJSON();

                competitionIndividualRegModel.loadData(event_id,jsonObject.toString());
            }
        });


        // Ticking or unticking a declaration changes no text or spinner, so each checkbox re-runs
        // the same enable check on click.
        cboxDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controllNextShow()){
                    btnNext.setEnabled(true);
                }else{
                    btnNext.setEnabled(false);
                }
            }
        });

        cboxDeclare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(controllNextShow()){
                    btnNext.setEnabled(true);
                }else{
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds the registration body from the form. Postal code and the three next-of-kin values are
     * always sent as typed. Zone, T-shirt size, disability class and start location are added only
     * when their option list is non-empty. Club name is added, trimmed, only while its row is
     * visible. For example, an event with zones but no other options yields postal_code, zone and
     * the three next_kin keys.
     */
    private JSONObject constructJSON() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("postal_code", edtPostal.getText().toString());

            if (!zonelist.isEmpty()) {
                jsonObject.put("zone",spZone.getText().toString());
            }

            if (LLClubName.getVisibility() == View.VISIBLE) {
                jsonObject.put("club_name",edtClubName.getText().toString().trim());
            }

            jsonObject.put("next_kin_name",edtNOK.getText().toString());
            jsonObject.put("next_kin_mobile",edtNOKMobile.getText().toString());
            jsonObject.put("next_kin_relationship",edtNOKrelation.getText().toString());

            if (!tshirt_size_list.isEmpty()) {
                jsonObject.put("tshirt_size",spTshirt.getText().toString());
            }

            if (!disability_list.isEmpty()) {
                jsonObject.put("disability_class",spDiability.getText().toString());
            }

            if (!startingLocations.isEmpty()) {
                jsonObject.put("start_location",spStartingLocation.getText().toString());
            }

            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only if a put above throws. The caller then receives null instead of a body.
        return null;
    }

    /**
     * Silent version of validate, used to enable Next, with the same visibility rules for optional
     * sections and declarations. It checks only for empty values, not the postal and mobile
     * lengths that validate enforces. Next can therefore be enabled for, say, a five-character
     * postal code, and the click still fails in validate.
     */
    private boolean controllNextShow(){
        if(HelperUtils.isEmpty(edtEmail)){
            return false;
        }
        if(HelperUtils.isEmpty(edtPhone)){
            return false;
        }
        if(HelperUtils.isEmpty(edtPostal)){
            return false;
        }
        if(HelperUtils.isEmpty(edtNOK)){
            return false;
        }
        if(HelperUtils.isEmpty(edtNOKMobile)){
            return false;
        }
        if(LLClubName.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(edtClubName)){
            return false;
        }
        if(HelperUtils.isEmpty(edtNOKrelation)){
            return false;
        }
        if(llZone.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spZone)){
            return false;
        }
        if(llTshirt.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spTshirt)){
            return false;
        }
        if(llDisability.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spDiability)){
            return false;
        }
        if(llStartLocation.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spStartingLocation)){
            return false;
        }
        // Each checkbox counts only while it is itself visible, so a declaration block showing one
        // box needs just that one ticked.
        if(llDeclaration.getVisibility() == View.VISIBLE){
            if(cboxDeclare.getVisibility() == View.VISIBLE && !cboxDeclare.isChecked()){
                return false;
            }
            if(cboxDeclare2.getVisibility() == View.VISIBLE && !cboxDeclare2.isChecked()){
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the toolbar and back action, and shows or hides the club-name row from the event's
     * flag. It also installs fixed spoken labels for four fields, which afterTextChanged replaces
     * with value-bearing ones once any watched field changes.
     */
    private void initUI(){
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText("Individual Registration");

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });


        // Club name defaults to hidden, so the row appears only when the event explicitly asks for
        // it.
        int visibility = View.GONE;

        if (eventDetail.getResults().getShowClubName()) {
            visibility = View.VISIBLE;
        }
        LLClubName.setVisibility(visibility);
        viewClubName.setVisibility(visibility);
        tvLableClubName.setVisibility(visibility);


        try{
            View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("Postal code");
                }
            };
            edtPostal.setAccessibilityDelegate(mDelegate);
        }catch (Exception e){
            Helper.logException(null,e);
        }

        try{
            View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("Next Of kin Name");
                }
            };
            edtNOK.setAccessibilityDelegate(mDelegate);
        }catch (Exception e){
            Helper.logException(null,e);
        }

        try{
            View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("Next Of kin Contact Mobile");
                }
            };
            edtNOKMobile.setAccessibilityDelegate(mDelegate);
        }catch (Exception e){
            Helper.logException(null,e);
        }

        try{
            View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setText("Next Of Kin Relationship");
                }
            };
            edtNOKrelation.setAccessibilityDelegate(mDelegate);
        }catch (Exception e){
            Helper.logException(null,e);
        }




    }

    /**
     * Joins the bundled events' ids with commas and no trailing comma. Ids 101, 102, 103 give
     * "101,102,103", a single id gives "101", and an empty list gives "".
     */
    private String prepareParams(ArrayList<BundleEvent> bundleEvents) {
        StringBuffer mBuffer = new StringBuffer("");
        for (int i = 0; i < bundleEvents.size(); i++) {
            if (i != (bundleEvents.size() - 1)) {
                mBuffer.append(bundleEvents.get(i).getEventId() + ",");
            } else {
                mBuffer.append(bundleEvents.get(i).getEventId());

            }
        }
        return mBuffer.toString();
    }

    /**
     * Prefills the form from stored personal data and configures option sections from the event.
     * Null values leave the field as it is. Setting text fires the shared TextWatcher, which also
     * refreshes the spoken labels.
     */
    private void setContent(Personal mPersonal) {
        if (mPersonal.getEmail() != null) {
            edtEmail.setText(mPersonal.getEmail());
            View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Reads mPersonal each time node info is built, so the label reports the
                    // stored email, not what the user has since typed.
                    info.setText("Email "+mPersonal.getEmail());
                }
            };
            edtEmail.setAccessibilityDelegate(mDelegate);
        }
        if (mPersonal.getContactMobile() != null) {
            edtPhone.setText(mPersonal.getContactMobile());
            // The phone label is spelled out character by character, like the postal code in
            // afterTextChanged, but only here. The shared watcher does not update edtPhone's label
            // on later edits.
            try{
                String mString =   mPersonal.getContactMobile();
                StringBuilder builder = new StringBuilder();
                for(int i=0; i< mString.length(); i++){
                    builder.append(mString.charAt(i));
                    builder.append("\u00A0");
                }
                edtPhone.setContentDescription(builder);
                View.AccessibilityDelegate mDelegate = new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setText("Contact Number "+builder);
                    }
                };
                edtPhone.setAccessibilityDelegate(mDelegate);
            }catch (Exception e){
                Helper.logException(null,e);
            }
        }

        if (mPersonal.getPostalCode() != null) {
            edtPostal.setText(mPersonal.getPostalCode());
        }

        if (mPersonal.getNextOfKinName() != null) {
            edtNOK.setText(mPersonal.getNextOfKinName());
        }

        if (mPersonal.getNextOfKinContactMobile() != null) {
            edtNOKMobile.setText(mPersonal.getNextOfKinContactMobile());
        }

        if (mPersonal.getNextOfKinRelationship() != null) {
            edtNOKrelation.setText(mPersonal.getNextOfKinRelationship());
        }

        //ZONES
        if (eventDetail.getResults().getOptions().getZones() != null
                && !eventDetail.getResults().getOptions().getZones().isEmpty()) {
            // Clearing first keeps entries from piling up if the personal trigger fires again, for
            // example after the view is recreated.
            zonelist.clear();
            // The " *" suffix marks the field as required. validate uses this hint text in its
            // message when the zone is missing.
            spZone.setHint(getString(R.string.select_zone) + " *");
            for (String zone : eventDetail.getResults().getOptions().getZones()) {
                zonelist.add(zone);
            }
            mArrayadapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_style_one_black, zonelist);
            mArrayadapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spZone.setAdapter(mArrayadapter);

            // Preselects the first option equal to the stored zone, ignoring case. With no match
            // the spinner stays empty and the user must choose. The other three spinners are never
            // preselected.
            if (mPersonal.getZoneId() != null) {
                for(int i=0;i<zonelist.size();i++){
                    if(zonelist.get(i).equalsIgnoreCase(mPersonal.getZoneId())){
                        spZone.setText(zonelist.get(i));
                        break;
                    }
                }
            }

        }else{
            // Hiding the wrapper drops zone from both controllNextShow and validate. constructJSON
            // separately omits it because zonelist stays empty.
            llZone.setVisibility(View.GONE);
        }

        //DISABILITY
        if (eventDetail.getResults().getOptions().getDisability() != null
                && !eventDetail.getResults().getOptions().getDisability().isEmpty()) {
            disability_list.clear();
            spDiability.setHint(getString(R.string.ssc_competition_disability_classification) + " *");
            for (String disability : eventDetail.getResults().getOptions().getDisability()) {
                disability_list.add(disability);
            }
            mDisabilityAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_style_one_black, disability_list);
            mDisabilityAdapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spDiability.setAdapter(mDisabilityAdapter);
        }else{
            // Hidden when the event lists no classes, so no disability class is required or sent.
            llDisability.setVisibility(View.GONE);
        }

        //TSHIRT_SIZE
        if (eventDetail.getResults().getOptions().getShirt_size() != null
                && !eventDetail.getResults().getOptions().getShirt_size().isEmpty()) {
            tshirt_size_list.clear();
            spTshirt.setHint(getString(R.string.ssc_competition_tshirt_size) + " *");
            for (String size : eventDetail.getResults().getOptions().getShirt_size()) {
                tshirt_size_list.add(size);
            }
            mTshirtsizesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_style_one_black, tshirt_size_list);
            mTshirtsizesAdapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spTshirt.setAdapter(mTshirtsizesAdapter);
        }else{
            // Hidden when the event lists no sizes, so no T-shirt size is required or sent.
            llTshirt.setVisibility(View.GONE);
        }

        // STARTING LOCATION
        if (eventDetail.getResults().getOptions().getStart_location() != null
                && !eventDetail.getResults().getOptions().getStart_location().isEmpty()) {
            startingLocations.clear();
            spStartingLocation.setHint(getString(R.string.starting_location) + " *");
            for (String location : eventDetail.getResults().getOptions().getStart_location()) {
                startingLocations.add(location);
            }
            mStartingLocationsAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_style_one_black, startingLocations);
            mStartingLocationsAdapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spStartingLocation.setAdapter(mStartingLocationsAdapter);
        }else{
            // Hidden when the event lists no locations, so no starting location is required or
            // sent.
            llStartLocation.setVisibility(View.GONE);
        }

        // DECLARATION
        try {
            // Four cases on the two disclaimer texts. With both present, both boxes get text and
            // keep their layout visibility. With only one present, that box is shown and the other
            // is hidden. With neither present, the whole declaration block is hidden.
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
            }else{
                llDeclaration.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // On any error while reading the disclaimers, the block is hidden, which also removes
            // the declaration requirement from both checks.
            llDeclaration.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // setText above already fired the watcher, but the section visibilities changed
        // afterwards, so Next is evaluated once more on the final state.
        if(controllNextShow()){
            btnNext.setEnabled(true);
        }else{
            btnNext.setEnabled(false);
        }


    }

    /**
     * Creates the personal view model and wires its trigger, loading, error and OAuth-expiry
     * outputs to this fragment's view lifecycle.
     */
    private void setPersonalApiObserver() {
        competitionIndividualPersonalModel = ViewModelProviders.of(this).get(CompetitionIndividualPersonalModel.class);
        competitionIndividualPersonalModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The Boolean value is ignored: any emission means fresh data is ready. The chain
                // down to Personal is used without null checks before setContent.
                personalInfo = competitionIndividualPersonalModel.getPersonalInfo();
                results = personalInfo.getResults();
                sport = results.getSport();
                personal = results.getPersonal();

                setContent(personal);
            }
        });


        // true shows the loading overlay and false hides it. The registration model drives the
        // same overlay, so whichever reports last decides what is shown.
        competitionIndividualPersonalModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        competitionIndividualPersonalModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });

        // obsOAuthExpired is a shared observer inherited from the base class.
        competitionIndividualPersonalModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    /**
     * Wires the registration model the same way, except that its trigger routes the server reply
     * to the next screen or an alert.
     */
    private void setRegApiObserver() {
        competitionIndividualRegModel = ViewModelProviders.of(this).get(CompetitionIndividualRegModel.class);
        competitionIndividualRegModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    ApiResponse mApiResponse = competitionIndividualRegModel.getResponse();
                    JSONObject jsonObject = mApiResponse.getJson();
                    if(jsonObject != null) {
                        // Status 3410, matched as an int or a string, opens the shopping cart.
                        // 3418 shows the server message, and dismissing it calls
                        // home().selectItem(-1). Any other code just shows the message.
                        int status_code = jsonObject.getInt("status_code");
                        if (status_code == 3410 || jsonObject.getString("status_code").equals("3410")) {
                            home().setFragment(new ShoppingCartFragment());
                        } else if (jsonObject.getInt("status_code") == 3418) {

                            HelperUtils.showAlert(getActivity(), ""
                                    , jsonObject.getString("message")
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            home().selectItem(-1);
                                        }
                                    });

                        } else {
                            HelperUtils.showAlert(getActivity(), ""
                                    , jsonObject.getString("message")
                                    , null);
                        }
                    }else{
                        final JSONObject obj = mApiResponse.getJson();
                        HelperUtils.showAlert(getActivity(), "",obj.getString("message"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                } catch (Exception e) {
                   // Any parsing failure, such as a missing key or a non-numeric status_code,
                   // switches the loading view to its error state. The ld null check covers the
                   // case where the bound views are already gone.
                   try{
                       if(ld == null){
                           return;
                       }
                       ld.showError();
                   }catch (Exception e2){
                       ld.showError();
                   }

                }
            }
        });


        competitionIndividualRegModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        competitionIndividualRegModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });

        competitionIndividualRegModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }


    /**
     * Must be called before the fragment's view is created. Nothing here copies eventDetail or
     * reads it again from arguments.
     */
    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }

    /**
     * Checks fields in on-screen order and stops at the first failure, showing a message that
     * names the field, often by its hint text. Postal code must be exactly 6 characters and
     * next-of-kin mobile exactly 8. For example, "1234567" fails the mobile check with its own
     * message.
     */
    public boolean validate() {
        if (HelperUtils.isEmpty(edtEmail)) {
            HelperUtils.showRequired(this.getActivity(), "email");
            return false;
        }
        if (HelperUtils.isEmpty(edtPhone)) {
            HelperUtils.showRequired(this.getActivity(), "phone");
            return false;
        }

        if (HelperUtils.isEmpty(edtPostal)) {
            HelperUtils.showRequired(this.getActivity(), edtPostal.getHint().toString());
            return false;
        } else if (edtPostal.getText().length() != 6) {
            HelperUtils.showRequired(this.getActivity(), "Postal code is not valid.");
            return false;
        }

        if (HelperUtils.isEmpty(edtNOK)) {
            HelperUtils.showRequired(this.getActivity(), edtNOK.getHint().toString());
            return false;
        }

        if (HelperUtils.isEmpty(edtNOKMobile)) {
            HelperUtils.showRequired(this.getActivity(), edtNOKMobile.getHint().toString());
            return false;
        }else if (edtNOKMobile.length() != 8) {
            HelperUtils.showRequired(this.getActivity(), "Next of Kin Mobile is not valid.");
            return false;
        }

        if (HelperUtils.isEmpty(edtNOKrelation)) {
            HelperUtils.showRequired(this.getActivity(), edtNOKrelation.getHint().toString());
            return false;
        }

        // Club name is required only while its row is visible, mirroring constructJSON, which
        // sends it only then.
        if (LLClubName.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edtClubName.getText().toString())) {
                HelperUtils.showRequired(this.getActivity(), "club name");
                return false;
            }
        }

        if (llZone.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(spZone)) {
                HelperUtils.showRequired(this.getActivity(), spZone.getHint().toString());
                return false;
            }
        }

        if (llTshirt.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(spTshirt)) {
                HelperUtils.showRequired(this.getActivity(), spTshirt.getHint().toString());
                return false;
            }
        }

        if (llDisability.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(spDiability)) {
                HelperUtils.showRequired(this.getActivity(), spDiability.getHint().toString());
                return false;
            }
        }

        if (llStartLocation.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(spStartingLocation)) {
                HelperUtils.showRequired(this.getActivity(), spStartingLocation.getHint().toString());
                return false;
            }
        }

        // Both boxes use the same alert, and a box counts only while visible, as in
        // controllNextShow.
        if (llDeclaration.getVisibility() == View.VISIBLE) {
            if (cboxDeclare.getVisibility() == View.VISIBLE && !cboxDeclare.isChecked()) {
                Helper.showAlert(getActivity(), "Please accept the declaration.");
                return false;
            }
            if (cboxDeclare2.getVisibility() == View.VISIBLE && !cboxDeclare2.isChecked()) {
                Helper.showAlert(getActivity(), "Please accept the declaration.");
                return false;
            }
        }
        return true;
    }

}
