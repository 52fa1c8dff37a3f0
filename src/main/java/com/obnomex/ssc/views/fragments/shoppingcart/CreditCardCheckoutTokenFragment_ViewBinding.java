/*
 * Binds the fragment's toolbar, loader and right icon to views in its layout by id, and sets those
 * fields back to null on unbind.
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class CreditCardCheckoutTokenFragment_ViewBinding implements Unbinder {
  private CreditCardCheckoutTokenFragment target;

  public CreditCardCheckoutTokenFragment_ViewBinding(
      CreditCardCheckoutTokenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditCardCheckoutTokenFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.ivRight = null;
  }
}
