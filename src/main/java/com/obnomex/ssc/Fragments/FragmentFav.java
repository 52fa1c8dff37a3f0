/*
 * Favourites screen that shows three FragmentFavList tabs (types 1, 2 and 5) in a TabHost backed
 * by a CustomViewPager. It forwards options-menu calls and edit mode to those child fragments.
 * Tabs are built in onViewCreated and rebuilt on each onResume, and onProcess stops a build from
 * starting while another runs. Child pages are found in the child fragment manager by the tag
 * "android:switcher:<pager id>:<position>".
 */
package com.obnomex.ssc.Fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.GenericFragment;

import ui.widgets.TabPagerAdapter;

/**
 * Favourites screen with three FragmentFavList tabs, which reach it as their parent fragment.
 */
public class FragmentFav extends GenericFragmentSSC implements Parcelable {
	private TabPagerAdapter mAdapter;
	/**
	 * Set in onPause and cleared in onResume; writeToParcel reads it.
	 */
	private boolean isPaused;

	TabHost tabHost;

	CustomViewPager vp;

	private boolean isEdit;

	/**
	 * Kept from onViewCreated so that onResume rebuilds the tabs with the same saved state.
	 */
	private Bundle savedInstanceState = null;
	// Guards against re-entrant tab setup
	private boolean onProcess = false;

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Edit mode is stored here and pushed to the pages next to the current one.
	 */
	public void setEdit(boolean edit) {
		this.isEdit = edit;

		// Update edit mode of another page
		updateEdit(isEdit);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mAdapter is null on the first creation, so this only clears an adapter left from an
		// earlier view.
		if (mAdapter != null) {
			mAdapter.clearTabs();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_facility_book, container, false);
		ButterKnife.bind(this, v);
		Helper.setupToolBar(home(), v);
		// A failed color filter is ignored, and any other failure while setting the toolbar icon
		// is logged rather than thrown.
		try {
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
			try {
				drawable.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
			} catch (Exception e) {
			}
			Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
			toolbar.setNavigationIcon(drawable);
		} catch (Exception e) {
			Helper.logException(getActivity(), e);
		}
		setTitle(R.string.ssc_title_my_favourites);
		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The menu item goes to the current page's fragment when it exists; otherwise the default
		// handling applies.
		GenericFragment fragment = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
		if (fragment != null) {
			return fragment.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void onPause() {

		super.onPause();
		isPaused = true;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);
		// vp is null before binding, so there is no page to forward to.
		if (vp == null)
			return;

		GenericFragment fragment = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
		if (fragment != null) {
			fragment.onPrepareOptionsMenu(menu);
		}
	}

	@Override
	public void onResume() {

		super.onResume();
			isPaused = false;
		// Tabs are cleared and rebuilt on every resume, including the first one right after
		// onViewCreated.
		if (mAdapter != null) {
			mAdapter.clearTabs();
			mAdapter.notifyDataSetChanged();
		}

		setupTab(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setupTab(savedInstanceState);
	}

	public void setupTab(Bundle savedInstanceState) {

		if (onProcess)
			return;
		onProcess = true;
		try {
			// Errors from clearing are swallowed.
			tabHost.clearAllTabs();
		} catch (Exception ee) {
		}

		// A new adapter replaces the old one on every rebuild, over the same tabHost and vp.
		mAdapter = new TabPagerAdapter(this, tabHost, vp);
		tabHost.setup();

		Bundle bLast = new Bundle();
		bLast.putInt("type", 1);

		Bundle bPop = new Bundle();
		bPop.putInt("type", 2);

		Bundle bNewsfeed = new Bundle();
		bNewsfeed.putInt("type", 5);

		mAdapter.addTab(tabHost.newTabSpec("member").setIndicator(getString(R.string.ssc_facilities)), FragmentFavList.class, bLast);
		mAdapter.addTab(tabHost.newTabSpec("nearby").setIndicator(getString(R.string.ssc_programme)), FragmentFavList.class, bPop);
		mAdapter.addTab(tabHost.newTabSpec("newsfeed").setIndicator(getString(R.string.ssc_news)), FragmentFavList.class, bNewsfeed);

		TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);
			onProcess = false;
	}

	/**
	 * Returns the list fragment shown on the given page.
	 */
	public FragmentFavList getVpFragment(int i) {
		// Returns null when that page's fragment has not been created yet.
		return (FragmentFavList) getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + i);
	}

	/**
	 * Update Edit mode of other Tab page
	 * @param isEdit
	 */
	public void updateEdit(boolean isEdit) {

		// Current page
		int curPage = vp.getCurrentItem();

		// Only check if item pages > 1
		if (vp.getChildCount() > 1) {
			// Update next page
			if (curPage >= 0 && curPage < (mAdapter.getCount() - 1)) {
				// With 3 pages: from page 0 only page 1 is updated, from page 1 pages 2 and 0 are
				// updated, and from page 2 only page 1 is updated.
				FragmentFavList fragment = getVpFragment(curPage + 1);
				if (fragment != null) {
					fragment.setEdit(isEdit);
				}
			}

			// Update previous page
			if (curPage > 0 && curPage < mAdapter.getCount()) {
				FragmentFavList fragment = getVpFragment(curPage - 1);
				if (fragment != null) {
					fragment.setEdit(isEdit);
				}
			}
		}

	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes its arguments, and nothing while paused.
		if (!isPaused) {
			dest.writeBundle(getArguments());
		}
	}
}
