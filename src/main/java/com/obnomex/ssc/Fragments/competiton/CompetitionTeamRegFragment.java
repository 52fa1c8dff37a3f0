/*
 * Collects a team's contact details, zone, starting location, declarations and member list for a
 * competition event, then posts them as a JSON registration. The event must be supplied through
 * setEventDetail before the view is created, because onViewCreated and the methods it calls read
 * it straight away. After wiring the views, onViewCreated registers observers on two ViewModels
 * and asks the personal-info model for data by the event's sport id; when that data arrives,
 * setContent fills the form from the profile and the event's options. Each edit in the four text
 * fields, spinner pick or checkbox click re-runs controllNextShow to enable or disable Next.
 * Members are added or edited in AddTeamMemberFragment, which reports back through addList and
 * deleteFromList, and pressing Next validates, builds the JSON and sends it with the event id.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.competiton.adapter.TeamAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UpdateListListener;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Personal;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.PersonalInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Results;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Personal.Sport;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionIndividualPersonalModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionTeamRegModel;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UpdateListListener so that AddTeamMemberFragment, given this fragment through
 * setmUpdateListener, can hand created or edited members back to addList and deleteFromList.
 */
public class CompetitionTeamRegFragment extends GenericFragmentSSC implements
        UpdateListListener {

    /**
     * Root view inflated in onCreateView and bound again in onViewCreated.
     */
    private View v;
    /**
     * Released in onDestroyView; ButterKnife then sets the bound view fields to null, which is why
     * addList checks rcv and tvNumMembers before touching them.
     */
    Unbinder unbinder;


    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    /**
     * One loading indicator shared by both ViewModels, so whichever model reports its loading
     * state last decides whether it is shown.
     */
    @BindView(R.id.determinate_progress)
    LoadingCompound ld;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.edtEmail)
    MyEdittext edtEmail;
    @BindView(R.id.edtPhone)
    MyEdittext edtPhone;
    /**
     * Its visibility, set from the event in initUI, decides whether the club name is required by
     * controllNextShow and validate.
     */
    @BindView(R.id.LLClubName)
    LinearLayout LLClubName;
    @BindView(R.id.edtClubName)
    MyEdittext edtClubName;
    @BindView(R.id.tv_lable_club_name)
    MyFontText tvLableClubName;
    @BindView(R.id.view_club_name)
    View viewClubName;
    @BindView(R.id.edtTeamName)
    MyEdittext edtTeamName;
    /**
     * Hidden in setContent when the event lists no zones, which also drops the zone requirement
     * from both checks.
     */
    @BindView(R.id.llZone)
    LinearLayout llZone;
    @BindView(R.id.sp_zone)
    BetterSpinnerWithHint spZone;
    @BindView(R.id.llStartLocation)
    LinearLayout llStartLocation;
    @BindView(R.id.sp_startingLocation)
    BetterSpinnerWithHint spStartingLocation;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv_tile2)
    MyFontText tvTile2;
    @BindView(R.id.btnNext)
    MyFontButton btnNext;
    /**
     * Visibility of this block and of its two checkboxes, set in setContent, decides which
     * declarations must be ticked.
     */
    @BindView(R.id.llDeclaration)
    LinearLayout llDeclaration;
    @BindView(R.id.cboxDeclare)
    CheckBox cboxDeclare;
    @BindView(R.id.cboxDeclare2)
    CheckBox cboxDeclare2;
    @BindView(R.id.tvNumMembers)
    TextView tvNumMembers;
    /**
     * Tapping this row opens the add-member screen; setContent hides it once the team is full.
     */
    @BindView(R.id.LLAddMember)
    LinearLayout LLAddMember;
    @BindView(R.id.rcv)
    ExpandedRecyclerView rcv;
    @BindView(R.id.llDisability)
    LinearLayout llDisability;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.sp_disability)
    BetterSpinnerWithHint spDisability;
    @BindView(R.id.llTshirt)
    LinearLayout llTshirt;
    @BindView(R.id.sp_tShirt)
    BetterSpinnerWithHint spTshirt;
    @BindView(R.id.LLRoot)
    LinearLayout LLRoot;


    /**
     * Both adapters are rebuilt each time setContent runs and are backed by zonelist and
     * startingLocations.
     */
    private ArrayAdapter<String> mStartingLocationsAdapter, mZoneadapter;
    private EventDetail eventDetail;
    /**
     * These lists back the spinner adapters, so a spinner click position indexes them directly; an
     * empty startingLocations also keeps start_location out of the request body.
     */
    private ArrayList<String> zonelist = new ArrayList<>(), startingLocations = new ArrayList<>();
    /**
     * Members in the order they are sent; the same list is given to TeamAdapter, and every change
     * here is followed by notifyDataSetChanged. Because it is a field it outlives view recreation,
     * so members entered before opening the add-member screen are still here afterwards.
     */
    private ArrayList<TeamMember> teamMemberlist = new ArrayList<>();
    private TeamAdapter mTeamMemberAdapter;
    /**
     * Last zone and location picked in the spinners; setContent uses them to reselect the matching
     * entry when it rebuilds the lists.
     */
    private String selectedZone = "", selectedLocation = "";
    /**
     * Team size limit from the event; stays 0 until setContent reads a non-zero limit, and with 0
     * the add-member row only shows the limit toast.
     */
    private int max = 0;
    private CompetitionIndividualPersonalModel competitionIndividualPersonalModel;
    private PersonalInfo personalInfo;
    private Results results;
    private Sport sport;
    private Personal personal;
    private CompetitionTeamRegModel competitionTeamRegModel;


    /**
     * Reads the form into the registration body; text fields are trimmed, the start location is
     * not. Any exception yields null. The zone is read from the spinner text even when its row is
     * hidden, while start_location is added only when the event offered locations, so an event
     * without them sends no such key.
     */
    private JSONObject constructJSON() {

        try {
            JSONObject obj = new JSONObject();
            obj.put("team_name", edtTeamName.getText().toString().trim());
            obj.put("club_name", edtClubName.getText().toString().trim());
            obj.put("zone", spZone.getText().toString().trim());
            obj.put("team_contact_email", edtEmail.getText().toString().trim());
            obj.put("team_contact_mobile", edtPhone.getText().toString().trim());
            if (!startingLocations.isEmpty()) {
                obj.put("start_location", spStartingLocation.getText().toString());
            }
            // The member array comes from constructJSONArray; a null array makes JSONObject.put
            // drop the team_members key instead of storing a value.
            obj.put("team_members", constructJSONArray());
            return obj;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one JSON object per member in list order, using the server's field names; a
     * JSONException for any member abandons the whole array and returns null.
     */
    private JSONArray constructJSONArray() {


        JSONArray arr = new JSONArray();
        for (TeamMember teamMember : teamMemberlist) {

            JSONObject teamMemberObj = new JSONObject();
            try {

                teamMemberObj.put("name", teamMember.getName());
                teamMemberObj.put("contact_mobile", teamMember.getContactMobile());
                teamMemberObj.put("email", teamMember.getEmail());
                teamMemberObj.put("identity_number", teamMember.getIdentityNumber());
                teamMemberObj.put("dob", teamMember.getDob());
                teamMemberObj.put("gender", teamMember.getGender());
                teamMemberObj.put("postal_code", teamMember.getPostalCode());
                teamMemberObj.put("next_kin_name", teamMember.getNextOfKinName());
                teamMemberObj.put("next_kin_mobile", teamMember.getNextOfKinContactMobile());
                teamMemberObj.put("next_kin_relationship", teamMember.getNextOfKinRelationship());
                teamMemberObj.put("nationality", teamMember.getNationality());
                teamMemberObj.put("employment", teamMember.getEmployment());

                // T-shirt size and disability class are optional per member and are only written
                // when the member has them.
                if (teamMember.getShirtSize() != null)
                    teamMemberObj.put("tshirt_size", teamMember.getShirtSize());

                if (teamMember.getDisabilityClassification() != null)
                    teamMemberObj.put("disability_class", teamMember.getDisabilityClassification());

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            arr.put(teamMemberObj);

        }

        return arr;
    }


    /**
     * Silent twin of validate: same checks in the same order, but it only reports whether Next may
     * be enabled, so both methods must be changed together. Rows that are hidden (club name, zone,
     * declarations) are not required.
     */
    private boolean controllNextShow() {

        if (HelperUtils.isEmpty(edtEmail)) {
            return false;
        } else if (HelperUtils.isEmpty(edtPhone)) {
            return false;
        } else if (LLClubName.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(edtClubName)) {
            return false;
        } else if (HelperUtils.isEmpty(edtTeamName)) {
            return false;
        } else if (llZone.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spZone)) {
            return false;
        } else if (edtPhone.getText().length() != 8) {
            return false;
        } else if (llDeclaration.getVisibility() == View.VISIBLE) {
            if (cboxDeclare.getVisibility() == View.VISIBLE) {
                if (!cboxDeclare.isChecked())
                    return false;
            }
            if (cboxDeclare2.getVisibility() == View.VISIBLE) {
                if (!cboxDeclare2.isChecked())
                    return false;
            }


        }
        return true;

    }

    /**
     * Shared by the email, phone, team name and club name fields; only onTextChanged acts,
     * re-evaluating Next on every keystroke.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            btnNext.setEnabled(controllNextShow() ? true : false);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sets up the toolbar, the club name row and the member list before any personal data has
     * loaded; it reads eventDetail without a null check, so setEventDetail must already have been
     * called.
     */
    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText("Team Registration");
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });


        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The club name field, its label and its divider all follow the event's show-club-name
        // flag together.
        LLClubName.setVisibility(eventDetail.getResults().getShowClubName() ? View.VISIBLE : View.GONE);
        viewClubName.setVisibility(eventDetail.getResults().getShowClubName() ? View.VISIBLE : View.GONE);
        tvLableClubName.setVisibility(eventDetail.getResults().getShowClubName() ? View.VISIBLE : View.GONE);

        // Tapping a member opens AddTeamMemberFragment in edit mode with that member and its list
        // index; because the index is at most size - 1, addList later replaces that entry instead
        // of appending.
        mTeamMemberAdapter = new TeamAdapter(getActivity(), teamMemberlist, new MyClickListener() {
            @Override
            public void onItemClick(int pos) {
                AddTeamMemberFragment addTeamMemberFragment = new AddTeamMemberFragment();
                addTeamMemberFragment.setFrom("from_team_registration");
                addTeamMemberFragment.setmUpdateListener(CompetitionTeamRegFragment.this);

                if (eventDetail != null)
                    addTeamMemberFragment.setEventDetail(eventDetail);

                addTeamMemberFragment.setNewMember(false);
                addTeamMemberFragment.setTeamMember(teamMemberlist.get(pos));
                addTeamMemberFragment.setPosition(pos);
                home().setFragment(addTeamMemberFragment);


            }
        });

        rcv.setAdapter(mTeamMemberAdapter);
    }

    /**
     * Called when the personal-info response arrives. It prefills email and phone from the profile
     * (which fires the text watcher), rebuilds the zone and location spinners from the event's
     * options, shows the declarations, applies the member limit and finally sets Next's enabled
     * state.
     */
    private void setContent(Personal personal) {


        if (personal.getEmail() != null)
            edtEmail.setText(personal.getEmail());

        if (personal.getContactMobile() != null)
            edtPhone.setText(personal.getContactMobile());

        // With zones present the list is refilled and the hint gets a " *" to mark the field as
        // required; with none the whole zone row is hidden.
        if (!eventDetail.getResults().getOptions().getZones().isEmpty()) {
            zonelist.clear();
            spZone.setHint(getString(R.string.select_zone) + " *");
            for (String s : eventDetail.getResults().getOptions().getZones()) {
                zonelist.add(s);
            }

            mZoneadapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_style_one_black, zonelist);
            mZoneadapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spZone.setAdapter(mZoneadapter);
        } else {
            llZone.setVisibility(View.GONE);
        }
        // Restores the remembered zone by a case-insensitive match; for example selectedZone
        // "north" with zones ["North", "South"] selects index 0. With nothing remembered no entry
        // matches and the selection is left alone.
        if (selectedZone != null || selectedZone != "") {
            for (int i = 0; i < zonelist.size(); i++) {
                if (zonelist.get(i).equalsIgnoreCase(selectedZone.toLowerCase())) {
                    spZone.setSelection(i);
                }
            }
        }
        // Treats a null and an empty location list the same way, hiding the row; otherwise the
        // list is refilled and marked required in the hint.
        if (eventDetail.getResults().getOptions().getStart_location() != null && !eventDetail.getResults().getOptions().getStart_location().isEmpty()) {
            startingLocations.clear();
            spStartingLocation.setHint(getString(R.string.starting_location) + " *");
            for (String s : eventDetail.getResults().getOptions().getStart_location()) {
                startingLocations.add(s);
            }

            mStartingLocationsAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_style_one_black, startingLocations);
            mStartingLocationsAdapter.setDropDownViewResource(R.layout.spinner_style_one_black);
            spStartingLocation.setAdapter(mStartingLocationsAdapter);
        } else {
            llStartLocation.setVisibility(View.GONE);
        }
        // Restores the remembered starting location the same way as the zone above.
        if (selectedLocation != null || !HelperUtils.isEmpty(selectedLocation)) {
            for (int i = 0; i < startingLocations.size(); i++) {
                if (startingLocations.get(i).equalsIgnoreCase(selectedLocation.toLowerCase())) {
                    spStartingLocation.setSelection(i);
                }
            }
        }

        // Four cases by which disclaimers are non-empty: both, only the first, only the second, or
        // neither. Each shown checkbox gets its disclaimer text, and with neither the block is
        // hidden so no tick is required.
        try {

            if (HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) == false &&
                    HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2()) == false) {
                // In the both-present case the checkbox visibilities are not touched and stay as
                // the layout defines them.
                llDeclaration.setVisibility(View.VISIBLE);
                cboxDeclare.setText(eventDetail.getResults().getDisclaimer());
                cboxDeclare2.setText(eventDetail.getResults().getDisclaimer2());
            } else if (HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) == false &&
                    HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2()) == true) {
                llDeclaration.setVisibility(View.VISIBLE);
                cboxDeclare.setVisibility(View.VISIBLE);
                cboxDeclare.setText(eventDetail.getResults().getDisclaimer());
                cboxDeclare2.setVisibility(View.GONE);
            } else if (HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer()) == true &&
                    HelperUtils.isEmpty(eventDetail.getResults().getDisclaimer2()) == false) {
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

        // A limit of 0 leaves max, the counter text and the add row as they were. Otherwise the
        // plural form is chosen by max and formatted with the current count and max; for example 2
        // members of 4 fills the text with 2 and 4.
        if (eventDetail.getResults().getEvent().getMaxMemberPerTeam() != 0) {
            max = eventDetail.getResults().getEvent().getMaxMemberPerTeam();
            tvNumMembers.setText(String.format(getResources().getQuantityString(R.plurals.ssc_registered_team_member, max), teamMemberlist.size(), max));
            // The add row is hidden at or above the limit, for example with 4 members and max 4.
            if (teamMemberlist.size() >= max) {
                LLAddMember.setVisibility(View.GONE);
            } else {
                LLAddMember.setVisibility(View.VISIBLE);
            }
        }
        // Sets Next's initial state after prefilling, since the setText calls above may already
        // have made the form complete.
        if (controllNextShow()) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    /**
     * Used by the disability spinner so that a pick there also re-evaluates Next.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            btnNext.setEnabled(controllNextShow() ? true : false);
        }
    };

    /**
     * Connects every input to a re-check of Next. The zone and location spinners also record the
     * picked value by indexing their backing list with the click position, which works because
     * each adapter is built on that same list.
     */
    private void setListener() {
        spZone.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedZone = zonelist.get(position);
                btnNext.setEnabled(controllNextShow() ? true : false);

            }
        });
        spStartingLocation.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLocation = startingLocations.get(position);
                btnNext.setEnabled(controllNextShow() ? true : false);
            }
        });
        spDisability.setOnItemClick(onItemClickListener);

        edtEmail.addTextChangedListener(textWatcher);
        edtPhone.addTextChangedListener(textWatcher);
        edtTeamName.addTextChangedListener(textWatcher);
        edtClubName.addTextChangedListener(textWatcher);

        // Next runs validate again so that a missing field produces a message, then sends the body
        // with the event id; the outcome arrives through the trigger observer in
        // setRegApiObserver.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validate()) {
                    return;
                }
                JSONObject regBody = constructJSON();


                competitionTeamRegModel.loadData(eventDetail.getResults().getEvent().
                                getEventId(),
                        regBody.toString());
            }
        });


        cboxDeclare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext.setEnabled(controllNextShow() ? true : false);
            }
        });
        cboxDeclare2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext.setEnabled(controllNextShow() ? true : false);
            }
        });

        // Opens AddTeamMemberFragment in create mode only below the limit. The position passed is
        // size + 1, which is always above the current size, so addList appends. For example, with
        // 2 members and max 3 the position is 3 and 3 > 2 appends. At the limit a toast names the
        // maximum instead.
        LLAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamMemberlist.size() < max) {
                    AddTeamMemberFragment addTeamMemberFragment = new AddTeamMemberFragment();
                    addTeamMemberFragment.setFrom("from_team_registration");
                    addTeamMemberFragment.setmUpdateListener(CompetitionTeamRegFragment.this);

                    if (eventDetail != null)
                        addTeamMemberFragment.setEventDetail(eventDetail);

                    addTeamMemberFragment.setNewMember(true);
                    addTeamMemberFragment.setPosition(teamMemberlist.size() + 1);
                    home().setFragment(addTeamMemberFragment);

                } else {
                    Helper.showToast(getActivity(), "Maximum number of member per team is " + max, "center", 0);
                }

            }
        });
    }

    /**
     * Creates the fragment-scoped personal-info ViewModel and observes it; when it signals new
     * data, the nested results and personal objects are unpacked and passed to setContent, which
     * fills the form.
     */
    private void setPersonalApiObserver() {
        competitionIndividualPersonalModel =
                ViewModelProviders.of(this).get(CompetitionIndividualPersonalModel.class);

        competitionIndividualPersonalModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                personalInfo = competitionIndividualPersonalModel.getPersonalInfo();
                results = personalInfo.getResults();
                sport = results.getSport();
                personal = results.getPersonal();

                setContent(personal);
            }
        });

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

        // Request errors from this model are shown as an alert with the model's message.
        competitionIndividualPersonalModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        // OAuth expiry is handled by the observer inherited from GenericFragmentSSC.
        competitionIndividualPersonalModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setRegApiObserver() {
        // Scoped to this fragment, so registration responses survive configuration changes but are
        // not shared with other screens. Observers are tied to the view lifecycle, not the
        // fragment lifecycle.
        competitionTeamRegModel =
                ViewModelProviders.of(this).get(CompetitionTeamRegModel.class);
        // Reacts to a finished registration request by reading the JSON response and branching on
        // its status_code, compared both as an int and as a string.
        competitionTeamRegModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                try {

                    JSONObject response = competitionTeamRegModel.getResponse().getJson();
                    if (response != null) {
                        try {
                            // Status 3410 opens the shopping cart and empties the member list, so
                            // later returns to this screen start without members.
                            if (response.getInt("status_code") == 3410 || response.getString("status_code").equals("3410")) {
                                home().selectItem(-1);
                                home().setFragment(new ShoppingCartFragment());
                                teamMemberlist.clear();
                            } else if (response.getInt("status_code") == 3418 || response.getString("status_code").equals("3418")) {

                                String message = response.getString("message");
                                AlertDialog.Builder builder = HelperUtils.buildAlert(getActivity(),
                                        "", message);
                                builder.setPositiveButton(getResources().getString(R.string.obnomex__ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                home().selectItem(-1);
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setNegativeButton(getResources().getString(R.string.obnomex__cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                home().selectItem(-1);
                                                dialog.dismiss();
                                            }
                                        });
                                builder.setCancelable(false);
                                builder.show();

                            } else {
                                HelperUtils.showAlert(getActivity(),
                                        "",
                                        response.getString("message"),
                                        null);
                            }

                        } catch (Exception e) {
                            HelperUtils.showUnknownResponseError(getActivity());
                        }

                    } else {
                        HelperUtils.showUnknownResponseError(getActivity());
                    }
                } catch (Exception e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        });

        competitionTeamRegModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        competitionTeamRegModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        competitionTeamRegModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    /**
     * Inflates the layout and binds the annotated views, keeping the unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competition_team_reg, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Releases the bindings; bound fields are null from here until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The order matters: initUI and the observers need eventDetail, and the registration ViewModel
     * must exist before Next can be pressed. The personal-info request is started last, with the
     * event's sport id, and its reply drives setContent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();
        setListener();
        setPersonalApiObserver();
        setRegApiObserver();
        competitionIndividualPersonalModel.loadData(eventDetail.getResults().getSportId());
    }

    /**
     * Must be called before the view is created. The event is stored first, so an exception from
     * the start-date conversion, which is only printed, still leaves it set.
     */
    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;

        try {
            Helper.convertToDate(eventDetail.getResults().getCompStartDate(), "yyyy-MM-dd");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from AddTeamMemberFragment. A null member is ignored, and pos decides between
     * appending and replacing.
     */
    @Override
    public void addList(TeamMember teamMember, int pos) {

        if (teamMember != null) {
            // The first member always goes in through this branch, whatever pos is; a fresh
            // adapter with the same edit-on-click handler as initUI is created. If the view has
            // been unbound, the member is still stored and the list is shown the next time initUI
            // runs.
            if (teamMemberlist.isEmpty()) {
                teamMemberlist.add(teamMember);
                mTeamMemberAdapter = new TeamAdapter(getActivity(), teamMemberlist, new MyClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        AddTeamMemberFragment addTeamMemberFragment = new AddTeamMemberFragment();
                        addTeamMemberFragment.setFrom("from_team_registration");
                        addTeamMemberFragment.setmUpdateListener(CompetitionTeamRegFragment.this);

                        if (eventDetail != null)
                            addTeamMemberFragment.setEventDetail(eventDetail);

                        addTeamMemberFragment.setNewMember(false);
                        addTeamMemberFragment.setTeamMember(teamMemberlist.get(pos));
                        addTeamMemberFragment.setPosition(pos);
                        home().setFragment(addTeamMemberFragment);


                    }
                });
                if (rcv == null)
                    return;

                rcv.setAdapter(mTeamMemberAdapter);

                tvNumMembers.setText(String.format(getResources().getQuantityString(R.plurals.ssc_registered_team_member, max), teamMemberlist.size(), max));
            } else {

                // A pos above the size comes from the add row (size + 1) and appends; any other
                // pos comes from an edit tap and replaces that index. For example, with 3 members,
                // pos 4 appends a fourth, while pos 1 replaces the second.
                if (pos > teamMemberlist.size()) {
                    teamMemberlist.add(teamMember);
                    mTeamMemberAdapter.notifyDataSetChanged();
                    if (tvNumMembers == null)
                        return;
                    tvNumMembers.setText(String.format(getResources().getQuantityString(R.plurals.ssc_registered_team_member, max), teamMemberlist.size(), max));
                } else {
                    teamMemberlist.set(pos, teamMember);
                    mTeamMemberAdapter.notifyDataSetChanged();
                    if (tvNumMembers == null)
                        return;
                    tvNumMembers.setText(String.format(getResources().getQuantityString(R.plurals.ssc_registered_team_member, max), teamMemberlist.size(), max));
                }

            }
        }
    }

    /**
     * Removes the first member equal to l, as decided by TeamMember.equals, and refreshes the
     * list.
     */
    @Override
    public void deleteFromList(TeamMember l) {
        for (TeamMember teamMember : teamMemberlist) {
            if (teamMember.equals(l)) {
                teamMemberlist.remove(teamMember);
                mTeamMemberAdapter.notifyDataSetChanged();
                // stop iterating: the list was modified
                break;
            }
        }
    }

    /**
     * Same checks and order as controllNextShow, but each failure names the missing field or shows
     * an alert. The zone message reuses the spinner hint set in setContent, which is the
     * select-zone string plus " *".
     */
    private boolean validate() {

        if (HelperUtils.isEmpty(edtEmail)) {
            HelperUtils.showRequired(getActivity(), "email");
            return false;
        } else if (HelperUtils.isEmpty(edtPhone)) {
            HelperUtils.showRequired(getActivity(), "phone");
            return false;
        } else if (LLClubName.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(edtClubName)) {
            HelperUtils.showRequired(getActivity(), "club name");
            return false;
        } else if (HelperUtils.isEmpty(edtTeamName)) {
            HelperUtils.showRequired(getActivity(), "team name");
            return false;
        } else if (llZone.getVisibility() == View.VISIBLE && HelperUtils.isEmpty(spZone)) {
            HelperUtils.showRequired(getActivity(), spZone.getHint().toString());
            return false;
        } else if (edtPhone.getText().length() != 8) {
            Helper.showAlert(getActivity(), "Team Manager Mobile is not valid");
            return false;
        } else if (llDeclaration.getVisibility() == View.VISIBLE) {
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

}
