/*
 * Inflates a layout with a view pager and a TabHost, then lets a tab pager adapter bind two tabs.
 * Both tabs host FragmentMyBookContent, which tells them apart only by the "type" argument. The
 * page on screen is found through the tag that the pager gives each child fragment. Menu
 * preparation and any menu selection are passed on to that page.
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

import ui.widgets.TabPagerAdapter;

/**
 * My bookings: a facility tab (type 1) and a programme tab (type 2), each a FragmentMyBookContent;
 * menu items toggle the shown page between calendar and list.
 */
public class FragmentMyBook extends GenericFragmentSSC {
    CustomViewPager vp;
    TabHost tabHost;

    /**
     * Created again on each view creation, along with its tabs.
     */
    private TabPagerAdapter tabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vcard, container, false);
        vp = (CustomViewPager) view.findViewById(R.id.vp);
        tabHost = (TabHost) view.findViewById(android.R.id.tabhost);
        Helper.setupToolBar(home(), view);
        setTitle(R.string.ssc_title_mybook);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTab(savedInstanceState);
    }

    public void setupTab(Bundle savedInstanceState) {
        tabsAdapter = new TabPagerAdapter(this, tabHost, vp);
        // TabHost.setup must run before any tab is added, or the host has no tab widget to add to.
        tabHost.setup();

        Bundle bFacility = new Bundle();
        bFacility.putInt("type", 1);

        Bundle bProgramme = new Bundle();
        bProgramme.putInt("type", 2);

        tabsAdapter.addTab(tabHost.newTabSpec("facility").setIndicator(getString(R.string.ssc_facilities)),
                FragmentMyBookContent.class, bFacility);
        tabsAdapter.addTab(tabHost.newTabSpec("programme").setIndicator(getString(R.string.ssc_programme)),
                FragmentMyBookContent.class, bProgramme);

        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);

        // Restores the tab whose tag was saved under "tab"; on a first start the first tab added,
        // facility, stays selected.
        if (savedInstanceState != null)
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
    }

    private FragmentMyBookContent getCurrentPage() {
        // Builds the tag a fragment pager adapter gives its pages, "android:switcher:" followed by
        // the pager id and the position. For example, pager id 42 at item 1 gives
        // "android:switcher:42:1". The result is null if that page has not been created yet.
        return (FragmentMyBookContent) getChildFragmentManager().findFragmentByTag("android:switcher:" + vp.getId() + ":" + vp.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item toggles the page between calendar and list; the item's id is not
        // checked.
        FragmentMyBookContent fr = getCurrentPage();
        if (fr != null) {
            fr.toggleDisplay();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu can be prepared before the view exists, when vp is still null.
        if (vp == null)
            return;

        FragmentMyBookContent fr = getCurrentPage();
        if (fr != null)
            fr.onPrepareOptionsMenu(menu);
    }
}
