/*
 * Shows a form for adding or editing one team member of a competition booking, checks the input,
 * and either updates a list held by the caller or sends the member to the server. The host passes
 * in the member, the event detail, the mode flags and a source tag through setters before the view
 * is created. onViewCreated then binds the views, attaches listeners and observers, and fills the
 * employment and nationality lists from cached preferences or from view-model loads. It also
 * builds the spinners from the event options and prefills an existing member. Every edit re-runs
 * controllNextShow to enable Next, and pressing Next runs validate before createTeamMember goes to
 * UpdateListListener or constructJSON goes to UpdateParticipantModel. Deleting goes through a
 * confirmation dialog to the listener or to DeleteParicipantModel, and view-model triggers either
 * close the screen or show the server's message.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.competiton.adapter.CompetitionSimpleObjectAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UpdateListListener;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.BookingDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.PersonalData.Citizenship;
import com.obnomex.ssc.Objects.PersonalData.Employment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CitizenshipViewModel;
import com.obnomex.ssc.viewmodel.EmpViewModel;
import com.obnomex.ssc.viewmodel.competitions.DeleteParicipantModel;
import com.obnomex.ssc.viewmodel.competitions.UpdateParticipantModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so the dialog built in setupDatePicker reports the picked birth
 * date back to onDateSet.
 */
public class AddTeamMemberFragment extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener {


