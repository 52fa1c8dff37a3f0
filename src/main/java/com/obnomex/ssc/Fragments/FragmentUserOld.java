/*
 * Builds a login screen with username and password, Singpass, Facebook and fingerprint options,
 * and sends every tap through one shared click listener keyed by the view's Integer tag. Password
 * and Facebook logins go through a LoginViewModel. Its LiveData observers, registered in
 * onViewCreated, show a progress dialog and report errors. On trigger 1 they finish the activity
 * and start the home screen, sometimes after first loading the profile or wallet info. Singpass
 * and forgot-password requests run as ApiTask subclasses whose replies swap in a web or Singpass
 * fragment through getLogin(). Facebook results reach the SDK only because onActivityResult
 * forwards them to the CallbackManager created in onCreate.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.myHealth.MyHealthSyncUtil;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Constants;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.ListenerInfo;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.SimpleJson;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetProfileViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.login.LoginViewModel;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserOld extends GenericFragmentSSC {

    /**
     * Created in onCreate and fed by onActivityResult; fbLogin registers its callback against it,
     * so it must exist before any Facebook login starts.
     */
    private CallbackManager callbackManager;

    /**
     * Default Constructor
     */
    public FragmentUserOld() {
    }

    /**
     * Shared progress dialog opened by the loading observer. The error and trigger observers close
     * it, or pass it to the profile and wallet observers, which close it after their own request.
     */
    private ProgressDialog mDialog;

    /**
     * Tag of the last tapped view other than forgot-password: 2 password, 3 Singpass, 4 Facebook,
     * 5 fingerprint; login() switches on it.
     */
    private int loginType;

    private View rootView;
    /**
     * Copied into the home intent by loginSuccessful. On login they also decide whether the
     * trigger observer first waits for a profile load (change password) or wallet info (PIN), and
     * whether it dismisses the dialog at once.
     */
    private boolean needGotoChangePassword;
    private boolean needGotoEwalletPin;
    private boolean needGotoBooking;
    private boolean needGotoAcitveWallet;

    private RelativeLayout layoutSingpass, layoutFacebook, layoutTouchID;
    private EditText edtUsername, edtPass;
    /**
     * Set from the email field of the Facebook Graph reply.
     */
    private String username;
    private Button btnLogin;
    private TextView tvForgot;
    private ImageButton btnInfoFacebook;
    private ImageButton btnInfoSingpass;
    private ImageButton btnTouchID;

    /**
     * Both strings are loaded in initUI and used by showFBError as the alert title and body.
     */
    private String networkError;
    private String fbError;

    private SelectionAdapter2<SimpleObject> adapter;
    private LoginButton fbLoginButton;
    private TextView tvVersion;
    TextView tvFacebook, tvFingerPrint, tvSingpass;
    private GetProfileViewModel getProfileViewModel;
    private WalletInfoViewModel walletInfoViewModel;

    private LoginViewModel loginViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initUI looks up every widget through it; onViewCreated runs
        // after this returns, so those lookups find the inflated layout.
        rootView = inflater.inflate(R.layout.fragment_user_old, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised with the application context before the CallbackManager
        // is created and before any LoginManager call in fbLogin.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Helper.logEvent(getActivity(), "Page : Login");
        // initUI must run first, because the listener and typeface calls below use the fields it
        // assigns.
        initUI();
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        // ListenerClick reads these tag values back: 1 opens forgot password, and any other value
        // is stored in loginType.
        btnLogin.setTag(2);
        btnLogin.setOnClickListener(ListenerClick);
        btnLogin.setTypeface(tf);

        // Creates loginViewModel, which login() and the Facebook callback use, so it has to happen
        // before any button can be tapped.
        setLoginViewModelAPIObserver();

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
        adapter = new SelectionAdapter2<>(getActivity(), populateUserType());
        adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
        // Any failure while reading package info or the server name is swallowed, and the version
        // label keeps its layout text.
        try {

            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

            if (Api.getInstance(getActivity()).WHICH_SERVER.compareToIgnoreCase("LIVE") == 0 && Api.getInstance(getActivity()).WHICH_SERVER.compareToIgnoreCase("Production") == 0) {
                tvVersion.setVisibility(View.GONE);
            } else {
                // The label reads the server name, then " build - ", then the app's versionName.
                tvVersion.setText(Api.getInstance(getActivity()).WHICH_SERVER + " build - " + info.versionName);
            }
        } catch (Exception ex) {

        }

        // The fingerprint option appears and gets tag 5 only when a sensor exists; otherwise it
        // stays hidden and has no click listener.
        if (Helper.isFigerPrintSensorAvailable(getActivity())) {
            layoutTouchID.setVisibility(View.VISIBLE);
            layoutTouchID.setTag(5);
            layoutTouchID.setOnClickListener(ListenerClick);
        } else {
            layoutTouchID.setVisibility(View.GONE);
        }
        // Pressing Done in the password field runs the same path as tapping Login; returning false
        // reports the action as not consumed.
        edtPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnLogin.performClick();
                }

                return false;
            }
        });
    }


    /**
     * Every view given this listener must carry an Integer tag, because the cast throws otherwise.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int tag = (Integer) view.getTag();
            if (tag != 1) {
                loginType = (Integer) view.getTag();
                login();
            } else {
                getForgetPasswordUrl();
            }
        }
    };

    /**
     * Fetches the forgot-password URL with a GET; GetForgetPasswordURLTask.onPostExecute handles
     * the reply.
     */
    private void getForgetPasswordUrl() {
        ApiTask act = new GetForgetPasswordURLTask();
        act.setAct(getActivity());
        act.setMethod("get");
        act.setUrl(getApi().getForgetPasswordV2());
        act.execute();
    }

    /**
     * Assigns the widget fields from rootView and caches the two Facebook error strings.
     * setReadPermissions gives the Facebook button the same permission list that fbLogin requests.
     */
    private void initUI() {

        Helper.changeBebasNeueTypeFace(getActivity(), tvFacebook, tvFingerPrint, tvSingpass);
        edtUsername = (EditText) rootView.findViewById(R.id.et_username);
        edtPass = (EditText) rootView.findViewById(R.id.et_password);
        btnLogin = (Button) rootView.findViewById(R.id.btn_login);
        layoutSingpass = (RelativeLayout) rootView.findViewById(R.id.layout_singpass);
        layoutFacebook = (RelativeLayout) rootView.findViewById(R.id.layout_fb);
        layoutTouchID = (RelativeLayout) rootView.findViewById(R.id.layout_touchid);
        tvForgot = (TextView) rootView.findViewById(R.id.tv_forget);
        btnInfoFacebook = (ImageButton) rootView.findViewById(R.id.btn_info_facebook);
        btnTouchID = (ImageButton) rootView.findViewById(R.id.btn_info_touch_id);
        btnInfoSingpass = (ImageButton) rootView.findViewById(R.id.btn_info_singpass);
        fbLoginButton = (LoginButton) rootView.findViewById(R.id.facebook_connect_facebook_btn);
        fbLoginButton.setReadPermissions(Constants.FB_PERMISSION);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_build_version);
        networkError = getString(R.string.ssc_networkerror);
        fbError = getString(R.string.ssc_fbError);

    }


    /**
     * Shows a loading dialog during the request. Status code 1528 with a non-empty results string
     * opens FragmentWebview on that string; any other status shows the text from
     * Helper.getErrorMessage.
     */
    private class GetForgetPasswordURLTask extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(FragmentUserOld.this.getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse data) {
            // The dialog is dismissed before parsing, so it closes even when parsing throws.
            mDialog.dismiss();
            try {
                // When handleResponse returns null, nothing is shown here. A missing results,
                // status_code or message key throws JSONException, which is only printed.
                JSONObject jo = HelperUtils.handleResponse(data, true, FragmentUserOld.this.getActivity());
                String errorDesc = Helper.getErrorMessage(FragmentUserOld.this.getActivity(), data);
                if (jo != null) {
                    String results = jo.getString("results");
                    int status_code = jo.getInt("status_code");
                    String message = jo.getString("message");
                    if (status_code == 1528) {
                        if (!HelperUtils.isEmpty(results)) {
                            getLogin().setFragment(new FragmentWebview(0, results));
                        }
                    } else {
                        Helper.showAlert(FragmentUserOld.this.getActivity(), errorDesc);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Builds the home-screen intent. The four navigation flags always go in, and the login message
     * is added when present. url and welcome_type share one try block, so a missing url also skips
     * welcome_type.
     */
    private Intent loginSuccessful(JSONObject jo) {
        Intent i = new Intent(getActivity(), ActivityHome.class);
        i.putExtra("login", true);
        i.putExtra("go to change password", needGotoChangePassword);
        i.putExtra("go to set ewallet pin", needGotoEwalletPin);
        i.putExtra("go to booking", needGotoBooking);
        i.putExtra("go to active wallet", needGotoAcitveWallet);

        try {
            i.putExtra("login_message", jo.getString("message"));
        } catch (Exception e) {
        }

        try {
            i.putExtra("seagame_url", jo.getString("url"));
            if (jo.has("welcome_type")) {
                i.putExtra("welcome_type", jo.getString("welcome_type"));
            }
        } catch (Exception ex) {

        }
        return i;
    }

    /**
     * Requests the Singpass login URL; GetSignpassRequestLoginTask turns the reply into a
     * FragmentSingpass.
     */
    private void loginWithSingPass() {
        ApiTask req = new GetSignpassRequestLoginTask();
        req.setAct(getActivity());
        req.setUrl(getApi().getSingpassRequestLogin());
        req.setMethod("get");
        req.execute();

    }

    private class GetSignpassRequestLoginTask extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(FragmentUserOld.this.getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse data) {
            // Dismissed first so the dialog closes on every outcome, including a parse exception.
            mDialog.dismiss();
            String errorDesc = Helper.getErrorMessage(FragmentUserOld.this.getActivity(), data);
            Gson gson = new GsonBuilder().create();
            try {
                SimpleJson json = gson.fromJson(data.getJson().toString(), SimpleJson.class);

                // Status 8000 opens FragmentSingpass with the returned URL and type 10202.
                // Otherwise a non-empty parsed error text is shown, with the server message as the
                // fallback.
                if (json.getStatusCode() == 8000) {

                    String url = json.getResults().getUrl();

                    FragmentSingpass fragment = new FragmentSingpass();
                    fragment.setUrl(url);
                    fragment.setFragmentVerifySingpass(null);
                    fragment.setType(10202);
                    getLogin().setFragment(fragment);
                } else if (!HelperUtils.isEmpty(errorDesc)) {
                    Helper.showAlert(FragmentUserOld.this.getActivity(), errorDesc);
                } else {
                    Helper.showAlert(FragmentUserOld.this.getActivity(), json.getMessage());
                }

            } catch (Exception e) {
                // Any failure here, such as a reply with no JSON or no results object, shows a
                // generic unknown-response alert.
                HelperUtils.showUnknownResponseError(FragmentUserOld.this.getActivity());
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows an alert for a failed Facebook login.
     */
    private void showFBError() {
        String title = networkError;
        String body = fbError;
        Helper.showAlert(getActivity(), title, body);
    }

    /**
     * Logs out first so an earlier Facebook session is not reused, then forces web-only login
     * before requesting the read permissions.
     */
    public void fbLogin() {
        facebookLogout();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Constants.FB_PERMISSION);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Asks the Graph API for the user's profile fields. The request runs
                // asynchronously, so the Facebook-login preference below is set before the reply
                // arrives.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // A null object or a reply without id or email throws; that case shows
                            // the Facebook error and logs out. Otherwise the id drives a type 2
                            // login through the view model.
                            String id = object.getString("id");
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
                Bundle parameter = new Bundle();
                parameter.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
                request.setParameters(parameter);
                request.executeAsync();
                Preference.getInstance(getActivity()).setFacebookLogin(true);
            }

            @Override
            public void onCancel() {

                // Cancelling only clears the Facebook session; no alert is shown.
                facebookLogout();
            }

            @Override
            public void onError(FacebookException error) {
                showFBError();
                facebookLogout();
            }

        });
    }

    public void login() {

        // Dispatches on loginType; an unlisted value does nothing.
        switch (loginType) {
            case 2: //normal login
                // Password login sends the trimmed username and password with type 1, but only
                // after validate() passes. The result returns through the observers set up in
                // setLoginViewModelAPIObserver.
                if (validate()) {
                    Preference.getInstance(getActivity()).setFacebookLogin(false);
                    loginViewModel.setLoginTrialCount(getLogin().getLoginTrialCount());
                    loginViewModel.setType(1);
                    loginViewModel.setUsername(edtUsername.getText().toString().trim());
                    loginViewModel.setPassword(edtPass.getText().toString().trim());
                    loginViewModel.loadData();

                }
                break;
            case 3:
                loginWithSingPass();
                break;
            case 4: //ordinary Facebook login

                fbLogin();

                break;
            case 5:
                // With fingerprints enrolled, this only clears the Facebook-login preference;
                // otherwise it asks the user to set one up.
                if (Helper.isFingerPrintSetup(getActivity())) {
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
        // Forwarding to callbackManager is what delivers the Facebook login result to the callback
        // registered in fbLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Four entries with ids 0 to 3; the first is the prompt row for choosing a login method.
     */
    public ArrayList<SimpleObject> populateUserType() {
        ArrayList<SimpleObject> genderList = new ArrayList<SimpleObject>();
        genderList.add(new SimpleObject(0, getString(R.string.ssc_user_old_login_method)));
        genderList.add(new SimpleObject(1, getString(R.string.ssc_email)));
        genderList.add(new SimpleObject(2, getString(R.string.ssc_mobile)));
        genderList.add(new SimpleObject(3, getString(R.string.ssc_NRIC)));
        return genderList;
    }

    /**
     * When hasPasscode emits, the dialog passed in is closed, the activity finishes and the home
     * intent gets pin_set with that value. Callers must call loadData afterwards to start the
     * request.
     */
    public void setEwalletInfoAPIObserver(JSONObject jsonObject, ProgressDialog mDialog) {
        walletInfoViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);
        walletInfoViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
            }
        });
        walletInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        walletInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        walletInfoViewModel.getHasPasscode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                mDialog.dismiss();
                getActivity().finish();
                Intent i = loginSuccessful(jsonObject);
                i.putExtra("pin_set", bool);
                startActivity(i);
            }
        });
    }

    public void setLoginViewModelAPIObserver() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // Each true loading value opens a new dialog into mDialog; false is ignored, so
                // the error and trigger observers close it. The trial count is set to 1 only when
                // the host is ActivityLogin.
                if (bool) {
                    mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                    if (getActivity() instanceof ActivityLogin)
                        getLogin().setLoginTrialCount(1);
                }
            }
        });
        loginViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        loginViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        loginViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Every login error also clears the Facebook session, whichever method was used,
                // before the dialog closes and the message shows.
                facebookLogout();
                if (mDialog != null) mDialog.dismiss();
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        loginViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer t) {
                // The dialog stays open while a follow-up load is pending; with all four flags
                // false it is dismissed here.
                if (!needGotoAcitveWallet && !needGotoBooking && !needGotoChangePassword && !needGotoEwalletPin) {
                    mDialog.dismiss();
                }
                if (t == 1) {//login
                    // Trigger 1 also starts a wifi-list fetch and, further down, a health-data
                    // sync whose exceptions are logged without stopping the login.
                    GetWifiList w = new GetWifiList();
                    w.setActivity(getActivity());
                    w.setAct(getActivity());
                    w.setUrl(Api.getInstance(getActivity()).getWifiList());
                    w.setMethod("get");
                    w.execute();
                    // Change password takes priority over the wallet PIN check. Each of these
                    // branches hands the login JSON and dialog to an observer that builds the home
                    // intent itself.
                    if (needGotoChangePassword) {
                        setProfileObserver(loginViewModel.getJsonObject(), mDialog);
                        getProfileViewModel.loadData();
                    } else if (needGotoEwalletPin) {
                        setEwalletInfoAPIObserver(loginViewModel.getJsonObject(), mDialog);
                        walletInfoViewModel.loadData();
                    } else {
                        mDialog.dismiss();
                        getActivity().finish();
                        startActivity(loginViewModel.getMainIntent());
                    }
                    try {
                        MyHealthSyncUtil syncUtil = new MyHealthSyncUtil(getActivity());
                        syncUtil.callApi(syncUtil.API_GET_LIST);
                    } catch (Exception ex) {
                        Helper.logException(getActivity(), ex);
                    }
                } else if (t == 2) {// forgot password
                    getLogin().setFragment(new FragmentForgotPassword(true));
                }
            }
        });
    }

    /**
     * Only trigger 1 from the profile view model completes login. The intent then carries, under
     * the hassPassword key, whether the loaded profile has a password.
     */
    public void setProfileObserver(JSONObject jsonObject, ProgressDialog mDialog) {
        getProfileViewModel = ViewModelProviders.of(this).get(GetProfileViewModel.class);
        getProfileViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer t) {
                if (t == 1) {
                    mDialog.dismiss();
                    getActivity().finish();
                    Intent i = loginSuccessful(jsonObject);
                    i.putExtra("hassPassword", getProfileViewModel.getBeanProfile().hasPassword());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: username not empty, username passes
     * isValidInput, password not empty, then password passes isValidPassword and isValidInput. An
     * empty field shows a required message built from its hint.
     */
    public boolean validate() {

        if (HelperUtils.isEmpty(edtUsername)) {
            HelperUtils.showRequired(getActivity(), edtUsername.getHint().toString());
            return false;
        }

        if (!Helper.isValidInput(getActivity(),edtUsername))
            return false;

        if (HelperUtils.isEmpty(edtPass)) {
            HelperUtils.showRequired(getActivity(), edtPass.getHint().toString());
            return false;
        }

        if(!HelperUtils.isEmpty(edtPass)){
            if(!Helper.isValidPassword(getActivity(), edtPass.getText().toString())||!Helper.isValidInput(getActivity(), edtPass))
                return false;
        }
        return true;
    }

}
