/*
 * Runs the health-stats screen, which syncs step records with the server and shows one
 * DailyCampaignFragment page per step campaign in a ViewPager. A broadcast carrying 1001 starts
 * CampaignControllerTask, which runs campaignController off the main thread. If the server and
 * local sync dates match, it starts ViewStepsTask from that date. Otherwise it queues a zero-step
 * record, and gotError2 makes onPostExecute upload it with callApi(1). ViewStepsTask uploads
 * pending records if there are any, or else fetches the campaign list. A successful upload also
 * fetches the list, and the list response builds the pages or falls back to a single page of
 * today's Google Fit steps. The tasks hand results to each other through the flags isTimeout,
 * gotError and gotError2 and through the pending step-record array held in the activity's view
 * model.
 */
package com.obnomex.ssc.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.fitness.result.ListSubscriptionsResult;
import com.google.android.gms.tasks.Tasks;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.TabAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.HealthStatsObjects.BeanCampaign;
import com.obnomex.ssc.Objects.HealthStatsObjects.StepFolder;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.TopOfMainAsABlankFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for page changes so the info menu item is re-evaluated for each campaign page.
 */
public class HealthStatsFragment extends GenericFragmentSSC implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    CirclePageIndicator indicator;
    private ThisFragmentReceiver thisFragmentReceiver;
    private TabAdapter mTabAdapter;
    /**
     * The same list instance is handed to the TabAdapter in onViewCreated, and both setup methods
     * refill it in place and then notify the adapter instead of building a new one.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private View rootView;
    public ArrayList<BeanCampaign> beanCampaignArrayList;
    /**
     * Written only by ViewStepsTask.doInBackground, so ViewTodayStepCountTask reads whatever the
     * last ViewStepsTask left, or false if none has run.
     */
    private boolean isTimeout = false;
    /**
     * Set when campaignController fails with an exception, and shown as an error by
     * CampaignControllerTask only when gotError2 is false.
     */
    private boolean gotError = false;
    /**
     * Set when campaignController has queued a zero-step record that must be uploaded;
     * CampaignControllerTask checks it before gotError.
     */
    private boolean gotError2 = false;
    private int count = 0;
    private String local_last_sync_date = "";

    /**
     * Static, so it is shared by every instance and replaced whenever a campaign list response
     * carries a non-null list.
     */
    public static StepFolder mStepFolder;

    /**
     * Filled by displayStepDataForToday on a worker thread and read in
     * ViewTodayStepCountTask.onPostExecute on the main thread.
     */
    private int stepsCount = 0;
    LoadingCompound ld;

    //Google Fit
    private FitnessOptions fitnessOptions;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Helper.logEvent(getActivity(), "Page : Health Stats");
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after ButterKnife has bound viewPager in onCreateView, so
        // it is still null during onCreate.
        mTabAdapter = new TabAdapter(getChildFragmentManager(), frags);
        viewPager.setAdapter(mTabAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beanCampaignArrayList = new ArrayList<>();

        rootView = inflater.inflate(R.layout.fragment_health_stats, container, false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            thisFragmentReceiver = new ThisFragmentReceiver();
            // Registered in onStart and unregistered in onStop.
        } catch (Exception e) {
        }
        // At this point mTabAdapter and viewPager are still null, so the call ends in its catch
        // and turns the options menu on.
        checkInfoButtonState();
        try {
            if (home().getSupportActionBar() != null) {
                home().getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_ssc_back));
                home().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            if (home().getSupportActionBar() != null)
                home().getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_ssc_back));
        }

        home().accountChooser(true);

        // Registers result callbacks on the activity; they inspect the results without changing
        // any state in this fragment.
        initCallbacks();
        home().enableDrawer(false);
    }

    /**
     * Setup Fit Online Callback
     */
    private void initCallbacks() {
        home().setmSubscribeResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    status.getStatusCode();
                }
            }
        });
        home().setmCancelSubscriptionResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                status.isSuccess();
            }
        });
        home().setmListSubscriptionsResultCallBack(new ResultCallback<ListSubscriptionsResult>() {
            @Override
            public void onResult(ListSubscriptionsResult listSubscriptionsResult) {
                for (Subscription sc : listSubscriptionsResult.getSubscriptions()) {
                    DataType dt = sc.getDataType();
                    for (Field field : dt.getFields()) {
                    }
                }
            }
        });
    }

    /**
     * Pending daily records live in the activity's view model, not in this fragment, and their
     * count decides between upload and campaign fetch.
     */
    private JSONArray getStepTimeArray() {
        return home().getMyHealthGetLastSyncDateViewModel().getStepTimeJsonArray();
    }


    /**
     * Compares the server and local last sync dates, then either reads the steps since that date
     * or resets the sync date and queues an empty step record for today.
     */
    private void campaignController() {
        gotError2 = false;
        try {
            // A day-only pattern for the record's date field and a second-precision pattern for
            // the sync date; both are built per call.
            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // There are three outcomes. A server date equal to the local date reads the steps. A
            // server date with the local one missing or different resets. No server date also
            // resets.
            if (home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate() != null) {
                local_last_sync_date = UserInfoManager.getInstance(getActivity()).getLastSyncDate();
                if (local_last_sync_date != null) {
                    //if there has the value of local_last_sync_date
                    Date objDate = Converter.parseDate(home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate(), "yyyy-MM-dd HH:mm:ss");
                    // Dates are compared after parsing both with the same pattern, and any
                    // exception from parsing falls to the outer catch, which sets gotError.
                    if (objDate.equals(Converter.parseDate(local_last_sync_date, "yyyy-MM-dd HH:mm:ss"))) {
                        // On this path gotError2 stays false, so
                        // CampaignControllerTask.onPostExecute does nothing and ViewStepsTask
                        // drives the loader and the next API call.
                        Helper.executeParalelDateVoidVoid(new HealthStatsFragment.ViewStepsTask(), objDate);
                    } else {
                        // The reset makes the sync date now, empties the pending array and then
                        // appends one record of 0 steps for today, so the server receives a record
                        // even with no Fit data.
                        home().getMyHealthGetLastSyncDateViewModel().setServerLastSyncDate(formatter.format(new Date()));
                        home().getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());
                        JSONObject json = new JSONObject();
                        try {
                            json.put("value", 0);
                            json.put("date", sdf_date.format(new Date()));
                            json.put("type", "S");
                            json.put("device", "A");
                            home().addtoStepTimeArray(json);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runs on the background thread of CampaignControllerTask, so the upload
                        // task is started from its onPostExecute.
                        gotError2 = true;
                    }
                } else {
                    //no local last sync date
                    home().getMyHealthGetLastSyncDateViewModel().setServerLastSyncDate(formatter.format(new Date()));
                    home().getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());
                    JSONObject json = new JSONObject();
                    try {
                        json.put("value", 0);
                        json.put("date", sdf_date.format(new Date()));
                        json.put("type", "S");
                        json.put("device", "A");
                        home().addtoStepTimeArray(json);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    gotError2 = true;
                }
                // Cleared only on the branch that had a server date.
                gotError = false;
            } else {
                // Each step has its own try, so failing to set the sync date still lets the zero
                // record be queued.
                try {
                    home().getMyHealthGetLastSyncDateViewModel().setServerLastSyncDate(formatter.format(new Date()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    home().getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());
                    JSONObject json = new JSONObject();
                    try {
                        json.put("value", 0);
                        json.put("date", sdf_date.format(new Date()));
                        json.put("type", "S");
                        json.put("device", "A");
                        home().addtoStepTimeArray(json);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Success here sets gotError2, which onPostExecute checks first, so any
                    // earlier gotError value is not acted on.
                    gotError2 = true;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    gotError = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            gotError = true;
        }
    }

    /**
     * Must run off the main thread because Tasks.await blocks until the Fit read finishes.
     */
    private void displayStepDataForToday() {
        //read today's step total from Google Fit
        GoogleSignInAccount account;
        setFitnessOption();
        try {
            // setFitnessOption runs first so the account lookup gets the freshly built options.
            account = GoogleSignIn.getAccountForExtension(getActivity(), fitnessOptions);
            DataSet response = Tasks.await(Fitness.getHistoryClient(getActivity(), account).readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA));
            if (response.getDataPoints() != null) {
                if (response.getDataPoints().size() > 0) {
                    // Each field value overwrites stepsCount, so the last value read wins; an
                    // empty point list leaves the previous stepsCount unchanged.
                    for (DataPoint dp : response.getDataPoints()) {
                        for (Field field : dp.getDataType().getFields()) {
                            int steps = dp.getValue(field).asInt();
                            stepsCount = steps;
                        }
                    }
                }
            } else {
                stepsCount = 0;
            }
        } catch (Exception ex) {
            // Any failure, such as a failed read or an interrupted wait, is reported as 0 steps
            // instead of an error.
            stepsCount = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The menu is hidden only when the current page is a DailyCampaignFragment whose isHideInfo is
     * true; any exception, such as a missing adapter or a failed cast, shows it.
     */
    public void checkInfoButtonState() {
        try {
            DailyCampaignFragment dcf = (DailyCampaignFragment) mTabAdapter.getItem(viewPager.getCurrentItem());
            if (dcf.isHideInfo()) {
                setHasOptionsMenu(false);
            } else {
                setHasOptionsMenu(true);
            }
        } catch (Exception ex) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        checkInfoButtonState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The code passed in picks the follow-up: 2 builds the campaign pages, and 4 reads steps again
     * from the current campaign's start date.
     */
    public class GetCampaignListAsyncTask extends ApiTask {

        private int code;

        public GetCampaignListAsyncTask(int code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse resp) {
            // The loader is hidden before the OAuth check, so an invalid-token response leaves the
            // screen without a spinner.
            ld.hide();
            if (!Helper.isValidOauth(this, resp, getActivity())) {
                return;
            }

            JSONObject jo = HelperUtils.handleResponse(resp, false, getActivity());
            if (jo != null) {
                try {
                    beanCampaignArrayList.clear();
                    beanCampaignArrayList = Converter.toBeanCampaignList(jo.getJSONArray(
                            "results"));
                    // A null list falls back to a single page of today's Fit steps, and
                    // mStepFolder is then left as it was.
                    if (beanCampaignArrayList != null) {
                        mStepFolder = Converter.toStepFolder(jo.getJSONObject("step_folder"));
                        // Codes other than 2 and 4 do nothing with the list; for code 4 with no
                        // current campaign nothing further starts.
                        if (code == 2)
                            setupViewPagers(beanCampaignArrayList);
                        else if (code == 4) {
                            BeanCampaign bc = home().extractCurrentCampaign(beanCampaignArrayList);
                            if (bc != null) {
                                Helper.executeParalelDateVoidVoid(new HealthStatsFragment.ViewStepsTask(), bc.getStartDate());
                            }
                        }
                    } else {
                        // no campaign list, show today's steps only
                        Helper.executeParalelVoidVoidVoid(new HealthStatsFragment.ViewTodayStepCountTask());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // no response, show today's steps only
                Helper.executeParalelVoidVoidVoid(new HealthStatsFragment.ViewTodayStepCountTask());
            }
        }
    }

    /**
     * Rebuilt on every call, overwriting fitnessOptions; the options are used only for the Google
     * Fit account lookup in displayStepDataForToday.
     */
    public void setFitnessOption() {

        FitnessOptions.Builder builder = FitnessOptions.builder();
        // Add data types
        builder.addDataType(DataType.TYPE_DISTANCE_DELTA, 1);
        builder.addDataType(DataType.TYPE_CALORIES_EXPENDED, 1);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 1);
        builder.addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, 1);
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, 1);
        builder.addDataType(DataType.TYPE_ACTIVITY_SEGMENT, 1);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA);
        fitnessOptions = builder.build();
    }

    //View Today's Steps
    private class ViewTodayStepCountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            displayStepDataForToday();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            ld.hide();
            // A timeout alert clears the fragment stack before opening FragmentVcard, so back does
            // not return to this screen.
            if (isTimeout) {
                HelperUtils.showAlert(getActivity(), "TIMEOUT", getString(R.string.ssc_conn_timeout_fit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        home().resetFragmentStack();
                        home().setFragment(new FragmentVcard());
                    }
                });
            } else {

                // A successful read shows one page with today's total and no campaign.
                setupOneViewPager(stepsCount);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ld.showLoading();
        }
    }

    /**
     * Takes the start of the interval to read as its single Date argument, either the last sync
     * date or a campaign start date.
     */
    private class ViewStepsTask extends AsyncTask<Date, Void, Void> {

        @Override
        protected Void doInBackground(Date... dates) {
            // The activity method's boolean result becomes the timeout flag that decides between
            // the alert and the next API call.
            isTimeout = home().displayStepsInTimeInterval(dates[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            try {
                if (isTimeout) {
                    HelperUtils.showAlert(getActivity(), "TIMEOUT", getString(R.string.ssc_conn_timeout_fit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            home().setFragment(new FragmentVcard());
                        }
                    });
                } else {

                    // Pending records are uploaded first, and a good upload then fetches the
                    // campaign list; with an empty array the list is fetched directly. For
                    // example, 3 pending records lead to callApi(1).
                    if (getStepTimeArray().length() > 0) {
                        count++;
                        callApi(1);
                    } else if (getStepTimeArray().length() <= 0) {
                        callApi(2);
                    } else {
                        count++;
                        callApi(1);
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onPreExecute() {
            ld.showLoading();
            super.onPreExecute();
        }
    }

    /**
     * Code 1 uploads the pending records, codes 2 and 4 fetch the campaign list, and any other
     * code does nothing.
     */
    public void callApi(int code) {

        switch (code) {
            case 1: {
                //add steps to server
                AddStepsAsyncTask addSteps = new HealthStatsFragment.AddStepsAsyncTask();
                addSteps.setUrl(getApi().postAddSteps());
                addSteps.setMethod("post");
                Helper.applyOauthToken(addSteps, this);
                addSteps.setCache(false);
                // The pending array is sent as one JSON string together with the view model's sync
                // date, so it must be filled before this call.
                addSteps.setPostParams("daily_records", getStepTimeArray().toString());
                addSteps.setPostParams("sync_date", home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate());
                addSteps.setPostParams("device", "A");
                Helper.executeParalelHTTPAsyncTask(addSteps);
                break;
            }
            case 2:
            case 4: {
                //get campaign list from server
                GetCampaignListAsyncTask gcl = new GetCampaignListAsyncTask(code);
                gcl.setUrl(getApi().postGetStepCampaignList());
                gcl.setMethod("post");
                Helper.applyOauthToken(gcl, this);
                gcl.setCache(false);
                Helper.executeParalelHTTPAsyncTask(gcl);
                break;
            }
        }
    }

    public class AddStepsAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse resp) {
            if (!Helper.isValidOauth(this, resp, getActivity())) {
                return;
            }

            // Pending records are cleared only after a good response, so a retry through
            // callApi(1) sends them again.
            // handle response
            JSONObject jo = HelperUtils.handleResponse(resp, false, getActivity());
            if (jo != null) {
                try {
                    // Reading status_code checks that it is present, because getInt throws when it
                    // is missing and sends control to the retry branch.
                    int status_code = jo.getInt("status_code");
                    // Pending records are cleared only after the response parsed, and then the
                    // campaign list is fetched to rebuild the pages.
                    home().getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());
                    callApi(2); //get campaign list
                } catch (Exception ex) {
                    //show exception/error/retry
                    ld.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                        @Override
                        public void onStartLoading() {
                            callApi(1);
                        }
                    });
                    ld.setRetryEnabled(true);
                }
            } else {
                //show exception/error/retry
                ld.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                    @Override
                    public void onStartLoading() {
                        callApi(1);
                    }
                });
                ld.setRetryEnabled(true);
            }
        }
    }


    /**
     * Builds one page per campaign, each given the same server sync date. An empty list gives no
     * pages while the indicator stays visible.
     */
    public void setupViewPagers(ArrayList<BeanCampaign> beanCampaignList) {
        frags.clear();
        for (int i = 0; i < beanCampaignList.size(); i++) {
            DailyCampaignFragment dcf = new DailyCampaignFragment();
            dcf.setmBeanCampaign(beanCampaignList.get(i));
            dcf.setLastSyncDate(home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate());
            dcf.setParentFrag(this);
            frags.add(dcf);
        }
        mTabAdapter.notifyDataSetChanged();
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        // The indicator forwards page changes to this fragment, which re-checks the info menu in
        // onPageSelected.
        indicator.setOnPageChangeListener(this);
    }

    /**
     * The single page carries only today's step count and no campaign, so the indicator is hidden.
     */
    public void setupOneViewPager(int todaySteps) {
        frags.clear();
        DailyCampaignFragment dcf = new DailyCampaignFragment();
        dcf.setTodaySteps(todaySteps);
        dcf.setLastSyncDate(home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate());
        dcf.setParentFrag(this);
        frags.add(dcf);
        mTabAdapter.notifyDataSetChanged();
        indicator.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Google Fit permission request
                if (resultCode == Activity.RESULT_CANCELED) {
                    home().onBackPressed();
                } else if (!home().isGoogleFitPermissionGranted()) {
                    home().buildGoogleApiClient(false);
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    home().buildGoogleApiClient(false);
                }
                break;
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getActivity().getMenuInflater().inflate(R.menu.menu_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_info) {


            try {
                // Campaign name, date and info are all taken from the current page; any exception
                // is ignored, so the tap does nothing but is still consumed.
                home().setFragment(new HealthInfoFragment(((DailyCampaignFragment) mTabAdapter.getItem(viewPager.getCurrentItem())).getmBeanCampaign().getCampName(), ((DailyCampaignFragment) mTabAdapter.getItem(viewPager.getCurrentItem())).getCampDate(), ((DailyCampaignFragment) mTabAdapter.getItem(viewPager.getCurrentItem())).getmBeanCampaign().getCampaignInfo()));
            } catch (Exception ex) {
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The receiver listens only while the fragment is started, and the same name is used
            // for the action and for the int extra read in onReceive.
            getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("current_fragment_listener"));
        } catch (Exception e) {
        }
        home().enableDrawer(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The drawer is turned back on when this screen stops, since onCreate and onStart disable
        // it.
        home().enableDrawer(true);
        try {
            getActivity().unregisterReceiver(thisFragmentReceiver);
        } catch (Exception ex) {
        }
    }


    /**
     * Extra value 1001 starts the sync chain, 1004 replaces the stack with a blank fragment, and
     * 1002 and 1003 do nothing.
     */
    private final class ThisFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getInt("current_fragment_listener_intent") == 1001) {
                try {
                    DataTypeCreateRequest.Builder builder = new DataTypeCreateRequest.Builder();
                    builder.setName("com.app.custom_data_type");
                    builder.addField("field1", 1);
                    builder.addField("field2", 2);
                    builder.addField(Field.FIELD_STEPS);
                    builder.build();

                    // The stored sign-in flag is cleared and the Google client is rebuilt if
                    // needed before the controller task starts the sync.
                    Preference.getInstance(getActivity()).setIsAlreadyLoginToGservices(false);
                    if (!home().isGoogleFitPermissionGranted()) {
                        home().buildGoogleApiClient(false);
                    }
                    Helper.executeParalelVoidVoidVoid(new HealthStatsFragment.CampaignControllerTask());
                } catch (Exception e) {

                }
            } else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1002) {

            } else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1003) {

            } else if (intent.getExtras().getInt("current_fragment_listener_intent") == 1004) {
                home().resetFragmentStack();
                home().setFragment(new TopOfMainAsABlankFragment());
            }
        }
    }

    /**
     * Runs campaignController on a worker thread, then acts on the flags it left on the main
     * thread.
     */
    public class CampaignControllerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            campaignController();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // gotError2 takes precedence over gotError. When neither is set, the dates matched and
            // ViewStepsTask already owns the loader and the next API call.
            if (gotError2) { //add 0 steps first
                callApi(1);
            } else if (gotError) {
                ld.showError("", getString(R.string.ssc_conn_timeout_fit));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ld.showLoading();
        }
    }
}
