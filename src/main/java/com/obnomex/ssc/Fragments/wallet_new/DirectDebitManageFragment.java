/*
 * Shows and manages direct-debit auto top-up for a linked bank account. The screen shows the
 * account, the active top-up amount and up to five amount options, and lets the user pick an
 * amount, turn auto top-up off or unlink the account. Each of the four view models is created in
 * its own setup method, which routes its loading flag to one shared spinner, its errors to an
 * alert and its success trigger to a UI update. The detail view model holds the shared data: every
 * click handler rereads it at click time, and both the setup and disable requests finish by
 * reloading it, which then refreshes the screen through its trigger.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.wallet_new.DDDetail.TopupOption;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDisableViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSetUpViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitUnLinkViewModel;

public class DirectDebitManageFragment extends GenericFragmentSSC {

    @BindView(R.id.tv_bank_account)
    TextView tvBankAccount;
    @BindView(R.id.tv_bank_account_no)
    TextView tvBankAccountNo;
    @BindView(R.id.tv_auto_top_up_setting_txt)
    TextView tvAutoTopUpSettingTxt;
    @BindView(R.id.tv_auto_top_up_enabled_txt)
    TextView tvAutoTopUpEnabledTxt;
    @BindView(R.id.tv_select_amount_txt)
    TextView tvSelectAmountTxt;
    @BindView(R.id.tv_info_txt)
    TextView tvInfoTxt;
    @BindView(R.id.tv_info_txt2)
    TextView tvInfoTxt2;
    @BindView(R.id.tv_unlink_account)
    TextView tvUnlinkAccount;
    @BindView(R.id.loading_compound)
    LoadingCompound loadingCompound;

    /**
     * The five option views map by position to the first five entries of the detail's top-up
     * options, so index 0 fills tvAmountOpt1 and index 4 fills tvAmountOpt5.
     */
    @BindView(R.id.tv_amount_opt1)
    TextView tvAmountOpt1;
    @BindView(R.id.tv_amount_opt2)
    TextView tvAmountOpt2;
    @BindView(R.id.tv_amount_opt3)
    TextView tvAmountOpt3;
    @BindView(R.id.tv_amount_opt4)
    TextView tvAmountOpt4;
    @BindView(R.id.tv_amount_opt5)
    TextView tvAmountOpt5;

    /**
     * Shown only while auto top-up is on; refreshMainView toggles it between VISIBLE and GONE.
     */
    @BindView(R.id.tv_disable_auto_top_up)
    TextView tvDisableAutoTopUp;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The inflated root and the ButterKnife binding from onCreateView; onDestroyView releases the
     * binding through unbinder.
     */
    private View view;
    private Unbinder unbinder;

    /**
     * Read only in onViewCreated and reset there, so setFromLinkingSuccessful has to be called
     * before the view is created for the success dialog to appear.
     */
    private boolean fromLinkingSuccessful = false;
    /**
     * Default text for the linking success dialog, kept when setSuccessMessageFrmLinking is never
     * called or gets null.
     */
    private String successMessageFrmLinking = "You have linked your bank account.";

    /**
     * Each view model field stays null until its set...APIObserver method runs in onViewCreated,
     * or until setDirectDebitDetailViewModel supplies the detail instance.
     */
    private DirectDebitUnLinkViewModel directDebitUnLinkViewModel;
    private DirectDebitDetailViewModel directDebitDetailViewModel;
    private DirectDebitSetUpViewModel directDebitSetUpViewModel;
    private DirectDebitDisableViewModel directDebitDisableViewModel;

    private void initUI() {

        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }

    private void setListener() {
        tvUnlinkAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Asks for confirmation first; only the dialog's change listener sends the unlink
                // request, and its outcome arrives through the unlink trigger observer.
                DialogMessFragment dialog = new DialogMessFragment();
                dialog.setTitle("UNLINK ACCOUNT");
                dialog.setTxSub("Are you sure you want to unlink this account?");
                dialog.show(getChildFragmentManager(), "dialog");

                dialog.setLeftButtonTx(getString(R.string.cancel));
                dialog.setRightButtonTx(getString(R.string.ok));

                dialog.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        directDebitUnLinkViewModel.loadData();
                    }
                });

            }
        });

        // The disable request is sent only when the active amount equals one of the first five
        // top-up options. For example, with active amount 50 and options 20, 50 and 100, the match
        // happens at i = 1 and the loop stops.
        tvDisableAutoTopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (int i = 0; i < 5; i++) {
                    try {
                        // The try sits inside the loop, so a missing index (fewer than five
                        // options) or a null in the chain is logged and the remaining indices are
                        // still checked.
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() == directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(i).getTopupAmount()) {
                            directDebitDisableViewModel.loadData();
                            break;
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attached to the parent only later by the fragment system, which is why attachToRoot is
        // false.
        view = inflater.inflate(R.layout.new_direct_debit_manage, container, false);
        // This binding is the one undone in onDestroyView; the bound views are null after that.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references from onCreateView after the base class has handled its own
        // teardown.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same views again on the view passed in, before initUI and setListener use
        // them.
        ButterKnife.bind(this, view);

        // Listeners are attached before the view models exist; they are not dereferenced until a
        // click, by which point the setup calls below have run.
        initUI();
        setListener();

        /** SetUp API Services */
        {
            // Creates the unlink, setup and disable view models and registers their observers on
            // the view lifecycle, so the observers are removed when the view is destroyed and
            // registered again on the next onViewCreated.
            setUnlinkDirectDebitAPIObserver();
            setSetupDirectDebitAPIObserver();
            setDisableDirectDebitAPIObserver();
        }

        // Runs before the detail observer is set up, so it uses whatever detail view model the
        // field holds at this point. If the field is still null, the outer catch in
        // refreshMainView logs the exception and the views keep their layout defaults until the
        // detail trigger fires.
        refreshMainView();

        /** Load Data */
        {
            // Replaces the field with the fragment-scoped instance from ViewModelProviders, then
            // starts the detail request; the screen is populated when that request fires trigger 1
            // or 2.
            setDetailDirectDebitAPIObserver();
            directDebitDetailViewModel.loadData();
        }

        // Only the second info text is shown on this screen.
        tvInfoTxt2.setVisibility(View.VISIBLE);
        tvInfoTxt.setVisibility(View.GONE);

        // A one-time success dialog for arriving straight from a successful linking flow.
        if(fromLinkingSuccessful) {

            // Cleared right away so that a later view recreation of the same fragment does not
            // show the dialog again.
            fromLinkingSuccessful = false;

            // This setting text is replaced once a refresh from the detail data comes in.
            tvAutoTopUpSettingTxt.setText("Enable Auto Top-Up Now!");
            {
                DialogMessFragment dialog = new DialogMessFragment();
                dialog.setTitle("SUCCESS!");
                dialog.setTxSub(successMessageFrmLinking);
                dialog.setSuccessfulTick(true);
                dialog.show(getChildFragmentManager(), "dialog");

                dialog.setRightButtonTx(getString(R.string.ok));

                // The listener is empty, so the OK button here only closes the dialog.
                dialog.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
    }

    /** This is to help to manage the field option */
    public void recheckFieldOptState(double topUpAmount) {
        /** Only the first five options have a field */
        int count = 0;
        // Fills the option views from the detail's top-up options and highlights the one whose
        // amount equals topUpAmount. Entries past the fifth are ignored. When there are fewer than
        // five, the remaining views keep their previous text, visibility and background. Passing
        // 0.0 clears every highlight unless an option amount is itself zero.
        for(TopupOption topupOption : directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions()) {
            // The count reaches 5 only after all five views are filled, so this stops before a
            // sixth option is read.
            if(count == 5)
                break;

            if(count == 0) {

                // Shown as a truncated integer: an amount of 50.0 reads "50" and 12.5 reads "12".
                tvAmountOpt1.setText(String.valueOf((int) topupOption.getTopupAmount()));
                tvAmountOpt1.setVisibility(View.VISIBLE);

                try {
                    // Exact double equality, so the highlight appears only when the stored amount
                    // and the option amount are the same value.
                    if (topUpAmount == topupOption.getTopupAmount())
                        tvAmountOpt1.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    else
                        tvAmountOpt1.setBackgroundResource(R.drawable.layer_white_rounded_button);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            else if(count == 1) {
                tvAmountOpt2.setText(String.valueOf((int) topupOption.getTopupAmount()));
                tvAmountOpt2.setVisibility(View.VISIBLE);
                try {
                    if (topUpAmount == topupOption.getTopupAmount())
                        tvAmountOpt2.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    else
                        tvAmountOpt2.setBackgroundResource(R.drawable.layer_white_rounded_button);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            else if(count == 2) {
                tvAmountOpt3.setText(String.valueOf((int) topupOption.getTopupAmount()));
                tvAmountOpt3.setVisibility(View.VISIBLE);
                try {
                    if (topUpAmount == topupOption.getTopupAmount())
                        tvAmountOpt3.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    else
                        tvAmountOpt3.setBackgroundResource(R.drawable.layer_white_rounded_button);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            else if(count == 3) {
                tvAmountOpt4.setText(String.valueOf((int) topupOption.getTopupAmount()));
                tvAmountOpt4.setVisibility(View.VISIBLE);
                try {
                    if (topUpAmount == topupOption.getTopupAmount())
                        tvAmountOpt4.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    else
                        tvAmountOpt4.setBackgroundResource(R.drawable.layer_white_rounded_button);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            else if(count == 4) {
                tvAmountOpt5.setText(String.valueOf((int) topupOption.getTopupAmount()));
                tvAmountOpt5.setVisibility(View.VISIBLE);
                try {
                    if (topUpAmount == topupOption.getTopupAmount())
                        tvAmountOpt5.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
                    else
                        tvAmountOpt5.setBackgroundResource(R.drawable.layer_white_rounded_button);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            count++;
        }
    }

    /**
     * Redraws the whole screen from the current detail data. It sets the account labels, picks the
     * enabled or disabled texts, updates the option views and reattaches the click listeners. Any
     * exception in the account or option lookups is logged by the outer catch, and the steps after
     * it are skipped.
     */
    public void refreshMainView() {
        try {
            tvBankAccount.setText(directDebitDetailViewModel.getDdDetail().getResults().getAccount().getAccountName());
            tvBankAccountNo.setText(directDebitDetailViewModel.getDdDetail().getResults().getAccount().getAccountNo());
            double topUpAmount = 0.0;

            try {
                // The amount is turned into text and parsed back. If the text does not parse, or
                // parses to zero, control jumps to the catch and the disabled state is shown with
                // topUpAmount at 0.0.
                String amountText = String.valueOf(directDebitDetailViewModel.getDdDetail().getResults().getAmount());
                topUpAmount = Double.parseDouble(amountText);

                if(topUpAmount == 0)
                    throw new Exception("");

                // By this point the text has parsed to a non-zero number, so it is never empty
                // here.
                if (HelperUtils.isEmpty(amountText))
                    throw new Exception("");

                // Enabled state: the disable control is shown and the hint asks for a different
                // amount.
                tvAutoTopUpSettingTxt.setText("Auto top-up Enabled!");
                tvAutoTopUpEnabledTxt.setText("Auto Top-Up enabled for " + HelperUtils.formatCurrency(directDebitDetailViewModel.getDdDetail().getResults().getAmount()));
                tvDisableAutoTopUp.setVisibility(View.VISIBLE);
                tvSelectAmountTxt.setText("Select another amount to change");
            } catch (Exception ex) {

                // Disabled state: the disable control is hidden, and the hint offers the options
                // as a way to turn auto top-up on.
                tvAutoTopUpSettingTxt.setText("Enable Auto Top-Up Now!");
                tvSelectAmountTxt.setText("Select amount to enable auto-top-up");
                tvAutoTopUpEnabledTxt.setText("Auto Top-Up disabled");
                tvDisableAutoTopUp.setVisibility(View.GONE);
            }

            // Called with 0.0 in the disabled case, so no option is highlighted then unless an
            // option amount is zero.
            recheckFieldOptState(topUpAmount);

            // Calling setOnClickListener again replaces any earlier listener, so each refresh
            // leaves exactly one handler per option view.
            tvAmountOpt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clicking the already active amount does nothing. A different amount
                        // stores that option's id and amount in the setup view model and sends the
                        // request. The data is read at click time, so the handler always sees the
                        // latest detail result.
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() != directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(0).getTopupAmount()) {
                            directDebitSetUpViewModel.setTopUpId(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(0).getTopupId());
                            directDebitSetUpViewModel.setAmountTopUp(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(0).getTopupAmount());
                            directDebitSetUpViewModel.loadData();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });

            tvAmountOpt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() != directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(1).getTopupAmount()) {
                            directDebitSetUpViewModel.setTopUpId(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(1).getTopupId());
                            directDebitSetUpViewModel.setAmountTopUp(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(1).getTopupAmount());
                            directDebitSetUpViewModel.loadData();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });

            tvAmountOpt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() != directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(2).getTopupAmount()) {
                            directDebitSetUpViewModel.setTopUpId(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(2).getTopupId());
                            directDebitSetUpViewModel.setAmountTopUp(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(2).getTopupAmount());
                            directDebitSetUpViewModel.loadData();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });

            tvAmountOpt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() != directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(3).getTopupAmount()) {
                            directDebitSetUpViewModel.setTopUpId(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(3).getTopupId());
                            directDebitSetUpViewModel.setAmountTopUp(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(3).getTopupAmount());
                            directDebitSetUpViewModel.loadData();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });

            tvAmountOpt5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (directDebitDetailViewModel.getDdDetail().getResults().getAmount() != directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(4).getTopupAmount()) {
                            directDebitSetUpViewModel.setTopUpId(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(4).getTopupId());
                            directDebitSetUpViewModel.setAmountTopUp(directDebitDetailViewModel.getDdDetail().getResults().getTopupOptions().get(4).getTopupAmount());
                            directDebitSetUpViewModel.loadData();
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Creates the detail view model scoped to this fragment and routes its loading state, errors,
     * shared network, maintenance and OAuth signals, and result trigger into the UI.
     */
    public void setDetailDirectDebitAPIObserver() {
        directDebitDetailViewModel = ViewModelProviders.of(this).get(DirectDebitDetailViewModel.class);

        // All four view models toggle this same indicator, so its state follows whichever of them
        // emitted last.
        directDebitDetailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });

        directDebitDetailViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });

        // The network, maintenance and OAuth observers are inherited fields shared by all four
        // view models.
        directDebitDetailViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        directDebitDetailViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        directDebitDetailViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        directDebitDetailViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                try {
                    // Trigger 1 always refreshes the screen. Trigger 2 refreshes only while the
                    // account is still linked. Any other value is ignored.
                    if (s == 1) {
                        refreshMainView();
                    }
                    else if (s == 2) {
                        /** Only refresh when the account is still linked */
                        if(!directDebitDetailViewModel.isTheAccountLinked())
                            return;

                        refreshMainView();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Lets a caller supply the detail instance used by the first refreshMainView call in
     * onViewCreated. setDetailDirectDebitAPIObserver then replaces it with the provider's
     * instance.
     */
    public void setDirectDebitDetailViewModel(DirectDebitDetailViewModel directDebitDetailViewModel) {
        this.directDebitDetailViewModel = directDebitDetailViewModel;
    }

    /**
     * Creates the disable view model and wires it the same way as the other view models. On
     * success it resets the option highlights and reloads the detail data.
     */
    public void setDisableDirectDebitAPIObserver() {
        directDebitDisableViewModel = ViewModelProviders.of(this).get(DirectDebitDisableViewModel.class);

        directDebitDisableViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });

        directDebitDisableViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        directDebitDisableViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        directDebitDisableViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        directDebitDisableViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });

        directDebitDisableViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                try {
                    if (s == 1) {
                        // Clears every highlight right away, before the reloaded detail arrives.
                        recheckFieldOptState(0.0);
                        // The reload fires the detail trigger, and refreshMainView then switches
                        // the texts to the disabled state.
                        directDebitDetailViewModel.loadData();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * Has an effect only if called before onViewCreated, the only place the flag is read.
     */
    public void setFromLinkingSuccessful(boolean fromLinkingSuccessful) {
        this.fromLinkingSuccessful = fromLinkingSuccessful;
    }

    /**
     * Creates the setup view model. On success it reloads the detail data, highlights the chosen
     * amount and shows a confirmation dialog with the server's message.
     */
    public void setSetupDirectDebitAPIObserver() {
        directDebitSetUpViewModel = ViewModelProviders.of(this).get(DirectDebitSetUpViewModel.class);

        directDebitSetUpViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });

        directDebitSetUpViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        directDebitSetUpViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        directDebitSetUpViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        directDebitSetUpViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });

        directDebitSetUpViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                try {
                    if (s == 1) {

                        // The highlight is set from the amount stored in the setup view model, so
                        // the chosen option lights up before the reloaded detail data arrives and
                        // refreshes the rest of the screen.
                        directDebitDetailViewModel.loadData();
                        recheckFieldOptState(directDebitSetUpViewModel.getAmountTopUp());

                        DialogMessFragment dialog = new DialogMessFragment();
                        dialog.setTitle("Auto top-up Enabled!");
                        // Each literal backslash-n pair in the message becomes an HTML line-break
                        // tag, and two more breaks are added at the end.
                        dialog.setTxSub(directDebitSetUpViewModel.getMessage().replace("\\n", "<br/>") + "<br/><br/>");
                        dialog.setManageDebit(true);
                        dialog.show(getChildFragmentManager(), "dialog");

                        dialog.setRightButtonTx(getString(R.string.done_label));

                        // The listener is empty, so the done button only closes the dialog.
                        dialog.setChangeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }

    /**
     * A null message is ignored and the current text is kept, so the dialog never shows null.
     */
    public void setSuccessMessageFrmLinking(String message) {
        if(message == null)
            return;
        this.successMessageFrmLinking = message;
    }

    /**
     * Creates the unlink view model. On success it tells the user to finish unlinking on the bank
     * side and leaves the screen when they confirm.
     */
    public void setUnlinkDirectDebitAPIObserver() {
        directDebitUnLinkViewModel = ViewModelProviders.of(this).get(DirectDebitUnLinkViewModel.class);

        directDebitUnLinkViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingCompound.showLoading();
                } else {
                    loadingCompound.hide();
                }
            }
        });

        directDebitUnLinkViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        directDebitUnLinkViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        directDebitUnLinkViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        directDebitUnLinkViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
                Helper.showAlert(getActivity(), error.getMessage());
            }
        });

        directDebitUnLinkViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                try {
                    if (s == 1) {
                        DialogMessFragment dialog = new DialogMessFragment();
                        dialog.setTitle("ACCOUNT UNLINKED");
                        // The embedded line break splits the instruction over two lines in the
                        // dialog.
                        dialog.setTxSub("To complete the unlink, please unlink\nActiveSG from your bank GIRO Setting.");
                        dialog.setSuccessfulTick2(true);
                        dialog.show(getChildFragmentManager(), "dialog");

                        dialog.setRightButtonTx(getString(R.string.ok));

                        dialog.setChangeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming the dialog leaves this screen, because the unlinked
                                // account has nothing left to manage here.
                                home().onBackPressed();
                            }
                        });
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }
}
