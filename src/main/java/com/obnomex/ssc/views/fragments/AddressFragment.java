/*
 * Runs the address step of a sign-up form: the user picks a postal code and a floor through
 * numeric pickers and types a unit number, and a postal code lookup in AddressViewModel fills in
 * house block, street and building. Picker results arrive in onDialogPinSet, which starts the
 * lookup. The observers registered in setAPIAddressObserver then show or clear the address fields,
 * set isPostalCodeEnteredCorrect and copy the values into the SignUpFormViewModel shared with the
 * parent fragment. Next is enabled only after a successful lookup, and onNextClick stores the
 * entered values and then either opens TermsAgreement2 or sets the form trigger to 12. When the
 * shared model holds MyInfo data, the postal code is prefilled, locked and looked up as soon as
 * the view is created.
 */
package com.obnomex.ssc.views.fragments;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.AddressViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

/**
 * Implements the picker's pin handler, so both pickers opened by clickListener report back to
 * onDialogPinSet with their reference number.
 */
public class AddressFragment extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler{

    /**
     * These view fields are filled by AddressFragment_ViewBinding when onCreateView binds the
     * layout, and they are set to null again by its unbind.
     */
    EditText edtStreetName, edtHouseBlockNo, edtBuildingName;
    TextInputLayout tiPostalCode,tiFloor,tiUnit, tiStreetName, tiBuildingName, tiHouseBlockNo;
    ClearableEditText edtPostalCode, edtFloor, edtUnit;
    AppCompatButton btnNext;
    private View rootView;
    TextView tvTitle, tvAddress,tvCompulsoryField;
    LoadingCompound ld;

    LinearLayout LLDummyFocusView;
    RelativeLayout CRoot;
    /**
     * Obtained from the parent fragment's ViewModel scope, so any fragment asking the same parent
     * gets this instance; onViewCreated reads earlier values back from it.
     */
    private SignUpFormViewModel signUpFormViewModel;
    /**
     * Scoped to this fragment and created in setAPIAddressObserver, which therefore has to run
     * before any loadData call.
     */
    private AddressViewModel addressViewModel;
    /**
     * Set true only when the lookup observer receives a non-null result, and set false by a null
     * result or an error; checkBtnNext reads it.
     */
    private boolean isPostalCodeEnteredCorrect=false;
    View  vBorder4;

