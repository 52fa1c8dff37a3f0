/*
 * Runs a login in a WebView and turns the id token it ends with into either a verification request
 * or a MyInfo token for EditProfileFragment. onViewCreated sets up the WebView, registers
 * observers on two view models and starts SingpassLoginURLViewModel; when that reports content,
 * its URL is loaded. Each finished page is first tried as a Singpass Mobile QR-login link. Any
 * other page has its HTML sent through the HtmlViewer JavaScript bridge to MyJavaScriptInterface,
 * which extracts the token. For the verify type, the token drives SingpassLoginRequestViewModel,
 * whose success opens VerificationSuccessFragment; otherwise the token goes to EditProfileFragment
 * and the screen closes.
 */
package com.obnomex.ssc.views.fragments.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.helper.UrlHandler;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.SingpassLoginRequestViewModel;
import com.obnomex.ssc.viewmodel.me.SingpassLoginURLViewModel;

import org.jsoup.Jsoup;

import java.net.URISyntaxException;
import java.util.List;

import org.jsoup.nodes.Document;

public class VerifyAccountFragment extends GenericFragmentSSC {
    public static int TYPE_VERIFY_SINGPASS = 101;
    private int type = TYPE_VERIFY_SINGPASS;
    private View v;
    Toolbar toolbar;
    WebView wv;
    MyFontText mtTitle;
    LoadingCompound ld;
    ProgressBar progressBar;

    Unbinder unbinder;

    private EditProfileFragment editProfileFragment;

    /**
     * The EditProfileFragment given here either receives the MyInfo token or is passed on to
     * VerificationSuccessFragment for its refresh; it may be null, and every use checks for that.
     */
    public VerifyAccountFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    /**
     * JavaScript and DOM storage are enabled so the login pages can run, and the bridge is exposed
     * to page scripts as window.HtmlViewer, the name the script injected in onPageFinished calls.
     * onViewCreated runs this before loadData, so the clients and bridge are in place before any
     * page loads.
     */
    private void initUI() {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(webChromeClient);
        wv.setWebViewClient(webViewClient);
        wv.getSettings().setDomStorageEnabled(true);
        wv.addJavascriptInterface(new VerifyAccountFragment.MyJavaScriptInterface(getActivity()), "HtmlViewer");
    }

