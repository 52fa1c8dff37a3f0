/*
 * Hosts a three-page pager for swim passes, gym passes and gift cards, with a top tab row whose
 * selected state and accessibility click action follow the page shown. When the view is created it
 * gets a SuperMainFragmentViewModel scoped to the activity and a GetCartViewModel scoped to this
 * fragment, and hands the cart view model to the swim and gym pages. Cart results are forwarded to
 * the shared view model and the home timer. Events from the shared view model switch tabs, drive
 * the timer, reset or refresh the two pass pages, and hide or expose the whole screen to
 * accessibility services. The swim and gym pages are reached everywhere as index 0 and 1 of
 * fragments, so their order in initData must stay.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;

import java.util.ArrayList;
import java.util.List;

public class BuyMainFragment extends GenericFragmentSSC{
    private View rootView;
    Unbinder unbinder;
    AppBarLayout appbar;

    NonSwipeableViewPager viewPager;
    private List<Fragment> fragments;
    LinearLayout LLSwim, LLGym, LLGiftCard, LLTopTab;

    ImageView tbBack;
    MyFontText tbTitle;
    /**
     * Picks the first page: 10 is swim, 11 is gym, and any other value is gift card; tab clicks
     * and setType update it.
     */
    private int type = 10;

    Toolbar toolbar;

    private GetCartViewModel getCartViewModel;
    /**
     * Read only in initData, so setFrmGameOn affects the pass pages only if it is called before
     * the view is created.
     */
    private boolean isFrmGameOn = false;
    private SuperMainFragmentViewModel superMainFragmentViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_buy_main, container,false);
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

        // The cart view model must exist before initData, which passes it to the swim and gym
        // pages. changeTab needs the pages built by initData.
        setSuperMainFragmentViewModelAPIObserver();

        setGetCartViewModelAPIObserver();

        initUI();

        setListener();

        initData();

        // Maps type to a page index, so setType(11) before display opens the gym page at index 1,
        // and setType(12) or any other value opens index 2.
        changeTab(type==10?0:type==11?1:2);
    }

    private void initUI() {
        // The back arrow is hidden, though its click listener is still set.
        tbBack.setVisibility(View.GONE);
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        tbTitle.setText(getString(R.string.buy));

        LLSwim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so the pass pages are not
                // refreshed again.
                if (!LLSwim.isSelected()) {
                    type = 10;
                    changeTab(0);
                }
            }
        });

        LLGym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LLGym.isSelected()) {
                    type = 11;
                    changeTab(1);
                }
            }
        });

        LLGiftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LLGiftCard.isSelected()) {
                    type = 12;
                    changeTab(2);
                }
            }
        });
    }

    private void setListener() {
        // keep the pager's bottom edge above the collapsing app bar
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Bottom padding is app bar height minus toolbar height minus the scroll amount:
                // with an app bar of 300, a toolbar of 100 and an offset of -120, the padding is
                // 80, and it reaches 0 at an offset of -200.
                viewPager.setPadding(0, 0, 0,
                        appBarLayout.getHeight() - toolbar.getHeight() - Math.abs(verticalOffset));
            }
        });
    }

    private void initData() {
        // A new list is built each time the view is created, and every other method reaches the
        // pages by position in it.
        fragments = new ArrayList<>();
        SwimPassFragment swimPassFragment = new SwimPassFragment();
        swimPassFragment.setGetCartViewModel(getCartViewModel);
        swimPassFragment.setFrmGameOn(isFrmGameOn);
        fragments.add(swimPassFragment);

        GymPassFragment gymPassFragment = new GymPassFragment();
        gymPassFragment.setGetCartViewModel(getCartViewModel);
        gymPassFragment.setFrmGameOn(isFrmGameOn);
        fragments.add(gymPassFragment);

        BuyGiftCardFragment giftCardFragment = new BuyGiftCardFragment();
        fragments.add(giftCardFragment);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() { return fragments.size(); }

            @Override
            public Fragment getItem(int position) { return fragments.get(position); }
        });
        // A limit equal to the page count keeps all three pages around, so the swim and gym pages
        // still exist while the gift card page is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void changeTab(int index) {
        // The selected tab is announced as not clickable and the other tabs as clickable, which
        // matches the isSelected check in the click listeners.
        View.AccessibilityDelegate clickable = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(true);
            }
        };

        View.AccessibilityDelegate nonClickable = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);
            }
        };

        switch (index) {
            case 0:
                LLSwim.setAccessibilityDelegate(nonClickable);
                LLGym.setAccessibilityDelegate(clickable);
                LLGiftCard.setAccessibilityDelegate(clickable);
                LLSwim.setSelected(true);
                LLGym.setSelected(false);
                LLGiftCard.setSelected(false);
                viewPager.setCurrentItem(0);
                break;

            case 1:
                LLSwim.setAccessibilityDelegate(clickable);
                LLGym.setAccessibilityDelegate(nonClickable);
                LLGiftCard.setAccessibilityDelegate(clickable);
                LLSwim.setSelected(false);
                LLGym.setSelected(true);
                LLGiftCard.setSelected(false);
                viewPager.setCurrentItem(1);
                break;

            // Covers index 2 and any other value, including a position coming from
            // getSwimGymPosition.
            default:
                LLSwim.setAccessibilityDelegate(clickable);
                LLGym.setAccessibilityDelegate(clickable);
                LLGiftCard.setAccessibilityDelegate(nonClickable);
                LLSwim.setSelected(false);
                LLGym.setSelected(false);
                LLGiftCard.setSelected(true);
                viewPager.setCurrentItem(2);
                break;
        }

        // Both pass pages are refreshed on every tab change, whichever page is shown; any
        // exception is logged and not rethrown.
        try {
            SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
            swimPassFragment.refresh();
            GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
            gymPassFragment.refresh();
        }catch (Exception e){
            Helper.logException(null, e);
        }

    }

    public void setGetCartViewModelAPIObserver(){
        // Scoped to this fragment, and this same instance is given to the swim and gym pages
        // through setGetCartViewModel in initData.
        getCartViewModel = ViewModelProviders.of(this).get(GetCartViewModel.class);

        // The cart loading state is observed but not acted on.
        getCartViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isLoading) {
            }
        });

        getCartViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

        getCartViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

        getCartViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        getCartViewModel.getCartNoItem().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // An empty cart is forwarded only if the shared view model has been obtained,
                // which onViewCreated does first.
                if (bool && superMainFragmentViewModel != null) {
                    superMainFragmentViewModel.noCartItem();
                }
            }
        });

        getCartViewModel.getCartItemPopulated().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool) {
                    // A populated cart starts the home timer with that cart and pushes the same
                    // cart to the shared view model.
                    home().timerCreate(getCartViewModel.getmCart());
                    if (superMainFragmentViewModel != null) {
                        superMainFragmentViewModel.cartListUpdate(getCartViewModel.getmCart());
                    }
                }
            }
        });
    }

    /**
     * Resets both pass pages in their list order; an exception, such as one from fragments still
     * being null, is logged.
     */
    public void resetChildViews(){
        try {
            SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
            swimPassFragment.resetView();
            GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
            gymPassFragment.resetView();
        }catch (Exception e){
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        try {
            // When hidden, both pass pages hide their added-cart state; when shown again, both run
            // refresh2.
            if (hidden) {
                SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
                swimPassFragment.hideAddedCart();
                GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
                gymPassFragment.hideAddedCart();
            } else {
                SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
                swimPassFragment.refresh2();
                GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
                gymPassFragment.refresh2();
            }
        }catch (Exception e){
            Helper.logException(getActivity(), e);
        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Refreshes only when the base class counters show the view was created at least once and
        // onStart has run more than once, so the first display does not trigger it.
        if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
            try {
                SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
                swimPassFragment.refresh2();
                GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
                gymPassFragment.refresh2();

            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // fragments is null until initData runs, so a call made before that throws, and the
        // exception is caught and logged.
        if (isVisibleToUser) {
            try {
                SwimPassFragment swimPassFragment = (SwimPassFragment) fragments.get(0);
                swimPassFragment.refresh2();
                GymPassFragment gymPassFragment = (GymPassFragment) fragments.get(1);
                gymPassFragment.refresh2();
            }catch ( Exception e){
                try {
                    Helper.logException(getActivity(), e);
                }catch (Exception ex){
                    Helper.logException(getActivity(), ex);
                }
            }
        }
    }

    /**
     * Takes effect on the initial page only if it is called before onViewCreated; after that only
     * the tab clicks change the page.
     */
    public void setType(int type){
        this.type = type;
    }
    public void setFrmGameOn(boolean frmGameOn) {
        isFrmGameOn = frmGameOn;
    }

    public void setSuperMainFragmentViewModelAPIObserver() {
        // Scoped to the activity and shared with other screens, while the observers below are
        // tied to this fragment's view.
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);


        // Observed with the view as owner, so the observer is removed when this fragment's view
        // is destroyed.
        superMainFragmentViewModel.getTrigger3().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger3) {
                // Trigger 103 shows the timer, 104 hides it and 105 refreshes it with the shared
                // view model's time; other values are ignored.
                if (trigger3 == 103) {
                    showTimer();

                } else if (trigger3 == 104) {
                    hideTimer();

                } else if (trigger3 == 105) {
                    refreshTimerCart(superMainFragmentViewModel.getTime());
                }
            }
        });

        superMainFragmentViewModel.getRefreshBuyMainFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refreshBuyMainFragment) {
                if (refreshBuyMainFragment) {
                    int currentTab = SuperMainFragment.currentTab;

                    // Resets the pass pages only while the host's current tab is FOURTH_TAB and
                    // the fragment has been started more than once.
                    if(currentTab == SuperMainFragment.FOURTH_TAB) {
                        if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
                            resetChildViews();
                        }
                    }
                }
            }
        });

        superMainFragmentViewModel.getOnViewCreatedBuyMainFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean onViewCreatedMyPassFragment) {
                if (onViewCreatedMyPassFragment) {
                    // Uses the same condition as the refresh observer above, but checks the start
                    // counters before the current tab.
                    if (getNumberOfTimesOnViewCreatedCalled() > 0 && getNumberOfTimesOnStartCalled() > 1) {
                        int currentTab = SuperMainFragment.currentTab;

                        if(currentTab == SuperMainFragment.FOURTH_TAB) {
                            resetChildViews();
                        }
                    }

                }
            }
        });

        superMainFragmentViewModel.getSwimGymPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // Switches the page through changeTab alone, which does not update type.
                changeTab(position);
            }
        });

        superMainFragmentViewModel.getCartListenerBuyMainFragment().observe(getViewLifecycleOwner(), new Observer<BeanCart>() {
            @Override
            public void onChanged(BeanCart beanCart) {
                try {
                    // A null cart clears the cart state on both pass pages; otherwise each page
                    // updates its listing status from the cart, and a failure is logged.
                    if(beanCart == null) {
                        ((SwimPassFragment) fragments.get(0)).noCartItem();
                        ((GymPassFragment) fragments.get(1)).noCartItem();
                    } else {
                        ((SwimPassFragment) fragments.get(0)).updatePassListingStatus(beanCart);
                        ((GymPassFragment) fragments.get(1)).updatePassListingStatus(beanCart);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // The emitted value is never read; each change makes the screen visible to accessibility
        // services only while FOURTH_TAB is current, and otherwise hides it along with its
        // descendants.
        home().getSuperMainFragmentViewModel().getAccessibility4().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean accessibility2) {
                try {
                    int currentTab = SuperMainFragment.currentTab;

                    if(currentTab == SuperMainFragment.FOURTH_TAB) {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

    }
}
