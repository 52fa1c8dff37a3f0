/*
 * Collects a parent's full name, ID number, mobile number and optional email, plus four tick-box
 * toggles, and checks each field as the user types. On submit it checks all fields again, then
 * sends the parent values together with the identity number and date of birth from an injected
 * SignUpFormViewModel to a CheckAccountViewModel. When that check reports success and terms are
 * ticked, it copies password, postal code and photo from the injected model into a fragment-scoped
 * SignUpFormViewModel and submits through it. That local model's trigger values then start
 * follow-up work or open account verification. Typed text is kept in static fields so a new
 * instance of the fragment can refill the form.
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentVerifyAccount;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

public class TermsAgreement2 extends GenericFragmentSSC {

    /**
     * Kept so onViewCreated can hand the inflated root to setBackButtonToolbarStyleOne.
     */
    private View rootView;

    AppCompatButton btnSignUp;

    ImageView ivTncCheck;
    ImageView ivGuardianCheck;
    ImageView ivSmsCheck;

    ImageView ivPhoneCheck;


    MyFontText tvTitle2;

    MyFontText tvTitle;
    MyFontText tvInfo;

    MyFontText tvTncDesc1;
    MyFontText tvTncDesc2;

    MyFontText tvGuardianDesc1;
    TextView tvCompulsoryField;

    MyFontText tvSmsDesc1;
    MyFontText tvPhoneDesc1;

    EditText edtParentEmail;
    ClearableEditText edtFullNameParent;
    ClearableEditText edtParentIdNumber;
    ClearableEditText edtParentMobileNumber;

    TextInputLayout tiFullnameParent;
    TextInputLayout tiParentEmail;
    TextInputLayout tiParentIdNumber;
    TextInputLayout tiParentMobileNumber;

    LinearLayout llGuardianCheck;

    LoadingCompound loadingView;
    LinearLayout LLDummyFocusView;
    View vBorder4;
    /**
     * All four flags start false on each new instance. Only tncChecked affects the sign-up button.
     * smsChecked and phoneChecked are pushed into the injected view model, and guardianChecked
     * only changes its own icon.
     */
    private boolean tncChecked = false;
    private boolean guardianChecked = false;
    private boolean smsChecked = false;
    private boolean phoneChecked = false;

    /**
     * Supplied from outside through setSignUpFormViewModel and read for earlier-step values
     * (password, postal code, photo, identity number, dob, MyInfo). The local model below is
     * created per fragment and performs the actual submission.
     */
    private SignUpFormViewModel signUpFormViewModel;
    private SignUpFormViewModel signUpFormViewModelLocal;

    private CheckAccountViewModel checkAccountViewModel;

    /**
     * Static, so these values outlive the fragment instance. saveTextField writes them on every
     * edit, onViewCreated reads them back to refill the form, and only clearFields resets them.
     */
    public static String parentFullname;
    public static String parentMobileNo;
    public static String parentIdNo;
    public static String parentEmail;


    /**
     * Attached only to the name and mobile fields. Gaining focus shows the compulsory notice, and
     * losing focus does nothing, so the notice stays visible.
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                showCompulsoryText();
            }
        }
    };

    /**
     * Nulls the static cache so the next instance opens with empty fields. It is not called
     * anywhere in this class.
     */
    public static void clearFields() {
        parentFullname = null;
        parentMobileNo = null;
        parentIdNo = null;
        parentEmail = null;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TermsAgreement2() {

    }


    /**
     * Redraws all four icons from their flags. This is needed once the view is rebuilt, because
     * the flags live on the instance while the images live on the new views.
     */
    public void checkStateCheckBox() {
        if (tncChecked)
            ivTncCheck.setImageResource(R.drawable.ssc_options_selected2);
        else {
            ivTncCheck.setImageResource(R.drawable.ssc_options_unselected2);
        }

        if (guardianChecked)
            ivGuardianCheck.setImageResource(R.drawable.ssc_options_selected2);
        else {
            ivGuardianCheck.setImageResource(R.drawable.ssc_options_unselected2);
        }

        if (smsChecked)
            ivSmsCheck.setImageResource(R.drawable.ssc_options_selected2);
        else {
            ivSmsCheck.setImageResource(R.drawable.ssc_options_unselected2);
        }

        if (phoneChecked)
            ivPhoneCheck.setImageResource(R.drawable.ssc_options_selected2);
        else {
            ivPhoneCheck.setImageResource(R.drawable.ssc_options_unselected2);
        }
    }

    /**
     * Checks only that the fields are non-empty plus the terms flag. Format rules are left to the
     * per-field listeners and to validate. Example: name, ID and mobile filled but terms unticked
     * leaves the button disabled with the greyed background. Email and the other three toggles
     * play no part.
     */
    public void checkStateSignUpButton() {
        boolean flagCompleted = true;

        if (HelperUtils.isEmpty(edtFullNameParent))
            flagCompleted = false;

        if (HelperUtils.isEmpty(edtParentIdNumber))
            flagCompleted = false;

        if (HelperUtils.isEmpty(edtParentMobileNumber))
            flagCompleted = false;

        if (!tncChecked) {
            flagCompleted = false;
        }

        if (flagCompleted) {
            btnSignUp.setEnabled(true);
            btnSignUp.setBackgroundResource(R.drawable
                    .layer_color_highlight_rounded_button);
        } else {
            btnSignUp.setEnabled(false);
            btnSignUp.setBackgroundResource(R.drawable
                    .layer_color_disable_highlight_rounded_button);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed so layout params resolve, but attachToRoot is false because the
        // fragment manager attaches the view itself.
        rootView = inflater.inflate(R.layout.fragment_tnc2, container, false);
        // Wires the @OnClick handler below to btnSignUp in this inflated layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume because the window belongs to the activity and other screens may
        // change it. Resize mode shrinks the layout above the keyboard so the lower fields and
        // button stay reachable.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Reachable only while checkStateSignUpButton has enabled the button. validate re-runs every
     * format rule before any network check starts.
     */
    @OnClick(R.id.btnSignUp)
    void onSignUpButtonCLicked() {
        // jika passs di validate, maka baru trigger checkduplicate
        validate();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both setups call getViewLifecycleOwner, which is only available once onCreateView has
        // returned a view, so they must run here rather than in onCreate.
        setupSignUpFormViewModel();
        setCheckAccountAPIObserver();


        // Loaded once from assets and cached in a shared static, so later screens reuse the same
        // Typeface instead of reading the file again.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity()
                            .getAssets(),
                    "BebasNeue.otf");
        }

        tiFullnameParent.setTypeface(Statics.typefaceBebasNeueu);
        tiParentEmail.setTypeface(Statics.typefaceBebasNeueu);
        tiParentIdNumber.setTypeface(Statics.typefaceBebasNeueu);
        tiParentMobileNumber.setTypeface(Statics.typefaceBebasNeueu);


        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);

        // Shown straight away, so the focus listener only ever re-shows it.
        showCompulsoryText();


        setBackButtonToolbarStyleOne(rootView);

        edtParentIdNumber.setupClearButton();
        edtParentMobileNumber.setupClearButton();
        edtFullNameParent.setupClearButton();

        edtFullNameParent.setOnFocusChangeListener2(allFieldOnFocusListener);
        edtParentMobileNumber.setOnFocusChangeListener2(allFieldOnFocusListener);

        // The keyboard's Done/Next moves focus through the chain name, then ID, then mobile, then
        // email. Returning true marks the action handled.
        edtFullNameParent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtParentIdNumber.requestFocus();
                    return true;
                }

                return false;
            }
        });


        edtParentIdNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtParentMobileNumber.requestFocus();
                    return true;
                }

                return false;
            }
        });

        edtParentMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    edtParentEmail.requestFocus();
                    return true;
                }

                return false;
            }
        });


        // Last field in the chain: Done/Next is consumed without moving focus, so the default
        // handling for that action does not run.
        edtParentEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    return true;
                }

                return false;
            }
        });


        tvInfo.setTvStyle("r");
        tvTitle.setTvStyle("r");


        tvTncDesc1.setTvStyle("r");
        tvTncDesc2.setTvStyle("r");

        tvGuardianDesc1.setTvStyle("r");

        tvSmsDesc1.setTvStyle("r");
        tvPhoneDesc1.setTvStyle("r");

        // Must follow view creation because it writes to the freshly bound icons.
        checkStateCheckBox();


        // The fields are refilled before any text listener is attached, and the order matters. If
        // the listeners already existed, setting the name would call saveTextField while mobile,
        // ID and email were still empty, overwriting those statics with empty strings before they
        // were restored.
        if (!HelperUtils.isEmpty(parentFullname))
            edtFullNameParent.setText(parentFullname);
        if (!HelperUtils.isEmpty(parentMobileNo))
            edtParentMobileNumber.setText(parentMobileNo);
        if (!HelperUtils.isEmpty(parentIdNo))
            edtParentIdNumber.setText(parentIdNo);
        if (!HelperUtils.isEmpty(parentEmail))
            edtParentEmail.setText(parentEmail);


        // Each change snapshots the whole form, refreshes the button, then applies the name rules
        // in order: empty, then isValidName, then isValidInput. The first failure shows the error,
        // and the error is cleared only when all three pass.
        edtFullNameParent.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String text) {
                saveTextField();
                checkStateSignUpButton();

                if (HelperUtils.isEmpty(edtFullNameParent)) {
                    tiFullnameParent.setError("Please enter valid full name");
                } else {
                    if (!Helper.isValidName(edtFullNameParent)) {
                        tiFullnameParent.setError("Please enter valid full name");
                    } else {
                        if (!Helper.isValidInput(edtFullNameParent)) {
                            tiFullnameParent.setError("Please enter valid full name");
                        } else {
                            tiFullnameParent.setErrorEnabled(false);
                        }
                    }
                }
            }
        });

        // ID rules run in order: non-empty, isValidInput, then a length of exactly 9 characters.
        // Example: an 8-character entry passes the first two checks and fails the length test, so
        // the error stays.
        edtParentIdNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String text) {
                saveTextField();
                checkStateSignUpButton();

                if (HelperUtils.isEmpty(edtParentIdNumber)) {
                    tiParentIdNumber.setError("Please enter a valid ID Number");
                } else {
                    if (!Helper.isValidInput(edtParentIdNumber)) {
                        tiParentIdNumber.setError("Please enter a valid ID Number");
                    } else {
                        if (edtParentIdNumber.getText().toString().length() != 9) {
                            tiParentIdNumber.setError("Please enter a valid ID Number");
                        } else {
                            tiParentIdNumber.setErrorEnabled(false);
                        }

                    }
                }
            }
        });

        // Mobile rules run in order: non-empty, isValidInput, then isValidMobileNumber on the raw
        // text. Only when all pass is the error turned off.
        edtParentMobileNumber.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String text) {
                saveTextField();
                checkStateSignUpButton();
                if (HelperUtils.isEmpty(edtParentMobileNumber)) {
                    tiParentMobileNumber.setError("Please type in a valid mobile no.");
                } else {

                    if (!Helper.isValidInput(edtParentMobileNumber)) {
                        tiParentMobileNumber.setError("Please type in a valid mobile no.");
                    } else {
                        if (!Helper.isValidMobileNumber(edtParentMobileNumber.getText().toString())) {
                            tiParentMobileNumber.setError("Please type in a valid mobile no.");
                        } else {
                            tiParentMobileNumber.setErrorEnabled(false);
                        }

                    }
                }

            }
        });

        // The email field is a plain EditText, so it uses a TextWatcher instead of the
        // AfterTextListener. It does not refresh the button because email is not required.
        edtParentEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveTextField();
                try {
                    // An empty email skips every check here, so no new error is set while the
                    // field is blank.
                    if (!HelperUtils.isEmpty(edtParentEmail.getText().toString())) {
                        // This tests only for the presence of an @. Text with no @ gets this
                        // message, and anything containing one is passed to isValidEmailAddress.
                        if (!edtParentEmail.getText().toString().contains("@")) {
                            tiParentEmail.setError("An email address must contain a single @");
                        } else {
                            if (Helper.isValidEmailAddress(edtParentEmail.getText().toString()))
                                tiParentEmail.setErrorEnabled(false);
                            else {
                                tiParentEmail.setError("Please enter valid email address");
                            }

                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });


        // Evaluated once here because the restored setText calls ran before the listeners existed
        // and so never refreshed the button.
        checkStateSignUpButton();

        // Tapping flips the flag and its icon, then re-evaluates the button, since the terms flag
        // is one of its conditions.
        ivTncCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tncChecked) {
                    tncChecked = true;
                    ivTncCheck.setImageResource(R.drawable.ssc_options_selected2);
                } else {
                    tncChecked = false;
                    ivTncCheck.setImageResource(R.drawable.ssc_options_unselected2);
                }

                checkStateSignUpButton();
            }
        });

        // Re-evaluating the button here has no visible effect, because guardianChecked is not
        // among checkStateSignUpButton's conditions.
        ivGuardianCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!guardianChecked) {
                    guardianChecked = true;
                    ivGuardianCheck.setImageResource(R.drawable.ssc_options_selected2);
                } else {
                    guardianChecked = false;
                    ivGuardianCheck.setImageResource(R.drawable.ssc_options_unselected2);
                }
                checkStateSignUpButton();
            }
        });

        // The new value goes straight into the injected view model, so setSignUpFormViewModel must
        // have been called before the user can tap this.
        ivSmsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!smsChecked) {
                    smsChecked = true;
                    ivSmsCheck.setImageResource(R.drawable.ssc_options_selected2);
                } else {
                    smsChecked = false;
                    ivSmsCheck.setImageResource(R.drawable.ssc_options_unselected2);
                }

                signUpFormViewModel.setCheckedDNCMobileNumber(smsChecked);
            }
        });

        // Same pattern as the SMS toggle, writing the phone-call flag into the injected view
        // model.
        ivPhoneCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneChecked) {
                    phoneChecked = true;
                    ivPhoneCheck.setImageResource(R.drawable.ssc_options_selected2);
                } else {
                    phoneChecked = false;
                    ivPhoneCheck.setImageResource(R.drawable.ssc_options_unselected2);
                }
                signUpFormViewModel.setCheckedDNCPhoneCall(phoneChecked);
            }
        });

        // Opens the terms page in a webview fragment, using the URL from the API settings and the
        // terms title string.
        tvTncDesc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().setFragment(new FragmentWebview(R.string.ssc_title_terms,
                        getApi().getSettingTerms()));
            }
        });


        // The 500 ms delay lets the layout settle before the keyboard is forced open. It only
        // fires when the name is empty, so a restored form does not pop the keyboard. Failures,
        // such as the fragment having no activity by then, are logged rather than thrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (HelperUtils.isEmpty(edtFullNameParent)) {
                        ((InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                        0);
                        edtFullNameParent.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        }, 500);
    }


    /**
     * Called from every field listener, so any single edit copies all four fields into the statics
     * at once.
     */
    public void saveTextField() {
        try {
            parentFullname = edtFullNameParent.getText().toString();
            parentEmail = edtParentEmail.getText().toString();
            parentIdNo = edtParentIdNumber.getText().toString();
            parentMobileNo = edtParentMobileNumber.getText().toString();
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * The model is scoped to this fragment, and each observer is tied to the view lifecycle so it
     * is removed when the view is destroyed.
     */
    public void setCheckAccountAPIObserver() {
        checkAccountViewModel = ViewModelProviders.of(this)
                .get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            // Held inside the observer: true opens a new progress dialog and keeps it here, and
            // the next false dismisses that same dialog. A true must therefore come before each
            // false.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mDialog = ProgressDialog
                            .show(getActivity(), "", getString(R
                                    .string.obnomex__loading));
                } else {
                    mDialog.dismiss();
                }
            }
        });

        checkAccountViewModel
                .getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel
                .ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel m) {
                // Errors are routed by keyword in the lower-cased message. Example: "Mobile
                // already registered" contains "mobile", so it becomes an inline error on the
                // mobile field. "identity" is tested first, so a message with both words marks the
                // ID field. Anything else becomes an alert.
                if (m != null)
                    try {
                        if (m.getMessage().toLowerCase().contains
                                ("identity")) {
                            tiParentIdNumber.setError("invalid entry");
                        } else if (m.getMessage().toLowerCase()
                                .contains("mobile")) {
                            tiParentMobileNumber.setError("invalid entry");
                        } else {
                            Helper.showAlert(getActivity(), m.getMessage());
                        }

                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);

                    }
            }
        });

        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The terms flag is checked again here because it can be unticked while the check
                // runs. The three copies move earlier-step data into the local model before
                // loadData submits, using the injected model's http task reference.
                if (integer == CheckAccountViewModel.SUCCESS_CHECKING) {

                    if (tncChecked) {
                        signUpFormViewModel.setCheckedTnc(true);

                        signUpFormViewModelLocal.getPassword()
                                .setValue(signUpFormViewModel.getPassword
                                        ().getValue());
                        signUpFormViewModelLocal.getPostalCode()
                                .setValue(signUpFormViewModel.getPostalCode
                                        ().getValue());
                        // Only the photo copy is guarded, so a failure there is logged and the
                        // submission still goes ahead.
                        try {
                            signUpFormViewModelLocal.getPhotoFile().setValue(signUpFormViewModel
                                    .getPhotoFile().getValue());
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }

                        signUpFormViewModelLocal.loadData(signUpFormViewModel
                                .genericHttpAsyncTaskRef());
                    } else {
                        HelperUtils.showAlert(getActivity(), R.string.ssc_err_title,
                                R.string.ssc_err_accept_terms);
                    }


                } else if (integer == CheckAccountViewModel
                        .RESPONSE_OK_BUT_NOT_CORRECT_FORMAT) {

                    try {
                        {
                            if (checkAccountViewModel.getRawResponse()
                                    .toLowerCase()
                                    .contains("identity")) {
                                tiParentIdNumber.setError("invalid entry");
                            } else if (checkAccountViewModel.getRawResponse()
                                    .toLowerCase()
                                    .contains("mobile")) {
                                tiParentMobileNumber.setError("invalid entry");
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });
    }

    /**
     * Must be called before the user can toggle SMS or phone, submit, or reach trigger 16, since
     * all of them read this model.
     */
    public void setSignUpFormViewModel(SignUpFormViewModel signUpFormViewModel) {
        this.signUpFormViewModel = signUpFormViewModel;

    }

    public void setupSignUpFormViewModel() {
        // A new SignUpFormViewModel scoped to this fragment and separate from the injected one.
        // The signup type is set before any observer or loadData call.
        signUpFormViewModelLocal = ViewModelProviders.of(this)
                .get
                        (SignUpFormViewModel.class);
        signUpFormViewModelLocal.setTypeSignup(101);

        // The submission step shows an inline loading view, unlike the account check, which uses a
        // dialog.
        signUpFormViewModelLocal.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>
                () {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }

        });

        signUpFormViewModelLocal.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel e) {
                try {
                    Helper.showAlert(getActivity(), e.getMessage());
                } catch (Exception e1) {
                    Helper.logException(getActivity(), e1);
                }
            }
        });

        /* observer if oauth expired */
        signUpFormViewModelLocal.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);


        // Trigger 14 initialises GCMManager and saves the registration to the server through its
        // callback. Trigger 15 runs GetWifiList as a GET against the API's wifi-list URL. Trigger
        // 16 opens account verification with the local model's profile ID, email and mobile, using
        // type 1 when the injected model has MyInfo. Any other value does nothing, and failures
        // are logged.
        signUpFormViewModelLocal.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 14) {
                        new GCMManager().initialize(getActivity(), new GCMManager.GCMManagerInterface() {
                            @Override
                            public void onSaveServer() {
                                Helper.saveRegToServer(getActivity());
                            }
                        });
                    } else if (integer == 15) {
                        GetWifiList taskGetWifi = new GetWifiList();
                        taskGetWifi.setActivity(getActivity());
                        taskGetWifi.setAct(getActivity());
                        taskGetWifi.setUrl(Api.getInstance(getActivity()).getWifiList());
                        taskGetWifi.setMethod("get");

                        taskGetWifi.execute();
                    } else if (integer == 16) {
                        FragmentVerifyAccount f = new FragmentVerifyAccount(signUpFormViewModelLocal.getProfileID(),
                                signUpFormViewModelLocal.getEmailx(),
                                signUpFormViewModelLocal.getContactMobile());

                        if (signUpFormViewModel.getMyInfo() != null) {
                            f.setType(1);
                        }
                        home().setFragment(f);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

    }
    /* end of signupformviewmodel */


    public void showCompulsoryText() {
        // Nothing in this class hides the notice again once it has been shown.
        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);
    }


    /* Terms Agreement */
    public boolean validate() {
        // Every check runs with no early return, so all failing fields show errors in one pass. A
        // later failure on the same field rewrites the same message.
        boolean checked = true;


        if (HelperUtils.isEmpty(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            checked = false;
        }
        // Runs even when the name is empty. Each rule is independent of the others.
        if (!Helper.isValidName(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            checked = false;
        }
        if (!Helper.isValidInput(edtFullNameParent)) {
            tiFullnameParent.setError("Please enter valid full name");
            checked = false;
        }


        if (HelperUtils.isEmpty(edtParentIdNumber)) {
            tiParentIdNumber.setError("Please enter a valid ID Number");
            checked = false;
        }

        if (!Helper.isValidInput(edtParentIdNumber)) {
            tiParentIdNumber.setError("Please enter a valid ID Number");
            checked = false;
        }

        // The length must be exactly 9. Example: "123456789" has length 9 and passes, while an
        // empty field gives length 0 and adds a third failure on top of the empty check.
        if (edtParentIdNumber.getText().toString().length() != 9) {
            tiParentIdNumber.setError("Please enter a valid ID Number");
            checked = false;
        }


        if (HelperUtils.isEmpty(edtParentMobileNumber)) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            checked = false;
        }

        if (!Helper.isValidInput(edtParentMobileNumber)) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            checked = false;
        }

        if (!Helper.isValidMobileNumber(edtParentMobileNumber.getText().toString())) {
            tiParentMobileNumber.setError("Please type in a valid mobile no.");
            checked = false;
        }

        // tidak mandatory, tidak
        if (!HelperUtils.isEmpty(edtParentEmail.getText().toString())) {
            if (!edtParentEmail.getText().toString().contains("@")) {
                tiParentEmail.setError("An email address must contain a single @");
                checked = false;
            } else {
                if (!Helper.isValidEmailAddress(edtParentEmail.getText().toString())) {
                    tiParentEmail.setError("Please enter valid email address");
                    checked = false;
                }
            }
        }

        // Runs only when every rule passed. It sets the check type, copies the values into both
        // view models, then starts the check. The result comes back asynchronously through the
        // observers, and the returned boolean reflects local validation only.
        if (checked) {
            checkAccountViewModel.setTypeCheck(3);

            if (!HelperUtils.isEmpty(edtFullNameParent)) {
                signUpFormViewModelLocal.setParentNameParam(edtFullNameParent.getText().toString());
                checkAccountViewModel.setParentName(edtFullNameParent.getText().toString());
            }

            // This guard matters only for the optional email, since the other three are already
            // known to be non-empty here. A blank email is not passed to either model.
            if (!HelperUtils.isEmpty(edtParentEmail)) {
                signUpFormViewModelLocal.setParentEmailParam(edtParentEmail.getText().toString());
                checkAccountViewModel.setParentEmail(edtParentEmail.getText().toString());
            }

            if (!HelperUtils.isEmpty(edtParentMobileNumber)) {
                signUpFormViewModelLocal.setParentContactMobileParam(edtParentMobileNumber.getText().toString());
                checkAccountViewModel.setParentContactMobile(edtParentMobileNumber.getText().toString());
            }

            if (!HelperUtils.isEmpty(edtParentIdNumber)) {
                signUpFormViewModelLocal.setParentIdentityNumberParam(edtParentIdNumber.getText().toString());
                checkAccountViewModel.setParentIdentityNumber(edtParentIdNumber.getText().toString());
            }

            // The identity number and date of birth come from the injected model, so the check
            // sends earlier-step data alongside the parent values.
            checkAccountViewModel.setIdentityNumber(signUpFormViewModel.getIdentityNumber().getValue());
            checkAccountViewModel.setDob(signUpFormViewModel.getDob().getValue());

            checkAccountViewModel.loadData();
        }


        return checked;
    }
}
