/*
 * Runs a paged search and shows the results in a list with a header and a footer. The search can
 * be for facilities, programmes or competitions. The result type and the query filters come from
 * the fragment arguments. callApi sends a request for the page in mPage, and GetResultAsync
 * appends or replaces rows when the response arrives. Scrolling to the end asks for the next page,
 * and pull-to-refresh goes back to page 1. An empty facility or programme result makes
 * generateSuggestion drop one filter and search again, and the header then names the filters that
 * remain. For competitions, tapping a row fetches its detail through GetEventListingTask.
 */
package com.obnomex.ssc.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Adapters.FacilityAdapter;
import com.obnomex.ssc.Adapters.LeagueManagementAdapters.LeagueAdapter;
import com.obnomex.ssc.Fragments.LeagueManagement.SportsTypeFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentLocation;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BeanLeague;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Competition;
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;
import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own scroll listener and its own refresh listener, so paging and pull-to-refresh
 * both run through callApi here.
 */
public class FragmentSearchResult extends GenericFragmentLocation implements AbsListView.OnScrollListener, OnRefreshListener {

    private View rootView;
    private LoadingCompound loadingView;
    /**
     * Filters sent to the server, keyed by request parameter name; generateSuggestion removes
     * entries from it to widen the search.
     */
    private Bundle mBundle;
    /**
     * Display labels under the same keys as mBundle; setHeaderContent uses them to name the active
     * filters.
     */
    private Bundle mValues;
    /**
     * Selects the endpoint, how the request is built and how rows are parsed: 1 for facilities, 2
     * for programmes, 26 for competitions.
     */
    private int mType;
    /**
     * One-based page number sent with every request; 1 means the list is replaced rather than
     * appended to.
     */
    private int mPage = 1;
    private ListView listView;
    private PullToRefreshLayout mPullToRefresh;
    private FacilityAdapter mAdapter;
    /**
     * Rows for types 1 and 2; the facility adapter and the item click handler both index into it.
     */
    private ArrayList<BeanFacility> mFacilities = new ArrayList<>();
    private LeagueAdapter mLeagueAdapter;
    /**
     * Rows for type 26; page 1 replaces this list and later pages append to it.
     */
    private ArrayList<Result> results = new ArrayList<>();
    private DateTime date;
    private int day;
    private TextView tvHeader;
    private LinearLayout includeGuide;
    private Button btnRecommendation;
    private TextView tvRecommended;
    private LinearLayout footerLayout;
    private boolean isAutoSuggested;
    private int comp_id;
    private Competition mCompetition;
    private boolean fromLanding = false;
    private Folder folder;
    /**
     * True once a page came back with fewer than 10 rows; onScrollStateChanged also sets it before
     * a page request to block duplicate loads.
     */
    private boolean isNoMoreResult;
    private ImageView ivInfo;

    /**
     * Builds one request from mBundle plus paging and location parameters, then runs it;
     * GetResultAsync handles the reply.
     */
    private void callApi() {

        ApiTask task = new GetResultAsync();
        switch (mType) {
            case 1:

                task.setUrl(getApi().getFacilitySearch());

                // Each remaining filter is sent as a query parameter under its own key; the type
                // was removed in onCreate, so it is not sent.
                for (String key : mBundle.keySet()) {
                    task.setGetParams(key, mBundle.getString(key));
                }

                // Coordinates are added only when connected, so offline searches go out without a
                // location.
                if (isConnected()) {
                    task.setGetParams("lat", Double.toString(getLocation().getLatitude()));
                    task.setGetParams("long", Double.toString(getLocation().getLongitude()));
                }

                // The page size of 10 must match the "fewer than 10 rows" end-of-results checks in
                // extractResults and onPostExecute.
                task.setGetParams("page", mPage);
                task.setGetParams("limit", 10);

                break;
            case 2:

                task.setUrl(getApi().getProgramClassificationSearch());

                // Programme search sends the filters as form parameters, not query parameters.
                for (String key : mBundle.keySet()) {

                    task.setPostParams(key, mBundle.getString(key));

                }
                // Searches opened from the landing screen never send a location.
                if (!fromLanding) {
                    if (isConnected()) {
                        task.setPostParams("lat", Double.toString(getLocation().getLatitude()));
                        task.setPostParams("long", Double.toString(getLocation().getLongitude()));
                    }
                }

                task.setPostParams("page", mPage);
                task.setPostParams("limit", 10);

                break;
            case 26:

                task.setUrl(getApi().getCompetitionSearch());
                task.setMethod("get");
                // Competition search forwards only the query string and ignores any other filters.
                task.setGetParams("query", mBundle.getString("query"));
                task.setGetParams("page", mPage);
                task.setGetParams("limit", 10);
                break;

        }

        // The OAuth token is attached and caching is turned off, so every page and every refresh
        // hits the server.
        Helper.applyOauthToken(task, this);

        task.setCache(false);

        task.execute();
    }