    /**
     * Nothing in this class hides the note or the border again once they are shown.
     */
    public void showCompulsoryText(){
        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);
    }

    /**
     * Next is enabled only when the postal code field is non-empty and the last lookup succeeded;
     * a code of 123456 whose lookup has not returned yet still leaves the button disabled, because
     * the flag is false.
     */
    public void checkBtnNext(){
        try{
            if(!HelperUtils.isEmpty(edtPostalCode)){
                    if(isPostalCodeEnteredCorrect){
                        btnNext.setEnabled(true);
                        btnNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    }else{
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
                    }
            }
            else{
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
            }
        }catch (Exception e){
            Helper.logException(getActivity(),e);
        }
    }

    /**
     * Returning true consumes Done and Next, so the default IME handling, such as moving focus on
     * Next, does not run for them.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any other action returns false and is left to the framework.
            if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT) {
                return false;
            }
            // The tag must be non-null here; edtUnit, the only field given this listener, is
            // tagged "UNIT_NUMBER" in onViewCreated.
            if(v.getTag().toString().equalsIgnoreCase("UNIT_NUMBER")){
                Helper.hideSoftKeyboardEditText(getActivity(), ((EditText)v));
            }
            return true;
        }
    };

    /**
     * Only the error state is cleared, for example one left by a failed lookup; the entered text
     * stays.
     */
    public void onChangePage(){
        try {
            tiPostalCode.setErrorEnabled(false);
        } catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_address, container, false);
        // ButterKnife fills every view field here, and onViewCreated relies on them already being
        // set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Callback from the number picker. The reference is the tag passed to setReference() in clickListener: 2
     * is postal code and 3 is floor.
     */
    @Override
    public void onDialogPinSet(int reference, String value) {
        switch (reference) {
            case 2 :
                // The picked value replaces the old text even when it is empty; only a non-empty
                // code starts a lookup, whose result reaches the observers set up in
                // setAPIAddressObserver.
                edtPostalCode.setText(value);

                if(!HelperUtils.isEmpty(edtPostalCode)) {
                    addressViewModel.loadData(edtPostalCode.getText().toString());
                } else {

                    // An empty pick shows the required-field message for the postal code instead
                    // of starting a lookup.
                    HelperUtils.showRequired(getActivity(), R.string.ssc_postal);
                }

                break;

            case 3:
                // The floor only updates the field; it reaches the shared model on Next or on the
                // next successful lookup.
                edtFloor.setText(value);
                break;
        }
    }

    void onNextClick(){
        boolean isValid = true;

        // An empty postal code is the only failing check; it sets the error, and nothing is stored
        // or navigated.
        if(HelperUtils.isEmpty(edtPostalCode)) {
            tiPostalCode.setError("Please enter your postal code");
            isValid = false;
        }

        if(isValid) {
            if (!HelperUtils.isEmpty(edtPostalCode.getText().toString())) {
                signUpFormViewModel.getPostalCode().setValue(edtPostalCode.getText().toString());
            }
            else{
                signUpFormViewModel.getPostalCode().setValue("");
            }

            // An empty floor or unit is written as "" rather than leaving an older value in the
            // shared model.
            if (!HelperUtils.isEmpty(edtFloor.getText().toString())) {
                signUpFormViewModel.getFloorName().setValue(edtFloor.getText().toString());
            }
            else{
                signUpFormViewModel.getFloorName().setValue("");
            }

            if (!HelperUtils.isEmpty(edtUnit.getText().toString()))
                signUpFormViewModel.getUnitNo().setValue(edtUnit.getText().toString());
            else
                signUpFormViewModel.getUnitNo().setValue("");

            // Users below 12 go on to TermsAgreement2, which is handed the same shared model; for
            // everyone else only the trigger value 12 is set here.
            if(signUpFormViewModel.isUserBelow12YearOld()) {
                TermsAgreement2 toAddress = new TermsAgreement2();
                toAddress.setSignUpFormViewModel(signUpFormViewModel);
                home().setFragment(toAddress);
            }
            else{
                signUpFormViewModel.getTrigger().setValue(12);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-derives the button state from the field and the flag each time the fragment resumes.
        checkBtnNext();
    }

    public void onResumePage(){
        // Half a second after this call, an empty postal code field receives a down event and then
        // an up event at its local origin (0,0); a field that is already filled is left alone.
        final Handler handler = new Handler();
        // The emptiness check runs inside the delayed task, so text set during the delay means no
        // event is sent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Simulate a tap on the empty postal code field
                    if(HelperUtils.isEmpty(edtPostalCode)){
                        long downTime = SystemClock.uptimeMillis();
                        long eventTime = SystemClock.uptimeMillis();
                        float x = 0.0f;
                        float y = 0.0f;
                        int metaState = 0;
                        MotionEvent motionEvent = MotionEvent.obtain(
                                downTime,
                                eventTime,
                                MotionEvent.ACTION_DOWN,
                                x,
                                y,
                                metaState
                        );

// Dispatch touch event to view
                        edtPostalCode.dispatchTouchEvent(motionEvent);

                        // The up event gets its own timestamps, taken after the down event was
                        // dispatched.
                        downTime = SystemClock.uptimeMillis();
                        eventTime = SystemClock.uptimeMillis();
                        x = 0.0f;
                        y = 0.0f;
                        metaState = 0;
                        motionEvent = MotionEvent.obtain(
                                downTime,
                                eventTime,
                                MotionEvent.ACTION_UP,
                                x,
                                y,
                                metaState
                        );
                        edtPostalCode.dispatchTouchEvent(motionEvent);
                    }
                }catch (Exception e){
                    // Exceptions, for example from a view field already cleared by unbind, are
                    // logged rather than thrown.
                    Helper.logException(getActivity(), e);
                }
            }
        }, 500L);

    }

    /**
     * Attached to the postal code field: on focus the window resizes for a visible keyboard and
     * the compulsory note appears, and on losing focus the window pans instead of resizing.
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Window window = (getActivity()).getWindow();
            if ( hasFocus ) {
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                showCompulsoryText();
            } else {
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be an Integer; 2 (postal code) and 3 (floor) are set in onViewCreated,
            // and the same value becomes the picker reference so that onDialogPinSet can tell the
            // fields apart.
            int section = ((Integer) v.getTag()).intValue();
            NumberPickerBuilder popupCustom = null;

            switch (section) {
                case 2:
                    // Focus moves to the dummy layout and the keyboard is hidden, so the picker is
                    // the only input while it is open.
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    // The picker starts from the field's current text, with the decimal point and
                    // sign hidden and string mode on.
                    popupCustom = popupPicker(AddressFragment.this, edtPostalCode.getText().toString());
                    popupCustom.setDecimalVisibility(View.GONE);
                    popupCustom.setPlusMinusVisibility(View.GONE);
                    popupCustom.setStringMode(true);
                    // The pickers differ only in the setMaxLength() argument: 6 for postal code, 2 for floor.
                    popupCustom.setMaxLength(6);
                    break;
                case 3:
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    popupCustom = popupPicker(AddressFragment.this, edtFloor.getText().toString());
                    popupCustom.setDecimalVisibility(View.GONE);
                    popupCustom.setPlusMinusVisibility(View.GONE);
                    popupCustom.setStringMode(true);
                    popupCustom.setMaxLength(2);
                    break;
            }

            // Any other Integer tag leaves popupCustom null, so nothing is shown.
            if(popupCustom!=null){
                popupCustom.setReference((Integer) v.getTag());
                popupCustom.show();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment must be hosted inside a parent fragment, whose scope supplies the shared
        // form model.
        signUpFormViewModel = ViewModelProviders.of(getParentFragment()).get(SignUpFormViewModel.class);
        // On a fresh fragment the flag is still false, so Next starts disabled.
        checkBtnNext();

        // The typeface is loaded once and then reused from Statics by later views.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        }

        tiPostalCode.setTypeface(Statics.typefaceBebasNeueu);
        tiFloor.setTypeface(Statics.typefaceBebasNeueu);
        tiUnit.setTypeface(Statics.typefaceBebasNeueu);
        tiStreetName.setTypeface(Statics.typefaceBebasNeueu);
        tiBuildingName.setTypeface(Statics.typefaceBebasNeueu);
        tiHouseBlockNo.setTypeface(Statics.typefaceBebasNeueu);
        btnNext.setTypeface(Statics.typefaceBebasNeueu);

        edtPostalCode.setupClearButton();
        // These tags must match the cases in clickListener and the references handled in
        // onDialogPinSet.
        edtPostalCode.setTag(2);
        edtPostalCode.setOnClickListener(clickListener);

        edtFloor.setTag(3);
        edtFloor.setOnClickListener(clickListener);

        // Must come before the MyInfo branch below, because that branch calls
        // addressViewModel.loadData.
        setAPIAddressObserver();

        edtUnit.setTag("UNIT_NUMBER");
        edtUnit.setOnEditorActionListener(onEditorActionListener);

        edtPostalCode.setOnFocusChangeListener2(allFieldOnFocusListener);

        // Tapping empty layout space moves focus off the fields and hides the keyboard.
        CRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLDummyFocusView.requestFocus();
                Helper.hideSoftKeyboard(getActivity());
            }
        });

        // With MyInfo data, a non-blank postal code from it is filled in, locked and looked up at
        // once; a blank one leaves the field editable.
        if (signUpFormViewModel.getMyInfo() != null){
            if (!HelperUtils.isEmpty(signUpFormViewModel.getMyInfo().getResults().getPostalCode())) {
                edtPostalCode.setText(signUpFormViewModel.getMyInfo().getResults().getPostalCode());
                edtPostalCode.setEnabled(false);
                edtPostalCode.setupClearButton();
                addressViewModel.loadData(edtPostalCode.getText().toString());
                tiPostalCode.setErrorEnabled(false);
            }
        }else{
            // Without MyInfo, values kept in the shared model from an earlier visit are restored,
            // each in its own try so that one failure does not stop the rest.
            try {
                if(!HelperUtils.isEmpty(signUpFormViewModel.getHouseBlockNo().getValue())){

                    edtHouseBlockNo.setText(signUpFormViewModel.getHouseBlockNo().getValue());
                    // The house block, street and building layouts are made visible only when they
                    // have a value to show.
                    tiHouseBlockNo.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Helper.logException(getActivity(), e);
            }

            try {
                if(!HelperUtils.isEmpty(signUpFormViewModel.getStreetName().getValue())){

                    edtStreetName.setText(signUpFormViewModel.getStreetName().getValue());
                    tiStreetName.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Helper.logException(getActivity(), e);
            }

            try {
                if(!HelperUtils.isEmpty(signUpFormViewModel.getBuildingName().getValue())){

                    edtBuildingName.setText(signUpFormViewModel.getBuildingName().getValue());
                    tiBuildingName.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Helper.logException(getActivity(), e);
            }

            try {
                if(!HelperUtils.isEmpty(signUpFormViewModel.getUnitNo().getValue())){

                    edtUnit.setText(signUpFormViewModel.getUnitNo().getValue());

                }
            }catch (Exception e){
                Helper.logException(getActivity(), e);
            }

            try {
                if(!HelperUtils.isEmpty(signUpFormViewModel.getFloorName().getValue())){

                    edtFloor.setText(signUpFormViewModel.getFloorName().getValue());

                }
            }catch (Exception e){
                Helper.logException(getActivity(), e);
            }

        }

        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        showCompulsoryText();


    }



    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void setAPIAddressObserver(){
        // The observers use the view lifecycle owner, so they stop with this view and are
        // registered afresh when the view is recreated.
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);
        addressViewModel.getData().observe(getViewLifecycleOwner(), new Observer<BeanProfile>() {
            @Override
            public void onChanged(BeanProfile beanProfile) {
                // A null result counts as an invalid code: the field is unlocked for another try,
                // the address parts are cleared and hidden, and Next is disabled.
                if(beanProfile==null){
                    tiPostalCode.setError("Sorry, invalid postal code");
                    edtPostalCode.setEnabled(true);
                    isPostalCodeEnteredCorrect = false;

                    tiHouseBlockNo.setVisibility(View.GONE);
                    edtHouseBlockNo.setText("");
                    tiStreetName.setVisibility(View.GONE);
                    edtStreetName.setText("");
                    tiBuildingName.setVisibility(View.GONE);
                    edtBuildingName.setText("");

                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
                }else{
                    btnNext.setEnabled(true);
                    btnNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    isPostalCodeEnteredCorrect = true;
                    // A code that came from MyInfo is locked again after a successful lookup.
                    if(signUpFormViewModel.getMyInfo()!=null) {
                        edtPostalCode.setEnabled(false);
                        edtPostalCode.setupClearButton();
                    }

                    try {
                        tiPostalCode.setError(null);
                        // Each address part is shown only when the result has it; an empty part is
                        // hidden and its text cleared, so nothing from an earlier code remains.
                        if(!HelperUtils.isEmpty(beanProfile.getHouseBlock())){
                            edtHouseBlockNo.setText(beanProfile.getHouseBlock());
                            tiHouseBlockNo.setVisibility(View.VISIBLE);
                        }else{
                            tiHouseBlockNo.setVisibility(View.GONE);
                            edtHouseBlockNo.setText("");
                        }

                        if(!HelperUtils.isEmpty(beanProfile.getStreet())){
                            edtStreetName.setText(beanProfile.getStreet());
                            tiStreetName.setVisibility(View.VISIBLE);
                        }else{
                            tiStreetName.setVisibility(View.GONE);
                            edtStreetName.setText("");
                        }

                        if(!HelperUtils.isEmpty(beanProfile.getBuilding())){
                            edtBuildingName.setText(beanProfile.getBuilding());
                            tiBuildingName.setVisibility(View.VISIBLE);
                        }else{
                            tiBuildingName.setVisibility(View.GONE);
                            edtBuildingName.setText("");
                        }

                        // The current floor and unit text are saved along with the looked-up
                        // address, so the shared model is filled even before Next is pressed.
                        signUpFormViewModel.getPostalCode().setValue(edtPostalCode.getText().toString());
                        signUpFormViewModel.getFloorName().setValue(edtFloor.getText().toString());
                        signUpFormViewModel.getUnitNo().setValue(edtUnit.getText().toString());

                        signUpFormViewModel.getHouseBlockNo().setValue(beanProfile.getHouseBlock());
                        // With MyInfo, the street entry takes MyInfo's address; if reading it
                        // throws, the looked-up street is used instead.
                        if(signUpFormViewModel.getMyInfo()!=null) {
                            try {
                                signUpFormViewModel.getStreetName().setValue(signUpFormViewModel.getMyInfo().getResults().getAddress());
                            } catch (Exception e) {
                                signUpFormViewModel.getStreetName().setValue(beanProfile.getStreet());
                            }
                        } else {
                            signUpFormViewModel.getStreetName().setValue(beanProfile.getStreet());
                        }
                        signUpFormViewModel.getBuildingName().setValue(beanProfile.getBuilding());
                    } catch (Exception e){
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });

        addressViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Shows the loading overlay while the lookup runs and hides it when loading ends.
                if(isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        addressViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // The error content is not read; any error resets the page the same way a null
                // result does, with a different message.
                tiPostalCode.setError("Sorry, we cannot locate you with this postal code");
                edtPostalCode.setEnabled(true);
                isPostalCodeEnteredCorrect = false;
                tiHouseBlockNo.setVisibility(View.GONE);
                edtHouseBlockNo.setText("");
                tiStreetName.setVisibility(View.GONE);
                edtStreetName.setText("");
                tiBuildingName.setVisibility(View.GONE);
                edtBuildingName.setText("");
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
            }
        });

        // OAuth expiry is handed to obsOAuthExpired.
        addressViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }
}
