/*
 * Connects the eight view fields of ShoppingCartFragment to views in its inflated layout, and
 * disconnects them again. The constructor looks up each view by id and type; a missing or mistyped
 * view throws at once, with the quoted field name in the message. unbind drops the fragment
 * reference and nulls every field.
 */
package com.obnomex.ssc.views.fragments.shoppingcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Must run on the UI thread after inflation, because it reads views from source.
   */
  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.llEmptyCart = Utils.findRequiredViewAsType(source, R.id.llEmptyCart, "field 'llEmptyCart'", LinearLayout.class);
    target.llInterruptTopUpPay = Utils.findRequiredViewAsType(source, R.id.llInterruptTopUpPay, "field 'llInterruptTopUpPay'", LinearLayout.class);
    target.llProceedToPay = Utils.findRequiredViewAsType(source, R.id.llProceedToPay, "field 'llProceedToPay'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvProceedToPay = Utils.findRequiredViewAsType(source, R.id.tvProceedToPay, "field 'tvProceedToPay'", MyFontText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them until they
    // are bound again.
    target.lv = null;
    target.ld = null;
    target.toolbar = null;
    target.llEmptyCart = null;
    target.llInterruptTopUpPay = null;
    target.llProceedToPay = null;
    target.tvTotalPrice = null;
    target.tvProceedToPay = null;
  }
}
