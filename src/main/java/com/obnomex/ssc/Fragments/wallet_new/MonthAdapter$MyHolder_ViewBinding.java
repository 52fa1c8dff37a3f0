/*
 * Looks up the tvLeft, tvRigth, ivArrow and RLRoot views by id in the given view and stores them
 * in the holder. Utils.findRequiredViewAsType fails on a missing id or a wrong view type.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MonthAdapter$MyHolder_ViewBinding implements Unbinder {
  private MonthAdapter$MyHolder target;

  public MonthAdapter$MyHolder_ViewBinding(MonthAdapter$MyHolder target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", MyFontText.class);
    target.tvRigth = Utils.findRequiredViewAsType(source, R.id.tvRigth, "field 'tvRigth'", MyFontText.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.RLRoot = Utils.findRequiredViewAsType(source, R.id.RLRoot, "field 'RLRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MonthAdapter$MyHolder target = this.target;
    // The holder reference is cleared before the four fields, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRigth = null;
    target.ivArrow = null;
    target.RLRoot = null;
  }
}
