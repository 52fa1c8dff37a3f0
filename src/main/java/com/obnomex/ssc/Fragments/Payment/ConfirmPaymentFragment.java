/*
 * Runs the confirm step of a merchant payment: it shows the merchant, takes or fixes the amount,
 * loads the wallet balance and sends the payment once a PIN is entered. onViewCreated starts the
 * wallet listing request, and its response handler stores the wallet and calls caculateAmount.
 * caculateAmount switches the pay button between pay and top-up modes through the button tag, and
 * on its first run it creates the checkout ViewModel and its observers. A pay tap opens a Touch ID
 * or PIN popup that is given this fragment as its InterfacePin, and enterPin encrypts the PIN and
 * hands the QR value, amount and passcode to the ViewModel. The ViewModel's trigger then opens
 * SuccessfulFragment or resets the PIN popup.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.ATMEditText;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.Objects.Merchant.Merchant;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.Popups.PopupTouchID;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayCheckoutViewModel;

import com.obnomex.libs.objects.ApiResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers must call setMerchant before the view is created, because onViewCreated reads
 * merchant.getResults() without a null check.
 */
public class ConfirmPaymentFragment extends GenericFragmentSSC implements InterfacePin {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.ivMerchantLogo)
    ImageView ivMerchantLogo;
    @BindView(R.id.tvPayToLbl)
    TextView tvPayToLbl;
    @BindView(R.id.tvMerchantName)
    TextView tvMerchantName;
    @BindView(R.id.tvAmountToPayLbl)
    TextView tvAmountToPayLbl;
    @BindView(R.id.btnPayNow)
    AppCompatButton btnPayNow;
    @BindView(R.id.edtAmount)
    ATMEditText edtAmount;
    @BindView(R.id.tvWalletName)
    TextView tvWalletName;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.ld)
    LoadingCompound ld;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.ivBack)
    ImageView ivBack;


    /**
     * Stays null until the listing response arrives, and caculateAmount treats null as pay mode.
     */
    private BeanEwallet wallet;
    /**
     * Request codes that callApi switches on.
     */
    private static final int API_PAYMENT_ENTER_PIN = 201;
    private static final int API_GET_EWALLET_LISTING = 202;
    private View rootView;
    private PopupPin popupPin;
    /**
     * Holds the RSA-encrypted PIN; if encryption throws, the earlier value stays and is sent
     * anyway.
     */
    private String ewalletPassCode;

    /**
     * Supplies the display name, the preset amount and the deep-link return URL.
     */
    private Merchant merchant;
    /**
     * Sent to the ViewModel as the QR code of the payment.
     */
    private String barcodeDisplayValue;
    /**
     * Stays null until the first caculateAmount run, and that null check keeps the observers from
     * being registered twice.
     */
    private MerchantPayCheckoutViewModel merchantPayCheckoutViewModel;
    /**
     * Chooses where back navigation goes: the merchant's return URL, or the scan screen.
     */
    private boolean isFrmDeepLink = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_confirm_payment, container, false);
        // Fills the @BindView fields and wires ivBack to onBackClick, so it must run before any
        // view field is used.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Helper.changeBebasNeueTypeFace(getActivity(), tvPayToLbl, tvAmountToPayLbl, btnPayNow);
        // The response is handled later in GetEwalletlistingAsyncTask.onPostExecute, so wallet is
        // still null for the rest of this method.
        callApi(API_GET_EWALLET_LISTING);

        tvError.setVisibility(View.GONE);
        btnPayNow.setText("Pay Now");
        // Starts in pay mode until the balance check says otherwise.
        btnPayNow.setTag(101001);


        // TextUtils.isEmpty also counts null as empty, so a missing branch name falls back to the
        // merchant name.
        if (TextUtils.isEmpty(merchant.getResults().getBranchName()))
            tvMerchantName.setText(merchant.getResults().getMerchantName());
        else
            tvMerchantName.setText(merchant.getResults().getBranchName());

        btnPayNow.setOnClickListener(btnPayNowClickListener);
        // Every edit re-runs the balance check, which keeps the button mode matched to the amount
        // typed.
        edtAmount.setAtmEditTextListener(new ATMEditText.ATMEditTextListener() {
            @Override
            public void onTextChanged() {
                caculateAmount();
            }
        });

        edtAmount.setOnEditorActionListener(editorActionListener);
        edtAmount.setCurrency("$");
        edtAmount.setDelimiter(false);
        edtAmount.setSpacing(false);
        edtAmount.setDecimals(true);
        edtAmount.setSeparator(".");
        // An empty or zero amount, such as "0.00", makes the field editable; a value such as
        // "12.50" is shown fixed and locked.
        if (TextUtils.isEmpty(merchant.getResults().getAmount())
                || Double.valueOf(merchant.getResults().getAmount()) == 0.0) {
            edtAmount.setText("$0.00");
            tvAmountToPayLbl.setText("ENTER AMOUNT TO PAY");

            try {
                // request focus (if the user has previously focused away from this field)
                edtAmount.requestFocus();

                // The Handler is tied to the main looper because this runs on the UI thread; after
                // 200 ms a down and up event at (0,0) act as a tap on the field.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // simulate tap on the EditText
                        edtAmount.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, 0, 0, 0));
                        edtAmount.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_UP, 0, 0, 0));

                        edtAmount.setCursorVisible(true);
                        // The cursor is moved to the end again after the synthetic tap.
                        edtAmount.setSelection(edtAmount.getText().toString().length());
                    }
                }, 200);

                // Set right away as well, so the cursor sits at the end before the delayed tap
                // runs.
                edtAmount.setCursorVisible(true);
                edtAmount.setSelection(edtAmount.getText().toString().length());
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

        } else {
            edtAmount.setText("$" + merchant.getResults().getAmount());
            edtAmount.setEnabled(false);
            // Disabling the field and removing its background makes the fixed amount read as a
            // plain label.
            edtAmount.setBackground(null);
        }
    }

    @OnClick(R.id.ivBack)
    void onBackClick() {
        // Opens the merchant return URL with ACTION_VIEW after finishing the home activity; any
        // exception, such as a null URL or no app to handle it, falls back to selectItem(-1).
        if (isFrmDeepLink) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(merchant.getResults().getReturnUrl()));

                home().finish();
                startActivity(intent);
            } catch (Exception e) {
                ((ActivityHome) getActivity()).selectItem(-1);
            }
        } else {
            home().onBackPressedGoToScanQR();
        }
    }

    /**
     * Mirrors onBackClick for the hardware back key; it returns true to consume back and false for
     * every other key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFrmDeepLink) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(merchant.getResults().getReturnUrl()));

                    home().finish();
                    startActivity(intent);
                } catch (Exception e) {
                    ((ActivityHome) getActivity()).selectItem(-1);
                }
            } else {
                home().onBackPressedGoToScanQR();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks the amount against the balance using a strict greater-than: with a balance of 20.00,
     * typing $25.50 gives 25.5 > 20, so it shows the error, sets "Top Up" and tag 102001, while
     * 20.00 stays in pay mode. Any exception is only logged.
     */
    private void caculateAmount() {
        try {
            if (wallet != null) {
                if (edtAmount.getCleanDoubleValue() > wallet.getValue()) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("Insufficient Amount");
                    btnPayNow.setText("Top Up");
                    btnPayNow.setTag(102001);

                } else {

                    tvError.setVisibility(View.GONE);
                    btnPayNow.setText("Pay Now");
                    btnPayNow.setTag(101001);

                }
            } else {
                tvError.setVisibility(View.GONE);
                btnPayNow.setText("Pay Now");
                btnPayNow.setTag(101001);
            }

            // Assigns the same listener again; only the text and tag change the behaviour of the
            // click.
            btnPayNow.setOnClickListener(btnPayNowClickListener);
            // register the checkout observers only once
            if (merchantPayCheckoutViewModel == null) {
                setPostMerchantCheckoutAPIObserver();
            }

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }


    public void setFrmDeepLink(boolean frmDeepLink) {
        isFrmDeepLink = frmDeepLink;
    }

    public void setBarcodeDisplayValue(String barcodeDisplayValue) {
        this.barcodeDisplayValue = barcodeDisplayValue;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    /**
     * Starts one of the two requests, chosen by the request code.
     */
    private void callApi(int n) {
        switch (n) {
            case API_PAYMENT_ENTER_PIN:

                // Assumes caculateAmount has already run, because that is what creates
                // merchantPayCheckoutViewModel.
                merchantPayCheckoutViewModel.setQrCode(barcodeDisplayValue);
                // String.valueOf of the double sends 12.5 for an entry of $12.50, not "12.50".
                merchantPayCheckoutViewModel.setAmount(String.valueOf(edtAmount.getCleanDoubleValue()));
                merchantPayCheckoutViewModel.setEwalletPasscode(ewalletPassCode);
                merchantPayCheckoutViewModel.loadData();

                break;
            case API_GET_EWALLET_LISTING:

                ApiTask apiTask = new GetEwalletlistingAsyncTask();
                apiTask.setUrl(getApi().getEwalletListing());
                apiTask.setAct(getActivity());
                Helper.applyOauthToken(apiTask, this);

                // Caching is turned off so that the balance is fetched fresh each time.
                apiTask.setCache(false);
                apiTask.execute();

                break;
        }
    }

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning false lets the default IME action handling still run.
            return false;
        }
    };

    private void showError(String errorMsg) {

        // A null or empty message is replaced by a generic one, and tapping the alert's button
        // dismisses any open PIN popup.
        if (HelperUtils.isEmpty(errorMsg)) errorMsg = "Cannot make payment due to some problems.";

        HelperUtils.showAlert(getActivity(), "", errorMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (popupPin != null)
                    popupPin.dismiss();

            }
        });


    }

    @Override
    public void enterPin(String pin) {
        try {

            // The PIN is encrypted with RSA before it is stored; the raw PIN is never kept in a
            // field.
            String encryptedPin = UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), pin);

            ewalletPassCode = encryptedPin;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Runs even when encryption failed, and then uses whatever ewalletPassCode already held.
        callApi(API_PAYMENT_ENTER_PIN);
    }


    View.OnClickListener btnPayNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // An empty amount sets the message in tvError and stops here, without changing the
            // visibility of tvError.
            if (HelperUtils.isEmpty(edtAmount)) {
                tvError.setText("Please enter amount to pay!");
                return;
            }

            // the tag holds the button mode: 101001 pays, 102001 tops up
            switch ((Integer) view.getTag()) {
                case 101001:
                    try {
                        // Without a wallet passcode the user is asked to set one; if an exception
                        // occurs here, for example because wallet is still null, the same prompt
                        // appears.
                        if (wallet.isHasPasscode()) {
                            if (Helper.isPinTouchIDSetup(getActivity())) {
                                PopupTouchID popupTouchID = new PopupTouchID();
                                popupTouchID.setFragmentSSC(ConfirmPaymentFragment.this);
                                popupTouchID.setCancelable(false);
                                popupTouchID.setActivity(getActivity());
                                popupTouchID.setInterfacePin(ConfirmPaymentFragment.this);
                                popupTouchID.show(getChildFragmentManager(), "dialog");
                            } else {
                                popupPin = new PopupPin(ConfirmPaymentFragment.this);
                                popupPin.setUseLoadingView(true);
                                popupPin.show(getChildFragmentManager(), "dialog");
                            }

                        } else {
                            setPin(getString(R.string.ssc_alert_no_pin));

                        }
                    } catch (Exception e) {
                        setPin(getString(R.string.ssc_alert_no_pin));
                    }
                    break;
                case 102001:

                    try {
                        // BigDecimal.valueOf goes through Double.toString, so 25.5 minus 20.1
                        // gives exactly 5.4 instead of 5.3999….
                        double topupAmt = BigDecimal.valueOf(edtAmount.getCleanDoubleValue()).subtract(BigDecimal.valueOf(wallet.getValue())).doubleValue();
                        topupWallet("Insufficient funds of " + HelperUtils.formatCurrency(topupAmt) + " in your wallet. Click Yes to top up now.");

                    } catch (Exception e) {

                        // If building the message fails, the top-up screen opens directly with no
                        // confirmation.
                        TopUpMyCashFragment fragment = new TopUpMyCashFragment(wallet.getDisplayName(), wallet.getCodeName(), wallet.getValue());
                        fragment.setFromScanPayment(true);

                        home().setFragment(fragment);
                    }
                    break;
            }


        }
    };


    /**
     * Asks for confirmation; Yes opens the PIN setup in ActivityHome, and No does nothing.
     */
    public void setPin(String strContent) {
        HelperUtils.confirm(getActivity(), "", strContent, new HelperUtils.YesListener() {
            @Override
            public void onYes() {

                ActivityHome activityHome = (ActivityHome) getActivity();
                activityHome.displaySetPin();
            }
        }, new HelperUtils.NoListener() {
            @Override
            public void onNo() {

            }
        });
    }


    /**
     * On Yes it opens a top-up screen with the wallet's name, code and balance, flagged as coming
     * from scan payment.
     */
    public void topupWallet(String strContent) {

        HelperUtils.confirm(getActivity(), "", strContent, new HelperUtils.YesListener() {
            @Override
            public void onYes() {

                TopUpMyCashFragment fragment = new TopUpMyCashFragment(wallet.getDisplayName(), wallet.getCodeName(), wallet.getValue());
                fragment.setFromScanPayment(true);

                home().setFragment(fragment);
            }
        }, new HelperUtils.NoListener() {
            @Override
            public void onNo() {

            }
        });
    }

    /**
     * Declared as an inner class so it can write wallet and the fragment's views directly.
     */
    public class GetEwalletlistingAsyncTask extends ApiTask {


        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onPostExecute(ApiResponse result) {

            // Stops early when the OAuth check fails, and Helper handles that case.
            if (!Helper.isValidOauth(this, result, getActivity())) return;

            // A null result means handleResponse found the response unusable, and nothing more is
            // done here.
            JSONObject obj = HelperUtils.handleResponse(result, ld);
            if (obj != null) {
                try {
                    int statusCode = obj.getInt("status_code");

                    // Only status_code 1049 is processed; any other code returns silently and does
                    // not show the error.
                    if (statusCode == 1049) {
                        // Read before ld.hide so that a malformed body throws while the loader is
                        // still showing and ends at ld.showError.
                        obj.getJSONObject("results").getJSONArray("results");

                        ld.hide();

                        JSONArray jsonArray = obj.getJSONObject("results").getJSONArray("results");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            // Matches system_code_id "10", ignoring case; if several items match,
                            // the last one fills wallet and the labels.
                            if (item.has("system_code_id") && item.getString("system_code_id").equalsIgnoreCase("10")) {

                                wallet = Converter.toBeanEwallet(item);

                                tvWalletName.setText(wallet.getDisplayName() + " Balance:");
                                tvBalance.setText(HelperUtils.formatCurrency(wallet.getValue()));

                                if (!TextUtils.isEmpty(merchant.getResults().getAmount())
                                        && Double.valueOf(merchant.getResults().getAmount()) != 0.0) {
                                    caculateAmount();
                                }

                                // Re-checks the amount against the new balance and, on the first
                                // run, registers the checkout observers.
                                caculateAmount();
                            }
                        }
                    }
                    // Returns on success and on non-1049 codes, so only an exception reaches
                    // showError.
                    return;

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                }


                ld.showError();
            }
        }
    }

    public void setPostMerchantCheckoutAPIObserver() {
        // The ViewModel is scoped to this fragment, and each observer uses the fragment as its
        // lifecycle owner, so calling this twice would add duplicate observers.
        merchantPayCheckoutViewModel = ViewModelProviders.of(ConfirmPaymentFragment.this).get(MerchantPayCheckoutViewModel.class);

        merchantPayCheckoutViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {

                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        merchantPayCheckoutViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

                showError(errorMessageModel.getMessage());

            }
        });

        // Network, maintenance and OAuth-expiry states are handed to observer fields this class
        // inherits.
        this.merchantPayCheckoutViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        this.merchantPayCheckoutViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        this.merchantPayCheckoutViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        this.merchantPayCheckoutViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Trigger 1 opens the success screen with the shown merchant name, the paid amount
                // and the checkout; 2 clears the PIN entry; other values are ignored.
                if (integer == 1) {
                    SuccessfulFragment fragment = new SuccessfulFragment();
                    fragment.setFrmDeepLink(isFrmDeepLink);
                    fragment.setMerchantName(tvMerchantName.getText().toString());
                    fragment.setPaidAmount(edtAmount.getCleanDoubleValue());
                    fragment.setCheckOut(merchantPayCheckoutViewModel.getCheckOut());
                    fragment.setMerchant(merchant);

                    try {
                        // Guarded because getResults may be null, and in that case the success
                        // screen opens without an invoice id.
                        fragment.setInvoiceId(merchantPayCheckoutViewModel.getCheckOut().getResults().getInvoiceId());
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                    home().setFragment(fragment);

                } else if (integer == 2) {
                    if (popupPin != null)
                        popupPin.resetPin();
                }
            }
        });
    }
}
