/*
 * Fills in the session label of a ProgramRecentSearchAdapter$SessionViewHolder from its row view
 * and clears it again on unbind.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgramRecentSearchAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  private ProgramRecentSearchAdapter$SessionViewHolder target;

  public ProgramRecentSearchAdapter$SessionViewHolder_ViewBinding(
      ProgramRecentSearchAdapter$SessionViewHolder target, View source) {
    this.target = target;

    // Throws, naming mtSession, if the row has no view with this id or that view is not a
    // MyFontText.
    target.mtSession = Utils.findRequiredViewAsType(source, R.id.mt_session, "field 'mtSession'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ProgramRecentSearchAdapter$SessionViewHolder target = this.target;
    // Blocks a repeated unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtSession = null;
  }
}
