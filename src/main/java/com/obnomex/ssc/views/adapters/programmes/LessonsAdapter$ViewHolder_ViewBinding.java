/*
 * Connects a LessonsAdapter.ViewHolder to the date label and the nested list in its row view, then
 * detaches them again on unbind.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class LessonsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonsAdapter.ViewHolder target;

  public LessonsAdapter$ViewHolder_ViewBinding(LessonsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view; if the view is
    // missing or has another type, it fails with an exception naming the quoted field.
    target.mtDate = Utils.findRequiredViewAsType(source, R.id.mt_date, "field 'mtDate'", MyFontText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ExpandedRecyclerView.class);
  }

  @Override
  public void unbind() {
    LessonsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtDate = null;
    target.recyclerView = null;
  }
}
