/*
 * Lists the user's saved booking preferences as a horizontal pager of headers, and shows a grid
 * fragment below it for the selected preference. onViewCreated sets up the pager over mOtbs and
 * either reuses the loaded list or calls callApi(1). GetPrefAsync then refills mOtbs, builds one
 * grid per bean in mFrags and shows the grid at mPos. Page changes swap the child grid and update
 * mPos. The menu opens the search screen to add a preference, or deletes the preference at mPos
 * after a confirmation. mOtbs, mFrags and mPos must stay index-aligned because every step reads
 * both lists at the same position.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.OtbHeaderAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.PagerContainer;
import com.obnomex.ssc.Objects.BeanOtb;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOtb extends GenericFragmentSSC implements Parcelable {

    /**
     * Bound to the fragment_fl view, which is the same id that changeFragment fills with the child
     * grids.
     */
    FrameLayout fl;

    PagerContainer container;

    LoadingCompound loadingView;

    /**
     * Shared with OtbHeaderAdapter, so it is cleared and refilled in place and never replaced;
     * mFrags holds one grid per bean at the same index.
     */
    private ArrayList<BeanOtb> mOtbs = new ArrayList<>();
    private ArrayList<Fragment> mFrags = new ArrayList<>();

    /**
     * Selected page index into both lists, set by the page listener and read back from the pager
     * after a delete.
     */
    private int mPos;
    /**
     * Toggled by onPause and onResume and read by writeToParcel.
     */
    private boolean isPaused;

    private PagerAdapter mAdapter;
    private ViewPager vp;

    public FragmentOtb(){
    }

    /**
     * Hands the home screen a FragmentSearch built with 7. Both the add menu item and a tap on the
     * empty-state message lead here.
     */
    public void addOtb(){
        home().setFragment(new FragmentSearch(7));
    }

    // cat 1 loads the saved booking preferences, cat 2 deletes the given one
    public void callApi(int cat, int pass_id){
        // The task stays null only on the else path, which returns before execute, so no call is
        // made for any cat other than 1 or 2.
        ApiTask task = null;

        if(cat == 1) {
            task = new GetPrefAsync();
            task.setUrl(getApi().getFacilityPref());
            Helper.applyOauthToken(task, this);
            // Caching is turned off only for the list fetch; the delete request leaves the cache
            // setting untouched.
            task.setCache(false);
        }else if(cat == 2){
            task = new PostPrefDeleteAsync();
            task.setUrl(getApi().postFacilityPrefDelete());
            Helper.applyOauthToken(task, this);
            task.setPostParams("booking_preference_id", pass_id);
        }else{
            return;
        }

        task.execute();
    }

    /**
     * Each call adds a back-stack entry, so every page change can be undone with Back, one grid at
     * a time.
     */
    public void changeFragment(Fragment f){
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_fl, f);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void confirmDelete(){
        HelperUtils.confirm(getActivity(), R.string.ssc_alert_confirm, R.string.ssc_alert_delete_otb,
            new HelperUtils.ConfirmListener() {
                @Override
                public void onYes() {
                    try{
                        // Any exception from this call is caught and printed, including an index
                        // error if mPos is outside mOtbs.
                        callApi(2, mOtbs.get(mPos).getOtbId());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void extractOtb(JSONArray results){
        try {
            // A JSONException ends the loop early, skips the reverse and leaves only the beans
            // converted up to that point, in server order.
            mOtbs.clear();
            for(int i = 0; i < results.length(); i++){
                mOtbs.add(Converter.toBeanOtb(results.getJSONObject(i)));
            }

            // The list is reversed so the last result becomes the first page; for example, results
            // [A, B, C] give pages C, B, A.
            Collections.reverse(mOtbs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_onetouch, container, false);
        // Binding fills fl, container and loadingView, which onViewCreated and the tasks need.
        ButterKnife.bind(this, v);

        Helper.setupToolBar(home(), v);
        setTitle(R.string.ssc_title_onetouch);
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.item_pass_add:
                addOtb();
                return true;
            case R.id.item_pass_delete:
                // Delete is ignored while no grid pages exist, so confirmDelete never runs on an
                // empty list.
                if(!mFrags.isEmpty())
                    confirmDelete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The add and delete items come from menu_add_delete, which is inflated each time the menu
        // is prepared.
        getActivity().getMenuInflater().inflate(R.menu.menu_add_delete, menu);
    }

    @Override
    public void onResume(){
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Helper.logEvent(getActivity(), "Page : OneTouchBooking");

        vp = container.getViewPager();
        mAdapter = new OtbHeaderAdapter(getActivity(), mOtbs);
        vp.setAdapter(mAdapter);
        // Keeps every header page alive, but the limit uses the count at this moment, which is
        // zero before the first load.
        vp.setOffscreenPageLimit(mAdapter.getCount());
        // A negative margin of 150 dp lets neighbouring headers overlap into view. Turning off
        // child clipping lets them draw outside the pager's bounds.
        vp.setPageMargin((int)DimensionHelper.dpToPx(-150.0F, getActivity()));
        vp.setClipChildren(false);
        vp.setOnPageChangeListener(ListenerPageChange);
        vp.setCurrentItem(mPos);
        // The cached list is reused only if it is non-empty and home has not flagged a change.
        // Otherwise the list is fetched again and the flag is cleared, so a return from the add
        // screen with the flag set reloads even a filled list.
        if(mOtbs.size() != 0 && !home().isResultChanged()) {
            loadingView.hide();
        }else{
            callApi(1, 0);
            home().setResultChanged(false);
        }
    }

    public class GetPrefAsync extends ApiTask {
        @Override
        protected void onPreExecute(){
        }

        @Override
        protected void onPostExecute(ApiResponse res) {
            // If the token check fails, it returns before the loader is hidden.
            if (Helper.isValidOauth(this, res, getActivity()) == false)
                return;

            loadingView.hide();

            // A null jObj means handleResponse rejected the response. In that case a status_code
            // of 7084 shows the no-preferences message, and tapping it starts the add flow.
            JSONObject jObj = HelperUtils.handleResponse(res, loadingView);
            if(jObj != null) {
                try {
                    mOtbs.clear();
                    extractOtb(jObj.getJSONArray("results"));
                    populateContent();
                    mAdapter.notifyDataSetChanged();
                    if(mFrags.size() > 0){
                        // A stored -1 is turned into 0 before it is used as an index into both the
                        // pager and mFrags.
                        if(mPos == -1)
                            mPos = 0;
                        vp.setCurrentItem(mPos);
                        changeFragment(mFrags.get(mPos));
                    }
                } catch (JSONException e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            }else{
                if(res == null)
                    return;
                try {
                    if (res.getJson().getInt("status_code") == 7084) {
                        loadingView.showMessage("", getString(R.string.ssc_alert_no_otb));
                        loadingView.setOnClickListener(ListenerClick);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    public class PostPrefDeleteAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute(){
            // The progress dialog covers the delete request until onPostExecute dismisses it.
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse res) {
            // The dialog is dismissed before the token check, so it never stays on screen.
            mDialog.dismiss();
            if(Helper.isValidOauth(this, res, getActivity()) == false)
                return;

            JSONObject jObj = HelperUtils.handleResponse(res, true, getActivity());
            if(jObj != null) {
                try {
                    Toast.makeText(getActivity(), jObj.getString(
                        "message"), Toast.LENGTH_SHORT).show();
                    // The same index is removed from both lists to keep them aligned, and the
                    // adapter is set again so the pager rebuilds its pages.
                    mOtbs.remove(mPos);
                    mFrags.remove(mPos);
                    mAdapter.notifyDataSetChanged();
                    vp.setAdapter(mAdapter);
                    // mPos is read back from the pager, so the grid shown next matches the header
                    // the pager now selects.
                    mPos = vp.getCurrentItem();

                    // When the last preference is deleted, the loader view is shown again with the
                    // empty message and tap-to-add.
                    if(mFrags.isEmpty()){
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.showMessage("", getString(R.string.ssc_alert_no_otb));
                        loadingView.setOnClickListener(ListenerClick);
                    }else{
                        changeFragment(mFrags.get(vp.getCurrentItem()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds mFrags from scratch with one auto-selecting FragmentGrid per bean, in mOtbs order.
     * Each grid gets setFrom(1) and the bean's day, start and end.
     */
    public void populateContent(){
        mFrags.clear();
        FragmentGrid fg;
        for(BeanOtb b : mOtbs){
            fg = new FragmentGrid(b);
            fg.setAutoSelect(true);
            fg.setFrom(1);
            fg.setTimeFrame(b.getDay(), b.getDtStart(), b.getDtEnd());
            mFrags.add(fg);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the selected position only while it is not paused; when paused, the parcel gets
        // nothing.
        if(!isPaused)
            parcel.writeInt(mPos);
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            addOtb();
        }
    };

    public ViewPager.OnPageChangeListener ListenerPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The grid is swapped before mPos is stored, so a delete always targets the page on
            // screen.
            changeFragment(mFrags.get(arg0));

            mPos = arg0;
        }
    };

}