    /**
     * Converts one page of JSON rows into mFacilities and refreshes the facility adapter. The
     * iconUrl is the folder path that the converters use for images.
     */
    private void extractResults(JSONArray target, String iconUrl) {

        try {

            // A short page marks the end: for example, 7 rows means there is no page after this
            // one, while 10 rows allows one more request.
            if (target.length() < 10) {
                isNoMoreResult = true;
            } else {
                isNoMoreResult = false;
            }
            // Page 1 replaces the old rows; this covers both a refresh and a new search after
            // generateSuggestion.
            if (mPage == 1) {

                mFacilities.clear();
            }
            for (int i = 0; i < target.length(); i++) {

                BeanFacility object = null;

                switch (mType) {
                    case 2:
                        object = Converter.toBeanProgramme(target.getJSONObject(i), iconUrl);
                        break;
                    case 1:
                        object = Converter.toBeanFacility(target.getJSONObject(i), iconUrl);
                        break;
                    case 26:
                        Gson gson = new GsonBuilder().create();
                        BeanLeague beanleague = gson.fromJson(target.getJSONObject(i).toString(), BeanLeague.class);
                        break;

                }

                // Only types 1 and 2 produce an object here, so type 26 rows are never added to
                // mFacilities.
                if (object != null) {

                    mFacilities.add(object);
                }
            }

            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private void initUI() {

        loadingView = (LoadingCompound) rootView.findViewById(R.id.loading_compound);
        listView = (ListView) rootView.findViewById(R.id.listView);
    }

    /**
     * When exactly one result came back, opens it at once. Position 1 is used because the list
     * header takes position 0, so the first data row is at 1.
     */
    public void autoClick() {
        if (mFacilities.size() == 1) {
            listView.performItemClick(listView.getAdapter().getView(1, null, null), 1, listView.getAdapter().getItemId(1));
        }
    }

    /**
     * Widens the search by dropping one filter group, in a fixed order: time range, date range,
     * date, day (with is_available), venue, keyword, query. Only the first group found is removed
     * on each call. For example, a search with time_from and date drops the time range first; if
     * that still returns nothing, the next empty reply drops date. onPostExecute stops repeating
     * this once one key or fewer remains.
     */
    public void generateSuggestion() {

        if (mBundle.containsKey("time_from") || mBundle.containsKey("time_to")) {

            mBundle.remove("time_from");
            mBundle.remove("time_to");
        } else if (mBundle.containsKey("start_date") || mBundle.containsKey("end_date")) {

            mBundle.remove("start_date");
            mBundle.remove("end_date");
        } else if (mBundle.containsKey("date")) {

            mBundle.remove("date");
        } else if (mBundle.containsKey("day")) {

            mBundle.remove("day");
            mBundle.remove("is_available");
        } else if (mBundle.containsKey("venue_id")) {

            mBundle.remove("venue_id");
        } else if (mBundle.containsKey("keyword")) {

            mBundle.remove("keyword");
        } else if (mBundle.containsKey("query")) {

            mBundle.remove("query");
        }

        callApi();

        // The footer, which holds the recommendation button, is hidden once a suggestion search
        // has been started.
        footerLayout.setVisibility(View.GONE);
    }

    /**
     * A manual tap on the recommendation button clears isAutoSuggested, so the header stays hidden
     * unless the widened search comes back empty again.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            isAutoSuggested = false;
            generateSuggestion();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "object" and "action" bundles must both be present in the arguments; there is no
        // null check.
        mBundle = getArguments().getBundle("object");
        mValues = getArguments().getBundle("action");

        mType = mBundle.getInt("type");
        // The type is removed so that callApi does not forward it as a filter.
        mBundle.remove("type");

        if (mBundle.containsKey("day")) {
            // The day value is a number matched against Joda's day of week, where 1 is Monday and
            // 7 is Sunday.
            day = Integer.parseInt(mBundle.getString("day"));
        }
        if (mBundle.containsKey("date")) {
            // The date must be in yyyy-MM-dd format, or parsing throws here in onCreate.
            date = DateTime.parse(mBundle.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd"));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        // Sets up the toolbar through the home activity. If that throws, for example because the
        // host is the login activity, it falls back to treating the host as ActivityLogin.
        try {
            Helper.setupToolBar(home(), rootView);
        } catch (Exception e) {
            Helper.setupToolBar((ActivityLogin) getActivity(), rootView);
        }

        setTitle(R.string.ssc_title_search_result);
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The edit action goes back to the previous screen, presumably the search form; the
            // cast assumes the host is ActivityHome.
            case R.id.action_edit:
                ((ActivityHome) getActivity()).onBackPressed();
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The search menu is left out for searches opened from the landing screen.
        if (!fromLanding) {
            getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
        }
    }

    @Override
    public void onRefreshStarted(View view) {

        // Resetting to page 1 makes the reply replace the rows instead of appending to them.
        mPage = 1;
        callApi();
    }

    private int mVisibleCount;
    private int mVisibleFirst;

    /**
     * Only records the visible window; the decision to load more is made once scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        int count;

        // Type 26 counts league rows, and the other types count facility rows.
        if (mType == 26) {
            count = mLeagueAdapter.getCount();
        } else {
            count = mAdapter.getCount();
        }

        // State 0 is the idle scroll state. For example, with 10 rows, first visible 3 and 8
        // visible, 3 + 8 = 11 is at least 10, so the end has been reached and the next page is
        // requested.
        if (scrollState == 0 && count <= mVisibleCount + mVisibleFirst) {

            if (!isNoMoreResult) {

                // Set before the call so that further idle events cannot start a second request;
                // the reply resets it from the page size.
                isNoMoreResult = true;
                mPage++;

                callApi();

            }


        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // Starts location updates so that callApi can send coordinates; a failure is only
            // logged.
            home().connectLocation();

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        initUI();

        // The view inflated by this call is not added to the list. The next setFooter call rebinds
        // btnRecommendation and footerLayout to the footer that is actually shown.
        setFooter();

        // The header and footer are added before setAdapter, which older Android versions require.
        // The header takes position 0, so click handlers subtract 1.
        listView.addHeaderView(setHeader());
        listView.addFooterView(setFooter());

        // For type 26 this adapter starts with the current results. GetResultAsync replaces it
        // with one whose clicks fetch competition detail.
        if (mType == 26) {
            mLeagueAdapter = new LeagueAdapter(getActivity(), results, folder, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt((String) v.getTag());
                    if (pos == 0) {
                        return;
                    }
                    int index = pos - 1;

                    if (date != null) {
                        home().setFragment(new FragmentInfo(mType, mFacilities.get(index), date));

                    } else if (day > 0) {

                        DateTime d = DateTime.now();

                        while (d.getDayOfWeek() != day) {

                            d = d.plusDays(1);
                        }

                        home().setFragment(new FragmentInfo(mType, mFacilities.get(index), d));

                    } else {

                        if (fromLanding) {

                            FragmentInfo fmInfo = new FragmentInfo(mType, mFacilities.get(index));
                            fmInfo.setFromLanding(fromLanding);

                            ((ActivityLogin) getActivity()).setFragment(fmInfo);

                        } else {

                            home().setFragment(new FragmentInfo(mType, mFacilities.get(index)));
                        }
                    }
                }
            });
            listView.setAdapter(mLeagueAdapter);
        } else {
            mAdapter = new FacilityAdapter(getActivity(), mFacilities);

            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(ListenerClickItem);
        }

        listView.setOnScrollListener(this);

        mPullToRefresh = getPullToRefresh(view, R.id.listView, this);

        btnRecommendation.setOnClickListener(ListenerClick);

        // Runs the first search only when no rows are held. A recreated view that still has its
        // rows just hides the loading view.
        if (mFacilities.isEmpty()) {
            callApi();

        } else {
            loadingView.hide();
        }

        // Only programme searches show the guide and the info button that opens the classification
        // popup.
        if (mType == 2) {
            includeGuide.setVisibility(View.VISIBLE);

            ivInfo = (ImageView) rootView.findViewById(R.id.iv_info);
            ivInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PopupClassificationInfo pop = new PopupClassificationInfo();
                    pop.show(getChildFragmentManager(), "dialog");
                }
            });
        }
    }

    /**
     * Inflates the shared info footer. It hides the map button and turns the filter button into
     * the recommendation button, and starts with its container hidden.
     */
    public View setFooter() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cell_info_footer, null);

        Button btnMap = (Button) view.findViewById(R.id.btnMap);
        btnMap.setVisibility(View.GONE);

        btnRecommendation = (Button) view.findViewById(R.id.btnFilter);
        btnRecommendation.setText(R.string.ssc_search_recommendation);

        tvRecommended = (TextView) view.findViewById(R.id.tvFilter);
        tvRecommended.setText(R.string.ssc_search_facility);

        footerLayout = (LinearLayout) view.findViewById(R.id.containerButton);
        footerLayout.setVisibility(View.GONE);

        return view;
    }

