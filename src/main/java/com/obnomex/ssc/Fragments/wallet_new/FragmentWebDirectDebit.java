/*
 * Hosts the bank's direct-debit authorization page in a WebView and watches for the return to the
 * callback URL. The page URL and the callback prefix both come from the initiate model.
 * onViewCreated binds the views, installs the two clients, loads the URL and registers observers
 * on DirectDebitAuthorizeViewModel. A navigation to a URL starting with the callback prefix sends
 * that full URL to the view model. A trigger of 1 then pops two back-stack entries and opens
 * DirectDebitSelectBankAccountFragment with the authorization result.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.ssc.Objects.DirectDebit.initiate.DirectDebitInitiateModel;
import com.obnomex.ssc.Objects.DirectDebit.initiate.Results;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitAuthorizeViewModel;

public class FragmentWebDirectDebit extends GenericFragmentSSC {

    /**
     * Created each time the authorize view model reports loading; dismissed on a later false value
     * or on any trigger.
     */
    private ProgressDialog progressDialog;

    Toolbar toolbar;

    private DirectDebitAuthorizeViewModel directDebitAuthorizeViewModel;

    private View rootView;

    private Unbinder unbinder;

    /**
     * Found by id in initUI rather than through the binding class, as is loadingView.
     */
    private WebView webView;

    private LoadingCompound loadingView;

    /**
     * Source of the page URL and of the callback prefix, set by the one-argument constructor or
     * rebuilt in onCreate.
     */
    private DirectDebitInitiateModel directDebitInitiateModel;

    /** The system makes the page anew with this one; onCreate reads the bank's URLs from the arguments. */
    public FragmentWebDirectDebit() {
    }

    /**
     * The initiate model must be non-null with results, since loadUrl and the callback check both
     * read it. Its two URLs are kept in the arguments, for a page made anew.
     */
    public FragmentWebDirectDebit(DirectDebitInitiateModel directDebitInitiateModel){
        this.directDebitInitiateModel = directDebitInitiateModel;
        Bundle args = new Bundle();
        args.putString("url", directDebitInitiateModel.getResults().getUrl());
        args.putString("callback_url", directDebitInitiateModel.getResults().getCallbackUrl());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (directDebitInitiateModel == null) { // made anew by the system
            directDebitInitiateModel = new DirectDebitInitiateModel();
            directDebitInitiateModel.setResults(new Results());
            directDebitInitiateModel.getResults().setUrl(getArguments().getString("url"));
            directDebitInitiateModel.getResults().setCallbackUrl(getArguments().getString("callback_url"));
        }
    }

    /**
     * Clears the WebView's back history on every progress update of any page.
     */
    public WebChromeClient ClientChrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.clearHistory();
        }
    };

    public WebViewClient ClientWebview = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // Ends the overlay shown in onViewCreated or by shouldOverrideUrlLoading; an
                // exception here is only logged.
                loadingView.hide();
            } catch (Exception e) {
                Helper.logException(null,e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            try {
                // Certificate rejected by the system trust store
                HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                // Cancelling stops the load of the page whose certificate failed, so the user is
                // left with the alert.
                handler.cancel();
            } catch (Exception e) {
                Helper.logException(null,e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every intercepted navigation shows the overlay, and onPageFinished hides it again.
            loadingView.showLoading();

            // Prefix match: with a callback prefix P, a URL made of P followed by a query string
            // matches, and the whole URL, query included, is handed over.
            if(url.startsWith(directDebitInitiateModel.getResults().getCallbackUrl())){
                try{
                    // The full URL is stored first, then loadData starts the authorization
                    // request.
                    directDebitAuthorizeViewModel.setFullCallbackUrlWithExtraParams(url);
                    directDebitAuthorizeViewModel.loadData();
                }catch (Exception ex){
                    // A failure here shows a generic response error; navigation still goes on as
                    // the return value below decides.
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }

            // Returns the default WebViewClient answer, so the WebView itself still loads every
            // URL, the callback included.
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    private void initUI() {

        // Only the toolbar comes from the binding class; these two views are looked up here.
        webView = rootView.findViewById(R.id.web);
        loadingView = rootView.findViewById(R.id.ld);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

    }

    public void loadUrl() {
        // Needs initUI to have set webView first.
        webView.loadUrl(directDebitInitiateModel.getResults().getUrl());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_web_direct_debit, container, false);
        // Binds only the toolbar; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initUI();

        loadingView.hide();


        // The clients are set before loadUrl, so the first load already reports to them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(this.ClientChrome);
        webView.setWebViewClient(this.ClientWebview);

        loadingView.showLoading();

        loadUrl();

        // shouldOverrideUrlLoading uses the view model this creates.
        setAuthorizeDirectDebitAPIObserver();
    }

    public void setAuthorizeDirectDebitAPIObserver(){
        // ViewModelProviders.of(this) gives the same instance for this fragment on each call.
        directDebitAuthorizeViewModel = ViewModelProviders.of(this).get(DirectDebitAuthorizeViewModel.class);

        directDebitAuthorizeViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitAuthorizeViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitAuthorizeViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        directDebitAuthorizeViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // true opens a new progress dialog with an empty title; false dismisses the one
                // stored last.
                if(isLoading){
                    progressDialog = ProgressDialog.show(getActivity(), "",  getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        directDebitAuthorizeViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        directDebitAuthorizeViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try{

                    // Any trigger value closes the progress dialog first.
                    progressDialog.dismiss();

                    // Only 1 means success: two back-stack entries are popped before the
                    // bank-account choice opens with the authorize result.
                    if(trigger == 1){
                        home().popBackstack();
                        home().popBackstack();

                        DirectDebitSelectBankAccountFragment directDebitSelectBankAccountFragment = new DirectDebitSelectBankAccountFragment();
                        directDebitSelectBankAccountFragment.setDdAuthorize(directDebitAuthorizeViewModel.getDdAuthorize());
                        home().setFragment(directDebitSelectBankAccountFragment);
                    }
                }catch (Exception ex){
                    // A failure during these page changes is logged, not shown.
                    Helper.logException(getActivity(), ex);
                }
            }
        });
    }

}
