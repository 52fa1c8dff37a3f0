/*
 * Collects the personal-details step of sign-up and turns it into a Bundle of server field names.
 * When the view is created it starts four lookup requests (race, employment, ID type,
 * citizenship), and their responses fill the lists behind the spinners. It then prepares the form
 * according to mType: type 2 prefills name, email and a downloaded picture from the arguments,
 * type 1 requests MyInfo data for the stored uuid and fills and locks the matching fields, and
 * type 3 shows a button that starts a Singpass request. Number pickers and the postal lookup send
 * their values back through integer tags shared by ListenerClick and onDialogPinSet. getBundle
 * runs validate and returns null on the first failure; otherwise it returns the reused mInput
 * Bundle.
 */
package com.obnomex.ssc.Fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.BytesDownloadTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivitySignUp;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.Objects.SimpleJson;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.R;
import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for both the date picker and the number picker, so onDateSet
 * and onDialogPinSet receive every value picked in this form.
 */
public class FragmentSignupPersonal extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener,
        com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment.NumberPickerDialogPinHandler {
    /**
     * Loading view for the four lookup requests; onViewCreated sets its total, and each lookup
     * task reports completion to it.
     */
    @Bind(R.id.loadingView)
    LoadingCompound ld;
    @Bind(R.id.edtName)
    EditText edtName;
    @Bind(R.id.edtMobile)
    EditText edtMobile;
    @Bind(R.id.edtEmail)
    EditText edtEmail;
    /**
     * Each custom spinner reports when its drop-down opens and closes; setupSpinner uses these
     * events to reapply the text colour.
     */
    @Bind(R.id.spGender)
    CustomSpinnerDetectShowHide spGender;
    @Bind(R.id.edtDOB)
    EditText edtDOB;
    @Bind(R.id.spIdType)
    CustomSpinnerDetectShowHide spIdType;
    @Bind(R.id.spCitizenship)
    CustomSpinnerDetectShowHide spCitizenship;
    @Bind(R.id.edtNRIC)
    EditText edtNRIC;
    @Bind(R.id.spRace)
    CustomSpinnerDetectShowHide spRace;
    @Bind(R.id.spEmployment)
    CustomSpinnerDetectShowHide spEmployment;
    @Bind(R.id.edtPostal)
    EditText edtPostal;
    @Bind(R.id.edtHouse)
    EditText edtHouse;
    @Bind(R.id.edtStreet)
    EditText edtStreet;
    @Bind(R.id.edtBuilding)
    EditText edtBuilding;
    @Bind(R.id.edtFloor)
    EditText edtFloor;
    @Bind(R.id.edtNo)
    EditText edtNo;
    @Bind(R.id.edtPassword)
    EditText edtPassword;
    @Bind(R.id.edtPasswordRetype)
    EditText edtPasswordRetype;
    @Bind(R.id.btnSearch)
    ImageButton btnSearch;
    @Bind(R.id.tvPassword)
    TextView tvPassword;
    @Bind(R.id.imgProfile)
    ImageView imgProfile;
    @Bind(R.id.rlSignUpImage)
    RelativeLayout rlSignUpImage;
    /**
     * Tagged 6 in onViewCreated, so a tap starts the Singpass request. It is hidden for types 1
     * and 2, and shown again when the form is cleared.
     */
    @Bind(R.id.RLMyInfo)
    ImageView RLMyInfo;
    /**
     * Holds the structured address fields. loadMyInfo shows either this layout or the single
     * read-only edtAddress, depending on whether MyInfo supplied an address string.
     */
    @Bind(R.id.LLAddress)
    LinearLayout LLAddress;
    @Bind(R.id.edtAddress)
    EditText edtAddress;
    /**
     * Parcelable "object" taken from the fragment arguments. It carries type_signup and uuid, and
     * for type 2 the email, name and fbId that initView reads.
     */
    private Bundle mBundle;
    /**
     * Parent pager fragment; setParentDisplay reads page 1 from it. It is set only when arguments
     * are present.
     */
    private FragmentSignup mParent;
    /**
     * Picture bytes downloaded by FetchFBData; getBundle sends them as "file" only when no avatar
     * file was picked.
     */
    private byte[] bAvatar;
    /**
     * Image file chosen in onActivityResult; it takes precedence over bAvatar in getBundle.
     */
    private File avatar;
    /**
     * Signup type from "type_signup". onViewCreated branches on 1, 2 and 3, and validate skips
     * most password checks for 2.
     */
    private int mType;
    /**
     * Output Bundle, reused across getBundle calls and cleared at the start of each one.
     */
    private Bundle mInput = new Bundle();
    /**
     * Posted as "uuid" by retrieveMyInfo; it is taken from the arguments only when non-empty.
     */
    private String uuId;
    /**
     * Set after a successful MyInfo response. getBundle sends it for type 1, and validate skips
     * the postal-code check while it is non-empty. The clear menu action resets it to null.
     */
    private String myInfoToken;
    private String fbId;
    /**
     * The race, employment and ID type lists start with a placeholder at index 0, so validate
     * treats spinner position 0 as "nothing chosen".
     */
    private ArrayList<SimpleObject> mRace = new ArrayList<>();
    private ArrayList<SimpleObject> mEmp = new ArrayList<>();
    private ArrayList<SimpleObject> mIdType = new ArrayList<>();
    /**
     * Filtered view of mCitizenshipOri that backs the citizenship spinner; filterCitizenship
     * rebuilds it from the full list.
     */
    private ArrayList<BeanType> mCitizenship = new ArrayList<>();
    /**
     * Full citizenship list as received, placeholder first; it is kept so filtering can always
     * start again from the complete set.
     */
    private ArrayList<BeanType> mCitizenshipOri = new ArrayList<>();
    private ArrayList<BeanType> mGender = new ArrayList<>();
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private SelectionAdapter2<BeanType> adapterGender;
    private SelectionAdapter2<BeanType> adapterCitizenship;
    private SelectionAdapter2<SimpleObject> adapterIdType;
    private SelectionAdapter2<SimpleObject> adapterEmp;
    private SelectionAdapter2<SimpleObject> adapterRace;
    /**
     * Shared click handler that dispatches on the integer tag each view receives in onViewCreated.
     * For the picker cases the tag is reused as the picker reference, so onDialogPinSet can send
     * the typed digits back to the right field.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ApiTask at;
            NumberPickerBuilder picker;
            switch ((int) v.getTag()) {
                case 1:
                    // The postal code must be filled before the lookup. It is posted as
                    // postal_code with the OAuth token and no cache, and GetAddressAsync fills in
                    // the address fields.
                    if (!HelperUtils.isEmpty(edtPostal)) {
                        at = new GetAddressAsync();
                        at.setUrl(getApi().postAddressByPostal());
                        Helper.applyOauthToken(at, FragmentSignupPersonal.this);
                        at.setPostParams("postal_code", FragmentSignupPersonal.this.edtPostal.getText().toString());
                        at.setCache(false);
                        at.execute();
                    } else
                        HelperUtils.showRequired(getActivity(), R.string.ssc_postal);
                    break;
                case 2:
                    // Postal-code picker: digits only in string mode, so leading zeros are kept,
                    // up to 6 characters.
                    picker = popupPicker(FragmentSignupPersonal.this);
                    picker.setDecimalVisibility(View.GONE);
                    picker.setPlusMinusVisibility(View.GONE);
                    picker.setStringMode(true);
                    picker.setMaxLength(6);
                    picker.setReference((int) v.getTag());
                    picker.show();
                    break;
                case 3:
                    picker = popupPicker(FragmentSignupPersonal.this);
                    picker.setDecimalVisibility(View.GONE);
                    picker.setPlusMinusVisibility(View.GONE);
                    picker.setStringMode(true);
                    // Floor picker: up to 2 digits.
                    picker.setMaxLength(2);
                    picker.setReference((int) v.getTag());
                    picker.show();
                    break;
                case 4:
                    picker = popupPicker(FragmentSignupPersonal.this);
                    picker.setDecimalVisibility(View.GONE);
                    picker.setPlusMinusVisibility(View.GONE);
                    picker.setStringMode(true);
                    // Mobile picker: min and max length are both 8, so exactly 8 digits are
                    // accepted.
                    picker.setMinLength(8);
                    picker.setMaxLength(8);
                    picker.setReference((int) v.getTag());
                    picker.show();
                    break;
                case 5:
                    int PermissionCheck1 = Helper.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int PermissionCheck2 = Helper.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    // A permission request is made when either storage or camera is not yet
                    // granted.
                    if (PermissionCheck1 != PackageManager.PERMISSION_GRANTED || PermissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                        // requestPermissions returns at once with request code 9882, so the image
                        // picker below opens in the same click whether or not the user has
                        // answered yet.
                        getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 9882);
                    }
                    // Result comes back through onActivityResult with HelperUtils.PICK_IMAGE.
                    HelperUtils.pickImage(FragmentSignupPersonal.this);
                    break;
                case 6:
                    // Singpass request is a plain GET with no OAuth token applied;
                    // GetSigpassRequestSignupTask handles navigation on success.
                    at = new GetSigpassRequestSignupTask();
                    at.setAct(getActivity());
                    at.setUrl(Api.getInstance(getActivity()).getSingpassRequestSignup());
                    at.setMethod("get");
                    at.execute();
                    break;
            }
        }
    };
    /**
     * Attached only to spIdType in setupSpinner, so it runs on each ID type selection.
     */
    public AdapterView.OnItemSelectedListener ListenerSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only type 3 re-filters citizenship on every ID type change; for the other types the
            // filter runs once, when citizenship data arrives.
            if (mType == 3) {
                filterCitizenship();
            }
            // Position 0 is the placeholder and gets the default hint. Any other position shows
            // the chosen type's name with a leading asterisk, marking the field as required for
            // that type.
            if (position == 0) {
                edtNRIC.setHint(R.string.ssc_user_register_id);
            } else {
                edtNRIC.setHint("*" + adapterIdType.getItem(position).getName());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Fills the form from a MyInfo response, or resets it when given null. Name, DOB, ID type, ID
     * number, gender, race, citizenship and address are locked when MyInfo supplies them; mobile,
     * email and postal code are filled but left editable. The spinners are matched against the
     * lists that are already loaded, so lookups that have not arrived yet select nothing.
     */
    private void loadMyInfo(MyInfo myInfo) {
        if (myInfo != null) {
            if (!HelperUtils.isEmpty(myInfo.getResults().getName())) {
                edtName.setText(myInfo.getResults().getName());
                edtName.setEnabled(false);
            } else {
                edtName.setEnabled(true);
            }

            if (!HelperUtils.isEmpty(myInfo.getResults().getContactMobile())) {
                edtMobile.setText(myInfo.getResults().getContactMobile());
            }

            if (!HelperUtils.isEmpty(myInfo.getResults().getEmail())) {
                edtEmail.setText(myInfo.getResults().getEmail());
            }
            //spGender
            if (!HelperUtils.isEmpty(myInfo.getResults().getGender())) {
                // MyInfo gender "M" (any case) maps to "Male"; any other non-empty value maps to
                // "Female". The result is then matched by name against mGender.
                String gender = myInfo.getResults().getGender().equalsIgnoreCase("M") ? "Male" : "Female";
                // The spinner is re-enabled on each mismatch and disabled on a match, after which
                // the loop stops. If no entry matches, the spinner stays enabled and keeps its
                // current selection.
                for (SimpleObject g : mGender) {
                    if (gender.equalsIgnoreCase(g.getName())) {
                        spGender.setSelection(mGender.indexOf(g), true);
                        spGender.setEnabled(false);
                        break;
                    } else {
                        spGender.setEnabled(true);
                    }
                }
            }
            //DOB
            if (!HelperUtils.isEmpty(myInfo.getResults().getDob())) {
                // MyInfo sends the DOB as yyyy-MM-dd and the field shows dd MMM yyyy, the same
                // format getBundle parses back. The age derived from it is pushed to the confirm
                // page.
                edtDOB.setText(HelperUtils.formatDateTime(myInfo.getResults().getDob(), "yyyy-MM-dd", "dd MMM yyyy"));
                edtDOB.setEnabled(false);
                setParentDisplay(org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(myInfo.getResults().getDob()));
            } else {
                edtDOB.setEnabled(true);
            }
            //Id Type
            if (!HelperUtils.isEmpty(myInfo.getResults().getIdTypeName())) {
                for (SimpleObject iT : mIdType) {
                    // Uses contains, not equality: the first entry whose name contains MyInfo's ID
                    // type name is selected.
                    if (iT.getName().contains(myInfo.getResults().getIdTypeName())) {
                        spIdType.setSelection(mIdType.indexOf(iT), true);
                        spIdType.setEnabled(false);
                        break;
                    } else {
                        spIdType.setEnabled(true);
                    }
                }
            }
            //Identification Number
            if (!HelperUtils.isEmpty(myInfo.getResults().getIdentityNumber())) {
                edtNRIC.setText(myInfo.getResults().getIdentityNumber());
                edtNRIC.setEnabled(false);
            } else {
                edtNRIC.setEnabled(true);
            }
            //Race
            if (!HelperUtils.isEmpty(myInfo.getResults().getRace())) {
                // Each mismatch selects the last entry before the loop moves on, so an unmatched
                // race ends on the last item, still editable. For example, with [placeholder, A,
                // B, C] and MyInfo "B", indices 0 and 1 select C, then index 2 selects B and locks
                // the spinner.
                for (SimpleObject r : mRace) {
                    if (myInfo.getResults().getRace().equalsIgnoreCase(r.getName())) {
                        spRace.setSelection(mRace.indexOf(r), true);
                        spRace.setEnabled(false);
                        break;
                    } else {
                        spRace.setEnabled(true);
                        spRace.setSelection(mRace.size() - 1, true);
                    }
                }
            }
            // Citizenship
            if (!HelperUtils.isEmpty(myInfo.getResults().getCitizenship())) {
                // Matched case-insensitively against the current filtered citizenship list, so the
                // outcome depends on the filter having already run for the selected ID type.
                for (SimpleObject s : mCitizenship) {
                    if (s.getName().equalsIgnoreCase(myInfo.getResults().getCitizenship())) {
                        spCitizenship.setSelection(mCitizenship.indexOf(s), true);
                        spCitizenship.setEnabled(false);
                        break;
                    } else {
                        spCitizenship.setEnabled(true);
                    }
                }
            }
            //Residential Address
            if (!HelperUtils.isEmpty(myInfo.getResults().getAddress())) {
                LLAddress.setVisibility(View.GONE);
                edtAddress.setVisibility(View.VISIBLE);
                edtAddress.setText(myInfo.getResults().getAddress());
                edtAddress.setEnabled(false);
            } else {
                LLAddress.setVisibility(View.VISIBLE);
                edtAddress.setVisibility(View.GONE);
            }

            //Postal Code
            if (!HelperUtils.isEmpty(myInfo.getResults().getPostalCode())) {
                edtPostal.setText(myInfo.getResults().getPostalCode());
            }
        } else {
            // Null branch, used by the clear menu action: it empties and unlocks the personal
            // fields, puts every spinner back on its placeholder and restores the structured
            // address layout.
            edtName.setText("");
            edtName.setEnabled(true);
            edtMobile.setText("");
            edtMobile.setEnabled(true);
            edtEmail.setText("");
            edtEmail.setEnabled(true);
            spGender.setSelection(0);
            spGender.setEnabled(true);
            edtDOB.setText("");
            edtDOB.setEnabled(true);
            spIdType.setSelection(0);
            spIdType.setEnabled(true);
            spCitizenship.setSelection(0);
            spCitizenship.setEnabled(true);
            edtNRIC.setText("");
            edtNRIC.setEnabled(true);
            spRace.setSelection(0);
            spRace.setEnabled(true);
            spEmployment.setSelection(0);
            spEmployment.setEnabled(true);
            edtPassword.setText("");
            edtPassword.setEnabled(true);
            edtPasswordRetype.setText("");
            edtPasswordRetype.setEnabled(true);
            edtAddress.setText("");
            edtAddress.setEnabled(true);
            edtAddress.setVisibility(View.GONE);
            LLAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the four lookup requests one after another without waiting; their responses may
     * arrive in any order. Each is OAuth-signed and uncached, and each handler fills its own list
     * and reports to ld, whose total is 4.
     */
    public void callApi() {
        ApiTask aRace = new GetRaceAsync();
        aRace.setUrl(getApi().getRace());
        Helper.applyOauthToken(aRace, this);
        aRace.setCache(false);
        aRace.execute();

        ApiTask aEmp = new GetEmpAsync();
        aEmp.setUrl(getApi().getEmp());
        Helper.applyOauthToken(aEmp, this);
        aEmp.setCache(false);
        aEmp.execute();

        ApiTask aIdType = new GetIdTypeAsync();
        aIdType.setUrl(getApi().getSignUpIdType());
        Helper.applyOauthToken(aIdType, this);
        aIdType.setCache(false);
        aIdType.execute();

        ApiTask aCitizenship = new GetCitizenShipAsync();
        aCitizenship.setUrl(getApi().getCitizenship());
        Helper.applyOauthToken(aCitizenship, this);
        aCitizenship.setCache(false);
        aCitizenship.execute();
    }

    /**
     * Builds the full citizenship list with a placeholder first, skipping entries the converter
     * returns as null. It then lets filterCitizenship clear mCitizenship and rebuild it from this
     * list for the ID type currently selected. A JSONException is only logged.
     */
    public void extractCitizenship(JSONArray ja) {
        try {
            mCitizenshipOri.clear();
            mCitizenshipOri.add(new BeanType(0, getString(R.string.ssc_signup_citizen)));
            for (int i = 0; i < ja.length(); i++) {
                BeanType bt = Converter.toBeanType(ja.getJSONObject(i));
                if (bt != null)
                    mCitizenshipOri.add(bt);
            }
            mCitizenship.addAll(mCitizenshipOri);
            adapterCitizenship.notifyDataSetChanged();
            filterCitizenship();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the employment list with its placeholder first and refreshes the adapter. Entries
     * the converter returns as null are skipped, and a JSONException is only logged, leaving the
     * entries added before it.
     */
    public void extractEmp(JSONArray ja) {
        try {
            mEmp.clear();
            mEmp.add(new BeanType(0, getString(R.string.ssc_signup_occupation)));
            for (int i = 0; i < ja.length(); i++) {
                BeanType bt = Converter.toBeanType(ja.getJSONObject(i));
                if (bt != null)
                    mEmp.add(bt);
            }
            adapterEmp.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for ID types. spIdType position 0 is this placeholder, which ListenerSelect and
     * validate rely on.
     */
    public void extractIdType(JSONArray ja) {
        try {
            mIdType.clear();
            mIdType.add(new BeanType(0, getString(R.string.ssc_user_register_id_type)));
            for (int i = 0; i < ja.length(); i++) {
                BeanType bt = Converter.toBeanType(ja.getJSONObject(i));
                if (bt != null)
                    mIdType.add(bt);
            }
            adapterIdType.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for races; loadMyInfo's fallback selects the last entry of this list.
     */
    public void extractRace(JSONArray ja) {
        try {
            mRace.clear();
            mRace.add(new BeanType(0, getString(R.string.ssc_signup_race)));
            for (int i = 0; i < ja.length(); i++) {
                BeanType bt = Converter.toBeanType(ja.getJSONObject(i));
                if (bt != null)
                    mRace.add(bt);
            }
            adapterRace.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restricts citizenship by the selected ID type, starting from the full list each time. A null
     * typeId hides the spinner. "e1_sid" drops the last citizenship entry and lets the user choose
     * from the placeholder; any other type forces the last entry and locks it. Example: with full
     * list [placeholder, A, B, C], "e1_sid" gives [placeholder, A, B] at position 0, and another
     * type gives all four with C selected and locked.
     */
    public void filterCitizenship() {
        mCitizenship.clear();
        mCitizenship.addAll(mCitizenshipOri);
        // Locked by default; only the "e1_sid" branch unlocks it again.
        spCitizenship.setEnabled(false);
        // Spinner returns -1 when nothing is selected, so the ID type is read only once a
        // selection exists.
        if (spCitizenship.getSelectedItemPosition() >= 0) {
            BeanType bt = (BeanType) adapterIdType.getItem(spIdType.getSelectedItemPosition());
            if (bt.getTypeId() == null) {
                spCitizenship.setVisibility(View.GONE);
            } else {
                spCitizenship.setVisibility(View.VISIBLE);
                if (bt.getTypeId().equals("e1_sid")) {
                    mCitizenship.remove(mCitizenship.size() - 1);
                    spCitizenship.setSelection(0);
                    spCitizenship.setEnabled(true);
                } else {
                    spCitizenship.setSelection(mCitizenship.size() - 1);
                    spCitizenship.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns null when validation fails, so callers must check for null before submitting.
     * Validation also runs when a MyInfo token is held; only the postal code check is then skipped.
     */
    public Bundle getBundle() {
        // Clears keys from a previous call, such as floor_no, unit_no, password or photo_file,
        // that this call may not write again.
        if (mInput.size() > 0) {
            mInput.clear();
        }
        if (!validate()) return null;

        // Type 2 sends facebook_id. Type 1 sends the MyInfo token only when a MyInfo response has
        // set one.
        if (mType == 2) {
            mInput.putString("facebook_id", fbId);
        } else if (mType == 1 && !HelperUtils.isEmpty(myInfoToken)) {
            mInput.putString("myinfo_token", myInfoToken);
        }

        mInput.putString("name", edtName.getText().toString().trim());
        mInput.putString("contact_mobile", edtMobile.getText().toString().trim());
        mInput.putString("email", edtEmail.getText().toString().trim());
        // Gender is sent as the first letter of the display name, "Male" becoming "M" and "Female"
        // becoming "F"; the placeholder is excluded because validate rejects position 0.
        mInput.putString("gender", adapterGender.getItem(spGender.getSelectedItemPosition()).getName().substring(0, 1));
        // edtDOB shows "dd MMM yyyy" (e.g. "05 Mar 1990"), and the server expects "yyyy-MM-dd"
        // ("1990-03-05"). This parse throws if the field holds any other format.
        mInput.putString("dob", DateTime.parse(edtDOB.getText().toString().trim(), org.joda.time.format.DateTimeFormat.forPattern("dd MMM yyyy")).toString("yyyy-MM-dd"));
        // Age uses full elapsed years, so someone a day before their 12th birthday counts as 11
        // and gets role id 43. The role is only ever set here, never reset.
        Date dob = Converter.parseDate(mInput.getString("dob"), "yyyy-MM-dd");
        if (Years.yearsBetween(new DateTime(dob), DateTime.now()).getYears() < 12) {
            Preference.getInstance(getActivity()).setRoleId(43);
        }
        // The ID type and citizenship ids are the typeId of the selected entries; citizenship
        // reads from the filtered list.
        mInput.putString("id_type", ((BeanType) adapterIdType.getItem(spIdType.getSelectedItemPosition())).getTypeId());
        mInput.putString("citizenship_id", adapterCitizenship.getItem(spCitizenship.getSelectedItemPosition()).getTypeId());
        // ID numbers are upper-cased with the device locale before sending.
        mInput.putString("identity_number", edtNRIC.getText().toString().toUpperCase(Locale.getDefault()));
        mInput.putString("race_id", String.valueOf(((BeanType) adapterRace.getItem(spRace.getSelectedItemPosition())).getTypeId()));
        mInput.putString("employment_status_id", String.valueOf(((BeanType) adapterEmp.getItem(spEmployment.getSelectedItemPosition())).getTypeId()));

        // Postal code and the house, street and building fields are always sent, even when empty;
        // floor and unit numbers are sent only when filled.
        mInput.putString("postal_code", edtPostal.getText().toString());
        mInput.putString("house_block_no", edtHouse.getText().toString());
        mInput.putString("street_name", edtStreet.getText().toString());
        mInput.putString("building_name", edtBuilding.getText().toString());
        if (!HelperUtils.isEmpty(edtFloor)) {
            mInput.putString("floor_no", edtFloor.getText().toString());
        }
        if (!HelperUtils.isEmpty(edtNo)) {
            mInput.putString("unit_no", edtNo.getText().toString());
        }
        // The password is RSA-encrypted before it goes into the bundle. If encryption throws, the
        // exception is only logged and the bundle is returned without a password key.
        if (!HelperUtils.isEmpty(edtPassword)) {
            try {
                mInput.putString("password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtPassword.getText().toString().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A picked file is sent by path as photo_file; otherwise non-empty downloaded bytes go
        // under "file".
        if (avatar != null) mInput.putString("photo_file", avatar.getAbsolutePath());
        if (avatar != null) {
            mInput.putString("photo_file", avatar.getAbsolutePath());
        } else if (bAvatar != null && bAvatar.length > 0) mInput.putByteArray("file", bAvatar);

        return mInput;
    }

    /**
     * Type 2 setup: the password fields are hidden, so validate skips its password checks for this
     * type. Name and email are prefilled from the arguments, and the profile picture is downloaded
     * for fbId. It expects email and name strings in mBundle.
     */
    public void initView() {
        HelperUtils.goneView(edtPassword);
        HelperUtils.goneView(edtPasswordRetype);
        HelperUtils.goneView(tvPassword);
        String email = mBundle.getString("email");
        String name = mBundle.getString("name");
        fbId = mBundle.getString("fbId");
        if (!email.isEmpty())
            edtEmail.setText(email.trim());
        if (!name.isEmpty())
            edtName.setText(name.trim());

        FetchFBData loadTask = new FetchFBData();
        loadTask.setUrl(Api.getFBPicture(fbId));
        loadTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with the picker request code is handled, whatever resultCode is. With no data
        // or no Uri, the file comes from ImageHelper using only the image view; otherwise the
        // returned Uri is used.
        if (requestCode == HelperUtils.PICK_IMAGE) {
            if (data != null) {
                String action = data.getAction();
                if (action != null) {
                    if (action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
                    }
                }
            }
            Uri avatarUri = data == null ? null : data.getData();
            avatar = avatarUri == null ? ImageHelper.getImageFile(getActivity(), imgProfile) : ImageHelper.getImageFile(getActivity(), imgProfile,
                    avatarUri);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_clear, menu);
    }

    /**
     * Reads the signup arguments and the parent fragment before the view is used; without
     * arguments mParent and mBundle stay null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_active_personal, container, false);
        ButterKnife.bind(this, v);

        if (getArguments() != null) {
            mBundle = getArguments().getParcelable("object");
            mParent = (FragmentSignup) getParentFragment();
            mType = mBundle.getInt("type_signup");
            if (!HelperUtils.isEmpty(mBundle.getString("uuid")))
                uuId = mBundle.getString("uuid");
        }

        // Enables the options menu so the clear action can appear.
        setHasOptionsMenu(true);
        return v;
    }

    /**
     * Builds the DOB from now with the picked year, month and day, so the time of day is kept. It
     * updates the confirm page's age and shows the date in the format getBundle parses back.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker month is 0-based while Joda's is 1-based, so picker month 2 becomes March.
        DateTime dt = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        setParentDisplay(dt);
        edtDOB.setText(dt.toString("dd MMM yyyy"));
    }

    @Override
    public void onDialogPinSet(int reference, String pin) {
        switch (reference) {
            case 2:
                edtPostal.setText(pin);
                // btnSearch is disabled in onViewCreated, so the postal lookup starts here,
                // through the shared click handler's case 1, once a postal code is typed.
                btnSearch.performClick();
                break;
            case 3:
                edtFloor.setText(pin);
                break;
            case 4:
                edtMobile.setText(pin);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After confirmation the form is reset, the MyInfo token is dropped and the MyInfo button
        // is shown again, whatever the signup type.
        if (id == R.id.action_clear) {
            HelperUtils.confirm(getActivity(), "", "Your account has not been created, are you sure you want to start over?", new HelperUtils.ConfirmListener() {
                @Override
                public void onYes() {
                    loadMyInfo(null);
                    myInfoToken = null;
                    RLMyInfo.setVisibility(View.VISIBLE);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getActivity().getMenuInflater().inflate(R.menu.menu_clear, menu);
    }

    /**
     * Wires the form after the view is bound. Lookups are fetched only while mIdType is empty, so
     * a recreated view reuses lists already loaded and just hides the loader.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Matches the four requests started by callApi.
        ld.setCountTotal(4);
        if (mIdType.isEmpty()) {
            callApi();
        } else {
            ld.hide();
        }
        setupCalendar();
        setupSpinner();
        // Tags must match the cases in ListenerClick and, for 2 to 4, the references in
        // onDialogPinSet.
        btnSearch.setTag(1);
        btnSearch.setOnClickListener(ListenerClick);
        btnSearch.setEnabled(false);
        edtMobile.setTag(4);
        edtMobile.setOnClickListener(ListenerClick);
        edtPostal.setTag(2);
        edtPostal.setOnClickListener(ListenerClick);
        edtFloor.setTag(3);
        edtFloor.setOnClickListener(ListenerClick);
        rlSignUpImage.setTag(5);
        rlSignUpImage.setOnClickListener(ListenerClick);
        RLMyInfo.setTag(6);
        RLMyInfo.setOnClickListener(ListenerClick);

        // Type 2 prefills from the arguments and type 1 fetches MyInfo; both hide the MyInfo
        // button. Type 3 leaves it visible for the user to start Singpass.
        if (mType == 2) {
            initView();
            RLMyInfo.setVisibility(View.GONE);
        } else if (mType == 1) {
            retrieveMyInfo();
            RLMyInfo.setVisibility(View.GONE);
        } else if (mType == 3) {
            RLMyInfo.setVisibility(View.VISIBLE);
        }

        // On the last address field, these editor actions hide the keyboard and return true so the
        // action is consumed; other actions return false.
        edtNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_NONE) {
                    //HIDE KEYBOARD
                    InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive())
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds mGender in place with a placeholder plus Male and Female and returns that same
     * list, which setupSpinner hands to the gender adapter.
     */
    public ArrayList<BeanType> populateGender() {
        mGender.clear();
        mGender.add(new BeanType(0, getString(R.string.ssc_signup_gender), ""));
        mGender.add(new BeanType(1, "Male", "M"));
        mGender.add(new BeanType(2, "Female", "F"));
        return mGender;
    }

    /**
     * Posts the uuid from the arguments to the MyInfo register endpoint with no OAuth token
     * applied; PostRetrieveMyInfoTask handles the result.
     */
    public void retrieveMyInfo() {
        ApiTask TaskRetrieveMyInfo = new PostRetrieveMyInfoTask();
        TaskRetrieveMyInfo.setAct(getActivity());
        TaskRetrieveMyInfo.setUrl(getApi().postRetrieveMyInfoRegister());
        TaskRetrieveMyInfo.setMethod("post");
        TaskRetrieveMyInfo.setPostParams("uuid", uuId);
        TaskRetrieveMyInfo.execute();
    }

    /**
     * Fills only house block, street and building from an address lookup; postal, floor and unit
     * are left as typed. A null profile is ignored.
     */
    public void setContent(BeanProfile ba) {
        if (ba == null)
            return;
        edtHouse.setText(ba.getHouseBlock());
        edtStreet.setText(ba.getStreet());
        edtBuilding.setText(ba.getBuilding());
    }

    /**
     * Passes the age in full years to page 1 of the parent pager, which is assumed to be
     * FragmentSignupConfirm. For example, a DOB 20 years and 11 months ago gives 20. Nothing is
     * passed when that page is null.
     */
    public void setParentDisplay(DateTime showDate) {
        FragmentSignupConfirm dLast = (FragmentSignupConfirm) mParent.getItem(1);
        if (dLast != null) {
            dLast.setDisplayParent(Years.yearsBetween(showDate, DateTime.now()).getYears());
        }
    }

    public void setupCalendar() {
        /*
         * set min date to 100 years back and max as current date
		 */
        calendar = Calendar.getInstance();
        // The dialog opens on today's date.
        datePickerDialog = DatePickerDialog.newInstance(
                this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false);
        // Allows dates from exactly 100 years before today up to today, so future birth dates
        // cannot be picked.
        datePickerDialog
                .setDateRange(calendar.get(Calendar.YEAR) - 100,
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
        edtDOB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePickerDialog
                        .show(getFragmentManager(), "datepicker");
            }
        });
    }

    /**
     * Creates one adapter per spinner over the shared lists that the extract methods refill later,
     * so notifyDataSetChanged there updates the spinners. Every spinner reapplies white text and
     * refreshes when its drop-down opens or closes.
     */
    public void setupSpinner() {
        adapterEmp = new SelectionAdapter2<>(getActivity(), mEmp);
        adapterEmp.setDropDownViewResource(R.layout.spinner_style_one);
        adapterEmp.setPrimaryTextColor(Color.WHITE);
        adapterEmp.setSpinnerLayout(true);
        spEmployment.setAdapter(adapterEmp);
        spEmployment.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterEmp.setPrimaryTextColor(Color.WHITE);
                adapterEmp.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterEmp.setPrimaryTextColor(Color.WHITE);
                adapterEmp.notifyDataSetChanged();
            }
        });

        adapterGender = new SelectionAdapter2<>(getActivity(), populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one);
        adapterGender.setPrimaryTextColor(Color.WHITE);
        adapterGender.setSpinnerLayout(true);
        spGender.setAdapter(adapterGender);
        spGender.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterGender.setPrimaryTextColor(Color.WHITE);
                adapterGender.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterGender.setPrimaryTextColor(Color.WHITE);
                adapterGender.notifyDataSetChanged();
            }
        });


        adapterRace = new SelectionAdapter2<>(getActivity(), mRace);
        adapterRace.setDropDownViewResource(R.layout.spinner_style_one);
        adapterRace.setPrimaryTextColor(Color.WHITE);
        adapterRace.setSpinnerLayout(true);
        spRace.setAdapter(adapterRace);
        spRace.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterRace.setPrimaryTextColor(Color.WHITE);
                adapterRace.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterRace.setPrimaryTextColor(Color.WHITE);
                adapterRace.notifyDataSetChanged();
            }
        });


        // Only the ID type spinner gets ListenerSelect, which updates the ID number hint and, for
        // type 3, re-filters citizenship.
        adapterIdType = new SelectionAdapter2<>(getActivity(), mIdType);
        adapterIdType.setDropDownViewResource(R.layout.spinner_style_one);
        adapterIdType.setPrimaryTextColor(Color.WHITE);
        adapterIdType.setSpinnerLayout(true);
        spIdType.setAdapter(adapterIdType);
        spIdType.setOnItemSelectedListener(ListenerSelect);
        spIdType.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterIdType.setPrimaryTextColor(Color.WHITE);
                adapterIdType.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterIdType.setPrimaryTextColor(Color.WHITE);
                adapterIdType.notifyDataSetChanged();
            }
        });

        adapterCitizenship = new SelectionAdapter2<>(getActivity(), mCitizenship);
        adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one);
        adapterCitizenship.setPrimaryTextColor(Color.WHITE);
        adapterCitizenship.setSpinnerLayout(true);
        spCitizenship.setAdapter(adapterCitizenship);
        spCitizenship.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.WHITE);
                adapterCitizenship.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.WHITE);
                adapterCitizenship.notifyDataSetChanged();
            }
        });

    }

    /**
     * Checks the fields in screen order and stops at the first failure after showing its message,
     * so at most one error is shown per call. The Helper validators are assumed to show their own
     * messages, since nothing is shown here when they return false.
     */
    public boolean validate() {
        if (HelperUtils.isEmpty(edtName)) {
            HelperUtils.showRequired(getActivity(), edtName.getHint().toString());
            return false;
        }

        if (!Helper.isValidName(getActivity(), edtName))
            return false;

        if (!Helper.isValidInput(getActivity(), edtName))
            return false;

        //validate mobile pattern
        if (!Helper.isValidMobileNumber(getActivity(), edtMobile.getText().toString())) {
            return false;
        }

        if (!Helper.isValidInput(getActivity(), edtMobile))
            return false;

        if (HelperUtils.isEmpty(edtEmail)) {
            HelperUtils.showRequired(getActivity(), edtEmail.getHint().toString());
            return false;
        }

        if (!HelperUtils.isValidEmail(edtEmail.getText().toString())) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_err_invalid_email);
            return false;
        }

        if (!Helper.isValidInput(getActivity(), edtEmail))
            return false;

        if (spGender.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_signup_gender);
            return false;
        }

        if (HelperUtils.isEmpty(edtDOB)) {
            HelperUtils.showRequired(getActivity(), edtDOB.getHint().toString());
            return false;
        }

        if (!Helper.isValidInput(getActivity(), edtDOB))
            return false;

        // Citizenship is checked only once an ID type is chosen, because the citizenship list
        // depends on that choice.
        if (spIdType.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_err_select_id_type);
            return false;
        } else if (spCitizenship.getSelectedItemPosition() == 0) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_signup_citizen);
            return false;
        }

        if (HelperUtils.isEmpty(edtNRIC)) {
            HelperUtils.showRequired(getActivity(), edtNRIC.getHint().toString());
            return false;
        }

        if (!Helper.isValidInput(getActivity(), edtNRIC))
            return false;

        if (spRace.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_signup_race);
            return false;
        }

        if (spEmployment.getSelectedItemPosition() == 0) {
            HelperUtils.showRequired(getActivity(), R.string.ssc_signup_occupation);
            return false;
        }

        // Type 2 hides the password fields, so the required and validity checks on the first
        // password are skipped for it.
        if (HelperUtils.isEmpty(edtPassword) && mType != 2) {
            HelperUtils.showRequired(getActivity(), edtPassword.getHint()
                    .toString());
            return false;
        }

        if (!HelperUtils.isEmpty(edtPassword) &&
                !Helper.isValidPassword(getActivity(), edtPassword.getText().toString())
                && mType != 2)
            return false;

        if (!Helper.isValidInput(getActivity(), edtPassword) && mType != 2)
            return false;

        if (HelperUtils.isEmpty(edtPasswordRetype) && mType != 2) {
            HelperUtils.showRequired(getActivity(), edtPasswordRetype
                    .getHint().toString());
            return false;
        }

        if (!HelperUtils.isEmpty(edtPasswordRetype) &&
                !Helper.isValidPassword(getActivity(), edtPasswordRetype.getText().toString())) {
            return false;
        }

        if (!Helper.isValidInput(getActivity(), edtPasswordRetype))
            return false;

        // Both password fields must match exactly; for type 2 both are hidden and normally empty.
        if (!edtPassword.getText().toString().equals(edtPasswordRetype.getText().toString())) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_pass_diff);
            return false;
        }

        if (mType != 2 && !Helper.isValidPassword(getActivity(), edtPassword.getText().toString())) {
            return false;
        }

        // The postal code is required only when no MyInfo token is held.
        if (HelperUtils.isEmpty(myInfoToken) && HelperUtils.isEmpty(edtPostal)) {
            HelperUtils.showRequired(getActivity(), edtPostal.getHint().toString());
            return false;
        }
        return true;
    }

    /**
     * Shows a progress dialog while MyInfo data is fetched. On success it fills the form and
     * stores the token; otherwise it shows the server message or a generic error.
     */
    private class PostRetrieveMyInfoTask extends ApiTask {
        ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("Retrieving data from MyInfo...");
            mDialog.show();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            String msg = Helper.getErrorMessage(getActivity(), result);
            Gson e = new GsonBuilder().create();
            try {
                String str = result.getJson().toString();
                MyInfo objInfo = e.fromJson(str, MyInfo.class);
                // Both 8300 and 8301 count as success and load the results.
                if (objInfo.getStatusCode() == 8301 || objInfo.getStatusCode() == 8300) {
                    Toast.makeText(getActivity(), R.string.my_info_retrieve_msg, Toast.LENGTH_LONG).show();
                    loadMyInfo(objInfo);
                    // The token is stored after the fields are filled; getBundle sends it and
                    // validate relaxes the postal check once it is set.
                    myInfoToken = objInfo.getResults().getMyinfoToken();
                } else if (!HelperUtils.isEmpty(msg)) {
                    Helper.showAlert(getActivity(), msg);
                } else {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                if (!HelperUtils.isEmpty(msg)) {
                    Helper.showAlert(getActivity(), msg);
                } else {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }
    }

    /**
     * Handles the Singpass request. On success it swaps the sign-up screen to a FragmentSingpass
     * loading the returned URL; on failure it shows the server's error or the response message.
     */
    private class GetSigpassRequestSignupTask extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            String msg = Helper.getErrorMessage(getActivity(), result);
            Gson e = new GsonBuilder().create();
            try {
                String str = result.getJson().toString();
                SimpleJson objInfo = e.fromJson(str, SimpleJson.class);
                // Status 8000 means the response carries the URL to open.
                if (objInfo.getStatusCode() == 8000) {
                    String url = objInfo.getResults().getUrl();
                    FragmentSingpass fSingpass = new FragmentSingpass();
                    fSingpass.setUrl(url);
                    fSingpass.setFragmentVerifySingpass(null);
                    // The cast requires the host activity to be ActivitySignUp.
                    fSingpass.setType(20101);
                    ((ActivitySignUp) getActivity()).setFragment(fSingpass);
                } else if (!HelperUtils.isEmpty(msg)) {
                    Helper.showAlert(getActivity(), msg);
                } else {
                    Helper.showAlert(getActivity(), objInfo.getMessage());
                }
            } catch (Exception e1) {
                HelperUtils.showUnknownResponseError(getActivity());
                e1.printStackTrace();
            }
        }
    }

    /**
     * Downloads the Facebook profile picture as raw bytes and shows it while a progress dialog is
     * up.
     */
    private class FetchFBData extends BytesDownloadTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage(getString(R.string.ssc_fetchfbData));
            mDialog.show();
        }

        @Override
        protected void onPostExecute(byte[] data) {
            mDialog.dismiss();
            // Null data shows an internet error and leaves bAvatar unchanged.
            if (data != null) {
                bAvatar = data;
                imgProfile.setImageBitmap(BitmapFactory.decodeByteArray(bAvatar,
                        0, bAvatar.length));
            } else
                HelperUtils.showInternetError(getActivity());
        }
    }

    /**
     * Fills the address fields from a postal-code lookup behind a progress dialog.
     */
    public class GetAddressAsync extends ApiTask {
        private ProgressDialog mDialog;


        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog
                    .show(getActivity(),
                            "",
                            getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The progress dialog is dismissed before an invalid OAuth result returns early.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, FragmentSignupPersonal.this.getActivity()))
                return;

            // Street and building become focusable after a valid response, even one that carries
            // no address data.
            edtBuilding.setFocusable(true);
            edtStreet.setFocusable(true);

            JSONObject jo = HelperUtils.handleResponse(result, true, getActivity());
            if (jo != null) {
                try {
                    // The address is read from the "results" object; a missing key shows the
                    // generic error.
                    BeanProfile ba = Converter.toBeanAddress(jo.getJSONObject("results"), new BeanProfile(0, ""));
                    setContent(ba);
                } catch (JSONException e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the citizenship lookup; it is the only handler that triggers filtering.
     */
    public class GetCitizenShipAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, FragmentSignupPersonal.this.getActivity()))
                return;

            // Completion is counted before the response is checked, so an error response still
            // counts toward the loader's total of 4.
            ld.countFinished();
            JSONObject jo = HelperUtils.handleResponse(result, ld);
            if (jo != null) {
                try {
                    // Status 1023 is treated as success: the list is filled and the access token
                    // in the response is saved.
                    if (jo.getInt("status_code") == 1023) {
                        extractCitizenship(jo.getJSONArray("results"));
                        UserInfoManager.getInstance(FragmentSignupPersonal.this.getActivity()).saveUserInfo(jo.getString("access_token"));
                    }
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the ID type lookup. Unlike the other three handlers, it does not save an access
     * token.
     */
    public class GetIdTypeAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, FragmentSignupPersonal.this.getActivity()))
                return;

            ld.countFinished();
            JSONObject jo = HelperUtils.handleResponse(result, ld);
            if (jo != null) {
                try {
                    if (jo.getInt("status_code") == 1023) {
                        extractIdType(jo.getJSONArray("results"));
                    }
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the employment lookup: on status 1023 it fills the list and saves the access token.
     */
    public class GetEmpAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, FragmentSignupPersonal.this.getActivity()))
                return;

            ld.countFinished();
            JSONObject jo = HelperUtils.handleResponse(result, ld);
            if (jo != null) {
                try {
                    if (jo.getInt("status_code") == 1023) {
                        extractEmp(jo.getJSONArray("results"));
                        UserInfoManager.getInstance(FragmentSignupPersonal.this.getActivity()).saveUserInfo(jo.getString("access_token"));
                    }
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the race lookup: on status 1023 it fills the list and saves the access token.
     */
    public class GetRaceAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, FragmentSignupPersonal.this.getActivity()))
                return;

            ld.countFinished();
            JSONObject jo = HelperUtils.handleResponse(result, ld);
            if (jo != null) {
                try {
                    if (jo.getInt("status_code") == 1023) {
                        extractRace(jo.getJSONArray("results"));
                        UserInfoManager.getInstance(FragmentSignupPersonal.this.getActivity()).saveUserInfo(jo.getString("access_token"));
                    }
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }
}
