/*
 * Looks up sixteen views in an inflated layout by resource id and stores each one in a field of a
 * DirectDebitManageFragment, then clears those same fields on unbind. The constructor does every
 * lookup at once, so it must run after the layout is inflated. The target's view fields are usable
 * only between construction and unbind. The target reference kept here also serves as the bound or
 * unbound flag.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class DirectDebitManageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private DirectDebitManageFragment target;

  public DirectDebitManageFragment_ViewBinding(DirectDebitManageFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view is not of the given
    // class, the library throws, and the quoted field name in the message points at the failing
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names and ids do not always match: the view with id ld goes into loadingCompound, and
    // the id tvBankAccountNO below goes into tvBankAccountNo.
    target.loadingCompound = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tvBankAccount, "field 'tvBankAccount'", TextView.class);
    target.tvBankAccountNo = Utils.findRequiredViewAsType(source, R.id.tvBankAccountNO, "field 'tvBankAccountNo'", TextView.class);
    target.tvUnlinkAccount = Utils.findRequiredViewAsType(source, R.id.tvUnlinkAccount, "field 'tvUnlinkAccount'", TextView.class);
    target.tvAutoTopUpEnabledTxt = Utils.findRequiredViewAsType(source, R.id.tvAutoTopUpEnabledTxt, "field 'tvAutoTopUpEnabledTxt'", TextView.class);
    target.tvAutoTopUpSettingTxt = Utils.findRequiredViewAsType(source, R.id.tvAutoTopUpSettingTxt, "field 'tvAutoTopUpSettingTxt'", TextView.class);
    target.tvAmountOpt1 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt1, "field 'tvAmountOpt1'", TextView.class);
    target.tvAmountOpt2 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt2, "field 'tvAmountOpt2'", TextView.class);
    target.tvAmountOpt3 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt3, "field 'tvAmountOpt3'", TextView.class);
    target.tvAmountOpt4 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt4, "field 'tvAmountOpt4'", TextView.class);
    target.tvAmountOpt5 = Utils.findRequiredViewAsType(source, R.id.tvAmountOpt5, "field 'tvAmountOpt5'", TextView.class);
    target.tvDisableAutoTopUp = Utils.findRequiredViewAsType(source, R.id.tvDisableAutoTopUp, "field 'tvDisableAutoTopUp'", TextView.class);
    target.tvSelectAmountTxt = Utils.findRequiredViewAsType(source, R.id.tvSelectAmountTxt, "field 'tvSelectAmountTxt'", TextView.class);
    target.tvInfoTxt = Utils.findRequiredViewAsType(source, R.id.tvInfoTxt, "field 'tvInfoTxt'", TextView.class);
    target.tvInfoTxt2 = Utils.findRequiredViewAsType(source, R.id.tvInfoTxt2, "field 'tvInfoTxt2'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectDebitManageFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above trip on any later call.
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment keeps no view references after
    // unbinding; adding a binding above needs a matching line here.
    target.toolbar = null;
    target.loadingCompound = null;
    target.tvBankAccount = null;
    target.tvBankAccountNo = null;
    target.tvUnlinkAccount = null;
    target.tvAutoTopUpEnabledTxt = null;
    target.tvAutoTopUpSettingTxt = null;
    target.tvAmountOpt1 = null;
    target.tvAmountOpt2 = null;
    target.tvAmountOpt3 = null;
    target.tvAmountOpt4 = null;
    target.tvAmountOpt5 = null;
    target.tvDisableAutoTopUp = null;
    target.tvSelectAmountTxt = null;
    target.tvInfoTxt = null;
    target.tvInfoTxt2 = null;
  }
}
