/*
 * Fills FragmentCart's view fields lv and ld from the view with the matching ids, and nulls them
 * again on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentCart_ViewBinding implements Unbinder {
  private FragmentCart target;

  public FragmentCart_ViewBinding(FragmentCart target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentCart target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
