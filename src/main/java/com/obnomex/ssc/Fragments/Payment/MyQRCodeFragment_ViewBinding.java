/*
 * Binds MyQRCodeFragment to an inflated layout. The constructor finds the title and both code
 * images, stores them in the fragment's fields and sends taps on each image to the matching toggle
 * method. unbind clears those fields and listeners again.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class MyQRCodeFragment_ViewBinding implements Unbinder {
  private MyQRCodeFragment target;

  /**
   * The bar code image is kept here as well so that unbind can remove the click listener set on
   * it.
   */
  private View barCodeClickView;

  private View qrCodeClickView;

  public MyQRCodeFragment_ViewBinding(MyQRCodeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBarCode, "field 'ivBarCode' and method 'onBarCodeClick'");
    target.ivBarCode = Utils.castView(view, R.id.ivBarCode, "field 'ivBarCode'", ImageView.class);
    barCodeClickView = view;
    // The debouncing listener drops taps that repeat before it has re-enabled itself, so a burst
    // of taps reaches onBarCodeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBarCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'onQrCodeClick'");
    target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    qrCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQrCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyQRCodeFragment target = this.target;
    // Reading target and then nulling it means a second unbind call throws instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBarCode = null;
    target.ivQrCode = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the views
    // from holding on to it.
    barCodeClickView.setOnClickListener(null);
    barCodeClickView = null;
    qrCodeClickView.setOnClickListener(null);
    qrCodeClickView = null;
  }
}
