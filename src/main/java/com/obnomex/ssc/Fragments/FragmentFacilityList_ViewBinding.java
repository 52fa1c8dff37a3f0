/*
 * Binds the lv and ld fields of FragmentFacilityList from the inflated view when ButterKnife.bind
 * runs. A missing id or wrong type fails during binding. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentFacilityList_ViewBinding implements Unbinder {
  private FragmentFacilityList target;

  public FragmentFacilityList_ViewBinding(FragmentFacilityList target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentFacilityList target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
