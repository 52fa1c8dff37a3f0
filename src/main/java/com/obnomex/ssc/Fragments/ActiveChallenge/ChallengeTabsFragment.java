/*
 * Builds a row of inner tabs, each a ChallengeListingFragment, from the "type" argument set by
 * ChallengePagerFragment, and keeps the selected tab's title in a highlight colour. onViewCreated
 * reads the argument before setupTab, which needs it to choose the tabs. "challenge_team" gives
 * All, Individual and Team tabs with list types "ALL", "I" and "T"; "challenge_individual" gives
 * Pending and Joined with "P" and "A". Any other value adds no tabs.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

import ui.widgets.TabPagerAdapter;

public class ChallengeTabsFragment extends GenericFragmentSSC {

    private View rootView;
    /**
     * Stays null without arguments; setupTab calls compareToIgnoreCase on it, so a missing
     * argument makes setupTab throw.
     */
    private String type = null;
    private CustomViewPager viewPager;
    private TabHost tabHost;
    private TabPagerAdapter tabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_challenge_tabs, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {

            type = getArguments().getString("type");

        }

        initUI();

        setupTab(savedInstanceState);

    }

    private void initUI() {

        viewPager = (CustomViewPager)rootView.findViewById(R.id.view_pager);
        tabHost = (TabHost)rootView.findViewById(android.R.id.tabhost);

        LoadingCompound loadingCompound = (LoadingCompound)rootView.findViewById(R.id.lc);

    }

    public void setupTab(Bundle savedInstanceState) {

        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);

        // TabHost.setup() must come before any addTab, because the TabHost is taken from a layout.
        tabHost.setup();

        // These values are the keys that ChallengeListingFragment.checkType switches on to choose
        // the endpoint.
        Bundle allBundle = new Bundle();
        allBundle.putString("type", "ALL");

        Bundle indiBundle = new Bundle();
        indiBundle.putString("type", "I");

        Bundle teamBundle = new Bundle();
        teamBundle.putString("type", "T");

        Bundle pendingBundle = new Bundle();
        pendingBundle.putString("type", "P");

        Bundle acceptedBundle = new Bundle();
        acceptedBundle.putString("type", "A");


        // The match ignores case, so "Challenge_Team" also builds the three campaign tabs.
        if (type.compareToIgnoreCase("challenge_team") == 0) {
            tabsAdapter.addTab(tabHost.newTabSpec("All")
                    .setIndicator(getString(R.string.ssc_info_all)), ChallengeListingFragment.class, allBundle);
            tabsAdapter.addTab(tabHost.newTabSpec("Individual")
                    .setIndicator(getString(R.string.ssc_individual)), ChallengeListingFragment.class, indiBundle);
            tabsAdapter.addTab(tabHost.newTabSpec("Team")
                    .setIndicator(getString(R.string.ssc_team)), ChallengeListingFragment.class, teamBundle);

        } else if (type.compareToIgnoreCase("challenge_individual") == 0) {

            tabsAdapter.addTab(tabHost.newTabSpec("Pending")
                    .setIndicator(getString(R.string.pending)), ChallengeListingFragment.class, pendingBundle);
            tabsAdapter.addTab(tabHost.newTabSpec("Joined")
                    .setIndicator(getString(R.string.joined)), ChallengeListingFragment.class, acceptedBundle);

        }

        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_btn_indicator,
                R.color.White);

        // This loop covers each tab added above, so it must run after the addTab calls; every
        // title starts white.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);
            tv.setTextColor(getActivity().getResources().getColor(R.color.White));

        }

        // The current tab's title is then repainted lime green, making it the only highlighted
        // one.
        TextView tv1 = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
        tv1.setTextColor(getActivity().getResources().getColor(R.color.LimeGreen));

        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        // Recolours the titles on each page change; the scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every title to white, then highlights the tab the TabHost now reports as
                // current.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                            .findViewById(android.R.id.title);
                    tv.setTextColor(getActivity().getResources().getColor(R.color.White));

                }

                TextView tv1 = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
                tv1.setTextColor(getActivity().getResources().getColor(R.color.LimeGreen));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


}
