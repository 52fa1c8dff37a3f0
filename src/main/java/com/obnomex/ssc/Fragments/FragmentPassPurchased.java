/*
 * Shows the user's purchased passes as one list grouped under venue headings, with pull-to-refresh
 * to reload. onViewCreated builds the adapter over mPass and calls the API only when no groups are
 * held yet. GetPassAsync's result clears mMap and mPass. extractPass then sorts each pass into a
 * per-venue list in mMap, each list starting with a heading row, and flattens those lists into
 * mPass. Tapping a row that is not a heading opens that pass's details.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.PassAdapter2;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPassPurchased extends GenericFragmentSSC implements OnRefreshListener {

    /**
     * Flat rows given to the adapter and indexed by list position; rebuilt from mMap after every
     * load.
     */
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    /**
     * Groups keyed by venue tag id; SparseArray keeps its keys sorted, so groups come out in
     * ascending id order.
     */
    private SparseArray<ArrayList<BeanPass>> mMap = new SparseArray<>();
    private PassAdapter2 mAdapter;

    private PullToRefreshLayout mPullToRefresh;

    @BindView(R.id.lvPass)
    ListView lv;

    @BindView(R.id.ld)
    LoadingCompound ld;

    public FragmentPassPurchased() {

    }

    /**
     * Starts a group for a venue id not yet in mMap, so call it once per id per load; a second
     * call would replace the group and drop its passes.
     */
    public void addList(BeanPass beanPass){
        mMap.put(beanPass.getVenueTagId(), new ArrayList<>());

        String tag = "";

        // Only these four ids get a heading string; any other id keeps the initial value of tag.
        switch (beanPass.getVenueTagId()){
            case 742:
                tag = getString(R.string.ssc_pass_pool_pass);
                break;
            case 744:
                tag = getString(R.string.ssc_pass_senja_pass);
                break;
            case 741:
                tag = getString(R.string.ssc_pass_gym_pass);
                break;
            case 743:
                tag = getString(R.string.ssc_pass_featured_pass);
                break;
        }

        // Heading row for this venue group
        mMap.get(beanPass.getVenueTagId()).add(new BeanPass(0, tag, 1));
    }

    public void callApi() {
        GetPassAsync pFacilities = new GetPassAsync();
        pFacilities.setAct(getActivity());
        pFacilities.setUrl(getApi().getPass());
        Helper.applyOauthToken(pFacilities, this);
        pFacilities.execute();
    }

    public void extractPass(JSONArray data){

        try {

            // Null conversions are skipped. For passes with ids 742, 741, 742 the map ends up as
            // 741:[heading, pass] and 742:[heading, pass, pass].
            for (int i=0; i< data.length(); i++) {
                BeanPass result = Converter.toBeanPass(data.getJSONObject(i), 0);
                if (result != null) {
                    if(mMap.get(result.getVenueTagId()) == null){
                        addList(result);
                    }

                    mMap.get(result.getVenueTagId()).add(result);
                }
            }

            // Flattening waits until every item is grouped; with the example above, mPass becomes
            // the 741 group and then the 742 group, five rows in all.
            for(int i = 0; i < mMap.size(); i++){
                mPass.addAll(mMap.get(mMap.keyAt(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class GetPassAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // A response with an invalid token returns here, before the loader is hidden or the
            // refresh indicator is stopped.
            if(!Helper.isValidOauth(this, response, getActivity())) return;

            ld.hide();
            mPullToRefresh.setRefreshComplete();

            JSONObject data = HelperUtils.handleResponse(response, ld);

            if (data != null) {
                try {
                    // Both are cleared first because extractPass only appends, and adds headings
                    // only for ids it has not seen; without this, a refresh would duplicate rows.
                    // mPass is emptied in place, since the adapter was built with this instance.
                    mMap.clear();
                    mPass.clear();

                    extractPass(data.getJSONArray("results"));
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pass, container, false);
        ButterKnife.bind(this, v);

        setHasOptionsMenu(true);
        setTitle(R.string.ssc_title_pass_purchased);

        return v;
    }


    /**
     * Position indexes straight into mPass; heading rows (type 1) are ignored.
     */
    public AdapterView.OnItemClickListener ListenerItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            if (mPass.get(position).getType() == 1)
                return;
            home().setFragment(new FragmentPassDetails(mPass.get(position)));

        }
    };

    @Override
    public void onRefreshStarted(View view) {
        this.callApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new PassAdapter2(getActivity(), mPass, 2);
        mAdapter.setEditable(false);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(ListenerItemClick);

        mPullToRefresh = getPullToRefresh(view, R.id.lvPass, this);

        // Field values outlive the view, so a recreated view reuses groups already loaded.
        // mAdapter and mPullToRefresh are set above before this call because the response handler
        // uses both.
        if(mMap.size() == 0) {
            callApi();
        }else{
            ld.hide();
        }
    }
}
