/*
 * Drives a search form for facilities, programmes, quick bookings and competitions, and also an
 * add-preference form; mType picks which fields show, which URLs are called and where the form
 * leads. On view creation it wires the pickers, spinners and clear buttons, then loads activities
 * and venues through ApiTask subclasses whose onPostExecute fills the shared lists mActivities and
 * mVenues. Choosing an activity reloads that activity's venues and its latest bookable date. The
 * date and time pickers each share one callback, so activeTag records which field opened them.
 * Pressing search turns the form into argument bundles for the next fragment, or posts a
 * preference when mType is 7.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.BaseConverter;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.programmer.FragmentSelectClassification;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Popups.PopUpFastScrollList;
import com.obnomex.ssc.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the date, time and fast-scroll venue list callbacks itself, so one instance receives
 * every picker result and venue pick.
 */
public class FragmentSearch extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, PopUpFastScrollList.PopUpFastScrollListener {
    ImageButton btnClearDate, btnClearDateEnd, btnClearTimeStart, btnClearTimeEnd;
    RelativeLayout llDate, llDateEnd, rlTime;
    TextView tvEnd, tvStart, tvQuick, etSearchClass;
    EditText edtDate, edtDateEnd, edtTimeStart, etSearchVenue, edtTimeEnd, edtKeyword;
    CheckBox cb;
    /**
     * Index into mVenues of the chosen venue; 0 is the placeholder entry, so 0 means no venue was
     * picked.
     */
    int selectedPosVenue = 0;
    LoadingCompound ld;
    CustomSpinnerDetectShowHide spDay, spActivity, spType;
    Button btnSearch;
    /**
     * Set by onDateSet just before it moves the day spinner, so ListenerSelectDay skips clearing
     * the date that was just chosen.
     */
    private boolean isRetainDate;
    private TimePickerDialog timePickerDialog, timeEndPickerDialog;
    private DatePickerDialog datePickerDialog, dateEndPickerDialog;
    /**
     * Screen mode: 2 programme, 7 add preference, 22 quick booking, 23 and 26 competition search,
     * and anything else (such as 1) facility search; read by setupViews, the URL choices and the
     * search button.
     */
    private int mType;
    /**
     * Display values for the last search, rebuilt on each validateSearch call and handed on under
     * the action key.
     */
    private Bundle mValues;
    /**
     * Tag of the field that last opened a picker: 1 date, 5 end date, 2 start time, 3 end time; 4
     * marks the search button.
     */
    private int activeTag = 0;
    /**
     * Once loaded, each list holds a placeholder with id 0 at index 0, so spinner and popup
     * positions index the lists directly.
     */
    private ArrayList<SimpleObject> mVenues = new ArrayList<>(), mActivities = new ArrayList<>();
    private SelectionAdapter2<SimpleObject> adapterActivities, adapterDays, adapterTypes;
    /**
     * Set when the max-date task for the chosen activity has run; together with the other two
     * loading flags it gates the venue list outside programme mode.
     */
    private boolean isFinishLoading3;
    private Classification classification;
    /**
     * Copies of loaded venue lists keyed by activity id, with 0 for the unfiltered list; a
     * non-empty map also stops onViewCreated from reloading.
     */
    private SparseArray<ArrayList<SimpleObject>> mSparVenue = new SparseArray<>();
    /**
     * Latest bookable date string per activity id, as returned by the max-date request.
     */
    private SparseArray<String> mSparDate = new SparseArray<>();

    /**
     * Used when the framework re-creates the fragment; mType then comes back from the saved state
     * in onCreate.
     */
    public FragmentSearch() {
    }

    public FragmentSearch(int mType) {
        this.mType = mType;
    }

