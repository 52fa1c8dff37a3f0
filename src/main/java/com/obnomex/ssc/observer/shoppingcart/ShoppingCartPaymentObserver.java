/*
 * Connects a shopping-cart payment screen to a set of injected view models through the Android
 * lifecycle. On ON_CREATE it attaches observers to each view model's LiveData and starts loading
 * the cart, the direct-debit details and the saved cards. A cart that arrives with items then
 * starts the wallet balance load, and the wallet observer works out the payable amount for the
 * screen. The pay methods choose between wallet checkout, combo checkout and normal checkout using
 * the wallet balances, the cart's SSC entitlement and the card choice, and each outcome goes back
 * to the screen through ThisInterface callbacks. The express, gift, save-card, selected-card and
 * transfer-record settings are plain fields and must be set before a pay method reads them, while
 * setPin stores the PIN inside the wallet and combo view models.
 */
package com.obnomex.ssc.observer.shoppingcart;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.add_transfer.AddTransfer;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutComboViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutEwalletViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutNormalViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartClearViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import java.math.BigDecimal;

public class ShoppingCartPaymentObserver implements LifecycleObserver {

    /**
     * Kept so that reset can remove this observer from the same Lifecycle it was added to in the
     * constructor.
     */
    private Lifecycle lifecycle;
    private ThisInterface thisInterface;
    /**
     * Null until onCreated runs; every set...APIObserver method passes it to observe, so those
     * methods depend on onCreated having stored it first.
     */
    private LifecycleOwner lifecycleOwner;
    private Context context;

    /**
     * The same two observer instances are attached to the OAuth-expired and network flags of all
     * eight view models, so one screen handler reacts to whichever request raises them.
     */
    private Observer<Boolean> obsOAuthExpired;
    private Observer<Boolean> obsNoInternet;

    private CreditCardListingViewModel creditCardListingViewModel;
    private WalletInfoViewModel walletInfoViewModel;

    /**
     * Written only by the card-listing observer on trigger 1, and it stays false until a listing
     * with at least one result arrives.
     */
    private boolean haveCCListing = false;
    /**
     * Read when a checkout is made with a new card: true sends "INIT" as the card id and false
     * sends null.
     */
    private boolean toggleSaveCard = false;
    /**
     * When true, payWithMyCash skips the balance comparison and goes straight to the PIN prompt or
     * the wallet checkout.
     */
    private boolean isGift = false;
    /**
     * Passed into the wallet checkout, and the only condition under which clearCart does anything.
     */
    private boolean isExpress = false;

    /**
     * Forwarded unchanged to the wallet checkout, so it is null there if setTransferRecordId was
     * never called.
     */
    private String transferRecordId;
    /**
     * The card the screen picked; when non-null it replaces the listing view model's own selection
     * each time the listing reports success.
     */
    private Result selectedCC;

    private CartCheckoutEwalletViewModel cartCheckoutEwalletViewModel;
    private GetCartViewModel getCartViewModel;
    private CartCheckoutComboViewModel cartCheckoutComboViewModel;
    private CartCheckoutNormalViewModel cartCheckoutNormalViewModel;
    private DirectDebitDetailViewModel directDebitDetailViewModel;
    private CartClearViewModel cartClearViewModel;

    public ShoppingCartPaymentObserver(Context ctx, Lifecycle lifecycleCallback, ThisInterface thisInterface,
                                       Observer<Boolean> onOAuthExpire, Observer<Boolean> obsNoInternet,
                                       CreditCardListingViewModel creditCardListingViewModel,
                                       WalletInfoViewModel walletInfoViewModel,
                                       GetCartViewModel getCartViewModel,
                                       CartClearViewModel cartClearViewModel,
                                       CartCheckoutEwalletViewModel cartCheckoutEwalletViewModel,
                                       CartCheckoutComboViewModel cartCheckoutComboViewModel,
                                       CartCheckoutNormalViewModel cartCheckoutNormalViewModel,
                                       DirectDebitDetailViewModel directDebitDetailViewModel) {
        this.context = ctx;
        this.lifecycle = lifecycleCallback;
        this.thisInterface = thisInterface;
        this.obsNoInternet = obsNoInternet;
        this.obsOAuthExpired = onOAuthExpire;
        this.creditCardListingViewModel = creditCardListingViewModel;
        this.walletInfoViewModel = walletInfoViewModel;
        this.getCartViewModel = getCartViewModel;
        this.cartClearViewModel = cartClearViewModel;
        this.cartCheckoutEwalletViewModel = cartCheckoutEwalletViewModel;
        this.cartCheckoutComboViewModel = cartCheckoutComboViewModel;
        this.cartCheckoutNormalViewModel = cartCheckoutNormalViewModel;
        this.directDebitDetailViewModel = directDebitDetailViewModel;
        // Registration comes after every field is assigned, because addObserver brings a new
        // observer up to the lifecycle's current state at once, so onCreated can run inside this
        // call if the owner is already created.
        this.lifecycle.addObserver(this);
    }

