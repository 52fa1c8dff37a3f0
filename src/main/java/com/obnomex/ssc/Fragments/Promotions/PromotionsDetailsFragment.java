/*
 * Shows one kind of promotion (facility, programme or passes/schemes, chosen by mtype) in a paged,
 * pull-to-refresh list, and posts chosen pass quantities to the cart. onViewCreated calls
 * checkType, which sets the title and passes an action code to callApi; callApi builds and runs
 * one ApiTask subclass. So setId and setType only shape the first load if they are called before
 * the view is created. Each list task reads the shared page and limit fields, merges earlier pages
 * into the new result, binds a fresh adapter and sets isNoMoreResult by comparing total with page
 * * limit. Pass quantity changes arrive through addQty and are summed in mCount, which shows or
 * hides the add-to-cart button.
 */
package com.obnomex.ssc.Fragments.Promotions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.Promotion.FacilityPromoAdapter;
import com.obnomex.ssc.Adapters.Promotion.PassPromoAdapter;
import com.obnomex.ssc.Adapters.Promotion.ProgrammePromoAdapter;
import com.obnomex.ssc.Fragments.FragmentInfo;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.Objects.Promotions.Facility.FacilityPromo;
import com.obnomex.ssc.Objects.Promotions.Pass.PassPromo;
import com.obnomex.ssc.Objects.Promotions.Pass.Result;
import com.obnomex.ssc.Objects.Promotions.Programme.ProgrammePromo;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InterfaceQty lets PassPromoAdapter report quantity changes through addQty. The scroll callbacks
 * drive paging, and OnRefreshListener drives pull-to-refresh.
 */
public class PromotionsDetailsFragment extends GenericFragmentSSC implements AbsListView.OnScrollListener, OnRefreshListener, InterfaceQty {

