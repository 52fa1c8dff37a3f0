/*
 * Shows a step-count screen with Today, Week and Month pages in a non-swipeable pager, and keeps
 * it in step with the user's default fitness tracker. On view creation it builds the tabs and
 * child pages, posts a request for the tracker list and registers a receiver for the
 * "uuid_check_receiver" broadcast. The list response stores the default tracker in defaultTracker
 * and in preferences. If that default is an Apple Health or Google Fit tracker tied to another
 * device id, it sends the broadcast, which reveals a change-tracker bar. callSync runs either a
 * Google Fit recording followed by a five-second wait, or a post to the device sync endpoint whose
 * status codes lead to a CallBack, a dialog or an OAuth page; both paths read defaultTracker.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.OuathWebViewFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.OauthLink;
import com.obnomex.ssc.Objects.My_Health.ResignDevice;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyStepsFragment extends GenericFragmentSSC {
    /**
     * These view fields are assigned by MyStepsFragment_ViewBinding when ButterKnife.bind runs and
     * are set back to null by unbind in onDestroyView, so they are usable only between those two
     * points.
     */
    ImageView tbBack;
    TextView tbTitle;
    ImageView ivRight;
    SegmentTabLayout tlBar;
    NonSwipeableViewPager vp;
    LinearLayout LLContainerTracker;
    TextView tvChange;
    Unbinder unbinder;

    /**
     * Position in this list is the tab position: 0 today, 1 week, 2 month; both the pager adapter
     * and the tab listener index it directly.
     */
    private List<Fragment> fragments;
    private TodayFragment todayFragment;
    private WeekFragment weekFragment;
    private MonthFragment monthFragment;

    /**
     * Copied into the child pages only once, inside initUI, so it has to be set before the view is
     * created to reach them.
     */
    private String lastSyncTime;
    private ThisFragmentReceiver thisFragmentReceiver;

    /**
     * Starts null and is set from the first tracker whose is_default is "1"; a later list with no
     * default clears the stored preference but leaves this field as it was.
     */
    private TrackerBean defaultTracker;

    /**
     * The only request code callApi acts on; any other value makes callApi do nothing.
     */
    private int API_GET_LIST = 102;

    private View rootView;

    /**
     * No-argument Handler, so it posts to the looper of the thread that constructs the fragment;
     * used only for the five-second delay in callSync.
     */
    private Handler handler = new Handler();

    /**
     * Posts the account's profile id with a fixed device_type of "Android", with caching turned
     * off, to the tracker list endpoint; the result is handled in GetTrackerList.onPostExecute.
     */
    private void callApi(int apiType) {
        if (apiType == API_GET_LIST) {
            GetTrackerList getTrackerList = new GetTrackerList();
            getTrackerList.setAct(getActivity());
            getTrackerList.setUrl(getApi().getTrackerList());
            getTrackerList.setMethod("post");
            Helper.applyOauthToken(getTrackerList, getActivity());
            getTrackerList.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
            getTrackerList.setPostParams("device_type", "Android");
            getTrackerList.setCache(false);
            getTrackerList.execute();
        }
    }

    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // The error text is fetched before parsing so that both the non-1018 branch and the
            // catch block can show the same message.
            if (Helper.isValidOauth(this, response, getActivity())) {
                String onError = Helper.getErrorMessage(getActivity(), response);
                try {
                    Gson gson = new GsonBuilder().create();
                    TrackerList getTrackerList = gson.fromJson(response.getJson().toString(), TrackerList.class);
                    // 1018 is the only status treated as success here; any other status shows the
                    // server's error message and leaves defaultTracker and the preference
                    // untouched.
                    if (getTrackerList.getStatus_code() == 1018) {
                        boolean hasDefault = false;
                        TrackerBean defaultBean = null;
                        // The break keeps only the first default, so if the server marks two
                        // trackers with "1", the later one is ignored.
                        for (TrackerBean bean : getTrackerList.getResults()) {
                            if (!TextUtils.isEmpty(bean.getIs_default()) && bean.getIs_default().equalsIgnoreCase("1")) {
                                defaultTracker = bean;
                                Preference.getInstance(getActivity()).saveDefaultTracker(defaultTracker);
                                hasDefault = true;
                                break;
                            }
                        }
                        // This second pass stops at the same first default. For apple_health or
                        // google_fit, the switch stays valid only when this device's unique id
                        // equals the tracker's device_user_id, ignoring case; any other code
                        // counts as valid. Example: a google_fit default with device_user_id "A"
                        // on a device whose id is "B" ends with valid false and found true, so the
                        // broadcast below is sent.
                        boolean validUniqueIdSwitch = false;
                        boolean hasDefaultCheckSwitchValid = false;
                        for (TrackerBean bean : getTrackerList.getResults()) {
                            if (!TextUtils.isEmpty(bean.getIs_default()) && bean.getIs_default().equalsIgnoreCase("1")) {
                                validUniqueIdSwitch = true;
                                hasDefaultCheckSwitchValid = true;
                                if (bean.getCode().equalsIgnoreCase("apple_health") || bean.getCode().equalsIgnoreCase("google_fit")) {
                                    if (!Helper.getUniqueId(getActivity()).equalsIgnoreCase(bean.getDevice_user_id())) {
                                        validUniqueIdSwitch = false;
                                    }
                                }
                                defaultBean = bean;
                                break;
                            }
                        }
                        // the default tracker is bound to another device
                        if (!validUniqueIdSwitch && hasDefaultCheckSwitchValid) {
                            // The mismatched tracker is published through the shared static bean
                            // before broadcasting, so the receiver side can read it;
                            // ThisFragmentReceiver, registered in onViewCreated, listens for this
                            // action.
                            GenericFragmentSSC.bean = defaultBean;
                            Intent intent = new Intent("uuid_check_receiver");
                            getActivity().sendBroadcast(intent);
                        }

                        // With no default in the list, the stored preference is cleared by saving
                        // null.
                        if (!hasDefault) {
                            Preference.getInstance(getActivity()).saveDefaultTracker(null);

                        }


                    } else {

                        Helper.showAlert(getActivity(), "", onError);

                    }

                } catch (Exception e) {
                    // A null result list, a null tracker code or a parse failure all end here and
                    // show the same server error message.
                    e.printStackTrace();
                    Helper.showAlert(getActivity(), "", onError);
                }
            }
        }


    }

    /**
     * Reads tbBack, tbTitle, tlBar and vp, so it must run after the views are bound.
     */
    private void initUI() {

        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.my_steps));

        List<TextView> tabArr = new ArrayList<>();
        MyFontText today = new MyFontText(getActivity());
        today.setTvStyle("bn");
        today.setText(getString(R.string.today));
        today.setTextSize(15f);
        tabArr.add(today);

        MyFontText week = new MyFontText(getActivity());
        week.setTvStyle("bn");
        week.setText(getString(R.string.week));
        week.setTextSize(15f);
        tabArr.add(week);

        MyFontText month = new MyFontText(getActivity());
        month.setTvStyle("bn");
        month.setText(getString(R.string.month));
        month.setTextSize(15f);
        tabArr.add(month);

        // Tab labels are added in the same order as the fragments list below, which keeps tab
        // position and page position matched.
        tlBar.setTabData(tabArr.toArray(new TextView[]{}));
        fragments = new ArrayList<>();

        todayFragment = new TodayFragment();
        weekFragment = new WeekFragment();
        monthFragment = new MonthFragment();
        fragments.add(todayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        // Passes the value lastSyncTime has right now; a later setLastSyncTime call does not reach
        // these instances.
        todayFragment.setLastSyncTime(lastSyncTime);
        weekFragment.setLastSyncTime(lastSyncTime);
        monthFragment.setLastSyncTime(lastSyncTime);

        // The adapter hands out the three prebuilt instances instead of creating pages, and uses
        // the child fragment manager so the pages are nested in this fragment.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // The limit equals the page count (3), so the pager keeps every page created; refresh
        // relies on each child's refreshLayout being there.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setCurrentItem(0);
    }

    /**
     * A tab selection moves the pager to the same position; reselecting does nothing, and the back
     * arrow forwards to the host's onBackPressed via home().
     */
    private void setListener() {

        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
    }

    /**
     * Dialog for sync status 1037, asking the user to grant the listed data permissions; its
     * button listener adds no action.
     */
    private void showSyncFailed() {

        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
        dialogMessFragment.setTxSub("Please grant permission to access the<br/>" +
                "<font color='#000000'>\"Sleep\" \"Activity and Exercise\"<br/>" +
                "\"Fitbit devices and settings\"<br/></font>" +
                " data and sync again.");
        dialogMessFragment.setRightButtonTx(getString(R.string.ok));
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });


    }

    /**
     * Dialog for sync status 1005.
     */
    private void showSyncFailedInvalidSwitch() {

        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
        dialogMessFragment.setTxSub("Failed to connect.<br/>" +
                "Please sync again later.");
        dialogMessFragment.setRightButtonTx(getString(R.string.ok));
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });


    }

    /**
     * Dialog for sync status 1038; the second subtitle is set to empty.
     */
    private void showTimeLimit() {

        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTitle(getString(R.string.sync_tracker_failed));
        dialogMessFragment.setTxSub("Exceeded tracker's maximum sync frequency.<br/><br/>" +
                "Please sync again an hour later." );
        dialogMessFragment.setTxSub2("");
        dialogMessFragment.setRightButtonTx(getString(R.string.ok));
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });


    }

    /**
     * On status 1014 it sets the force-read-today-step flag, publishes defaultTracker through the
     * shared static bean and opens an OAuth web view with the returned URL and callback URL, with
     * step challenge off. Any other status, or a parse failure, shows the error message.
     */
    private class GetOuthLink extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (Helper.isValidOauth(this, response, getActivity())) {
                String onError = Helper.getErrorMessage(getActivity(), response);
                try {
                    Gson gson = new GsonBuilder().create();
                    OauthLink getOathLink = gson.fromJson(response.getJson().toString(), OauthLink.class);
                    if (getOathLink.getStatus_code() == 1014) {
                        Preference.getInstance(getActivity()).setForceReadTodayStep(true);
                        GenericFragmentSSC.bean = defaultTracker;
                        OuathWebViewFragment ouathWebViewFragment = new OuathWebViewFragment();
                        ouathWebViewFragment.setUrl(getOathLink.getResults().getOAuth_url());
                        ouathWebViewFragment.setCallBaclUrl(getOathLink.getResults().getOAuth_callback_url());
                        ouathWebViewFragment.setForSetpChallenge(false);
                        home().setFragment(ouathWebViewFragment);
                    } else {
                        Helper.showAlert(getActivity(), "", onError);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.showAlert(getActivity(), "", onError);
                }
            }
        }
    }


    /**
     * Maps sync status codes: 1022 or 1001 call callBack.callBack; 1037, 1038 and 1005 each show
     * their dialog and then call onFail; 1002 opens authorization once; everything else calls
     * onFail. Each call is guarded because callBack may be null.
     */
    private class GetDeviceSyncTask extends ActiveBaseHTTPAsyncTask {

        private CallBack callBack;

        public GetDeviceSyncTask(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (Helper.isValidOauth(this, response, getActivity())) {
                String onError = Helper.getErrorMessage(getActivity(), response);
                try {
                    Gson gson = new GsonBuilder().create();
                    ResignDevice getResignDevice = gson.fromJson(response.getJson().toString(), ResignDevice.class);
                    if (getResignDevice.getStatus_code() == 1022 || getResignDevice.getStatus_code() == 1001) {
                        if (callBack != null) {
                            callBack.callBack();
                        }
                    } else if (getResignDevice.getStatus_code() == 1037) {
                        showSyncFailed();
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    } else if (getResignDevice.getStatus_code() == 1038) {
                        showTimeLimit();
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    } else if (getResignDevice.getStatus_code() == 1005) {
                        showSyncFailedInvalidSwitch();
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    } else if (getResignDevice.getStatus_code() == 1002) {
                        // The flag is never reset in this class, so a second 1002 in this
                        // fragment's lifetime calls onFail instead of reopening authorization. On
                        // the first 1002, the callback gets neither callBack nor onFail; the OAuth
                        // page takes over.
                        if (!alreadyGoToOauthWebOnce) {
                            alreadyGoToOauthWebOnce = true;
                            GenericFragmentSSC.bean = defaultTracker;
                            GetOuthLink getAppleHealthUrl = new GetOuthLink();
                            getAppleHealthUrl.setAct(getActivity());
                            getAppleHealthUrl.setUrl(getApi().getTrackerOauthLink());
                            getAppleHealthUrl.setMethod("post");
                            Helper.applyOauthToken(getAppleHealthUrl, getActivity());
                            getAppleHealthUrl.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
                            // Here device_type is the tracker's code, not the fixed "Android" sent
                            // when fetching the list.
                            getAppleHealthUrl.setPostParams("device_type", defaultTracker.getCode());
                            getAppleHealthUrl.setCache(false);
                            getAppleHealthUrl.execute();
                        } else {
                            if (callBack != null) {
                                callBack.onFail();
                            }
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onFail();
                        }
                    }


                } catch (Exception e) {
                    // A parse failure reports onFail and also shows the alert.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFail();
                    }
                    Helper.showAlert(getActivity(), "", onError);
                }
            }
        }
    }

    /**
     * Limits the 1002 redirect to the OAuth page to one time per fragment instance.
     */
    private boolean alreadyGoToOauthWebOnce = false;
    // when refreshLayout is true the sync API is not called
    public void callSync(CallBack callBack, boolean refreshLayout) {
        // Google Fit path: unless refreshLayout is set, it asks the host to connect to and record
        // Google Fit and to call root API 1, then never posts to the sync endpoint. After 5000 ms
        // it calls callBack only if the lifecycle gate below holds. This path never calls onFail.
        if (defaultTracker != null && defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
            if(!refreshLayout) {
                home().connectAndRecordToGFit(false);
                home().callApiRoot(1);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1){
                        callBack.callBack();
                    }
                }
            }, 5000);

            return;
        }
        // Gate from GenericFragmentSSC's counters: at least one onViewCreated and more than one
        // onStart; otherwise no callback fires at all. Example: right after the first onStart the
        // count is 1, so nothing is called. Past the gate, a known default tracker with
        // refreshLayout false goes to the server; otherwise callBack fires at once.
        if(getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
            if(defaultTracker != null && !refreshLayout) {
                callSyncAPi(callBack);
                return;
            }
            callBack.callBack();
        }

    }

    /**
     * Reads defaultTracker.getCode() without a null check; callSync calls it only after checking
     * that defaultTracker is not null.
     */
    private void callSyncAPi(CallBack callBack) {
        GetDeviceSyncTask task = new GetDeviceSyncTask(callBack);
        task.setAct(getActivity());
        task.setUrl(getApi().getDeviceSync());
        task.setMethod("post");
        Helper.applyOauthToken(task, getActivity());
        task.setPostParams("device_type", defaultTracker.getCode());
        task.setCache(false);
        task.execute();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field so onViewCreated can bind to the same view tree again.
        rootView = inflater.inflate(R.layout.fragment_myhealth_my_steps, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder saved in onCreateView clears the bound views; the receiver is unregistered
        // only if onViewCreated created one.
        unbinder.unbind();
        if (thisFragmentReceiver != null) {
            getActivity().unregisterReceiver(thisFragmentReceiver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same views a second time; the Unbinder it returns is dropped, so only the one
        // from onCreateView gets unbound.
        ButterKnife.bind(this, rootView);

        // initUI has to run before setListener, which attaches listeners to the tab bar and back
        // arrow it sets up. callApi only starts the request, so defaultTracker stays unset until
        // the response arrives.
        initUI();
        callApi(API_GET_LIST);
        setListener();

        try {
            thisFragmentReceiver = new ThisFragmentReceiver();
            IntentFilter intentFilter = new IntentFilter("uuid_check_receiver");
            getActivity().registerReceiver(thisFragmentReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks each child as entered for the first time and starts each one's pull-to-refresh; it
     * reads the child fragments' refreshLayout, so their views must already exist.
     */
    public void refresh(){
        todayFragment.isFirstIn = true;
        weekFragment.isFirstIn = true;
        monthFragment.isFirstIn = true;
        todayFragment.refreshLayout.autoRefresh();
        weekFragment.refreshLayout.autoRefresh();
        monthFragment.refreshLayout.autoRefresh();
    }

    /**
     * The value reaches the child pages only through a later initUI.
     */
    public void setLastSyncTime(String last_sync_datetime) {
        lastSyncTime = last_sync_datetime;
    }

    /**
     * Fired by the tracker-list check when the default tracker belongs to another device; it shows
     * the tracker bar and makes the change link call changeTracker with a new LoadingCompound.
     */
    public final class ThisFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LLContainerTracker.setVisibility(View.VISIBLE);
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTracker(new LoadingCompound(getActivity()));
                }
            });

        }
    }

    /**
     * callBack signals a successful sync and onFail a failed one. GetDeviceSyncTask can call
     * either, while callSync's other paths call only callBack.
     */
    interface CallBack {
        void callBack();
        void onFail();
    }

}
