/*
 * Shows the user's bookings for one month as a calendar with a list of the selected day's
 * bookings, or as three tabbed pages (all, upcoming, previous), switched by toggleDisplay. The
 * "type" argument picks the facility (1) or programme layout, endpoint and converter. callApi
 * fetches the month in dt, and GetMonthlyAsync fills mBooks, narrows it to the chosen day in
 * mBookFilter, and marks booked dates on the calendar. The adapter is built over the mBookFilter
 * list itself, so each filter pass changes the list in place and then calls notifyDataSetChanged
 * rather than replacing the list.
 */
package com.obnomex.ssc.Fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTransaction;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.MybookingAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.Popups.PopupClassificationInfo;
import com.obnomex.ssc.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import ui.widgets.TabPagerAdapter;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyBookContent extends GenericFragmentSSC{
    private LinearLayout llParent;
    private LinearLayout ll;
    private View rootView;
    private CaldroidFragment caldroidFragment;
    /**
     * Month being shown and day being filtered on; callApi sends its month and year, so the arrow
     * handlers must move it together with the calendar.
     */
    private DateTime dt = DateTime.now();
    /**
     * Original background of the last tapped calendar cell, put back when another cell is tapped
     * so only one cell stays highlighted.
     */
    private Drawable prevDraw;
    private View prevView;
    /**
     * Subset of mBooks on the selected day; this same list object is the adapter's data.
     */
    private ArrayList<BeanMybook> mBookFilter = new ArrayList<>();
    private ArrayList<BeanMybook> mBooks = new ArrayList<>();
    private int mType;
    private MybookingAdapter mAdapter;
    /**
     * True shows the tabbed pages; false shows the calendar with the day list.
     */
    private boolean isListView = true;
    /**
     * Held so setDisplay can rebuild the menu when the mode flips.
     */
    private Menu menu;


    private LinearLayout includeGuide;
    private ImageView ivInfo;
    private LoadingCompound loadingCompound;

    //region tab
    private CustomViewPager vp;
    private TabHost tabHost;
    //endregion

    private TabPagerAdapter tabsAdapter;

    private void initUI() {
        vp = (CustomViewPager) rootView.findViewById(R.id.tabhost_viewpager);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
    }

    final CaldroidListener ListenerCalendar = new CaldroidListener(){
        @Override
        public void onSelectDate(Date date, View view){
            // Filters on the new date before dt is updated, so the highlight chosen below already
            // reflects whether that day has bookings.
            filterData(new DateTime(date));
            dt = new DateTime(date);

            if(prevView!=null)
                prevView.setBackground(prevDraw);

            prevDraw = view.getBackground();
            // Uses the event variant of the selected drawable when the day has at least one
            // booking.
            view.setBackgroundResource(mBookFilter.size()>0?R.drawable.ic_cal_event_selected_xml:R.drawable.ic_cal_selected_xml);
            prevView = view;


        }

        @Override
        public void onCaldroidViewCreated() {
            //override prev/next button
            final Button btnPrev = caldroidFragment.getLeftArrowButton();
            btnPrev.setBackgroundResource(R.drawable.ic_prev_xml);
            // Tags let the shared ListenerClick tell the two arrows apart.
            btnPrev.setTag(BUTTON_PREV);
            btnPrev.setOnClickListener(ListenerClick);

            final Button btnNext = caldroidFragment.getRightArrowButton();
            btnNext.setBackgroundResource(R.drawable.ic_next_xml);
            btnNext.setTag(BUTTON_NEXT);
            btnNext.setOnClickListener(ListenerClick);
            caldroidFragment.getMonthTitleTextView().setTextColor(Color.WHITE);
        }
    };

    /**
     * Builds the date-to-drawable map for the calendar cells, marking bookings on today's date
     * differently. Keys are the full booking timestamps, so two bookings with an identical instant
     * collapse into one entry, and bookings without a date are skipped.
     */
    public HashMap<Date,Integer> addEvents(){
        HashMap<Date,Integer> map = new HashMap<>();

        for (BeanMybook item:mBooks){
            if(item.getBookAt()!=null) {
                boolean isSameDay = item.getBookAt().toLocalDate().equals(DateTime.now().toLocalDate());
                map.put(item.getBookAt().toDate(), isSameDay?R.drawable.ic_cal_event_today_xml:R.drawable.ic_cal_event_xml);
            }
        }
        return map;
    }

    // keeps only the bookings that fall on the given day
    public void filterData(DateTime dt){
        mBookFilter.clear();
        // Refills from a copy of mBooks, then removes non-matching entries; after a removal i is
        // stepped back, because the next item has shifted down into slot i.
        mBookFilter.addAll((Collection<? extends BeanMybook>) mBooks.clone());
        for (int i =0;i<mBookFilter.size();i++){
            if(!mBookFilter.get(i).getBookAt().toLocalDate().isEqual(dt.toLocalDate())){
                mBookFilter.remove(i);
                i--;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    protected final static int BUTTON_PREV = 1;
    protected final static int BUTTON_NEXT = 2;
    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag was set to BUTTON_PREV or BUTTON_NEXT in onCaldroidViewCreated, so any view
            // using this listener needs an int tag.
            int intTag = (int) v.getTag();

            switch (intTag) {
                case BUTTON_NEXT:
                    caldroidFragment.nextMonth();
                    // Joda clamps the day, so from 31 January one month on gives the last day of
                    // February.
                    dt = dt.plusMonths(1);
                    break;
                case BUTTON_PREV:
                    caldroidFragment.prevMonth();
                    dt = dt.minusMonths(1);
                    break;
            }
            // Empties the day list, since the old selection belongs to the previous month, and
            // then reloads the new month.
            mBookFilter.clear();
            mAdapter.notifyDataSetChanged();
            callApi();
        }
    };

    public void initCalendar(){
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, while the month passed here counts from 1, so March (2) is
        // passed as 3.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", false);
        caldroidFragment.setArguments(args);
        caldroidFragment.setCaldroidListener(ListenerCalendar);
    }

    public void initList(){
        ListView listView = new ListView(getActivity());
        listView.setSelector(R.drawable.selectable_background_ssc);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getActivity().getResources().getDrawable(R.drawable.divider_inset));
        listView.setDividerHeight((int) DimensionHelper.dpToPx(1.0F,getActivity()));

        mAdapter = new MybookingAdapter(getActivity(),mBookFilter);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(ListenerClickItem);
        // Appended after any existing children of llParent.
        llParent.addView(listView,llParent.getChildCount());
    }

    public void setDisplay(){
        if(isListView){
            vp.setVisibility(View.VISIBLE);
            tabHost.setVisibility(View.VISIBLE);

            llParent.setVisibility(View.GONE);
        }else{
            vp.setVisibility(View.GONE);
            tabHost.setVisibility(View.GONE);

            llParent.setVisibility(View.VISIBLE);
        }
        // The menu is only held after the first onPrepareOptionsMenu call, so before that nothing
        // is rebuilt.
        if(menu!=null)
            onPrepareOptionsMenu(menu);
    }

    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 1 uses the two-argument FragmentMybookInfo constructor; other types pass mType
            // twice.
            if(mType==1)
                home().setFragment(new FragmentMybookInfo(mType,(BeanFacility)mAdapter.getItem(position)));
            else
                home().setFragment(new FragmentMybookInfo(mType,mType,(BeanFacility)mAdapter.getItem(position)));
        }
    };


    public void setupTab(Bundle savedInstanceState) {

        tabsAdapter = new TabPagerAdapter(this, tabHost, vp);
        tabHost.setup();

        Bundle bAll = new Bundle();
        // The "time" codes 1, 2 and 3 tell each FragmentMybookList page whether to list all,
        // upcoming or previous bookings.
        bAll.putInt("time",1);
        bAll.putInt("type",mType);

        Bundle bUpcomming= new Bundle();
        bUpcomming.putInt("time",2);
        bUpcomming.putInt("type",mType);

        Bundle bPrevious = new Bundle();
        bPrevious.putInt("time",3);
        bPrevious.putInt("type",mType);

        tabsAdapter.addTab(tabHost.newTabSpec("all").setIndicator(getString(R.string.ssc_mybooking_all)),
                FragmentMybookList.class, bAll);
        tabsAdapter.addTab(tabHost.newTabSpec("upcoming").setIndicator(getString(R.string.ssc_mybooking_upcoming)),
                FragmentMybookList.class, bUpcomming);
        tabsAdapter.addTab(tabHost.newTabSpec("previous").setIndicator(getString(R.string.ssc_mybooking_previous)),
                FragmentMybookList.class, bPrevious);

        TabHelper.styleTabs(tabHost, getActivity(),R.drawable.ssc_tab_indicator_holo,R.color.White);

        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        // Runs after any saved tab is restored, so the pager always ends on index 1, the upcoming
        // page.
        vp.setCurrentItem(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            mType = getArguments().getInt("type");
            // Facility layout; any other type gets the programme layout with the guide section and
            // an info icon that opens a popup.
            if(mType==1){
                rootView = inflater.inflate(R.layout.fragment_mybook_facility, container, false);
                ll = (LinearLayout) rootView.findViewById(R.id.ll0);
                llParent = (LinearLayout) rootView.findViewById(R.id.ll1);
                loadingCompound = (LoadingCompound)rootView.findViewById(R.id.loading);
            }
            else{
                rootView = inflater.inflate(R.layout.fragment_mybook_programme, container, false);

                ll = (LinearLayout) rootView.findViewById(R.id.ll2);
                llParent = (LinearLayout) rootView.findViewById(R.id.ll3);
                loadingCompound = (LoadingCompound)rootView.findViewById(R.id.loading_other);
                includeGuide = (LinearLayout)rootView.findViewById(R.id.includelayout);
                includeGuide.setVisibility(View.VISIBLE);
                ivInfo = (ImageView)rootView.findViewById(R.id.ivInfo);

                ivInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupClassificationInfo pop = new PopupClassificationInfo();
                        pop.show(getChildFragmentManager(), "dialog");
                    }
                });

            }
        }

        setTitle(R.string.ssc_title_mybook);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu (Menu menu){
        super.onPrepareOptionsMenu(menu);

        this.menu = menu;
        // Clears before inflating, so each call leaves only the menu for the current mode:
        // menu_calendar in list mode, menu_list otherwise.
        if (menu.hasVisibleItems())
            menu.clear();


        if(isListView){
            MenuInflater mInflater = getActivity().getMenuInflater();
            mInflater.inflate(R.menu.menu_calendar, menu);
        } else{
            MenuInflater mInflater = getActivity().getMenuInflater();
            mInflater.inflate(R.menu.menu_list, menu);
        }
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater){
        super.onCreateOptionsMenu(menu, inflater);
    }

    public class GetMonthlyAsync extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // When the token check fails, it returns before hiding the loading view or touching
            // any data.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            loadingCompound.hide();

            JSONObject mObjFull = HelperUtils.handleResponse(response, loadingCompound);
            if (mObjFull != null) {
                try {
                    // Order matters: bookings are parsed first, then filtered to dt, then their
                    // dates are painted and the calendar redrawn.
                    extractDate(mObjFull.getJSONArray("results"),FolderHelper.getFolderPath(getActivity(),mObjFull.getJSONObject("folder")));
                    filterData(dt);
                    caldroidFragment.setBackgroundResourceForDates(addEvents());
                    caldroidFragment.refreshView();
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    loadingCompound.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    public void extractDate(JSONArray array,String shownDate) {
        try {
            // A new list replaces mBooks rather than clearing it; a JSONException ends the loop,
            // keeping only the items parsed before it, and items the converter returns as null are
            // dropped.
            mBooks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                BeanMybook item = mType==1? Converter.toBeanMybook(array.getJSONObject(i),shownDate):
                        Converter.toBeanMybookProg(array.getJSONObject(i),shownDate);
                if (item != null) {
                    mBooks.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callApi() {
        ApiTask task = new GetMonthlyAsync();
        task.setAct(getActivity());

        if(mType==1){
            task.setUrl(getApi().getFacilityMybookMonthly());
            // Facility bookings send month and year as query parameters; programme bookings send
            // them in the request body.
            task.setGetParams("month",dt.getMonthOfYear());
            task.setGetParams("year",dt.getYear());
        }
        else{
            task.setUrl(getApi().getProgrammeMybookMonthly());
            task.setPostParams("month",dt.getMonthOfYear());
            task.setPostParams("year",dt.getYear());
        }
        Helper.applyOauthToken(task, this);
        task.setCache(false);
        task.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        setupTab(savedInstanceState);
        // caldroidFragment is only null on the first view creation; later the calendar and loaded
        // bookings are reused and only the filter is rerun instead of fetching again.
        if(caldroidFragment==null) {
            initCalendar();
            FragmentTransaction t = getChildFragmentManager().beginTransaction();
            // The calendar goes into the ll container, which must already be found in
            // onCreateView.
            t.add(ll.getId(),caldroidFragment);
            t.commit();
            callApi();
        }else{
            loadingCompound.hide();
            filterData(dt);
        }
        // The list is built after the calendar and the fetch are started; the async result only
        // arrives later.
        initList();
        setDisplay();
    }

    public void toggleDisplay(){
        isListView = !isListView;
        setDisplay();
    }
}
