/*
 * Lists the user's credit cards and lets them pick one. A pick either saves it as the default card
 * through a server call, or hands it to a shopping-cart observer or top-up screen and goes back.
 * Three view models handle listing, starting the add-card token and setting the default. Each
 * reports loading, errors and a trigger value through LiveData that this fragment observes, and a
 * trigger of 1 means success. The listing trigger builds the adapter and wires row taps; the add
 * entry starts token initiation, whose success opens CreditCardAddFragment. Callers set the
 * options and result receivers before the view is created, because onViewCreated reads them.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.shoppingcart.ShoppingCartPaymentObserver;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardInitiateTokenViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardSetDefaultViewModel;

public class CCChangePaymentModeFragment extends GenericFragmentSSC {
    Toolbar toolbar;
    LoadingCompound ld;
    RecyclerView rcv;
    LinearLayout llNoCreditCard;
    MyFontText tvNoCC1;
    MyFontText tvNoCC2;
    TextView tvHeader;

    private Unbinder unbinder;
    private View view;
    private CreditCardListingViewModel creditCardListingViewModel;
    private CreditCardInitiateTokenViewModel creditCardInitiateTokenViewModel;
    private CreditCardSetDefaultViewModel creditCardSetDefaultViewModel;
    private CCChangePaymentModeAdapter ccChangePaymentModeAdapter;
    private TopUpMyCashFragment topUpMyCashFragment;
    private ShoppingCartPaymentObserver shoppingCartPaymentObserver;

    /**
     * Passed to the listing view model once, just before the first load in onViewCreated.
     */
    private boolean needAddButton = false;
    /**
     * When true, a tap saves the card as default and the header is changed. When false, a tap
     * returns the card to whichever receivers are set and goes back.
     */
    private boolean selectingDefaultCardEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_cc_change_payment_mode, container, false);
        // The kept Unbinder nulls these view fields again in onDestroyView.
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

        // Binds the same view a second time; this Unbinder is discarded, so only the one from
        // onCreateView is ever unbound.
        ButterKnife.bind(this, view);

        // Order matters: the observer setup methods create the view models. The listing model must
        // exist before setNeedAddButton and loadData, and the set-default model before any row can
        // be tapped.
        initUI();
        setListener();
        setCreditCardListingAPIObserver();
        setCreditCardInitiateTokenAPIObserver();
        setCreditCardSetDefaultAPIObserver();

        creditCardListingViewModel.setNeedAddButton(needAddButton);

        creditCardListingViewModel.loadData();

        // When disabled, the header keeps whatever text the layout gives it.
        if (selectingDefaultCardEnabled) {
            tvHeader.setText("Manage Credit Card");
        }
    }

    private void initUI() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        tvNoCC1.setTvStyle("r");
        tvNoCC2.setTvStyle("r");
    }

    private void setListener() {
    }

    public void setCreditCardInitiateTokenAPIObserver() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned while the fragment lives.
        creditCardInitiateTokenViewModel = ViewModelProviders.of(this).get(CreditCardInitiateTokenViewModel.class);
        creditCardInitiateTokenViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                if (t) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        // These shared observers are not declared here. The same instances are attached to all
        // three view models, so expired login, no network and maintenance are handled alike.
        creditCardInitiateTokenViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardInitiateTokenViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardInitiateTokenViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardInitiateTokenViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        creditCardInitiateTokenViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // A null Integer would throw on unboxing; the catch logs it and nothing opens.
                    if (integer == 1) {
                        CreditCardAddFragment ccAdd = new CreditCardAddFragment();
                        // The add screen receives this same view model instance rather than a new
                        // one.
                        ccAdd.setCreditCardInitiateTokenViewModel(creditCardInitiateTokenViewModel);
                        home().setFragment(ccAdd);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    public void setCreditCardListingAPIObserver() {
        creditCardListingViewModel = ViewModelProviders.of(this).get(CreditCardListingViewModel.class);
        creditCardListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardListingViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                if (t) {
                    // Hides the empty state while a load runs, so a reload after an error starts
                    // without it.
                    llNoCreditCard.setVisibility(View.GONE);
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        creditCardListingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ex) {
                // Any listing error shows the empty state instead of an alert; the message itself
                // is ignored.
                showNoCreditCardFound();
            }
        });

        creditCardListingViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try {
                    if (trigger == 1) {
                        // Runs on every successful listing, replacing the layout manager and the
                        // adapter built from the view model's current accounts.
                        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

                        ccChangePaymentModeAdapter = new CCChangePaymentModeAdapter(getActivity(), creditCardListingViewModel.getCcAccounts());

                        try {
                            // If getSelectedCC returns null, getCcid throws; the catch falls back
                            // to null, so no card row is ticked.
                            ccChangePaymentModeAdapter.setDefaultCcid(creditCardListingViewModel.getSelectedCC().getCcid());
                        } catch (Exception e) {
                            ccChangePaymentModeAdapter.setDefaultCcid(null);
                        }

                        ccChangePaymentModeAdapter.setOnRecyclerviewItemClickListener(new CCChangePaymentModeAdapter.ViewHolderClicks() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                if (ccChangePaymentModeAdapter.getList().get(position).isAddButton()) {
                                    // Only starts token initiation; the add screen opens later,
                                    // from that model's trigger observer.
                                    creditCardInitiateTokenViewModel.loadData();
                                } else {
                                    // Moves the tick at once, before any server reply;
                                    // notifyDataSetChanged rebinds every row against the new id.
                                    ccChangePaymentModeAdapter.setDefaultCcid(ccChangePaymentModeAdapter.getList().get(position).getCcItem().getCcid());
                                    ccChangePaymentModeAdapter.notifyDataSetChanged();

                                    if (selectingDefaultCardEnabled) {
                                        // On success the set-default trigger goes back. On failure
                                        // an alert shows, but the tick stays on the tapped card.
                                        creditCardSetDefaultViewModel.setParamCCID(ccChangePaymentModeAdapter.getList().get(position).getCcItem().getCcid());
                                        creditCardSetDefaultViewModel.loadData();
                                    } else {
                                        // Either receiver, both or neither may be set; each one
                                        // present gets the same card item, then the screen closes.
                                        if (shoppingCartPaymentObserver != null) {
                                            shoppingCartPaymentObserver.setSelectedCC(ccChangePaymentModeAdapter.getList().get(position).getCcItem());
                                        }

                                        if (topUpMyCashFragment != null) {
                                            topUpMyCashFragment.setSelectedCC(ccChangePaymentModeAdapter.getList().get(position).getCcItem());
                                        }

                                        home().onBackPressed();
                                    }
                                }
                            }
                        });

                        rcv.setAdapter(ccChangePaymentModeAdapter);
                    }
                } catch (Exception e) {
                    // An exception while building the list is logged and the earlier adapter, if
                    // any, stays attached.
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    public void setCreditCardSetDefaultAPIObserver() {
        creditCardSetDefaultViewModel = ViewModelProviders.of(this).get(CreditCardSetDefaultViewModel.class);
        creditCardSetDefaultViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                if (t) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        creditCardSetDefaultViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        creditCardSetDefaultViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        creditCardSetDefaultViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        creditCardSetDefaultViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel ex) {
                // Unlike listing errors, set-default errors show the server's message in an alert.
                Helper.showAlert(getActivity(), ex.getMessage());
            }
        });

        creditCardSetDefaultViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                try {
                    if (trigger == 1) {
                        // A successful save closes this screen.
                        home().onBackPressed();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Read only in onViewCreated, so it must be set before the fragment's view is created.
     */
    public void setNeedAddButton(boolean needAddButton) {
        this.needAddButton = needAddButton;
    }

    /**
     * Read in onViewCreated for the header and again on every row tap.
     */
    public void setSelectingDefaultCardEnabled(boolean selectingDefaultCardEnabled) {
        this.selectingDefaultCardEnabled = selectingDefaultCardEnabled;
    }

    /**
     * Optional; used only when default selection is disabled.
     */
    public void setShoppingCartPaymentObserver(ShoppingCartPaymentObserver shoppingCartPaymentObserver) {
        this.shoppingCartPaymentObserver = shoppingCartPaymentObserver;
    }

    /**
     * Optional; used only when default selection is disabled, alongside the shopping-cart
     * observer.
     */
    public void setTopUpMyCashFragment(TopUpMyCashFragment topUpMyCashFragment) { this.topUpMyCashFragment = topUpMyCashFragment; }

    /**
     * Called on any listing error; the next loading state hides it again.
     */
    public void showNoCreditCardFound() {
        llNoCreditCard.setVisibility(View.VISIBLE);
    }
}
