/*
 * Looks up the name label and delete icon of a ProgramRecentSearchAdapter$ViewHolder in its row
 * view. On unbind it nulls them, so the holder no longer refers to those views.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgramRecentSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramRecentSearchAdapter$ViewHolder target;

  public ProgramRecentSearchAdapter$ViewHolder_ViewBinding(ProgramRecentSearchAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.mtSearchName = Utils.findRequiredViewAsType(source, R.id.mt_search_name, "field 'mtSearchName'", MyFontText.class);
    // ivDelete is cast to a plain ImageView; a missing id or a view of another type throws an
    // exception naming the field.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgramRecentSearchAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtSearchName = null;
    target.ivDelete = null;
  }
}
