/*
 * Connects the goal fragment's six view fields to its inflated layout. The constructor finds each
 * view by id with the expected type and assigns it, and unbind sets every one of them back to
 * null.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FeelGoodSetGoalFragment_ViewBinding implements Unbinder {
  private FeelGoodSetGoalFragment target;

  public FeelGoodSetGoalFragment_ViewBinding(FeelGoodSetGoalFragment target, View source) {
    this.target = target;

    // Each lookup carries the field's name, so a view that is missing from the layout or has the
    // wrong type is reported against that field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edGoal = Utils.findRequiredViewAsType(source, R.id.edGoal, "field 'edGoal'", MyEdittext.class);
    target.ivSwip = Utils.findRequiredViewAsType(source, R.id.ivSwip, "field 'ivSwip'", ImageView.class);
    target.dsv = Utils.findRequiredViewAsType(source, R.id.dsv, "field 'dsv'", DiscreteScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", MyFontButton.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeelGoodSetGoalFragment target = this.target;
    // Clearing the target first makes a repeated unbind fail with IllegalStateException rather
    // than clear the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edGoal = null;
    target.ivSwip = null;
    target.dsv = null;
    target.btnSave = null;
    target.ivReset = null;
  }
}
