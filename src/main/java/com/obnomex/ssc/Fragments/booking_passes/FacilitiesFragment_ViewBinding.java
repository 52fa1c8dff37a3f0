/*
 * Connects FacilitiesFragment to its layout for ButterKnife. The constructor finds the toolbar
 * views, the app bar, the tab bar and the pager by id and assigns them into the fragment's fields.
 * unbind nulls them again and throws if it is called a second time.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FacilitiesFragment_ViewBinding implements Unbinder {
  private FacilitiesFragment target;

  @UiThread
  public FacilitiesFragment_ViewBinding(FacilitiesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six views.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", AppBarLayout.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlBar, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilitiesFragment target = this.target;
    // The check guards against a double unbind; target is cleared before the fields so a repeated
    // call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.topBar = null;
    target.tlBar = null;
    target.vp = null;
  }
}
