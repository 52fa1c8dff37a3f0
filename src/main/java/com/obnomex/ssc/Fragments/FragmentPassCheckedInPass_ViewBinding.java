/*
 * Finds the fragment's list and loading view in the inflated layout and assigns them to its
 * fields. Unbinding clears both fields and releases the target.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentPassCheckedInPass_ViewBinding implements Unbinder {
  private FragmentPassCheckedInPass target;

  public FragmentPassCheckedInPass_ViewBinding(FragmentPassCheckedInPass target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_purchased_pass_lv, "field 'lv'", ListView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.fragment_purchased_pass_ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentPassCheckedInPass target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.loadingView = null;
  }
}
