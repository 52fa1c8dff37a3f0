/*
 * Hosts three FragmentFacilityList tabs in a TabHost backed by a CustomViewPager. onViewCreated
 * reads the optional type argument, then setupTab gives each tab its own bundle. Each bundle
 * forwards the type only when one was given, plus filtered_date 33, 34 or 35. The list turns these
 * into today's date, tomorrow's date or no date parameter.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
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

public class FragmentFacilityTabs extends GenericFragmentSSC {

	CustomViewPager vp;
	private View v;
	private TabPagerAdapter tabsAdapter;
	TabHost tabHost;
	/**
	 * -1 means no arguments bundle; a bundle without "type" yields 0 through getInt, and 0 is
	 * forwarded.
	 */
	private int mType = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_facility_tabs, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
		}
		setupTab(savedInstanceState);
	}

	public void setupTab(Bundle savedInstanceState) {

		// The adapter is created before tabHost.setup() and before any tab is added, so every
		// addTab goes through it.
		tabsAdapter = new TabPagerAdapter(this, tabHost, vp);
		tabHost.setup();

		Bundle bToday = new Bundle();
		if (mType != -1) {
			bToday.putInt("type", mType);
		}
		bToday.putInt("filtered_date", 33);
		
		Bundle bTomorrow = new Bundle();
		if (mType != -1) {
			bTomorrow.putInt("type", mType);
		}
		bTomorrow.putInt("filtered_date", 34);

		Bundle bFuture = new Bundle();
		if (mType != -1) {
			bFuture.putInt("type", mType);
		}
		bFuture.putInt("filtered_date", 35);

		tabsAdapter.addTab(tabHost.newTabSpec("Today").setIndicator(getString(R.string.ssc_facility_today)), FragmentFacilityList.class, bToday);
		tabsAdapter.addTab(tabHost.newTabSpec("Tomorrow").setIndicator(getString(R.string.ssc_facility_tomorrow)), FragmentFacilityList.class, bTomorrow);
		tabsAdapter.addTab(tabHost.newTabSpec("LastYear").setIndicator(getString(R.string.ssc_facility_all)), FragmentFacilityList.class, bFuture);

		TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);

		// On recreation, it reselects the tab whose tag was saved under "tab".
		if (null != savedInstanceState) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
	}
}
