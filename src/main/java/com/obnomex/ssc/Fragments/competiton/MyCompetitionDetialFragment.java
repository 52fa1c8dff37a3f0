/*
 * Shows one competition booking and lets the user manage its team members or go on to payment.
 * onViewCreated registers observers on three fragment-scoped view models and then loads the
 * booking by bookingId. When the booking arrives, its event id is used to load the event detail,
 * and only that second response fills the screen through initData. initData shows either the team
 * section or the individual section, chosen by the booking's event type. The team-member row, the
 * add-member row and the pay button hand the stored booking (and the event detail, if loaded) to
 * other screens. The pay button's confirmation runs the process call, whose success opens the
 * shopping cart; all three models drive the same loading view.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Fragments.competiton.adapter.TeamAdapter;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.BookingDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionEvenDetailModel;
import com.obnomex.ssc.viewmodel.competitions.MyBookingDetailModel;
import com.obnomex.ssc.viewmodel.competitions.ProcessEventModel;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.yqritc.scalableimageview.ScalableImageView;

import java.util.ArrayList;
import java.util.Calendar;

public class MyCompetitionDetialFragment extends GenericFragmentSSC {
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.ivGradiend)
    ImageView ivGradiend;
    @BindView(R.id.ivLogo)
    ScalableImageView ivLogo;
    @BindView(R.id.RlTop)
    RelativeLayout RlTop;
    @BindView(R.id.tvCompetitionTitle)
    MyFontText tvCompetitionTitle;
    @BindView(R.id.tvCompetitionDes)
    MyFontText tvCompetitionDes;
    @BindView(R.id.tvCompetitionPeriod)
    MyFontText tvCompetitionPeriod;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.tvTeamName)
    MyFontText tvTeamName;
    @BindView(R.id.tvTeamEmail)
    MyFontText tvTeamEmail;
    @BindView(R.id.tvTeamMobile)
    MyFontText tvTeamMobile;
    @BindView(R.id.tvTeamMembers)
    MyFontText tvTeamMembers;
    @BindView(R.id.llTeam)
    LinearLayout llTeam;
    @BindView(R.id.llIndividual)
    LinearLayout llIndividual;
    @BindView(R.id.RLBottom)
    RelativeLayout RLBottom;
    @BindView(R.id.tvStartingLocation)
    MyFontText tvStartingLocation;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings made on the inflated
     * view.
     */
    Unbinder unbinder;
    private View v;
    @BindView(R.id.hlv)
    ExpandedRecyclerView hlv;
    @BindView(R.id.btnPay)
    MyFontButton btnPay;

    /**
     * Replaced by the booking's own member list in initData; both the row click and the add-member
     * click read it, so its size and order must match what the adapter shows.
     */
    private ArrayList<TeamMember> teamMemberlist = new ArrayList<>();

    /**
     * The member whose row was tapped last; it is passed to the member screen for viewing or
     * editing.
     */
    private TeamMember teamMember;
    private TeamAdapter mTeamMemberAdapter;

    //viewmodel
    private MyBookingDetailModel myBookingDetailModel;
    /**
     * Booking to load; onViewCreated reads it, so setBookingId has to be called before the view is
     * created.
     */
    private String bookingId;
    /**
     * Null until the booking trigger fires; initData and every click handler read it at the moment
     * they run, so they see the latest loaded booking.
     */
    private BookingDetail bookingDetail;
    /**
     * Parsed from the tapped member's id; a non-numeric id makes Integer.parseInt throw inside the
     * click handler.
     */
    private int team_member_id;
    /**
     * Null until the event-detail trigger fires; the member screens only receive it when it is
     * non-null.
     */
    private EventDetail eventDetail;
    private CompetitionEvenDetailModel competitionEvenDetailModel;
    /**
     * Its successful response opens the shopping cart; it is started only from the pay
     * confirmation.
     */
    private ProcessEventModel processEventModel;
    @BindView(R.id.loadingView)
    LoadingCompound ld;
    @BindView(R.id.LLAddMember)
    LinearLayout LLAddMember;
    @BindView(R.id.tvNOK)
    MyFontText tvNOK;
    @BindView(R.id.tvNOKMobile)
    MyFontText tvNOKMobile;
    @BindView(R.id.tvNOKrelation)
    MyFontText tvNOKrelation;
    @BindView(R.id.tvTShirtSize)
    MyFontText tvTShirtSize;
    @BindView(R.id.llTshirt)
    LinearLayout llTshirt;
    @BindView(R.id.tvDisability)
    MyFontText tvDisability;
    @BindView(R.id.llDisability)
    LinearLayout llDisability;
    @BindView(R.id.llStartLocation)
    LinearLayout llStartLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        // Keeps the root in v, because onViewCreated binds against this field rather than its view
        // parameter.
        v = inflater.inflate(R.layout.fragment_mycompetition_detial, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so none outlive the view; the model observers are tied to the
        // view lifecycle and stop at the same point.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        // The event-detail model is set up first because the booking observer calls
        // competitionEvenDetailModel.loadData, so that field has to be assigned before a booking
        // response can arrive.
        setDetailAPIOnserver();
        setBookingApiObserver();
        setProcessEvenApiObserver();
        initUI();
        setListener();
        // Starts the chain: booking response, then event-detail request, then initData. Nothing on
        // screen is filled before both responses have arrived.
        myBookingDetailModel.loadData(bookingId);
    }

    /**
     * Everything runs inside one outer try: a null anywhere in the booking, or an unparsable
     * member limit, disables the pay button and hides the member list, and views set before the
     * failure keep their new values.
     */
    private void initData() {
        try {
            if (bookingDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                llTeam.setVisibility(View.VISIBLE);
                llIndividual.setVisibility(View.GONE);
            } else if (bookingDetail.getResults().getEventType().equalsIgnoreCase("I")) {
                llIndividual.setVisibility(View.VISIBLE);
                llTeam.setVisibility(View.GONE);
            }
            try {
                Helper.convertToDate(bookingDetail.getResults().getCompStartDate(), "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Calendar.getInstance().getTime();
            try {
                // The participant's start location wins over the options-level one, and the row is
                // hidden when both are absent or empty. This goes through the view model's
                // booking, the same object that the booking observer stored in bookingDetail.
                if (myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail() != null) {
                    String start_location = myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail().getStart_location();
                    if (HelperUtils.isEmpty(start_location)) {
                        llStartLocation.setVisibility(View.GONE);
                    } else {
                        llStartLocation.setVisibility(View.VISIBLE);
                        tvStartingLocation.setText(start_location);
                    }
                } else if (myBookingDetailModel.getmBookingDetail().getResults().getOptions().getStart_location() != null) {
                    String start_location = myBookingDetailModel.getmBookingDetail().getResults().getOptions().getStart_location();
                    if (HelperUtils.isEmpty(start_location)) {
                        llStartLocation.setVisibility(View.GONE);
                    } else {
                        llStartLocation.setVisibility(View.VISIBLE);
                        tvStartingLocation.setText(start_location);
                    }
                } else {
                    llStartLocation.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Helper.logException(getActivity(), ex);
            }
            // A missing participant detail throws here, and the catch hides the row, so team
            // bookings without participant data lose the shirt and disability rows instead of
            // failing the whole method.
            try {
                if (!HelperUtils.isEmpty(myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail().getShirtSize())) {
                    tvTShirtSize.setText(myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail().getShirtSize());
                } else {
                    llTshirt.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                llTshirt.setVisibility(View.GONE);
            }
            try {
                if (!HelperUtils.isEmpty(myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail().getDisabilityClassification())) {
                    tvDisability.setText(myBookingDetailModel.getmBookingDetail().getResults().getOptions().getParticipantDetail().getDisabilityClassification());
                } else {
                    llDisability.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                llDisability.setVisibility(View.GONE);
            }
            // The prefix is the first non-null one among O, B, M and S. For example, prefix "p/"
            // and image "e.jpg" give "p/e.jpg"; if all four are null, the URL stays empty. A null
            // image path uses the fixed default logo.
            String imageUrl = "";
            if (bookingDetail.getResults().getEventImageUrl() != null) {
                if (bookingDetail.getFolder().getO() != null)
                    imageUrl = bookingDetail.getFolder().getO() + bookingDetail.getResults().getEventImageUrl();
                else if (bookingDetail.getFolder().getB() != null)
                    imageUrl = bookingDetail.getFolder().getB() + bookingDetail.getResults().getEventImageUrl();
                else if (bookingDetail.getFolder().getM() != null)
                    imageUrl = bookingDetail.getFolder().getM() + bookingDetail.getResults().getEventImageUrl();
                else if (bookingDetail.getFolder().getS() != null)
                    imageUrl = bookingDetail.getFolder().getS() + bookingDetail.getResults().getEventImageUrl();

            } else {
                imageUrl = "https://cdn.example/league/default_logo.jpg";
            }
            ImageHelper.loadImage(getActivity(), imageUrl, ivLogo);
            // The same "competition - sport" text also serves as the logo's content description
            // for screen readers.
            tvCompetitionTitle.setText(bookingDetail.getResults().getCompName() + " - " + bookingDetail.getResults().getSportName());
            ivLogo.setContentDescription(bookingDetail.getResults().getCompName() + " - " + bookingDetail.getResults().getSportName());
            if (bookingDetail.getResults().getEventType().equalsIgnoreCase("I")) {
                tvCompetitionDes.setText("Individual Event\n\n" + bookingDetail.getResults().getEventName());
            } else if (bookingDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                tvCompetitionDes.setText("Team Event\n\n" + bookingDetail.getResults().getEventName());
            }
            tvCompetitionPeriod.setText("Competition Period\n" + Helper.formatDateString(bookingDetail.getResults().getCompStartDate()) + " - " + Helper.formatDateString(bookingDetail.getResults().getCompEndDate()));
            // The spoken version uses the second date formatter and says "to" instead of a dash.
            tvCompetitionPeriod.setContentDescription("Competition Period\n" + Helper.formatDateString2(bookingDetail.getResults().getCompStartDate()) + " to " + Helper.formatDateString2(bookingDetail.getResults().getCompEndDate()));
            if (bookingDetail.getResults().getResultUrl() != null) {
                llResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read when the row is tapped, not when the listener is set, so
                        // it follows a reloaded booking.
                        String url = bookingDetail.getResults().getResultUrl();
                        FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_rules, url);
                        home().setFragment(fragmentWebview);
                    }
                });
            } else {
                llResult.setVisibility(View.GONE);
            }
            //team event
            if (bookingDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                //fields
                tvTeamName.setText(bookingDetail.getResults().getOptions().getTeamName());
                tvTeamEmail.setText(bookingDetail.getResults().getOptions().getTeamEmail());
                tvTeamMobile.setText(bookingDetail.getResults().getOptions().getTeamContactMobile());
                //team member
                teamMemberlist = bookingDetail.getResults().getOptions().getTeamMembers();
                mTeamMemberAdapter = new TeamAdapter(getActivity(), teamMemberlist, new MyClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        teamMember = teamMemberlist.get(pos);
                        team_member_id = Integer.parseInt(teamMember.getId());
                        AddTeamMemberFragment addTeamMemberFragment = new AddTeamMemberFragment();
                        addTeamMemberFragment.setFrom("from_booking_detail");
                        addTeamMemberFragment.setNewMember(false);
                        addTeamMemberFragment.setBookingDetail(bookingDetail);
                        if (eventDetail != null) {
                            addTeamMemberFragment.setEventDetail(eventDetail);
                        }
                        // Whether the member screen allows editing comes from the booking options,
                        // the same flag the adapter gets.
                        addTeamMemberFragment.setCanEdit(bookingDetail.getResults().getOptions().isCanEdit());
                        addTeamMemberFragment.setTeamMember(teamMember);
                        home().setFragment(addTeamMemberFragment);
                    }
                });
                mTeamMemberAdapter.setShowArrow(true);
                mTeamMemberAdapter.setCanEdit(bookingDetail.getResults().getOptions().isCanEdit());
                hlv.setAdapter(mTeamMemberAdapter);
                if (!teamMemberlist.isEmpty()) {
                    hlv.setVisibility(View.VISIBLE);
                } else {
                    hlv.setVisibility(View.GONE);
                }
                // The limit arrives as a string; a non-numeric value throws to the outer catch.
                // For example, 3 members with a limit of 5 show "Team Member ( 3 / 5 )" and keep
                // the add row visible; 5 of 5 hide it.
                int MaxMemberPerTeam = Integer.parseInt(bookingDetail.getResults().getOptions().getMaxMemberPerTeam());
                String tvTeamMember = "Team Member" + " ( " + teamMemberlist.size() + " / " + MaxMemberPerTeam + " )";
                tvTeamMembers.setText(tvTeamMember);
                if (teamMemberlist.size() < MaxMemberPerTeam) {
                    LLAddMember.setVisibility(View.VISIBLE);
                } else {
                    LLAddMember.setVisibility(View.GONE);
                }
                //if canEdit
                try {
                    // This check runs after the count check and overrides it: a booking that
                    // cannot be edited hides the add row even below the limit, and an editable one
                    // keeps the count's decision.
                    if (bookingDetail.getResults().getOptions().isCanEdit()) {
                        if (teamMemberlist.size() < MaxMemberPerTeam) {
                            LLAddMember.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LLAddMember.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
                //if payment open
                if (bookingDetail.getResults().getOptions().isIsPaymentOpen()) {
                    btnPay.setVisibility(View.VISIBLE);
                } else {
                    btnPay.setVisibility(View.GONE);
                }
            }
            //individual event
            else if (bookingDetail.getResults().getEventType().equalsIgnoreCase("I")) {
                // Next-of-kin data comes only from the participant detail; if that is null, the
                // outer catch ends the method.
                tvNOK.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinName());
                tvNOKMobile.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinContactMobile());
                tvNOKrelation.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinRelationship());
                if (!HelperUtils.isEmpty(bookingDetail.getResults().getOptions().getParticipantDetail().getShirtSize())) {
                    tvTShirtSize.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getShirtSize());
                } else {
                    llTshirt.setVisibility(View.GONE);
                }
                if (!HelperUtils.isEmpty(bookingDetail.getResults().getOptions().getParticipantDetail().getDisabilityClassification())) {
                    tvDisability.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getDisabilityClassification());
                } else {
                    llDisability.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            btnPay.setEnabled(false);
            hlv.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        // The logo's height is set to width / 41.3 * 27. A 1080-pixel width gives 1080 / 41.3 ≈
        // 26.15, times 27 ≈ 706. The division is done in double, so nothing is truncated until the
        // final cast.
        int width = Helper.getDeviceWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
        layoutParams.height = (int) ((width / 41.3) * 27);
        ivLogo.setLayoutParams(layoutParams);
        tbBack.setImageResource(R.drawable.header_back_white);
        tbBack.setContentDescription("back");
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // The list needs this layout manager before initData attaches the adapter, or no rows are
        // laid out.
        hlv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setBookingApiObserver() {
        // The providers are scoped to this fragment, so the same model instances are reused across
        // view recreation. Each observer is tied to the view lifecycle and is registered again
        // when the view is recreated.
        myBookingDetailModel = ViewModelProviders.of(this).get(MyBookingDetailModel.class);
        myBookingDetailModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean started) {
                // The screen is not filled here; the booking is stored and the event detail is
                // requested with its event id, and that response triggers initData.
                bookingDetail = myBookingDetailModel.getmBookingDetail();
                competitionEvenDetailModel.loadData(bookingDetail.getResults().getEventId());
            }
        });
        myBookingDetailModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // All three models drive this one loading view, so the most recent change from any
                // of them decides whether it shows.
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        myBookingDetailModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A booking error only shows an alert; the screen keeps whatever it already shows.
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        // The shared expiry handler is inherited rather than declared here, and all three models
        // use it.
        myBookingDetailModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setDetailAPIOnserver() {
        competitionEvenDetailModel = ViewModelProviders.of(this).get(CompetitionEvenDetailModel.class);
        competitionEvenDetailModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isStart) {
                // initData() fills the screen from the booking data. The event detail is kept for
                // the member screens that a team member's row and add-member open.
                eventDetail = competitionEvenDetailModel.getEventDetail();
                initData();
            }
        });
        competitionEvenDetailModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        competitionEvenDetailModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Unlike the other two models, an event-detail error closes the screen when its
                // alert is dismissed, since initData never runs without this response.
                HelperUtils.showAlert(getActivity(), null, errorMessageModel.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        home().onBackPressed();
                    }
                });
            }
        });
        competitionEvenDetailModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setProcessEvenApiObserver() {
        processEventModel = ViewModelProviders.of(this).get(ProcessEventModel.class);
        processEventModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean started) {
                // An exception while opening the cart is swallowed, so a failed navigation leaves
                // the user on this screen.
                try {
                    home().setFragment(new ShoppingCartFragment());
                } catch (Exception e) {
                    // ignored
                }
            }
        });
        processEventModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        processEventModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A failed process call only shows an alert; the pay button stays available for
                // another try.
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        processEventModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setListener() {
        try {
            LLAddMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is checked again at tap time, because the row's visibility was set
                    // from the count when initData ran. At or above the limit, a toast states the
                    // maximum instead.
                    if (teamMemberlist.size() < Integer.parseInt(bookingDetail.getResults().getOptions().getMaxMemberPerTeam())) {
                        AddTeamMemberFragment addTeamMemberFragment = new AddTeamMemberFragment();
                        addTeamMemberFragment.setFrom("from_booking_detail");
                        addTeamMemberFragment.setBookingDetail(bookingDetail);
                        if (eventDetail != null) {
                            addTeamMemberFragment.setEventDetail(eventDetail);
                        }
                        // A new member is marked with the new flag and a null member, unlike the
                        // row click, which passes the tapped member with the flag off.
                        addTeamMemberFragment.setNewMember(true);
                        addTeamMemberFragment.setTeamMember(null);
                        home().setFragment(addTeamMemberFragment);
                    } else {
                        Helper.showToast(getActivity(), "Maximum number of member per team is " + bookingDetail.getResults().getOptions().getMaxMemberPerTeam(), "center", 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment goes through a confirmation dialog. Only its confirm button starts the
                // process call, and the cart opens from that model's trigger, not from here.
                DialogMessFragment dialogMessFragment = new DialogMessFragment();
                dialogMessFragment.setTxSub("Your registration has been saved. Do you want to proceed to payment?");
                dialogMessFragment.setRightButtonTx("OK");
                dialogMessFragment.setChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the booking id from the loaded booking, not the bookingId field
                        // passed in by the caller.
                        processEventModel.loadData(bookingDetail.getResults().getBookingId());
                    }
                });
                dialogMessFragment.show(getChildFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Must be called before the view is created, since onViewCreated passes this value straight to
     * the booking load.
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
}