    /**
     * Cleared in onPreExecute and set in onPostExecute of the activity task and the venue task
     * respectively, even when parsing fails.
     */
    private boolean isFinishLoading1 = false, isFinishLoading2 = false;
    /**
     * Day spinner listener: any selection not caused by onDateSet clears the chosen date through
     * its clear button, so changing the weekday by hand drops a specific date.
     */
    public AdapterView.OnItemSelectedListener ListenerSelectDay = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The flag is one-shot; it is reset here so only the selection triggered by onDateSet
            // is skipped.
            if (isRetainDate) {
                isRetainDate = false;
            } else {
                btnClearDate.performClick();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Starts one request chosen by code: 1 activities, 2 all venues, 3 venues of activity id, 4
     * latest bookable date of activity id, 5 add preference, 6 competition search. Every task gets
     * the OAuth token, and every task except code 5 has caching turned off.
     */
    public void callAPI(int code, int id) {
        ApiTask task = null;
        switch (code) {
            case 1:
                task = new GetActivitiesAsync();
                // Programme mode uses the programme endpoints; every other mode uses the facility
                // ones.
                task.setUrl(mType == 2 ? getApi().postProgrammeActivities() : getApi().getFacilityActivityAll());
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;
            case 2:
                // Activity id 0 makes the result be cached in mSparVenue under key 0.
                task = new GetVenueAsync(0);
                task.setUrl(mType == 2 ? getApi().postProgrammeVenues() : getApi().getFacilityVenueAll());
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;
            case 3:
                task = new GetVenueAsync(id);
                // The activity id is appended directly to the URL.
                task.setUrl(getApi().getFacilityVenue() + id);
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;
            case 4:
                task = new GetMaxDateAsync(id);
                task.setUrl(getApi().getFacilityMaxDate() + id);
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                break;
            case 5:
                // An incomplete form shows an alert and returns before any task exists, so execute
                // is never reached with a null task.
                if (validatePref()) {
                    task = new PostPrefAddAsync();
                    task.setUrl(getApi().postFacilityPrefAdd());
                    Helper.applyOauthToken(task, this);
                    // Activity and venue ids are looked up by position; validatePref has already
                    // checked that both positions are past the placeholder.
                    task.setPostParams("activity_id", mActivities.get(spActivity.getSelectedItemPosition()).getId());
                    task.setPostParams("venue_id", mVenues.get(selectedPosVenue).getId());
                    // The day is sent as the spinner position, where 0 is the placeholder that
                    // validatePref rejects.
                    task.setPostParams("day", spDay.getSelectedItemPosition());
                    // Times are shown like 3:00 PM and sent in 24-hour form like 15:00.
                    DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("h:mm a");
                    task.setPostParams("time_from", DateTime.parse(edtTimeStart.getText().toString(), inputFormatter).toString("HH:mm"));
                    task.setPostParams("time_to", DateTime.parse(edtTimeEnd.getText().toString(), inputFormatter).toString("HH:mm"));
                } else {
                    HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_fill_all_fields);
                    return;
                }
                break;
            case 6:
                task = new GetCompetitionSearchTask();
                task.setUrl(getApi().getCompetitionSearch());
                Helper.applyOauthToken(task, this);
                task.setCache(false);
                task.setGetParams("query", edtKeyword.getText().toString());
                break;
            // Any other code returns here, which keeps task non-null at execute.
            default:
                return;
        }
        task.execute();
    }

