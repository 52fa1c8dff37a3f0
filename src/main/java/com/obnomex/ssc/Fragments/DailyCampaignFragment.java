/*
 * Builds a step-count campaign screen with a daily progress ring, campaign totals, a leaderboard
 * strip with an animated walking figure placed by rank, a grid of daily sessions, and a flow for
 * claiming reward passes on a session. The host must call setmBeanCampaign, setLastSyncDate and
 * setTodaySteps before the view is created, because onViewCreated builds everything from those
 * fields and switches to a bare "no session" layout when no campaign was set. With a campaign,
 * onViewCreated requests the available passes (callAPI 21), and GetAvailablePass fills the pass
 * list that the claim dialog shows. Tapping a claimable day opens that dialog; SUBMIT either asks
 * for a passcode through PopupPin or reuses a stored one, and the claim (callAPI 23) then replaces
 * this screen with a new HealthStatsFragment on success or asks for the passcode again on failure.
 * Each leaderboard marker carries a tag that ListenerClick passes to hideRest, so only the tapped
 * marker's step count is shown.
 */
package com.obnomex.ssc.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.DailyGridAdapter;
import com.obnomex.ssc.Adapters.PassAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.HealthStatsObjects.BeanCampaign;
import com.obnomex.ssc.Objects.HealthStatsObjects.TopAndBottomCampaignStepCount;
import com.obnomex.ssc.Objects.HealthStatsObjects.UserSessionStepCount;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.Objects.InterfacePopup;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.R;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.LineProgressBar;

import com.obnomex.libs.objects.ApiResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.annotation.Nullable;

import kr.pe.burt.android.lib.faimageview.FAImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to PassAdapter.setListenerQty and to the PopupPin constructor, so it implements
 * InterfaceQty and InterfacePin to take their callbacks. Its fields carry state between
 * onViewCreated, leaderBoard, the dialog handlers and the API tasks.
 */
public class DailyCampaignFragment extends GenericFragmentSSC implements InterfaceQty, InterfacePopup, InterfacePin
{

    /**
     * These views are bound by ButterKnife.bind in onCreateView and can't be touched before that
     * call.
     */
    @BindView(R.id.iv_stick_man) FAImageView ivStickMan;
    @BindView(R.id.line_progressbar) LineProgressBar line_progressbar;
    @BindView(R.id.cp_steps) CircleProgressBar circleProgressBar;
    @BindView(R.id.tv_total_steps) TextView tvTotalSteps;
    @BindView(R.id.tv_steps) TextView tvSteps;
    @BindView(R.id.tv_max_steps) TextView tvMaxSteps;
    @BindView(R.id.gv_days) GridView gv;
    @BindView(R.id.tv_first) TextView tvFirst;
    @BindView(R.id.tv_last) TextView tvLast;
    @BindView(R.id.tv_first_steps) TextView tvFirstStep;
    @BindView(R.id.tv_last_steps) TextView tvLastStep;
    @BindView(R.id.tv_third) TextView tvThird;
    @BindView(R.id.tv_third_steps) TextView tvThirdSteps;
    @BindView(R.id.tv_fourth) TextView tvFourth;
    @BindView(R.id.tv_fourth_steps) TextView tvFourthSteps;
    @BindView(R.id.tv_fifth) TextView tvFifth;
    @BindView(R.id.tv_fifth_steps) TextView tvFifthSteps;
    @BindView(R.id.tv_other_number) TextView tvotherNumber;
    @BindView(R.id.tv_mystep) TextView tvmyPosition;
    @BindView(R.id.tv_last_update) TextView tvLastUpdate;
    @BindView(R.id.tv_second) TextView tvSecond;
    @BindView(R.id.tv_second_steps) TextView tvSecondSteps;
    @BindView(R.id.tv_no_session) TextView tvNoSession;
    View rootView;

    @BindView(R.id.btn_corp) Button btnCorp;


    /**
     * Campaign start and end dates formatted with the default-locale DateFormat in onViewCreated
     * and inserted into the campaign info text.
     */
    String startDate;
    String endDate;

    private PassAdapter mAdapter;
    /**
     * Pass types offered for a claim. extractPass fills this list from the GetAvailablePass
     * response, and the same list object goes to PassAdapter in the claim dialog. clearQty and
     * constructJSON then read or reset each entry's quantity.
     */
    private ArrayList<BeanPass> mBeanPassesList = new ArrayList<>();
    /**
     * Passcode received through enterPin. Later SUBMITs reuse it without asking again, until a
     * failed claim sets it back to null.
     */
    private String pin;
    /**
     * Set by a failed claim and read once by showPhinDialog, which clears it after putting the
     * wrong-passcode title on the popup.
     */
    private boolean isWrongPasscode = false;
    /**
     * Number of passes the campaign allows per claim, from getNoOfPasses. It becomes the
     * PassAdapter quantity cap, the limit for addQty, and the total that SUBMIT requires ClaimQty
     * to reach.
     */
    public int maxPass;
    /**
     * Static, so every instance shares it. This class only ever sets it to 0 (on view creation, on
     * CANCEL, in clearQty and after a successful claim), and the SUBMIT handler compares it with
     * maxPass.
     */
    public static int ClaimQty;
    /**
     * Counter raised by addQty and never past maxPass.
     */
    private int mCount ;

