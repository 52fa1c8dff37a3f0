/*
 * Sets FeelGoodGuideFragment's five view fields from its layout by id; each lookup is required and
 * type-checked. unbind sets the fields back to null.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FeelGoodGuideFragment_ViewBinding implements Unbinder {
  private FeelGoodGuideFragment target;

  public FeelGoodGuideFragment_ViewBinding(FeelGoodGuideFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", MyFontText.class);
    target.lLLetsGo = Utils.findRequiredViewAsType(source, R.id.lLLetsGo, "field 'lLLetsGo'", LinearLayout.class);
    target.btnLetsGo = Utils.findRequiredViewAsType(source, R.id.btnLetsGo, "field 'btnLetsGo'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    FeelGoodGuideFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.indicator = null;
    target.tvSkip = null;
    target.lLLetsGo = null;
    target.btnLetsGo = null;
  }
}
