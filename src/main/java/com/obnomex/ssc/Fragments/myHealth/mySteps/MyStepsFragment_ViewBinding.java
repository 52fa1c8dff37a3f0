/*
 * Links MyStepsFragment's seven view fields to views in the inflated layout by resource id, each
 * cast to its declared type. The constructor fills the fields; unbind sets them and the stored
 * target back to null.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.R;

public class MyStepsFragment_ViewBinding implements Unbinder {
  private MyStepsFragment target;

  public MyStepsFragment_ViewBinding(MyStepsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tl_bar, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    target.LLContainerTracker = Utils.findRequiredViewAsType(source, R.id.LLContainerTracker, "field 'LLContainerTracker'", LinearLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStepsFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tlBar = null;
    target.vp = null;
    target.LLContainerTracker = null;
    target.tvChange = null;
  }
}
