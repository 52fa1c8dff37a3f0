/*
 * Shows a paged guide of image pages with a dot indicator and a skip link. setTeam chooses the
 * set: six pages with res ids 1 to 6, or eight with ids 7 to 14. Only the last page of each set is
 * flagged with setShowBrn(true). initUI builds the pager adapter over that list and keeps every
 * page alive. The skip link hides on the final page, and tapping it jumps straight there. setTeam
 * has to be called before the view is created, because initUI reads isTeam only then.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PlayGuidFragment extends GenericFragmentSSC {
    private View rootView;
    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Built anew by initUI each time the view is created. The adapter and the page listener both
     * read it, so its size sets the page count and which position is last.
     */
    private List<PlayImageFragment> fragmentList;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.tvSkip)
    MyFontText tvSkip;

    private boolean isTeam;


    private void initUI(){
        fragmentList = new ArrayList<>();

        // The id passed to setResID is the only thing that differs between pages, apart from the
        // flag on the last one.
        if (!isTeam){
            PlayImageFragment playImageFragment1 = new PlayImageFragment();
            playImageFragment1.setResID(1);
            fragmentList.add(playImageFragment1);

            PlayImageFragment playImageFragment2 = new PlayImageFragment();
            playImageFragment2.setResID(2);
            fragmentList.add(playImageFragment2);

            PlayImageFragment playImageFragment3 = new PlayImageFragment();
            playImageFragment3.setResID(3);
            fragmentList.add(playImageFragment3);

            PlayImageFragment playImageFragment4 = new PlayImageFragment();
            playImageFragment4.setResID(4);
            fragmentList.add(playImageFragment4);

            PlayImageFragment playImageFragment5 = new PlayImageFragment();
            playImageFragment5.setResID(5);
            fragmentList.add(playImageFragment5);

            PlayImageFragment playImageFragment6 = new PlayImageFragment();
            playImageFragment6.setResID(6);
            playImageFragment6.setShowBrn(true);
            fragmentList.add(playImageFragment6);
        }else {
            PlayImageFragment playImageFragment7 = new PlayImageFragment();
            playImageFragment7.setResID(7);
            fragmentList.add(playImageFragment7);

            PlayImageFragment playImageFragment8 = new PlayImageFragment();
            playImageFragment8.setResID(8);
            fragmentList.add(playImageFragment8);

            PlayImageFragment playImageFragment9 = new PlayImageFragment();
            playImageFragment9.setResID(9);
            fragmentList.add(playImageFragment9);

            PlayImageFragment playImageFragment10 = new PlayImageFragment();
            playImageFragment10.setResID(10);
            fragmentList.add(playImageFragment10);

            PlayImageFragment playImageFragment11 = new PlayImageFragment();
            playImageFragment11.setResID(11);
            fragmentList.add(playImageFragment11);

            PlayImageFragment playImageFragment12 = new PlayImageFragment();
            playImageFragment12.setResID(12);
            fragmentList.add(playImageFragment12);

            PlayImageFragment playImageFragment13 = new PlayImageFragment();
            playImageFragment13.setResID(13);
            fragmentList.add(playImageFragment13);

            PlayImageFragment playImageFragment14 = new PlayImageFragment();
            playImageFragment14.setResID(14);
            playImageFragment14.setShowBrn(true);
            fragmentList.add(playImageFragment14);
        }

        // Runs on the child fragment manager, so the pages belong to this fragment. getItem
        // returns the prebuilt instances instead of creating new ones.
        FragmentStatePagerAdapter playAdapter = new FragmentStatePagerAdapter(this.getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public PlayImageFragment getItem(int position) {
                return fragmentList.get(position);
            }
        };

        vp.setAdapter(playAdapter);
        // Setting the offscreen limit to the page count (6 or 8) keeps every page attached, so
        // swiping never destroys and recreates one.
        vp.setOffscreenPageLimit( fragmentList.size());
        indicator.setViewPager(vp);

        // The listener goes on the indicator, not on the pager: after setViewPager the indicator
        // handles the pager's page changes and forwards them to this listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hide "skip" on the last page
                if (position != fragmentList.size() -1){
                    tvSkip.setVisibility(View.VISIBLE);
                }else{
                    tvSkip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_guide, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, vp, indicator and tvSkip are null, so nothing may touch them until the view
        // is created again.
        unbinder.unbind();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);


        initUI();
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last index (for example 7 for the team set), which fires
                // onPageSelected and so also hides the skip link.
                vp.setCurrentItem(fragmentList.size()-1);
            }
        });
    }

    /**
     * Read only by initUI, so a change after the view exists takes effect only when the view is
     * rebuilt.
     */
    public void setTeam(boolean team) {
        isTeam = team;
    }
}
