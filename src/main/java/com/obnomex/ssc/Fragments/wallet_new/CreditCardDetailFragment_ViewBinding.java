/*
 * Looks up the detail fragment's toolbar, loading view, three text views, card image and
 * right-hand image in the inflated layout and assigns them to its fields, then nulls them all on
 * unbind. Every lookup is required and typed, so a missing id or a view of another class fails at
 * bind time rather than later when the fragment fills the card details.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class CreditCardDetailFragment_ViewBinding implements Unbinder {
  private CreditCardDetailFragment target;

  /**
   * All fields are assigned here, before the fragment's onViewCreated reads them.
   */
  public CreditCardDetailFragment_ViewBinding(CreditCardDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvCreditCardNo = Utils.findRequiredViewAsType(source, R.id.tvCreditCardNo, "field 'tvCreditCardNo'", TextView.class);
    target.tvCreditCardDate = Utils.findRequiredViewAsType(source, R.id.tvCreditCardDate, "field 'tvCreditCardDate'", TextView.class);
    target.tvCCAccountType = Utils.findRequiredViewAsType(source, R.id.tvCCAccountType, "field 'tvCCAccountType'", TextView.class);
    target.ivCreditCard = Utils.findRequiredViewAsType(source, R.id.ivCreditCard, "field 'ivCreditCard'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditCardDetailFragment target = this.target;
    // unbind may run only once: target is cleared right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.tvCreditCardNo = null;
    target.tvCreditCardDate = null;
    target.tvCCAccountType = null;
    target.ivCreditCard = null;
    target.ivRight = null;
  }
}
