/*
 * Binds the tab host's five views by id into its fields and sets them to null again on unbind.
 * ButterKnife.bind creates this class, and a missing id or a view of the wrong class throws
 * IllegalStateException at bind time.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MyCompetitionsFragment_ViewBinding implements Unbinder {
  private MyCompetitionsFragment target;

  public MyCompetitionsFragment_ViewBinding(MyCompetitionsFragment target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlBar, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    // appBar must be present in the layout even though the fragment hides it right after binding.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    MyCompetitionsFragment target = this.target;
    // Clearing target first makes a second unbind throw here rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.tlBar = null;
    target.vp = null;
    target.appBar = null;
  }
}
