/*
 * Connects the single tvText field of ManagerAdapter.TrackerHolder to its MyFontText in a row and
 * later clears it. ButterKnife.bind in the holder's constructor locates this class by the holder's
 * name and runs the constructor.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ManagerAdapter$TrackerHolder_ViewBinding implements Unbinder {
  private ManagerAdapter.TrackerHolder target;

  public ManagerAdapter$TrackerHolder_ViewBinding(ManagerAdapter.TrackerHolder target,
      View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ManagerAdapter.TrackerHolder target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
