/*
 * Runs the login screen for a guest user. It validates username and password as they are typed,
 * and hands each login route (password, Facebook, fingerprint, Singpass, forgot-password) to a
 * MainFragmentObserver built from five view models in onViewCreated. The observer reports
 * progress, results and navigation back through the callback methods this class implements.
 * onLoginSuccess then picks the next screen from type, typeChatbot and thisInterface, so callers
 * set these through the setters before login completes. isOnPaused is shared between the lifecycle
 * methods and the text watchers, and mutes validation errors around pause and resume. When
 * frmExternalApp is set, going back relaunches the app described by requestLogin instead of
 * popping the back stack.
 */
package com.obnomex.ssc.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Fragments.FragmentForgotPassword;
import com.obnomex.ssc.Fragments.FragmentSingpass;
import com.obnomex.ssc.Fragments.Payment.ConfirmPaymentFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthSyncUtil;
import com.obnomex.ssc.Helpers.Constants;
import com.obnomex.ssc.Helpers.FingerprintUtil;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.gateway.login.RequestLogin;
import com.obnomex.ssc.observer.MainFragmentObserver;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayInitiateViewModel;
import com.obnomex.ssc.viewmodel.singpass.GetSingpassRequestViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.viewmodel.singpass.RetrieveMyInfoViewModel;
import com.obnomex.ssc.views.activities.ForgotPasswordFragment;
import com.obnomex.ssc.views.activities.FreeCreditsInfoFragment;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;

/**
 * Implements the three MainFragmentObserver callback interfaces, and passes itself as both
 * listener arguments when the observer is constructed, so every observer result lands in a method
 * of this fragment.
 */
