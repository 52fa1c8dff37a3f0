/*
 * Shows three promotion tabs, Facilities, Programmes and Passes/Schemes, in a TabHost paired with
 * a CustomViewPager through TabPagerAdapter. Each tab is a PromotionListFragment whose Bundle
 * holds an int "type" of 1, 2 or 28. The ButterKnife binding fills vp and tabHost in onCreateView,
 * before setupTab runs from onViewCreated and again from every onResume. Each run clears the old
 * tabs and builds a new adapter.
 */
package com.obnomex.ssc.Fragments.Promotions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

import ui.widgets.TabPagerAdapter;

public class PromotionsTabFragment extends GenericFragmentSSC implements Parcelable {

    private View rootView;
    /**
     * Set in onPause and cleared in onResume. writeToParcel checks it.
     */
    private boolean isPaused;
    /**
     * Set while setupTab runs so a nested call returns at once.
     */
    private boolean onProcess = false;
    private TabPagerAdapter mAdapter;
    CustomViewPager vp;
    TabHost tabHost;

    public PromotionsTabFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Acts only when this instance still holds an adapter from an earlier view.
        if (mAdapter != null) {
            mAdapter.clearTabs();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_facility_book, container, false);
        // Fills vp and tabHost, which setupTab needs.
        ButterKnife.bind(this, rootView);
        setTitle(getString(R.string.ssc_promotions));
        return rootView;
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
        // onViewCreated runs before onResume, so on first display the tabs are cleared and built
        // twice.
        if (mAdapter != null) {
            mAdapter.clearTabs();
            mAdapter.notifyDataSetChanged();
        }
        setupTab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTab();
    }

    private void setupTab() {
        if (onProcess) return;
        onProcess = true;
        try {
            if (tabHost != null) {
                // Wrapped so a failure clearing old tabs is logged and the rebuild still goes on.
                tabHost.clearAllTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter = new TabPagerAdapter(this, tabHost, vp);
        // A TabHost outside a TabActivity needs setup() before any tab is added.
        tabHost.setup();
        Bundle facilityBundle = new Bundle();
        facilityBundle.putInt("type", 1);
        Bundle programmeBundle = new Bundle();
        programmeBundle.putInt("type", 2);
        Bundle passBundle = new Bundle();
        passBundle.putInt("type", 28);
        mAdapter.addTab(tabHost.newTabSpec("Facilities").setIndicator("Facilities"), PromotionListFragment.class, facilityBundle);
        mAdapter.addTab(tabHost.newTabSpec("Programmes").setIndicator("Programmes"), PromotionListFragment.class, programmeBundle);
        mAdapter.addTab(tabHost.newTabSpec("Passes/Schemes").setIndicator("Passes/Schemes"), PromotionListFragment.class, passBundle);
        // Runs after all three tabs are added so each indicator gets the style.
        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);
        onProcess = false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes its arguments only while not paused. A paused instance writes nothing to the parcel.
        if (!isPaused)
            dest.writeBundle(getArguments());
    }
}
