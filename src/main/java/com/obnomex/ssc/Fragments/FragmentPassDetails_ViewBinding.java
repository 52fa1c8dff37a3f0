/*
 * Binds and unbinds the view fields of FragmentPassDetails. The constructor looks up each id in
 * the inflated view and assigns the result to the fragment's package-visible field; unbind sets
 * them all back to null. ButterKnife.bind in the fragment's onCreateView is what creates it.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.PagerContainer;
import com.obnomex.ssc.R;

public class FragmentPassDetails_ViewBinding implements Unbinder {
  private FragmentPassDetails target;

  @UiThread
  public FragmentPassDetails_ViewBinding(FragmentPassDetails target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", TextView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.tvQty, "field 'tvQty'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
    // viewLabel is looked up as a plain View, since only its background is set.
    target.viewLabel = Utils.findRequiredView(source, R.id.viewLabel, "field 'viewLabel'");
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btnPrev, "field 'btnPrev'", ImageButton.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", PagerContainer.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPassDetails target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target first, so any later unbind fails the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvSub = null;
    target.btnInfo = null;
    target.tvQty = null;
    target.rlBg = null;
    target.viewLabel = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.container = null;
    target.ld = null;
  }
}
