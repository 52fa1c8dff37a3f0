/*
 * Connects a GiftCardGuideFragment to its layout. The constructor resolves each required view,
 * assigns the fragment's fields and wires the close icon and three back rows to their click
 * methods through debounced listeners. unbind detaches the listeners and clears the fields.
 * ButterKnife.bind in the fragment's onCreateView creates this object, so it exists before
 * onViewCreated runs.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class GiftCardGuideFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; its null value is how a repeated unbind is detected.
   */
  private GiftCardGuideFragment target;

  private View ivCloseView;

  /**
   * Holds the same View as llBack. The fragment later swaps this view's listener, so unbind's
   * setOnClickListener(null) clears whichever listener is current.
   */
  private View llBackView;

  private View llBack2View;

  private View llBack3View;

  @UiThread
  public GiftCardGuideFragment_ViewBinding(final GiftCardGuideFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if ivClose is missing, and castView throws in
    // the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", LinearLayoutCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each back row gets its own method: llBack calls onClose2Click, llBack2 calls onClose3Click
    // and llBack3 calls onClose4Click, although all of them go back.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onClose2Click'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack2, "field 'llBack2' and method 'onClose3Click'");
    target.llBack2 = Utils.castView(view, R.id.llBack2, "field 'llBack2'", LinearLayout.class);
    llBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack3, "field 'llBack3' and method 'onClose4Click'");
    target.llBack3 = Utils.castView(view, R.id.llBack3, "field 'llBack3'", LinearLayout.class);
    llBack3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose4Click();
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivHowItWorks = Utils.findRequiredViewAsType(source, R.id.ivHowItWorks, "field 'ivHowItWorks'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCardGuideFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivClose = null;
    target.coordinatorLayout = null;
    target.tvTitle = null;
    target.llBack = null;
    target.llBack2 = null;
    target.llBack3 = null;
    target.ivBg = null;
    target.ivHowItWorks = null;

    // Removing the listeners drops the references the anonymous classes hold to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    llBack3View.setOnClickListener(null);
    llBack3View = null;
  }
}
