/*
 * Assigns TierSystemFragment's list and loading view from the inflated layout when
 * ButterKnife.bind runs in onCreateView, and nulls both on unbind.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class TierSystemFragment_ViewBinding implements Unbinder {
  private TierSystemFragment target;

  public TierSystemFragment_ViewBinding(TierSystemFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong class.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    TierSystemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target already null and throws.
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
