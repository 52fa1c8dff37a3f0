/*
 * Shows bookings on two tabs, with a segmented tab bar above a pager whose pages are
 * TodayUpComingFragment instances told by their arguments which list to show. onCreateView
 * inflates and binds the views, onViewCreated calls initUI to build the tabs and pages, and
 * onDestroyView unbinds them. Selecting a tab moves the pager to the same index, so tab order and
 * page order must match.
 */
package com.obnomex.ssc.Fragments.booking_passes;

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

import butterknife.BindView;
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

public class FacilitiesFragment extends GenericFragmentSSC {

    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.topBar)
    AppBarLayout topBar;
    @BindView(R.id.tlBar)
    SegmentTabLayout tlBar;
    @BindView(R.id.vp)
    NonSwipeableViewPager vp;
    private View view;

    /**
     * Kept from ButterKnife.bind so onDestroyView can null the bound views.
     */
    Unbinder unbinder;
    /**
     * Pages in tab order: index 0 is today and upcoming, index 1 is past.
     */
    private List<Fragment> fragmentList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_booking_passes_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {
        // The bound top bar is hidden, so only the tab bar and the pages are shown.
        topBar.setVisibility(View.GONE);

        TextView[] mTitles = new TextView[2];
        // A new label view for the first tab, distinct from the bound tbTitle field it shadows.
        MyFontText tbTitle = new MyFontText(getActivity());
        tbTitle.setTvStyle("bn");
        tbTitle.setText(getString(R.string.today_upcpming));
        tbTitle.setTextSize(15);
        mTitles[0] = tbTitle;

        MyFontText tbTitle1 = new MyFontText(getActivity());
        tbTitle1.setTvStyle("bn");
        tbTitle1.setText(getString(R.string.past));
        tbTitle1.setTextSize(15);
        mTitles[1] = tbTitle1;
        // The array index is the tab index, and the pager position must match it.
        tlBar.setTabData(mTitles);

        tlBar.setCurrentTab(0);


        fragmentList = new ArrayList<>();

        // type 1: today / upcoming bookings
        Bundle bundle = new Bundle();
        // Both pages get FragmentType 1 and differ only in type, 1 here and 2 for the past page.
        bundle.putInt("FragmentType", 1);
        bundle.putInt("type", 1);
        Fragment todayUCFragment = new TodayUpComingFragment();
        todayUCFragment.setArguments(bundle);

        fragmentList.add(todayUCFragment);


        // type 2: past bookings
        Bundle bundle1 = new Bundle();
        bundle1.putInt("FragmentType", 1);
        bundle1.putInt("type", 2);
        Fragment pastFragment = new TodayUpComingFragment();
        pastFragment.setArguments(bundle1);

        fragmentList.add(pastFragment);
        // getItem returns the instances built above; getCount reads the list size, so the list
        // must not change after this.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // A limit equal to the page count, 2 here, keeps both pages alive when switching tabs.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setCurrentItem(0);
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }
}
