/*
 * Binds the six view fields of a competition row holder to the children of its inflated row view,
 * and clears them again. ButterKnife.bind(this, itemView) in the holder constructor runs this
 * constructor. The constructor looks up each id in the source view and casts the view to the
 * field's type. unbind nulls every field and the stored target, so it works once per binding.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionsAdapter$MyHolder_ViewBinding implements Unbinder {
  private CompetitionsAdapter.MyHolder target;

  public CompetitionsAdapter$MyHolder_ViewBinding(CompetitionsAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a row
    // layout missing any of these ids fails when the holder is created.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivFrondBg = Utils.findRequiredViewAsType(source, R.id.ivFrondBg, "field 'ivFrondBg'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CompetitionsAdapter.MyHolder target = this.target;
    // target was nulled on the first call, so a second unbind on the same binding ends here with
    // an exception.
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