    private BeanCampaign mBeanCampaign;
    private DailyGridAdapter mDailyGridAdapter;
    /**
     * Grid cells are square: cellHeight is copied from cellWidth in onViewCreated.
     */
    private int cellWidth, cellHeight;
    /**
     * Starts as the loading view bound from the fragment layout. showListAlertDialog reassigns it
     * to the dialog's own loading view, so any task that runs after a dialog has opened shows and
     * hides that dialog's spinner.
     */
    @BindView(R.id.loading) LoadingCompound loading;
    /**
     * Leaderboard markers for ranks 1 to 5 and for the lowest listed rank. leaderBoard gives them
     * tags 1 to 5 and 9 for ListenerClick.
     */
    @BindView(R.id.first_view) View first;
    @BindView(R.id.second_view) View second;
    @BindView(R.id.third_view) View third;
    @BindView(R.id.last_view) View last;
    @BindView(R.id.fourth_view) View fourth;
    @BindView(R.id.fifth_view) View fifth;
    /**
     * Marker for a rank between 6 and the lowest listed rank. Every use in this class checks it
     * for null first.
     */
    View otherNumber;
    /**
     * Step count handed in by setTodaySteps. Only the no-campaign layout displays it.
     */
    private int todaySteps;
    /**
     * Display size in pixels, read in onViewCreated before leaderBoard runs. width drives every
     * marker offset and the grid cell size; height sets the claim list to 60 percent of the
     * screen.
     */
    int width = 0;
    int height = 0;
    /**
     * Scratch horizontal offset shared by leaderBoard and the stickman code. Each user first
     * resets it to the right-edge base (width minus the end margin) and then subtracts a per-rank
     * distance.
     */
    int additional = 0;
    /**
     * Holds DimensionHelper.dpToPx(4). leaderBoard adds it to each marker view's translation but
     * not to the marker's label.
     */
    int two = 0;
    /**
     * End and start margins of the track, from dpToPx(41) and dpToPx(28).
     * widthStickmanCanPositioned is width minus both, so start plus that width equals width minus
     * end. For example, if width is 1080 and the margins come to 123 and 84, the track is 873 wide
     * and the base offset is 957.
     */
    float EndPositionForStickman = 0;
    float startPositionForStickman = 0;
    float widthStickmanCanPositioned = 0;

    @BindView(R.id.iv_gift) ImageView ivGift;

    /**
     * Session picked by the last grid tap; it is sent with the claim as step_count_session_id.
     */
    private int step_count_session_id;

    /**
     * extractCurrentCampaign is the only place these are set, and it only ever sets them to true.
     */
    private boolean isCurrent = false, isActive = false;
    /**
     * True only when the view was created without a campaign; isHideInfo exposes it after
     * invalidateOptionsMenu.
     */
    private boolean hideInfo = false;
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form by the parse calls in onViewCreated and
     * ClaimPassTask.
     */
    private String lastSyncDate = "";
    /**
     * Corporate link from Preference. setupCorp shows the corp button only when it is non-null,
     * and clickListener opens it in FragmentWebview.
     */
    private String url;
    @BindView(R.id.tv_campaign_info) TextView tvCampaignInfo;
    /**
     * Final text of the campaign info label, captured in onViewCreated and returned by
     * getCampDate.
     */
    private String campDate;
    /**
     * Leaderboard entries, each with a rank (getPosition) and a step count. The code treats the
     * last entry's rank as the lowest rank on the strip.
     */
    public ArrayList<TopAndBottomCampaignStepCount> mtopAndBottomArrayList ; //top n bottom list
    private ArrayList<BeanCampaign> beanCampaignArrayList;


