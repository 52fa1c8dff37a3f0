/*
 * Connects a step challenge row's holder to its six views, looking up each by id, checking its
 * type and storing it in the holder's field; unbind nulls those fields and the holder reference.
 * ButterKnife.bind in the holder's constructor runs this, so the fields are set before that
 * constructor goes on to resize the logo.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class StepChallengeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StepChallengeAdapter.MyViewHolder target;

  public StepChallengeAdapter$MyViewHolder_ViewBinding(StepChallengeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.mtTabToJoin = Utils.findRequiredViewAsType(source, R.id.item_step_challenge_tabToJoin_mytext, "field 'mtTabToJoin'", MyFontText.class);
    target.tvSetChallengeName = Utils.findRequiredViewAsType(source, R.id.item_step_challenge_name_mytext, "field 'tvSetChallengeName'", MyFontText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_step_challenge_date_mytext, "field 'tvDate'", MyFontText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.item_step_challenge_status_mytext, "field 'tvStatus'", MyFontText.class);
    // The container must be a RelativeLayout, matching the field's type; a view of another class
    // under this id makes the lookup throw.
    target.ClContaint = Utils.findRequiredViewAsType(source, R.id.item_step_challenge_container_relayout, "field 'ClContaint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StepChallengeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any repeated unbind fails at the check above
    // instead of clearing twice.
    this.target = null;

    target.ivLogo = null;
    target.mtTabToJoin = null;
    target.tvSetChallengeName = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.ClContaint = null;
  }
}
