/*
 * Wires the container, logo and name views of a ProgrammesCategoryListAdapter.ViewHolder from its
 * row view, and clears all three on unbind.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammesCategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgrammesCategoryListAdapter.ViewHolder target;

  public ProgrammesCategoryListAdapter$ViewHolder_ViewBinding(
      ProgrammesCategoryListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The container is typed as a RelativeLayout, and the adapter sets its padding per position.
    // Each lookup throws with its field name if the id is missing or the type differs.
    target.rlProgrammeCategoryContainer = Utils.findRequiredViewAsType(source, R.id.rl_programme_category_container, "field 'rlProgrammeCategoryContainer'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProgrammeCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_programme_category_name, "field 'tvProgrammeCategoryName'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ProgrammesCategoryListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlProgrammeCategoryContainer = null;
    target.ivLogo = null;
    target.tvProgrammeCategoryName = null;
  }
}
