/*
 * Hosts a web page where a card is entered and turns the page's arrival at a callback URL into a
 * token query. The initiate-token view model must be supplied through its setter before the view
 * is created, because onViewCreated calls loadUrl, which reads the POST target, request body and
 * callback URL from that model's results. When the WebView navigates to a URL containing the
 * callback URL, the reference number is handed to the query-token view model and its load is
 * started. That model's LiveData then drives a progress dialog, error alerts and, on trigger value
 * 1, a back navigation, while the tokenQueried flag shared by loadUrl and both navigation hooks
 * limits this to one query per load.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardInitiateTokenViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardQueryTokenViewModel;

import org.apache.http.util.EncodingUtils;

public class CreditCardAddFragment extends GenericFragmentSSC {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ld)
    LoadingCompound ld;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    private ProgressDialog progressDialog;
    private View view;
    private WebView wv;
    private Unbinder unbinder;
    /**
     * Cleared by loadUrl and set the first time the callback URL is seen, so onPageStarted and
     * shouldOverrideUrlLoading, which can both fire for the same navigation, start only one token
     * query per load.
     */
    private boolean tokenQueried;

    /**
     * Assigned only through setCreditCardInitiateTokenViewModel; loadUrl and both callback checks
     * read its results without a null check, so it must be set before onViewCreated runs.
     */
    private CreditCardInitiateTokenViewModel creditCardInitiateTokenViewModel;
    private CreditCardQueryTokenViewModel creditCardQueryTokenViewModel;


    private void setListener() {

    }

    /**
     * Both the toolbar navigation and the right-hand image close the screen through the host's
     * back handling; the WebView is looked up by hand from the view field set in onCreateView.
     */
    private void initUI() {
        toolbar.setNavigationIcon(R.drawable.md_transparent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        wv = view.findViewById(R.id.wv);
    }

    /**
     * Starts a fresh card-entry session: the flag is cleared first so the callback URL can trigger
     * a query again, then the initiate-token query string is POSTed as the request body to the
     * initiate-token URL.
     */
    public void loadUrl() {
        tokenQueried = false;
        wv.postUrl(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getUrl(), EncodingUtils.getBytes(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getQuery(), "BASE64"));
    }

    /* WEBVIEW Configuration */
    public WebChromeClient ClientChrome = new WebChromeClient() {
        // Clears the back history on every progress tick, so the WebView keeps no earlier pages to
        // return to.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            view.clearHistory();
        }
    };

    public WebViewClient ClientWebview = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // reaching the callback url means the card entry is done; query the token result
            if (!tokenQueried && url.contains(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getCallbackUrl())) {
                // The flag is set before the query starts, so a later hook call for the same URL,
                // or a failure below, cannot start a second query; matching is by substring, so a
                // callback URL with extra query parameters appended still counts.
                tokenQueried = true;
                try {
                    creditCardQueryTokenViewModel.setReferenceNo(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getReferenceNo());
                    creditCardQueryTokenViewModel.loadData();
                } catch (Exception e) {
                    // Any exception while reading the reference number or starting the load shows
                    // a generic response error, and the flag stays set, so nothing retries until
                    // loadUrl runs again.
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                if (Statics.DISABLE_SSL_CHECK) {
                    handler.proceed();
                } else {
                    HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                    handler.cancel();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        // The check only adds a side effect; the default decision is still returned, so the
        // WebView goes on to load the callback URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // reaching the callback url means the card entry is done; query the token result
            if (!tokenQueried && url.contains(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getCallbackUrl())) {
                tokenQueried = true;
                try {
                    creditCardQueryTokenViewModel.setReferenceNo(creditCardInitiateTokenViewModel.getCcInitiateToken().getResults().getReferenceNo());
                    creditCardQueryTokenViewModel.loadData();
                } catch (Exception e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_credit_card_add, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Order matters: initUI must find the WebView and the observer setup must create the query
     * model before the clients are attached and loadUrl runs, since the callbacks use both from
     * the first navigation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        setCreditCardQueryTokenAPIObserver();

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(ClientChrome);
        wv.setWebViewClient(ClientWebview);
        loadUrl();
    }

    public void setCreditCardInitiateTokenViewModel(CreditCardInitiateTokenViewModel creditCardInitiateTokenViewModel) {
        this.creditCardInitiateTokenViewModel = creditCardInitiateTokenViewModel;
    }

    public void setCreditCardQueryTokenAPIObserver() {
        //Api callback
        creditCardQueryTokenViewModel = ViewModelProviders.of(this).get(CreditCardQueryTokenViewModel.class);
        creditCardQueryTokenViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardQueryTokenViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardQueryTokenViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardQueryTokenViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // Each true value creates and stores a new dialog and each false dismisses the
                // last one stored, so loading values are expected to alternate starting with true.
                if (b) {
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });
        creditCardQueryTokenViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                progressDialog.dismiss();
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        creditCardQueryTokenViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    progressDialog.dismiss();
                    // Any trigger value dismisses the dialog, but only 1 also leaves the screen;
                    // exceptions here are logged instead of thrown.
                    if (integer == 1) {
                        home().onBackPressed();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }
}
