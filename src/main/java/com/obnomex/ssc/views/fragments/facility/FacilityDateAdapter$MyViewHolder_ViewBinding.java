/*
 * Fills the date cell holder's two texts, card, selection marker and container from views found by
 * id, and clears them on unbind. FacilityDateAdapter.MyViewHolder runs this through
 * ButterKnife.bind in its constructor, so the fields are set before the constructor styles the
 * texts. Each lookup throws if the id is missing or the view has a different type.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FacilityDateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FacilityDateAdapter.MyViewHolder target;

  public FacilityDateAdapter$MyViewHolder_ViewBinding(FacilityDateAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", MyFontText.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", MyFontText.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.llSelected, "field 'llSelected'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FacilityDateAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate1 = null;
    target.tvDate2 = null;
    target.cv = null;
    target.llSelected = null;
    target.rlContainer = null;
  }
}
