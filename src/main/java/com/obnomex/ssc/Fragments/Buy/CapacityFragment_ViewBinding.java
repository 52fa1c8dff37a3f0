/*
 * Fills the view fields of CapacityFragment by looking up each id in the inflated layout and
 * casting it to the field's type. unbind later nulls those same fields and drops the link to the
 * fragment.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CapacityFragment_ViewBinding implements Unbinder {
  private CapacityFragment target;

  public CapacityFragment_ViewBinding(CapacityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so any layout change must keep these seven ids and types.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tvLastUpdate, "field 'tvLastUpdate'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    CapacityFragment target = this.target;
    // Clearing target on the first call makes any second unbind fail here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.llBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tvLastUpdate = null;
    target.rcv = null;
    target.ld = null;
  }
}