    //call the combo checkout API
    public void callAPIComboCheckout(boolean isDirectDebit, boolean isNewCard, boolean isSavedCard) {

        // The cart id comes from getmCart(), so the cart must already be loaded. The PIN passed to
        // setUpParams is the one setPin stored earlier in the combo view model.
        if (isDirectDebit) {
            cartCheckoutComboViewModel.setUpParams("directdebit", String.valueOf(getCartViewModel.getmCart().getId()),
                    cartCheckoutComboViewModel.getPin());
        } else {

            // Card id rules: a new card with save toggled sends "INIT", a new card without save
            // sends null, and a saved card sends the listing's selected card id. If none of the
            // three flags is set, the method returns without calling the API.
            if (isNewCard) {
                if (isToggleSaveCard()) {
                    cartCheckoutComboViewModel.setCcid("INIT");
                } else {
                    cartCheckoutComboViewModel.setCcid(null);
                }
            } else if (isSavedCard) {
                // getSelectedCC() is used directly, so a saved-card payment relies on the listing
                // view model holding a selection, either its own or the one copied in from
                // selectedCC by the listing observer.
                cartCheckoutComboViewModel.setCcid(creditCardListingViewModel.getSelectedCC().getCcid());
            } else {
                return;
            }

            cartCheckoutComboViewModel.setUpParams("wirecard", String.valueOf(getCartViewModel.getmCart().getId()),
                    cartCheckoutComboViewModel.getPin());
        }

        // Runs for both the direct-debit path and the card path. Its result comes back through the
        // combo trigger observer, where 1 means credit card, 2 means direct debit and 3 means
        // token.
        cartCheckoutComboViewModel.loadData();

    }

    /**
     * Works like callAPIComboCheckout with the same card id rules, except that setUpParams takes
     * no PIN. This is why payWithNormalOrCombo can reach it without the PIN gate used by
     * processComboCheckout.
     */
    public void callAPINormalCheckout(boolean isDirectDebit, boolean isNewCard, boolean isSavedCard) {

        if (isDirectDebit) {
            cartCheckoutNormalViewModel.setUpParams("directdebit", String.valueOf(getCartViewModel.getmCart().getId()));
        } else {

            if (isNewCard) {
                if (isToggleSaveCard()) {
                    cartCheckoutNormalViewModel.setCcid("INIT");
                } else {
                    cartCheckoutNormalViewModel.setCcid(null);
                }
            } else if (isSavedCard) {
                cartCheckoutNormalViewModel.setCcid(creditCardListingViewModel.getSelectedCC().getCcid());
            } else {
                return;
            }

            cartCheckoutNormalViewModel.setUpParams("wirecard", String.valueOf(getCartViewModel.getmCart().getId()));
        }

        // The outcome arrives through the normal-checkout trigger observer, whose codes match the
        // combo ones.
        cartCheckoutNormalViewModel.loadData();

    }

    //For express checkout, clear the cart if it was not paid
    public void clearCart() {
        // Only express carts are cleared, and only while the wallet checkout view model does not
        // report isPaid, so a cart that the wallet payment went through on is not cleared. The
        // clear observers have empty handlers, so the result of clearing never reaches the screen.
        if (isExpress) {
            if (!cartCheckoutEwalletViewModel.isPaid()) {
                cartClearViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
                cartClearViewModel.loadData();
            }
        }
    }

