/*
 * Lists the team invitations for one campaign and opens a detail screen for the chosen one.
 * onViewCreated binds the views, sets up the collapsing toolbar and list, creates the
 * InviteListViewModel with its observers, then sets the campaign ID and calls create(). When the
 * trigger fires true, setData reads the invites: a non-empty list gets a TeamInviteAdapter whose
 * item click builds a TeamInvitesFragment with that invite's user registration ID plus this
 * screen's campaign ID, bean and home fragment, while an empty or missing list sends the user
 * back. The setters should be called before the view is created, since onViewCreated and setData
 * read those fields.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.adapter.TeamInviteAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SpaceItemDecoration;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.InviteList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.InviteListViewModel;

import java.util.List;

public class TeamInvitesListFragment extends GenericFragmentSSC {
    Unbinder unbinder;
    MyFontText tvTeamMember;
    private View rootView;
    LoadingCompound ld;
    ImageView tbBack;
    MyFontText tbTitle;
    RelativeLayout RlTop;
    ImageView tbWhiteBack;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appbar;
    RecyclerView rv;

    private InviteListViewModel inviteListViewModel;
    private TeamInviteAdapter adapter;
    /**
     * Invites from the latest response; null when the response has no results.
     */
    private List<InviteList.ResultsBean.InvitesBean> list;
    private String campaginId;
    private CampaignHomeNewFragment campaignHomeNewFragment;
    private CampaginBean campaginBean;
    /**
     * Text for tvTeamMember, supplied by the caller and not counted from the list.
     */
    private String tvTeamMemberCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_team_invites_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(TeamInvitesListFragment.this, rootView);
        initUI();
        setInViteListAPIObserver();
        // The campaign ID must be set before create() so the list request uses it.
        inviteListViewModel.setCampaignID(campaginId);
        inviteListViewModel.create();

    }


    private void setData() {
        // The previous list is dropped first, so a response without results leaves it null and
        // takes the back path below.
        if (list != null && list.size() != 0) {
            list = null;
        }
        if (inviteListViewModel.getInviteList().getResults() != null) {
            list = inviteListViewModel.getInviteList().getResults().getInvites();
        }
        // An empty or null list closes this screen through onBackPressed instead of showing an
        // empty list.
        if (list != null && list.size() != 0) {
            adapter = new TeamInviteAdapter(getActivity(), home().isDarkMode, list, new MyClickListener() {
                @Override
                public void onItemClick(int currentPage) {
                    TeamInvitesFragment teamInvitesFragment = new TeamInvitesFragment();
                    // currentPage is the clicked position and indexes into list.
                    teamInvitesFragment.setRegID(list.get(currentPage).getUser_reg_id());
                    teamInvitesFragment.setCampaginId(campaginId);
                    teamInvitesFragment.setCampaginBean(campaginBean);
                    teamInvitesFragment.setCampaignHomeNewFragment(campaignHomeNewFragment);
                    home().setFragment(teamInvitesFragment);
                }
            });
            rv.setAdapter(adapter);
            tvTeamMember.setText(tvTeamMemberCount);
        } else {
            home().onBackPressed();
        }

    }

    /**
     * Observers are tied to the view lifecycle, so LiveData removes them when the view is
     * destroyed and they cannot touch cleared view fields.
     */
    private void setInViteListAPIObserver() {
        inviteListViewModel = ViewModelProviders.of(this).get(InviteListViewModel.class);
        inviteListViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        inviteListViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoading) {
                if (showLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        inviteListViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), "", errorMessageModel.getMessage());
            }
        });
        inviteListViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        inviteListViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        inviteListViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    setData();
                }
            }
        });
    }

    private void initUI() {
        tbWhiteBack.setImageResource(R.drawable.header_back);
        tbWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        tbTitle.setText("Team Challenge");
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                //  Vertical offset == 0 indicates appBar is fully expanded.
                float totalScrollRange = appBarLayout.getHeight() - toolbar.getHeight();
                // Alpha is the scrolled distance over the collapsible range: for an app bar 600 px
                // tall and a 150 px toolbar the range is 450, so an offset of -225 gives 0.5 and
                // -450 (fully collapsed) gives 1.
                float currentOffset = Math.abs(verticalOffset);
                RlTop.setAlpha(currentOffset / totalScrollRange);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spaces items 10 dp apart, converted to pixels for the current screen density.
        rv.addItemDecoration(new SpaceItemDecoration(Helper.dpToPx(getActivity(), 10)));
        if (home().isDarkMode) {
            rv.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
        }
    }

    /**
     * Used for the list request and passed on to each detail screen.
     */
    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    public void setCampaignHomeNewFragment(CampaignHomeNewFragment campaignHomeNewFragment) {
        this.campaignHomeNewFragment = campaignHomeNewFragment;
    }

    public void setCampaginBean(CampaginBean campaginBean) {
        this.campaginBean = campaginBean;
    }

    public void setTvTeamMemberCount(String tvTeamMemberCount) {
        this.tvTeamMemberCount = tvTeamMemberCount;
    }

}
