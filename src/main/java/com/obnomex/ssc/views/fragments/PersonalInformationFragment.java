/*
 * Collects a sign-up page's personal details (photo, ID type and number, citizenship, gender, date
 * of birth, race, employment status) and writes them into a SignUpFormViewModel shared through the
 * parent fragment. Option lists load as a chain: race, then employment, then ID type, then
 * citizenship. Each data observer starts the next load, and the last one calls onAllApiLoaded to
 * prefill and lock fields from getMyInfo. Picking an ID type rebuilds the citizenship options
 * through filterCitizenship, and the birth date sets the consent and under-12 flags. onNextClick
 * validates, copies the values into the shared model and starts an account check whose success
 * posts trigger 12 to the parent.
 */
package com.obnomex.ssc.views.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.CitizenshipViewModel;
import com.obnomex.ssc.viewmodel.EmpViewModel;
import com.obnomex.ssc.viewmodel.IdTypeViewModel;
import com.obnomex.ssc.viewmodel.RaceViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

import com.obnomex.libs.objects.SimpleObject;
import ui.widgets.SelectionAdapter2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Registers itself as the date picker's listener, so a chosen birth date arrives in onDateSet.
 * Every bound view below is filled by ButterKnife in onCreateView and is null until then.
 */
public class PersonalInformationFragment extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener {

    /**
     * Disabled in onViewCreated and afterwards switched only by checkStateButtonNext, which swaps
     * the background drawable together with the enabled state.
     */
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;

    @BindView(R.id.LLContainerUserPhoto)
    LinearLayout LLContainerUserPhoto;

    @BindView(R.id.actGender)
    ClearableAutoCompleteTextViewAsDropDown actGender;
    /**
     * Adapter over the two fixed gender entries; onNextClick reads the chosen entry's first letter
     * from it.
     */
    private SelectionAdapter2<BeanType> adapterGender;
    /**
     * Filled in place by populateGender, which clears it first, so repeated setup does not double
     * the entries.
     */
    private ArrayList<BeanType> mGender = new ArrayList<>();

    @BindView(R.id.actRace)
    ClearableAutoCompleteTextViewAsDropDown actRace;
    /**
     * Replaced with a new adapter each time setupSpinnerRace runs: once over the empty list from
     * setupSpinner, and again when race data arrives.
     */
    private SelectionAdapter2<SimpleObject> adapterRace;
    private ArrayList<SimpleObject> mRace = new ArrayList<>();

    @BindView(R.id.actEmploymentStatus)
    ClearableAutoCompleteTextViewAsDropDown actEmploymentStatus;
    private SelectionAdapter2<SimpleObject> adapterEmp;
    private ArrayList<SimpleObject> mEmp = new ArrayList<>();

    /**
     * Focus target taken when any dropdown field is touched, so text fields lose focus before the
     * keyboard is hidden and the list opens.
     */
    @BindView(R.id.LLDummyFocusView)
    LinearLayout LLDummyFocusView;

    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    @BindView(R.id.tvImageText)
    TextView tvImageText;

    @BindView(R.id.edtDob)
    ClearableEditText edtDob;

    /**
     * Built once in setupCalendar and shown from both the touch and the focus listener of edtDob
     * under the same fragment tag.
     */
    private DatePickerDialog datePickerDialog;

    @BindView(R.id.tiIdNumber)
    TextInputLayout tiIdNumber;

    @BindView(R.id.edtIdNumber)
    ClearableEditText edtIdNumber;

    @BindView(R.id.tiIdType)
    TextInputLayout tiIdType;

    @BindView(R.id.actIdType)
    ClearableAutoCompleteTextViewAsDropDown actIdType;
    private SelectionAdapter2<SimpleObject> adapterIdType;
    private ArrayList<SimpleObject> mIdType = new ArrayList<>();

