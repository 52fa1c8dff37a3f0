/*
 * Assigns the five toolbar, tab bar and pager views of the booking-passes layout to the fragment's
 * fields by id and type. unbind nulls all five fields and refuses a second call.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MyBookingPassedFragment_ViewBinding implements Unbinder {
  private MyBookingPassedFragment target;

  public MyBookingPassedFragment_ViewBinding(MyBookingPassedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so the layout
    // must contain all five ids with matching types.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlBar, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    MyBookingPassedFragment target = this.target;
    // Nulling target on the first call makes a repeated unbind fail with IllegalStateException
    // instead of clearing the fields of a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tlBar = null;
    target.vp = null;
  }
}
