/*
 * Binds TodayFragment's view fields to the inflated layout and later clears them. The constructor,
 * reached through ButterKnife.bind in onCreateView, looks up each view by id and casts it to the
 * field's type; unbind, called from onDestroyView, releases the fragment and nulls the same
 * fields.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TodayFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null to mark the bindings as
     * cleared.
     */
    private TodayFragment target;

    public TodayFragment_ViewBinding(TodayFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type, so every id here must exist in
        // fragment_myhealth_today.
        target.tvNoGoalSteps = Utils.findRequiredViewAsType(source, R.id.tvNoGoalSteps, "field 'tvNoGoalSteps'", MyFontText.class);
        target.LLNoGoal = Utils.findRequiredViewAsType(source, R.id.LLNoGoal, "field 'LLNoGoal'", LinearLayout.class);
        target.LLKcal = Utils.findRequiredViewAsType(source, R.id.LLKcal, "field 'LLKcal'", LinearLayout.class);
        target.LLWalkDistance = Utils.findRequiredViewAsType(source, R.id.LLWalkDistance, "field 'LLWalkDistance'", LinearLayout.class);
        target.tvSyncTimeRight = Utils.findRequiredViewAsType(source, R.id.tvSyncTimeRight, "field 'tvSyncTimeRight'", MyFontText.class);
        target.tvUnableToSync = Utils.findRequiredViewAsType(source, R.id.tvUnableToSync, "field 'tvUnableToSync'", MyFontText.class);
        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donutProgress, "field 'donutProgress'", DonutProgress.class);
        target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tvSteps, "field 'tvSteps'", MyFontText.class);
        target.LLSteps = Utils.findRequiredViewAsType(source, R.id.LLSteps, "field 'LLSteps'", LinearLayout.class);
        target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tvSyncTime, "field 'tvSyncTime'", MyFontText.class);
        target.tvKcal = Utils.findRequiredViewAsType(source, R.id.tvKcal, "field 'tvKcal'", MyFontText.class);
        target.tvWalkingDistance = Utils.findRequiredViewAsType(source, R.id.tvWalkingDistance, "field 'tvWalkingDistance'", MyFontText.class);
        target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", MyFontButton.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", Refreshheader.class);
    }

    @Override
    public void unbind() {
        TodayFragment target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fifteen fields the constructor set, so the fragment holds no views after
        // onDestroyView; any code that runs later must check them for null, as onFail does.
        target.tvNoGoalSteps = null;
        target.LLNoGoal = null;
        target.LLKcal = null;
        target.LLWalkDistance = null;
        target.tvSyncTimeRight = null;
        target.tvUnableToSync = null;
        target.donutProgress = null;
        target.tvSteps = null;
        target.LLSteps = null;
        target.tvSyncTime = null;
        target.tvKcal = null;
        target.tvWalkingDistance = null;
        target.btnGo = null;
        target.refreshLayout = null;
        target.refreshHeader = null;
    }
}
