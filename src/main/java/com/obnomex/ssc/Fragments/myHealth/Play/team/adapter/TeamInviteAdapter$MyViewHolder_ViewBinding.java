/*
 * Attaches a TeamInviteAdapter.MyViewHolder's five fields to the views of one inflated invite row
 * and detaches them on unbind. The constructor resolves each id inside the row, throwing if any is
 * absent or of the wrong class. unbind nulls the holder reference first and then the fields, and
 * it throws if called a second time.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TeamInviteAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by the first unbind.
   */
  private TeamInviteAdapter.MyViewHolder target;

  @UiThread
  public TeamInviteAdapter$MyViewHolder_ViewBinding(TeamInviteAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvInvitedBy = Utils.findRequiredViewAsType(source, R.id.tvInvitedBy, "field 'tvInvitedBy'", MyFontText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", MyFontText.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvTeamInvite = Utils.findRequiredViewAsType(source, R.id.tvTeamInvite, "field 'tvTeamInvite'", MyFontText.class);
    // LLaddMemberLable must exist in the invite row, because dark mode replaces its background.
    target.LLaddMemberLable = Utils.findRequiredViewAsType(source, R.id.LLaddMemberLable, "field 'LLaddMemberLable'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInviteAdapter.MyViewHolder target = this.target;
    // Null here means unbind already ran once, so the repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvitedBy = null;
    target.tvStatus = null;
    target.cardView = null;
    target.tvTeamInvite = null;
    target.LLaddMemberLable = null;
  }
}
