/*
 * Fills FragmentPassHome's lv and toolbar from the given view by id, and throws if either is
 * missing or of the wrong type. unbind nulls both fields and throws if called a second time.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentPassHome_ViewBinding implements Unbinder {
  private FragmentPassHome target;

  @UiThread
  public FragmentPassHome_ViewBinding(FragmentPassHome target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPassHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.toolbar = null;
  }
}
