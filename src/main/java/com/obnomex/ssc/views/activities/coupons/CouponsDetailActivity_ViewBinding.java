/*
 * Connects CouponsDetailActivity's view fields to the views in its inflated layout and releases
 * them again. The constructor looks up and casts each view by id, and unbind clears them; a
 * binding can be unbound only once.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CouponsDetailActivity_ViewBinding implements Unbinder {
  private CouponsDetailActivity target;

  public CouponsDetailActivity_ViewBinding(CouponsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must hold all seven views; the quoted text names the field in that error.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyFontText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", MyFontText.class);
  }

  @Override
  public void unbind() {
    CouponsDetailActivity target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.tbBack = null;
    target.tbTitle = null;
    target.ivLogo = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDes = null;
  }
}
