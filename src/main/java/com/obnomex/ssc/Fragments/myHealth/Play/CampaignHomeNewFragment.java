/*
 * Shows a campaign's home screen: a collapsing header with the campaign's name and logo, and a
 * pager with an individual page and, when the team flag is set, a team page. The host passes the
 * campaign bean, tracker, sync time, logo URL and team flag through setters before the view is
 * created. onViewCreated either refreshes the bean from the campaign list first (when it has no
 * team campaign id) or goes straight to the dashboard request. A successful dashboard response
 * sets the activity-wide dark-mode flag, then initPreUI builds the pages, header and listeners.
 * addPoint plays a coin animation between two screen points and then runs a caller's click
 * listener.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Fragments.myHealth.Play.team.TeamDetailFragment;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaginHome;
import com.obnomex.ssc.Objects.My_Health.CampaginList;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.R;
import com.yqritc.scalableimageview.ScalableImageView;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class CampaignHomeNewFragment extends GenericFragmentSSC {
    @BindView(R.id.ivLogo)
    ScalableImageView ivLogo;
    @BindView(R.id.ivLogo2)
    ImageView ivLogo2;
    @BindView(R.id.tvName)
    MyFontText tvName;
    @BindView(R.id.tvCategory)
    MyFontText tvCategory;
    @BindView(R.id.LLAbout)
    LinearLayout LLAbout;
    @BindView(R.id.LLGuid)
    LinearLayout LLGuid;
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.RlTop)
    RelativeLayout RlTop;
    @BindView(R.id.tbWhiteBack)
    ImageView tbWhiteBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.ivIndividual)
    ImageView ivIndividual;
    @BindView(R.id.tvIndividual)
    MyFontText tvIndividual;
    @BindView(R.id.LLIndividual)
    LinearLayout LLIndividual;
    @BindView(R.id.ivTeam)
    ImageView ivTeam;
    @BindView(R.id.tvTeam)
    MyFontText tvTeam;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.vp)
    NonSwipeableViewPager vp;
    @BindView(R.id.LLTabs)
    LinearLayout LLTabs;
    @BindView(R.id.ivTeamRedCircle)
    ImageView ivTeamRedCircle;
    @BindView(R.id.RLTeam)
    RelativeLayout RLTeam;

    @BindView(R.id.ivGif)
    ImageView ivGif;

    @BindView(R.id.RLBaseLayout)
    RelativeLayout RLBaseLayout;
    @BindView(R.id.cl)
    CoordinatorLayout cl;

    /**
     * Inflated layout, kept so onViewCreated can bind against the same view tree that onCreateView
     * returned.
     */
    private View rootView;
    private TrackerBean defaultTracker;
    private CampaginBean campaginBean;
    /**
     * Pager pages: index 0 is always the individual page, and index 1 is the team page, present
     * only when isTeam is true.
     */
    private List<Fragment> fragmentList;
    private boolean isTeam;
    /**
     * Selected tab, 0 for individual and 1 for team; changeTab updates it, and initPreUI
     * re-applies it after the pager is rebuilt.
     */
    private int currentPosition;
    /**
     * One-shot flag: when true, initUI clears it and taps the team tab for the user after one
     * second.
     */
    private boolean isBackFromDeletionTeam = false;
    /**
     * Passed unchanged to both child pages; empty until setLastSyncTime is called.
     */
    private String lastSyncTime = "";
    private String logoUrl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_campign_hom_new, container, false);
        // Kept so onDestroyView can clear the bound view fields; afterwards those fields are null,
        // which is why the delayed runnables below check vp and RLTeam before use.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);

        try {
            // The bean must be set before the view is created; a missing bean throws here and is
            // caught below, so the UI is built from the current fields without any request.
            if (campaginBean.getTeam_campaign_id() == 0) {
                GetCampaginTask task = new GetCampaginTask();
                task.setAct(getActivity());
                task.setUrl(getApi().getGetCampaginList());
                task.setMethod("get");
                Helper.applyOauthToken(task, getActivity());
                task.setGetParams("my_campaign", 0);
                task.setCache(false);
                task.execute();
            } else {
                callApi();
            }
        } catch (Exception e) {
            Helper.logException(null, e);
            initPreUI();
        }
    }


    /**
     * Fetches the campaign list and swaps campaginBean for the entry whose campaign_id matches
     * ignoring case; if none matches or parsing fails the old bean is kept, and callApi runs
     * afterwards unless the OAuth check returns early.
     */
    private class GetCampaginTask extends ActiveBaseHTTPAsyncTask {
        CampaginList campaginList;

        @Override
        protected void onPreExecute() {
            home().ld.show();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            home().ld.hide();
            try {

                // Guests skip the OAuth check; for a signed-in user a failed check stops here, so
                // the dashboard request is never made.
                if (!home().isGuest())
                    if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                        return;

                Helper.getErrorMessage(getActivity(), apiResponse);
                campaginList = new GsonBuilder().create().fromJson(apiResponse.getJson().toString(), CampaginList.class);
                for (CampaginBean bean : campaginList.getResults()) {
                    if (bean.getCampaign_id().equalsIgnoreCase(campaginBean.getCampaign_id())) {
                        campaginBean = bean;
                        // Stops at the first match, so a duplicate id later in the list is
                        // ignored.
                        break;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);

            }
            callApi();

        }
    }


    public void callApi() {
        GetCampaginHomeTask task = new GetCampaginHomeTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getGetCampaginDashbord());
        task.setMethod("get");
        Helper.applyOauthToken(task, getActivity());
        task.setGetParams("campaign_id", campaginBean.getCampaign_id());
        task.setCache(false);
        task.execute();
    }

    /**
     * Loads the dashboard for the current campaign id; the night-mode value from the response must
     * be stored before initPreUI, because initUI, changeTab and the scroll listener all read
     * GenericActivitySSC.isDarkMode.
     */
    class GetCampaginHomeTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

            home().ld.show();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;
            String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);
            try {
                CampaginHome bean = new GsonBuilder().create().fromJson(apiResponse.getJson().toString(), CampaginHome.class);
                // Only this exact status code builds the screen; any other code shows the server's
                // error message in an alert and leaves the page unbuilt.
                if (bean.getStatus_code() == 22000) {
                    home();
                    GenericActivitySSC.isDarkMode = bean.getResults().getTheme_url().getIs_night_mode();
                    initPreUI();
                } else {
                    Helper.showAlert(getActivity(), "", errorMessage);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Reached after success, after the alert and after a parse exception, so the loader is
            // hidden in each of those cases.
            if (home().ld != null)
                home().ld.hide();
        }

    }

    /**
     * Order matters: initUI attaches the pager adapter before changeTab calls vp.setCurrentItem,
     * and setListener runs last so that listeners see the built fields.
     */
    private void initPreUI() {
        initUI();
        changeTab(currentPosition);
        initData();
        setListener();
        // Re-selects the saved tab once the pager has had time to attach its pages; the null check
        // covers a view unbound within those 500 ms.
        vp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vp != null)
                    vp.setCurrentItem(currentPosition);
            }
        }, 500);
    }

    private void initUI() {
        home();
        // Dark mode recolours the backgrounds with the dark blue colour and turns the title and
        // tab labels white; light mode keeps the layout's own colours.
        if (GenericActivitySSC.isDarkMode) {
            cl.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
            tbTitle.setTextColor(Color.WHITE);
            RlTop.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myhealth_darkblue));
            tvIndividual.setTextColor(Color.WHITE);
            tvTeam.setTextColor(Color.WHITE);

        }

        // The coin GIF is loaded now but only shown when addPoint runs.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(getActivity()).asGif();
        requestBuilder.load(R.drawable.coin_animation);
        requestBuilder.into(ivGif);

        tbBack.setImageResource(R.drawable.header_back_white);


        try {
            // The red dot shows only for a team status of pending, compared ignoring case; a null
            // status throws, and the dot keeps its layout visibility.
            if (campaginBean.getTeam_status().equalsIgnoreCase("pending"))
                ivTeamRedCircle.setVisibility(View.VISIBLE);
            else ivTeamRedCircle.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // Rebuilt on every call, so each dashboard load creates fresh child fragments with the
        // current bean.
        fragmentList = new ArrayList<>();

        CampaginHomeIndividualFragment individualFragment = new CampaginHomeIndividualFragment();
        individualFragment.setLastSyncTime(lastSyncTime);
        individualFragment.setCampaginBean(campaginBean);
        individualFragment.setDefaultTracker(defaultTracker);
        individualFragment.setCampaginId(campaginBean.getCampaign_id());
        individualFragment.setLogoUrl(logoUrl);
        individualFragment.setCampaignHomeNewFragment(CampaignHomeNewFragment.this);

        fragmentList.add(individualFragment);
        // Without the team flag the tab row is hidden and the pager holds just one page.
        if (isTeam) {
            LLTabs.setVisibility(View.VISIBLE);


            CampaginHomeTeamFragment homeFragment = new CampaginHomeTeamFragment();
            homeFragment.setCampaginId(campaginBean.getTeam_campaign_id() + "");
            homeFragment.setLastSyncTime(lastSyncTime);

            fragmentList.add(homeFragment);

        } else {
            LLTabs.setVisibility(View.GONE);
        }


        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count keeps both pages alive, so switching tabs does not
        // recreate them.
        vp.setOffscreenPageLimit(fragmentList.size());
        if (isBackFromDeletionTeam) {
            isBackFromDeletionTeam = false;
            // Clicking RLTeam runs the same rule as a user tap: the team tab if the team is
            // joined, otherwise the team detail screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RLTeam != null)
                        RLTeam.performClick();
                }
            }, 1000);
        }
    }

    private void setListener() {

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        tbWhiteBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // Height over which the header can collapse: app bar minus toolbar minus tab
                    // row; e.g. 600 − 150 − 100 = 350 px, so an offset of −175 gives an alpha of
                    // 0.5.
                    float totalScrollRange = appBarLayout.getHeight() - toolbar.getHeight() - LLIndividual.getHeight();
                    RlTop.setAlpha((float) (Math.abs(verticalOffset)) / totalScrollRange);
                    // Below half the range the white back icon is used; at exactly half (175 < 175
                    // is false) the else branch runs.
                    if (Math.abs(verticalOffset) < (totalScrollRange / 2)) {

                        tbBack.setImageResource(R.drawable.header_back_white);
                        tbWhiteBack.setVisibility(View.VISIBLE);
                    } else {
                        home();
                        // In dark mode the white icons stay while the header collapses.
                        if (!GenericActivitySSC.isDarkMode) {
                            tbBack.setImageResource(R.drawable.header_back);
                            tbWhiteBack.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        LLAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CampaginDetailFragment campaginDetailFragment = new CampaginDetailFragment();
                campaginDetailFragment.setCampaginId(campaginBean.getCampaign_id());

                home().setFragment(campaginDetailFragment);
            }
        });
        LLGuid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGuidFragment playGuidFragment = new PlayGuidFragment();
                playGuidFragment.setTeam(campaginBean.getTeam_campaign_id() != 0);
                home().setFragment(playGuidFragment);
            }
        });
        LLIndividual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeTab(0);


            }
        });
        // A joined team switches to page 1; any other status, or a null one that throws, opens the
        // team detail screen with a reference back to this fragment.
        RLTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (campaginBean.getTeam_status().equalsIgnoreCase("joined"))
                        changeTab(1);
                    else {
                        TeamDetailFragment fragment = new TeamDetailFragment();
                        fragment.setCampaginId(campaginBean.getTeam_campaign_id() + "");
                        fragment.setCampaginBean(campaginBean);
                        fragment.setCampaignHomeNewFragment(CampaignHomeNewFragment.this);
                        home().setFragment(fragment);
                    }


                } catch (Exception e) {
                    TeamDetailFragment fragment = new TeamDetailFragment();
                    fragment.setCampaginId(campaginBean.getTeam_campaign_id() + "");
                    fragment.setCampaginBean(campaginBean);
                    fragment.setCampaignHomeNewFragment(CampaignHomeNewFragment.this);
                    home().setFragment(fragment);

                }


            }
        });

    }

    /**
     * Switches the highlighted tab and the pager page; any position other than 0 is treated as the
     * team tab.
     */
    private void changeTab(int position) {

        // Marks a view as clickable for accessibility services; it is given to the tab that is not
        // selected.
        View.AccessibilityDelegate ad = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(true);
            }
        };

        // Removes the click action so the selected tab is not announced as clickable.
        View.AccessibilityDelegate ad1 = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);


                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setClickable(false);

            }
        };


        if (position == 0) {
            LLIndividual.setAccessibilityDelegate(ad1);
            RLTeam.setAccessibilityDelegate(ad);
            // The isSelected guard skips restyling when the tab is already selected, but the
            // delegates and vp.setCurrentItem are still applied each time.
            if (!LLIndividual.isSelected()) {
                LLIndividual.setSelected(true);
                home();
                if (!GenericActivitySSC.isDarkMode) {
                    // The unselected tab gets the shadow background, with a black variant in dark
                    // mode, while the selected tab's background is cleared.
                    RLTeam.setBackgroundResource(R.drawable.toggle_shadow);
                } else {
                    RLTeam.setBackgroundResource(R.drawable.toggle_shadow_black);
                }
                LLIndividual.setBackground(null);
                RLTeam.setSelected(false);
                currentPosition = 0;
            }
        } else {

            LLIndividual.setAccessibilityDelegate(ad);
            RLTeam.setAccessibilityDelegate(ad1);
            if (!RLTeam.isSelected()) {
                RLTeam.setSelected(true);
                home();
                if (!GenericActivitySSC.isDarkMode) {
                    LLIndividual.setBackgroundResource(R.drawable.toggle_shadow);
                } else {
                    LLIndividual.setBackgroundResource(R.drawable.toggle_shadow_black);
                }
                RLTeam.setBackground(null);

                LLIndividual.setSelected(false);
                currentPosition = 1;
            }
        }

        vp.setCurrentItem(position);
    }


    /**
     * Only stores the index; the pager moves to it when initPreUI next runs.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private void initData() {
        try {

            // The first-visit flag opens the play guide once and is then cleared, so later visits
            // skip it.
            if(Preference.getInstance(getActivity()).GetMyHealthPlayFirst())
            {
                PlayGuidFragment playGuidFragment = new PlayGuidFragment();
                playGuidFragment.setTeam(campaginBean.getTeam_campaign_id() != 0);
                home().setFragment(playGuidFragment);
                Preference.getInstance(getActivity()).setMyHealthPlayFirst(false);
            }

            tvName.setText(campaginBean.getCamp_name());
            tbTitle.setText(campaginBean.getCamp_name());
            ivLogo.setContentDescription(campaginBean.getCamp_name());
            // Any exception in this block is swallowed, leaving the remaining header fields unset.
            Glide.with(getActivity()).load(logoUrl).into(ivLogo);
        } catch (Exception e) {

        }
    }

    public void setCampaginBean(CampaginBean campaginBean) {
        this.campaginBean = campaginBean;
    }

    public void setCampaginId(String campaginId) {
    }

    public CampaginBean getCampaginBean() {
        return campaginBean;
    }

    public void setTeam(boolean team) {
        isTeam = team;
    }

    public void setBackFromDeletionTeam(boolean backFromDeletionTeam) {
        isBackFromDeletionTeam = backFromDeletionTeam;
    }

    public void setDefaultTracker(TrackerBean defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * position and startPosition are x,y pairs with at least two entries. The GIF starts at
     * startPosition, with the status bar height taken off the top margin. Over 500 ms it shrinks
     * from 1 to 0.3, fades out and moves by target minus start minus 16 dp on each axis. E.g.
     * start (100, 400), target (300, 100), 16 dp = 48 px gives translationX 152 and translationY
     * −348.
     */
    public void addPoint(View imgView, final int position[], final int startPosition[], final View.OnClickListener clickListener) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGif.getLayoutParams();
        params.leftMargin = startPosition[0];
        params.topMargin = startPosition[1] - Helper.getStatusBarHeight(getActivity());
        ivGif.setLayoutParams(params);
        // The tapped image is hidden for good; only clickListener can bring it back.
        imgView.setVisibility(View.GONE);
        RLBaseLayout.setVisibility(View.VISIBLE);
        ivGif.setVisibility(View.VISIBLE);
        ObjectAnimator oMoveRightX = new ObjectAnimator();
        ObjectAnimator oMoveRightY = new ObjectAnimator();
        ObjectAnimator oScaleX = ObjectAnimator.ofFloat(ivGif,
                View.SCALE_X, 1f, 0.3f);
        ObjectAnimator oScaleY = ObjectAnimator.ofFloat(ivGif,
                View.SCALE_Y, 1f, 0.3f);

        // params.leftMargin was just set to startPosition[0], so this is the horizontal distance
        // from start to target.
        oMoveRightX = ObjectAnimator.ofFloat(ivGif, "translationX", 0, (position[0] - params.leftMargin) - Helper.dpToPx(getActivity(), 16));
        oMoveRightY = ObjectAnimator.ofFloat(ivGif, "translationY", 0, (position[1] - startPosition[1]) - Helper.dpToPx(getActivity(), 16));
        AnimatorSet animationAnimButton = new AnimatorSet();
        ObjectAnimator imageAlpha = ObjectAnimator.ofFloat(ivGif, "alpha", 1f, 0.f);
        animationAnimButton.playTogether(oScaleX, oScaleY, oMoveRightX, oMoveRightY, imageAlpha);
        animationAnimButton.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivGif.setVisibility(View.GONE);
                clickListener.onClick(ivGif);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ivGif.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationAnimButton.setDuration(500);
        animationAnimButton.start();
    }
}
