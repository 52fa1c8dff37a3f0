/*
 * Fills the four view fields of a DirectDebitSelectAccountAdapter.MyHolder from one row's item
 * view and nulls them again on unbind, following the same pattern as the fragment bindings.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DirectDebitSelectAccountAdapter$MyHolder_ViewBinding implements Unbinder {
  private DirectDebitSelectAccountAdapter.MyHolder target;

  public DirectDebitSelectAccountAdapter$MyHolder_ViewBinding(DirectDebitSelectAccountAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tvBankAccount, "field 'tvBankAccount'", MyFontText.class);
    // The id tvBankAccountNO feeds the field tvBankAccountNo; both text fields must be MyFontText,
    // and a plain TextView at either id fails the required lookup.
    target.tvBankAccountNo = Utils.findRequiredViewAsType(source, R.id.tvBankAccountNO, "field 'tvBankAccountNo'", MyFontText.class);
    target.ivTickStatus = Utils.findRequiredViewAsType(source, R.id.ivTickStatus, "field 'ivTickStatus'", ImageView.class);
    target.RLRoot = Utils.findRequiredViewAsType(source, R.id.RLRoot, "field 'RLRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DirectDebitSelectAccountAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankAccount = null;
    target.tvBankAccountNo = null;
    target.ivTickStatus = null;
    target.RLRoot = null;
  }
}
