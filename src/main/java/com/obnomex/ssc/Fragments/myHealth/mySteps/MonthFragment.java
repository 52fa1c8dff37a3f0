/*
 * Shows a month of step data as summary rows and a chart drawn by a local HTML page in a WebView.
 * Creating the view starts a pull-to-refresh, whose listener requests the monthly steps by POST
 * and asks the parent MyStepsFragment to sync. The response is parsed with Gson into StepsWeek,
 * and only status code 16103 fills the rows and builds a JSON chart payload. That payload waits in
 * jsonStr until the page finishes loading, then goes to the page's passParams function. A
 * ButterKnife binding sets the view fields and nulls them in onDestroyView, so late callbacks
 * check for null first.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.StepsWeek;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the parent's CallBack, and the refresh listener passes this fragment to the parent's
 * callSync.
 */
public class MonthFragment extends GenericFragmentSSC implements MyStepsFragment.CallBack {
    private View rootView;
    Unbinder unbinder;
    MyFontText tvNodata;
    TextView tvSyncTime;
    WebView wv;
    TextView tvDays;
    TextView tvSteps;
    TextView tvGoal;
    TextView tvKcal;
    TextView tvWalkingDistance;
    SmartRefreshLayout refreshLayout;
    Refreshheader refreshHeader;
    LinearLayout LLKcal;
    LinearLayout LLWalkDistance;
    private StepsWeek stepsWeek;
    /**
     * Chart payload from initData, read in onPageFinished, so it must be set before the page is
     * loaded.
     */
    private String jsonStr;
    /**
     * Goal from the last response, 0 when none; it picks the coloring branch and whether
     * targetStep is sent.
     */
    private int goal;
    MyFontText tvSyncTimeRight;
    MyFontText tvUnableToSync;
    /**
     * Set only through setLastSyncTime and applied in onViewCreated; initData declares a local of
     * the same name, so it never updates this field.
     */
    private String lastSyncTime;
    /**
     * Reset to true on each view creation and passed to the parent's callSync on every refresh.
     */
    public boolean isFirstIn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myhealth_week, container, false);
        // Assigns every view field; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound view fields, so code that runs afterwards must check them.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstIn = true;
        initUI();
        setListener();
        if (!TextUtils.isEmpty(lastSyncTime)) {
            refreshHeader.setText(lastSyncTime);
            // "Loading..." is the header placeholder initData writes when there is no sync date;
            // it is kept out of the right-hand label.
            if (!TextUtils.equals(lastSyncTime, "Loading...")) {
                tvSyncTimeRight.setText(lastSyncTime);
            }
        }
        // Triggers the refresh listener, which makes the first API call, so setListener and initUI
        // must run before this.
        refreshLayout.autoRefresh();
    }

    /**
     * POSTs to the monthly steps endpoint with the OAuth token and no cache; the result arrives in
     * GetWeekTask.onPostExecute.
     */
    private void callApi() {
        GetWeekTask task = new GetWeekTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getStepsMonth());
        task.setMethod("post");
        Helper.applyOauthToken(task, getActivity());
        task.setCache(false);
        task.execute();
    }

    @Override
    public void onFail() {
        // This can run after onDestroyView, when the binding has set these views to null, so it
        // checks each view first.
        if (tvUnableToSync != null) {
            tvUnableToSync.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private class GetWeekTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // A response rejected by Helper.isValidOauth returns here, before any parsing.
            if (!Helper.isValidOauth(this, response, MonthFragment.this.getActivity())) {
                return;
            }
            Helper.getErrorMessage(MonthFragment.this.getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                stepsWeek = gson.fromJson(response.getJson().toString(), StepsWeek.class);
                // Any other status code, or an exception while parsing, leaves the views showing
                // their previous data; the refresh indicator is still finished below.
                if (stepsWeek.getStatus_code() == 16103) {
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The binding may already be cleared when the request completes.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Fills the summary rows, then colors the chart bars against the goal and hands the bars to
     * the WebView as JSON.
     */
    private void initData() {
        StepsWeek.ResultsBean.AverageBean weeklySummary = stepsWeek.getResults().getAverage();
        try {
            // A zero total hides the whole row and a non-zero one shows it again; the text is
            // still set. A value that is not numeric throws, leaving the row with its old text.
            if (Double.parseDouble(weeklySummary.getCalorie_count())==0){
                LLKcal.setVisibility(View.GONE);
            } else {
                LLKcal.setVisibility(View.VISIBLE);
            }
            tvKcal.setText(Double.parseDouble(weeklySummary.getCalorie_count())+"");
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        try {
            if (Double.parseDouble(weeklySummary.getDistance_count())==0){
                LLWalkDistance.setVisibility(View.GONE);
            } else {
                LLWalkDistance.setVisibility(View.VISIBLE);
            }
            tvWalkingDistance.setText(Double.parseDouble(weeklySummary.getDistance_count())+"KM");
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        // Local variable; the field of the same name is unchanged.
        String lastSyncTime = stepsWeek.getResults().getLast_sync_date();

        // An empty value or "unknown" in any case becomes "Loading..." in the header only; the
        // right-hand label keeps its earlier text.
        if (TextUtils.isEmpty(lastSyncTime) || lastSyncTime.compareToIgnoreCase("unknown") == 0) {
            lastSyncTime = "Loading...";
        } else {
            tvSyncTimeRight.setText(lastSyncTime);
        }
        refreshHeader.setText(lastSyncTime);
        tvDays.setText(weeklySummary.getPeriod());
        tvSteps.setText(weeklySummary.getStep_count() + "");
        // A goal of 0 shows no suffix; a goal of 8000 shows "/8000" after the step count.
        if (weeklySummary.getStep_goal() == 0) {
            tvGoal.setText("");
            goal = 0;
        } else {
            tvGoal.setText("/" + weeklySummary.getStep_goal());
            goal = weeklySummary.getStep_goal();
        }
        List<StepsWeek.ResultsBean.ChartBean> chartBeans = stepsWeek.getResults().getChart();

        // With no bars the method stops here, so the WebView and jsonStr keep the previous chart.
        if (chartBeans == null || chartBeans.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            return;
        }
        tvNodata.setVisibility(View.GONE);
        List<StepsWeek.ResultsBean.ChartBean> temp = new ArrayList<>();

        // Without a goal every bar is light gray.
        if (goal == 0) {
            for (StepsWeek.ResultsBean.ChartBean bean : chartBeans) {
                bean.setColor("#CCCCCC");
                temp.add(bean);
            }
        } else {
            for (StepsWeek.ResultsBean.ChartBean bean : chartBeans) {
                // Only counts strictly above the goal turn red; a count equal to the goal stays
                // light gray.
                if (bean.getCount() > goal) {
                    bean.setColor("#A42534");
                } else {
                    bean.setColor("#CCCCCC");
                }
                temp.add(bean);
            }
            // Sorts the copy by count, highest first; temp holds the same bean objects as
            // chartBeans, so colors set through it show up in the chart, which keeps the server's
            // order.
            Collections.sort(temp, new Comparator<StepsWeek.ResultsBean.ChartBean>() {
                @Override
                public int compare(StepsWeek.ResultsBean.ChartBean o1, StepsWeek.ResultsBean.ChartBean o2) {
                    return o2.getCount() - o1.getCount();
                }
            });
            // If the highest count reaches the goal, that bar gets the highlight and the lowest
            // gets dark gray when below the goal. With goal 10000 and counts 12000, 9000, 4000:
            // 12000 is highlighted, 4000 dark gray, 9000 light gray.
            if (temp.get(0).getCount() >= goal) {
                temp.get(0).setColor("#E15D55");
                if (temp.get(temp.size() - 1).getCount() < goal) {
                    temp.get(temp.size() - 1).setColor("#9B9B9B");
                }
            }
        }

        JSONArray weeks = new JSONArray();
        JSONArray listDownStr = new JSONArray();
        JSONArray colors = new JSONArray();

        // The three arrays share indexes, so entry i of each describes the same bar.
        for (StepsWeek.ResultsBean.ChartBean bean : chartBeans) {
            weeks.put(bean.getKey());
            listDownStr.put(bean.getCount());
            colors.put(bean.getColor());
        }
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("weeks", weeks);
            dataObject.put("colors", colors);
            dataObject.put("datas", listDownStr);
            // targetStep is left out when there is no goal.
            if (goal != 0) {
                dataObject.put("targetStep", goal);
            }
            jsonStr = dataObject.toString();
            // Reloading the page fires onPageFinished, which delivers the new jsonStr.
            wv.loadUrl("file:///android_asset/index.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initUI() {
        wv.setBackgroundColor(Color.TRANSPARENT);
        // JavaScript must be on for the javascript: URL that calls passParams.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                try {
                    if (!TextUtils.isEmpty(jsonStr) && wv != null) {
                        // jsonStr is inlined as a JavaScript object literal argument.
                        wv.loadUrl("javascript:passParams(" + jsonStr + ")");
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
        // Only pull-down refresh is used.
        refreshLayout.setEnableLoadMore(false);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Hides the error and calls the API first, then has the parent sync, passing this
                // fragment and isFirstIn.
                MonthFragment.this.callBack();
                ((MyStepsFragment) getParentFragment()).callSync(MonthFragment.this, isFirstIn);
            }
        });
    }

    @Override
    public void callBack() {
        // May run after onDestroyView, when the binding has nulled this view.
        if (tvUnableToSync != null) {
            tvUnableToSync.setVisibility(View.GONE);
        }
        callApi();
    }

    /**
     * Only stored; it reaches the header and label on the next onViewCreated.
     */
    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
