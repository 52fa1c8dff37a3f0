/*
 * Shows the cart's cost split into MyCash, entitlement deduction and balance payable, lets the
 * user pick how to pay that balance, and hands the pay action to ShoppingCartPaymentObserver. The
 * observer is built once over this fragment's view models and reports back through the
 * ThisInterface callbacks below. Those callbacks fill in the amounts, show or hide the direct
 * debit, new card and saved card rows, and send results to a receipt, a top-up prompt or the card
 * checkout screen. payableAmount, set by the wallet callback, decides which rows show, whether Pay
 * Now is enabled and which payment branch runs.
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.CCChangePaymentModeFragment;
import com.obnomex.ssc.Fragments.wallet_new.DirectDebitSettingFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.Popups.PopupTouchID;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.shoppingcart.ShoppingCartPaymentObserver;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutComboViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutEwalletViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutNormalViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartClearViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.fragments.receipt.PaymentReceiptFragment;

/**
 * Pays the shopping cart: MyCash and the ActiveSG entitlement first, the balance by direct debit,
 * a new card or the saved card. The work is done by ShoppingCartPaymentObserver; this screen shows
 * its results and asks for the wallet PIN.
 */
public class ShoppingCartPaymentFragment extends GenericFragmentSSC implements ShoppingCartPaymentObserver.ThisInterface, InterfacePin {

    Toolbar toolbar;
    LoadingCompound ld;
    MyFontText tvTotalAmount;
    MyFontText tvEntitlementAmount;
    MyFontText tvMyCashAmount;
    MyFontText tvBalancePayableAmount;
    MyFontText tvBalancePayableTxt;
    MyFontText tvMyCashTxt;
    MyFontText tvEntitlementTxt;
    MyFontText tvTotalAmountTxt;
    TextView tvPayUsingThisCard;
    TextView tvPayDiffCard;
    LinearLayout llDirectDebit;
    RadioButton rdDirectDebit;
    LinearLayout llCreditCard;
    RadioButton rdCreditCard;
    LinearLayout llAddCreditCard;
    LinearLayout llEnableDD;
    MyFontText tvGstTxt;
    MyFontText tvPayNow;
    ImageView ivCreditCard;
    LinearLayout llCreditCard2;
    TextView tvCreditCardNo;
    TextView tvChangeCreditCard;
    RadioButton rdCreditCard2;
    TextView tvSaveForFutureUse;
    ImageView ivSaveForFutureUse;
    LinearLayout llInterruptTopUpPay;
    View vPaymentBlocker;
    TextView tvRefundMessage;
    TextView tvRefundMessage2;
    LinearLayout llRefundMsg2;

    private Unbinder unbinder;
    private ShoppingCartPaymentObserver observer;
    private ProgressDialog progressDialog;
    private PopupPin popupPin;
    /**
     * Balance still to pay after wallet and entitlement. It stays -1 until onGetWalletInfoSuccess
     * arrives, so before the amounts are known pay() does nothing and the top-up notice stays
     * hidden.
     */
    private double payableAmount = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_cart_payment, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle("Payment");
        toolbar.setNavigationOnClickListener(v -> home().onBackPressed());
        // Every optional row starts hidden, including after a return to this screen; the observer
        // callbacks below show the ones that apply once cart, wallet, card and direct debit states
        // arrive.
        llDirectDebit.setVisibility(View.GONE);
        llEnableDD.setVisibility(View.GONE);
        llCreditCard2.setVisibility(View.GONE);
        tvSaveForFutureUse.setVisibility(View.GONE);
        ivSaveForFutureUse.setVisibility(View.GONE);
        llRefundMsg2.setVisibility(View.GONE);
        setPaymentMethodsVisible(false);

        if (observer != null) {
            // Back from another screen (card change, top-up, direct debit set-up): the observer
            // keeps its LiveData links, so only the amounts and the cards are loaded again.
            observer.recallGettingCartListingAndEwalletBalance();
            ViewModelProviders.of(this).get(CreditCardListingViewModel.class).loadData();
        } else {
            // Runs on first creation only: every view model is scoped to this fragment, and the
            // observer also gets the fragment's lifecycle and the obsOAuthExpired and
            // obsNoInternet fields.
            observer = new ShoppingCartPaymentObserver(getActivity(), getLifecycle(), this, obsOAuthExpired, obsNoInternet,
                    ViewModelProviders.of(this).get(CreditCardListingViewModel.class),
                    ViewModelProviders.of(this).get(WalletInfoViewModel.class),
                    ViewModelProviders.of(this).get(GetCartViewModel.class),
                    ViewModelProviders.of(this).get(CartClearViewModel.class),
                    ViewModelProviders.of(this).get(CartCheckoutEwalletViewModel.class),
                    ViewModelProviders.of(this).get(CartCheckoutComboViewModel.class),
                    ViewModelProviders.of(this).get(CartCheckoutNormalViewModel.class),
                    ViewModelProviders.of(this).get(DirectDebitDetailViewModel.class));
        }

