/*
 * Hosts two tabs, upcoming and past. Each tab is a MyCompetitionUpComingFragment built with a
 * different "time" argument and shown in a pager. onViewCreated first sets up the segment tab
 * labels and the link from tab to page, then creates both child fragments, passes them the parent
 * competition screen and attaches a FragmentPagerAdapter over them. The parent reference must be
 * set through setCompetitionMainFragment before the view is created, because initData passes it to
 * the children at that point.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.List;

public class MyCompetitionsFragment extends GenericFragmentSSC {





    //Todo Global Variable //////////////////////////////////////////////////////////////////////////////////////////////
    private View rootView;
    //Todo UI //////////////////////////////////////////////////////////////////////////////////////////////
    ImageView tbBack;
    MyFontText tbTitle;
    SegmentTabLayout tlBar;
    NonSwipeableViewPager vp;
    Unbinder unbinder;
    AppBarLayout appBar;

    //Todo Instance //////////////////////////////////////////////////////////////////////////////////////////////
    private List<Fragment> list;
    /**
     * Read only in initData; setting it later does not reach the child fragments that already
     * exist.
     */
    private CompetitionMainFragment competitionMainFragment;

    public MyCompetitionsFragment() {
    }


    //Todo OverRide//////////////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflates the fragment_competition_main layout; its app bar is hidden in initUI.
        rootView = inflater.inflate(R.layout.fragment_competition_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same views again from rootView; onDestroyView uses the unbinder kept from
        // onCreateView.
        ButterKnife.bind(this, rootView);

        initUI();
        initData();

    }
    //Todo Init //////////////////////////////////////////////////////////////////////////////////////////////

    private void initUI() {

        // Hides the layout's app bar, so only the tab bar and pager take part in this screen.
        appBar.setVisibility(View.GONE);
        // The tab labels are built as MyFontText views with style "bn" and text size 15 rather
        // than plain strings.
        MyFontText upcoming = new MyFontText(getActivity());
        upcoming.setTvStyle("bn");
        upcoming.setText(getString(R.string.upcoming));

        upcoming.setTextSize(15);

        MyFontText past = new MyFontText(getActivity());
        past.setTvStyle("bn");
        past.setText(getString(R.string.past));
        past.setTextSize(15);

        // Tab order must match the pager list: index 0 is upcoming and index 1 is past.
        tlBar.setTabData(new TextView[]{upcoming, past});

        // Selecting tab 0 matches the pager's starting page 0.
        tlBar.setCurrentTab(0);
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab index is used directly as the page index.
                vp.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }


    private void initData() {


        // Builds a new list each time the view is created, so each view gets two new child
        // fragments.
        list = new ArrayList<>();
        // "time" 2 backs the upcoming tab, 3 the past tab
        Bundle timing2 = new Bundle();
        timing2.putInt("time", 2);

        Bundle timing3 = new Bundle();
        timing3.putInt("time", 3);

        MyCompetitionUpComingFragment upComingFragment = new MyCompetitionUpComingFragment();
        // Passes the parent on so each child's empty-state button can switch tabs; it is null if
        // the setter has not run yet.
        upComingFragment.setCompetitionMainFragment(competitionMainFragment);
        upComingFragment.setArguments(timing2);

        list.add(upComingFragment);

        MyCompetitionUpComingFragment myCompetitionPastFragment = new MyCompetitionUpComingFragment();
        myCompetitionPastFragment.setCompetitionMainFragment(competitionMainFragment);
        myCompetitionPastFragment.setArguments(timing3);

        list.add(myCompetitionPastFragment);

        // Uses the child fragment manager so the pages belong to this fragment; the adapter
        // returns fragments from list by position.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }


        });
        // With a limit equal to the page count, 2, both pages are created and kept. Both lists
        // therefore start their automatic refresh when the pager is first laid out, not only when
        // the past tab is opened.
        vp.setOffscreenPageLimit(list.size());

    }


    //todo setter && getter//////////////////////////////////////////////////////////////////////////////////////////////

    public void setCompetitionMainFragment(CompetitionMainFragment competitionMainFragment) {
        this.competitionMainFragment = competitionMainFragment;
    }
}