    public void setParentFrag(HealthStatsFragment parentFrag) {
    }

    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach(activity);

    }

    @Override
    public void onCreate (Bundle savedInstaceState)
    {
        super.onCreate(savedInstaceState);
        home().enableDrawer(false);
    }

    /**
     * Compares case-insensitively: a status of "current" sets isCurrent and an active flag of "Y"
     * sets isActive. It returns isCurrent, which can still be true from an earlier call on this
     * instance.
     */
    private boolean extractCurrentCampaign (BeanCampaign b)
    {
        if(b.getCampaignStatus().equalsIgnoreCase("current"))
            isCurrent = true;

        if(b.getIsActive().equalsIgnoreCase("Y"))
            isActive = true;

        return isCurrent;

    }

    /**
     * Inflates without attaching to the container and binds ButterKnife before any bound field is
     * used.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        rootView = inflater.inflate(R.layout.fragment_daily_campaign, group, false);
        ButterKnife.bind(this,rootView);
        setTitle(R.string.ssc_my_health_stats);

        home().enableDrawer(false);

        return rootView;
    }


    /**
     * Builds the whole screen from mBeanCampaign, which must already be set through
     * setmBeanCampaign. Without a campaign it hides the campaign views, sets hideInfo and shows
     * todaySteps on a ring with a fixed maximum.
     */
    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState)
    {

        Helper.logEvent (getActivity(), "Page : Active Challenge");
        super.onViewCreated(view, savedInstanceState);

        if(mBeanCampaign!=null) {

            // Seven frames played in a loop make the walking figure. They are added only in this
            // branch, which is what onResume checks before restarting the animation.
            ivStickMan.setInterval(100);
            ivStickMan.setLoop(true);
            ivStickMan.addImageFrame(R.drawable.stick1);
            ivStickMan.addImageFrame(R.drawable.stick2);
            ivStickMan.addImageFrame(R.drawable.stick3);
            ivStickMan.addImageFrame(R.drawable.stick4);
            ivStickMan.addImageFrame(R.drawable.stick5);
            ivStickMan.addImageFrame(R.drawable.stick6);
            ivStickMan.addImageFrame(R.drawable.stick7);

            if (!ivStickMan.isAnimating())
                ivStickMan.startAnimaion();

            //CALLING GetAvailablePass
            if (mBeanPassesList.isEmpty())
                callAPI(21);

            ClaimQty = 0;

            home().enableDrawer(false);

            // Both leaderBoard and the stickman placement below need this list, so it is taken
            // before either runs.
            mtopAndBottomArrayList = mBeanCampaign.getTopAndBottomCampaignStepCount();

            additional = 0;

            // width must be set before leaderBoard, which computes every marker offset from it.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();

            two = (int) DimensionHelper.dpToPx(4,getActivity());

            leaderBoard(mtopAndBottomArrayList);

            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
            tvMaxSteps.setTypeface(custom_font);
            tvSteps.setTypeface(custom_font);
            tvTotalSteps.setTypeface(custom_font);

            tvmyPosition.setTypeface(custom_font);
            tvmyPosition.setTextSize(10);

            tvFirst.setTypeface(custom_font);
            tvLast.setTypeface(custom_font);

            tvFirstStep.setTypeface(custom_font);
            tvLastStep.setTypeface(custom_font);


            tvThird.setTypeface(custom_font);
            tvThirdSteps.setTypeface(custom_font);
            tvFourth.setTypeface(custom_font);
            tvFourthSteps.setTypeface(custom_font);
            tvFifth.setTypeface(custom_font);
            tvFifthSteps.setTypeface(custom_font);
            tvSecond.setTypeface(custom_font);
            tvSecondSteps.setTypeface(custom_font);

            tvNoSession.setVisibility(View.GONE);

            // The arc starts at 270 degrees, and its full circle equals the campaign's per-session
            // target.
            circleProgressBar.setStartPositionInDegrees(270);
            circleProgressBar.setMaximum_progress(mBeanCampaign.getSessionTarget());
            circleProgressBar.setRoundEdgeProgress(true);
            circleProgressBar.setBackgroundColor(Color.parseColor("#354F3F"));

            circleProgressBar.setLinearGradientProgress(true, getResources().getIntArray(R.array.colors));
            tvMaxSteps.setText(String.format(getString(R.string.ssc_health_stats_steps_text), mBeanCampaign.getSessionTarget()));

            DateFormat df = DateFormat.getDateInstance();
            startDate = df.format(mBeanCampaign.getStartDate());
            endDate = df.format(mBeanCampaign.getEndDate());
            tvCampaignInfo.setText(String.format(getString(R.string.ssc_health_campaign_info), startDate, endDate));

            final Date today = new Date();

            setupCorp();

            // A campaign that is both current and active shows today's session on the ring. Any
            // other campaign shows the whole-campaign total.
            if (isCurrent && isActive) {

                if (mBeanCampaign.getType().equalsIgnoreCase("D"))
                    tvCampaignInfo.setText(String.format(getString(R.string.ssc_health_campaign_info_2), startDate, endDate));
                else
                    tvCampaignInfo.setText(String.format(getString(R.string.ssc_health_campaign_info_3), startDate, endDate));


                // Sessions with no sync date are skipped.
                for(UserSessionStepCount session : mBeanCampaign.getUserSessionStepCount())
                {
                    if(session.getSyncDate() == null)
                        continue;

                    // A session counts as today's when Date.getDate (the day of the month) matches
                    // today's. If several sessions match, the last one in the list sets the ring
                    // and label.
                    if(session.getSyncDate().getDate() == today.getDate())
                    {
                        // Zero steps are set directly instead of animated.
                        if(session.getSteps()!=0)
                            circleProgressBar.setProgressWithAnimation(session.getSteps(),1000);
                        else
                            circleProgressBar.setProgress(0);

                        tvSteps.setText("" + session.getSteps());
                    }
                }

            } else {

                tvCampaignInfo.setText(String.format(getString(R.string.ssc_health_campaign_info), startDate, endDate));

                if (mBeanCampaign.getUserCampaignStepCount().getSteps() != 0)
                    circleProgressBar.setProgressWithAnimation(mBeanCampaign.getUserCampaignStepCount().getSteps(), 1000);
                else
                    circleProgressBar.setProgress(0);

                tvSteps.setText("" + mBeanCampaign.getUserCampaignStepCount().getSteps());

            }


            // Read after both branches so it holds whichever info text was set last.
            campDate = tvCampaignInfo.getText().toString();

            tvTotalSteps.setText(String.format(getString(R.string.ssc_health_total_steps), mBeanCampaign.getUserCampaignStepCount().getSteps()));

            // Date and time are formatted separately from lastSyncDate; the time uses a 12-hour
            // clock with an AM/PM marker, so 14:05:00 becomes 02:05 followed by the marker.
            SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfForTime = new SimpleDateFormat("hh:mm aaa");
            DateFormat.getTimeInstance();


                String dateOnySYINC = sdfForDate.format(Converter.parseDate(lastSyncDate, "yyyy-MM-dd"));
                String timeOnlySync = sdfForTime.format(Converter.parseDate(lastSyncDate, "yyyy-MM-dd HH:mm:ss"));

                tvLastUpdate.setText(String.format(
                        getString(R.string.ssc_health_last_update),
                        dateOnySYINC,
                        timeOnlySync
                ));



            // With no campaign steps, the stickman sits at offset 1 and its label shows the
            // not-available string instead of a rank.
            if (mBeanCampaign.getUserCampaignStepCount().getSteps() == 0) {
                ivStickMan.setTranslationX(1);
                tvmyPosition.setText(R.string.ssc_na);
            } else {
                //FOR STICKMAN
                int position = mBeanCampaign.getUserCampaignStepCount().getPosition();
                // positionSize is the position of the last entry in the top-and-bottom list, which
                // this code treats as the lowest rank shown. A missing or empty list gives 0,
                // because get(size() - 1) on an empty list throws.
                int positionSize = (mBeanCampaign.getTopAndBottomCampaignStepCount() == null || mBeanCampaign.getTopAndBottomCampaignStepCount().isEmpty()) ? 0 : mBeanCampaign.getTopAndBottomCampaignStepCount().get(mBeanCampaign.getTopAndBottomCampaignStepCount().size() - 1).getPosition();
                // Sets additional to the right-edge base; if this throws, additional keeps the 0
                // assigned earlier in this method.
                try {
                    EndPositionForStickman = DimensionHelper.dpToPx(41,getActivity());
                    startPositionForStickman = DimensionHelper.dpToPx(28,getActivity());
                    widthStickmanCanPositioned = (width - (startPositionForStickman + EndPositionForStickman));
                    additional = (int) (widthStickmanCanPositioned + startPositionForStickman);
                }
                catch (Exception ex){
                }

                // Ranks 1 to 5 move left from the base by fixed dp distances. For example, with
                // base 957 and dpToPx(55) returning 165, rank 2 lands at 792. Other ranks keep the
                // base here and are adjusted below.
                switch (position) {
                    case 1:
                        additional = additional - (int)(DimensionHelper.dpToPx(27, getActivity()));
                        break;
                    case 2:
                        additional = additional - (int)(DimensionHelper.dpToPx(55, getActivity()));
                        break;
                    case 3:
                        additional = additional - (int)(DimensionHelper.dpToPx(85, getActivity()));
                        break;
                    case 4:
                        additional = additional - (int)(DimensionHelper.dpToPx(115, getActivity()));
                        break;
                    case 5:
                        additional = additional - (int)(DimensionHelper.dpToPx(145, getActivity()));
                        break;
                }


                // Ranks between 6 and the lowest listed rank share one slot at 175 dp from the
                // base. The lowest rank subtracts the track width from whatever the switch left,
                // which for a rank above 5 puts the figure at the start margin (957 - 873 = 84 in
                // the example above).
                if (position > 5 && position < positionSize) {
                    tvotherNumber.setVisibility(View.GONE);
                    if (otherNumber != null) otherNumber.setVisibility(View.GONE);
                    additional = additional - (int)(DimensionHelper.dpToPx(175, getActivity()));
                } else if (position == positionSize) {
                    tvotherNumber.setVisibility(View.GONE);
                    if (otherNumber != null) otherNumber.setVisibility(View.GONE);
                    additional = (int) (additional - widthStickmanCanPositioned);
                }


                // The figure and its rank label move by the same amount, so the label stays under
                // the figure.
                ivStickMan.setTranslationX(additional);
                tvmyPosition.setTranslationX(additional);
                tvmyPosition.setText(Helper.numberTextFormat(position));


                // The lowest-rank marker is hidden when the list is missing or empty, or when the
                // user holds that rank and the stickman label already shows it.
                if (mBeanCampaign.getTopAndBottomCampaignStepCount() == null ||
                        mBeanCampaign.getTopAndBottomCampaignStepCount().isEmpty() ||
                        mBeanCampaign.getUserCampaignStepCount().getPosition() == mBeanCampaign.getTopAndBottomCampaignStepCount().get(mBeanCampaign.getTopAndBottomCampaignStepCount().size() - 1).getPosition()) {
                    last.setVisibility(View.GONE);
                    tvLast.setVisibility(View.GONE);
                    tvLastStep.setVisibility(View.GONE);
                }
            }

                // A quarter of the screen width minus dpToPx(2.5). width/4 uses integer division,
                // so a 1080-wide screen gives 270 before the subtraction.
                cellWidth = (int) ((width/4)-DimensionHelper.dpToPx(2.5f,getActivity())) ;
            cellHeight = cellWidth;
            // Read before the click listener is attached so the dialog text and PassAdapter cap
            // use the campaign's value.
            maxPass = mBeanCampaign.getNoOfPasses();
            gv.setColumnWidth((int) ((width/4-DimensionHelper.dpToPx(30, getActivity()))));
            mDailyGridAdapter = new DailyGridAdapter(getActivity(), cellWidth, cellHeight, mBeanCampaign.getUserSessionStepCount(), mBeanCampaign.getStartDate(), mBeanCampaign.getEndDate(),mBeanCampaign);
            gv.setAdapter(mDailyGridAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Taps on grid positions that have no matching session do nothing.
                    if(position < mBeanCampaign.getUserSessionStepCount().size())
                    {
                        gv.setSelection(position);
                        UserSessionStepCount session = mBeanCampaign.getUserSessionStepCount().get(position);
                        step_count_session_id = session.getStepCountSessionId();

                        // The claim dialog opens only when the session allows a claim ("Y") and
                        // has not been claimed ("N"). step_count_session_id is recorded first, so
                        // the claim targets this session.
                        if (session.getIsAllowClaim() != null && session.getIsAllowClaim().equals("Y") && session.getHasClaimed().equals("N")){

                            String no_of_passes = String.format(getString(R.string.ssc_no_passes), maxPass);
                            showListAlertDialog(getActivity(), "Claim Reward", no_of_passes);

                        }

                    }



                }
            });



            // The prize dialog opens only when the campaign has give-aways and a non-null
            // give-away path. An empty path passes a null url to showImageAlertDialog.
            ivGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBeanCampaign.getNoOfGiveAway()!=0) {
                        if (mBeanCampaign.getGive_away_url() != null) {
                            String url = null;
                            if (!mBeanCampaign.getGive_away_url().isEmpty())
                                url = HealthStatsFragment.mStepFolder.getB() + mBeanCampaign.getGive_away_url();

                            Helper.showImageAlertDialog(getActivity(), url, "Great prizes to be won!");
                        }
                    }

                }
            });

        } else {
            // invalidateOptionsMenu makes the activity rebuild its menu, which can then read
            // hideInfo through isHideInfo.
            hideInfo = true;
            getActivity().invalidateOptionsMenu();
            gv.setVisibility(View.GONE);
            line_progressbar.setVisibility(View.GONE);
            ivStickMan.setVisibility(View.GONE);
            tvmyPosition.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            tvTotalSteps.setVisibility(View.GONE);
            tvMaxSteps.setVisibility(View.GONE);
            tvCampaignInfo.setVisibility(View.GONE);

            tvNoSession.setVisibility(View.VISIBLE);
            circleProgressBar.setStartPositionInDegrees(270);
            // There is no campaign target here, so the ring's maximum is fixed at 10000 and its
            // progress at 0.
            circleProgressBar.setMaximum_progress(10000);
            circleProgressBar.setRoundEdgeProgress(true);
            circleProgressBar.setBackgroundColor(Color.parseColor("#354F3F"));
            circleProgressBar.setLinearGradientProgress(true, getResources().getIntArray(R.array.colors));
            circleProgressBar.setProgress(0);

            SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfForTime = new SimpleDateFormat("hh:mm aaa");
            DateFormat.getTimeInstance();

            String dateOnySYINC = sdfForDate.format(Converter.parseDate(lastSyncDate, "yyyy-MM-dd"));
            String timeOnlySync = sdfForTime.format(Converter.parseDate(lastSyncDate, "yyyy-MM-dd HH:mm:ss"));

            tvLastUpdate.setText(String.format(
                    getString(R.string.ssc_health_last_update),
                    dateOnySYINC,
                    timeOnlySync
            ));



            Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
            tvSteps.setTypeface(custom_font);

            // Only the count passed to setTodaySteps is shown in this layout.
            tvSteps.setText("" + todaySteps);

        }
    }

    /**
     * The tag 29 set here is the value clickListener checks before opening the corporate page.
     */
    private void setupCorp ()
    {
        url = Preference.getInstance(getActivity()).getCorpUrl();

        if(url ==null)
            btnCorp.setVisibility(View.GONE);
        else
        {
            btnCorp.setVisibility(View.VISIBLE);
            btnCorp.setTag(29);
            btnCorp.setOnClickListener(clickListener);
        }
    }

    /**
     * Must run before onViewCreated, which branches on mBeanCampaign. A null argument throws at
     * the first getter call. The current and active flags are then derived from the campaign's
     * status fields.
     */
    public void setmBeanCampaign (BeanCampaign b)
    {
        this.mBeanCampaign = b;
        mBeanCampaign.getCampName();
        mBeanCampaign.getCampaignInfo();

        extractCurrentCampaign(mBeanCampaign);
    }

    public void setTodaySteps(int steps)
    {
        this.todaySteps = steps;
    }


    @Override
    public void onDestroy ()
    {
        super.onDestroy();


    }

    /**
     * Sets the leaderboard strip's visibility, places the markers for ranks 1 to 5, the "other"
     * slot and the lowest listed rank, and attaches the tap listeners. It expects width, two and
     * mBeanCampaign to be set already. The parameter is read for the entries, while the lowest
     * rank is read from mBeanCampaign's list; the caller in onViewCreated passes that same list.
     */
    private void leaderBoard(ArrayList<TopAndBottomCampaignStepCount> mtopAndBottomArrayList) {
        // A campaign whose leaderboard flag isn't "Y" hides the track, figure, gift and rank
        // label. The list handling below can still change these views.
        if (!mBeanCampaign.getShowLeaderboard().equalsIgnoreCase("Y")) {
            line_progressbar.setVisibility(View.GONE);
            ivStickMan.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            tvmyPosition.setVisibility(View.GONE);
        } else {
            line_progressbar.setVisibility(View.VISIBLE);
            line_progressbar.setMaximum_progress(mBeanCampaign.getSessionTarget());
            // Animating the bar to its maximum draws it full, so it serves as a plain track under
            // the markers.
            line_progressbar.setProgressWithAnimation(mBeanCampaign.getSessionTarget(),1000);
            tvmyPosition.setVisibility(View.VISIBLE);
        }
        if (mtopAndBottomArrayList != null) {
            if (mtopAndBottomArrayList.size() > 1) {

                int userPosition = mBeanCampaign.getUserCampaignStepCount().getPosition();
                // Rank of the final entry, treated as the lowest rank on the strip.
                int topOrBottomPositionListSize = mBeanCampaign.getTopAndBottomCampaignStepCount().get(mBeanCampaign.getTopAndBottomCampaignStepCount().size() - 1).getPosition();

                for (int i = 0; i < mtopAndBottomArrayList.size(); i++) {

                    if (i != mtopAndBottomArrayList.size()) {

                        // The base offset is recomputed on every pass, so each marker is measured
                        // from the same right-edge point rather than from the previous marker.
                        EndPositionForStickman = DimensionHelper.dpToPx(41,getActivity());

                        try {
                            startPositionForStickman = DimensionHelper.dpToPx(28,getActivity());
                            widthStickmanCanPositioned = (width - (startPositionForStickman + EndPositionForStickman));
                            additional = (int) (widthStickmanCanPositioned + startPositionForStickman);
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                            additional = (int)(DimensionHelper.dpToPx(50, getActivity()));
                        }
                        // This check runs before the rank 1 to 5 cases, so an entry whose rank
                        // equals the list size takes the lowest-rank slot. For example, with three
                        // entries ranked 1, 2 and 3, rank 3 fills the last marker and the third
                        // marker stays untouched.
                        if (mtopAndBottomArrayList.size() == mtopAndBottomArrayList.get(i).getPosition()) {
                            int getPosition = 0;
                            int getTotalStep = 0;

                            getPosition = mtopAndBottomArrayList.get(i).getPosition();
                            getTotalStep = mtopAndBottomArrayList.get(i).getSteps();

                            last.setVisibility(View.VISIBLE);
                            tvLast.setVisibility(View.VISIBLE);
                            tvLastStep.setText(getTotalStep + "");
                            tvLast.setText(Helper.numberTextFormat(getPosition));
                            // The step count stays hidden until the marker is tapped and hideRest
                            // shows it.
                            tvLastStep.setVisibility(View.GONE);

                        } else {
                            if(mtopAndBottomArrayList.get(i).getPosition()==1){

                                int getPosition = 0;
                                int getTotalStep = 0;

                                getPosition = mtopAndBottomArrayList.get(i).getPosition();
                                getTotalStep = mtopAndBottomArrayList.get(i).getSteps();

                                first.setVisibility(View.VISIBLE);

                                // If the user holds this rank, the label's visibility is left as
                                // it was and the stickman label shows the rank instead.
                                if (userPosition!=mtopAndBottomArrayList.get(i).getPosition()) {
                                    tvFirst.setVisibility(View.VISIBLE);
                                    tvFirstStep.setVisibility(View.GONE);
                                }

                                tvFirst.setText(Helper.numberTextFormat(getPosition));
                                tvFirstStep.setText(getTotalStep + "");
                            }
                            else if (mtopAndBottomArrayList.get(i).getPosition()==2){
                                int getPosition = 0;
                                int getTotalStep = 0;

                                getPosition = mtopAndBottomArrayList.get(i).getPosition();
                                getTotalStep = mtopAndBottomArrayList.get(i).getSteps();

                                second.setVisibility(View.VISIBLE);
                                if (userPosition!=mtopAndBottomArrayList.get(i).getPosition()) {
                                    tvSecond.setVisibility(View.VISIBLE);
                                    tvSecondSteps.setVisibility(View.GONE);
                                }

                                tvSecond.setText(Helper.numberTextFormat(getPosition));
                                tvSecondSteps.setText(getTotalStep + "");
                                // Ranks 2 to 5 sit 45, 75, 105 and 135 dp from the base. Each
                                // marker view gets an extra two pixels of shift that its label
                                // does not.
                                additional = additional - (int)(DimensionHelper.dpToPx(45,getActivity()));
                                second.setTranslationX(additional +two);
                                tvSecond.setTranslationX(additional);


                            }
                            else if (mtopAndBottomArrayList.get(i).getPosition()==3){

                                int getPosition = 0;
                                int getTotalStep = 0;

                                getPosition = mtopAndBottomArrayList.get(i).getPosition();
                                getTotalStep = mtopAndBottomArrayList.get(i).getSteps();


                                third.setVisibility(View.VISIBLE);
                                if (userPosition!=mtopAndBottomArrayList.get(i).getPosition()) {
                                    tvThird.setVisibility(View.VISIBLE);
                                    tvThirdSteps.setVisibility(View.GONE);
                                }

                                tvThird.setText(Helper.numberTextFormat(getPosition));
                                tvThirdSteps.setText(getTotalStep + "");
                                additional = additional - (int)(DimensionHelper.dpToPx(75,getActivity()));
                                third.setTranslationX(additional +two);
                                tvThird.setTranslationX(additional);

                            }
                            else if (mtopAndBottomArrayList.get(i).getPosition()==4){


                                int getPosition = 0;
                                int getTotalStep = 0;

                                getPosition = mtopAndBottomArrayList.get(i).getPosition();
                                getTotalStep = mtopAndBottomArrayList.get(i).getSteps();


                                fourth.setVisibility(View.VISIBLE);
                                if (userPosition!=mtopAndBottomArrayList.get(i).getPosition()) {
                                    tvFourth.setVisibility(View.VISIBLE);
                                    tvFourthSteps.setVisibility(View.GONE);
                                }

                                tvFourth.setText(Helper.numberTextFormat(getPosition));
                                tvFourthSteps.setText(getTotalStep + "");
                                additional = additional - (int)(DimensionHelper.dpToPx(105,getActivity()));
                                fourth.setTranslationX(additional+two);
                                tvFourth.setTranslationX(additional);
                            }
                            else if (mtopAndBottomArrayList.get(i).getPosition()==5){


                                int getPosition = 0;
                                int getTotalStep = 0;

                                getPosition = mtopAndBottomArrayList.get(i).getPosition();
                                getTotalStep = mtopAndBottomArrayList.get(i).getSteps();


                                fifth.setVisibility(View.VISIBLE);
                                if (userPosition!=mtopAndBottomArrayList.get(i).getPosition()) {
                                    tvFifth.setVisibility(View.VISIBLE);
                                    tvFifthSteps.setVisibility(View.GONE);
                                }
                                tvFifth.setText(Helper.numberTextFormat(getPosition));
                                tvFifthSteps.setText(getTotalStep + "");
                                additional = additional - (int)(DimensionHelper.dpToPx(135,getActivity()));
                                fifth.setTranslationX(additional+two);
                                tvFifth.setTranslationX(additional);

                            }
                            else if(topOrBottomPositionListSize  > 6) {
                                if (!(mBeanCampaign.getUserCampaignStepCount().getPosition() > topOrBottomPositionListSize || mBeanCampaign.getUserCampaignStepCount().getPosition() <= 5)) {

                                    if (userPosition!=topOrBottomPositionListSize) {
                                        tvotherNumber.setVisibility(View.VISIBLE);
                                    }
                                    if (otherNumber != null) otherNumber.setVisibility(View.VISIBLE);
                                    additional = additional - (int)(DimensionHelper.dpToPx(175,getActivity()));
                                    if (otherNumber != null) otherNumber.setTranslationX(additional+two);
                                    tvotherNumber.setTranslationX(additional);
                                }
                            }
                        }
                    }
                    else {
                        if(topOrBottomPositionListSize  > 5) {
                            int getPosition = 0;
                            int getTotalStep = 0;

                            getPosition = mtopAndBottomArrayList.get(i).getPosition();
                            getTotalStep = mtopAndBottomArrayList.get(i).getSteps();

                            last.setVisibility(View.VISIBLE);
                            if (userPosition!=topOrBottomPositionListSize) {
                                tvLast.setVisibility(View.VISIBLE);
                                tvLastStep.setVisibility(View.GONE);
                            }
                            tvLastStep.setText(getTotalStep + "");
                            tvLast.setText(Helper.numberTextFormat(getPosition));
                        }
                    }
                }

                // If the loop didn't fill the lowest-rank marker and that rank is above 5, it is
                // filled here from the final entry, with both label and steps visible.
                if (last.getVisibility()==View.GONE) {
                    if (topOrBottomPositionListSize > 5) {

                        try {
                            int getPosition = 0;
                            int getTotalStep = 0;

                            getPosition = mtopAndBottomArrayList.get(mBeanCampaign.getTopAndBottomCampaignStepCount().size() - 1).getPosition();
                            getTotalStep = mtopAndBottomArrayList.get(mBeanCampaign.getTopAndBottomCampaignStepCount().size() - 1).getSteps();

                            last.setVisibility(View.VISIBLE);
                            tvLastStep.setText(String.valueOf(getTotalStep));
                            tvLast.setVisibility(View.VISIBLE);
                            tvLastStep.setVisibility(View.VISIBLE);
                            // When the user holds the lowest rank, its label and steps are hidden
                            // because the stickman label shows that rank.
                            if (userPosition == topOrBottomPositionListSize) {
                                tvLast.setVisibility(View.GONE);
                                tvLastStep.setVisibility(View.GONE);
                            }
                            tvLast.setText(Helper.numberTextFormat(getPosition));
                        } catch (Exception e) {
                            ;
                        }
                    }
                }
            } else{
                // A single entry is shown in the first marker with its step count already visible.
                if(mtopAndBottomArrayList.size()==1)
                {
                    TopAndBottomCampaignStepCount step = mtopAndBottomArrayList.get(0);
                    first.setVisibility(View.VISIBLE);
                    tvFirst.setVisibility(View.VISIBLE);
                    tvFirstStep.setVisibility(View.VISIBLE);

                    tvFirst.setText(Helper.numberTextFormat(step.getPosition()));
                    tvFirstStep.setText(step.getSteps() + "");
                }
                else{
                    first.setVisibility(View.GONE);
                    tvFirst.setVisibility(View.GONE);
                    tvFirstStep.setVisibility(View.GONE);

                    last.setVisibility(View.GONE);
                    tvLast.setVisibility(View.GONE);
                    tvLastStep.setVisibility(View.GONE);

                    line_progressbar.setVisibility(View.GONE);
                    ivStickMan.setVisibility(View.GONE);
                    ivGift.setVisibility(View.GONE);
                    tvmyPosition.setVisibility(View.GONE);
                }

            }

        } else {
            // A null list hides the same views as an empty one.
            first.setVisibility(View.GONE);
            tvFirst.setVisibility(View.GONE);
            tvFirstStep.setVisibility(View.GONE);

            last.setVisibility(View.GONE);
            tvLast.setVisibility(View.GONE);
            tvLastStep.setVisibility(View.GONE);

            line_progressbar.setVisibility(View.GONE);
            ivStickMan.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            tvmyPosition.setVisibility(View.GONE);
        }


        // The tags tie each marker and label to a case in ListenerClick: 1 to 5 for the ranks and
        // 9 for the lowest-rank marker.
        tvFirst.setTag(1);
        first.setTag(1);
        first.setOnClickListener(ListenerClick);
        tvFirst.setOnClickListener(ListenerClick);

        tvSecond.setTag(2);
        second.setTag(2);
        second.setOnClickListener(ListenerClick);
        tvSecond.setOnClickListener(ListenerClick);


        tvThird.setTag(3);
        third.setTag(3);
        third.setOnClickListener(ListenerClick);
        tvThird.setOnClickListener(ListenerClick);


        tvFourth.setTag(4);
        fourth.setTag(4);
        fourth.setOnClickListener(ListenerClick);
        tvFourth.setOnClickListener(ListenerClick);


        tvFifth.setTag(5);
        fifth.setTag(5);
        fifth.setOnClickListener(ListenerClick);
        tvFifth.setOnClickListener(ListenerClick);


        tvLast.setTag(9);
        last.setTag(9);
        last.setOnClickListener(ListenerClick);
        tvLast.setOnClickListener(ListenerClick);
    }

    /**
     * Reads the Integer tag set in leaderBoard and passes it to hideRest. Tags other than 1 to 5
     * and 9 are ignored.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (tag){
                case 1:
                    hideRest(1);
                    break;
                case 2:
                    hideRest(2);
                    break;
                case 3:
                    hideRest(3);
                    break;
                case 4:
                    hideRest(4);
                    break;
                case 5:
                    hideRest(5);
                    break;
                case 9:
                    hideRest(9);
                    break;
            }
        }
    };

    /**
     * Shows the step count of the tapped marker and hides the other five, so at most one count is
     * visible after a tap.
     */
    private void hideRest(int num) {
        switch (num) {
            case 1:
                tvFirstStep.setVisibility(View.VISIBLE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 2:
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.VISIBLE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 3:
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.VISIBLE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 4:
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.VISIBLE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 5:
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.VISIBLE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 9:
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        home().enableDrawer(false);
    }

    /**
     * Restarts the figure only if frames were added, which happens only when a campaign was
     * present. Any exception here is swallowed.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            if(ivStickMan.getDrawableList().size() > 0)
                ivStickMan.startAnimaion();
        } catch (Exception e){}
    }

    /**
     * Stops the frame loop while the fragment isn't in the foreground; onResume starts it again.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        ivStickMan.stopAnimaion();
    }

    /**
     * Puts PassAdapter's static quantity cap back to 10, since showListAlertDialog set the shared
     * field to this campaign's maxPass.
     */
    @Override
    public void onStop ()
    {
        home().enableDrawer(false);
        super.onStop();
        PassAdapter.maxQty = 10;
    }


    @Override
    public void showPopup(String titleStr, String message, String type) {

    }

    /**
     * Callback from PopupPin. It stores the passcode so later submits skip the dialog, then sends
     * the claim right away.
     */
    @Override
    public void enterPin(String pin) {
        this.pin = pin;
        callAPI(23);
    }

    /**
     * Counts up by one per call until it reaches maxPass; calls after that leave it unchanged.
     */
    @Override
    public void addQty(int position) {
        if(mCount < maxPass)
        {
            mCount += 1;
        }
    }

    /**
     * Zeroes every pass quantity and ClaimQty and refreshes the list. It relies on mAdapter, which
     * showListAlertDialog creates, and its caller here is that dialog's CANCEL button.
     */
    public void clearQty(){
        for (BeanPass mBeanPass : mBeanPassesList) {
            mBeanPass.setQty(0);
        }

        ClaimQty = 0;
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the claim dialog around a new PassAdapter over mBeanPassesList with maxPass as its
     * cap. It also repoints the loading field at the dialog's spinner, which ClaimPassTask then
     * uses.
     */
    public void showListAlertDialog (Context ctx, String title, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);

        final LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        final View viewDialog = layoutInflater.inflate(R.layout.fragment_cart, null);
        loading = (LoadingCompound) viewDialog.findViewById(R.id.loading);
        ListView lvCart = (ListView) viewDialog.findViewById(R.id.lv_cart);
        mAdapter = new PassAdapter(ctx, mBeanPassesList, 2);


        mAdapter.maxQty = maxPass;
        mAdapter.setListenerQty(this);
        loading.hide();
        lvCart.setAdapter(mAdapter);

        ViewGroup.LayoutParams params = lvCart.getLayoutParams();
        // The pass list takes 60 percent of the screen height; for example, a 1920-pixel-high
        // screen gives 1152.
        int vHeight = (height*60)/100;
        params.height = vHeight;
        lvCart.setLayoutParams(params);
        lvCart.requestLayout();

        builder.setMessage(msg);
        builder.setCancelable(true);

        builder.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // SUBMIT is refused until ClaimQty reaches maxPass. Once it has, the claim goes
                // out directly when a passcode is stored, and otherwise the passcode popup opens
                // first.
                if(ClaimQty < maxPass){
                    Helper.showAlert(getActivity(), "You must claim all passes in a time");
                } else {
                    if (pin == null) {
                        showPhinDialog();
                    } else {
                        callAPI(23);
                    }
                }
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling discards the chosen quantities so a reopened dialog starts from zero.
                ClaimQty = 0;
                clearQty();


            }
        });

        builder.setView(viewDialog);

        builder.show();
    }

    /**
     * Opens PopupPin with this fragment as its InterfacePin. After a failed claim it shows the
     * wrong-passcode title once and clears the flag.
     */
    public void showPhinDialog () {
        PopupPin popupPin = new PopupPin(this);

        if(isWrongPasscode)
        {
            isWrongPasscode = false;
            popupPin.setTitle(getString(R.string.ssc_wrong_pass_code));
        }

        popupPin.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Replaces the pass list with the parsed entries and skips any entry that Converter.toBeanPass
     * returns as null. If parsing throws partway, the list keeps the entries added before the
     * failure.
     */
    public void extractPass(JSONArray passArray) {
        try {
            mBeanPassesList.clear();

            for (int i = 0; i < passArray.length(); i++) {
                JSONObject b = passArray.getJSONObject(i);
                BeanPass p = Converter.toBeanPass(b, 0);

                if(p!=null)
                    mBeanPassesList.add(p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the "passes" payload from passes with a positive quantity, each as an object with
     * pass_type_id and quantity. For example, quantities 2 and 0 give a one-element array.
     */
    public JSONArray constructJSON(){
        JSONArray passArray = new JSONArray();

        for (BeanPass mBeanPass : mBeanPassesList) {
            if (mBeanPass.getQty() > 0)
                try {
                    JSONObject b = new JSONObject();
                    b.put("pass_type_id", mBeanPass.getId());
                    b.put("quantity", mBeanPass.getQty());
                    passArray.put(b);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        // Returns null rather than an empty array, so callAPI leaves the "passes" parameter out.
        if (passArray.length() == 0) {
            passArray = null;
        }

        return passArray;
    }

    /**
     * Sends the claim through the loading view that showListAlertDialog installed. A non-null
     * result counts as success and reloads the health stats screen; a null result counts as a
     * rejected passcode.
     */
    public class ClaimPassTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            loading.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // When the OAuth check fails, the method returns before hiding the spinner or handling
            // the result.
            boolean validOauth = Helper.isValidOauth(this, response, getActivity());
            if (!validOauth)
                return;

            loading.hide();

            JSONObject objResult = HelperUtils.handleResponse(response, false, getActivity());

            if (objResult != null) {
                try {
                    ClaimQty = 0;
                    // Only the date part of lastSyncDate is passed to the view model that the new
                    // HealthStatsFragment will read.
                    String dateOnySYINC = new SimpleDateFormat("yyyy-MM-dd").format(
                            Converter.parseDate(lastSyncDate, "yyyy-MM-dd HH:mm:ss")
                    );

                    HealthStatsFragment healthStatsFragment = new HealthStatsFragment();

                    home().getMyHealthGetLastSyncDateViewModel().setServerLastSyncDate(dateOnySYINC);

                    // Replacing this fragment with a new HealthStatsFragment reloads the stats
                    // after the claim.
                    home().setFragment(healthStatsFragment); // refresh health stats.

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // Any result that handleResponse turns into null clears the stored passcode and
                // reopens the popup with the wrong-passcode title.
                pin = null;
                isWrongPasscode = true;
                showPhinDialog();
            }
        }
    }
    /**
     * Parses the "results" array into beanCampaignArrayList; a parse failure leaves the field
     * unchanged.
     */
    public class GetCampaignListAsyncTask extends ApiTask{
        @Override
        protected void onPreExecute() {
            loading.showLoading();
        }
        @Override
        protected void onPostExecute(ApiResponse response) {
            loading.hide();

            boolean validOauth = Helper.isValidOauth(this, response, getActivity());
            if (!validOauth) return;

            JSONObject objResult = HelperUtils.handleResponse(response, false, getActivity());

            if (objResult != null) {
                try {
                    beanCampaignArrayList = Converter.toBeanCampaignList(objResult.getJSONArray("results"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * Has no spinner. On success it refills mBeanPassesList through extractPass before any claim
     * dialog is opened.
     */
    public class GetAvailablePass extends ApiTask{
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(ApiResponse response) {

            boolean validOauth = Helper.isValidOauth(this, response, getActivity());
            if (!validOauth) return;

            JSONObject objResult = HelperUtils.handleResponse(response, false, getActivity());

            if (objResult != null) {
                try {
                    extractPass(objResult.getJSONArray("results"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }
    /**
     * Sends a request chosen by code: 21 fetches the available passes, 23 sends the claim for
     * step_count_session_id with the chosen passes and passcode, and 24 fetches the campaign list.
     * Every request is an uncached POST with the OAuth token applied, run through
     * executeParalelHTTPAsyncTask. Any other code does nothing.
     */
    public void callAPI(int code)
    {
        ApiTask h = null;
        switch(code)
        {
            case 21:
                h = new GetAvailablePass();
                h.setUrl(getApi().postGetPasses());
                h.setMethod("post");
                Helper.applyOauthToken(h, this);
                h.setCache(false);
                Helper.executeParalelHTTPAsyncTask(h);
                break;
            case 23:
                h = new ClaimPassTask();
                h.setUrl(getApi().postClaimPass());
                h.setMethod("post");
                Helper.applyOauthToken(h, this);
                h.setCache(false);
                // create json array
                JSONArray passArray = constructJSON();
                // When no pass has a quantity, the "passes" parameter is left out and only the
                // session id and passcode are sent.
                if(passArray !=null)
                    h.setPostParams("passes", passArray.toString());
                h.setPostParams("step_count_session_id", step_count_session_id);
                h.setPostParams("ewallet_passcode", pin);
                Helper.executeParalelHTTPAsyncTask(h);
                break;
            case 24:
                h = new GetCampaignListAsyncTask();
                h.setUrl(getApi().postGetStepCampaignList());
                h.setMethod("post");
                Helper.applyOauthToken(h, this);
                h.setCache(false);
                Helper.executeParalelHTTPAsyncTask(h);
                break;
        }
    }

    /**
     * Acts only on tag 29, which setupCorp gives the corp button. It opens the stored corporate
     * url in FragmentWebview with setFrom(3).
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick (View view)
        {
            int tag = (int) view.getTag();

            if (tag == 29)
            {
                FragmentWebview fragment = new FragmentWebview(R.string.corp_challenge, url);
                fragment.setFrom(3);
                home().setFragment(fragment);
            }
        }
    };

    public BeanCampaign getmBeanCampaign() {
        return mBeanCampaign;
    }

    public boolean isHideInfo() {
        return hideInfo;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    /**
     * Returns null until onViewCreated has run with a campaign.
     */
    public String getCampDate() {
        return campDate;
    }
}
