/*
 * ButterKnife binding for FragmentAddon that assigns the loader and list view from the inflated
 * layout by ID, throwing if either is missing. unbind() nulls both fields again and fails if
 * called a second time.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentAddon_ViewBinding implements Unbinder {
  private FragmentAddon target;

  public FragmentAddon_ViewBinding(FragmentAddon target, View source) {
    this.target = target;

    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentAddon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ld = null;
    target.lv = null;
  }
}