    private View rootView;
    /**
     * One-based page number sent with each list request. onRefreshStarted sets it back to 1, and
     * an idle scroll at the end of the list raises it by one.
     */
    private int page = 1;
    /**
     * Page size. It is sent as "limit" and also decides whether more pages exist: with total 25,
     * page 2 gives 25 > 20 so paging stays on, while page 3 gives 25 <= 30 so it stops.
     */
    private int limit = 10;
    /**
     * Set to true before the next page is requested, so a second idle scroll can't start a
     * duplicate request. The response then sets it back to false only when total > page * limit.
     */
    private boolean isNoMoreResult;
    /**
     * id is sent only with the facility and programme requests; the passes request leaves it out.
     * type starts at 1 and is only read by the programme row click handler.
     */
    private int id, type = 1;
    /**
     * Defaults to the facility list unless setType stores 1022 or 1033.
     */
    private int mtype = 1011;
    // Declare UI
    private LoadingCompound loading;
    private ListView listView;
    private TextView tvTitle;
    private Button btnAddtoCart;
    // Scroll state & pull-to-refresh
    private int mVisibleCount, mVisibleFirst;
    private PullToRefreshLayout mPullToRefresh;
    // Declare objects
    private FacilityPromo facilityPromo;
    private FacilityPromoAdapter mAdapter;
    private ProgrammePromo programmePromo;
    private ProgrammePromoAdapter programmePromoAdapter;
    private PassPromo passPromo;
    private PassPromoAdapter passPromoAdapter;
    // Declare list
    ArrayList<Result> itemlist = new ArrayList<>();
    /**
     * Running sum of the quantity changes reported through addQty. Any value above zero shows the
     * add-to-cart button.
     */
    private int mCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_promotions_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found first, because checkType writes tvTitle and the tasks use loading,
        // listView and mPullToRefresh.
        initUI();
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);
        checkType(mtype);
    }

    private void initUI() {
        // Find UI
        tvTitle = rootView.findViewById(R.id.tvTitle);
        listView = rootView.findViewById(R.id.lv);
        btnAddtoCart = rootView.findViewById(R.id.btnAddtoCart);
        loading = rootView.findViewById(R.id.loading);
        // Set buttons
        btnAddtoCart.setTag(101);
        btnAddtoCart.setOnClickListener(listenerClick);
    }

    /**
     * Maps a view type to a title and a request: 1011 facility, 1022 programme, 1033 passes. Any
     * other value sets nothing and loads nothing. The parameter hides the type field.
     */
    private void checkType(int type) {
        switch (type){
            case 1011:
                tvTitle.setText("Facility");
                callApi(111101);
                return;
            case 1022:
                tvTitle.setText("Programme");
                callApi(111102);
                return;
            case 1033:
                tvTitle.setText("Passes/Schemes");
                callApi(111103);
                return;
            default:
                return;
        }
    }

    /**
     * Each call builds a new task. Facility and programme requests are GETs with id, page and
     * limit; the passes request is a POST with page and limit only; 111104 posts the chosen
     * passes. An unknown code does nothing.
     */
    private void callApi(int mAction) {
        switch (mAction){
            case 111101: // facility promotions
                GetFacilityPromotionListTask mFacility = new GetFacilityPromotionListTask();
                mFacility.setAct(getActivity());
                mFacility.setUrl(Api.getInstance(getActivity()).getFacilityPromotionList(), getActivity());
                Helper.applyOauthToken(mFacility, getActivity());
                mFacility.setMethod("get");
                mFacility.setGetParams("id", id);
                mFacility.setGetParams("page", page);
                mFacility.setGetParams("limit", limit);
                mFacility.execute();
                return;
            case 111102: // programme promotions
                GetProgrammePromotionListTask mProgramme = new GetProgrammePromotionListTask();
                mProgramme.setAct(getActivity());
                mProgramme.setUrl(Api.getInstance(getActivity()).getProgrammePromotionList(), getActivity());
                Helper.applyOauthToken(mProgramme, getActivity());
                mProgramme.setMethod("get");
                mProgramme.setGetParams("id", id);
                mProgramme.setGetParams("page", page);
                mProgramme.setGetParams("limit", limit);
                mProgramme.execute();
                return;
            case 111103: // passes/schemes promotions
                GetPassesPromotionListTask mPasses = new GetPassesPromotionListTask();
                mPasses.setAct(getActivity());
                mPasses.setUrl(Api.getInstance(getActivity()).getBulkPromotionList(), getActivity());
                mPasses.setMethod("post");
                Helper.applyOauthToken(mPasses, getActivity());
                mPasses.setPostParams("page", page);
                mPasses.setPostParams("limit", limit);
                mPasses.execute();
                return;
            case 111104: // add selected passes to cart
                // A null array means no pass has a quantity above zero, so no request is sent.
                JSONArray jsonArray = constructJSON();
                if (jsonArray == null) {
                    return;
                }
                PostAddBulkTask mAddBulk = new PostAddBulkTask();
                mAddBulk.setAct(getActivity());
                mAddBulk.setUrl(getApi().postAddBulk(), getActivity());
                Helper.applyOauthToken(mAddBulk, getActivity());
                // The array is sent as one JSON string, for example [{"id":5,"quantity":2}].
                mAddBulk.setPostParams("bulks", jsonArray.toString());
                mAddBulk.setMethod("post");
                mAddBulk.execute();
        }
    }

    /**
     * Adds one {id, quantity} object for each itemlist entry whose quantity is above zero. If a
     * put fails, only that item is skipped and logged. With quantities 0, 2 and 1 the result holds
     * two objects. It returns null rather than an empty array so callApi can skip the post.
     */
    private JSONArray constructJSON() {
        JSONArray jsonArray = new JSONArray();
        for (Result result : itemlist) {
            if (result.getQty() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", result.getId());
                    jsonObject.put("quantity", result.getQty());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.length() == 0 ? null : jsonArray;
    }

    /**
     * Stored only; it takes effect on the next facility or programme request.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes mtype, not the type field. checkType reads it on the next load or refresh.
     */
    public void setType(int type) {
        this.mtype = type;
    }

    /**
     * qty is a change, not a total, so it can be negative. For example, +1, +1 and then -1 leave
     * mCount at 1 and the button visible.
     */
    @Override
    public void addQty(int qty) {
        mCount += qty;
        setBtnDisplay();
    }

    View.OnClickListener listenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view given this listener must carry an Integer tag, or the cast fails.
            int action = (int) v.getTag();
            switch (action){
                case 101:
                    callApi(111104);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Resets every pass quantity after a cart post and redraws the list. This assumes the pass
     * adapter already exists. mCount is reset to zero as well.
     */
    private void clearQty() {
        for (Result result : itemlist) {
            result.setQty(0);
        }
        mCount = 0;
        // Redraws so every row shows the zeroed quantities.
        passPromoAdapter.notifyDataSetChanged();
        setBtnDisplay();

    }

    /**
     * A count of zero or below hides the button.
     */
    public void setBtnDisplay() {
        if (mCount <= 0) {
            btnAddtoCart.setVisibility(View.GONE);
        } else {
            btnAddtoCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in order: no network shows the no-connection view, then an empty message shows the
     * generic error, and otherwise the server message is shown.
     */
    private void showError(String errorMessage) {
        if (!Helper.isNetworkAvailable(getActivity())) {
            loading.showNoConnection();
        } else if (HelperUtils.isEmpty(errorMessage))
            loading.showError();
        else
            loading.showError("", errorMessage);
    }

    @Override
    public void onRefreshStarted(View view) {
        // Going back to page 1 makes the tasks replace the rows instead of appending. For passes
        // it also clears itemlist and mCount.
        page = 1;
        checkType(mtype);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // True when the last adapter row is on screen. With 10 rows, first visible 4 and 6
            // visible, 10 <= 10 asks for the next page. The count comes from the facility adapter.
            if (mAdapter.getCount() <= mVisibleCount + mVisibleFirst) {
                if (!isNoMoreResult) { // Load the next page
                    isNoMoreResult = true;
                    page++;
                    checkType(mtype);
                }
            }
        }
    }

    /**
     * Loads one page of facility promotions and rebinds the list with every page loaded so far.
     */
    private class GetFacilityPromotionListTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            // No extra indicator appears while the full-screen loading view is visible. Page 1
            // uses the pull-to-refresh indicator and later pages use the action bar progress.
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1) {
                    mPullToRefresh.setRefreshing(true);
                } else {
                    try {
                        // Wrapped so a failure here, such as no attached activity, is only logged.
                        getActivity().setProgressBarIndeterminateVisibility(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // Every indicator is cleared before the OAuth check, so none stays on when that check
            // ends the handling.
            loading.hide();
            try {
                getActivity().setProgressBarIndeterminateVisibility(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPullToRefresh.setRefreshComplete();
            // When isValidOauth returns false, handling stops here and the list is left as it was.
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;

            // Read before parsing so the catch block can still show the server's message.
            String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson dateGson = new GsonBuilder().
                        create();
                // The old result is kept because the new response holds only the current page.
                FacilityPromo previousPromo = facilityPromo;
                facilityPromo = dateGson.fromJson(apiResponse.getJson().toString(), FacilityPromo.class);
                // Only status 15209 counts as a list result here. Any other code shows the
                // response message and stops paging.
                if (facilityPromo.getStatusCode() == 15209) {
                    // Builds a new adapter from the results of every page loaded so far, so a
                    // later page adds to the rows.
                    if (page > 1 && previousPromo != null) {
                        // Inserting at index 0 keeps the order: 10 rows from page 1 plus 10 new
                        // rows give rows 0 to 9 from page 1 and 10 to 19 from page 2.
                        facilityPromo.getResults().addAll(0, previousPromo.getResults());
                    }
                    mAdapter = new FacilityPromoAdapter(getActivity(), facilityPromo.getResults());
                    if (facilityPromo.getFolder() != null) {
                        mAdapter.setFolder(facilityPromo.getFolder());
                    }
                    listView.setAdapter(mAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // Reads facilityPromo when the row is tapped, so positions index into
                            // the same merged list the adapter shows. Integer.parseInt throws if
                            // an id is not numeric.
                            BeanFacility beanFacility = new BeanFacility(Integer.parseInt(facilityPromo.getResults().get(position).getActivityId()), facilityPromo.getResults().get(position).getName());
                            int venueId = Integer.parseInt(facilityPromo.getResults().get(position).getVenueId());
                            beanFacility.setVenueId(venueId);
                            FragmentInfo fragmentInfo = new FragmentInfo(1, beanFacility);
                            fragmentInfo.setTypeFrom(3);
                            home().setFragment(fragmentInfo);
                        }
                    });
                    // isNoMoreResult is false only when the server reports rows beyond the ones
                    // loaded so far.
                    if (facilityPromo.getTotal() <= page * limit) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                } else {
                    // Failure stops paging so an idle scroll does not keep asking again.
                    isNoMoreResult = true;
                    loading.showError("", facilityPromo.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse errors, including a response with no JSON, fall back to showError.
                showError(errorMessage);
            }
        }
    }

    /**
     * Loads programme promotions with the same paging, merging and error handling as the facility
     * task, under status 15212.
     */
    private class GetProgrammePromotionListTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1) {
                    mPullToRefresh.setRefreshing(true);
                } else {
                    try {
                        getActivity().setProgressBarIndeterminateVisibility(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            loading.hide();
            mPullToRefresh.setRefreshComplete();
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;

            String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson dateGson = new GsonBuilder()
                        .create();
                // Kept so page 2 onward can insert the earlier rows ahead of the new ones.
                ProgrammePromo previousProgrammePromo = programmePromo;
                programmePromo = dateGson.fromJson(apiResponse.getJson().toString(), ProgrammePromo.class);
                if (programmePromo.getStatusCode() == 15212) {
                    if (page > 1 && previousProgrammePromo != null) {
                        programmePromo.getResults().addAll(0, previousProgrammePromo.getResults());
                    }
                    programmePromoAdapter = new ProgrammePromoAdapter(getActivity(), programmePromo.getResults());
                    listView.setAdapter(programmePromoAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                            BeanFacility beanFacility = new BeanFacility(Integer.parseInt(programmePromo.getResults().get(position).getCrsProfileId()), programmePromo.getResults().get(position).getProfileName());
                            int venueId = Integer.parseInt(programmePromo.getResults().get(position).getVenueId());
                            beanFacility.setVenueId(venueId);
                            // Opens the programme detail. The tap source is marked with
                            // setTypeFrom(3) only when the type field equals 2.
                            FragmentInfo fragmentInfo = new FragmentInfo(2, beanFacility);
                            if (type == 2)
                                fragmentInfo.setTypeFrom(3);
                            home().setFragment(fragmentInfo);
                        }
                    });
                    if (programmePromo.getTotal() <= page * limit) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                } else {
                    isNoMoreResult = true;
                    loading.showError("", programmePromo.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(errorMessage);
            }
        }
    }

    /**
     * Loads pass promotions into itemlist instead of merging response objects, so the quantities
     * set on earlier rows survive paging.
     */
    private class GetPassesPromotionListTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1) {
                    mPullToRefresh.setRefreshing(true);
                } else {
                    try {
                        getActivity().setProgressBarIndeterminateVisibility(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            loading.hide();
            try {
                // Wrapped so a failure here, such as no attached activity, is only logged.
                getActivity().setProgressBarIndeterminateVisibility(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPullToRefresh.setRefreshComplete();

            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;

            String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson dateGson = new GsonBuilder()
                        .create();
                passPromo = dateGson.fromJson(apiResponse.getJson().toString(), PassPromo.class);
                // Only status 15210 counts as a pass list result here.
                if (passPromo.getStatusCode().intValue() == 15210) {
                    // A first page clears earlier rows and selections and hides the button, so a
                    // refresh drops any quantities not yet posted.
                    if (page == 1) {
                        itemlist.clear();
                        mCount = 0;
                        setBtnDisplay();
                    }
                    for (Result result : passPromo.getResults()) {
                        // Keeps only promo type BULK, ignoring case, so a page can add fewer than
                        // limit rows.
                        if (result.getPromoType().equalsIgnoreCase("BULK"))
                            itemlist.add(result);
                    }
                    // The adapter wraps itemlist itself and sends quantity changes back to this
                    // fragment through addQty.
                    passPromoAdapter = new PassPromoAdapter(getActivity(), itemlist);
                    passPromoAdapter.setListenerQty(PromotionsDetailsFragment.this);
                    listView.setAdapter(passPromoAdapter);
                    listView.setDivider(getResources().getDrawable(R.drawable.bg_transparent_xml));
                    // Rows are separated by a 10dp transparent gap.
                    listView.setDividerHeight((int) DimensionHelper.dpToPx(10.0F, getActivity()));
                    // An empty listener replaces any handler set earlier, so tapping a pass row
                    // does nothing.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        }
                    });
                    // total counts every result the server has, not only the BULK rows kept here.
                    if (passPromo.getTotal() <= page * limit) {
                        isNoMoreResult = true;
                    } else {
                        isNoMoreResult = false;
                    }
                } else {
                    isNoMoreResult = true;
                    loading.showError("", passPromo.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(errorMessage);
            }
        }
    }

    /**
     * Posts the chosen passes to the cart and resets the quantities once the reply has been read.
     */
    private class PostAddBulkTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            // The full-screen loading view also stops the list tasks from showing their own
            // indicators.
            loading.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse s) {
            loading.hide();
            if (!Helper.isValidOauth(this, s, getActivity())) return;

            final String errorMessage = Helper.getErrorMessage(getActivity(), s);
            JSONObject jResult = HelperUtils.handleResponse(s, true, getActivity());
            // When handleResponse returns null, nothing is reset and the quantities stay as they
            // were.
            if (jResult != null) {
                try {
                    String message = jResult.getString("message");
                    JSONObject results = jResult.getJSONObject("results");
                    // Shows the server message with the cart data converted from results.
                    home().displayRedirectMessage(message, Converter.toBeanCartAdd(results), false);
                    clearQty();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(),
                            e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    clearQty();
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure shows the error and keeps the quantities.
                    showError(errorMessage);
                }
            }
        }
    }
}
