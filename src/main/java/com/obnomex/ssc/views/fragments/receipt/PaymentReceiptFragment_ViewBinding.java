/*
 * Sets the fragment's loadingView to the layout's LoadingCompound with id ld, and clears it on
 * unbind.
 */
package com.obnomex.ssc.views.fragments.receipt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class PaymentReceiptFragment_ViewBinding implements Unbinder {
  private PaymentReceiptFragment target;

  public PaymentReceiptFragment_ViewBinding(PaymentReceiptFragment target, View source) {
    this.target = target;

    // ButterKnife throws here if the view is absent or of another type.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    PaymentReceiptFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
