/*
 * Connects a SessionListAdapter.ViewHolder to the nine text views of one session item, and later
 * disconnects it. The constructor looks up each view by resource id as a MyFontText. unbind nulls
 * the same fields and drops the target, so a binding can be released only once.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SessionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SessionListAdapter.ViewHolder target;

  public SessionListAdapter$ViewHolder_ViewBinding(SessionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes binding fail. The
    // quoted name tells which field was involved.
    target.mtSessionName = Utils.findRequiredViewAsType(source, R.id.mt_session_name, "field 'mtSessionName'", MyFontText.class);
    target.mtSessionStartWeek = Utils.findRequiredViewAsType(source, R.id.mt_session_start_week, "field 'mtSessionStartWeek'", MyFontText.class);
    target.mtSessionStartsOn = Utils.findRequiredViewAsType(source, R.id.mt_session_starts_on, "field 'mtSessionStartsOn'", MyFontText.class);
    target.mtTimings = Utils.findRequiredViewAsType(source, R.id.mt_timings, "field 'mtTimings'", MyFontText.class);
    target.mtTimeSlot = Utils.findRequiredViewAsType(source, R.id.mt_time_slot, "field 'mtTimeSlot'", MyFontText.class);
    target.mtTimeCount = Utils.findRequiredViewAsType(source, R.id.mt_time_count, "field 'mtTimeCount'", MyFontText.class);
    target.mtPrice = Utils.findRequiredViewAsType(source, R.id.mt_price, "field 'mtPrice'", MyFontText.class);
    target.mtLessons = Utils.findRequiredViewAsType(source, R.id.mt_lessons, "field 'mtLessons'", MyFontText.class);
    target.mtRegisterAt = Utils.findRequiredViewAsType(source, R.id.mt_register_at, "field 'mtRegisterAt'", MyFontText.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing the fields makes a repeated unbind throw instead
    // of running twice.
    SessionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtSessionName = null;
    target.mtSessionStartWeek = null;
    target.mtSessionStartsOn = null;
    target.mtTimings = null;
    target.mtTimeSlot = null;
    target.mtTimeCount = null;
    target.mtPrice = null;
    target.mtLessons = null;
    target.mtRegisterAt = null;
  }
}
