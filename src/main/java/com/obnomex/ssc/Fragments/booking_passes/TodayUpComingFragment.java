/*
 * Shows a paged, pull-to-refresh list of the user's facility or programme bookings, chosen by the
 * "FragmentType" argument, with "type" 2 selecting the past wording. UpComingViewModel owns the
 * booking list and the page counter, and the adapter is built on that same list: the fragment
 * clears it and calls notifyDataSetChanged, while the view model fills it. Observers on the view
 * model switch between the list and an empty-state panel. A second view model,
 * FacilityReleaseViewModel, runs the release flow: it fetches a confirmation message, asks the
 * user, then releases and refreshes. setAPIObserver must run before initUI, because initUI reads
 * upComingViewModel.
 */
package com.obnomex.ssc.Fragments.booking_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.booking_passes.adapter.TodayUpComingPastAdapter;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SpacesItemDecoration;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.FacilityReleaseViewModel;
import com.obnomex.ssc.viewmodel.booking_passes.UpComingViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.header.MaterialHeader;

public class TodayUpComingFragment extends GenericFragmentSSC {


    RecyclerView rcv;
    ImageView emptyImag;
    MyFontText tvEmpty;
    MyFontButton btnEmpty;
    LinearLayout LLempty;
    SmartRefreshLayout refreshLayout;
    LoadingCompound ld;


    CardView cv;

    private int fragmentType;//1 : Facilities bookings / 2 : Programmes bookings;
    /**
     * Read from the "type" argument. A value of 2 hides the empty-state button and switches the
     * empty texts to the past wording.
     */
    private int type;