    /**
     * Rebuilds mActivities from a results array in response order, dropping entries the converter
     * returns as null, then puts the id 0 placeholder first so spinner position 0 means no
     * activity. A JSONException stops the loop and leaves the list partly filled, without the
     * placeholder and without an adapter refresh.
     */
    public void extractActivities(JSONArray jsonArrayData) {
        try {
            mActivities.clear();
            for (int i = 0; i < jsonArrayData.length(); i++) {
                SimpleObject item = BaseConverter.convertToSimpleObject(jsonArrayData.getJSONObject(i), "activity_id", "name");
                if (item != null) mActivities.add(item);
            }
            mActivities.add(0, new SimpleObject(0, getString(R.string.ssc_search_activity)));
            // Refreshes the activity spinner after its list has changed.
            adapterActivities.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild for mVenues with the venue placeholder first; no adapter is notified, because
     * venues are shown through a popup that is built from mVenues each time it opens.
     */
    public void extractVenues(JSONArray jsonArrayData) {
        try {
            mVenues.clear();
            for (int i = 0; i < jsonArrayData.length(); i++) {
                SimpleObject item = BaseConverter.convertToSimpleObject(jsonArrayData.getJSONObject(i), "venue_id", "name");
                if (item != null) mVenues.add(item);
            }
            mVenues.add(0, new SimpleObject(0, getString(R.string.ssc_search_venue)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the venue popup with a position in the pairs list, which is built from mVenues in
     * the same order, so the position indexes mVenues directly.
     */
    @Override
    public void onClickVenue(int selectedPosVenue) {
        this.selectedPosVenue = selectedPosVenue;
        etSearchVenue.setText(mVenues.get(selectedPosVenue).getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the mode after re-creation, keeping the current value when the key is absent.
        if (savedInstanceState != null)
            mType = savedInstanceState.getInt("mType", mType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mType", mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, v);
        Helper.setupToolBar(home(), v);
        int title;
        // Quick booking and add-preference get their own titles; all other modes use the search
        // title.
        switch (mType) {
            case 22:
                title = R.string.ssc_title_quick;
                break;
            case 7:
                title = R.string.ssc_title_onetouch_add;
                break;
            default:
                title = R.string.ssc_title_search;
                break;
        }
        setTitle(title);
        return v;
    }

    /**
     * Builds the day spinner items: the string at index i gets id i, then a placeholder with id 0
     * is inserted first, so position p holds the string at index p minus 1. The first real entry
     * also has id 0, so positions, not ids, tell entries apart.
     */
    public ArrayList<SimpleObject> populateDates() {
        ArrayList<SimpleObject> sparseDates = new ArrayList();
        String[] count = getActivity().getResources().getStringArray(R.array.ssc_days);

        for (int i = 0; i < count.length; i++) {
            sparseDates.add(new SimpleObject(i, count[i]));
        }

        sparseDates.add(0, new SimpleObject(0, getString(R.string.ssc_search_day)));
        return sparseDates;
    }

    /**
     * Same layout for the type spinner, built from the types array with its own placeholder first.
     */
    public ArrayList<SimpleObject> populateTypes() {
        ArrayList<SimpleObject> sparseDates = new ArrayList();
        String[] count = getActivity().getResources().getStringArray(R.array.ssc_types);

        for (int i = 0; i < count.length; i++) {
            sparseDates.add(new SimpleObject(i, count[i]));
        }

        sparseDates.add(0, new SimpleObject(0, getString(R.string.ssc_search_type)));
        return sparseDates;
    }

    /**
     * Joda months run 1 to 12 while the picker reports 0 to 11, hence the plus one; the time of
     * day comes from now and does not appear in the shown text.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        AbstractDateTime date = DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        // activeTag says which field opened the picker: 1 the start date, 5 the end date.
        switch (activeTag) {
            case 1:
                isRetainDate = true;
                edtDate.setText(date.toString("dd MMM yyyy"));
                // Selects spinner position 1 to 7 from Joda's day of week, Monday 1 through Sunday
                // 7; isRetainDate, set just above, keeps the day listener from clearing the date
                // when this selection arrives.
                spDay.setSelection(date.getDayOfWeek());
                break;
            case 5:
                edtDateEnd.setText(date.toString("dd MMM yyyy"));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_reload:
                // Reloads venues and then activities, both unfiltered, as on first load.
                callAPI(2, 0);
                callAPI(1, 0);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // validateTime accepts every hour, so this check never stops the update.
        if (!validateTime(hourOfDay)) return;
        EditText edt = null;
        switch (activeTag) {
            // Choosing a start time also sets the end one hour later at the top of the hour; for
            // example, a start of 9 gives an end of 10:00 AM.
            case 2:
                edt = edtTimeStart;
                edtTimeEnd.setText(DateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(0).plusHours(1).toString("h:mm a"));
                break;
            case 3:
                // The hour before hourOfDay is passed because validateQuickBookTime adds one hour back. For
                // example, start 9 and end 11 gives a 2-hour span, which is accepted. Start 9 and
                // end 14 gives 5, which is rejected.
                boolean passed = mType == 22 ? validateQuickBookTime((hourOfDay + 23) % 24) : validateTime(hourOfDay - 1);
                if (!passed) return;
                edt = edtTimeEnd;
                break;
        }
        // The chosen hour is shown with minutes zeroed, in the same h:mm a form that the
        // validators and validateSearch parse back.
        edt.setText(DateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(0).toString("h:mm a"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs one page event per mode; mode 7 logs nothing.
        switch (mType) {
            case 2:
                Helper.logEvent(getActivity(), "Page : Programme Search");
                break;
            case 7:
                break;
            case 22:
                Helper.logEvent(getActivity(), "Page : Quick Booking Search");
                break;
            case 23:
            case 26:
                Helper.logEvent(getActivity(), "Page : Competition Search");
                break;
            default:
                Helper.logEvent(getActivity(), "Page : Facility Search");
                break;
        }

        // There are two initial loads, activities and venues, and each calls countFinished once.
        ld.setCountTotal(2);

        // Views are shown or hidden for the mode before the pickers and listeners are set up.
        setupViews();
        DateTime today = DateTime.now();
        AbstractDateTime endDate = DateTime.now().plusDays(14);
        // Picker months are zero-based, so the Joda month is reduced by one; both date pickers
        // open on today and allow no earlier date.
        datePickerDialog = DatePickerDialog.newInstance(this, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth(), false);
        datePickerDialog.setMinDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());

        // Facility mode 1 and quick booking limit the start date to 14 days ahead; setMaxDate may
        // later replace this range for a chosen activity.
        if (mType == 1 || mType == 22) {
            datePickerDialog.setMaxDate(endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
        }

        dateEndPickerDialog = DatePickerDialog.newInstance(this, today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth(), false);
        dateEndPickerDialog.setMinDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());

        // Opens at the next hour and steps by 60 minutes, so only whole hours can be chosen.
        timePickerDialog = TimePickerDialog.newInstance(this, today.toLocalTime().plusHours(1).getHourOfDay(), 0, false, false);
        timePickerDialog.setMinuteInterval(60);

        setupSpinner();

        // Each field's tag is what ListenerClick copies into activeTag.
        edtDate.setTag(1);
        edtDate.setOnClickListener(ListenerClick);
        // Each watcher shows its clear button only while the field has text.
        edtDate.addTextChangedListener(new ListenerTextChange(btnClearDate));

        edtDateEnd.setTag(5);
        edtDateEnd.setOnClickListener(ListenerClick);
        edtDateEnd.addTextChangedListener(new ListenerTextChange(btnClearDateEnd));

        edtTimeStart.setTag(2);
        edtTimeStart.setOnClickListener(ListenerClick);
        edtTimeStart.addTextChangedListener(new ListenerTextChange(btnClearTimeStart));

        edtTimeEnd.setTag(3);
        edtTimeEnd.setOnClickListener(ListenerClick);
        edtTimeEnd.addTextChangedListener(new ListenerTextChange(btnClearTimeEnd));

        btnSearch.setTag(4);
        btnSearch.setOnClickListener(ListenerClick);

        btnClearDate.setOnClickListener(new ListenerClear(edtDate));
        btnClearDateEnd.setOnClickListener(new ListenerClear(edtDateEnd));
        btnClearTimeStart.setOnClickListener(new ListenerClear(edtTimeStart));
        btnClearTimeEnd.setOnClickListener(new ListenerClear(edtTimeEnd));

        // Default times are set after the watchers are added, so the two time clear buttons become
        // visible.
        setDefaultTime();
        // An empty venue cache means nothing has been loaded yet, so both initial loads run and
        // count down the loader; otherwise the loader is hidden and the lists already held are
        // reused.
        if (mSparVenue.size() == 0) {
            callAPI(1, 0);
            callAPI(2, 0);
        } else ld.hide();

        // Shows a classification that was picked before the view was rebuilt.
        if (classification != null)
            etSearchClass.setText(classification.getName());
    }

    /**
     * For example, at 14:35 the start becomes 3:00 PM and the end 4:00 PM.
     */
    public void setDefaultTime() {
        DateTime today = DateTime.now().plusHours(1).withMinuteOfHour(0);
        edtTimeStart.setText(today.toString("h:mm a"));
        edtTimeEnd.setText(today.plusHours(1).toString("h:mm a"));
    }

    /**
     * Applies an activity's last bookable date as the start-date picker's upper bound, with today
     * as the lower bound. Empty input leaves the range unchanged; the string must be in
     * year-month-day form, or Joda throws IllegalArgumentException.
     */
    public void setMaxDate(String endDate) {
        if (HelperUtils.isEmpty(endDate)) return;
        AbstractDateTime end = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(endDate);
        AbstractDateTime today = DateTime.now();
        datePickerDialog.setDateRange(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth(), end.getYear(), end.getMonthOfYear() - 1, end.getDayOfMonth());
    }

    /**
     * Wires the activity, day and type spinners and the touch handlers that open the
     * classification and venue pickers.
     */
    public void setupSpinner() {
        adapterActivities = new SelectionAdapter2(getActivity(), mActivities);
        adapterActivities.setDropDownViewResource(R.layout.spinner_style_one);
        adapterActivities.setPrimaryTextColor(Color.WHITE);
        adapterActivities.setSpinnerLayout(true);
        spActivity.setAdapter(adapterActivities);
        // Activity changes go through ListenerSelect, which reloads venues and the max date.
        spActivity.setOnItemSelectedListener(ListenerSelect);
        spActivity.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterActivities.setPrimaryTextColor(Color.WHITE);
                adapterActivities.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterActivities.setPrimaryTextColor(Color.WHITE);
                adapterActivities.notifyDataSetChanged();
            }
        });

        // Opens the classification chooser on touch-down and consumes every touch event by
        // returning true.
        etSearchClass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    FragmentSelectClassification fragmentAct = new FragmentSelectClassification();
                    fragmentAct.setMySearchClickListener(new FragmentSelectClassification.MySearchClickListener() {
                        @Override
                        public void onClick(Classification classification) {
                            FragmentSearch.this.classification = classification;
                            if (FragmentSearch.this.classification != null)
                                etSearchClass.setText(FragmentSearch.this.classification.getName());
                        }
                    });
                    // Passes the activity id only for a real activity, not for the placeholder at
                    // position 0.
                    if (spActivity.getSelectedItemPosition() > 0)
                        fragmentAct.setActivityId("" + mActivities.get(spActivity.getSelectedItemPosition()).getId());
                    home().setFragment(fragmentAct);
                }
                return true;
            }
        });



        // Venue chooser: an activity must be picked first. Programme mode opens the list at once;
        // other modes also wait until activities, venues and the max date have loaded, and
        // otherwise show an alert.
        etSearchVenue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (spActivity.getSelectedItemPosition() == 0) {
                        HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_select_activity);
                    } else if (mType == 2) {
                        try {
                            // Pairs keep mVenues order so the index reported to onClickVenue maps
                            // back to mVenues.
                            ArrayList pairs = new ArrayList<>();
                            for (int i = 0; i < mVenues.size(); i++) {
                                pairs.add(new BeanPairs(mVenues.get(i).getId(), mVenues.get(i).getName()));
                            }
                            PopUpFastScrollList dialog = new PopUpFastScrollList(pairs, FragmentSearch.this);
                            dialog.show(getChildFragmentManager(), "dialog");
                        } catch (Exception e) {
                        }
                        return false;
                    } else {
                        if (isFinishLoading1 && isFinishLoading2 && isFinishLoading3) {

                            try {
                                ArrayList pairs = new ArrayList<>();
                                for (int i = 0; i < mVenues.size(); i++) {
                                    pairs.add(new BeanPairs(mVenues.get(i).getId(), mVenues.get(i).getName()));
                                }
                                PopUpFastScrollList dialog = new PopUpFastScrollList(pairs, FragmentSearch.this);
                                dialog.show(getChildFragmentManager(), "dialog");

                            } catch (Exception e) {
                            }
                        } else {
                            if (spActivity.getSelectedItemPosition() == 0)
                                HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_select_activity);
                            else
                                HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_loadingprogress);
                        }
                    }
                }
                return true;
            }
        });

        // The day spinner starts on the placeholder, and its listener is attached after that
        // selection is set.
        adapterDays = new SelectionAdapter2(getActivity(), populateDates());
        adapterDays.setDropDownViewResource(R.layout.spinner_style_one);
        adapterDays.setPrimaryTextColor(Color.WHITE);
        adapterDays.setSpinnerLayout(true);
        spDay.setAdapter(adapterDays);
        spDay.setSelection(0);
        spDay.setOnItemSelectedListener(ListenerSelectDay);

        spDay.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterDays.setPrimaryTextColor(Color.WHITE);
                adapterDays.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterDays.setPrimaryTextColor(Color.WHITE);
                adapterDays.notifyDataSetChanged();
            }
        });

        adapterTypes = new SelectionAdapter2(getActivity(), populateTypes());
        adapterTypes.setDropDownViewResource(R.layout.spinner_style_one);
        adapterTypes.setPrimaryTextColor(Color.WHITE);
        adapterTypes.setSpinnerLayout(true);
        spType.setAdapter(adapterTypes);
        spType.setSelection(0);
        spType.setOnItemSelectedListener(ListenerSelectType);

        spType.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {

            @Override
            public void onSpinnerOpened(Spinner spinner) {
                adapterTypes.setPrimaryTextColor(Color.WHITE);
                adapterTypes.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerClosed(Spinner spinner) {
                adapterTypes.setPrimaryTextColor(Color.BLACK);
                adapterTypes.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adjusts the visible fields per mode: programme and mode 23 add the keyword field and an end
     * date, add-preference hides the date and relabels the button, quick booking hides the day
     * spinner, and mode 26 mainly keeps the keyword field. Where the availability checkbox is
     * hidden it is also unchecked, so validateSearch ignores it.
     */
    public void setupViews() {
        switch (mType) {
            case 2:
                rlTime.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
                cb.setChecked(false);
                edtKeyword.setVisibility(View.VISIBLE);
                edtKeyword.setHint(R.string.ssc_search_hint_prog);
                llDateEnd.setVisibility(View.VISIBLE);
                tvStart.setText(R.string.ssc_search_date_start);
                break;
            case 7:
                rlTime.setVisibility(View.VISIBLE);
                llDate.setVisibility(View.GONE);
                btnSearch.setText(R.string.ssc_menu_add);
                cb.setVisibility(View.GONE);
                cb.setChecked(false);
                break;
            case 22:
                spDay.setVisibility(View.GONE);
                tvQuick.setVisibility(View.GONE);
                break;
            case 23:
                rlTime.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
                cb.setChecked(false);
                edtKeyword.setVisibility(View.VISIBLE);
                edtKeyword.setHint(getString(R.string.ssc_search_hint_comp));
                etSearchVenue.setVisibility(View.GONE);
                spType.setVisibility(View.VISIBLE);
                spDay.setVisibility(View.GONE);
                llDateEnd.setVisibility(View.VISIBLE);
                tvStart.setText(getString(R.string.ssc_search_date_start));
                break;
            case 26:
                edtKeyword.setVisibility(View.VISIBLE);
                edtKeyword.setHint(getString(R.string.ssc_search_hint_comp));
                etSearchVenue.setVisibility(View.GONE);
                spDay.setVisibility(View.GONE);
                spActivity.setVisibility(View.GONE);
                spType.setVisibility(View.GONE);
                llDate.setVisibility(View.GONE);
                llDateEnd.setVisibility(View.GONE);
                btnSearch.setBottom(0);
                break;
        }
    }

    /**
     * All five parts are required: a real activity, a venue, a weekday past the placeholder, and
     * both times.
     */
    public boolean validatePref() {
        return spActivity.getSelectedItemPosition() > 0
                && selectedPosVenue > 0 &&
                spDay.getSelectedItemPosition() > 0
                && !HelperUtils.isEmpty(edtTimeStart) && !HelperUtils.isEmpty(edtTimeEnd);
    }

    /**
     * Quick booking needs an activity, a venue, a date and both times; on failure this shows its
     * own alert, so callers only need to stop.
     */
    public boolean validateQuickBook() {
        if (spActivity.getSelectedItemPosition() <= 0
                || selectedPosVenue <= 0 ||
                HelperUtils.isEmpty(edtDate)
                || HelperUtils.isEmpty(edtTimeStart)
                || HelperUtils.isEmpty(edtTimeEnd)) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_fill_all_fields);
            return false;
        }
        return true;
    }

    /**
     * Receives the hour before the chosen end and accepts when the span from the start hour, plus
     * one, is 1 to 4 hours. For example, start 9 and end 9 passes 8: hoursBetween gives -1, plus
     * one is 0, so it is rejected. Start 22 and end 0 passes 23: 1 plus one is 2, so it is
     * accepted.
     */
    public boolean validateQuickBookTime(int hourOfDay) {
        int startTime = DateTime.parse(edtTimeStart.getText().toString(), DateTimeFormat.forPattern("h:mm a")).getHourOfDay();
        int hours = Hours.hoursBetween(DateTime.now().withHourOfDay(startTime), DateTime.now().withHourOfDay(hourOfDay)).getHours();
        int hour = hours + 1;
        if (hour < 1 || hour > 4) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_quick_limit);
            return false;
        }
        return true;
    }

    /**
     * Turns the form into two bundles. The object bundle holds request values (ids, yyyy-MM-dd
     * dates, HH:mm times, and the mode under type). The action bundle holds what was chosen for
     * display, with activity and venue names instead of ids. Returns null after showing an alert
     * when a required value is missing.
     */
    public Bundle validateSearch() {
        if (mType == 22 && !validateQuickBook())
            return null;

        // Facility mode 1 needs at least an activity or a venue.
        if (mType == 1 && spActivity.getSelectedItemPosition() == 0
                && HelperUtils.isEmpty(etSearchVenue)) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_select_activity_venue);
            return null;
        }

        Bundle bundle = new Bundle();
        // mValues is replaced on each call, so a previous search's values never carry over.
        mValues = new Bundle();

        if (spActivity.getSelectedItemPosition() > 0) {
            bundle.putString("activity_id", Integer.toString(mActivities.get(spActivity.getSelectedItemPosition()).getId()));
            mValues.putString("activity_id", mActivities.get(spActivity.getSelectedItemPosition()).getName());
        }
        if (!HelperUtils.isEmpty(edtKeyword)) {
            String key;
            // Mode 26 sends the keyword as query; other modes send it as keyword.
            if (mType == 26) {
                key = "query";
                bundle.putString(key, edtKeyword.getText().toString());
            } else {
                key = "keyword";
                bundle.putString(key, edtKeyword.getText().toString());
            }
            mValues.putString(key, bundle.getString(key));
        }
        // In this code the field only gets text from a chosen classification, so classification is
        // set whenever this branch runs.
        if (!TextUtils.isEmpty(etSearchClass.getText().toString())) {
            bundle.putString("classification_id", classification.getClassification_id());
            mValues.putString("classification_id", classification.getClassification_id());
        }
        if (!HelperUtils.isEmpty(etSearchVenue)) {
            bundle.putString("venue_id", Integer.toString(mVenues.get(selectedPosVenue).getId()));
            mValues.putString("venue_id", mVenues.get(selectedPosVenue).getName());
        }

        // With availability checked, a date or a weekday must narrow the search.
        if (cb.isChecked() && edtDate.getText().length() == 0 && spDay.getSelectedItemPosition() == 0) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_alert, R.string.ssc_alert_select_date_day);
            return null;
        }

        // is_available is a request value only and is not copied into the display bundle.
        if (cb.isChecked()) bundle.putString("is_available", "Y");

        if (edtDate.getText().length() > 0) {
            // Programme searches name the first date start_date because they also take end_date.
            String key = mType == 2 ? "start_date" : "date";
            // The shown dd MMM yyyy text is parsed back and written as yyyy-MM-dd.
            bundle.putString(key, DateTimeFormat.forPattern("dd MMM yyyy").parseLocalDate(edtDate.getText().toString())
                    .toString("yyyy-MM-dd"));
            mValues.putString(key, bundle.getString(key));
        }
        if (!HelperUtils.isEmpty(edtDateEnd)) {
            bundle.putString("end_date", DateTimeFormat.forPattern("dd MMM yyyy").parseLocalDate(edtDateEnd.getText().toString())
                    .toString("yyyy-MM-dd"));
            mValues.putString("end_date", bundle.getString("end_date"));
        }
        if (spDay.getSelectedItemPosition() > 0) {
            bundle.putString("day", Integer.toString(spDay.getSelectedItemPosition()));
            mValues.putString("day", bundle.getString("day"));
        }
        if (!HelperUtils.isEmpty(edtTimeStart)) {
            // For example, 3:00 PM becomes 15:00.
            bundle.putString("time_from", DateTimeFormat.forPattern("h:mm a").parseLocalTime(edtTimeStart.getText().toString())
                    .toString("HH:mm"));
            mValues.putString("time_from", bundle.getString("time_from"));
        }
        if (!HelperUtils.isEmpty(edtTimeEnd)) {
            bundle.putString("time_to", DateTimeFormat.forPattern("h:mm a").parseLocalTime(edtTimeEnd.getText().toString())
                    .toString("HH:mm"));
            mValues.putString("time_to", bundle.getString("time_to"));
        }

        bundle.putInt("type", mType);

        // The caller passes this as fragment arguments, and the next screen reads the two bundles
        // by these keys.
        Bundle values = new Bundle();
        values.putBundle("object", bundle);
        values.putBundle("action", mValues);
        return values;
    }

    /**
     * Accepts every hour; onTimeSet relies on it for the start time and, outside quick booking,
     * for the end time.
     */
    public boolean validateTime(int hourOfDay) {
        return true;
    }

    /**
     * Loads all activities; its completion counts as one of the two initial loads.
     */
    public class GetActivitiesAsync extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse result) {

            // An invalid OAuth result returns before countFinished, so the loader is not counted
            // down.
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            ld.countFinished();
            getActivity().setProgressBarIndeterminateVisibility(false);
            JSONObject response = HelperUtils.handleResponse(result, true, getActivity());
            if (response != null) {
                try {
                    JSONArray jsonArrayData = response.getJSONArray("results");
                    extractActivities(jsonArrayData);
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }

            // Set even when the response is null or cannot be parsed, so the venue chooser's gate
            // waits only for completion, not for success.
            isFinishLoading1 = true;
        }

        @Override
        protected void onPreExecute() {
            // The title-bar spinner is used only when the full-screen loader is hidden, such as on
            // reloads.
            if (ld.getVisibility() != View.VISIBLE)
                getActivity().setProgressBarIndeterminateVisibility(true);
            isFinishLoading1 = false;
        }

    }

    /**
     * Loads a venue list, unfiltered for id 0 or for one activity, replaces mVenues with it, and
     * caches a copy under that id.
     */
    public class GetVenueAsync extends ApiTask {

        private int activityId;

        public GetVenueAsync(int activityId) {
            this.activityId = activityId;
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;
            ld.countFinished();
            getActivity().setProgressBarIndeterminateVisibility(false);
            JSONObject response = HelperUtils.handleResponse(result, false, getActivity());
            if (response != null) {
                try {
                    JSONArray jsonArrayData = response.getJSONArray("results");
                    extractVenues(jsonArrayData);
                    // clone makes a new list, so the cached entry is not emptied when
                    // extractVenues next clears mVenues.
                    mSparVenue.append(activityId, (ArrayList<SimpleObject>) mVenues.clone());
                    // The field is cleared because the venue shown before may not be in the new
                    // list.
                    etSearchVenue.setText("");
                } catch (Exception e) {
                    ld.showError();
                    e.printStackTrace();
                }
            } else {
                try {
                    // Status 7014 also drops the venue choice; any failure while reading the
                    // status shows a generic error.
                    if (result != null && result.getJson().getInt("status_code") == 7014) {
                        selectedPosVenue = 0;
                        etSearchVenue.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }

            isFinishLoading2 = true;
        }

        @Override
        protected void onPreExecute() {
            if (ld.getVisibility() != View.VISIBLE)
                getActivity().setProgressBarIndeterminateVisibility(false);
            // Blocks the venue chooser and clears the venue field until the new list arrives.
            isFinishLoading2 = false;
            etSearchVenue.setText("");
        }
    }

    /**
     * Fetches the latest bookable date for one activity and applies it to the start-date picker.
     */
    public class GetMaxDateAsync extends ApiTask {

        private int mId;

        public GetMaxDateAsync(int mId) {
            this.mId = mId;
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            getActivity().setProgressBarIndeterminate(false);
            JSONObject response = HelperUtils.handleResponse(result, true, getActivity());
            if (response != null) {
                try {
                    String max = response.getString("results");
                    setMaxDate(max);
                    // Cached under the activity id so that ListenerSelect can apply it at once the
                    // next time that activity is chosen while its venues are cached.
                    mSparDate.append(mId, max);
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }

            isFinishLoading3 = true;
        }

        @Override
        protected void onPreExecute() {
            getActivity().setProgressBarIndeterminate(true);
            isFinishLoading3 = true;
        }

    }

    /**
     * Runs a competition keyword search; the response goes through handleResponse and is not read
     * further here.
     */
    public class GetCompetitionSearchTask extends ApiTask {
        @Override
        protected void onPostExecute(ApiResponse result) {

            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            ld.countFinished();

            getActivity().setProgressBarIndeterminate(false);
            HelperUtils.handleResponse(result, true, getActivity());
        }

        @Override
        protected void onPreExecute() {
            if (ld.getVisibility() != View.VISIBLE)
                getActivity().setProgressBarIndeterminate(true);
        }
    }

    /**
     * Posts a new preference behind a modal progress dialog; on success it shows the server
     * message, marks the result changed and goes back.
     */
    public class PostPrefAddAsync extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPostExecute(ApiResponse result) {
            // Dismissed before the OAuth check, so the dialog closes on every outcome.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            JSONObject response = HelperUtils.handleResponse(result, true, getActivity());
            if (response != null) {
                try {
                    Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    home().setResultChanged(true);
                    home().onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }
    }

    /**
     * Shows or hides one clear button from the length of each replacement.
     */
    public class ListenerTextChange implements TextWatcher {
        private ImageButton btnClear;

        public ListenerTextChange(ImageButton btnClear) {
            this.btnClear = btnClear;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The last argument is the count of new characters: setText with empty text gives 0
            // and hides the button, while any non-empty text shows it.
            btnClear.setVisibility((i2 == 0) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Empties one field; that field's ListenerTextChange then hides this button.
     */
    public class ListenerClear implements View.OnClickListener {
        private EditText edt;

        public ListenerClear(EditText edt) {
            this.edt = edt;
        }

        @Override
        public void onClick(View view) {
            edt.setText("");
        }
    }

    public AdapterView.OnItemSelectedListener ListenerSelectType = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Activity spinner listener: outside programme mode a change clears the date and venue, then
     * loads that activity's venues and max date, or all venues when the placeholder is chosen.
     */
    public AdapterView.OnItemSelectedListener ListenerSelect = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (mType != 2) {
                edtDate.setText("");
                etSearchVenue.setText("");
                if (position > 0) {
                    int activityId = mActivities.get(position).getId();
                    // The venue index goes back to the placeholder.
                    if (mVenues.size() > 0)
                        selectedPosVenue = 0;

                    // When venues for this activity are cached, the stored max date is applied
                    // before the new requests finish.
                    if (mSparVenue.get(activityId) != null)
                        setMaxDate(mSparDate.get(activityId));
                    callAPI(3, mActivities.get(position).getId());
                    callAPI(4, mActivities.get(position).getId());
                } else {
                    callAPI(2, 0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Shared click handler for every tagged field and the search button.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Stored first so that onDateSet and onTimeSet know which field to fill.
            activeTag = (int) view.getTag();
            switch ((int) view.getTag()) {
                case 1:
                    datePickerDialog.show(getChildFragmentManager(), "datepicker");
                    break;
                case 5:
                    dateEndPickerDialog.show(getChildFragmentManager(), "datepicker");
                    break;
                case 2:
                    timePickerDialog.show(getChildFragmentManager(), "timepicker");
                    break;
                case 3:
                    // The end picker is built on each click, so it opens one hour after the
                    // current start, or after the current hour when no start is set.
                    int startTime = 0;
                    if (!HelperUtils.isEmpty(edtTimeStart))
                        startTime = DateTime.parse(edtTimeStart.getText().toString(), DateTimeFormat.forPattern("h:mm a")).getHourOfDay();
                    else
                        startTime = DateTime.now().toLocalTime().getHourOfDay();

                    timeEndPickerDialog = TimePickerDialog.newInstance(FragmentSearch.this, startTime + 1, 0, false);
                    timeEndPickerDialog.setMinuteInterval(60);
                    timeEndPickerDialog.show(getChildFragmentManager(), "timepicker");
                    break;
                case 4:
                    // Add-preference mode posts straight away; other modes validate, then open
                    // quick booking for mode 22 or the results screen otherwise, passing the
                    // bundles as arguments.
                    if (mType == 7) {
                        callAPI(5, 0);
                    } else {
                        Fragment f;
                        Bundle values = validateSearch();
                        if (values == null)
                            return;
                        if (mType == 22)
                            f = new FragmentQuickBook();
                        else
                            f = new FragmentSearchResult();
                        f.setArguments(values);
                        home().setFragment(f);
                    }
                default:
                    break;
            }
        }
    };

}