    public WalletInfoViewModel getWalletInfoViewModel() {
        return walletInfoViewModel;
    }

    public boolean isHaveCCListing() {
        return haveCCListing;
    }

    public boolean isToggleSaveCard() {
        return toggleSaveCard;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner lifecycleOwner) {
        // Stored before the observer setup calls below, because each of them passes this owner to
        // observe.
        this.lifecycleOwner = lifecycleOwner;

        setCartCheckoutEwalletAPIObserver();
        setDetailDirectDebitAPIObserver();
        setCreditCardListingAPIObserver();
        setEwalletListingAPIObserver();
        setGetCartViewModelAPIObserver();
        setPostCartCheckoutComboAPIObserver();
        setPostCartCheckoutNormalAPIObserver();
        setPostCartClearModelAPIObserver();


        // Only three loads start here. The wallet balance is loaded later by the cart-populated
        // observer, so wallet figures exist only after a cart with items arrives.
        getCartViewModel.loadData();
        directDebitDetailViewModel.loadData();
        creditCardListingViewModel.loadData();

    }

    public void payWithMyCash() {

        // Gift payments do no balance check. Without a stored PIN, the screen gets the Touch ID
        // popup when Helper reports it set up and the PIN popup otherwise. With a PIN, the wallet
        // checkout is sent with the cart id, express flag and transfer record id.
        if (isGift) {
            if (HelperUtils.isEmpty(cartCheckoutEwalletViewModel.getPin())) {
                if (Helper.isPinTouchIDSetup(context)) {
                    thisInterface.onShowPopupTouchID();
                } else {
                    thisInterface.onShowPinPopup();
                }
            } else {
                cartCheckoutEwalletViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
                cartCheckoutEwalletViewModel.setExpress(isExpress);
                cartCheckoutEwalletViewModel.setTransferRecordId(transferRecordId);
                cartCheckoutEwalletViewModel.loadData();
            }

            // Returning here keeps gift payments out of the top-up comparison below.
            return;
        }

        // Each amount starts at zero and is replaced only by a positive value. An exception while
        // reading it, such as a null wallet or cart object, is swallowed and leaves the zero in
        // place.
        double cash = 0.0;
        double active = 0.0;
        double ssc = 0.0;

        BigDecimal cashBD = BigDecimal.valueOf(cash);
        BigDecimal activeBD = BigDecimal.valueOf(active);
        BigDecimal sscBD = BigDecimal.valueOf(ssc);

        try {
            if (getCartViewModel.getmCart().getSscEntitlement() > 0.0f) {
                ssc = getCartViewModel.getmCart().getSscEntitlement();
                sscBD = BigDecimal.valueOf(ssc);
            }
        } catch (Exception e) {
        }

        try {
            if (walletInfoViewModel.getWalletActive().getValue() > 0.0f) {
                active = walletInfoViewModel.getWalletActive().getValue();
                activeBD = BigDecimal.valueOf(active);
            }
        } catch (Exception e) {
        }

        try {
            if (walletInfoViewModel.getWalletCash().getValue() > 0.0f) {
                cash = walletInfoViewModel.getWalletCash().getValue();
                cashBD = BigDecimal.valueOf(cash);
            }
        } catch (Exception e) {
        }

        // Starts as the cart's SSC entitlement and is capped at the active wallet balance. For
        // example, entitlement 20 with active 15 gives 15, and entitlement 10 with active 15 gives
        // 10.
        BigDecimal activeSgBalanceToPay = sscBD;

        //Payable amount can only be the amount of activesg entitlement
        if (sscBD.compareTo(activeBD) == 1) {
            activeSgBalanceToPay = activeBD;
        } else {
        }

        if (active < ssc) {
        } else if (active == ssc) {
        } else {

        }

        //If wallet cash is less than cost
        if (cashBD.compareTo(BigDecimal.valueOf(getCartViewModel.getmCart().getCost()).subtract(activeSgBalanceToPay)) == -1) {
            // Reached only when cash is strictly below cost minus the capped amount. Cash exactly
            // equal to that remainder takes the payment branch instead.
            double activeInDouble = activeSgBalanceToPay.doubleValue();
            // The top-up shown is cost minus cash minus the capped ActiveSG amount. For example,
            // cost 50, cash 10 and a capped amount of 15 give a top-up of 25.
            double amountToShow = getCartViewModel.getmCart().getCost() - cash;
            amountToShow -= activeInDouble;

            // Only the shortfall is reported on this path; no checkout request is made.
            thisInterface.onTopUpEwallet(amountToShow);
        } else {               //wallet cash more than cost,
            // Same PIN gate as the gift path: without a stored PIN only a prompt is shown and the
            // method ends, and with one the wallet checkout is sent.
            if (HelperUtils.isEmpty(cartCheckoutEwalletViewModel.getPin())) {
                if (Helper.isPinTouchIDSetup(context)) {
                    thisInterface.onShowPopupTouchID();
                } else {
                    thisInterface.onShowPinPopup();
                }
            } else {
                cartCheckoutEwalletViewModel.setCartId(String.valueOf(getCartViewModel.getmCart().getId()));
                cartCheckoutEwalletViewModel.setExpress(isExpress);
                cartCheckoutEwalletViewModel.setTransferRecordId(transferRecordId);
                cartCheckoutEwalletViewModel.loadData();
            }

        }

    }