        // The three radio buttons sit in separate rows, so onMethodChecked keeps only one checked
        // by hand.
        rdDirectDebit.setOnCheckedChangeListener((b, checked) -> onMethodChecked(rdDirectDebit, checked));
        rdCreditCard.setOnCheckedChangeListener((b, checked) -> {
            onMethodChecked(rdCreditCard, checked);
            // The save-for-future option belongs to the new-card choice only, so it shows only
            // while that button is checked.
            tvSaveForFutureUse.setVisibility(checked ? View.VISIBLE : View.GONE);
            ivSaveForFutureUse.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        rdCreditCard2.setOnCheckedChangeListener((b, checked) -> onMethodChecked(rdCreditCard2, checked));
        View.OnClickListener toggleSave = v -> {
            // The flag is kept on the observer rather than here; the icon is redrawn from the
            // observer's value after each flip so that the two agree.
            observer.setToggleSaveCard(!observer.isToggleSaveCard());
            ivSaveForFutureUse.setImageResource(observer.isToggleSaveCard() ? R.drawable.ssc_options_selected_cc : R.drawable.ssc_options_unselected_cc);
        };
        tvSaveForFutureUse.setOnClickListener(toggleSave);
        ivSaveForFutureUse.setOnClickListener(toggleSave);
        ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_unselected_cc);
        // The change link and the add-card row open the same card picker, with default-card
        // selection turned off and this payment's observer passed in.
        tvChangeCreditCard.setOnClickListener(v -> {
            CCChangePaymentModeFragment fragment = new CCChangePaymentModeFragment();
            fragment.setSelectingDefaultCardEnabled(false);
            fragment.setShoppingCartPaymentObserver(observer);
            home().setFragment(fragment);
        });
        llAddCreditCard.setOnClickListener(v -> {
            CCChangePaymentModeFragment fragment = new CCChangePaymentModeFragment();
            fragment.setSelectingDefaultCardEnabled(false);
            fragment.setShoppingCartPaymentObserver(observer);
            home().setFragment(fragment);
        });
        // On return from direct debit set-up, onViewCreated runs again and reloads the amounts and
        // cards through the existing observer.
        llEnableDD.setOnClickListener(v -> home().setFragment(new DirectDebitSettingFragment()));
        tvPayNow.setOnClickListener(v -> pay());
    }

    /**
     * Checking one button unchecks the other two. Each of those calls its own listener with
     * checked false, which skips the loop and only re-evaluates Pay Now, so the calls don't
     * recurse further.
     */
    private void onMethodChecked(RadioButton which, boolean checked) {
        if (checked) {
            for (RadioButton rb : new RadioButton[]{rdDirectDebit, rdCreditCard, rdCreditCard2}) {
                if (rb != which) rb.setChecked(false);
            }
        }
        checkStatePayButton();
    }

    private void setPaymentMethodsVisible(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        tvPayUsingThisCard.setVisibility(v);
        llCreditCard.setVisibility(v);
        llAddCreditCard.setVisibility(v);
        tvPayDiffCard.setVisibility(v);
    }

    /**
     * Pay Now is enabled when nothing is left to pay, or when something is left and a method is
     * chosen; the top-up notice shows only when a balance is known and no method is picked. For
     * example, 12.50 with no radio checked gives ready false and the notice visible, -1 gives
     * ready false with the notice hidden, and 0 gives ready true.
     */
    private void checkStatePayButton() {
        boolean chosen = rdDirectDebit.isChecked() || rdCreditCard.isChecked() || rdCreditCard2.isChecked();
        boolean ready = payableAmount == 0 || (payableAmount > 0 && chosen);
        llInterruptTopUpPay.setVisibility(ready || payableAmount < 0 ? View.GONE : View.VISIBLE);
        tvPayNow.setEnabled(ready);
    }

