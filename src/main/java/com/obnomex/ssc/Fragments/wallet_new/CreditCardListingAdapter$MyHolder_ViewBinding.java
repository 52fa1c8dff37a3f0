/*
 * Binds one listing row's two text views, tick image, card image and root layout into the
 * adapter's view holder and releases them on unbind. Lookups are required and typed, so a row
 * layout missing any of these ids fails as soon as the holder is built.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CreditCardListingAdapter$MyHolder_ViewBinding implements Unbinder {
  private CreditCardListingAdapter.MyHolder target;

  public CreditCardListingAdapter$MyHolder_ViewBinding(CreditCardListingAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tvBankAccount, "field 'tvBankAccount'", MyFontText.class);
    target.tvBankAccountNo = Utils.findRequiredViewAsType(source, R.id.tvBankAccountNo, "field 'tvBankAccountNo'", MyFontText.class);
    target.ivTickStatus = Utils.findRequiredViewAsType(source, R.id.ivTickStatus, "field 'ivTickStatus'", ImageView.class);
    target.ivCreditCard = Utils.findRequiredViewAsType(source, R.id.ivCreditCard, "field 'ivCreditCard'", ImageView.class);
    // RLRoot is the view the adapter attaches its row click listener to.
    target.RLRoot = Utils.findRequiredViewAsType(source, R.id.RLRoot, "field 'RLRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardListingAdapter.MyHolder target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so repeating the
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankAccount = null;
    target.tvBankAccountNo = null;
    target.ivTickStatus = null;
    target.ivCreditCard = null;
    target.RLRoot = null;
  }
}
