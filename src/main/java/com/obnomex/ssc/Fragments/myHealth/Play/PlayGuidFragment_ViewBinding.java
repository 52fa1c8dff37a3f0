/*
 * Links PlayGuidFragment's pager, indicator and skip text to views in the inflated layout and
 * clears them again. The constructor finds and casts each view. unbind nulls the three fields and
 * works once only, because a repeat call throws.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PlayGuidFragment_ViewBinding implements Unbinder {
  private PlayGuidFragment target;

  @UiThread
  public PlayGuidFragment_ViewBinding(PlayGuidFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field, as soon as binding runs.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", MyFontText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayGuidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a repeat unbind hits the check above and throws.
    this.target = null;

    target.vp = null;
    target.indicator = null;
    target.tvSkip = null;
  }
}
