/*
 * Fills the fragment's view fields from its inflated layout and clears them again;
 * ButterKnife.bind in the fragment returns an instance of this class as the Unbinder. The
 * constructor looks up each id under the source view and casts it to the field's type, and
 * Utils.findRequiredViewAsType throws when a view is missing or of another type.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class MyHealthMainFragment_ViewBinding implements Unbinder {
  private MyHealthMainFragment target;

  @UiThread
  public MyHealthMainFragment_ViewBinding(MyHealthMainFragment target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tbTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tl_bar, "field 'tlBar'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    target.LLContainerTracker = Utils.findRequiredViewAsType(source, R.id.LL_container_tracker, "field 'LLContainerTracker'", LinearLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    // The loading view comes from the ld id; the quoted name is used only in the error text.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthMainFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; every field
    // bound above is then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tlBar = null;
    target.vp = null;
    target.LLContainerTracker = null;
    target.tvChange = null;
    target.loadingView = null;
  }
}
