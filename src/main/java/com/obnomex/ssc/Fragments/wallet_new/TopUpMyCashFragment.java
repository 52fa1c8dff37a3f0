/*
 * Runs the screen where the user adds money to a stored balance: they pick one of up to five
 * preset amounts or enter a custom amount, choose direct debit, a new card or a saved card, then
 * submit. onViewCreated creates the view models and subscribes to their LiveData, and most of them
 * report loading, errors and a numeric trigger that this fragment turns into view changes or
 * navigation. The wallet-info result starts the top-up list load, and that list's trigger paints
 * the preset buttons. Pressing top up fills TopUpPayViewModel's parameters and loads it. Its
 * trigger then opens a follow-up fragment or starts the direct-debit checkout view model.
 * selectedTopUpOptionIndex, etOtherValue and the three radio buttons are the shared state that
 * decides the amount sent and whether the overlay over the button shows.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentOcbc;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanTopupItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.TopUpCheckoutDirectDebitViewModel;
import com.obnomex.ssc.viewmodel.ewallet.TopUpListView2Model;
import com.obnomex.ssc.viewmodel.ewallet.TopUpPayViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.receipt.TopUpReceiptFragment;

import java.text.DecimalFormat;

/**
 * Implements the number picker handler so the custom-amount dialog opened from etOtherValue
 * reports back through onDialogNumberSet.
 */
public class TopUpMyCashFragment extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogHandler {
    /**
     * Fields marked with BindView are filled by ButterKnife in onCreateView (and again in
     * onViewCreated) and released by unbind in onDestroyView, so they are usable only between
     * those callbacks.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loadingView)
    LoadingCompound ld;

    /**
     * The five preset buttons map to indexes 0 to 4 of getmTopupItems; recheckFieldOptState sets
     * their text, enabled state and background, and each click handler stores its index in
     * selectedTopUpOptionIndex.
     */
    @BindView(R.id.tvAmountOpt1)
    MyFontText tvAmountOpt1;
    @BindView(R.id.tvAmountOpt2)
    MyFontText tvAmountOpt2;
    @BindView(R.id.tvAmountOpt3)
    MyFontText tvAmountOpt3;
    @BindView(R.id.tvAmountOpt4)
    MyFontText tvAmountOpt4;
    @BindView(R.id.tvAmountOpt5)
    MyFontText tvAmountOpt5;

    /**
     * Disabled as soon as it is pressed and re-enabled by the pay view model's error or trigger
     * observer, or when the custom amount fails to parse.
     */
    @BindView(R.id.tvTopUp)
    MyFontText tvTopUp;

    /**
     * Filled with the list view model's maximum when the top-up list trigger reports 1.
     */
    @BindView(R.id.tvMaximumTopUp)
    TextView tvMaximumTopUp;

    @BindView(R.id.tvMyCashAmount)
    TextView tvMyCashAmount;
    @BindView(R.id.tvMyCashTxt)
    TextView tvMyCashTxt;

    /**
     * Holds the custom amount as currency text written by onDialogNumberSet; the top-up handler
     * parses it back with a dollar pattern, so the text must keep that form.
     */
    @BindView(R.id.etOtherValue)
    EditText etOtherValue;

    /**
     * Overlay whose visibility checkStateTopUpButton toggles according to the payment radio
     * buttons.
     */
    @BindView(R.id.llInterruptTopUpPay)
    LinearLayout llInterruptTopUpPay;

    /**
     * The checked-change listeners in setListener uncheck the other two radios when one becomes
     * checked, which keeps the top-up handler's if-chain working on a single payment mode.
     */
    @BindView(R.id.rdDirectDebit)
    RadioButton rdDirectDebit;
    /**
     * Selecting this shows the save-for-future-use toggle; unchecking hides it again.
     */
    @BindView(R.id.rdCreditCard)
    RadioButton rdCreditCard;
    @BindView(R.id.llCreditCard)
    LinearLayout llCreditCard;

    /**
     * Pays with the saved card shown in llCreditCard2; its ccid is read from
     * creditCardListingViewModel at submit time.
     */
    @BindView(R.id.rdCreditCard2)
    RadioButton rdCreditCard2;
    @BindView(R.id.llCreditCard2)
    LinearLayout llCreditCard2;
    @BindView(R.id.tvPayDiffCard)
    TextView tvPayDiffCard;
    @BindView(R.id.tvPayUsingThisCard)
    TextView tvPayUsingThisCard;
    @BindView(R.id.tvCreditCardNo)
    TextView tvCreditCardNo;
    @BindView(R.id.ivCreditCard)
    ImageView ivCreditCard;

