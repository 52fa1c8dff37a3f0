/*
 * Hosts three booking tabs (facilities, programmes, passes) in a pager that is driven by a
 * segmented tab bar. After onCreateView binds the views, onViewCreated styles the toolbar, builds
 * the tabs and the pages in the same order so that each tab index equals its page index, and makes
 * the back button trigger the host's back press. Two flags set before the view exists choose the
 * opening tab, and choosePasseBar can switch to passes later.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.List;

public class MyBookingPassedFragment extends GenericFragmentSSC {

	@BindView(R.id.tbBack)
	ImageView tbBack;

	@BindView(R.id.tbTitle)
	MyFontText tbTitle;

	@BindView(R.id.ivRight)
	ImageView ivRight;

	@BindView(R.id.tlBar)
	SegmentTabLayout tlBar;

	@BindView(R.id.vp)
	NonSwipeableViewPager vp;

	private List<Fragment> fragmentList;


	// opens the programmes tab when true
	private boolean goToProgramme = false;

	// opens the passes tab when true
	private boolean gotoPasses;

	private View view;
	Unbinder unbinder;

	private void initUI() {
		tbBack.setImageResource(R.drawable.header_back);
		tbTitle.setText(getString(R.string.my_booking_passes));


		// set up segmentTabLayout
		TextView[] tvs = new TextView[3];

		MyFontText tv1 = new MyFontText(getActivity());
		tv1.setTvStyle("bn");
		tv1.setText(getString(R.string.ssc_facilities));
		tv1.setTextSize(15);
		tvs[0] = tv1;


		MyFontText tv2 = new MyFontText(getActivity());
		tv2.setTvStyle("bn");
		tv2.setText(getString(R.string.ssc_programme));
		tv2.setTextSize(15);
		tvs[1] = tv2;


		MyFontText tv3 = new MyFontText(getActivity());
		tv3.setTvStyle("bn");
		tv3.setText(getString(R.string.passes));
		tv3.setTextSize(15);
		tvs[2] = tv3;

		tlBar.setTabData(tvs);
		tlBar.setCurrentTab(0);

		// set fragment
		fragmentList = new ArrayList<>();
		FacilitiesFragment facilitiesFragment = new FacilitiesFragment();
		fragmentList.add(facilitiesFragment);

		ProgrammesFragment programmesFragment = new ProgrammesFragment();
		fragmentList.add(programmesFragment);

		PassesFragment passesFragment = new PassesFragment();
		fragmentList.add(passesFragment);


		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int i) {
				return fragmentList.get(i);
			}
		};

		vp.setAdapter(fragmentPagerAdapter);
		// Setting the offscreen limit to the page count keeps all three pages alive, so switching
		// tabs does not recreate them.
		vp.setOffscreenPageLimit(fragmentList.size());

		// Passes (index 2) opens when gotoPasses is set, otherwise facilities (index 0).
		// goToProgramme is checked last and overrides both; with both flags true, tab 1 opens.
		if (!gotoPasses) {
			tlBar.setCurrentTab(0);
			vp.setCurrentItem(0);
		} else {
			tlBar.setCurrentTab(2);
			vp.setCurrentItem(2);
		}

		if (goToProgramme){
			tlBar.setCurrentTab(1);
			vp.setCurrentItem(1);
		}


		// Selecting a tab moves the pager to the same index; reselecting a tab does nothing.
		tlBar.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				vp.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});


	}

	private void setListener() {
		tbBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				home().onBackPressed();
			}
		});
	}


	/**
	 * Sets the flag so that a view built later opens on passes, and switches now if the views are
	 * bound. When they are not bound, the resulting exception is swallowed.
	 */
	public void choosePasseBar() {
		gotoPasses = true;
		try {
			tlBar.setCurrentTab(2);
			vp.setCurrentItem(2);
		} catch (Exception e) {

		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		view = inflater.inflate(R.layout.fragment_new_booking_passes_main, container, false);

		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound fields; after this, calls to choosePasseBar fall into its catch.
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setBackButtonToolbarStyleOne(view);

		initUI();
		setListener();
	}

	public void setGoToProgramme(boolean goToProgramme) { this.goToProgramme = goToProgramme; }

}
