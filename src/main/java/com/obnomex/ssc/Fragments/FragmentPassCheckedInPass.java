/*
 * Loads the user's used passes and lists them grouped by venue tag, each group opened by a title
 * entry. extractPass sorts beans into mMap by tag id and then flattens the groups into mPass,
 * which the list adapter shows. Because SparseArray keeps its keys in ascending order, the groups
 * appear sorted by tag id. Pull-to-refresh and the first view creation both call callApi. A tap on
 * any entry other than a group title opens that pass's details.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class FragmentPassCheckedInPass extends GenericFragmentSSC implements OnRefreshListener {

    ListView lv;
    LoadingCompound loadingView;

    private PassAdapter2 mAdapter;
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    /**
     * Maps each venue tag id to its group; index 0 of each group is always the title bean that
     * addList puts there.
     */
    private SparseArray<ArrayList<BeanPass>> mMap = new SparseArray<>();
    private ArrayList<BeanPass> mTagIds = new ArrayList<>();

    private PullToRefreshLayout mPullToRefresh;

    public FragmentPassCheckedInPass(){

    }

    // Starts a new section for the pass's venue tag, headed by a title entry
    public void addList(BeanPass b){
        String title = "";
        mMap.put(b.getVenueTagId(), new ArrayList<BeanPass>());
        switch (b.getVenueTagId()){
            case 741:
                title = getString(R.string.ssc_pass_gym_pass);
                break;
            case 742:
                title = getString(R.string.ssc_pass_pool_pass);
                break;
            case 743:
                title = getString(R.string.ssc_pass_featured_pass);
                break;
            case 744:
                title = getString(R.string.ssc_pass_senja_pass);
                break;
        }
        mMap.get(b.getVenueTagId()).add(new BeanPass(0, title, 1));
    }

    public void callApi(){
        ApiTask task = new GetPassAsync();
        task.setUrl(getApi().getUsedPass());
        Helper.applyOauthToken(task, this);

        task.execute();
    }

    public void extractPass(JSONArray results){
        try {
            // Beans that Converter returns as null are skipped, and the first bean seen for a tag
            // creates its group before being added.
            for(int i = 0; i < results.length(); i++){
                BeanPass b = Converter.toBeanPass(results.getJSONObject(i), 0);
                if(b != null) {
                    if (mMap.get(b.getVenueTagId()) == null) {
                        addList(b);
                    }
                    mMap.get(b.getVenueTagId()).add(b);
                }
            }

            // The flattening appends to mPass without clearing it, which relies on GetPassAsync
            // clearing it first. For example, tags 743 and 741 give the 741 title, its passes,
            // then the 743 title and its passes.
            for(int j = 0; j < mMap.size(); j++){
                mPass.addAll(mMap.get(mMap.keyAt(j)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchased_pass, container, false);
        ButterKnife.bind(this, v);

        setHasOptionsMenu(true);
        setTitle(R.string.ssc_title_pass_purchased);

        return v;
    }

    @Override
    public void onRefreshStarted(View arg0) {
        callApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter shares mPass itself, so notifyDataSetChanged is enough after a reload.
        mAdapter = new PassAdapter2(getActivity(), mPass, 2);
        mAdapter.setEditable(false);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(ListenerItemClick);

        mPullToRefresh = getPullToRefresh(view, R.id.fragment_purchased_pass_lv, this);
        // A non-empty map means the view was recreated over data already loaded, so no fetch is
        // made.
        if(mMap.size() == 0)
            callApi();
        else
            loadingView.hide();
    }

    public AdapterView.OnItemClickListener ListenerItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The position indexes mPass directly; header beans (first entry of each group) are
            // ignored.
            BeanPass b = mPass.get(arg2);
            for (int j = 0; j < mMap.size(); j++) {
                // Comparison is by reference, matching only the title beans stored at index 0 of
                // each group.
                if (mMap.valueAt(j).get(0) == b)
                    return;
            }
            home().setFragment(new FragmentCheckedInPassDetails(b, 
                    22));
        }
    };

    public class GetPassAsync extends ApiTask {
        @Override
        protected void onPreExecute(){
        }

        @Override
        protected void onPostExecute(ApiResponse res) {
            if (Helper.isValidOauth(this, res, getActivity()) == false)
                return;

            loadingView.hide();
            // The refresh indicator is stopped before parsing, so it ends even when the response
            // is rejected.
            mPullToRefresh.setRefreshComplete();

            JSONObject jObj = HelperUtils.handleResponse(res, loadingView);
            if(jObj != null) {
                try {
                    // Both collections are cleared so a refresh replaces the list instead of
                    // appending to it.
                    mMap.clear();
                    mPass.clear();
                    extractPass(jObj.getJSONArray("results"));
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

}
