/*
 * Login screen: it enables the login button only while both fields hold text, checks the password
 * format, encrypts it with RSA through UserInfoManager and sends it through LoginViewModel.
 * ForgotPasswordViewModel fetches a URL that is then opened with an Intent, and LoginViewModel
 * delivers loading state, error messages and the JSON login response. On a successful response the
 * observer stores the session, push registration, role, notification counts and the parsed
 * UserLogin, starts a wifi list request and closes the activity.
 */
package com.obnomex.ssc.views.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.LoginViewModel;

import org.json.JSONObject;

public class LoginActivity extends SuperMainActivity {

    ImageView ivBack;
    TextInputLayout tiUserName;
    ClearableEditText edtUserName;
    TextInputLayout tiPassword;
    ClearableEditText edtPassword;
    AppCompatButton btnLogin;
    TextView tvForgotPassword;
    LoadingCompound ld;

    /**
     * Kept from onLoginClick so the response observer can save the name that was used.
     */
    private String userName;
    /**
     * Holds the RSA-encrypted password, not the typed text.
     */
    private String password;

    private LoginViewModel loginViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The typefaces are cached in static Statics fields, so they are read from assets once per
        // process and shared with other screens such as FreeCreditsInfoFragment.
        if (Statics.typefaceUbuntuR == null) {
            Statics.typefaceUbuntuR = Typeface.createFromAsset(getAssets(), "Ubuntu-R.ttf");
        }


        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getAssets(), "BebasNeue.otf");
        }

        tiUserName.setTypeface(Statics.typefaceBebasNeueu);
        tiPassword.setTypeface(Statics.typefaceBebasNeueu);
        btnLogin.setTypeface(Statics.typefaceBebasNeueu);
        tvForgotPassword.setTypeface(Statics.typefaceBebasNeueu);

        // Both text listeners recheck the button, so it follows every edit.
        edtUserName.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String text) {
                checkButtonState();
            }
        });
        edtPassword.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String text) {
                checkButtonState();
            }
        });

        // The observers are registered here, so both view models exist before any click can reach
        // them.
        setForgotPasswordAPIObserver();
        setLoginAPIObserver();
        checkButtonState();
    }

    public void checkButtonState() {
        // Enabled only when neither field is empty; for example it stays disabled while the
        // password is blank.
        btnLogin.setEnabled(!(HelperUtils.isEmpty(edtUserName) || HelperUtils.isEmpty(edtPassword)));
    }

    void onForgotPasswordClick() {
        forgotPasswordViewModel.loadData();
    }

    void onLoginClick() {
        // Checks run in order and stop at the first failure, setting an error on that field only.
        if(HelperUtils.isEmpty(edtUserName)) {
            tiUserName.setError("Enter a valid mobile no./email/NRIC.");
        } else if (HelperUtils.isEmpty(edtPassword)) {
            tiPassword.setError("Password cannot be empty.");
        } else if(edtPassword.getText().toString().length() < 8 || !edtPassword.getText().toString().matches("([0-9]+[a-zA-Z@#$%^&+*=!~()-_{}][0-9a-zA-Z@#$%^&*+=!~()-_{}]*)|([a-zA-Z@#$%^&*+=!~()-_{}]+[0-9][0-9a-zA-Z@#$%^&*+=!~()-_{}]*)")) {
            tiPassword.setError(getString(R.string.password_at_least_8_char_alpha));
        } else {
            try {
                userName = edtUserName.getText().toString();

                UserInfoManager.getInstance(this);
                // Only the password is trimmed before encryption; the user name is sent as typed.
                // An exception here is logged and no request is sent.
                password = UserInfoManager.RSAEncrypt(this, edtPassword.getText().toString().trim());

                loginViewModel.setUsername(userName);
                loginViewModel.setPassword(password);
                loginViewModel.loadData();

            } catch (Exception e) {
                Helper.logException(this, e);
            }
        }
    }

    public void setForgotPasswordAPIObserver() {
        forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        // Both view models drive the same loading view ld.
        forgotPasswordViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if(value) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        forgotPasswordViewModel.getUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // The fetched URL is passed on under the extra key URL.
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordFragment.class);
                intent.putExtra("URL", data);
                startActivity(intent);
            }
        });
    }

    public void setLoginAPIObserver() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if(value) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        loginViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                // An empty message shows no alert.
                if(!HelperUtils.isEmpty(error.getMessage())) {
                    Helper.showAlert(LoginActivity.this, error.getMessage());
                }
            }
        });

        loginViewModel.getData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                try {
                    JSONObject jso = new JSONObject(data);
                    // Each getString, getInt or getJSONObject here throws when its key is missing,
                    // which jumps to the outer catch and skips all later steps, so the order of
                    // these steps decides what is saved on a partial response.
                    JSONObject jsoResults = jso.getJSONObject("results");

                    UserInfoManager.getInstance(LoginActivity.this).saveUserInfo(jsoResults.getString("access_token"), jsoResults.getString("profile_id"));
                    UserInfoManager.getInstance(LoginActivity.this).saveNonce(null);
                    UserInfoManager.getInstance(LoginActivity.this).saveUserName(userName);

                    GCMManager gcmManager = new GCMManager();
                    gcmManager.initialize(LoginActivity.this, new GCMManager.GCMManagerInterface() {
                        @Override
                        public void onSaveServer() {
                            Helper.saveRegToServer(LoginActivity.this);
                        }
                    });

                    try {
                        // When the account with touch ID enabled differs from this profile, touch
                        // ID is turned off for both login and e-wallet; any exception here is only
                        // logged and login continues.
                        String id = UserInfoManager.getInstance(LoginActivity.this).getTouchIDEnabledAccountIdPassword();

                        if (!id.equalsIgnoreCase(jsoResults.getString("profile_id"))) {
                            UserInfoManager.getInstance(LoginActivity.this).removeTouchID();
                            UserInfoManager.getInstance(LoginActivity.this).removeTouchIDForEwallet();
                        }
                    } catch (Exception e) {
                        Helper.logException(LoginActivity.this, e);
                    }

                    Preference.getInstance(LoginActivity.this).setRoleId(jsoResults.getInt("role_id"));
                    GetWifiList getWifiList = new GetWifiList();
                    getWifiList.setActivity(LoginActivity.this);
                    getWifiList.setAct(LoginActivity.this);
                    getWifiList.setUrl(Api.getInstance(LoginActivity.this).getWifiList());
                    getWifiList.setMethod("get");
                    getWifiList.execute();
                    // finish only marks the activity to close; this callback keeps running, so the
                    // option values below are still saved.
                    LoginActivity.this.finish();

                    JSONObject jsoOptions = jsoResults.getJSONObject("options");

                    // getInt throws when ntf_count or cn_count is absent, skipping the preference
                    // writes below.
                    int newNotification = jsoOptions.getInt("ntf_count");
                    jsoOptions.getInt("cn_count");

                    Preference.getInstance(LoginActivity.this).clearSavedNotification();
                    Preference.getInstance(LoginActivity.this).setGetFromLogin(true);
                    Preference.getInstance(LoginActivity.this).setLoginCount(newNotification);

                    try {
                        // todaymood is optional: its absence is logged and leaves the values
                        // already saved in place.
                        boolean hasMood = jsoOptions.getBoolean("todaymood");
                        Preference.getInstance(LoginActivity.this).setTodayMood(hasMood);
                    } catch (Exception e) {
                        Helper.logException(LoginActivity.this, e);
                    }

                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // The whole response, not just results, is mapped onto UserLogin, and it
                        // is stored only when Gson returns a non-null object.
                        UserLogin userLogin = gson.fromJson(data, UserLogin.class);
                        if(userLogin != null) {
                            Preference.getInstance(LoginActivity.this).saveUserLogin(userLogin);
                        }
                    } catch (Exception e) {
                        Helper.logException(LoginActivity.this, e);
                    }

                } catch (Exception e) {
                    Helper.logException(LoginActivity.this, e);
                }
            }
        });
    }
}