public class GuestLoginFragment extends GenericFragmentSSC implements MainFragmentObserver.ThisInterface
        , MainFragmentObserver.ThisInterface3, MainFragmentObserver.ThisInterface2{
    private View rootView;
    /**
     * Chooses the route after login. 2 just goes back; 3, 4, 5 and 7 are used together with
     * typeChatbot; 1 makes a Singpass login continue with the prelogin scan check. Any other
     * value, such as the default 0, goes to the callback or the dashboard.
     */
    private int type = 0;
    /**
     * Handed to the observer once in onViewCreated and reused as the display value on the payment
     * confirmation screen, so it must be set before the view is created.
     */
    private String barcode;
    private CallbackManager callbackManager;
    /**
     * When true, the sign-up link is hidden and both back paths leave the app through requestLogin
     * instead of normal back navigation.
     */
    private boolean frmExternalApp = false;
    /**
     * Only read when frmExternalApp is true; it supplies the package name and redirectionType for
     * returning to the calling app.
     */
    private RequestLogin requestLogin;
    /**
     * -1 means no chatbot follow-up; 0 to 3 select a destination in onLoginSuccess, and any other
     * value just goes back.
     */
    private int typeChatbot = -1;
    /**
     * True while paused and for 2000 ms after each resume; both text watchers return early while
     * it is set, so no field errors appear in that window.
     */
    boolean isOnPaused = false;
    /**
     * Optional caller hook; when set, login success closes this screen and then calls it.
     */
    private ThisInterface thisInterface;

    TextView tvLoginWith,btnSignUp,tvForgotPassword;
    AppCompatButton btnLogin;
    TextInputLayout tiUserName;
    TextInputLayout tiPassword;
    ClearableEditText edtUserName;
    ClearableEditText edtPassword;
    ImageView ivSingPass,ivFacebook,ivFingerPrint;
    ProgressDialog progressDialog;
    LoadingCompound ld;

    //MVVM
    private MainFragmentObserver mainFragmentObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guest_login, container, false);
        // Binding runs against the freshly inflated rootView before onViewCreated reads any of the
        // view fields.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * The button is enabled only when both fields have text, and the background drawable is
     * swapped to match. For example, a username with an empty password leaves it disabled; typing
     * one password character enables it.
     */
    public void checkButtonState(){
        if(HelperUtils.isEmpty(edtUserName) || HelperUtils.isEmpty(edtPassword)){
            btnLogin.setEnabled(false);
            btnLogin.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);
        }else{
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setFrmExternalApp(boolean frmExternalApp) {
        this.frmExternalApp = frmExternalApp;
    }

    public void setRequestLogin(RequestLogin requestLogin) {
        this.requestLogin = requestLogin;
    }

    public void setThisInterface(ThisInterface thisInterface) {
        this.thisInterface = thisInterface;
    }

    public void setTypeChatbot(int typeChatbot) {
        this.typeChatbot = typeChatbot;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resets the shared Statics.isOauthInvalid flag each time this login view is built.
        Statics.isOauthInvalid = false;

        // The toolbar back action logs a click event, then follows the same external-app or
        // normal-back logic as onKeyDown.
        setBackButtonToolbarStyleTwo(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("click","back from login");
                Helper.logEvent2(getActivity(),bundle);
                if (frmExternalApp) {
                    Helper.hideSoftKeyboard(getActivity());
                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, so putExtra then throws. That exception, or one from a null
                        // requestLogin, moves control to the fixed fallback package in the catch
                        // block.
                        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(requestLogin.getResults().getRedirection().getAndroid().getPackagename());
                        launchIntent.putExtra("redirectionType",requestLogin.getResults().getRedirection().getAndroid().getRedirectionType());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(launchIntent);
                    }catch (Exception e){
                        Helper.logException(null,e);
                        // getLaunchIntentForPackage returns null when that package is not
                        // installed, in which case nothing is launched.
                        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.obnomex.demo");
                        if (launchIntent != null) {
                            launchIntent.putExtra("redirectionType",requestLogin.getResults().getRedirection().getAndroid().getRedirectionType());
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(launchIntent);
                        }
                    }
                    // Finishes the host activity whether or not either launch intent was started.
                    home().finish();
                } else {
                    home().onBackPressed();
                }
            }
            });

        // Sign-up is hidden for external-app logins but still gets its listener below.
        if(frmExternalApp){
            btnSignUp.setVisibility(View.GONE);
        }

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("click","go to sign up");
                Helper.logEvent2(getActivity(),bundle);
                home().setFragment(new FreeCreditsInfoFragment());
            }
        });

        // The typefaces are cached in static fields, so each asset is loaded at most once per
        // process and reused by later instances.
        if(Statics.typefaceUbuntuR == null)
            Statics.typefaceUbuntuR = Typeface.createFromAsset(getActivity().getAssets(),"Ubuntu-R.ttf");

        if(Statics.typefaceBebasNeueu == null)
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(),"BebasNeue.otf");

        tvLoginWith.setTypeface(Statics.typefaceBebasNeueu);
        btnSignUp.setTypeface(Statics.typefaceBebasNeueu);
        btnLogin.setTypeface(Statics.typefaceBebasNeueu);
        tiUserName.setTypeface(Statics.typefaceBebasNeueu);
        tiPassword.setTypeface(Statics.typefaceBebasNeueu);
        btnLogin.setTypeface(Statics.typefaceBebasNeueu);
        tvForgotPassword.setTypeface(Statics.typefaceBebasNeueu);

        // The fingerprint icon is shown only when the helper reports a sensor, so
        // onFingerPrintLoginClick is reachable only on such devices.
        if(Helper.isFigerPrintSensorAvailable(getActivity())) {
            ivFingerPrint.setVisibility(View.VISIBLE);
        }else {
            ivFingerPrint.setVisibility(View.GONE);
        }

        //FB
        callbackManager = CallbackManager.Factory.create();

        //MVVM
        mainFragmentObserver = new MainFragmentObserver(
                ViewModelProviders.of(this).get(LoginViewModel.class),
                ViewModelProviders.of(this).get(ForgotPasswordViewModel.class),
                ViewModelProviders.of(this).get(MerchantPayInitiateViewModel.class),
                ViewModelProviders.of(this).get(GetSingpassRequestViewModel.class),
                ViewModelProviders.of(this).get(RetrieveMyInfoViewModel.class),
                getLifecycle(),
                this,
                this
        );
        // The barcode is copied into the observer only here; calling setBarcode after the view
        // exists updates the field but not the observer.
        mainFragmentObserver.setBarcode(barcode);

        // After a 500 ms delay, forces the soft keyboard open and focuses the username field. The
        // try block absorbs failures such as getActivity returning null if the fragment detached
        // in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    edtUserName.requestFocus();
                }catch (Exception e){
                    Helper.logException(getActivity(),e);
                }
            }
        }, 500);

        // Sets the initial button state for any restored text before the watchers start reacting
        // to edits.
        checkButtonState();
        setTextListener();

    }

    /**
     * Each call adds a new pair of watchers. Both onViewCreated and onResume call it, so the
     * number of watchers per field grows with each resume.
     */
    public void setTextListener() {
        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips validation while isOnPaused is set, for example when text changes as the
                // fragment resumes.
                if(isOnPaused)
                    return;

                checkButtonState();
                // The error is cleared unless the field is empty or is all digits and shorter than
                // 8. For example, "1234567" shows the error, while "12345678" and "abc" clear it.
                if(!(HelperUtils.isEmpty(edtUserName) || (
                        TextUtils.isDigitsOnly(edtUserName.getText().toString()) && edtUserName.getText().toString().length()<8))
                        ){
                    tiUserName.setError(null);
                }else{
                    tiUserName.setError("Enter the correct format for mobile no. / email / NRIC.");
                }
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(isOnPaused)
                    return;

                checkButtonState();

                // The length rule comes from Helper.validateIsPasswordMin8Chars; a failing value
                // shows the string resource message under the password field.
                if(!Helper.validateIsPasswordMin8Chars(edtPassword.getText().toString())){
                    tiPassword.setError(getString(R.string.password_at_least_8_char2));
                }else{
                    tiPassword.setError(null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raised before the errors are cleared and the watchers re-added, then lowered 2000 ms
        // later by the posted runnable.
        isOnPaused = true;

        tiUserName.setError(null);
        tiPassword.setError(null);

        setTextListener();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isOnPaused = false;
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Raised here and cleared only by the delayed runnable from onResume, so watchers stay
        // silent from pause until 2 s after the next resume.
        isOnPaused = true;

        tiUserName.setError(null);
        tiPassword.setError(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Facebook callbackManager, which delivers the login
        // result to the callback registered by loginWithFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Not an override; the host must call it. It returns true when the back key was handled and
     * false for every other key, so other keys keep their default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (frmExternalApp) {
                Helper.hideSoftKeyboard(getActivity());
                try {
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(requestLogin.getResults().getRedirection().getAndroid().getPackagename());
                    launchIntent.putExtra("redirectionType",requestLogin.getResults().getRedirection().getAndroid().getRedirectionType());
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }catch (Exception e){
                    Helper.logException(null,e);
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.obnomex.demo");
                    if (launchIntent != null) {
                        launchIntent.putExtra("redirectionType",requestLogin.getResults().getRedirection().getAndroid().getRedirectionType());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(launchIntent);
                    }
                }
                home().finish();
            } else {
                home().onBackPressed();
            }
            return true;
        }
        return false;
    }

    //region Button Click

    void onSingPassLoginClick() {
        Bundle bundle = new Bundle();
        bundle.putString("click","login by singpass");
        Helper.logEvent2(getActivity(),bundle);
        // Starts the observer's Singpass request; the result comes back through goToWebSingpass or
        // onRequestSingpassFailed.
        mainFragmentObserver.callRequestSingpassToGetMyInfo();
    }

    void onFacebookLoginClick() {
        // Logs out any current Facebook session via the view model, then starts a read-permission
        // login. The result is routed through callbackManager to the callback that
        // loginWithFacebook registers.
        mainFragmentObserver.getLoginViewModel().facebookLogout();
        LoginManager.getInstance().logInWithReadPermissions(this, Constants.FB_PERMISSION);
        mainFragmentObserver.loginWithFacebook(callbackManager);
    }

    void onFingerPrintLoginClick() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("click","login by touch id");
            Helper.logEvent2(getActivity(),bundle);
            // Without fingerprint setup, only an alert is shown and no authentication is started.
            // Any exception in this flow is logged rather than thrown.
            if(Helper.isFingerPrintSetup(getActivity()))
                new FingerprintUtil().startTouchID(getActivity(), new FingerprintUtil.FingerPrintCallback() {
                    @Override
                    public void onFingerPrintAuthAvailable() {
                        GuestLoginFragment.this.onFingerPrintAuthAvailable();
                    }

                    @Override
                    public void onFingerPrintError() {
                        GuestLoginFragment.this.onFingerprintError();
                    }

                    @Override
                    public void onFingerprintAuthenticated() {
                        // The observer's touch-ID login starts before the fingerprint alert is
                        // closed.
                        mainFragmentObserver.callLoginTouchId();
                        GuestLoginFragment.this.onFingerprintAuthenticated();
                    }

                    @Override
                    public void onFingerPrintCancel() {
                        GuestLoginFragment.this.onFingerPrintCancel();
                    }
                });
            else
                Helper.showAlert(getActivity(),"",getString(R.string.to_enable_touch_id_string));
        }catch (Exception e){
            Helper.logException(this.getActivity(),e);
        }
    }

    void onForgotPasswordClick() {
        // Only triggers the view model; the URL or navigation arrives later through
        // onGotForgotPasswordUrl or goToForgotPassword.
        mainFragmentObserver.getForgotPasswordViewModel().loadData();
    }

    /**
     * Only one layout receives the blocking error. An empty username stops with the format message
     * without checking the password. The short-digit username check only marks tiUserName and does
     * not block the login. For example, "1234" plus a 10-character password still calls
     * callNormalLogin, while an empty password blocks with "Password cannot be empty." and a
     * 5-character one blocks with the 8-character message.
     */
    void onLoginClick() {
        TextInputLayout textInputLayout =  null;
        String errorTxt = "Enter the correct format for mobile no. / email / NRIC.";
        if(HelperUtils.isEmpty(edtUserName)){
            textInputLayout = tiUserName;
        }else {
            if(TextUtils.isDigitsOnly(edtUserName.getText().toString()) && edtUserName.getText().toString().length()<8) {
                tiUserName.setError(errorTxt);
            }

            if(HelperUtils.isEmpty(edtPassword)){
                textInputLayout = tiPassword;
                errorTxt = "Password cannot be empty.";
            }else if(edtPassword.getText().toString().length()<8) {
                textInputLayout = tiPassword;
                errorTxt = getString(R.string.password_at_least_8_char2);
            }
        }

        if(textInputLayout!=null)
            textInputLayout.setError(errorTxt);
        else{
            try {
                // Both values are trimmed before sending, so surrounding spaces do not count
                // toward what the server receives. The length checks above count the untrimmed
                // text.
                mainFragmentObserver.callNormalLogin(edtUserName.getText().toString().trim(),edtPassword.getText().toString().trim());
            }catch (Exception e) {
                Helper.logException(this.getActivity(), e);
            }
        }
    }

    //endregion

    //region MVVM

    @Override
    public void showLoading() {
        ld.showLoading();
    }

    @Override
    public void hideLoading() {
        ld.hide();
    }

    /**
     * Routing after login: type 2 goes back. A set typeChatbot with type 3, 4 or 5 flags the
     * programmes view, leaves the sixth tab for the dashboard, then opens change password (0),
     * active wallet (2), change PIN (1), facilities (3) or goes back; with type 7 it leaves the
     * sixth tab and opens change PIN. Any other type with typeChatbot set leaves the screen in
     * place. Without typeChatbot, a set thisInterface goes back and then fires the callback;
     * otherwise the dashboard opens.
     */
    @Override
    public void onLoginSuccess() {
        try {
            Helper.hideSoftKeyboard(getActivity());
            // Queues a "GET_WIFI_LIST" job and clears the guest flag before any navigation
            // happens.
            home().getThreadSyncNo2ViewModel().addJob("GET_WIFI_LIST");
            home().setGuest(false);

        if(type != 2) {
            if (typeChatbot != -1) {
                if (type == 4 || type == 3 || type == 5) {
                    home().getSuperMainFragmentViewModel().getOnViewCreatedProgrammesFragment().postValue(true);
                    if (SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB) {
                        home().goToDashboardScreen();
                    }
                    if(typeChatbot == 0){
                        home().goChangePasswordFrmChatbot();
                    }else if(typeChatbot == 2){
                        home().goActiveWalletFrmChatbot();
                    }else if(typeChatbot == 1){
                        home().goChangePinFrmChatbot(true);
                    }else if(typeChatbot == 3){
                        home().selectItem(-1);
                        home().setFragment(new FragmentFacility());
                    }else {
                        home().onBackPressed();
                    }
                } else if (type == 7) {
                    if (SuperMainFragment.currentTab == SuperMainFragment.SIXTH_TAB) {
                        home().goToDashboardScreen();
                    }
                    home().goChangePinFrmChatbot(true);
                }
            } else if (thisInterface != null) {
                home().onBackPressed();
                thisInterface.onCLoseGuestLoginFragmentThenTriggerCallback();
            } else {
                home().goToDashboardScreen();
            }
        } else {
            home().onBackPressed();
        }

        // The health sync and the keyboard hiding each have their own try block, so a failure in
        // one does not skip the other. The outer catch covers the navigation code.
        try{
            MyHealthSyncUtil myHealthSyncUtil = new MyHealthSyncUtil(this.getActivity());
            myHealthSyncUtil.callApi(myHealthSyncUtil.API_GET_LIST);
        }catch (Exception e){
            Helper.logException(this.getActivity(),e);
        }

        try{
            Helper.hideSoftKeyboardEditText(getActivity(),edtPassword);
            Helper.hideSoftKeyboardEditText(getActivity(),edtUserName);
            Helper.hideSoftKeyboard(getActivity());
        }catch (Exception e){
            Helper.logException(this.getActivity(),e);
        }

        }catch (Exception e){
            Helper.logException(this.getActivity(),e);
        }
    }

    @Override
    public void onLoginSingpassSuccess() {
        // Clears guest mode and refreshes the main screen before routing. type 1 continues with
        // the prelogin scan check, which reports back through onScanPreloginSuccess or
        // onScanPreloginFailed. Every other type goes back.
        home().setGuest(false);
        home().refreshSuperMainScreen();

        if(type == 1)
            mainFragmentObserver.checkPreloginScan();
        else {
            home().onBackPressed();
        }

        // Unlike onLoginSuccess, the caller hook here fires regardless of type.
        if (thisInterface != null) {
            thisInterface.onCLoseGuestLoginFragmentThenTriggerCallback();
        }
    }

    @Override
    public void onLoginFailed(String message) {
        Helper.showAlert(this.getActivity(),message);
    }

    @Override
    public void onRequestSingpassFailed(String message) {
        Helper.showAlert(this.getActivity(),message);
    }

    @Override
    public void onRetrieveMyInfoSuccess() {
        // Do nothing
    }

    @Override
    public void onRetrieveMyInfoFailed(String message) {
        // Do nothing
    }

    /**
     * Creates a new dialog on every call with the fixed text "Loading", and keeps only the latest
     * one in progressDialog for hideDialogLoading to dismiss.
     */
    @Override
    public void showDialogLoading(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();
    }

    @Override
    public void hideDialogLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void goToForgotPassword() {
        home().setFragment(new FragmentForgotPassword(true));
    }

    /**
     * actionType 0 opens the Singpass page without a link back to this fragment. Any other value
     * registers this fragment on it, so the page can report back here.
     */
    @Override
    public void goToWebSingpass(int actionType, String url) {
        FragmentSingpass fragmentSingpass = new FragmentSingpass();
        fragmentSingpass.setUrl(url);
        fragmentSingpass.setFragmentVerifySingpass(null);
        if(actionType != 0) {
            fragmentSingpass.setThisInterfaceGuestLogin(this);
        }
        fragmentSingpass.setType(actionType);
        home().setFragment(fragmentSingpass);
    }

    @Override
    public void onGotForgotPasswordUrl(String url) {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        forgotPasswordFragment.setUrl(url);
        home().setFragment(forgotPasswordFragment);
    }

    @Override
    public void onFacebooLoginError(String msg) {
        Helper.showAlert(this.getActivity(),msg);
    }

    /**
     * Clears guest mode and posts tab index 6 to the main view model. It then opens payment
     * confirmation with the merchant held by the pay-initiate view model and the barcode supplied
     * earlier.
     */
    @Override
    public void onScanPreloginSuccess() {
        home().setGuest(false);
        home().getSuperMainFragmentViewModel().getTriggerTab().postValue(6);
        ConfirmPaymentFragment confirmPaymentFragment = new ConfirmPaymentFragment();
        confirmPaymentFragment.setMerchant(mainFragmentObserver.getMerchantPayInitiateViewModel().getMerchant());
        confirmPaymentFragment.setBarcodeDisplayValue(barcode);
        home().setFragment(confirmPaymentFragment);
    }

    @Override
    public void onScanPreloginFailed(String message) {
        // Reopens the QR scanner with the failure message under "preloginMessage", using request
        // code 1231. The result returns to onActivityResult, which passes it to super and the
        // Facebook callbackManager.
        Intent camera = new Intent(this.getActivity(),ActivityScanQRCode.class);
        camera.putExtra("preloginMessage",message);
        startActivityForResult(camera,1231);
    }

    //endregion

    public interface ThisInterface{
        /**
         * Called after a successful password login (by which point this screen has already been
         * popped) and after a Singpass login, whenever a caller set it through setThisInterface.
         */
        void onCLoseGuestLoginFragmentThenTriggerCallback();
    }

    /**
     * The touch-ID alert is opened when authentication becomes available and closed on success or
     * cancel. onFingerprintError leaves it open.
     */
    public void onFingerprintAuthenticated() {
        Helper.closeTouchIDLoginAlert(getActivity());
    }

    public void onFingerprintError() {
    }

    public void onFingerPrintAuthAvailable() {
        Helper.showTouchIDLoginAlert(getActivity());
    }

    public void onFingerPrintCancel() {
        Helper.closeTouchIDLoginAlert(getActivity());
    }
}
