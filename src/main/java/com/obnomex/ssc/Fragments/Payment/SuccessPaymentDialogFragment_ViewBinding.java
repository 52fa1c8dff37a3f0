/*
 * Copies eleven views from the inflated layout into SuccessPaymentDialogFragment's fields and
 * nulls all of them on unbind. This binding sets no click listeners at all, not even on the
 * receipt button, the top-up button or the close icon. The dialog's fields are therefore the only
 * link between the dialog and its layout.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class SuccessPaymentDialogFragment_ViewBinding implements Unbinder {
  private SuccessPaymentDialogFragment target;

  /**
   * source must be the dialog's inflated layout. If any id is missing from it, or holds a view of
   * another type, the constructor throws at that line, and the fields after it stay unset.
   */
  public SuccessPaymentDialogFragment_ViewBinding(SuccessPaymentDialogFragment target,
      View source) {
    this.target = target;

    target.ivTick = Utils.findRequiredViewAsType(source, R.id.ivTick, "field 'ivTick'", ImageView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tvStatusTitle, "field 'tvStatusTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvMyCashLabel = Utils.findRequiredViewAsType(source, R.id.tvMyCashLabel, "field 'tvMyCashLabel'", TextView.class);
    target.tvMyCashAmount = Utils.findRequiredViewAsType(source, R.id.tvMyCashAmount, "field 'tvMyCashAmount'", TextView.class);
    target.tvActiveSGLabel = Utils.findRequiredViewAsType(source, R.id.tvActiveSGLabel, "field 'tvActiveSGLabel'", TextView.class);
    target.tvActiveSGAmount = Utils.findRequiredViewAsType(source, R.id.tvActiveSGAmount, "field 'tvActiveSGAmount'", TextView.class);
    // Both buttons are typed as AppCompatButton, so the layout must hold that class or a subclass
    // of it at those ids.
    target.btnViewReceipt = Utils.findRequiredViewAsType(source, R.id.btnViewReceipt, "field 'btnViewReceipt'", AppCompatButton.class);
    target.btnTopUp = Utils.findRequiredViewAsType(source, R.id.btnTopUp, "field 'btnTopUp'", AppCompatButton.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    SuccessPaymentDialogFragment target = this.target;
    // target also marks whether the binding is still active: nulling it first makes a repeated
    // unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTick = null;
    target.tvStatusTitle = null;
    target.tvMessage = null;
    target.tvBalance = null;
    target.tvMyCashLabel = null;
    target.tvMyCashAmount = null;
    target.tvActiveSGLabel = null;
    target.tvActiveSGAmount = null;
    target.btnViewReceipt = null;
    target.btnTopUp = null;
    target.ivClose = null;
  }
}
