/*
 * Connects FragmentWalletTopUp's view fields to the inflated layout. The constructor looks up each
 * required view by id and assigns it, with its type checked, to the fragment's package-private
 * field. unbind nulls every field so the fragment does not keep references to a destroyed view
 * hierarchy.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

public class FragmentWalletTopUp_ViewBinding implements Unbinder {
  private FragmentWalletTopUp target;

  public FragmentWalletTopUp_ViewBinding(FragmentWalletTopUp target, View source) {
    this.target = target;

    // The layout id tv_cash_balance is bound to the field tvWalletBalance. ButterKnife's
    // findRequiredViewAsType throws if a view is absent or has the wrong type.
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_balance, "field 'tvWalletBalance'", TextView.class);
    target.spOption = Utils.findRequiredViewAsType(source, R.id.sp_option, "field 'spOption'", CustomSpinnerDetectShowHide.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.btnPayNets = Utils.findRequiredViewAsType(source, R.id.btn_pay_nets, "field 'btnPayNets'", Button.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentWalletTopUp target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletBalance = null;
    target.spOption = null;
    target.edtAmount = null;
    target.btnPay = null;
    target.btnPayNets = null;
    target.ld = null;
  }
}
