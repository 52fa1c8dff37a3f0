/*
 * Connects the login screen's view models to its host callbacks and starts their requests. The
 * constructor registers this object on the lifecycle so that ON_CREATE records the owner. It then
 * attaches LiveData observers for loading flags, error messages and integer triggers, turning each
 * into a ThisInterface or ThisInterface3 call. The call* methods log the user out, fill in the
 * login or Singpass view model and start its load; results come back only through those observers.
 * A barcode set before login makes a successful login start a merchant payment instead, and that
 * payment's own trigger then completes the login.
 */
package com.obnomex.ssc.observer;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayInitiateViewModel;
import com.obnomex.ssc.viewmodel.singpass.GetSingpassRequestViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.viewmodel.singpass.RetrieveMyInfoViewModel;

import org.json.JSONObject;

public class MainFragmentObserver implements LifecycleObserver {

    /**
     * Set in onCreated and used as the owner for every observe call, so those calls rely on
     * ON_CREATE having run first.
     */
    private LifecycleOwner lifecycleOwner;
    private Lifecycle lifecycle;
    private LoginViewModel loginViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;
    private MerchantPayInitiateViewModel merchantPayInitiateViewModel;
    private GetSingpassRequestViewModel getSingpassRequestViewModel;
    private RetrieveMyInfoViewModel retrieveMyInfoViewModel;

    private ThisInterface thisInterface;
    private ThisInterface3 thisInterface3;

    /**
     * A scan waiting for login to finish. setBarcode sets it and isPreloginScan clears it once
     * used.
     */
    private String barcode;

    /**
     * The login, Singpass request and MyInfo view models are observed unconditionally and must be
     * non-null. The forgot-password and merchant-pay ones may be null, and are then not observed.
     */
    public MainFragmentObserver(LoginViewModel loginViewModel, ForgotPasswordViewModel forgotPasswordViewModel, MerchantPayInitiateViewModel merchantPayInitiateViewModel, GetSingpassRequestViewModel getSingpassRequestViewModel, RetrieveMyInfoViewModel retrieveMyInfoViewModel, Lifecycle lifecycle, ThisInterface thisInterface, ThisInterface3 thisInterface3) {
        this.loginViewModel = loginViewModel;
        this.forgotPasswordViewModel = forgotPasswordViewModel;
        this.merchantPayInitiateViewModel = merchantPayInitiateViewModel;
        this.getSingpassRequestViewModel = getSingpassRequestViewModel;
        this.retrieveMyInfoViewModel = retrieveMyInfoViewModel;
        this.lifecycle = lifecycle;
        // Registered before the observers are attached: addObserver brings this observer up to the
        // lifecycle's current state at once, so on a lifecycle already created (the login screen
        // builds this in onViewCreated) ON_CREATE has set lifecycleOwner before the observers below.
        this.lifecycle.addObserver(this);

        this.thisInterface = thisInterface;
        this.thisInterface3 = thisInterface3;
        setGetSingpassRequestAPIObserver();
        setRetriveMyInfoAPIObserver();
        setLoginViewAPIObserver();
        if (null != forgotPasswordViewModel) {
            setForgotPasswordAPIObserver();
        }

        if (null != merchantPayInitiateViewModel) {
            setMerchantInitiateViewModelAPIObserver();
        }

    }

