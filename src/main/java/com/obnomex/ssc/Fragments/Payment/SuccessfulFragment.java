/*
 * Shows the result of a finished payment and offers a receipt, a top-up and a way out. Callers
 * pass in the amount, merchant name and checkout before the view is created, because onViewCreated
 * reads them only once; the invoice id, the merchant and the deep-link flag are read later, when
 * the user taps. Three view models are set up at that point: the wallet listing fills the two
 * balances, the invoice model fetches an encoded receipt, and the PDF model turns that receipt
 * into a PDF that is then opened. All three drive the one loading indicator, ld.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.Objects.Checkout.CheckOut;
import com.obnomex.ssc.Objects.Merchant.Merchant;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.pdf.GetPDFViewModel;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;

public class SuccessfulFragment extends GenericFragmentSSC {

    ImageView ivRight;

    MyFontText tvAmount;

    MyFontText tvMerchantName;

    LinearLayout LLMerchantContainer;

    MyFontButton btnReceipt;

    LinearLayout LLTop;

    MyFontText tvCash;

    MyFontText tvCashBalance;

    LinearLayout linearLayout1;

    MyFontText tvActive;

    MyFontText tvActiveBalance;

    RelativeLayout RLWallet2;

    MyFontButton btnTopUp;

    LinearLayout LLBottom;

    LinearLayout LLRemarkContainer;

    MyFontText tvRemarks;

    LinearLayout LLAmountContainer;

    MyFontText tvRebateAmount;

    LoadingCompound ld;

    Unbinder unbinder;
    /**
     * This holds the inflated root, which ButterKnife binds and which is returned to the
     * framework.
     */
    private View v;

    private WalletInfoViewModel ewalletListingViewModel;
    private WalletInvoiceViewModel walletInvoiceViewModel;
    private GetPDFViewModel getPDFViewModel;
    private Merchant merchant;
    private CheckOut checkOut;
    /**
     * If setInvoiceId is never called, the receipt request goes out with the id "0"; likewise, if
     * setPaidAmount is never called, the amount shows as a formatted zero.
     */
    private int invoiceId = 0;
    private String merchantName;
    private double paidAmount = 0;
    /**
     * Decides where the close icon and the back key lead; setFrmDeepLink sets it.
     */
    private boolean isFrmDeepLink = false;
    private BeanEwallet mWalletCash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_payment_successful, container, false);
        // unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null, and a second unbind on the same binder
        // throws.
        unbinder.unbind();
    }

    /**
     * Fragments receive no key events of their own, so this runs only when the host calls it. It
     * returns true when it has handled the back key and false for any other key. When the screen
     * was opened from a deep link, it tries to open the merchant's return URL and finish the home
     * activity. If the merchant, its results or the URL is missing, the exception is swallowed and
     * control falls through to selectItem(-1), as it does on the normal path.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back button clicked;
            if(isFrmDeepLink){
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(merchant.getResults().getReturnUrl()));
                    home().finish();
                    startActivity(i);
                    return true;
                }catch (Exception e){

                }
            }
            ((ActivityHome) getActivity()).selectItem(-1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        home().refreshSuperMainScreen();

        // The order of these calls matters. Each set...Observer assigns its view model field, so
        // loadData can only run after setEwalletListingAPIObserver. initUIAndListener can run
        // first because its listeners read the view models only when tapped.
        this.initUIAndListener();
        this.setEwalletListingAPIObserver();
        this.setWalletInvoiceViewModelAPIObserver();
        this.setGetPDFViewModelObserver();
        // Starts the balance fetch; the results reach the screen through the showContent observer.
        this.ewalletListingViewModel.loadData();
        this.initData();
    }

    private void initData() {
        // paidAmount and merchantName are read only here, so calling their setters after the view
        // exists does not update the screen.
        tvAmount.setText(HelperUtils.formatCurrency(paidAmount));
        tvMerchantName.setText(merchantName);
    }

    private void initUIAndListener() {
        ivRight.setImageResource(R.drawable.header_close);
        // Takes the same exit as the back key: the deep-link return URL when that works, otherwise
        // home item -1.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFrmDeepLink){
                    try{
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(merchant.getResults().getReturnUrl()));
                        home().finish();
                        startActivity(i);
                        return;
                    }catch (Exception e){

                    }
                }
                ((ActivityHome) getActivity()).selectItem(-1);
            }
        });

        btnReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // invoiceId is read at tap time. The result comes back through the invoice
                    // trigger observer, which then hands off to the PDF model. Anything thrown
                    // while starting the request is logged and not shown to the user.
                    walletInvoiceViewModel.setInvoiceID(String.valueOf(invoiceId));
                    walletInvoiceViewModel.loadData();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet cash values are read at tap time, so a tap before the listing loads
                // finds no wallet and is ignored.
                BeanEwallet walletCash = ewalletListingViewModel.getWalletCash();
                if (walletCash == null) return;
                home().setFragment(new TopUpMyCashFragment(walletCash.getDisplayName(),
                        walletCash.getCodeName(), walletCash.getValue()));
            }
        });

        // A null checkOut or null results throws here, and the catch then hides the remarks
        // container. A null remark leaves the container at the visibility its layout gives it.
        try {
            if (checkOut.getResults().getRemarks() != null) {
                LLRemarkContainer.setVisibility(View.VISIBLE);
                tvRemarks.setText(checkOut.getResults().getRemarks());
            }

        } catch (Exception e) {
            LLRemarkContainer.setVisibility(View.GONE);
        }

        try {
            // A rebate string such as "2.5" is parsed to 2.5 and formatted into the message. A
            // non-numeric string makes parseDouble throw after the container was made visible, and
            // the catch then hides it again.
            if (checkOut.getResults().getRebateAmount() != null) {
                LLAmountContainer.setVisibility(View.VISIBLE);
                tvRebateAmount.setText("You have received ActiveSG " + HelperUtils.formatCurrency(Double.parseDouble(checkOut.getResults().getRebateAmount())) + " from this transaction");
            }
        } catch (Exception e) {
            LLAmountContainer.setVisibility(View.GONE);
        }
    }

    public void setCheckOut(CheckOut checkOut) {
        this.checkOut = checkOut;
    }

    public void setEwalletListingAPIObserver() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so later calls return the
        // same instance for as long as the fragment lives.
        ewalletListingViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);
        // All three loading streams drive the same ld indicator, so the last one to report decides
        // whether it is shown. For example, the listing reporting false hides ld even while an
        // invoice request is still running.
        ewalletListingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        ewalletListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        ewalletListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        ewalletListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        // When the listing reports true here, this screen is popped off the back stack and the
        // wallet PIN tab screen is shown instead.
        ewalletListingViewModel.getHasPasscode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    home().popBackstack();
                    home().setFragment(new ActiveWalletPinTabFragment(10));
                }
            }
        });
        // Each balance is set separately. If getWalletCash returns null, the call throws and the
        // cash line shows a formatted 0.0, while the ActiveSG line is still filled from its own
        // wallet.
        ewalletListingViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    try {
                        mWalletCash = ewalletListingViewModel.getWalletCash();
                        tvCashBalance.setText(HelperUtils.formatCurrency(ewalletListingViewModel.getWalletCash().getValue()));
                    } catch (Exception e) {
                        tvCashBalance.setText(HelperUtils.formatCurrency(0.0));
                    }

                    try {
                        tvActiveBalance.setText(HelperUtils.formatCurrency(ewalletListingViewModel.getWalletActive().getValue()));
                    } catch (Exception e) {
                        tvActiveBalance.setText(HelperUtils.formatCurrency(0.0));
                    }
                }
            }
        });
    }

    public void setFrmDeepLink(boolean frmDeepLink) {
        isFrmDeepLink = frmDeepLink;
    }

    /**
     * The PDF model receives the encoded receipt from the invoice step. Its trigger value of 1
     * opens the receipt, and any other value is ignored.
     */
    public void setGetPDFViewModelObserver() {
        getPDFViewModel = ViewModelProviders.of(this).get(GetPDFViewModel.class);
        getPDFViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        getPDFViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer == 1){
                    Helper.openPDFReceipt(getActivity());
                }
            }
        });
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setWalletInvoiceViewModelAPIObserver() {
        walletInvoiceViewModel = ViewModelProviders.of(this).get(WalletInvoiceViewModel.class);
        // The invoice model uses the same expired-login, no-network and maintenance observers as
        // the listing model.
        walletInvoiceViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        walletInvoiceViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        walletInvoiceViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        walletInvoiceViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        walletInvoiceViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a trigger value of 1 moves on to the PDF step. getPDFViewModel has been
                // assigned by then, because onViewCreated sets it up before any tap can occur.
                if (integer == 1) {
                    // The encoded receipt is passed over before run() so that the PDF model
                    // already has it when it starts.
                    getPDFViewModel.setEncodedString(walletInvoiceViewModel.getEncodedString());
                    getPDFViewModel.run();
                }
            }
        });
    }
}
