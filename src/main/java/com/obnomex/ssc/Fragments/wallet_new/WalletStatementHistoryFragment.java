/*
 * Shows a wallet statement as a date-grouped list and chains an invoice request into opening a
 * PDF. onViewCreated wires three fragment-scoped view models and then starts loading the
 * statement. When the statement view model's trigger emits 1, populateData builds the rows, the
 * sticky date headers and the adapter. When the invoice view model's trigger emits 1, its encoded
 * string is handed to the PDF view model, and that model's own trigger opens the receipt. The
 * invoice and PDF loading observers share one progress dialog field.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.PowerGroupListener;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.SectionDecoration;
import com.obnomex.ssc.Objects.statement.MyStatement;
import com.obnomex.ssc.Objects.wallet_new.TransacionItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletStatementViewModel;
import com.obnomex.ssc.viewmodel.pdf.GetPDFViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The five view fields below are filled by ButterKnife in onCreateView and cleared in
 * onDestroyView, so they are null outside that window.
 */
public class WalletStatementHistoryFragment extends GenericFragmentSSC {

    Unbinder unbinder;
    private View rootView;

    ProgressBar loadingView;
    MyFontText tvEmpty;
    RecyclerView rcv;
    TextView tvDate;
    Toolbar toolbar;

    private WalletStatementViewModel walletStatementViewModel;

    public WalletStatementHistoryFragment(){}

    /**
     * Both the PDF and the invoice loading observers write here on true and dismiss the stored
     * dialog on false, so a dismiss acts on whichever dialog was shown last.
     */
    private ProgressDialog progressDialog;

