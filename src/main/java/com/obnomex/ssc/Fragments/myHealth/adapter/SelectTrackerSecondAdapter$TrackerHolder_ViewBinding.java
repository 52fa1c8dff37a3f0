/*
 * Fills a second-style tracker row's holder with its name, step, time and add-icon views, each
 * looked up by id and type-checked. unbind nulls those four fields and drops the holder reference,
 * so the views are not kept alive through this object.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SelectTrackerSecondAdapter$TrackerHolder_ViewBinding implements Unbinder {
  private SelectTrackerSecondAdapter$TrackerHolder target;

  public SelectTrackerSecondAdapter$TrackerHolder_ViewBinding(
      SelectTrackerSecondAdapter$TrackerHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or the view's class does not
    // match.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.select_tracker_two_steps_mytext, "field 'tvSteps'", MyFontText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.select_tracker_two_time_mytext, "field 'tvTime'", MyFontText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectTrackerSecondAdapter$TrackerHolder target = this.target;
    // Calling unbind a second time finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSteps = null;
    target.tvTime = null;
    target.ivAdd = null;
  }
}
