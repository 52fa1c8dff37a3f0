/*
 * Connects TitleBarViewHolder.tvTitlebar to the MyFontText with id tvTitlebar in the row view, and
 * sets it back to null on unbind.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PassesAdapter$TitleBarViewHolder_ViewBinding implements Unbinder {
  private PassesAdapter.TitleBarViewHolder target;

  public PassesAdapter$TitleBarViewHolder_ViewBinding(PassesAdapter.TitleBarViewHolder target,
      View source) {
    this.target = target;

    target.tvTitlebar = Utils.findRequiredViewAsType(source, R.id.tvTitlebar, "field 'tvTitlebar'", MyFontText.class);
  }

  @Override
  public void unbind() {
    PassesAdapter.TitleBarViewHolder target = this.target;
    // Only the first unbind gets past this check, because it nulls target straight after; any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlebar = null;
  }
}