    /**
     * ButterKnife binds these fields in onCreateView, and onDestroyView releases them through
     * unbinder. The EditTexts hold the member's typed data. The spinners' current text is what
     * gets saved and sent.
     */
    @BindView(R.id.et_name)
    MyEdittext edtname;
    @BindView(R.id.et_contact_mobile)
    MyEdittext edtMobile;
    @BindView(R.id.et_email)
    MyEdittext edtEmail;
    @BindView(R.id.et_nric)
    MyEdittext edtNRIC;
    @BindView(R.id.et_bod)
    MyEdittext edtDob;
    @BindView(R.id.et_post_code)
    MyEdittext edtPostal;
    @BindView(R.id.et_nok_mobile)
    MyEdittext edtNOKMobile;
    @BindView(R.id.et_nok_relation)
    MyEdittext edtNOKrelation;
    @BindView(R.id.et_nok)
    MyEdittext edtNOK;
    @BindView(R.id.toolbar_btm_left)
    ImageView tbBack;
    @BindView(R.id.toolbar_top_title)
    MyFontText tbTitle;
    @BindView(R.id.toolbar_btm_right)
    ImageView ivRight;
    @BindView(R.id.btnNext)
    MyFontButton btnNext;
    @BindView(R.id.sp_gender)
    BetterSpinnerWithHint spGender;
    @BindView(R.id.sp_t_shirt)
    BetterSpinnerWithHint spTshirt;
    @BindView(R.id.sp_disability)
    BetterSpinnerWithHint spDisability;
    @BindView(R.id.sp_employment)
    BetterSpinnerWithHint spEmployment;
    @BindView(R.id.sp_nationality)
    BetterSpinnerWithHint spNationality;
    /**
     * Input layouts that wrap the fields. validate writes its error messages on these, and initUI
     * gives each the same typeface.
     */
    @BindView(R.id.ti_name)
    CustomTextInputLayout tiName;
    @BindView(R.id.ti_contact_mobile)
    CustomTextInputLayout tiContactMobile;
    @BindView(R.id.ti_email)
    CustomTextInputLayout tiEmail;
    @BindView(R.id.ti_nric)
    CustomTextInputLayout tiNRIC;
    @BindView(R.id.ti_gender)
    CustomTextInputLayout tiGender;
    @BindView(R.id.ti_bod)
    CustomTextInputLayout tiBod;
    @BindView(R.id.ti_postal)
    CustomTextInputLayout tiPostCode;
    @BindView(R.id.ti_nationality)
    CustomTextInputLayout tiNationality;
    @BindView(R.id.ti_employment)
    CustomTextInputLayout tiEmployment;
    @BindView(R.id.ti_nok_name)
    CustomTextInputLayout tiNextOfKinName;
    @BindView(R.id.ti_nok_mobile)
    CustomTextInputLayout tiNextOfKinMobile;
    @BindView(R.id.ti_nok_relationship)
    CustomTextInputLayout tiNextOfKinRelation;
    /**
     * Rows holding the T-shirt and disability spinners. setupSpinner hides them when the event
     * offers no such options.
     */
    @BindView(R.id.ll_tshirt)
    LinearLayout llTshirt;
    @BindView(R.id.ti_select_tshirt)
    CustomTextInputLayout tiSelectTShirt;
    @BindView(R.id.ll_disability)
    LinearLayout llDisability;
    @BindView(R.id.ti_disability)
    CustomTextInputLayout tiDisability;
    @BindView(R.id.loadingView)
    LoadingCompound loadingView;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.LLRoot)
    RelativeLayout LLRoot;
    Unbinder unbinder;
    /**
     * Set up once in setupDatePicker. The same dialog is reused each time the DOB field is tapped.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;

    private View v;


    private BookingDetail bookingDetail;
    private ArrayList<String> disability_list = new ArrayList<>();
    private ArrayList<String> tshirt_size_list = new ArrayList<>();
    /**
     * Boxed flag from setNewMember. initUI, constructJSON and the Next handler unbox it, so it
     * must be set before the view is created.
     */
    private Boolean isNewMember;
    /**
     * The member being edited. For an existing member, createTeamMember writes the form values
     * straight into this object.
     */
    private TeamMember teamMember;
    /**
     * Event options from setEventDetail. Its shirt-size and disability lists decide whether those
     * spinners appear and whether they are required.
     */
    private EventDetail eventDetail;
    /**
     * Backing lists for the spinner adapters. The adapters wrap these same list objects, so
     * filling a list and calling notifyDataSetChanged updates its spinner.
     */
    private ArrayList<BeanType> mGender = new ArrayList<>();
    private ArrayList<BeanType> mDisabilityList = new ArrayList<>();
    private ArrayList<BeanType> mTshirtSizeList = new ArrayList<>();
    private ArrayList<BeanType> mEmp = new ArrayList<>();
    private ArrayList<BeanType> mCitizenship = new ArrayList<>();
    /**
     * Staging list, cleared and rebuilt on each extractCitizenship call before its entries are
     * appended to mCitizenship.
     */
    private ArrayList<BeanType> mCitizenshipOri = new ArrayList<>();
    private EmpViewModel empViewModel;
    private CitizenshipViewModel citizenshipViewModel;
    private DeleteParicipantModel deleteParicipantModel;
    private CompetitionSimpleObjectAdapter<BeanType> adapterGender;
    private CompetitionSimpleObjectAdapter<BeanType> adapterTShirtSize;
    private CompetitionSimpleObjectAdapter<BeanType> adapterDisablity;
    private CompetitionSimpleObjectAdapter<BeanType> adapterEmp;
    private CompetitionSimpleObjectAdapter<BeanType> adapterCitizenship;
    /**
     * Index handed to UpdateListListener.addList when a new member is added in the
     * team-registration flow.
     */
    private int position;
    private UpdateParticipantModel updateParticipantModel;
    private UpdateListListener mUpdateListener;
    /**
     * Source screen tag. "from_team_registration" keeps changes local through mUpdateListener.
     * "from_booking_detail" makes onViewCreated create the update and delete view models that call
     * the server.
     */
    private String from;
    /**
     * When false, initUI hides Next and delete and disables every input, leaving a read-only view.
     */
    private boolean canEdit = true;


    /**
     * One watcher shared by all nine EditTexts, so any keystroke re-checks whether the required
     * fields are filled and enables or disables Next.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            btnNext.setEnabled(controllNextShow()? true: false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The TextWatcher is attached only to the EditTexts, so the five spinners report choices
     * through this listener instead, and it runs the same Next check.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            btnNext.setEnabled(controllNextShow()? true: false);
        }
    };

    /**
     * Builds the request body for UpdateParticipantModel from the current form text; bDetail
     * supplies only the id. The id key is written only when editing, so a new member is sent
     * without one. The DOB is shown as "dd MMM yyyy" and sent as "yyyy-MM-dd", e.g. "05 Mar 2000"
     * becomes "2000-03-05". Gender becomes "M" only for text equal to Male ignoring case, and "F"
     * otherwise. A JSONException returns null.
     */
    private JSONObject constructJSON(TeamMember bDetail) {

        JSONObject object = new JSONObject();
        try {
            if(!isNewMember) {
                object.put("id",bDetail.getId());
            }
            object.put("name", edtname.getText().toString());
            object.put("contact_mobile", edtMobile.getText().toString().trim());
            object.put("email", edtEmail.getText().toString().trim());
            object.put("identity_number",edtNRIC.getText().toString().trim());
            if(edtDob.getText()!= null){
                DateTime d = DateTime.parse(edtDob.getText().toString().trim(), DateTimeFormat.forPattern("dd MMM yyyy"));
                object.put("dob", d.toString("yyyy-MM-dd"));
            }
            object.put("gender", (spGender.getText().toString().equalsIgnoreCase("Male")? "M":"F"));
            object.put("postal_code", edtPostal.getText().toString().trim());
            object.put("next_kin_name", edtNOK.getText().toString());
            object.put("next_kin_mobile", edtNOKMobile.getText().toString().trim());
            object.put("next_kin_relationship", edtNOKrelation.getText().toString().trim());
            object.put("nationality", spNationality.getText().toString().trim());
            object.put("employment", spEmployment.getText().toString().trim());
            // tshirt_size_list and disability_list are created at declaration and not reassigned
            // in this class, so both keys are always written. createTeamMember checks the event
            // options instead.
            if(tshirt_size_list!=null) {
                object.put("tshirt_size", spTshirt.getText().toString());
            }
            if(disability_list!=null) {
                object.put("disability_class", spDisability.getText().toString());
            }


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }


    /**
     * Lighter version of validate that drives the Next button. It only asks HelperUtils.isEmpty
     * about each required field, with no length, email or NRIC checks and no error messages.
     * T-shirt and disability count as required only when the event lists at least one option. If
     * reading those options throws, for example when eventDetail is null, the exception is logged
     * and that spinner is not required. Any other exception returns false.
     */
    private boolean controllNextShow() {
        try {
            if (HelperUtils.isEmpty(edtname)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtMobile)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtEmail)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtNRIC)) {
                return false;
            }
            if (HelperUtils.isEmpty(spGender)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtDob)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtPostal)) {
                return false;
            }
            if (HelperUtils.isEmpty(spNationality)) {
                return false;
            }
            if (HelperUtils.isEmpty(spEmployment)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtNOK)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtNOKMobile)) {
                return false;
            }
            if (HelperUtils.isEmpty(edtNOKrelation)) {
                return false;
            }
            try {
                if (eventDetail.getResults().getOptions().getShirt_size() != null
                        && eventDetail.getResults().getOptions().getShirt_size().size() > 0) {
                    if (HelperUtils.isEmpty(spTshirt)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            try {
                if (eventDetail.getResults().getOptions().getDisability() != null
                        && eventDetail.getResults().getOptions().getDisability().size() > 0) {
                    if (HelperUtils.isEmpty(spDisability)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;

    }


    /**
     * Copies the form into a TeamMember: a fresh one for a new member, or the object given to
     * setTeamMember. That object is changed in place, so every holder of that reference sees the
     * edits, which is why the Next handler passes only new members to addList. Shirt size and
     * disability are set only when the event offers options. eventDetail is read without a guard
     * here, so it must already be set. The date and gender conversions match constructJSON.
     */
    private TeamMember createTeamMember() {
        TeamMember member = (isNewMember ? new TeamMember() : teamMember);
        member.setName(edtname.getText().toString().trim());
        member.setContactMobile(edtMobile.getText().toString().trim());
        member.setEmail(edtEmail.getText().toString().trim());
        member.setIdentityNumber(edtNRIC.getText().toString().trim());
        member.setGender(spGender.getText().toString().equalsIgnoreCase("Male") ? "M" : "F");
        if(edtDob.getText()!= null){
            DateTime d = DateTime.parse(edtDob.getText().toString().trim(), DateTimeFormat.forPattern("dd MMM yyyy"));
            member.setDob(d.toString("yyyy-MM-dd"));
        }
        member.setNationality(spNationality.getText().toString());
        member.setEmployment(spEmployment.getText().toString());
        member.setPostalCode(edtPostal.getText().toString().trim());
        member.setNextOfKinName(edtNOK.getText().toString().trim());
        member.setNextOfKinContactMobile(edtNOKMobile.getText().toString().trim());
        member.setNextOfKinRelationship(edtNOKrelation.getText().toString().trim());
        if(eventDetail.getResults().getOptions().getShirt_size()!=null && !eventDetail.getResults().getOptions().getShirt_size().isEmpty()){
            member.setShirtSize(spTshirt.getText().toString());
        }
        if(eventDetail.getResults().getOptions().getDisability()!=null && !eventDetail.getResults().getOptions().getDisability().isEmpty()){
            member.setDisabilityClassification(spDisability.getText().toString());
        }
        return member;
    }

    /**
     * Applies the mode: new members get the add title, existing ones get a Save label and a delete
     * icon in the right toolbar slot, which setListener attaches to the confirmation dialog. Reads
     * isNewMember and canEdit, so both must be set before onViewCreated runs.
     */
    private void initUI() {
        edtname.initRedLineColorIfError(null);
        edtMobile.initRedLineColorIfError(null);
        edtEmail.initRedLineColorIfError(null);
        edtNRIC.initRedLineColorIfError(null);
        edtDob.initRedLineColorIfError(null);
        edtPostal.initRedLineColorIfError(null);
        edtNOK.initRedLineColorIfError(null);
        edtNOKMobile.initRedLineColorIfError(null);
        edtNOKrelation.initRedLineColorIfError(null);

        tbBack.setImageResource(R.drawable.header_back);
        if (isNewMember) {
            tbTitle.setText("Add Team Member");
        } else {
            tbTitle.setText("Team Member");
            btnNext.setText("Save");
            ivRight.setImageResource(R.drawable.header_delete);
        }

        // Set View not editable
        if(!canEdit){
            // Next and the delete icon carry the only click handlers here that change data, so
            // hiding them together with disabling the inputs leaves nothing that can save or
            // delete.
            ivRight.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            edtname.setEnabled(false);
            edtNOK.setEnabled(false);
            edtNOKrelation.setEnabled(false);
            edtMobile.setEnabled(false);
            edtNOKMobile.setEnabled(false);
            edtPostal.setEnabled(false);
            edtDob.setEnabled(false);
            edtNRIC.setEnabled(false);
            edtEmail.setEnabled(false);
            spGender.setEnabled(false);
            spNationality.setEnabled(false);
            spEmployment.setEnabled(false);
            spTshirt.setEnabled(false);
            spDisability.setEnabled(false);

        }

        // Back closes the screen without saving. Form values are copied out only when Next passes
        // validate.
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        // The font is loaded from the app's assets on each initUI call and applied to all fourteen
        // input layouts.
        Typeface productSansRegular = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        tiName.setTypeface(productSansRegular);
        tiContactMobile.setTypeface(productSansRegular);
        tiEmail.setTypeface(productSansRegular);
        tiNRIC.setTypeface(productSansRegular);
        tiGender.setTypeface(productSansRegular);
        tiBod.setTypeface(productSansRegular);
        tiPostCode.setTypeface(productSansRegular);
        tiNationality.setTypeface(productSansRegular);
        tiEmployment.setTypeface(productSansRegular);
        tiNextOfKinName.setTypeface(productSansRegular);
        tiNextOfKinMobile.setTypeface(productSansRegular);
        tiNextOfKinRelation.setTypeface(productSansRegular);
        tiSelectTShirt.setTypeface(productSansRegular);
        tiDisability.setTypeface(productSansRegular);


    }

    /**
     * Matches only lowercase a to z by scanning all 26 letters, so callers must lowercase the
     * character first. validNRIC does this, which lets both 'S' and 's' pass.
     */
    private boolean isAlphabet(char c) {
        boolean isChar = false;
        char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        for (char x : chars) {
            if (c == x) {
                isChar = true;
            }
        }
        return isChar;
    }

    /**
     * Treats the string as numeric when Integer.parseInt accepts it, e.g. "1234567" passes and
     * "12A4567" fails. Each rejected input also prints a stack trace.
     */
    private boolean isDigit(String c) {
        try {
            int i = Integer.parseInt(c);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires a local part of letters, digits or the listed symbols, then an @. After that it
     * needs either a bracketed dotted four-number address, or one or more dot-ended labels
     * followed by at least two letters. A domain with no dot therefore fails. The pattern is
     * compiled anew on every call.
     */
    private boolean isEmailAddress(String emailAddress) {
        final Pattern EMAIL_ADDRESS
                = Pattern.compile(
                "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$");
        return EMAIL_ADDRESS.matcher(emailAddress).matches();
    }

    /**
     * Turns the event's disability options into spinner items numbered from 1 by position, e.g.
     * ["A","B"] gives (1,"A") and (2,"B"). indexOf returns the first match, so a repeated option
     * reuses the earlier number. Refills mDisabilityList, which setUpTeamMemberData later
     * searches. Returns null when the options are null, empty or cannot be read.
     */
    private ArrayList<BeanType> populateDisability() {

        try {
            if (eventDetail.getResults().getOptions().getDisability() != null
                    && !eventDetail.getResults().getOptions().getDisability().isEmpty()) {
                mDisabilityList.clear();
                for (String x : eventDetail.getResults().getOptions().getDisability()) {
                    int index = eventDetail.getResults().getOptions().getDisability().indexOf(x);
                    mDisabilityList.add(new BeanType(index+1, x));
                }
                return mDisabilityList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Fixed two-entry list. Its codes "M" and "F" are the values createTeamMember stores, and
     * setUpTeamMemberData looks the stored code up through getTypeId.
     */
    private ArrayList<BeanType> populateGender() {
        mGender.clear();
        mGender.add(new BeanType(1, "Male","M"));
        mGender.add(new BeanType(2, "Female","F"));
        return mGender;
    }

    /**
     * Same numbering as populateDisability, but fills mTshirtSizeList. A null option list throws
     * inside the try, and the method returns null, which setupSpinner treats as having no T-shirt
     * row.
     */
    private ArrayList<BeanType> populateTShirtSiz() {
        try {
            if (!eventDetail.getResults().getOptions().getShirt_size().isEmpty()) {
                mTshirtSizeList.clear();
                for (String x : eventDetail.getResults().getOptions().getShirt_size()) {
                    int index = eventDetail.getResults().getOptions().getShirt_size().indexOf(x);
                    mTshirtSizeList.add(new BeanType(index+1, x));
                }
                return mTshirtSizeList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Observes DeleteParicipantModel, which is created only in the booking-detail flow. Trigger
     * value 3426 closes the screen. Any other value shows the "message" field of the model's JSON,
     * or the parse error when that field is missing. Loading toggles the overlay, error messages
     * show an alert, and an expired OAuth state goes to the inherited obsOAuthExpired observer.
     */
    private void setDeleteApiObserver() {
        deleteParicipantModel = ViewModelProviders.of(this).get(DeleteParicipantModel.class);
        deleteParicipantModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                try {
                    if (integer == 3426) {
                        home().onBackPressed();
                    } else {
                        try {
                            Helper.showAlert(getActivity(), deleteParicipantModel.getJson().getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Helper.showAlert(getActivity(), e.getMessage());
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        deleteParicipantModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        deleteParicipantModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        deleteParicipantModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    /**
     * Attaches the input listeners and the two action buttons. Next runs the full validate first,
     * so the format checks decide whether anything is saved, not only the enabled state that
     * controllNextShow sets.
     */
    private void setListener() {
        edtname.addTextChangedListener(textWatcher);
        edtMobile.addTextChangedListener(textWatcher);
        edtEmail.addTextChangedListener(textWatcher);
        edtNRIC.addTextChangedListener(textWatcher);
        edtDob.addTextChangedListener(textWatcher);
        edtPostal.addTextChangedListener(textWatcher);
        edtNOKMobile.addTextChangedListener(textWatcher);
        edtNOKrelation.addTextChangedListener(textWatcher);
        edtNOK.addTextChangedListener(textWatcher);

        spDisability.setOnItemClick(onItemClickListener);
        spTshirt.setOnItemClick(onItemClickListener);
        spEmployment.setOnItemClick(onItemClickListener);
        spNationality.setOnItemClick(onItemClickListener);
        spGender.setOnItemClick(onItemClickListener);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (validate()) {
                        // Team registration: update the local list without calling the server
                        if(from.equalsIgnoreCase("from_team_registration")) {
                            TeamMember member = createTeamMember();
                            if (member != null) {
                                if (isNewMember) {
                                    // Only new members are added here; an edited member was
                                    // already changed in place by createTeamMember. position is
                                    // passed through as given to setPosition.
                                    mUpdateListener.addList(member,position);
                                }
                                // Once a member is built, the screen closes whether it was new or
                                // edited.
                                home().onBackPressed();
                            } else {
                                Helper.showAlert(getActivity(), "Something went wrong.");
                            }
                        }else{

                            // Booking-detail path: sends the form as JSON for the booking id. This
                            // branch relies on updateParticipantModel, which onViewCreated creates
                            // only when from is "from_booking_detail". The screen closes later,
                            // when the update trigger reports 3424.
                            JSONObject object = constructJSON(teamMember);
                            updateParticipantModel.loadData(bookingDetail.getResults().getBookingId(),object.toString());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The delete icon only opens a confirmation dialog. The removal itself runs from the
        // dialog's change listener.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CompetitionDialogFragment dialogFragment = new CompetitionDialogFragment();
                dialogFragment.setTitle("delete team member");
                dialogFragment.setTxSub("Are you sure you want to remove<br/>this team member.");
                dialogFragment.setRightButtonTx(getString(R.string.obnomex__yes));
                dialogFragment.setLeftButtonTx(getString(R.string.obnomex__no));
                dialogFragment.show(getChildFragmentManager(), "dialog");

                dialogFragment.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The registration flow removes the member from the caller's list and
                        // closes. The booking flow asks the server, only for an existing member,
                        // and the screen closes later through the delete trigger.
                        if(from.equalsIgnoreCase("from_team_registration")) {
                            if(teamMember != null){
                                mUpdateListener.deleteFromList(teamMember);
                                home().onBackPressed();
                            }
                        }else{
                            if(!isNewMember && teamMember!=null){
                                deleteParicipantModel.loadData(bookingDetail.getResults().getBookingId(),teamMember.getId());
                            }
                        }

                    }
                });


            }
        });
    }


    /**
     * Creates the dialog once, opened at today's date. The allowed range runs from the same day
     * 100 years back up to today, so if today is 10 June of year Y, the earliest pick is 10 June
     * of year Y-100 and no future day can be chosen.
     */
    private void setupDatePicker() {
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

        // Disable the future date so you won't able to pick.
        datePickerDialog.setDateRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show(getChildFragmentManager(), "datepicker");
            }
        });
    }


    /**
     * Builds the five spinner adapters. Gender is fixed, while disability and T-shirt come from
     * the event and hide their rows when absent. Employment and nationality wrap mEmp and
     * mCitizenship, which may still be empty here; the extract methods fill them later and call
     * notifyDataSetChanged.
     */
    private void setupSpinner() {
        adapterGender = new CompetitionSimpleObjectAdapter<>(getActivity(), populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one_black);
        adapterGender.setTextColor(Color.BLACK);
        adapterGender.setForSpinner(true);
        spGender.setAdapter(adapterGender);


        ArrayList<BeanType> tshirt = populateDisability();
        if (tshirt != null && !tshirt.isEmpty()) {
            adapterDisablity = new CompetitionSimpleObjectAdapter<>(getActivity(),tshirt);
            adapterDisablity.setDropDownViewResource(R.layout.spinner_style_one_black);
            adapterDisablity.setTextColor(Color.BLACK);
            adapterDisablity.setForSpinner(true);
            spDisability.setAdapter(adapterDisablity);
            llDisability.setVisibility(View.VISIBLE);
        } else {
            llDisability.setVisibility(View.GONE);
        }

        // populateTShirtSiz runs twice, once for the test and once for the adapter, and both calls
        // rebuild and return the same mTshirtSizeList object. It returns null for an empty or
        // unreadable option list, so both cases hide the row.
        if (populateTShirtSiz()!=null) {
            adapterTShirtSize = new CompetitionSimpleObjectAdapter<>(getActivity(), populateTShirtSiz());
            adapterTShirtSize.setDropDownViewResource(R.layout.spinner_style_one_black);
            adapterTShirtSize.setTextColor(Color.BLACK);
            adapterTShirtSize.setForSpinner(true);
            spTshirt.setAdapter(adapterTShirtSize);
        } else {
            llTshirt.setVisibility(View.GONE);
        }

        adapterEmp = new CompetitionSimpleObjectAdapter<BeanType>(getActivity(), mEmp);
        adapterEmp.setDropDownViewResource(R.layout.spinner_style_one_black);
        adapterEmp.setTextColor(Color.BLACK);
        adapterEmp.setForSpinner(true);
        spEmployment.setAdapter(adapterEmp);

        adapterCitizenship = new CompetitionSimpleObjectAdapter<BeanType>(getActivity(), mCitizenship);
        adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one_black);
        adapterCitizenship.setTextColor(Color.BLACK);
        adapterCitizenship.setForSpinner(true);
        spNationality.setAdapter(adapterCitizenship);
    }


    /**
     * Accepts exactly nine characters whose first and last are letters and whose middle seven
     * parse as an integer. For example, "S1234567D" is accepted, and "S123456D" is rejected at
     * eight characters.
     */
    private boolean validNRIC(String nric) {
        boolean isValid = false;
        if (nric.length() == 9) {
            char first = nric.toLowerCase().charAt(0);
            char last = nric.toLowerCase().charAt(nric.length() - 1);
            String number = nric.substring(1, 8);
            if (isAlphabet(first) && isAlphabet(last) && isDigit(number)) {
                isValid = true;
            }
        }
        return isValid;
    }


    /**
     * Runs every check without returning early, so all bad fields show an error at once. When two
     * checks fail on the same field, the later message wins: an empty mobile first gets the
     * "contact mobile" message, then the length check replaces it because 0 is not 8. Mobile and
     * next-of-kin mobile must be exactly 8 characters, and postal code exactly 6. T-shirt and
     * disability are required only when the event offers options, and failures reading those
     * options are logged and skipped. Any other exception returns false.
     */
    private boolean validate() {
        try {
            boolean isValid = true;
            if (HelperUtils.isEmpty(edtname)) {
                tiName.setError(getString(R.string.obnomex__required_field) + " name");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtMobile)) {
                tiContactMobile.setError(getString(R.string.obnomex__required_field) + " contact mobile");
                isValid = false;
            }

            if (edtMobile.getText().length() != 8) {
                tiContactMobile.setError(getString(R.string.obnomex__required_field) + " Mobile number is not valid.");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtEmail)) {
                tiEmail.setError(getString(R.string.obnomex__required_field) + " email");
                isValid = false;
            }

            if (!isEmailAddress(edtEmail.getText().toString())) {
                tiEmail.setError(getString(R.string.obnomex__required_field) + " Email is not valid.");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtNRIC)) {
                tiNRIC.setError(getString(R.string.obnomex__required_field) + " NRIC");
                isValid = false;
            }
            if (!validNRIC(edtNRIC.getText().toString())) {
                tiNRIC.setError(getString(R.string.obnomex__required_field) + " NRIC is not valid.");
                isValid = false;
            }
            if (HelperUtils.isEmpty(spGender)) {
                tiGender.setError(getString(R.string.obnomex__required_field) + " Gender");
                isValid = false;
            }
            if (HelperUtils.isEmpty(edtDob)) {
                tiBod.setError(getString(R.string.obnomex__required_field) + " Dob");
                isValid = false;
            }
            if (HelperUtils.isEmpty(edtPostal)) {
                tiPostCode.setError(getString(R.string.obnomex__required_field) + " Postal code");
                isValid = false;
            }

            if (edtPostal.getText().length() != 6) {
                tiPostCode.setError(getString(R.string.obnomex__required_field) + " Postal code is not valid.");
                isValid = false;
            }
            if (HelperUtils.isEmpty(spNationality)) {
                tiNationality.setError(getString(R.string.obnomex__required_field) + " Nationality");
                isValid = false;
            }
            if (HelperUtils.isEmpty(spEmployment)) {
                tiEmployment.setError(getString(R.string.obnomex__required_field) + " Employment");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtNOK)) {
                tiNextOfKinName.setError(getString(R.string.obnomex__required_field) + " Next of Kin Name");
                isValid = false;
            }
            if (HelperUtils.isEmpty(edtNOKMobile)) {
                tiNextOfKinMobile.setError(getString(R.string.obnomex__required_field) + " Next of Kin Mobile");
                isValid = false;
            }

            // length() counts the characters now in the field, the same measure as
            // getText().length() used for the contact mobile.
            if (edtNOKMobile.length() != 8) {
                tiNextOfKinMobile.setError(getString(R.string.obnomex__required_field) + " Next of Kin Mobile is not valid.");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtNOKrelation)) {
                tiNextOfKinRelation.setError(getString(R.string.obnomex__required_field) + " Next of Kin Relationship");
                isValid = false;
            }

            try {
                if (eventDetail.getResults().getOptions().getShirt_size() != null
                        && eventDetail.getResults().getOptions().getShirt_size().size() > 0) {
                    if (HelperUtils.isEmpty(spTshirt)) {
                        tiSelectTShirt.setError(getString(R.string.obnomex__required_field) + " select T-shirt size");
                        isValid = false;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            try {
                if (eventDetail.getResults().getOptions().getDisability() != null
                        && eventDetail.getResults().getOptions().getDisability().size() > 0) {
                    if (HelperUtils.isEmpty(spDisability)) {
                        tiDisability.setError(getString(R.string.obnomex__required_field) + " disability");
                        isValid = false;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            return isValid;
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

    }

    /**
     * Inflates the layout, keeps the root in v, and stores the ButterKnife unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competition_add_team_member, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the ButterKnife-bound view fields until onCreateView binds them again.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Order matters here. initUI and setListener need the bound views, and the API observers must
     * exist before the else branches call loadData. setupSpinner must also run before
     * setUpTeamMemberData, so that mGender, mTshirtSizeList and mDisabilityList are filled for the
     * lookups.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();
        setListener();
        setEmpAPIObserver();
        setCitizenshipAPIObserver();

        // These locals shadow the fields of the same name and hold the cached Employment and
        // Citizenship objects. When present, the extract methods turn them into the BeanType field
        // lists before setupSpinner runs, and the adapters then wrap those same lists.
        ArrayList<Employment> mEmp = Preference.getInstance(getActivity()).getEmploymentList();
        ArrayList<Citizenship> mCitizenship = Preference.getInstance(getActivity()).getCitizenshipList();
        if (mEmp != null && mEmp.size() > 0) {
            extractEmp(mEmp);
        } else {
            empViewModel.loadData();
        }

        if (mCitizenship != null && mCitizenship.size() > 0) {
            extractCitizenship(mCitizenship);
        } else {
            citizenshipViewModel.loadData();
        }
        setupSpinner();

        setupDatePicker();

        setHasOptionsMenu(true);

        // Prefill only when editing a supplied member; a new member starts with a blank form.
        if(!isNewMember) {
            if (teamMember != null) {
                setUpTeamMemberData(teamMember);
            }
        }
        // The server-side update and delete view models are created only for the booking-detail
        // flow. The registration branches in setListener use mUpdateListener instead.
        if("from_booking_detail".equals(from)) {
            setUpdateApiObserver();
            setDeleteApiObserver();
        }

    }

    /**
     * Copies a stored member into the form. The DOB is stored as "yyyy-MM-dd" and shown as "dd MMM
     * yyyy", e.g. "2000-03-05" shows as "05 Mar 2000". Each spinner loop sets the first entry on
     * every miss and stops on a match, so the result is the matching entry, or the first entry
     * when none matches. For gender "F", the loop first sets Male, then finds Female.
     */
    private void setUpTeamMemberData(TeamMember teamMember) {
        edtname.setText(teamMember.getName());
        edtEmail.setText(teamMember.getEmail());
        edtMobile.setText(teamMember.getContactMobile());
        DateTime d = DateTime.parse(teamMember.getDob(), DateTimeFormat.forPattern("yyyy-MM-dd"));
        edtDob.setText(d.toString("dd MMM yyyy"));
        edtPostal.setText(teamMember.getPostalCode());
        edtNOK.setText(teamMember.getNextOfKinName());
        edtNOKMobile.setText(teamMember.getNextOfKinContactMobile());
        edtNOKrelation.setText(teamMember.getNextOfKinRelationship());
        edtNRIC.setText(teamMember.getIdentityNumber());
        String gender = teamMember.getGender();
        for (int i = 0; i < mGender.size(); i++) {
            BeanType x = mGender.get(i);
            if(x.getTypeId().equalsIgnoreCase(gender)){
                spGender.setText(x.getName());
                break;
            }else{
                spGender.setText(mGender.get(0).getName());
            }
        }

        // Nationality and employment are matched by display name, ignoring case. With an empty
        // list nothing is set here, and the extract methods repeat the lookup once their lists
        // arrive.
        String nationality = teamMember.getNationality();
        for (int i = 0; i < mCitizenship.size(); i++) {
            BeanType x = mCitizenship.get(i);
            if(x.getName().equalsIgnoreCase(nationality)){
                spNationality.setText(nationality);
                break;
            }else{
                spNationality.setText(mCitizenship.get(0).getName());
            }
        }

        String employment = teamMember.getEmployment();
        for (int i = 0; i < mEmp.size(); i++) {
            BeanType x = mEmp.get(i);
            if(x.getName().equalsIgnoreCase(employment)){
                spEmployment.setText(employment);
                break;
            }else{
                spEmployment.setText(mEmp.get(0).getName());
            }
        }

        // The T-shirt and disability lookups fall back to the first option when the member has no
        // value. With no options, get(0) throws and the exception is ignored, leaving the spinner
        // unset.
        try {
            if(teamMember.getShirtSize()!=null) {
                for (int i = 0; i < mTshirtSizeList.size(); i++) {
                    BeanType x = mTshirtSizeList.get(i);
                    if(x.getName().toString().equalsIgnoreCase(teamMember.getShirtSize())){
                        spTshirt.setText(teamMember.getShirtSize());
                        break;
                    }else{
                        spTshirt.setText(mTshirtSizeList.get(0).getName());
                    }
                }
            }else{
                spTshirt.setText(mTshirtSizeList.get(0).getName());
            }
        }catch (Exception ignored){

        }

        try {
            if (teamMember.getDisabilityClassification() != null) {
                for (int i = 0; i < mDisabilityList.size(); i++) {
                    BeanType x = mDisabilityList.get(i);
                    if (x.getName().toString().equalsIgnoreCase(teamMember.getDisabilityClassification())) {
                        spDisability.setText(teamMember.getDisabilityClassification());
                        break;
                    } else {
                        spDisability.setText(mDisabilityList.get(0).getName());
                    }
                }
            } else {
                spDisability.setText(mDisabilityList.get(0).getName());
            }
        }catch (Exception ignored){

        }


    }


    /**
     * Supplies the booking whose id goes with update and delete requests; only the booking-detail
     * flow reads it.
     */
    public void setBookingDetail(BookingDetail bDetail) {
        this.bookingDetail = bDetail;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    /**
     * Same pattern as setDeleteApiObserver, for UpdateParticipantModel. Trigger 3424 closes the
     * screen, and every other value, 3425 included, shows the "message" field from the model's
     * JSON.
     */
    private void setUpdateApiObserver() {
        updateParticipantModel = ViewModelProviders.of(this).get(UpdateParticipantModel.class);
        updateParticipantModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                try {
                    if (integer == 3424) {
                        home().onBackPressed();
                    } else if (integer == 3425) {
                        Helper.showAlert(getActivity(), updateParticipantModel.getJson().getString("message"));
                    }else {
                        Helper.showAlert(getActivity(), updateParticipantModel.getJson().getString("message"));
                    }
                } catch (Exception e) {

                }

            }
        });
        updateParticipantModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        updateParticipantModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        updateParticipantModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    /**
     * Must be set before the view is created, because onViewCreated prefills the form from it.
     */
    public void setTeamMember(TeamMember tMember) {
        this.teamMember = tMember;
    }

    /**
     * Must be set before the view is created; initUI and onViewCreated unbox it.
     */
    public void setNewMember(Boolean isNew) {
        this.isNewMember = isNew;
    }

    /**
     * Must be set before the view is created, because setupSpinner builds the T-shirt and
     * disability options from it.
     */
    public void setEventDetail(EventDetail eDetail) {
        this.eventDetail = eDetail;
    }

    /**
     * Receives new and deleted members in the team-registration flow. The booking-detail branches
     * do not call it.
     */
    public void setmUpdateListener(UpdateListListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    /**
     * Must be set before Next or delete is pressed, since those handlers call equalsIgnoreCase on
     * it directly.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Used when the citizenship list comes from the API rather than the cache. Each JSON entry
     * goes through Converter.toBeanType, and nulls are dropped. The result is appended to
     * mCitizenship and the adapter is refreshed. An existing member's nationality is then selected
     * as in setUpTeamMemberData, because this list may arrive after that prefill ran.
     */
    public void extractCitizenship(JSONArray j) {
        try {
            mCitizenshipOri.clear();
            for (int i = 0; i < j.length(); i++) {
                BeanType b = Converter.toBeanType(j.getJSONObject(i));
                if (b != null) {
                    mCitizenshipOri.add(b);
                }
            }
            mCitizenship.addAll(mCitizenshipOri);
            adapterCitizenship.notifyDataSetChanged();
            if(!isNewMember && teamMember!=null) {
                String nationality = teamMember.getNationality();
                for (int i = 0; i < mCitizenship.size(); i++) {
                    BeanType x = mCitizenship.get(i);
                    if (x.getName().equalsIgnoreCase(nationality)) {
                        spNationality.setText(nationality);
                        break;
                    } else {
                        spNationality.setText(mCitizenship.get(0).getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached variant. Each Citizenship becomes a BeanType with number 0, its display name as the
     * shown text, and its own id as the type id. Selection and saving use the display name.
     */
    public void extractCitizenship(ArrayList<Citizenship> c) {
        try {
            mCitizenshipOri.clear();
            for (Citizenship h : c) {
                BeanType b = new BeanType(0, h.getDisplayName());
                b.setTypeId(h.getId());
                mCitizenshipOri.add(b);

            }
            mCitizenship.addAll(mCitizenshipOri);
            adapterCitizenship.notifyDataSetChanged();
            if(!isNewMember && teamMember!=null) {
                String nationality = teamMember.getNationality();
                for (int i = 0; i < mCitizenship.size(); i++) {
                    BeanType x = mCitizenship.get(i);
                    if (x.getName().equalsIgnoreCase(nationality)) {
                        spNationality.setText(nationality);
                        break;
                    } else {
                        spNationality.setText(mCitizenship.get(0).getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API variant of the employment fill. Unlike the citizenship methods, it clears mEmp itself,
     * so a repeat call replaces the list rather than adding to it.
     */
    public void extractEmp(JSONArray j) {
        try {
            mEmp.clear();
            for (int i = 0; i < j.length(); i++) {
                BeanType b = Converter.toBeanType(j.getJSONObject(i));
                if (b != null) {
                    mEmp.add(b);
                }
            }
            adapterEmp.notifyDataSetChanged();
            if(!isNewMember && teamMember!=null) {
                String employment = teamMember.getEmployment();
                for (int i = 0; i < mEmp.size(); i++) {
                    BeanType x = mEmp.get(i);
                    if (x.getName().equalsIgnoreCase(employment)) {
                        spEmployment.setText(employment);
                        break;
                    } else {
                        spEmployment.setText(mEmp.get(0).getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached variant, converting each Employment the same way the cached extractCitizenship
     * converts each Citizenship.
     */
    public void extractEmp(ArrayList<Employment> e) {
        try {
            mEmp.clear();
            for (Employment h : e) {
                BeanType b = new BeanType(0, h.getDisplayName());
                b.setTypeId(h.getId());
                mEmp.add(b);
            }
            adapterEmp.notifyDataSetChanged();
            if(!isNewMember && teamMember!=null) {
                String employment = teamMember.getEmployment();
                for (int i = 0; i < mEmp.size(); i++) {
                    BeanType x = mEmp.get(i);
                    if (x.getName().equalsIgnoreCase(employment)) {
                        spEmployment.setText(employment);
                        break;
                    } else {
                        spEmployment.setText(mEmp.get(0).getName());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the employment view model and its observers. onViewCreated calls this before it may
     * call empViewModel.loadData, so the model exists by then.
     */
    public void setEmpAPIObserver() {
        empViewModel = ViewModelProviders.of(this).get(EmpViewModel.class);
        // The received list is not used; the employment list is read from the raw JSON instead
        empViewModel.getData().observe(this, new Observer<List<?>>() {
            @Override
            public void onChanged(List<?> mReceivedEmp) {
                try {
                    // Parses the "results" array of the model's last JSON response. A missing key
                    // only logs the exception and leaves the spinner unchanged.
                    extractEmp(empViewModel.getJson().getJSONArray("results"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        });
        empViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    /**
     * Citizenship counterpart of setEmpAPIObserver. It is also called before any
     * citizenshipViewModel.loadData, and it reads the "results" array from the model's JSON.
     */
    public void setCitizenshipAPIObserver() {
        citizenshipViewModel = ViewModelProviders.of(this).get(CitizenshipViewModel.class);
        citizenshipViewModel.getData().observe(this, new Observer<List<BeanType>>() {
            @Override
            public void onChanged(List<BeanType> mReceivedEmp) {
                try {
                    extractCitizenship(citizenshipViewModel.getJson().getJSONArray("results"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        });
        citizenshipViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    /**
     * The picker's month is zero-based, hence the + 1: month index 2 becomes month 3, shown as
     * Mar. The method starts from now and replaces the year, month and day, and only those three
     * appear in the "dd MMM yyyy" text.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        DateTime d = DateTime.now().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(dayOfMonth);
        edtDob.setText(d.toString("dd MMM yyyy"));
    }

    /**
     * Read once in initUI, so it must be set before the view is created.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
