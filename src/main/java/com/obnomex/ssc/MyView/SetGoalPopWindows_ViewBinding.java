/*
 * Binds the popup's six view fields from the inflated layout by id, and clears them again. Each
 * lookup uses findRequiredViewAsType, which throws if an id is missing or has the wrong type.
 * unbind nulls every field and the target, so a second call throws IllegalStateException instead
 * of clearing twice.
 */
package com.obnomex.ssc.MyView;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class SetGoalPopWindows_ViewBinding implements Unbinder {
  private SetGoalPopWindows target;

  public SetGoalPopWindows_ViewBinding(SetGoalPopWindows target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edGoal = Utils.findRequiredViewAsType(source, R.id.edGoal, "field 'edGoal'", MyEdittext.class);
    target.ivSwip = Utils.findRequiredViewAsType(source, R.id.ivSwip, "field 'ivSwip'", ImageView.class);
    target.dsv = Utils.findRequiredViewAsType(source, R.id.dsv, "field 'dsv'", DiscreteScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", MyFontButton.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.ivReset, "field 'ivReset'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetGoalPopWindows target = this.target;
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
