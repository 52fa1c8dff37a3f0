/*
 * Binds the four view fields of an event card holder to the children of its inflated card view,
 * and clears them again. ButterKnife.bind in the holder constructor runs this constructor. The
 * constructor looks up and casts each id, and fails if one is missing or has another type. unbind
 * nulls the fields and the target, so it works once.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.RoundedImageView;
import com.obnomex.ssc.R;

public class IndividualInAdapter$MyHolder_ViewBinding implements Unbinder {
  private IndividualInAdapter.MyHolder target;

  public IndividualInAdapter$MyHolder_ViewBinding(IndividualInAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IndividualInAdapter.MyHolder target = this.target;
    // The target is nulled on the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvName = null;
    target.ivChoose = null;
    target.containt = null;
  }
}
