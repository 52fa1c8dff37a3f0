/*
 * Shows one competition's details: header text, period and logo, plus a two-tab pager of
 * individual and team pages. A bar counts the selected events, and a button continues to
 * registration. Callers must pass a Result and a Folder through setResult and setFolder before the
 * view is created, because onViewCreated reads them at once. After the views are set up, a
 * CompetitionDetailModel is obtained, its LiveData observed, and loadData started with the
 * competition id. The pager is built only when the model's trigger emits. Selected events are kept
 * in the public eventInfoArrayList, which is cleared on each view creation and counted by
 * changeBundleNum.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.EventInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionDetailModel;

import java.util.ArrayList;
import java.util.List;

public class CompetitionsDetailFragment extends GenericFragmentSSC {

    @BindView(R.id.ll_tb)
    RelativeLayout RlTop;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tbTitle)
    MyFontText tbTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    MyFontText tvTitle;
    @BindView(R.id.tv_period)
    MyFontText tvPeriod;
    @BindView(R.id.tv_des)
    MyFontText tvDes;
    @BindView(R.id.tv_choose_num)
    MyFontText tvChooseNum;
    @BindView(R.id.RLChoose)
    RelativeLayout RLChoose;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_btn_view_cart)
    MyFontButton tvbtnViewBundle;
    @BindView(R.id.tl_bar)
    SegmentTabLayout tlBar;
    @BindView(R.id.vp)
    NonSwipeableViewPager vp;

    @BindView(R.id.ld)
    LoadingCompound ld;

    private View v;
    Unbinder unbinder;

    private Result result;
    private Folder folder;

    private CompetitionDetailModel competitionDetailModel;
    /**
     * Pager pages; cleared and refilled on each trigger, so repeated loads never stack duplicate
     * pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Number of events the bundle allows; compared with the selection size when the continue
     * button is tapped.
     */
    public int maxBundle;

    public String sportName;


    /**
     * Events currently selected; public so other classes holding this fragment can change it, and
     * its size drives changeBundleNum and the continue flow.
     */
    public ArrayList<EventInfo> eventInfoArrayList = new ArrayList<>();


    private void initUI() {

        tbBack.setImageResource(R.drawable.header_back_white);

        // Two styled labels: tab 0 is the individual label and tab 1 the team label, matching the
        // page order in initViewPager.
        TextView[] mTitles = new TextView[2];
        MyFontText individualTitle = new MyFontText(getActivity());
        individualTitle.setTvStyle("bn");
        individualTitle.setText(getString(R.string.ssc_individual));
        individualTitle.setTextSize(15);
        mTitles[0] = individualTitle;

        MyFontText teamTitle = new MyFontText(getActivity());
        teamTitle.setTvStyle("bn");
        teamTitle.setText(getString(R.string.ssc_team));
        teamTitle.setTextSize(15);
        mTitles[1] = teamTitle;

        tlBar.setTabData(mTitles);
        tlBar.setCurrentTab(0);

    }

    private void initData() {
        tvTitle.setText(result.getCompName());
        tvDes.setText(result.getCompDesc());

        // Builds a spoken version of the description: the first replace removes each pair of
        // dashes, and any single dash left over becomes "to", so "A - B" is read as "A to B".
        String spancontent = result.getCompDesc()
                .replace("--", "")
                .replace("---", "")
                .replace("----", "")
                .replace("-----", "")
                .replace("------", "")
                .replace("-------", "")
                .replace("--------", "")
                .replace("-", "to");


        tvDes.setContentDescription(spancontent);


        // Both dates arrive in the YYYY_MM_DD pattern and are reformatted for display; the visible
        // period joins them with a dash.
        String m_start_day = DataUtill.dataFormat(result.getCompStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
        String m_end_day = DataUtill.dataFormat(result.getCompEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
        String m_period = "Competition Period\n" + m_start_day + " - " + m_end_day;

        tvPeriod.setText(m_period);

        // The spoken period uses the full-weekday pattern and "to" instead of a dash, so a screen
        // reader reads words rather than a symbol.
        String m_start_day_des = DataUtill.dataFormat(result.getCompStartDate(), DataUtill.YYYY_MM_DD, "EEEE, dd MMM yyyy");
        String m_end_day_des = DataUtill.dataFormat(result.getCompEndDate(), DataUtill.YYYY_MM_DD, "EEEE, dd MMM yyyy");

        tvPeriod.setContentDescription("Competition Period\n" + m_start_day_des + " to " + m_end_day_des);

        // With an image path, the first non-null prefix among folder's O, B, M and S, in that
        // order, is put in front of it; without one, a fixed default logo URL is used.
        String url = "";
        if (result.getCompImageUrl() != null) {
            if (folder.getO() != null) {
                url = folder.getO() + result.getCompImageUrl();
            } else if (folder.getB() != null) {
                url = folder.getB() + result.getCompImageUrl();
            } else if (folder.getM() != null) {
                url = folder.getM() + result.getCompImageUrl();
            } else if (folder.getS() != null) {
                url = folder.getS() + result.getCompImageUrl();
            }
        } else {
            url = "https://cdn.example/league/default_logo.jpg";
        }
        ImageHelper.loadImage(getActivity(), url, ivLogo);
    }

    private void initViewPager() {
        // Clearing first lets a later trigger rebuild the two pages instead of appending two more.
        fragments.clear();

        IndividualFragment f_tab_1 = new IndividualFragment();
        // Both pages are the same class; only the type string, "I" or "T", differs, and each gets
        // the model's competition at build time.
        f_tab_1.setmType("I");
        f_tab_1.setCompetitionsDetailFragment(this);
        f_tab_1.setmCompetition(competitionDetailModel.getmCompetition());
        fragments.add(f_tab_1);

        IndividualFragment f_tab_2 = new IndividualFragment();
        f_tab_2.setmType("T");
        f_tab_2.setCompetitionsDetailFragment(this);
        f_tab_2.setmCompetition(competitionDetailModel.getmCompetition());
        fragments.add(f_tab_2);


        // A new adapter is set each time so the pager shows the pages just built.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // A limit equal to the page count keeps both pages alive while switching tabs.
        vp.setOffscreenPageLimit(fragments.size());

        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tlBar.setCurrentTab(0);

    }

    private void setDetailAPIOnserver() {

        // The model is scoped to this fragment through ViewModelProviders; it is obtained here,
        // and this must happen before loadData is called in onViewCreated.
        competitionDetailModel = ViewModelProviders.of(this).get(CompetitionDetailModel.class);

        // The observers are tied to the view lifecycle owner, so they stop when the view is
        // destroyed and are added again for each new view.
        competitionDetailModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean trigger) {
                // The pager is built only when the trigger emits, because each page reads
                // getmCompetition() at that moment.
                initViewPager(); // init view pager
            }
        });

        competitionDetailModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // Shows or hides the loading view to follow the model's loading flag.
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        competitionDetailModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Errors from the model appear as an alert with no title.
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });

        // OAuth expiry is handled by the inherited obsOAuthExpired observer.
        competitionDetailModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setListener() {
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        tvbtnViewBundle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer selections than the bundle allows asks for confirmation first. For
                // example, maxBundle 3 with 2 selected shows the dialog, while 3 or more selected
                // go straight to registration.
                if (maxBundle > eventInfoArrayList.size()) {
                    showDialog();
                } else {
                    goToRegister(eventInfoArrayList);
                }
            }
        });


    }

    private void showDialog() {
        CompetitionDialogFragment dialogFragment = new CompetitionDialogFragment();
        dialogFragment.setTitle(getString(R.string.insufficient_selection));


        dialogFragment.setTxSub("For bundle competition, you can <br/>choose up to " + maxBundle + " events with the same price.<br/>");

        // With maxBundle 3 and 2 selected, the texts read "choose up to 3 events" and "proceed
        // with 2 event(s)?".
        dialogFragment.setTxSub2("Do you want to proceed with<br/>" + eventInfoArrayList.size() + " event(s)?");

        dialogFragment.setRightButtonTx(getString(R.string.obnomex__yes));
        dialogFragment.setLeftButtonTx(getString(R.string.obnomex__no));
        dialogFragment.show(getChildFragmentManager(), "dialog");
        dialogFragment.setLeftRedBg(true);

        // The dialog's change listener continues to registration with the selection as it stands.
        dialogFragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRegister(eventInfoArrayList);
            }
        });


    }

    /**
     * Refreshes the selection bar from eventInfoArrayList: hidden when the list is empty,
     * otherwise 1 gives "1 event selected" and 3 give "3 events selected"; public so code that
     * changes the list can call it.
     */
    public void changeBundleNum() {

        if (eventInfoArrayList.size() > 0) {
            RLChoose.setVisibility(View.VISIBLE);
            if (eventInfoArrayList.size() == 1) {
                tvChooseNum.setText(eventInfoArrayList.size() + " event selected");
            } else {
                tvChooseNum.setText(eventInfoArrayList.size() + " events selected");
            }

        } else {
            RLChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Compares tab with the literal "T" using ==, that is, by reference. A match selects position
     * 0 and anything else position 1, and the tab bar and pager then move together.
     */
    public void changeTable(String tab) {
        int tabPosition = 0;


        if (tab == "T") {
            tabPosition = 0;
        } else {
            tabPosition = 1;
        }
        tlBar.setCurrentTab(tabPosition);
        vp.setCurrentItem(tabPosition);

    }

    /**
     * Opens EventsDetailsFragment through home() with the given event list.
     */
    public void goToRegister(ArrayList<EventInfo> eventInfoArrayList) {
        EventsDetailsFragment f_ev = new EventsDetailsFragment();
        f_ev.setEventInfoArrayList(eventInfoArrayList);
        home().setFragment(f_ev);
    }

    /**
     * Must be called before the view is created, since onViewCreated and initData read the result
     * directly.
     */
    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Must be set before the view is created; initData reads its prefixes whenever the result has
     * an image path.
     */
    public void setFolder(Folder folder) {
        this.folder = folder;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competitions_detail, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);

        // Views are set up and filled first; setDetailAPIOnserver then obtains the model, so
        // loadData below has a model to call.
        initUI();
        setListener();
        initData();
        setDetailAPIOnserver();

        competitionDetailModel.loadData(result.getCompId());
        // The selection is emptied on every view creation, so each new view of this screen starts
        // with no events chosen.
        eventInfoArrayList.clear();


    }
}
