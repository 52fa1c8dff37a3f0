/*
 * Looks up ProgrammesFragment's seven views by id when the layout is bound and nulls them on
 * unbind, so those fields are valid only while the view exists.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammesFragment_ViewBinding implements Unbinder {
  private ProgrammesFragment target;

  public ProgrammesFragment_ViewBinding(ProgrammesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the bound layout or the view has another type;
    // tlBar comes from the id tlTabs.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", AppBarLayout.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgrammesFragment target = this.target;
    // target is cleared before the fields are, so unbinding twice throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.topBar = null;
    target.tlBar = null;
    target.vp = null;
    target.ivInfo = null;
  }
}