    public void setFromLanding(boolean fromLanding) {
        this.fromLanding = fromLanding;

    }

    /**
     * Inflates the list header and keeps references to its text and guide views for
     * setHeaderContent and onViewCreated.
     */
    public View setHeader() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.cell_search_header, null);
        tvHeader = (TextView) view.findViewById(R.id.text_header);
        includeGuide = (LinearLayout) view.findViewById(R.id.includeGuide);

        return view;
    }

    /**
     * After an automatic suggestion, names the filters that are still applied. It uses the labels
     * from mValues for each key that remains in mBundle, in a fixed order, joined by ", ". The
     * result replaces "$1" in the header string, so labels "A" and "B" give "A, B". Otherwise the
     * header and its divider are hidden.
     */
    public void setHeaderContent() {

        if (isAutoSuggested) {

            String header = "";

            if (mBundle.containsKey("activity_id")) {
                header = header + mValues.getString("activity_id");
            }
            if (mBundle.containsKey("venue_id")) {
                if (!HelperUtils.isEmpty(header)) {
                    header = header + ", ";
                }
                header = header + mValues.getString("venue_id");
            }
            if (mBundle.containsKey("day")) {

                if (!HelperUtils.isEmpty(header)) {
                    header = header + ", ";
                }
                header = header + mValues.getString("day");
            }
            if (mBundle.containsKey("date")) {
                if (!HelperUtils.isEmpty(header)) {
                    header = header + ", ";
                }
                header = header + mValues.getString("date");
            }
            if (mBundle.containsKey("end_date")) {
                if (!HelperUtils.isEmpty(header)) {
                    header = header + ", ";
                }
                header = header + mValues.getString("end_date");
            }

            listView.setHeaderDividersEnabled(true);
            tvHeader.setVisibility(View.VISIBLE);

            tvHeader.setText(getString(R.string.ssc_search_header).replace("$1", header));

        } else {

            listView.setHeaderDividersEnabled(false);
            tvHeader.setVisibility(View.GONE);
        }
    }

    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // position 0 is the list header
            if (position == 0) {
                return;
            }

            // Turns the list position into an index in mFacilities by removing the header offset.
            int index = position - 1;

            // A fixed search date is passed on to the detail screen as it is.
            if (date != null) {
                home().setFragment(new FragmentInfo(mType, mFacilities.get(index), date));

            } else if (day > 0) {

                // Without a date, picks the next date on or after today that falls on the searched
                // weekday. For example, today Wednesday (3) with day 5 moves ahead two days to
                // Friday; if today already matches, today is used.
                DateTime d = DateTime.now();

                while (d.getDayOfWeek() != day) {

                    d = d.plusDays(1);
                }

                home().setFragment(new FragmentInfo(mType, mFacilities.get(index), d));

            } else {

                // From the landing screen the host is ActivityLogin, so the detail fragment is
                // flagged and pushed there instead of through home().
                if (fromLanding) {

                    FragmentInfo fmInfo = new FragmentInfo(mType, mFacilities.get(index));
                    fmInfo.setFromLanding(fromLanding);

                    ((ActivityLogin) getActivity()).setFragment(fmInfo);

                } else {

                    home().setFragment(new FragmentInfo(mType, mFacilities.get(index)));
                }
            }
        }
    };

    /**
     * Handles the replies to callApi: it shows progress, fills the list for the current page,
     * starts suggestion searches and shows errors.
     */
    public class GetResultAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
            // When the full-screen loading view is showing, it acts as the progress indicator.
            // Otherwise page 1 uses the pull-to-refresh bar and later pages use the activity's
            // title-bar spinner.
            if (loadingView.getVisibility() != View.VISIBLE) {

                if (mPage == 1) {

                    mPullToRefresh.setRefreshing(true);
                } else {

                    getActivity().setProgressBarIndeterminateVisibility(true);
                }
            }
        }

        @Override
        protected void onPostExecute(ApiResponse result) {

            // Exits early when the OAuth check fails; the loading indicators are left as they are
            // in that case.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }

            loadingView.hide();
            getActivity().setProgressBarIndeterminateVisibility(false);

            if (mPullToRefresh != null) {
                mPullToRefresh.setRefreshComplete();
            }

            // handleResponse gives the JSON body on success and null otherwise, and may update
            // loadingView itself.
            JSONObject json = HelperUtils.handleResponse(result, loadingView);
            if (result == null) {
                return;
            }

            if (json != null) {

                if (mType == 26) {
                    Gson gson = new GsonBuilder().create();
                    // Competition replies are mapped by Gson into BeanLeague, which holds the
                    // folder and the result rows.
                    BeanLeague list = gson.fromJson(json.toString(), BeanLeague.class);
                    folder = list.getFolder();
                    if (mPage == 1) {
                        results = list.getResults();
                    } else {
                        for (Result result1 : list.getResults()) {
                            results.add(result1);
                        }
                    }
                    // A page with fewer than 10 rows marks the end of the results.
                    if (list.getResults().size() < 10) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                    // Rebuilt for every page so that the adapter uses the current results list,
                    // which page 1 may have replaced. Button clicks read the row from the view tag
                    // without a header offset.
                    mLeagueAdapter = new LeagueAdapter(getActivity(), results, folder, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt((String) v.getTag());
                            comp_id = Integer.parseInt(results.get(pos).getCompId());
                            ApiTask task = new GetEventListingTask();
                            task.setUrl(getApi().getCompetitionDetail());
                            task.setAct(getActivity());
                            task.setMethod("get");
                            Helper.applyOauthToken(task, getActivity());
                            task.setGetParams("comp_id", comp_id);
                            task.setCache(false);
                            task.execute();
                        }
                    });
                    listView.setAdapter(mLeagueAdapter);
                    // Row clicks subtract 1 for the header, then load the competition detail for
                    // that row's comp_id.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            // position 0 is the list header
                            if (position == 0) {
                                return;
                            }
                            comp_id = Integer.parseInt(results.get(position - 1).getCompId());
                            ApiTask task = new GetEventListingTask();
                            task.setUrl(getApi().getCompetitionDetail());
                            task.setAct(getActivity());
                            task.setMethod("get");
                            Helper.applyOauthToken(task, getActivity());
                            task.setGetParams("comp_id", comp_id);
                            task.setCache(false);
                            task.execute();
                        }
                    });
                } else {
                    try {
                        extractResults(json.getJSONArray("results"), FolderHelper.getFolderPath(getActivity(), json.getJSONObject("folder")));

                        // No rows while more than one filter remains starts another, wider search.
                        // The loading view stays up until some reply has rows or the filters run
                        // down to one.
                        if (mFacilities.size() == 0 && mBundle.size() > 1) {

                            isAutoSuggested = true;

                            generateSuggestion();
                        } else {

                            autoClick();

                            loadingView.hide();
                        }

                        // Runs after every facility or programme page, so the header reflects
                        // whether this result came from a suggestion.
                        setHeaderContent();

                    } catch (JSONException e) {

                        loadingView.showError();
                        e.printStackTrace();
                    }
                }


            } else if (result.getStatusCode() == 404) {

                try {

                    // For these two server codes no error is shown: past page 1 the list simply
                    // ends, and on page 1 the loading view stays as it was. Any other code shows
                    // the server's message.
                    if (result.getJson().getInt("status_code") == 7054 || result.getJson().getInt("status_code") == 3104) {

                        if (mPage > 1) {
                            loadingView.hide();
                        }
                    } else {
                        try {
                            loadingView.showError(home().getResources().getString(R.string.ssc_err_title), result.getJson().getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (JSONException e) {

                    e.printStackTrace();
                }

                // A status_code of 500 inside a 404 reply triggers a suggestion search through the
                // recommendation button.
                try {

                    if (result.getJson().getInt("status_code") == 500) {
                        btnRecommendation.performClick();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }


            } else {

                loadingView.hide();

            }

        }
    }

    /**
     * Loads one competition's detail and either opens the sports type screen or shows the server's
     * message.
     */
    public class GetEventListingTask extends ApiTask {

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

            if (result == null) {
                return;
            }

            Gson gson = new GsonBuilder().create();
            // Gson maps the whole reply into Competition, whose status code decides the next step.
            mCompetition = gson.fromJson(result.getJson().toString(), Competition.class);

            // Code 3400 opens the sports type screen with the loaded competition.
            if (mCompetition.getStatusCode() == 3400) {
                SportsTypeFragment fragment = new SportsTypeFragment();
                fragment.setCompetition(mCompetition);
                home().setFragment(fragment);
            } else if (mCompetition.getStatusCode() == 3402) {

                // The computed width is not used; the toast text spans the parent width through
                // its layout params.
                int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView tv = new TextView(getActivity());

                tv.setText(mCompetition.getMessage());
                tv.setPadding(10, 16, 10, 16);
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundColor(getResources().getColor(R.color.Red));
                tv.setLayoutParams(params);

                // A custom toast view shows the server message as white text on a red bar at the
                // bottom of the screen.
                Toast toast = new Toast(getActivity());
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(tv);
                toast.show();
            } else {
                if (result == null) {
                    return;
                }
                // Any other status code shows the generic error view.
                loadingView.showError();
            }
        }
    }
}
