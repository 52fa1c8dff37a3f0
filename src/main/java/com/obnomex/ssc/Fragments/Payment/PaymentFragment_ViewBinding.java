/*
 * Finds the payment screen's navigation bar, pager, toolbar, title and back icon in the inflated
 * layout and stores them in PaymentFragment's fields. Only the back icon gets a click listener,
 * and that listener forwards to onBackClick. unbind nulls every field, removes that listener, and
 * works only once for each binding.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * This keeps the back icon so that unbind can remove the listener this constructor sets on it.
   */
  private View ivBackClickView;

  public PaymentFragment_ViewBinding(PaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field when the layout lacks the id or the
    // view at that id has another type, and any fields after it are then left unset.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // On a second call target is already null, so the call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tbTitle = null;
    target.ivBack = null;

    // Removing the listener also drops the fragment reference that the listener captured.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
