/*
 * Loads a given URL into a WebView with JavaScript and DOM storage on and caching off. Each URL
 * the page moves to is checked for a "uuid" or, failing that, a "code" query parameter. The first
 * one found ends the flow, guarded by a flag, and is routed by priority: first to a verification
 * fragment, then by type to the MyInfo check, then to Singpass login, and otherwise to a sign-up
 * or profile callback. A failure in the MyInfo check or in the login clears the flag, so a later
 * page URL can try again.
 */
package com.obnomex.ssc.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck;
import com.obnomex.ssc.model.password_policy.validate_myinfo.ValidateMyInfoPPPassword;
import com.obnomex.ssc.observer.MainFragmentObserver;
import com.obnomex.ssc.observer.signup.FreeCreditsInfoActivityObserver;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.views.password_policy.PPMyInfoFragment;

import org.json.JSONObject;

/**
 * Shows the Singpass web page. When the page hands back a uuid (query parameter "uuid" or "code")
 * the screen closes and the uuid goes to whoever opened it: the account verification, a sign-up or
 * profile callback, the Singpass login (type 10202) or the MyInfo check of the password policy
 * (types 30403, 30404, 30407).
 */
public class FragmentSingpass extends GenericFragmentSSC {

    private String url;
    private int type;
    private FragmentVerifySingpass fragmentVerifySingpass;
    private FreeCreditsInfoActivityObserver.ThisInterface2 thisInterface2;
    private MainFragmentObserver.ThisInterface2 thisInterfaceGuestLogin;
    private PPCheck ppCheck;
    /**
     * Set on the first uuid found, so that the shouldOverrideUrlLoading and onPageFinished
     * callbacks for the same URL act on it only once.
     */
    private boolean done;
    /**
     * Ensures the LiveData observers of the login view model are added only once, even if a login
     * is retried.
     */
    private boolean loginObserved;
    private LoadingCompound ld;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hpb_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ld = view.findViewById(R.id.ld);
        WebView wv = view.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL that carried the uuid;
                // other URLs load normally.
                return onPageUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also checked when a page finishes, because a URL can arrive without passing
                // through shouldOverrideUrlLoading, for example the first one passed to loadUrl.
                onPageUrl(url);
            }
        });
        // With no URL set, the WebView stays blank.
        if (!HelperUtils.isEmpty(url)) {
            wv.loadUrl(url);
        }
    }

    /** True when the page handed back its uuid (the screen then closes). */
    private boolean onPageUrl(String pageUrl) {
        if (done || pageUrl == null) return false;
        Uri uri = Uri.parse(pageUrl);
        // getQueryParameter throws for opaque URIs such as mailto:, so only hierarchical URIs are
        // read. A query of "code=abc" with no uuid gives "abc".
        String uuid = uri.isHierarchical() ? uri.getQueryParameter("uuid") : null;
        if (HelperUtils.isEmpty(uuid) && uri.isHierarchical()) uuid = uri.getQueryParameter("code");
        if (HelperUtils.isEmpty(uuid)) return false;
        done = true;
        onSingpassResult(uuid);
        return true;
    }

    private void onSingpassResult(String uuid) {
        // A set verification fragment wins over every type. The screen is closed before the uuid
        // is handed on, so verification runs on the screen below.
        if (fragmentVerifySingpass != null) {
            home().onBackPressed();
            fragmentVerifySingpass.verifySingpass(uuid, "");
        } else if (type == 30403 || type == 30404 || type == 30407) {
            validateMyInfo(uuid);
        } else if (type == 10202) {
            loginWithSingpass(uuid);
        } else {
            // Any other type, including the default 0, closes the screen; the uuid is dropped if
            // no callback was set.
            home().onBackPressed();
            if (thisInterface2 != null) thisInterface2.onLoginSingpassSuccess(uuid);
        }
    }

    private void loginWithSingpass(String uuid) {
        LoginViewModel loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        if (!loginObserved) {
            loginObserved = true;
            loginViewModel.getIsLoading().observe(this, loading -> {
                // Unboxes the value, so a null loading value would throw here.
                if (loading) ld.showLoading();
                else ld.hide();
            });
            loginViewModel.getErrorMessage().observe(this, error -> {
                Helper.showAlert(getActivity(), error.getMessage());
                // Clears the flag so a later page URL that carries a uuid can retry the login.
                done = false;
            });
            loginViewModel.getTrigger().observe(this, trigger -> {
                // Only a trigger value of 1 counts as success.
                if (trigger != 1) return;
                if (getActivity() instanceof ActivityHome) {
                    // Inside the home activity this screen is closed. Then either the guest-login
                    // callback runs or the home screen leaves guest mode and reloads.
                    home().onBackPressed();
                    if (thisInterfaceGuestLogin != null) {
                        thisInterfaceGuestLogin.onLoginSingpassSuccess();
                    } else {
                        home().setGuest(false);
                        home().refreshSuperMainScreen();
                    }
                } else {
                    // From any other activity, that activity is finished and the home activity is
                    // started with a "login" extra.
                    Intent intent = new Intent(getActivity(), ActivityHome.class);
                    intent.putExtra("login", true);
                    getActivity().finish();
                    startActivity(intent);
                }
            });
        }
        loginViewModel.setLoginType("singpass");
        loginViewModel.setUuid(uuid);
        loginViewModel.loadData();
    }

    /** Password policy: the MyInfo record of this uuid is checked, then shown to be saved. */
    private void validateMyInfo(String uuid) {
        Helper.GenericHttpAsyncTask task = new Helper.GenericHttpAsyncTask(new Helper.GenericHttpAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {
                ld.showLoading();
            }

            @Override
            public void onPostExecute(ApiResponse response) {
                ld.hide();
                JSONObject json = HelperUtils.handleResponse(response, true, getActivity());
                // A failed or invalid response clears the flag so a later uuid can retry the
                // check.
                if (json == null) {
                    done = false;
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().create();
                    PPMyInfoFragment fragment = new PPMyInfoFragment();
                    fragment.setValidateMyInfoPPPassword(gson.fromJson(json.toString(), ValidateMyInfoPPPassword.class));
                    fragment.setPpCheck(ppCheck);
                    // Type 30407 is passed on as 30404, with the flag set to record that it came
                    // in as 30407.
                    fragment.setType(type == 30407 ? 30404 : type);
                    fragment.setFrmGreatEastern(type == 30407);
                    // Closes this screen before the result fragment is pushed, so going back from
                    // the result skips the web page.
                    home().onBackPressed();
                    home().setFragment(fragment);
                } catch (Exception e) {
                    done = false;
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        });
        // Type 30403 posts to the change-password validation; 30404 and 30407 post to the
        // edit-profile one.
        task.setUrl(type == 30403 ? getApi().postPPChangePasswordValidateMyInfoAuth() : getApi().postPPEditProfileValidateMyInfoAuth());
        Helper.applyOauthToken(task, getActivity());
        task.setMethod("post");
        task.setCache(false);
        try {
            // A missing ppCheck or result is only logged, and the request is still sent without a
            // token.
            task.setPostParams("token", ppCheck.getResults().getToken());
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        task.setPostParams("uuid", uuid);
        task.execute();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FragmentVerifySingpass getFragmentVerifySingpass() {
        return fragmentVerifySingpass;
    }

    public void setFragmentVerifySingpass(FragmentVerifySingpass fragmentVerifySingpass) {
        this.fragmentVerifySingpass = fragmentVerifySingpass;
    }

    public FreeCreditsInfoActivityObserver.ThisInterface2 getThisInterface2() {
        return thisInterface2;
    }

    public void setThisInterface2(FreeCreditsInfoActivityObserver.ThisInterface2 thisInterface2) {
        this.thisInterface2 = thisInterface2;
    }

    public void setThisInterfaceGuestLogin(MainFragmentObserver.ThisInterface2 thisInterfaceGuestLogin) {
        this.thisInterfaceGuestLogin = thisInterfaceGuestLogin;
    }

    public PPCheck getPpCheck() {
        return ppCheck;
    }

    public void setPpCheck(PPCheck ppCheck) {
        this.ppCheck = ppCheck;
    }
}
