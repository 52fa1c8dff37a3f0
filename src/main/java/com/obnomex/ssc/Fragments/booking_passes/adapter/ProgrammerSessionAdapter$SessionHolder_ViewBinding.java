/*
 * Fills SessionHolder's tvDate and tvTime from the session row layout by id, both as MyFontText,
 * and sets both back to null on unbind. The target reference is cleared first, so each binding can
 * be released only once.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammerSessionAdapter$SessionHolder_ViewBinding implements Unbinder {
  private ProgrammerSessionAdapter.SessionHolder target;

  public ProgrammerSessionAdapter$SessionHolder_ViewBinding(ProgrammerSessionAdapter.SessionHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", MyFontText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", MyFontText.class);
  }

  @Override
  public void unbind() {
    ProgrammerSessionAdapter.SessionHolder target = this.target;
    // Throws on a second call instead of nulling the fields of a holder that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
  }
}