    @BindView(R.id.llDirectDebit)
    LinearLayout llDirectDebit;

    /**
     * Shown instead of llDirectDebit when the direct-debit account is not linked; tapping it opens
     * DirectDebitSettingFragment.
     */
    @BindView(R.id.llEnableDD)
    LinearLayout llEnableDD;

    /**
     * Hidden in onViewCreated and in every card-listing outcome handled here.
     */
    @BindView(R.id.llAddCreditCard)
    LinearLayout llAddCreditCard;
    @BindView(R.id.ivSaveForFutureUse)
    ImageView ivSaveForFutureUse;
    @BindView(R.id.tvSaveForFutureUse)
    TextView tvSaveForFutureUse;

    @BindView(R.id.tvChangeCreditCard)
    TextView tvChangeCreditCard;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;
    /**
     * Shared by the pay and checkout loading observers: each true stores a newly shown dialog, and
     * a false dismisses whichever dialog was stored last.
     */
    private ProgressDialog progressDialog;

    /**
     * Each view model field is assigned inside its set...APIObserver method during onViewCreated,
     * so listeners and observers that use these fields must not run before those calls.
     */
    private WalletInfoViewModel ewalletListingViewModel;
    private TopUpListView2Model topUpListView2Model;
    private TopUpPayViewModel topUpPayViewModel;
    private DirectDebitDetailViewModel directDebitDetailViewModel;
    private TopUpCheckoutDirectDebitViewModel topUpCheckoutDirectDebitViewModel;
    private CreditCardListingViewModel creditCardListingViewModel;

    /**
     * Card handed in from another screen through setSelectedCC; when non-null it overrides the
     * listing view model's own choice on the listing trigger.
     */
    private com.obnomex.ssc.Objects.wallet_new.CCListing.Result selectedCC;

    private View view;
    /**
     * Balance shown in tvMyCashAmount, first from the constructor and then replaced by the
     * wallet-info result.
     */
    private double value = 0;
    /**
     * Label shown above the balance; null or empty falls back to the fixed label text.
     */
    private String displayName;

    /**
     * -1 means the custom amount in etOtherValue is in use; 0 to 4 index into getmTopupItems.
     */
    private int selectedTopUpOptionIndex = -1;

    /**
     * Set only by the top-up click handler; the preset click handlers declare a local of the same
     * name and do not change this field.
     */
    private Double topupAmount = 0.0;

    /**
     * Set true before navigating to another screen, so the direct-debit trigger does not force
     * rdDirectDebit back on when the data reloads on return.
     */
    private boolean isFrmNextScreen = false;


    /**
     * Leaves value at 0 and displayName null until the wallet-info observer fills them.
     */
    public TopUpMyCashFragment() {

    }

    /**
     * The first argument becomes the label text and myCash the balance shown before wallet info
     * arrives.
     */
    public TopUpMyCashFragment(String expiredDate, String expiryAmount, double myCash) {
        this.value = myCash;
        this.displayName = expiredDate;
    }

