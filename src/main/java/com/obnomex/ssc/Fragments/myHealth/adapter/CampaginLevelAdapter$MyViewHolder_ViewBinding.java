/*
 * Connects a CampaginLevelAdapter.MyViewHolder to the views of one inflated level row. The
 * constructor finds eleven views in source by id, each required and cast to the field's declared
 * type, and unbind clears the same eleven fields. The binding holds its target until unbind, which
 * may run only once.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CampaginLevelAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CampaginLevelAdapter.MyViewHolder target;

  public CampaginLevelAdapter$MyViewHolder_ViewBinding(CampaginLevelAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The ivLogo field is filled from the view with id ivLevel, so a layout search for ivLogo will
    // not find it; ivLevel2 is a separate image bound further down.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLogo'", ImageView.class);
    target.tvReques = Utils.findRequiredViewAsType(source, R.id.tvReques, "field 'tvReques'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tvAct, "field 'tvAct'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvLableLevel = Utils.findRequiredViewAsType(source, R.id.tvLableLevel, "field 'tvLableLevel'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivLevel2 = Utils.findRequiredViewAsType(source, R.id.ivLevel2, "field 'ivLevel2'", ImageView.class);
  }

  @Override
  public void unbind() {
    CampaginLevelAdapter.MyViewHolder target = this.target;
    // Dropping the target before clearing the fields means a repeated unbind throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvReques = null;
    target.tvStep = null;
    target.tvAct = null;
    target.tvDes = null;
    target.LLayout = null;
    target.llTop = null;
    target.tvLableLevel = null;
    target.tvLevel = null;
    target.ivMore = null;
    target.ivLevel2 = null;
  }
}
