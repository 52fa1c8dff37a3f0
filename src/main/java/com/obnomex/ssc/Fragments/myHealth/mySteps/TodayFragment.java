/*
 * Shows today's step summary on a pull-to-refresh screen inside MyStepsFragment. Each refresh does
 * three things: it hides the sync error, posts an OAuth-signed request through GetTodayTask, and
 * asks the parent to sync, passing isFirstIn. The view's creation starts a refresh automatically,
 * and the user can also pull to refresh. A response with the expected status is parsed with Gson
 * into stepsToday, and initData fills the calorie, distance, sync-time and step views before the
 * spinner stops; onFail shows the error text instead. The goal button opens a SetGoalPopWindows
 * prefilled with the last goal read.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SetGoalPopWindows;
import com.obnomex.ssc.Objects.My_Health.StepsToday;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.obnomex.libs.objects.ApiResponse;

public class TodayFragment extends GenericFragmentSSC implements MyStepsFragment.CallBack {

    /**
     * True until the first refresh of each created view: onViewCreated resets it, and the refresh
     * listener passes it to callSync and then clears it.
     */
    public boolean isFirstIn = true;
    MyFontText tvNoGoalSteps;
    LinearLayout LLNoGoal;

    LinearLayout LLKcal;
    LinearLayout LLWalkDistance;
    MyFontText tvSyncTimeRight;
    MyFontText tvUnableToSync;
    DonutProgress donutProgress;
    MyFontText tvSteps;
    LinearLayout LLSteps;
    MyFontText tvSyncTime;
    MyFontText tvKcal;
    MyFontText tvWalkingDistance;
    MyFontButton btnGo;
    SmartRefreshLayout refreshLayout;
    Refreshheader refreshHeader;
    Unbinder unbinder;
    private SetGoalPopWindows popWidows;
    private View v;
    /**
     * The only request id callApi accepts; any other id sends nothing.
     */
    private int API_TODAY = 100;
    private StepsToday stepsToday;
    /**
     * Step goal from the last response, 0 when none is set; it is used to prefill the goal popup.
     */
    private int goal;
    /**
     * Sync time handed in through setLastSyncTime, possibly before the view exists; onViewCreated
     * copies it into the header.
     */
    private String lastSyncTime;

    public TodayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_myhealth_today, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstIn = true;
        LLSteps.setVisibility(View.VISIBLE);
        initUI();
        setListener();
        if (!TextUtils.isEmpty(lastSyncTime)) {
            refreshHeader.setText(lastSyncTime);
            // The "Loading..." placeholder goes to the header only, so the right-hand time never
            // shows it.
            if (!TextUtils.equals(lastSyncTime, "Loading...")) {
                tvSyncTimeRight.setText(lastSyncTime);
            }
        }
        // Called after setListener, so the listener set there handles this first, automatic
        // refresh.
        refreshLayout.autoRefresh();
    }

    private void initUI() {
        refreshLayout.setEnableLoadMore(false);
    }

    private void setListener() {
        btnGo.setOnClickListener(v -> {
            // A new popup is built on each click and given this fragment and the current goal,
            // where 0 means none.
            popWidows = new SetGoalPopWindows(getActivity());
            popWidows.setTodayFragment(this);
            popWidows.setGoal(goal);
            popWidows.setAnimationStyle(R.style.popwin_anim_style);
            popWidows.show(btnGo);
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The API call starts before the parent's sync, and isFirstIn is cleared only
                // after the parent has read it.
                callBack();
                ((MyStepsFragment) getParentFragment()).callSync(TodayFragment.this, isFirstIn);
                isFirstIn = false;
            }
        });
    }

    private void callApi(int apiId) {
        if (apiId == API_TODAY) {
            GetTodayTask getTodayTask = new GetTodayTask();
            getTodayTask.setAct(getActivity());
            getTodayTask.setUrl(getApi().getStepsToday());
            getTodayTask.setMethod("post");
            Helper.applyOauthToken(getTodayTask, getActivity());
            getTodayTask.setCache(false);
            getTodayTask.execute();
        }
    }

    private class GetTodayTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // On an invalid OAuth result this returns before refreshLayout.finishRefresh() below is reached.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            Helper.getErrorMessage(getActivity(), result);
            try {
                Gson gson = new GsonBuilder().create();
                stepsToday = gson.fromJson(result.getJson().toString(), StepsToday.class);
                // Only status 16101 fills the views; any other code leaves them showing earlier
                // data. A parse failure is caught, so refreshLayout.finishRefresh() still runs.
                if (stepsToday.getStatus_code() == 16101) {
                    initData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    private void initData() {
        StepsToday.ResultsBean.TodayBean today = stepsToday.getResults().getToday();
        // A zero count hides the row and a non-zero count shows it again; the text is still
        // set.
        if (today.getCalorie_count().intValue() == 0) {
            LLKcal.setVisibility(View.GONE);
        } else {
            LLKcal.setVisibility(View.VISIBLE);
        }
        // intValue drops any fraction, so a count of 0.6 hides the row and shows "0".
        tvKcal.setText(today.getCalorie_count().intValue() + "");
        if (today.getDistance_count() == 0) {
            LLWalkDistance.setVisibility(View.GONE);
        } else {
            LLWalkDistance.setVisibility(View.VISIBLE);
        }
        // For example, a distance of 2.5 is shown as "2.5KM".
        tvWalkingDistance.setText(today.getDistance_count() + "KM");
        String timeFromApi = stepsToday.getResults().getLast_sync_date();
        // Stays "Loading..." when the server time is empty or "unknown" in any letter case; the
        // right-hand time then keeps its earlier text, and only the header shows the placeholder.
        String timeFinal = "Loading...";
        if (!TextUtils.isEmpty(timeFromApi) && (timeFromApi.compareToIgnoreCase("unknown") != 0)) {
            timeFinal = timeFromApi;
            tvSyncTimeRight.setText(timeFinal);
        }
        refreshHeader.setText(timeFinal);

        //set Button text

        btnGo.setVisibility(View.VISIBLE);
        // A goal of 0 swaps the donut layout for the no-goal layout, which shows the raw count.
        if (today.getStep_goal() == 0) {//No goal set for step
            LLSteps.setVisibility(View.GONE);
            LLNoGoal.setVisibility(View.VISIBLE);
            tvNoGoalSteps.setText(today.getStep_count() + "");
            btnGo.setText(getString(R.string.set_a_goal));
            goal = 0;
        } else {
            LLSteps.setVisibility(View.VISIBLE);
            LLNoGoal.setVisibility(View.GONE);
            tvSteps.setText(today.getStep_count() + "");
            // Max is set before progress; with goal 8000 and 4200 steps the donut gets progress
            // 4200 of max 8000, and the description reads "4200 step of 8000".
            donutProgress.setMax(today.getStep_goal());
            donutProgress.setProgress(today.getStep_count());
            donutProgress.setContentDescription(today.getStep_count() + " step of " + today.getStep_goal());
            btnGo.setText("DAILY GOAL: " + today.getStep_goal());
            goal = today.getStep_goal();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is why onFail checks its views for null.
        unbinder.unbind();
    }

    @Override
    public void callBack() {
        try {
            // An exception from starting the request is logged instead of being thrown back into
            // the refresh listener.
            tvUnableToSync.setVisibility(View.GONE);
            callApi(API_TODAY);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public void backFromSetGoalPop() {
        ((MyStepsFragment) getParentFragment()).refresh();
    }

    @Override
    public void onFail() {
        // The null checks cover a failure reported after onDestroyView has unbound the views.
        if (tvUnableToSync != null) {
            tvUnableToSync.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void setLastSyncTime(String lastSyncTime) {
        // Only stores the value; onViewCreated applies it to the views.
        this.lastSyncTime = lastSyncTime;
    }
}