    /**
     * Routing rules: non-zero cash goes to combo checkout. Zero cash goes to combo only when the
     * active balance is non-zero and the cart's SSC entitlement is positive. Every other case goes
     * to normal checkout, and so does an exception anywhere in the outer block, including one
     * thrown inside the combo call. For example, cash 0, active 5 and entitlement 3 gives combo,
     * while cash 0, active 5 and entitlement 0 gives normal.
     */
    public void payWithNormalOrCombo(boolean isDirectDebit, boolean isNewCard, boolean isSavedCard) {

        //Handle wallet info loading failed exception (for direct debit or credit card only)

        try {
            //Have no balance in the cash wallet and active
            if (walletInfoViewModel.getWalletCash().getValue() == 0.0f) {

                // An exception reading the active balance or the cart here falls back to normal
                // checkout without reaching the outer catch.
                try {
                    //With no cash, user have active entitlement, go to combo, else normal
                    if (walletInfoViewModel.getWalletActive().getValue() != 0.0f) {

                        if (getCartViewModel.getmCart().getSscEntitlement() > 0.0f) {
                            processComboCheckout(isDirectDebit, isNewCard, isSavedCard);
                        } else {
                            callAPINormalCheckout(isDirectDebit, isNewCard, isSavedCard);
                        }
                    } else {
                        callAPINormalCheckout(isDirectDebit, isNewCard, isSavedCard);
                    }
                } catch (Exception e) {
                    callAPINormalCheckout(isDirectDebit, isNewCard, isSavedCard);
                }

            } else {
                // With cash available, combo is chosen without looking at the active balance or
                // the entitlement.
                processComboCheckout(isDirectDebit, isNewCard, isSavedCard);
            }
        } catch (Exception e) {
            callAPINormalCheckout(isDirectDebit, isNewCard, isSavedCard);
        }

    }

    /**
     * Combo checkout needs a PIN and normal checkout does not. Without a stored PIN, only the
     * Touch ID or PIN popup is shown and no request is sent.
     */
    public void processComboCheckout(boolean isDirectDebit, boolean isNewCard, boolean isSavedCard) {

        if (HelperUtils.isEmpty(cartCheckoutEwalletViewModel.getPin())) {
            if (Helper.isPinTouchIDSetup(context)) {
                thisInterface.onShowPopupTouchID();
            } else {
                thisInterface.onShowPinPopup();
            }
        } else {
            callAPIComboCheckout(isDirectDebit, isNewCard, isSavedCard);
        }
    }

    /**
     * Reloads only the cart; the wallet balance follows through the cart-populated observer when
     * the reloaded cart has items.
     */
    public void recallGettingCartListingAndEwalletBalance() {
        getCartViewModel.loadData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        // Only the lifecycle registration is undone here. The LiveData observers attached with
        // lifecycleOwner are removed by LiveData itself once that owner is destroyed.
        lifecycle.removeObserver(this);
    }

