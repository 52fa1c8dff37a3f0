/*
 * Shows one tab of the user's competition bookings, chosen by the "time" argument: 2 loads
 * upcoming bookings, 3 loads previous ones, and any other value makes no request. Results come
 * from the API in pages of 10, and each reply is parsed with Gson into a Booking. Page 1 replaces
 * the list and its adapter, and later pages append to it. Scrolling to the end while
 * isNoMoreResult is false asks for the next page, and pull to refresh starts again at page 1.
 * Tapping a row stores its booking id and loads that booking's detail, which opens
 * FragmentBookingDetail when the reply's status code is 3422.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.LeagueManagementAdapters.BookingAdapter;
import com.obnomex.ssc.Fragments.LeagueManagement.FragmentBookingDetail;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.BookingDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Booking;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Result;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentMyCompetitionList extends GenericFragmentSSC implements AbsListView.OnScrollListener, OnRefreshListener {
    private int mTiming;
    private PullToRefreshLayout mPullToRefresh;
    LoadingCompound ld;
    /**
     * Each holds the last parsed page from its request; a new reply replaces it.
     */
    private Booking mBookingUpcoming,mBookingPrevious;
    /**
     * One adapter per timing; onScrollStateChanged picks mBookingAdapter2 for timing 3 and
     * mBookingAdapter otherwise.
     */
    private BookingAdapter mBookingAdapter,mBookingAdapter2;
    private BookingDetail mBookingDetail;

    /**
     * Written by onScroll and read when scrolling stops, to see whether the last row is on screen.
     */
    private int mVisibleCount, mVisibleFirst;
    /**
     * Sent as the "page" parameter. It starts at 1, goes up by one for each next-page request and
     * is reset to 1 on refresh.
     */
    private int mPage = 1;
    /**
     * Set to true both while a next-page request is pending and when a reply held fewer than 10
     * rows; a full reply sets it back to false.
     */
    private boolean isNoMoreResult = false;
    private int mCurPage = 1;

    ListView lv;

    /**
     * Each list backs the adapter of its timing and is indexed by item clicks, so on page 1 it is
     * replaced by the reply's own list to keep clicks aligned with the shown rows.
     */
    private ArrayList<Result> resultArrayList = new ArrayList<>();
    private ArrayList<Result> resultArrayList2 = new ArrayList<>();

    /**
     * Set on each row click and passed to Integer.parseInt for the detail request, so a
     * non-numeric id throws NumberFormatException.
     */
    private String booking_id="";


    public FragmentMyCompetitionList() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybook_list, container, false);
        ButterKnife.bind(this, view);

        if(getArguments()!=null)
            mTiming = getArguments().getInt("time");
        return view;
    }




    /**
     * Types 2 and 3 pick their task and URL and then share the setup after the switch. The detail
     * type sets its own parameters and returns early, so it sends no limit or page. Any other
     * value does nothing.
     */
    private void callApi(int type) {
        ApiTask task;
        switch (type){
            case 2:
                task = new GetUpcomingBookingCompetitionTask();
                task.setUrl(getApi().postBookingUpcoming());
                break;
            case 3:
                task = new GetPreviouseCompetitionTask();
                task.setUrl(getApi().postBookingPrevious());
                break;
            case 22112201:
                task = new GetBookingDetailTask();
                task.setUrl(getApi().getBookingDetail());
                task.setMethod("get");
                task.setAct(getActivity());
                task.setGetParams("booking_id",Integer.parseInt(booking_id));
                Helper.applyOauthToken(task, FragmentMyCompetitionList.this);
                task.setCache(false);
                task.execute();
                return;
            default:
                return;
        }

        task.setMethod("get");
        task.setAct(getActivity());
        Helper.applyOauthToken(task, FragmentMyCompetitionList.this);
        // The limit of 10 matches the size check in the replies that decides whether another page
        // exists.
        task.setGetParams("limit", 10);
        task.setGetParams("page", mPage);
        task.setCache(false);
        task.execute();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


       // Registers this fragment as the refresh listener, so a pull calls onRefreshStarted.
       mPullToRefresh =  getPullToRefresh(view,R.id.pulltorefresh,this);

        if(mTiming == 2)
            callApi(2);

        else if(mTiming == 3)
            callApi(3);

        // Each timing gets a click listener that indexes its own list, matching the adapter that
        // tab uses; timing 1 gets no click listener.
        if(mTiming == 2)
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    booking_id = resultArrayList.get(position).getBookingId();
                    callApi(22112201);

                }
            });
        else if(mTiming == 3)
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    booking_id = resultArrayList2.get(position).getBookingId();
                    callApi(22112201);
                }
            });

        // The scroll listener is registered for every timing, but only timings 2 and 3 ever
        // request another page.
        lv.setOnScrollListener(this);

    }




    public class GetUpcomingBookingCompetitionTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse v) {
            // If the OAuth check fails, the method returns before the loading view is hidden or
            // the refresh is ended.
            if (!Helper.isValidOauth(this, v, getActivity()))
                return;
            ld.hide();

            if(mPullToRefresh != null)
                mPullToRefresh.setRefreshComplete();

            Gson gson = new GsonBuilder().create();
            mBookingUpcoming = gson.fromJson(v.getJson().toString(), Booking.class);
            // Only status code 3420 counts as success; any other code shows the reply's message as
            // an error in the loading view.
            if(mBookingUpcoming.getStatusCode() == 3420){
                if(mPage==1) {
                    // Page 1 takes the reply's list and a new adapter. Later pages are appended to
                    // that same list and the existing adapter is notified.
                    resultArrayList = mBookingUpcoming.getResults();
                    mBookingAdapter = new BookingAdapter(getActivity(), resultArrayList, mBookingUpcoming.getFolder());
                    lv.setAdapter(mBookingAdapter);
                } else {
                    for(Result result : mBookingUpcoming.getResults()){
                        resultArrayList.add(result);
                    }
                    mBookingAdapter.notifyDataSetChanged();
                }

                // A page of fewer than 10 rows is the last one; a full page lets paging go on.
                isNoMoreResult = mBookingUpcoming.getResults().size() < 10;
                mBookingAdapter.notifyDataSetChanged();
            } else {
                ld.showError("", mBookingUpcoming.getMessage());
            }
        }
    }

    /**
     * Works like the upcoming task but fills resultArrayList2 and mBookingAdapter2.
     */
    public class GetPreviouseCompetitionTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse v) {
            if (!Helper.isValidOauth(this, v, getActivity()))
                return;
            ld.hide();

            if(mPullToRefresh != null)
                mPullToRefresh.setRefreshComplete();

            Gson gson = new GsonBuilder().create();
            mBookingPrevious = gson.fromJson(v.getJson().toString(), Booking.class);
            if(mBookingPrevious.getStatusCode() == 3420){
                if(mPage==1) {
                    resultArrayList2 = mBookingPrevious.getResults();
                    mBookingAdapter2 = new BookingAdapter(getActivity(), resultArrayList2, mBookingPrevious.getFolder());
                    lv.setAdapter(mBookingAdapter2);
                } else {
                    for(Result result : mBookingPrevious.getResults()){
                        resultArrayList2.add(result);
                    }
                    mBookingAdapter2.notifyDataSetChanged();
                }

                // A page of 10 rows keeps paging open; a page of 7 ends it.
                isNoMoreResult = mBookingPrevious.getResults().size() < 10;
                mBookingAdapter2.notifyDataSetChanged();
            } else {
                ld.showError("", mBookingPrevious.getMessage());
            }
        }
    }

    /**
     * Goes back to page 1, so the reply replaces the list and its adapter instead of appending.
     */
    @Override
    public void onRefreshStarted(View view) {
        mCurPage = 1;
        mPage = 1;
        isNoMoreResult = false;

        if(mTiming == 2)
            callApi(2);
        else if(mTiming == 3)
            callApi(3);
    }
    private class GetBookingDetailTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            // The loading view is made visible if it is gone, so the spinner shows even after a
            // list has loaded.
            if(ld.getVisibility() == View.GONE)
                ld.setVisibility(View.VISIBLE);
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse v) {
            if (!Helper.isValidOauth(this, v, getActivity()))
                return;
            JSONObject jo = new JSONObject();
            // handleResponse gives back the parsed JSON, or null, in which case nothing else
            // happens.
            jo = HelperUtils.handleResponse(v, ld);
            if (jo != null) {
                com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();

                // The whole reply is parsed into BookingDetail first; the promo fields are then
                // copied from results.promo_code.
                mBookingDetail = gson.fromJson(v.getJson().toString(), BookingDetail.class);

                // A missing key stops the copy at that field and the exception is swallowed.
                // Fields copied before it are kept, and the status check below still runs.
                try {
                    JSONObject results = jo.getJSONObject("results");
                    JSONObject promo_code = results.getJSONObject("promo_code");
                    mBookingDetail.setCode(promo_code.getString("promo_code"));
                    mBookingDetail.setShowComfortDelGro(promo_code.getString("show_comfort_delgro_promo_code"));
                    mBookingDetail.setPromoMessage(promo_code.getString("message"));
                    mBookingDetail.setHeader(promo_code.getString("header"));
                } catch (Exception e){

                }

                // The detail screen opens only for status code 3422.
                if(mBookingDetail.getStatusCode()== 3422){
                    FragmentBookingDetail bookingDetail = new FragmentBookingDetail();
                    bookingDetail.setBookingDetail(mBookingDetail);
                    home().setFragment(bookingDetail);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            BookingAdapter adapter = mTiming == 3 ? mBookingAdapter2 : mBookingAdapter;
            // Example: with 20 rows, first visible 12 and 8 visible, 20 <= 12 + 8, so the next
            // page is requested. isNoMoreResult is set to true first so that further idle events
            // send no request until the reply resets it.
            if (adapter != null && adapter.getCount() <= mVisibleCount + mVisibleFirst && isNoMoreResult == false) {
                // has next page

                isNoMoreResult = true;
                mCurPage++;
                mPage++;

                if(mTiming == 2)
                    callApi(2);
                else if(mTiming == 3)
                    callApi(3);
            }
        }
    }
}
