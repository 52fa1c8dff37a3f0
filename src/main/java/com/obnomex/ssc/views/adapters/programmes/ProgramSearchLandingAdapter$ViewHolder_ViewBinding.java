/*
 * Binds the name label of a ProgramSearchLandingAdapter$ViewHolder to the mt_name view and
 * releases it on unbind.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgramSearchLandingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramSearchLandingAdapter$ViewHolder target;

  public ProgramSearchLandingAdapter$ViewHolder_ViewBinding(ProgramSearchLandingAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming mtName if the row has no such id.
    target.mtName = Utils.findRequiredViewAsType(source, R.id.mt_name, "field 'mtName'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ProgramSearchLandingAdapter$ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtName = null;
  }
}
