/*
 * Shows a payment gateway page in a WebView and watches its navigation for the gateway's callback
 * URL, then asks a transaction-query view model for the payment outcome. Before the view is
 * created, the caller must set either the normal or the combo checkout view model, plus the cart
 * view model and the cart id, because onViewCreated posts the gateway form at once. loadUrl and
 * every URL check try the normal checkout model first and fall back to the combo one when that
 * throws, for example when setCartCheckoutComboViewModel has set the normal model to null. The
 * callbackHandled flag, reset by loadUrl, lets only the first callback start the query. The
 * query's results drive a progress dialog, an error alert with back navigation, or a move to the
 * receipt screen.
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardQueryTxViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutComboViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutNormalViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.receipt.PaymentReceiptFragment;

import org.apache.http.util.EncodingUtils;

public class CreditCardCheckoutTokenFragment extends GenericFragmentSSC {


    Toolbar toolbar;

    LoadingCompound ld;

    ImageView ivRight;


    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    private View view;
    private WebView webView;
    private CartCheckoutComboViewModel cartCheckoutComboViewModel;
    private CartCheckoutNormalViewModel cartCheckoutNormalViewModel;
    private CreditCardQueryTxViewModel creditCardQueryTxViewModel;
    /**
     * Set when the callback URL is first seen, so the query runs at most once per load; only
     * loadUrl resets it.
     */
    private boolean callbackHandled;
    private GetCartViewModel getCartViewModel;
    /**
     * Given by setCartId and passed to the query view model in onViewCreated; the callback
     * handlers later overwrite that value with the id from getCartViewModel's cart.
     */
    private int cartId;

    /**
     * Clears the WebView's back/forward list on every progress update and shows the loader until
     * progress reaches 100.
     */
    public WebChromeClient ClientChrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                view.clearHistory();
                if (webView.getProgress() == 100) {
                    ld.hide();
                } else {
                    ld.showLoading();
                }
            } catch (Exception ex) {
                Helper.logException(null, ex);
            }
        }
    };

    /**
     * Toggles the loader as pages start and finish, and turns the first navigation to the
     * gateway's callback URL into a transaction query.
     */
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

            } catch (Exception ex) {
                Helper.logException(null, ex);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                ld.showLoading();
            } catch (Exception ex) {
                Helper.logException(null, ex);
            }
            try {
                // This is a substring match, so a callback URL with appended query parameters also
                // counts. If the normal model is null, getPaymentGateWay throws and control falls
                // to the combo check in the catch below.
                if (!callbackHandled && url.contains(cartCheckoutNormalViewModel.getPaymentGateWay().getCallbackUrl())) {
                    callbackHandled = true;
                    try {
                        // The cart id comes from getCartViewModel rather than the cartId field,
                        // and the reference number from the same gateway model whose URL matched.
                        creditCardQueryTxViewModel.setCartId(getCartViewModel.getmCart().getId());
                        creditCardQueryTxViewModel.setReferenceNo(cartCheckoutNormalViewModel.getPaymentGateWay().getReferenceNo());
                        creditCardQueryTxViewModel.loadData();
                    } catch (Exception ex1) {
                        // The flag is already true here, so a failed query setup is not retried on
                        // later pages.
                        HelperUtils.showUnknownResponseError(getActivity());
                    }
                }
            } catch (Exception ex) {
                // Reached when the normal model lookup throws; the combo model is checked the same
                // way.
                try {
                    if (!callbackHandled && url.contains(cartCheckoutComboViewModel.getPaymentGateWay().getCallbackUrl())) {
                        callbackHandled = true;
                        try {
                            creditCardQueryTxViewModel.setCartId(getCartViewModel.getmCart().getId());
                            creditCardQueryTxViewModel.setReferenceNo(cartCheckoutComboViewModel.getPaymentGateWay().getReferenceNo());
                            creditCardQueryTxViewModel.loadData();
                        } catch (Exception ex1) {
                            HelperUtils.showUnknownResponseError(getActivity());
                        }
                    }
                } catch (Exception ex2) {
                    // Runs when both checkout models fail to give a gateway, and then on each page
                    // start.
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                // Same callback check as onPageStarted. A redirect can reach both methods; only
                // the first one queries the result.
                if (!callbackHandled && url.contains(cartCheckoutNormalViewModel.getPaymentGateWay().getCallbackUrl())) {
                    callbackHandled = true;
                    try {
                        creditCardQueryTxViewModel.setCartId(getCartViewModel.getmCart().getId());
                        creditCardQueryTxViewModel.setReferenceNo(cartCheckoutNormalViewModel.getPaymentGateWay().getReferenceNo());
                        creditCardQueryTxViewModel.loadData();
                    } catch (Exception ex1) {
                        HelperUtils.showUnknownResponseError(getActivity());
                    }
                }
            } catch (Exception ex) {
                try {
                    if (!callbackHandled && url.contains(cartCheckoutComboViewModel.getPaymentGateWay().getCallbackUrl())) {
                        callbackHandled = true;
                        try {
                            creditCardQueryTxViewModel.setCartId(getCartViewModel.getmCart().getId());
                            creditCardQueryTxViewModel.setReferenceNo(cartCheckoutComboViewModel.getPaymentGateWay().getReferenceNo());
                            creditCardQueryTxViewModel.loadData();
                        } catch (Exception ex1) {
                            HelperUtils.showUnknownResponseError(getActivity());
                        }
                    }
                } catch (Exception ex2) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }

            // Returns the default result, so the WebView still loads the callback page after the
            // query has been started.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error shows an alert and cancels the load, so a page with a certificate
            // error is never shown.
            try {
                // Alert Dialog
                HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                handler.cancel();
            } catch (Exception ex) {
                Helper.logException(null, ex);
            }
        }
    };


    /**
     * Both the toolbar navigation icon and the right icon hand back handling to the host activity.
     * This must run before onViewCreated reads webView's settings, because it is where webView is
     * looked up.
     */
    private void initUI() {
        toolbar.setNavigationIcon(R.drawable.md_transparent);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // Looked up by hand because webView is not one of the ButterKnife-bound fields.
        webView = view.findViewById(R.id.webView);
    }

    private void setListener() {

    }

    /**
     * Posts the gateway's query string as the request body to the gateway URL, using the normal
     * model and falling back to the combo model when the normal one throws.
     */
    public void loadUrl() {
        // Cleared before every load so that a reload can detect the callback again.
        callbackHandled = false;
        try {
            webView.postUrl(cartCheckoutNormalViewModel.getPaymentGateWay().getUrl(), EncodingUtils.getBytes(cartCheckoutNormalViewModel.getPaymentGateWay().getQuery(), "BASE64"));
        } catch (Exception ex) {
            try {
                webView.postUrl(cartCheckoutComboViewModel.getPaymentGateWay().getUrl(), EncodingUtils.getBytes(cartCheckoutComboViewModel.getPaymentGateWay().getQuery(), "BASE64"));
            } catch (Exception ex2) {
                HelperUtils.showUnknownResponseError(getActivity());
            }
        }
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
        // Releases the bound toolbar, loader and icon so the fragment keeps no references to the
        // destroyed views.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initUI();
        setListener();
        // Must come before loadUrl and setCartId below, since it is where
        // creditCardQueryTxViewModel is created.
        setCreditCardQueryTxAPIObserver();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(ClientChrome);
        webView.setWebViewClient(ClientWebview);

        creditCardQueryTxViewModel.setCartId(cartId);

        loadUrl();


    }


    /**
     * Setting one checkout model clears the other, so loadUrl and the callback checks find only
     * one gateway.
     */
    public void setCartCheckoutComboViewModel(CartCheckoutComboViewModel cartCheckoutComboViewModel) {
        this.cartCheckoutNormalViewModel = null;
        this.cartCheckoutComboViewModel = cartCheckoutComboViewModel;
    }

    public void setCartCheckoutNormalViewModel(CartCheckoutNormalViewModel cartCheckoutNormalViewModel) {
        this.cartCheckoutComboViewModel = null;
        this.cartCheckoutNormalViewModel = cartCheckoutNormalViewModel;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    /**
     * Gets the query view model scoped to this fragment and wires the shared OAuth-expired,
     * no-internet and maintenance observers before the screen-specific ones.
     */
    public void setCreditCardQueryTxAPIObserver() {
        creditCardQueryTxViewModel = ViewModelProviders.of(this).get(CreditCardQueryTxViewModel.class);


        creditCardQueryTxViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardQueryTxViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardQueryTxViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        creditCardQueryTxViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (aBoolean) {
                        // Each true value opens a new dialog and keeps only the latest one. If
                        // false arrives before any true, progressDialog is null and the exception
                        // is logged.
                        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    Helper.logException(null, ex);
                }

            }
        });

        creditCardQueryTxViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    // On any query error, the dialog closes, the message is shown and the screen
                    // is left.
                    progressDialog.dismiss();
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    home().onBackPressed();
                } catch (Exception ex) {
                    Helper.logException(null, ex);
                }

            }
        });

        creditCardQueryTxViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    progressDialog.dismiss();

                    // Trigger 1 stops the host's timer and marks its result as changed. Trigger 2
                    // opens the receipt with the query's invoice id and the cart cost. Any other
                    // value only closes the dialog.
                    if (integer == 1) {
                        home().timerStop();
                        home().setResultChanged(true);
                    } else if (integer == 2) {
                        PaymentReceiptFragment paymentReceiptFragment =
                                new PaymentReceiptFragment(creditCardQueryTxViewModel.getInvoiceID(), getCartViewModel.getmCart().getCost());
                        home().setFragment(paymentReceiptFragment);
                    }

                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }

            }
        });
    }

    public void setGetCartViewModel(GetCartViewModel getCartViewModel) {
        this.getCartViewModel = getCartViewModel;
    }
}
