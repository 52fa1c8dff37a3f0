/*
 * Binds WeekFragment's view fields, including the chart WebView, to the inflated layout and clears
 * them on unbind. The constructor runs from ButterKnife.bind in onCreateView and unbind runs from
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeekFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as released.
     */
    private WeekFragment target;

    public WeekFragment_ViewBinding(WeekFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is absent from
        // fragment_myhealth_week or the view is not of the requested class.
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", MyFontText.class);
        target.tvSyncTimeRight = Utils.findRequiredViewAsType(source, R.id.tvSyncTimeRight, "field 'tvSyncTimeRight'", MyFontText.class);
        target.tvUnableToSync = Utils.findRequiredViewAsType(source, R.id.tvUnableToSync, "field 'tvUnableToSync'", MyFontText.class);
        // initUI sets up the WebView bound here before any chart page is loaded.
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", MyFontText.class);
        target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tvSteps, "field 'tvSteps'", MyFontText.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", MyFontText.class);
        target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tvKcal, "field 'tvKcal'", MyFontText.class);
        target.tvWalkingDistance = Utils.findRequiredViewAsType(source, R.id.tvWalkingDistance, "field 'tvWalkingDistance'", MyFontText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", Refreshheader.class);
        target.LLKcal = Utils.findRequiredViewAsType(source, R.id.LLKcal, "field 'LLKcal'", LinearLayout.class);
        target.LLWalkDistance = Utils.findRequiredViewAsType(source, R.id.LLWalkDistance, "field 'LLWalkDistance'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WeekFragment target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all thirteen bound fields, which is why WeekFragment checks wv, tvUnableToSync and
        // refreshLayout for null before using them.
        target.tvNodata = null;
        target.tvSyncTimeRight = null;
        target.tvUnableToSync = null;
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
    }
}
