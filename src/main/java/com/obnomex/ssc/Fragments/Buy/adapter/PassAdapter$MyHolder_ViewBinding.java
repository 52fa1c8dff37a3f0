/*
 * Attaches each view field of PassAdapter.MyHolder to its view inside an inflated item layout, and
 * clears those fields again on unbind. The constructor looks up every id under the given source
 * view with ButterKnife's Utils.findRequiredViewAsType, which throws when an id is absent or the
 * view is not of the requested class. unbind releases the holder and nulls the same thirteen
 * fields, and it works once per binding.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PassAdapter$MyHolder_ViewBinding implements Unbinder {
  private PassAdapter.MyHolder target;

  /**
   * ButterKnife.bind(this, view) in MyHolder's constructor leads here, so every field is set
   * before that constructor goes on to size the layouts.
   */
  public PassAdapter$MyHolder_ViewBinding(PassAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", MyFontText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", MyFontText.class);
    target.tvExpiry = Utils.findRequiredViewAsType(source, R.id.tvExpiry, "field 'tvExpiry'", MyFontText.class);
    target.LLTopBg = Utils.findRequiredViewAsType(source, R.id.LLTopBg, "field 'LLTopBg'", LinearLayout.class);
    target.LLBottomBg = Utils.findRequiredViewAsType(source, R.id.LLBottomBg, "field 'LLBottomBg'", LinearLayout.class);
    target.tvAddToCard = Utils.findRequiredViewAsType(source, R.id.tvAddToCard, "field 'tvAddToCard'", MyFontText.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tvReduce, "field 'tvReduce'", MyFontText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", MyFontText.class);
    target.tvInCrease = Utils.findRequiredViewAsType(source, R.id.tvInCrease, "field 'tvInCrease'", MyFontText.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", MyFontText.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    target.LLBottomBg2 = Utils.findRequiredViewAsType(source, R.id.LLBottomBg2, "field 'LLBottomBg2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PassAdapter.MyHolder target = this.target;
    // Because target is cleared on the first call, a second unbind finds null here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvExpiry = null;
    target.LLTopBg = null;
    target.LLBottomBg = null;
    target.tvAddToCard = null;
    target.tvReduce = null;
    target.tvAmount = null;
    target.tvInCrease = null;
    target.tvUser = null;
    target.ivHelp = null;
    target.LLBottomBg2 = null;
  }
}
