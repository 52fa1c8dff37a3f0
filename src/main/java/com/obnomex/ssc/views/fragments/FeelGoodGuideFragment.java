/*
 * Runs a seven-page onboarding pager of images for the feel-good screen. A skip link jumps to the
 * last page, and a lets-go row is shown only there. Pressing the button on the last page records
 * in Preference that onboarding was shown. It then opens a tracker picker if
 * setNoTrackerSelected(true) was called beforehand; otherwise it pops the back stack and opens
 * FeelGoodFragment. The page list built in initUI is shared by the pager adapter, the page
 * listener and both click handlers, which compare positions with its last index.
 */
package com.obnomex.ssc.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FeelGoodGuideFragment extends GenericFragmentSSC {

    Unbinder unbinder;

    private View rootView;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.tvSkip)
    MyFontText tvSkip;
    @BindView(R.id.lLLetsGo)
    LinearLayout lLLetsGo;
    @BindView(R.id.btnLetsGo)
    MyFontButton btnLetsGo;

    private List<FeelGoodGuideImageFragment> fragmentList;

    /**
     * Must be set before the guide is shown, since it decides which screen follows the last page.
     */
    private boolean noTrackerSelected = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feelgood_guide, container, false);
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
        ButterKnife.bind(this, rootView);
        // initUI runs before the click handlers are set, because both handlers read fragmentList.
        initUI();

        tvSkip.setText("Skip for now");
        tvSkip.setContentDescription("Skip for now");
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With seven pages this moves the pager to index 6.
                vp.setCurrentItem(fragmentList.size() - 1);
            }
        });

        btnLetsGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses on any page other than the last do nothing.
                if (vp.getCurrentItem() == fragmentList.size() - 1) {
                    Preference.getInstance(getActivity()).setFeelGoodOnboardingScreenShowed(true);

                    // Without a tracker, a ManagerTrackerFragment is opened in feel-good mode with
                    // its own skip option turned off.
                    if (noTrackerSelected) {
                        ManagerTrackerFragment mgTracker = new ManagerTrackerFragment();
                        mgTracker.setShowSkipForNow(false);
                        mgTracker.setForFeelGood(true);
                        mgTracker.setTitle(getString(R.string.select_tracker));
                        home().setFragment(mgTracker);
                    } else {
                        home().showOrHideChat(true);
                        // The back stack is popped before FeelGoodFragment is set.
                        home().popBackstack();
                        home().setFragment(new FeelGoodFragment());
                    }
                }
            }
        });
    }

    /**
     * Each page gets its drawable and a content description read by accessibility services.
     */
    private void initUI() {
        fragmentList = new ArrayList<>();
        FeelGoodGuideImageFragment g1 = new FeelGoodGuideImageFragment();
        g1.setResID(R.drawable.wh_feelgood1);
        g1.setContentDescription("Reach your daily goal. tap here to set your daily goal.");
        fragmentList.add(g1);
        FeelGoodGuideImageFragment g2 = new FeelGoodGuideImageFragment();
        g2.setResID(R.drawable.wh_feelgood2);
        g2.setContentDescription("Reach your weekly goal. resets every monday");
        fragmentList.add(g2);
        FeelGoodGuideImageFragment g3 = new FeelGoodGuideImageFragment();
        g3.setResID(R.drawable.wh_feelgood3);
        g3.setContentDescription("beat your personal best record everyday.");
        fragmentList.add(g3);
        FeelGoodGuideImageFragment g4 = new FeelGoodGuideImageFragment();
        g4.setResID(R.drawable.wh_feelgood4);
        g4.setContentDescription("remember to sync your tracker to view your health stats for today.");
        fragmentList.add(g4);
        FeelGoodGuideImageFragment g5 = new FeelGoodGuideImageFragment();
        g5.setResID(R.drawable.wh_feelgood5);
        g5.setContentDescription("rate your mood today!");
        fragmentList.add(g5);
        FeelGoodGuideImageFragment g6 = new FeelGoodGuideImageFragment();
        g6.setResID(R.drawable.wh_feelgood6);
        g6.setContentDescription("refresh your mind with a quote for you.");
        fragmentList.add(g6);
        FeelGoodGuideImageFragment g7 = new FeelGoodGuideImageFragment();
        g7.setResID(R.drawable.wh_feelgood7);
        g7.setContentDescription("tap the setting icon to manage your tracker");
        fragmentList.add(g7);

        // getItem returns the instances held in fragmentList instead of building new ones.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public FeelGoodGuideImageFragment getItem(int position) {
                return fragmentList.get(position);
            }

        });

        // A limit equal to the page count keeps all seven pages alive off screen.
        vp.setOffscreenPageLimit(fragmentList.size());
        indicator.setViewPager(vp);
        // The pager starts on page 0, so the lets-go row starts hidden.
        lLLetsGo.setVisibility(View.GONE);

        // The listener is attached through the indicator, which was handed the pager in
        // setViewPager above.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 5 show the skip link; position 6 hides it and shows the lets-go
                // row and button.
                if (position != (fragmentList.size() - 1)) {
                    tvSkip.setVisibility(View.VISIBLE);
                    lLLetsGo.setVisibility(View.GONE);
                } else {
                    tvSkip.setVisibility(View.GONE);
                    lLLetsGo.setVisibility(View.VISIBLE);
                    btnLetsGo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setNoTrackerSelected(boolean noTrackerSelected) {
        this.noTrackerSelected = noTrackerSelected;
    }
}
