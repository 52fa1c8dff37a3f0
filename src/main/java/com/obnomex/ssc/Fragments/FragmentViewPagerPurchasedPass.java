/*
 * Shows purchased passes in two tabs, new and checked-in, over a pager. Options-menu events are
 * forwarded to whichever tab page is current. onCreateView inflates and keeps rootView.
 * onViewCreated then finds the pager and tab host and registers both tab fragments with a
 * TabPagerAdapter. The menu methods locate the current page by its child-fragment tag.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.GenericFragment;

import ui.widgets.TabPagerAdapter;

public class FragmentViewPagerPurchasedPass extends GenericFragmentSSC {
    private CustomViewPager vp;
    private TabHost tabHost;
    private TabPagerAdapter tabsAdapter;
    private View rootView;
    /**
     * When true at onViewCreated, the pager is moved to the first tab and the flag is cleared.
     */
    private boolean isReset;


    private void initUI() {
        vp = (CustomViewPager) rootView.findViewById(R.id.container);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);

        Helper.setupToolBar(home(), rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vpurchasedpass, container, false);
        setHasOptionsMenu(true);
        Helper.setupToolBar(home(),rootView);
        setTitle(R.string.ssc_title_pass_purchased);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tag has the form android:switcher:<container id>:<position>, for example ending in :1
        // for the checked-in tab. If no child has that tag, the default handling runs.
        GenericFragment currentFragment = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + vp.getCurrentItem());
        if (currentFragment != null) {
            return currentFragment.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu can be prepared before onViewCreated assigns vp, so nothing is forwarded then.
        if (vp == null) {
            return;
        }

        GenericFragment currentFragment = (GenericFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + vp.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        setupTab(savedInstanceState);

        if (isReset) {
            isReset = false;
            vp.setCurrentItem(0, true);
        }
    }


    public void setupTab(Bundle bundle) {
        tabsAdapter = new TabPagerAdapter(this, tabHost, vp); //set adapter for tab

        // TabHost.setup() must run before tabs are added when the host is not inside a
        // TabActivity.
        tabHost.setup();
        Bundle b1 = new Bundle();
        // The "current" argument is "yes" for the new-passes tab and "no" for the checked-in tab.
        b1.putString("current", "yes");
        Bundle b2 = new Bundle();
        b2.putString("current", "no");

        tabsAdapter.addTab(tabHost.newTabSpec("NEW PASSES").setIndicator(getString(R.string.ssc_newpasses_purchased_pass)), FragmentPassNewPasses.class, b1);
        tabsAdapter.addTab(tabHost.newTabSpec("CHECKED-IN PASSES").setIndicator(getString(R.string.ssc_checkinpasses_purchased_pass)), FragmentPassCheckedInPass.class, b2);
        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);
        // The saved tab tag is restored only when a saved state bundle exists.
        if (bundle != null) {
            tabHost.setCurrentTabByTag(bundle.getString("tab"));

        }
    }



}
