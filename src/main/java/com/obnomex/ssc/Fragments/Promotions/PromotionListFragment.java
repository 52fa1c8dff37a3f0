/*
 * Shows one kind of promotion list, picked by the "type" argument, as a paged ListView with
 * pull-to-refresh and load-more on scroll. checkType turns the type into a request code, and
 * callApi builds the matching ApiTask with page, limit and only_promotion parameters. That task's
 * onPostExecute parses the reply with Gson, then either replaces the adapter for page 1 or appends
 * later pages. The fields page, limit and isNoMoreResult are shared by the scroll listener, the
 * refresh listener and all three tasks. onCreateView must set rootView and type before
 * onViewCreated calls initUI and checkType.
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

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.Promotion.PromotionAdapter;
import com.obnomex.ssc.Fragments.FragmentAddon;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.Objects.Promotions.FacilityPromotions.FacilityPromotion;
import com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.ProgrammePromotion;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

/**
 * Acts as its own scroll, refresh and quantity listener; addQty from InterfaceQty drives the cart
 * button's visibility.
 */
public class PromotionListFragment extends GenericFragmentSSC implements AbsListView.OnScrollListener,
        OnRefreshListener, InterfaceQty {
    private View rootView;
    private LoadingCompound loading;
    private ListView listView;
    private PullToRefreshLayout mPullToRefresh;

    /**
     * 1-based page number sent as the page parameter; a pull-to-refresh resets it to 1 and each
     * load-more raises it by one.
     */
    private int page = 1;
    /**
     * Rows per page; together with page it decides when the server total has been reached.
     */
    private int limit = 10;
    /**
     * Screen kind read from the "type" argument, 1 when none is given: 1 loads facility
     * promotions, 2 and 29 programme promotions, 28 pass promotions, and any other value loads
     * nothing.
     */
    private int type = 1;
    /**
     * True when paging must stop. It is set after the last page arrives or on a failed status. It
     * is also set just before a load-more request, so idle scroll events during that request don't
     * ask for the same page again. A successful reply clears it if more rows remain.
     */
    private boolean isNoMoreResult;

    private Button btnAddtoCart;
    /**
     * One adapter and one item list per type; only the pair for the current type is filled. The
     * list fields keep page 1's results so later pages can be appended to them.
     */
    private PromotionAdapter facilityAdapter;
    private PromotionAdapter programmeAdapter;
    private PromotionAdapter passAdapter;
    private ArrayList<com.obnomex.ssc.Objects.Promotions.FacilityPromotions.Result> facilityItems;
    private ArrayList<com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result> programmeItems, passItems;

    /**
     * Running quantity from addQty; the cart button is shown only while it is above zero.
     */
    private int mCount;
    /**
     * Visible row count and first visible position from the last onScroll call, used to tell when
     * the list's end is on screen.
     */
    private int mVisibleCount;
    private int mVisibleFirst;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI reads views from rootView, so it relies on onCreateView having inflated it.
        initUI();
        this.mPullToRefresh = getPullToRefresh(view, R.id.listView, this);
        // Loads page 1 for the type read in onCreateView.
        checkType(type);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the type keeps its default of 1, the facility list.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        rootView = inflater.inflate(R.layout.fragment_facility_promo, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initUI() {
        this.loading = (LoadingCompound) rootView.findViewById(R.id.loadingCompound);
        this.listView = (ListView) rootView.findViewById(R.id.listView);
        this.listView.setOnScrollListener(this);
        this.btnAddtoCart = (Button) rootView.findViewById(R.id.btnAddtoCart);
        // The tag selects the action in listenerClick's switch.
        this.btnAddtoCart.setTag(101);
        this.btnAddtoCart.setOnClickListener(this.listenerClick);
    }

    View.OnClickListener listenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is unboxed to int, so every view using this listener needs an Integer tag.
            int tag = (int) v.getTag();
            switch (tag) {
                case 101:
                    callApi(111104);
                    break;
            }
        }
    };

    /**
     * Builds one GET task per request code, with the endpoint from Api and the OAuth token
     * applied, then adds paging parameters from the current fields. The reply is handled by that
     * task's own onPostExecute.
     */
    private void callApi(int api_code) {
        ApiTask task = null;
        String url = null;
        switch (api_code) {
            case 111101:
                task = new GetFacilityPromotionListTask();
                task.setAct(getActivity());
                url = Api.getInstance(getActivity()).getFacilityPromotionList();
                task.setUrl(url, getActivity());
                Helper.applyOauthToken(task,getActivity());
                task.setMethod("get");
                break;
            case 111102:
                task = new GetProgrammePromotionListTask();
                task.setAct(getActivity());
                url = Api.getInstance(getActivity()).getProgrammePromotionList();
                task.setUrl(url, getActivity());
                Helper.applyOauthToken(task,getActivity());
                task.setMethod("get");
                break;
            case 111103:
                task = new GetPassesPromotionListTask();
                task.setAct(getActivity());
                url = Api.getInstance(getActivity()).getBulkPromotionList();
                task.setUrl(url, getActivity());
                task.setMethod("get");
                Helper.applyOauthToken(task,getActivity());
                break;
        }
        // Codes without a matching task send no request
        if (task == null)
            return;
        // page and limit are read at send time, so callers must update page before calling;
        // only_promotion=Y goes on every list request.
        task.setGetParams("page", page);
        task.setGetParams("limit", limit);
        task.setGetParams("only_promotion", "Y");
        task.execute();
    }

    // Maps the screen type to the promotion list request to send
    private void checkType(int type) {
        int api_code;
        switch (type) {
            case 1:
                api_code = 111101;
                break;
            case 2:
            // Types 2 and 29 share the programme request and the programme adapter.
            case 29:
                api_code = 111102;
                break;
            case 28:
                api_code = 111103;
                break;
            // Unknown types send nothing, leaving the list empty.
            default:
                return;
        }
        callApi(api_code);

    }

    private void showError(String msg) {
        // No connection takes priority over any message. Otherwise an empty message gets the
        // generic error view and a non-empty one is shown as given.
        if (!Helper.isNetworkAvailable(getActivity())) {
            this.loading.showNoConnection();
        } else if (HelperUtils.isEmpty(msg)) {
            this.loading.showError();
        } else {
            this.loading.showError("", msg);
        }
    }

    /**
     * Handles the facility list reply: on the success code it fills or extends the list, wires row
     * clicks to the detail screen and updates the paging flag.
     */
    private class GetFacilityPromotionListTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse response) {
            // Every progress indicator is cleared first, whatever the outcome.
            loading.hide();
            try {
                // The try keeps a failure here, such as a null activity after the fragment
                // detaches, from skipping the rest of the handler.
                getActivity().setProgressBarIndeterminateVisibility(
                        false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPullToRefresh.setRefreshComplete();
            // When the OAuth check rejects the response, the handler stops here and leaves the
            // list and isNoMoreResult unchanged.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            // The error message is taken before parsing so the catch block below can still show
            // it.
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                // Any exception while parsing or filling the list lands in the catch below, which
                // shows showError's view.
                FacilityPromotion result = new GsonBuilder().create().fromJson(
                        response.getJson().toString(), FacilityPromotion.class);
                // Only this status code is treated as success; any other code ends paging and
                // shows the server's message.
                if (result.getStatusCode() == 15209) {
                    // Page 1 builds a new adapter from this response's results and replaces the
                    // current one; a later page is added after the rows already shown.
                    if (page == 1) {
                        facilityAdapter = new PromotionAdapter(getActivity(),
                                2011);
                        facilityAdapter.setFacilityItems(facilityItems = result.getResults());
                        listView.setAdapter(facilityAdapter);
                    } else {
                        facilityItems.addAll(result.getResults());
                        facilityAdapter.notifyDataSetChanged();
                    }
                    // The click listener is set again on each successful page and reads
                    // facilityAdapter only when a row is tapped, so it uses whichever adapter is
                    // current.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            PromotionsDetailsFragment frag = new PromotionsDetailsFragment();
                            // Opens the detail screen with type 1011 and the tapped row's id.
                            frag.setType(1011);
                            frag.setId(((com.obnomex.ssc.Objects.Promotions.FacilityPromotions.Result) facilityAdapter
                                    .getItem(position)).getId());
                            home().setFragment(frag);
                        }
                    });
                    // When the total fits in the pages loaded so far, no further page is requested.
                    // For example, total 8 with limit 10 stops paging, while total 25 allows
                    // scrolling to load page 2.
                    if (result.getTotal() <= page * limit)
                        isNoMoreResult = true;
                    else
                        isNoMoreResult = false;
                } else {
                    // A failed status blocks further load-more until a later successful reply
                    // clears the flag.
                    isNoMoreResult = true;
                    loading.showError("", result.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            // While the loading overlay is visible it already signals progress. Once a list is
            // shown, page 1 uses the pull-to-refresh bar and later pages use the action bar
            // spinner.
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1)
                    mPullToRefresh.setRefreshing(true);
                else {
                    try {
                        getActivity().setProgressBarIndeterminateVisibility(
                                true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the facility task, with success code 15212, adapter code 2022 and detail type
     * 1022.
     */
    private class GetProgrammePromotionListTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse response) {
            loading.hide();
            mPullToRefresh.setRefreshComplete();
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                ProgrammePromotion result = new GsonBuilder()
                        .create().fromJson(
                                response.getJson().toString(),
                                ProgrammePromotion.class);
                if (result.getStatusCode() == 15212) {
                    if (page == 1) {
                        programmeAdapter = new PromotionAdapter(getActivity(),
                                2022);
                        programmeAdapter.setProgrammeItems(programmeItems = result.getResults());
                        listView.setAdapter(programmeAdapter);
                    } else {
                        programmeItems.addAll(result.getResults());
                        programmeAdapter.notifyDataSetChanged();
                    }
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            PromotionsDetailsFragment frag = new PromotionsDetailsFragment();
                            frag.setType(1022);
                            frag.setId(((com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result) programmeAdapter
                                    .getItem(position)).getId());
                            home().setFragment(frag);
                        }
                    });
                    if (result.getTotal() <= page * limit)
                        isNoMoreResult = true;
                    else
                        isNoMoreResult = false;
                } else {
                    isNoMoreResult = true;
                    loading.showError("", result.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1)
                    mPullToRefresh.setRefreshing(true);
                else {
                    try {
                        getActivity().setProgressBarIndeterminateVisibility(
                                true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pass replies are parsed with the programme promotion shape and use success code 15210. They
     * differ mainly in the row click, which branches on each row's promo type.
     */
    private class GetPassesPromotionListTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse response) {
            loading.hide();
            try {
                getActivity().setProgressBarIndeterminateVisibility(
                        false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPullToRefresh.setRefreshComplete();
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            String msg = Helper.getErrorMessage(getActivity(), response);
            try {
                ProgrammePromotion result = new GsonBuilder()
                        .create().fromJson(
                                response.getJson().toString(),
                                ProgrammePromotion.class);
                if (result.getStatusCode() == 15210) {
                    if (page == 1) {
                        passAdapter = new PromotionAdapter(getActivity(),
                                2033);
                        passAdapter.setPassItems(passItems = result.getResults());
                        listView.setAdapter(passAdapter);
                    } else {
                        passItems.addAll(result.getResults());
                        passAdapter.notifyDataSetChanged();
                    }
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // frag is left null only on paths that return early, so setFragment
                            // always receives a fragment.
                            GenericFragmentSSC frag = null;
                            com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result result = (com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result) passAdapter
                                    .getItem(position);
                            // Rows without a promo type do nothing when tapped.
                            if (HelperUtils.isEmpty(result.getPromoType()))
                                return;
                            // SCHEME rows open FragmentAddon filtered to the row's benefit id;
                            // Integer.parseInt throws NumberFormatException if that id is not a
                            // whole number.
                            if (result.getPromoType().equalsIgnoreCase("SCHEME")) {
                                FragmentAddon fragAddon = new FragmentAddon();
                                fragAddon.setNeedTofilter(true);
                                fragAddon.setBenefitId(Integer
                                        .parseInt(result.getBenefitId()));
                                frag = fragAddon;
                            } else if (result.getPromoType().equalsIgnoreCase("BULK")) {
                                PromotionsDetailsFragment fragPass = new PromotionsDetailsFragment();
                                fragPass.setType(1033);
                                fragPass.setId(result.getId());
                                frag = fragPass;
                            }else {
                                // Any other promo type is ignored.
                                return;
                            }
                            home().setFragment(frag);
                        }
                    });
                    if (result.getTotal() <= page * limit)
                        isNoMoreResult = true;
                    else
                        isNoMoreResult = false;
                } else {
                    isNoMoreResult = true;
                    loading.showError("", result.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError(msg);
            }
        }

        @Override
        protected void onPreExecute() {
            if (loading.getVisibility() != View.VISIBLE) {
                if (page == 1)
                    mPullToRefresh.setRefreshing(true);
                else {
                    try {
                        getActivity().setProgressBarIndeterminateVisibility(
                                true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (type == 1
                && scrollState == SCROLL_STATE_IDLE
                && facilityAdapter.getCount() <= (mVisibleCount + mVisibleFirst)
                && !isNoMoreResult) {
            isNoMoreResult = true;
            page += 1;
            checkType(type);
        } else if ((type == 29 || type == 2)
                && scrollState == SCROLL_STATE_IDLE
                && programmeAdapter.getCount() <= (mVisibleCount + mVisibleFirst)
                && !isNoMoreResult) {
            isNoMoreResult = true;
            page += 1;
            checkType(type);
        } else if (type == 28
                && scrollState == SCROLL_STATE_IDLE
                && passAdapter.getCount() <= (mVisibleCount + mVisibleFirst)
                && !isNoMoreResult) {
            isNoMoreResult = true;
            page += 1;
            checkType(type);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only positions are kept; the row total comes from the adapter's count in
        // onScrollStateChanged instead of totalItemCount.
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onRefreshStarted(View view) {
        page = 1;
        checkType(type);
    }

    @Override
    public void addQty(int qty) {
        // qty may be negative; the sum is not clamped, and the button is updated after every
        // change.
        mCount = mCount + qty;
        setBtnDisplay();
    }

    public void setBtnDisplay() {
        // GONE also removes the button's space from the layout, unlike INVISIBLE.
        btnAddtoCart.setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
    }
}
