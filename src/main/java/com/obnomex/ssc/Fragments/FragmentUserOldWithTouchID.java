/*
 * Runs the sign-in screen for returning users, offering password, Facebook, Singpass, fingerprint
 * and forgot-password paths. Each clickable view carries an integer tag that ListenerClick routes
 * either to a network task (Singpass, forgot password) or to login(), which fills LoginViewModel
 * and calls loadData. Observers registered in setLoginViewModelAPIObserver show progress and
 * errors, and on success may first chain a profile or wallet view model before opening
 * ActivityHome. Fingerprint login is armed by startTouchID and stopped and restarted across
 * onPause and onResume. loginViewModel only exists once onViewCreated has run, so every login path
 * depends on the view having been created.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.myHealth.MyHealthSyncUtil;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Constants;
import com.obnomex.ssc.Helpers.FingerPrintHelper;
import com.obnomex.ssc.Helpers.FingerPrintUIHelper;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.ListenerInfo;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.SimpleJson;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetProfileViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.login.LoginViewModel;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserOldWithTouchID extends GenericFragmentSSC {
    private LoginViewModel loginViewModel;
    private WalletInfoViewModel walletInfoViewModel;
    private GetProfileViewModel getProfileViewModel;
    /**
     * Read when the success Intent is built; the change-password flag also takes precedence over
     * the e-wallet PIN flag when choosing which follow-up view model runs after login.
     */
    private boolean needGotoBooking, needGotoAcitveWallet, needGotoChangePassword, needGotoEwalletPin;

    @Bind(R.id.btn_info_facebook)
    ImageButton btnInfoFacebook;
    @Bind(R.id.btn_info_singpass)
    ImageButton btnInfoSingpass;
    @Bind(R.id.btn_touch_id)
    ImageButton btnTouchID;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.layout_facebook)
    RelativeLayout layoutFacebook;
    @Bind(R.id.layout_singpass)
    RelativeLayout layoutSingpass;
    @Bind(R.id.layout_touch_id)
    RelativeLayout layoutTouchID;
    @Bind(R.id.tv_fb_login)
    TextView tvFacebook;
    @Bind(R.id.tv_fingerprint)
    TextView tvFingerPrint;
    @Bind(R.id.tv_forgot)
    TextView tvForgot;
    @Bind(R.id.tv_singpass)
    TextView tvSingpass;
    @Bind(R.id.fb_login_button)
    LoginButton fbLoginButton;
    @Bind(R.id.edt_pass)
    EditText edtPass;
    @Bind(R.id.edt_username)
    EditText edtUsername;
    @Bind(R.id.btn_login)
    Button btnLogin;
    String fbError, networkError;
    /**
     * Counts fingerprint errors for this fragment instance; the field keeps its value across
     * startTouchID calls.
     */
    private int failed_attempt = 0;
    private SelectionAdapter2<SimpleObject> adapter;
    private ProgressDialog mDialog;

    /**
     * Created in onCreate and fed every activity result, which is how the Facebook login callback
     * receives its outcome.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the tag of the last clicked login control (2 password, 4 Facebook, 5 fingerprint);
     * this numbering differs from the type values passed to LoginViewModel.
     */
    private int loginType;
    private FingerPrintHelper fingerPrintHelper;
    FingerPrintUIHelper mFingerPrintUIHelper;
    FingerprintManager mFingerprintManager;

    /**
     * Last username entered or read from Facebook, assigned before the login request is sent.
     */
    private String username;
    // Tag 1: forgot password, 3: Singpass, anything else is a login type
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is unboxed to int, so a view registered here without an Integer tag would
            // throw.
            switch ((int) view.getTag()) {
                case 1:
                    getForgetPasswordUrl();
                    break;
                case 3:
                    loginWithSingPass();
                    break;
                default:
                    loginType = (int) view.getTag();
                    login();
                    break;
            }
        }
    };

    /**
     * Starts a GET to the forgot-password endpoint; GetForgetPasswordURLTask shows a progress
     * dialog and on a success status opens the returned URL.
     */
    private void getForgetPasswordUrl() {
        GetForgetPasswordURLTask task = new GetForgetPasswordURLTask();
        task.setAct(getActivity());
        task.setMethod("get");
        task.setUrl(getApi().getForgetPasswordV2());
        task.execute();
    }

    /**
     * Builds the ActivityHome Intent from the four needGoto flags plus optional fields of the
     * login response JSON; missing keys are swallowed, not reported.
     */
    private Intent loginSuccessful(JSONObject obj) {
        Intent i = new Intent(getActivity(), ActivityHome.class);
        i.putExtra("login", true);

        i.putExtra("go to change password", needGotoChangePassword);
        i.putExtra("go to set ewallet pin", needGotoEwalletPin);
        i.putExtra("go to booking", needGotoBooking);
        i.putExtra("go to active wallet", needGotoAcitveWallet);

        try {
            i.putExtra("login_message", obj.getString("message"));
        } catch (Exception e) {
        }

        // "url" and "welcome_type" share one try block, so if "url" is absent getString throws
        // first and welcome_type is never added, even when present.
        try {
            i.putExtra("seagame_url", obj.getString("url"));
            if (obj.has("welcome_type")) {
                i.putExtra("welcome_type", obj.getString("welcome_type"));
            }
        } catch (Exception e) {
        }

        return i;
    }

    /**
     * Requests a Singpass login URL; navigation happens in
     * GetSignpassRequestLoginTask.onPostExecute.
     */
    private void loginWithSingPass() {
        GetSignpassRequestLoginTask task = new GetSignpassRequestLoginTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getSingpassRequestLogin());
        task.setMethod("get");
        task.execute();
    }

    /**
     * Reuses the password login type 1 with the username saved by UserInfoManager and its stored
     * touch ID value as the password, so the server sees an ordinary credential login.
     */
    private void loginWithTouchID() {
        loginViewModel.setLoginTrialCount(getLogin().getLoginTrialCount());
        loginViewModel.setType(1);
        loginViewModel.setUsername(UserInfoManager.getInstance(getActivity()).getUserName());
        loginViewModel.setPassword(UserInfoManager.getInstance(getActivity()).getTouchID());
        loginViewModel.loadData();
    }

    private void showFBError() {
        Helper.showAlert(getActivity(), networkError, fbError);
    }

    /**
     * Shows a progress dialog before the request and dismisses it first thing on completion, so
     * any outcome leaves no spinner behind.
     */
    private class GetSignpassRequestLoginTask extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            String message = Helper.getErrorMessage(getActivity(), result);
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            try {
                // A null or malformed response makes this line or the getResults call throw, which
                // lands in the catch and shows the generic unknown-response error.
                SimpleJson jsonSingpass = gson.fromJson(result.getJson().toString(), SimpleJson.class);
                // Only this status code opens the Singpass web fragment; any other code shows the
                // helper's error message, or the response's own message when the helper returns an
                // empty one.
                if (jsonSingpass.getStatusCode() == 8000) {
                    String url = jsonSingpass.getResults().getUrl();
                    FragmentSingpass singpass = new FragmentSingpass();
                    singpass.setUrl(url);
                    singpass.setFragmentVerifySingpass(null);
                    singpass.setType(10202);

                    getLogin().setFragment(singpass);
                } else {
                    if (!HelperUtils.isEmpty(message))
                        Helper.showAlert(getActivity(), message);
                    else
                        Helper.showAlert(getActivity(),
                                jsonSingpass.getMessage());
                }

            } catch (Exception e) {
                HelperUtils.showUnknownResponseError(getActivity());
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.obnomex__loading));
        }
    }

    /**
     * Logs out of any earlier Facebook session first so the SDK prompts afresh, then requests read
     * permissions and registers the result callback on callbackManager.
     */
    public void fbLogin() {
        facebookLogout();
        LoginManager.getInstance()
                .logInWithReadPermissions(this, Constants.FB_PERMISSION);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                facebookLogout();
            }

            @Override
            public void onError(FacebookException error) {
                showFBError();
                facebookLogout();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {

                // After the SDK login succeeds, a Graph "me" request fetches the profile; only id
                // and email are used, and the id becomes the credential with view-model type 2.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            String id = object.getString("id");
                            // If the profile has no email, getString throws JSONException and the
                            // catch shows the Facebook error and logs out, so no login request is
                            // sent.
                            username = object.getString("email");

                            loginViewModel.setLoginTrialCount(getLogin().getLoginTrialCount());
                            loginViewModel.setType(2);
                            loginViewModel.setFacebookId(id);

                            loginViewModel.loadData();

                        } catch (Exception e) {
                            showFBError();
                            facebookLogout();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
                request.setParameters(parameters);
                request.executeAsync();
                // Set as soon as the Graph request is queued, before its response arrives.
                Preference.getInstance(getActivity()).setFacebookLogin(true);
            }
        });
    }

    /**
     * Dispatches on loginType; tag 3 never reaches here from ListenerClick, which sends it to
     * loginWithSingPass instead.
     */
    public void login() {
        switch (loginType) {
            case 2:
                if (validate()) {
                    Preference.getInstance(getActivity()).setFacebookLogin(false);
                    loginViewModel.setLoginTrialCount(getLogin().getLoginTrialCount());
                    loginViewModel.setType(1);
                    loginViewModel.setUsername(edtUsername.getText().toString().trim());
                    username = edtUsername.getText().toString().trim();

                    //Clear touchID info if current - old username is different
                    try {
                        // Must run before saveUserName below, otherwise the comparison would
                        // always match; a stored null username makes equalsIgnoreCase return
                        // false, so fingerprint data is cleared too.
                        if (!username.equalsIgnoreCase(UserInfoManager.getInstance(getActivity()).getUserName())) {
                            UserInfoManager.getInstance(getActivity()).removeTouchID();
                            UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();
                        }
                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }

                    //Save new username
                    UserInfoManager.getInstance(getActivity()).saveUserName(username);

                    loginViewModel.setPassword(edtPass.getText().toString().trim());

                    // When fingerprint is set up, the typed password is RSA-encrypted through
                    // UserInfoManager and handed to Helper.createTouchID; a failure here is logged
                    // and the login still proceeds.
                    try {
                        if (Helper.isFingerPrintSetup(getActivity())) {
                            Helper.createTouchID(getActivity(), UserInfoManager
                                    .getInstance(getActivity())
                                    .RSAEncrypt(getActivity(), edtPass.getText().toString()
                                            .trim()));
                        }
                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }

                    loginViewModel.loadData();
                }
                break;
            case 3:
                break;
            case 4:
                fbLogin();
                break;
            case 5:
                // Without fingerprint setup an explanatory alert is shown and no login is
                // attempted.
                if (Helper.isFingerPrintSetup(getActivity())) {
                    startTouchID();
                    Preference.getInstance(getActivity()).setFacebookLogin(false);
                } else {
                    Helper.showAlert(getActivity(), "", getString(R.string.to_enable_touch_id_string));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook callback registered in fbLogin can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before the CallbackManager is created and before any login
        // button is used.
        com.facebook.FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_old, container,
                false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops fingerprint listening while the screen is in the background; the API check
            // matches the Marshmallow-only creation of mFingerPrintUIHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mFingerPrintUIHelper != null) {
                mFingerPrintUIHelper.stopListening();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Helper.isFingerPrintSetup(getActivity()) && mFingerPrintUIHelper != null
                    && mFingerPrintUIHelper.isFingerPrintAuthAvailable() == true) {
                // Re-initialises the shared cipher and starts listening with a fresh CryptoObject;
                // if initCipher returns false the sensor stays idle.
                if (fingerPrintHelper.initCipher(fingerPrintHelper.defaultCipher, "SSC_OBNOMEX_MMS")) {
                    mFingerPrintUIHelper.startListening(new FingerprintManager.CryptoObject(
                            fingerPrintHelper.defaultCipher));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : Login");

        // Must precede any login path, because it creates loginViewModel, which login(), fbLogin
        // and loginWithTouchID all use.
        setLoginViewModelAPIObserver();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // fingerPrintHelper exists only on API 23 and up, and startTouchID immediately
                // tries to arm fingerprint login; any exception is printed and the rest of the
                // screen is still set up.
                fingerPrintHelper = new FingerPrintHelper(getActivity());
                startTouchID();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "BebasNeue.otf");
        Helper.changeBebasNeueTypeFace(getActivity(), tvFacebook,tvFingerPrint,tvSingpass);

        // The tags below are what ListenerClick switches on: 2 password login, 4 Facebook, 3
        // Singpass, 1 forgot password.
        btnLogin.setTag(2);
        btnLogin.setOnClickListener(ListenerClick);
        btnLogin.setTypeface(tf);

        layoutFacebook.setTag(4);
        layoutFacebook.setOnClickListener(ListenerClick);

        layoutSingpass.setTag(3);
        layoutSingpass.setOnClickListener(ListenerClick);

        tvForgot.setTag(1);
        tvForgot.setOnClickListener(ListenerClick);

        btnInfoFacebook.setOnClickListener(new ListenerInfo(getActivity(), 202));
        btnTouchID.setOnClickListener(new ListenerInfo(getActivity(), 1901));
        btnInfoSingpass.setOnClickListener(new ListenerInfo(getActivity(), 201));

        tvForgot.setText(Helper.textDecorIU(getString(R.string.ssc_user_old_login_forgot)));

        // Builds a selection adapter over the login-method list from populateUserType, using the
        // sherlock dropdown row layout.
        adapter = new SelectionAdapter2<SimpleObject>(getActivity(),
                populateUserType());
        adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);

        try {
            // The version label stays visible only if the package lookup fails
            getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            tvVersion.setVisibility(View.GONE);
        } catch (Exception ex) {

        }

        // The fingerprint row is only tagged and clickable when a sensor is present; otherwise it
        // is hidden.
        if (Helper.isFigerPrintSensorAvailable(getActivity())) {
            layoutTouchID.setVisibility(View.VISIBLE);
            layoutTouchID.setTag(5);
            layoutTouchID.setOnClickListener(ListenerClick);
        } else {
            layoutTouchID.setVisibility(View.GONE);
        }

        edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the password field goes through btnLogin, so it runs the same
                // tag-2 validation and login. Returning false leaves the action unconsumed, so the
                // system's default Done handling also runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnLogin.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Index 0 is a prompt label rather than a real method; 1 to 3 are email, mobile and NRIC.
     */
    public ArrayList<SimpleObject> populateUserType() {
        ArrayList<SimpleObject> spinnerArray = new ArrayList<SimpleObject>();
        spinnerArray.add(new SimpleObject(0, getString(R.string.ssc_user_old_login_method)));
        spinnerArray.add(new SimpleObject(1, getString(R.string.ssc_email)));
        spinnerArray.add(new SimpleObject(2, getString(R.string.ssc_mobile)));
        spinnerArray.add(new SimpleObject(3, getString(R.string.ssc_NRIC)));
        return spinnerArray;
    }

    /**
     * Checks in order: username present, username valid, password present, password policy,
     * password input valid; the first failure stops the chain and returns false.
     */
    public boolean validate() {
        if (HelperUtils.isEmpty(edtUsername)) {
            HelperUtils.showRequired(getActivity(), edtUsername.getHint()
                    .toString());
            return false;
        } else if (!Helper.isValidInput(getActivity(), edtUsername)) {
            return false;
        } else if (HelperUtils.isEmpty(edtPass)) {
            HelperUtils.showRequired(getActivity(), edtPass.getHint()
                    .toString());
            return false;
        } else if (!HelperUtils.isEmpty(edtPass)) {
            if (!Helper.isValidPassword(getActivity(), edtPass.getText().toString())) {
                return false;
            }
            if (!Helper.isValidInput(getActivity(), edtPass))
                return false;
        }
        return true;
    }

    public void setLoginViewModelAPIObserver() {
        // ViewModelProviders scopes the view model to this fragment, so the same instance is
        // returned on later calls.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        loginViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // A new dialog replaces the mDialog field on every loading start; the later
                // success and error paths dismiss whichever one is stored last.
                if (isLoading) {
                    mDialog = ProgressDialog.show(getActivity(), "",
                            getString(R.string.obnomex__loading));

                    if (getActivity() instanceof ActivityLogin) {
                        // Resets the login activity's trial counter to 1 each time a request
                        // starts, but only when hosted by ActivityLogin.
                        getLogin().setLoginTrialCount(1);
                    }
                }
            }
        });

        loginViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        loginViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        loginViewModel
                .getErrorMessage()
                .observe(
                        this,
                        new Observer<BaseViewModel.ErrorMessageModel>() {
                            @Override
                            public void onChanged(
                                    BaseViewModel.ErrorMessageModel errorMessageModel) {
                                // Any error also ends the Facebook session, so the next Facebook
                                // attempt starts clean.
                                facebookLogout();
                                if (mDialog != null) mDialog.dismiss();
                                Helper.showAlert(
                                        getActivity(),
                                        errorMessageModel.getMessage());
                            }
                        });
        loginViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // Trigger 1 means login succeeded: the Wi-Fi list and health-list sync are fired
                // off without waiting, then one of three exits runs. Trigger 2 opens the
                // forgot-password fragment.
                if (trigger == 1) {
                    GetWifiList task = new GetWifiList();
                    task.setActivity(getActivity());
                    task.setAct(getActivity());
                    task.setUrl(Api.getInstance(getActivity()).getWifiList());
                    task.setMethod("get");
                    task.execute();

                    try {
                        MyHealthSyncUtil myHealthSyncUtil = new MyHealthSyncUtil(getActivity());
                        myHealthSyncUtil.callApi(myHealthSyncUtil.API_GET_LIST);
                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }

                    //if need each viewmodel call goto the next
                    if (needGotoChangePassword) {
                        // The progress dialog is handed on still showing and is dismissed by the
                        // follow-up observer once profile or wallet data arrives.
                        setProfileObserver(loginViewModel.getJsonObject(), mDialog);
                        getProfileViewModel.loadData();
                    } else if (needGotoEwalletPin) {
                        setEwalletInfoAPIObserver(loginViewModel.getJsonObject(), mDialog);
                        walletInfoViewModel.loadData();
                    } else {
                        mDialog.dismiss();
                        // finish() only schedules the activity's end, so the following
                        // startActivity still runs from this fragment.
                        getActivity().finish();
                        startActivity(loginViewModel.getMainIntent());
                    }
                } else if (trigger == 2) {
                    getLogin().setFragment(new FragmentForgotPassword(true));
                }
            }
        });
    }

    /**
     * Chained after login when an e-wallet PIN is required; the empty loading observer keeps the
     * login dialog on screen. The jsonObject and mDialog parameters are captured by the observer
     * below, the latter shadowing the field.
     */
    public void setEwalletInfoAPIObserver(JSONObject jsonObject, ProgressDialog mDialog) {
        walletInfoViewModel = ViewModelProviders.of(this)
                .get(WalletInfoViewModel.class);

        walletInfoViewModel.getIsLoading().observe(
                this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLoading) {
                    }
                });
        walletInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        walletInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        // Any hasPasscode value ends the flow: ActivityHome is started with the login extras plus
        // "pin_set".
        walletInfoViewModel.getHasPasscode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasPasscode) {


                mDialog.dismiss();
                getActivity().finish();

                Intent i = loginSuccessful(jsonObject);
                i.putExtra("pin_set", hasPasscode);
                startActivity(i);
            }
        });
    }

    /**
     * Chained after login when a password change is required; it reacts only to trigger 1 and
     * ignores other values.
     */
    public void setProfileObserver(JSONObject jsonObject, ProgressDialog mDialog) {
        getProfileViewModel = ViewModelProviders.of(this).get(
                GetProfileViewModel.class);
        getProfileViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    mDialog.dismiss();
                    getActivity().finish();

                    Intent i = loginSuccessful(jsonObject);
                    // Reads hasPassword from the freshly loaded profile bean under the extra key
                    // "hassPassword".
                    i.putExtra("hassPassword", getProfileViewModel.getBeanProfile().hasPassword());
                    startActivity(i);
                }
            }
        });
    }

    private class GetForgetPasswordURLTask extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            try {
                // handleResponse yields null on an unusable response, in which case nothing
                // further happens beyond the dialog dismissal above.
                JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
                String message = Helper.getErrorMessage(getActivity(), result);
                if (json != null) {
                    String url = json.getString("results");
                    int statusCode = json.getInt("status_code");
                    // The value is not kept, but getString throws if "message" is absent, sending
                    // control to the catch without navigation or alert.
                    json.getString("message");

                    // Only this status opens the URL in a web view, and only when the URL is
                    // non-empty; any other status shows the helper's error message.
                    if (statusCode == 1528) {
                        if (!HelperUtils.isEmpty(url)) {
                            FragmentWebview webview = new FragmentWebview(0, url);
                            getLogin().setFragment(webview);
                        }
                    } else {
                        Helper.showAlert(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.obnomex__loading));
        }
    }

    /**
     * Does nothing below API 23 or when fingerprint login is not set up. Otherwise it prepares
     * keys, builds the UI helper with its callbacks and, if the sensor is usable and the cipher
     * initialises, shows the prompt and starts listening.
     */
    private void startTouchID() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Helper.isFingerPrintSetup(getActivity())) {
                fingerPrintHelper.initKeys();

                mFingerprintManager = getActivity().getSystemService(
                        FingerprintManager.class);
                mFingerPrintUIHelper = new FingerPrintUIHelper(
                        getActivity(), mFingerprintManager, new FingerPrintUIHelper.Callback() {
                    @Override
                    public void onAuthenticated() {
                        // A successful scan sends the stored credential through the view model and
                        // closes the prompt.
                        loginWithTouchID();
                        Helper.closeTouchIDLoginAlert(getActivity());
                    }

                    @Override
                    public void onCancel() {
                        Helper.closeTouchIDLoginAlert(getActivity());
                    }

                    @Override
                    public void onError() {
                        failed_attempt += 1;
                        // Errors one to three are tolerated; the fourth stops listening, closes
                        // the prompt and shows the error alert.
                        if (failed_attempt > 3) {
                            mFingerPrintUIHelper.stopListening();
                            Helper.closeTouchIDLoginAlert(getActivity());
                            Helper.showTouchIDLoginErrorAlert(getActivity());
                        }
                    }
                });


                // All three conditions must hold; if any fails the helper exists but no prompt is
                // shown and nothing listens until onResume tries again.
                if (mFingerPrintUIHelper != null && mFingerPrintUIHelper.isFingerPrintAuthAvailable() == true && fingerPrintHelper.initCipher(fingerPrintHelper.defaultCipher, "SSC_OBNOMEX_MMS")) {
                    Helper.showTouchIDLoginAlert(getActivity());
                    mFingerPrintUIHelper.startListening(new FingerprintManager.CryptoObject(fingerPrintHelper.defaultCipher));
                }
            }
        }
    }
}
