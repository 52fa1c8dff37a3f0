/*
 * Runs an OAuth sign-in inside a WebView. It clears cookies, loads the page set with setUrl, and
 * watches each navigation for one that starts with the callback prefix. The text after that prefix
 * is the token. If a ManagerTrackerFragment is set, the token goes to it; otherwise it is posted
 * to the tracker-registration API. Either way the fragment then leaves the screen, by popping
 * twice and selecting the fifth tab for a step challenge, or by one back press otherwise. setUrl
 * and setCallBaclUrl must be called before the view is created.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.util.regex.Pattern;

public class OuathWebViewFragment extends GenericFragmentSSC {

    private String url;
    /**
     * Must be set before any redirect arrives, because String.startsWith(null) throws a
     * NullPointerException.
     */
    private String callBaclUrl;
    private View v;
    WebView wv;
    private ProgressDialog progressDialog;
    Unbinder unbinder;

    /**
     * Chooses which back-navigation path runs once the callback has been handled.
     */
    boolean isForSetpChallenge = false;
    private ManagerTrackerFragment managerTrackerFragment;

    /**
     * Removes every cookie in the shared CookieManager, so the sign-in page starts with no earlier
     * session. CookieSyncManager.createInstance is called first because older platform versions
     * need it before CookieManager is used.
     */
    public void clearWebViewCache() {
        CookieSyncManager.createInstance(getActivity());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_myhealth_ouath, container, false);
        // The Unbinder is kept so onDestroyView can release the bound WebView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen restores pan mode for whatever the activity shows next.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
            // While the sign-in page is visible, the keyboard starts hidden and the window resizes
            // around it, so web form fields stay visible.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);


        // Shown before loading starts and dismissed in onPageFinished. The dismissal is wrapped in
        // try, so a failed dismiss is only logged.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();


        clearWebViewCache();

        wv.setFocusable(true);
        wv.setFocusableInTouchMode(true);
        // Sign-in pages commonly need JavaScript, pop-up windows, DOM storage and a database.
        // Caching is off, so each load fetches fresh pages.
        wv.getSettings().setJavaScriptEnabled(true);

        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);


        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Clearing history on every progress update keeps earlier pages out of the
                // WebView's back list.
                view.clearHistory();

            }

        });

        // Strip the WebView marker from the user agent
        String newUA = wv.getSettings().getUserAgentString().replace("wv", "");
        wv.getSettings().setUserAgentString(newUA);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    Helper.logException(null, ex);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation back to the starting URL, compared without case, skips the callback
                // check, and any other URL is tested against the callback prefix.
                if (OuathWebViewFragment.this.url.compareToIgnoreCase(url) != 0)
                    if (url.startsWith(callBaclUrl)) {

                        String[] finalAnswer = url.split("finalurl");


                        if (managerTrackerFragment != null) {
                            // The callback is quoted, so characters like '.' or '?' in it match
                            // literally. Example: "cb/xyz".split("cb/")
                            // gives ["", "xyz"], and element 1 is the token.
                            managerTrackerFragment.setAccess_token(url.split(Pattern.quote(callBaclUrl))[1]);


                        } else {

                            // Sends the token as oauth_response, with device_type taken from
                            // bean's code, to the tracker-registration endpoint. The reply is only
                            // passed through the OAuth validity check.
                            GetOauthResignDeviceTask task = new GetOauthResignDeviceTask();
                            task.setAct(getActivity());
                            task.setUrl(getApi().getTrackerOauthRegister());
                            task.setMethod("post");
                            Helper.applyOauthToken(task, getActivity());
                            task.setPostParams("device_type", bean.getCode());
                            task.setPostParams("oauth_response", url.split(Pattern.quote(callBaclUrl))[1]);
                            task.setCache(false);
                            task.execute();
                        }
                        // The step-challenge path pops two back-stack entries and then switches to
                        // FIFTH_TAB, while the other path performs a single back press.
                        boolean isForSetpChallenge = OuathWebViewFragment.this.isForSetpChallenge;
                        ActivityHome activityHome = home();

                        if (isForSetpChallenge) {
                            activityHome.popBackstack();
                            home().popBackstack();
                            home().selectItem(SuperMainFragment.FIFTH_TAB);
                        } else {
                            activityHome.onBackPressed();
                        }

                    }
                // The default WebViewClient returns false whatever URL it is given, so the WebView
                // goes on to load the requested URL itself.
                return super.shouldOverrideUrlLoading(view, OuathWebViewFragment.this.url);
            }
        });

        // Loading starts only after both clients are installed, so the first page's events reach
        // them.
        wv.loadUrl(url);
    }

    public void setCallBaclUrl(String callBaclUrl) {
        this.callBaclUrl = callBaclUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForSetpChallenge(boolean isForSetpChallenge){
        this.isForSetpChallenge = isForSetpChallenge;
    }

    /**
     * Its onPreExecute does nothing, so no progress UI is shown during this request.
     */
    private class GetOauthResignDeviceTask extends ActiveBaseHTTPAsyncTask {


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            Helper.isValidOauth(this, response, getActivity());
        }

    }

    /**
     * When set, the token goes to this fragment and no registration request is sent.
     */
    public void setManagerTrackerFragment(ManagerTrackerFragment managerTrackerFragment) {
        this.managerTrackerFragment = managerTrackerFragment;
    }
}
