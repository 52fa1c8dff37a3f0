/*
 * Runs the wallet screen: it shows two balances with an expiry line and an auto-debit status, and
 * it holds three tabs of transaction history in a pager. onViewCreated first wires the views and
 * listeners. It then creates three fragment-scoped view models, attaches observers to each, and
 * starts the direct-debit and wallet loads; the redeem load starts only when tapped. Observers are
 * tied to the view lifecycle, so they stop with the view; they fill in the text and open other
 * screens through home().setFragment. Pull-to-refresh reloads the wallet and rebuilds the history
 * pages, returning to the tab kept in currentTabHistory.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.FragmentStatePagerAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.hpb.PostHPBRedeemPointsViewModel;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.hpb.HPBWebViewFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ActiveWalletFragment extends GenericFragmentSSC {
    /**
     * View fields without an access modifier are package-private so
     * ActiveWalletFragment_ViewBinding can assign them on bind and null them on unbind; they are
     * only usable between onCreateView and onDestroyView.
     */
    CoordinatorLayout mainContent;
    LinearLayout LLAcitiveSG;
    SegmentTabLayout tlBar;

    MyFontText tvTitle;

    ImageView ivRight;

    MyFontText tvMycash;

    MyFontText tvActiveSg;


    MyFontText tvGold;

    LinearLayout LLGold;

    MyFontText tvSubTitle;

    ImageView ivSubRight;

    NonSwipeableViewPager vp;

    LinearLayout LLMycash;


    LinearLayout LLStatement;

    LoadingCompound ld;


    MyFontText tvAutoDebit;


    private View view;
    Unbinder unbinder;

    AppBarLayout appbar;
    CollapsingToolbarLayout collTBar;

    /**
     * Installed on tvAutoDebit by the trigger observer when the status is 1; it hands over the
     * already-loaded view model so the manage screen reuses the fetched detail instead of holding
     * its own copy.
     */
    View.OnClickListener hasDebitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DirectDebitManageFragment f = new DirectDebitManageFragment();
            f.setDirectDebitDetailViewModel(directDebitDetailViewModel);
            home().setFragment(f);
        }
    };


    /**
     * Installed when the status is 2; the account can still be linked while auto debit is off, so
     * the link state, not the status, decides which screen opens.
     */
    View.OnClickListener noDebitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Linked accounts go to the manage screen with the shared view model, and unlinked
            // ones go to the setting screen, which gets no view model.
            if(directDebitDetailViewModel.isTheAccountLinked()) {
                DirectDebitManageFragment f = new DirectDebitManageFragment();
                f.setDirectDebitDetailViewModel(directDebitDetailViewModel);
                home().setFragment(f);
            }else{
                home().setFragment(new DirectDebitSettingFragment());
            }
        }
    };


    MyFontText tvMyCashText;


    MyFontText tvActiveSgText;

    MyFontText tvExpires;

    MyFontText tvRedeemHPB;

    /**
     * Public so other classes can reach the refresh controls, for example to end the refresh
     * animation.
     */
    public BezierRadarHeader bezierRadarHeader;
    public RefreshLayout refreshLayout;


    /**
     * Index 0 to 2 of the selected history tab; it lives on the fragment, not the view, so
     * rebuilding the pager on refresh returns to the same tab.
     */
    private int currentTabHistory = 0;
    /**
     * Replaced by a new list on each populateTrxHistoryFragmentList call; the pager adapter reads
     * this field on every call, so it always sees the latest list.
     */
    private List<Fragment> fragments;
    /**
     * These three stay null until their set...APIObserver method runs in onViewCreated, so nothing
     * may use them before then.
     */
    private WalletInfoViewModel ewalletListingViewModel;
    private DirectDebitDetailViewModel directDebitDetailViewModel;
    private PostHPBRedeemPointsViewModel postHPBRedeemPointsViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_new, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references after the view is gone; the fragment itself may live on in
        // the back stack with its view models and currentTabHistory.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The order matters: initUI and setListener only register callbacks, and each
        // set...APIObserver call must come before its loadData because it is what assigns the view
        // model field that loadData uses.
        initUI();
        setListener();
        setPostHPBRedeemPointsAPIObserver();
        setDetailDirectDebitAPIObserver();
        directDebitDetailViewModel.loadData();
        setEwalletListingAPIObserver();
        ewalletListingViewModel.loadData();

    }

    private void initUI() {
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        refreshLayout.setEnableAutoLoadMore(false);
        // The listener uses ewalletListingViewModel, which is assigned later in onViewCreated;
        // this works because a pull can only happen after onViewCreated has finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ewalletListingViewModel.loadData();
                // Rebuilds the three history pages so they fetch again, while the balances reload
                // through the view model.
                populateTrxHistoryFragmentList();
            }
        });

        // The three labels sit at index 0 to 2, matching the pager order, where
        // WalletHistoryFragment types 1, 2 and 3 are added in that order.
        TextView[] arrTabs = new TextView[3];

        MyFontText txtFilter = new MyFontText(getActivity());
        txtFilter.setTvStyle("bn");
        txtFilter.setText(getString(R.string.this_month));
        txtFilter.setTextSize(15);
        arrTabs[0] = txtFilter;

        MyFontText txtFilter2 = new MyFontText(getActivity());
        txtFilter2.setTvStyle("bn");
        txtFilter2.setText(getString(R.string.last_month));
        txtFilter2.setTextSize(15);

        arrTabs[1] = txtFilter2;


        MyFontText txtFilter3 = new MyFontText(getActivity());
        txtFilter3.setTvStyle("bn");
        txtFilter3.setText(getString(R.string.last_2_month));
        txtFilter3.setTextSize(15);
        arrTabs[2] = txtFilter3;
        tlBar.setTabData((arrTabs));

        // Builds the pages after the tab data is set so setCurrentTab has tabs to select.
        populateTrxHistoryFragmentList();


    }


    private void setListener() {

        // The listener runs on each scroll step of the app bar, so the close icon and its click
        // handler are reset on every callback.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int maxOffset = appBarLayout.getHeight();

                // Show the close button once the toolbar is nearly collapsed
                if (Math.abs(offset) >= (collTBar.getHeight() - 10)) {
                    // offset is 0 when fully expanded and goes more negative as the bar collapses;
                    // with a 300 px collapsing toolbar, offset -295 gives 295 >= 290 and shows the
                    // close icon, while -200 hides it.
                    ivSubRight.setImageResource(R.drawable.ic_close_black_24dp);
                    ivSubRight.setVisibility(View.VISIBLE);

                    ivSubRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            home().onBackPressed();
                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so the icon takes no space in the expanded
                    // toolbar.
                    ivSubRight.setImageResource(R.drawable.md_transparent);
                    ivSubRight.setVisibility(View.GONE);


                }
            }
        });

        tvRedeemHPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the request; the screen change happens in the trigger observer set
                // up in setPostHPBRedeemPointsAPIObserver.
                postHPBRedeemPointsViewModel.loadData();
            }
        });

        LLMycash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the wallet data has not loaded, getWalletCash() can be null; the exception is
                // then logged and no top-up screen opens.
                try {
                    home().setFragment(new TopUpMyCashFragment(ewalletListingViewModel.getWalletCash().getDisplayName(), ewalletListingViewModel.getWalletCash().getCodeName(), ewalletListingViewModel.getWalletCash().getValue()));
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        });
        LLAcitiveSG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new CreditCardListingFragment());
            }
        });


        LLStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new WalletStatementHistoryFragment());

            }
        });


        // Default handler until the direct-debit trigger fires; the trigger observer then swaps in
        // hasDebitClickListener or noDebitClickListener, or removes the handler for status 3.
        tvAutoDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f = new DirectDebitSettingFragment();
                home().setFragment(f);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment f = new ActiveWalletPinTabFragment(11);
                home().setFragment(f);
            }
        });


        setBackButtonToolbarStyleOne(view);

    }

    /**
     * Called from initUI and on each refresh; every call builds new page fragments and a new
     * adapter and attaches them to the same pager and tab bar.
     */
    public void populateTrxHistoryFragmentList() {

        fragments = new ArrayList<>();

        WalletHistoryFragment walletHistoryFragment = new WalletHistoryFragment();
        walletHistoryFragment.setType(1);
        walletHistoryFragment.setActiveWalletFragment(this);
        fragments.add(walletHistoryFragment);

        WalletHistoryFragment walletHistoryFragment2 = new WalletHistoryFragment();
        walletHistoryFragment2.setType(2);
        walletHistoryFragment2.setActiveWalletFragment(this);
        fragments.add(walletHistoryFragment2);

        WalletHistoryFragment walletHistoryFragment3 = new WalletHistoryFragment();
        walletHistoryFragment3.setType(3);
        walletHistoryFragment3.setActiveWalletFragment(this);
        fragments.add(walletHistoryFragment3);

        // getCount and getItem read the fragments field, not a captured list, so a later rebuild
        // is picked up if the adapter is asked again.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        vp.setAdapter(fragmentStatePagerAdapter);
        // Limit equals the page count (3), so every history page is kept alive and tab switches do
        // not recreate them.
        vp.setOffscreenPageLimit(fragments.size());
        // The pager and the tab bar both go back to the remembered page.
        vp.setCurrentItem(currentTabHistory);


        tlBar.setCurrentTab(currentTabHistory);

        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Storing the position first lets a later rebuild restore this tab; the pager is
                // moved here because it cannot be swiped.
                currentTabHistory = position;

                vp.setCurrentItem(currentTabHistory);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    public void setDetailDirectDebitAPIObserver() {
        // Scoped to this fragment, so the same instance comes back while the fragment lives and is
        // shared with the manage screen by the click listeners.
        directDebitDetailViewModel = ViewModelProviders.of(this).get(DirectDebitDetailViewModel.class);

        directDebitDetailViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });
        // Failures are sent to the shared handlers obsNoInternet, obsIsMaintenanceMode and
        // obsOAuthExpired used by all three view models here.
        directDebitDetailViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        directDebitDetailViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        directDebitDetailViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);


        // The status picks the label and click handler: 1 shows "on" with the manage screen, 2
        // shows "off" with the link check, and 3 hides the label and removes its handler; any
        // other value leaves it visible and unchanged.
        directDebitDetailViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {

                try {
                    tvAutoDebit.setVisibility(View.VISIBLE);

                    if (status == 1) {
                        tvAutoDebit.setText("Auto Debit: on");
                        tvAutoDebit.setOnClickListener(hasDebitClickListener);
                    } else if (status == 2) {
                        tvAutoDebit.setText("Auto Debit: off");
                        tvAutoDebit.setOnClickListener(noDebitClickListener);
                    } else if (status == 3) {
                        tvAutoDebit.setVisibility(View.GONE);
                        tvAutoDebit.setOnClickListener(null);
                    }

                } catch (Exception e) {
                    // Errors while updating the label are logged rather than shown.
                    Helper.logException(getActivity(), e);
                }
            }
        });

    }


    public void setEwalletListingAPIObserver() {
        // Also assigned before the refresh listener can fire, which relies on this field.
        ewalletListingViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);


        ewalletListingViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoading) {
                // Only this view model's loading-finished signal ends the pull-to-refresh
                // animation, since the history pages are rebuilt without waiting.
                if (isLoading) {
                    ld.showLoading();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();


                    ld.hide();
                }
            }
        });

        ewalletListingViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        ewalletListingViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        ewalletListingViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        // When the view model reports a passcode, the wallet screen is swapped for the PIN tab
        // screen.
        ewalletListingViewModel.getHasPasscode().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasPasscodeValue) {
                if (hasPasscodeValue) {
                    // Pops first so this screen leaves the back stack, so going back from the PIN
                    // screen does not return here.
                    home().popBackstack();
                    Fragment f = new ActiveWalletPinTabFragment(10);
                    home().setFragment(f);
                }
            }
        });

        ewalletListingViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showContent) {
                // Nothing changes when showContent is false, so old values stay on screen.
                if (showContent) {
                    // The cash wallet is read without a guard; a missing cash wallet here throws
                    // out of the observer.
                    tvMyCashText.setText(ewalletListingViewModel.getWalletCash().getDisplayName());
                    tvMycash.setText(HelperUtils.formatCurrency(ewalletListingViewModel.getWalletCash().getValue()));
                    tvMycash.setContentDescription(tvMycash.getText() + " dollar");

                    // If the second wallet is missing or fails to format, fixed zero values and a
                    // default label are shown instead.
                    try {
                        tvActiveSgText.setText(ewalletListingViewModel.getWalletActive().getDisplayName());
                        tvActiveSg.setText(HelperUtils.formatCurrency(ewalletListingViewModel.getWalletActive().getValue()));
                        tvActiveSg.setContentDescription(tvActiveSg.getText() + " dollar");
                    } catch (Exception e) {
                        tvActiveSg.setText("$0.00");
                        tvActiveSgText.setText("ActiveSG $");
                        tvActiveSg.setContentDescription("0 dollar");
                    }


                    // expiryValue stays null if the read fails, which later selects the text
                    // without an amount.
                    String expiryValue = null;
                    try {
                        expiryValue = ewalletListingViewModel.getWalletActive().getExpiry_value();
                    } catch (Exception e) {
                        tvActiveSg.setText("$0.00");
                        tvActiveSgText.setText("ActiveSG $");
                        tvActiveSg.setContentDescription("0 dollar");
                    }
                    DateTime dt = DateTime.now();

                    // With no second wallet, tvExpires keeps whatever text it had.
                    if (ewalletListingViewModel.getWalletActive() != null) {
                        // An expiry at or after now counts as valid; only a strictly earlier time
                        // reads as expired.
                        if (ewalletListingViewModel.getWalletActive().getExpiryAt().isAfter(dt)
                                || ewalletListingViewModel.getWalletActive().getExpiryAt().isEqual(dt)) {
                            try {
                                // An empty value or "0" shows the date only; for example
                                // expiryValue "12.50" gives "$12.50 Valid till " followed by the
                                // date in dd MMM yyyy form.
                                if (HelperUtils.isEmpty(expiryValue) || expiryValue.compareToIgnoreCase("0") == 0) {
                                    tvExpires.setText("Valid till " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy"));
                                } else {
                                    tvExpires.setText("$" + expiryValue + " Valid till " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy"));
                                }
                            } catch (Exception e) {
                                // Fallback puts the date in parentheses and drops the amount.
                                tvExpires.setText("(Valid till " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy") + ")");
                            }

                        } else {
                            try {
                                if (HelperUtils.isEmpty(expiryValue) || expiryValue.compareToIgnoreCase("0") == 0) {
                                    tvExpires.setText("Expired on " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy"));
                                } else {
                                    tvExpires.setText("$" + expiryValue + " Expired on " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy"));
                                }
                            } catch (Exception e) {
                                tvExpires.setText("Expired on " + ewalletListingViewModel.getWalletActive().getExpiryAt().toString("dd MMM yyyy"));
                            }
                        }
                    }

                }
            }
        });
    }


    public void setPostHPBRedeemPointsAPIObserver() {
        // Assigned here, before the redeem tap listener can use it.
        postHPBRedeemPointsViewModel = ViewModelProviders.of(this).get(PostHPBRedeemPointsViewModel.class);


        // Drives the same loading view as the wallet load, but does not touch the refresh layout.
        postHPBRedeemPointsViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        postHPBRedeemPointsViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });
        postHPBRedeemPointsViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        postHPBRedeemPointsViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        postHPBRedeemPointsViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);


        // Any emitted status opens the web view with the redeem result; the value itself is not
        // checked.
        postHPBRedeemPointsViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {

                try {
                    HPBWebViewFragment f = new HPBWebViewFragment();
                    f.setHpbRedeemPoints(postHPBRedeemPointsViewModel.getHpbRedeemPoints());
                    home().setFragment(f);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }


            }
        });


    }


}
