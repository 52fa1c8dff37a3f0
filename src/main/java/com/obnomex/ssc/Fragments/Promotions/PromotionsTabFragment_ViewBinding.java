/*
 * Sets PromotionsTabFragment's vp and tabHost from the inflated view and sets them to null on
 * unbind. findRequiredViewAsType throws if either view is missing or of the wrong type, and a
 * second unbind throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments.Promotions;

import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.R;

public class PromotionsTabFragment_ViewBinding implements Unbinder {
  private PromotionsTabFragment target;

  public PromotionsTabFragment_ViewBinding(PromotionsTabFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
  }

  @Override
  public void unbind() {
    PromotionsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tabHost = null;
  }
}