    /**
     * Renders the constructor values right away so the header is not blank while wallet info
     * loads.
     */
    private void initUI() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow goes through the host's onBackPressed, the same as the
                // system back button.
                home().onBackPressed();
            }
        });
        tvMyCashAmount.setText(HelperUtils.formatCurrency(this.value));

        // Exact comparison: only a balance of exactly 0.0 shows "$0"; any other value keeps the
        // formatCurrency text.
        if (this.value == 0.0) {
            tvMyCashAmount.setText("$0");
        }

        if(!HelperUtils.isEmpty(this.displayName)) {
            tvMyCashTxt.setText(this.displayName);
        } else {
            tvMyCashTxt.setText("MyCash");
        }

        tvAmountOpt1.setTvStyle("bn");
        tvAmountOpt2.setTvStyle("bn");
        tvAmountOpt3.setTvStyle("bn");
        tvAmountOpt4.setTvStyle("bn");
        tvAmountOpt5.setTvStyle("bn");
        tvTopUp.setTvStyle("bn");

    }

    /**
     * Must run after setTopUpPayAPIObserver and setCreditCardListingAPIObserver, because it reads
     * topUpPayViewModel at once and its handlers use both view models.
     */
    private void setListener() {
        // The view model is scoped to the fragment and outlives the view, so the icon is synced to
        // its stored toggle each time the view is rebuilt.
        if(topUpPayViewModel.isToggleSaveCard()){
            ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_selected_cc);
        } else {
            ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_unselected_cc);
        }

        // The text and the icon run the same flip, so tapping either one changes the stored flag
        // and the icon together.
        tvSaveForFutureUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(topUpPayViewModel.isToggleSaveCard()){
                    topUpPayViewModel.setToggleSaveCard(false);
                    ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_unselected_cc);
                } else {
                    topUpPayViewModel.setToggleSaveCard(true);
                    ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_selected_cc);
                }

            }
        });

        this.ivSaveForFutureUse.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                if(topUpPayViewModel.isToggleSaveCard()){
                    topUpPayViewModel.setToggleSaveCard(false);
                    ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_unselected_cc);
                } else {
                    topUpPayViewModel.setToggleSaveCard(true);
                    ivSaveForFutureUse.setImageResource(R.drawable.ssc_options_selected_cc);
                }

            }

        });

        // Hands the new fragment a reference to this one and marks isFrmNextScreen so the return
        // trip keeps the current payment choice.
        tvChangeCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFrmNextScreen = true;
                CCChangePaymentModeFragment fragment = new CCChangePaymentModeFragment();
                fragment.setSelectingDefaultCardEnabled(false);
                fragment.setTopUpMyCashFragment(TopUpMyCashFragment.this);
                home().setFragment(fragment);
            }
        });

        // RadioButton.toggle does nothing on an already checked radio, so tapping the card image
        // or number only ever selects the saved card.
        ivCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdCreditCard2.toggle();
                checkStateTopUpButton();
            }
        });

        tvCreditCardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdCreditCard2.toggle();
                checkStateTopUpButton();
            }
        });

        tvTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Disabled first so repeated taps cannot send a second request while the first is
            // pending.
            tvTopUp.setEnabled(false);
                if(selectedTopUpOptionIndex != -1) {
                    topupAmount = topUpListView2Model.getmTopupItems().get(selectedTopUpOptionIndex).getPrice();
                } else {
                    // The pattern needs the leading dollar sign and allows grouping commas:
                    // "$1,250.00" parses to 1250.0, while empty or malformed text throws, shows
                    // the invalid-amount alert and re-enables the button.
                    try { //$100.00
                        DecimalFormat df = new DecimalFormat("'$'#,##0.00");
                        topupAmount = df.parse(etOtherValue.getText().toString()).doubleValue();
                    } catch (Exception e) {
                        HelperUtils.showAlert(getActivity(),R.string.ssc_alert_invalid_amount);
                        tvTopUp.setEnabled(true);
                        return;
                    }
                }

                // The mode string goes with the item id, which is the preset item's id or
                // getOtherAmountItem's id for a custom amount; the amount is sent as
                // String.valueOf, e.g. 50.0 becomes "50.0".
                if(rdDirectDebit.isChecked()) {
                    if(selectedTopUpOptionIndex != -1) {
                        topUpPayViewModel.setUpParams("directdebit", String.valueOf(topUpListView2Model.getmTopupItems().get(selectedTopUpOptionIndex).getId()), String.valueOf(topupAmount));
                    } else {
                        topUpPayViewModel.setUpParams("directdebit", String.valueOf(topUpListView2Model.getOtherAmountItem().getId()), String.valueOf(topupAmount));
                    }
                } else  if(rdCreditCard.isChecked()) {
                    if(selectedTopUpOptionIndex != -1) {
                        topUpPayViewModel.setUpParams("wirecard", String.valueOf(topUpListView2Model.getmTopupItems().get(selectedTopUpOptionIndex).getId()), String.valueOf(topupAmount));
                    } else {
                        topUpPayViewModel.setUpParams("wirecard", String.valueOf(topUpListView2Model.getOtherAmountItem().getId()), String.valueOf(topupAmount));
                    }
                } else  if(rdCreditCard2.isChecked()) {
                    // The saved card's ccid is stored on the pay view model before the parameters,
                    // and it uses the same mode string as a new card.
                    topUpPayViewModel.setCcid(creditCardListingViewModel.getSelectedCC().getCcid());
                    if(selectedTopUpOptionIndex != -1) {
                        topUpPayViewModel.setUpParams("wirecard", String.valueOf(topUpListView2Model.getmTopupItems().get(selectedTopUpOptionIndex).getId()), String.valueOf(topupAmount));
                    } else {
                        topUpPayViewModel.setUpParams("wirecard", String.valueOf(topUpListView2Model.getOtherAmountItem().getId()), String.valueOf(topupAmount));
                    }
                } else {
                    // With no payment radio checked nothing is sent.
                    return;
                }
                // The result arrives through the trigger observer registered in
                // setTopUpPayAPIObserver.
                topUpPayViewModel.loadData();
            }
        });

        etOtherValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to custom-amount mode before the dialog opens; preset highlights are
                // only cleared once a valid number comes back in onDialogNumberSet.
                selectedTopUpOptionIndex = -1;
                NumberPickerBuilder amount = new NumberPickerBuilder();
                amount.setFragmentManager(getFragmentManager());
                amount.setStyleResId(R.style.BetterPickersDialogFragment);
                // Hiding the sign toggle stops the user from entering a negative amount.
                amount.setPlusMinusVisibility(View.GONE);
                amount.addNumberPickerDialogHandler(TopUpMyCashFragment.this);
                amount.show();
            }
        });

        // Each radio acts only when it becomes checked; the setChecked(false) calls it makes fire
        // the others' listeners with false, which for rdCreditCard hides the save toggle.
        rdDirectDebit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    rdCreditCard.setChecked(false);
                    rdCreditCard2.setChecked(false);
                    checkStateTopUpButton();
                }
            }
        });

        // The save-for-future controls are visible only while a new card is the chosen mode.
        rdCreditCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    rdDirectDebit.setChecked(false);
                    rdCreditCard2.setChecked(false);

                    tvSaveForFutureUse.setVisibility(View.VISIBLE);
                    ivSaveForFutureUse.setVisibility(View.VISIBLE);
                    checkStateTopUpButton();
                } else {
                    tvSaveForFutureUse.setVisibility(View.GONE);
                    ivSaveForFutureUse.setVisibility(View.GONE);
                }
            }
        });

        rdCreditCard2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    rdDirectDebit.setChecked(false);
                    rdCreditCard.setChecked(false);
                    checkStateTopUpButton();
                }
            }
        });
        // The preset handlers share one shape: store the index, highlight the matching price,
        // clear the custom text so submit uses the preset, and refresh the overlay; a list shorter
        // than the index throws, and the exception is caught and logged.
        tvAmountOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedTopUpOptionIndex = 0;
                    Double topupAmount = new Double(topUpListView2Model.getmTopupItems().get(0).getPrice());
                    recheckFieldOptState(topupAmount);
                    etOtherValue.setText("");
                    checkStateTopUpButton();
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        tvAmountOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedTopUpOptionIndex = 1;
                    Double topupAmount = new Double(topUpListView2Model.getmTopupItems().get(1).getPrice());
                    recheckFieldOptState(topupAmount);
                    etOtherValue.setText("");
                    checkStateTopUpButton();
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        tvAmountOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedTopUpOptionIndex = 2;
                    Double topupAmount = new Double(topUpListView2Model.getmTopupItems().get(2).getPrice());
                    recheckFieldOptState(topupAmount);
                    etOtherValue.setText("");
                    checkStateTopUpButton();
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        tvAmountOpt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedTopUpOptionIndex = 3;
                    Double topupAmount = new Double(topUpListView2Model.getmTopupItems().get(3).getPrice());
                    recheckFieldOptState(topupAmount);
                    etOtherValue.setText("");
                    checkStateTopUpButton();
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
        tvAmountOpt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedTopUpOptionIndex = 4;
                    Double topupAmount = new Double(topUpListView2Model.getmTopupItems().get(4).getPrice());
                    recheckFieldOptState(topupAmount);
                    etOtherValue.setText("");
                    checkStateTopUpButton();
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Opens the card screen like tvChangeCreditCard but without passing this fragment to it.
        llAddCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFrmNextScreen = true;
                CCChangePaymentModeFragment fragment = new CCChangePaymentModeFragment();
                fragment.setSelectingDefaultCardEnabled(false);
                home().setFragment(fragment);
            }
        });


    }

    /** Hides the overlay that blocks the top-up button once a payment method is chosen. */
    public void checkStateTopUpButton() {
        // In every branch the overlay follows the three radios alone: any checked radio hides it,
        // none checked shows it.
        if(selectedTopUpOptionIndex == -1) {
            if(HelperUtils.isEmpty(etOtherValue)) { // Top up value is empty
                if(rdCreditCard.isChecked() || rdDirectDebit.isChecked() || rdCreditCard2.isChecked()) {
                    llInterruptTopUpPay.setVisibility(View.GONE);
                } else {
                    llInterruptTopUpPay.setVisibility(View.VISIBLE);
                }
            } else { // Custom amount field is filled
                if(rdCreditCard.isChecked() || rdDirectDebit.isChecked() || rdCreditCard2.isChecked()) {
                    llInterruptTopUpPay.setVisibility(View.GONE);
                } else {
                    llInterruptTopUpPay.setVisibility(View.VISIBLE);
                }
            }
        } else { // Top up fixed selected
            if(rdCreditCard.isChecked() || rdDirectDebit.isChecked() || rdCreditCard2.isChecked()) {
                llInterruptTopUpPay.setVisibility(View.GONE);
            } else {
                llInterruptTopUpPay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        view = inflater.inflate(R.layout.new_wallet_topup_mycash, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // isFromScanPayment is static and shared by all instances, so it is reset here when the
        // fragment is destroyed.
        this.isFromScanPayment = false;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber) {
        // Rejects amounts below 10 and clamps amounts above the list view model's maximum: with a
        // maximum of 450, entering 500 writes formatCurrency(450) and entering 10 is accepted as
        // is.
        if (fullNumber < 10.0) {
            etOtherValue.setText("");
            Helper.showAlert(getActivity(), "minimum amount is " + HelperUtils.formatCurrency(10.0));
            return;
        } else {
            selectedTopUpOptionIndex = -1;
            double maximumOtherAmount = topUpListView2Model.getMaxTopUpAmountMinusMyCash();
            if (fullNumber > maximumOtherAmount) {
                etOtherValue.setText(HelperUtils.formatCurrency(topUpListView2Model.getMaxTopUpAmountMinusMyCash()));
            } else {
                etOtherValue.setText(HelperUtils.formatCurrency(fullNumber));
            }
            // Passing 0.0 clears every preset highlight unless an item's price is exactly 0.
            recheckFieldOptState(0.0);
            checkStateTopUpButton();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the fields again to the view passed in, so they point at the current view even
        // when onViewCreated runs for a rebuilt view.
        ButterKnife.bind(this, view);

        // Order matters: initUI draws the constructor values, the observer methods create the view
        // models, and only then can loadData and setListener use those fields.
        initUI();

        setTopUpPayAPIObserver();
        setTopUpDirectDebitCheckoutAPIObserver();
        setDetailDirectDebitAPIObserver();

        setTopUpList2APIObserver();

        setCreditCardListingAPIObserver();

        setEwalletListingAPIObserver();

        // These three loads start together; the top-up list is loaded later, from the wallet-info
        // showContent observer, once the balance is known.
        directDebitDetailViewModel.loadData();
        creditCardListingViewModel.loadData();
        ewalletListingViewModel.loadData();


        setListener();

        // Hidden at start; picking rdCreditCard shows the save controls, and the card-listing
        // observers decide about llAddCreditCard.
        llAddCreditCard.setVisibility(View.GONE);
        tvSaveForFutureUse.setVisibility(View.GONE);
        ivSaveForFutureUse.setVisibility(View.GONE);

    }

    /**
     * Walks the first five list items: each button is enabled per isEnable, shows the price
     * truncated to an int (49.99 shows "49") and becomes visible; it is highlighted when its price
     * equals topupAmount exactly. Buttons with no matching item are left untouched.
     */
    public void recheckFieldOptState(double topupAmount) {
        int index = 0;
        for(BeanTopupItem topupItem : topUpListView2Model.getmTopupItems()) {
            // Only five buttons exist, so further items are ignored.
            if(index == 5) break;
            if(index == 0) {
                if(topupItem.isEnable()) {
                    tvAmountOpt1.setEnabled(true);
                } else {
                    tvAmountOpt1.setEnabled(false);
                }
                tvAmountOpt1.setText(Integer.toString((int)topupItem.getPrice()));
                tvAmountOpt1.setVisibility(View.VISIBLE);
                try {
                    if(topupAmount == topupItem.getPrice()) {
                        tvAmountOpt1.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    } else {
                        tvAmountOpt1.setBackgroundResource(R.drawable.layer_white_rounded_button);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                // Applied after the highlight so a disabled item always shows the inactive
                // background, even when its price matches.
                if(!topupItem.isEnable()) {
                    tvAmountOpt1.setBackgroundResource(R.drawable.layer_color_inactive_highlight_rounded_button);
                }
            } else if(index == 1) {
                if(topupItem.isEnable()) {
                    tvAmountOpt2.setEnabled(true);
                } else {
                    tvAmountOpt2.setEnabled(false);
                }
                tvAmountOpt2.setText(Integer.toString((int)topupItem.getPrice()));
                tvAmountOpt2.setVisibility(View.VISIBLE);
                try {
                    if(topupAmount == topupItem.getPrice()) {
                        tvAmountOpt2.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    } else {
                        tvAmountOpt2.setBackgroundResource(R.drawable.layer_white_rounded_button);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                if(!topupItem.isEnable()) {
                    tvAmountOpt2.setBackgroundResource(R.drawable.layer_color_inactive_highlight_rounded_button);
                }
            } else if(index == 2) {
                if(topupItem.isEnable()) {
                    tvAmountOpt3.setEnabled(true);
                } else {
                    tvAmountOpt3.setEnabled(false);
                }
                tvAmountOpt3.setText(Integer.toString((int)topupItem.getPrice()));
                tvAmountOpt3.setVisibility(View.VISIBLE);
                try {
                    if(topupAmount == topupItem.getPrice()) {
                        tvAmountOpt3.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    } else
                        tvAmountOpt3.setBackgroundResource(R.drawable.layer_white_rounded_button);
                }catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                if(!topupItem.isEnable()) {
                    tvAmountOpt3.setBackgroundResource(R.drawable.layer_color_inactive_highlight_rounded_button);
                }
            } else if(index == 3) {
                if(topupItem.isEnable()) {
                    tvAmountOpt4.setEnabled(true);
                } else {
                    tvAmountOpt4.setEnabled(false);
                }
                tvAmountOpt4.setText(Integer.toString((int)topupItem.getPrice()));
                tvAmountOpt4.setVisibility(View.VISIBLE);
                try {
                    if(topupAmount == topupItem.getPrice()) {
                        tvAmountOpt4.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    } else {
                        tvAmountOpt4.setBackgroundResource(R.drawable.layer_white_rounded_button);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                if(!topupItem.isEnable()) {
                    tvAmountOpt4.setBackgroundResource(R.drawable.layer_color_inactive_highlight_rounded_button);
                }
            } else if(index == 4) {
                if(topupItem.isEnable()) {
                    tvAmountOpt5.setEnabled(true);
                } else {
                    tvAmountOpt5.setEnabled(false);
                }
                tvAmountOpt5.setText(Integer.toString((int)topupItem.getPrice()));
                tvAmountOpt5.setVisibility(View.VISIBLE);
                try {
                    if(topupAmount == topupItem.getPrice()) {
                        tvAmountOpt5.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    } else {
                        tvAmountOpt5.setBackgroundResource(R.drawable.layer_white_rounded_button);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                if(!topupItem.isEnable()) {
                    tvAmountOpt5.setBackgroundResource(R.drawable.layer_color_inactive_highlight_rounded_button);
                }
            }
            // The index tracks the item's position and selects which of the five buttons the item
            // paints.
            index++;
        }
    }

    /**
     * A listing error hides both the add-card row and the saved-card row; trigger 1 decides
     * whether a saved card is offered.
     */
    public void setCreditCardListingAPIObserver() {
        creditCardListingViewModel = ViewModelProviders.of(this).get(CreditCardListingViewModel.class);
        creditCardListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        creditCardListingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (o) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        creditCardListingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                llAddCreditCard.setVisibility(View.GONE);
                llCreditCard2.setVisibility(View.GONE);
            }
        });

        // Trigger 1: a card passed in through setSelectedCC wins and is written into the listing
        // view model, which the submit handler reads for the ccid; otherwise the listing's own
        // selection is shown; with neither, every saved-card view is hidden.
        creditCardListingViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        if (selectedCC == null) {
                            if (creditCardListingViewModel.getSelectedCC() == null) {
                                llAddCreditCard.setVisibility(View.GONE);
                                llCreditCard2.setVisibility(View.GONE);
                                tvPayDiffCard.setVisibility(View.GONE);
                                tvPayUsingThisCard.setVisibility(View.GONE);
                                return;
                            } else {

                                llAddCreditCard.setVisibility(View.GONE);
                                llCreditCard2.setVisibility(View.VISIBLE);
                                tvPayDiffCard.setVisibility(View.VISIBLE);
                                tvPayUsingThisCard.setVisibility(View.VISIBLE);

                                // A card type of "v" in any letter case picks one logo; every
                                // other type gets the other logo.
                                if (creditCardListingViewModel.getSelectedCC().getCctype().equalsIgnoreCase("v"))
                                    ivCreditCard.setImageResource(R.drawable.ssc_options_visa);
                                else ivCreditCard.setImageResource(R.drawable.ssc_mastercard_logo);

                                tvCreditCardNo.setText(creditCardListingViewModel.getSelectedCC().getFormattedCCNum());

                            }
                        } else {
                            creditCardListingViewModel.setSelectedCC(selectedCC);
                            llAddCreditCard.setVisibility(View.GONE);
                            llCreditCard2.setVisibility(View.VISIBLE);
                            tvPayDiffCard.setVisibility(View.VISIBLE);
                            tvPayUsingThisCard.setVisibility(View.VISIBLE);

                            if (selectedCC.getCctype().equalsIgnoreCase("v"))
                                ivCreditCard.setImageResource(R.drawable.ssc_options_visa);
                            else ivCreditCard.setImageResource(R.drawable.ssc_mastercard_logo);
                            tvCreditCardNo.setText(selectedCC.getFormattedCCNum());
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Trigger 1 shows the direct-debit option; trigger 2 shows it only when isTheAccountLinked is
     * true and otherwise offers the enable row; trigger 3 hides both rows.
     */
    public void setDetailDirectDebitAPIObserver() {
        directDebitDetailViewModel = ViewModelProviders.of(this).get(DirectDebitDetailViewModel.class);
        directDebitDetailViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitDetailViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitDetailViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        directDebitDetailViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        directDebitDetailViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if(integer == 1) {
                        llDirectDebit.setVisibility(View.VISIBLE);
                        llEnableDD.setVisibility(View.GONE);

                        // Pre-selects direct debit only while the user has not yet left for
                        // another screen, so a choice made before navigating survives the reload
                        // on return.
                        if(!isFrmNextScreen) rdDirectDebit.setChecked(true);
                    }
                    else if(integer == 2) {
                        if(directDebitDetailViewModel.isTheAccountLinked()) {
                            llDirectDebit.setVisibility(View.VISIBLE);
                            llEnableDD.setVisibility(View.GONE);

                            if(!isFrmNextScreen) rdDirectDebit.setChecked(true);
                        } else {
                            llDirectDebit.setVisibility(View.GONE);
                            llEnableDD.setVisibility(View.VISIBLE);
                            llEnableDD.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isFrmNextScreen = true;
                                    home().setFragment(new DirectDebitSettingFragment());
                                }
                            });
                        }

                    } else if(integer == 3) {
                        llDirectDebit.setVisibility(View.GONE);
                        llEnableDD.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }



    /**
     * A passcode result pops this screen and opens the wallet PIN screen; showContent refreshes
     * the balance and label, then starts the top-up list load.
     */
    public void setEwalletListingAPIObserver() {
        ewalletListingViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);

        /** OBSERVE FROM BASEVIEW MODEL HERE */
        ewalletListingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        ewalletListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        ewalletListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        ewalletListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        /** OBSERVE FROM BASEVIEW MODEL ENDS HERE */

        ewalletListingViewModel.getHasPasscode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasPasscode) {
                if (hasPasscode) {
                    // Pops this fragment first, so backing out of the PIN screen does not return
                    // here.
                    home().popBackstack();
                    home().setFragment(new ActiveWalletPinTabFragment(10));
                }
            }
        });

        ewalletListingViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shouldShowContent) {
                if (shouldShowContent) {
                    TopUpMyCashFragment.this.displayName = ewalletListingViewModel.getWalletCash().getDisplayName();
                    TopUpMyCashFragment.this.value = ewalletListingViewModel.getWalletCash().getValue();
                    tvMyCashAmount.setText(HelperUtils.formatCurrency(TopUpMyCashFragment.this.value));

                    if (value == 0.0) {
                        tvMyCashAmount.setText("$0");
                    }

                    if(!HelperUtils.isEmpty(TopUpMyCashFragment.this.displayName)) {
                        tvMyCashTxt.setText(displayName);
                    } else {
                        tvMyCashTxt.setText("MyCash");
                    }
                    // The balance is handed to the list view model before the list loads, so the
                    // maximum shown and used in clamping comes from the fresh balance.
                    topUpListView2Model.setMyCash(TopUpMyCashFragment.this.value);
                    topUpListView2Model.loadData();
                }
            }
        });

    }

    public void setFromScanPayment(boolean fromScanPayment) {
        // Writes the static flag shared by all instances; onDestroy resets it to false.
        this.isFromScanPayment = fromScanPayment;
    }

    /**
     * Takes effect at the next card-listing trigger 1, when it overrides the listing view model's
     * selection.
     */
    public void setSelectedCC(com.obnomex.ssc.Objects.wallet_new.CCListing.Result selectedCC) {
        this.selectedCC = selectedCC;
    }

    public static boolean isFromScanPayment = false;


    /**
     * Trigger 1 calls timerStop and setResultChanged(true) on the host; trigger 2 opens the
     * receipt with the checkout's invoice id and amount.
     */
    public void setTopUpDirectDebitCheckoutAPIObserver() {
        topUpCheckoutDirectDebitViewModel = ViewModelProviders.of(this).get(TopUpCheckoutDirectDebitViewModel.class);
        topUpCheckoutDirectDebitViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        topUpCheckoutDirectDebitViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        topUpCheckoutDirectDebitViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);


        topUpCheckoutDirectDebitViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    // A modal dialog is used here instead of the inline loader, so the user cannot
                    // act while the payment is processed.
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        topUpCheckoutDirectDebitViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        topUpCheckoutDirectDebitViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        home().timerStop();
                        home().setResultChanged(true);
                    } else if (integer == 2) {
                        TopUpReceiptFragment fragment = new TopUpReceiptFragment(topUpCheckoutDirectDebitViewModel.getInvoiceID(), topUpCheckoutDirectDebitViewModel.getTopUpAmount());
                        isFrmNextScreen = true;
                        home().setFragment(fragment);
                    }

                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });
    }


    /**
     * Trigger 1 writes the maximum label and repaints the preset buttons with no highlight; errors
     * are shown with their title and message.
     */
    public void setTopUpList2APIObserver() {
        topUpListView2Model = ViewModelProviders.of(this).get(TopUpListView2Model.class);

        /** OBSERVE FROM BASEVIEW MODEL HERE */
        topUpListView2Model.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        topUpListView2Model.getIsNetworkAvailable().observe(this, obsNoInternet);
        topUpListView2Model.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        topUpListView2Model.getIsOauthExpired().observe(this, obsOAuthExpired);
        /** OBSERVE FROM BASEVIEW MODEL ENDS HERE */

        topUpListView2Model.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                ld.showLoading();
                ld.showError(errorMessageModel.getTitle(), errorMessageModel.getMessage());
            }
        });

        topUpListView2Model.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        tvMaximumTopUp.setText("Maximum Top Up: " + HelperUtils.formatCurrency(topUpListView2Model.getMaxTopUpAmountMinusMyCash()));
                        recheckFieldOptState(0.0);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
        });
    }
    /**
     * Passed to FragmentOcbc on pay trigger 1.
     */
    private boolean isFromShopCart = false;

    /**
     * Errors re-enable the button and alert. Trigger 1 opens FragmentOcbc with the cart id and
     * details, trigger 2 runs the direct-debit checkout in place, and trigger 3 opens the
     * card-token screen.
     */
    public void setTopUpPayAPIObserver() {
        topUpPayViewModel = ViewModelProviders.of(this).get(TopUpPayViewModel.class);

        /** OBSERVE FROM BASEVIEW MODEL HERE */

        topUpPayViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        topUpPayViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        topUpPayViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        /** OBSERVE FROM BASEVIEW MODEL ENDS HERE */

        topUpPayViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });



        topUpPayViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                tvTopUp.setEnabled(true);
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        topUpPayViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // Re-enabled before branching so the button works again whatever the trigger
                    // value.
                    tvTopUp.setEnabled(true);

                    if (integer == 1) {
                        FragmentOcbc fragment = new FragmentOcbc(topUpPayViewModel.getCartID(), topUpPayViewModel.getOcbcDetails());
                        fragment.setIsFromShopCart(isFromShopCart);
                        fragment.setTopUp(true);
                        isFrmNextScreen = true;
                        home().setFragment(fragment);
                    } else if (integer == 2) {
                        // The cart id and amount are set before loadData; the checkout's own
                        // trigger then opens the receipt.
                        topUpCheckoutDirectDebitViewModel.setCartId(topUpPayViewModel.getCartID());
                        try {
                            // A priceOrigin that does not parse is logged and the amount is not
                            // set, but the checkout still loads.
                            topUpCheckoutDirectDebitViewModel.setTopUpAmount(Double.parseDouble(topUpPayViewModel.getPriceOrigin()));
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }

                        topUpCheckoutDirectDebitViewModel.loadData();
                    }
                    else if (integer == 3) {
                        CreditCardTokenTopUpFragment fragment = new CreditCardTokenTopUpFragment();
                        try {
                            fragment.setTopUpAmount (Double.parseDouble(topUpPayViewModel.getPriceOrigin()));
                            fragment.setCartId(topUpPayViewModel.getCartID());
                        } catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                        // The same pay view model instance is handed over, so the next screen
                        // works with the parameters set here.
                        fragment.setTopUpPayViewModel(topUpPayViewModel);
                        isFrmNextScreen = true;
                        home().setFragment(fragment);
                    }


                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }
}
