/*
 * Shows a paged list of membership tiers loaded from the API, adding one page of ten results each
 * time the user scrolls to the bottom. onViewCreated requests the first page.
 * GetMemberShipTierTask parses the response and either creates the adapter or appends to the
 * shared itemlist. onScroll records the visible range, and onScrollStateChanged uses it to ask for
 * the next page. The isNoMoreResult flag is shared between the scroll listener and the task, so at
 * most one further page is requested until a response decides whether more can exist.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.Loyalty.TierAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.Loyalty.tier_system.Result;
import com.obnomex.ssc.Objects.Loyalty.tier_system.TierList;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

public class TierSystemFragment extends GenericFragmentSSC implements AbsListView.OnScrollListener {

    ListView lv;
    LoadingCompound ld;

    private View rootView;
    /**
     * Page size sent as the limit parameter. A response with fewer results than this marks the end
     * of the list.
     */
    private int limit = 10;
    private int page = 1;
    private boolean isNoMoreResult;
    private TierAdapter adapter;
    private TierList tierList;
    private ArrayList<Result> itemlist = new ArrayList<>();
    /**
     * Latest visible range from onScroll, read when scrolling stops.
     */
    private int mVisibleCount, mVisibleFirst;

    private void callApi(int i) {
        // Any argument other than this exact value returns without sending a request.
        if (i != 919001) {
            return;
        }
        ApiTask task = new GetMemberShipTierTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getMembershipTierList());
        Helper.applyOauthToken(task, this);
        task.setMethod("get");
        // Paging is one-based: page 1 with limit 10 asks for the first ten tiers.
        task.setGetParams("limit", this.limit);
        task.setGetParams("page", this.page);
        task.setCache(false);
        task.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tier_systeme, container, false);
        ButterKnife.bind(this, rootView);

        // Initialize toolbar
        Helper.setupToolBar(home(), rootView);
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisibleCount = visibleItemCount;
        mVisibleFirst = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 items loaded and 6 visible from index 4, 10 <= 6 + 4 holds, so when the
        // list goes idle page 2 is requested. adapter is non-null here because this listener is
        // attached only after a successful response has built it.
        if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() <= mVisibleCount + mVisibleFirst && !isNoMoreResult) {
            // Setting the flag before the request blocks further page requests until onPostExecute
            // recomputes it from the result count.
            isNoMoreResult = true;
            page++;
            callApi(919001);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("Tier System");
        // Each new view restarts from page 1, so the response replaces itemlist and the adapter
        // instead of appending.
        page = 1;
        callApi(919001);
    }

    private class GetMemberShipTierTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // When the OAuth check fails, the response is not processed any further.
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            ld.hide();
            // The error text is computed before parsing so it can be preferred over the exception
            // message in the catch block.
            String mes = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson gson = new GsonBuilder().create();
                tierList = gson.fromJson(apiResponse.getJson().toString(), TierList.class);
                // Example: 10 results with limit 10 leave paging open; 7 results mean no more
                // pages will be requested.
                if (tierList.getResults().size() < limit) {
                    isNoMoreResult = true;
                } else {
                    isNoMoreResult = false;
                }

                // Only this status code is treated as success; any other status throws with the
                // server's message and ends in the error view.
                switch (tierList.getStatusCode()) {
                    case 15346:
                        if (page == 1) {
                            itemlist = tierList.getResults();
                            adapter = new TierAdapter(getActivity(), itemlist, tierList.getFolder());
                            lv.setAdapter(adapter);
                        } else {

                            // Later pages are appended to the list the adapter already holds,
                            // skipping results that Result's equals finds already present.
                            if (itemlist != null) {
                                for (Result results : tierList.getResults()) {
                                    if (!itemlist.contains(results)) {
                                        itemlist.add(results);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                        // The listeners are attached only after a successful page, so scrolling
                        // cannot trigger paging before the first load.
                        lv.setOnScrollListener(TierSystemFragment.this);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                                Toast.makeText(getActivity(), "" + itemlist.get(position).getName(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    default:
                        throw new Exception(tierList.getMessage());
                }
            } catch (final Exception e) {
                // Displays the error from the response when there is one, otherwise the
                // exception's own message.
                if (!HelperUtils.isEmpty(mes)) {
                    ld.showError("", mes);
                } else {
                    ld.showError("", e.getMessage());
                }
                e.printStackTrace();
            }
        }
    }

}
