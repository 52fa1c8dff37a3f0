/*
 * Collects a guardian's details (full name, optional ID number, mobile number and optional email)
 * in one page of a sign-up flow and checks the account before moving on. Each edit re-runs a
 * per-field check and re-evaluates whether Next is enabled. Tapping Next runs validate(), which
 * writes the fields into the SignUpFormViewModel shared with the parent fragment. onNextClick()
 * then copies those values, plus the identity number and date of birth from the same shared model,
 * into a fragment-scoped CheckAccountViewModel and starts its load. Observers on that model show a
 * progress dialog, map errors onto the ID or mobile field, and on success post 12 to the shared
 * trigger.
 */
package com.obnomex.ssc.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

public class GuardianFragment extends GenericFragmentSSC {
    MyFontText tvTitle;
    MyFontText tvTitle2;

    TextInputLayout tiFullnameParent;
    ClearableEditText edtFullNameParent;

    TextInputLayout tiParentIdNumber;
    ClearableEditText edtParentIdNumber;

    TextInputLayout tiParentMobileNumber;
    ClearableEditText edtParentMobileNumber;

    AppCompatButton btnNext;

    TextInputLayout tiParentEmail;
    EditText edtParentEmail;

    LoadingCompound ld;
    LinearLayout LLDummyFocusView;
    TextView tvCompulsoryField;
    View vBorder4;
    /**
     * Root view inflated in onCreateView; the bound fields below are looked up inside it.
     */
    private View v;
    /**
     * Obtained from the parent fragment in onViewCreated, so values written here are visible to
     * the other fragments that share that parent.
     */
    private SignUpFormViewModel signUpFormViewModel;
    /**
     * Created in setCheckAccountAPIObserver(), which must run before onNextClick() uses it.
     */
    private CheckAccountViewModel checkAccountViewModel;

