/*
 * Hosts programme lists in a tab host paired with a pager, together with a toolbar, an info popup
 * and a search action. onViewCreated looks up the views and then adds one FragmentProgrammeList
 * tab per audience, so code that reads tabHost or viewPager needs that to have run. Menu
 * selections and activity results go to child list fragments, found by the tag the pager gives
 * each page. Each creation of the fragment also bumps a programme counter in preferences.
 */
package com.obnomex.ssc.Fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.GenericFragment;

import ui.widgets.TabPagerAdapter;

public class FragmentProgramme extends GenericFragmentSSC {

    private View rootView;
    private CustomViewPager viewPager;
    private TabHost tabHost;
    private TabPagerAdapter tabsAdapter;
    private LinearLayout includeGuide;
    private ImageView ivInfo;

    public FragmentProgramme() {
    }

    /**
     * Reads views from rootView, so it must run after onCreateView. The guide strip is forced
     * visible, and the info icon opens the classification popup through the child fragment
     * manager.
     */
    private void initUI() {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        includeGuide = (LinearLayout) rootView.findViewById(R.id.includeGuide);
        includeGuide.setVisibility(View.VISIBLE);
        ivInfo = (ImageView) rootView.findViewById(R.id.ivInfo);
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupClassificationInfo popup = new PopupClassificationInfo();
                popup.show(getChildFragmentManager(), "dialog");
            }
        });

    }


    /**
     * Sends the result on to the list on the last tab, found by the pager's default fragment tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Tags take the form android:switcher:<pager id>:<position>. The nearby tab is always
        // added last, so a guest with one tab targets position 0 and a member with two targets
        // position 1; any other fragment type is ignored.
        Object mFragmentProgrammeList1 = this.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + (tabHost.getTabWidget().getTabCount() - 1));

        if (mFragmentProgrammeList1 instanceof FragmentProgrammeList)
            ((FragmentProgrammeList) mFragmentProgrammeList1).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counted in onCreate rather than onCreateView, so recreating only the view does not count
        // again.
        getPref().addCountProgramme();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_facility_book, container, false);

        Helper.setupToolBar(home(), rootView);

        // The inner try lets the icon be set untinted if tinting fails; the outer one logs any
        // failure so the title and menu setup below still run.
        try {
            Drawable myFabSrc = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
            try {
                myFabSrc.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {

            }
            ((Toolbar) rootView.findViewById(R.id.toolbar)).setNavigationIcon(myFabSrc);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        setTitle(R.string.ssc_title_programme);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        setupTab(savedInstanceState);

    }

    public void setupTab(Bundle savedInstanceState) {

        // tabHost.setup() is needed before tabs can be added to a TabHost found by id.
        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);

        tabHost.setup();

        // Each tab's list gets its mode as the int under the key type.
        Bundle recomendeds = new Bundle();
        recomendeds.putInt("type", 3);

        Bundle nearby = new Bundle();
        nearby.putInt("type", 4);
        Bundle recommended = new Bundle();
        recommended.putInt("type", 29);

        // Guests get no member tab, which moves nearby from position 1 to position 0.
        if (!home().isGuest())
            tabsAdapter.addTab(tabHost.newTabSpec("member").setIndicator(getString(R.string.ssc_recommended)), FragmentProgrammeList.class, recomendeds);

        tabsAdapter.addTab(tabHost.newTabSpec("nearby").setIndicator(getString(R.string.ssc_nearby)), FragmentProgrammeList.class, nearby);

        // Styling runs after all tabs exist, so every indicator is styled.
        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);

        // Restores the selection by spec tag, member or nearby, read under the key tab.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current page is found with the same pager tag form; if no page is attached yet, the
        // item falls through to the default handling.
        GenericFragment currentFragment = (GenericFragment) getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":" + viewPager.getCurrentItem());
        if (currentFragment != null) {
            // Search opens FragmentSearch with 2 in the activity and counts as handled; every
            // other item is left to the current list.
            if (item.getItemId() != R.id.action_search) {
                return currentFragment.onOptionsItemSelected(item);
            } else {
                ((ActivityHome) getActivity()).setFragment(
                        new FragmentSearch(2));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search menu is inflated only when it is not already in the menu.
        if (menu.findItem(R.id.action_search) == null)
            getActivity().getMenuInflater().inflate(R.menu.menu_search, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
