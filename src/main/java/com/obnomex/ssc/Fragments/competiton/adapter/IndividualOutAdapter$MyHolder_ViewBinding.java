/*
 * Binds the title, nested list and bundle-hint fields of a sport row holder to its inflated
 * layout, and clears them again. The constructor looks up and casts each id, failing on a missing
 * or wrongly typed view. unbind nulls everything so it runs once.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class IndividualOutAdapter$MyHolder_ViewBinding implements Unbinder {
  private IndividualOutAdapter.MyHolder target;

  public IndividualOutAdapter$MyHolder_ViewBinding(IndividualOutAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The field tvType is filled from the view whose id is tv_type.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'tvEvents'", MyFontText.class);
  }

  @Override
  public void unbind() {
    IndividualOutAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.rcv = null;
    target.tvEvents = null;
  }
}
