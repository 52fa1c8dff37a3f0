/*
 * Looks up the toolbar view by id in the given root view and stores it in the activity's toolbar
 * field. Unbind clears that field, and it may be called only once per binding.
 */
package com.obnomex.ssc.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class PayWithActiveWalletActivity_ViewBinding implements Unbinder {
  private PayWithActiveWalletActivity target;

  public PayWithActiveWalletActivity_ViewBinding(PayWithActiveWalletActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PayWithActiveWalletActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
