/*
 * Shows a paged list of BeanFacility entries from one of three endpoints, chosen by the "type"
 * argument, and sends the location held in GenericActivitySSC.mlocation with each request. Loads
 * start from onViewCreated, the location observer, onConnected, pull-to-refresh, the
 * location-settings dialog result and scrolling to the end. Each of these sets mPage and calls
 * callApi, whose GetRecommendedAsync result replaces (page 1) or extends mProgramme, the list the
 * FacilityAdapter shows. isNoMoreResult stops scroll-triggered loads, and error states route taps
 * to FragmentInterest.
 */
package com.obnomex.ssc.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.FacilityAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentLocation;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel;

import com.obnomex.libs.objects.ApiResponse;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProgrammeList extends GenericFragmentLocation implements AbsListView.OnScrollListener, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener, ResultCallback<LocationSettingsResult> {


    /**
     * lv and loadingView are package-visible so FragmentProgrammeList_ViewBinding can assign them;
     * they are null until ButterKnife.bind runs in onCreateView.
     */
    ListView lv;
    private FacilityAdapter adapter;
    /**
     * One-based page number sent as "page": 1 makes the next result replace the list, and higher
     * values append to it.
     */
    private int mPage = 1;

    /**
     * mVisibleCount and mVisibleFirst hold the last values seen in onScroll, which
     * onScrollStateChanged uses to tell whether the last row is on screen.
     */
    private int mVisibleCount;
    private int mVisibleFirst;
    private PullToRefreshLayout mPullToRefresh;
    /**
     * Set when the last page had fewer than 10 rows and also while a next-page request is running,
     * so scrolling cannot start another load.
     */
    private boolean isNoMoreResult = false;
    /**
     * Read from the "type" argument: 3, 4 and 27 each pick an endpoint in callApi, and any other
     * value leaves the request URL unset.
     */
    private int mType;
    /**
     * The adapter is built on this same list instance, so rows added or cleared here show after
     * notifyDataSetChanged; item clicks also index into it.
     */
    private ArrayList<BeanFacility> mProgramme = new ArrayList<>();
    LoadingCompound loadingView;

    private GetLocationViewModel getLocationViewModel;


    /**
     * Picks the URL from mType, then sends the request only when a location is stored; otherwise
     * it shows an error whose click opens FragmentInterest. Exceptions are printed, not passed on.
     */
    public void callApi() {
        ApiTask request = (ApiTask) new GetRecommendedAsync();

        request.setAct(getActivity());

        if (mType == 3) { // recommended
            String url = getApi().getProgramClassificationRecommended();
            request.setUrl(url);
        } else if (mType == 4) { //nearby
            String url = getApi().getProgramClassificationNearby();
            request.setUrl(url);
        } else if (mType == 27) { //promotions
            String url = getApi().getProgrammePromotionList();
            request.setUrl(url);
        }

        try {
            if (GenericActivitySSC.mlocation != null) {
                request.setPostParams("lat", Double.toString(GenericActivitySSC.mlocation.getLatitude()));
                request.setPostParams("long", Double.toString(GenericActivitySSC.mlocation.getLongitude()));
                Helper.applyOauthToken(request, this);
                // A page size of 10 matches the "fewer than 10 rows" test in extractRecommended
                // that ends paging.
                request.setPostParams("limit", 10);
                request.setCache(false);
                request.setPostParams("page", Integer.toString(mPage));
                request.execute();
            } else {
                loadingView.hide();
                loadingView.showError("", "");
                loadingView.setOnClickListener(ListenerClick);


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens FragmentInterest with type 19; it is attached to the loading view for the no-location
     * and no-interest error states.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 19);
            home().setFragment(new FragmentInterest(mBundle));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_prog_list, container, false);
        ButterKnife.bind(this, v);
        // Without arguments mType stays 0, which matches no endpoint in callApi.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        return v;
    }

    /**
     * Appends each converted row to mProgramme. For example, 10 rows leave paging open and 7 rows
     * end it. The test uses the raw array length, so rows that Converter returns as null still
     * count. A JSONException stops at the failing row and keeps the rows added before it.
     */
    public void extractRecommended(JSONArray json, String folder) {
        if (json.length() < 10) {
            isNoMoreResult = true;
        } else {
            isNoMoreResult = false;
        }

        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);
                BeanFacility prog = Converter.toBeanProgramme(obj, folder);
                if (prog != null) {
                    mProgramme.add(prog);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class GetRecommendedAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
            // Progress shows only when the full-screen loader is hidden: the pull-to-refresh
            // spinner for page 1, and the activity's indeterminate bar for later pages.
            if (loadingView.getVisibility() != View.VISIBLE) {
                if (mPage == 1) {
                    mPullToRefresh.setRefreshing(true);
                } else {
                    getActivity().setProgressBarIndeterminateVisibility(true);
                }
            }
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // An invalid token returns before any view is touched.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            loadingView.hide();
            getActivity().setProgressBarIndeterminateVisibility(false);
            mPullToRefresh.setRefreshComplete();
            // handleResponse gets loadingView and returns null on failure; the status code is then
            // read from the raw response JSON.
            JSONObject result = HelperUtils.handleResponse(response, loadingView);
            if (result != null) {
                try {
                    // Clearing before extraction makes a refresh or a new location replace the
                    // list instead of adding to it.
                    if (mPage == 1) {
                        mProgramme.clear();
                    }
                    extractRecommended(result.getJSONArray("results"), FolderHelper.getFolderPath(getActivity(), result.getJSONObject("folder")));
                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            } else {
                if (response == null) {
                    return;
                }
                try {
                    int res = response.getJson().getInt("status_code");
                    switch (res) {
                        // Codes 3042 and 7043 both show the no-interest message and make the
                        // loader open FragmentInterest on click.
                        case 3042: {
                            loadingView.showError("", getString(R.string.ssc_alert_no_interest));
                            loadingView.setOnClickListener(ListenerClick);
                            break;
                        }
                        case 7043: {
                            loadingView.showError("", getString(R.string.ssc_alert_no_interest));
                            loadingView.setOnClickListener(ListenerClick);
                            break;
                        }
                        // On later pages, 3043 ends paging and hides the loader; on page 1 this
                        // code changes nothing here.
                        case 3043: {
                            if (mPage > 1) {
                                isNoMoreResult = true;
                                loadingView.hide();
                            }
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }

            }
        }
    }

    public void checkLocationSettings() {
    }

    /**
     * Status 0 turns location on in the parent and starts updates, 6 opens the system resolution
     * dialog, and 8502 only logs; other codes are ignored.
     */
    @Override
    public void onResult(LocationSettingsResult result) {
        final com.google.android.gms.common.api.Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case 0: // success
                // All location settings are satisfied. The client can
                // initialize location requests here.
                Log.i("FragmentProgrammeList", "All currentLocation settings are satisfied.");
                parent().setLocationEnabled(true);
                startLocationUpdates();
                break;
            case 6: // resolution required
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                Log.i("FragmentProgrammeList", "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade currentLocation settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(getActivity(), 1);
                } catch (IntentSender.SendIntentException e) {
                    Log.i("FragmentProgrammeList", "PendingIntent unable to execute request.");
                }
                break;
            case 8502: // settings change unavailable
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                Log.i("FragmentProgrammeList", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A reload needs request code 1, RESULT_OK and a known current location; callApi still
        // sends GenericActivitySSC.mlocation, not getCurrentLocation.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {

                    if (getCurrentLocation() != null) {
                        Double lat = Double.valueOf(getCurrentLocation().getLatitude());
                        Double lng = Double.valueOf(getCurrentLocation().getLongitude());
                        callApi();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        super.onConnected(bundle);
        // Loads only when nothing is shown yet, so a reconnect does not reload a list that is
        // already filled.
        if (mProgramme.isEmpty() && isLocationEnabled()) {
            callApi();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
        loadingView.showError("", getString(R.string.ssc_alert_no_location));
    }

    @Override
    protected void startLocationUpdates() {

        try {
            // Returns early when neither fine nor coarse location permission is granted; errors
            // from the check are only printed.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Only stored here; the end-of-list test waits for the scroll to stop.
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is idle. Example: 10 items, first visible 4, 6 visible gives 10 <= 10, so page 2
        // loads. Setting isNoMoreResult first blocks repeat loads until extractRecommended resets
        // it.
        if (scrollState == 0) {
            if (adapter.getCount() <= (mVisibleCount + mVisibleFirst) && !isNoMoreResult) {
                isNoMoreResult = true;
                mPage++;
                callApi();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The client is dropped on stop and rebuilt in onResume.
        parent().disconnectGoogleApiClient();
    }


    @Override
    public void onRefreshStarted(View view) {
        startLocationUpdates();
        // Resetting to page 1 makes the result clear the list.
        mPage = 1;
        callApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the Google API client on a background thread so onResume does not block.
        Helper.executeParalelVoidVoidVoid(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                parent().buildGoogleApiClient(true);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The location connection and the observer are set up before the list, so a location that
        // arrives later can still trigger callApi.
        home().connectLocation();
        setGetlocationObserver();

        // Only the nearby type (4) prepares location requests, checks settings and asks for both
        // location permissions.
        if (mType == 4) {
            createLocationRequest();
            buildLocationSettingRequest();

            if (parent().isGoogleFitPermissionGranted()) {
                checkLocationSettings();
                startLocationUpdates();
            }

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

            checkPermissions(permissions, new PermissionListener() {
                @Override
                public void onCheckPermission(String permission, boolean isGrant) {
                    if (isGrant) {
                        onPermissionALreadyGranted();
                    } else {
                        onUserNotGrantedThePermission();
                    }
                }

                @Override
                public void onPermissionALreadyGranted() {

                }

                @Override
                public void onUserNotGrantedThePermission() {

                }
            });
        }

        adapter = new FacilityAdapter(getActivity(), mProgramme);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(ListenerClickItem);
        lv.setOnScrollListener(this);
        // Pull-to-refresh is attached to the R.id.lv view and reports to onRefreshStarted.
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);

        // If the list already has data, only the loader is hidden and nothing is fetched.
        if (mProgramme.isEmpty()) {

            if (isConnected()) {
                Double lat = Double.valueOf(getLocation().getLatitude());
                Double lng = Double.valueOf(getLocation().getLongitude());
            } else if (!isLocationEnabled()) {
                if (mType != 3) {
                    loadingView.showError("", getErrorMessage(checkLocationEnabled()));
                    return;
                }
            }
            callApi();
        } else {
            loadingView.hide();
        }
    }

    public void setGetlocationObserver() {


        // The ViewModel is scoped to this fragment, and each observer follows the fragment's
        // lifecycle.
        getLocationViewModel = ViewModelProviders.of(this)
                .get(GetLocationViewModel.class);

        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });

        getLocationViewModel.getLocation().observe(this, new Observer<Location>() {
            @Override
            public void onChanged(Location location) {

                // Each non-null location is saved globally, resets to page 1 and reloads, then
                // both trigger observers registered here are removed.
                if (location != null) {
                    GenericActivitySSC.mlocation = getLocationViewModel.getLocation().getValue();
                    mPage = 1;
                    callApi();
                    getLocationViewModel.getTrigger().removeObservers(FragmentProgrammeList.this);

                }

            }
        });

        getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                if (integer == GetLocationViewModel.CONN_FAILED) {
                } else if (integer == GetLocationViewModel.CONN_SUSPENDED) {
                } else if (integer == GetLocationViewModel.NO_PERMISSION) {
                }


            }
        });


    }


    /**
     * The click position indexes mProgramme directly and opens FragmentInfo in mode 2 for that
     * item.
     */
    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            home().setFragment(new FragmentInfo(2, mProgramme.get(position)));
        }
    };

}
