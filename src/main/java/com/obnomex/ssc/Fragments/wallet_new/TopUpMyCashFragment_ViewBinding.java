/*
 * Connects TopUpMyCashFragment's view fields to the views in its inflated layout by id, and
 * releases them again. The constructor looks up each field in turn. unbind nulls the target
 * reference first and then every field, so each runs once, in that order. The fragment must not
 * use these fields after unbind, because they are null from then on.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TopUpMyCashFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; setting it to null on unbind marks the bindings as
   * cleared.
   */
  private TopUpMyCashFragment target;

  /**
   * source is the root view searched for every id and should be the fragment's inflated layout;
   * any id it lacks makes the lookup throw, with the field name in the message.
   */
  public TopUpMyCashFragment_ViewBinding(TopUpMyCashFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvMyCashAmount = Utils.findRequiredViewAsType(source, R.id.tv_my_cash_amount, "field 'tvMyCashAmount'", TextView.class);
    target.tvMyCashTxt = Utils.findRequiredViewAsType(source, R.id.tv_my_cash_txt, "field 'tvMyCashTxt'", TextView.class);
    target.tvMaximumTopUp = Utils.findRequiredViewAsType(source, R.id.tv_maximumTopUp, "field 'tvMaximumTopUp'", TextView.class);
    // These five option views are declared as MyFontText, so each must be that class or a subclass
    // in the layout, or the cast in the lookup fails.
    target.tvAmountOpt1 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt1, "field 'tvAmountOpt1'", MyFontText.class);
    target.tvAmountOpt2 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt2, "field 'tvAmountOpt2'", MyFontText.class);
    target.tvAmountOpt3 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt3, "field 'tvAmountOpt3'", MyFontText.class);
    target.tvAmountOpt4 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt4, "field 'tvAmountOpt4'", MyFontText.class);
    target.tvAmountOpt5 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt5, "field 'tvAmountOpt5'", MyFontText.class);
    target.etOtherValue = Utils.findRequiredViewAsType(source, R.id.etOtherValue, "field 'etOtherValue'", EditText.class);
    target.tvPayUsingThisCard = Utils.findRequiredViewAsType(source, R.id.tvPayUsingThisCard, "field 'tvPayUsingThisCard'", TextView.class);
    target.tvPayDiffCard = Utils.findRequiredViewAsType(source, R.id.tvPayDiffCard, "field 'tvPayDiffCard'", TextView.class);
    target.llDirectDebit = Utils.findRequiredViewAsType(source, R.id.llDirectDebit, "field 'llDirectDebit'", LinearLayout.class);
    // Field names and ids differ in places, as with rdDirectDebit bound to rd_direct_debits, so
    // search by the id when renaming a view in the layout.
    target.rdDirectDebit = Utils.findRequiredViewAsType(source, R.id.rd_direct_debits, "field 'rdDirectDebit'", RadioButton.class);
    target.llCreditCard = Utils.findRequiredViewAsType(source, R.id.llCreditCard, "field 'llCreditCard'", LinearLayout.class);
    target.rdCreditCard = Utils.findRequiredViewAsType(source, R.id.rd_credit_card, "field 'rdCreditCard'", RadioButton.class);
    target.llAddCreditCard = Utils.findRequiredViewAsType(source, R.id.llAddCreditCard, "field 'llAddCreditCard'", LinearLayout.class);
    target.llEnableDD = Utils.findRequiredViewAsType(source, R.id.llEnableDD, "field 'llEnableDD'", LinearLayout.class);
    target.tvTopUp = Utils.findRequiredViewAsType(source, R.id.tv_top_up, "field 'tvTopUp'", MyFontText.class);
    target.ivCreditCard = Utils.findRequiredViewAsType(source, R.id.ivCreditCard, "field 'ivCreditCard'", ImageView.class);
    target.llCreditCard2 = Utils.findRequiredViewAsType(source, R.id.llCreditCard2, "field 'llCreditCard2'", LinearLayout.class);
    target.tvCreditCardNo = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_no, "field 'tvCreditCardNo'", TextView.class);
    target.tvChangeCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_change_credit_card, "field 'tvChangeCreditCard'", TextView.class);
    target.rdCreditCard2 = Utils.findRequiredViewAsType(source, R.id.rd_credit_card_2, "field 'rdCreditCard2'", RadioButton.class);
    target.tvSaveForFutureUse = Utils.findRequiredViewAsType(source, R.id.tv_save_for_future_use, "field 'tvSaveForFutureUse'", TextView.class);
    target.ivSaveForFutureUse = Utils.findRequiredViewAsType(source, R.id.ivSaveForFutureUse, "field 'ivSaveForFutureUse'", ImageView.class);
    // If a lookup before this one throws, the fields set before it stay assigned and the rest stay
    // unset.
    target.llInterruptTopUpPay = Utils.findRequiredViewAsType(source, R.id.llInterruptTopUpPay, "field 'llInterruptTopUpPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopUpMyCashFragment target = this.target;
    // A second unbind call throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be freed along with the layout while the fragment object
    // may still be held. This list mirrors the constructor, so a field added there must also be
    // nulled here.
    target.toolbar = null;
    target.ld = null;
    target.tvMyCashAmount = null;
    target.tvMyCashTxt = null;
    target.tvMaximumTopUp = null;
    target.tvAmountOpt1 = null;
    target.tvAmountOpt2 = null;
    target.tvAmountOpt3 = null;
    target.tvAmountOpt4 = null;
    target.tvAmountOpt5 = null;
    target.etOtherValue = null;
    target.tvPayUsingThisCard = null;
    target.tvPayDiffCard = null;
    target.llDirectDebit = null;
    target.rdDirectDebit = null;
    target.llCreditCard = null;
    target.rdCreditCard = null;
    target.llAddCreditCard = null;
    target.llEnableDD = null;
    target.tvTopUp = null;
    target.ivCreditCard = null;
    target.llCreditCard2 = null;
    target.tvCreditCardNo = null;
    target.tvChangeCreditCard = null;
    target.rdCreditCard2 = null;
    target.tvSaveForFutureUse = null;
    target.ivSaveForFutureUse = null;
    target.llInterruptTopUpPay = null;
  }
}
