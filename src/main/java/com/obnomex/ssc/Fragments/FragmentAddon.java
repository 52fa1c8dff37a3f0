/*
 * Shows a pull-to-refresh list of add-ons fetched by two listing requests, one per add-on type,
 * and lets the user add an item to the cart after a confirmation. The listing requests and the
 * cart request all run through the inner GetAddonAsync task, whose code selects both the request
 * body and how the response is handled. Listing responses are appended to the shared mAddon list
 * that the AddonAdapter displays, and a shared loadCount tracks how many of the paired responses
 * have arrived. When filtering is switched on through the setters, only the item whose id equals
 * benefitId is kept.
 */
package com.obnomex.ssc.Fragments;

import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.AddonAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.Popups.PopupInfo;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import com.obnomex.libs.objects.ApiResponse;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAddon extends GenericFragmentSSC implements OnRefreshListener {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these are null until the view is created.
     */
    LoadingCompound ld;
    ListView lv;

    private PullToRefreshLayout mPullToRefresh;

    /**
     * Backing list shared with the adapter: listing responses append to it and the cart request
     * reads an item from it by position, so it holds both header rows of type 0 and real items.
     */
    private ArrayList<BeanAddon> mAddon = new ArrayList<>();

    private AddonAdapter mAdapter;

    private boolean mNoBirthday;

    /**
     * Counts the listing responses received in the current load cycle; it goes 0, 1, 2 and is
     * reset to 0 after the second.
     */
    private int loadCount;

    private boolean needTofilter = false;

    private int benefitId;

    public void callApi(int code) {
        callApi(code, 0);
    }

    /**
     * Codes 1 and 3 request the listing with add_on_type 1 and 2 respectively, and code 2 posts
     * the item at pos to the cart; any other code does nothing.
     */
    public void callApi(int code, int pos) {
        switch (code) {
            case 1:
            case 3:
                GetAddonAsync task = new GetAddonAsync(code);
                task.setAct(getActivity());
                task.setUrl(getApi().getAddonListing());
                Helper.applyOauthToken(task, this);
                if (code == 1) {
                    task.setPostParams("add_on_type", 1);
                } else if (code == 3) {
                    task.setPostParams("add_on_type", 2);
                }
                task.execute();
                break;
            case 2:
                GetAddonAsync task2 = new GetAddonAsync(code);
                task2.setUrl(getApi().postAddonAddToCart());
                Helper.applyOauthToken(task2, this);
                // pos indexes mAddon, so it must be in bounds. add_on_type is copied from the
                // item's type, so an item whose type is neither 1 nor 2, such as a header of type
                // 0, is sent with no add_on_type.
                task2.setPostParams("benefit_id" , mAddon.get(pos).getId());
                switch (mAddon.get(pos).getType()){
                    case 1:
                        task2.setPostParams("add_on_type", 1);
                        break;
                    case 2:
                        task2.setPostParams("add_on_type", 2);
                        break;
                }
                task2.execute();
            default:
                break;
        }

    }

    /**
     * One task per request; code is fixed at construction and decides both the pre-execute UI and
     * which response branch runs.
     */
    public class GetAddonAsync extends ApiTask {
        private int code;

        public GetAddonAsync(int code) {
            this.code = code;
        }

        @Override
        protected void onPreExecute() {
            // Only the add-to-cart request shows a progress dialog
            if (code == 2) {
                mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
            }
        }

        private ProgressDialog mDialog;

        @Override
        protected void onPostExecute(ApiResponse result) {
            // On an invalid OAuth response this returns before the pull-to-refresh is completed or
            // the loader is touched.
            if(!Helper.isValidOauth(this, result, getActivity())){
                return;
            }
            mPullToRefresh.setRefreshComplete();
            JSONObject res;
            switch (code) {
                case 1:
                case 3:
                    // Trace for one refresh: the first listing response to arrive finds loadCount
                    // 0, clears the old list and sets it to 1. The second sets it to 2, hides the
                    // loader and resets it to 0 for the next refresh. Whichever type answers first
                    // therefore appears first in the list.
                    if (loadCount == 0) {
                        mAddon.clear();
                    }
                    loadCount = loadCount + 1;

                    if (loadCount == 2) {
                        ld.hide();
                        loadCount = 0;
                    }
                    res = HelperUtils.handleResponse(result, ld);
                    if (res != null) {
                        try {
                            extractAddon(res.getJSONArray("results"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            /** Status code check here **/
                            if (result != null && result.getJson().getInt("status_code") == 1100) {

                                // Status 1100 carries a message that is shown in a dialog offering
                                // to open EditProfileFragment.
                                String message = result.getJson().getString("message");
                                promptRedirectBirthday(message);
                            } else {
                                if (loadCount == 2 && mAddon.isEmpty()) {
                                    HelperUtils.handleResponse(result, ld);
                                }
                            }
                        } catch (JSONException e) {
                            /** Unknown ErrorCode! **/
                            e.printStackTrace();
                            // A missing status_code or message in the JSON lands here and puts the
                            // loader in its error state.
                            ld.showError();
                        }
                    }

                    break;
                case 2:
                    if(mDialog != null){
                        mDialog.dismiss();
                    }
                    if(!mNoBirthday){
                        // Runs only while mNoBirthday is false; a successful response passes its
                        // message and the converted results object to the host activity's redirect
                        // message display.
                        res = HelperUtils.handleResponse(result, true, getActivity());
                        if (res != null) {
                            try {
                                home().displayRedirectMessage(res.getString("message"), Converter.toBeanCartAdd(res.getJSONObject("results")), false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                HelperUtils.showUnknownResponseError(getActivity());
                            }
                        }
                    }
                    /** Add to Cart **/
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends the entries of one listing response to mAddon and refreshes the adapter. Before the
     * entry at index 0 it inserts a header row with id 0 and type 0, titled by that entry's type:
     * 1 gives the gym title, 2 the swim title, and anything else an empty title. Entries that
     * convert to null are skipped, and if index 0 converts to null no header is added.
     */
    public void extractAddon(JSONArray arr) {

        try {
            for (int x = 0; x < arr.length(); x++) {

                if (!needTofilter) {
                    BeanAddon temp = Converter.toBeanAddon(arr.getJSONObject(x));

                    if (x == 0) {
                        if (temp != null) {
                            String title = "";
                            switch (temp.getType()) {
                                case 1:
                                    title = getString(R.string.ssc_activegym);
                                    break;
                                case 2:
                                    title = getString(R.string.ssc_activeswim);
                                    break;
                            }
                            BeanAddon header = new BeanAddon(0, title);
                            header.setType(0);
                            mAddon.add(header);
                        }
                    }
                    if (temp != null) {
                        mAddon.add(temp);
                    }
                } else {
                    BeanAddon temp = Converter.toBeanAddon(arr.getJSONObject(x));
                    // A null conversion in filter mode is skipped here. The header is added only
                    // when the matching item is at index 0.
                    if (temp != null && temp.getId() == benefitId) {

                        if (x == 0) {
                            if (temp != null) {
                                String title = "";
                                switch (temp.getType()) {
                                    case 1:
                                        title = getString(R.string.ssc_activegym);
                                        break;
                                    case 2:
                                        title = getString(R.string.ssc_activeswim);
                                        break;
                                }
                                BeanAddon header = new BeanAddon(0, title);
                                header.setType(0);
                                mAddon.add(header);
                            }
                        }
                        if (temp != null) {
                            mAddon.add(temp);
                        }
                    }

                }

            }
            // mAddon keeps entries from the earlier response in the same cycle, so this error
            // shows only when neither response so far has added anything.
            if (mAddon.size() <= 0) {
                ld.showError("", "No Scheme found.");
            }
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            // A bad array element stops the loop; entries added before it stay in the list, but
            // the adapter is not notified on this path.
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vcard_member_details, container, false);
        // Binding runs right after inflation so that ld and lv are set before onViewCreated uses
        // them.
        ButterKnife.bind(this, v);
        Helper.setupToolBar(home(), v);
        try {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
            // Tinting the drawer icon black is best effort; a failure there is ignored and the
            // untinted icon is still set.
            try {
                drawable.setColorFilter(getActivity().getResources().getColor(R.color.ssc_black), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
            }
            ((Toolbar) v.findViewById(R.id.toolbar)).setNavigationIcon(drawable);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        setTitle(R.string.ssc_title_addon);

        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; it opens the info popup in the activity's fragment
        // manager, which assumes the host is a SuperMainActivity.
        if (item.getItemId() != R.id.menu_info) return super.onOptionsItemSelected(item);
        new PopupInfo(1401).show(((SuperMainActivity) getActivity()).getSupportFragmentManager(), "dialog");
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getActivity().getMenuInflater().inflate(R.menu.menu_info, menu);
    }


    @Override
    public void onRefreshStarted(View view) {
        callApi(1);
        callApi(3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Helper.logEvent(getActivity(), "Page : Scheme");

        // mPullToRefresh and the adapter must exist before the requests below start, since every
        // response calls setRefreshComplete and appends to the adapter's list.
        mPullToRefresh = getPullToRefresh(view, R.id.lv, this);
        mAdapter = new AddonAdapter(getActivity(), mAddon);
        mAdapter.setListenerClick(ListenerClickPurchase);
        lv.setAdapter(mAdapter);
        callApi(1);
        callApi(3);
    }

    public void promptRedirectBirthday(String message) {
        HelperUtils.confirm(getActivity(), message, getString(R.string.ssc_alert_no_birthday), new HelperUtils.ConfirmCallback() {
            @Override
            public void onYes() {
                home().setFragment(new EditProfileFragment());
            }
        });
    }


    /**
     * Each list item's tag must be an Integer position into mAddon; once the user confirms, that
     * position is sent with the cart request.
     */
    public View.OnClickListener ListenerClickPurchase = new View.OnClickListener() {

        int position;

        @Override
        public void onClick(View v) {
            position = (int) v.getTag();
            HelperUtils.confirm(getActivity(), R.string.ssc_alert_add_to_cart, new HelperUtils.ConfirmCallback() {
                @Override
                public void onYes() {
                    callApi(2, position);
                }
            });
        }
    };

    public boolean isNeedTofilter() {
        return needTofilter;
    }

    /**
     * Read in extractAddon as each response arrives, so both setters need to be called before the
     * fragment's view is created if the first load is to be filtered.
     */
    public void setNeedTofilter(boolean needTofilter) {
        this.needTofilter = needTofilter;
    }

    public void setBenefitId(int benefitId) {
        this.benefitId = benefitId;
    }
}
