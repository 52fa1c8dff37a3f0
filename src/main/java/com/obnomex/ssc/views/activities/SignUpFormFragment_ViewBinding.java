/*
 * Finds the toolbar, progress bar, pager and loading view by id in the fragment's root view and
 * assigns them to the fragment's fields. SignUpFormFragment calls ButterKnife.bind in
 * onCreateView, and onViewCreated uses these fields, so the binding must happen first. Unbind sets
 * all four fields back to null.
 */
package com.obnomex.ssc.views.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.R;

public class SignUpFormFragment_ViewBinding implements Unbinder {
  private SignUpFormFragment target;

  public SignUpFormFragment_ViewBinding(SignUpFormFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or has a
    // different type, so the layout must contain all four ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    SignUpFormFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.viewPager = null;
    target.ld = null;
  }
}
