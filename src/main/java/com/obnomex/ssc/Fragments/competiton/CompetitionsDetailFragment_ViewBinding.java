/*
 * Attaches the views of a competition detail layout to the matching fields of a
 * CompetitionsDetailFragment, and later detaches them. The constructor finds each view by id under
 * the given root, casts it to the field's type and stores it in the fragment. unbind sets every
 * one of those fields back to null and drops the target. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, and unbind uses that null to refuse a second call.
   */
  private CompetitionsDetailFragment target;

  @UiThread
  public CompetitionsDetailFragment_ViewBinding(CompetitionsDetailFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy by id. The quoted string names the field in the
    // exception thrown when the id is missing or the view is not of the requested class. One
    // missing view in the layout therefore makes the whole bind fail before any later field is
    // set.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    target.RlTop = Utils.findRequiredViewAsType(source, R.id.RlTop, "field 'RlTop'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlBar, "field 'tlBar'", SegmentTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvChooseNum = Utils.findRequiredViewAsType(source, R.id.tvChooseNum, "field 'tvChooseNum'", MyFontText.class);
    target.tvbtnViewBundle = Utils.findRequiredViewAsType(source, R.id.tvbtnViewBundle, "field 'tvbtnViewBundle'", MyFontButton.class);
    target.RLChoose = Utils.findRequiredViewAsType(source, R.id.RLChoose, "field 'RLChoose'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionsDetailFragment target = this.target;
    // A repeated unbind throws rather than quietly doing nothing, because the first call left
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its view hierarchy is gone.
    target.ivLogo = null;
    target.tvPeriod = null;
    target.tvDes = null;
    target.tvTitle = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.RlTop = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.tlBar = null;
    target.appbar = null;
    target.vp = null;
    target.ld = null;
    target.tvChooseNum = null;
    target.tvbtnViewBundle = null;
    target.RLChoose = null;
  }
}
