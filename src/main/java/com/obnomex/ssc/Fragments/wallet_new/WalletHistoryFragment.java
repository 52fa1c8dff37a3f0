/*
 * Shows a wallet's transaction history for one period tab in a RecyclerView grouped under date
 * headers, and opens a PDF receipt for a tapped row. onViewCreated registers observers on three
 * view models, picks a date range from type and starts the transaction load. When that view model
 * fires trigger 2, populateData turns its invoice list into header and row items. A row tap asks
 * the invoice view model for that invoice; its encoded result goes to the PDF view model, whose
 * own trigger opens the receipt.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.PowerGroupListener;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.SectionDecoration;
import com.obnomex.ssc.Objects.BeanInvoice;
import com.obnomex.ssc.Objects.wallet_new.TransacionItem;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletTransactionViewModel;
import com.obnomex.ssc.viewmodel.pdf.GetPDFViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public class WalletHistoryFragment extends GenericFragmentSSC {

    /**
     * Selects the date range in onViewCreated (1, 2 or 3) and is read only there, so setType must
     * be called before the view is created; any other value skips setParams before loadData runs.
     */
    private int type;
    /**
     * Page sent with the first request and tested by populateData and the loading observer;
     * checkLoadMore advances the view model's page string, not this field.
     */
    private int page = 1;

    private ArrayList<BeanInvoice> invoiceList;
    private WalletTransactionViewModel walletTransactionViewModel;
    private WalletInvoiceViewModel walletInvoiceViewModel;
    private GetPDFViewModel getPDFViewModel;

    private ProgressDialog progressDialog;

    /**
     * Flat list of header and row items, read by adapter position in the section callbacks and in
     * triggerInvoiceWalletApiToOpenPDF.
     */
    private List<TransacionItem> transacionItems;
    private MonthHistoryAdapter adapter;

    View rootView;
    Unbinder unbinder;
    ProgressBar ld;
    ProgressBar ldTop;
    MyFontText tvEmpty;
    RecyclerView rcv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_header_listview_tab_layout, container, false);
        // Binding fills ld, ldTop, tvEmpty and rcv through the generated binder; the Unbinder is
        // kept so onDestroyView can null them again.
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
        // Observers are attached before loadData so results and errors from this load reach the
        // UI; each uses getViewLifecycleOwner, so they detach with the view.
        setWalletTransactionViewModelAPIObserver();
        setWalletInvoiceViewModelAPIObserver();
        setGetPDFViewModelObserver();
        DateTime time = DateTime.now();
        // Every case sends dd MMM yyyy start and end strings plus the page. On the 15th of a
        // month, case 1 spans the 1st of this month to today, case 2 spans the 1st to the last day
        // of the previous month, and case 3 spans the 1st of the month two months back to the last
        // day of the previous month, two full months.
        switch (type) {
            case 1:
                BaseDateTime month = time.minusMonths(0);

                BaseDateTime startDate = new org.joda.time.DateTime(month.getYear(),
                        month.getMonthOfYear(), 1, 0, 0, 0, 0);

                walletTransactionViewModel.setParams(startDate.toString("dd MMM yyyy"),
                        DateTime.now().toString("dd MMM yyyy"), String.valueOf(page));
                break;
            case 2:
                BaseDateTime mon = time.minusMonths(0);

                // Midnight on the 1st of this month minus one day is the last day of the previous
                // month, used as the end date.
                BaseDateTime stDate = new org.joda.time.DateTime(mon.getYear(),
                        mon.getMonthOfYear(), 1, 0, 0, 0, 0).minusDays(1);

                BaseDateTime end = time.minusMonths(1);
                end = new org.joda.time.DateTime(end.getYear(),
                        end.getMonthOfYear(), 1, 0, 0, 0, 0);

                walletTransactionViewModel.setParams(end.toString("dd MMM yyyy"),
                        stDate.toString("dd MMM yyyy"), String.valueOf(page));
                break;
            case 3:
                BaseDateTime month30 = time.minusMonths(0);
                BaseDateTime stDate30 = new org.joda.time.DateTime(month30.getYear(),
                        month30.getMonthOfYear(), 1, 0, 0, 0, 0).minusDays(1);

                BaseDateTime customeDate = time.minusMonths(2);
                BaseDateTime end30 = new org.joda.time.DateTime(customeDate.getYear(),
                        customeDate.getMonthOfYear(), 1, 0, 0, 0, 0);

                walletTransactionViewModel.setParams(end30.toString("dd MMM yyyy"),
                        stDate30.toString("dd MMM yyyy"), String.valueOf(page));
                break;
        }
        walletTransactionViewModel.loadData();
    }

    /**
     * Converts the view model's invoice list into adapter items. On page 1 it rebuilds everything:
     * a header precedes the first row of each distinct header name, and the layout manager,
     * adapter and listeners are set anew. Otherwise the new page's entries are appended as plain
     * rows and the adapter notified. Any exception, including get(0) on an empty first page, is
     * only logged.
     */
    private void populateData() {
        try {
            if (page == 1) {
                // A new list holding the same entries, so the later clear and addAll change only
                // this list.
                invoiceList = new ArrayList<>(walletTransactionViewModel.getInvoiceList());

                transacionItems = new ArrayList<>();

                // Seeds the header for the first invoice so the loop below finds it and adds no
                // second header before row 0.
                TransacionItem item = new TransacionItem();

                item.setName(invoiceList.get(0).getType());
                item.setValue(invoiceList.get(0).getPrice());
                item.setHeaderName(invoiceList.get(0).getHeader());
                item.setHeader(true);
                transacionItems.add(item);

                for (int i = 0; i < invoiceList.size(); i++) {
                    TransacionItem item1 = new TransacionItem();

                    item1.setName(invoiceList.get(i).getType());
                    item1.setValue(invoiceList.get(i).getPrice());
                    item1.setHeaderName(invoiceList.get(i).getHeader());
                    item1.setId(invoiceList.get(i).getId());

                    boolean isAdded = true;

                    // Scans every header added so far, ignoring case, so a header name that
                    // returns after another group gets no second header. Example: headers A, A, B
                    // yield header A, row, row, header B, row.
                    for (int j = 0; j < transacionItems.size(); j++) {
                        if (transacionItems.get(j).isHeader()) {
                            if (transacionItems.get(j).getHeaderName()
                                    .equalsIgnoreCase(invoiceList.get(i).getHeader())) {
                                isAdded = false;
                            }
                        }
                    }

                    if (isAdded) {
                        TransacionItem head = new TransacionItem();

                        head.setName(invoiceList.get(0).getType());
                        head.setValue(invoiceList.get(0).getPrice());
                        head.setHeaderName(invoiceList.get(i).getHeader());
                        head.setHeader(true);
                        transacionItems.add(head);
                    }
                    // Each row follows its header, if one was just added, and keeps its id for the
                    // PDF lookup.
                    transacionItems.add(item1);
                }

                rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Both callbacks answer by adapter position and return null past the end of
                // transacionItems.
                SectionDecoration.Builder builder = SectionDecoration.Builder.init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //Get header name by position
                        if (transacionItems.size() > position)
                            return transacionItems.get(position).getHeaderName();
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (transacionItems.size() > position) {
                            View view = getLayoutInflater().inflate(R.layout.item_history_header, null, false);
                            ((MyFontText) view.findViewById(R.id.tvHeaderTitle))
                                    .setText(transacionItems.get(position).getHeaderName());
                            ((MyFontText) view.findViewById(R.id.tvHeaderTitle)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The toast shows the content description set below, the
                                    // header date in its long form.
                                    Helper.showToast(getActivity(), v.getContentDescription().toString(), "center", 0);
                                }
                            });
                            ((MyFontText) view.findViewById(R.id.tvHeaderTitle))
                                    .setContentDescription(DataUtill.dataFormat(transacionItems.get(position).getHeaderName(),
                                            "dd MMM yyyy | EEE", "dd MMMM yyyy | EEEE"));
                            // The header view gets the same long date as its description and is
                            // marked important, so screen readers announce the full day and month.
                            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            view.setContentDescription(DataUtill.dataFormat(transacionItems.get(position).getHeaderName(),
                                    "dd MMM yyyy | EEE", "dd MMMM yyyy | EEEE"));
                            return view;
                        }
                        return null;
                    }
                });
                // Header height is 40 dp converted to pixels for the current screen.
                builder.setGroupHeight(Helper.dpToPx(getActivity(), 40));
                builder.build();
                // Removing at index 0 repeatedly empties the decorations whatever their number,
                // since indexes shift after each removal.
                while (rcv.getItemDecorationCount() > 0) {
                    rcv.removeItemDecorationAt(0);
                }

                adapter = new MonthHistoryAdapter(getActivity(), transacionItems);
                // When the adapter signals load-more, checkLoadMore asks the view model for the
                // next page.
                adapter.setLoadMoreListeners(new MonthHistoryAdapter.LoadMoreListeners() {
                    @Override
                    public void onLoadMore(int position) {
                        checkLoadMore();
                    }
                });
                adapter.setOnRecyclerviewItemClickListener(new MonthHistoryAdapter.ViewHolderClicks() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        // pos indexes transacionItems, header entries included.
                        triggerInvoiceWalletApiToOpenPDF(pos);
                    }
                });
                rcv.setAdapter(adapter);
            } else {
                // Later pages: invoiceList now holds only the newest page, whose entries are
                // appended to transacionItems without headers or ids.
                invoiceList.clear();
                invoiceList.addAll(walletTransactionViewModel.getInvoiceList());
                for (int i = 0; i < invoiceList.size() - 1; i++) {
                    TransacionItem item = new TransacionItem();

                    item.setName(invoiceList.get(i).getType());
                    item.setValue(invoiceList.get(i).getPrice());
                    item.setHeaderName(invoiceList.get(i).getHeader());
                    transacionItems.add(item);
                }

                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Helper.logException(getActivity(), ex);
        }
    }

    /**
     * Does nothing once the view model reports no more results; otherwise it parses the page
     * string, adds one and reloads, so "1" becomes "2". A non-numeric page string throws
     * NumberFormatException here.
     */
    public void checkLoadMore() {
        if (!walletTransactionViewModel.isNoMoreResult()) {
            int newPage = Integer.parseInt(walletTransactionViewModel.getPage());
            newPage += 1;
            walletTransactionViewModel.setPage(String.valueOf(newPage));
            walletTransactionViewModel.loadData();
        }
    }

    public void setActiveWalletFragment(ActiveWalletFragment activeWalletFragment) {
    }

    /**
     * The PDF view model's loading flag drives the shared progressDialog, and its trigger 1 opens
     * the receipt once the view model has run with an encoded string.
     */
    public void setGetPDFViewModelObserver() {
        getPDFViewModel = ViewModelProviders.of(this).get(GetPDFViewModel.class);

        getPDFViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    // progressDialog is shared with the invoice observer: each true creates a new
                    // dialog and replaces the reference, and false dismisses the one created last.
                    progressDialog = ProgressDialog.show(getActivity(), "",
                            getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        getPDFViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                switch (trigger) {
                    case 1:
                        Helper.openPDFReceipt(getActivity());
                        break;
                }
            }
        });
    }

    public void setType(int position) {
        this.type = position;
    }

    /**
     * The invoice view model reuses the shared OAuth, network and maintenance observers. On
     * trigger 1 it hands its encoded string to getPDFViewModel and runs it, so
     * setGetPDFViewModelObserver must already have assigned that field, as onViewCreated does
     * before any tap.
     */
    public void setWalletInvoiceViewModelAPIObserver() {
        walletInvoiceViewModel =
                ViewModelProviders.of(this).get(WalletInvoiceViewModel.class);

        walletInvoiceViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        walletInvoiceViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        walletInvoiceViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

        walletInvoiceViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    progressDialog = ProgressDialog.show(getActivity(), "",
                            getString(R.string.obnomex__loading));
                } else {
                    progressDialog.dismiss();
                }
            }
        });

        walletInvoiceViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                switch (trigger) {
                    case 1:
                        // The encoded string must be set before run, which reads it to build the
                        // PDF.
                        getPDFViewModel.setEncodedString(walletInvoiceViewModel.getEncodedString());
                        getPDFViewModel.run();
                        break;
                }
            }
        });
    }

    public void setWalletTransactionViewModelAPIObserver() {
        walletTransactionViewModel =
                ViewModelProviders.of(this).get(WalletTransactionViewModel.class);

        // ldTop follows loading only while the page field is 1; ld follows every loading change.
        walletTransactionViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    if (page == 1)
                        ldTop.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1)
                        ldTop.setVisibility(View.GONE);
                }
                ld.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });

        walletTransactionViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        walletTransactionViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        walletTransactionViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        walletTransactionViewModel.getErrorMessage().observe(getViewLifecycleOwner(),
                new Observer<BaseViewModel.ErrorMessageModel>() {
                    @Override
                    public void onChanged(BaseViewModel.ErrorMessageModel error) {
                        // An error shows its message in tvEmpty and hides the list from
                        // accessibility, so only the message is read.
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText(error.getMessage());
                        rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    }
                });

        walletTransactionViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // Trigger 1 is ignored; trigger 2 means data arrived, so the empty message is
                // hidden, the list made accessible again and the items rebuilt.
                switch (trigger) {
                    case 1:
                        break;
                    case 2:
                        tvEmpty.setVisibility(View.GONE);
                        rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        populateData();
                        break;
                }
            }
        });
    }

    public void triggerInvoiceWalletApiToOpenPDF(int position) {
        // The row's id is sent as a string; position comes from the adapter click and must lie
        // within transacionItems.
        walletInvoiceViewModel.setInvoiceID(String.valueOf(transacionItems.get(position).getId()));
        walletInvoiceViewModel.loadData();
    }
}
