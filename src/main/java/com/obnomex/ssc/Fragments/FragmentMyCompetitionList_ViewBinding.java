/*
 * Binds the list fragment's list view and loading view from the inflated layout by resource id,
 * and fails at bind time if either view is absent. unbind() nulls both fields and may be called
 * only once.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentMyCompetitionList_ViewBinding implements Unbinder {
  private FragmentMyCompetitionList target;

  public FragmentMyCompetitionList_ViewBinding(FragmentMyCompetitionList target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentMyCompetitionList target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
