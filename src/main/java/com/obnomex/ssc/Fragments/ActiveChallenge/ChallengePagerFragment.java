/*
 * Hosts the step challenge screen as two swipeable tabs, each a ChallengeTabsFragment that builds
 * its inner tabs from its "type" argument. onViewCreated has initUI find the pager and TabHost
 * before setupTab wires them together through TabPagerAdapter.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import ui.widgets.TabPagerAdapter;

public class ChallengePagerFragment extends GenericFragmentSSC {

    private View rootView;
    private CustomViewPager viewPager;
    private TabHost tabHost;
    private TabPagerAdapter tabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_challenge_pager, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        setupTab(savedInstanceState);
    }

    private void initUI() {

        viewPager = (CustomViewPager)rootView.findViewById(R.id.view_pager);
        tabHost = (TabHost)rootView.findViewById(android.R.id.tabhost);

        // Sets up the toolbar from the host activity and this fragment's root view.
        Helper.setupToolBar(home(), rootView);

    }

    public void setupTab(Bundle savedInstanceState) {

        setTitle(getString(R.string.step_challenge));
        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);

        // TabHost.setup() must come before addTab, because the TabHost is taken from a layout.
        tabHost.setup();

        Bundle teamBundle = new Bundle();
        // This bundle feeds the first tab, labelled game_on; its type makes the child build the
        // All, Individual and Team lists.
        teamBundle.putString("type", "challenge_team");

        Bundle indiBundle = new Bundle();
        indiBundle.putString("type", "challenge_individual");

            tabsAdapter.addTab(tabHost.newTabSpec("Challenges")
                    .setIndicator(getString(R.string.game_on)), ChallengeTabsFragment.class, teamBundle);

            // This tab's "challenge_individual" type makes the child build the Pending and Joined
            // lists.
            tabsAdapter.addTab(tabHost.newTabSpec("My Challenges").setIndicator(getString(R.string.my_challenges)), ChallengeTabsFragment.class, indiBundle);

        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator,
                R.color.White);

        if (savedInstanceState != null) {
            // Restores the tab whose tag was stored under "tab"; the tags are "Challenges" and "My
            // Challenges".
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));

        }

    }


}
