/*
 * Connects the view fields of ShoppingCartPaymentFragment to their views in its layout, and
 * releases them again. The constructor looks up each view by id, checks its type, and throws at
 * once if a view is missing or of the wrong class, quoting the field name. By id, the fields fall
 * into groups: the four amount rows with their labels, the direct-debit and credit-card choices
 * with their radio buttons, a second card row with a number and a change link, the save-for-future
 * toggle, the refund messages and a blocker view. unbind releases the fragment and nulls every
 * field in the same order in which they were set.
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class ShoppingCartPaymentFragment_ViewBinding implements Unbinder {
  private ShoppingCartPaymentFragment target;

  /**
   * Runs on the UI thread with source as the inflated root. Ids are looked up under source, so
   * each view must be inside it.
   */
  @UiThread
  public ShoppingCartPaymentFragment_ViewBinding(ShoppingCartPaymentFragment target, View source) {
    this.target = target;

    // The toolbar and loader use the same ids as the cart screen, tool_bar and ld.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    // The amount values and their matching label text views are all bound as MyFontText.
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", MyFontText.class);
    target.tvEntitlementAmount = Utils.findRequiredViewAsType(source, R.id.tvEntitlementAmount, "field 'tvEntitlementAmount'", MyFontText.class);
    target.tvMyCashAmount = Utils.findRequiredViewAsType(source, R.id.tvMyCashAmount, "field 'tvMyCashAmount'", MyFontText.class);
    target.tvBalancePayableAmount = Utils.findRequiredViewAsType(source, R.id.tvBalancePayableAmount, "field 'tvBalancePayableAmount'", MyFontText.class);
    target.tvBalancePayableTxt = Utils.findRequiredViewAsType(source, R.id.tvBalancePayableTxt, "field 'tvBalancePayableTxt'", MyFontText.class);
    target.tvMyCashTxt = Utils.findRequiredViewAsType(source, R.id.tvMyCashTxt, "field 'tvMyCashTxt'", MyFontText.class);
    target.tvEntitlementTxt = Utils.findRequiredViewAsType(source, R.id.tvEntitlementTxt, "field 'tvEntitlementTxt'", MyFontText.class);
    target.tvTotalAmountTxt = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountTxt, "field 'tvTotalAmountTxt'", MyFontText.class);
    target.tvPayUsingThisCard = Utils.findRequiredViewAsType(source, R.id.tvPayUsingThisCard, "field 'tvPayUsingThisCard'", TextView.class);
    target.tvPayDiffCard = Utils.findRequiredViewAsType(source, R.id.tvPayDiffCard, "field 'tvPayDiffCard'", TextView.class);
    // Each payment choice has a container layout and a RadioButton, and the two are bound
    // separately.
    target.llDirectDebit = Utils.findRequiredViewAsType(source, R.id.llDirectDebit, "field 'llDirectDebit'", LinearLayout.class);
    target.rdDirectDebit = Utils.findRequiredViewAsType(source, R.id.rdDirectDebit, "field 'rdDirectDebit'", RadioButton.class);
    target.llCreditCard = Utils.findRequiredViewAsType(source, R.id.llCreditCard, "field 'llCreditCard'", LinearLayout.class);
    target.rdCreditCard = Utils.findRequiredViewAsType(source, R.id.rdCreditCard, "field 'rdCreditCard'", RadioButton.class);
    target.llAddCreditCard = Utils.findRequiredViewAsType(source, R.id.llAddCreditCard, "field 'llAddCreditCard'", LinearLayout.class);
    target.llEnableDD = Utils.findRequiredViewAsType(source, R.id.llEnableDD, "field 'llEnableDD'", LinearLayout.class);
    target.tvGstTxt = Utils.findRequiredViewAsType(source, R.id.tvGstTxt, "field 'tvGstTxt'", MyFontText.class);
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tvPayNow, "field 'tvPayNow'", MyFontText.class);
    target.ivCreditCard = Utils.findRequiredViewAsType(source, R.id.ivCreditCard, "field 'ivCreditCard'", ImageView.class);
    // The second card row holds the card number, a change link and its own radio button.
    target.llCreditCard2 = Utils.findRequiredViewAsType(source, R.id.llCreditCard2, "field 'llCreditCard2'", LinearLayout.class);
    target.tvCreditCardNo = Utils.findRequiredViewAsType(source, R.id.tvCreditCardNo, "field 'tvCreditCardNo'", TextView.class);
    target.tvChangeCreditCard = Utils.findRequiredViewAsType(source, R.id.tvChangeCreditCard, "field 'tvChangeCreditCard'", TextView.class);
    target.rdCreditCard2 = Utils.findRequiredViewAsType(source, R.id.rdCreditCard2, "field 'rdCreditCard2'", RadioButton.class);
    target.tvSaveForFutureUse = Utils.findRequiredViewAsType(source, R.id.tvSaveForFutureUse, "field 'tvSaveForFutureUse'", TextView.class);
    target.ivSaveForFutureUse = Utils.findRequiredViewAsType(source, R.id.ivSaveForFutureUse, "field 'ivSaveForFutureUse'", ImageView.class);
    target.llInterruptTopUpPay = Utils.findRequiredViewAsType(source, R.id.llInterruptTopUpPay, "field 'llInterruptTopUpPay'", LinearLayout.class);
    // Bound without a type check, so the field accepts any View subclass.
    target.vPaymentBlocker = Utils.findRequiredView(source, R.id.vPaymentBlocker, "field 'vPaymentBlocker'");
    // There are two refund messages, and only the second has its own container layout.
    target.tvRefundMessage = Utils.findRequiredViewAsType(source, R.id.tvRefundMessage, "field 'tvRefundMessage'", TextView.class);
    target.tvRefundMessage2 = Utils.findRequiredViewAsType(source, R.id.tvRefundMessage2, "field 'tvRefundMessage2'", TextView.class);
    target.llRefundMsg2 = Utils.findRequiredViewAsType(source, R.id.llRefundMsg2, "field 'llRefundMsg2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartPaymentFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the fragment no longer holds these views after unbinding.
    target.toolbar = null;
    target.ld = null;
    target.tvTotalAmount = null;
    target.tvEntitlementAmount = null;
    target.tvMyCashAmount = null;
    target.tvBalancePayableAmount = null;
    target.tvBalancePayableTxt = null;
    target.tvMyCashTxt = null;
    target.tvEntitlementTxt = null;
    target.tvTotalAmountTxt = null;
    target.tvPayUsingThisCard = null;
    target.tvPayDiffCard = null;
    target.llDirectDebit = null;
    target.rdDirectDebit = null;
    target.llCreditCard = null;
    target.rdCreditCard = null;
    target.llAddCreditCard = null;
    target.llEnableDD = null;
    target.tvGstTxt = null;
    target.tvPayNow = null;
    target.ivCreditCard = null;
    target.llCreditCard2 = null;
    target.tvCreditCardNo = null;
    target.tvChangeCreditCard = null;
    target.rdCreditCard2 = null;
    target.tvSaveForFutureUse = null;
    target.ivSaveForFutureUse = null;
    target.llInterruptTopUpPay = null;
    target.vPaymentBlocker = null;
    target.tvRefundMessage = null;
    target.tvRefundMessage2 = null;
    target.llRefundMsg2 = null;
  }
}
