/*
 * Shows a rewards campaign screen. Two GET requests, both filtered by campaignId, load the
 * available prizes and the user's placed ballots into two lists, and each list backs a
 * RecyclerView adapter. The prize response decides whether the campaign is running now. If it is,
 * a countdown view starts and a Timer task copies its remaining days, hours, minutes and seconds
 * into labels once per second, switching to the ended state when all four reach zero. isCanBallot,
 * set by the two state methods, decides what a click on a ballot opens. setCampaignId and
 * setThemeUrl have to be called before onViewCreated, which builds both adapters and sends the
 * requests.
 */
package com.obnomex.ssc.Fragments.myHealth.rewards;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.adapter.RewardsMyBallotsAdapter;
import com.obnomex.ssc.Fragments.myHealth.adapter.RewardsPrizesAdapter;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Rewards.MyBallots;
import com.obnomex.ssc.Objects.Rewards.Prizes;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RewardsFragment extends GenericFragmentSSC {

    MyFontText mtDay;
    MyFontText mtHrs;
    MyFontText mtMin;
    MyFontText mtSec;
    LinearLayout llPrizeDate;
    MyFontText mtBallotingDate;
    MyFontText mtResultsDate;
    MyFontText mtCampaignEnd;
    MyFontText mtDaySuffix;
    MyFontText mtHrsSuffix;
    MyFontText mtMinSuffix;
    ImageView tbBack;
    MyFontText tbTitle;
    LoadingCompound ld;
    MyFontText mtPrize;
    MyFontText mtMyPoint;
    RecyclerView rvPrize;
    RecyclerView rvMyBallots;
    LinearLayout llMyBallots;
    LinearLayout llMyActivePoint;
    LinearLayout llWinderDate;
    MyFontText mtWinnerDate;
    LinearLayout llPrizes;
    LinearLayout llNoBallot;
    MyFontText you_did_not_place_any_ballot;
    Toolbar toolbar;
    MyFontText my_ballots;
    MyFontText mtActivePoints;
    ImageView ivTheme;
    CountdownView cdvCountdownTime;
    LinearLayout llTop;
    private View v;
    /**
     * The adapter holds this same list object. It is cleared and refilled in place, then
     * notifyDataSetChanged is called, so it must never be reassigned.
     */
    private List<Prizes.ResultsBean.PrizeBean> prizeList = new ArrayList<>();
    /**
     * Shared with rewardsMyBallotsAdapter in the same way as prizeList. Click positions index into
     * this list.
     */
    private List<MyBallots.ResultsBean.PrizeBean> myBallotList = new ArrayList<>();
    private RewardsPrizesAdapter rewardsPrizesAdapter;
    private RewardsMyBallotsAdapter rewardsMyBallotsAdapter;

    /**
     * True while the countdown shows a running campaign. A ballot click then opens a type 1 detail
     * screen instead of the type 0 result view.
     */
    private boolean isCanBallot = false;
    /**
     * Sent as the campaign_id query parameter on both requests.
     */
    private String campaignId;
    private String themeUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onViewCreated binds views against this root.
        v = inflater.inflate(R.layout.fragment_myhealth_rewards, container, false);
        return v;
    }

    /**
     * One Timer per fragment instance. initData schedules the once-per-second countdown task on
     * it.
     */
    private Timer timer = new Timer();

    /**
     * Shows the loading view before the request and hides it after the prize response is
     * processed.
     */
    class GetPrizeListTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            // Computed before parsing so the catch block can show it when parsing or initData
            // throws.
            String message = Helper.getErrorMessage(getActivity(), response);
            try {
                Prizes prizes = new GsonBuilder().create().fromJson(
                        response.getJson().toString(), Prizes.class);

                // Cleared before the status check, so any status other than 22002 leaves the prize
                // list empty while the adapter is still notified.
                prizeList.clear();

                if (prizes.getStatus_code() == 22002) {
                    initData(prizes);
                }

                rewardsPrizesAdapter.notifyDataSetChanged();
                // Depends on both lists. Whichever of the two requests finishes last therefore
                // sets the final visibility of the empty-state row.
                isShowNotBallot();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", message);
            }

            ld.hide();
        }
    }

    /**
     * Grey, all-zero countdown. It hides the prize list, date and points rows and shows the winner
     * date row, and clears isCanBallot.
     */
    private void initCampaignEndState() {
        isCanBallot = false;
        mtCampaignEnd.setText(getResources().getString(R.string.campaign_has_ended));
        mtDay.setText("00");
        mtHrs.setText("00");
        mtMin.setText("00");
        mtSec.setText("00");
        mtDay.setTextColor(getResources().getColor(R.color.LightGrey));
        mtDaySuffix.setTextColor(getResources().getColor(R.color.LightGrey));
        mtHrs.setTextColor(getResources().getColor(R.color.LightGrey));
        mtHrsSuffix.setTextColor(getResources().getColor(R.color.LightGrey));
        mtMin.setTextColor(getResources().getColor(R.color.LightGrey));
        mtMinSuffix.setTextColor(getResources().getColor(R.color.LightGrey));
        mtSec.setTextColor(getResources().getColor(R.color.LightGrey));
        llPrizeDate.setVisibility(View.GONE);
        llMyActivePoint.setVisibility(View.GONE);
        mtActivePoints.setVisibility(View.GONE);
        llWinderDate.setVisibility(View.VISIBLE);
        llPrizes.setVisibility(View.GONE);
    }

    /**
     * Red countdown with the prize section visible. The digit texts are left for the timer task to
     * set.
     */
    private void initBallotingState() {
        isCanBallot = true;
        mtCampaignEnd.setText(getResources().getString(R.string.to_campaign_end));
        mtDay.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtDaySuffix.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtHrs.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtHrsSuffix.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtMin.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtMinSuffix.setTextColor(getResources().getColor(R.color.myhealth_red));
        mtSec.setTextColor(getResources().getColor(R.color.myhealth_red));
        llPrizeDate.setVisibility(View.VISIBLE);
        llWinderDate.setVisibility(View.GONE);
        llMyActivePoint.setVisibility(View.VISIBLE);
        mtActivePoints.setVisibility(View.VISIBLE);
        llPrizes.setVisibility(View.VISIBLE);
    }

    /**
     * Expects all three campaign dates as "yyyy-MM-dd HH:mm:ss" strings. It uses them both to
     * choose the screen state and to fill the date labels.
     */
    private void initData(Prizes prizes) {

        Date startDate = HelperUtils.parseDate(prizes.getResults().getCampaign().getStart_date(), "yyyy-MM-dd HH:mm:ss");
        Date endDate = HelperUtils.parseDate(prizes.getResults().getCampaign().getEnd_date(), "yyyy-MM-dd HH:mm:ss");
        Date winnerDate = HelperUtils.parseDate(prizes.getResults().getCampaign().getResult_date(), "yyyy-MM-dd HH:mm:ss");

        // Despite its name, this holds the milliseconds left until the end date. For example, with
        // an end at 10:00:00 and a current time of 09:58:30 it is 90000, so the countdown starts
        // at 0 days, 0 hours, 1 minute and 30 seconds.
        long currentTimeMillis = endDate.getTime() - System.currentTimeMillis();

        // Both bounds are inclusive. Outside this window, before the start as well as after the
        // end, no prizes are added and the ended state is shown.
        if (startDate.getTime() <= System.currentTimeMillis() && System.currentTimeMillis() <= endDate.getTime()) {
            prizeList.addAll(prizes.getResults().getPrize());
            cdvCountdownTime.start(currentTimeMillis);
            // Mirrors the countdown into the day/hour/minute/second labels every second
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // TimerTask runs on the Timer's own thread, so the label updates are
                        // posted to the main thread. Once the fragment is detached, getActivity()
                        // returns null, the call throws, and the outer catch cancels the timer.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // All four parts at zero means the countdown has run out. That
                                    // switches the screen to the ended state, which also clears
                                    // isCanBallot.
                                    if (cdvCountdownTime.getDay() == 0 && cdvCountdownTime.getHour() == 0 && cdvCountdownTime.getMinute() == 0 && cdvCountdownTime.getSecond() == 0)
                                        initCampaignEndState();
                                    else {
                                        // Runs on every tick, so the running styling is re-applied
                                        // each second while time remains.
                                        initBallotingState();
                                        mtDay.setText(DataUtill.formatNum(cdvCountdownTime.getDay()));
                                        mtHrs.setText(DataUtill.formatNum(cdvCountdownTime.getHour()));
                                        mtMin.setText(DataUtill.formatNum(cdvCountdownTime.getMinute()));
                                        mtSec.setText(DataUtill.formatNum(cdvCountdownTime.getSecond()));
                                    }
                                } catch (Exception e) {
                                    Helper.logException(getActivity(), e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        Helper.logException(null, e);
                        if (timer != null)
                            timer.cancel();
                    }
                }
            }, 0, 1000);
            mtMyPoint.setText(prizes.getResults().getCampaign().getCoin());
            // Shown as a start-to-end range, for example "01 Mar - 31 Mar".
            mtBallotingDate.setText(HelperUtils.formatDate(startDate, "dd MMM") + " - " + HelperUtils.formatDate(endDate, "dd MMM"));
            mtResultsDate.setText(HelperUtils.formatDate(winnerDate, "dd MMM "));
            // Applied at once so the running layout appears before the first timer tick is posted.
            initBallotingState();
        } else {
            mtWinnerDate.setText(HelperUtils.formatDate(winnerDate, "dd MMM"));
            initCampaignEndState();
        }

        // Set in both branches. Prize rows in the adapter may therefore still rely on it even when
        // the list is empty.
        rewardsPrizesAdapter.setFolder(prizes.getCampaign_prize_folder());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the root kept from onCreateView, before any bound field below is touched.
        ButterKnife.bind(this, v);
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.rewards));
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        rewardsMyBallotsAdapter = new RewardsMyBallotsAdapter(getActivity(), myBallotList);
        rvMyBallots.setAdapter(rewardsMyBallotsAdapter);
        // For an ended campaign, the detail screen gets type 0 and the full ballot bean. While
        // balloting is open, it gets type 1 and only the prize id.
        rewardsMyBallotsAdapter.setItemClickListener(new RewardsMyBallotsAdapter.MyItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                RewardDetailsFragment fragment;
                if (!isCanBallot) {
                    fragment = new RewardDetailsFragment();
                    fragment.setType(0);
                    fragment.setCampaignPrizeId(myBallotList.get(position).getId());
                    fragment.setPrizeBean(myBallotList.get(position));
                } else {
                    fragment = new RewardDetailsFragment();
                    fragment.setType(1);
                    fragment.setCampaignPrizeId(myBallotList.get(position).getId());
                }
                home().setFragment(fragment);
            }
        });

        rewardsPrizesAdapter = new RewardsPrizesAdapter(getActivity(), prizeList);
        // Dark mode is passed to the adapter before it is attached, so the first rows already use
        // it.
        rewardsPrizesAdapter.setDarkMode(home().isDarkMode);
        rvPrize.setAdapter(rewardsPrizesAdapter);
        rewardsPrizesAdapter.setItemClickListener(new RewardsPrizesAdapter.MyItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                RewardDetailsFragment fragment = new RewardDetailsFragment();
                fragment.setType(1);
                fragment.setCampaignPrizeId(prizeList.get(position).getId());
                home().setFragment(fragment);
            }
        });

        // Both requests run asynchronously and in parallel. Their completion order is not fixed,
        // which is why each task calls isShowNotBallot.
        callAPI(0);
        callAPI(1);
        // The theme image is loaded only when a URL has been set. Otherwise ivTheme keeps whatever
        // the layout gives it.
        if (!TextUtils.isEmpty(themeUrl))
            ImageHelper.loadImage(getActivity(), themeUrl, ivTheme, true);

        // Overrides the light colours set by the layout, including a white back icon in place of
        // the one set above.
        if (home().isDarkMode){
            toolbar.setBackgroundColor(getActivity().getColor(R.color.Black));
            mtActivePoints.setBackgroundColor(getActivity().getColor(R.color.Black));
            llTop.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            mtPrize.setTextColor(Color.WHITE);
            you_did_not_place_any_ballot.setTextColor(Color.WHITE);
            my_ballots.setTextColor(Color.WHITE);
            mtMyPoint.setTextColor(Color.WHITE);
            tbTitle.setTextColor(Color.WHITE);
            mtActivePoints.setTextColor(Color.WHITE);
            tbBack.setImageResource(R.drawable.header_back_white);
        }
    }

    /**
     * Index 0 requests the prize list and index 1 requests the user's ballots. Any other index
     * returns without sending a request.
     */
    private void callAPI(int index) {
        ActiveBaseHTTPAsyncTask asyncTask = null;
        String url = "";
        switch (index) {
            case 0:
                asyncTask = new GetPrizeListTask();
                asyncTask.setAct(getActivity());
                url = getApi().getPrizeList();
                break;
            case 1:
                asyncTask = new GetMyBallotListTask();
                asyncTask.setAct(getActivity());
                url = getApi().getMyBallotList();
                break;
        }
        if (asyncTask == null)
            return;
        asyncTask.setUrl(url);
        asyncTask.setMethod("get");
        // The OAuth token is applied to the task before it executes. Both response handlers then
        // check the result with Helper.isValidOauth.
        Helper.applyOauthToken(asyncTask, getActivity());
        asyncTask.setGetParams("campaign_id", campaignId);
        asyncTask.setCache(false);
        asyncTask.execute();
    }


    /**
     * The empty-state row appears only when both lists are empty.
     */
    private void isShowNotBallot() {
        llNoBallot.setVisibility((prizeList.size() == 0 && myBallotList.size() == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Its onPreExecute is empty, so only the prize request shows the shared loading view.
     */
    class GetMyBallotListTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            String message = Helper.getErrorMessage(getActivity(), response);
            try {
                MyBallots myBallots = new GsonBuilder().create().fromJson(
                        response.getJson().toString(), MyBallots.class);

                myBallotList.clear();

                // Only status code 22006 shows the ballots section and fills its list. Any other
                // code hides the section and leaves the list empty.
                if (myBallots.getStatus_code() == 22006)  {
                    llMyBallots.setVisibility(View.VISIBLE);
                    myBallotList.addAll(myBallots.getResults().getPrize());
                    rewardsMyBallotsAdapter.setFolder(myBallots.getCampaign_prize_folder());
                } else {
                    llMyBallots.setVisibility(View.GONE);
                }

                rewardsMyBallotsAdapter.notifyDataSetChanged();
                isShowNotBallot();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", message);
            }
        }
    }

    /**
     * Must be called before onViewCreated, where both requests read the value.
     */
    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Read once in onViewCreated. Setting it later has no effect on the shown image.
     */
    public void setThemeUrl(String themeUrl) {
        this.themeUrl = themeUrl;
    }

}