    public void setAddTransfer(AddTransfer addTransfer) {
    }

    /**
     * The wallet checkout uses the dialog loader rather than the inline loader used by the listing
     * loads. Its trigger codes are: 1 success, 2 gift success, 3 failure with message, 4 no
     * balance and 5 failure with another message. Any other value is ignored.
     */
    public void setCartCheckoutEwalletAPIObserver() {
        cartCheckoutEwalletViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        cartCheckoutEwalletViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartCheckoutEwalletViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showDialogLoading();
                } else {
                    thisInterface.hideDialogLoading();
                }
            }
        });
        cartCheckoutEwalletViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onShowErrorMessage(errorMessageModel.getMessage());
            }
        });
        cartCheckoutEwalletViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    // The cost passed with the invoice id is the cart cost read when the trigger
                    // fires, not an amount taken from the checkout response.
                    thisInterface.onPayEwalletSuccess(cartCheckoutEwalletViewModel.getInvoiceId(), getCartViewModel.getmCart().getCost());
                } else if (trigger == 2) {
                    thisInterface.onPayEwalletGiftSuccess(cartCheckoutEwalletViewModel.getInvoiceId(), getCartViewModel.getmCart().getCost());
                } else if (trigger == 3) {
                    thisInterface.onPayEwalletFailed(cartCheckoutEwalletViewModel.getMessage());
                } else if (trigger == 5) {
                    thisInterface.onPayEwalletFailedOtherMessage(cartCheckoutEwalletViewModel.getMessage());
                }
                else if (trigger == 4) {
                    thisInterface.onPayEwalletFailedNoBalance();
                }
            }
        });
    }

    /**
     * Loading state here drives the inline loader. An error only tells the screen the listing
     * failed, with no message passed on.
     */
    public void setCreditCardListingAPIObserver() {
        creditCardListingViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        creditCardListingViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        creditCardListingViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        creditCardListingViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onCreditCardListingFailed();
            }
        });
        creditCardListingViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // Any exception in the handler is logged and not shown, so the screen gets no
                // listing callback in that case.
                try {

                    if (trigger == 1) {

                        try {
                            // A null listing or result list is caught and read as false, the same
                            // as an empty list.
                            if (creditCardListingViewModel.getCcListingOriginal().getResults().size() > 0) {
                                haveCCListing = true;
                            } else {
                                haveCCListing = false;
                            }
                        } catch (Exception e) {
                            haveCCListing = false;
                        }

                        // Without a screen-picked card, the listing's own selection is reported if
                        // there is one, and card info is hidden either way. With a picked card, it
                        // is written into the listing view model so that later checkout calls read
                        // its card id, and card info is shown.
                        if (selectedCC == null) {
                            if (creditCardListingViewModel.getSelectedCC() == null) {
                                thisInterface.onCreditCardListingSuccess(false, null, null);
                                thisInterface.onHideCCInfo();
                            } else {
                                thisInterface.onCreditCardListingSuccess(true, creditCardListingViewModel.getSelectedCC().getCctype(),
                                        creditCardListingViewModel.getSelectedCC().getFormattedCCNum());
                                thisInterface.onHideCCInfo();
                            }

                        } else {
                            creditCardListingViewModel.setSelectedCC(selectedCC);

                            thisInterface.onCreditCardListingSuccess(true, selectedCC.getCctype(),
                                    selectedCC.getFormattedCCNum());
                            thisInterface.onShowCCInfo();
                        }

                    }
                } catch (Exception e) {
                    Helper.logException(context, e);
                }
            }
        });
    }

    /**
     * Direct-debit detail has no loading observer, so its fetch shows no loader. Trigger 1 means
     * an account exists, 2 means none (with the view model's linked flag passed along) and 3 means
     * an error.
     */
    public void setDetailDirectDebitAPIObserver() {
        directDebitDetailViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        directDebitDetailViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        directDebitDetailViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onShowErrorMessage(errorMessageModel.getMessage());
            }
        });
        directDebitDetailViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    thisInterface.onHasDirectDebit();
                } else if (trigger == 2) {
                    thisInterface.onNoDirectDebit(directDebitDetailViewModel.isTheAccountLinked());
                } else if (trigger == 3) {
                    thisInterface.onErrorDirectDebit();
                }
            }
        });
    }

    /**
     * Wallet load errors share one callback with cart load errors, so the screen cannot tell which
     * of the two failed.
     */
    public void setEwalletListingAPIObserver() {
        walletInfoViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        walletInfoViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        walletInfoViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        walletInfoViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onGetCartOrWalletBalanceFailed();
            }
        });
        // A true value asks the screen to set up a wallet passcode; false is ignored.
        walletInfoViewModel.getHasPasscode().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean trigger) {
                if (trigger) {
                    thisInterface.onNeedToSetUpWalletPasscode();
                }
            }
        });
        walletInfoViewModel.getShowContent().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                    //formatted the info to be show, pass to shopping cart page to handle
                    double myCashDeduction = getCartViewModel.getMyCashDeduction();

                    double myCash = 0.0;
                    double myActivesg = 0.0;

                    String myCashStr = null;
                    String myActivesgStr = null;
                    String myCostStr = null;

                    // The cash deduction string is built only when a cart is loaded, and it is
                    // forced to "$0.00" when the deduction is zero. Otherwise myCashStr stays null
                    // when passed to the screen.
                    if (getCartViewModel.getmCart() != null) {
                        myCashStr = HelperUtils.formatCurrency(myCashDeduction);

                        if (myCashDeduction == 0.0f) {
                            myCashStr = "$0.00";
                        }
                        try {
                            if (getCartViewModel.getmCart().getSscEntitlement() > 0.0f) {
                                myActivesg = getCartViewModel.getmCart().getSscEntitlement();
                                myActivesgStr = HelperUtils.formatCurrency(getCartViewModel.getmCart().getSscEntitlement());
                            }

                        } catch (Exception e) {

                        }

                    }

                    // Cash is counted only when the cash wallet reports isHasPasscode(). Otherwise
                    // it stays 0, and the payable amount becomes the full cost less the active
                    // deduction.
                    try {
                        //Wallet cash info available
                        if (walletInfoViewModel.getWalletCash().isHasPasscode()) {
                            try {
                                myCash = walletInfoViewModel.getWalletCash().getValue();
                            } catch (Exception e) {
                                myCash = 0.0;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(context, e);
                    }

                    try {
                        //active sg info available
                        if (walletInfoViewModel.getWalletActive().isHasPasscode()) {
                            try {
                                myActivesg = getCartViewModel.getmCart().getSscEntitlement();
                            } catch (Exception e) {
                                myActivesg = 0.0;
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(context, e);
                    }

                    // Falls back to "$0.00" when the active deduction cannot be read or formatted.
                    String myActiveDeductionStr = "$0.00";
                    try {
                        myActiveDeductionStr = HelperUtils.formatCurrency(getCartViewModel.getMyActivesgDeduction());
                    } catch (Exception e) {

                    }

                    myCostStr = HelperUtils.formatCurrency(getCartViewModel.getmCart().getCost());

                    // Payable is cost minus cash minus the active deduction, and it is set to zero
                    // when cost minus cash does not exceed the deduction. For example, cost 50,
                    // cash 10 and deduction 15 give 25, while cost 50, cash 40 and deduction 15
                    // give 0 because 10 ≤ 15.
                    double payableAmount = getCartViewModel.getmCart().getCost() - myCash;

                    //when logging the failure fails too, the amount is passed on without rounding
                    boolean logFailed = false;

                    try {
                        if (payableAmount <= getCartViewModel.getMyActivesgDeduction()) {
                            payableAmount = 0.0;
                        } else {
                            payableAmount = (getCartViewModel.getmCart().getCost() - myCash) - getCartViewModel.getMyActivesgDeduction();
                        }
                    } catch (Exception e) {
                        try {

                            Helper.logException(null, null);
                        } catch (Exception ie) {
                            Helper.logException(context, ie);
                            logFailed = true;
                        }
                    }

                    // Any amount whose integer part is zero becomes 0, so 0.75 becomes 0 while
                    // 1.75 stays 1.75. Amounts of -1 or less are cleared by the second check.
                    if (!logFailed) {
                        int intPayable = (int) payableAmount;

                        if (intPayable == 0) {
                            payableAmount = 0;
                        }

                        if (payableAmount < 0) {
                            payableAmount = 0;
                        }
                    }

                    // The same value is stored on the cart view model and passed to the screen as
                    // the last argument of onGetWalletInfoSuccess.
                    getCartViewModel.setPayableAmount(payableAmount);

                    thisInterface.onGetWalletInfoSuccess(myCashStr, myActiveDeductionStr, myCostStr, payableAmount);


                }
            }
        });
    }

    public void setExpress(boolean express) {
        isExpress = express;
    }

    public void setGetCartViewModelAPIObserver() {
        getCartViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showLoading();
                } else {
                    thisInterface.hideLoading();
                }
            }
        });
        getCartViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onGetCartOrWalletBalanceFailed();
            }
        });
        getCartViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        getCartViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);

        // This is the only place in the class that loads the wallet balance, so wallet figures and
        // the payable amount depend on a cart with items.
        getCartViewModel.getCartItemPopulated().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                    //Have items, load the ewallet balance
                    walletInfoViewModel.loadData();

                }
            }
        });

        getCartViewModel.getCartNoItem().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean) {
                    thisInterface.onNoItemOnShoppingCart();
                }

            }
        });

        // The timer callback gets the cart object as it stands when the flag turns true, while the
        // stop callback carries no data.
        getCartViewModel.getCreateTimer().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.onTimerCreate(getCartViewModel.getmCart());
                }
            }
        });
        getCartViewModel.getStopTimer().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.onTimerStop();
                }
            }
        });
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public void setIsFromShopCart(boolean isFromShopCart) {
    }

    /**
     * The PIN goes to both the wallet and the combo view models, which read it for their PIN
     * checks and requests. The normal checkout view model is not given it.
     */
    public void setPin(String pin) {
        cartCheckoutEwalletViewModel.setPin(pin);
        cartCheckoutComboViewModel.setPin(pin);
    }

    /**
     * Combo trigger 1 passes the view model and cart id for a credit-card payment. Trigger 2
     * passes the direct-debit invoice id and cart cost, and trigger 3 passes the same data as 1
     * for a token payment. Other values are ignored.
     */
    public void setPostCartCheckoutComboAPIObserver() {
        cartCheckoutComboViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showDialogLoading();
                } else {
                    thisInterface.hideDialogLoading();
                }
            }
        });
        cartCheckoutComboViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onShowErrorMessage(errorMessageModel.getMessage());
            }
        });
        cartCheckoutComboViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartCheckoutComboViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);

        cartCheckoutComboViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    thisInterface.onPayComboWithCreditCard(cartCheckoutComboViewModel, getCartViewModel.getmCart().getId(), getCartViewModel);
                } else if (trigger == 2) {
                    thisInterface.onPayComboWithDirectDebit(cartCheckoutComboViewModel.getCheckoutDirectDebit().getResults().getInvoiceId(),
                            getCartViewModel.getmCart().getCost());
                } else if (trigger == 3) {
                    thisInterface.onPayComboWithToken(cartCheckoutComboViewModel, getCartViewModel.getmCart().getId(), getCartViewModel);
                }
            }
        });
    }

    /**
     * The trigger codes and callback arguments mirror the combo observer, routed to the
     * normal-checkout callbacks.
     */
    public void setPostCartCheckoutNormalAPIObserver() {
        cartCheckoutNormalViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    thisInterface.showDialogLoading();
                } else {
                    thisInterface.hideDialogLoading();
                }
            }
        });
        cartCheckoutNormalViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onShowErrorMessage(errorMessageModel.getMessage());
            }
        });
        cartCheckoutNormalViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartCheckoutNormalViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);

        cartCheckoutNormalViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    thisInterface.onPayNormalWithCreditCard(cartCheckoutNormalViewModel, getCartViewModel.getmCart().getId(), getCartViewModel);
                } else if (trigger == 2) {
                    thisInterface.onPayNormalWithDirectDebit(cartCheckoutNormalViewModel.getCheckoutDirectDebit().getResults().getInvoiceId(),
                            getCartViewModel.getmCart().getCost());
                } else if (trigger == 3) {
                    thisInterface.onPayNormalWithToken(cartCheckoutNormalViewModel, getCartViewModel.getmCart().getId(), getCartViewModel);
                }
            }
        });
    }

    /**
     * Only the OAuth and network flags of the clear request reach the screen. Its error and
     * trigger handlers do nothing.
     */
    public void setPostCartClearModelAPIObserver() {
        cartClearViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {

            }
        });
        cartClearViewModel.getIsNetworkAvailable().observe(lifecycleOwner, obsNoInternet);
        cartClearViewModel.getIsOauthExpired().observe(lifecycleOwner, obsOAuthExpired);
        cartClearViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
            }
        });
    }

    /**
     * Takes effect at the next successful listing trigger, which copies it into the listing view
     * model. Setting it does not change that view model on its own.
     */
    public void setSelectedCC(Result selectedCC) {
        this.selectedCC = selectedCC;
    }

    /**
     * Read when callAPIComboCheckout or callAPINormalCheckout runs, so it must be set before the
     * pay call.
     */
    public void setToggleSaveCard(boolean toggleSaveCard) {
        this.toggleSaveCard = toggleSaveCard;
    }

    public void setTransferRecordId(String transferRecordId) {
        this.transferRecordId = transferRecordId;
    }

    /**
     * Implemented by the screen. Its methods are called either from LiveData observers, which run
     * on the main thread, or directly from the pay methods.
     */
    public interface ThisInterface {
        void showDialogLoading();

        void hideDialogLoading();

        void onShowErrorMessage(String mesage);

        void showLoading();

        void hideLoading();

        /**
         * formatted receives the cash deduction string, formatted2 the active deduction string and
         * formatted3 the cart cost string. cost receives the computed payable amount, not the cart
         * cost.
         */
        void onGetWalletInfoSuccess(String formatted, String formatted2, String formatted3, double cost);

        void onGetCartOrWalletBalanceFailed();

        /**
         * suffixUrl receives the card type from getCctype() and cardnum the formatted card number.
         * Both are null when haveCC is false.
         */
        void onCreditCardListingSuccess(boolean haveCC, String suffixUrl, String cardnum);

        void onCreditCardListingFailed();

        void onNeedToSetUpWalletPasscode();

        void onHideCCInfo();

        void onShowCCInfo();

        /**
         * invoiceId comes from the wallet checkout view model, and cost is the full cart cost.
         */
        void onPayEwalletSuccess(int invoiceId, double cost);

        void onPayEwalletGiftSuccess(int invoiceId, double toDouble);

        void onPayEwalletFailed(String msg);

        void onPayComboWithCreditCard(CartCheckoutComboViewModel viewModel, int cartid, GetCartViewModel getCartViewModel);

        void onPayComboWithDirectDebit(int invoiceId, double cost);

        void onPayNormalWithCreditCard(CartCheckoutNormalViewModel cartCheckoutNormalViewModel, int id, GetCartViewModel getCartViewModel);

        void onPayNormalWithToken(CartCheckoutNormalViewModel viewModel, int cartid, GetCartViewModel getCartViewModel);

        void onPayComboWithToken(CartCheckoutComboViewModel viewModel, int cartid, GetCartViewModel getCartViewModel);

        void onHasDirectDebit();

        void onNoDirectDebit(boolean linkDirectDebit);

        void onErrorDirectDebit();

        void onPayNormalWithDirectDebit(int invoiceId, double cost);

        /**
         * Receives the shortfall computed in payWithMyCash: cost minus cash minus the capped
         * active amount.
         */
        void onTopUpEwallet(double amountToShow);

        void onShowPopupTouchID();

        void onNoItemOnShoppingCart();

        void onTimerCreate(BeanCart beanCart);

        void onTimerStop();

        void onShowPinPopup();

        void onPayEwalletFailedNoBalance();

        void onPayEwalletFailedOtherMessage(String message);
    }
}
