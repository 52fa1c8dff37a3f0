/*
 * Looks up the six views of a competition row by id and type and stores them in
 * UPComingAdapter.MyHolder, then nulls them on unbind; the holder's constructor triggers this
 * through ButterKnife.bind.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class UPComingAdapter$MyHolder_ViewBinding implements Unbinder {
  private UPComingAdapter.MyHolder target;

  public UPComingAdapter$MyHolder_ViewBinding(UPComingAdapter.MyHolder target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivFrondBg = Utils.findRequiredViewAsType(source, R.id.ivFrondBg, "field 'ivFrondBg'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    // containt must be bound here, because the holder constructor reads its layout params right
    // after binding to resize the row.
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UPComingAdapter.MyHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw rather than quietly
    // do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivFrondBg = null;
    target.tvPeriod = null;
    target.tvDes = null;
    target.tvTitle = null;
    target.containt = null;
  }
}
