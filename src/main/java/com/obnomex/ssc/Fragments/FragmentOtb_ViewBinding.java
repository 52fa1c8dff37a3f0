/*
 * Finds FragmentOtb's frame, pager container and loading view in the inflated layout by id and
 * assigns them to its fields. On unbind it drops the target and sets those fields back to null.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.PagerContainer;
import com.obnomex.ssc.R;

public class FragmentOtb_ViewBinding implements Unbinder {
  private FragmentOtb target;

  public FragmentOtb_ViewBinding(FragmentOtb target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts the view to its type; the string names the
    // field in its error.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fragment_fl, "field 'fl'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_onetouch_container, "field 'container'", PagerContainer.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.fragment_onetouch_ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentOtb target = this.target;
    // Unbinding twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.container = null;
    target.loadingView = null;
  }
}
