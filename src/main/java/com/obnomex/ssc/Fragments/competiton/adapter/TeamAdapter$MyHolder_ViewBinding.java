/*
 * Looks up the three row views of a team-member item by id and type and stores them in
 * TeamAdapter.MyHolder's fields, then nulls them again on unbind; the holder's constructor
 * triggers this through ButterKnife.bind.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TeamAdapter$MyHolder_ViewBinding implements Unbinder {
  private TeamAdapter.MyHolder target;

  public TeamAdapter$MyHolder_ViewBinding(TeamAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeamAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.containt = null;
    target.ivArrow = null;
  }
}
