/*
 * Connects FragmentWebview's wv, ld and toolbar fields to views found by id in the inflated
 * layout, with each view's type checked. unbind nulls those fields and clears target, so a second
 * unbind throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentWebview_ViewBinding implements Unbinder {
  private FragmentWebview target;

  public FragmentWebview_ViewBinding(FragmentWebview target, View source) {
    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentWebview target = this.target;
    // Throws on a repeated unbind, because target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;
    target.ld = null;
    target.toolbar = null;
  }
}
