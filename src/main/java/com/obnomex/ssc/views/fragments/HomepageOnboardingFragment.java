/*
 * Runs a five-page onboarding walkthrough in a ViewPager with a circle indicator, a Skip text and
 * a let's go layout. onViewCreated builds the pages as HomepageImageFragment instances, each with
 * an image and a description, hands them to a FragmentStatePagerAdapter and wires the controls.
 * The page change listener hides Skip and makes let's go reachable for accessibility only on the
 * last page. Tapping let's go there records in Preference that the onboarding was shown, calls
 * showOrHideChat(true) on home() and goes back.
 */
package com.obnomex.ssc.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomepageOnboardingFragment extends GenericFragmentSSC {

    ViewPager vp;
    CirclePageIndicator indicator;
    MyFontText tvSkip;
    LinearLayout lLLetsGo;

    /**
     * Holds the page fragments in display order; the adapter and both click handlers read its
     * size, so the last page index is size - 1, which is 4 here.
     */
    private List<HomepageImageFragment> fragmentList;
    private View rootView;
    Unbinder unbinder;

    public HomepageOnboardingFragment() {
    }

    /**
     * Must run after the bind in onViewCreated, since it uses the bound pager and indicator
     * fields.
     */
    private void initUI() {
        fragmentList = new ArrayList<>();
        HomepageImageFragment fragment1 = new HomepageImageFragment();
        fragment1.setResID(R.drawable.homepage_onboarding1);
        fragment1.setContentDescription("My QR to enter active sg pool or gym. Scan to pay using active wallet");
        fragmentList.add(fragment1);

        HomepageImageFragment fragment2 = new HomepageImageFragment();
        fragment2.setResID(R.drawable.homepage_onboarding2);
        fragment2.setContentDescription("view your transaction details");
        fragmentList.add(fragment2);

        HomepageImageFragment fragment3 = new HomepageImageFragment();
        fragment3.setResID(R.drawable.homepage_onboarding3);
        fragment3.setContentDescription("don't miss out on latest offering!");
        fragmentList.add(fragment3);

        HomepageImageFragment fragment4 = new HomepageImageFragment();
        fragment4.setResID(R.drawable.homepage_onboarding4);
        fragment4.setContentDescription("view more offerings");
        fragmentList.add(fragment4);

        // Five pages are added in all; fragment6 shows the fifth image and is the last page, index
        // 4.
        HomepageImageFragment fragment6 = new HomepageImageFragment();
        fragment6.setResID(R.drawable.homepage_onboarding5);
        fragment6.setContentDescription("tap twice for yours/child's account settings and more.");
        fragmentList.add(fragment6);

        // getChildFragmentManager makes the pages children of this fragment, so they are torn down
        // with it; getItem returns the prebuilt instance rather than creating a new one.
        vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public HomepageImageFragment getItem(int i) {
                return fragmentList.get(i);
            }
        });

        // A limit equal to the page count, 5, is more than any page's distance from the current
        // one, so all five pages stay created while swiping instead of being destroyed and
        // rebuilt.
        vp.setOffscreenPageLimit(fragmentList.size());
        indicator.setViewPager(vp);

        // Set on the indicator rather than the pager, because setViewPager made the indicator the
        // pager's listener and it forwards page changes to this one.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The "let's go" button is only reachable for accessibility on the last page
                if (position != fragmentList.size() - 1) {
                    tvSkip.setVisibility(View.VISIBLE);
                    lLLetsGo.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                } else {
                    // Reached only for position 4 of the five pages; GONE also frees Skip's space
                    // in the layout.
                    tvSkip.setVisibility(View.GONE);
                    lLLetsGo.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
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
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // initUI runs on every view creation, so returning to this fragment rebuilds the page list
        // and sets a new adapter.
        initUI();
        tvSkip.setText("Skip");
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to index 4 fires onPageSelected through the indicator, which hides Skip
                // and exposes let's go to accessibility.
                vp.setCurrentItem(fragmentList.size() - 1);
            }
        });
        lLLetsGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on let's go before the last page do nothing, even though the layout is
                // clickable.
                if (vp.getCurrentItem() == fragmentList.size() - 1) {
                    // Only this path sets the shown flag; Skip just moves to the last page and
                    // records nothing.
                    Preference.getInstance(getActivity()).setHomepageOnboardingScreenShowed(true);
                    home().showOrHideChat(true);
                    home().onBackPressed();
                }
            }
        });
        // Starts hidden from accessibility because the pager opens on page 0 and onPageSelected is
        // not called for that first page.
        lLLetsGo.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

}
