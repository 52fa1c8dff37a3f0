/*
 * Shows a three-page swipeable guide, where each page is an ImageFragment given an image, a title
 * and a description, with a circle indicator and a skip button. onCreateView inflates and binds
 * the views. onViewCreated then builds the pages in initUI, clears the first-visit flag in
 * Preference, observes the shared view model and hides the soft keyboard after a short delay.
 * setFrmBannerHomepage must be called before the view is created, because initUI copies the flag
 * into each page as it builds it.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuidFragment extends GenericFragmentSSC {
    /**
     * Copied into every page inside initUI, so changing it afterwards does not reach pages already
     * built.
     */
    private boolean isFrmBannerHomepage = false;
    ViewPager vp;
    CirclePageIndicator indicator;
    MyFontButton btnSkip;
    /**
     * Holds the pages in display order; the adapter, the offscreen limit and the skip-button check
     * all read its size, which is 3 here.
     */
    private List<ImageFragment> fragmentList;
    Unbinder unbinder;
    private View v;
    private SuperMainFragmentViewModel superMainFragmentViewModel;
    /**
     * Needs vp and indicator already bound, so it runs from onViewCreated after binding.
     */
    private void initUI() {
        fragmentList = new ArrayList();

        ImageFragment fragment1 = new ImageFragment();
        fragment1.setResID(R.drawable.tut_one);
        fragment1.setRedTx(getString(R.string.set_goals));
        fragment1.setDecTx(getString(R.string.achieve_your_targets_and_get_rewards));
        fragment1.setFrmBannerHomepage(isFrmBannerHomepage);

        fragmentList.add(fragment1);

        ImageFragment fragment2 = new ImageFragment();
        fragment2.setResID(R.drawable.tut_two);
        fragment2.setRedTx(getString(R.string.track_fitness));
        fragment2.setDecTx(getString(R.string.check_your_health_progress_and_achieve_your_finess_goals));
        fragment2.setFrmBannerHomepage(isFrmBannerHomepage);

        fragmentList.add(fragment2);

        ImageFragment fragment3 = new ImageFragment();
        fragment3.setResID(R.drawable.tut_three);
        fragment3.setRedTx(getString(R.string.get_rewards));
        fragment3.setDecTx(getString(R.string.redeem_rewards_with_health_sctivies));
        fragment3.setFrmBannerHomepage(isFrmBannerHomepage);
        // Only this last page gets showBrn set, so only it shows the sync button in ImageFragment.
        fragment3.setShowBrn(true);

        fragmentList.add(fragment3);

        // Returns the prebuilt instances for each position; the child fragment manager ties the
        // pages to this fragment rather than to the activity.
        vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public ImageFragment getItem(int position) {

                return fragmentList.get(position);

            }
        });

        // A limit of 3 keeps every page on either side of the current one alive, so none of the
        // three is destroyed while swiping.
        vp.setOffscreenPageLimit(fragmentList.size());

        indicator.setViewPager(vp);

        // Registered through the indicator, which was attached to the pager on the line above.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // With three pages the last index is 2: at positions 0 and 1 the skip button
                // shows, at position 2 it is gone.
                if (arg0 != fragmentList.size() - 1) {
                    btnSkip.setVisibility(View.VISIBLE);
                } else {
                    btnSkip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_myhealth_guid, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each binding can be cleared only once; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();

        // The first-visit flag is cleared as soon as the guide is shown, not when the user reaches
        // the last page.
        Preference.getInstance(getActivity()).setMyHealthFirst(false);
        setSuperMainFragmentViewModelAPIObserver();


        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 is the third and last page built in initUI, so this must change if pages
                // are added; landing there fires onPageSelected, which hides this button.
                vp.setCurrentItem(2);
            }
        });

        // The Handler is created on the main thread and runs there after 600 ms; any exception
        // while hiding the keyboard is logged instead of thrown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    Helper.hideSoftKeyboard(getActivity());//hide keyboard
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }, 600);
    }


    public void setFrmBannerHomepage(boolean frmBannerHomepage) {
        isFrmBannerHomepage = frmBannerHomepage;
    }

    public void setSuperMainFragmentViewModelAPIObserver() {
        // The view model is scoped to the activity and observed with this view's lifecycle as
        // owner, so the observer lives as long as this view, not the activity.
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);

        superMainFragmentViewModel.getTrigger2().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {

                // Each status code is mapped to one timer action and any other value is ignored;
                // because status is unboxed for the comparison, a null value would throw.
                if (status == 103) {
                    showTimer();
                } else if (status == 104) {
                    hideTimer();
                } else if (status == 105) {
                    // The time is read from the same view model at the moment the notification
                    // arrives.
                    refreshTimerCart(superMainFragmentViewModel.getTime());
                }
            }
        });
    }
}
