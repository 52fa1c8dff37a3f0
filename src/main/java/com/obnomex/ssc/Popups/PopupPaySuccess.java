/*
 * Shows the result of a successful payment, with the paid amount, wallet balances, a receipt
 * download and, in top-up mode, a full-screen layout. The constructor stores the invoice id,
 * scheme flag and amount in the arguments bundle, and the setters add their flags to the same
 * bundle, which onCreate reads back. onCreateDialog starts the wallet listing request and binds
 * the views. When the listing returns, its callback stores the wallets and calls setContent, which
 * needs both the views and the cash wallet. The receipt takes two requests in a chain: an invoice
 * request, then a PDF request whose base64 result is written to the cache and opened.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.BuyMainFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.Checkout.CheckOut;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import com.obnomex.libs.objects.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupPaySuccess extends DialogFragment {
    /**
     * Both branches clear the home selection with -1. Coming from the shopping cart, the cart
     * fragment is then opened again before the dialog closes.
     */
    public View.OnClickListener ListenerClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isFromShopCart) {
                ((ActivityHome) getActivity()).selectItem(-1);
            } else {
                ((ActivityHome) getActivity()).selectItem(-1);
                ((ActivityHome) getActivity()).setFragment(new ShoppingCartFragment());
            }

            getDialog().dismiss();
        }
    };
    public View.OnClickListener ListenerClickViewPurchasedPass = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((ActivityHome) getActivity()).selectItem(-1);
            ((ActivityHome) getActivity()).setFragment(new BuyMainFragment());
            getDialog().dismiss();

        }
    };
    /**
     * Starts the receipt chain: the invoice request, then the PDF download.
     */
    public View.OnClickListener ListenerClickReceipt = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            callApi(31);
        }
    };
    ScrollView sv1;
    ScrollView sv2;

    ImageView ivSubRight;
    private TextView tvCash;
    private TextView tvCashBalance;
    private TextView tvActive;
    private TextView tvActiveBalance;
    private TextView tvAmountPaid;
    private TextView tvMerchantName;
    private TextView tvRebateAmountInfo;

    private CheckOut checkOut;

    /**
     * The cash wallet is the first entry of the listing, and the active wallet is the second when
     * there is one. Both stay null until the listing callback runs, and setContent reads
     * mWalletCash without a null check.
     */
    private BeanEwallet mWalletCash;
    private BeanEwallet mWalletActive;

    private String merchantName;
    private double paidAmount;
    private int invoiceId;
    private LinearLayout LLMerchantContainer;

    private LinearLayout LLContainer;

    private boolean gotScheme = false;
    /**
     * False unless set through the setters; onCreate restores these from the bundle.
     */
    private boolean isFromShopCart = false;
    private boolean isTopup = false;
    private boolean isGiftCardFromOcbc = false;

    // Topup
    private LinearLayout llRoot;
    private Button btnTopup;
    private ImageView ivTopup;
    private RelativeLayout rl;
    TextView tvTopUpAmount;
    TextView tvViewReceipt;
    TextView tvMycashBalance;

    /** The system makes the dialog anew with this one; onCreate reads the payment from the arguments. */
    public PopupPaySuccess() {
    }

    /**
     * Only these three values come through the constructor. The other flags go through the
     * setters, which need the bundle made here.
     */
    public PopupPaySuccess(int invoiceId, boolean gotScheme, double paidAmount) {
        this.invoiceId = invoiceId;
        this.gotScheme = gotScheme;
        this.paidAmount = paidAmount;
        Bundle args = new Bundle();
        args.putInt("invoice_id", invoiceId);
        args.putBoolean("got_scheme", gotScheme);
        args.putDouble("paid_amount", paidAmount);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            invoiceId = getArguments().getInt("invoice_id");
            gotScheme = getArguments().getBoolean("got_scheme");
            paidAmount = getArguments().getDouble("paid_amount");
            // Keys written by the setters; a missing key reads as false.
            isFromShopCart = getArguments().getBoolean("from_shop_cart");
            isGiftCardFromOcbc = getArguments().getBoolean("gift_card_from_ocbc");
            isTopup = getArguments().getBoolean("topup");
        }
    }

    private void openPdf() {
        Helper.openPDFReceipt(getActivity());
    }

    /**
     * 31 fetches the invoice and 32 fetches the wallet listing; any other value starts nothing.
     */
    public void callApi(int r) {
        ApiTask at = null;

        switch (r) {
            case 31:
                at = new GetInvoiceAsync();
                at.setUrl(Api.getInstance(getActivity()).getInvoice());
                Helper.applyOauthToken(at, getActivity());
                at.setPostParams("invoice_id", invoiceId);
                at.execute();
                break;

            case 32:
                at = new GetEwalletlistingAsyncTask();
                at.setUrl(Api.getInstance(getActivity()).getEwalletListing());
                Helper.applyOauthToken(at, this);
                at.setCache(false);
                at.execute();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log(PopupPaySuccess.class.toString());

        // The listing result later calls setContent, which relies on the view fields bound below.
        callApi(32);

        View prompsView = getActivity().getLayoutInflater().inflate(R.layout.dialog_paysuccess, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(prompsView);
        // Both the builder and the fragment are made non-cancelable, so back and outside touches
        // don't close the dialog; only its buttons do.
        builder.setCancelable(false);
        setCancelable(false);

        ((Button) prompsView.findViewById(R.id.btnClose)).setOnClickListener(ListenerClickClose);
        ((Button) prompsView.findViewById(R.id.btnReceiptSuccess)).setOnClickListener(ListenerClickReceipt);

        Button btnViewReceipt = (Button) prompsView.findViewById(R.id.btnViewPurchasedPass);
        btnViewReceipt.setOnClickListener(ListenerClickViewPurchasedPass);

        tvCash = (TextView) prompsView.findViewById(R.id.tvCash);
        tvCashBalance = (TextView) prompsView.findViewById(R.id.tvCashBalance);
        tvAmountPaid = (TextView) prompsView.findViewById(R.id.tvAmountPaid);

        tvMerchantName = (TextView) prompsView.findViewById(R.id.tvMerchantName);
        tvActive = (TextView) prompsView.findViewById(R.id.tvActive);
        tvActiveBalance = (TextView) prompsView.findViewById(R.id.tvActiveBalance);
        LLMerchantContainer = (LinearLayout) prompsView.findViewById(R.id.LLMerchantContainer);

        LLContainer = (LinearLayout) prompsView.findViewById(R.id.LLContainer);

        // Topup
        llRoot = (LinearLayout) prompsView.findViewById(R.id.llRoot);
        tvMycashBalance = (TextView) prompsView.findViewById(R.id.tvMycashBalance);
        tvViewReceipt = (TextView) prompsView.findViewById(R.id.tvViewReceipt);
        tvTopUpAmount = (TextView) prompsView.findViewById(R.id.tvTopUpAmount);
        ivSubRight = (ImageView) prompsView.findViewById(R.id.ivSubRight);
        rl = (RelativeLayout) prompsView.findViewById(R.id.rl);
        sv1 = (ScrollView) prompsView.findViewById(R.id.sv1);
        sv2 = (ScrollView) prompsView.findViewById(R.id.sv2);

        tvAmountPaid.setText(HelperUtils.formatCurrency(paidAmount));
        // With a merchant name, the merchant block is shown in place of the purchased-pass button.
        if (!HelperUtils.isEmpty(merchantName)) {
            tvMerchantName.setText(merchantName);
            LLMerchantContainer.setVisibility(View.VISIBLE);
            ((Button) prompsView.findViewById(R.id.btnViewPurchasedPass)).setVisibility(View.GONE);
        }
        tvRebateAmountInfo = (TextView) prompsView.findViewById(R.id.tvRebateAmountInfo);

        try {
            // The container is shown only when the preference flag is "Y" in any case. Missing
            // info throws, is logged, and leaves the container as the layout sets it.
            if (Preference.getInstance(getActivity()).getInfoObject().getResults().getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {
                LLContainer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        try {
            // The rebate text is shown only for an amount above zero, e.g. "2.50" gives the
            // message with $2.50. A null checkout or an unparsable amount is caught, and the text
            // keeps its layout state.
            if (Double.parseDouble(checkOut.getResults().getRebateAmount()) > 0) {
                tvRebateAmountInfo.setText(String.format("You have received ActiveSG $%s from this transaction", checkOut.getResults().getRebateAmount()));
                tvRebateAmountInfo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Top up
        btnTopup = (Button) prompsView.findViewById(R.id.btnTopup);

        ivTopup = (ImageView) prompsView.findViewById(R.id.ivTopup);


        if (gotScheme) {
            ((Button) prompsView.findViewById(R.id.btnViewPurchasedPass)).setText(((ActivityHome) getActivity()).getString(R.string.ssc_view_my_purchased_scheme));
        }

        // The full-screen style goes with onStart, which stretches the window for top-up.
        if (isTopup) {
            // Full-screen style for the top-up view
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentFullscreen);

        }



        return builder.create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        try {
            // Stops the host's timer if one is running. Any exception, such as the host not being
            // an ActivityHome, is ignored so the dismiss still completes.
            if (((ActivityHome) getActivity()).timerGet() != null) {
                ((ActivityHome) getActivity()).timerStop();
            }
        } catch (Exception e) {

        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists by onStart, so its size can be set here; only top-up fills the screen.
        if (isTopup) {
            Dialog dialog = getDialog();

            if (dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }
        }
    }

    public void setContent() {

        // Top-up swaps the first scroll view for the second and adds a close icon, the top-up
        // amount, a receipt link and the balance on white backgrounds.
        if (isTopup) {
            sv1.setVisibility(View.GONE);
            sv2.setVisibility(View.VISIBLE);

            ivSubRight.setVisibility(View.VISIBLE);
            ivSubRight.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // Unlike the close button, the shopping cart path
                                                  // here opens the cart without clearing the selection
                                                  // first.
                                                  if (!isFromShopCart) {
                                                      ((ActivityHome) getActivity()).selectItem(-1);
                                                  } else {
                                                      ((ActivityHome) getActivity()).setFragment(new ShoppingCartFragment());
                                                  }
                                                  getDialog().dismiss();
                                              }
                                          }

            );

            tvTopUpAmount.setText(HelperUtils.formatCurrency(paidAmount));


            tvViewReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    callApi(31);

                }
            });

            tvMycashBalance.setText(HelperUtils.formatCurrency(mWalletCash.getValue()));

            rl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            llRoot.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        }

        // The button and the image both open top-up with the cash wallet's name, code and balance,
        // then dismiss.
        btnTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == btnTopup.getId()) {
                    // Topup
                    ((ActivityHome) getActivity()).setFragment(new TopUpMyCashFragment(mWalletCash.getDisplayName(), mWalletCash.getCodeName(), mWalletCash.getValue()));
                    getDialog().dismiss();
                }
            }
        });

        ivTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ivTopup.getId()) {
                    // Topup
                    ((ActivityHome) getActivity()).setFragment(new TopUpMyCashFragment(mWalletCash.getDisplayName(), mWalletCash.getCodeName(), mWalletCash.getValue()));
                    getDialog().dismiss();
                }
            }
        });

        tvCash.setText(mWalletCash.getDisplayName());
        tvCashBalance.setText(HelperUtils.formatCurrency(mWalletCash.getValue()));
        // With only one wallet listed, the active wallet rows are hidden.
        if (mWalletActive != null) {

            try {
                String expiry = null;
                try {
                    expiry = mWalletActive.getExpiry_value();
                } catch (Exception e) {

                }
                // A non-empty expiry other than "0" appends " ($" to the label; "0" or an empty
                // expiry gives the plain name. Any exception falls back to the plain name.
                if (!HelperUtils.isEmpty(expiry) && !(expiry.compareToIgnoreCase("0") == 0)) {

                    tvActive.setText(mWalletActive.getDisplayName() + " ($");
                    tvActiveBalance.setText(HelperUtils.formatCurrency(mWalletActive.getValue()));
                } else {
                    tvActive.setText(mWalletActive.getDisplayName());
                    tvActiveBalance.setText(HelperUtils.formatCurrency(mWalletActive.getValue()));
                }


            } catch (Exception e) {
                tvActive.setText(mWalletActive.getDisplayName());
                tvActiveBalance.setText(HelperUtils.formatCurrency(mWalletActive.getValue()));
            }


        } else {
            tvActive.setVisibility(View.GONE);
            tvActiveBalance.setVisibility(View.GONE);
        }


    }

    public void setGiftCardFromOcbc(boolean isGiftCardFromOcbc) {
        this.isGiftCardFromOcbc = isGiftCardFromOcbc;
        // Written into the bundle so the flag survives recreation; needs the arguments the
        // constructor set.
        getArguments().putBoolean("gift_card_from_ocbc", isGiftCardFromOcbc);
    }


    public class GetInvoiceAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The loading dialog is dismissed before the OAuth check, so it never stays visible.
            mDialog.dismiss();
            // An invalid token ends the chain here after the loading dialog has closed.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            // The invoice response only signals success; the PDF request then posts the same
            // invoice id.
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {

                    ApiTask at = new GetInvoiceIdAsync();
                    at.setUrl(Api.getInstance(getActivity()).postGetReceiptPDF());
                    Helper.applyOauthToken(at, getActivity());
                    at.setPostParams("invoice_id", invoiceId);
                    at.execute();
                } catch (Exception e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }
        }

    }

    public class GetInvoiceIdAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {
                    // "results" holds the receipt PDF as base64 text.
                    String pdf = json.getString("results");

                    try {
                        // The old receipt is deleted first, ignoring failures, and the new one
                        // overwrites the same cache path.
                        File file = new File(getActivity().getCacheDir().getAbsolutePath() + "/" + "receipt" + ".pdf");
                        file.delete();

                    } catch (Exception e1) {

                    }
                    try {
                        // Decode base64 to pdf
                        File file = new File(getActivity().getCacheDir().getAbsolutePath() + "/" + "receipt" + ".pdf");
                        byte[] decodeBase64 = Base64.decode(pdf, Base64.DEFAULT);
                        FileOutputStream fos = new FileOutputStream(file, false);
                        fos.write(decodeBase64);
                        fos.flush();
                        fos.close();
                        openPdf();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Even when decoding or writing fails, the reader is opened on whatever
                        // receipt file the cache holds.
                        openPdf();
                    }
                } catch (JSONException e) {
                    // A response without "results" is reported as an unknown response.
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetEwalletlistingAsyncTask extends ApiTask {


        /**
         * No loading dialog here, because the listing loads behind the already visible dialog.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
            if (json != null) {
                try {
                    int code = json.getInt("status_code");
                    // Only status 1049 is handled; any other code leaves the wallet views
                    // unfilled.
                    if (code == 1049) {
                        JSONArray jaWallets = json.getJSONObject("results").getJSONArray("results");

                        // Unless the gift-card flag is set, a first wallet without a passcode
                        // sends the user to the PIN setup screen, and the dialog is never filled.
                        // An empty wallet array throws here or below and is caught.
                        if (!isGiftCardFromOcbc && !jaWallets.getJSONObject(0).getBoolean("has_passcode")) {
                            ((ActivityHome) getActivity()).popBackstack();
                            ((ActivityHome) getActivity()).setFragment(new ActiveWalletPinTabFragment(10));
                        } else {
                            // More than one entry fills both wallets; with one entry mWalletActive
                            // stays null and setContent hides its rows.
                            if (json.getJSONObject("results").getJSONArray("results").length() > 1) {
                                mWalletCash = Converter.toBeanEwallet(json.getJSONObject("results").getJSONArray("results").getJSONObject(0));
                                mWalletActive = Converter.toBeanEwallet(json.getJSONObject("results").getJSONArray("results").getJSONObject(1));
                            } else {
                                mWalletCash = Converter.toBeanEwallet(json.getJSONObject("results").getJSONArray("results").getJSONObject(0));
                            }
                            setContent();

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void setIsFromShopCart(boolean isFromShopCart) {
        this.isFromShopCart = isFromShopCart;
        getArguments().putBoolean("from_shop_cart", isFromShopCart);
    }


    /**
     * Top-up must be set before the dialog is created, since onCreateDialog and onStart read it.
     */
    public void setTopup(boolean topup) {
        isTopup = topup;
        getArguments().putBoolean("topup", topup);
    }


}
