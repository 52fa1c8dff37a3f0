/*
 * Connects a CampaginHomeAdapter.MyHolder to the views of one inflated row. The constructor looks
 * up seven views in source by id and stores them in the holder's fields, and unbind sets those
 * same fields back to null. An instance can be unbound only once, because the target reference is
 * dropped on the first call.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CampaginHomeAdapter$MyHolder_ViewBinding implements Unbinder {
  private CampaginHomeAdapter.MyHolder target;

  public CampaginHomeAdapter$MyHolder_ViewBinding(CampaginHomeAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // progress_indicator is kept as a plain View, so no type check is made for it.
    target.progress_indicator = Utils.findRequiredView(source, R.id.progress_indicator, "field 'progress_indicator'");
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
    target.tvCollected = Utils.findRequiredViewAsType(source, R.id.tvCollected, "field 'tvCollected'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CampaginHomeAdapter.MyHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.progress_indicator = null;
    target.star = null;
    target.tvName = null;
    target.tvNum = null;
    target.containt = null;
    target.tvCollected = null;
  }
}
