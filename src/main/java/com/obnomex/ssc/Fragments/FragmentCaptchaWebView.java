/*
 * Loads a given URL in a WebView with JavaScript on, after wiping all cookies, and shows the
 * loading indicator while pages load. When a finished page's URL contains the OK final path, it
 * pops the back stack and opens FragmentFacilityDetails for the facility passed to setFacility.
 * The HtmlViewer JavaScript bridge can also open that details screen from the page's HTML. setUrl
 * and setFacility must be called before the view is created. onBackPressed picks where back leads
 * from the current fragment's type and from its `from` value.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Promotions.PromotionsTabFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilityDetails;

import org.jsoup.Jsoup;

import org.jsoup.nodes.Document;

@SuppressLint("SetJavaScriptEnabled")
public class FragmentCaptchaWebView extends GenericFragmentSSC {

    /**
     * Assigned in initUI; both clients and loadUrl read it, so initUI must run first.
     */
    private WebView wv;
    private LoadingCompound loadingView;

    private String url;
    /**
     * Set by the caller through setFrom and compared in onBackPressed against fixed values.
     */
    private int from;

    private BeanFacility facility;
    private View rootView;

    public WebChromeClient ClientChrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                // Clearing on every progress step keeps the WebView's back list empty, so the user
                // can never step back to an earlier page of the flow.
                view.clearHistory();

                // Reads the WebView's own progress rather than newProgress; 100 means fully
                // loaded, and any lower value keeps the indicator up.
                if (wv.getProgress() == 100) {
                    loadingView.hide();
                } else {
                    loadingView.showLoading();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

    };

    public WebViewClient ClientWebview = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                super.onPageFinished(view, url);

                // A plain substring test: any URL that contains this path and query start matches,
                // whatever its host or trailing text.
                if(url.contains("/twofa/finalurl?status=OK&errormsg=")){
                    view.clearHistory();
                    home().popBackstack();

                    if (facility.getDate() == null) {
                        FragmentFacilityDetails fragment = new FragmentFacilityDetails();
                        fragment.setmFacility(facility);
                        home().setFragment(fragment);
                    } else {
                        FragmentFacilityDetails fragment = new FragmentFacilityDetails();
                        fragment.setmFacility(facility);
                        home().setFragment(fragment);
                    }
                }

                // Runs for every finished page, not just the final URL, so ordinary pages also
                // hide the indicator; below 100 it stays shown until the progress callback reaches
                // 100.
                if (wv.getProgress() == 100) {
                    loadingView.hide();
                } else {
                    loadingView.showLoading();
                }

            } catch (Exception e) {
                Helper.logException(null, e);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                loadingView.showLoading();
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try{
                // Any certificate error shows an alert and cancels the load, so no page is shown
                // over a failed SSL check.
                HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                handler.cancel();
            }catch (Exception e){
                Helper.logException(null, e);
            }

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so links and redirects load inside this WebView, where
            // onPageFinished can see the final URL.
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_fragment_captcha_web_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        // Loads only if setUrl supplied a non-empty url before the view existed; otherwise the
        // WebView stays blank.
        if (!HelperUtils.isEmpty(url)) {
            loadUrl(url);
        }

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFragmentGridContent(FragmentGridContent mFragmentGridShop) {
    }

    private void initUI() {
        wv = rootView.findViewById(R.id.wv);
        loadingView = rootView.findViewById(R.id.ld);
        setBackButtonToolbarStyleOne(rootView);

    }

    private void loadUrl(String url) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);

        // From API 22, cookies are removed with removeAllCookies and persisted with flush; older
        // versions wrap the removals in CookieSyncManager. Either way, the page starts with no
        // earlier cookies or session.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(getActivity());
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        wv.clearHistory();
        // Clients and the bridge are attached before loadUrl, so the first page's callbacks are
        // seen.
        wv.setWebChromeClient(ClientChrome);
        wv.setWebViewClient(ClientWebview);

        wv.addJavascriptInterface(new MyJavaScriptInterface(getActivity()), "HtmlViewer");

        wv.loadUrl(url);
    }

    class MyJavaScriptInterface  {

        MyJavaScriptInterface(Context ctx) {

        }

        /**
         * Page JavaScript calls this on a WebView background thread, not the main thread, which is
         * why the fragment change is posted with runOnUiThread.
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showHTML(String html) {
            try {

                Document doc = Jsoup.parse(html);

                // get(0) throws when the span is absent, so a page lacking either span lands in
                // the catch and shows the unknown-response error instead of the details screen.
                doc.select("span[id=idToken]").get(0).text();

                doc.select("span[id=message]").get(0).text();


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentFacilityDetails fragment = new FragmentFacilityDetails();
                        fragment.setmFacility(facility);
                        home().setFragment(fragment);
                    }
                });
            } catch (Exception e) {
                HelperUtils.showUnknownResponseError(getActivity());
                e.printStackTrace();
            }
        }
    }

    public void setFacility(BeanFacility facility) {
        this.facility = facility;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Tests the current fragment's type first, then a `from` value; any exception falls to the
     * catch, which rechecks the stack size before popping.
     */
    public void onBackPressed() {
        try {
            FragmentManager fm;
            if(home().getCurrentFragment() instanceof FragmentInfo){

                if(((FragmentInfo) home().getCurrentFragment()).getTypeFrom() == 2){
                    home().selectItem(-1);
                    home().setFragment(new FragmentFav());
                }
                else {
                    fm = getFragmentManager();
                    // An inclusive pop to the second-from-top entry removes the top two: with 5
                    // entries, index 3 is targeted and entries 3 and 4 go.
                    fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

            }else if(home().getCurrentFragment() instanceof FragmentCaptchaWebView){

                if(((FragmentCaptchaWebView)home().getCurrentFragment()).getFrom() == 50393){
                    home().selectItem(-1);
                    home().setFragment(new FragmentFav());
                }
                else {
                    // backNum is how many entries come off the top: 2 by default, or 1 when from
                    // is 40930 (with 4 entries, only index 3 is popped).
                    int backNum = 2;
                    if(((FragmentCaptchaWebView)home().getCurrentFragment()).getFrom() == 40930) {
                        backNum = 1;
                    }
                    fm = getFragmentManager();
                    fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - backNum).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
            else if(this.getFrom() == 50395){
                home().selectItem(-1);
                home().setFragment(new PromotionsTabFragment());
            }
            else if(this.getFrom() == 50393) {
                home().selectItem(-1);
                home().setFragment(new FragmentFav());
            }
            else {
                fm = getFragmentManager();
                fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }


        }catch (Exception e){
            e.printStackTrace();
            if(this.getFrom() == 50393) {
                home().selectItem(-1);
                home().setFragment(new FragmentFav());
            } else {
                FragmentManager fm = getFragmentManager();
                // getBackStackEntryAt(count - 2) throws with fewer than two entries, so the count
                // is checked first and a single popBackStack is used otherwise.
                if (fm.getBackStackEntryCount() >= 2) {
                    fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    fm.popBackStack();
                }
            }
        }

    }
}
