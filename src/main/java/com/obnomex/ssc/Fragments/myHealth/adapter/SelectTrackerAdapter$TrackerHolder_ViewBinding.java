/*
 * Connects a tracker row's holder to its views. The constructor finds five views by id, checks
 * each one's type and stores it in the holder's field, and unbind clears those fields and its own
 * reference to the holder so the row's views are no longer held through it.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SelectTrackerAdapter$TrackerHolder_ViewBinding implements Unbinder {
  private SelectTrackerAdapter.TrackerHolder target;

  public SelectTrackerAdapter$TrackerHolder_ViewBinding(SelectTrackerAdapter.TrackerHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the row or the
    // view has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.select_tracker_desc_mytext, "field 'tvDesc'", MyFontText.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.select_tracker_L_layout, "field 'LLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectTrackerAdapter.TrackerHolder target = this.target;
    // A second unbind finds the target already nulled and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivAdd = null;
    target.LLayout = null;
  }
}
