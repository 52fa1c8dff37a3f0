/*
 * Connects TeamInvitesFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each ID in source and assigns it to the matching field, cast to
 * the stated class where one is given; unbind nulls the same fields and drops the target, and a
 * second unbind throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TeamInvitesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which marks this binding as spent.
   */
  private TeamInvitesFragment target;

  @UiThread
  public TeamInvitesFragment_ViewBinding(TeamInvitesFragment target, View source) {
    this.target = target;

    // Each lookup carries the field name, so a missing or wrongly typed view reports which field
    // failed.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvNumMembers = Utils.findRequiredViewAsType(source, R.id.tvNumMembers, "field 'tvNumMembers'", MyFontText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.btnDecline = Utils.findRequiredViewAsType(source, R.id.btnDecline, "field 'btnDecline'", MyFontButton.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", MyFontButton.class);
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LLBottom, "field 'LLBottom'", LinearLayout.class);
    target.tvAddLater = Utils.findRequiredViewAsType(source, R.id.tvAddLater, "field 'tvAddLater'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    // These four are held as plain View, so no type check is made on them.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.lltvNumMembers = Utils.findRequiredView(source, R.id.lltvNumMembers, "field 'lltvNumMembers'");
    target.rlTop = Utils.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInvitesFragment target = this.target;
    // Unbinding twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds the destroyed view
    // hierarchy.
    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.tvNumMembers = null;
    target.rcv = null;
    target.btnDecline = null;
    target.btnJoin = null;
    target.LLBottom = null;
    target.tvAddLater = null;
    target.ld = null;
    target.top = null;
    target.lltvNumMembers = null;
    target.rlTop = null;
    target.divider = null;
  }
}
