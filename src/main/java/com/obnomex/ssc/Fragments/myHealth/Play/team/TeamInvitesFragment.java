/*
 * Shows the details of one team invitation and lets the user accept or decline it. onViewCreated
 * binds the views and styles them, wires the two buttons and registers observers on both view
 * models, then gives each view model the registration ID and starts the invitation-detail request
 * with create(). When that request's trigger fires true, initData fills the list from the view
 * model's result. Join or Decline opens a confirmation dialog whose listener sets action "A" or
 * "R" on the action view model and calls create(); its trigger then pops three back-stack entries
 * after an accept, or goes back once otherwise. setRegID, setCampaginBean and
 * setCampaignHomeNewFragment should be called before the fragment is shown, since onViewCreated
 * and the accept path read those fields.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.adapter.AddMemberAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.TeamMember;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.InviteListViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamActionViewModel;

import java.util.ArrayList;
import java.util.List;

public class TeamInvitesFragment extends GenericFragmentSSC {
    /**
     * Returned by the bind in onCreateView and released in onDestroyView, after which every bound
     * view field is null.
     */
    Unbinder unbinder;
    private View rootView;
    LoadingCompound ld;
    ImageView tbBack;
    MyFontText tbTitle;
    private AddMemberAdapter addMemberAdapter;
    ImageView ivRight;
    MyFontText tvNumMembers;
    RecyclerView rcv;
    MyFontButton btnDecline;
    MyFontButton btnJoin;
    LinearLayout LLBottom;
    MyFontText tvAddLater;
    View top;
    View lltvNumMembers;
    View rlTop;
    View divider;

    private InviteListViewModel inviteListViewModel;
    private TeamActionViewModel teamActionViewModel;
    private String regID;
    private CampaignHomeNewFragment campaignHomeNewFragment;
    private CampaginBean campaginBean;
    /**
     * Members shown by the adapter; initData replaces it with the view model's results.
     */
    private List<TeamMember> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myhealth_team_invite, container, false);
        // Fills the view fields from the inflated layout; each one is required, so a layout
        // missing any of these IDs fails here.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may touch them after this call.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(TeamInvitesFragment.this, rootView);
        // Order matters: initUI and setListener need the bound views, and the two observer methods
        // create the view models that the setters below dereference.
        initUI();
        setListener();
        setInViteListAPIObserver();
        setTeamActionAPIObserver();
        // The detail flag and registration ID must be set before create() so the request is built
        // with them; the action view model gets the same ID for a later accept or decline.
        inviteListViewModel.setDetail(true);
        inviteListViewModel.setRegID(regID);
        teamActionViewModel.setRegID(regID);

        // Starts the detail request; the result arrives through the trigger observer, which calls
        // initData.
        inviteListViewModel.create();

    }

    /**
     * Runs only from the invitation trigger observer, once the view model holds a detail response;
     * each call builds a new adapter over getResults(), so a repeated trigger replaces what the
     * list shows. Item clicks are given an empty listener, and setInvitation(true) flags the
     * adapter for invitation display.
     */
    private void initData() {
        list = inviteListViewModel.getInvitationDetail().getResults();
        addMemberAdapter = new AddMemberAdapter(getActivity(), list, home().isDarkMode, new MyClickListener() {
            @Override
            public void onItemClick(int currentPage) {

            }
        });
        addMemberAdapter.setInvitation(true);
        rcv.setAdapter(addMemberAdapter);
    }

    /**
     * Neither button sends a request itself; the request is sent only from the confirmation
     * dialog's listener.
     */
    private void setListener() {
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoin();
            }
        });
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDecline();
            }
        });

    }

    /**
     * Uses a view model scoped to this fragment and registers observers with the fragment itself
     * as lifecycle owner; loading, errors, expired sign-in, no network and maintenance are routed
     * to the shared loading view, an alert and the base class observers.
     */
    private void setInViteListAPIObserver() {
        inviteListViewModel = ViewModelProviders.of(this).get(InviteListViewModel.class);
        inviteListViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        inviteListViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                if (showLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        inviteListViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });
        inviteListViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        inviteListViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        // Only a true trigger loads the data; false is ignored.
        inviteListViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    initData();
                }
            }
        });
    }

    /**
     * The item divider is added in both modes; only dark mode swaps its drawable and recolors the
     * header, texts and backgrounds and shows the extra divider view.
     */
    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // The back icon and title are looked up again inside the top view so dark mode can recolor
        // them.
        ImageView ivBack = top.findViewById(R.id.tbBack);
        MyFontText tvTitle = top.findViewById(R.id.tbTitle);
        tvTitle.setText(getText(R.string.team_invite));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (home().isDarkMode) {
            top.setBackgroundColor(getActivity().getColor(R.color.Black));
            ivBack.setImageDrawable(getActivity().getDrawable(R.drawable.header_back_white));
            tvNumMembers.setTextColor(Color.WHITE);
            tvTitle.setTextColor(Color.WHITE);
            tvAddLater.setTextColor(Color.WHITE);
            rlTop.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tvNumMembers.setBackgroundColor(getActivity().getColor(R.color.Black));
            divider.setVisibility(View.VISIBLE);
            dividerItemDecoration.setDrawable(getActivity().getDrawable(R.drawable.horizontal_divider));
        }
        rcv.addItemDecoration(dividerItemDecoration);
    }

    /**
     * The change listener passed to the dialog sets action "R" and starts the team action request;
     * the outcome is handled by the trigger observer in setTeamActionAPIObserver.
     */
    private void showDecline() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTxSub("Decline invitation?");
        dialogMessFragment.setLeftButtonTx("no");
        dialogMessFragment.setRightButtonTx("yes");
        if (home().isDarkMode) {
            dialogMessFragment.setDarkMode(true);
        }
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamActionViewModel.setAction("R");
                teamActionViewModel.create();
            }
        });
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Same dialog as showDecline, but the listener sends action "A"; the trigger observer treats
     * "A" as an accept.
     */
    private void showJoin() {
        DialogMessFragment dialogMessFragment = new DialogMessFragment();
        dialogMessFragment.setTxSub("Accept invitation?");
        dialogMessFragment.setLeftButtonTx("no");
        dialogMessFragment.setRightButtonTx("yes");
        if (home().isDarkMode) {
            dialogMessFragment.setDarkMode(true);
        }
        dialogMessFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamActionViewModel.setAction("A");
                teamActionViewModel.create();
            }
        });
        dialogMessFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Same observer pattern as the invitation request, sharing the same loading view, so either
     * request in progress shows it.
     */
    private void setTeamActionAPIObserver() {
        teamActionViewModel = ViewModelProviders.of(this).get(TeamActionViewModel.class);
        teamActionViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        teamActionViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                if (showLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        teamActionViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });
        teamActionViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        teamActionViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        teamActionViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // An accept marks the shared campaign bean as joined, sets the campaign home
                    // fragment's current position to 1, then pops three back-stack entries. Any
                    // other action, here "R", goes back one screen.
                    if (teamActionViewModel.getAction().equalsIgnoreCase("A")) {
                        campaginBean.setTeam_status("joined");
                        campaignHomeNewFragment.setCurrentPosition(1);
                        home().popBackstack();
                        home().popBackstack();
                        home().popBackstack();
                    } else {
                        home().onBackPressed();
                    }
                }
            }
        });
    }

    public void setCampaginId(String campaginId) {

    }

    /**
     * Stored here and handed to both view models in onViewCreated, so it must be set before the
     * view is created.
     */
    public void setRegID(String regID) {
        this.regID = regID;
    }

    /**
     * The accept path calls setCurrentPosition(1) on this fragment, so it must be set before an
     * accept succeeds.
     */
    public void setCampaignHomeNewFragment(CampaignHomeNewFragment campaignHomeNewFragment) {
        this.campaignHomeNewFragment = campaignHomeNewFragment;
    }

    /**
     * The accept path sets its team status to "joined", so it must be set before an accept
     * succeeds.
     */
    public void setCampaginBean(CampaginBean campaginBean) {
        this.campaginBean = campaginBean;
    }
}
