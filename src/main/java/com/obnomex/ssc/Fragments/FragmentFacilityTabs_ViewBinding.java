/*
 * Binds the vp pager and the tabHost (the platform id android.R.id.tabhost) of
 * FragmentFacilityTabs from the inflated view. A missing id or wrong type fails during binding.
 * unbind nulls both fields and throws if it is called twice.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.R;

public class FragmentFacilityTabs_ViewBinding implements Unbinder {
  private FragmentFacilityTabs target;

  public FragmentFacilityTabs_ViewBinding(FragmentFacilityTabs target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
  }

  @Override
  public void unbind() {
    FragmentFacilityTabs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tabHost = null;
  }
}
