/*
 * Finds the list and loading views in the inflated layout and assigns them to the fragment's lv
 * and ld fields, then clears both fields on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentPassPurchased_ViewBinding implements Unbinder {
  private FragmentPassPurchased target;

  public FragmentPassPurchased_ViewBinding(FragmentPassPurchased target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lvPass, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentPassPurchased target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
