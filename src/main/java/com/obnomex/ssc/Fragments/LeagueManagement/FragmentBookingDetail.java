/*
 * Shows the details of one booking: competition and event info, then either a team section (member
 * strip, add-member and payment buttons) or an individual participant section, plus an optional
 * promotion banner. The caller must set bookingDetail before the view is created, because initUI
 * reads its event type to decide which section to show and bind. Once the views are bound,
 * onViewCreated requests the event detail, and setUpData fills the screen only when that reply
 * parses with status 3400; it reads both bookingDetail and the fetched eventDetail. Team buttons
 * route through the tag-keyed clickListener, either to the add-member fragment or to a payment
 * post. The promotion buttons run GetPromoCodeTask, which opens an external app through a custom
 * URI, or a store web page when no app handles that URI.
 */
package com.obnomex.ssc.Fragments.LeagueManagement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.LeagueManagementAdapters.TeamMemberAdapter;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.BtnListener;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.HorizontalListView;
import com.obnomex.ssc.Fragments.competiton.AddTeamMemberFragment;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.BookingDetail;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.Objects.promotion.BeanPromotion;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBookingDetail extends GenericFragmentSSC {

    /**
     * Root view returned by onCreateView; initUI looks up every child view through this field
     * rather than through getView().
     */
    private View v;
    private LoadingCompound loadingView;

    private LinearLayout llIndividual;
    private LinearLayout llTeam;
    private LinearLayout llResult;
    private LinearLayout llStartingLocation;
    private LinearLayout llDisablity;
    private LinearLayout llTshirt;
    /**
     * LLContainer and RLBanner are shown or hidden together with tvBottomInfo, according to the
     * booking's banner flag in setUpData.
     */
    private LinearLayout LLContainer;
    private LinearLayout RLBanner;

    private ImageView ivCompImage;

    private TextView tvCompName;
    private TextView tvEventName;
    private TextView tvCompStartDate;
    private TextView tvCompEndDate;
    private TextView tvNOK;
    private TextView tvNOKMobile;
    private TextView tvNOKrelation;
    private TextView tvTShirtSize;
    private TextView tvDisability;
    private TextView tvResult;
    private TextView tvStartingLocation;

    private TextView tvTeamMobile;
    private TextView tvTeamEmail;
    private TextView tvTeamName;
    private TextView tvTeamMembers;

    /**
     * Set through setBookingDetail before the fragment is shown, then read by initUI, setUpData,
     * the listeners and every request, so it must be non-null by onViewCreated.
     */
    private BookingDetail bookingDetail;
    /**
     * Null until GetEventDetailTask parses the server reply into it; setUpData reads its start
     * locations, and the member editors receive it only when it is non-null.
     */
    private EventDetail eventDetail;

    private TeamMemberAdapter mTeamMemberAdapter;
    /**
     * Points to the server's member list once setUpData runs; the adapter callback and
     * clickListener both read whichever list this field holds when they fire.
     */
    private ArrayList<TeamMember> teamMemberlist = new ArrayList<>();

    private TeamMember teamMember;
    /**
     * Holds the parsed id of the member last opened for editing.
     */
    private int team_member_id;

    /**
     * Parsed from the booking's start date in setUpData; if parsing throws, it keeps its previous
     * value (null on first load) and is passed to the adapter unchanged.
     */
    private Date compStartDate;
    HorizontalListView hlv;
    Button btnAddTeamMember;
    Button btnProceedToPay;

    private AppCompatButton btnPromoFrom;
    private AppCompatButton btnPromoTo;
    private AppCompatButton btnPromoFromDisable;
    private AppCompatButton btnPromoToDisable;

    TextView tvHeaderInfo;
    TextView tvBottomInfo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_booking_detail, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the toolbar and views are set up before callApi(777001), because that
        // request's reply calls setUpData, which writes into the views bound by initUI.
        Helper.setupToolBar(home(), v);
        initUI();
        setTitle("My Competition Detail");
        callApi(777001);
        // Makes the root view focusable in touch mode and gives it focus, so the root rather than
        // a child holds focus when the screen opens.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    /**
     * Views used by both modes are always bound. Event type "T" (any case) shows the team section
     * and binds its views, and "I" shows the individual section and binds its views. Any other
     * value leaves both sections as the layout declares and their fields null; setUpData then
     * skips both branches for the same reason.
     */
    private void initUI() {
        loadingView = v.findViewById(R.id.in_loading);
        llIndividual = v.findViewById(R.id.ll_individual);
        llTeam = v.findViewById(R.id.ll_team);
        ivCompImage = v.findViewById(R.id.ivCompImage);
        tvCompName = v.findViewById(R.id.tvCompName);
        tvEventName = v.findViewById(R.id.tvEventName);
        tvCompStartDate = v.findViewById(R.id.tvCompStartDate);
        tvCompEndDate = v.findViewById(R.id.tvCompEndDate);
        tvResult = v.findViewById(R.id.tvResult);
        llResult = v.findViewById(R.id.llResult);
        llStartingLocation = v.findViewById(R.id.llStartingLocation);
        tvStartingLocation = v.findViewById(R.id.tvStartingLocation);

        TextView tvPromoMsgTo = v.findViewById(R.id.tvPromoMsgTo);
        TextView tvPromoMsgFrom = v.findViewById(R.id.tvPromoMsgFrom);

        btnPromoTo = v.findViewById(R.id.btnPromoTo);
        btnPromoFrom = v.findViewById(R.id.btnPromoFrom);

        btnPromoToDisable = v.findViewById(R.id.btnPromoToDisable);
        btnPromoFromDisable = v.findViewById(R.id.btnPromoFromDisable);
        LLContainer = v.findViewById(R.id.LLMain_Content);
        tvHeaderInfo = v.findViewById(R.id.tvHeaderInfo);
        tvBottomInfo = v.findViewById(R.id.tvBottomInfo);
        RLBanner = v.findViewById(R.id.RLBanner);


        // Each mode binds only its own section's views, so the fields of the other mode stay null;
        // setUpData checks the same event type before touching them.
        if (bookingDetail.getResults().getEventType().equalsIgnoreCase("T")) {
            llTeam.setVisibility(View.VISIBLE);
            llIndividual.setVisibility(View.GONE);

            tvTeamName = v.findViewById(R.id.tvTeamName);
            tvTeamMobile = v.findViewById(R.id.tvTeamMobile);
            tvTeamEmail = v.findViewById(R.id.tvTeamEmail);
            tvTeamMembers = v.findViewById(R.id.tvTeamMembers);
            hlv = v.findViewById(R.id.hl_team_members);
            btnAddTeamMember = v.findViewById(R.id.btnAddTeamMember);
            btnProceedToPay = v.findViewById(R.id.btnProceedToPay);
        } else if (bookingDetail.getResults().getEventType().equalsIgnoreCase("I")) {
            llIndividual.setVisibility(View.VISIBLE);
            llTeam.setVisibility(View.GONE);

            tvNOK = v.findViewById(R.id.tvNOK);
            tvNOKMobile = v.findViewById(R.id.tvNOKMobile);
            tvNOKrelation = v.findViewById(R.id.tvNOKrelation);
            tvTShirtSize = v.findViewById(R.id.tvTShirtSize);
            tvDisability = v.findViewById(R.id.tvDisability);

            llDisablity = v.findViewById(R.id.llDisability);
            llTshirt = v.findViewById(R.id.llTshirtSize);
        }
    }

    /**
     * Runs only after the event detail arrives. It fills the shared header, image and result row,
     * then the team or individual section, then the promotion banner.
     */
    private void setUpData() {
        // parse events start date
        try {
            // Uses the "yyyy-MM-dd" pattern; a failure is only printed, so the adapter can receive
            // a null start date.
            this.compStartDate = Helper.convertToDate(bookingDetail.getResults().getCompStartDate(), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar mCal;
        mCal = Calendar.getInstance();
        Date now = mCal.getTime();

        // Only the first start location is shown: a list ["A", "B"] displays "A". A null or empty
        // list hides the whole row.
        if (eventDetail.getResults().getOptions().getStart_location() != null && eventDetail.getResults().getOptions().getStart_location().size() > 0) {
            String name = eventDetail.getResults().getOptions().getStart_location().get(0);
            llStartingLocation.setVisibility(View.VISIBLE);
            tvStartingLocation.setText(name);
        } else {
            llStartingLocation.setVisibility(View.GONE);
        }

        String img = "";

        // Folder prefixes are tried in the order O, B, M, S, and the first non-null one is
        // prepended to the image path. For example, prefix "p/" and path "x.jpg" give "p/x.jpg".
        // When the booking has no image path, a fixed default logo address is used instead.
        if (bookingDetail.getResults().getEventImageUrl() != null) {
            if (bookingDetail.getFolder().getO() != null) {
                img = bookingDetail.getFolder().getO() + bookingDetail.getResults().getEventImageUrl();
            } else if (bookingDetail.getFolder().getB() != null) {
                img = bookingDetail.getFolder().getB() + bookingDetail.getResults().getEventImageUrl();
            } else if (bookingDetail.getFolder().getM() != null) {
                img = bookingDetail.getFolder().getM() + bookingDetail.getResults().getEventImageUrl();
            } else if (bookingDetail.getFolder().getS() != null) {
                img = bookingDetail.getFolder().getS() + bookingDetail.getResults().getEventImageUrl();
            }
        } else {
            img = "https://media.example/league/logo.jpg";
        }

        ImageHelper.loadImage(getActivity(), img, ivCompImage);

        tvCompName.setText(bookingDetail.getResults().getCompName());
        tvEventName.setText(bookingDetail.getResults().getEventName());
        tvCompStartDate.setText(Helper.formatDateString(bookingDetail.getResults().getCompStartDate()));
        tvCompEndDate.setText(Helper.formatDateString(bookingDetail.getResults().getCompEndDate()));

        // With a result address, tapping the result text opens it in a web view fragment; without
        // one, the whole result row is hidden and no listener is attached.
        if (bookingDetail.getResults().getResultUrl() != null) {
            tvResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bookingDetail.getResults().getResultUrl();
                    FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_rules, url);
                    home().setFragment(fragmentWebview);
                }
            });
        } else {
            llResult.setVisibility(View.GONE);
        }

        if (bookingDetail.getResults().getEventType().equalsIgnoreCase("T")) {
            // This detaches the field from the list object that the previous adapter held. The
            // reference is replaced with the server's list on the next step.
            teamMemberlist = new ArrayList<>();

            tvTeamName.setText(bookingDetail.getResults().getOptions().getTeamName());
            tvTeamEmail.setText(bookingDetail.getResults().getOptions().getTeamEmail());
            tvTeamMobile.setText(bookingDetail.getResults().getOptions().getTeamContactMobile());

            // The adapter below is built on this exact list object, so later reads of
            // teamMemberlist by position match what the strip shows.
            teamMemberlist = bookingDetail.getResults().getOptions().getTeamMembers();
            mTeamMemberAdapter = new TeamMemberAdapter(getActivity(), teamMemberlist, new BtnListener() {
                @Override
                public void onBtnClick(int position) {
                    // Taps are ignored unless the booking is editable. When it is editable, the
                    // tapped member is passed to the editor as an existing member (setNewMember
                    // false), together with the booking and, if loaded, the event detail.
                    if (bookingDetail.getResults().getOptions().isCanEdit()) {
                        teamMember = teamMemberlist.get(position);
                        // Integer.parseInt requires the member id to be a decimal string.
                        team_member_id = Integer.parseInt(teamMember.getId());
                        AddTeamMemberFragment fragmentAddTeamMember = new AddTeamMemberFragment();
                        fragmentAddTeamMember.setFrom("from_booking_detail");
                        fragmentAddTeamMember.setNewMember(false);
                        fragmentAddTeamMember.setBookingDetail(bookingDetail);
                        if (eventDetail != null) {
                            fragmentAddTeamMember.setEventDetail(eventDetail);
                        }
                        fragmentAddTeamMember.setTeamMember(teamMember);
                        home().setFragment(fragmentAddTeamMember);
                    }
                }
            });
            mTeamMemberAdapter.setCompStartDate(compStartDate);
            mTeamMemberAdapter.setCanEdit(bookingDetail.getResults().getOptions().isCanEdit());
            // The strip is hidden when the server returns no members, but the adapter is still
            // attached.
            hlv.setAdapter(mTeamMemberAdapter);

            if (!teamMemberlist.isEmpty()) {
                hlv.setVisibility(View.VISIBLE);
            } else {
                hlv.setVisibility(View.GONE);
            }

            // The maximum arrives as a string. For example, with 3 members and "5", the label
            // reads "Team Member ( 3 / 5 )" and the add button is shown, because 3 < 5.
            int maxMember = Integer.parseInt(bookingDetail.getResults().getOptions().getMaxMemberPerTeam());

            tvTeamMembers.setText("Team Member ( " + teamMemberlist.size() + " / " + maxMember + " )");

            if (teamMemberlist.size() < maxMember) {
                btnAddTeamMember.setVisibility(View.VISIBLE);
                // Tag 17 is the key that clickListener switches on to open the add-member screen.
                btnAddTeamMember.setTag(17);
                try {
                    btnAddTeamMember.setOnClickListener(clickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                btnAddTeamMember.setVisibility(View.GONE);
            }

            // This runs after the capacity check, so isCanEdit alone decides the button's final
            // visibility. The capacity limit is enforced again inside clickListener when the
            // button is tapped.
            try {
                if (bookingDetail.getResults().getOptions().isCanEdit()) {
                    btnAddTeamMember.setVisibility(View.VISIBLE);
                } else {
                    btnAddTeamMember.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Tag 220222 makes clickListener send the payment request through callApi(777002).
            if (bookingDetail.getResults().getOptions().isIsPaymentOpen()) {
                btnProceedToPay.setVisibility(View.VISIBLE);
                btnProceedToPay.setTag(220222);
                btnProceedToPay.setOnClickListener(clickListener);
            } else {
                btnProceedToPay.setVisibility(View.GONE);
            }
        } else if (bookingDetail.getResults().getEventType().equalsIgnoreCase("I")) {
            // Individual mode shows next-of-kin details directly, and hides the shirt-size and
            // disability rows when those values are null.
            tvNOK.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinName());
            tvNOKMobile.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinContactMobile());
            tvNOKrelation.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getNextOfKinRelationship());

            if (bookingDetail.getResults().getOptions().getParticipantDetail().getShirtSize() != null) {
                tvTShirtSize.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getShirtSize());
            } else {
                llTshirt.setVisibility(View.GONE);
            }

            if (bookingDetail.getResults().getOptions().getParticipantDetail().getDisabilityClassification() != null) {
                tvDisability.setText(bookingDetail.getResults().getOptions().getParticipantDetail().getDisabilityClassification());
            } else {
                llDisablity.setVisibility(View.GONE);

            }

        }

        // The whole banner setup sits in one try block. A null flag, code or header makes it
        // throw, which is logged, and stops the remaining banner steps.
        try {
            if (bookingDetail.getShowComfortDelGro().equalsIgnoreCase("Y")) {
                RLBanner.setVisibility(View.VISIBLE);
                LLContainer.setVisibility(View.VISIBLE);
                tvBottomInfo.setVisibility(View.VISIBLE);

                tvHeaderInfo.setText(bookingDetail.getHeader());

                // Code "B" shows both active buttons labelled with the booking text. Code "N"
                // shows only the disabled pair. Any other code shows the active buttons with their
                // layout text.
                if (bookingDetail.getCode().equalsIgnoreCase("B")) {
                    btnPromoFrom.setVisibility(View.VISIBLE);
                    btnPromoFrom.setText(getActivity().getString(R.string.ssc_book));

                    btnPromoTo.setVisibility(View.VISIBLE);
                    btnPromoTo.setText(getActivity().getString(R.string.ssc_book));

                    btnPromoFromDisable.setVisibility(View.GONE);
                    btnPromoToDisable.setVisibility(View.GONE);

                } else if (bookingDetail.getCode().equalsIgnoreCase("N")) {

                    btnPromoFrom.setVisibility(View.GONE);
                    btnPromoTo.setVisibility(View.GONE);

                    btnPromoFromDisable.setVisibility(View.VISIBLE);
                    btnPromoToDisable.setVisibility(View.VISIBLE);
                } else {
                    btnPromoFrom.setVisibility(View.VISIBLE);
                    btnPromoTo.setVisibility(View.VISIBLE);

                    btnPromoFromDisable.setVisibility(View.GONE);
                    btnPromoToDisable.setVisibility(View.GONE);
                }

                // The "from" button sends transaction type 2 and the "to" button sends 1. Code "Y"
                // requests a promo code, "B" runs the same request without adding a code to the
                // link, and other codes do nothing on tap.
                btnPromoFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookingDetail.getCode().equalsIgnoreCase("Y")) {
                            callPromoApi(2);
                        } else if (bookingDetail.getCode().equalsIgnoreCase("B")) {
                            callPromoApiNoPromoCode(2);
                        }
                    }
                });

                btnPromoTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (bookingDetail.getCode().equalsIgnoreCase("Y")) {
                            callPromoApi(1);
                        } else if (bookingDetail.getCode().equalsIgnoreCase("B")) {
                            callPromoApiNoPromoCode(1);
                        }
                    }
                });
            } else {
                tvBottomInfo.setVisibility(View.GONE);
                RLBanner.setVisibility(View.GONE);
                LLContainer.setVisibility(View.GONE);

            }

            // The promotion message is written even when the banner is hidden.
            tvBottomInfo.setText(bookingDetail.getPromoMessage());

        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Must be called before the fragment's view is created, since initUI and the first request
     * read this object immediately.
     */
    public void setBookingDetail(BookingDetail bookingDetail) {
        this.bookingDetail = bookingDetail;
    }

    /**
     * Shared handler for the team buttons, keyed by the Integer tag set in setUpData; tags it does
     * not list fall through with no action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (Integer) v.getTag();

            switch (tag) {
                case 17:
                    // Checks the member count against the maximum again at tap time. A full team
                    // gets a centred toast quoting the raw maximum string instead of the editor.
                    if (teamMemberlist.size() < Integer.parseInt(bookingDetail.getResults().getOptions().getMaxMemberPerTeam())) {
                        AddTeamMemberFragment fragmentAddTeamMember = new AddTeamMemberFragment();
                        fragmentAddTeamMember.setFrom("from_booking_detail");
                        fragmentAddTeamMember.setBookingDetail(bookingDetail);

                        if (eventDetail != null) {
                            fragmentAddTeamMember.setEventDetail(eventDetail);
                        }

                        // Opens the editor in new-member mode with no member object.
                        fragmentAddTeamMember.setNewMember(true);
                        fragmentAddTeamMember.setTeamMember(null);

                        home().setFragmentWithTransition(fragmentAddTeamMember);
                    } else {
                        Helper.showToast(getActivity(), "Maximum number of member per team is " + bookingDetail.getResults().getOptions().getMaxMemberPerTeam(), "center", 0);
                    }
                    break;
                case 220222:
                    callApi(777002);
                    break;

            }
        }
    };

    /**
     * 777001 sends a GET for the event detail with event_id; 777002 sends a POST for payment with
     * the booking id as participant_id. Any other code returns before a task is created or
     * executed. Both requests get the OAuth token and bypass the cache.
     */
    private void callApi(int apiCode) {
        ApiTask task;
        switch (apiCode) {
            case 777001:
                task = new GetEventDetailTask();
                task.setUrl(getApi().getEventDetails());
                task.setAct(getActivity());
                task.setMethod("get");

                Helper.applyOauthToken(task, this);
                task.setGetParams("event_id", bookingDetail.getResults().getEventId());

                break;
            case 777002:
                task = new PostProcessEventTask();
                task.setAct(getActivity());
                task.setUrl(getApi().postProcessEvent());
                task.setMethod("post");
                Helper.applyOauthToken(task, this);
                task.setPostParams("participant_id", bookingDetail.getResults().getBookingId());
                break;
            default:
                return;
        }
        task.setCache(false);
        task.execute();
    }

    /**
     * Shows the loading view while running. On a valid reply, it parses the JSON into eventDetail
     * and fills the screen.
     */
    public class GetEventDetailTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {

            // An invalid OAuth response stops processing here, leaving the loading view as it is.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            Gson gson = new GsonBuilder().create();
            eventDetail = gson.fromJson(response.getJson().toString(), EventDetail.class);

            // Any status other than 3400 returns without hiding the loading view, so the screen
            // stays on the loader with empty fields. eventDetail is still replaced with the parsed
            // object.
            if (eventDetail.getStatusCode() != 3400) {
                return;
            } else {
                loadingView.hide();
                setUpData();
            }
        }
    }

    /**
     * Does not show the loading view in onPreExecute; the loader is only hidden or set to an error
     * state in onPostExecute.
     */
    public class PostProcessEventTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }

            loadingView.hide();

            // handleResponse receives the loading view and returns null when it does not yield an
            // object; nothing further happens in that case.
            final JSONObject object = HelperUtils.handleResponse(response, loadingView);

            if (object != null) {
                try {
                    // Accepts status 3410 whether it arrives as a number or as a numeric string.
                    // The reply's "results" object is converted into a cart bean for the redirect
                    // message.
                    if (object.getInt("status_code") == 3410 || object.getString("status_code").equals("3410")) {
                        // After user had clicked on proceed to payment,
                        // convert the "results" and initiate the redirect message dialog.
                        home().displayRedirectMessage(object.getString("message"),
                                Converter.toBeanCartAdd(object.getJSONObject("results")), false);
                    }

                } catch (JSONException e) {
                    // A missing or malformed field switches the loading view to its error state.
                    loadingView.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests a promotion and then opens an external app through a custom URI. trxType records
     * which button started it, and noPromoCode decides whether the code is added to the link.
     */
    public class GetPromoCodeTask extends ApiTask {
        private BeanPromotion beanPromotion;
        private int trxType;
        /**
         * Set directly by callPromoApiNoPromoCode, before execute, so it is fixed for the whole
         * request.
         */
        private boolean noPromoCode = false;

        public void setTrxType(int trxType) {
            this.trxType = trxType;
        }

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

            loadingView.hide();
            JSONObject object = HelperUtils.handleResponse(response, loadingView);

            if (object != null) {
                try {
                    // The reply is converted even when no code is used; the converted code is read
                    // only when noPromoCode is false.
                    beanPromotion = Converter.toBeanPromotion(object);
                    // Both transaction types build the same link: with a promo code, the query
                    // becomes "action=setBooking&promoCode=" followed by the code.
                    if (trxType == 1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (noPromoCode) {
                            intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking")));
                        } else {
                            intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&promoCode=%s", beanPromotion.getCode())));
                        }
                        // FLAG_ACTIVITY_NEW_TASK starts the external app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity returns null when no installed app handles the URI; the
                        // store page is then opened through Helper.intentWeb instead.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            // The user does not have the Comfort app installed
                            Helper.intentWeb(getActivity(), "https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (noPromoCode) {
                            intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking")));
                        } else {
                            intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&promoCode=%s", beanPromotion.getCode())));
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            // The user does not have the Comfort app installed
                            Helper.intentWeb(getActivity(), "https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");
                        }
                    }
                } catch (Exception e) {
                    // Any exception during conversion or launch is logged, and the user sees no
                    // further action.
                    Helper.logException(getActivity(), e);
                }
            }
        }

    }

    /**
     * i is 1 from the "to" button and 2 from the "from" button. transaction_type is "1" only when
     * i is 1 and "2" for every other value, so passing 3 also sends "2". booking_type is always
     * "p".
     */
    public void callPromoApi(final int i) {

        GetPromoCodeTask task = new GetPromoCodeTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getPromoCode());
        task.setTrxType(i);
        task.setPostParams("booking_id", bookingDetail.getResults().getBookingId());
        task.setPostParams("booking_type", "p");
        task.setPostParams("transaction_type", i == 1 ? "1" : "2");
        Helper.applyOauthToken(task, this);
        task.execute();

    }

    /**
     * Sends the same request as callPromoApi, but sets noPromoCode first so that the launched link
     * carries no promoCode parameter.
     */
    public void callPromoApiNoPromoCode(final int i) {

        GetPromoCodeTask task = new GetPromoCodeTask();
        task.noPromoCode = true;
        task.setAct(getActivity());
        task.setUrl(getApi().getPromoCode());
        task.setTrxType(i);
        task.setPostParams("booking_id", bookingDetail.getResults().getBookingId());
        task.setPostParams("booking_type", "p");
        task.setPostParams("transaction_type", i == 1 ? "1" : "2");
        Helper.applyOauthToken(task, this);
        task.execute();

    }

}
