/*
 * Runs a wallet checkout dialog. On creation it fetches the user's wallets and, unless isGift is
 * set, then the shopping cart, and shows the total, GST and passcode-protected balances while
 * counting down to the cart's expiry. The pay button checks terms agreement, a passcode on the
 * first wallet and, for non-gift payments, whether the funds cover the cost, then gets a PIN from
 * a touch ID popup or PopupPin that is handed this dialog. callApi starts each network task by
 * action number, and each task's onPostExecute chains the next step through the shared fields
 * mWallet, mCart, pin and isPaid. Dismissing cancels the timer and clears an unpaid express cart.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentWalletTopUp;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanWallet;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupEwallet extends DialogFragment implements NumberPickerDialogFragment.NumberPickerDialogPinHandler, InterfacePin {
    /**
     * Sent as a post parameter only by the gift confirmation branch of callApi(4).
     */
    private String transfer_record_id;
    /**
     * PIN for the next checkout; callApi(4) empties it after sending, so a later pay click asks
     * for a PIN again.
     */
    private String pin;
    private CheckBox cb;
    private Button btnPay;
    private EditText edtPin;
    private TextView tvTotal, tvGst, tvTimer;
    private BeanCart mCart;
    private NumberPickerBuilder picker;
    private ImageButton btnTerms;
    /**
     * Picked out of mWallet by setContent by code name, and only when the wallet has a passcode;
     * either stays null when no match exists.
     */
    private BeanWallet mWalletCash, mWalletActive;
    private LoadingCompound loadingView;
    private View dialogView;
    private String title;
    private boolean isExpress;
    private boolean isGift = false;
    /**
     * Set once checkout succeeds, so clearCart no longer clears the express cart on dismiss.
     */
    private boolean isPaid;
    private CountDownTimer mTimer;
    private ArrayList<BeanWallet> mWallet = new ArrayList<>();
    /**
     * Passed on to PopupPaySuccess; GetListAsync derives it from the cart's item types.
     */
    private boolean isOnlyScheme = false;
    PopupPin popupPin;

    public PopupEwallet(String title, boolean isExpress) {
        this.title = title;
        this.isExpress = isExpress;
    }

    /**
     * A preset PIN lets the pay click go straight to callApi(4) once the agreement and balance
     * checks pass, skipping the PIN prompts.
     */
    public PopupEwallet(String title, boolean isExpress, String pin) {
        this.title = title;
        this.isExpress = isExpress;
        this.pin = pin;
    }

    private void showPopupTouchID() {
        PopupTouchID touchIdPop = new PopupTouchID();
        touchIdPop.setPopupEwallet(this);
        touchIdPop.setCancelable(false);
        touchIdPop.setActivity(getActivity());
        touchIdPop.show(getChildFragmentManager(), "popup_touchid_fragment");
    }

    /**
     * Action 1 loads wallets, 3 loads the cart, 4 posts the checkout and 5 clears the cart; any
     * other value leaves task null and returns without a request.
     */
    public void callApi(int action) {
        ApiTask task = null;
        String url = "";

        switch (action) {
            case 1:
                task = new GetWalletInfoAsync();

                url = Api.getInstance(getActivity()).getWallet();

                task.setUrl(url);
                // Every request carries the OAuth token before it is executed.
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;

            case 3:
                task = new GetListAsync();
                task.setAct(getActivity());

                // Express and normal carts come from different endpoints; the same flag picks the
                // checkout endpoint in action 4.
                url = isExpress ? Api.getInstance(getActivity()).getCartExpress() : Api.getInstance(getActivity()).getCart();
                task.setUrl(url);
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;

            case 4:
                //confirm order cart
                task = new PostCheckoutAsync();
                task.setAct(getActivity());

                if (isExpress) {
                    url = Api.getInstance(getActivity()).postCheckoutEwalletExpress();
                    task.setUrl(url);
                } else if (isGift) {
                    url = Api.getInstance(getActivity()).postConfirmTransfer();
                    task.setUrl(url);
                    task.setPostParams("transfer_record_id", transfer_record_id);
                } else {
                    url = Api.getInstance(getActivity()).postCheckoutWallet_V2();
                    task.setUrl(url);
                }

                Helper.applyOauthToken(task, this);

                // Gift confirmation is keyed by transfer_record_id, so only cart checkouts send
                // the cart id; mCart must already be loaded by GetListAsync here.
                if (!isGift) {
                    task.setPostParams("shopping_cart_id", mCart.getId());
                }

                try {
                    String newPass = "";
                    // Gift confirmation sends the PIN as entered, while cart checkouts send it
                    // RSA-encrypted. If encryption throws, the exception is only printed and the
                    // request is still sent.
                    if (isGift) {
                        newPass = pin;
                    } else {
                        // Encryption of Pass
                        UserInfoManager.getInstance(getActivity());
                        newPass = UserInfoManager.RSAEncrypt(getActivity(), pin);
                    }
                    task.setPostParams("ewallet_passcode", newPass);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Action 4 runs its task and returns early, so it skips the shared execute below,
                // and then clears the PIN.
                task.execute();
                pin = "";
                return;

            case 5:
                // Clear cart
                task = new PostClearAsync();
                url = Api.getInstance(getActivity()).postCartClear();
                task.setUrl(url);
                Helper.applyOauthToken(task, this.getActivity());
                task.setPostParams("shopping_cart_id", mCart.getId());
                break;
        }

        if (task == null) {
            return;
        }

        task.execute();
    }

    public void clearCart() {
        // Only express carts that were not paid are cleared; this is called both from the cancel
        // button and from onDismiss.
        if (isExpress && !isPaid) {
            callApi(5);
        }
    }

    @Override
    public void enterPin(String pin) {
        this.pin = pin;
        btnPay.performClick();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_ewallet, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setInverseBackgroundForced(true);
        builder.setCancelable(false);

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        if (!HelperUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!HelperUtils.isEmpty(title)) {
            ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        }

        TextView tvTopUp = dialogView.findViewById(R.id.tv_top_up);
        tvTotal = dialogView.findViewById(R.id.tv_total);
        tvGst = dialogView.findViewById(R.id.tv_gst);
        tvTimer = dialogView.findViewById(R.id.tv_timer);
        cb = dialogView.findViewById(R.id.cb_agree);
        btnTerms = dialogView.findViewById(R.id.btn_help);

        ((Button) dialogView.findViewById(R.id.btn_cancel)).setTag(2);
        ((Button) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(ListenerClick);

        btnPay = dialogView.findViewById(R.id.btn_pay);
        btnPay.setTag(1);
        btnPay.setOnClickListener(ListenerClick);
        btnPay.setEnabled(true);

        edtPin = dialogView.findViewById(R.id.edt_pin);
        edtPin.setTag(3);
        edtPin.setOnClickListener(ListenerClick);
        edtPin.setVisibility(View.GONE);

        btnTerms.setTag(4);
        btnTerms.setOnClickListener(ListenerClick);

        loadingView = dialogView.findViewById(R.id.loadingView);
        // Starts the chain: wallets first, then the cart from GetWalletInfoAsync, then the timer
        // and content from GetListAsync.
        callApi(1);

        return builder.create();
    }

    @Override
    public void onDialogPinSet(int reference, String pin) {
        edtPin.setText(pin);
        edtPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setContent();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mTimer != null) {
            mTimer.cancel();
        }

        try {
            clearCart();
            ((ActivityHome) getActivity()).timerDisplay();
        } catch (NullPointerException e) {
        }

        super.onDismiss(dialog);
    }

    /**
     * Does nothing until mCart is loaded, so the call from GetWalletInfoAsync before the cart
     * arrives is a no-op.
     */
    public void setContent() {
        if (mCart != null) {
            String value = HelperUtils.formatCurrency(mCart.getCost());

            String strTitle1 = getString(R.string.ssc_wallet_popup_total) + " ";
            Spannable spannable = new SpannableString(strTitle1 + value);
            // The colour span starts right after the label and its trailing space, so only the
            // amount is coloured.
            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.holo_blue)), strTitle1.length(), (strTitle1 + value).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotal.setText(spannable);

            tvGst.setText(getString(R.string.ssc_wallet_popup_gst).replace("$1", HelperUtils.formatCurrency(mCart.getGst())));

            ((ActivityHome) getActivity()).timerHide();
            String str = "";
            // Each wallet with a passcode adds a "name: balance" line, with line breaks only
            // between entries. A later wallet with the same code name replaces an earlier pick.
            for (BeanWallet wallet : mWallet) {
                if (!HelperUtils.isEmpty(wallet.getCodeName()) && wallet.getCodeName().equals("ewallet")) {
                    if (wallet.hasPasscode()) {
                        mWalletCash = wallet;
                    }
                } else if (!HelperUtils.isEmpty(wallet.getCodeName()) && wallet.getCodeName().equals("ssc_credit")) {
                    if (wallet.hasPasscode()) {
                        mWalletActive = wallet;
                    }
                }

                if (wallet.hasPasscode()) {
                    if (!HelperUtils.isEmpty(str)) {
                        str += "\n";
                    }
                    str += wallet.getDisplayName() + ": " + HelperUtils.formatCurrency(wallet.getBalance());
                }
            }

            // With no passcode wallets the balance view is hidden rather than left empty.
            if (!HelperUtils.isEmpty(str)) {
                ((TextView) dialogView.findViewById(R.id.tv_balance)).setText(str);
            } else {
                ((TextView) dialogView.findViewById(R.id.tv_balance)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picker accepts exactly six digits in PIN mode, and its result comes back through
     * onDialogPinSet.
     */
    public void setPin() {
        NumberPickerBuilder dialog = new NumberPickerBuilder();
        dialog.setFragmentManager(getFragmentManager());
        dialog.setStyleResId(R.style.BetterPickersDialogFragment);
        dialog.setMinLength(6);
        dialog.setMaxLength(6);
        dialog.setPinMode(true);
        dialog.addNumberPickerDialogHandler(PopupEwallet.this);

        picker = dialog;
        picker.show();
    }

    /**
     * Choosing yes closes this dialog and asks the activity to show PIN setup; choosing no does
     * nothing.
     */
    public void setPin(String msg) {
        HelperUtils.confirm(getActivity(), "", msg, new HelperUtils.OnYesListener() {
            @Override
            public void onYes() {
                getDialog().dismiss();
                ((ActivityHome) getActivity()).displaySetPin();
            }
        }, new HelperUtils.OnNoListener() {
            @Override
            public void onNo() {

            }
        });
    }

    public void showPinPopup() {
        popupPin = new PopupPin(this);
        popupPin.show(getChildFragmentManager(), "dialog");
    }

    public void startTimer() {
        // The value from Helper.getMillis is multiplied by 1000 before being used as the countdown
        // length in milliseconds, and the timer ticks once per second.
        long milliSec = 1000L * Helper.getMillis(mCart.getDateCurrent(), mCart.getDateExpiry());
        mTimer = new CountDownTimer(milliSec, 1000) {
            @Override
            public void onTick(long l) {
                // Formats the remaining milliseconds as minutes and seconds by setting them as the
                // instant's millis.
                tvTimer.setText(DateTime.now(DateTimeZone.UTC).withMillis((int) l).toString("mm:ss"));
            }

            @Override
            public void onFinish() {
                ((ActivityHome) getActivity()).displayTimerExpired(mCart.getId());
            }
        };

        mTimer.start();
    }

    /**
     * Choosing yes opens the top-up screen for the cash wallet, but only when setContent found
     * one; otherwise neither choice does anything.
     */
    public void topupWallet(String message) {
        HelperUtils.confirm(getActivity(), "", message, new HelperUtils.OnYesListener() {
            @Override
            public void onYes() {
                if (mWalletCash != null) {
                    ((ActivityHome) getActivity()).setFragment(new FragmentWalletTopUp(mWalletCash.getDisplayName(), mWalletCash.getCodeName(), mWalletCash.getBalance()));
                }
            }
        }, new HelperUtils.OnNoListener() {
            @Override
            public void onNo() {

            }
        });
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag set in onCreateDialog decides the action.
            int action = (int) v.getTag();
            switch (action) {
                case 1:
                    // Only the first wallet's passcode flag decides whether the user is sent to
                    // set a PIN; an empty wallet list also sends the user to set a PIN.
                    if (mWallet.isEmpty() || !mWallet.get(0).hasPasscode()) {
                        // For example, a cart of 50 with entitlement 30, credit 20 and cash 25
                        // gives a cap of min(30, 20) = 20. The cash needed is 50 − 20 = 30, and
                        // since 25 < 30 the user sees a shortfall of 5.
                        setPin(getString(R.string.ssc_alert_no_pin));
                    } else if (cb.isChecked()) {
                        if (isGift) {
                            if (HelperUtils.isEmpty(pin)) {
                                // With touch ID set up the fingerprint popup is shown, otherwise
                                // the PIN popup; either leads back through enterPin.
                                if (Helper.isPinTouchIDSetup(getActivity())) {
                                    showPopupTouchID();
                                } else {
                                    showPinPopup();
                                }
                            } else {
                                callApi(4);
                            }
                        } else {
                            BigDecimal bigDecimalEntitlement = BigDecimal.valueOf(00.0);
                            BigDecimal bigDecimalCredit = BigDecimal.valueOf(00.0);
                            BigDecimal bigDecimalCash = BigDecimal.valueOf(00.0);

                            double dblEntitlement = 0;
                            double dblCredit = 0;
                            double dblCash = 0;

                            //Entitlement
                            try {
                                // Negative amounts count as zero. A null cart or wallet throws
                                // inside the try, so that amount stays at zero.
                                dblEntitlement = mCart.getSscEntitlement() > 0 ? mCart.getSscEntitlement() : 0;
                                bigDecimalEntitlement = BigDecimal.valueOf(dblEntitlement);

                            } catch (Exception ex) {
                            }
                            //Credit
                            try {
                                dblCredit = mWalletActive.getBalance() > 0 ? mWalletActive.getBalance() : 0;
                                bigDecimalCredit = BigDecimal.valueOf(dblCredit);

                            } catch (Exception ex) {
                            }
                            //cash
                            try {
                                dblCash = mWalletCash.getBalance() > 0 ? mWalletCash.getBalance() : 0;
                                bigDecimalCash = BigDecimal.valueOf(dblCash);

                            } catch (Exception ex) {
                            }

                            //Get minimum value between entitlement and credit
                            BigDecimal expectedELimit = bigDecimalEntitlement;
                            // Caps the entitlement at the credit balance, keeping the lesser of
                            // the two.
                            int compare = bigDecimalEntitlement.compareTo(bigDecimalCredit);
                            if (compare == 1) {
                                expectedELimit = bigDecimalCredit;
                            }


                            int compareLimit = 0;
                            if (dblCredit < dblEntitlement)
                                compareLimit = -1;
                            else if (dblCredit == dblEntitlement)
                                compareLimit = 0;
                            else
                                compareLimit = 1;

                            //Balance Cash
                            BigDecimal bigDecimalExpectedTotal =
                                    BigDecimal.valueOf(mCart.getCost()).subtract(expectedELimit);
                            // BigDecimal.compareTo returns -1, 0 or 1, so -1 means the cash is
                            // below the cost minus the capped limit.
                            int cmpBalCash = bigDecimalCash.compareTo(bigDecimalExpectedTotal);

                            if (cmpBalCash == -1) {
                                // The shortfall shown subtracts the capped limit, the same amount
                                // compared above.
                                double dblError = mCart.getCost() - dblCash - expectedELimit.doubleValue();
                                String strMessage = "Insufficient funds of " + HelperUtils.formatCurrency(dblError) + " in your wallet. Click ok to top now.";
                                topupWallet(strMessage);
                            } else {
                                if (HelperUtils.isEmpty(pin)) {
                                    if (Helper.isPinTouchIDSetup(getActivity())) {
                                        showPopupTouchID();
                                    } else {
                                        showPinPopup();
                                    }
                                } else {
                                    callApi(4);
                                }
                            }
                        }
                    } else {
                        HelperUtils.showAlert(getActivity(), R.string.ssc_alert_agree);
                    }
                    break;

                case 2:
                    // A normal cart dismisses the dialog, and onDismiss then calls clearCart,
                    // which does nothing for it. An express cart is cleared and the activity goes
                    // back instead.
                    if (!isExpress) {
                        getDialog().dismiss();
                    }

                    clearCart();

                    if (isExpress) {
                        ((ActivityHome) getActivity()).onBackPressed();
                    }
                    break;

                case 3:
                    setPin();
                    break;

                case 4:
                    ((ActivityHome) getActivity()).setFragment(new FragmentWebview(R.string.ssc_title_terms, Api.getInstance(getActivity()).getSettingTerms()));
                    break;
            }
        }
    };

    public class GetWalletInfoAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // When the OAuth check fails, the rest of the handler is skipped.
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            JSONObject response = HelperUtils.handleResponse(result, loadingView);
            if (response != null) {

                try {
                    JSONArray array = response.getJSONObject("results").getJSONArray("results");

                    // The list is emptied before refilling, so a repeated fetch does not duplicate
                    // wallets; beans the converter returns as null are skipped.
                    if (mWallet.size() > 0) {
                        mWallet.clear();
                    }

                    for (int i = 0; i < array.length(); i++) {
                        BeanWallet bean = Converter.toBeanWallet(array.getJSONObject(i));
                        if (bean != null) {
                            mWallet.add(bean);
                        }
                    }

                    setContent();

                    // Gift flows need no cart, so the loading view is hidden here instead of
                    // fetching the cart.
                    if (!isGift) {
                        callApi(3);
                    } else {
                        loadingView.hide();
                    }

                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }

            } else {
                loadingView.hide();
            }
        }
    }

    public class GetListAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            loadingView.hide();
            JSONObject response = HelperUtils.handleResponse(result, loadingView);
            if (response != null) {
                try {
                    // The wallets are already loaded, so setContent below can fill in both the
                    // cart and the balances.
                    mCart = Converter.toBeanCart(response.getJSONObject("results"));
                    if (mCart != null) {
                        try {
                            boolean isNotSchemeFound = false;
                            // isOnlyScheme ends true only when there is at least one item and
                            // every item has type 9; an empty list leaves its earlier value.
                            for (int i = 0; i < mCart.getItems().size(); i++) {
                                if (mCart.getItems().get(i).getType() == 9) {
                                    if (isNotSchemeFound) {
                                        // a non-scheme item was already found, keep isOnlyScheme false
                                    } else {
                                        isOnlyScheme = true;
                                    }
                                } else {
                                    isOnlyScheme = false;
                                    isNotSchemeFound = true;
                                }
                            }
                        } catch (Exception ex) {

                        }

                        // The countdown starts only when a cart was parsed.
                        startTimer();
                    }
                    setContent();

                } catch (Exception e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    public class PostCheckoutAsync extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The progress dialog is dismissed before the OAuth check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            JSONObject response = HelperUtils.handleResponse(result, false, getActivity());

            try {
                if (response != null) {
                    // Status 2108 is treated as success: the activity is told the result changed
                    // and PopupPaySuccess shows the invoice id.
                    if (response.getInt("status_code") == 2108) {
                        isPaid = true;

                        ((ActivityHome) getActivity()).setResultChanged(true);
                        PopupPaySuccess popup = new PopupPaySuccess(response.getJSONObject("results").getInt("invoice_id"), isOnlyScheme, mCart.getCost());
                        popup.show(getChildFragmentManager(), "dialog");
                    } else {
                        if (!isGift) {
                            // A failed cart checkout resets the PIN popup so the user can enter it
                            // again, then shows the server message.
                            if (popupPin != null) {
                                popupPin.resetPin();
                            }
                            Helper.showAlert(getActivity(), response.getString("message"));
                        } else {
                            getDialog().dismiss();
                            PopupPaySuccess popup = new PopupPaySuccess(response.getJSONObject("results").getInt("invoice_id"), isOnlyScheme, mCart.getCost());
                            popup.show(getChildFragmentManager(), "dialog");
                        }
                    }
                } else {
                    // With no usable response, status 5016 leads to the top-up prompt and any
                    // other status shows the server's message.
                    if (result.getJson().getInt("status_code") == 5016) {
                        topupWallet(getString(R.string.ssc_alert_no_balance));
                    } else {
                        Helper.showAlert(getActivity(), result.getJson().getString("message"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                HelperUtils.showUnknownResponseError(getActivity());
            }
        }
    }

    public class PostClearAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;
        }
    }
}
