/*
 * Lists the user's passes grouped by venue tag, each group led by a header row, and keeps each
 * row's quantity current by loading that pass's details. GetPassAsync fetches all passes;
 * extractPass groups them in mMap and flattens the groups into mPass, which the list adapter
 * shows. A GetDetailsAsync is then started for each pass whose tag is neither 741 nor 0. Each
 * details response goes through extractPassDetails, which removes the pass's row when none of its
 * entries is left or sets its quantity to the remaining count. Tapping a non-header row opens
 * FragmentPassDetails for that pass.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.PassAdapter2;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentPassNewPasses extends GenericFragmentSSC implements OnRefreshListener {

    /**
     * The rows the adapter shows, in order: for each tag in mMap, its header row followed by its
     * passes.
     */
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    /**
     * Groups passes by venue tag. SparseArray keeps its keys in ascending order, so groups appear
     * sorted by tag, with 741 before 743.
     */
    private SparseArray<ArrayList<BeanPass>> mMap = new SparseArray<>();
    /**
     * A scratch list shared by every details response and cleared at the start of each one.
     */
    private ArrayList<BeanPassDetails> mDetails = new ArrayList<>();
    private PassAdapter2 mAdapter;
    private PullToRefreshLayout mPullToRefresh;

    LoadingCompound ld;
    ListView lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchased_pass, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        setTitle(R.string.ssc_title_pass_purchased);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built over mPass itself, so clearing, refilling and notifying updates the
        // list.
        mAdapter = new PassAdapter2(getActivity(), mPass, 2);
        mAdapter.setEditable(false);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(ListenerItemClick);
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);
        // When the view is made again with data still in memory, nothing is fetched and the loader
        // is only hidden.
        if (mMap.size() == 0) {
            callApi();
        } else {
            ld.hide();
        }
    }

    /**
     * Creates the group for a tag not seen before and puts a header row of type 1 first, labelled
     * by tag; a tag not listed below gets an empty label.
     */
    public void addList(BeanPass obj) {
        mMap.put(obj.getVenueTagId(), new ArrayList<BeanPass>());
        String label = "";
        switch (obj.getVenueTagId()) {
            case 743:
                label = getString(R.string.ssc_pass_featured_pass);
                break;
            case 741:
                label = getString(R.string.ssc_pass_gym_pass);
                break;
            case 742:
                label = getString(R.string.ssc_pass_pool_pass);
                break;
            case 744:
                label = getString(R.string.ssc_pass_senja_pass);
                break;
        }
        mMap.get(obj.getVenueTagId()).add(new BeanPass(0, label, 1));
    }

    /**
     * Unlike the details call, this call does not turn the cache off.
     */
    public void callApi() {
        ApiTask task = new GetPassAsync();
        task.setUrl(getApi().getPass());
        Helper.applyOauthToken(task, this);
        task.execute();
    }

    /**
     * passId is the id later matched against mPass rows, and obj is appended to the details URL;
     * GetPassAsync passes the same id for both.
     */
    public void callPAssDetailApi(int passId, int obj) {
        ApiTask task = new GetDetailsAsync(passId);
        task.setUrl(getApi().getPassDetails() + obj);
        Helper.applyOauthToken(task, getActivity());
        task.setCache(false);
        task.execute();
    }

    public void extractPass(JSONArray arr) {
        try {
            // Entries the converter returns null for are skipped; the first pass seen with a tag
            // creates that tag's group and header.
            for (int i = 0; i < arr.length(); i++) {
                BeanPass obj = Converter.toBeanPass(arr.getJSONObject(i), 0);
                if (obj != null) {
                    if (mMap.get(obj.getVenueTagId()) == null) {
                        addList(obj);
                    }
                    mMap.get(obj.getVenueTagId()).add(obj);
                }
            }
            // Flattens the groups in key order by appending to mPass, so mPass must be empty
            // beforehand, which GetPassAsync ensures by clearing it.
            for (int i = 0; i < mMap.size(); i++) {
                mPass.addAll(mMap.get(mMap.keyAt(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the pass's entries that have no check-in date and updates that pass's row. With
     * three entries, one of them dated, two remain and the row shows quantity 2; if every entry is
     * dated, the row is removed.
     */
    public void extractPassDetails(JSONArray arr, int passId) {
        try {
            mDetails.clear();
            for (int i = 0; i < arr.length(); i++) {
                BeanPassDetails obj = Converter.toBeanPassDetails(arr.getJSONObject(i));
                if (obj != null) {
                    mDetails.add(obj);
                }
                //remove items that already have a check-in date
                for (int j = 0; j < mDetails.size(); j++) {
                    for (int k = 0; k < mDetails.size(); k++) {
                        if (mDetails.get(k).getDate() != null) {
                            mDetails.remove(k);
                        }
                    }
                }
            }
            if (mDetails.size() == 0) {
                //remove from UI
                for (int i = 0; i < mPass.size(); i++) {
                    if (mPass.get(i).getId() == passId) {
                        mPass.remove(i);
                    }
                }
            } else {
                //update qty
                for (int i = 0; i < mPass.size(); i++) {
                    if (mPass.get(i).getId() == passId) {
                        mPass.get(i).setQty(mDetails.size());
                    }
                }
            }
            // The list is redrawn whether a row was removed or a quantity changed.
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }

    public AdapterView.OnItemClickListener ListenerItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The 11 is passed to the constructor, which ignores it. Header rows (type 1) are
            // ignored.
            if (mPass.get(arg2).getType() == 1)
                return;
            // arg2 is the row position, which indexes mPass directly because the adapter shows
            // that list.
            home().setFragment(new FragmentPassDetails(mPass.get(arg2), 11));

        }
    };

    @Override
    public void onRefreshStarted(View view) {
        // A refresh rebuilds everything, including a fresh details call for each qualifying pass.
        callApi();
    }

    public class GetPassAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // The loader and refresh state are cleared before the body is checked.
            ld.hide();
            mPullToRefresh.setRefreshComplete();
            JSONObject json = HelperUtils.handleResponse(response, ld);
            if (json != null) {
                try {
                    // Both are cleared so a refresh does not add groups or rows on top of the old
                    // ones.
                    mMap.clear();
                    mPass.clear();
                    extractPass(json.getJSONArray("results"));
                    // Load details for every pass that is neither a gym pass nor a header
                    for (int i = 0; i < mPass.size(); i++) {
                        if (mPass.get(i).getVenueTagId() != 741 && mPass.get(i).getVenueTagId() != 0) {
                            // The quantity stays -1 until this pass's details response sets the
                            // count or removes the row.
                            mPass.get(i).setQty(-1);
                            // The calls run independently, so responses can arrive in any order;
                            // each response finds its row by id.
                            callPAssDetailApi(mPass.get(i).getId(), mPass.get(i).getId());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetDetailsAsync extends ApiTask {
        /**
         * The id of the pass this response belongs to, matched against the rows in mPass.
         */
        private int pass_id;

        GetDetailsAsync(int gg) {
            pass_id = gg;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // Every details response hides the loader and ends the refresh again, whichever pass
            // it belongs to.
            ld.hide();
            mPullToRefresh.setRefreshComplete();
            JSONObject json = HelperUtils.handleResponse(response, ld);
            if (json != null) {
                try {
                    extractPassDetails(json.getJSONArray("results"), pass_id);
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }
}
