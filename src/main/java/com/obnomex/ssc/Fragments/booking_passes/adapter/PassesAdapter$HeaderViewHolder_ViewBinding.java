/*
 * Binds the header holder's tvHeader to the MyFontText with id tvHeader in the row view, and sets
 * that field back to null when unbind is called.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class PassesAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PassesAdapter.HeaderViewHolder target;

  public PassesAdapter$HeaderViewHolder_ViewBinding(PassesAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", MyFontText.class);
  }

  @Override
  public void unbind() {
    PassesAdapter.HeaderViewHolder target = this.target;
    // The first unbind nulls target, so any second call finds it null and throws instead of
    // clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
