/*
 * Shows one reward prize and lets the user spend points on ballots for it. The caller sets the
 * campaign prize id, a display type and, for type 0, the user's existing ballot bean before the
 * view is created. onViewCreated lays out the ballot controls for that type and then fetches the
 * prize detail. GetPrizeDetailTask stores the response in detail, and initData fills the views and
 * the point totals myCoin and prizeCoin. The add and subtract handlers change count against those
 * totals. prizeBallotCLick confirms the choice in a dialog, and PostPrizeBallotTask submits count
 * and closes the screen on success.
 */
package com.obnomex.ssc.Fragments.myHealth.rewards;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Rewards.MyBallots;
import com.obnomex.ssc.Objects.Rewards.PrizeBallot;
import com.obnomex.ssc.Objects.Rewards.PrizeDetail;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

public class RewardDetailsFragment extends GenericFragmentSSC {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MyFontText tbTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mtWinners)
    MyFontText mtWinners;
    @BindView(R.id.mtPointsLeft)
    MyFontText mtPointsLeft;
    @BindView(R.id.mtBalloted)
    MyFontText mtBalloted;
    @BindView(R.id.mtDetails)
    MyFontText mtDetails;
    @BindView(R.id.mtTermsAndConditions)
    MyFontText mtTermsAndConditions;
    @BindView(R.id.loadingView)
    LoadingCompound ld;
    @BindView(R.id.mbBallot)
    MyFontButton mbBallot;
    @BindView(R.id.mtPrizePoint)
    MyFontText mtPrizePoint;
    @BindView(R.id.mtTotalPoint)
    MyFontText mtTotalPoint;
    @BindView(R.id.ivPrizeLogo)
    ImageView ivPrizeLogo;
    @BindView(R.id.mtPrizeName)
    MyFontText mtPrizeName;
    @BindView(R.id.mtSubtractChance)
    MyFontText mtSubtractChance;
    @BindView(R.id.mtAddChance)
    MyFontText mtAddChance;
    @BindView(R.id.LLBallotFooter)
    LinearLayout LLBallotFooter;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.mtChanceCount)
    MyFontText mtChanceCount;
    @BindView(R.id.mtBallot)
    MyFontText mtBallot;
    @BindView(R.id.tvDetails)
    MyFontText tvDetails;
    @BindView(R.id.tvRequired)
    MyFontText tvRequired;
    @BindView(R.id.mtViewMore)
    MyFontText mtViewMore;
    @BindView(R.id.tvTerms)
    MyFontText tvTerms;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    private View rootView;
    private PrizeDetail detail;
    private String campaignPrizeId;
    /**
     * 0 shows the ballots the user has already cast, taken from prizeBean, with the quantity
     * controls hidden; 1 shows the controls for casting new ballots. The value must be set through
     * setType before onViewCreated reads it.
     */
    private int type;
    private MyBallots.ResultsBean.PrizeBean prizeBean;
    /**
     * Number of ballots selected; it starts at 1 and subtractChanceClick never lowers it below 1.
     */
    private int count = 1;
    /**
     * The user's point balance and the cost of one ballot, both parsed in initData; they stay 0
     * until the detail response has arrived.
     */
    private int myCoin;
    private int prizeCoin;

    /**
     * The parameter shadows the type field: 0 builds a GET for the prize detail and 1 builds a
     * POST that submits count as qty. Any other value builds no task, so nothing is executed.
     * Caching is turned off for both requests.
     */
    private void callAPI(int type) {
        ActiveBaseHTTPAsyncTask api = null;
        switch (type) {
            case 0:
                api = new GetPrizeDetailTask();
                api.setAct(getActivity());
                api.setUrl(getApi().getPrizeDetail());
                api.setMethod("get");
                Helper.applyOauthToken(api, getActivity());
                api.setGetParams("campaign_prize_id", campaignPrizeId);
                break;
            case 1:
                api = new PostPrizeBallotTask();
                api.setAct(getActivity());
                api.setUrl(getApi().postPrizeBallot());
                api.setMethod("post");
                Helper.applyOauthToken(api, getActivity());
                api.setPostParams("campaign_prize_id", campaignPrizeId);
                api.setPostParams("qty", count);
                break;
        }
        if (api != null) {
            api.setCache(false);
            api.execute();
        }
    }

    /**
     * Called from GetPrizeDetailTask only after detail has been set, and inside that task's try
     * block, so a parse failure here ends in the error alert instead of a crash.
     */
    private void initData() {
        try {
            // The image URL is the campaign folder prefix joined with the prize picture path; any
            // failure while loading it leaves the image empty.
            String url = detail.getCampaign_prize_folder().getO() + detail.getResults().getPrize().getPicture_url();
            ImageHelper.loadImage(getActivity(), url, ivPrizeLogo);
            ivPrizeLogo.setContentDescription(detail.getResults().getPrize().getName());
        } catch (Exception e) {
            // The prize image is optional; failures are ignored
        }

        // Integer.parseInt throws on a non-numeric string, which skips the rest of the view setup
        // for this response.
        myCoin = Integer.parseInt(detail.getResults().getCampaign().getCoin());
        prizeCoin = Integer.parseInt(detail.getResults().getPrize().getCoin());

        // Controls are enabled when the user can afford at least one ballot; for example, 250
        // points with a 100-point prize enables them, and 80 points disables them. For type 0 the
        // label reads as a past ballot instead of a balance.
        if (myCoin >= prizeCoin) {
            mtAddChance.setEnabled(true);
            mtSubtractChance.setEnabled(true);
            if (type == 0) {
                mtPointsLeft.setText(getResources().getString(R.string.you_balloted_for));
            } else {
                // The singular string is chosen for 0 or 1 points, and the plural for anything
                // above.
                if (myCoin <= 1) {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_point), myCoin));
                } else {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_points), myCoin));
                }
            }
            mbBallot.setEnabled(true);
            mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_red_bg));
        } else {
            mtAddChance.setEnabled(false);
            mtSubtractChance.setEnabled(false);
            if (type == 0) {
                mtPointsLeft.setText("");
            } else {
                mtPointsLeft.setText(getResources().getString(R.string.you_do_not_have_enough_active_points));
            }
            mbBallot.setEnabled(false);
            mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_grey_bg));
        }


        mtPrizeName.setText(detail.getResults().getPrize().getName());

        // The quantity is parsed only to pick the singular or plural string; the raw string is
        // what gets formatted into the text.
        if (Integer.parseInt(detail.getResults().getPrize().getQty()) <= 1) {
            mtWinners.setText(String.format(getResources().getString(R.string.count_winner), detail.getResults().getPrize().getQty()));
        } else {
            mtWinners.setText(String.format(getResources().getString(R.string.count_winners), detail.getResults().getPrize().getQty()));
        }
        mtBalloted.setText(String.format(getResources().getString(R.string.count_balloted), detail.getResults().getPrize().getNo_of_bids()));
        mtDetails.setText(detail.getResults().getPrize().getDescription());
        mtTermsAndConditions.setText(detail.getResults().getPrize().getTerm_conditions());
        // The total is the cost of the current selection; for example, 100 points times 1 ballot
        // shows 100.
        mtTotalPoint.setText(String.valueOf(prizeCoin * count));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reward_details, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding uses rootView from onCreateView, so every @BindView field is null until this
        // line runs.
        ButterKnife.bind(this, rootView);

        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.reward_details));

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        if (type == 0) {
            mtSubtractChance.setVisibility(View.GONE);
            mtAddChance.setVisibility(View.GONE);
            LLBallotFooter.setVisibility(View.GONE);
            // Type 0 needs prizeBean to be set; its bid count is shown and then parsed to choose
            // the label.
            mtChanceCount.setText(String.valueOf(prizeBean.getUser_no_of_bid()));

            // A count of 0 or 1 shows the singular label, and 2 or more shows the plural.
            if (Integer.parseInt(prizeBean.getUser_no_of_bid()) > 1) {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballots));
            } else {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballot));
            }
        } else if (type == 1) {
            mtSubtractChance.setVisibility(View.VISIBLE);
            mtAddChance.setVisibility(View.VISIBLE);
            LLBallotFooter.setVisibility(View.VISIBLE);
            mtChanceCount.setText(String.valueOf(count));
            mtBallot.setText(getResources().getString(R.string.uppercase_ballot));
        }

        // The detail is requested for both types, with the campaignPrizeId that must already be
        // set through setCampaignPrizeId.
        callAPI(0);
        home();
        // Dark mode is a static flag on the activity class, read once here; the colors are not
        // reapplied if it changes later.
        if (GenericActivitySSC.isDarkMode) {
            toolbar.setBackgroundColor(getActivity().getColor(R.color.Black));
            tbTitle.setTextColor(Color.WHITE);
            mtPrizeName.setTextColor(Color.WHITE);
            mtPrizePoint.setTextColor(Color.WHITE);
            tvDetails.setTextColor(Color.WHITE);
            tvRequired.setTextColor(Color.WHITE);
            mtTotalPoint.setTextColor(Color.WHITE);
            tvTerms.setTextColor(Color.WHITE);
            mtDetails.setTextColor(Color.GRAY);
            mtWinners.setTextColor(Color.GRAY);
            mtPointsLeft.setTextColor(Color.GRAY);
            mtTermsAndConditions.setTextColor(Color.GRAY);
            ll1.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_bg_shadow));
            ll2.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_bg_shadow));
            scrollView.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tbBack.setImageResource(R.drawable.header_back_white);
        }
    }


    public void setCampaignPrizeId(String campaignPrizeId) {
        this.campaignPrizeId = campaignPrizeId;
    }

    /**
     * Runs the prize detail request. The loading view is shown before the request and hidden after
     * a parsed response is handled.
     */
    class GetPrizeDetailTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // On a failed OAuth check this returns at once, so the rest of the handler, including
            // hiding the loader, is skipped.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // The error message is taken before parsing so that both the wrong-status branch and
            // the exception branch can show it.
            String error_msg = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                PrizeDetail obj = gson.fromJson(response.getJson().toString(), com.obnomex.ssc.Objects.Rewards.PrizeDetail.class);
                // 22002 is the status this code takes as a successful detail response; only then
                // is detail replaced and the views filled.
                if (obj.getStatus_code() == 22002) {
                    detail = obj;
                    initData();
                } else {
                    Helper.showAlert(getActivity(), "", error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", error_msg);
            }
            ld.hide();
        }

    }

    /**
     * Lowers count by one and refreshes the count, the total and the button state. For example,
     * with 250 points, a 100-point prize and count 2, count becomes 1, the total shows 100, and
     * 250 - 100 = 150 keeps the button enabled.
     */
    void subtractChanceClick() {
        if (count > 1) {
            count--;
            mtChanceCount.setText(String.valueOf(count));
            mtTotalPoint.setText(String.valueOf(prizeCoin * count));


            // The points label shows the current balance, myCoin, and not the balance left after
            // the ballot.
            if (myCoin - (prizeCoin * count) >= 0) {
                if (myCoin <= 1) {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_point), myCoin));
                } else {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_points), myCoin));
                }

                mbBallot.setEnabled(true);
                mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_red_bg));
            } else {
                mtPointsLeft.setText(getResources().getString(R.string.you_do_not_have_enough_active_points));
                mbBallot.setEnabled(false);
                mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_grey_bg));
            }


            if (count <= 1) {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballot));
            } else {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballots));
            }

        }

    }

    /**
     * Adds a ballot only if the points left after the current selection still cover one more. With
     * 250 points and a 100-point prize, count 1 leaves 150, so count goes to 2; count 2 leaves 50,
     * so a further tap changes nothing. Starting from an affordable selection, count therefore
     * never exceeds myCoin / prizeCoin.
     */
    void addChanceClick() {
        if (myCoin - (prizeCoin * count) >= prizeCoin) {
            count++;
            mtChanceCount.setText(String.valueOf(count));
            mtTotalPoint.setText(String.valueOf(prizeCoin * count));

            if (myCoin - (prizeCoin * count) >= 0) {
                if (myCoin <= 1) {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_point), myCoin));
                } else {
                    mtPointsLeft.setText(String.format(getResources().getString(R.string.you_have_active_points), myCoin));
                }

                mbBallot.setEnabled(true);
                mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_red_bg));
            } else {
                mtPointsLeft.setText(getResources().getString(R.string.you_do_not_have_enough_active_points));
                mbBallot.setEnabled(false);
                mbBallot.setBackground(getResources().getDrawable(R.drawable.shap_round_conner_grey_bg));
            }

            if (count == 1) {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballot));
            } else {
                mtBallot.setText(getResources().getString(R.string.uppercase_ballots));
            }
        }
    }

    /**
     * Builds a confirmation dialog that repeats the prize name, the cost and the balance left;
     * only its Apply button submits the ballot. If detail has not loaded yet, the name lookup
     * throws and the exception is logged without showing the dialog.
     */
    void prizeBallotCLick() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_prize_ballot_layout, null);
            dialog.setContentView(layout);

            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // The dialog is 80% of the display width; for example, a 1080-pixel wide display gives
            // 864.
            wlp.width = (int) (width * 0.8);
            window.setAttributes(wlp);
            TextView mtPrizeName = (MyFontText) layout.findViewById(R.id.mtPrizeName);
            TextView mtPrizePoint = (MyFontText) layout.findViewById(R.id.mtPrizePoint);
            TextView mtLabelPrizeBallot = (MyFontText) layout.findViewById(R.id.mtLabelPrizeBallot);
            TextView mtTotalPoint = (MyFontText) layout.findViewById(R.id.mtTotalPoint);
            TextView mtPointsLeft = (MyFontText) layout.findViewById(R.id.mtPointsLeft);
            Button mbCancel = (MyFontButton) layout.findViewById(R.id.mbCancel);
            Button mbApply = (MyFontButton) layout.findViewById(R.id.mbApply);

            mtPrizeName.setText(detail.getResults().getPrize().getName());
            if (count == 1) {
                mtLabelPrizeBallot.setText(getResources().getString(R.string.ballot));
            } else {
                mtLabelPrizeBallot.setText(getResources().getString(R.string.ballots));
            }
            mtPrizePoint.setText("x " + String.valueOf(prizeCoin * count));
            mtTotalPoint.setText(String.valueOf(prizeCoin * count));
            // The remaining balance is myCoin minus the total cost; for example, 250 - 2 * 100 =
            // 50 uses the plural string. Any result of 1 or less, including a negative one, uses
            // the singular string.
            if ((myCoin - (prizeCoin * count)) <= 1) {
                mtPointsLeft.setText(String.format(getResources().getString(R.string.you_will_have_active_point_left), myCoin - (prizeCoin * count)));
            } else {
                mtPointsLeft.setText(String.format(getResources().getString(R.string.you_will_have_active_points_left), myCoin - (prizeCoin * count)));
            }

            mbCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            mbApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the POST starts; the request uses the value
                    // of count at the moment Apply is tapped.
                    dialog.dismiss();
                    callAPI(1);
                }
            });

            dialog.show();
        } catch (Exception ex) {
            Helper.logException(null, ex);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Required when type is 0, because onViewCreated reads the user's bid count from this bean.
     */
    public void setPrizeBean(MyBallots.ResultsBean.PrizeBean prizeBean) {
        this.prizeBean = prizeBean;
    }

    /**
     * Submits the ballot. Like the detail task, it shows the loading view first and returns early
     * on a failed OAuth check.
     */
    class PostPrizeBallotTask extends ActiveBaseHTTPAsyncTask {

        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            String error_msg = Helper.getErrorMessage(getActivity(), response);
            try {
                Gson gson = new GsonBuilder().create();
                PrizeBallot obj = gson.fromJson(response.getJson().toString(), com.obnomex.ssc.Objects.Rewards.PrizeBallot.class);
                // 22005 is the status this code takes as a successful ballot; the fragment then
                // closes through the activity's back handling, and any other status shows the
                // server's error message.
                if (obj.getStatus_code() == 22005) {
                    home().onBackPressed();
                } else {
                    Helper.showAlert(getActivity(), "", error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), "", error_msg);
            }
            ld.hide();
        }

    }
}
