/*
 * Shows the result of a wallet top-up: the amount added, the cash balance and a link that fetches
 * and opens the receipt PDF. onViewCreated finds the views, registers observers on three view
 * models and calls walletInfoViewModel.loadData(). setContent runs once that model's show-content
 * flag is true. A receipt tap loads the invoice, whose trigger of 1 passes the encoded string to
 * the PDF model, whose trigger of 1 opens the file. Back and the header icon both go through
 * clickBackofThisScreen, which picks the destination from a static flag on TopUpMyCashFragment.
 */
package com.obnomex.ssc.views.fragments.receipt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Payment.ConfirmPaymentFragment;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.pdf.GetPDFViewModel;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;

/**
 * TopUp Receipt Screen
 */

public class TopUpReceiptFragment extends GenericFragmentSSC {
  /**
   * Package-private so the generated binding can assign it between bind and unbind.
   */
  LoadingCompound loadingView;
  private View view;
  private Unbinder unbinder;

  private WalletInfoViewModel walletInfoViewModel;
  private GetPDFViewModel getPDFViewModel;
  private WalletInvoiceViewModel walletInvoiceViewModel;
  /**
   * One dialog field serves both loading observers; a false value dismisses the one stored last.
   */
  private ProgressDialog progressDialog;

  /**
   * Read back from the arguments in onCreate after the system recreates the fragment.
   */
  private int invoiceId;

  private double paidAmount;

  private LinearLayout llRoot;

  private ImageView ivSubRight;
  private TextView tvMycashBalance, tvViewReceipt, tvTopUpAmount;
  private RelativeLayout rl;

  /** The system makes the screen anew with this one; onCreate reads the payment from the arguments. */
  public TopUpReceiptFragment() {
  }

  /**
   * Stores the values now and in the arguments, so they outlive recreation through the empty
   * constructor.
   */
  public TopUpReceiptFragment(
      int invoiceId,
      double paidAmount
  ) {
    this.invoiceId = invoiceId;
    this.paidAmount = paidAmount;
    Bundle args = new Bundle();
    // Keys must match those read in onCreate; a mismatch yields 0 and 0.0.
    args.putInt("invoice_id", invoiceId);
    args.putDouble("paid_amount", paidAmount);
    setArguments(args);
  }

