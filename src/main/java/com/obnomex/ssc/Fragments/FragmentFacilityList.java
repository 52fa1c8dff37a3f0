/*
 * Shows a paged list of facilities from either the recommended or the nearby endpoint, optionally
 * filtered to today or tomorrow through fragment arguments. onViewCreated builds the adapter over
 * mFacilities and starts the first load. callApi sends a GetRecommendedAsync request with limit,
 * page, date and the shared location. Its onPostExecute passes the "results" array through
 * extractFacilities into mFacilities. Scrolling to the end raises mPage and loads again, while
 * pull-to-refresh and a new location from GetLocationViewModel reset mPage to 1, so the next
 * result replaces the list.
 */
package com.obnomex.ssc.Fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.FacilityAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentLocation;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel;

import com.obnomex.libs.objects.ApiResponse;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFacilityList extends GenericFragmentLocation implements AbsListView.OnScrollListener, OnRefreshListener{

	private FacilityAdapter mAdapter;

	private PullToRefreshLayout mPullToRefresh;

	LoadingCompound ld;
	/**
	 * Page 1 clears mFacilities before parsing; higher pages append to it.
	 */
	private int mPage = 1;

	private int mType;

	/**
	 * A value of 33 sends today's date and 34 sends tomorrow's; any other value sends no date
	 * parameter.
	 */
	private int mFilteredDate = 0;

	ListView lv;

	private ArrayList<BeanFacility> mFacilities = new ArrayList<BeanFacility>();

	// Visible range of the list, used for paging
	private int mVisibleFirst;
	private int mVisibleCount;
	/**
	 * Set when a page returns fewer than 10 rows, and also set before each scroll-triggered load
	 * so further scrolls wait until extractFacilities sets it again.
	 */
	private boolean isNoMoreResult;
	/**
	 * Both dates are fixed when the fragment is constructed, not per request.
	 */
	DateTime today = DateTime.now(), tomorrow = today.plusDays(1);

	private GetLocationViewModel getLocationViewModel;

	/**
	 * If mType is neither 3 nor 4, no URL is set on the task before it runs.
	 */
	public void callApi() {
		GetRecommendedAsync task = new GetRecommendedAsync();
		task.setAct(getActivity());

		// recommended
		if (mType == 3) {
			task.setUrl(getApi().getFacilityRecommended());
		}
		// nearby
		else if (mType == 4) {
			task.setUrl(getApi().getFacilityNearby());
		}
		Helper.applyOauthToken(task, this);

		// A limit of 10 matches the threshold in extractFacilities: fewer than 10 rows marks the
		// last page.
		task.setGetParams("limit", 10);
		if (mFilteredDate == 33) {
			task.setGetParams("date", today.toString("yyyy-MM-dd"));
		} else if (mFilteredDate == 34) {
			task.setGetParams("date", tomorrow.toString("yyyy-MM-dd"));
		}
		// With no stored location, no request is made; the loader shows an empty message whose tap
		// opens the interest screen instead.
		if (GenericActivitySSC.mlocation != null) {
			task.setGetParams("lat",Double.toString(GenericActivitySSC.mlocation.getLatitude()));
			task.setGetParams("long",Double.toString(GenericActivitySSC.mlocation.getLongitude()));
			task.setCache(false);
			task.setGetParams("page", Integer.toString(mPage));
			task.execute();
		}
		else {
			ld.hide();
			ld.showMessage("", "");
			ld.setOnClickListener(ListenerClick);
		}	
	}

	/**
	 * Opens FragmentInterest with type 19 through the home activity.
	 */
	public View.OnClickListener ListenerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			b.putInt("type", 19);
			home().setFragment(new FragmentInterest(b));
		}
	};

	public FragmentFacilityList() {
		super();

	}


	public class GetRecommendedAsync extends ApiTask {

		@Override
		protected void onPreExecute() {
			// While the loading view is still visible (first load), no extra indicator is shown;
			// otherwise page 1 uses the pull-to-refresh spinner and later pages use the activity
			// progress bar.
			if (ld.getVisibility() != View.VISIBLE) {
				if (mPage == 1) {
					mPullToRefresh.setRefreshing(true);
				} else {
					getActivity().setProgressBarIndeterminateVisibility(true);
				}
			}
		}

		@Override
		protected void onPostExecute(ApiResponse res) {

			// On an invalid token, it returns before the loader and spinners are reset.
			if (!Helper.isValidOauth(this, res, getActivity())) {
				return;
			}

			ld.hide();
			getActivity().setProgressBarIndeterminateVisibility(false);
			mPullToRefresh.setRefreshComplete();
			JSONObject  json = HelperUtils.handleResponse(res,ld); {
				if (json != null) {
					try {
						// The list is cleared before "results" is read, so a page-1 response
						// missing that key leaves the list empty and shows the error.
						if (mPage == 1) {
							mFacilities.clear();
						}
						JSONArray facilities = json.getJSONArray("results");		
						String folder = FolderHelper.getFolderPath(getActivity(), json.getJSONObject("folder"));
						extractFacilities(facilities, folder);
					} catch (JSONException e) {
						ld.showError();
						e.printStackTrace();
					}

				} else {
					// With no usable JSON, status_code is read from the raw response. 7043, or
					// 7044 on the first page, shows the no-interest message. 7034 or 7044 on a
					// later page only hides the loader.
					if (res == null)
						return;
					try {
						int status_code = res.getJson().getInt("status_code");
						if (status_code == 7043
								|| (status_code == 7044 && mPage <= 1)) {
							ld.showMessage("",getString(R.string.ssc_alert_no_interest));
							ld.setOnClickListener(ListenerClick);
						} else {
							if (mPage > 1
									&& (status_code == 7034 || status_code == 7044)) {
								ld.hide();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ld.showError();
					}
				}

			}

		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		super.onConnected(connectionHint);
		// This loads only while nothing is shown yet, so a reconnect does not reset a filled list.
		if (mFacilities.isEmpty() && isLocationEnabled()) {
			callApi();
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		super.onConnectionFailed(result);
		ld.showMessage("", getString(R.string.ssc_alert_no_location));
	}

	/**
	 * For example, 7 rows sets isNoMoreResult, while 10 rows allows another page. Rows that
	 * Converter turns into null are skipped. A JSONException midway keeps the rows already added.
	 */
	public void extractFacilities(JSONArray json, String folder) {
		if (json.length() < 10)
			isNoMoreResult = true;
		else
			isNoMoreResult = false;
		try {
			for (int i = 0; i < json.length(); i++) {
				BeanFacility fac = Converter.toBeanFacility(
						json.getJSONObject(i), folder);
				if (fac != null)
					mFacilities.add(fac);
				mAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_facility_list, container,
				false);
		ButterKnife.bind(this, v);

		// Missing keys read as 0 through Bundle.getInt, and 0 matches neither endpoint nor date
		// filter.
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
			mFilteredDate = getArguments().getInt("filtered_date");
		}
		Helper.setupToolBar(home(), v);

		if (home().getSupportActionBar() != null
				&& home().getSupportActionBar().isShowing()) {
			home().getSupportActionBar().hide();
		}
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		// A refresh is skipped only for the nearby list (type 4) with location off, where the
		// spinner is just stopped.
		if(isLocationEnabled() || mType != 4) {
			mPage = 1;
			callApi();
		}
		else {
			mPullToRefresh.setRefreshComplete();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored only so that onScrollStateChanged can test whether the end of the list is
		// visible.
		this.mVisibleCount = visibleItemCount;
		this.mVisibleFirst = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is SCROLL_STATE_IDLE. For example, with 20 items, first visible 14 and 6
		// visible, 20 <= 20 loads the next page.
		if (scrollState == 0 && mAdapter.getCount() <= mVisibleCount +mVisibleFirst && !isNoMoreResult) {
			isNoMoreResult = true;
			mPage++;
			callApi();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		home().connectLocation();
		setGetlocationObserver();

		mAdapter = new FacilityAdapter(getActivity(), mFacilities);

		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(ListenerClickItem);
		lv.setOnScrollListener(this);
		mPullToRefresh = getPullToRefresh(view, R.id.lv, this);

		// An empty list triggers a load unless the device is not connected and location is
		// disabled for a non-recommended list. When connected, latitude and longitude are read but
		// not used. callApi still sends nothing without GenericActivitySSC.mlocation.
		if (mFacilities.isEmpty()) {
			if(isConnected()){
				getLocation().getLatitude();
				getLocation().getLongitude();
			}else if ((!isLocationEnabled() && mType != 3)) {
				ld.showMessage("",
						getErrorMessage(checkLocationEnabled()));
				return;
			}
			callApi();
		} else {
			// A non-empty list is kept from before the view was rebuilt, so only the loader is
			// hidden.
			ld.hide();
		}

	}
	/**
	 * Observers are tied to this fragment's lifecycle. A non-null location is copied into the
	 * static GenericActivitySSC.mlocation that callApi reads, and the list reloads from page 1.
	 * All trigger observers are then removed.
	 */
	public void setGetlocationObserver(){
		getLocationViewModel = ViewModelProviders.of(this).get(GetLocationViewModel.class);
		getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
			}
		});
		//Location Callback Result with Location Object
		getLocationViewModel.getLocation().observe(this, new Observer<Location>() {
			@Override
			public void onChanged(Location location) {
				if(location!=null){
					GenericActivitySSC.mlocation =  getLocationViewModel.getLocation().getValue();
					mPage = 1;
					callApi();
					//after getting result, trigger should reset
					getLocationViewModel.getTrigger().removeObservers(FragmentFacilityList.this);
				}
			}
		});
		//trigger should only and only listen to disconn or without permission
		getLocationViewModel.getTrigger().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				if(integer==GetLocationViewModel.CONN_FAILED
						||integer==GetLocationViewModel.CONN_SUSPENDED){
				}else if(integer==GetLocationViewModel.NO_PERMISSION){
				}
			}
		});
	}
	/**
	 * Opens FragmentInfo for the tapped facility; with a date filter of 33 or 34, the matching day
	 * is passed as well.
	 */
	public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

			home().setFragment(new FragmentInfo(1, mFacilities.get(position)));

			if (mFilteredDate != 0) {
				if (mFilteredDate == 33) {
					home().setFragment(
							new FragmentInfo(1, mFacilities.get(position),today));
				} else if (mFilteredDate == 34) {
					home().setFragment(
							new FragmentInfo(1, mFacilities.get(position),
									tomorrow));
				}
			}
		}
	};
}
