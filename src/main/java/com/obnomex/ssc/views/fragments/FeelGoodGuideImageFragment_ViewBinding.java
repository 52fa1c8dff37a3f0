/*
 * Connects the image fragment's fields to views in its inflated layout. The constructor looks up
 * the image view and the sync button by id and assigns them, and unbind sets them back to null.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class FeelGoodGuideImageFragment_ViewBinding implements Unbinder {
  private FeelGoodGuideImageFragment target;

  public FeelGoodGuideImageFragment_ViewBinding(FeelGoodGuideImageFragment target, View source) {
    this.target = target;

    target.ivTOp = Utils.findRequiredViewAsType(source, R.id.ivTOp, "field 'ivTOp'", ImageView.class);
    target.btnSync = Utils.findRequiredViewAsType(source, R.id.btnSync, "field 'btnSync'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    FeelGoodGuideImageFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTOp = null;
    target.btnSync = null;
  }
}