    public ForgotPasswordViewModel getForgotPasswordViewModel() {
        return forgotPasswordViewModel;
    }

    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    public MerchantPayInitiateViewModel getMerchantPayInitiateViewModel() {
        return merchantPayInitiateViewModel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /**
     * Only detaches this observer; LiveData itself removes the observers bound to the owner when
     * the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        lifecycle.removeObserver(this);
    }

    /**
     * Requires forgotPasswordViewModel to be non-null; each emitted URL is passed to the host
     * unchanged.
     */
    public void setForgotPasswordAPIObserver() {
        forgotPasswordViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    thisInterface.showLoading();
                else thisInterface.hideLoading();
            }
        });

        forgotPasswordViewModel.getUrl().observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                thisInterface3.onGotForgotPasswordUrl(url);
            }
        });
    }

    /**
     * Both outcomes of the merchant payment end the login. The error and trigger observers each
     * call onLoginSuccess first and then report the scan result, so a failed payment still
     * completes the login.
     */
    public void setMerchantInitiateViewModelAPIObserver() {
        merchantPayInitiateViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    thisInterface.showLoading();
                else thisInterface.hideLoading();
            }
        });

        merchantPayInitiateViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                thisInterface.onLoginSuccess();
                thisInterface3.onScanPreloginFailed(message.getMessage());
            }
        });

        merchantPayInitiateViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                thisInterface.onLoginSuccess();
                try {
                    // Only trigger 1 reports scan success; other values still complete the login
                    // above.
                    if (trigger == 1) {
                        thisInterface3.onScanPreloginSuccess();
                    }
                } catch (Exception e) {
                    Helper.logException(merchantPayInitiateViewModel.getApplication(), e);
                }
            }
        });
    }

    /**
     * On trigger 1 the host gets the view model's current URL along with the fixed callback code
     * 10202; other trigger values are ignored.
     */
    public void setGetSingpassRequestAPIObserver() {
        getSingpassRequestViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    thisInterface.showLoading();
                else thisInterface.hideLoading();
            }
        });

        getSingpassRequestViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                thisInterface.onRequestSingpassFailed(message.getMessage());
            }
        });

        getSingpassRequestViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try {
                    if (trigger == 1) {
                        thisInterface.goToWebSingpass(10202, getSingpassRequestViewModel.getUrl());
                    }
                } catch (Exception e) {
                    Helper.logException(getSingpassRequestViewModel.getApplication(), e);
                }
            }
        });
    }

    /**
     * Uses the dialog loader with a fixed message, not the plain loader used for the other view
     * models. Trigger 1 reports success and other values are ignored.
     */
    public void setRetriveMyInfoAPIObserver() {
        retrieveMyInfoViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    thisInterface.showDialogLoading("Retrieving data from MyInfo...");
                else thisInterface.hideDialogLoading();
            }
        });

        retrieveMyInfoViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                thisInterface.onRetrieveMyInfoFailed(message.getMessage());
            }
        });

        retrieveMyInfoViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try {
                    if (trigger == 1) {
                        thisInterface.onRetrieveMyInfoSuccess();
                    }
                } catch (Exception e) {
                    Helper.logException(retrieveMyInfoViewModel.getApplication(), e);
                }
            }
        });
    }

    public void setLoginViewAPIObserver() {
        loginViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    thisInterface.showLoading();
                else thisInterface.hideLoading();
            }
        });

        loginViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                thisInterface.onLoginFailed(message.getMessage());
            }
        });

        // Trigger 1 is a finished login. With no pending barcode the host is told at once;
        // otherwise isPreloginScan starts the merchant payment, and that view model's trigger
        // completes the login. Trigger 3 sends the host to forgot password, and other values do
        // nothing.
        loginViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try {
                    if (trigger == 1) {
                        if (!isPreloginScan()) {
                            thisInterface.onLoginSuccess();
                        }
                    } else if (trigger == 3) {
                        thisInterface.goToForgotPassword();
                    }
                } catch (Exception e) {
                    Helper.logException(getSingpassRequestViewModel.getApplication(), e);
                }
            }
        });
    }

    /**
     * Applies the same rule as login trigger 1: tell the host now, or start the pending merchant
     * payment.
     */
    public void checkPreloginScan() {
        if (!isPreloginScan()) {
            thisInterface.onLoginSuccess();
        }
    }

    /**
     * Not a plain query. With a barcode pending, it hands the barcode to the merchant view model,
     * starts its load and clears the field, so only the first call after setBarcode returns true.
     * merchantPayInitiateViewModel must be non-null whenever a barcode is set.
     */
    public boolean isPreloginScan() {
        boolean isPrelongingScan = false;
        if (barcode != null) {
            isPrelongingScan = true;
            merchantPayInitiateViewModel.setBarcode(barcode);
            merchantPayInitiateViewModel.loadData();
            barcode = null;
        }
        return isPrelongingScan;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Logs out the current user before each attempt. Success or failure arrives through the
     * loginViewModel observers, not as a return value.
     */
    public void callNormalLogin(String username, String password) {
        UserInfoManager.getInstance(loginViewModel.getApplication()).logout();
        loginViewModel.setTouchId(false);
        loginViewModel.setUsername(username);
        loginViewModel.setPassword(password);
        loginViewModel.setLoginType("normal");
        loginViewModel.loadData();
    }

    /**
     * Takes the Facebook account id resolved in loginWithFacebook and sends it as a facebook-type
     * login.
     */
    public void callFacebookLogin(String facebookId) {
        UserInfoManager.getInstance(loginViewModel.getApplication()).logout();
        loginViewModel.setTouchId(false);
        loginViewModel.setFacebookId(facebookId);
        loginViewModel.setLoginType("facebook");
        loginViewModel.loadData();
    }

    public void callLoginTouchId() {
        UserInfoManager.getInstance(loginViewModel.getApplication()).logout();
        loginViewModel.setTouchId(true);
        loginViewModel.setUsername(null);
        loginViewModel.setPassword(null);
        loginViewModel.setLoginType("normal");
        loginViewModel.loadData();
    }

    /**
     * Only starts the Singpass request; that view model's trigger observer later sends the host to
     * the web page.
     */
    public void callRequestSingpassToGetMyInfo() {
        UserInfoManager.getInstance(loginViewModel.getApplication()).logout();
        getSingpassRequestViewModel.loadData();
    }

    /**
     * Registers callbacks on callbackManager, so the host must forward its activity results to
     * that manager for them to run. On success an asynchronous Graph me request supplies the id
     * for callFacebookLogin. The saved Facebook-login flag is set right away, before that request
     * completes. Cancel and error both end in facebookLogout.
     */
    public void loginWithFacebook(CallbackManager callbackManager) {
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {
                                        // A null object or a missing id field throws here and is
                                        // handled through facebookLogout instead of a login.
                                        try {
                                            callFacebookLogin(object.getString("id"));
                                        } catch (Exception e) {
                                            getLoginViewModel().facebookLogout();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
                        request.setParameters(parameters);
                        request.executeAsync();
                        Preference.getInstance(getLoginViewModel().application).setFacebookLogin(true);
                    }

                    @Override
                    public void onCancel() {
                        getLoginViewModel().facebookLogout();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        thisInterface.onFacebooLoginError(exception.getMessage());
                        getLoginViewModel().facebookLogout();
                    }
                });
    }

    /**
     * Host screen callbacks driven by the login, Singpass, MyInfo and merchant-pay observers.
     */
    public interface ThisInterface {
        void showLoading();

        void hideLoading();

        void showDialogLoading(String message);

        void hideDialogLoading();

        void onLoginSuccess();

        void goToForgotPassword();

        void goToWebSingpass(int callbackCode, String url);

        void onRequestSingpassFailed(String message);

        void onRetrieveMyInfoFailed(String message);

        void onRetrieveMyInfoSuccess();

        void onLoginFailed(String message);

        void onFacebooLoginError(String message);
    }

    public interface ThisInterface2 {
        void onLoginSingpassSuccess();
    }

    /**
     * Host callbacks for the prelogin scan payment and the forgot-password URL.
     */
    public interface ThisInterface3 {
        void onScanPreloginSuccess();

        void onScanPreloginFailed(String message);

        void onGotForgotPasswordUrl(String forgotUrl);
    }
}
