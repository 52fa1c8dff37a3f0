/*
 * Shows the details of one competition and routes the user into registration. Once the view
 * exists, the ids of the chosen events are joined and sent to the detail view model. Its trigger
 * calls initData, which stores the loaded EventDetail, fills the header, period, fee, link and
 * team rows, and wires the register and back buttons. The register button sends guests through a
 * login screen first. checkReg then either asks the register-check view model about individual
 * events or opens the registration screen directly, and an empty answer from that check also opens
 * it while any other text appears in a dialog. Both view models share one loading view and the
 * OAuth-expiry observer.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonSyntaxException;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.EventInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.Event;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionEvenDetailModel;
import com.obnomex.ssc.viewmodel.competitions.RegisterCheckViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Callers must pass an event list through setEventInfoArrayList before the view is created,
 * because onViewCreated reads that list at once.
 */
public class EventsDetailsFragment extends GenericFragmentSSC {
    /**
     * Events picked by the caller: their ids form the detail request and their names are listed
     * under the sport name. If this is null, prepareParams throws.
     */
    public ArrayList<EventInfo> eventInfoArrayList;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.containt)
    RelativeLayout containt;
    @BindView(R.id.tvTitle)
    MyFontText tvTitle;
    @BindView(R.id.tvPeriod)
    MyFontText tvPeriod;
    @BindView(R.id.tvDes)
    MyFontText tvDes;
    @BindView(R.id.tvRules)
    MyFontText tvRules;
    @BindView(R.id.LLRul)
    LinearLayout LLRul;
    @BindView(R.id.LLFee)
    LinearLayout LLFee;
    @BindView(R.id.tvFee)
    MyFontText tvFee;
    @BindView(R.id.LLRegPeriod)
    LinearLayout LLRegPeriod;
    @BindView(R.id.tvRegPeriod)
    MyFontText tvRegPeriod;
    @BindView(R.id.LLDisable)
    LinearLayout LLDisable;
    @BindView(R.id.LLShirt)
    LinearLayout LLShirt;
    @BindView(R.id.tvShirt)
    MyFontText tvShirt;
    @BindView(R.id.LLPayPeriod)
    LinearLayout LLPayPeriod;
    @BindView(R.id.tvPayPeriod)
    MyFontText tvPayPeriod;
    @BindView(R.id.LLMembers)
    LinearLayout LLMembers;
    @BindView(R.id.tvMembers)
    MyFontText tvMembers;
    @BindView(R.id.loadingCompound)
    LoadingCompound ld;
    @BindView(R.id.ivFrondBg)
    ImageView ivFrondBg;
    @BindView(R.id.btnReg)
    MyFontButton btnReg;
    @BindView(R.id.viewReg)
    View viewReg;
    @BindView(R.id.viewFee)
    View viewFee;
    @BindView(R.id.viewDisable)
    View viewDisable;
    @BindView(R.id.viewRul)
    View viewRul;
    @BindView(R.id.ViewMembers)
    View ViewMembers;
    @BindView(R.id.viewPay)
    View viewPay;
    /**
     * Created in setDetailAPIOnserver, which must run before loadData is called in onViewCreated.
     */
    private CompetitionEvenDetailModel competitionEvenDetailModel;
    /**
     * Set only inside initData, so it stays null until the detail trigger fires. checkReg and
     * goToEventDetail read it, and they are reached only through the register button, whose
     * listener is also set in initData.
     */
    private EventDetail eventDetail;
    private View rootView;
    /**
     * Its trigger string decides whether a message dialog or the registration screen follows a
     * register tap.
     */
    private RegisterCheckViewModel registerCheckViewModel;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release the view references.
     */
    Unbinder unbinder;

    public EventsDetailsFragment() {
    }

    /**
     * Only individual events ("I") go through the server check. For a bundle, the ids of all
     * bundled events are joined with commas, so ids 4, 9 and 11 give "4,9,11"; otherwise the
     * single event's id is sent. Any other type, team events included, skips the check and opens
     * the registration screen at once.
     */
    private void checkReg() {
        if (eventDetail.getResults().getEventType().equalsIgnoreCase("I")) {
            if ("Y".equalsIgnoreCase(eventDetail.getResults().getIsBundle())) {
                StringBuffer bf = new StringBuffer();
                for (int i = 0; i < eventDetail.getResults().getBundleEvent().size(); i++) {
                    bf.append(eventDetail.getResults().getBundleEvent().get(i).getEventId());
                    // A comma goes only between ids, so none follows the last one.
                    if (i != eventDetail.getResults().getBundleEvent().size() - 1) {
                        bf.append(",");
                    }
                }
                registerCheckViewModel.loadData(bf.toString());
            } else {
                registerCheckViewModel.loadData(eventDetail.getResults().getEvent().getEventId());
            }
        } else {
            goToEventDetail();
        }
    }

    private void initData() {
        setListener();
        // Cached so the button handlers and goToEventDetail later work on this same detail.
        eventDetail = competitionEvenDetailModel.getEventDetail();
        int w = Helper.getDeviceWidth(getActivity());
        ViewGroup.LayoutParams parm = containt.getLayoutParams();

        // The header height keeps a 27:41.3 ratio to the device width. For example, a width of
        // 1080 gives 1080 / 41.3 * 27 ≈ 706.05, which the int cast cuts to 706.
        parm.height = (int) (w / 41.3 * 27);
        containt.setLayoutParams(parm);

        try {
            // Only status code 3400 fills the screen. Any other code shows the server message in
            // the loading view when one exists and leaves the fields as laid out.
            if (eventDetail.getStatusCode() == 3400) {
                tvTitle.setText(eventDetail.getResults().getCompName());

                String stard = DataUtill.dataFormat(eventDetail.getResults().getCompStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);

                String end = DataUtill.dataFormat(eventDetail.getResults().getCompEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
                // The visible text uses the EEE pattern with a dash, while the content description
                // below uses the longer EEEE pattern with "to" for screen readers.
                tvPeriod.setText("Competition Period\n" + stard + " - " + end);
                String stardLable = DataUtill.dataFormat(eventDetail.getResults().getCompStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEEE_DD_MMM_YYYY);

                String endLable = DataUtill.dataFormat(eventDetail.getResults().getCompEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEEE_DD_MMM_YYYY);
                tvPeriod.setContentDescription("Competition Period\n" + stardLable + " to " + endLable);


                // The two newlines put a blank line after the sport name, then each event name
                // gets its own line. For example, sport "Swimming" with events A and B gives
                // "Swimming\n\nA\nB\n".
                String tx = "\n\n";
                for (EventInfo info : eventInfoArrayList) {
                    tx += info.getEventName() + "\n";
                }
                tvDes.setText(eventDetail.getResults().getSportName() + tx);

                // The image path is prefixed by the first non-null of the four folder getters,
                // tried in the order shown. If a path exists but all four are null, url stays
                // empty. Only a missing path uses the default logo.
                String url = "";
                if (eventDetail.getResults().getSportImageUrl() != null) {
                    if (eventDetail.getFolder().getO() != null) {
                        url = eventDetail.getFolder().getO() + eventDetail.getResults().getSportImageUrl();
                    } else if (eventDetail.getFolder().getB() != null) {
                        url = eventDetail.getFolder().getB() + eventDetail.getResults().getSportImageUrl();
                    } else if (eventDetail.getFolder().getM() != null) {
                        url = eventDetail.getFolder().getM() + eventDetail.getResults().getSportImageUrl();
                    } else if (eventDetail.getFolder().getS() != null) {
                        url = eventDetail.getFolder().getS() + eventDetail.getResults().getSportImageUrl();
                    }

                } else {
                    url = "https://static.example/league/default_logo.jpg";
                }

                ImageHelper.loadImage(getActivity(), url, ivBg);

                // The fee arrives as a string and goes through Double.parseDouble before currency
                // formatting, so it must hold a plain number.
                if (eventDetail.getResults().getFee() != null) {
                    tvFee.setText("Fee: " + HelperUtils.formatCurrency(Double.parseDouble(eventDetail.getResults().getFee())));
                } else {
                    // Each missing row hides both its layout and its paired view, so the removed
                    // row leaves nothing behind.
                    LLFee.setVisibility(View.GONE);
                    viewFee.setVisibility(View.GONE);
                }

                // Both dates are needed; if either is null, the whole registration period row is
                // hidden.
                if (eventDetail.getResults().getRegEndDate() != null && eventDetail.getResults().getRegStartDate() != null) {

                    String stardReg = DataUtill.dataFormat(eventDetail.getResults().getRegStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);

                    String endReg = DataUtill.dataFormat(eventDetail.getResults().getRegEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
                    tvRegPeriod.setText("Registration Period:\n" + stardReg + " - " + endReg);

                    String stardRegLable = DataUtill.dataFormat(eventDetail.getResults().getRegStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEEE_DD_MMM_YYYY);

                    String endRegLable = DataUtill.dataFormat(eventDetail.getResults().getRegEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEEE_DD_MMM_YYYY);
                    tvRegPeriod.setContentDescription("Registration Period:\n" + stardRegLable + " to " + endRegLable);
                } else {
                    LLRegPeriod.setVisibility(View.GONE);
                    viewReg.setVisibility(View.GONE);
                }

                // A link row is clickable only when its URL exists. On a tap, a URL whose last
                // three characters are "pdf" in any case, such as one ending ".PDF", is passed to
                // the Google Docs viewer for the web view; other URLs open as they are.
                if (eventDetail.getResults().getDisabilityClassificationUrl() != null) {
                    LLDisable.setClickable(true);
                    LLDisable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = eventDetail.getResults().getDisabilityClassificationUrl().substring(eventDetail.getResults().getDisabilityClassificationUrl().length() - 3, eventDetail.getResults().getDisabilityClassificationUrl().length()).equalsIgnoreCase("pdf") ? "https://docs.google.com/viewer?url=" + eventDetail.getResults().getDisabilityClassificationUrl() : eventDetail.getResults().getDisabilityClassificationUrl();
                            FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_competition_disability_classification, url);
                            home().setFragment(fragmentWebview);

                        }
                    });
                } else {
                    LLDisable.setVisibility(View.GONE);
                    viewDisable.setVisibility(View.GONE);
                }

                // Unlike the other link rows, the size chart row has no paired view to hide.
                if (eventDetail.getResults().getSizeChartUrl() != null) {
                    LLShirt.setClickable(true);
                    LLShirt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = eventDetail.getResults().getSizeChartUrl().substring(eventDetail.getResults().getSizeChartUrl().length() - 3, eventDetail.getResults().getSizeChartUrl().length()).equalsIgnoreCase("pdf") ? "https://docs.google.com/viewer?url=" + eventDetail.getResults().getSizeChartUrl() : eventDetail.getResults().getSizeChartUrl();
                            FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_competition_size_chart, url);
                            home().setFragment(fragmentWebview);

                        }
                    });
                } else {
                    LLShirt.setVisibility(View.GONE);
                }


                if (eventDetail.getResults().getRuleAndRegUrl() != null) {
                    LLRul.setClickable(true);
                    LLRul.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A null URL would pass through unchanged. Any exception here is
                                // only printed, so the tap then leaves the user on this screen.
                                String url = eventDetail.getResults().getRuleAndRegUrl() != null ? (eventDetail.getResults().getRuleAndRegUrl().substring(eventDetail.getResults().getRuleAndRegUrl().length() - 3, eventDetail.getResults().getRuleAndRegUrl().length()).equalsIgnoreCase("pdf") ? "https://docs.google.com/viewer?url=" + eventDetail.getResults().getRuleAndRegUrl() : eventDetail.getResults().getRuleAndRegUrl()) : eventDetail.getResults().getRuleAndRegUrl();

                                FragmentWebview fragmentWebview = new FragmentWebview(R.string.ssc_rnr, url);
                                home().setFragment(fragmentWebview);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });
                } else {
                    LLRul.setVisibility(View.GONE);
                    viewRul.setVisibility(View.GONE);
                }

                // check type of event
                if (eventDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                    // Team events show the payment period and member range, so a minimum of 3 and
                    // maximum of 5 read "3 - 5". Every other type hides those rows and their
                    // paired views.
                    LLPayPeriod.setVisibility(View.VISIBLE);
                    LLMembers.setVisibility(View.VISIBLE);
                    Event event = eventDetail.getResults().getEvent();
                    String paymentOpendate = DataUtill.dataFormat(event.getPaymentOpenDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);

                    String paymentDuedate = DataUtill.dataFormat(event.getPaymentDueDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
                    tvPayPeriod.setText("Payment Period:\n" + paymentOpendate + " - " + paymentDuedate);

                    tvMembers.setText("No. of members per team: " + event.getMinMemberPerTeam() + " - " + event.getMaxMemberPerTeam());
                } else {
                    LLPayPeriod.setVisibility(View.GONE);
                    LLMembers.setVisibility(View.GONE);
                    viewPay.setVisibility(View.GONE);
                    ViewMembers.setVisibility(View.GONE);

                }
                // Bundles skip the booking-status check entirely. For a single event with a
                // booking status, individual events always disable the button. Team events disable
                // it only on FULL or PAYMENTCLOSED; WAITINGPAYMENT and CONFIRMED leave it as it
                // is. The date-window check below runs afterwards and sets the enabled state again
                // whenever both registration dates exist.
                if (eventDetail.getResults().getIsBundle() != null && eventDetail.getResults().getIsBundle().equalsIgnoreCase("Y")) {
                } else {
                    if (eventDetail.getResults().getEvent().getBookingStatus() != null) {
                        if (eventDetail.getResults().getEventType().equalsIgnoreCase("I")) {
                            //Event List Button Status
                            btnReg.setEnabled(false);
                        } else if (eventDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                            //Event List Button Status
                            if (eventDetail.getResults().getEvent().getBookingStatus().equalsIgnoreCase("WAITINGPAYMENT") ||
                                    eventDetail.getResults().getEvent().getBookingStatus().equalsIgnoreCase("CONFIRMED")) {

                            } else if (eventDetail.getResults().getEvent().getBookingStatus().equalsIgnoreCase("FULL") ||
                                    eventDetail.getResults().getEvent().getBookingStatus().equalsIgnoreCase("PAYMENTCLOSED")) {
                                btnReg.setEnabled(false);

                            }
                        }
                    }
                }


                // Without both dates none of this runs, so the button keeps whatever state the
                // booking-status check left.
                if (eventDetail.getResults().getRegStartDate() != null && eventDetail.getResults().getRegEndDate() != null) {
                Date startRegDate = Converter.parseDate(eventDetail.getResults().getRegStartDate(),
                        "yyyy-MM-dd");

                Date endDate = Converter.parseDate(eventDetail.getResults().getRegEndDate(),
                        "yyyy-MM-dd");

                Calendar c = Calendar.getInstance();
                c.setTime(endDate);
                c.add(Calendar.DATE, 1);  // registration stays open through the whole end day
                endDate = c.getTime();

                // For example, an end date that parses to midnight of day D becomes midnight of
                // day D+1, so any moment during day D still counts as before the end.
                Date current = new Date();

                // The start date parses to midnight, and after() is strict, so registration only
                // opens once that instant has passed. The window check is skipped when either
                // date is missing.
                if (current.after(startRegDate) && current.before(endDate)) {
                    btnReg.setEnabled(true);
                } else {
                    if (eventDetail.getResults().getEventType().equalsIgnoreCase("I")
                            || eventDetail.getResults().getEventType().equalsIgnoreCase("T")) {
                        if (current.after(endDate)) {
                            btnReg.setText("Registration ended");
                        } else {
                            btnReg.setText("Registration is not open yet");
                        }
                    }
                    // Any other type is disabled without its label changing.
                    btnReg.setEnabled(false);
                }
                }
            } else {
                if (eventDetail.getMessage() != null) {
                    ld.showError("", eventDetail.getMessage());
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (eventDetail.getMessage() != null) {
                ld.showError("", eventDetail.getMessage());
            }
        }
    }

    /**
     * Joins the ids into one comma-separated string, so ids 12 and 15 give "12,15". An empty list
     * gives "".
     */
    private String prepareParams(ArrayList<EventInfo> eventArrayList) {
        StringBuffer bffer = new StringBuffer("");
        for (int i = 0; i < eventArrayList.size(); i++) {
            if (i == eventArrayList.size() - 1) {
                bffer.append(eventArrayList.get(i).getEventId());
            } else {
                bffer.append(eventArrayList.get(i).getEventId() + ",");
            }
        }
        return bffer.toString();
    }

    /**
     * Observers are tied to the fragment's lifecycle. The trigger runs initData each time it
     * fires, so a repeat fill rebuilds the texts and listeners.
     */
    private void setDetailAPIOnserver() {
        competitionEvenDetailModel = ViewModelProviders.of(this).get(CompetitionEvenDetailModel.class);
        competitionEvenDetailModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                initData();
            }
        });
        competitionEvenDetailModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        competitionEvenDetailModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Any load error shows an alert whose button goes back, so the user does not stay
                // on a screen with no detail.
                HelperUtils.showAlert(getActivity(), null, errorMessageModel.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        home().onBackPressed();
                    }
                });
            }
        });

        // Token expiry goes to obsOAuthExpired, a field inherited from the parent fragment, shared
        // with the register-check model.
        competitionEvenDetailModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    private void setListener() {
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests first see the login fragment. Its close callback runs checkReg, so
                // registration carries on after login without another tap.
                if (home().isGuest()) {
                    GuestLoginFragment fragment = new GuestLoginFragment();
                    fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            checkReg();
                        }
                    });
                    home().setFragment(fragment);
                } else {
                    checkReg();
                }
            }
        });

        // The back arrow uses the host's normal back handling rather than closing this fragment
        // itself.
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }

    /**
     * An empty or null string from the trigger means there is no objection and opens the
     * registration screen. Any other text is shown in a message dialog with an "ok" button, and
     * the user stays here.
     */
    private void setRegCheckAPIObserver() {
        registerCheckViewModel = ViewModelProviders.of(this).get(RegisterCheckViewModel.class);
        registerCheckViewModel.getTrigger().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    goToEventDetail();
                } else {
                    DialogMessFragment ac = new DialogMessFragment();
                    ac.setTxSub(s);
                    ac.setRightButtonTx("ok");
                    ac.show(getChildFragmentManager(), "dialog");
                }
            }
        });
        // Shares the loading view with the detail model, so either request shows or hides the same
        // indicator.
        registerCheckViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        registerCheckViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }

    /**
     * Opens the individual ("I") or team ("T") registration fragment and hands it the loaded
     * detail. Any other type returns without navigating.
     */
    public void goToEventDetail() {
        GenericFragmentSSC fragment = null;
        if (eventDetail.getResults().getEventType().equalsIgnoreCase("I")) {
            fragment = new CompetitionIndividualRegFragment();
            ((CompetitionIndividualRegFragment) fragment).setEventDetail(eventDetail);
        } else if (eventDetail.getResults().getEventType().equalsIgnoreCase("T")) {
            fragment = new CompetitionTeamRegFragment();
            ((CompetitionTeamRegFragment) fragment).setEventDetail(eventDetail);
        } else {
            return;
        }

        home().setFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container.
        rootView = inflater.inflate(
                R.layout.fragment_competition_events_detail, container,
                false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone; the fields must not be used after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the fields to the stored root view again before the observers are set up.
        ButterKnife.bind(this, rootView);
        setDetailAPIOnserver();
        setRegCheckAPIObserver();
        // Starts the load with the joined ids of the chosen events. The detail observer then fills
        // the screen.
        competitionEvenDetailModel.loadData(prepareParams(eventInfoArrayList));
    }

    /**
     * Must be called before the fragment's view is created, since onViewCreated sends these ids
     * right away.
     */
    public void setEventInfoArrayList(ArrayList<EventInfo> eventInfoArrayList) {
        this.eventInfoArrayList = eventInfoArrayList;
    }
}
