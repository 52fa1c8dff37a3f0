/*
 * Fills the nineteen view fields of SuccessfulFragment from the layout that the fragment inflates,
 * and nulls them again on unbind. It sets no listeners itself; the fragment attaches its own in
 * initUIAndListener and in its observers.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SuccessfulFragment_ViewBinding implements Unbinder {
  private SuccessfulFragment target;

  /**
   * Lookups run in order and stop at the first missing or mistyped id, throwing an exception that
   * names that field and leaving the later fields null. Every id must exist in the layout,
   * including the remark and rebate containers that the fragment only shows or hides.
   */
  public SuccessfulFragment_ViewBinding(SuccessfulFragment target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", MyFontText.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", MyFontText.class);
    target.LLMerchantContainer = Utils.findRequiredViewAsType(source, R.id.LLMerchantContainer, "field 'LLMerchantContainer'", LinearLayout.class);
    target.btnReceipt = Utils.findRequiredViewAsType(source, R.id.btnReceipt, "field 'btnReceipt'", MyFontButton.class);
    target.LLTop = Utils.findRequiredViewAsType(source, R.id.LLTop, "field 'LLTop'", LinearLayout.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", MyFontText.class);
    // The wallet listing observer writes the cash and ActiveSG balances into tvCashBalance and
    // tvActiveBalance.
    target.tvCashBalance = Utils.findRequiredViewAsType(source, R.id.tvCashBalance, "field 'tvCashBalance'", MyFontText.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tvActive, "field 'tvActive'", MyFontText.class);
    target.tvActiveBalance = Utils.findRequiredViewAsType(source, R.id.tvActiveBalance, "field 'tvActiveBalance'", MyFontText.class);
    target.RLWallet2 = Utils.findRequiredViewAsType(source, R.id.RLWallet2, "field 'RLWallet2'", RelativeLayout.class);
    target.btnTopUp = Utils.findRequiredViewAsType(source, R.id.btnTopUp, "field 'btnTopUp'", MyFontButton.class);
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LLBottom, "field 'LLBottom'", LinearLayout.class);
    target.LLRemarkContainer = Utils.findRequiredViewAsType(source, R.id.LLRemarkContainer, "field 'LLRemarkContainer'", LinearLayout.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", MyFontText.class);
    target.LLAmountContainer = Utils.findRequiredViewAsType(source, R.id.LLAmountContainer, "field 'LLAmountContainer'", LinearLayout.class);
    target.tvRebateAmount = Utils.findRequiredViewAsType(source, R.id.tvRebateAmount, "field 'tvRebateAmount'", MyFontText.class);
    // ld is the loading indicator that all three of the fragment's view models drive, so it has to
    // be bound before their loading observers fire.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    SuccessfulFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target also marks whether the binding is still active: nulling it first makes a repeated
    // unbind throw.
    this.target = null;

    // Only the fragment's fields are cleared here; the listeners the fragment set remain on the
    // views themselves.
    target.ivRight = null;
    target.tvAmount = null;
    target.tvMerchantName = null;
    target.LLMerchantContainer = null;
    target.btnReceipt = null;
    target.LLTop = null;
    target.tvCash = null;
    target.tvCashBalance = null;
    target.linearLayout1 = null;
    target.tvActive = null;
    target.tvActiveBalance = null;
    target.RLWallet2 = null;
    target.btnTopUp = null;
    target.LLBottom = null;
    target.LLRemarkContainer = null;
    target.tvRemarks = null;
    target.LLAmountContainer = null;
    target.tvRebateAmount = null;
    target.ld = null;
  }
}
