/*
 * Shows the bookable time slots of one facility for one day as a list, and lets the user pick
 * slots and go on to the cart, payment, a search for other options, or a change to an existing
 * cart booking. The slots come from the parent FragmentGrid's per-date cache when it has them;
 * otherwise GetSlotsAsync fetches them, and extractSlots refills mBooks and stores the list back
 * in that cache. Each selection change updates the parent's shared counter, and setBtnDisplay uses
 * that counter to show or hide the pay row. A captcha status from the slot request replaces the
 * page with FragmentCaptchaWebView.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.BookAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.R;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGridContent extends GenericFragmentSSC implements AdapterView.OnItemClickListener, OnRefreshListener {
    /**
     * Parent grid that owns the slot cache, the selection count, the facility and the type. It is
     * set only when arguments exist, yet most methods use it without a null check.
     */
    private FragmentGrid mParent = null;
    private View rootView;
    private ListView listView;
    private BookAdapter mAdapter;
    private LoadingCompound loadingView;
    /**
     * Slot groups for the day; parent lookup may set it to null, which onViewCreated treats as a
     * cue to fetch.
     */
    private ArrayList<BeanBook> mBooks = new ArrayList<>();
    private LinearLayout llSuggestion, llPay, llInfo;
    /**
     * True only when the parent's type is 11; a tap then deselects every other slot.
     */
    private boolean isSingleChoice;
    private TextView tvNotice, tvLink;
    private Button btnSuggest, btnPay, btnCart;
    /**
     * Page date; its yyyy-MM-dd form is both the parent cache key and the date sent to the API.
     */
    private DateTime dt;
    private PullToRefreshLayout mPullToRefresh;
    /**
     * Position handed back to the parent when no slot of the day is available.
     */
    private int mPos;

    /**
     * isOTB and from are read only to choose the origin given to the captcha page.
     */
    private boolean isOTB = false;
    private String from = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info_book, container, false);

        if (getArguments() != null) {
            mParent = (FragmentGrid) getParentFragment();
            dt = DateTime.parse(getArguments().getString("date"));
            mPos = getArguments().getInt("position");
            // A null result means nothing is cached for this date yet.
            mBooks = mParent.getSlot(dt.toString("yyyy-MM-dd"));

            if (getArguments().containsKey("time_from")) getArguments().getString("time_from");
            if (getArguments().containsKey("time_to")) getArguments().getString("time_to");

            if (getArguments().containsKey("from")) {
                from = getArguments().getString("from");
                // "otb" sets isOTB and "facility" leaves it false; any other value keeps the
                // default false but is still stored in from.
                if (getArguments().getString("from").equalsIgnoreCase("otb")) {
                    isOTB = true;
                } else if (getArguments().getString("from").equalsIgnoreCase("facility")) {
                    isOTB = false;
                }
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        // No cached list: start from an empty list and fetch. The result handler needs mAdapter
        // and mPullToRefresh, which are assigned further down in this method.
        if (mBooks == null) {
            home().setResultChanged(false);
            mBooks = new ArrayList<>();
            callApi(1);
        } else loadingView.hide();

        // Must come after initUI, which finds btnPay, btnCart and listView, and before
        // setBtnDisplay, which reads llSuggestion set here.
        setFooter();
        setNotice();

        // The adapter is given mBooks, which extractSlots later clears and refills; the result
        // handler then calls notifyDataSetChanged.
        mAdapter = new BookAdapter(getActivity(), mBooks);
        mAdapter.setShowFilter(mParent.isShowFilter());
        mAdapter.setDisplayAll(mParent.isShowAll());
        mAdapter.setListenerItem(this);
        listView.setAdapter(mAdapter);

        setBtnDisplay();
        mPullToRefresh = getPullToRefresh(view, R.id.listView, this);

        // Runs after setFooter and setBtnDisplay so that hiding the cart button and suggestion row
        // overrides their settings; the pay button then acts as a done button that posts the edit.
        if (mParent.getType() == 11) {
            isSingleChoice = true;
            btnCart.setVisibility(View.GONE);
            llSuggestion.setVisibility(View.GONE);
            btnPay.setText(R.string.ssc_done);
        }
    }

    private void initUI() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        loadingView = (LoadingCompound) rootView.findViewById(R.id.loadingView);
        llPay = (LinearLayout) rootView.findViewById(R.id.llPay);
        btnPay = (Button) rootView.findViewById(R.id.btnPay);
        btnCart = (Button) rootView.findViewById(R.id.btnCart);
    }

    /**
     * Builds the list footer with the duration notice, the suggestion button and an info link, and
     * decides which of pay or cart the bottom bar offers.
     */
    public void setFooter() {
        View footer = getActivity().getLayoutInflater().inflate(R.layout.cell_info_footer, null);

        llSuggestion = (LinearLayout) footer.findViewById(R.id.llSuggestion);
        llInfo = (LinearLayout) footer.findViewById(R.id.llInfo);
        tvLink = (TextView) footer.findViewById(R.id.tvLink);

        btnSuggest = (Button) footer.findViewById(R.id.btnSuggest);
        // Tags are read by ListenerClick: 1 is cart, 2 is suggestion, 3 is pay or done.
        btnSuggest.setTag(2);
        btnSuggest.setOnClickListener(ListenerClick);
        if (mParent.getType() == 22) btnSuggest.setVisibility(View.GONE);

        tvNotice = (TextView) footer.findViewById(R.id.tvNotice);
        tvNotice.setVisibility(View.VISIBLE);
        // With auto-select only pay is offered; otherwise type 11 gets pay and every other type
        // gets cart.
        if (mParent.isAutoSelect()) {
            btnPay.setVisibility(View.VISIBLE);
            btnCart.setVisibility(View.GONE);
            btnPay.setTag(3);
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setOnClickListener(ListenerClick);
        } else {
            if (mParent.getType() != 11) {
                btnCart.setTag(1);
                btnCart.setVisibility(View.VISIBLE);
                btnCart.setOnClickListener(ListenerClick);
            } else {
                btnPay.setTag(3);
                btnPay.setVisibility(View.VISIBLE);
                btnPay.setOnClickListener(ListenerClick);
            }
        }

        // The info row with the web link shows only for that one venue id.
        if (mParent.getFacility().getVenueId() == 850) llInfo.setVisibility(View.VISIBLE);
        else llInfo.setVisibility(View.GONE);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().setFragment(new FragmentWebview(0,
                        "https://one.pa.gov.sg/CRMSPortal/CRMSPortal.portal?_nfpb=true&_st=&_windowLabel=CRMSPortal_1&_urlType=render&_mode=view&wlpCRMSPortal_1_action=RBMFacilityPublicBooking&_pageLabel=CRMSPortal_page_1"));
            }
        });

        // Added before setAdapter, which ListView requires for footers on older platform versions.
        listView.addFooterView(footer);
    }

    /**
     * Fills the notice from the first group only. Example: duration 2 and gap 15 replace $1 with
     * "2" and $2 with the plural form for 2 hours, then append the gap text with "15" and the
     * plural form for 15 minutes.
     */
    public void setNotice() {
        if (!mBooks.isEmpty()) {
            String notice = getString(R.string.ssc_info_duration).replace("$1",
                    Integer.toString(mBooks.get(0).getDuration())).replace("$2",
                    getResources().getQuantityString(R.plurals.hours, mBooks.get(0).getDuration()));

            // The gap sentence is added only for a positive gap.
            if (mBooks.get(0).getGap() > 0) {
                notice = notice + getString(R.string.ssc_info_duration_gap).replace("$1",
                        Integer.toString(mBooks.get(0).getGap())).replace("$2",
                        getResources().getQuantityString(R.plurals.minutes, mBooks.get(0).getGap()));
            }

            tvNotice.setText(notice);
        }
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = (int) v.getTag();
            switch (type) {
                case 1: // add to cart
                    if (!home().isGuest()) mParent.displayCart(1);
                    else home().displayGuestMessage();
                    break;
                case 2: // suggestion
                    // "object" carries the query values (ids and the numeric ISO weekday, Monday 1
                    // to Sunday 7), while "action" carries the same fields as display text, such
                    // as the facility name and "Saturday".
                    Bundle data = new Bundle();
                    data.putString("activity_id", Integer.toString(mParent.getFacility().getId()));
                    data.putString("is_available", "Y");
                    data.putString("date", dt.toString("yyyy-MM-dd"));
                    data.putString("day", Integer.toString(dt.dayOfWeek().get()));
                    data.putInt("type", 1);

                    Bundle data2 = new Bundle();
                    data2.putString("activity_id", mParent.getFacility().getName());
                    data2.putString("date", dt.toString("dd MMM yyyy"));
                    data2.putString("day", dt.dayOfWeek().getAsText());
                    data2.putInt("type", 1);

                    Bundle result = new Bundle();
                    result.putBundle("object", data);
                    result.putBundle("action", data2);

                    FragmentSearchResult fm = new FragmentSearchResult();
                    fm.setArguments(result);
                    home().setFragment(fm);
                    break;
                case 3: // pay, or done when editing
                    // Type 11 posts the changed timeslot; other types open the cart at step 2, and
                    // only for non-guests.
                    if (mParent.getType() == 11) callApi(2);
                    else {
                        if (!home().isGuest()) mParent.displayCart(2);
                        else home().displayGuestMessage();
                    }
            }
        }
    };

    /**
     * Takes every selected slot off the parent's counter before emptying the list, so the shared
     * count does not keep slots that no longer exist.
     */
    public void clearSlots() {
        for (BeanBook data : mBooks) {
            for (BeanBookSlot slot : data.getList()) {
                if (slot.isSelected()) mParent.addCount(-1);
            }
        }
        mBooks.clear();
        setBtnDisplay();
    }

    /**
     * Deselects every slot whose id differs from the given one, lowering the counter once for each
     * slot that was selected.
     */
    public void clearSelections(int pos) {
        for (BeanBook data : mBooks) {
            for (BeanBookSlot slot : data.getList()) {
                if (pos != slot.getId()) {
                    if (slot.isSelected()) mParent.addCount(-1);
                    slot.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long l) {
        BeanBookSlot model = (BeanBookSlot) a.getAdapter().getItem(i);

        if (model.isAvailable()) {
            model.setSelected(!model.isSelected());

            // Example: A is selected and the count is 1. Tapping B selects it, clearSelections
            // drops A (count 0), then the code below adds 1 (count 1). Tapping a selected slot
            // again clears nothing else and lowers the count by 1.
            if (isSingleChoice) {
                clearSelections(model.getId());
                mAdapter.notifyDataSetChanged();
            }

            // The tapped row is restyled directly so the change shows without a full redraw.
            // Unavailable slots ignore taps.
            TextView tv = (TextView) v.findViewById(android.R.id.text1);
            if (model.isSelected()) {
                mParent.addCount(1);
                displayToast();
                tv.setTextColor(Color.BLACK);
                v.setBackgroundResource(R.drawable.bg_info_selected);
            } else {
                mParent.addCount(-1);
                tv.setTextColor(Color.GRAY);
                v.setBackgroundResource(R.drawable.bg_info_xml);
            }

            setBtnDisplay();
        }
    }

    /**
     * Keeps the suggestion row visible in both cases; the pay row shows only while the parent
     * counts at least one selection.
     */
    public void setBtnDisplay() {
        if (mParent != null) {
            if (mParent.getCount() > 0) {
                llSuggestion.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.VISIBLE);
            } else {
                llSuggestion.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        callApi(1);
    }

    /**
     * Reports this page to the parent as empty when no group has an available slot, including when
     * mBooks is empty.
     */
    public void checkSlotEmpty() {
        boolean isAllEmpty = true;
        for (BeanBook data : mBooks) {
            if (data.getCountAvailable() > 0) {
                isAllEmpty = false;
                break;
            }
        }
        if (isAllEmpty) mParent.isEmptyList(true, mPos);
    }

    /**
     * Cancels the toast after 1000 ms, which is shorter than LENGTH_SHORT.
     */
    public void displayToast() {
        final Toast toast = Toast.makeText(getActivity(), R.string.ssc_alert_slot_selected, Toast.LENGTH_SHORT);
        toast.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    /**
     * Returns the id of the first selected slot in list order, or 0 when none is selected.
     */
    public int getSelectedTimeSlotId() {
        for (BeanBook data : mBooks) {
            for (BeanBookSlot slot : data.getList()) {
                if (slot.isSelected()) return slot.getId();
            }
        }
        return 0;
    }

    /**
     * callType 1 fetches the day's slots and 2 posts a timeslot change for the cart item being
     * edited. The token is applied before the parameters are added.
     */
    public void callApi(int callType) {
        ApiTask task = null;
        switch (callType) {
            case 1: // get slots
                task = new GetSlotsAsync();
                task.setAct(getActivity());
                task.setUrl(getApi().getFacilitySlot());
                Helper.applyOauthToken(task, this);
                task.setGetParams("activity_id", mParent.getFacility().getId());
                task.setGetParams("venue_id", mParent.getFacility().getVenueId());
                task.setGetParams("date", dt.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
                task.setCache(false);
                break;

            case 2: // edit timeslot
                task = new PostEditAsync();
                task.setUrl(getApi().postCartEditFacilities());
                Helper.applyOauthToken(task, this);

                // The edit reuses the cart item's ids, subvenue and booking date, and replaces
                // only the timeslot, which is 0 when nothing is selected.
                BeanCartEdit data = mParent.getCart();
                task.setPostParams("shopping_cart_id", data.getId());
                task.setPostParams("shopping_cart_item_id", data.getCartItemId());
                task.setPostParams("booking_id", data.getBookingId());
                task.setPostParams("activity_subvenue_id", ((BeanOptionFacility) data.getObj()).getActSubvenueId());
                task.setPostParams("booking_at", ((BeanOptionFacility) data.getObj()).getBookingAt().toString("yyyy-MM-dd"));
                task.setPostParams("timeslot_id", getSelectedTimeSlotId());
                break;

            // Unknown types return here, so a null task is never executed.
            default:
                return;
        }

        task.execute();
    }

    /**
     * Rebuilds mBooks from the response and caches it under the page date.
     */
    public void extractSlots(JSONArray results) {
        try {
            clearSlots();

            for (int i = 0; i < results.length(); i++) {
                BeanBook slot = Converter.toBeanBook(getActivity(), results.getJSONObject(i));
                // When editing, only groups for the booked subvenue are kept.
                if (mParent.getType() == 11) {
                    final BeanCartEdit data = mParent.getCart();
                    if (((BeanOptionFacility) data.getObj()).getSubvenueId() == slot.getSubvenueId())
                        mBooks.add(slot);
                } else mBooks.add(slot);
            }

            // Stores the list so that reopening this date takes onViewCreated's cached path
            // instead of fetching.
            mParent.addSlot(dt.toString("yyyy-MM-dd"), mBooks);
        } catch (JSONException e) {
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }

    /**
     * Fetches the slot list, showing the loading view while it runs and reporting the result on
     * it.
     */
    public class GetSlotsAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(com.obnomex.libs.objects.ApiResponse response) {
            // When isValidOauth returns false, the loading and refresh indicators are left as they
            // are.
            if (!Helper.isValidOauth(this, response, getActivity())) return;

            loadingView.hide();
            mPullToRefresh.setRefreshComplete();

            JSONObject result = HelperUtils.handleResponse(response, loadingView);
            if (result != null) {
                try {
                    extractSlots(result.getJSONArray("results"));
                    mAdapter.notifyDataSetChanged();
                    // The notice is refreshed only when slots came back, and then the empty-day
                    // check runs.
                    if (!mBooks.isEmpty()) setNotice();
                    checkSlotEmpty();
                } catch (Exception e) {
                    loadingView.showError();
                    e.printStackTrace();
                }
            } else {
                try {
                    // Status 7074 marks the page empty and shows the no-slot message. Any other
                    // failing status except 7077 only leaves what handleResponse did.
                    if (response.getJson().getInt("status_code") == 7074) {
                        checkSlotEmpty();
                        loadingView.showMessage("", getString(R.string.ssc_alert_no_available_slot));
                    } else if (response.getJson().getInt("status_code") == 7077 /* captcha */) {
                        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
                        boolean captchaIsEmbed = false;
                        // Skips the captcha page when the fragment manager already holds one, so
                        // pages are not stacked.
                        for (Fragment m : list) //This is to check if captcha is already embed in current page
                            if (m instanceof FragmentCaptchaWebView)
                                captchaIsEmbed = true;

                        if (!captchaIsEmbed) {
                            home().popBackstack();
                            FragmentGridContent.this.setTitle(R.string.ssc_title_info);
                            FragmentCaptchaWebView captchaView = new FragmentCaptchaWebView();
                            captchaView.setFragmentGridContent(FragmentGridContent.this);
                            // The origin code depends on the current FragmentInfo's typeFrom when
                            // it is one: 2 picks by isOTB, 3 has its own code, and other values
                            // (or another fragment) pick by isOTB, then from, then a default.
                            if (home().getCurrentFragment() instanceof FragmentInfo) {
                                if (((FragmentInfo) home().getCurrentFragment()).getTypeFrom() == 2) {
                                    if (isOTB) captchaView.setFrom(50394);
                                    else captchaView.setFrom(50393);
                                } else if (((FragmentInfo) home().getCurrentFragment()).getTypeFrom() == 3)
                                    captchaView.setFrom(50395);
                                else {
                                    if (isOTB) captchaView.setFrom(50394);
                                    else if ("facility".equals(from))
                                        captchaView.setFrom(50393);
                                    else captchaView.setFrom(40930);
                                }
                            } else {
                                if (isOTB) captchaView.setFrom(50394);
                                else if ("facility".equals(from))
                                    captchaView.setFrom(50393);
                                else captchaView.setFrom(40930);
                            }

                            captchaView.setFacility(mParent.getFacility());
                            // The "results" field of this status is the captcha page address.
                            captchaView.setUrl(response.getJson().getString("results"));
                            home().setFragment(captchaView);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.showError();
                }
            }
        }
    }

    /**
     * Posts the timeslot change with a blocking progress dialog, then goes back and marks the
     * result as changed.
     */
    public class PostEditAsync extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(com.obnomex.libs.objects.ApiResponse response) {
            // Dismissed before the OAuth check so the dialog closes even when that check returns
            // early.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, response, getActivity())) return;

            JSONObject result = HelperUtils.handleResponse(response, true, getActivity());

            if (result != null) {
                try {
                    Toast.makeText(getActivity(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    // The flag is set before going back, so the previous screen sees that the cart
                    // changed.
                    home().setResultChanged(true);
                    home().onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }
    }

}
