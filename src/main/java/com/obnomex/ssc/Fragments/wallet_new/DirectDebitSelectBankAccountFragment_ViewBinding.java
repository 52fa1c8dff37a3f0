/*
 * Fills the toolbar, ld, rcv and btnSelect fields of DirectDebitSelectBankAccountFragment from its
 * inflated layout and nulls them on unbind. The fragment gets this binding from ButterKnife.bind
 * in onCreateView and calls unbind in onDestroyView.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class DirectDebitSelectBankAccountFragment_ViewBinding implements Unbinder {
  private DirectDebitSelectBankAccountFragment target;

  public DirectDebitSelectBankAccountFragment_ViewBinding(DirectDebitSelectBankAccountFragment target,
      View source) {
    this.target = target;

    // All four views are required; a missing id or a wrong type throws during binding, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btnSelect, "field 'btnSelect'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    DirectDebitSelectBankAccountFragment target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.rcv = null;
    target.btnSelect = null;
  }
}