  /**
   * When the top-up began from a scan payment, returns to the confirm payment screen by its class
   * name. Otherwise it selects item -1 and opens the active wallet screen.
   */
  public void clickBackofThisScreen(){
    if (TopUpMyCashFragment.isFromScanPayment){
      home().jumpToPreviousFragment(ConfirmPaymentFragment.class.getName());
    }else{
      ((ActivityHome) getActivity()).selectItem(-1);
      home().setFragment(new ActiveWalletFragment());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the fields stay at their defaults of 0 and 0.0.
    if (getArguments() != null) {
      invoiceId = getArguments().getInt("invoice_id");
      paidAmount = getArguments().getDouble("paid_amount");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.topupreceiptfragment_layout, container, false);
    // The unbinder is the generated binding, kept so onDestroyView can clear loadingView.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding twice throws IllegalStateException, so this runs once per bind.
    unbinder.unbind();
  }

  /**
   * Back uses the same route as the header icon; every key returns false.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        clickBackofThisScreen();
        break;
    }
    return false;
  }

  @Override
  public void onStop() {
    super.onStop();
    // A host that is not ActivityHome, or a missing one, is logged instead of failing onStop.
    try {
      if (((ActivityHome) getActivity()).timerGet() != null) {
        ((ActivityHome) getActivity()).timerStop();
      }
    } catch (Exception e) {
      Helper.logException(getActivity(), e);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    home().refreshSuperMainScreen();

    llRoot = view.findViewById(R.id.llRoot);
    tvMycashBalance = view.findViewById(R.id.tv_my_cash_balance);
    tvViewReceipt = view.findViewById(R.id.tvViewReceipt);
    tvTopUpAmount = view.findViewById(R.id.tvTopUpAmount);
    ivSubRight = view.findViewById(R.id.ivSubRight);
    rl = view.findViewById(R.id.rl_topup_mycash);

    // walletInfoViewModel is assigned only here, so this must precede loadData below.
    setEwalletInfoAPIObserver();
    setWalletInvoiceViewModelAPIObserver();
    setGetPDFViewModelObserver();

    try {
      if (Preference.getInstance(getActivity()).getInfoObject().getResults().getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {

      }
    } catch (Exception e) {
      Helper.logException(getActivity(), e);
    }

    // Starts the wallet info fetch; results come back only through the observers. Unlike the
    // payment receipt, the timer is not stopped here, only in onStop.
    walletInfoViewModel.loadData();
  }

  /**
   * Runs on each true show-content value; the listeners set here replace the earlier ones.
   */
  public void setContent() {
    ivSubRight.setVisibility(View.VISIBLE);
    ivSubRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        clickBackofThisScreen();
      }
    });

    // Shows the amount passed in, formatted by HelperUtils.formatCurrency.
    tvTopUpAmount.setText(HelperUtils.formatCurrency(paidAmount));

    tvViewReceipt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // CALL API RECEIPT - Wallet Invoice
        walletInvoiceViewModel.setInvoiceID(String.valueOf(invoiceId));
        walletInvoiceViewModel.loadData();
      }
    });

    try {
      // Any exception while reading or formatting the cash balance shows "$0.00".
      tvMycashBalance.setText(HelperUtils.formatCurrency(walletInfoViewModel.getWalletCash().getValue()));
    } catch (Exception e) {
      tvMycashBalance.setText("$0.00");
    }

    rl.setBackgroundColor(getResources().getColor(R.color.white));
    llRoot.setBackgroundColor(getResources().getColor(R.color.white));

  }

  /**
   Event Observer for EWallet(G) Info API
   */
  public void setEwalletInfoAPIObserver() {
    // Scoped to this fragment; observers tied to the view lifecycle stop when the view is
    // destroyed.
    walletInfoViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);
    walletInfoViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (aBoolean) {
          loadingView.showLoading();
        } else {
          loadingView.hide();
        }
      }
    });
    // Shared handlers from the base class, also reused for the invoice model.
    walletInfoViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
    walletInfoViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
    walletInfoViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

    walletInfoViewModel.getHasPasscode().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (aBoolean) {
          // Removes this screen from the back stack before opening the PIN tab screen with 10.
          home().popBackstack();
          home().setFragment(new ActiveWalletPinTabFragment(10));
        }
      }
    });

    walletInfoViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (aBoolean) {
          setContent();
        }
      }
    });
  }

  public void setGetPDFViewModelObserver() {
    getPDFViewModel = ViewModelProviders.of(this).get(GetPDFViewModel.class);

    getPDFViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if(aBoolean){
          // Shows a new dialog for each true value and keeps it in the shared field.
          progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        } else {
          progressDialog.dismiss();
        }
      }
    });

    getPDFViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer integer) {
        // Only 1 opens the PDF; any other value is ignored.
        if (integer == 1) {
          Helper.openPDFReceipt(getActivity());
        }
      }
    });
  }

  /**
   * Set Wallet Transaction Receipts View Model Observers
   */
  public void setWalletInvoiceViewModelAPIObserver() {
    walletInvoiceViewModel = ViewModelProviders.of(this).get(WalletInvoiceViewModel.class);
    walletInvoiceViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    walletInvoiceViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

    walletInvoiceViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

    walletInvoiceViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (aBoolean) {
          progressDialog = ProgressDialog.show(getActivity(), "",
              getString(R.string.obnomex__loading));
        } else {
          progressDialog.dismiss();
        }
      }
    });

    walletInvoiceViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer integer) {
        // 1 means the invoice arrived; the encoded string is set before run(), which uses it.
        if (integer == 1) {
          // GET PDF
          getPDFViewModel.setEncodedString(walletInvoiceViewModel.getEncodedString());
          getPDFViewModel.run();
        }
      }
    });
  }
}
