/*
 * Binds the fragment's view pager, page indicator and loading view from the inflated layout, and
 * clears those references again on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HealthStatsFragment_ViewBinding implements Unbinder {
  private HealthStatsFragment target;

  public HealthStatsFragment_ViewBinding(HealthStatsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another type, so
    // the layout must contain all three views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_one, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.homecarousel_indicator, "field 'indicator'", CirclePageIndicator.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.prog_ldng, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    HealthStatsFragment target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.ld = null;
  }
}
