/*
 * Links FragmentVcardProfile's list, member row, info button and loader fields to views in the
 * inflated layout, and clears them again on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentVcardProfile_ViewBinding implements Unbinder {
  private FragmentVcardProfile target;

  /**
   * Each lookup is required: ButterKnife throws if the id is missing or the view has a different
   * type.
   */
  public FragmentVcardProfile_ViewBinding(FragmentVcardProfile target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rlMember, "field 'rlMember'", RelativeLayout.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btnInfo, "field 'btnInfo'", ImageButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentVcardProfile target = this.target;
    // Only one unbind is allowed; the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.rlMember = null;
    target.btnInfo = null;
    target.ld = null;
  }
}
