/*
 * Shows a weekly step summary, with a bar chart drawn by a local HTML page in a WebView. As on the
 * daily screen, each refresh hides the sync error, posts an OAuth-signed request through
 * GetWeekTask and asks the parent MyStepsFragment to sync. A status 16102 response fills the
 * average calorie, distance, step and goal views and colours each chart day against the goal. The
 * chart data is then serialised to jsonStr and index.html is loaded; when the page finishes, the
 * WebViewClient passes jsonStr to the page's passParams function. Any other status shows the
 * server's error message in an alert, and in both cases the spinner stops.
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

public class WeekFragment extends GenericFragmentSSC implements MyStepsFragment.CallBack {
    /**
     * Set true in the constructor and again in onViewCreated, so the first refresh of each view
     * passes true to callSync and later refreshes pass false.
     */
    public boolean isFirstIn;
    MyFontText tvNodata;
    MyFontText tvSyncTimeRight;
    MyFontText tvUnableToSync;
    WebView wv;
    MyFontText tvDays;
    MyFontText tvSteps;
    MyFontText tvGoal;
    MyFontText tvKcal;
    MyFontText tvWalkingDistance;
    SmartRefreshLayout refreshLayout;
    Refreshheader refreshHeader;
    LinearLayout LLKcal;
    LinearLayout LLWalkDistance;
    Unbinder unbinder;
    private View v;
    private StepsWeek stepsWeek;
    /**
     * Chart parameters as JSON text, set just before index.html loads so that onPageFinished can
     * pass them to the page; empty until the first chart is built.
     */
    private String jsonStr;
    /**
     * The weekly goal, 0 when none is set; it decides how chart days are coloured.
     */
    private int goal;
    private String lastSyncTime;

    public WeekFragment() {
        isFirstIn = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_myhealth_week, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFirstIn = true;
        initUI();
        setListener();
        if (!TextUtils.isEmpty(lastSyncTime)) {
            refreshHeader.setText(lastSyncTime);
            if (!TextUtils.equals(lastSyncTime, "Loading...")) {
                tvSyncTimeRight.setText(lastSyncTime);
            }
        }
        // Follows setListener, so this automatic refresh reaches the listener and starts the
        // request.
        refreshLayout.autoRefresh();
    }

    private void initUI() {
        // The WebView is transparent. JavaScript must be enabled for the
        // passParams call below.
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.getSettings().setJavaScriptEnabled(true);


        refreshLayout.setEnableLoadMore(false);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // A page that finishes before any chart data has arrived gets no parameters;
                    // jsonStr is placed in the call as a JavaScript object literal, e.g.
                    // passParams({"weeks":[...],...}).
                    if (!TextUtils.isEmpty(jsonStr) && wv != null) {
                        wv.loadUrl("javascript:passParams(" + jsonStr + ")");
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request starts before the parent's sync, and isFirstIn is cleared only after
                // the parent has read it.
                callBack();
                ((MyStepsFragment) getParentFragment()).callSync(WeekFragment.this, isFirstIn);
                isFirstIn = false;
            }
        });
    }

    private void callApi() {
        GetWeekTask getWeekTask = new GetWeekTask();
        getWeekTask.setAct(getActivity());
        getWeekTask.setUrl(getApi().getStepsWeek());
        getWeekTask.setMethod("post");
        Helper.applyOauthToken(getWeekTask, getActivity());
        getWeekTask.setCache(false);
        getWeekTask.execute();
    }

    private class GetWeekTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            // The message is read before parsing so that it can be shown when the status is not
            // 16102.
            String msg = Helper.getErrorMessage(getActivity(), result);
            try {
                Gson gson = new GsonBuilder().create();
                stepsWeek = gson.fromJson(result.getJson().toString(), StepsWeek.class);
                if (stepsWeek.getStatus_code() == 16102) {//取到数据
                    initData();
                } else {
                    Helper.showAlert(getActivity(), "", msg);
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
        StepsWeek.ResultsBean.AverageBean average = stepsWeek.getResults().getAverage();
        // Each average field is parsed in its own try, so a value that is not a number leaves only
        // that row unchanged while the rest still fill.
        try {
            if (Double.parseDouble(average.getCalorie_count()) == 0) {
                LLKcal.setVisibility(View.GONE);
            } else {
                LLKcal.setVisibility(View.VISIBLE);
            }
            // The parsed double is shown, so "120" appears as "120.0".
            tvKcal.setText(Double.parseDouble(average.getCalorie_count()) + "");
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        try {
            if (Double.parseDouble(average.getDistance_count()) == 0) {
                LLWalkDistance.setVisibility(View.GONE);
            } else {
                LLWalkDistance.setVisibility(View.VISIBLE);
            }
            // Unlike the calorie text, the distance string is shown as received, with "KM" added.
            tvWalkingDistance.setText(average.getDistance_count() + "KM");
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        String timeFromApi = stepsWeek.getResults().getLast_sync_date();
        String timeFinal = "Loading...";
        if (!TextUtils.isEmpty(timeFromApi) && (timeFromApi.compareToIgnoreCase("unknown") != 0)) {
            timeFinal = timeFromApi;
            tvSyncTimeRight.setText(timeFinal);
        }
        refreshHeader.setText(timeFinal);
        tvDays.setText(average.getPeriod());
        tvSteps.setText(average.getStep_count() + "");
        if (average.getStep_goal() == 0) {//no goal set
            tvGoal.setText("");
            goal = 0;
        } else {
            // With goal 8000 this reads "/8000" next to the step count.
            tvGoal.setText("/" + average.getStep_goal());
            goal = average.getStep_goal();
        }
        List<StepsWeek.ResultsBean.ChartBean> chart = stepsWeek.getResults().getChart();
        // An empty or absent chart shows the no-data text instead and keeps the earlier jsonStr
        // and WebView page.
        if (chart != null && chart.size() != 0) {
            tvNodata.setVisibility(View.GONE);

            List<StepsWeek.ResultsBean.ChartBean> chartList = new ArrayList<>();
            // Without a goal, every day gets the same base colour.
            if (goal == 0) {
                for (StepsWeek.ResultsBean.ChartBean item : chart) {
                    item.setColor("#CCCCCC");
                    chartList.add(item);
                }
            } else {
                for (StepsWeek.ResultsBean.ChartBean item : chart) {
                    // Only counts strictly above the goal get #A42534; a count equal to the goal
                    // stays #CCCCCC unless it is the highest one.
                    if (item.getCount() > goal) {
                        item.setColor("#A42534");
                    } else {
                        item.setColor("#CCCCCC");
                    }
                    chartList.add(item);
                }
                // Sorting reorders the copy's list, not the items themselves; chartList holds the
                // same objects as chart, so colours set here still reach the JSON built from chart
                // in its original order.
                Collections.sort(chartList, new Comparator<StepsWeek.ResultsBean.ChartBean>() {
                    @Override
                    public int compare(StepsWeek.ResultsBean.ChartBean lhs, StepsWeek.ResultsBean.ChartBean rhs) {
                        return rhs.getCount() - lhs.getCount();
                    }
                });

                // Example with goal 5000 and counts 3000, 6000 and 8000: the first pass colours
                // 6000 and 8000 #A42534. Sorted in descending order, the top is 8000, which
                // becomes #E15D55, and the bottom 3000 is below the goal, so it becomes #9B9B9B.
                // If no day reaches the goal, neither end is recoloured.
                if (chartList.get(0).getCount() >= goal) {
                    chartList.get(0).setColor("#E15D55");
                    if (chartList.get(chartList.size() - 1).getCount() < goal) {
                        chartList.get(chartList.size() - 1).setColor("#9B9B9B");
                    }
                }
            }


            JSONArray weeks = new JSONArray();
            JSONArray datas = new JSONArray();
            JSONArray colors = new JSONArray();

            // Iterates chart, not chartList, so the days stay in server order and the three arrays
            // stay aligned by index.
            for (StepsWeek.ResultsBean.ChartBean item : chart) {
                weeks.put(item.getKey());
                datas.put(item.getCount());
                colors.put(item.getColor());
            }
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("weeks", weeks);
                jsonParams.put("colors", colors);
                jsonParams.put("datas", datas);
                // targetStep is left out when there is no goal.
                if (goal != 0) {
                    jsonParams.put("targetStep", goal);
                }
                jsonStr = jsonParams.toString();
                // Loading the page last means onPageFinished sees the new jsonStr.
                wv.loadUrl("file:///android_asset/index.html");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            tvNodata.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, including wv, which onPageFinished checks before use.
        unbinder.unbind();
    }

    @Override
    public void callBack() {
        // The null check lets a call made after onDestroyView still send the request without
        // touching cleared views.
        if (tvUnableToSync != null) {
            tvUnableToSync.setVisibility(View.GONE);
        }
        callApi();
    }

    @Override
    public void onFail() {
        // The error stays visible until the next refresh hides it again in callBack.
        if (tvUnableToSync != null) {
            tvUnableToSync.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void setLastSyncTime(String lastSyncTime) {
        // Read only in onViewCreated, to prefill the header before the first response arrives.
        this.lastSyncTime = lastSyncTime;
    }
}
