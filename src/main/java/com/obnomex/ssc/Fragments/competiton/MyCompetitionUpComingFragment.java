/*
 * Shows one paged list of competition bookings, chosen by the integer "time" argument, with
 * pull-to-refresh, load-more and an empty state. onViewCreated reads that argument, creates the
 * ViewModel and its observers, builds the list and adapter, attaches the refresh listeners and
 * then calls autoRefresh, which starts the first load through onRefresh. The ViewModel holds the
 * result list, the page number and the finish flag; the fragment resets them on refresh and reacts
 * to the trigger, error and OAuth-expiry LiveData. Tapping an item opens the detail fragment for
 * that booking, and the empty-state button asks the parent competition screen to switch to its
 * first tab.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.competiton.adapter.UPComingAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SpacesItemDecorationHO;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.competitions.MyCompetitionUPCommingModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.header.MaterialHeader;

public class MyCompetitionUpComingFragment extends GenericFragmentSSC {




    //Todo Global Variable //////////////////////////////////////////////////////////////////////////////////////////////
    private View rootView;
    //Todo UI //////////////////////////////////////////////////////////////////////////////////////////////
    RecyclerView ecv;
    SmartRefreshLayout srl;
    Unbinder unbinder;

    MyFontText tvDes;
    MyFontButton btnButton;
    LinearLayout LLEmpty;

    //Todo Adapter //////////////////////////////////////////////////////////////////////////////////////////////
    private UPComingAdapter upComingAdapter;

    //Todo viewModel//////////////////////////////////////////////////////////////////////////////////////////////
    private MyCompetitionUPCommingModel myCompetitionUPCommingModel;

    //todo Instance//////////////////////////////////////////////////////////////////////////////////////////////
    private CompetitionMainFragment competitionMainFragment;
    LoadingCompound ld;
    /**
     * Stays 0 when no arguments were set; Bundle.getInt also returns 0 for a missing "time" key.
     * The value is passed unchanged to every loadData call.
     */
    private int mTiming;


    public MyCompetitionUpComingFragment() {
    }

    //Todo OverRide//////////////////////////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_competition_upcoming, container, false);
        // ButterKnife finds MyCompetitionUpComingFragment_ViewBinding and fills the view fields;
        // onDestroyView releases them through this unbinder.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets the bound view fields to null once the view is gone; the observers registered with
        // getViewLifecycleOwner stop along with the view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same views again from rootView; only the unbinder from onCreateView is kept
        // and used.
        ButterKnife.bind(this, rootView);

        if (getArguments() != null)
            mTiming = getArguments().getInt("time");

        // setAPiObserver must run before initUI because it creates the ViewModel whose result list
        // initUI passes to the adapter. In the reverse order the model would still be null.
        setAPiObserver();
        initUI();
        setListener();
        // Runs after setListener so the automatic refresh reaches onRefresh, which resets paging
        // and requests the first page.
        srl.autoRefresh();


    }


    //Todo Init //////////////////////////////////////////////////////////////////////////////////////////////

    private void initUI() {
        ecv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Helper.dpToPx turns 10 dp into pixels for the spacing between list items.
        ecv.addItemDecoration(new SpacesItemDecorationHO(Helper.dpToPx(getActivity(), 10), 1));

        MaterialHeader refreshHeader = new MaterialHeader(getActivity());
        refreshHeader.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.myhealth_red));

        srl.setRefreshHeader(refreshHeader);


        // The adapter gets the model's result list, so an item position is an index into that
        // list.
        upComingAdapter = new UPComingAdapter(getActivity(), myCompetitionUPCommingModel.getResultArrayList(), new MyClickListener() {
            @Override
            public void onItemClick(int pos) {
                super.onItemClick(pos);
                MyCompetitionDetialFragment myCompetitionDetialFragment = new MyCompetitionDetialFragment();
                // The booking id is read from the model's list at the tapped position and set on
                // the new detail fragment before home().setFragment shows it.
                myCompetitionDetialFragment.setBookingId(myCompetitionUPCommingModel.getResultArrayList().get(pos).getBookingId());

                home().setFragment(myCompetitionDetialFragment);


            }
        });

        ecv.setAdapter(upComingAdapter);


    }

    //todo setAPiObserver///////////////////////////////////////////////////////////////////////////////////////////////////


    private void setAPiObserver() {
        // Scoped to this fragment instance, so the upcoming and past tabs each get their own
        // model, page counter and result list.
        myCompetitionUPCommingModel = ViewModelProviders.of(this).get(MyCompetitionUPCommingModel.class);
        myCompetitionUPCommingModel.getTrigger().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                // A true trigger hides the empty view, makes the list visible to accessibility
                // again, passes the response folder to the adapter and redraws every row.
                ecv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                LLEmpty.setVisibility(View.GONE);
                upComingAdapter.setFolder(myCompetitionUPCommingModel.getmBookingUpcoming().getFolder());
                upComingAdapter.notifyDataSetChanged();
            } else {
                // A false trigger shows the empty view and hides the list from accessibility only
                // while the model is on page 1; on later pages the items already loaded stay
                // visible.
                if (myCompetitionUPCommingModel.getPage() == 1) {
                    LLEmpty.setVisibility(View.VISIBLE);
                    ecv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                }
            }
            // Both indicators are stopped on every result, whichever gesture started the load.
            srl.finishRefresh();
            srl.finishLoadMore();


        });

        // The loading state is not shown on this screen
        myCompetitionUPCommingModel.getIsLoading().observe(getViewLifecycleOwner(), aBoolean -> {
            aBoolean.booleanValue();
        });

        myCompetitionUPCommingModel.getErrorMessage().observe(getViewLifecycleOwner(), errorMessageModel -> {
            // Errors show an alert and also stop both indicators, so a failed load does not leave
            // a spinner running.
            Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            srl.finishRefresh();
            srl.finishLoadMore();

        });
        // The OAuth-expiry observer is tied to the fragment's own lifecycle, unlike the three
        // observers above, which are tied to the view's lifecycle.
        myCompetitionUPCommingModel.getIsOauthExpired().observe(this, obsOAuthExpired);

    }

    //Todo Listener //////////////////////////////////////////////////////////////////////////////////////////////
    private void setListener() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the model is not finished; otherwise the
                // load-more indicator is stopped at once so it does not spin with nothing to
                // fetch.
                if (!myCompetitionUPCommingModel.isFinish()) {
                    myCompetitionUPCommingModel.loadData(mTiming);
                } else {
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Indicators are stopped before reloading; the trigger and error observers stop
                // them again when the response arrives.
                srl.finishRefresh();
                srl.finishLoadMore();

                // Resets paging before the request. For example, after three pages the page
                // returns to 1, the list is emptied and the adapter redrawn, and finish is cleared
                // so load-more works again; then page 1 is loaded with the same mTiming.
                myCompetitionUPCommingModel.setPage(1);
                myCompetitionUPCommingModel.getResultArrayList().clear();
                upComingAdapter.notifyDataSetChanged();
                myCompetitionUPCommingModel.setFinish(false);
                myCompetitionUPCommingModel.loadData(mTiming);


            }
        });

        btnButton.setOnClickListener(v -> {
            // competitionMainFragment is null unless setCompetitionMainFragment was called, and in
            // that case the button does nothing.
            if (competitionMainFragment != null)
                competitionMainFragment.changeTab(0);
        });
    }

    //todo setter && getter//////////////////////////////////////////////////////////////////////////////////////////////


    public void setCompetitionMainFragment(CompetitionMainFragment competitionMainFragment) {
        // Must be called before the empty-state button is pressed, or the button has no parent
        // screen to switch.
        this.competitionMainFragment = competitionMainFragment;
    }
}
