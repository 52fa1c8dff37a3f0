/*
 * Runs an OCBC card payment inside a WebView and then finishes the checkout on the server.
 * onViewCreated sets up the WebView and calls loadUrl, which posts form fields built by getData
 * (from mDetails) or by getDataManual (from preferences and the cart) to the gateway. When the
 * WebView reaches the success-return URL, shouldOverrideUrlLoading decodes the token into
 * `response` and, on status "S", calls callApi. callApi sends `response` through
 * PostCheckoutAsync, whose result sets isTransactionComplete and shows PopupPaySuccess. The flags
 * isGiftCard, isTopUp and comoPaymentToken must be set before the redirect arrives, because
 * callApi picks its endpoint from them.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanOcbc;
import com.obnomex.ssc.Objects.BeanOcbcDetails;
import com.obnomex.ssc.Objects.add_transfer.AddTransfer;
import com.obnomex.ssc.Popups.PopupPaySuccess;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOcbc extends GenericFragmentSSC {

    private WebView webView;
    private LoadingCompound loadingView;

    /**
     * Shopping cart id, sent as shopping_cart_id in every checkout request.
     */
    private int id;
    private BeanOcbcDetails mDetails;
    private BeanOcbc mOcbc;
    private View rootView;

    /**
     * Decoded JSON text of the gateway token, filled in by shouldOverrideUrlLoading and posted as
     * credit_card_transaction.
     */
    private String response;
    private boolean isOnlyScheme = false;
    private AddTransfer addTransfer;

    public FragmentOcbc(int id, BeanOcbcDetails bean) {
        this.id = id;
        this.mDetails = bean;
    }

    private boolean isGiftCard = false;
    private String cost;
    private BeanCart mCart;
    private boolean isFromShopCart = false, isTransactionComplete, isTopUp = false;
    private String comoPaymentToken;

    private void initUI() {
        webView = rootView.findViewById(R.id.webView1);
        loadingView = rootView.findViewById(R.id.loadingView);

        Helper.setupToolBar(home(), rootView);
    }

    /**
     * Returns the MD5 digest as lowercase hex, two characters per byte, so 16 bytes give 32
     * characters. Each byte is masked with 0xFF, so -1 becomes "ff" rather than a sign-extended
     * value, and 0x0A is padded from "a" to "0a". The string is encoded with the platform default
     * charset. If MD5 is unavailable, the result is "".
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Picks one endpoint. The gift-card path confirms the transfer and needs addTransfer to be
     * non-null. Otherwise the top-up path wins. If neither applies, a non-empty combo token
     * selects the combo endpoint and an empty one selects plain credit card. Each non-gift-card
     * branch clears the token after posting, so a later call falls back to plain credit card
     * unless the token is set again.
     */
    public void callApi() {
        if (isGiftCard) {
            PostCheckoutAsync async = new PostCheckoutAsync();
            async.setAct(getActivity());
            async.setUrl(getApi().postConfirmTransferV2());
            Helper.applyOauthToken(async, this);

            async.setPostParams("shopping_cart_id", id);
            async.setPostParams("transfer_record_id", addTransfer.getResults().getTransferRecordId().intValue());
            async.setPostParams("credit_card_transaction", response);
            async.execute();
        } else {
            PostCheckoutAsync async;
            if (!isTopUp) {
                if (!HelperUtils.isEmpty(comoPaymentToken)) {
                    async = new PostCheckoutAsync();
                    async.setAct(getActivity());
                    async.setUrl(getApi().postCheckoutComoPayment());
                    Helper.applyOauthToken(async, this);
                    async.setPostParams("shopping_cart_id", id);
                    async.setPostParams("credit_card_transaction", response);
                    async.setPostParams("combo_payment_request_token", comoPaymentToken);
                    async.execute();
                    comoPaymentToken = null;
                } else {
                    async = new PostCheckoutAsync();
                    async.setAct(getActivity());
                    async.setUrl(getApi().postCheckoutCreditCard());
                    Helper.applyOauthToken(async, this);
                    async.setPostParams("shopping_cart_id", id);
                    async.setPostParams("credit_card_transaction", response);
                    async.execute();
                    comoPaymentToken = null;
                }
            } else {
                async = new PostCheckoutAsync();
                async.setAct(getActivity());
                async.setUrl(getApi().postCheckoutCreditCardTopUp());
                Helper.applyOauthToken(async, this);
                async.setPostParams("shopping_cart_id", id);
                async.setPostParams("credit_card_transaction", response);
                async.execute();
                comoPaymentToken = null;
            }
        }
    }

    /**
     * The concatenation order is password, merchant account, transaction id, cost, and changing it
     * changes the digest. getDataManual passes the same id and cost that it sends, so the
     * signature matches those fields.
     */
    public String generateHash(String transactionId, String cost) {
        String combine = "";
        combine += getPref().getOCBCPassword();
        combine += getPref().getOCBCMerchantAcc();
        combine += transactionId;
        combine += cost;
        return md5(combine);
    }

    /**
     * Builds key=value pairs joined with "&". When params JSON is present, pairs whose value is
     * empty are skipped. For example, {"A":"1","B":"","C":"2"} gives "A=1&C=2", in the order the
     * JSONObject iterates its keys.
     */
    public String getData() {
        String data = "";
        try {
            if (mDetails.getParams() != null) {
                JSONObject jsonObject = new JSONObject(mDetails.getParams());
                Iterator<?> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (!HelperUtils.isEmpty(jsonObject.getString(key))) {
                        // Only the first kept pair has no leading "&", whichever key it turns out
                        // to be.
                        if (data.isEmpty()) {
                            data += (key + "=" + jsonObject.getString(key));
                        } else {
                            data += ("&" + key + "=" + jsonObject.getString(key));
                        }
                    }
                }
            } else {
                data += ("MERCHANT_ACC_NO=" + mDetails.getAccNo());
                data += ("&AMOUNT=" + mDetails.getAmount());
                data += ("&TRANSACTION_TYPE=" + mDetails.getTransType());
                data += ("&MERCHANT_TRANID=" + mDetails.getTransId());
                data += ("&TXN_SIGNATURE=" + mDetails.getSignature());
                data += ("&TXN_DESC=" + mDetails.getDesc());
                data += ("&RESPONSE_TYPE=" + mDetails.getResponseType());
                data += ("&RETURN_URL=" + mDetails.getReturnUrl());
                data += ("&CUSTOMER_ID=" + mDetails.getCustId());
                data += ("&SIGNATURE_METHOD=" + mDetails.getSignatureMethod());
            }
        } catch (Exception e) {
            // This assigns rather than appends, so any pairs built before the JSON failure are
            // discarded and only the fixed field list is returned.
            data = ("MERCHANT_ACC_NO=" + mDetails.getAccNo());
            data += ("&AMOUNT=" + mDetails.getAmount());
            data += ("&TRANSACTION_TYPE=" + mDetails.getTransType());
            data += ("&MERCHANT_TRANID=" + mDetails.getTransId());
            data += ("&TXN_SIGNATURE=" + mDetails.getSignature());
            data += ("&TXN_DESC=" + mDetails.getDesc());
            data += ("&RESPONSE_TYPE=" + mDetails.getResponseType());
            data += ("&RETURN_URL=" + mDetails.getReturnUrl());
            data += ("&CUSTOMER_ID=" + mDetails.getCustId());
            data += ("&SIGNATURE_METHOD=" + mDetails.getSignatureMethod());
            e.printStackTrace();

        }
        return data;
    }

    public String getDataManual() {
        String data = "";
        // The id is the cart id followed by the current epoch milliseconds, so cart 42 at 5000 ms
        // gives "425000".
        String transactionId = mCart.getId() + Long.toString(DateTime.now().getMillis());

        data += ("MERCHANT_ACC_NO=" + getPref().getOCBCMerchantAcc());
        data += ("&AMOUNT=" + cost);
        data += ("&TRANSACTION_TYPE=" + getPref().getOCBCType());
        data += ("&MERCHANT_TRANID=" + transactionId);
        data += ("&TXN_SIGNATURE=" + generateHash(transactionId, cost));
        data += ("&TXN_DESC=Test transaction from Alex");
        data += ("&RESPONSE_TYPE=HTTP");
        data += ("&RETURN_URL=" + getApi().postOcbcReturnUrl());
        return data;
    }

    public void loadUrl() {
        try {
            mDetails.getSubmitUrl();
            getData();
        } catch (Exception e) {
        }
        try {
            getApi().postOcbcInfo();
            getDataManual();
        } catch (Exception e) {
        }

        // A non-null mDetails posts the prepared gateway data to its own submit URL. Otherwise the
        // manually built fields go to the configured OCBC info URL.
        if(mDetails != null){
            webView.postUrl(mDetails.getSubmitUrl(), EncodingUtils.getBytes(getData(), "BASE64"));
        } else {
            webView.postUrl(getApi().postOcbcInfo(), EncodingUtils.getBytes(getDataManual(), "BASE64"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ocbc, container, false);

        setTitle(R.string.ssc_title_ocbc);

        return rootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : OCBC Payment");
        initUI();
        loadingView.showLoading();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(ClientChrome);
        webView.setWebViewClient(ClientWebview);

        // A finished payment is not submitted again when the view is recreated, for example after
        // returning to this fragment.
        if (!isTransactionComplete) {
            loadUrl();
        }
    }

    /**
     * Clearing history on each progress update leaves the WebView with no back stack of gateway
     * pages.
     */
    public WebChromeClient ClientChrome = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            view.clearHistory();
        }
    };

    public WebViewClient ClientWebview = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            try {
                // With the static flag set, the page loads despite the certificate error.
                if (Statics.DISABLE_SSL_CHECK) {
                    handler.proceed();
                } else {
                    // A certificate that failed the system's checks is never accepted
                    HelperUtils.showAlert(getActivity(), R.string.ssc_alert_unknown_ssl);
                    handler.cancel();
                }
            } catch (Exception e) {
                // Any failure while showing the alert is only logged. The handler may then be left
                // unanswered.
                Helper.logException(null, e);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // Only a URL containing the success-return path is handled here. Every URL, this one
            // included, is still passed to the default handling below.
            if (url.contains(getApi().postOcbcReturnSuccess())) {
                Uri uri;
                try {
                    uri = Uri.parse(url);
                    response = uri.getQueryParameter("token");

                    // URLDecoder turns "+" into a space, so pluses are escaped first to keep them
                    // as Base64 characters. The decoded text is then Base64-decoded without
                    // padding and parsed as JSON.
                    response = URLDecoder.decode(response.replace("+", "%2B"), "UTF-8");
                    response = new String(Base64.decode(response, Base64.NO_PADDING), "UTF-8");
                    mOcbc = Converter.toBeanOcbc(new JSONObject(response));
                    // "F" shows the gateway's description and leaves the fragment, "S" starts the
                    // server checkout, and any other status does nothing.
                    if (mOcbc.getStatus().equals("F")) {
                        Helper.showAlert(getActivity(), mOcbc.getDesc());
                        home().onBackPressed();
                    } else if (mOcbc.getStatus().equals("S")) {
                        callApi();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    public void setIsFromShopCart(boolean isFromShopCart) {
        this.isFromShopCart = isFromShopCart;
    }

    public void setTopUp(boolean isTopUp) {
        this.isTopUp = isTopUp;
    }

    public void setComoPaymentToken(String comoPaymentToken) {
        this.comoPaymentToken = comoPaymentToken;
    }

    /**
     * Posts the checkout request with a blocking progress dialog shown for the duration of the
     * call.
     */
    public class PostCheckoutAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            mDialog.dismiss();
            // If the OAuth check fails, processing stops here and no popup or alert is shown.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            // A null result ends processing.
            JSONObject object = HelperUtils.handleResponse(response, true, getActivity());
            if (object != null) {
                try {
                    // Only status_code 2108 stops the timer, marks the result changed and falls
                    // through to the normal success popup. For other codes, a gift card gets its
                    // own popup and everything else shows the server message.
                    if (object.getInt("status_code") == 2108) {
                        home().timerStop();
                        home().setResultChanged(true);
                    } else {
                        if (isGiftCard) {
                            // The amount shown comes from mDetails, so this path needs mDetails to
                            // be non-null with a numeric amount.
                            PopupPaySuccess success = new PopupPaySuccess(object.getJSONObject("results").getInt("invoice_id"), isOnlyScheme, Double.parseDouble(mDetails.getAmount()));
                            success.setIsFromShopCart(isFromShopCart);
                            success.setGiftCardFromOcbc(true);
                            success.setTopup(isTopUp);
                            success.show(getChildFragmentManager(), "dialog");
                            isTransactionComplete = true;
                            return;
                        } else {
                            Helper.showAlert(getActivity(), object.getString("message"));
                            return;
                        }
                    }

                    // isOnlyScheme ends up true only when every cart item has type 9. Types [9,9]
                    // give true, while [9,3,9] give false, because found stays set after the
                    // type-3 item. An empty list, or an exception such as a missing cart, leaves
                    // the previous value in place.
                    boolean found = false;

                    try {

                        for (int i = 0; i < mCart.getItems().size(); i++) {
                            if (mCart.getItems().get(i).getType() == 9) {
                                if (!found) {
                                    isOnlyScheme = true;
                                }
                            } else {
                                found = true;
                                isOnlyScheme = false;
                            }
                        }
                    } catch (Exception e) {

                    }

                    PopupPaySuccess success = new PopupPaySuccess(object.getJSONObject("results").getInt("invoice_id"), isOnlyScheme, Double.parseDouble(mDetails.getAmount()));
                    success.setIsFromShopCart(isFromShopCart);
                    success.setTopup(isTopUp);
                    success.show(getChildFragmentManager(), "dialog");

                    // Marks the payment done so that onViewCreated will not reload the gateway.
                    isTransactionComplete = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }
    }
}
