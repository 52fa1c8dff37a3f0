/*
 * Shows a sport's events as a tabbed pager whose two tabs, tagged "I" and "T", each host a
 * FragmentEventList for the same sport id. setSport must be called before the view is created,
 * because onViewCreated reads mSport for the title and the tab arguments. onCreateView inflates
 * and keeps the root view, then onViewCreated looks up the TabHost and pager and builds the tabs.
 */
package com.obnomex.ssc.Fragments.LeagueManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Sport;
import com.obnomex.ssc.R;

import ui.widgets.TabPagerAdapter;

public class FragmentEvents extends GenericFragmentSSC {

    private View rootView;
    private TabHost tabHost;
    private Sport mSport;
    private TabPagerAdapter tabsAdapter;
    private CustomViewPager viewPager;

    /**
     * Relies on rootView from onCreateView and a non-null mSport.
     */
    private void initUI(){
        Helper.setupToolBar(home(), rootView);
        setTitle(mSport.getSportName());

        tabHost = rootView.findViewById(R.id.my_clubs_tab_host);
        viewPager = rootView.findViewById(R.id.events_pager);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_events, container, false);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        setupTab(savedInstanceState);
    }

    public void setSport(Sport mSport) {
        this.mSport = mSport;
    }

    public void setupTab(Bundle savedInstanceState){
        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);
        // TabHost requires setup() before any tab is added through the adapter below.
        tabHost.setup();

        // Both bundles carry the same sport id and differ only in "type", which equals the tab's
        // tag.
        Bundle args_i = new Bundle();
        args_i.putString("type", "I");
        args_i.putInt("sport_id", mSport.getSportId());

        Bundle args_t = new Bundle();
        args_t.putString("type", "T");
        args_t.putInt("sport_id", mSport.getSportId());

        // Guest users get no tabs, so the host and pager stay empty.
        if(!home().isGuest()) {
            tabsAdapter.addTab(
                    tabHost.newTabSpec("I").setIndicator(getString(R.string.ssc_individual)),
                    FragmentEventList.class, args_i);
            tabsAdapter.addTab(
                    tabHost.newTabSpec("T").setIndicator(getString(R.string.ssc_team)),
                    FragmentEventList.class, args_t);
            TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);
        }

        // A saved "tab" string reselects the tab by its tag, for example "T" for the second tab.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

}
