/*
 * Collects a person's details, address, sports interests, contact preferences and password, and
 * posts them to create a supplementary account. onViewCreated gives each clickable view an Integer
 * tag, and one shared listener dispatches on that tag. callApi fetches the profile and the race,
 * citizenship and contact-mode lists into spinner adapters whose first entry is a prompt.
 * Number-picker results come back through onDialogPinSet keyed by the same tags, the date picker
 * fills the birth date, and a postal-code lookup fills the address fields. submit runs validate,
 * builds POST parameters from the widgets and sends them; a 1029 status flags a result change and
 * navigates back.
 */
package com.obnomex.ssc.Fragments;


import com.obnomex.libs.helpers.FolderHelper;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.R;
import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.joda.time.DateTime;
import org.jraf.android.backport.switchwidget.Switch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the date-set and number-picker pin callbacks so that dialogs opened here write their
 * values straight back into this fragment's fields.
 */
public class FragmentSuppAdd extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener,
        com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment.NumberPickerDialogPinHandler {

    /**
     * Progress dialog for the account-creation request only; GetAddressAsync keeps its own dialog
     * in a field of the same name.
     */
    private ProgressDialog mDialog;
    /**
     * Set to the current time in setupCalendar and used for both the picker's start date and its
     * allowed range.
     */
    private Calendar calendar;
    @BindView(R.id.loadingView)
    LoadingCompound loadingView;

    private DatePickerDialog datePickerDialog;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_nric)
    EditText edtNRIC;
    @BindView(R.id.edt_dob)
    EditText edtDOB;
    @BindView(R.id.sp_gender)
    CustomSpinnerDetectShowHide spGender;
    @BindView(R.id.sp_race)
    CustomSpinnerDetectShowHide spRace;
    @BindView(R.id.sp_citizenship)
    CustomSpinnerDetectShowHide spCitizenship;
    @BindView(R.id.btn_interestSearch)
    Button btnInterestSearch;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.fl)
    FlowLayout fl;

    @BindView(R.id.edt_homeNo)
    EditText edtHomeNo;
    @BindView(R.id.edt_mobile)
    EditText edtMobile;

    @BindView(R.id.edt_postal)
    EditText edtPostal;
    @BindView(R.id.edt_blk)
    EditText edtHouse;
    @BindView(R.id.edt_street)
    EditText edtStreet;
    @BindView(R.id.edt_building)
    EditText edtBuilding;
    @BindView(R.id.edt_No)
    EditText edtNo;
    @BindView(R.id.edt_floor)
    EditText edtFloor;

    @BindView(R.id.sp_PrefContact)
    CustomSpinnerDetectShowHide spContact;
    @BindView(R.id.edt_email)
    EditText edtEmail;

    //password
    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.edt_password_retype)
    EditText edtPasswordRetype;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.sw_email)
    Switch swEmail;

    @BindView(R.id.sw_sms)
    Switch swSms;

    @BindView(R.id.sw_call)
    Switch swCall;

    @BindView(R.id.sw_postage)
    Switch swPostage;


    //regarding profile picture
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;

    @BindView(R.id.img_profile)
    ImageView imgProfile;
    /**
     * Image file chosen in onActivityResult; submit attaches it as photo_file only when it is
     * non-null.
     */
    private File avatar;

    /**
     * Filled by the profile request and then replaced by the address lookup, which passes the
     * current value into Converter.toBeanAddress. callApi skips the profile request while this is
     * non-null, and setContent and setContentParent read from it.
     */
    private BeanProfile mProfile;

    /**
     * Backs adapterRace: setupSpinner adds the prompt at index 0 and extractRace appends fetched
     * entries after it. Because it is a field, it keeps its contents when the view is recreated,
     * and onViewCreated uses its emptiness to decide whether to fetch.
     */
    private ArrayList<SimpleObject> raceBeans = new ArrayList<SimpleObject>();
    private SelectionAdapter2<SimpleObject> adapterRace;

    /**
     * Backs adapterCitizenship; after fetched entries are appended, filterCitizenship drops the
     * last one.
     */
    private ArrayList<SimpleObject> citizenshipBeans = new ArrayList<SimpleObject>();
    private SelectionAdapter2<SimpleObject> adapterCitizenship;

    /**
     * Backs adapterPrefContact, with the prompt at index 0 followed by fetched contact modes.
     */
    private ArrayList<SimpleObject> contactmodeBeans = new ArrayList<SimpleObject>();
    private SelectionAdapter2<SimpleObject> adapterPrefContact;

    private SelectionAdapter2<SimpleObject> adapterGender;

    /**
     * Chosen interests. They are drawn as balloons, sent as two CSV parameters, and replaced by a
     * copy of the home activity's result list after returning from the suggestion screen.
     */
    private ArrayList<BeanSelection> mSelection = new ArrayList<BeanSelection>();
    /**
     * The removal listener clears the selected flag on every entry here whose id matches the
     * removed balloon's selection.
     */
    private ArrayList<BeanSelection> alInterest = new ArrayList<BeanSelection>();

    private PostCreateSupplementaryAccountAsync pAccountAsync;

    public FragmentSuppAdd() {
    }

    /**
     * Dispatches on the Integer tag set in onViewCreated: 1 search button, 2 postal field, 3
     * floor, 4 submit, 5 mobile, 6 home phone, 7 interest search, 8 image area. The cast unboxes
     * the tag, so every view given this listener needs an Integer tag.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch ((int) v.getTag()) {
                case 1:
                    // The lookup posts the postal code with the OAuth token applied; with an empty
                    // field only the required-field message is shown.
                    if (!HelperUtils.isEmpty(edtPostal)) {
                        GetAddressAsync getAddressAsync = new GetAddressAsync();
                        getAddressAsync.setUrl(getApi().postAddressByPostal());
                        Helper.applyOauthToken(getAddressAsync, FragmentSuppAdd.this);
                        getAddressAsync.setPostParams("postal_code", edtPostal.getText().toString());
                        getAddressAsync.execute();
                    } else {
                        HelperUtils.showRequired(getActivity(), R.string.ssc_postal);
                    }
                    break;
                case 2:
                    // The tag goes in as the picker's reference, so onDialogPinSet knows which
                    // field receives the value; postal codes are capped at 6 characters.
                    com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder dialogPostal = popupPicker(FragmentSuppAdd.this);
                    dialogPostal.setDecimalVisibility(View.GONE);
                    dialogPostal.setPlusMinusVisibility(View.GONE);
                    dialogPostal.setStringMode(true);
                    dialogPostal.setMaxLength(6);
                    dialogPostal.setReference((int) v.getTag());
                    dialogPostal.show();
                    break;

                case 3:
                    // Same picker setup as the postal code but with no length limit.
                    com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder dialogFloor = popupPicker(FragmentSuppAdd.this);
                    dialogFloor.setDecimalVisibility(View.GONE);
                    dialogFloor.setPlusMinusVisibility(View.GONE);
                    dialogFloor.setStringMode(true);
                    dialogFloor.setReference((int) v.getTag());
                    dialogFloor.show();
                    break;

                case 4:
                    submit();
                    break;

                // Mobile and home phone share one picker setup that accepts exactly 8 digits (min
                // and max both 8); the reference (5 or 6) decides which field is filled.
                case 5:
                case 6:
                    com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder dialogPhone = popupPicker(FragmentSuppAdd.this);
                    dialogPhone.setDecimalVisibility(View.GONE);
                    dialogPhone.setPlusMinusVisibility(View.GONE);
                    dialogPhone.setStringMode(true);
                    dialogPhone.setMinLength(8);
                    dialogPhone.setMaxLength(8);
                    dialogPhone.setReference((int) v.getTag());
                    dialogPhone.show();
                    break;

                case 7:
                    // Passes the current selection to the suggestion screen; its picks come back
                    // through the home activity's result list, which onViewCreated reads.
                    home().setFragment(new FragmentInterestSuggest(mSelection));
                    break;

                case 8:
                    // If both storage-write and camera permissions are granted, the picker opens
                    // directly; otherwise the permissions are requested and the picker is opened
                    // right after the request call.
                    int hasWriteContactsPermission = Helper.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    int hasReadContactsPermission = Helper.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA);
                    if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED && hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        HelperUtils.pickImage(FragmentSuppAdd.this);
                    } else {
                        getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, },
                                9882);
                        HelperUtils.pickImage(FragmentSuppAdd.this);
                    }
                    break;
            }
        }
    };

    private void submit() {
        // Nothing is built or sent unless every check in validate passes; validate shows its own
        // message for the first failure.
        if (!validate())
            return;
        pAccountAsync = new PostCreateSupplementaryAccountAsync();
        pAccountAsync.setUrl(getApi().postCreateSupplementaryAccount_V2());
        Helper.applyOauthToken(pAccountAsync, this);
        pAccountAsync.setCache(false);
        pAccountAsync.setPostParams("name", edtName.getText().toString().trim());
        // NRIC is trimmed and upper-cased with the default locale.
        pAccountAsync.setPostParams("nric", edtNRIC.getText().toString().trim().toUpperCase(Locale.getDefault()));

        // Sends the first letter of the chosen label, so "Male" becomes "M" and "Female" becomes
        // "F".
        if (spGender.getSelectedItemPosition() != 0)
            pAccountAsync.setPostParams("gender", adapterGender.getItem(spGender.getSelectedItemPosition()).getName().substring(0, 1));

        // Converts the display format to ISO order, for example "05 Mar 1990" becomes
        // "1990-03-05".
        if (!HelperUtils.isEmpty(edtDOB))
            pAccountAsync.setPostParams("dob", HelperUtils.formatDateTime(edtDOB.getText().toString().trim(), "dd MMM yyyy", "yyyy-MM-dd"));
        // Items past index 0 come from the extract methods, which add BeanType objects, so the
        // cast holds for any non-prompt position.
        if (spCitizenship.getSelectedItemPosition() != 0)
            pAccountAsync.setPostParams("citizenship_id", String.valueOf(((BeanType) adapterCitizenship.getItem(spCitizenship.getSelectedItemPosition())).getTypeId()));
        if (spRace.getSelectedItemPosition() != 0)
            pAccountAsync.setPostParams("race_id", String.valueOf(((BeanType) adapterRace.getItem(spRace.getSelectedItemPosition())).getTypeId()));
        // Listed interests go out as a CSV of ids; custom ones (id -1) go out by name under
        // sports_interest_other.
        pAccountAsync.setPostParams("sports_interest", interestListToCSV(mSelection, 110));
        pAccountAsync.setPostParams("contact_home", edtHomeNo.getText().toString());
        pAccountAsync.setPostParams("email", edtEmail.getText().toString().trim());
        pAccountAsync.setPostParams("contact_mobile", edtMobile.getText().toString().trim());
        pAccountAsync.setPostParams("sports_interest_other", interestListToCSV(mSelection, 120));
        pAccountAsync.setPostParams("postal_code", edtPostal.getText().toString());
        pAccountAsync.setPostParams("house_block_no", edtHouse.getText().toString());
        pAccountAsync.setPostParams("street_name", edtStreet.getText().toString());
        pAccountAsync.setPostParams("building_name", edtBuilding.getText().toString());
        pAccountAsync.setPostParams("unit_no", edtNo.getText().toString());
        pAccountAsync.setPostParams("floor_no", edtFloor.getText().toString());
        // Each switch becomes a "Y"/"N" flag.
        pAccountAsync.setPostParams("dnc_email", swEmail.isChecked() ? "Y" : "N");
        pAccountAsync.setPostParams("dnc_mobile_number", swSms.isChecked() ? "Y" : "N");
        pAccountAsync.setPostParams("dnc_phone_call", swCall.isChecked() ? "Y" : "N");
        pAccountAsync.setPostParams("dnc_postage_mail", swPostage.isChecked() ? "Y" : "N");

        if (avatar != null)
            pAccountAsync.setImageParams("photo_file", avatar.getAbsolutePath());
        try {
            // The password is RSA-encrypted through UserInfoManager before posting. An exception
            // here is only printed, and execute still runs after it.
            pAccountAsync.setPostParams("password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtPassword.getText().toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        pAccountAsync.execute();
    }

    /**
     * Each request runs only while its data is missing. A list that still holds only its prompt
     * entry has size 1, so it is fetched. Every task's success path calls loadingView.countFinished,
     * which matches setCountTotal(4) for these four calls.
     */
    public void callApi() {
        if (mProfile == null) {
            ApiTask getProvilieTask = new GetProfileAsyncTask();
            getProvilieTask.setUrl(getApi().getProfileInformation());
            Helper.applyOauthToken(getProvilieTask, this);
            getProvilieTask.setCache(false);
            getProvilieTask.execute();
        }
        if (raceBeans.size() < 2) {
            ApiTask getRaceTask = new GetRaceAsync();
            getRaceTask.setUrl(getApi().getRace());
            Helper.applyOauthToken(getRaceTask, this);
            getRaceTask.setCache(false);
            getRaceTask.execute();
        }

        if (citizenshipBeans.size() < 2) {
            ApiTask getCitizenshipTask = new GetCitizenShipAsync();
            getCitizenshipTask.setUrl(getApi().getCitizenship());
            Helper.applyOauthToken(getCitizenshipTask, this);
            getCitizenshipTask.setCache(false);
            getCitizenshipTask.execute();
        }
        if (contactmodeBeans.size() < 2) {
            ApiTask getContactModeTask = new GetContactModeAsync();
            getContactModeTask.setUrl(getApi().getContactMode());
            Helper.applyOauthToken(getContactModeTask, this);
            getContactModeTask.setCache(false);
            getContactModeTask.execute();
        }
    }

    /**
     * Inflates a balloon cell labelled with the selection's name, marks the selection as selected,
     * tags the cell with its type id and appends it to the flow layout. Tapping the label removes
     * it again through ListenerClickRemove.
     */
    public void createBaloon(BeanSelection obj) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View container = inflater.inflate(R.layout.cell_selection_baloon, null);

        Button btn_name = (Button) container.findViewById(R.id.btn_name);
        btn_name.setText(obj.getName());
        btn_name.setOnClickListener(new ListenerClickRemove(container, obj));

        obj.setSelected(true);

        container.setTag(obj.getTypeId());
        fl.addView(container);
    }

    /**
     * Holds one balloon view and its selection. A tap removes the view from the flow layout,
     * clears the selection flag, removes the selection from mSelection, and copies the cleared
     * flag onto matching entries in alInterest.
     */
    public class ListenerClickRemove implements View.OnClickListener {
        private View v;
        private BeanSelection obj;

        public ListenerClickRemove(View v, BeanSelection obj) {
            this.v = v;
            this.obj = obj;
        }

        @Override
        public void onClick(View view) {
            fl.removeView(v);
            obj.setSelected(false);
            mSelection.remove(obj);
            for (BeanSelection obj1 : alInterest) {
                if (obj1.getId() == obj.getId())
                    obj1.setSelected(obj.isSelected());
            }
        }
    }

    /**
     * Of the four fetch tasks, only this one shows the loading view in onPreExecute; the other
     * three leave it empty.
     */
    public class GetProfileAsyncTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // If the token check fails the method returns before countFinished, so the loading view's
            // count is left one short.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            // The count is advanced before the response is parsed, so an error or unexpected
            // status still counts toward the total of 4.
            loadingView.countFinished();
            JSONObject json = HelperUtils.handleResponse(result, loadingView);
            if (json != null) {
                try {
                    switch (json.getInt("status_code")) {
                        case 1022:
                            JSONObject job = json.getJSONObject("results");
                            // When the response carries a new access token, it is stored together
                            // with the profile id from results.
                            if (json.has("access_token"))
                                UserInfoManager.getInstance(getActivity()).saveUserInfo(json.getString("access_token"), job.getString("id"));
                            // The profile is built from results plus a folder path derived from
                            // the response's folder object.
                            mProfile = Converter.toBeanProfile(json.getJSONObject("results"), FolderHelper.getFolderPath(getActivity(), json.getJSONObject("folder")));

                            Preference.getInstance(getActivity()).setVerifyId(mProfile.getVerifyType());
                            // Fills the email and mobile fields from the newly loaded profile.
                            setContentParent();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    /**
     * Fetches race types. On status 1023 it appends them after the prompt and stores any returned
     * access token without an id.
     */
    public class GetRaceAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            loadingView.countFinished();
            JSONObject json = HelperUtils.handleResponse(result, loadingView);
            if (json != null) {
                try {
                    switch (json.getInt("status_code")) {
                        case 1023:
                            extractRace(json.getJSONArray("results"));
                            if (json.has("access_token"))
                                UserInfoManager.getInstance(getActivity()).saveUserInfo(json.getString("access_token"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    /**
     * Same flow as GetRaceAsync, but for citizenship types, which are trimmed by
     * filterCitizenship.
     */
    public class GetCitizenShipAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            loadingView.countFinished();
            JSONObject json = HelperUtils.handleResponse(result, loadingView);
            if (json != null) {
                try {
                    switch (json.getInt("status_code")) {
                        case 1023:
                            extractCitizenship(json.getJSONArray("results"));
                            if (json.has("access_token"))
                                UserInfoManager.getInstance(getActivity()).saveUserInfo(json.getString("access_token"));

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    /**
     * Same flow as GetRaceAsync, but it fills the preferred-contact list.
     */
    public class GetContactModeAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            loadingView.countFinished();
            JSONObject json = HelperUtils.handleResponse(result, loadingView);
            if (json != null) {
                try {
                    switch (json.getInt("status_code")) {
                        case 1023:
                            extractContactMode(json.getJSONArray("results"));
                            if (json.has("access_token"))
                                UserInfoManager.getInstance(getActivity()).saveUserInfo(json.getString("access_token"));

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    /**
     * Appends one BeanType per array element, skipping nulls, then removes the list's last entry
     * before refreshing the spinner. For example, a prompt plus 3 parsed entries leaves the prompt
     * plus the first 2. A JSONException part-way through skips both the removal and the refresh.
     */
    public void extractCitizenship(JSONArray jArray) {
        try {
            for (int i = 0; i < jArray.length(); i++) {
                BeanType obj = Converter.toBeanType(jArray.getJSONObject(i));
                if (obj != null)
                    citizenshipBeans.add(obj);
            }
            filterCitizenship();
            adapterCitizenship.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each non-null BeanType after the prompt and refreshes the contact spinner; a
     * JSONException skips the refresh.
     */
    public void extractContactMode(JSONArray jArray) {
        try {
            for (int i = 0; i < jArray.length(); i++) {
                BeanType obj = Converter.toBeanType(jArray.getJSONObject(i));
                if (obj != null)
                    contactmodeBeans.add(obj);
            }
            adapterPrefContact.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each non-null BeanType after the prompt and refreshes the race spinner; a
     * JSONException skips the refresh.
     */
    public void extractRace(JSONArray jArray) {
        try {
            for (int i = 0; i < jArray.length(); i++) {
                BeanType obj = Converter.toBeanType(jArray.getJSONObject(i));
                if (obj != null)
                    raceBeans.add(obj);
            }
            adapterRace.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the last element. If the array was empty, that element is the prompt at index
     * 0; on a list with no entries at all, index -1 throws IndexOutOfBoundsException.
     */
    public void filterCitizenship() {
        citizenshipBeans.remove(citizenshipBeans.size() - 1);
    }

    /**
     * Draws one balloon per non-null selection, in list order.
     */
    public void initBaloon() {
        for (int i = 0; i < mSelection.size(); i++) {
            if (mSelection.get(i) != null)
                createBaloon(mSelection.get(i));
        }
    }

    // 110: ids of the listed interests, 120: names of the custom interests (id -1)
    public String interestListToCSV(ArrayList<BeanSelection> list, int filter) {
        // Any filter other than 110 or 120 leaves this list empty, so the result is an empty
        // string.
        ArrayList<String> string = new ArrayList<>();
        ArrayList<BeanSelection> beans = new ArrayList<>();

        if (filter == 110) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() != -1)
                    beans.add(list.get(i));
            }
            for (int i = 0; i < beans.size(); i++) {
                string.add(String.valueOf(beans.get(i).getId()));
            }
        } else if (filter == 120) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == -1)
                    beans.add(list.get(i));
            }
            for (int i = 0; i < beans.size(); i++) {
                string.add(beans.get(i).getName());
            }
        }

        // Joins the values by relying on ArrayList.toString: [12, 7] prints as "[12, 7]" and
        // becomes "12,7", and an empty list becomes "". A custom name that itself contains a
        // bracket or ", " is altered by the same replacements.
        return string.toString().replace("[", "")
                .replace("]", "")
                .replace(", ", ",");
    }

    /**
     * Builds a fixed three-item gender list with ids 0 to 2, in the same order as the spinner
     * positions.
     */
    public ArrayList<SimpleObject> populateGender() {
        ArrayList<SimpleObject> gender = new ArrayList<>();
        // Position 0 is a prompt label, not a gender. submit only sends a gender when a position
        // past this label is selected.
        gender.add(new SimpleObject(0, getString(R.string.ssc_signup_gender)));
        gender.add(new SimpleObject(1, "Male"));
        gender.add(new SimpleObject(2, "Female"));
        return gender;
    }

    /**
     * Copies block, street and building from mProfile into the address fields. It runs on view
     * creation and after each address lookup.
     */
    public void setContent() {
        if (mProfile != null) {
            edtHouse.setText(mProfile.getHouseBlock());
            edtStreet.setText(mProfile.getStreet());
            edtBuilding.setText(mProfile.getBuilding());
        }
    }


    /**
     * Copies email and mobile from mProfile. It runs on view creation and once the profile request
     * returns.
     */
    public void setContentParent() {
        if (mProfile != null) {

            if (mProfile != null) {
                edtEmail.setText(mProfile.getEmail());
                edtMobile.setText(mProfile.getContactMobile());
            }
        }
    }

    /**
     * Opens on today's date. The selectable range runs from the same month and day 100 years ago
     * up to today, so future birth dates cannot be picked.
     */
    public void setupCalendar() {
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(FragmentSuppAdd.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
        // Calendar.MONTH is zero-based and is passed unchanged; onDateSet adds 1 when it builds
        // the date.
        datePickerDialog.setDateRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show(getChildFragmentManager(), "datepicker");
            }
        });
    }


    /**
     * Every adapter gets white text and the spinner layout. The open and close listeners reset the
     * white colour and refresh the adapter each time. The race, citizenship and contact lists
     * receive their prompt here at index 0, and the extract methods append after it and notify
     * these adapters, so the adapters must exist before fetched data is applied.
     */
    public void setupSpinner() {
        adapterGender = new SelectionAdapter2<SimpleObject>(getActivity(), populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one);
        adapterGender.setPrimaryTextColor(Color.WHITE);
        adapterGender.setSpinnerLayout(true);
        spGender.setAdapter(adapterGender);
        spGender.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spin) {
                adapterGender.setPrimaryTextColor(Color.WHITE);
                adapterGender.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                adapterGender.setPrimaryTextColor(Color.WHITE);
                adapterGender.notifyDataSetChanged();
            }
        });

        // Position 0 is the prompt, which validate treats as "not chosen" and submit never sends.
        raceBeans.add(new BeanType(0, getString(R.string.ssc_signup_race)));
        adapterRace = new SelectionAdapter2<SimpleObject>(getActivity(), raceBeans);
        adapterRace.setDropDownViewResource(R.layout.spinner_style_one);
        adapterRace.setPrimaryTextColor(Color.WHITE);
        adapterRace.setSpinnerLayout(true);
        spRace.setAdapter(adapterRace);
        spRace.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spin) {
                adapterRace.setPrimaryTextColor(Color.WHITE);
                adapterRace.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                adapterRace.setPrimaryTextColor(Color.WHITE);
                adapterRace.notifyDataSetChanged();
            }
        });

        citizenshipBeans.add(new BeanType(0, getString(R.string.ssc_signup_citizen)));
        adapterCitizenship = new SelectionAdapter2<SimpleObject>(getActivity(), citizenshipBeans);
        adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one);
        adapterCitizenship.setPrimaryTextColor(Color.WHITE);
        adapterCitizenship.setSpinnerLayout(true);
        spCitizenship.setAdapter(adapterCitizenship);
        spCitizenship.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spin) {
                adapterCitizenship.setPrimaryTextColor(Color.WHITE);
                adapterCitizenship.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                adapterCitizenship.setPrimaryTextColor(Color.WHITE);
                adapterCitizenship.notifyDataSetChanged();
            }
        });

        contactmodeBeans.add(new BeanType(0, getString(R.string.ssc_signup_pref_contact)));
        adapterPrefContact = new SelectionAdapter2<SimpleObject>(getActivity(), contactmodeBeans);
        adapterPrefContact.setPrimaryTextColor(Color.WHITE);
        adapterPrefContact.setSpinnerLayout(true);
        adapterPrefContact.setDropDownViewResource(R.layout.spinner_style_one);
        spContact.setAdapter(adapterPrefContact);
        spContact.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(Spinner spin) {
                adapterPrefContact.setPrimaryTextColor(Color.WHITE);
                adapterPrefContact.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spin) {
                adapterPrefContact.setPrimaryTextColor(Color.WHITE);
                adapterPrefContact.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up an address by postal code behind a cancellable progress dialog; cancelling the
     * dialog cancels the task.
     */
    public class GetAddressAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading), true, true,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            cancel(true);
                        }
                    });
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            // Makes building and street focusable again before the result is applied.
            edtBuilding.setFocusable(true);
            edtStreet.setFocusable(true);
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {
                    // The returned address is merged into the current profile.
                    mProfile = Converter.toBeanAddress(json.getJSONObject("results"), mProfile);
                    // Each field whose looked-up value is non-empty is disabled, so that part of
                    // the address stays as returned. Parts that come back empty stay editable for
                    // manual entry.
                    if (!HelperUtils.isEmpty(mProfile.getBuilding()))
                        edtBuilding.setEnabled(false);
                    if (!HelperUtils.isEmpty(mProfile.getStreet()))
                        edtStreet.setEnabled(false);
                    if (!HelperUtils.isEmpty(mProfile.getHouseBlock()))
                        edtHouse.setEnabled(false);
                    setContent();
                } catch (JSONException e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the account-creation request behind the fragment-level progress dialog.
     */
    public class PostCreateSupplementaryAccountAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {
                    switch (json.getInt("status_code")) {
                        // On status 1029 the home activity is flagged as changed and the screen is
                        // closed through the activity's back handling. Other status codes only get
                        // whatever handleResponse already showed.
                        case 1029:
                            home().setResultChanged(true);
                            ((ActivityHome) getActivity()).onBackPressed();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which shows its own message.
     * Name, NRIC, birth date, citizenship, race, postal code, house, street and both password
     * fields are required; home number and email are format-checked only when filled.
     */
    public boolean validate() {
        if (HelperUtils.isEmpty(edtName)) {
            HelperUtils.showRequired(getActivity(), edtName.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidName(getActivity(), edtName))
                return false;
            if (!Helper.isValidInput(getActivity(), edtName))
                return false;

        }

        if (HelperUtils.isEmpty(edtNRIC)) {
            HelperUtils.showRequired(getActivity(), edtNRIC.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidInput(getActivity(), edtNRIC))
                return false;
        }

        if (HelperUtils.isEmpty(edtDOB)) {
            HelperUtils.showRequired(getActivity(), edtDOB.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidInput(getActivity(), edtDOB))
                return false;
        }

        // Position 0 holds the prompt, so leaving it there counts as no citizenship chosen; the
        // race check below works the same way.
        if (spCitizenship.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_signup_citizen);
            return false;
        }
        if (spRace.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_signup_race);
            return false;
        }

        if (HelperUtils.isEmpty(edtPostal)) {
            HelperUtils.showRequired(getActivity(), edtPostal.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidInput(getActivity(), edtHouse))
                return false;
        }

        if (HelperUtils.isEmpty(edtHouse)) {
            HelperUtils.showRequired(getActivity(), edtHouse.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidInput(getActivity(), edtHouse))
                return false;
        }

        if (HelperUtils.isEmpty(edtStreet)) {
            HelperUtils.showRequired(getActivity(), edtStreet.getHint().toString());
            return false;
        } else {
            if (!Helper.isValidInput(getActivity(), edtStreet))
                return false;
        }

        // The home-number format is checked only when a value is present, but isValidInput below
        // runs even on an empty field; email is handled the same way.
        if (!HelperUtils.isEmpty(edtHomeNo))
            if (!Helper.isValidHomeNumber(getActivity(), edtHomeNo.getText().toString()))
                return false;
        if (!Helper.isValidInput(getActivity(), edtHomeNo))
            return false;

        if (!HelperUtils.isEmpty(edtEmail))
            if (!HelperUtils.isValidEmail(edtEmail.getText().toString())) {
                HelperUtils.showAlert(getActivity(), R.string.ssc_err_invalid_email);
                return false;
            }
        if (!Helper.isValidInput(getActivity(), edtEmail))
            return false;

        // A non-empty password must pass isValidPassword and then isValidInput.
        if (HelperUtils.isEmpty(edtPassword)) {
            HelperUtils.showRequired(getActivity(), edtPassword.getHint().toString());
            return false;
        } else if (!HelperUtils.isEmpty(edtPassword))
            if (!Helper.isValidPassword(getActivity(), edtPassword.getText().toString()))
                return false;
            else if (!Helper.isValidInput(getActivity(), edtPassword))
                return false;

        if (HelperUtils.isEmpty(edtPasswordRetype)) {
            HelperUtils.showRequired(getActivity(), edtPasswordRetype.getHint().toString());
            return false;
        } else if (!HelperUtils.isEmpty(edtPasswordRetype))
            if (!Helper.isValidPassword(getActivity(), edtPasswordRetype.getText().toString()))
                return false;
        if (!Helper.isValidInput(getActivity(), edtPasswordRetype))
            return false;

        // The comparison is exact and case-sensitive, with no trimming, so a trailing space makes
        // the two entries differ.
        if (!edtPassword.getText().toString().equals(edtPasswordRetype.getText().toString())) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_pass_confirm_emtpy);
            return false;
        }
        return true;
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The picker's month is zero-based, hence +1. For example, year 1990, month 2, day 5 gives
        // March 5 and the text "05 Mar 1990". The time of day comes from now but is dropped by the
        // pattern.
        org.joda.time.base.BaseDateTime dDate = DateTime.now().withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
        edtDOB.setText(dDate.toString("dd MMM yyyy"));
    }

    @Override
    public void onDialogPinSet(int reference, String pin) {
        // reference is the tag of the view that opened the picker (2, 3, 5 or 6).
        switch (reference) {
            case 2:
                edtPostal.setText(pin);
                // performClick calls the search button's listener directly, so entering a postal
                // code starts the case-1 lookup even though onViewCreated disabled the button.
                btnSearch.performClick();
                break;
            case 3:
                edtFloor.setText(pin);
                break;
            case 5:
                edtMobile.setText(pin);
                break;
            case 6:
                edtHomeNo.setText(pin);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accountadd, container, false);
        // Binding must happen before any @BindView field is used, which happens from onViewCreated
        // on.
        ButterKnife.bind(this, view);

        Helper.setupToolBar(home(), view);
        setTitle(R.string.ssc_title_acc_add);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle b) {
        super.onViewCreated(v, b);

        // 4 matches the four requests callApi can start.
        loadingView.setCountTotal(4);
        btnSubmit.setTag(4);
        btnSubmit.setOnClickListener(ListenerClick);
        btnInterestSearch.setTag(7);
        btnInterestSearch.setOnClickListener(ListenerClick);
        rlImage.setTag(8);
        rlImage.setOnClickListener(ListenerClick);
        btnInterestSearch.setTag(7);
        btnInterestSearch.setOnClickListener(ListenerClick);
        btnSearch.setTag(1);
        btnSearch.setOnClickListener(ListenerClick);
        // The button stays disabled, so lookups are started from the postal picker through
        // performClick.
        btnSearch.setEnabled(false);
        edtHomeNo.setTag(6);
        edtHomeNo.setOnClickListener(ListenerClick);
        edtMobile.setTag(5);
        edtMobile.setOnClickListener(ListenerClick);
        edtPostal.setTag(2);
        edtPostal.setOnClickListener(ListenerClick);
        edtFloor.setTag(3);
        edtFloor.setOnClickListener(ListenerClick);

        // An empty race list means setupSpinner has not yet added its prompt, so the data is
        // fetched. When the fields survive a view recreation, the loading view is hidden instead.
        if (raceBeans.isEmpty()) {
            callApi();
        } else {
            loadingView.hide();
        }

        setupCalendar();
        setupSpinner();
        setContentParent();
        setContent();

        // When returning from the suggestion screen, the flag is reset and the result list is
        // copied. ArrayList.clone is shallow, so the BeanSelection objects are shared with the
        // home activity.
        if (home().isResultChanged()) {
            home().setResultChanged(false);
            mSelection = (ArrayList<BeanSelection>) home().getResultList().clone();
        }

        if (mSelection.size() > 0)
            initBaloon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HelperUtils.PICK_IMAGE:
                String action = "";
                if (data != null) {
                    action = data.getAction();
                    if (action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                    } else {
                    }
                }
                Uri uri = (data == null) ? null : data.getData();
                avatar = (uri == null) ? ImageHelper.getImageFile(getActivity(), imgProfile) : ImageHelper.getImageFile(getActivity(), imgProfile, uri);
                break;
        }
    }
}
