/*
 * Shows one campaign's details and runs the join flow. Creating the view requests the campaign
 * detail, and each successful response rebuilds the whole screen: the header, the three stage
 * rows, the activity list and an individual/team pager. A join click first fetches the tracker
 * list and looks for a default tracker. A Google Fit tracker then gets an authorization check on a
 * static executor, and only after that is the join request posted. With no default tracker the
 * user is sent to a tracker-management screen, and the flags justBackFromManageTrackerScreen and
 * isSkipForNowFromManagerTracker carry that round trip through onResume and the next detail load.
 * campaginId must be set before the view is created, because every campaign request sends it.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.adapter.ActivitiesAdapter;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.ActivtiyType;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginDetail;
import com.obnomex.ssc.Objects.My_Health.CampaginJoin;
import com.obnomex.ssc.Objects.My_Health.Section;
import com.obnomex.ssc.Objects.My_Health.StageInfoBean;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.Objects.My_Health.TrackerList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.libs.objects.ApiResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CampaginDetailFragment extends GenericFragmentSSC {
    private View v;
    Unbinder unbinder;
    @BindView(R.id.ld)
    LoadingCompound ld;

    /**
     * Request codes understood by callApi: 100 is the plain detail GET, 101 the join POST, and 102
     * a detail GET flagged to refresh, whose success ends in gotoCampaignHome instead of
     * initCampagin.
     */
    private int API_CAMPAGIN_DETAIL = 100;
    private int API_CAMPAGIN_JOIN = 101;
    private int API_CAMPAGIN_DETAIL_REFRESH = 102;



    //UI
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.tb_back)
    ImageView tbBack;

    @BindView(R.id.tb_title)
    MyFontText tbTitle;

    @BindView(R.id.btnJoin)
    MyFontButton btnJoin;

    @BindView(R.id.btnJoin2)
    MyFontButton btnJoin2;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.RlTop)
    RelativeLayout RlTop;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.tv_name)
    MyFontText tvName;

    @BindView(R.id.tvCategory)
    MyFontText tvCategory;

    @BindView(R.id.tv_people)
    MyFontText tvPeople;

    @BindView(R.id.tv_invites)
    MyFontText tvInvites;

    @BindView(R.id.tv_date)
    MyFontText tvDate;

    @BindView(R.id.tb_white_back)
    ImageView tbWhiteBack;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.iv_location)
    ImageView ivPeople;

    @BindView(R.id.iv_date)
    ImageView ivDate;

    @BindView(R.id.mtJoinUs)
    MyFontText mtJoinUs;

    @BindView(R.id.mtStageOne)
    MyFontText mtStageOne;

    @BindView(R.id.mtStartDate)
    MyFontText mtStartDate;

    @BindView(R.id.mtStartDes)
    MyFontText mtStartDes;

    @BindView(R.id.mtStageTwo)
    MyFontText mtStageTwo;

    @BindView(R.id.mtBallotRewardDate)
    MyFontText mtBallotRewardDate;

    @BindView(R.id.mtBallotRewardDes)
    MyFontText mtBallotRewardDes;

    @BindView(R.id.mtStageThree)
    MyFontText mtStageThree;

    @BindView(R.id.mtResultsDate)
    MyFontText mtResultsDate;

    @BindView(R.id.mtResultsDes)
    MyFontText mtResultsDes;

    @BindView(R.id.tvTermsAndCondition)
    MyFontText tvTermsAndCondition;

    @BindView(R.id.LLInvites)
    LinearLayout LLInvites;

    @BindView(R.id.cl)
    CoordinatorLayout cl;

    @BindView(R.id.vp)
    NonSwipeableViewPager vp;

    @BindView(R.id.tlBar)
    SegmentTabLayout tlBar;
    //END UI
    private String campaginId;
    /**
     * Parsed response of the latest successful detail request; listeners, child fragments and
     * gotoCampaignHome all read it, so none of them may run before the first detail load succeeds.
     */
    private CampaginDetail campaginDetail;
    private ActivitiesAdapter activitiesAdapter;
    private List<Fragment> fragmentList;
    /**
     * Counts pager builds so each build gets new item ids; FragmentPagerAdapter looks up cached
     * fragments by id, and new ids make it use the freshly created fragments.
     */
    private int pagerBuildCount = 0;
    /**
     * Filled by GetTrackerList with the first tracker whose is_default is "1", or null if none; it
     * is handed to the campaign home fragment.
     */
    private TrackerBean defaultTracker;
    /**
     * Shown by the campaign home fragment until setLastSyncTime supplies a real value.
     */
    private String lastSyncTime = "Loading...";
    /**
     * Set only after a successful join while the campaign status is "starting"; the reload that
     * follows then sees it in initCampagin and navigates to campaign home.
     */
    private boolean isClickJoin = false;
    /**
     * True while the tracker picker opened by this screen is in use; onResume re-runs checkForJoin
     * while it is set, and GetTrackerList clears it so the picker is not reopened in a loop.
     */
    private boolean justBackFromManageTrackerScreen = false;
    /**
     * Set when a guest finishes logging in from the join button; while true, GetTrackerList takes
     * the picker branch even when a default tracker exists, and that branch resets it.
     */
    private boolean isGuestLogin;
    /**
     * When true, initViewPager starts on the team tab (index 1).
     */
    private boolean showTeamFirst;
    /**
     * Flat row list shared with ActivitiesAdapter: initCampagin clears it and fills it in place,
     * then notifies the adapter.
     */
    private List<ActivtiyType> list=new ArrayList<>();
    /**
     * Set from outside through its setter; the next non-refresh detail load consumes it by posting
     * the join request once, with no second tracker check.
     */
    private boolean isSkipForNowFromManagerTracker=false;
    public CampaginDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_play_campagin_detail, container, false);
        // Only this Unbinder is kept, and onDestroyView releases it.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation has the flag false, so no tracker request happens; it
        // only fires when coming back from the picker this screen opened.
        if(justBackFromManageTrackerScreen){
            checkForJoin();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the fields again against the same inflated view v; the Unbinder from onCreateView
        // stays the one that is released.
        ButterKnife.bind(this, v);
        // A fresh view starts with the normal join state, so initCampagin shows buttons instead of
        // navigating away.
        isClickJoin=false;
        // The rest of the UI is built only after this response arrives, in GetCampaginTask.
        callApi(API_CAMPAGIN_DETAIL);
    }

    /**
     * Called from initUI, so it runs again on every successful detail response, and the app bar
     * offset listener is added each time.
     */
    private void setListener() {
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home().onBackPressed();
            }
        });
        tbWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home().onBackPressed();
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse range in pixels. Example: app bar 600 and toolbar 150 give 450; an
                // offset of -225 makes the header fully half visible (alpha 0.5) and, not being
                // below 225, takes the else branch, while -100 gives alpha about 0.22 and keeps
                // the white back icon.
                float appbar = (float) (appBarLayout.getHeight() - toolbar.getHeight());
                RlTop.setAlpha(Math.abs((float) verticalOffset) / appbar);
                if (Math.abs((float) verticalOffset) < appbar / 2) {
                    tbBack.setImageResource(R.drawable.header_back_white);
                    tbWhiteBack.setVisibility(View.VISIBLE);
                } else {
                    // In dark mode the white icon and the second back button stay as they are when
                    // collapsed, because this return skips the switch.
                    if(home().isDarkMode)return;
                    tbBack.setImageResource(R.drawable.header_back);
                    tbWhiteBack.setVisibility(View.GONE);
                }
            }
        });
        tvTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsAndConditions frag = new TermsAndConditions();
                // campaginDetail is already set here, because setListener only runs from initUI
                // after a successful parse.
                frag.setUrl(campaginDetail.getResults().getTerm_conditions());
                home().setFragment(frag);
            }
        });
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests must log in first; type 3 is passed to the login screen as is, and its
                // close callback continues the join.
                if (home().isGuest()) {
                    GuestLoginFragment frag = new GuestLoginFragment();
                    frag.setType(3);
                    frag.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            // The button text is the join gate: texts written by initCampagin,
                            // such as the period or "REGISTRATION OVER", make a click do nothing.
                            if (btnJoin.getText().toString().equalsIgnoreCase("JOIN")) {
                                // Makes GetTrackerList open the tracker picker instead of joining
                                // directly after a guest login.
                                isGuestLogin = true;
                                checkForJoin();
                            }
                        }
                    });
                    home().setFragment(frag);
                } else {
                    if (btnJoin.getText().toString().equalsIgnoreCase("JOIN")) {
                        checkForJoin();
                    }
                }


            }
        });
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions match fragmentList order: 0 is individual, 1 is team.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Creates two new child fragments holding the current campaginDetail each time a detail
     * response is handled.
     */
    private void initViewPager() {
        fragmentList = new ArrayList<>();
        CampaignDetailIndividualFragment frag1 = new CampaignDetailIndividualFragment();
        frag1.setCampaginDetail(campaginDetail);
        fragmentList.add(frag1);


        CampaignDetailTeamFragment frag2 = new CampaignDetailTeamFragment();
        frag2.setCampaginDetail(campaginDetail);
        fragmentList.add(frag2);


        FragmentPagerAdapter adapterViewPager = null;
        pagerBuildCount++;
        // Example: the first build with two fragments gives idBase 2 (ids 2 and 3), and the second
        // gives idBase 4 (ids 4 and 5), so ids never repeat across builds.
        final long idBase = (long) pagerBuildCount * fragmentList.size();

        adapterViewPager = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return idBase + position;
            }
        };
        vp.setAdapter(adapterViewPager);
        // The tab bar and the pager are both moved, so the selected segment and the visible page
        // agree.
        if(showTeamFirst){
            tlBar.setCurrentTab(1);
            vp.setCurrentItem(1);
        }


    }

    private void initTabs() {

        // Dark colours must be applied before setTabData, which builds the tab views.
        if (home().isDarkMode) {
            tlBar.setTextUnselectColor(Color.WHITE);
            tlBar.setmBarColor(Color.BLACK);
        }

        // Title order must match fragmentList order in initViewPager.
        String titles[] = new String[]{
                getString(R.string.ssc_individual),
                getString(R.string.ssc_team)};


        MyFontText tv1 = new MyFontText(getActivity());
        tv1.setTvStyle("bn");
        tv1.setText(titles[0]);
        tv1.setTextSize(15f);


        MyFontText tv2 = new MyFontText(getActivity());
        tv2.setTvStyle("bn");
        tv2.setText(titles[1]);
        tv2.setTextSize(15f);
        TextView[] textViewsArray = new TextView[]{
                tv1, tv2
        };
        tlBar.setTabData(textViewsArray);


    }

    /**
     * Runs on every successful detail response after isDarkMode has been updated from that
     * response, so the dark-mode colours below follow the campaign's theme.
     */
    private void initUI() {
        // The back icon starts white, matching the branch the offset listener takes for small
        // offsets.
        tbBack.setImageResource(R.drawable.header_back_white);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (home().isDarkMode) {
            tbWhiteBack.setImageResource(R.drawable.header_back_white);

            RlTop.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tbTitle.setTextColor(Color.WHITE);

            mtStageOne.setTextColor(Color.WHITE);
            mtStartDate.setTextColor(Color.WHITE);
            mtStartDes.setTextColor(Color.WHITE);
            mtStageTwo.setTextColor(Color.WHITE);
            mtBallotRewardDes.setTextColor(Color.WHITE);

            mtStageThree.setTextColor(Color.WHITE);
            mtResultsDate.setTextColor(Color.WHITE);
            mtResultsDes.setTextColor(Color.WHITE);

            tvDate.setTextColor(Color.WHITE);
            tvPeople.setTextColor(Color.WHITE);
            mtJoinUs.setTextColor(Color.WHITE);
            cl.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));

        }
        // The adapter wraps the shared list field, so later clear and addAll calls in initCampagin
        // show up after notifyDataSetChanged; item clicks do nothing.
        activitiesAdapter=new ActivitiesAdapter(getActivity(), list, home().isDarkMode, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rcv.setAdapter(activitiesAdapter);

        // The pager must be built before the tabs are wired and filled, because tab selection
        // moves the pager.
        initViewPager();
        setListener();
        initTabs();

    }

    /**
     * Builds at most one task per request code; an unknown code returns without sending anything.
     * Every request carries campaginId and the OAuth token, and caching is turned off so each call
     * reaches the server.
     */
    private void callApi(int api_code) {
        ActiveBaseHTTPAsyncTask task = null;
        if (api_code == API_CAMPAGIN_DETAIL) {
            task = new GetCampaginTask();
            task.setAct(getActivity());
            task.setUrl(getApi().getGetCampaginDetails());
            task.setMethod("get");
            Helper.applyOauthToken(task, getActivity());
            task.setGetParams("campaign_id", campaginId);
        } else if (api_code == API_CAMPAGIN_JOIN) {
            task = new GetCampaginJoinTask();
            task.setAct(getActivity());
            task.setUrl(getApi().getGetCampaginJoin());
            task.setMethod("post");
            Helper.applyOauthToken(task, getActivity());
            task.setPostParams("campaign_id", campaginId);
        } else if(api_code==API_CAMPAGIN_DETAIL_REFRESH) {
            task = new GetCampaginTask();
            task.setAct(getActivity());
            task.setUrl(getApi().getGetCampaginDetails());
            ((GetCampaginTask)task).setToRefresh(true);
            task.setMethod("get");
            Helper.applyOauthToken(task, getActivity());
            task.setGetParams("campaign_id", campaginId);

        }
        if(task==null){
            return;
        }
        task.setCache(false);
        task.execute();
    }

    public void setCampaginId(String campaginId) {
        this.campaginId = campaginId;
    }

    /**
     * Handles both detail requests; toRefresh picks between rebuilding this screen and jumping
     * straight to campaign home.
     */
    private class GetCampaginTask extends ActiveBaseHTTPAsyncTask {
        private boolean toRefresh=false;

        public void setToRefresh(boolean toRefresh) {
            this.toRefresh = toRefresh;
        }

        @Override
        protected void onPreExecute() {
            ld.setVisibility(View.VISIBLE);
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // A response rejected by Helper.isValidOauth stops processing here.
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;
            // The error text is taken before parsing so the same message serves both a non-success
            // status and any exception.
            String showMesg = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson gson = new GsonBuilder().create();
                campaginDetail = gson.fromJson(apiResponse.getJson().toString(), CampaginDetail.class);
                // Only status 22000 counts as success; any other code shows the server message.
                if (campaginDetail.getStatus_code() == 22000) {
                    // The response's night-mode flag replaces the activity-wide isDarkMode before
                    // initUI reads it.
                    home().isDarkMode = campaginDetail.getResults().getTheme_url().getIs_night_mode();
                    initUI();
                    // Refresh path, reached after a join outside the "starting" status: it updates
                    // the child fragments and navigates away without running initCampagin.
                    if(toRefresh){
                        // Any failure while updating the child fragments is ignored, so navigation
                        // still happens.
                        try{
                            ((CampaignDetailIndividualFragment) fragmentList.get(0)).setCampaginDetail(campaginDetail);
                            ((CampaignDetailIndividualFragment) fragmentList.get(0)).refresh();
                            ((CampaignDetailTeamFragment) fragmentList.get(1)).setCampaginDetail(campaginDetail);
                            ((CampaignDetailTeamFragment) fragmentList.get(1)).refresh();

                        }catch (Exception e){

                        }
                        gotoCampaignHome();

                    }else{
                        // The header, buttons and lists are filled first; the child fragments then
                        // get the same detail and refresh.
                        initCampagin();
                        try{
                            ((CampaignDetailIndividualFragment) fragmentList.get(0)).setCampaginDetail(campaginDetail);
                            ((CampaignDetailIndividualFragment) fragmentList.get(0)).refresh();
                            ((CampaignDetailTeamFragment) fragmentList.get(1)).setCampaginDetail(campaginDetail);
                            ((CampaignDetailTeamFragment) fragmentList.get(1)).refresh();

                        }catch (Exception e){

                        }
                        // Consumes the skip flag so the join request is posted only once, on the
                        // first load after it was set.
                        if(isSkipForNowFromManagerTracker){
                            isSkipForNowFromManagerTracker=false;
                            callApi(API_CAMPAGIN_JOIN);

                        }
                    }

                } else {
                    Helper.showAlert(getActivity(), "", showMesg);
                }

            } catch (Exception e) {
                // A parse failure or a missing nested field shows the same server message.
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", showMesg);
            }
            // Reached after success, non-success and exceptions alike, once the OAuth check has
            // passed.
            if (ld != null) ld.hide();

        }
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * The whole body is in one try block: the first exception stops filling the remaining views,
     * and nothing is shown to the user.
     */
    private void initCampagin() {
        try {
            CampaginBean campagin = campaginDetail.getResults();
            tvCategory.setText(campagin.getCategory());
            tvName.setText(campagin.getCamp_name());
            tbTitle.setText(campagin.getCamp_name());
            // Each date is converted from year-month-day to day-month; the header shows start to
            // result date.
            String startDate = DataUtill.dataFormat(campagin.getStart_date(), DataUtill.YYYY_MM_DD, DataUtill.DD_MM);
            String endDate = DataUtill.dataFormat(campagin.getEnd_date(), DataUtill.YYYY_MM_DD, DataUtill.DD_MM);
            String resultDate = DataUtill.dataFormat(campagin.getResult_date(), DataUtill.YYYY_MM_DD, DataUtill.DD_MM);
            tvDate.setText(startDate + " - " + resultDate);
            // The content description reads "to" instead of the dash for screen readers.
            tvDate.setContentDescription(startDate+" to "+resultDate);

            tvPeople.setText(campagin.getNo_of_participants() + " participants");
            ivPeople.setContentDescription(campagin.getNo_of_participants() + " participants");
            // The image URL is the campaign folder prefix followed by the picture path.
            String imgPath = campaginDetail.getCampaign_folder().getO() + campagin.getPicture_url();
            Glide.with(getActivity()).load(imgPath).into(ivLogo);

            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date();
            String curDateString = formatter.format(curDate);
            boolean isJoined = false;
            // Stays "Pending" unless registration is over, when it becomes "Expired"; it is
            // appended to the invite text below.
            String joinStatus = "Pending";
            // A null join status throws here and leaves isJoined false, so the campaign is treated
            // as not joined.
            try {
                isJoined = campagin.getJoin_status().equalsIgnoreCase("Joined");
            } catch (Exception e) {

            }
            if (isJoined) {
                // While joined and "starting", unless just joined here, the button shows the period
                // in the disabled colour. It is not disabled, but the "JOIN" text check blocks any join.
                if (campagin.getCampaign_status().equalsIgnoreCase("starting") && !isClickJoin) {
                    btnJoin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.unable_myhealth_red));
                    btnJoin.setText(campagin.getPeriod());
                    btnJoin2.setVisibility(View.INVISIBLE);
                } else {
                    // Reached when joined and either not "starting" or just joined on this screen:
                    // both buttons are hidden.
                    btnJoin.setVisibility(View.GONE);
                    btnJoin2.setVisibility(View.GONE);

                    if (isClickJoin) {
                        // team flag is taken from the team campaign id here
                        home().popBackstack();
                        CampaignHomeNewFragment frag0 = new CampaignHomeNewFragment();
                        frag0.setLastSyncTime(lastSyncTime);
                        frag0.setCampaginBean(campaginDetail.getResults());
                        frag0.setDefaultTracker(defaultTracker);
                        frag0.setTeam(campaginDetail.getResults().getTeam_campaign_id() != 0);
                        frag0.setCampaginId(campaginDetail.getResults().getCampaign_id());
                        String imgFolder=campaginDetail.getCampaign_folder().getO();
                        String logoPath=imgFolder+campaginDetail.getResults().getPicture_url();
                        frag0.setLogoUrl(logoPath);
                        home().setFragment(frag0);

                        // The play guide is pushed only on the first visit; the preference is
                        // cleared afterwards so it never shows again.
                        if (Preference.getInstance(getActivity()).GetMyHealthPlayFirst()) {
                            PlayGuidFragment frag = new PlayGuidFragment();
                            frag.setTeam(campagin.isIs_team());
                            home().setFragment(frag);
                            Preference.getInstance(getActivity()).setMyHealthPlayFirst(false);
                        }

                    }

                }

            } else {
                // For campaigns not yet joined, the second button is always kept invisible.
                btnJoin2.setVisibility(View.INVISIBLE);

                // A stage status other than 1 closes registration: the button is disabled and
                // relabelled, which also fails the "JOIN" text check. With stage 1 the button
                // keeps its existing text.
                if (campagin.getStage_status() != 1) {
                    btnJoin.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.unable_myhealth_red));
                    btnJoin.setEnabled(false);
                    btnJoin.setText("REGISTRATION OVER");
                    btnJoin.setVisibility(View.VISIBLE);
                    joinStatus="Expired";

                }
            }

            mtJoinUs.setText(campagin.getCampaign_info());
            List<StageInfoBean> stageList = campagin.getStage_info();
            TextView mtTitle;
            TextView mtDate;
            TextView mtDes;
            // Each stage is matched to a fixed set of views by its stage string "1", "2" or "3";
            // other values set nothing. The dash in a period becomes "to" for screen readers, so
            // "A-B" is read as "AtoB".
            for (StageInfoBean bean : stageList) {
                mtDate = null;
                mtDes = null;
                if (bean.getStage().compareToIgnoreCase("1") == 0) {
                    mtTitle = mtStageOne;
                    String text=String.format(getResources().getString(R.string.stage_one),bean.getTitle());
                    mtTitle.setText(text);
                    mtDate = mtStartDate;
                    mtDate.setText(bean.getPeriod());
                    String descriptionDate=bean.getPeriod().replace("-","to");
                    mtDate.setContentDescription(descriptionDate);
                    mtDes = mtStartDes;


                } else if (bean.getStage().compareToIgnoreCase("2") == 0) {
                    String text=String.format(getResources().getString(R.string.stage_two),bean.getTitle());
                    mtTitle = mtStageTwo;
                    mtTitle.setText(text);
                    mtDate = mtBallotRewardDate;
                    mtDate.setText(bean.getPeriod());
                    String descriptionDate=bean.getPeriod().replace("-","to");
                    mtDate.setContentDescription(descriptionDate);
                    mtDes = mtBallotRewardDes;

                } else if (bean.getStage().compareToIgnoreCase("3") == 0) {
                    String text=String.format(getResources().getString(R.string.stage_three),bean.getTitle());

                    mtTitle = mtStageThree;
                    mtTitle.setText(text);
                    mtDate = mtResultsDate;
                    mtDate.setText(bean.getPeriod());
                    String descriptionDate=bean.getPeriod().replace("-","to");
                    mtDate.setContentDescription(descriptionDate);
                    mtDes = mtResultsDes;

                }

                // Only a matched stage gets its description written.
                if (mtDate != null && mtDes != null) {
                    mtDes.setText(bean.getDescription());
                }
            }

            // Each section adds a header row followed by its sub-activities. Example: sections
            // with 3 and 2 sub-activities give 7 rows: header, 3 rows, header, 2 rows.
            list.clear();
            ActivtiyType activtiyType;
            for (Section item : campagin.getActivity().getSection()) {
                activtiyType = new ActivtiyType();
                activtiyType.setSectionpicture_url(item.getPicture_url());
                activtiyType.setSectionType(item.getType());
                list.add(activtiyType);
                list.addAll(item.getSub_activity());
            }
            activitiesAdapter.setCampaignFolder(campagin.getActivity().getFolder());
            activitiesAdapter.notifyDataSetChanged();
            // The individual/team tabs appear only for team campaigns.
            if (campagin.isIs_team()) {
                tlBar.setVisibility(View.VISIBLE);
            } else {
                tlBar.setVisibility(View.GONE);
            }
            // Singular and plural wording: 2 invites give "2 Team Invites Pending", 1 gives "1
            // Team Invite Pending", and 0 hides the invite row.
            if (campagin.getTeam().getNumber_of_team_invites() > 1) {
                LLInvites.setVisibility(View.VISIBLE);
                tvInvites.setText(campagin.getTeam().getNumber_of_team_invites() + " Team Invites "+joinStatus);
            } else if (campagin.getTeam().getNumber_of_team_invites() == 1) {
                LLInvites.setVisibility(View.VISIBLE);
                tvInvites.setText(campagin.getTeam().getNumber_of_team_invites() + " Team Invite "+joinStatus);
            } else {
                LLInvites.setVisibility(View.GONE);
            }


        } catch (Exception e) {

        }
    }

    /**
     * Posts the join request; its result decides whether the screen reloads itself or moves on to
     * campaign home.
     */
    private class GetCampaginJoinTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            ld.setVisibility(View.VISIBLE);
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;
            String showMesg = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                Gson gson = new GsonBuilder().create();
                CampaginJoin model = gson.fromJson(apiResponse.getJson().toString(), CampaginJoin.class);
                // Only 22011 counts as a successful join.
                if (model.getStatus_code() == 22011) {
                    // For a "starting" campaign the detail is reloaded with isClickJoin set, so
                    // initCampagin navigates. Otherwise, after a 3-second delay, the refresh
                    // request runs and ends in gotoCampaignHome.
                    if (campaginDetail.getResults().getCampaign_status().equalsIgnoreCase("starting")) {
                        isClickJoin = true;
                        ld.hide();
                        callApi(API_CAMPAGIN_DETAIL);
                    } else {
                        // The handler is created in onPostExecute, which runs on the main thread,
                        // so the delayed request starts on that thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Any exception in the delayed call is ignored, so a failure
                                // leaves the screen as it is.
                                try{
                                    callApi(API_CAMPAGIN_DETAIL_REFRESH);
                                    ld.hide();
                                }catch (Exception e){

                                }

                            }
                        }, 3000);
                    }

                } else {
                    if (ld != null) {
                        try {
                            ld.hide();

                        } catch (Exception e) {

                        }
                    }
                    // A failure whose message contains this text is handled as already joined and
                    // goes to campaign home instead of alerting.
                    if(showMesg.contains("You already joined this campaign")){
                        gotoCampaignHome();
                    }else{
                        Helper.showAlert(getActivity(), "", showMesg);
                    }

                }

            } catch (Exception e) {
                // Parse failures hide the loader and show the server message.
                if (ld != null) ld.hide();
                Helper.showAlert(getActivity(), "", showMesg);
            }

        }
    }

    /**
     * Removes this screen from the back stack and shows campaign home for the current detail; here
     * the team flag comes from isIs_team. The play guide is stacked on top only while the
     * first-play preference is still set.
     */
    private void gotoCampaignHome() {
        home().popBackstack();
        CampaignHomeNewFragment frag0 = new CampaignHomeNewFragment();
        frag0.setLastSyncTime(lastSyncTime);
        frag0.setCampaginBean(campaginDetail.getResults());
        frag0.setDefaultTracker(defaultTracker);
        frag0.setTeam(campaginDetail.getResults().isIs_team());
        frag0.setCampaginId(campaginDetail.getResults().getCampaign_id());
        String imgFolder=campaginDetail.getCampaign_folder().getO();
        String imgPath=imgFolder+campaginDetail.getResults().getPicture_url();
        frag0.setLogoUrl(imgPath);
        home().setFragment(frag0);

        if (Preference.getInstance(getActivity()).GetMyHealthPlayFirst()) {
            PlayGuidFragment frag = new PlayGuidFragment();
            frag.setTeam(campaginDetail.getResults().isIs_team());
            home().setFragment(frag);
            Preference.getInstance(getActivity()).setMyHealthPlayFirst(false);
        }
    }

    /**
     * Starts the join flow by requesting the user's trackers for this account and device type;
     * GetTrackerList decides between joining, a Fit check and the tracker picker.
     */
    public void checkForJoin() {
        GetTrackerList task = new GetTrackerList();
        task.setAct(getActivity());
        task.setUrl(getApi().getTrackerList());
        task.setMethod("post");
        Helper.applyOauthToken(task, getActivity());
        task.setPostParams("profile_id", UserInfoManager.getInstance(getActivity()).getAccountId());
        task.setPostParams("device_type", "Android");
        task.setCache(false);
        task.execute();
    }

    /**
     * Picks the default tracker and routes the join flow.
     */
    private class GetTrackerList extends ActiveBaseHTTPAsyncTask {
        TrackerList trackerList;

        @Override
        protected void onPreExecute() {

            ld.setVisibility(View.VISIBLE);
            ld.showLoading();

        }

        @Override
        protected void onPostExecute(ApiResponse r) {
            if (!Helper.isValidOauth(this, r, getActivity()))
                return;
            String showMesg = Helper.getErrorMessage(getActivity(), r);


            try {
                // The loader is hidden before parsing, so every branch below starts without it.
                ld.hide();
                Gson gson = new GsonBuilder().create();
                trackerList = gson.fromJson(r.getJson().toString(), TrackerList.class);
                // Only status 1018 is treated as a valid tracker list; other codes show the
                // message.
                if (trackerList.getStatus_code() == 1018) {
                    defaultTracker = null;
                    for (TrackerBean trackerBean : trackerList.getResults()) {
                        // Entries with an empty is_default are skipped before the case-insensitive
                        // compare with "1".
                        if (!TextUtils.isEmpty(trackerBean.getIs_default()) &&
                                trackerBean.getIs_default().equalsIgnoreCase("1")) {
                            defaultTracker = trackerBean;
                            break;
                        }
                    }
                    // A default tracker found by a non-guest user goes straight toward joining;
                    // the picker return flag is cleared first so onResume does not repeat the
                    // check.
                    if (defaultTracker != null && !isGuestLogin) {
                        if (justBackFromManageTrackerScreen) {
                            justBackFromManageTrackerScreen = false;
                        }
                        // A Google Fit default needs an authorization check before joining; any
                        // other tracker joins immediately.
                        if (defaultTracker.getCode().equalsIgnoreCase("google_fit")) {
                            checkFitWetherGoToNextProcess();
                        }else{
                            callApi(API_CAMPAGIN_JOIN);

                        }

                    } else {
                        // This is the second pass after the picker still had no default tracker:
                        // clearing the flag ends the loop without reopening the picker.
                        if (justBackFromManageTrackerScreen) {
                            justBackFromManageTrackerScreen = false;
                        } else {
                            // Set before opening the picker so onResume re-runs checkForJoin when
                            // the user returns.
                            justBackFromManageTrackerScreen = true;

                            isGuestLogin = false;
                            ManagerTrackerFragment frag = new ManagerTrackerFragment();
                            frag.setShowSkipForNow(true);
                            frag.setTitle(getString(R.string.select_tracker));
                            // The picker receives this fragment, and the skip flag can be set on
                            // it through setSkipForNowFromManagerTracker.
                            frag.setCampaginDetailFragment(CampaginDetailFragment.this);
                            home().setFragment(frag);
                        }


                    }


                } else {
                    Helper.showAlert(getActivity(), "", showMesg);
                }

            } catch (Exception e) {

                Helper.showAlert(getActivity(), "", showMesg);
            }

        }
    }

    public void setSkipForNowFromManagerTracker(boolean skipForNowFromManagerTracker) {
        isSkipForNowFromManagerTracker = skipForNowFromManagerTracker;
    }

    /**
     * A static executor from Helper.createTPENoQueue, shared by every instance of this fragment,
     * which runs the Fit checks.
     */
    public static ExecutorService exServiceOneThreadAtTheTime = Helper.createTPENoQueue();
    /**
     * Checks off the main thread whether Fit authorization was revoked; if it was, the resolution
     * flow starts instead of joining, and otherwise the join request is posted.
     */
    public void checkFitWetherGoToNextProcess() {


        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            boolean isFitRevoked = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (ld != null) {
                    ld.showLoading();
                }

            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // An exception leaves isFitRevoked false, so the join goes ahead.
                    isFitRevoked = home().checkIsFitAuthorizationRevoked();
                } catch (Exception ee) {

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    // hide spinner
                    if (ld != null) {
                        ld.hide();
                    }
                    if (isFitRevoked) {
                        // The join is not posted in this case; resolving the connection is left to
                        // the activity.
                        home().startResolutionConnectionResult();
                    } else {
                        callApi(API_CAMPAGIN_JOIN);
                    }
                } catch (Exception e) {
                    // Failures after the check are logged, not shown to the user.
                    Helper.logException(getActivity(), e);
                }

            }
        };
        task.executeOnExecutor(exServiceOneThreadAtTheTime);
    }


}
