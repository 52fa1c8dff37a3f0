/*
 * Hosts a two-tab competitions screen: a segmented tab bar above a pager. onCreateView inflates
 * the layout and binds the views. onViewCreated then builds the toolbar and tab titles before
 * initData fills the pager. Guests get only the competitions page and a hidden tab bar. Signed-in
 * users also get a my-competitions page, which is given a reference to this fragment. After that,
 * tab taps and changeTab keep the bar and pager on the same position.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.List;

public class CompetitionMainFragment extends GenericFragmentSSC {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.tl_bar)
    SegmentTabLayout tlBar;
    @BindView(R.id.vp)
    NonSwipeableViewPager vp;
    /**
     * Holds the binding returned in onCreateView; onDestroyView releases it so the view fields are
     * cleared once the view is gone.
     */
    Unbinder unbinder;

    /**
     * Pages of the pager in tab order; rebuilt by initData on each view creation and read by the
     * adapter on every call.
     */
    private List<Fragment> list;
    private View v;


    private void initUI() {

        tbTitle.setText(getString(R.string.competitions));
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // Tab labels are built as styled MyFontText views; the array always holds two labels,
        // however many pages initData adds.
        TextView[] titles = new TextView[2];

        MyFontText competitionsTitle = new MyFontText(getActivity());
        competitionsTitle.setTvStyle("bn");
        competitionsTitle.setText(getString(R.string.competitions));
        competitionsTitle.setTextSize(15);
        titles[0] = competitionsTitle;

        MyFontText myCompetitionsTitle = new MyFontText(getActivity());
        myCompetitionsTitle.setTvStyle("bn");
        myCompetitionsTitle.setText(getString(R.string.my_competitions));
        myCompetitionsTitle.setTextSize(15);
        titles[1] = myCompetitionsTitle;

        tlBar.setTabData(titles);
        tlBar.setCurrentTab(0);
        // Tab taps move the pager to the same position; reselecting the current tab does nothing.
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

    private void initData() {

        list = new ArrayList<>();

        CompetitionsFragment f_tab_1 = new CompetitionsFragment();
        list.add(f_tab_1);

        // The second page is added only for signed-in users, so a guest's pager has a single page.
        if (!home().isGuest()) {
            MyCompetitionsFragment f_tab_2 = new MyCompetitionsFragment();
            f_tab_2.setCompetitionMainFragment(this);
            list.add(f_tab_2);
        }

        // The adapter reads list on each call, so its count and page order follow the list exactly
        // as built above.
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
        // A limit equal to the page count keeps every page alive while switching tabs instead of
        // letting the pager recreate it.
        vp.setOffscreenPageLimit(list.size());

        // With one page the tab bar has nothing to switch, so it is hidden for guests.
        if (home().isGuest()) {
            tlBar.setVisibility(View.GONE);
        }


    }

    /**
     * Moves the tab bar and the pager together so their positions stay in step; public so code
     * holding this fragment can switch tabs.
     */
    public void changeTab(int position) {
        tlBar.setCurrentTab(position);
        vp.setCurrentItem(position);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competition_main, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds again against the same root inflated in onCreateView; initUI and initData both
        // touch the bound views, so they run only after binding.
        ButterKnife.bind(this, v);
        initUI();
        initData();
    }

}
