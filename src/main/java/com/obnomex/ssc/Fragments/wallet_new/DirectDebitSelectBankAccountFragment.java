/*
 * Lets the user pick one bank account, links it for direct debit, then opens the manage screen.
 * Three fragment-scoped view models chain through their trigger values: the account list loads
 * with the authorize access token, a row tap enables the select button, and the button starts the
 * link request with that token and the chosen account token. A successful link reloads the detail,
 * and the detail result replaces this screen with DirectDebitManageFragment. setDdAuthorize must
 * be called before the view is created, and all three view models must exist before any loadData
 * call, because each trigger observer reaches into another view model.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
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
import com.obnomex.ssc.Objects.wallet_new.DDAuthorize.DDAuthorize;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitLinkViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSelectBankAccountViewModel;

public class DirectDebitSelectBankAccountFragment extends GenericFragmentSSC {
    Toolbar toolbar;

    LoadingCompound ld;
    AppCompatButton btnSelect;

    RecyclerView rcv;
    private View view;
    private Unbinder unbinder;
    /**
     * Supplies the access token for both the account list and the link request; when it is null
     * the screen closes itself in onViewCreated.
     */
    private DDAuthorize ddAuthorize;
    private DirectDebitSelectBankAccountViewModel directDebitSelectBankAccountViewModel;
    /**
     * Null until the account list first loads; the select button reads the chosen position from
     * it.
     */
    private DirectDebitSelectAccountAdapter directDebitSelectAccountAdapter;
    private DirectDebitLinkViewModel directDebitLinkViewModel;
    private DirectDebitDetailViewModel directDebitDetailViewModel;

    private void initUI() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon delegates to home()'s onBackPressed.
                home().onBackPressed();
            }
        });
    }

    private void setListener() {
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a row is tapped, so the adapter normally reports
                // a real index here; any exception while reading the tokens or starting the
                // request is logged, and the tap does nothing more.
                try {
                    directDebitLinkViewModel.setAccessToken(ddAuthorize.getResults().getAccessToken());
                    // The adapter was built from getBankAccounts(), so its selected position is
                    // taken to index that same list.
                    directDebitLinkViewModel.setAccountToken(directDebitSelectBankAccountViewModel.getBankAccounts()
                            .get(directDebitSelectAccountAdapter.getSelectedPosition()).getDdBankSelectItem().getAccountToken());

                    directDebitLinkViewModel.loadData();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_direct_debit_select_bank_account, container, false);
        // The Unbinder is kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, toolbar, ld, rcv and btnSelect stay null until the next onCreateView binds
        // them again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // Listeners and observers are all set up before the guard and the first loadData below, so
        // every view model field is assigned before any callback can use it.
        initUI();
        setListener();
        setDetailDirectDebitAPIObserver();
        setSelectBankAccountDirectDebitAPIObserver();
        setLinkDirectDebitAPIObserver();

        // The button starts disabled, with the disabled background; only a row tap in the list
        // turns it on.
        btnSelect.setEnabled(false);
        btnSelect.setBackgroundResource(R.drawable.layer_color_disable_highlight_rounded_button);

        // Without the authorize result (never set, or lost when the system recreated the fragment)
        // the screen cannot load, so it closes.
        if (ddAuthorize == null) {
            home().popBackstack();
            return;
        }

        // Throws if the result carries no access token.
        directDebitSelectBankAccountViewModel.setAccessToken(ddAuthorize.getResults().getAccessToken());
        directDebitSelectBankAccountViewModel.loadData();
    }

    public void setDdAuthorize(DDAuthorize ddAuthorize) {
        this.ddAuthorize = ddAuthorize;
    }

    public void setDetailDirectDebitAPIObserver() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // comes back while the fragment lives; it is later handed to the manage screen.
        directDebitDetailViewModel = ViewModelProviders.of(this).get(DirectDebitDetailViewModel.class);

        // The OAuth-expiry, connectivity and maintenance flags go to the shared observers
        // inherited from GenericFragmentSSC.
        directDebitDetailViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitDetailViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitDetailViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        // Detail errors are shown through Helper.showAlert, unlike list errors, which go into ld.
        directDebitDetailViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel model) {
                Helper.showAlert(getActivity(), model.getMessage());
            }
        });

        directDebitDetailViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // 1 opens the manage screen straight away; 2 opens it only when
                    // isTheAccountLinked() is true and otherwise shows the detail view model's
                    // current error message. Any other value is ignored.
                    if (integer == 1) {
                        // This screen is popped before the manage screen is set; the manage screen
                        // receives the detail view model itself, plus the link view model's
                        // message for its success notice.
                        home().popBackstack();

                        DirectDebitManageFragment directDebitManageFragment = new DirectDebitManageFragment();
                        directDebitManageFragment.setDirectDebitDetailViewModel(directDebitDetailViewModel);
                        directDebitManageFragment.setFromLinkingSuccessful(true);
                        directDebitManageFragment.setSuccessMessageFrmLinking(directDebitLinkViewModel.getMessage());

                        home().setFragment(directDebitManageFragment);
                    } else if (integer == 2) {
                        if (directDebitDetailViewModel.isTheAccountLinked()) {
                            home().popBackstack();

                            DirectDebitManageFragment directDebitManageFragment = new DirectDebitManageFragment();
                            directDebitManageFragment.setDirectDebitDetailViewModel(directDebitDetailViewModel);
                            directDebitManageFragment.setSuccessMessageFrmLinking(directDebitLinkViewModel.getMessage());
                            directDebitManageFragment.setFromLinkingSuccessful(true);

                            home().setFragment(directDebitManageFragment);
                        } else {
                            // If the error LiveData holds no value, getValue() returns null, and
                            // the resulting exception is logged by the catch below.
                            Helper.showAlert(getActivity(), directDebitDetailViewModel.getErrorMessage().getValue().getMessage());
                        }
                    }
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }

            }
        });
    }

    public void setLinkDirectDebitAPIObserver() {
        directDebitLinkViewModel = ViewModelProviders.of(this).get(DirectDebitLinkViewModel.class);

        directDebitLinkViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitLinkViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitLinkViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        // Both the link and the list view models drive the same ld overlay; the detail view model
        // does not.
        directDebitLinkViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        directDebitLinkViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel model) {
                Helper.showAlert(getActivity(), model.getMessage());
            }
        });

        directDebitLinkViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // A successful link is followed by a fresh detail load, and that load's
                    // trigger decides whether the manage screen opens.
                    if (integer == 1) {
                        //reload detail direct debit
                        directDebitDetailViewModel.loadData();
                    }
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }

            }
        });
    }

    public void setSelectBankAccountDirectDebitAPIObserver() {
        directDebitSelectBankAccountViewModel = ViewModelProviders.of(this).get(DirectDebitSelectBankAccountViewModel.class);

        directDebitSelectBankAccountViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        directDebitSelectBankAccountViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        directDebitSelectBankAccountViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        directDebitSelectBankAccountViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else ld.hide();
            }
        });

        directDebitSelectBankAccountViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel model) {
                // List errors go into the ld overlay through showError instead of an alert.
                ld.showLoading();
                ld.showError("", model.getMessage());
            }
        });

        directDebitSelectBankAccountViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        //populate lists
                        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

                        directDebitSelectAccountAdapter = new DirectDebitSelectAccountAdapter(getActivity(), directDebitSelectBankAccountViewModel.getBankAccounts());
                        directDebitSelectAccountAdapter.setOnRecyclerviewItemClickListener(new DirectDebitSelectAccountAdapter.ViewHolderClicks() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The first tap enables the button; later taps leave it enabled
                                // and only move the tick.
                                btnSelect.setEnabled(true);
                                btnSelect.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);

                                // Redraws every row, so the old tick is hidden and the new one
                                // shown.
                                directDebitSelectAccountAdapter.notifyDataSetChanged();
                            }
                        });

                        rcv.setAdapter(directDebitSelectAccountAdapter);
                    }
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }

            }
        });
    }
}
