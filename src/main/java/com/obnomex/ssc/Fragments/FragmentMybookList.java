/*
 * Shows a paged list of the user's bookings, fetched from one of six endpoints chosen by the type
 * and timing arguments. onViewCreated wires the adapter and listeners and loads page 1 when the
 * list is empty. An idle scroll that reaches the last row requests the next page, and
 * pull-to-refresh goes back to page 1. GetDataAsync parses each response into mBooks, the same
 * list the adapter shows: page 1 replaces it, later pages append, and an empty page stops further
 * loading.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.MybookingAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMybookList extends GenericFragmentSSC implements AbsListView.OnScrollListener, OnRefreshListener {
    private View rootView;
    /**
     * Type 1 selects facility endpoints and the facility converter; any other value selects
     * programme ones.
     */
    private int mType;
    /**
     * Timing 1 is all, 2 upcoming, 3 past; callApi sets no URL for other values.
     */
    private int mTiming;
    private ListView listView;
    private int mVisibleFirst;
    private int mVisibleCount;
    /**
     * One-based page number sent with each request.
     */
    private int mCurPage;
    private boolean isNoMoreResult = false;
    private PullToRefreshLayout mPullToRefresh;
    private LoadingCompound loadingView;
    /**
     * The adapter holds this same instance, so changes here show after notifyDataSetChanged; rows
     * kept here let onViewCreated skip a reload.
     */
    private ArrayList<BeanMybook> mBooks = new ArrayList<BeanMybook>();
    private MybookingAdapter mAdapter;

    public FragmentMybookList() {
        mCurPage = 1;
    }

    private void initUI() {
        listView = (ListView) rootView.findViewById(R.id.lv);
        loadingView = (LoadingCompound) rootView.findViewById(R.id.ld);
    }

    public void callApi() {
        ApiTask apiTask = new GetDataAsync();
        apiTask.setAct(getActivity());
        String url = null;
        switch (mTiming) {
            case 1:// all
                if (mType == 1) {
                    url = getApi().getFacilityMybookAll();
                } else {
                    url = getApi().getProgMyBookingAll();
                }
                apiTask.setUrl(url);
                break;
            case 2://upcoming
                if (mType == 1) {
                    url = getApi().getFacilityMybookUpcoming();
                } else {
                    url = getApi().getProgMyBookingUPComing();
                }
                apiTask.setUrl(url);

                break;
            case 3://past
                if (mType == 1) {
                    url = getApi().getFacilityMybookPrev();
                } else {
                    url = getApi().getProgMyBookingPrev();
                }
                apiTask.setUrl(url);
                break;
        }
        // Facility endpoints take paging as query parameters, programme endpoints in the POST
        // body; the page size is fixed at 10.
        if (mType == 1) {
            apiTask.setGetParams("page", mCurPage);
            apiTask.setGetParams("limit", 10);
        } else {
            apiTask.setPostParams("page", mCurPage);
            apiTask.setPostParams("limit", 10);
        }
        Helper.applyOauthToken(apiTask,this);
        // Caching is turned off so that a refreshed or later page is always fetched again.
        apiTask.setCache(false);
        apiTask.execute();
    }

    /**
     * Appends rows and never clears them; null conversions are skipped, and a JSONException stops
     * the loop but keeps the rows already added.
     */
    public void extractMybook(JSONArray results, String folderName) {
        try {
            for (int i = 0; i < results.length(); i++) {
                BeanMybook book = null;
                if (mType == 1) {
                    book = Converter.toBeanMybook(results.getJSONObject(i), folderName);
                } else {
                    book = Converter.toBeanMybookProgramme(results.getJSONObject(i), folderName);
                }
                if (book != null) mBooks.add(book);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mybook_list, container, false);
        // Values read here are used by every later callApi; without arguments both stay 0.
        if (getArguments() != null) {
            mTiming = getArguments().getInt("time");
            mType = getArguments().getInt("type");
        }
        return rootView;
    }


    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mType == 1) {
                home().setFragment(new FragmentMybookInfo(mType, (BeanFacility) mAdapter.getItem(position)));
            } else {
                home().setFragment(new FragmentMybookInfo(mType, mType, (BeanFacility) mAdapter.getItem(position)));
            }
        }
    };

    @Override
    public void onRefreshStarted(View view) {
        // Resetting the flag lets scroll paging work again after the list reached an empty page.
        mCurPage = 1;
        isNoMoreResult = false;
        callApi();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only records the visible window; onScrollStateChanged decides whether to load.
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // State 0 is idle. With 10 rows, first visible 3 and 7 visible, 10 <= 10, so page 2 is
        // requested.
        if (i == 0) {
            if (mAdapter.getCount() <= mVisibleCount + mVisibleFirst) {
                if (!isNoMoreResult) {
                    isNoMoreResult = true;
                    // The flag is set before the request and is cleared when a page with rows
                    // arrives or by a pull-to-refresh.
                    mCurPage += 1;
                    callApi();
                }
            }
        }
    }


    public class GetDataAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
            // While the full-screen loading view is shown, no other indicator is needed; otherwise
            // page 1 uses the pull spinner and later pages the action-bar progress.
            if (loadingView.getVisibility() != View.VISIBLE) {
                if (mCurPage == 1)
                    mPullToRefresh.setRefreshing(true);
                else
                    getActivity().setProgressBarIndeterminateVisibility(true);
            }
        }


        @Override
        protected void onPostExecute(ApiResponse response) {
            // The fragment is no longer attached, so no views or activity are touched.
            if (getActivity() == null) {
                return;
            }
            if(!(Helper.isValidOauth(this,response,getActivity()))){
                return;
            }
            // All three indicators are cleared before parsing, whatever the response holds.
            loadingView.hide();
            getActivity().setProgressBarIndeterminateVisibility(false);
            mPullToRefresh.setRefreshComplete();
            JSONObject resp = HelperUtils.handleResponse(response, loadingView);
            // A null result leaves the list and the paging flag unchanged.
            if (resp != null) {
                try {
                    if (mCurPage == 1)
                        mBooks.clear();
                    extractMybook(resp.getJSONArray("results"), FolderHelper.getFolderPath(getActivity(), resp.getJSONObject("folder")));
                    // An empty page keeps the flag set, stopping scroll paging; rows clear it so
                    // the next scroll can load more.
                    isNoMoreResult = resp.getJSONArray("results").length() == 0;
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        mAdapter = new MybookingAdapter(getActivity(), mBooks);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(ListenerClickItem);
        listView.setOnScrollListener(this);
        // This must be set before callApi, because onPreExecute uses it for page 1.
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);
        // When the fragment returns with rows already loaded, they are shown again without a
        // request.
        if (mBooks.isEmpty())
            callApi();
        else
            loadingView.hide();
    }
}
