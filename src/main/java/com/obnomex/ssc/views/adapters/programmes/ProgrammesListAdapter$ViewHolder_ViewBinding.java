/*
 * Connects a ProgrammesListAdapter.ViewHolder to the child views of one inflated programme item,
 * and later disconnects it. The constructor fills every view field at once by looking each one up
 * by resource id and expected class. unbind nulls those same fields and also drops the target, so
 * each binding can be released only once.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgrammesListAdapter.ViewHolder target;

  public ProgrammesListAdapter$ViewHolder_ViewBinding(ProgrammesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: it fails if the id is missing from the layout or the view found is
    // not of the stated class. The quoted field name identifies which field was being bound.
    target.rlProgrammeContainer = Utils.findRequiredViewAsType(source, R.id.rl_programme_container, "field 'rlProgrammeContainer'", RelativeLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivIsFav = Utils.findRequiredViewAsType(source, R.id.iv_is_fav, "field 'ivIsFav'", ImageView.class);
    target.tvProgrammeName = Utils.findRequiredViewAsType(source, R.id.tv_programme_name, "field 'tvProgrammeName'", MyFontText.class);
    target.tvProgrammeDes = Utils.findRequiredViewAsType(source, R.id.tv_programme_des, "field 'tvProgrammeDes'", MyFontText.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", MyFontText.class);
    target.LLClass = Utils.findRequiredViewAsType(source, R.id.LL_class, "field 'LLClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind call sees
    // null and throws.
    ProgrammesListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlProgrammeContainer = null;
    target.cv = null;
    target.ivLogo = null;
    target.ivIsFav = null;
    target.tvProgrammeName = null;
    target.tvProgrammeDes = null;
    target.tvDistance = null;
    target.LLClass = null;
  }
}
