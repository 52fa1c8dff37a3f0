/*
 * Fills the fourteen view fields of ManagerTrackerFragment from its inflated layout and nulls them
 * again on unbind. The fields are assigned directly, so they must stay visible within this
 * package. Each instance can unbind only once.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ManagerTrackerFragment_ViewBinding implements Unbinder {
  private ManagerTrackerFragment target;

  /**
   * target is the fragment whose fields are set, and source is the root view that every lookup
   * searches.
   */
  public ManagerTrackerFragment_ViewBinding(ManagerTrackerFragment target, View source) {
    this.target = target;

    // Lookups run in order and each is required, so a missing id or wrong type fails at that line
    // and leaves the fields above it already assigned.
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.tvSyncedTracker = Utils.findRequiredViewAsType(source, R.id.tvSyncedTracker, "field 'tvSyncedTracker'", MyFontText.class);
    target.tvChooseTracker = Utils.findRequiredViewAsType(source, R.id.tvChooseTracker, "field 'tvChooseTracker'", MyFontText.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", MyFontText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnUnLink = Utils.findRequiredViewAsType(source, R.id.btnUnLink, "field 'btnUnLink'", MyFontButton.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tvSync, "field 'tvSync'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tvSyncTime, "field 'tvSyncTime'", MyFontText.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", MyFontText.class);
    // The rv id must resolve to a RecyclerView or a subclass, or the typed lookup fails.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagerTrackerFragment target = this.target;
    // Repeating unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before any field is touched.
    this.target = null;

    // All fourteen fields are nulled so the fragment keeps no reference to views from a destroyed
    // layout.
    target.LLayout = null;
    target.tvSyncedTracker = null;
    target.tvChooseTracker = null;
    target.tvSkip = null;
    target.ld = null;
    target.btnUnLink = null;
    target.tvSync = null;
    target.ivRight = null;
    target.tbTitle = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvSyncTime = null;
    target.tvWarning = null;
    target.rv = null;
  }
}
