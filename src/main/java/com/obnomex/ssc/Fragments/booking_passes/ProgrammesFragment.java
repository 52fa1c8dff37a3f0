/*
 * Shows two tabs over a pager whose pages are TodayUpComingFragment instances, each given
 * FragmentType 2 and a type of 1 or 2. The top bar is hidden, and an info icon opens
 * PopupClassificationInfo. In this code only tab selection changes the pager page. Views are bound
 * in onCreateView, set up in onViewCreated and released in onDestroyView.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.List;

public class ProgrammesFragment extends GenericFragmentSSC {


    Unbinder unbinder;
    private View view;

    AppBarLayout topBar;
    ImageView tbBack;
    MyFontText tbTitle;
    ImageView ivRight;

    ImageView ivInfo;
    SegmentTabLayout tlBar;
    NonSwipeableViewPager vp;

    /**
     * Pages are in tab order: index 0 is type 1 and index 1 is type 2, and the pager adapter reads
     * this list directly.
     */
    private List<Fragment> fragmentList;

    private void initUI() {

        topBar.setVisibility(View.GONE);

        MyFontText mf1 = new MyFontText(getActivity());
        mf1.setTvStyle("bn");
        mf1.setText(getString(R.string.today_upcpming));
        mf1.setTextSize(15);

        MyFontText mf2 = new MyFontText(getActivity());
        mf2.setTvStyle("bn");
        mf2.setText(getString(R.string.past));
        mf2.setTextSize(15);


        // Two labels give tab positions 0 and 1, which match the fragmentList indices passed to
        // setCurrentItem.
        tlBar.setTabData(new TextView[]{mf1, mf2});
        tlBar.setCurrentTab(0);
        fragmentList = new ArrayList<>();

        Bundle sBundleV1 = new Bundle();
        sBundleV1.putInt("FragmentType", 2);
        sBundleV1.putInt("type", 1);

        TodayUpComingFragment v1 = new TodayUpComingFragment();
        v1.setArguments(sBundleV1);
        fragmentList.add(v1);

        Bundle sBundleV2 = new Bundle();
        sBundleV2.putInt("FragmentType", 2);
        sBundleV2.putInt("type", 2);


        TodayUpComingFragment v2 = new TodayUpComingFragment();
        v2.setArguments(sBundleV2);
        fragmentList.add(v2);

        // Built on the child fragment manager, so the pages belong to this fragment rather than to
        // the activity.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // The offscreen limit equals the page count, 2, so both pages stay alive when switching
        // tabs.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setCurrentItem(0);
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupClassificationInfo popup = new PopupClassificationInfo();
                popup.show(getChildFragmentManager(), "dialog");

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_booking_passes_programme, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI uses the bound views, so it has to run after onCreateView has bound them.
        initUI();
    }
}