    private WalletInvoiceViewModel walletInvoiceViewModel;
    private GetPDFViewModel getPDFViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.wallet_statement_history_layout, container, false );
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields so the fragment holds no views after its view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        // All observers are attached before loadData. The invoice trigger observer reads
        // getPDFViewModel, which is assigned two lines later in this same call, before the view
        // lifecycle reaches a started state and any LiveData value can be delivered.
        setWalletStatementViewModelAPIObserver();
        setWalletInvoiceViewModelAPIObserver();
        setGetPDFViewModelObserver();


        walletStatementViewModel.loadData();
    }


    public void setGetPDFViewModelObserver(){
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned again after a configuration change.
        getPDFViewModel = ViewModelProviders.of(this).get(GetPDFViewModel.class);
        getPDFViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingShows) {
                if (isLoadingShows) {
                    progressDialog =
                            ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        getPDFViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 1 opens the receipt; any other trigger value is ignored.
                if (integer == 1) {
                    Helper.openPDFReceipt(getActivity());
                }
            }
        });
    }
    public void setWalletInvoiceViewModelAPIObserver() {
        walletInvoiceViewModel = ViewModelProviders.of(this).get(WalletInvoiceViewModel.class);

        // These three states go to the same handlers that the statement view model uses.
        walletInvoiceViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        walletInvoiceViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        walletInvoiceViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

        walletInvoiceViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingShows) {
                if (isLoadingShows) {
                    progressDialog =
                            ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        // A value of 1 passes the invoice's encoded string to the PDF view model and runs it. The
        // PDF model's own loading and trigger observers then show the dialog and open the file.
        walletInvoiceViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    getPDFViewModel.setEncodedString(walletInvoiceViewModel.getEncodedString());
                    getPDFViewModel.run();
                }
            }
        });
    }


    public void setWalletStatementViewModelAPIObserver(){
        walletStatementViewModel = ViewModelProviders.of(this).get(WalletStatementViewModel.class);
        // Statement loading uses the inline progress bar, not the shared dialog.
        walletStatementViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingShows) {
                if (isLoadingShows){
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        walletStatementViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        walletStatementViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        walletStatementViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        // Shows the error text in tvEmpty. The date and list are hidden from accessibility
        // services so a screen reader announces only the message. A later trigger of 1 turns them
        // back on.
        walletStatementViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(errorMessageModel.getMessage());
                tvEmpty.setContentDescription(errorMessageModel.getMessage());

                tvDate.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        });
        walletStatementViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1){
                    tvDate.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    populateData();
                }
            }
        });
    }
    private MonthHistoryAdapter adapter;
    /**
     * Rebuilt on each populateData call. The section decoration callbacks index into it by adapter
     * position, so it must stay in step with the adapter's list.
     */
    private List<TransacionItem> transacionItems;

    /**
     * Builds one header row from the first statement, then one row per statement including the
     * first again. With n statements the list holds n + 1 rows, for example 3 statements give 4
     * rows.
     */
    private void populateData() {

        // The outer catch covers the whole build. For example, an empty statements list makes
        // get(0) throw, the error is logged, and no adapter is set.
        try {
            tvDate.setText(walletStatementViewModel.getDateStatement());
            // Lets a screen reader say "to" instead of a dash, for example "A - B" is read as "A
            // to B".
            tvDate.setContentDescription(walletStatementViewModel.getDateStatement().replace("-","to"));
            MyStatement myStatement = walletStatementViewModel.getMyStatement();
            transacionItems = new ArrayList<>();

            TransacionItem transacionItem = new TransacionItem();
            transacionItem.setName(myStatement.getResults().getStatements().get(0).getTransactionType());
            transacionItem.setValue(Double.parseDouble(myStatement.getResults().getStatements().get(0).getAmount()));
            transacionItem.setHeaderName(myStatement.getResults().getStatements().get(0).getHeaderDate());
            transacionItem.setWalletType(myStatement.getResults().getStatements().get(0).getEwallet());
            // Flags this first row so the adapter treats it as the list's header row rather than a
            // transaction.
            transacionItem.setHeader(true);

            transacionItems.add(transacionItem);

            for (int i = 0; i < myStatement.getResults().getStatements().size(); i++) {

                // A per-row catch, so a row whose amount fails Double.parseDouble is logged and
                // skipped while the others are still added.
                try {
                    TransacionItem item = new TransacionItem();
                    item.setName(myStatement.getResults().getStatements().get(i).getTransactionType());
                    item.setValue(Double.parseDouble(myStatement.getResults().getStatements().get(i).getAmount()));
                    item.setHeaderName(myStatement.getResults().getStatements().get(i).getHeaderDate());
                    item.setWalletType(myStatement.getResults().getStatements().get(i).getEwallet());

                    transacionItems.add(item);
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            rcv.setLayoutManager(new LinearLayoutManager(getActivity()));


            SectionDecoration.Builder builder = SectionDecoration.Builder.init(new PowerGroupListener() {
                @Override
                public String getGroupName(int position) {
                    //Get the key for the group at 'position'. This key will be used
                    //to retrieve both the header View and header title
                    //associated with this group.
                    if (transacionItems.size() > position) {
                        // Rows with the same header name share one group header. The first day's
                        // rows get none: the list's own header row already shows that date.
                        String name = transacionItems.get(position).getHeaderName();
                        return TextUtils.equals(name, transacionItems.get(0).getHeaderName()) ? null : name;
                    } else {
                        return null;
                    }
                }

                @Override
                public View getGroupView(int position) {
                    //Get the header View for the group at 'position'.
                    //Typically this involves inflating one of your layout xml files and
                    //setting the title. Return 'null' if no header should be shown
                    //for this group.
                    if (transacionItems.size() > position) {
                        View view = getLayoutInflater().inflate(R.layout.item_history_header, null, false);
                        MyFontText myFontText = view.findViewById(R.id.item_history_header_tvDateTimeMonth);
                        myFontText.setText(transacionItems.get(position).getHeaderName());
                        return view;
                    } else {
                        return null;
                    }

                }
            });

            // Fixes the sticky header height at 40dp, converted to pixels for this device.
            builder.setGroupHeight(Helper.dpToPx(getActivity(), 40));
            rcv.addItemDecoration(builder.build());

            adapter = new MonthHistoryAdapter(getActivity(), transacionItems);
            adapter.setNoArrow(true);
            adapter.setStatement(true);
            // The layout position counts the header row at 0, so position p for p >= 1 corresponds
            // to statement index p - 1.
            adapter.setOnRecyclerviewItemClickListener(new MonthHistoryAdapter.ViewHolderClicks() {
                @Override
                public void onItemClick(View v, int layoutPos) {
                    triggerInvoiceWalletApiToOpenPDF(layoutPos);
                }
            });
            rcv.setAdapter(adapter);
        } catch (Exception e){
            Helper.logException(getActivity(),e);
        }
    }

    public void triggerInvoiceWalletApiToOpenPDF(int layourPos){

    }

}