    @BindView(R.id.tvCompulsoryField)
    TextView tvCompulsoryField;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.vBorder4)
    View vBorder4;

    /**
     * One loading indicator shared by the race, employment, ID type and citizenship loaders; each
     * loader's isLoading observer shows or hides it.
     */
    @BindView(R.id.loadingView)
    LoadingCompound ld;

    @BindView(R.id.actCitizenship)
    ClearableAutoCompleteTextViewAsDropDown actCitizenship;
    private SelectionAdapter2<BeanType> adapterCitizenship;
    /**
     * Citizenship options currently offered. filterCitizenship replaces this with a filtered copy
     * of mCitizenshipOri, so its positions can differ from those of the loaded list.
     */
    private ArrayList<BeanType> mCitizenship = new ArrayList<>();
    /**
     * Unfiltered citizenship list from the last data load. filterCitizenship starts from a fresh
     * copy of it on each call, so its removals do not reach this list.
     */
    private ArrayList<BeanType> mCitizenshipOri = new ArrayList<>();

    @BindView(R.id.tiDob)
    TextInputLayout tiDob;

    @BindView(R.id.tiGender)
    TextInputLayout tiGender;

    @BindView(R.id.tiCitizenship)
    TextInputLayout tiCitizenship;

    @BindView(R.id.tiRace)
    TextInputLayout tiRace;

    @BindView(R.id.tiEmploymentStatus)
    TextInputLayout tiEmploymentStatus;

    /**
     * Obtained with the parent fragment as owner, so pages under that parent work on the same form
     * values, flags and trigger. The other view models below are scoped to this fragment.
     */
    private SignUpFormViewModel signUpFormViewModel;
    private CheckAccountViewModel checkAccountViewModel;
    private IdTypeViewModel idTypeViewModel;
    private CitizenshipViewModel citizenshipViewModel;
    private RaceViewModel raceViewModel;
    private EmpViewModel empViewModel;
    /**
     * Inflated root, kept so edtDob.handleTouch can be given the whole layout rather than the
     * touched view.
     */
    private View v;

    /**
     * Positions picked in each dropdown, with -1 meaning nothing chosen. validate treats -1 as
     * missing for ID type, citizenship and gender, and for race and employment only when their
     * text is non-empty.
     */
    private int idTypeSelectedPosition = -1;
    private int citizenSelectedPosition = -1;
    private int raceSelectedPosition = -1;
    private int empSelectedPosition = -1;
    private int genderSelectedPosition = -1;
    /**
     * Picked photo file, set by launchPickerImage's callback. onNextClick passes its path to the
     * form only when a photo was chosen.
     */
    private File avatar;
    /**
     * Set from the picked birth date in onDateSet and read by filterCitizenship to decide which
     * citizenship options stay.
     */
    private boolean isSupplementaryAccount = false;
    /**
     * The keyboard is shown with the window resized while a field is focused, and the window pans
     * once focus leaves.
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Window windowContex_ = getActivity().getWindow();
            if (hasFocus) {
                windowContex_.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Each focus gain also reveals the compulsory-field note and its border.
                showCompulsoryText();
            } else {
                windowContex_.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }

    };

    /**
     * Handles Next and Done on the ID number keyboard: it hides the keyboard and moves to gender
     * when gender is still empty. Returning true consumes the action, so the system's own focus
     * move does not run. Any other action returns false and gets default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener =
            new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent)
                {
                    switch (i)
                    {
                        case EditorInfo.IME_ACTION_NEXT:
                        case EditorInfo.IME_ACTION_DONE:

                            // Objects.requireNonNull makes a detached fragment fail here with an
                            // exception instead of passing null to the helper.
                            Helper.hideSoftKeyboardEditText(Objects.requireNonNull(getActivity()),
                                    (EditText)v);
                            // go next field
                            if(HelperUtils.isEmpty(actGender)){
                                actGender.requestFocus();
                            }
                            return true;
                    }
                    return false;

                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in the v field because the edtDob touch listener later hands it to
        // handleTouch.
        this.v = inflater.inflate(R.layout.fragment_personal_information, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        edtIdNumber.setupClearButton();
        // disable btn first
        btnNext.setEnabled(false);
        // Next stays disabled until checkStateButtonNext finds the required fields filled or a
        // prefilled profile present.
        btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);

        edtIdNumber.setupClearButton();
        actGender.setupDropDownIcon();
        actIdType.setupDropDownIcon();
        actRace.setupDropDownIcon();
        actCitizenship.setupDropDownIcon();
        actEmploymentStatus.setupDropDownIcon();

        // listen to all field
        edtIdNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                // Each change to a required field re-evaluates the Next button; gender, ID type
                // and date of birth use the same call below.
                checkStateButtonNext();
            }
        });

        // scroll so the IdNumber field stays visible while editing it
        edtIdNumber.setOnTouchListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The scroll is posted 500 ms after the tap rather than done at once; the Handler
                // runs it on the looper of the thread that handled the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Scrolls to the field's bottom edge plus 125 dp, converted to pixels,
                        // within the scroll view's content.
                        scrollView.scrollTo(0, edtIdNumber.getBottom()+
                                Helper.dpToPx(getActivity(), 125));

                    }
                }, 500);
            }
        });

        // listen to all field
        actGender.setOnTextListener(new ClearableAutoCompleteTextViewAsDropDown.OnTextListener() {
            @Override
            public void ontextChange(String s) {
                checkStateButtonNext();
            }
        });

        // listen to all field
        actIdType.setOnTextListener(new ClearableAutoCompleteTextViewAsDropDown.OnTextListener() {
            @Override
            public void ontextChange(String s) {
                checkStateButtonNext();
            }
        });

        // listen to all field
        edtDob.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                checkStateButtonNext();
            }
        });

        // ViewModelProviders.of is given getParentFragment(), so this page has to be nested inside
        // another fragment.
        this.signUpFormViewModel = ViewModelProviders.of(getParentFragment()).get(SignUpFormViewModel.class);
        // Uses the field's own focus and editor hooks: a focus gain switches the window to resize
        // mode and shows the compulsory note.
        this.edtIdNumber.setOnFocusChangeListener2(this.allFieldOnFocusListener);
        this.edtIdNumber.setOnEditorActionListener(onEditorActionListener);

        // The font is cached in a static field, so the asset is read once per process and reused
        // by later instances.
        if(Statics.typefaceBebasNeueu == null) Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");

        this.tiCitizenship.setTypeface(Statics.typefaceBebasNeueu);
        this.tiIdType.setTypeface(Statics.typefaceBebasNeueu);
        this.tiIdNumber.setTypeface(Statics.typefaceBebasNeueu);
        this.tiGender.setTypeface(Statics.typefaceBebasNeueu);
        this.tiDob.setTypeface(Statics.typefaceBebasNeueu);
        this.tiRace.setTypeface(Statics.typefaceBebasNeueu);
        this.tiEmploymentStatus.setTypeface(Statics.typefaceBebasNeueu);
        this.tvImageText.setTypeface(Statics.typefaceBebasNeueu);
        this.tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        // setupCalendar must come before any touch on edtDob. setupSpinner must run before the
        // observers below, whose data handlers skip the rebinding while their adapters are still
        // null.
        this.setupCalendar();
        this.setupSpinner();

        // Observers are registered before raceViewModel.loadData(), so each step of the chain has
        // a handler in place when it fires: race data starts employment, employment starts ID
        // type, ID type starts citizenship, and citizenship calls onAllApiLoaded.
        this.setRaceAPIObserver();
        this.setEmpAPIObserver();
        this.setIdTypeAPIObserver();
        this.setCitizenshipAPIObserver();
        this.setCheckAccountAPIObserver();
        this.setListener();
        // Only the race load is started here; each later load is started from the previous
        // loader's data observer.
        this.raceViewModel.loadData();
        showCompulsoryText();
    }

    /**
     * Clears the error state of every input when the page changes; any exception is logged rather
     * than thrown.
     */
    public void onChangePage() {

        try {
            this.tiEmploymentStatus.setErrorEnabled(false);
            this.tiRace.setErrorEnabled(false);
            this.tiIdNumber.setErrorEnabled(false);
            this.tiIdType.setErrorEnabled(false);
            this.tiCitizenship.setErrorEnabled(false);
            this.tiDob.setErrorEnabled(false);
            this.tiGender.setErrorEnabled(false);
            this.edtIdNumber.showError(false);
        }
        catch (Exception ex){
            Helper.logException(getActivity(), ex);
        }
    }

    /**
     * Prefills fields from getMyInfo after the option lists load, disabling and greying each
     * matched field so it cannot be edited. Without myInfo nothing changes. ID type is handled
     * before citizenship because filterCitizenship rebuilds mCitizenship, and the citizenship
     * match then looks up its position in that rebuilt list.
     */
    public void onAllApiLoaded(){
        if(this.signUpFormViewModel.getMyInfo() == null) return;

        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getGender())){

            // Any gender code other than M, compared case-insensitively, becomes Female, so the
            // lookup below compares display names. For example, code f maps to Female, which
            // matches the second entry and sets genderSelectedPosition to 1.
            String gender = this.signUpFormViewModel.getMyInfo().getResults().getGender().equalsIgnoreCase("M") ?
                    "Male" : "Female";

            int idx = 0;
            for(SimpleObject bean : this.mGender){
                if(gender.equalsIgnoreCase(bean.getName())){
                    this.actGender.setText(bean.getName());
                    this.actGender.setEnabled(false);
                    this.actGender.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent));
                    this.actGender.applyLockedDropDownStyle();
                    genderSelectedPosition = idx;
                    break;
                }
                else {
                    // Entries before the match unlock the field. Once a match is found the loop
                    // breaks, so the locked state from the matching entry is the one that stays.
                    // If nothing matches, the field ends unlocked.
                    this.actGender.setEnabled(true);
                    this.actGender.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black));
                }
                idx++;
            }
        }
        else{
            // With no gender in myInfo the field is disabled rather than left open.
            this.actGender.setEnabled(false);
        }

        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getDob())){
            // Reformats the stored yyyy-MM-dd value to dd MMM yyyy, the pattern that onNextClick
            // parses back.
            this.edtDob.setText(HelperUtils.formatDateTime(this.signUpFormViewModel.getMyInfo().getResults().getDob(),
                    "yyyy-MM-dd", "dd MMM yyyy"));
            this.edtDob.setEnabled(false);
            this.edtDob.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent)
            );
            this.edtDob.setupClearButton();

            DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd")
                    .parseDateTime(this.signUpFormViewModel.getMyInfo().getResults().getDob());
            // Years.yearsBetween counts only whole years, so someone one day short of their 15th
            // birthday counts as 14. Ages up to 15 need consent, and ages up to 11 mark the user
            // as below 12. Unlike onDateSet, this does not change isSupplementaryAccount.
            Years age  = Years.yearsBetween(dateTime, DateTime.now());
            if(age.getYears() <= 15){
                // postValue delivers asynchronously, so observers see the consent flag only after
                // this method returns.
                this.signUpFormViewModel.getIsNeedConsent().postValue(true);
            }
            else{
                this.signUpFormViewModel.getIsNeedConsent().postValue(false);
            }

            if(age.getYears() <= 11){
                this.signUpFormViewModel.setUserBelow12YearOld(true);
            }
            else{
                this.signUpFormViewModel.setUserBelow12YearOld(false);
            }
        }
        else{
            this.edtDob.setEnabled(true);
            this.edtDob.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black)
            );
        }

        // The ID type is matched against mIdType, which already holds the loaded options because
        // citizenship, whose observer calls this method, is loaded after ID type in the chain.
        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getIdTypeName())){

            int idx = 0;
            for(SimpleObject bean : this.mIdType){
                // Matches when the option's name contains the stored ID type name, not on
                // equality, so the first option containing it is chosen.
                if(bean.getName().contains(this.signUpFormViewModel.getMyInfo().getResults().getIdTypeName())){
                    this.actIdType.setText(bean.getName());
                    this.actIdType.setEnabled(false);
                    this.actIdType.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent));
                    this.actIdType.applyLockedDropDownStyle();
                    idTypeSelectedPosition = idx;
                    // Rebuilds the citizenship options for the prefilled ID type before the
                    // citizenship match below runs.
                    this.filterCitizenship(idTypeSelectedPosition);
                    break;
                }
                else{
                    this.actIdType.setEnabled(true);
                    this.actIdType.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black)
                    );
                }
                idx++;
            }

        }

        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getIdentityNumber())){

            this.edtIdNumber.setText(this.signUpFormViewModel.getMyInfo().getResults().getIdentityNumber());
            this.edtIdNumber.setEnabled(false);
            this.edtIdNumber.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent)
            );
            this.edtIdNumber.setupClearButton();
        }
        else{
            this.edtIdNumber.setEnabled(true);
            this.edtIdNumber.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black)
            );
        }

        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getRace())){

            int idx = 0;
            for(SimpleObject bean : this.mRace){
                // Race and citizenship match on case-insensitive equality of names; citizenship
                // searches the list left by filterCitizenship above.
                if(this.signUpFormViewModel.getMyInfo().getResults().getRace().equalsIgnoreCase(bean.getName())){
                    this.actRace.setText(bean.getName());
                    this.actRace.setEnabled(false);
                    this.actRace.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent));
                    this.actRace.applyLockedDropDownStyle();
                    raceSelectedPosition = idx;
                    break;
                }
                else{
                    this.actRace.setEnabled(true);
                    this.actRace.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black)
                    );
                }
                idx++;
            }

        }

        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getCitizenship())){

            int idx = 0;
            for(SimpleObject bean : this.mCitizenship){
                if(bean.getName().equalsIgnoreCase(this.signUpFormViewModel.getMyInfo().getResults().getCitizenship())){
                    this.actCitizenship.setText(bean.getName());
                    this.actCitizenship.setEnabled(false);
                    this.actCitizenship.setTextColor(ContextCompat.getColor(getActivity(),  R.color.gray_transparent));
                    this.actCitizenship.applyLockedDropDownStyle();
                    // Replaces any position filterCitizenship chose with this index in the
                    // filtered list.
                    citizenSelectedPosition = idx;
                    break;
                }
                else{
                    this.actCitizenship.setEnabled(true);
                    this.actCitizenship.setTextColor(ContextCompat.getColor(getActivity(),  R.color.Black)
                    );
                }
                idx++;
            }

        }
    }

    /**
     * Half a second after the page is shown, opens the ID type dropdown by sending the field a
     * synthetic touch, but only while the field is still empty.
     */
    public void onResumePage(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(HelperUtils.isEmpty(actIdType)){
                        // A DOWN then UP pair at (0, 0) reaches actIdType's touch listener, which
                        // acts only on UP: it moves focus, hides the keyboard and shows the list.
                        actIdType.dispatchTouchEvent( MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, 0, 0, 0) );

                        actIdType.dispatchTouchEvent( MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP, 0, 0, 0) );
                    }
                }
                catch (Exception ex){
                    Helper.logException(getActivity(), ex);
                }
            }
        }, 500);

    }

    /**
     * Receives the picked date with a zero-based month, as from Calendar. It sets consent, the
     * under-12 flag and isSupplementaryAccount from the age, writes the date in dd MMM yyyy form,
     * and moves focus to the ID type when that field is empty.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

        // Adding one converts to Joda's one-based months, so month index 0 becomes month 1,
        // January. The time of day is taken from now.
        DateTime dateTime = DateTime.now()
                .withYear(i)
                .withMonthOfYear(i1 + 1)
                .withDayOfMonth(i2);

        Years age  = Years.yearsBetween(dateTime, DateTime.now());
        // Consent is reset first so that picking an older date after a younger one clears the
        // flag; the checks below only turn it back on.
        this.signUpFormViewModel.getIsNeedConsent().postValue(false);
        if(age.getYears() <= 15){
            this.isSupplementaryAccount = true;
            this.signUpFormViewModel.getIsNeedConsent().postValue(true);
        }

        // Age 9 passes both checks, so consent and the under-12 flag are both true. Age 14 needs
        // consent but is not below 12.
        if(age.getYears() <= 11){
            this.isSupplementaryAccount = true;
            this.signUpFormViewModel.getIsNeedConsent().postValue(true);
            this.signUpFormViewModel.setUserBelow12YearOld(true);
        }
        else{
            this.isSupplementaryAccount = false;
            this.signUpFormViewModel.setUserBelow12YearOld(false);
        }

        edtDob.setText(dateTime.toString("dd MMM yyyy"));
        // The focus listener in setupDobView made the field non-focusable before opening the
        // picker; focusability is restored here once a date is set.
        edtDob.setFocusable(true);

        // focus on next field
        if(HelperUtils.isEmpty(actIdType)) actIdType.requestFocus();
    }


    /**
     * Runs only when validate passes. Converts each field into the shared form's values, then
     * sends the date, ID type and ID number to the account check. Any exception along the way is
     * logged, and the check is then not started.
     */
    void onNextClick(){

        if(this.validate()){

            try {
                // The photo path is written only when a picture was picked; otherwise any earlier
                // value in the shared form stays.
                if(avatar != null) this.signUpFormViewModel.getPhotoFile().setValue(avatar.getAbsolutePath());
                this.signUpFormViewModel.getIdentityNumber().setValue(this.edtIdNumber.getText().toString());
                try {
                    // Stores the first letter of the chosen name, so Male becomes M and Female
                    // becomes F. If reading the selected entry throws, the first entry's letter is
                    // used, except when myInfo exists with no gender, in which case the value is
                    // left as it was.
                    this.signUpFormViewModel.getGender().setValue(this.adapterGender.getItem(genderSelectedPosition).
                            getName().substring(0, 1)
                    );
                }
                catch (Exception ex){
                    if(this.signUpFormViewModel.getMyInfo() != null){
                        if(!HelperUtils.isEmpty(this.signUpFormViewModel.getMyInfo().getResults().getGender())){
                            this.signUpFormViewModel.getGender().setValue(this.adapterGender.getItem(0).
                                    getName().substring(0, 1)
                            );
                        }
                    }
                    else{
                        this.signUpFormViewModel.getGender().setValue(this.adapterGender.getItem(0).
                                getName().substring(0, 1)
                        );
                    }
                }

                Date dobDate;
                Date today;
                try {
                    // Converts the shown dd MMM yyyy text to yyyy-MM-dd for the shared form,
                    // turning the month name into its two-digit number.
                    this.signUpFormViewModel.getDob().setValue(DateTime.parse(this.edtDob.getText().toString().trim(),
                            DateTimeFormat.forPattern("dd MMM yyyy")).toString("yyyy-MM-dd"));
                    dobDate = Converter.parseDate(this.edtDob.getText().toString().trim(), "yyyy-MM-dd");
                    today = new Date();
                }
                catch (Exception ex){

					// Used when the parsing above throws: the text is parsed again in dd MMM yyyy
					// form and built as a local time in the device zone.
					DateTimeZone dateTimeZone = DateTimeZone.getDefault();
					LocalDateTime occurredTime = new LocalDateTime(DateTime.parse(this.edtDob.getText().toString().trim(),
							DateTimeFormat.forPattern("dd MMM yyyy")).toString("yyyy-MM-dd"), dateTimeZone);
					// shift past a DST gap so the local time can be converted
					dobDate = (dateTimeZone.isLocalDateTimeGap(occurredTime) ? occurredTime.plusHours(1) : occurredTime)
							.toDateTime().toDate();
					today = new Date();
                }

                // Years.yearsBetween counts only full years, so month and day are taken into
                // account. For example, 2013-12-31 against 2025-01-01 gives 11.
                if(Years.yearsBetween(new DateTime(dobDate), new DateTime(today)).getYears() < 12){
                    // Under 12 full years on today's date, the stored role id becomes 43 before
                    // the account check runs.
                    Preference.getInstance(getActivity()).setRoleId(43);
                }

                try {
                    // ID type options are read as BeanType to get their type id; if the selected
                    // position cannot be read, the first option's id is sent.
                    this.signUpFormViewModel.getIdType().setValue(((BeanType) this.adapterIdType.getItem(idTypeSelectedPosition)).getTypeId());
                }
                catch (Exception ex){
                    this.signUpFormViewModel.getIdType().setValue(((BeanType) this.adapterIdType.getItem(0)).getTypeId());
                }

                try {
                    // Citizenship is found by the shown text in adapterCitizenship, which still
                    // holds the list from the last data load rather than the filtered copy. If no
                    // name matches, the shared value is left unchanged. If the lookup throws, the
                    // first option's id is used.
                    String selectedOption = this.actCitizenship.getText().toString();
                    for(int i = 0; i < this.adapterCitizenship.getCount(); i++){
                        if(this.adapterCitizenship.getItem(i).getName().equalsIgnoreCase(selectedOption)){
                            this.signUpFormViewModel.getCitizenshipId().setValue(this.adapterCitizenship.getItem(i).getTypeId());
                            break;
                        }
                    }

                }
                catch (Exception ex){
                    this.signUpFormViewModel.getCitizenshipId().setValue(this.adapterCitizenship.getItem(0).getTypeId());
                }

                try {
                    // Race and employment status are optional: any exception while reading them
                    // leaves the shared value unchanged.
                    this.signUpFormViewModel.getRaceId().setValue(((BeanType) this.adapterRace.getItem(raceSelectedPosition)).getTypeId());
                }
                catch (Exception ex){

                }

                try {
                    this.signUpFormViewModel.getEmploymentStatusId().setValue(((BeanType) this.adapterEmp.getItem(empSelectedPosition)).getTypeId());
                }
                catch (Exception ex){

                }

                // The account check takes the values just written to the shared form, so the date,
                // ID type and number are sent in their converted forms.
                this.checkAccountViewModel.setTypeCheck(2);
                this.checkAccountViewModel.setDob(this.signUpFormViewModel.getDob().getValue());
                this.checkAccountViewModel.setIdType(this.signUpFormViewModel.getIdType().getValue());
                this.checkAccountViewModel.setIdentityNumber(this.signUpFormViewModel.getIdentityNumber().getValue());
                // Results come back through the observers set in setCheckAccountAPIObserver: a
                // progress dialog while loading, then either an error on the ID field or an alert,
                // or trigger 12 to the parent on success.
                this.checkAccountViewModel.loadData();
            }
            catch (Exception ex){
                Helper.logException(getActivity(), ex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown with resize whenever the page resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Enables Next when ID number, gender, date of birth and ID type are all non-empty, clearing
     * the error on each filled field. Citizenship, race and employment status are not checked
     * here. When myInfo exists, the button is enabled whatever the fields hold.
     */
    public void checkStateButtonNext(){
        // Despite its name, this flag ends up true only when all four required fields have text.
        boolean isValidIdNumber = true;
        if(HelperUtils.isEmpty(this.edtIdNumber)){
            isValidIdNumber = false;
        }
        else {
            this.tiIdNumber.setErrorEnabled(false);
            this.edtIdNumber.showError(false);
            isValidIdNumber = true;
        }

        if(HelperUtils.isEmpty(this.actGender)){
            isValidIdNumber = false;
        }
        else {
            this.tiGender.setErrorEnabled(false);
        }

        // edtDob
        if(HelperUtils.isEmpty(this.edtDob)){
            isValidIdNumber = false;
        }
        else {
            this.tiDob.setErrorEnabled(false);
        }

        if(HelperUtils.isEmpty(this.actIdType)){
            isValidIdNumber = false;
        }
        else {
            this.tiIdType.setErrorEnabled(false);
        }

        if(this.signUpFormViewModel.getMyInfo() != null ||
                isValidIdNumber == true){
            // enable btn
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }
        else{
            // disable btn
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    /**
     * Rebuilds mCitizenship from the unfiltered list for the ID type at the given position, resets
     * the dropdown's adapter, then picks or locks a citizenship. Each stage has its own catch, so
     * a failure in one is logged and the later stages still run. With a negative position, the
     * adapter is reset and the method returns before making any selection.
     */
    public void filterCitizenship(int indexSelectedIdType){

        try {
            // Each call starts over from the loaded list, so switching ID types back and forth
            // does not keep earlier removals.
            this.mCitizenship = new ArrayList<>(this.mCitizenshipOri);
            // for this ID type on a supplementary account, drop the first foreign citizenship option
            try {
                // Only the e1_sid ID type on a supplementary account removes an option here, and
                // only the first one whose lowercased name contains foreign.
                if(((BeanType) this.adapterIdType.getItem(indexSelectedIdType)).getTypeId().equals("e1_sid")
                        && this.isSupplementaryAccount){
                    for(int i = 0; i < this.mCitizenship.size(); i++){
                        if(this.mCitizenship.get(i).getName().toLowerCase().contains("foreign")){
                            this.mCitizenship.remove(i);
                            break;
                        }
                    }
                }
            }
            catch (Exception ex){
                Helper.logException(getActivity(), ex);
            }

            // for other ID types, keep only the foreign citizenship options;
            // repeated passes because each removal shifts the remaining items
            try {
                if(!((BeanType) this.adapterIdType.getItem(indexSelectedIdType)).getTypeId().equals("e1_sid")){
                    // The size is fixed at the start, and indices past the shrinking list's end
                    // throw inside the per-item catch. For [A, B, Foreign X]: pass 0 removes A at
                    // index 0, keeps Foreign X at index 1, and index 2 throws; pass 1 removes B at
                    // index 0, leaving [Foreign X].
                    int size = this.mCitizenship.size();
                    for(int pass = 0; pass < size; pass++){
                        for(int i = 0; i < size; i++){
                            try{
                                if(!this.mCitizenship.get(i).getName().toLowerCase().contains("foreign")){
                                    this.mCitizenship.remove(i);
                                }
                            }
                            catch (Exception ex){
                                Helper.logException(getActivity(), ex);
                            }
                        }
                    }
                }
            }
            catch (Exception ex){
                Helper.logException(getActivity(), ex);
            }

            // The dropdown now shows the filtered list through a new adapter, while
            // adapterCitizenship keeps the loaded list that onNextClick searches by name.
            this.actCitizenship.setAdapter(new SelectionAdapter2<>(getActivity(), this.mCitizenship));
            this.actCitizenship.setEnoughToFilter(true);

            if(indexSelectedIdType < 0) return;

            BeanType beanSelectedItem = (BeanType) this.adapterIdType.getItem(indexSelectedIdType);


            // A null type id hides the citizenship field.
            if(beanSelectedItem.getTypeId() == null){
                this.tiCitizenship.setVisibility(View.GONE);
            }
            else{
                this.tiCitizenship.setVisibility(View.VISIBLE);
                if(!beanSelectedItem.getTypeId().equals("e1_sid")){
                    // For ID types other than e1_sid only foreign options remain, so the last of
                    // them is chosen and the field locked.
                    citizenSelectedPosition = this.mCitizenship.size()-1; // the last one.
                    actCitizenship.setSelection(this.mCitizenship.size()-1);
                    actCitizenship.setText(this.mCitizenship.get(this.mCitizenship.size()-1).getName());
                    actCitizenship.setEnabled(false);
                }
                else{
                    // For e1_sid outside a supplementary account, the last remaining option is
                    // dropped and the adapter is rebuilt with the shorter list.
                    if(!this.isSupplementaryAccount){ // drop the last option
                        this.mCitizenship.remove(this.mCitizenship.size()-1);
                        this.actCitizenship.setAdapter(new SelectionAdapter2<>(getActivity(), this.mCitizenship));
                    }

                    // set the first one to a default value.
                    if(citizenSelectedPosition == -1){
                        // With no earlier choice, the first remaining option becomes the default.
                        actCitizenship.setSelection(0);
                        citizenSelectedPosition = 0;
                        actCitizenship.setText(this.mCitizenship.get(0).getName());
                    }
                    else{
                        // An earlier choice is restored by position; if that position cannot be
                        // read in the rebuilt list, the first option is chosen instead.
                        try {
                            actCitizenship.setText(this.mCitizenship.get(citizenSelectedPosition).getName());
                        }
                        catch (Exception ex){
                            actCitizenship.setSelection(0);
                            citizenSelectedPosition = 0;
                            actCitizenship.setText(this.mCitizenship.get(0).getName());
                        }
                    }

                    this.tiCitizenship.setEnabled(true);
                }
            }
        }
        catch (Exception ex){
            Helper.logException(getActivity(), ex);
        }


    }

    /**
     * Builds the fixed gender options in place, clearing the list first so a second call does not
     * add duplicates. onAllApiLoaded matches these display names, and onNextClick keeps their
     * first letter.
     */
    public ArrayList<BeanType> populateGender(){
        this.mGender.clear();
        this.mGender.add(new BeanType(1, "Male", "M"));
        this.mGender.add(new BeanType(2, "Female", "F"));

        return mGender;
    }

    /**
     * Creates the account-check view model for this fragment and wires its loading, error and
     * result streams; this must run before onNextClick, which calls into checkAccountViewModel.
     */
    public void setCheckAccountAPIObserver(){

        this.checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        this.checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // The dialog is held by this observer so that a later false can dismiss the one opened
            // by true.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean isLoading) {

                if(isLoading){
                     this.mDialog= ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                }
                else{
                     this.mDialog.dismiss();
                }
            }
        });
        this.checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel model) {

                try {

                    // Errors whose message mentions identity, in any letter case, are shown on the
                    // ID number field, but only when that field has text; every other message
                    // opens an alert.
                    if(model.getMessage().toLowerCase().contains("identity")) {
                        if(!HelperUtils.isEmpty(edtIdNumber)){
                            tiIdNumber.setError("invalid entry");
                            edtIdNumber.showError(true);
                        }
                    }
                    else{
                        Helper.showAlert(getActivity(), model.getMessage());
                    }


                }
                catch (Exception ex){
                    Helper.logException(getActivity(), ex);
                }
            }
        });

        this.checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {

                // Only SUCCESS_CHECKING is acted on: it hands control to the parent by setting the
                // shared trigger to 12. Other trigger values are ignored.
                if(trigger.intValue() == CheckAccountViewModel.SUCCESS_CHECKING){
                    signUpFormViewModel.getTrigger().setValue(12);
                }
            }
        });
    }

    /**
     * Last link in the load chain; its data observer rebuilds the citizenship list and then calls
     * onAllApiLoaded.
     */
    public void setCitizenshipAPIObserver(){
        this.citizenshipViewModel = ViewModelProviders.of(this).get(CitizenshipViewModel.class);
        this.citizenshipViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // All four loaders drive the same indicator, so whichever reports last decides
                // whether it is shown.
                if(isLoading) ld.showLoading();
                else ld.hide();
            }
        });

        this.citizenshipViewModel.getData().observe(getViewLifecycleOwner(), new Observer<List<BeanType>>() {
            @Override
            public void onChanged(List<BeanType> items) {

                if(adapterCitizenship!=null){
                    // The list is cast to ArrayList, so the view model has to deliver that type.
                    mCitizenship = (ArrayList<BeanType>) items;
                    if(mCitizenship!=null){
                        // setupSpinnerCitizenship binds the new list before the unfiltered copy is
                        // taken and filtered for the current ID type position, which may still be
                        // -1.
                        setupSpinnerCitizenship();
                        // The unfiltered copy is kept so that later ID type changes can rebuild
                        // from it.
                        mCitizenshipOri = new ArrayList<>(mCitizenship);
                        filterCitizenship(idTypeSelectedPosition);
                        adapterCitizenship.notifyDataSetChanged();
                    }
                }

                // Called even when no adapter was ready, so prefilling still runs at the end of
                // the chain.
                onAllApiLoaded();
            }
        });
        this.citizenshipViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), this.obsOAuthExpired);
    }

    /**
     * The employment data observer starts the ID type load before touching its own adapter, so the
     * chain continues even when the items are null.
     */
    public void setEmpAPIObserver(){
        this.empViewModel = ViewModelProviders.of(this).get(EmpViewModel.class);
        this.empViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) ld.showLoading();
                else ld.hide();
            }
        });

        this.empViewModel.getData().observe(getViewLifecycleOwner(), new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> items) {
                idTypeViewModel.loadData();

                if(adapterEmp!=null){
                    mEmp = (ArrayList<SimpleObject>) items;
                    if(mEmp!=null){
                        setupSpinnerEmp();
                        adapterEmp.notifyDataSetChanged();
                    }
                }
            }
        });
        this.empViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), this.obsOAuthExpired);
    }

    /**
     * The ID type data observer starts the citizenship load first, then rebinds the ID type
     * options.
     */
    public void setIdTypeAPIObserver(){
        this.idTypeViewModel = ViewModelProviders.of(this).get(IdTypeViewModel.class);
        this.idTypeViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) ld.showLoading();
                else ld.hide();
            }
        });

        this.idTypeViewModel.getData().observe(getViewLifecycleOwner(), new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> items) {

                citizenshipViewModel.loadData();

                if(adapterIdType!=null){
                    mIdType = (ArrayList<SimpleObject>) items;
                    if(mIdType!=null){
                        setupSpinnerIdType();
                        adapterIdType.notifyDataSetChanged();
                    }
                }
            }
        });
        this.idTypeViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), this.obsOAuthExpired);
    }

    /**
     * Opens the photo picker from the photo container once camera and storage write permission are
     * granted; a refusal does nothing.
     */
    public void setListener(){

        this.LLContainerUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] perms = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                Helper.checkPermissions(getActivity(),
                        Arrays.asList(perms), new PermissionListener() {
                            public void onPermissionALreadyGranted() {
                                launchPickerImage();
                            }

                            public void onCheckPermission(String permission,
                                                          boolean granted) {
                                if (granted) launchPickerImage();
                            }

                            @Override
                            public void onUserNotGrantedThePermission() {

                            }
                        });

            }
        });
    }

    /**
     * Registers the image callback with the host activity, then asks for the source. The chosen
     * source checks its permissions and opens the camera or gallery, whose result reaches the
     * callback registered here.
     */
    public void launchPickerImage(){

        // The callback is set before the source dialog opens, so it is in place when the picked
        // image comes back.
        home().setEasyImageListener(new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                try {
                    // The compression format depends on whether the path contains .jpg or .jpeg
                    // anywhere; every other file is compressed as PNG.
                    if(imageFile.getAbsolutePath().contains(".jpg") ||
                            imageFile.getAbsolutePath().contains(".jpeg")){
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.JPEG);
                    }
                    else{
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.PNG);
                    }

                    // The file is stored and shown only after compression returns without
                    // throwing; a failure is logged and the previous photo stays.
                    avatar = imageFile;
                    ImageHelper.loadImage(getActivity(), imageFile, ivProfile);
                    tvImageText.setText("CHANGE YOUR PHOTO");

                    // Moves focus on to the ID number when that field is still empty.
                    if(HelperUtils.isEmpty(edtIdNumber)) edtIdNumber.requestFocus();
                }
                catch (Exception ex){
                    Helper.logException(getActivity(), ex);
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
            }

        });

        // Cancel closes the dialog without opening a source.
        AlertDialog.Builder builder = HelperUtils.buildAlert(getActivity(), "Select image source", null);
        builder.setItems(R.array.imageSource, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                switch (which) {
                    // Choice 0 opens the camera and choice 1 the gallery, in the order of
                    // R.array.imageSource; both ask for camera and storage read and write
                    // permission.
                    case 0:
                        checkPermissions(
                                Arrays.asList(new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }), new PermissionListener() {
                                    public void onPermissionALreadyGranted() {
                                        EasyImage.openCamera(getActivity(), 0);
                                    }

                                    public void onCheckPermission(String permission,
                                                                  boolean granted) {
                                        if (granted)
                                            EasyImage.openCamera(getActivity(), 0);
                                    }

                                    @Override
                                    public void onUserNotGrantedThePermission() {

                                    }
                                });

                        break;
                    case 1:
                        checkPermissions(
                                Arrays.asList(new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }), new PermissionListener() {
                                    public void onPermissionALreadyGranted() {
                                        EasyImage.openGallery(getActivity(), 0);
                                    }

                                    public void onCheckPermission(String permission,
                                                                  boolean granted) {
                                        if (granted)
                                            EasyImage.openGallery(getActivity(), 0);
                                    }

                                    @Override
                                    public void onUserNotGrantedThePermission() {

                                 }
                            });


                        break;
                }
            }
        });

        builder.setNeutralButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * First link in the load chain, started from onViewCreated; its data observer starts the
     * employment load before rebinding the race options.
     */
    public void setRaceAPIObserver(){

        this.raceViewModel = ViewModelProviders.of(this).get(RaceViewModel.class);
        this.raceViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) ld.showLoading();
                else ld.hide();
            }
        });

        this.raceViewModel.getData().observe(getViewLifecycleOwner(), new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> items) {

                // Starts the employment load, the next link in the chain.
                empViewModel.loadData();

                if(adapterRace!=null){
                    mRace = (ArrayList<SimpleObject>) items;
                    setupSpinnerRace();
                    adapterRace.notifyDataSetChanged();
                }
            }
        });
        this.raceViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), this.obsOAuthExpired);
    }

    /**
     * Creates the birth-date picker once. Calendar months are zero-based, matching the month that
     * onDateSet adds one to.
     */
    public void setupCalendar(){

        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, and the call below receives a date from 100 years ago
        // and today's date.
        this.datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        this.datePickerDialog.setDateRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        setupDobView();
    }

    /**
     * Opens the picker from edtDob on touch and on focus, in place of the keyboard.
     */
    public void setupDobView(){

        this.edtDob.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only ACTION_UP opens the picker, so one tap shows it once. The touch is still
                // passed to handleTouch with the fragment root, and returning true keeps the
                // EditText from handling it itself.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)  datePickerDialog.show(getChildFragmentManager(), "PersonalInformationFragment_DatePicker");
                edtDob.handleTouch(PersonalInformationFragment.this.v, motionEvent);
                return true;
            }
        });

        this.edtDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // The field is made non-focusable before the picker shows; onDateSet restores
                    // focusability after a date is set.
                    edtDob.setFocusable(false);
                    datePickerDialog.show(getChildFragmentManager(), "PersonalInformationFragment_DatePicker");
                }
            }
        });
    }

    /**
     * Binds all five dropdowns. Gender gets its fixed options here; the other four are bound to
     * their still-empty lists and rebound when their data arrives.
     */
    public void setupSpinner(){

        // Gender
        adapterGender = new SelectionAdapter2<>(getActivity(), this.populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one);
        adapterGender.setPrimaryTextColor(Color.BLACK);
        adapterGender.setSpinnerLayout(true);

        actGender.setAdapter(adapterGender);
        actGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                genderSelectedPosition = i;
                // focus to next field only whe user selected.
                if(HelperUtils.isEmpty(edtDob)) edtDob.requestFocus();
            }
        });
        // Opening or closing the list only resets the text colour to black and refreshes the rows;
        // the same pattern repeats for every dropdown.
        actGender.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK);
                adapterGender.notifyDataSetChanged();
            }

            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK);
                adapterGender.notifyDataSetChanged();
            }
        });
        // Each dropdown consumes every touch. On ACTION_UP it moves focus to the dummy view and
        // hides the keyboard before opening the list, so the field acts as a picker rather than a
        // text input.
        actGender.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());

                    actGender.showDropDown();
                    actGender.handleTouch(v, event);
                }
                return true;
            }

        });

        // Citizenship, employment, ID type and race start with empty lists; their data observers
        // call these setup methods again with the loaded items.
        this.setupSpinnerCitizenship();
        this.setupSpinnerEmp();
        this.setupSpinnerIdType();
        this.setupSpinnerRace();
    }

    /**
     * Kept as a field so each rebuild in setupSpinnerIdType attaches the same handler. Picking an
     * ID type records its position, refilters citizenship for it, closes the list, and moves focus
     * to citizenship when that field is empty.
     */
    public AdapterView.OnItemClickListener listenerIdType = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            idTypeSelectedPosition = i;

            filterCitizenship(idTypeSelectedPosition);
            actIdType.dismissDropDown();

            // focus to next field only when user selected
            if(HelperUtils.isEmpty(actCitizenship)) actCitizenship.requestFocus();
        }
    };
    /**
     * Creates a new adapter over the current mCitizenship object. It runs once with the empty list
     * and again after data loads, because the list field is replaced rather than refilled.
     */
    public void setupSpinnerCitizenship(){
        adapterCitizenship = new SelectionAdapter2<>(getActivity(), this.mCitizenship);
        adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one);
        adapterCitizenship.setPrimaryTextColor(Color.BLACK);
        adapterCitizenship.setSpinnerLayout(true);

        actCitizenship.setAdapter(adapterCitizenship);
        actCitizenship.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the position that filterCitizenship later restores by index.
                citizenSelectedPosition = i;

                // focus to next field only when user selected
                if(HelperUtils.isEmpty(actRace)) actRace.requestFocus();
            }
        });
        actCitizenship.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK);
                adapterCitizenship.notifyDataSetChanged();
            }

            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK);
                adapterCitizenship.notifyDataSetChanged();
            }
        });
        actCitizenship.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());

                    // Citizenship and ID type call prepareDropDown before showing the list;
                    // citizenship does not pass the touch on to handleTouch.
                    actCitizenship.prepareDropDown();
                    actCitizenship.showDropDown();
                }
                return true;
            }

        });
    }

    /**
     * Employment selection records the position and moves focus to race when race is empty.
     */
    public void setupSpinnerEmp(){

        adapterEmp = new SelectionAdapter2<>(getActivity(), this.mEmp);
        adapterEmp.setDropDownViewResource(R.layout.spinner_style_one);
        adapterEmp.setPrimaryTextColor(Color.BLACK);
        adapterEmp.setSpinnerLayout(true);

        actEmploymentStatus.setAdapter(adapterEmp);
        actEmploymentStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                empSelectedPosition = i;

                // focus to next field only when user selected
                if(HelperUtils.isEmpty(actRace)) actRace.requestFocus();
            }
        });
        actEmploymentStatus.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterEmp.setPrimaryTextColor(Color.BLACK);
                adapterEmp.notifyDataSetChanged();
            }

            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterEmp.setPrimaryTextColor(Color.BLACK);
                adapterEmp.notifyDataSetChanged();
            }
        });
        actEmploymentStatus.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actEmploymentStatus.showDropDown();
                    actEmploymentStatus.handleTouch(v, event);
                }
                return true;
            }
        });
    }

    /**
     * setEnoughToFilter(true) is applied before binding, as filterCitizenship does for
     * citizenship.
     */
    public void setupSpinnerIdType(){
        adapterIdType = new SelectionAdapter2<>(getActivity(), this.mIdType);
        adapterIdType.setDropDownViewResource(R.layout.spinner_style_one);
        adapterIdType.setPrimaryTextColor(Color.BLACK);
        adapterIdType.setSpinnerLayout(true);

        actIdType.setEnoughToFilter(true);
        actIdType.setAdapter(adapterIdType);
        actIdType.setOnItemClickListener(listenerIdType);
        actIdType.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterIdType.setPrimaryTextColor(Color.BLACK);
                adapterIdType.notifyDataSetChanged();
            }

            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterIdType.setPrimaryTextColor(Color.BLACK);
                adapterIdType.notifyDataSetChanged();
            }
        });
        actIdType.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());

                    actIdType.prepareDropDown();
                    actIdType.showDropDown();

                    actIdType.handleTouch(v, event);
                }
                return true;
            }
        });

    }

    /**
     * Race selection moves focus to employment status when that field is empty.
     */
    public void setupSpinnerRace(){
        adapterRace = new SelectionAdapter2<>(getActivity(), this.mRace);
        adapterRace.setDropDownViewResource(R.layout.spinner_style_one);
        adapterRace.setPrimaryTextColor(Color.BLACK);
        adapterRace.setSpinnerLayout(true);

        actRace.setAdapter(adapterRace);
        actRace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                raceSelectedPosition = i;

                // focus to next field only when user selected
                if(HelperUtils.isEmpty(actEmploymentStatus)) actEmploymentStatus.requestFocus();
            }
        });
        actRace.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK);
                adapterRace.notifyDataSetChanged();
            }

            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK);
                adapterRace.notifyDataSetChanged();
            }
        });
        actRace.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actRace.showDropDown();
                    actRace.handleTouch(v, event);
                }
                return true;
            }
        });
    }
    /**
     * Called on setup and on each ID number focus gain; nothing in this class hides the note
     * again.
     */
    public void showCompulsoryText(){
        this.tvCompulsoryField.setVisibility(View.VISIBLE);
        this.vBorder4.setVisibility(View.VISIBLE);
    }

    /**
     * Sets an error on each failing field and carries on, so every problem is shown at once, and
     * returns true only when none failed. When myInfo is present, every check is skipped.
     */
    public boolean validate(){
        // if got my Info, you dont need to validate anymore.
        if(this.signUpFormViewModel.getMyInfo() != null) return true;

        boolean isValid = true;
        // Gender and citizenship each need both a picked position and text that
        // Helper.isValidInput accepts; the same message covers either failure.
        if(genderSelectedPosition == -1){
            tiGender.setError("Please enter your valid gender");
            isValid = false;
        }

        if(!Helper.isValidInput(this.actGender)){
            tiGender.setError("Please enter your valid gender");
            isValid = false;
        }

        if(HelperUtils.isEmpty(this.edtDob)){
            tiDob.setError("Please enter your valid date of birth");
            isValid = false;
        }

        if(idTypeSelectedPosition == -1){
            tiIdType.setError("Please enter your valid ID type");
            isValid = false;
        }

        // citizenSelectedPosition is also set by filterCitizenship and onAllApiLoaded, so a
        // defaulted citizenship passes without a user pick.
        if(citizenSelectedPosition == -1){
            tiCitizenship.setError("Please enter your valid citizenship");
            isValid = false;
        }

        if(!Helper.isValidInput(this.actCitizenship)){
            tiCitizenship.setError("Please enter your valid citizenship");
            isValid = false;
        }

        // The ID number error is set both on the layout and on the field itself, matching how
        // checkStateButtonNext and onChangePage clear both.
        if(HelperUtils.isEmpty(this.edtIdNumber)){
            tiIdNumber.setError("Please enter a valid ID number");
            this.edtIdNumber.showError(true);
            isValid = false;
        }

        // Race and employment status are optional: they are checked only when text was entered,
        // and then need a picked position as well.
        if(!HelperUtils.isEmpty(this.actRace.getText().toString())){
            if(raceSelectedPosition == -1){
                tiRace.setError("Please enter your valid race");
                isValid = false;
            }

            if(!Helper.isValidInput(this.actRace)){
                tiRace.setError("Please enter your valid race");
                isValid = false;
            }
        }

        if(!HelperUtils.isEmpty(this.actEmploymentStatus.getText().toString())){

            if(empSelectedPosition == -1){
                tiEmploymentStatus.setError("Please enter your valid employment status");
                isValid = false;
            }

            if(!Helper.isValidInput(this.actEmploymentStatus)){
                tiEmploymentStatus.setError("Please enter your valid employment status");
                isValid = false;
            }
        }

        return isValid;
    }
}