    /** Wallet only when it covers the cart, else the chosen method for the balance. */
    private void pay() {
        if (payableAmount < 0) return;
        // Zero means wallet and entitlement cover the whole cart, so no method is needed.
        if (payableAmount == 0) {
            observer.payWithMyCash();
        } else {
            // The flags go to the observer in the order direct debit, new card, saved card.
            observer.payWithNormalOrCombo(rdDirectDebit.isChecked(), rdCreditCard.isChecked(), rdCreditCard2.isChecked());
        }
    }

    /** The wallet PIN, typed or from touch ID: the payment it was asked for goes ahead. */
    @Override
    public void enterPin(String pin) {
        // The PIN is stored before pay() runs again, so the observer has it when the branch,
        // chosen again from the current payableAmount and radio buttons, runs.
        observer.setPin(pin);
        pay();
    }

    @Override
    public void onShowPinPopup() {
        // Kept in popupPin so that a failed wallet payment can clear the digits typed.
        popupPin = new PopupPin(this);
        popupPin.setUseLoadingView(true);
        popupPin.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onShowPopupTouchID() {
        PopupTouchID popupTouchID = new PopupTouchID();
        popupTouchID.setFragmentSSC(this);
        popupTouchID.setCancelable(false);
        popupTouchID.setActivity(getActivity());
        popupTouchID.setShoppingCartPaymentFragment(this);
        popupTouchID.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void showDialogLoading() {
        // The blocker view is shown with the modal progress dialog, and hideDialogLoading removes
        // both.
        vPaymentBlocker.setVisibility(View.VISIBLE);
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
    }

    @Override
    public void hideDialogLoading() {
        vPaymentBlocker.setVisibility(View.GONE);
        // The null check covers a hide that arrives before any show.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void showLoading() {
        ld.showLoading();
    }

    @Override
    public void hideLoading() {
        ld.hide();
    }

    @Override
    public void onShowErrorMessage(String message) {
        Helper.showAlert(getActivity(), message);
    }

    @Override
    public void onGetWalletInfoSuccess(String myCash, String activeDeduction, String cost, double payableAmount) {
        // Stored first because setPaymentMethodsVisible and checkStatePayButton below both read
        // it.
        this.payableAmount = payableAmount;
        tvMyCashAmount.setText(myCash);
        tvEntitlementAmount.setText(activeDeduction);
        tvTotalAmount.setText(cost);
        tvBalancePayableAmount.setText(HelperUtils.formatCurrency(payableAmount));
        // The method rows appear only when a balance remains; at 0 the wallet pays alone.
        setPaymentMethodsVisible(payableAmount > 0);
        checkStatePayButton();
    }

    @Override
    public void onGetCartOrWalletBalanceFailed() {
        ld.showError();
        // The loading view's retry reloads the cart and balance through the observer.
        ld.setOnStartLoadingListener(() -> observer.recallGettingCartListingAndEwalletBalance());
    }

    @Override
    public void onCreditCardListingSuccess(boolean haveCC, String suffixUrl, String cardnum) {
        tvCreditCardNo.setText(cardnum);
        // The saved card row is hidden when nothing is payable. If the card list arrives before
        // the amounts, payableAmount is still -1, so the row shows.
        llCreditCard2.setVisibility(haveCC && payableAmount != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreditCardListingFailed() {
        llCreditCard2.setVisibility(View.GONE);
    }

    @Override
    public void onNeedToSetUpWalletPasscode() {
        Helper.showAlert(getActivity(), getString(R.string.ssc_alert_no_pin));
    }

    @Override
    public void onHideCCInfo() {
        // This only unchecks the saved card; the row stays as it was.
        rdCreditCard2.setChecked(false);
    }

    @Override
    public void onShowCCInfo() {
        llCreditCard2.setVisibility(View.VISIBLE);
        // Checking the saved card fires its listener, which unchecks the other methods and
        // re-evaluates Pay Now.
        rdCreditCard2.setChecked(true);
    }

    @Override
    public void onHasDirectDebit() {
        llDirectDebit.setVisibility(View.VISIBLE);
        llEnableDD.setVisibility(View.GONE);
    }

    @Override
    public void onNoDirectDebit(boolean linkDirectDebit) {
        // The flag is not used here; with no direct debit, the set-up link is offered instead.
        llDirectDebit.setVisibility(View.GONE);
        llEnableDD.setVisibility(View.VISIBLE);
    }

    @Override
    public void onErrorDirectDebit() {
        llDirectDebit.setVisibility(View.GONE);
        // On error, neither direct debit nor its set-up link is offered.
        llEnableDD.setVisibility(View.GONE);
    }

    /**
     * Every successful payment ends here. The cart timer is stopped, the home is told that results
     * changed, this screen is left with a back press, and then the receipt for the invoice and
     * cost is opened.
     */
    private void showReceipt(int invoiceId, double cost) {
        ActivityHome home = home();
        home.timerStop();
        home.setResultChanged(true);
        home.onBackPressed();
        home.setFragment(new PaymentReceiptFragment(invoiceId, cost));
    }

    @Override
    public void onPayEwalletSuccess(int invoiceId, double cost) {
        showReceipt(invoiceId, cost);
    }

    @Override
    public void onPayEwalletGiftSuccess(int invoiceId, double cost) {
        showReceipt(invoiceId, cost);
    }

    @Override
    public void onPayEwalletFailed(String msg) {
        // Clears the digits in the PIN popup, if one was opened, so the PIN can be typed again.
        if (popupPin != null) popupPin.resetPin();
        Helper.showAlert(getActivity(), msg);
    }

    @Override
    public void onPayEwalletFailedOtherMessage(String message) {
        Helper.showAlert(getActivity(), message);
    }

    @Override
    public void onPayEwalletFailedNoBalance() {
        // Zero leaves the amount out of the top-up prompt.
        onTopUpEwallet(0);
    }

    @Override
    public void onTopUpEwallet(double amountToShow) {
        String message = getString(R.string.ssc_alert_no_balance);
        // For example, 5.0 adds the formatted amount in brackets after the no-balance text, while
        // 0 or less shows the text alone.
        if (amountToShow > 0) message += " (" + HelperUtils.formatCurrency(amountToShow) + ")";
        // Confirming opens the top-up screen; on return, onViewCreated reloads the balance through
        // the existing observer.
        HelperUtils.confirm(getActivity(), "", message, () -> home().setFragment(new TopUpMyCashFragment()));
    }

    /**
     * One token checkout screen serves all four card cases. Exactly one of normal or combo is
     * passed, and a non-null combo takes precedence.
     */
    private void openCardPayment(CartCheckoutNormalViewModel normal, CartCheckoutComboViewModel combo, int cartId, GetCartViewModel getCartViewModel) {
        CreditCardCheckoutTokenFragment fragment = new CreditCardCheckoutTokenFragment();
        if (combo != null) {
            fragment.setCartCheckoutComboViewModel(combo);
        } else {
            fragment.setCartCheckoutNormalViewModel(normal);
        }
        fragment.setCartId(cartId);
        fragment.setGetCartViewModel(getCartViewModel);
        home().setFragment(fragment);
    }

    @Override
    public void onPayComboWithCreditCard(CartCheckoutComboViewModel viewModel, int cartid, GetCartViewModel getCartViewModel) {
        // New card and saved token, combo and normal, all open the same screen; only the view
        // model type differs.
        openCardPayment(null, viewModel, cartid, getCartViewModel);
    }

    @Override
    public void onPayComboWithToken(CartCheckoutComboViewModel viewModel, int cartid, GetCartViewModel getCartViewModel) {
        openCardPayment(null, viewModel, cartid, getCartViewModel);
    }

    @Override
    public void onPayNormalWithCreditCard(CartCheckoutNormalViewModel viewModel, int id, GetCartViewModel getCartViewModel) {
        openCardPayment(viewModel, null, id, getCartViewModel);
    }

    @Override
    public void onPayNormalWithToken(CartCheckoutNormalViewModel viewModel, int cartid, GetCartViewModel getCartViewModel) {
        openCardPayment(viewModel, null, cartid, getCartViewModel);
    }

    @Override
    public void onPayComboWithDirectDebit(int invoiceId, double cost) {
        // Direct debit payment completes without a further screen, so it goes straight to the
        // receipt.
        showReceipt(invoiceId, cost);
    }

    @Override
    public void onPayNormalWithDirectDebit(int invoiceId, double cost) {
        showReceipt(invoiceId, cost);
    }

    @Override
    public void onNoItemOnShoppingCart() {
        // An empty cart leaves the payment screen.
        home().onBackPressed();
    }

    @Override
    public void onTimerCreate(BeanCart beanCart) {
        home().timerCreate(beanCart);
    }

    @Override
    public void onTimerStop() {
        home().timerStop();
    }
}
