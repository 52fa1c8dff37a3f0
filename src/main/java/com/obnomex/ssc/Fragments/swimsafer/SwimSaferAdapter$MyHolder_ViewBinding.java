/*
 * Assigns a SwimSafer row holder's logo, title, time and container views from the row layout by
 * id, and unbind clears them. MyHolder's constructor creates it through ButterKnife.bind.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class SwimSaferAdapter$MyHolder_ViewBinding implements Unbinder {
  private SwimSaferAdapter.MyHolder target;

  public SwimSaferAdapter$MyHolder_ViewBinding(SwimSaferAdapter.MyHolder target, View source) {
    this.target = target;

    // Throws if an id is missing from item_swimsafer or has a different view type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyFontText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwimSaferAdapter.MyHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.containt = null;
  }
}
