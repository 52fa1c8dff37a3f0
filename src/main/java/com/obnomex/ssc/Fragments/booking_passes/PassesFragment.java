/*
 * Shows the user's passes in a pull-to-refresh list, or an empty panel with a Buy Passes button
 * that switches the main screen to FOURTH_TAB. onViewCreated sets up the PassesViewModel observers
 * first, then builds the list and refresh header, attaches the refresh listener and starts a load
 * with loadUsedData. The view model's loading, error and showContent events decide what is
 * visible: the spinner, the empty panel, or the list rebuilt by populatePassListing. The pass list
 * from getmPass is shared: this fragment inserts a header row into it, and adapter positions index
 * straight into it.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.booking_passes.adapter.PassesAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.DialogListener;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.PowerGroupListener;
import com.obnomex.ssc.MyView.recyclerviewWithHeader.SectionDecoration;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.booking_passes.PassesViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.header.MaterialHeader;

public class PassesFragment extends GenericFragmentSSC {

    /**
     * Set by ButterKnife.bind in onCreateView; unbinding in onDestroyView nulls the bound view
     * fields below, so they can be used only while the view exists.
     */
    Unbinder unbinder;
    private View view;

    /**
     * Created in setAPIObserver and read by every other method, so setAPIObserver must run before
     * initUI, setListener or callAPi.
     */
    private PassesViewModel passesViewModel;

    LoadingCompound ld;
    ImageView emptyImag;
    LinearLayout LLempty;
    MyFontText tvEmpty;
    MyFontButton btnEmpty;
    RecyclerView rcv;
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new instance each time populatePassListing finds a non-empty list; it stays
     * null until then, which is why callers null-check it.
     */
    private PassesAdapter adapter;

    /**
     * Load-more is switched off here, so only pull-to-refresh is active, and the isLoading
     * observer stops its spinner.
     */
    private void initUI() {
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        MaterialHeader mclassichead = new MaterialHeader(getActivity());
        mclassichead.setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myhealth_red));
        this.refreshLayout.setRefreshHeader(mclassichead);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(true);
        // Both group callbacks return null when the position is past the end of the pass list,
        // such as position 5 on a five-item list, rather than throwing.
        SectionDecoration.Builder sbuilder = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                if (passesViewModel.getmPass().size() > position)
                    return passesViewModel.getmPass().get(position).getTitle();
                return null;

            }

            @Override
            public View getGroupView(final int position) {

                if (passesViewModel.getmPass().size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_history_header, null, false);
                    MyFontText tv = view.findViewById(R.id.tvTitle);
                    tv.setText(passesViewModel.getmPass().get(position).getTitle());
                    return view;
                } else {
                    return null;
                }

            }
        });
        // The group height is 40dp converted to pixels for the screen density.
        sbuilder.setGroupHeight(Helper.dpToPx(getActivity(), 40));
        sbuilder.build();
        // Draws whatever the view model holds at this point; data that arrives later comes in
        // through the showContent observer.
        populatePassListing();

    }

    private void setAPIObserver() {
        passesViewModel = ViewModelProviders.of(this).get(PassesViewModel.class);
        // On an error the empty panel appears only when no passes are loaded, so an error during a
        // refresh leaves the current list on screen. The Buy Passes button is hidden while
        // Statics.isAccountGotSuspended is set.
        passesViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel newName) {
                if (passesViewModel.getmPass().size() == 0) {
                    LLempty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                    btnEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setText("Buy Passes");
                    if (Statics.isAccountGotSuspended) {
                        btnEmpty.setVisibility(View.GONE);
                    }
                    btnEmpty.setOnClickListener(passeClickListner);


                    tvEmpty.setText("You have no passes currently");
                    emptyImag.setImageResource(R.drawable.empty_passes);
                }
            }
        });
        // True shows the loading view; false hides it and also ends the pull-to-refresh animation,
        // so a refresh started from setListener stops when loading ends.
        passesViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean newName) {
                if (newName) {
                    ld.showLoading();
                } else {
                    ld.hide();
                    refreshLayout.finishRefresh();
                }
            }
        });
        passesViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        passesViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        passesViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        passesViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                if (b) {


                    // The rebuild and the visibility swap run through runOnUiThread so they happen
                    // on the main thread; the adapter check covers an empty list, where
                    // populatePassListing builds no adapter.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            populatePassListing();

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            LLempty.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                        }
                    });

                } else {


                    // When showContent is false, the empty panel appears only if both getmPass and
                    // getNoChecked are empty; if either one has items, the list is rebuilt as in
                    // the true branch. An exception while reading them also falls back to the
                    // empty panel.
                    try {
                        if (passesViewModel.getmPass().size() == 0 && passesViewModel.getNoChecked().size() == 0) {
                            LLempty.setVisibility(View.VISIBLE);
                            rcv.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false);
                            btnEmpty.setVisibility(View.VISIBLE);
                            btnEmpty.setText("Buy Passes");
                            btnEmpty.setOnClickListener(passeClickListner);

                            tvEmpty.setText("You have no passes currently");
                            emptyImag.setImageResource(R.drawable.empty_passes);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    populatePassListing();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    LLempty.setVisibility(View.GONE);
                                    rcv.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        LLempty.setVisibility(View.VISIBLE);
                        rcv.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                        btnEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setText("Buy Passes");
                        btnEmpty.setOnClickListener(passeClickListner);

                        tvEmpty.setText("You have no passes currently");
                        emptyImag.setImageResource(R.drawable.empty_passes);
                    }

                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads through loadUsedData; onLoadMore is empty because load-more is
     * disabled in initUI.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener((OnRefreshListener) new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                passesViewModel.loadUsedData();
            }
        });
    }

    /**
     * Starts a load; results reach the screen only through the observers registered in
     * setAPIObserver.
     */
    public void callAPi() {
        passesViewModel.loadUsedData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every view id that PassesFragment_ViewBinding looks up, or
        // binding throws.
        view = inflater.inflate(R.layout.fragment_new_facilities, container, false);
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
        // The order matters: the view model and observers come first, then the UI that reads them,
        // then the refresh listener, then the first load.
        super.onViewCreated(view, savedInstanceState);
        setAPIObserver();
        initUI();
        setListener();
        callAPi();
    }

    /**
     * Rebuilds the adapter from the current pass list. With an empty list it does nothing, so the
     * RecyclerView keeps any earlier adapter.
     */
    public void populatePassListing() {

        if (passesViewModel.getmPass().size() > 0) {
            // A header row built from the first pass's title is put in front of the list, unless
            // the list already starts with a header row.
            if (!passesViewModel.getmPass().get(0).isHeader()) {
            BeanPass beanPass = new BeanPass(0, passesViewModel.getmPass().get(0).getTitle(), 3);
            beanPass.setHeader(true);
            beanPass.setTitle(passesViewModel.getmPass().get(0).getTitle());

            // The header goes into the view model's own list, so the adapter, the group callbacks
            // and the click listener all count it. For example, [A, B] becomes [header, A, B], and
            // tapping A reports position 1.
            passesViewModel.getmPass().add(0, beanPass);
            }

            adapter = new PassesAdapter(getActivity(), passesViewModel.getmPass(), new MyClickListener() {
                @Override
                public void onItemClick(int position) {


                    try {
                        // Rows whose isTitle is true ignore taps. Any other row opens the QR code
                        // dialog for that pass, and closing the dialog reloads the passes. Errors
                        // here, such as a stale position, are logged instead of crashing.
                        BeanPass beanPass = passesViewModel.getmPass().get(position);

                        if (beanPass.isTitle()) {
                            return;
                        }

                        QrcodeDialogFragment frag = new QrcodeDialogFragment();
                        frag.setmPass(beanPass);
                        frag.setListener(new DialogListener() {
                            @Override
                            public void onDismiss() {
                                passesViewModel.loadUsedData();
                            }
                        });
                        frag.show(getChildFragmentManager(), "dalog");
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);

                    }
                }

                @Override
                public void onItemMore(int position) {

                }
            });

            rcv.setAdapter(adapter);
        }
    }

    //<editor-fold desc="----------------------------------------- Listener View --------------------------------------">

    private View.OnClickListener passeClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the host's main screen to FOURTH_TAB; this is the action behind the empty
            // panel's Buy Passes button.
            home().selectItem(SuperMainFragment.FOURTH_TAB);
        }
    };

    //</editor-fold>
}
