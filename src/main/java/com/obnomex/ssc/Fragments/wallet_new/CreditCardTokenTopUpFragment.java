/*
 * Runs a credit-card top-up through a payment gateway page in a WebView, then confirms the result.
 * The caller must hand in a TopUpPayViewModel before the view is created, because onViewCreated
 * posts the gateway query to its URL straight away. The two WebView clients check each URL. The
 * first URL containing the gateway's callback URL sends the reference number to the query model
 * and starts its load, guarded by callbackHandled. The query model's trigger then either stops the
 * home timer and marks the result changed (1) or opens the receipt screen (2), while its errors
 * show an alert and leave the screen.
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

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;

import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardQueryTxViewModel;
import com.obnomex.ssc.viewmodel.ewallet.TopUpPayViewModel;
import com.obnomex.ssc.views.fragments.receipt.TopUpReceiptFragment;

import org.apache.http.util.EncodingUtils;

public class CreditCardTokenTopUpFragment extends GenericFragmentSSC {

    private Unbinder unbinder;
    private View view;
    private WebView webView;
    /**
     * Supplied by the caller through setTopUpPayViewModel and never created here; it provides the
     * gateway URL, query, callback URL and reference number.
     */
    private TopUpPayViewModel topUpPayViewModel;
    private CreditCardQueryTxViewModel creditCardQueryTxViewModel;
    private ProgressDialog progressDialog;
    /**
     * Makes the callback query run once per loadUrl(), even though both onPageStarted and
     * shouldOverrideUrlLoading can see the same callback URL.
     */
    private boolean callbackHandled;
    /**
     * Stays 0.0 unless setTopUpAmount is called before the view is created.
     */
    private Double topUpAmount = 0.0;
    Toolbar toolbar;
    LoadingCompound ld;
    ImageView ivRight;

    /**
     * Copied into the query model in onViewCreated; a setCartId call after that does not reach the
     * model.
     */
    private int cartId;
    public void setCartId(int cartId){
        this.cartId = cartId;
    }

    private void initUI() {
        toolbar.setNavigationIcon(R.drawable.md_transparent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // The right-hand image acts as a second back button.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // The WebView is not a bound field, so it is looked up in the view kept by onCreateView.
        webView = (WebView) view.findViewById(R.id.webView);
    }

    private void setListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.new_credit_card_tokentopup, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        initUI();
        setListener();

        // Creates creditCardQueryTxViewModel, which the two setter calls below and the WebView
        // callbacks use, so it must run first.
        setCreditCardQueryTxAPIObserver();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(ClientChrome);
        webView.setWebViewClient(ClientWebview);

        creditCardQueryTxViewModel.setCartId(cartId);
        creditCardQueryTxViewModel.setTopUpAmount(topUpAmount);

        // Runs last, after both clients are attached, so the first page start and any redirects
        // already reach the callback checks.
        loadUrl();
    }

    public void loadUrl() {
        // Reset so that a fresh load can trigger the callback query again.
        callbackHandled = false;
        // postUrl sends the gateway query as the POST body to the gateway URL; if no
        // TopUpPayViewModel was set, getPaymentGateWay() is called on null and throws
        // NullPointerException.
        webView.postUrl(topUpPayViewModel.getPaymentGateWay().getUrl(), EncodingUtils.getBytes(topUpPayViewModel.getPaymentGateWay().getQuery(), "BASE64"));
    }

    public void setCreditCardQueryTxAPIObserver() {
        creditCardQueryTxViewModel = ViewModelProviders.of(this).get(CreditCardQueryTxViewModel.class);
        // These observers use the view lifecycle, so they stop when the view is destroyed, and a
        // new set is added on the next onViewCreated.
        creditCardQueryTxViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        creditCardQueryTxViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        creditCardQueryTxViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        creditCardQueryTxViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (aBoolean) {
                        // A new dialog is created on a true value unless one is already showing.
                        // A false value dismisses it.
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        creditCardQueryTxViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    // On error the dialog closes, the message is shown and the screen is popped,
                    // returning the user to the previous screen instead of the gateway page.
                    progressDialog.dismiss();
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    home().onBackPressed();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        creditCardQueryTxViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    progressDialog.dismiss();

                    // Value 1 stops the home timer and flags the result as changed but stays on
                    // this screen; value 2 replaces it with a receipt built from the model's
                    // invoice id and top-up amount; other values only close the dialog.
                    if (integer == 1) {
                        home().timerStop();
                        home().setResultChanged(true);
                    } else if (integer == 2) {
                        TopUpReceiptFragment topUpReceiptFragment = new TopUpReceiptFragment(creditCardQueryTxViewModel.getInvoiceID(), creditCardQueryTxViewModel.getTopUpAmount());
                        home().setFragment(topUpReceiptFragment);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Field initialisers run when the fragment is constructed, so both clients exist before
     * onViewCreated attaches them to the WebView.
     */
    public WebChromeClient ClientChrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            try {
                // Clearing history on every progress update leaves the WebView with no earlier
                // gateway pages to go back to.
                view.clearHistory();
                // The loader stays up until the page reports 100 percent.
                if (webView.getProgress() == 100) {
                    ld.hide();
                } else {
                    ld.showLoading();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }
    };

    public WebViewClient ClientWebview = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if (webView.getProgress() == 100) {
                    ld.hide();
                } else {
                    ld.showLoading();
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                ld.showLoading();
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            try {
                // The match is a substring test, so a callback URL followed by extra parameters,
                // for example "?status=ok", still counts.
                if (!callbackHandled && url.contains(topUpPayViewModel.getPaymentGateWay().getCallbackUrl())) {
                    callbackHandled = true;
                    try {
                        creditCardQueryTxViewModel.setReferenceNo(topUpPayViewModel.getPaymentGateWay().getReferenceNo());
                        creditCardQueryTxViewModel.loadData();
                    } catch (Exception e) {
                        // If starting the query fails, a generic response error is shown;
                        // callbackHandled stays true, so later callback URLs are ignored until
                        // loadUrl() runs again.
                        HelperUtils.showUnknownResponseError(getActivity());
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            try {
                // Any SSL error shows an alert and stops that load with cancel(), so the page is
                // not shown.
                HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                handler.cancel();
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!callbackHandled && url.contains(topUpPayViewModel.getPaymentGateWay().getCallbackUrl())) {
                callbackHandled = true;
                try {
                    creditCardQueryTxViewModel.setReferenceNo(topUpPayViewModel.getPaymentGateWay().getReferenceNo());
                    creditCardQueryTxViewModel.loadData();
                } catch (Exception e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
            // Returning the default result lets the WebView load the URL itself, including the
            // callback URL.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Must be called before the view is created, because loadUrl() and both WebView clients read
     * it.
     */
    public void setTopUpPayViewModel(TopUpPayViewModel topUpPayViewModel) {
        this.topUpPayViewModel = topUpPayViewModel;
    }

    public void setTopUpAmount(Double topUpAmount) {
        this.topUpAmount = topUpAmount;
    }
}
