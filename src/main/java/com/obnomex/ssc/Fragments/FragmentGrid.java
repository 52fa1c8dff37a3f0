/*
 * Shows bookable dates for one facility as a ViewPager of FragmentGridContent pages and collects
 * the slots picked on them. In day mode each page is one date from dt up to dtMax; in auto-select
 * mode each page is one week back from dtOccurence. Unless the constructor already supplied dtMax
 * (types 11 and 12), the pages are built only after GetMaxDateAsync returns the last bookable
 * date. Pages report their slots and selection counts back through addSlot and addCount.
 * displayCart gathers every selected slot into mSelected and opens FragmentMisc. A setTimeFrame
 * call must come before the max date arrives so that its occurrence date is used when the pages
 * are built.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.TabAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.Objects.InterfaceEmptyList;
import com.obnomex.ssc.Objects.InterfaceSlot;
import com.obnomex.ssc.R;
import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class FragmentGrid extends GenericFragmentSSC implements ViewPager.OnPageChangeListener, InterfaceSlot, InterfaceEmptyList, Parcelable, DatePickerDialog.OnDateSetListener {
    private View v;
    private LoadingCompound loadingView;

    /**
     * Date shown in the header; setTimeText recomputes it from the current page.
     */
    private DateTime dt = DateTime.now();
    /**
     * Fixed when the fragment is constructed; in day mode page i shows dtNow plus i days.
     */
    private DateTime dtNow = DateTime.now();
    /**
     * Last bookable date; null until GetMaxDateAsync parses it, except for types 11 and 12.
     */
    private DateTime dtMax;
    private DateTime dtDestination;
    private DateTime dtOccurence = DateTime.now();
    private ViewPager vp;
    private TextView tvDate;
    private ImageButton btnNext, btnPrev;
    private ArrayList<Fragment> mFrags = new ArrayList<>();
    private TabAdapter mAdapter;
    private int mCount;
    /**
     * Slot lists keyed by the date string each page passes to addSlot; a later call for the same
     * date replaces the earlier list.
     */
    private HashMap<String, ArrayList<BeanBook>> mSlots = new HashMap<>();
    /**
     * TreeMap, so the selection handed to FragmentMisc is ordered by date string.
     */
    private TreeMap<String, ArrayList<BeanBookSlot>> mSelected = new TreeMap<>();
    private ArrayList<BeanBookSlot> mUnavailable = new ArrayList<>();
    private BeanCartEdit mEdit;
    private BeanFacility mFacility;
    private int mType;
    /**
     * Set to 2 by setFrom, which makes every page receive "facility" as its from argument.
     */
    private int from = 1;
    private boolean isAutoSelect, isShowFilter, isShowAll, checkOccurence, isPaused;
    private DateTime timeStart, timeEnd;
    private int day;

    private int mPage = 0;

    public FragmentGrid(BeanFacility facility) {
        this.mFacility = facility;
    }

    public FragmentGrid(int type, BeanCartEdit edit) {
        this.mFacility = (BeanOptionFacility) edit.getObj();
        this.mType = type;

        // With dt equal to dtMax, day mode builds exactly one page, because Days.daysBetween gives
        // 0, and callApi is skipped since dtMax is already set.
        if (type == 11 || type == 12) {
            this.dtMax = ((BeanOptionFacility) edit.getObj()).getBookingAt();
            this.dt = ((BeanOptionFacility) edit.getObj()).getBookingAt();
        }
        this.mEdit = edit;
    }

    public void setAutoSelect(boolean isAutoSelect) {
        this.isAutoSelect = isAutoSelect;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_onetouch_content, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();

        // Types 11, 12 and 22 build their pages now; the other types build them when the max date
        // arrives.
        if (mType == 11 || mType == 12 || mType == 22)
            populateFragment();

        mAdapter = new TabAdapter(getChildFragmentManager(), mFrags);
        vp.setAdapter(mAdapter);
        vp.setOnPageChangeListener(this);

        if (vp.getChildCount() > 0)
            vp.setCurrentItem(mPage);

        setTimeText();
        btnNext.setTag(1);
        btnNext.setOnClickListener(ListenerClick);
        btnPrev.setTag(2);
        btnPrev.setOnClickListener(ListenerClick);

        if (!isAutoSelect) {
            tvDate.setTag(3);
            tvDate.setOnClickListener(ListenerClick);
        }

        setBtnEnabled();

        // A null dtMax means the pages still depend on the server reply; otherwise the spinner can
        // go at once.
        if (dtMax == null)
            callApi();
        else
            loadingView.hide();

        // A changed result discards cached slots and the count so that the pages start from no
        // selection.
        if (home().isResultChanged()) {
            mSlots.clear();
            mSelected.clear();
            mCount = 0;
            home().setResultChanged(false);
        }
    }

    private void initUI() {
        tvDate = v.findViewById(R.id.tv_date);
        btnNext = v.findViewById(R.id.btn_next);
        btnPrev = v.findViewById(R.id.btn_prev);
        vp = v.findViewById(R.id.viewpager);
        loadingView = v.findViewById(R.id.loading_view);
    }

    public void callApi() {
        // The facility id is appended directly to the max-date endpoint.
        String url = getApi().getFacilityMaxDate() + mFacility.getId();

        ApiTask aTask = new GetMaxDateAsync();
        aTask.setAct(getActivity());
        aTask.setUrl(url);
        Helper.applyOauthToken(aTask, FragmentGrid.this);
        aTask.setCache(false);
        aTask.execute();
    }

    public void setBtnEnabled() {
        // With only one page, both buttons end up disabled.
        if (mAdapter.getCount() - 1 == vp.getCurrentItem())
            btnNext.setEnabled(false);
        else
            btnNext.setEnabled(true);

        if (vp.getCurrentItem() == 0)
            btnPrev.setEnabled(false);
        else
            btnPrev.setEnabled(true);
    }

    /**
     * Auto-select pages run in reverse of build order, so the last page shows dtOccurence and each
     * earlier page goes back by one more week.
     */
    public void setTimeText() {
        // In day mode the date is the page index added to dtNow, so page 3 shows the date three
        // days after dtNow.
        if (mType == 22)
            dt = dtOccurence;
        else if (isAutoSelect)
            dt = dtOccurence.minusWeeks(mAdapter.getCount() - 1 - vp.getCurrentItem());
        else
            dt = dtNow.plusDays(vp.getCurrentItem());

        tvDate.setText(dt.toString("EEE, dd MMM yyyy"));
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags are set in onViewCreated: 1 is next, 2 is previous and 3 is the date text.
            int id = (Integer) v.getTag();

            switch (id) {
                case 1:
                    mPage++;

                    // setTimeText below recomputes dt from the new page index, so this change does
                    // not outlast the click.
                    if (!isAutoSelect)
                        dt = dt.plusDays(1);
                    else
                        dt = dt.plusWeeks(1);

                    break;
                case 2:
                    mPage--;

                    if (!isAutoSelect)
                        dt = dt.minusDays(1);
                    else
                        dt = dt.minusWeeks(1);
                    break;
                case 3:
                    if (dtMax == null)
                        return;
                    DateTime dtNow = DateTime.now();
                    DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentGrid.this, dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth());
                    // Only dates from today through dtMax can be picked, so a tap before dtMax
                    // has loaded does nothing.
                    dpd.setDateRange(dtNow.getYear(), dtNow.getMonthOfYear() - 1, dtNow.getDayOfMonth(), dtMax.getYear(), dtMax.getMonthOfYear() - 1, dtMax.getDayOfMonth());
                    dpd.show(getChildFragmentManager(), "dialog");
                    return;
                default:
                    return;
            }

            // A page change also makes the pager call onPageSelected, which repeats the header and
            // button update.
            vp.setCurrentItem(mPage, true);
            setTimeText();
            setBtnEnabled();
        }
    };

    @Override
    public void addCount(int count) {
        // Neighbouring pages redraw their footers so that they show the new running total.
        mCount = mCount + count;
        updateChildFooter();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void addSlot(String dateString, ArrayList<BeanBook> bookSlot) {
        mSlots.put(dateString, bookSlot);

        // Slots are auto-selected only on the page whose date matches dtOccurence.
        if (isAutoSelect && dateString.equalsIgnoreCase(dtOccurence.toString("yyyy-MM-dd")))
            autoSelect(dateString);
    }

    @Override
    public ArrayList<BeanBook> getSlot(String date) {
        return mSlots.get(date);
    }

    public boolean isShowFilter() {
        return isShowFilter;
    }

    public void setShowFilter(boolean isShowFilter) {
        this.isShowFilter = isShowFilter;
    }

    @Override
    public void isEmptyList(boolean isEmpty, int pos) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mPage in step with swipes so that the next and previous buttons move from the page
        // actually shown.
        mPage = position;
        setTimeText();
        setBtnEnabled();
    }

    public BeanFacility getFacility() {
        return mFacility;
    }

    public BeanCartEdit getCart() {
        return mEdit;
    }

    public int getType() {
        return mType;
    }

    public boolean isAutoSelect() {
        return isAutoSelect;
    }

    public class GetMaxDateAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity())) return;

            loadingView.hide();

            JSONObject jo = HelperUtils.handleResponse(response, loadingView);
            if (jo != null)
                try {
                    // The reply's "results" field must be a yyyy-MM-dd date; if the field is
                    // missing, the JSONException leaves the pager without pages.
                    dtMax = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(jo.getString("results"));

                    // setDayOccurence needs dtMax, so it runs only after the parse, and only once
                    // per setTimeFrame(int, ...) call.
                    if (checkOccurence) {
                        setDayOccurence();
                        checkOccurence = false;
                    }

                    populateFragment();
                    mAdapter.notifyDataSetChanged();

                    // Without a destination date, or in auto-select mode, the pager opens on its
                    // last page: dtMax in day mode, or the dtOccurence week after the reverse.
                    if (dtDestination == null || isAutoSelect)
                        mPage = mAdapter.getCount() - 1;

                    vp.setCurrentItem(mPage);
                    // Called directly so the header and buttons refresh even when setCurrentItem
                    // lands on the page already current.
                    onPageSelected(mPage);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
        }

    }

    /**
     * day is compared with Joda's getDayOfWeek, and checkOccurence defers the weekday search until
     * dtMax is known.
     */
    public void setTimeFrame(int day, DateTime timeStart, DateTime timeEnd) {
        this.day = day;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;

        checkOccurence = true;
    }

    public void setTimeFrame(DateTime occurenceDate) {
        setTimeFrame(occurenceDate, occurenceDate, occurenceDate);
    }

    /**
     * The occurrence date is applied at once, so mPage or dt is already offset before the pages
     * exist.
     */
    public void setTimeFrame(DateTime occurenceDate, DateTime timeStart, DateTime timeEnd) {
        this.dtDestination = occurenceDate;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;

        setDateOccurence();
    }

    public void setDateOccurence() {
        if (dtDestination == null)
            return;

        // Walks forward one day at a time from today; in day mode a destination three days ahead
        // leaves mPage at 3, so the pager opens on that date's page.
        while (!dtOccurence.toLocalDate().isEqual(dtDestination.toLocalDate())) {
            dtOccurence = dtOccurence.plusDays(1);

            if (!isAutoSelect) {
                mPage++;
                continue;
            }

            dt = dt.plusDays(1);
        }
    }

    /**
     * Walks back from dtMax to the nearest date whose getDayOfWeek() equals day; dtMax itself counts when it
     * already matches.
     */
    public void setDayOccurence() {
        // The local dt shadows the field, so the header date is untouched. Worked case: dtMax on
        // Wednesday (3) and day 1 step back two days to Monday.
        DateTime dt = dtMax;

        while (dt.getDayOfWeek() != day) {
            dt = dt.minusDays(1);
        }

        dtOccurence = dt;
    }

    public void autoSelect(String date) {
        // Only the first BeanBook stored for the date is scanned.
        ArrayList<BeanBookSlot> childs = mSlots.get(date).get(0).getList();

        for (int i = 0; i < childs.size(); i++) {
            DateTime dtStart = childs.get(i).getTimeStart();
            DateTime dtEnd = childs.get(i).getTimeEnd();

            // Slots are kept only when they start no earlier than timeStart and end no later than
            // timeEnd, compared by toLocalTime() on each side.
            if (!(timeStart.toLocalTime().isBefore(dtStart.toLocalTime()) || timeStart.toLocalTime().isEqual(dtStart.toLocalTime()))
                    || !(timeEnd.toLocalTime().isAfter(dtEnd.toLocalTime()) || timeEnd.toLocalTime().isEqual(dtEnd.toLocalTime())))
                continue;

            // Unavailable slots inside the time window are collected for the alert rather than
            // selected.
            if (!childs.get(i).isAvailable()) {
                mUnavailable.add(childs.get(i));
                continue;
            }

            mCount++;
            childs.get(i).setSelected(true);
        }

        displayUnavailableSlotMessage();
        // The current page redraws its buttons to show the new selection.
        getVpFragment(mPage).setBtnDisplay();

        updateChildFooter();
    }

    public void displayUnavailableSlotMessage() {
        // Names are joined with ", " and replace "$1" in the alert text; slots A and B give "A,
        // B".
        if (mUnavailable.size() > 0) {
            String result = "";

            for (BeanBookSlot slot : mUnavailable) {
                if (!HelperUtils.isEmpty(result))
                    result += ", ";

                result += slot.getName();
            }

            String str = getString(R.string.ssc_alert_no_preselect);
            str = str.replace("$1", result);

            Helper.showAlert(getActivity(), str);
        }
    }

    public void displayCart(int resultCode) {
        // mSelected is rebuilt from each slot's selected flag, and dates with no selected slot are
        // left out.
        mSelected.clear();

        for (String key : mSlots.keySet()) {
            ArrayList<BeanBookSlot> slots = new ArrayList<>();

            for (BeanBook bean : mSlots.get(key)) {
                for (BeanBookSlot slot : bean.getList())
                    if (slot.isSelected())
                        slots.add(slot);
            }

            if (slots.size() > 0)
                mSelected.put(key, slots);
        }

        com.obnomex.ssc.views.fragments.facility.FragmentMisc f =
                new com.obnomex.ssc.views.fragments.facility.FragmentMisc(resultCode, mFacility, mSelected);
        home().setFragment(f);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void updateChildFooter() {
        int curPos = vp.getCurrentItem();

        // Only the pages on each side of the current one are refreshed; the current page is not.
        if (vp.getChildCount() > 1) {

            if (curPos >= 0 && curPos < mAdapter.getCount() - 1) {
                FragmentGridContent fGrid = getVpFragment(curPos + 1);

                if (fGrid != null)
                    fGrid.setBtnDisplay();
            }

            // The upper bound always holds for a valid current page; only curPos > 0 limits this
            // branch.
            if (curPos > 0 && curPos < mAdapter.getCount()) {
                FragmentGridContent fGrid = getVpFragment(curPos - 1);

                if (fGrid != null)
                    fGrid.setBtnDisplay();
            }
        }
    }

    public FragmentGridContent getVpFragment(int index) {
        return (FragmentGridContent) mAdapter.getItem(index);
    }

    @Override
    public void onDateSet(DatePickerDialog dateDialog, int year, int month, int day) {
        DateTime now = DateTime.now();
        // The picker's months are 0-based, hence the + 1.
        DateTime dtSelect = now.withYear(year).withMonthOfYear(month + 1).withDayOfMonth(day);
        // Both dates share the current time of day, so the result is whole days from today,
        // matching day mode's page numbering; picking two days ahead opens page 2.
        int datePage = Days.daysBetween(now, dtSelect).getDays();
        vp.setCurrentItem(datePage);
    }

    public void populateFragment() {
        if (mFrags != null) {
            mFrags.clear();
            int pageCount = 1;

            // Type 22 gets a single page and loses date-picker access.
            if (mType == 22)
                disableBtn();
            else
                pageCount += (!isAutoSelect) ? Days.daysBetween(dt.toLocalDate(), dtMax.toLocalDate()).getDays()
                        : Weeks.weeksBetween(DateTime.now().toLocalDate(), dtOccurence.toLocalDate()).getWeeks();


            for (int i = 0; i < pageCount; i++) {
                // Each page reaches this instance as its parent fragment, so the pages can call
                // back to addSlot and addCount.
                Bundle b = new Bundle();

                if (!isAutoSelect)
                    b.putString("date", dt.plusDays(i).toString());
                else {
                    b.putString("date", dtOccurence.minusWeeks(i).toString());
                    b.putString("from", "otb");
                }

                if (mType == 22) {
                    // Type 22 needs the times set by setTimeFrame, otherwise timeStart is null
                    // here.
                    b.putString("time_from", this.timeStart.toString("h:mm"));
                    b.putString("time_to", this.timeEnd.toString("h:mm"));
                }

                b.putInt("position", i);

                // Checked after the auto-select branch, so it overrides "otb".
                if (from == 2)
                    b.putString("from", "facility");

                mFrags.add(Fragment.instantiate(getActivity(), FragmentGridContent.class.getName(), b));
            }

            if (isAutoSelect) { // earliest week comes first
                Collections.reverse(mFrags);
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns 0, so the parcel is not flagged as carrying file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes its arguments, and nothing while paused.
        if (!isPaused)
            dest.writeBundle(getArguments());
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused is what writeToParcel checks.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    public void disableBtn() {
        // Only the date text is disabled; the next and previous buttons keep their own enabled
        // state.
        tvDate.setEnabled(false);
    }
}
