/*
 * Binds CouponsTourActivity's toolbar views and book-now button, and sends that button's clicks to
 * onViewClicked. The button's view is kept in bookNowView so unbind can detach its listener later.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CouponsTourActivity_ViewBinding implements Unbinder {
  private CouponsTourActivity target;

  private View bookNowView;

  public CouponsTourActivity_ViewBinding(final CouponsTourActivity target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    View view;
    // The view is first found as a plain View so it can both be cast into the field and receive
    // the click listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.btn_book_now, "field 'btnBookNow' and method 'onViewClicked'");
    target.btnBookNow = Utils.castView(view, R.id.btn_book_now, "field 'btnBookNow'", MyFontButton.class);
    bookNowView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has re-enabled
    // it after the previous click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponsTourActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.btnBookNow = null;

    // Removing the listener drops the anonymous class's hold on target, which it captured as a
    // final parameter.
    bookNowView.setOnClickListener(null);
    bookNowView = null;
  }
}
