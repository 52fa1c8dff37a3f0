/*
 * Shows one booking's details as a list under a header, fetched from the server either as a
 * facility booking (moduleType 1) or a programme booking (moduleType 2). The constructors keep the
 * type and facility in the arguments so onCreate can rebuild them after the system recreates the
 * fragment. onViewCreated sets up the toolbar, pickers, adapter and header, then calls callApi
 * only while mPairs is empty. GetInfoAsync converts the response, replaces mFacility with ids
 * taken from the booking, and refills the shared mPairs list through setContent or
 * setContentProgramme. An optional promo row's two buttons call callPromoApi, whose task opens an
 * external app by URI or, failing that, a web page.
 */
package com.obnomex.ssc.Fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.FolderHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.ExpandAnimation;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.Objects.BeanMybookInfo;
import com.obnomex.ssc.Objects.BeanMybookProgrammeInfo;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.promotion.BeanPromotion;
import com.obnomex.ssc.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import com.obnomex.libs.objects.ApiResponse;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyBook Detail Fragment
 * */

public class FragmentMybookInfo extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    //variable declaration, fragment creation
    private PairsAdapter mAdapter;
    /**
     * The picker dialogs are built in setupDateTimePicker, which onViewCreated calls, and they
     * report back to this fragment through onDateSet and onTimeSet.
     */
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    private Button tvDate, tvTime;
    private Calendar calendar;
    private View viewHeader, rootView;
    private ListView listView;
    private Toolbar toolbar;
    private LoadingCompound loadingCompound;
    /**
     * Only read here, mType is passed on unchanged to FragmentInfo. moduleType picks the facility
     * path (1) or the programme path (2); the two-argument constructor leaves it at 1.
     */
    private int mType, moduleType = 1;
    private BeanFacility mFacility;
    /**
     * Sent as booking_id in callPromoApi; it is set once from the facility given at construction
     * or restored in onCreate.
     */
    private String bookingID;
    /**
     * Only one of mBook and mBookProg is filled, depending on moduleType, once GetInfoAsync
     * succeeds.
     */
    private BeanMybookInfo mBook;
    private BeanMybookProgrammeInfo mBookProg;
    /**
     * The same list object is handed to PairsAdapter, so the fill methods clear and add to it in
     * place and then notify the adapter; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private ArrayList<BeanPairs> mPairs = new ArrayList<>();

    {
        // click handler for the date/time buttons; it is created but never attached to a view
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (Integer) view.getTag();
                if (tag == 1) {
                    DateTime now = DateTime.now();
                    datePickerDialog.setDate(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth());
                    datePickerDialog.show(getChildFragmentManager(), "datepicker");
                } else if (tag == 2) {
                    timePickerDialog.show(getChildFragmentManager(), "timepicker");
                }
            }
        };
    }

    /**
     * The system makes the screen anew with this one (the device turns, or the app comes back
     * after its process ended); onCreate then reads what the other constructors kept in the
     * arguments.
     */
    public FragmentMybookInfo() {
    }

    /**
     * Builds the fragment for a booking whose id is the given facility's id; keepArguments must
     * run after the fields are set, because it copies them.
     */
    public FragmentMybookInfo(int nominalType, int moduleType, BeanFacility mFacility){
        this.mType  = nominalType;
        this.moduleType = moduleType;
        this.mFacility = mFacility;
        bookingID = String.valueOf(mFacility.getId());
        keepArguments();
    }

    /**
     * Same as the three-argument constructor but keeps moduleType at its default of 1, the
     * facility path.
     */
    public FragmentMybookInfo(int nominalType, BeanFacility mFacility){
        this.mType  = nominalType;
        this.mFacility = mFacility;
        bookingID = String.valueOf(mFacility.getId());
        keepArguments();
    }

    /** Keeps the types and the booking's id and header lines where the system restores them. */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putInt("type", mType);
        args.putInt("module_type", moduleType);
        args.putInt("id", mFacility.getId());
        args.putString("name", mFacility.getName());
        args.putString("venue_name", mFacility.getVenueName());
        args.putString("img_url", mFacility.getImgUrl());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored facility carries only id, name, venue name and image URL, which covers what
        // setHeader and callApi read before GetInfoAsync replaces it.
        if (mFacility == null) { // made anew by the system
            Bundle args = getArguments();
            mType = args.getInt("type");
            moduleType = args.getInt("module_type");
            mFacility = new BeanFacility(args.getInt("id"), args.getString("name"));
            mFacility.setVenueName(args.getString("venue_name"));
            mFacility.setImgUrl(args.getString("img_url"));
            bookingID = String.valueOf(mFacility.getId());
        }
    }

    /**
     * Must run before setHeader and the adapter setup in onViewCreated, since it assigns listView
     * and loadingCompound.
     */
    private void initUI() {
        // setting variables
        loadingCompound = (LoadingCompound) rootView.findViewById(R.id.loadingCompound);
        listView = (ListView) rootView.findViewById(R.id.listView);
        this.toolbar = (Toolbar) rootView.findViewById(R.id.toolBarWrapper);

        // The toolbar's navigation arrow acts like the device back button, and the drawer stays
        // disabled while this screen is shown.
        Helper.setupToolBar(home(), rootView);
        home().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        home().getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        //disable navigation drawer
        home().enableDrawer(false);
        setTitle(R.string.ssc_title_mybook_info);
    }

    /*** Calling Endpoint to Get Mybook Detail ***/
    public class GetInfoAsync extends ApiTask{
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse mApiResponse) {
            // If the token check fails, the task returns before hiding the loader or touching the
            // list.
            if(!Helper.isValidOauth(this, mApiResponse, getActivity()))return;
            loadingCompound.hide();
            // A null result means the response could not be used, and nothing else happens here.
            JSONObject mJson = HelperUtils.handleResponse(mApiResponse, loadingCompound);
            if(mJson != null){
                try {
                    if(moduleType == 1){
                        // The converter gets the "results" object together with a folder path
                        // built from the response's "folder" object.
                        mBook = Converter.toBeanMybookInfo(mJson.getJSONObject("results"), FolderHelper.getFolderPath(getActivity(),mJson.getJSONObject("folder")));
                        // mFacility is replaced with the booking's activity id, an empty name and
                        // the venue id, so a later tap on the header opens FragmentInfo for that
                        // activity. The header is not rebuilt, so it keeps the text it was built
                        // with.
                        mFacility = new BeanFacility(mBook.getActivityId(), "");
                        mFacility.setVenueId(mBook.getVenueId());

                        setContent();
                    }else if(moduleType == 2){
                        mBookProg = Converter.toBeanMybookProgrammeInfo(mJson.getJSONObject("results"), FolderHelper.getFolderPath(getActivity(),mJson.getJSONObject("folder")));
                        mFacility = new BeanFacility(mBookProg.getId(), "");
                        mFacility.setVenueId(mBookProg.getVenueId());

                        setContentProgramme();
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    loadingCompound.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    /*** Setting Content For Facilities ***/
    public void setContent(){
        // Returns early while no booking has been loaded; otherwise it rebuilds every row from
        // scratch.
        if(mBook == null) return;
        mPairs.clear();
        try {
            //this area is for Promocode
            if (mBook.getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {
                BeanPairs tempPair = new BeanPairs(9, mBook.getSubvenueName() + ", " + mBook.getVenueName(), 1);
                tempPair.setKey("Test");
                tempPair.setBeanMybookInfo(mBook);

                mPairs.add(tempPair);
                // The "to" button maps promo code "Y" to trxType 2 and "B" to trxType 3; any other
                // value makes no call.
                mAdapter.setClickListenerPromoTo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBook.getPromOCode().equalsIgnoreCase("Y"))
                            callPromoApi(2);
                        else if (mBook.getPromOCode().equalsIgnoreCase("B"))
                            callPromoApi(3);
                    }
                });

                // The "from" button maps "Y" to trxType 1 and "B" to trxType 4; any other value
                // makes no call.
                mAdapter.setClickListenerPromoFrom(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBook.getPromOCode().equalsIgnoreCase("Y"))
                            callPromoApi(1);
                        else if (mBook.getPromOCode().equalsIgnoreCase("B"))
                            callPromoApi(4);
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}

        // Each row has its own try, so a failing getter, such as a missing time on which toString
        // throws, drops only that row and the rest still show.
        try{
            mPairs.add(new BeanPairs(0,mBook.getVenueName(), getString(R.string.ssc_mybooking_subvenue)));
        }catch (Exception e){ }

        try{
            if(mBook.getSubvenueName() != null) mPairs.add(new BeanPairs(0,mBook.getSubvenueName(), getString(R.string.ssc_mybooking_subvenue2)));
        }catch (Exception e){ }

        try{
            mPairs.add(new BeanPairs(1,mBook.getBookAt().toString("dd MMM yyyy"), getString(R.string.ssc_mybooking_date)));
        }catch (Exception e){ }
        try{
            // "h:mm a" gives a 12-hour time; 14:05 is shown as "2:05 PM".
            mPairs.add(new BeanPairs(2,mBook.getTimeFrom().toString("h:mm a"), getString(R.string.ssc_mybooking_time_from)));
        }catch (Exception e){ }
        try{
            mPairs.add(new BeanPairs(3,mBook.getTimeTo().toString("h:mm a"), getString(R.string.ssc_mybooking_time_to)));
        }catch (Exception e){ }

        try{
            mPairs.add(new BeanPairs(4,mBook.getInvoiceStatus() , getString(R.string.ssc_mybooking_status)));
        }catch (Exception e){ }
        mAdapter.notifyDataSetChanged();
    }

      /*** Setting Content For Programms ***/
    public void setContentProgramme(){
        // Same flow as setContent, but for a programme booking with a list of sessions.
        if(mBookProg == null) return;
        mPairs.clear();

        try {
            //get promo code
            if (mBookProg.getShowComfortDelgroPromoCode().equalsIgnoreCase("Y")) {
                BeanPairs tempPair;

                // The promo title falls back to the venue name alone when there is no subvenue.
                if(mBookProg.getSubVenueName() == null){
                    tempPair = new BeanPairs(9, mBookProg.getVenueName(), 1);
                }else{
                    tempPair = new BeanPairs(9, mBookProg.getSubVenueName() + ", " + mBookProg.getVenueName(), 1);
                }
                tempPair.setKey("Test");
                tempPair.setBeanMybookProgrammeInfo(mBookProg);

                mPairs.add(tempPair);
                mAdapter.setClickListenerPromoTo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBookProg.getPromOCode().equalsIgnoreCase("Y"))
                            callPromoApi(2);
                        else if (mBookProg.getPromOCode().equalsIgnoreCase("B"))
                            callPromoApi(3);
                    }
                });

                mAdapter.setClickListenerPromoFrom(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBookProg.getPromOCode().equalsIgnoreCase("Y"))
                            callPromoApi(1);
                        else if (mBookProg.getPromOCode().equalsIgnoreCase("B"))
                            callPromoApi(4);
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}

        //filling the UI
        mPairs.add(new BeanPairs(0,mBookProg.getSubVenueName()+", "+mBookProg.getVenueName(),getString(R.string.ssc_mybooking_subvenue)));

        // DATE : here we add the view
        if(!mBookProg.getList().isEmpty()) {
            // The range runs from the start of the first session in the list to the end of the
            // last one; with three sessions, that is the first one's start and the third one's
            // end. The row is added only when the list is not empty.
            BeanPairs tempPair1 = new BeanPairs(1, mBookProg.getList().get(0).getDateStart().toString("dd MMM")+" - "+mBookProg.getList().get(mBookProg.getList().size() - 1).getDateEnd().toString("dd MMM yyyy"), getString(R.string.ssc_mybooking_date));
            tempPair1.setHasChild(false);

            // After addViewExpand runs, the child view is read from this instance and stored on
            // the date row, so the click handler can insert it later.
            BeanInstance instance = new BeanInstance(0,"");
            instance.setList(mBookProg.getList());

            FragmentProgrammeBook.addViewExpand(getActivity(), instance, true);
            tempPair1.setChild(instance.getChildView());
            tempPair1.getChild().findViewById(R.id.viewLine).setBackgroundResource(R.color.ssc_gray_transparent);

            mPairs.add(tempPair1);
        }

        mPairs.add(new BeanPairs(1, mBookProg.getBookingStatus() , getString(R.string.ssc_mybooking_status)));
        mPairs.add(new BeanPairs(2, HelperUtils.formatCurrency(mBookProg.getRate()) , getString(R.string.ssc_mybooking_rate)));
        mPairs.add(new BeanPairs(3, mBookProg.getTransactionId(), getString(R.string.ssc_mybooking_id)));

        // The certificate row appears only when a cert id is present.
        if(!HelperUtils.isEmpty(mBookProg.getCertId()))  mPairs.add(new BeanPairs(4, mBookProg.getCertId(), getString(R.string.ssc_mybooking_cert)));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment host adds the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_mybook_info, container, false);
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int y, int m, int d) {
        // The picker's month is zero-based while Joda's is one-based, so m + 1 turns m = 0 into
        // month 1. The year, month and day are set on today's date before it is formatted.
        String text = DateTime.now().withYear(y).withMonthOfYear(m + 1).withDayOfMonth(d).toString("dd MMM yyyy");
        tvDate.setText(text);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Only the hour and minute are replaced on the current moment; with hourOfDay 9 and minute
        // 30 the button reads "9:30 AM".
        tvTime.setText(DateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(minute).toString("h:mm a"));
    }

    /*** Apply For Promocode Content ***/
    public class GetPromoCodeTask extends ApiTask{
        /**
         * Holds the last converted promotion and the trxType chosen by the button that started
         * this task.
         */
        private BeanPromotion beanPromotion;
        private int trxType;

        @Override
        protected void onPreExecute(){
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))return;
            loadingCompound.hide();

            JSONObject mJson = HelperUtils.handleResponse(apiResponse, loadingCompound);
            if(mJson != null){
                try {
                    beanPromotion = Converter.toBeanPromotion(mJson);

                    Intent intent;
                    // trxType 1 and 2 send the promo code, 3 and 4 send only coordinates; 1 and 4
                    // use them as the trip's start, 2 and 3 as its end. Any other value, including
                    // the default 0 when setTrxType was never called, opens nothing.
                    if(trxType == 1){
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&promoCode=%s&startingLat=%s&startingLong=%s", beanPromotion.getCode(), beanPromotion.getLat(), beanPromotion.getLon())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // If no installed activity can handle the custom-scheme URI, a web page is
                        // opened through Helper.intentWeb instead.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                            startActivity(intent);
                        else
                            Helper.intentWeb(getActivity(), "https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");

                    }else if(trxType == 2){
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&promoCode=%s&endingLat=%s&endingLong=%s",beanPromotion.getCode(), beanPromotion.getLat(), beanPromotion.getLon())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                            startActivity(intent);
                        else
                            Helper.intentWeb(getActivity(),"https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");

                    }else if(trxType == 3){
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&&endingLat=%s&endingLong=%s", beanPromotion.getLat(), beanPromotion.getLon())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                            startActivity(intent);
                        else
                            Helper.intentWeb(getActivity(),"https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");

                    }else if(trxType == 4){
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(String.format("ComfortDelGroTaxi://?action=setBooking&startingLat=%s&startingLong=%s",beanPromotion.getLat(), beanPromotion.getLon())));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
                            startActivity(intent);
                        else
                            Helper.intentWeb(getActivity(),"https://play.google.com/store/apps/details?id=com.codigo.comfort&hl=en_SG");
                    }

                } catch (Exception e) {
                    // Any failure in converting the response or starting the activity is passed to
                    // Helper.logException rather than shown to the user.
                    Helper.logException(getActivity(), e);
                }

            }

        }

        public void setTrxType(int trxType){
            this.trxType = trxType;
        }
    }


    /*** api call ***/
    public void callApi(){
        // For moduleType 1 the id is appended to the URL; for any other value the programme
        // endpoint gets it as the booking_id post parameter.
        ApiTask mTask = new GetInfoAsync();
        mTask.setAct(getActivity());

        if(moduleType == 1){
            mTask.setUrl(getApi().getFacilityMybookInfo() + mFacility.getId());
        }else{
            mTask.setUrl(getApi().getProgMyBookingDetail());
            mTask.setPostParams("booking_id", mFacility.getId());
        }
        Helper.applyOauthToken(mTask, this);
        mTask.execute();
    }

    public void callPromoApi(int trxType){
        GetPromoCodeTask task = new GetPromoCodeTask();
        task.setAct(getActivity());
        task.setUrl(getApi().getPromoCode());
        task.setTrxType(trxType);

        // bookingID is fixed in the constructor (or in onCreate, from the arguments) from the
        // facility passed in, so it stays the same even after GetInfoAsync replaces mFacility.
        task.setPostParams("booking_id", bookingID);
        // Only moduleType 1 sends "f"; any other value sends "p".
        task.setPostParams("booking_type", moduleType == 1 ? "f" : "p");
        // Only trxType 1 sends "1"; trxType 2, 3 and 4 all send "2".
        task.setPostParams("transaction_type", trxType == 1 ? "1" : "2");

        Helper.applyOauthToken(task, this);
        task.execute();
    }

    public void setHeader(){
        // The header is inflated once per fragment instance and then reused, so its text comes
        // from mFacility as it stood at that first call.
        if(viewHeader == null){
            this.viewHeader = getActivity().getLayoutInflater().inflate(R.layout.cell_mybook_details_header,null);
            TextView tvName = (TextView) viewHeader.findViewById(R.id.tvName);
            TextView tvVenue = (TextView) viewHeader.findViewById(R.id.tvVenue);
            tvName.setText(mFacility.getName());
            tvVenue.setText(mFacility.getVenueName());

            // The cover image is shown and loaded only when there is a URL; otherwise the image
            // view keeps the visibility set in the layout.
            if(!HelperUtils.isEmpty(mFacility.getImgUrl())){
                ImageView imgCover = (ImageView) viewHeader.findViewById(R.id.imgCover);
                imgCover.setVisibility(View.VISIBLE);
                loadImage(mFacility.getImgUrl(), imgCover);
            }

            /*** LINE ***/
            TextView  tvAddress =  (TextView) viewHeader.findViewById(R.id.tvAddress);
            LinearLayout layoutLine = (LinearLayout) viewHeader.findViewById(R.id.LLClass);
        }

        // Adding the header shifts every list position by one, which is why the click handler
        // reads mPairs at position - 1.
        listView.addHeaderView(viewHeader);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initUI assigns the views, the adapter must exist before the list uses
        // it, and the header is added before setAdapter, which older ListView versions require.
        initUI();
        setupDateTimePicker();
        mAdapter = new PairsAdapter(getActivity(), mPairs);
        setHeader();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(ListenerClickItem);

        // When the view is rebuilt for an instance that already holds rows, the fetch is skipped
        // and the loader simply hidden.
        if(mPairs.isEmpty()) callApi(); else loadingCompound.hide();
    }

    public void setupDateTimePicker(){
        // Calendar init
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
    }


    /**
     * Position 0 is the header view added in setHeader, so tapping it opens the booking page; rows
     * start at position 1.
     */
    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
            //do click on item name to redirect it to booking page
            if((position) == 0){
                // For a facility booking whose date has passed or is not known, the booking page
                // opens without a preset date; otherwise the booked date is passed along.
                if(moduleType == 1){
                    if(mBook == null || mBook.getBookAt() == null || mBook.getBookAt().isBeforeNow()){
                        home().setFragment(new FragmentInfo(mType, mFacility));
                    }else{
                        home().setFragment(new FragmentInfo(mType, mFacility, mBook.getBookAt()));
                    }
                }else{
                    home().setFragment(new FragmentInfo(mType, mFacility));
                }

              //do click on date to open the content
            }else if(moduleType == 2){
                // In programme mode a row tap swaps the arrow icon and places the row's stored
                // child view inside the row's own layout, then animates it open.
                LinearLayout layoutTarget = (LinearLayout) view.findViewById(R.id.layoutLine);
                final Drawable dImage = ((ImageView) view.findViewById(R.id.imgLanding)).getDrawable();

                try {
                    // Drawables from the same resource share a constant state, so this checks
                    // whether the icon currently shown is ic_expand and switches it to the other
                    // icon.
                    if (dImage.getConstantState() != getActivity().getResources().getDrawable(R.drawable.ic_expand).getConstantState()) {
                        ((ImageView) view.findViewById(R.id.imgLanding)).setImageDrawable(home().getResources().getDrawable(R.drawable.ic_expand));
                    } else {
                        ((ImageView) view.findViewById(R.id.imgLanding)).setImageDrawable(home().getResources().getDrawable(R.drawable.ic_collapse));
                    }
                } catch (Exception e) {  }

                try{
                    // Any previous child is removed first, so the row never holds more than one
                    // inserted view.
                    if(layoutTarget.getChildCount() >= 1){
                        layoutTarget.removeAllViews();
                    }

                    // mPairs is indexed by position - 1 because of the header row.
                    layoutTarget.addView(mPairs.get(position - 1).getChild(), 0);

                } catch (Exception e) {
                    // addView throws when the child view still belongs to another parent, so this
                    // path empties that parent and adds the view again.
                    try{
                        ((ViewGroup) mPairs.get(position - 1).getChild().getParent()).removeAllViews();
                        layoutTarget.addView(mPairs.get(position - 1).getChild());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // The expand animation runs for 200 ms on the target layout, and the adapter is
                // then told to refresh its rows.
                ExpandAnimation expandAni = new ExpandAnimation(layoutTarget, 200);
                layoutTarget.startAnimation(expandAni);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

}// end of class
