/*
 * Binds the add fragment's toolbar, loading view and right-hand image from an inflated layout and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails at bind time.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class CreditCardAddFragment_ViewBinding implements Unbinder {
  private CreditCardAddFragment target;

  public CreditCardAddFragment_ViewBinding(CreditCardAddFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditCardAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above instead of clearing the fields
    // again.
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.ivRight = null;
  }
}
