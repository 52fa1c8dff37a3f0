/*
 * Shows the user's competitions in two tabbed pages, upcoming and previous, each a
 * FragmentMyCompetitionList told which set to show by its "time" argument. The layout is inflated
 * and bound in onCreateView, and setupTab then builds the tabs in onViewCreated. Menu preparation
 * and item selection are passed on to the fragment on the current pager page, found by its
 * view-pager tag.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.GenericFragment;

import ui.widgets.TabPagerAdapter;

public class FragmentMyCompetition  extends GenericFragmentSSC{
    CustomViewPager vp;
    TabHost tabHost;

    private TabPagerAdapter tabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vcard, container, false);
        ButterKnife.bind(this, view);
        Helper.setupToolBar(home(), view);
        setTitle(R.string.ssc_title_my_competition);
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
        tabHost.setup();

        Bundle bAll = new Bundle();
        // Uses the same "time" codes as the booking tabs, 2 for upcoming and 3 for previous, even
        // though the bundle is named bAll.
        bAll.putInt("time",2);

        Bundle bPrevious = new Bundle();
        bPrevious.putInt("time",3);

        tabsAdapter.addTab(tabHost.newTabSpec("upcoming").setIndicator(getString(R.string.ssc_mybooking_upcoming)),
                FragmentMyCompetitionList.class, bAll);
        tabsAdapter.addTab(tabHost.newTabSpec("previous").setIndicator(getString(R.string.ssc_mybooking_previous)),
                FragmentMyCompetitionList.class, bPrevious);

        TabHelper.styleTabs(tabHost, getActivity(),R.drawable.custom_tab_indicator,R.color.White);

        if (savedInstanceState != null)
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Builds the tag from the pager id and current position,
        // "android:switcher:<id>:<position>", to find the fragment on the visible page. If it
        // exists, any selected item toggles that page's display.
        GenericFragment fr = (GenericFragment)getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost_viewpager + ":" +vp.getCurrentItem());

        if(fr!=null){
            ((FragmentMyCompetitionContent)fr).toggleDisplay();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu (Menu menu){
        super.onPrepareOptionsMenu(menu);

        // vp is null when the menu is prepared before the view has been bound, so there is no page
        // to ask yet.
        if(vp==null)
            return;

        GenericFragment fr = (GenericFragment)getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.tabhost_viewpager + ":" +vp.getCurrentItem());
        if(fr!=null)
            fr.onPrepareOptionsMenu(menu);
    }
}
