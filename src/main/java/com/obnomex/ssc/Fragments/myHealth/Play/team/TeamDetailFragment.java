/*
 * Shows one team-challenge campaign and lets the user start a team in it. onViewCreated binds the
 * views and styles them for dark mode, then wires the listeners and the observers of two view
 * models before asking the detail view model to load the campaign. When that load signals success,
 * initData fills the stage texts, member range, invite row and create button. Tapping create opens
 * a confirm dialog whose confirm calls createTeam, and a create result of 22011 replaces this
 * screen with AddSingleMemberFragment. The caller must supply the campaign id, bean and home
 * fragment through the setters before the view is created.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginDetail;
import com.obnomex.ssc.Objects.My_Health.StageInfoBean;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.myhealth.play.CampaignDetailViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamCreateViewModel;

public class TeamDetailFragment extends GenericFragmentSSC {
    ImageView tbBack;
    MyFontText tbTitle;
    RelativeLayout RlTop;
    ImageView tbWhiteBack;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbar;
    MyFontText mtStartDate;
    MyFontText mtStartDes;
    MyFontText mtBallotRewardDes;
    MyFontText mtResultsDate;
    MyFontText mtResultsDes;

    MyFontButton btnJoin2;
    LoadingCompound ld;
    MyFontButton btnCreate;
    MyFontText tvInvites;
    MyFontText tvShowAll;
    LinearLayout LLInvites;

    MyFontText mtStageOne;
    MyFontText mtStageTwo;
    MyFontText mtStageThree;
    MyFontText tv1;
    LinearLayout ll1;
    MyFontText tvTeamMember;
    /**
     * Never reassigned in the code shown, so initData normally shows the create and join buttons;
     * when false it hides both together with the invite row.
     */
    private boolean isShowCreate = true;

    Unbinder unbinder;
    private View v;
    private CampaginBean campaginBean;
    private CampaignDetailViewModel campaignDetailViewModel;
    private CampaginDetail campaginDetail;
    private String campaginId;
    private TeamCreateViewModel teamCreateViewModel;

    private CampaignHomeNewFragment campaignHomeNewFragment;

    public TeamDetailFragment(){

    }

    /**
     * Reads the campaign id from the loaded detail rather than from campaginId, so it relies on
     * campaignDetailViewModel already holding a detail. The outcome arrives later through the
     * create view model's trigger observer.
     */
    private void createTeam() {
        teamCreateViewModel.setCampaignID(campaignDetailViewModel.getCampaginDetail().getResults().getCampaign_id());

        teamCreateViewModel.create();
    }

    /**
     * The whole body sits in a try with an empty catch, so any exception, such as missing results,
     * silently stops filling at that point and leaves the remaining views as they were. Each stage
     * has its own try, so one bad stage is logged and the loop goes on with the next.
     */
    private void initData() {
        campaginDetail = campaignDetailViewModel.getCampaginDetail();
        try {
            home();
            // Updates the shared static dark-mode flag from the campaign theme. initUI already ran
            // at view creation with the earlier value, so this change only affects dialogs opened
            // afterwards.
            GenericActivitySSC.isDarkMode = (campaginDetail.getResults().getTheme_url().getIs_night_mode());
            // This local variable shadows the field, so the caller-provided bean stays untouched
            // and is still what the create and invite paths use.
            CampaginBean campaginBean = campaginDetail.getResults();
            for (StageInfoBean stageInfoBean : campaginBean.getStage_info()) {
                try {
                    // Stage keys are matched case-insensitively against "1", "2" and "3", and any
                    // other value is ignored. Stage 2 has no period, so only its title and
                    // description are set.
                    if (stageInfoBean.getStage().compareToIgnoreCase("1") == 0) {
                        mtStageOne.setText(stageInfoBean.getTitle()); //stage1
                        mtStartDate.setText(stageInfoBean.getPeriod());
                        // Gives screen readers a spoken range by replacing every "-" with "to",
                        // for example "1 Jan - 5 Jan" becomes "1 Jan to 5 Jan".
                        String start_date = stageInfoBean.getPeriod().replace("-", "to");
                        mtStartDate.setContentDescription(start_date);
                        mtStartDes.setText(stageInfoBean.getDescription());
                    } else if (stageInfoBean.getStage().compareToIgnoreCase("2") == 0) {
                        mtStageTwo.setText(stageInfoBean.getTitle()); //stage2
                        mtBallotRewardDes.setText(stageInfoBean.getDescription());
                    } else if (stageInfoBean.getStage().compareToIgnoreCase("3") == 0) {
                        mtStageThree.setText(stageInfoBean.getTitle()); //stage3
                        mtResultsDate.setText(stageInfoBean.getPeriod());
                        mtResultsDes.setText(stageInfoBean.getDescription());
                    }

                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }

            // For example, min 2 and max 5 produce "2 - 5 members". ShowAll later passes this same
            // text to the invites list.
            tvTeamMember.setText(campaginBean.getMin_size()+" - "+campaginBean.getMax_size()+" members");

            String status = "Pending";

            // Any stage status other than 1 marks invites as expired and gives the create button
            // its disabled look and label. It also stops clicks, though the listener set in
            // setListener stays attached.
            if (campaginBean.getStage_status()!=1){
                status = "Expired";
                tvShowAll.setVisibility(View.GONE);
                btnCreate.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.unable_myhealth_red));
                btnCreate.setText("REGISTRATION OVER");
                btnCreate.setClickable(false);
            }

            if (isShowCreate){
                btnCreate.setVisibility(View.VISIBLE);
                btnJoin2.setVisibility(View.VISIBLE);
                // Three invites read "3 Invites Pending" and one reads "1 Invite Pending". A
                // negative count makes the row visible but leaves its text unchanged.
                if (campaginBean.getNumber_of_team_invites() != 0){
                    LLInvites.setVisibility(View.VISIBLE);
                    if (campaginBean.getNumber_of_team_invites() >1){
                        tvInvites.setText(campaginBean.getNumber_of_team_invites()+" Invites "+status);
                    }else if (campaginBean.getNumber_of_team_invites() == 1){
                        tvInvites.setText(campaginBean.getNumber_of_team_invites()+" Invite "+status);
                    }

                }else {
                    LLInvites.setVisibility(View.GONE);
                }
            }else {
                LLInvites.setVisibility(View.GONE);
                btnCreate.setVisibility(View.GONE);
                btnJoin2.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Runs before any campaign data loads, so it can only use the dark-mode flag as it stood when
     * the view was created.
     */
    private void initUI() {
        tbWhiteBack.setImageResource(R.drawable.header_back);
        tbTitle.setText("Team Challenge");
        home();
        if (GenericActivitySSC.isDarkMode){
            RlTop.setBackgroundColor(Color.BLACK);
            tbTitle.setTextColor(Color.WHITE);
            tv1.setTextColor(Color.WHITE);
            mtStageOne.setTextColor(Color.WHITE);
            mtStartDate.setTextColor(Color.WHITE);
            mtStartDes.setTextColor(Color.WHITE);
            mtStageTwo.setTextColor(Color.WHITE);
            mtBallotRewardDes.setTextColor(Color.WHITE);
            mtStageThree.setTextColor(Color.WHITE);
            mtResultsDate.setTextColor(Color.WHITE);
            mtResultsDes.setTextColor(Color.WHITE);
            ll1.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            LLInvites.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue_alpha));
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed. Only a
     * true trigger runs initData; false is ignored.
     */
    private void setCampaignApiObserver() {
        campaignDetailViewModel = ViewModelProviders.of(this).get(CampaignDetailViewModel.class);
        campaignDetailViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        campaignDetailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        campaignDetailViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        campaignDetailViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

        campaignDetailViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    initData();
                }
            }
        });
    }
    /**
     * Shares the single loading view with the detail observers, so whichever view model reports
     * last decides whether the spinner shows.
     */
    private void setCreateAPIObserver() {
        teamCreateViewModel = ViewModelProviders.of(this).get(TeamCreateViewModel.class);
        teamCreateViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        teamCreateViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        teamCreateViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Shows the view model's error text in an alert with an empty title.
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });
        teamCreateViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        teamCreateViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);

        teamCreateViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer aBoolean) {
                // 22011: team was created
                if (aBoolean == 22011) {
                    // Marks the caller's bean as joined, moves the home fragment to position 1 and
                    // pops this screen. It then pushes AddSingleMemberFragment seeded with the
                    // campaign id, the loaded max size and a member count of 1. Any other code
                    // shows the join message from the create view model instead.
                    campaginBean.setTeam_status("joined");
                    campaignHomeNewFragment.setCurrentPosition(1);
                    home().popBackstack();
                    AddSingleMemberFragment addSingleMemberFragment = new AddSingleMemberFragment();
                    addSingleMemberFragment.setCampaignID(campaginId);
                    addSingleMemberFragment.setMaxSize(campaginDetail.getResults().getMax_size());
                    addSingleMemberFragment.setTeamMember(1);
                    home().setFragment(addSingleMemberFragment);
                }else {
                    Helper.showAlert(getActivity(), "", teamCreateViewModel.getCampaginJoin().getMessage());

                }
            }
        });
    }

    private void setListener() {
        tbWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Divides the collapse range by the offset to fade the top bar in. For example, a
                // 400-high bar with a 100-high toolbar gives 300, so offset -150 gives alpha 0.5
                // and -300 gives full opacity.
                float alpha = (((float) appBarLayout.getHeight() - toolbar.getHeight()));
                RlTop.setAlpha(Math.abs(i) / alpha);
            }
        });
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invite row being visible means the user still has invites, so the first
                // dialog warns that creating a team declines them. Otherwise the second dialog is
                // used. Both confirm through createTeam.
                if (LLInvites.getVisibility() == View.VISIBLE){
                    showCreateDialog("Are you sure?<br/>You will be declining<br/>"+campaginDetail.getResults().getNumber_of_team_invites()+" group invites.");
                }else {
                    showCreateDialog2("If there are no other members<br/>in this team, you may leave<br/>and join another team.");
                }
            }
        });
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the invites list the loaded campaign id, the same bean and home fragment,
                // and the member-range text, so it can show the same header and update the same
                // bean.
                TeamInvitesListFragment teamInvitesListFragment = new TeamInvitesListFragment();
                teamInvitesListFragment.setCampaginId(campaignDetailViewModel.getCampaginDetail().getResults().getCampaign_id());
                teamInvitesListFragment.setCampaignHomeNewFragment(campaignHomeNewFragment);
                teamInvitesListFragment.setCampaginBean(campaginBean);
                teamInvitesListFragment.setTvTeamMemberCount(tvTeamMember.getText().toString());
                home().setFragment(teamInvitesListFragment);
            }
        });
    }

    /**
     * Title "" with "no"/"yes" labels. It differs from showCreateDialog2 only in title and button
     * text. It is hosted in the child fragment manager under the tag "dialog".
     */
    private void showCreateDialog(String message) {
        DialogMessFragment dialogFragment = new DialogMessFragment();
        dialogFragment.setTitle("");
        dialogFragment.setTxSub(message);
        dialogFragment.setLeftButtonTx("no");
        dialogFragment.setRightButtonTx("yes");
        home();
        if (GenericActivitySSC.isDarkMode){
            dialogFragment.setDarkMode(true);
        }
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTeam();
            }
        });
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }
    private void showCreateDialog2(String message) {
        DialogMessFragment dialogFragment = new DialogMessFragment();
        dialogFragment.setTitle("Create Team");
        dialogFragment.setTxSub(message);
        dialogFragment.setLeftButtonTx("BACK");
        dialogFragment.setRightButtonTx("CONFIRM");
        home();
        if (GenericActivitySSC.isDarkMode){
            dialogFragment.setDarkMode(true);
        }
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createTeam();
            }
        });
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_myhealth_team_detail, container, false);
        // This unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,v);
        initUI();
        setListener();
        // Observers are registered before loadData so that the loading and trigger updates from
        // the load reach this fragment.
        setCreateAPIObserver();
        setCampaignApiObserver();
        // Uses the id given through setCampaginId, so that setter must run before the view is
        // created.
        campaignDetailViewModel.setCampaignID(campaginId);
        campaignDetailViewModel.loadData();
    }

    /**
     * The bean is updated on team creation and shared with the invites list.
     */
    public void setCampaginBean(CampaginBean campaginBean) {
        this.campaginBean = campaginBean;
    }

    /**
     * Used both for loading the detail and for seeding AddSingleMemberFragment.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * Needed by the create-success path, which switches this home fragment's position, and is
     * forwarded to the invites list.
     */
    public void setCampaignHomeNewFragment(CampaignHomeNewFragment campaignHomeNewFragment) {
        this.campaignHomeNewFragment = campaignHomeNewFragment;
    }
}
