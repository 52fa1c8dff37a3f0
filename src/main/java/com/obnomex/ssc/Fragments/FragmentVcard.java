/*
 * Shows a two-page screen, member and profile, in a pager whose tab strip is hidden. It hands
 * options-menu handling to whichever child page is visible. onCreateView inflates the layout and
 * turns on the options menu. onViewCreated then looks up the pager and tab host, builds the tabs,
 * and goes back to the first page if setReset(true) was called earlier.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.GenericFragment;

import ui.widgets.TabPagerAdapter;

public class FragmentVcard extends GenericFragmentSSC {
    private View rootView;
    private CustomViewPager viewPager;
    private TabHost tabHost;
    private TabWidget tabs;
    private TabPagerAdapter tabsAdapter;
    private boolean isReset;

    private void initUI() {
        viewPager = rootView.findViewById(R.id.viewPager);
        tabHost = rootView.findViewById(android.R.id.tabhost);
        tabs = rootView.findViewById(android.R.id.tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vcard, container, false);
        setHasOptionsMenu(true);
        setTitle(R.string.ssc_title_vcard);
        return rootView;
    }

    /**
     * Finds the visible child through the tag "android:switcher:<pager id>:<position>"; for
     * example, position 1 gives "android:switcher:" plus R.id.viewPager plus ":1". If no child has
     * that tag, the fragment's own handling is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cast needs the page to be a GenericFragment, and any other page type throws here.
        Fragment f = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
        if (f != null) {
            return f.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    //called when options menu is being shown, after onCreateOptionsMenu
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // viewPager is assigned only in onViewCreated, so until then there is no page to pass the
        // menu to.
        if (viewPager==null)
            return;
        Fragment f = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
        if (f != null) {
            f.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : Profile");
        // Must run before setupTab, which uses the tab host and pager found here.
        initUI();
        setupTab(savedInstanceState);
        // The flag is cleared when it is read, so one setReset(true) causes one return to page 0
        // in the next onViewCreated.
        if (isReset) {
            isReset = false;
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Only takes effect if called before the view is created, because the flag is read only in
     * onViewCreated.
     */
    public void setReset(boolean isReset) {
        this.isReset = isReset;
    }

    public void setupTab(Bundle savedInstanceState) {
        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);
        // A TabHost found with findViewById needs setup() before any tab is added.
        tabHost.setup();

        // Under the key "current", the member tab receives "yes" and the profile tab receives
        // "no".
        Bundle bundle = new Bundle();
        bundle.putString("current", "yes");

        Bundle bundle2 = new Bundle();
        bundle2.putString("current", "no");

        tabsAdapter.addTab(tabHost.newTabSpec("member").setIndicator(getString(R.string.ssc_vcard_member)), FragmentVcardMember.class, bundle);
        tabsAdapter.addTab(tabHost.newTabSpec("profile").setIndicator(getString(R.string.ssc_vcard_profile)), FragmentVcardProfile.class, bundle2);

        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);

        // Restores the selected tab from the tag saved under the key "tab". With no saved state,
        // the first tab added stays selected.
        if (savedInstanceState != null)
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        // With the tab strip hidden, the page changes only through the pager itself or through
        // setCurrentItem.
        tabs.setVisibility(View.GONE);
    }

}
