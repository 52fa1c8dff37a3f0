/*
 * Shows one of three paginated landing-page lists (what's on, facilities or programmes), chosen by
 * the integer "type" argument 30, 1 or 2. onViewCreated resets to page 1 and calls callApi, which
 * builds the matching ApiTask. That task's onPostExecute parses the same response twice: into
 * Converter beans (mNews, mFacilities, mProgramme), read when a row is tapped, and into Gson
 * results (whatsonList, facilitylist, programlist), shown by the adapter. Scrolling to the end and
 * stopping asks for the next page of 10 through onScrollStateChanged. isNoMoreResult both marks
 * the last page and blocks a second request while one is pending. A tapped row opens a detail
 * screen through the hosting ActivityLogin.
 */
package com.obnomex.ssc.Fragments.LandingPage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Activities.ActivityNewsVideoFullscreen;
import com.obnomex.ssc.Adapters.NewsAdapter;
import com.obnomex.ssc.Adapters.landingpage.MyFacilityAdapter;
import com.obnomex.ssc.Adapters.landingpage.MyProgramAdapter;
import com.obnomex.ssc.Adapters.landingpage.WhatsOnAdapter;
import com.obnomex.ssc.Fragments.FragmentInfo;
import com.obnomex.ssc.Fragments.FragmentNewsInfo;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanNews;
import com.obnomex.ssc.Objects.landingpage_lists.facility.Facility;
import com.obnomex.ssc.Objects.landingpage_lists.program.Program;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Result;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.WhatsOn;
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentItemListing extends GenericFragmentSSC implements AbsListView.OnScrollListener, Parcelable {
    private View v;
    private ListView lv;
    private LoadingCompound loadingView;
    private LinearLayout includeGuide;
    private ImageView ivInfo;
    /**
     * Which list this instance shows: 30 what's on, 1 facilities, 2 programmes. It stays 0 when no
     * arguments are given, and then callApi starts no request and no adapter is ever built.
     */
    private int item_type;
    /**
     * Page number sent with each request; while it is 1, the handlers replace the lists instead of
     * appending to them.
     */
    private int mPage = 1;

    /**
     * Set true once a page comes back with fewer than 10 results or an error. It is also set
     * before each next-page request, so a second scroll stop cannot send a duplicate call. A full
     * page of 10 sets it false again.
     */
    private boolean isNoMoreResult;
    /**
     * Read by writeToParcel and kept in step with the lifecycle by onPause and onResume.
     */
    private boolean isPaused;

    /**
     * Gson results shown by whatsOnAdapter. A tapped non-video row is looked up by its position in
     * mNews, so both lists are filled from the same response and cleared together on page 1.
     */
    private ArrayList<Result> whatsonList = new ArrayList<>();
    private WhatsOnAdapter whatsOnAdapter;
    private ArrayList<BeanNews> mNews = new ArrayList<>();

    private ArrayList<com.obnomex.ssc.Objects.landingpage_lists.facility.Result> facilitylist = new ArrayList<>();
    private ArrayList<BeanFacility> mFacilities = new ArrayList<>();
    private com.obnomex.ssc.Adapters.landingpage.MyFacilityAdapter facilityAdapter;
    private ArrayList<com.obnomex.ssc.Objects.landingpage_lists.program.Result> programlist = new ArrayList<>();
    private ArrayList<BeanFacility> mProgramme = new ArrayList<>();
    private com.obnomex.ssc.Adapters.landingpage.MyProgramAdapter programAdapter;

    /**
     * Last values reported by onScroll, used to tell whether the final row is on screen.
     */
    private int mVisibleFirst;
    private int mVisibleCount;

    public FragmentItemListing() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_item_listing, container, false);
        if (getArguments() != null) {
            // Read once here, before onViewCreated passes it to callApi.
            item_type = getArguments().getInt("type");
        }
        return v;
    }

    /**
     * Needs v from onCreateView; onViewCreated calls it before any request, so loadingView and lv
     * exist when the task callbacks use them.
     */
    private void initUI() {
        lv = (ListView) v.findViewById(R.id.lv);
        loadingView = (LoadingCompound) v.findViewById(R.id.loading_view);
        includeGuide = (LinearLayout) v.findViewById(R.id.ll_inc_guide);
        ivInfo = (ImageView) v.findViewById(R.id.iv_info);
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassDetail();
            }
        });
    }

    private void showClassDetail() {
        new PopupClassificationInfo().show(getChildFragmentManager(), "dialog");
    }


    /**
     * Builds the task for the given type and sets its URL and method; types 30 and 1 also get the
     * OAuth token applied. Any other type leaves mTask null and nothing is sent. Each request
     * carries the current mPage and a limit of 10, the same 10 the handlers compare against to
     * detect the last page.
     */
    public void callApi(int type) {
        ApiTask mTask = null;
        switch (type) {
            case 30:
                mTask = new GetWhatsOnTask();
                mTask.setAct(getActivity());
                mTask.setUrl(Api.getInstance(getActivity()).getWhatsOn());
                mTask.setMethod("get");
                Helper.applyOauthToken(mTask, this);
                break;
            case 1:
                mTask = new GetFacilityListingTask();
                mTask.setAct(getActivity());
                mTask.setUrl(Api.getInstance(getActivity()).getFacilityListing());
                mTask.setMethod("get");
                Helper.applyOauthToken(mTask, this);
                break;
            case 2:
                mTask = new GetProgramListingTask();
                mTask.setAct(getActivity());
                mTask.setUrl(Api.getInstance(getActivity()).getProgListing());
                mTask.setMethod("get");
                break;
            default:
                break;
        }
        if (mTask != null) {
            mTask.setGetParams("page", mPage);
            mTask.setGetParams("limit", 10);
            mTask.setCache(true);
            mTask.execute();
        }
    }

    /**
     * Handles what's-on responses started by callApi, filling both mNews and whatsonList from one
     * response.
     */
    public class GetWhatsOnTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // If the OAuth check does not pass, nothing below runs, so the loading view is neither
            // hidden nor updated here.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            loadingView.hide();
            try {
                // handleResponse may return null; then no beans are added, but the Gson parse
                // below still runs on the raw JSON.
                JSONObject response = HelperUtils.handleResponse(result, loadingView);
                if (null != response) {
                    JSONArray results = response.getJSONArray("results");
                    JSONObject folder = response.getJSONObject("folder");
                    extractNews(results, FolderHelper.getFolderPath(getActivity(), folder));
                }

                Gson gson = new GsonBuilder().create();
                // Second parse of the same JSON, into typed objects for the adapter; a null JSON
                // or an unexpected shape throws and lands in the catch below.
                WhatsOn whatson = gson.fromJson(result.getJson().toString(), WhatsOn.class);
                // Only status 8003 counts as success here; any other code shows the server's
                // message and stops further paging.
                if (whatson.getStatusCode() == 8003) {
                    // Fewer than 10 means the last page. For example, 7 results set the flag and
                    // no more pages are asked for, while exactly 10 leave paging open.
                    if (whatson.getResults().size() < 10) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                    // Page 1 builds a new adapter and only now attaches the scroll and click
                    // listeners, so onScrollStateChanged never runs before whatsOnAdapter exists.
                    if (mPage == 1) {
                        whatsonList.clear();
                        whatsonList.addAll(whatson.getResults());

                        whatsOnAdapter = new WhatsOnAdapter(getActivity(), whatsonList);
                        whatsOnAdapter.setFolder(whatson.getFolder());
                        lv.setAdapter(whatsOnAdapter);
                        lv.setOnScrollListener(FragmentItemListing.this);
                        lv.setOnItemClickListener(ListenerClickItem);
                    } else {
                        // Later pages append only results the list does not already contain by
                        // equals, then refresh the existing adapter.
                        for (Result data : whatson.getResults()) {
                            if (!whatsonList.contains(data)) {
                                whatsonList.add(data);
                            }
                        }
                        whatsOnAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadingView.showError("", whatson.getMessage());
                    isNoMoreResult = true;
                }

            } catch (Exception e) {
                // Any exception, including JSON or parse failures, shows a generic error if the
                // network is up and the no-connection state otherwise.
                if (Helper.isNetworkAvailable(getActivity())) {
                    loadingView.showError();
                } else
                    loadingView.showNoConnection();
                e.printStackTrace();
            }
        }
    }

    /*Parcelable*/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fragment's arguments are written only while it is resumed; when it is paused,
        // nothing is written.
        if (!isPaused)
            dest.writeBundle(getArguments());
    }

    /**
     * Opens a detail for the tapped row by indexing the bean list of the current item_type with
     * the list position. The host activity must be ActivityLogin, because the fragment is passed
     * to its setFragment.
     */
    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            GenericFragmentSSC fragment = null;
            switch (item_type) {
                case 30:
                    // Rows flagged "Y" as video open the fullscreen player with only the last
                    // segment of the video URL, and return without building a fragment.
                    if (whatsonList.get(position).getIsVideo().compareTo("Y") == 0) {
                        Intent intent = new Intent(getActivity(), ActivityNewsVideoFullscreen.class);
                        intent.putExtra("youtube_url", NewsAdapter.getLastBitFromUrl(whatsonList.get(position).getVideoUrl().toString()));
                        startActivity(intent);
                        return;
                    }
                    fragment = FragmentNewsInfo.newInstance(mNews.get(position));
                    ((FragmentNewsInfo) fragment).setFromLanding(true);
                    break;
                case 1:
                    fragment = new FragmentInfo(1, mFacilities.get(position));
                    ((FragmentInfo) fragment).setFromLanding(true);
                    break;
                case 2:
                    fragment = new FragmentInfo(2, mProgramme.get(position));
                    ((FragmentInfo) fragment).setFromLanding(true);
                    break;
                default:
                    break;
            }

            if (fragment != null)
                ((ActivityLogin) getActivity()).setFragment(fragment);
        }


    };

    /**
     * Converts each JSON entry into a BeanNews using the folder path; page 1 starts from an empty
     * list and later pages append. Entries the converter returns null for are skipped. A
     * JSONException ends the loop but keeps the entries already added.
     */
    public void extractNews(JSONArray results, String folder) {
        if (mPage == 1)
            mNews.clear();
        try {
            for (int i = 0; i < results.length(); i++) {
                BeanNews c = Converter.toBeanNews(results.getJSONObject(i), folder);
                if (c != null) {
                    mNews.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as GetWhatsOnTask for facilities, with success status 7030; this adapter is not
     * given a folder.
     */
    public class GetFacilityListingTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }
            loadingView.hide();
            try {
                JSONObject response = HelperUtils.handleResponse(result, loadingView);
                if (null != response) {
                    extractFacilities(response.getJSONArray("results"), FolderHelper.getFolderPath(getActivity(), response.getJSONObject("folder")));
                }
                Gson gson = new GsonBuilder().create();
                Facility facility = gson.fromJson(result.getJson().toString(), Facility.class);

                // Only 7030 is treated as success; other codes end paging and show the server
                // message.
                if (facility.getStatusCode() == 7030) {
                    if (facility.getResults().size() < 10) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                    if (mPage == 1) {
                        facilitylist.clear();
                        facilitylist.addAll(facility.getResults());

                        facilityAdapter = new MyFacilityAdapter(getActivity(), facilitylist);
                        lv.setAdapter(facilityAdapter);
                        lv.setOnItemClickListener(ListenerClickItem);
                        lv.setOnScrollListener(FragmentItemListing.this);
                    } else {
                        for (com.obnomex.ssc.Objects.landingpage_lists.facility.Result data : facility.getResults()) {
                            if (!facilitylist.contains(data)) {
                                facilitylist.add(data);
                            }
                        }
                        facilityAdapter.notifyDataSetChanged();
                    }
                } else {
                    isNoMoreResult = true;
                    loadingView.showError("", facility.getMessage());
                }
            } catch (Exception e) {
                if (Helper.isNetworkAvailable(getActivity())) {
                    loadingView.showError();
                } else
                    loadingView.showNoConnection();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets isNoMoreResult from the raw count first, and the Gson branch later sets it again by the
     * same rule. It then converts the entries, skipping nulls and beans already present by equals.
     */
    public void extractFacilities(JSONArray results, String folder) {
        if (results.length() < 10)
            isNoMoreResult = true;
        else
            isNoMoreResult = false;
        // Page 1 replaces the list, as it replaces facilitylist, so positions keep matching.
        if (mPage == 1)
            mFacilities.clear();
        try {
            for (int i = 0; i < results.length(); i++) {
                BeanFacility c = Converter.toBeanFacility(results.getJSONObject(i), folder);
                if (c != null && !mFacilities.contains(c)) {
                    mFacilities.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Programme counterpart of the other tasks, with success status 3015. Its onPostExecute runs
     * no OAuth check, and callApi applies no token for this type.
     */
    public class GetProgramListingTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            loadingView.hide();
            try {
                JSONObject response = HelperUtils.handleResponse(result, loadingView);
                if (null != response) {
                    extractProgram(response.getJSONArray("results"), FolderHelper.getFolderPath(getActivity(), response.getJSONObject("folder")));
                }

                Gson gson = new GsonBuilder().create();
                Program programme = gson.fromJson(result.getJson().toString(), Program.class);

                if (programme.getStatusCode() == 3015) {
                    if (programme.getResults().size() < 10) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }


                    // As in the other tasks, page 1 gives the new adapter the folder and installs
                    // the listeners.
                    if (mPage == 1) {
                        programlist.clear();
                        programlist.addAll(programme.getResults());

                        programAdapter = new MyProgramAdapter(getActivity(), programlist);
                        programAdapter.setFolder(programme.getFolder());
                        lv.setAdapter(programAdapter);
                        lv.setOnItemClickListener(ListenerClickItem);
                        lv.setOnScrollListener(FragmentItemListing.this);
                    } else {
                        for (com.obnomex.ssc.Objects.landingpage_lists.program.Result data : programme.getResults()) {
                            if (!programlist.contains(data)) {
                                programlist.add(data);
                            }
                        }
                        programAdapter.notifyDataSetChanged();
                    }
                } else {
                    isNoMoreResult = true;
                    loadingView.showError("", programme.getMessage());
                }
            } catch (Exception e) {
                if (Helper.isNetworkAvailable(getActivity())) {
                    loadingView.showError();
                } else
                    loadingView.showNoConnection();
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rule as extractFacilities, but appends every non-null bean without a
     * duplicate check.
     */
    public void extractProgram(JSONArray results, String folder) {
        if (results.length() < 10)
            isNoMoreResult = true;
        else
            isNoMoreResult = false;
        // Page 1 replaces the list, as it replaces programlist, so positions keep matching.
        if (mPage == 1)
            mProgramme.clear();
        try {
            for (int i = 0; i < results.length(); i++) {
                BeanFacility c = Converter.toBeanProgramme(results.getJSONObject(i), folder);
                if (c != null) {
                    mProgramme.add(c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Loads the next page once scrolling stops at the end of the list
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState 0 is the idle state. Example: with 10 rows loaded, first visible 6 and 4
        // visible, 10 <= 10, so page 2 is requested. Setting isNoMoreResult first keeps further
        // idle events from sending the same page again until the response resets it.
        switch (item_type) {
            case 1:
                if (scrollState == 0 && facilityAdapter.getCount() <= mVisibleCount + mVisibleFirst && !isNoMoreResult) {
                    isNoMoreResult = true;
                    mPage++;
                    callApi(item_type);
                }
                break;
            case 2:
                if (scrollState == 0 && programAdapter.getCount() <= mVisibleCount + mVisibleFirst && !isNoMoreResult) {
                    isNoMoreResult = true;
                    mPage++;
                    callApi(item_type);
                }
                break;
            case 30:
                if (scrollState == 0 && whatsOnAdapter.getCount() <= mVisibleCount + mVisibleFirst && !isNoMoreResult) {
                    isNoMoreResult = true;
                    mPage++;
                    callApi(item_type);
                }
                break;
        }
    }

    /**
     * Only records positions; requests are made when scrolling stops, not on each scroll frame.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initUI runs before the API call so the loading view exists when onPreExecute shows it.
        initUI();
        super.onViewCreated(view, savedInstanceState);
        // A view made anew (back from a detail, or the tab coming back) has an empty list, so it
        // starts again from page 1.
        mPage = 1;
        callApi(item_type);
        // The guide layout is shown only for the programme list.
        if (item_type == 2) {
            includeGuide.setVisibility(View.VISIBLE);
        }
    }
}