    /**
     * Mirrors load progress on the progress bar and the loading overlay: at 100 both are hidden,
     * and below 100 both are shown. Clearing history on every progress update keeps the WebView's
     * back/forward list empty.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                view.clearHistory();
                if (wv.getProgress() == 100) {
                    ld.hide();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    ld.showLoading();
                }
                progressBar.setProgress(wv.getProgress());
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                Uri uri = Uri.parse(url);
                // A QR-login link is handed off and its HTML is not read. Every other page,
                // including intermediate ones, goes through the bridge, where pages without the
                // token spans are only logged.
                if (!openWithSingpassMobile(uri, view)) {
                    // Hand the page's HTML to MyJavaScriptInterface, which reads the id token from it
                    wv.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                }

                // Repeated here so the overlay shown in onPageStarted is hidden once the page has
                // finished at full progress.
                if (wv.getProgress() == 100) {
                    ld.hide();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    ld.showLoading();
                }
                progressBar.setProgress(wv.getProgress());
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // ld is null after unbind, so a page starting once the view is gone only skips the
            // overlay.
            if (ld != null) {
                ld.showLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // Pages with certificate errors are never loaded
                HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                handler.cancel();
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        // URLs the UrlHandler can send to the Singpass app are consumed by returning true and
        // never load in the WebView; all others get the default handling.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            boolean handledBySsmPartnerApp = UrlHandler.INSTANCE.handleableBySingpassApp(uri, view);
            if (!handledBySsmPartnerApp) {
                return super.shouldOverrideUrlLoading(view, request);
            } else {
                return true;
            }
        }

        // The older String overload covers WebView versions that still call it. A null view or an
        // empty URL returns false, which lets the WebView load it as usual.
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view == null || TextUtils.isEmpty(url)) {
                return false;
            }
            Uri uri = Uri.parse(url);
            boolean handledBySingpassApp = UrlHandler.INSTANCE.handleableBySingpassApp(uri, view);
            if (!handledBySingpassApp) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }
        }
    };

    private boolean openWithSingpassMobile(Uri uri, WebView view) {
        boolean validIntent = (uri.getScheme().equalsIgnoreCase("intent")
                || uri.getScheme().equalsIgnoreCase("https"))
                && (uri.getHost().equalsIgnoreCase("singpassmobile.sg")
                    || uri.getHost().equalsIgnoreCase("www.singpassmobile.sg"))
                && uri.getPath().contains("qrlogin");
        if (!validIntent) {
            return false;
        }
        Context context = view.getContext();
        PackageManager pm = context.getPackageManager();
        if (uri.getScheme().equalsIgnoreCase("intent")) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                // The parsed intent is limited to browsable activities, and its explicit component
                // and selector are removed, so only its remaining fields decide which activity
                // resolves it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                    return true;
                } else {
                    // When no activity resolves the intent, the page's browser_fallback_url extra
                    // is loaded in this WebView instead, and true is still returned.
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    view.loadUrl(fallbackUrl);
                    return true;
                }
            } catch (URISyntaxException e) {
                // Malformed intent URI: fall back to the web page below
            }
        } else { // https scheme
            // An https link goes to an app only when the package checked in the loop is among its
            // resolvers. The intent is then pinned to that package, so no other handler or chooser
            // is used.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                // check if Singpass Mobile in list of intent resolver
                List<ResolveInfo> intentList = pm.queryIntentActivities(intent, 0);
                boolean containsSPM = false;
                for (ResolveInfo info : intentList) {
                    if (info.activityInfo.packageName.equalsIgnoreCase("sg.ndi.sp")) {
                        containsSPM = true;
                        break;
                    }
                }
                if (containsSPM) {
                    intent.setPackage("sg.ndi.sp");
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        // Reached for https links that the checked package cannot open, and after a malformed
        // intent URI; the QR-login web page then loads in this WebView.
        view.loadUrl("https://singpassmobile.sg/qrlogin");
        return true;
    }

    /**
     * The toolbar's navigation icon acts as Back.
     */
    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }

    private SingpassLoginURLViewModel singpassLoginURLViewModel;
    /**
     * Error messages become alerts, and network, maintenance and OAuth states go to the shared
     * observers. A true content signal loads the URL this view model fetched into the WebView, and
     * a false one leaves the WebView as it is.
     */
    private void setSingpassLoginURLAPIObserver() {
        singpassLoginURLViewModel = ViewModelProviders.of(this).get(SingpassLoginURLViewModel.class);
        singpassLoginURLViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });
        singpassLoginURLViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        singpassLoginURLViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        singpassLoginURLViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        singpassLoginURLViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showContent) {
                if (showContent) {
                    wv.loadUrl(singpassLoginURLViewModel.getUrl());
                }
            }
        });
    }

    private SingpassLoginRequestViewModel singpassLoginRequestViewModel;
    /**
     * The token from MyJavaScriptInterface is sent by this view model. A true content signal means
     * the request succeeded. It opens VerificationSuccessFragment with type 10, which makes that
     * screen pop two extra entries on close, and passes along the EditProfileFragment for its
     * refresh.
     */
    private void setSingpassLoginRequestAPIObserver() {
        singpassLoginRequestViewModel = ViewModelProviders.of(this).get(SingpassLoginRequestViewModel.class);
        singpassLoginRequestViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });
        singpassLoginRequestViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        singpassLoginRequestViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        singpassLoginRequestViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        singpassLoginRequestViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showContent) {
                if (showContent) {
                    VerificationSuccessFragment f = new VerificationSuccessFragment(10);
                    if (editProfileFragment != null) {
                        f.setEditProfileFragment(editProfileFragment);
                    }
                    home().setFragment(f);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_verify_account, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is why the WebView callbacks check ld or catch
        // exceptions afterwards.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initUI();
        setListener();
        mtTitle.setText(type == TYPE_VERIFY_SINGPASS ? "Verify Account" : "Retrieve MyInfo");

        progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        // Both observer sets are registered before loadData starts the fetch whose result loads
        // the login page into the already configured WebView.
        setSingpassLoginRequestAPIObserver();
        setSingpassLoginURLAPIObserver();
        singpassLoginURLViewModel.loadData();
    }

    /**
     * Receives each page's HTML from the injected script, parses it with Jsoup, and acts only when
     * the page carries an idToken span.
     */
    class MyJavaScriptInterface {
        String idToken;
        MyJavaScriptInterface(Context c) {}

        @JavascriptInterface
        public void showHTML(String html) {
            try {
                Document jSoup = Jsoup.parse(html);
                // get(0) throws when no span has id idToken, so ordinary pages end in the catch
                // and are only logged; only the final page carrying the spans continues.
                idToken = jSoup.select("span[id=idToken]").get(0).text();
                // The page has to carry a message span as well
                jSoup.select("span[id=message]").get(0).text();
                // JavascriptInterface methods run on a WebView background thread, so the LiveData
                // setValue and navigation calls are moved to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == TYPE_VERIFY_SINGPASS) {
                            // The token is placed in the view model's LiveData before loadData so
                            // the request sends it.
                            singpassLoginRequestViewModel.getIdToken().setValue(idToken);
                            singpassLoginRequestViewModel.loadData();
                        } else {
                            if (editProfileFragment != null) {
                                editProfileFragment.setMyInfoToken(idToken);
                            }
                            // The MyInfo path gives EditProfileFragment the token and closes this
                            // screen without calling the request view model.
                            home().onBackPressed();
                        }
                    }
                });
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }
}
