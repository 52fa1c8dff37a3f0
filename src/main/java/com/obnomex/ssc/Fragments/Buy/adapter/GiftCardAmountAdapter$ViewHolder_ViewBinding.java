/*
 * Resolves the two views of one gift card amount row into the holder's fields and clears them
 * again on unbind.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class GiftCardAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftCardAmountAdapter.ViewHolder target;

  /**
   * Both ids must exist in the row view, or ButterKnife throws, naming the quoted field.
   */
  public GiftCardAmountAdapter$ViewHolder_ViewBinding(GiftCardAmountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.LLRoot = Utils.findRequiredViewAsType(source, R.id.LLRoot, "field 'LLRoot'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", MyFontText.class);
  }

  @Override
  public void unbind() {
    GiftCardAmountAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LLRoot = null;
    target.tvAmount = null;
  }
}
