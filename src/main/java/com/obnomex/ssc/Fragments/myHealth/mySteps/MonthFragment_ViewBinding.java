/*
 * Binds each view field of MonthFragment by id from the view inflated in onCreateView and clears
 * those fields again on unbind. ButterKnife.bind in onCreateView runs the constructor, and
 * onDestroyView calls unbind. A new binding is made for each created view, and the fragment's view
 * fields are only valid between those two calls.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonthFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MonthFragment target;

  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    // Each lookup fails when no view with that id exists in source; the quoted text names the
    // field in that error.
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", MyFontText.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tvGoal'", TextView.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tvKcal'", TextView.class);
    target.tvWalkingDistance = Utils.findRequiredViewAsType(source, R.id.tv_ave_dis, "field 'tvWalkingDistance'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", Refreshheader.class);
    target.LLKcal = Utils.findRequiredViewAsType(source, R.id.ll_kcal, "field 'LLKcal'", LinearLayout.class);
    target.LLWalkDistance = Utils.findRequiredViewAsType(source, R.id.ll_walk_distance, "field 'LLWalkDistance'", LinearLayout.class);
    target.tvSyncTimeRight = Utils.findRequiredViewAsType(source, R.id.tv_sync_time_right, "field 'tvSyncTimeRight'", MyFontText.class);
    target.tvUnableToSync = Utils.findRequiredViewAsType(source, R.id.tv_unable_to_sync, "field 'tvUnableToSync'", MyFontText.class);
  }

  @Override
  public void unbind() {
    MonthFragment target = this.target;
    // A second unbind throws, so each binding may be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches repeated calls.
    this.target = null;

    // After this, fragment code that touches views must check for null, as onFail and callBack do.
    target.tvNodata = null;
    target.tvSyncTime = null;
    target.wv = null;
    target.tvDays = null;
    target.tvSteps = null;
    target.tvGoal = null;
    target.tvKcal = null;
    target.tvWalkingDistance = null;
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.LLKcal = null;
    target.LLWalkDistance = null;
    target.tvSyncTimeRight = null;
    target.tvUnableToSync = null;
  }
}
