/*
 * Binds DisplayQrFragment's view fields to views found by id in its layout and sends clicks on the
 * QR image to onQRCodeClick through a debouncing listener. unbind sets those fields back to null
 * and removes the click listener.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class DisplayQrFragment_ViewBinding implements Unbinder {
  private DisplayQrFragment target;

  private View ivQRCodeClickView;

  public DisplayQrFragment_ViewBinding(final DisplayQrFragment target, View source) {
    this.target = target;

    View view;
    target.rvAccount = Utils.findRequiredViewAsType(source, R.id.rvAccount, "field 'rvAccount'", RecyclerView.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    // The QR view is looked up once, cast for the field and kept in ivQRCodeClickView, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode' and method 'onQRCodeClick'");
    target.ivQRCode = Utils.castView(view, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    ivQRCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQRCodeClick();
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.cl, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    DisplayQrFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccount = null;
    target.tbBack = null;
    target.ivQRCode = null;
    target.tv1 = null;
    target.ld = null;

    ivQRCodeClickView.setOnClickListener(null);
    ivQRCodeClickView = null;
  }
}