    /**
     * Enables Next only when both full name and mobile number are non-empty; ID number and email
     * play no part. For example, name "A" with an empty mobile leaves the button disabled with the
     * grey background. A non-empty field also has its error cleared here, before the caller's own
     * check may set it again.
     */
    public void checkStateButtonNext() {
        boolean availiable = true;
        if (HelperUtils.isEmpty(edtFullNameParent)) {
            availiable = false;
        } else {
            tiFullnameParent.setErrorEnabled(false);
        }
        if (HelperUtils.isEmpty(edtParentMobileNumber)) {
            availiable = false;
        } else {
            tiParentMobileNumber.setErrorEnabled(false);
        }
        if (availiable) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    /**
     * Clears the error state of all four input layouts. Any exception, such as a field still being
     * null because the views are not bound, is logged instead of thrown.
     */
    public void onChangePage() {
        try {
            tiParentMobileNumber.setErrorEnabled(false);
            tiParentIdNumber.setErrorEnabled(false);
            tiParentEmail.setErrorEnabled(false);
            tiFullnameParent.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_guardian, container, false);
        // Generates the GuardianFragment_ViewBinding, which fills the view fields and routes
        // btnNext clicks to onNextClick(); the fields stay null until this runs.
        ButterKnife.bind(this, v);
        return v;
    }


    /**
     * Stops at the first failed validation. On success, validate() has just written fresh values
     * into signUpFormViewModel, and they are read back below, so the two calls must stay in this
     * order.
     */
    void onNextClick() {
        if (!validate()) {
            return;
        }
        checkAccountViewModel.setTypeCheck(3);
        // Identity number and date of birth are not edited on this page; they come from whatever
        // the shared model already holds.
        checkAccountViewModel.setIdentityNumber(signUpFormViewModel.getIdentityNumber().getValue());
        // Optional fields are forwarded only when non-empty, which matches validate(). A cleared
        // email is reset in both view models.
        if (!HelperUtils.isEmpty(edtParentMobileNumber)) {
            checkAccountViewModel.setParentContactMobile(signUpFormViewModel.getParentContactMobile().getValue());
        }
        if (!HelperUtils.isEmpty(edtParentEmail)) {
            checkAccountViewModel.setParentEmail(signUpFormViewModel.getParentEmail().getValue());
        } else {
            checkAccountViewModel.setParentEmail(null);
        }
        if (!HelperUtils.isEmpty(edtParentIdNumber)) {
            checkAccountViewModel.setParentIdentityNumber(signUpFormViewModel.getParentIdentityNumber().getValue());
        }
        if (!HelperUtils.isEmpty(edtFullNameParent)) {
            checkAccountViewModel.setParentName(signUpFormViewModel.getParentName().getValue());
        }
        checkAccountViewModel.setDob(signUpFormViewModel.getDob().getValue());
        // Results arrive through the observers registered in setCheckAccountAPIObserver(), not
        // through a return value.
        checkAccountViewModel.loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void onResumePage() {
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread
        // 500 ms later. By then the fragment may be detached and getActivity() null; the catch
        // below logs that case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keyboard and focus are forced only while the name is still empty, so
                    // returning to a filled-in page leaves focus alone.
                    if (HelperUtils.isEmpty(edtFullNameParent)) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtFullNameParent.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 500);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signUpFormViewModel = ViewModelProviders.of(getParentFragment()).get(SignUpFormViewModel.class);
        setCheckAccountAPIObserver();

        // The typeface is loaded from assets once and cached in a static field, so later instances
        // of this fragment reuse it.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        }
        edtFullNameParent.setupClearButton();
        edtParentMobileNumber.setupClearButton();
        edtParentIdNumber.setupClearButton();
        btnNext.setTypeface(Statics.typefaceBebasNeueu);
        tiFullnameParent.setTypeface(Statics.typefaceBebasNeueu);
        tiParentEmail.setTypeface(Statics.typefaceBebasNeueu);
        tiParentIdNumber.setTypeface(Statics.typefaceBebasNeueu);
        tiParentMobileNumber.setTypeface(Statics.typefaceBebasNeueu);
        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        // Only these two fields get the focus listener, so only they switch the soft input mode
        // and reveal the compulsory-field text.
        edtFullNameParent.setOnFocusChangeListener2(allFieldOnFocusListener);
        edtParentMobileNumber.setOnFocusChangeListener2(allFieldOnFocusListener);


        // These editor-action listeners chain DONE or NEXT from name to ID number to mobile number
        // to email; any other action returns false and falls through to default handling.
        edtFullNameParent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    edtParentIdNumber.requestFocus();
                    return true;
                }

                return false;
            }
        });
        edtParentIdNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    edtParentMobileNumber.requestFocus();
                    return true;
                }

                return false;
            }
        });
        edtParentMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    edtParentEmail.requestFocus();
                    return true;
                }

                return false;
            }
        });
        edtParentEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
                    // On the last field, DONE or NEXT goes through btnNext, so it runs the same
                    // debounced onNextClick() as a tap. This happens even while the button is
                    // disabled, because performClick() is called directly.
                    btnNext.performClick();
                    return true;
                }
                return false;
            }
        });
        // Each after-text listener first refreshes the Next button, then sets or clears the
        // field's error with the same rules and messages as validate(). Here a non-empty name must
        // pass both isValidName and isValidInput.
        edtFullNameParent.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String textAfter) {
                checkStateButtonNext();
                if (HelperUtils.isEmpty(edtFullNameParent)) {
                    tiFullnameParent.setError("Please enter valid full name");
                } else if (!Helper.isValidName(edtFullNameParent)) {
                    tiFullnameParent.setError("Please enter valid full name");
                } else if (!Helper.isValidInput(edtFullNameParent)) {
                    tiFullnameParent.setError("Please enter valid full name");
                } else {
                    tiFullnameParent.setErrorEnabled(false);
                }
            }
        });

        edtParentIdNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String textAfter) {
                checkStateButtonNext();
                // The ID number is optional: an empty field skips the checks and reaches the error
                // clear below. A non-empty value needs exactly 9 characters, so "12345678" (8)
                // shows the error.
                if (!HelperUtils.isEmpty(edtParentIdNumber)) {
                    if (HelperUtils.isEmpty(edtParentIdNumber)) {
                        tiParentIdNumber.setError("Please enter a valid ID Number");
                        return;
                    }
                    if (!Helper.isValidInput(edtParentIdNumber)) {
                        tiParentIdNumber.setError("Please enter a valid ID Number");
                        return;
                    }
                    if (edtParentIdNumber.getText().toString().length() != 9) {
                        tiParentIdNumber.setError("Please enter a valid ID Number");
                        return;
                    }
                }
                tiParentIdNumber.setErrorEnabled(false);
            }
        });

        edtParentMobileNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String textAfter) {
                checkStateButtonNext();
                if (HelperUtils.isEmpty(edtParentMobileNumber)) {
                    tiParentMobileNumber.setError("Please type in a valid mobile no.");
                } else if (!Helper.isValidInput(edtParentMobileNumber)) {
                    tiParentMobileNumber.setError("Please type in a valid mobile no.");
                } else if (!Helper.isValidMobileNumber(edtParentMobileNumber.getText().toString())) {
                    tiParentMobileNumber.setError("Please type in a valid mobile no.");
                } else {
                    tiParentMobileNumber.setErrorEnabled(false);
                }
            }
        });
        // Uses a plain TextWatcher because this field is an EditText, not a ClearableEditText, and
        // it does not refresh the Next button.
        edtParentEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // When the field is empty, no error is set or cleared here.
                    if (!HelperUtils.isEmpty(edtParentEmail.getText().toString())) {
                        // A missing "@" is reported on its own message and returns before
                        // isValidEmailAddress is consulted.
                        if (!edtParentEmail.getText().toString().contains("@")) {
                            tiParentEmail.setError("An email address must contain a single @");
                            return;
                        }
                        if (!Helper.isValidEmailAddress(edtParentEmail.getText().toString())) {
                            tiParentEmail.setError("Please enter valid email address");
                        } else {
                            tiParentEmail.setErrorEnabled(false);
                        }
                    }

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        // Sets the initial button state for fields that already hold text when the view is
        // created.
        checkStateButtonNext();
        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        showCompulsoryText();
    }

    /**
     * CheckAccountViewModel is scoped to this fragment, and all three observers use the fragment's
     * view as lifecycle owner.
     */
    public void setCheckAccountAPIObserver() {
        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Holds the dialog shown while loading, so that the false state can dismiss it. A
            // false value with no dialog shown is ignored.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean isLoading) {
                // Each true value shows a new dialog and overwrites mDialog; a later false
                // dismisses only the one it last stored.
                if (isLoading) {
                    mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessage) {
                if (errorMessage != null) {

                    try {
                        // Error text is routed case-insensitively: "identity" wins over "mobile"
                        // when both appear; anything else becomes an alert dialog. An exception
                        // here, such as a null message, is logged.
                        if (errorMessage.getMessage().toLowerCase().contains("identity")) {
                            tiParentIdNumber.setError("invalid entry");
                        } else if (errorMessage.getMessage().toLowerCase().contains("mobile")) {
                            tiParentMobileNumber.setError("invalid entry");
                        } else {
                            Helper.showAlert(getActivity(), errorMessage.getMessage());

                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });

        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Success is handed to the parent flow by writing 12 to the shared trigger; this
                // fragment does not navigate itself.
                if (integer == CheckAccountViewModel.SUCCESS_CHECKING) {
                    signUpFormViewModel.getTrigger().setValue(12);
                } else if (integer == CheckAccountViewModel.RESPONSE_OK_BUT_NOT_CORRECT_FORMAT) {
                    try {
                        if (checkAccountViewModel.getRawResponse().toLowerCase().contains("identity")) {
                            tiParentIdNumber.setError("invalid entry");
                        } else if (checkAccountViewModel.getRawResponse().toLowerCase().contains("mobile")) {
                            tiParentMobileNumber.setError("invalid entry");
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });
    }

    /**
     * Only ever shows these views; no code here hides them again.
     */
    public void showCompulsoryText() {
        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);
    }

    /**
     * Runs every check without returning early, so all failing fields show an error at once. When
     * several checks fail on one field, the last message set is the one shown.
     */
    public boolean validate() {
        boolean retr = true;
        if (HelperUtils.isEmpty(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            retr = false;
        }
        if (!Helper.isValidName(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            retr = false;
        }
        if (!Helper.isValidInput(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            retr = false;
        }

        // As in the text listener, an empty ID number passes, and a non-empty one must be valid
        // input of exactly 9 characters.
        if (!HelperUtils.isEmpty(edtParentIdNumber)) {
            if (HelperUtils.isEmpty(edtParentIdNumber)) {
                tiParentIdNumber.setError("Please enter a valid ID Number");
                retr = false;
            }
            if (!Helper.isValidInput(edtParentIdNumber)) {
                tiParentIdNumber.setError("Please enter a valid ID Number");
                retr = false;
            }
            if (edtParentIdNumber.getText().toString().length() != 9) {
                tiParentIdNumber.setError("Please enter a valid ID Number");
                retr = false;
            }
        }
        if (HelperUtils.isEmpty(edtParentMobileNumber)) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            retr = false;
        }
        if (!Helper.isValidInput(edtParentMobileNumber)) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            retr = false;
        }
        if (!Helper.isValidMobileNumber(edtParentMobileNumber.getText().toString())) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            retr = false;
        }

        // The "@" check comes second, so text without "@" ends with the single-@ message
        // regardless of what isValidEmailAddress returned.
        if (!HelperUtils.isEmpty(edtParentEmail)) {
            if (!Helper.isValidEmailAddress(edtParentEmail.getText().toString())) {
                tiParentEmail.setError("Please enter valid email address");
                retr = false;
            }
            if (!edtParentEmail.getText().toString().contains("@")) {
                tiParentEmail.setError("An email address must contain a single @");
                retr = false;
            }
        }

        // The shared model is written only when every check passed, so a failed attempt leaves the
        // previous values in place.
        if (retr) {
            if (!HelperUtils.isEmpty(edtFullNameParent)) {
                signUpFormViewModel.getParentName().setValue(edtFullNameParent.getText().toString());
            }
            if (!HelperUtils.isEmpty(edtParentEmail)) {
                signUpFormViewModel.getParentEmail().setValue(edtParentEmail.getText().toString());
            } else {
                // A cleared email goes through setParentEmailParam(null) instead of the LiveData
                // setter used for the other fields.
                signUpFormViewModel.setParentEmailParam(null);
            }
            if (!HelperUtils.isEmpty(edtParentMobileNumber)) {
                signUpFormViewModel.getParentContactMobile().setValue(edtParentMobileNumber.getText().toString());
            }
            if (!HelperUtils.isEmpty(edtParentIdNumber)) {
                signUpFormViewModel.getParentIdentityNumber().setValue(edtParentIdNumber.getText().toString());
            }
        }

        return retr;
    }


    /**
     * Gaining focus resizes the window for a visible keyboard and reveals the compulsory-field
     * text. Losing focus switches to pan mode, replacing the resize mode set in onResume().
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            Window window = getActivity().getWindow();
            if (b) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                showCompulsoryText();
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };


}
