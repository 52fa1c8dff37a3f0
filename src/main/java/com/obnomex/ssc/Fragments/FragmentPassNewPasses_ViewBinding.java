/*
 * Fills FragmentPassNewPasses' lv and ld from the given view by id, and throws if either is
 * missing or of the wrong type. unbind nulls both fields and throws when called a second time.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentPassNewPasses_ViewBinding implements Unbinder {
  private FragmentPassNewPasses target;

  @UiThread
  public FragmentPassNewPasses_ViewBinding(FragmentPassNewPasses target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPassNewPasses target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
