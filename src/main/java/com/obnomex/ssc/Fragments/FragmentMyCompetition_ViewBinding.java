/*
 * Binds the competition fragment's view pager and tab host from the inflated layout, and fails at
 * bind time if either is missing. unbind() releases both views and may run only once.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.R;

public class FragmentMyCompetition_ViewBinding implements Unbinder {
  private FragmentMyCompetition target;

  public FragmentMyCompetition_ViewBinding(FragmentMyCompetition target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    // Unlike the pager, the tab host is found by the platform's own id, not an app resource id.
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
  }

  @Override
  public void unbind() {
    FragmentMyCompetition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tabHost = null;
  }
}
