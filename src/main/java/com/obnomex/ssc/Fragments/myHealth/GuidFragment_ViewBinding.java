/*
 * Fills GuidFragment's pager, indicator and skip button from the inflated layout and clears them
 * again on unbind. The constructor does the binding, and unbind can run only once per instance.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidFragment_ViewBinding implements Unbinder {
  private GuidFragment target;

  public GuidFragment_ViewBinding(GuidFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type in source; the quoted name identifies the
    // field in the failure message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    GuidFragment target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.indicator = null;
    target.btnSkip = null;
  }
}
