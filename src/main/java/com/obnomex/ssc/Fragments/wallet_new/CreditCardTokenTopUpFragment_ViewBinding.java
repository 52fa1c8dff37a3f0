/*
 * Binds the top-up fragment's toolbar, loader and right-hand image to their views by id and type,
 * and clears them once on unbind.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class CreditCardTokenTopUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind throws IllegalStateException.
   */
  private CreditCardTokenTopUpFragment target;

  public CreditCardTokenTopUpFragment_ViewBinding(CreditCardTokenTopUpFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    // The WebView is not bound here; the fragment looks it up itself.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreditCardTokenTopUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ld = null;
    target.ivRight = null;
  }
}
