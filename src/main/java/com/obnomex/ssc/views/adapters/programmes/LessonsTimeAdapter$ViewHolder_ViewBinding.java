/*
 * Attaches the weekday and time-range labels of a LessonsTimeAdapter.ViewHolder to views found in
 * the row, and clears them again on unbind.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class LessonsTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonsTimeAdapter.ViewHolder target;

  public LessonsTimeAdapter$ViewHolder_ViewBinding(LessonsTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is absent from the row layout or the view is
    // not a MyFontText.
    target.mtWeek = Utils.findRequiredViewAsType(source, R.id.mt_week, "field 'mtWeek'", MyFontText.class);
    target.mtTime = Utils.findRequiredViewAsType(source, R.id.mt_time, "field 'mtTime'", MyFontText.class);
  }

  @Override
  public void unbind() {
    LessonsTimeAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtWeek = null;
    target.mtTime = null;
  }
}
