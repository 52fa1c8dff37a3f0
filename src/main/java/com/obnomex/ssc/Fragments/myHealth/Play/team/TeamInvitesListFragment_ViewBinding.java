/*
 * Connects TeamInvitesListFragment's view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each ID in source and casts it to the stated class; unbind
 * nulls the same fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TeamInvitesListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which marks this binding as spent.
   */
  private TeamInvitesListFragment target;

  @UiThread
  public TeamInvitesListFragment_ViewBinding(TeamInvitesListFragment target, View source) {
    this.target = target;

    // Each lookup carries the field name, so a missing or wrongly typed view reports which field
    // failed.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.RlTop = Utils.findRequiredViewAsType(source, R.id.RlTop, "field 'RlTop'", RelativeLayout.class);
    target.tbWhiteBack = Utils.findRequiredViewAsType(source, R.id.tbWhiteBack, "field 'tbWhiteBack'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvTeamMember = Utils.findRequiredViewAsType(source, R.id.tvTeamMember, "field 'tvTeamMember'", MyFontText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamInvitesListFragment target = this.target;
    // Unbinding twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment no longer holds the destroyed view
    // hierarchy.
    target.tbBack = null;
    target.tbTitle = null;
    target.RlTop = null;
    target.tbWhiteBack = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbar = null;
    target.rv = null;
    target.ld = null;
    target.tvTeamMember = null;
  }
}
