/*
 * Shows the user's competitions in one of two modes: as three tabbed lists in a pager, or as a
 * month calendar that filters competitions by their start day. onCreateView picks a layout and its
 * calendar, list and loading views from the "type" argument. onViewCreated then wires the tabs
 * and, on first creation only, builds the calendar, adds it as a child fragment, loads the
 * competitions and applies the current mode. Days picked on the calendar go to filterData, which
 * rebuilds mCompetitionFilter from mCompetitions, while the arrow buttons keep currentDate in step
 * with the shown month. isListView decides both which views are visible and which menu is
 * inflated.
 */
package com.obnomex.ssc.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTransaction;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.CompetitionAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.BeanCompetition;
import com.obnomex.ssc.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import ui.widgets.TabPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.joda.time.DateTime;

public class FragmentMyCompetitionContent extends GenericFragmentSSC {
    private View rootView;

    private LinearLayout calendarContainer;
    private LinearLayout listContainer;

    private CaldroidFragment caldroidFragment;
    private CompetitionAdapter mAdapter;
    private TabPagerAdapter tabsAdapter;
    private TabHost tabHost;
    private CustomViewPager viewPager;
    private LoadingCompound loadingView;
    private Menu menu;

    /**
     * True shows the tab pager and tab host and hides the list container, false does the reverse;
     * onPrepareOptionsMenu also reads it to choose between menu_calendar and menu_list.
     */
    private boolean isListView = true;

    /**
     * Starts at the current moment and moves one month per arrow click; when the view is rebuilt
     * around an existing calendar, filterData(currentDate) reapplies the filter for this date.
     */
    private DateTime currentDate = DateTime.now();

    /**
     * The subset of mCompetitions whose start day equals the last filtered day; it is cleared and
     * rebuilt on every filterData call.
     */
    private ArrayList<BeanCompetition> mCompetitionFilter = new ArrayList<BeanCompetition>();
    private ArrayList<BeanCompetition> mCompetitions = new ArrayList<BeanCompetition>();
    /**
     * Read from the "type" argument: 24 picks the facility layout and the first sample set, 25
     * picks the second set, and any other value loads nothing.
     */
    private int mType;