    /**
     * Empty-state button action for facilities, which asks the host screen from home() to switch
     * to its first tab.
     */
    private View.OnClickListener facilitiesClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            home().selectItem(SuperMainFragment.FIRST_TAB);
        }
    };
    /**
     * Empty-state button action for programmes, which switches the host screen to its second tab.
     */
    private View.OnClickListener programmesClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            home().selectItem(SuperMainFragment.SECOND_TAB);
        }
    };

    Unbinder unbinder;


    private TodayUpComingPastAdapter adapter;
    private UpComingViewModel upComingViewModel;
    private FacilityReleaseViewModel facilityReleaseViewModel;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(com.obnomex.ssc.R.layout.fragment_new_facilities, container, false);
        // Binding fills rcv, refreshLayout and the other view fields used by every later method,
        // so those fields are only valid until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Without arguments both ints stay 0, so neither empty-state switch case matches and the
        // panel keeps its layout texts.
        if (getArguments() != null) {
            fragmentType = getArguments().getInt("FragmentType");
            type = getArguments().getInt("type");//2: Past
        }
        // Observers are registered first because initUI passes upComingViewModel.getmBooks() to
        // the adapter. Calling initUI earlier would dereference a null field.
        setAPIObserver();
        setFacilityReleaseAPIObserver();
        initUI();
        setListener();


        // The view model comes from ViewModelProviders.of(this), so it outlives the view, and its
        // stored page and list are carried into a re-created view.
        upComingViewModel.setPage(upComingViewModel.getPage());
        upComingViewModel.setType(type);
        upComingViewModel.setFragmentType(fragmentType);
        // Only an empty list starts a load. autoRefresh fires onRefresh, which resets to page 1.
        // With cached books, the adapter shows them without a new request.
        if (upComingViewModel.getmBooks().size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    private void initUI() {
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 10dp of spacing between items, converted to pixels for this device.
        rcv.addItemDecoration(new SpacesItemDecoration(com.obnomex.ssc.Helpers.Helper.dpToPx(getActivity(), 10)));
        MaterialHeader colorSchema = new MaterialHeader(getActivity());
        colorSchema.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.myhealth_red));
        refreshLayout.setRefreshHeader(colorSchema);
        // Load-more starts enabled. The error and empty paths turn it off when page 1 has nothing
        // to show.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        // Callback positions i are used directly as indexes into getmBooks(), the same list the
        // adapter is given.
        adapter = new TodayUpComingPastAdapter(getActivity(), upComingViewModel.getmBooks(), true, new MyClickListener() {
            @Override
            public void onItemClick(int i) {
            }

            @Override
            public void onItemMore(int i) {
                com.obnomex.ssc.Fragments.booking_passes.MenuDialogFragment fragment = new com.obnomex.ssc.Fragments.booking_passes.MenuDialogFragment();
                fragment.setBeanMybook(upComingViewModel.getmBooks().get(i));
                fragment.show(getChildFragmentManager(), "dialog");
            }

            @Override
            public void onRelease(int i) {
                // Release takes two steps. This call only fetches the confirmation message, and
                // the release request itself is made when the user confirms in the dialog opened
                // by the trigger observer.
                facilityReleaseViewModel.setBookingId(String.valueOf(upComingViewModel.getmBooks().get(i).getId()));
                facilityReleaseViewModel.loadDataReleaseMessage();

            }
        });
        adapter.setType(fragmentType);
        rcv.setAdapter(adapter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the view model reports no more pages, the footer closes at once. Otherwise
                // loadData fetches the next page, and the isLoading observer closes the footer.
                if (!upComingViewModel.isFinish()) {
                    upComingViewModel.loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and empties the shared list, then notifies the adapter
                // before loading so it holds no positions for removed items.
                upComingViewModel.setPage(1);
                upComingViewModel.getmBooks().clear();
                adapter.notifyDataSetChanged();
                upComingViewModel.loadData();
            }
        });

    }

    private void setAPIObserver() {
        upComingViewModel = ViewModelProviders.of(this).get(UpComingViewModel.class);
        // Any load error hides the release card. Only an error on page 1 swaps the list for the
        // empty panel, so a failed later page keeps the rows already shown.
        upComingViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                cv.setVisibility(View.GONE);
                if (upComingViewModel.getPage() == 1) {
                    LLempty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                    // Past lists (type 2) show no button. Upcoming lists show it, unless a
                    // suspended account hides it below.
                    if (type == 2) {
                        btnEmpty.setVisibility(View.GONE);
                    } else {
                        btnEmpty.setVisibility(View.VISIBLE);
                    }

                    switch (fragmentType) {
                        case 1:// Facilities
                            // A suspended account hides the button, but its label and click
                            // listener are still set.
                            if (Statics.isAccountGotSuspended) {
                                btnEmpty.setVisibility(View.GONE);

                            }
                            btnEmpty.setText("go to Facilities");
                            btnEmpty.setOnClickListener(facilitiesClickListner);
                            if (type == 2)
                                tvEmpty.setText("You have no past bookings currently");
                            else
                                tvEmpty.setText("You have no bookings currently");
                            emptyImag.setImageResource(R.drawable.empty_facilities_booking);
                            break;
                        case 2:// Programmes
                            if (Statics.isAccountGotSuspended) {
                                btnEmpty.setVisibility(View.GONE);
                            }
                            btnEmpty.setText("go to programmes");
                            btnEmpty.setOnClickListener(programmesClickListner);
                            if (type == 2)
                                tvEmpty.setText("You have no past programmes currently");
                            else
                                tvEmpty.setText("You have no programmes currently");
                            emptyImag.setImageResource(R.drawable.empty_programmes_booking);
                            break;
                    }
                }
            }
        });
        upComingViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                // Both finish calls run on any false value, since the same flag ends either a
                // refresh or a load-more.
                if (!aBoolean) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });
        // The shared base-class observers handle no network, maintenance mode and expired OAuth
        // for this view model.
        upComingViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

        upComingViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        upComingViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        upComingViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Content path: shows the list, re-enables load-more and shows the
                            // release card if at least one booking allows release.
                            rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            adapter.notifyDataSetChanged();
                            LLempty.setVisibility(View.GONE);
                            rcv.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                            boolean allowRelease = false;
                            for (BeanMybook bookOutb : upComingViewModel.getmBooks()) {
                                try {
                                    // Compares allowRelease case-insensitively with "y". The first
                                    // match ends the scan, and an exception for one booking, such
                                    // as a null value, is logged and that booking is skipped.
                                    if (((bookOutb.getAllowRelease().toLowerCase().equals("y")))) {
                                        allowRelease = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                    Helper.logException(null, e);
                                }
                            }
                            // Only shows the card. Hiding it is left to the error and empty paths.
                            if (allowRelease)
                                cv.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    // Empty-content path, which mirrors the error path except that it does not
                    // check Statics.isAccountGotSuspended.
                    rcv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    cv.setVisibility(View.GONE);
                    if (upComingViewModel.getPage() == 1) {

                        LLempty.setVisibility(View.VISIBLE);
                        rcv.setVisibility(View.GONE);
                        refreshLayout.setEnableLoadMore(false);
                        if (type == 2) {
                            btnEmpty.setVisibility(View.GONE);
                        } else {
                            btnEmpty.setVisibility(View.VISIBLE);
                        }
                        switch (fragmentType) {
                            case 1:// Facilities
                                btnEmpty.setText("go to Facilities");
                                btnEmpty.setOnClickListener(facilitiesClickListner);
                                if (type == 2)
                                    tvEmpty.setText("You have no past bookings currently");
                                else
                                    tvEmpty.setText("You have no bookings currently");
                                emptyImag.setImageResource(R.drawable.empty_facilities_booking);
                                break;
                            case 2:// Programmes
                                btnEmpty.setText("go to programmes");
                                btnEmpty.setOnClickListener(programmesClickListner);
                                if (type == 2)
                                    tvEmpty.setText("You have no past programmes currently");
                                else
                                    tvEmpty.setText("You have no programmes currently");
                                emptyImag.setImageResource(R.drawable.empty_programmes_booking);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Trigger values drive the release flow. RELEASE_MESSAGE opens a yes/no dialog with the
     * fetched text. RELEASE, which follows the confirmed loadData, reloads the list.
     */
    private void setFacilityReleaseAPIObserver() {
        facilityReleaseViewModel = ViewModelProviders.of(this).get(FacilityReleaseViewModel.class);
        facilityReleaseViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Release errors appear as an alert and leave the list and empty panel as they
                // were.
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        facilityReleaseViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean aBoolean) {
                // The ld overlay tracks release requests only. List loads show progress through
                // the refresh header and footer.
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        facilityReleaseViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);

        facilityReleaseViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        facilityReleaseViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);

        facilityReleaseViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == FacilityReleaseViewModel.RELEASE_MESSAGE) {
                    DialogMessFragment mDialog = new DialogMessFragment();
                    mDialog.setTitle("");
                    // Falls back to a built-in cancellation text when no release message was
                    // fetched.
                    mDialog.setTxSub((facilityReleaseViewModel.getReleaseMessage() != null) ? facilityReleaseViewModel.getReleaseMessage().getMessage() : "Are you sure you want to cancel this booking? Once a booking is cancelled, it will be made available for others to book.");
                    mDialog.show(getChildFragmentManager(), "dialog");
                    mDialog.setSwitchColorButton(true);
                    mDialog.setLeftButtonTx(getString(R.string.yes));
                    mDialog.setRightButtonTx(getString(R.string.no));
                    mDialog.setChangeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // The back listener's callback sends the release request. The change
                    // listener's callback does nothing.
                    mDialog.setBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            facilityReleaseViewModel.loadData();
                        }
                    });
                } else if (integer == FacilityReleaseViewModel.RELEASE) {
                    // After a release, autoRefresh fires onRefresh, which resets to page 1 and
                    // reloads the list.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

}