    /**
     * Needs rootView from onCreateView, and must run before setupTab, which uses viewPager and
     * tabHost.
     */
    private void initUI() {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager_layout);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);

        FrameLayout fl = (FrameLayout) rootView.findViewById(android.R.id.tabcontent);
    }

    /**
     * Only creates and configures the calendar; onViewCreated attaches it. Calendar.MONTH counts
     * from zero, so 1 is added: in March the call gives 2 + 1 = 3.
     */
    public void initCalendar() {
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", false);
        caldroidFragment.setArguments(args);
        // The listener is set before the fragment is added, so onCaldroidViewCreated can restyle
        // the arrow buttons once the calendar's views exist.
        caldroidFragment.setCaldroidListener(ListenerCalendar);
    }


    /**
     * Builds the ListView in code and appends it as the last child of listContainer; no adapter is
     * set on it here.
     */
    public void initList() {
        ListView listView = new ListView(getActivity());
        listView.setSelector(R.drawable.selectable_background_ssc);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getActivity().getResources().getDrawable(R.drawable.divider_inset));
        // One dp is converted to pixels and then truncated by the int cast, so a density of 2.0
        // gives a 2 px divider.
        listView.setDividerHeight(((int) DimensionHelper.dpToPx(1, getActivity())));

        listContainer.addView(listView, listContainer.getChildCount());
    }


    final CaldroidListener ListenerCalendar = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
            filterData(new DateTime(date));
        }

        @Override
        public void onCaldroidViewCreated() {
            // Puts ListenerClick on both arrow buttons; the Integer tags 1 and 2 tell it the
            // direction, and onClick's cast needs an Integer tag to be present.
            Button left = caldroidFragment.getLeftArrowButton();
            left.setBackgroundResource(R.drawable.ic_prev_xml);
            left.setTag(1);
            left.setOnClickListener(ListenerClick);

            Button right = caldroidFragment.getRightArrowButton();
            right.setBackgroundResource(R.drawable.ic_next_xml);
            right.setTag(2);
            right.setOnClickListener(ListenerClick);

            caldroidFragment.getMonthTitleTextView().setTextColor(Color.WHITE);
        }
    };

    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int tag = (Integer) view.getTag();

            switch (tag) {
                case 1:
                    // The calendar and currentDate move by the same month so the two stay matched.
                    // Joda's minusMonths clamps the day, so the 31st minus one month lands on the
                    // last day of the shorter month.
                    caldroidFragment.prevMonth();
                    currentDate = currentDate.minusMonths(1);


                    break;
                case 2:
                    caldroidFragment.nextMonth();
                    currentDate = currentDate.plusMonths(1);


                    break;

                default:
                    // Any tag other than 1 or 2 changes nothing.
                    return;
            }

        }
    };
    /**
     * Copies every competition and then drops each one whose start day differs from the given day.
     * Both sides are cut to the start of the day, so a competition starting at 15:00 matches a
     * date picked at 00:00 of the same day.
     */
    public void filterData(DateTime time) {
        mCompetitionFilter.clear();
        // ArrayList.clone is a shallow copy, so the filter holds the same BeanCompetition objects
        // as mCompetitions.
        mCompetitionFilter.addAll((Collection<? extends BeanCompetition>) mCompetitions.clone());
        for (int i = 0; i < mCompetitionFilter.size(); i++) {
            BeanCompetition c = mCompetitionFilter.get(i);
            DateTime startDate = c.getStartDate().withTimeAtStartOfDay();
            if(!startDate.isEqual(time.withTimeAtStartOfDay())){
                // After remove(i) the next item moves into index i. The i-- makes the loop check
                // that index again, so two adjacent non-matching items are both removed.
                mCompetitionFilter.remove(i);
                i--;
            }
        }

        // The adapter is checked for null and notified only when one is present.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Makes no network request. It appends hard-coded entries to mCompetitions for type 24 or 25
     * and then hides the loading view.
     */
    public void callApi() {
        // fills the list with sample competitions
        if(mType == 24) {
            BeanCompetition competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("AVIVA Cup");
            competition.setTagline("Badminton for Adults");
            competition.setDescription("Badminton is a racquet sport played using racquets to hit a shuttlecock across a net. Although it may be played with larger teams, the most common forms of the game are \"singles\" (with one player per side) and \"doubles\" (with two players per side). Badminton is often played as a casual outdoor activity in a yard or on a beach; formal games are played on a rectangular indoor court. Points are scored by striking the shuttlecock with the racquet[1] and landing it within the opposing side's half of the court." );
            competition.setLink("www.google.com");
            // Only this entry starts at the current moment, so filtering on today's date keeps it.
            // Every other entry shares one fixed start day, and withDate keeps the current time of
            // day on each.
            competition.setStartDate(DateTime.now());
            competition.setEndDate(new DateTime().withDate(2016, 4, 30));
            competition.setRegistrationDate(new DateTime().withDate(2016,3,31));
            competition.setFees(45.0);
            mCompetitions.add(competition);

            competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("AVIVA League");
            competition.setTagline("Badminton for kids");
            competition.setStartDate(new DateTime().withDate(2016,3,12));
            mCompetitions.add(competition);

            competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("Tampanies Championship");
            competition.setTagline("Tennis for Health");
            competition.setStartDate(new DateTime().withDate(2016,3,12));
            mCompetitions.add(competition);
        }else if(mType == 25){
            BeanCompetition competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("AVIVA Double Championship");
            competition.setTagline("Badminton for Adults");
            competition.setStartDate(new DateTime().withDate(2016,3,12));
            mCompetitions.add(competition);

            competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("Little Lion League");
            competition.setTagline("Badminton for kids");
            competition.setStartDate(new DateTime().withDate(2016,3,12));
            mCompetitions.add(competition);

            competition = new BeanCompetition(23, getString(R.string.ssc_home_competition));
            competition.setTitle("Bishan-Topayoh Championship");
            competition.setTagline("Tennis for Health");
            competition.setStartDate(new DateTime().withDate(2016,3,12));
            mCompetitions.add(competition);
        } else {
            return;
        }

        // Reached only for types 24 and 25; for any other type the loading view stays shown.
        loadingView.hide();

    }


    /**
     * Binds a TabPagerAdapter to the tab host and pager, then adds three tabs that all open
     * FragmentMyCompetitionList with the same type and a "time" of 1, 2 or 3. tabHost.setup() must
     * run before any tab is added.
     */
    public void setupTab(Bundle savedInstanceState) {
        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);
        // Start by setting up the standard tab layout
        tabHost.setup();
        //setup envent views data into respective fragemnts
        Bundle args1 = new Bundle();
        // The list fragment reads "time" as mTiming: 2 loads upcoming bookings, 3 loads previous
        // ones, and 1 makes no request.
        args1.putInt("time", 1);
        args1.putInt("type", mType);

        Bundle args2 = new Bundle();
        args2.putInt("time", 2);
        args2.putInt("type", mType);

        Bundle args3 = new Bundle();
        args3.putInt("time", 3);
        args3.putInt("type", mType);

        tabsAdapter.addTab(tabHost.newTabSpec("all").setIndicator(
                getString(R.string.ssc_mybooking_all)), FragmentMyCompetitionList.class, args1);
        tabsAdapter.addTab(tabHost.newTabSpec("upcoming").setIndicator(
                getString(R.string.ssc_mybooking_upcoming)), FragmentMyCompetitionList.class, args2);
        tabsAdapter.addTab(tabHost.newTabSpec("previous").setIndicator(
                getString(R.string.ssc_mybooking_previous)), FragmentMyCompetitionList.class, args3);


        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.ssc_tab_indicator_holo, R.color.White);
        if (savedInstanceState != null) {
            // Restores the tab saved under the "tab" key.
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); // set the tab as per the saved state
        }

        // Runs after any restored tab is applied and moves the pager to index 1, the second tab in
        // the order they were added.
        viewPager.setCurrentItem(1);
    }

    public void toggleDisplay() {
        isListView = !isListView;
        setDisplay();
    }


    /**
     * The pager and tab host are always shown or hidden together, and the list container is set
     * the other way. calendarContainer is not changed here.
     */
    public void setDisplay() {
        if (isListView) {
            viewPager.setVisibility(View.VISIBLE);
            tabHost.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            tabHost.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
        if (menu != null) {
            // menu is non-null only after the system has prepared the menu once; calling
            // onPrepareOptionsMenu directly swaps the menu to match the new mode at once.
            onPrepareOptionsMenu(menu);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Type 24 inflates the facility layout with its own container ids; every other type uses
        // the programme layout and its ids.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");

            if (mType == 24){
                rootView = inflater.inflate(R.layout.fragment_mybook_facility,
                        container, false);

                calendarContainer = (LinearLayout) rootView.findViewById(R.id.ll_calendar_container);
                listContainer = (LinearLayout) rootView.findViewById(R.id.ll_list_container);
                loadingView = (LoadingCompound) rootView.findViewById(R.id.loadingview);
            } else {
                rootView = inflater.inflate(R.layout.fragment_mybook_programme,
                        container, false);

                calendarContainer = (LinearLayout) rootView.findViewById(R.id.llMybookProgramme);
                listContainer = (LinearLayout) rootView.findViewById(R.id.llMybookProgrammeParent);
                loadingView = (LoadingCompound) rootView.findViewById(R.id.ldProgramme);
            }
        }
        setTitle(R.string.ssc_title_my_competition);
        // Without this call the system would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is kept so that setDisplay can rebuild it later.
        this.menu = menu;
        // Existing items are cleared first so that inflating a menu does not stack new items on
        // the old ones.
        if (menu.hasVisibleItems())
            menu.clear();


        // List mode inflates menu_calendar and the other mode inflates menu_list.
        if (isListView)
            getActivity().getMenuInflater().inflate(R.menu.menu_calendar, menu);
        else
            getActivity().getMenuInflater().inflate(R.menu.menu_list, menu);
    }

    /**
     * Tabs are set up again every time the view is created, but the calendar, sample data and list
     * are built only on the first pass.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initUI();
        setupTab(savedInstanceState);
        // caldroidFragment is a field, so it outlives a rebuilt view. When it already exists, this
        // path only hides the loading view and reapplies the filter, and it does not call
        // setDisplay.
        if (caldroidFragment != null) {
            loadingView.hide();
            filterData(currentDate);
            return;
        }
        initCalendar();

        FragmentTransaction t = getChildFragmentManager().beginTransaction();

        // Using the child fragment manager ties the calendar to this fragment's lifecycle; commit
        // only schedules the add.
        t.add(calendarContainer.getId(), caldroidFragment);
        t.commit();
        callApi();

        initList();

        // Runs last so that the list container already holds its ListView when its visibility is
        // set.
        setDisplay();
    }
}
