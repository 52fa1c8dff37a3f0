/*
 * Shows the bookable time slots for one facility on one date, a section of slots at nearby venues,
 * and a horizontal "you may like this" facility carousel. The host supplies the bundle, beans and
 * a FacilitySlotListener before the view is built. onCreateView reads the date and source from the
 * bundle, and onViewCreated binds views, registers observers on two ViewModels and attaches the
 * SlotAdapter. callApi picks the request that FacilityGetAndEditSlotViewModel runs; its trigger
 * observer updates the list and then calls callApi(3), which loads nearby slots through
 * PostOnePATimeslotsViewModel, whose observer hosts one FragmentFacilitySlotsOnePA child per
 * result in llOnePAContainer. Selection changes leave through facilitySlotListener, and the clear,
 * check and scroll methods reach those children by container id.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentCaptchaWebView;
import com.obnomex.ssc.Fragments.FragmentInfo;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.FacilitySlotListener;
import com.obnomex.ssc.Interface.FragmentFacilityDetailsInterface;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.one_pa.timeslots.Result;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetAndEditSlotViewModel;
import com.obnomex.ssc.viewmodel.one_pa.PostOnePATimeslotsViewModel;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class FragmentFacilitySlots extends GenericFragmentSSC implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Bound to slotAdapter. It is collapsed to a fixed 150dp height while empty, on error or when
     * no slot is available, and reset to wrap content whenever a trigger arrives.
     */
    private ExpandedListView lv;
    private View rootView;
    /**
     * When true, selecting a slot makes the ViewModel clear every other selection, so at most one
     * slot stays selected.
     */
    private boolean isSingleChoice;
    /**
     * ld shows loading, error and empty-state messages for the main slot list; ldOnePa does the
     * same for the nearby-slots section.
     */
    private LoadingCompound ld, ldOnePa;

    /**
     * Starts as an empty Bundle, not null, and setBundle may replace it. onCreateView expects a
     * "date" that DateTime.parse accepts and an optional "from". It is saved under "slotsBundle"
     * so that it survives recreation.
     */
    Bundle bundle = new Bundle();
    private BeanFacility beanFacility;
    private BeanCartEdit beanCartEdit;
    private BeanFacilityDate beanFacilityDate;
    /**
     * Parsed from the bundle's "date". It is passed to both ViewModels and, formatted as
     * yyyy-MM-dd, to each nearby-slot child fragment.
     */
    private DateTime dt;
    private TextView tvNotice;
    private TextView tvMoreSlotNearby;
    /**
     * Holds one FrameLayout per nearby venue, each hosting a child fragment, with plain spacer
     * Views between them. Methods that walk it test instanceof FrameLayout so that they skip the
     * spacers.
     */
    private LinearLayout llOnePAContainer;

    /**
     * Set from the bundle's "from" value and read only when choosing the code passed to the
     * captcha screen.
     */
    private boolean isOTB = false;

    private FacilitySlotListener facilitySlotListener;
    private MyFontButton btnYouMayLikeThisFound;
    private ShimmerRecyclerView rcvYouMayLikeThis;
    private MyFontText tvYouMayLikeThis, tvYouMayLikeThisNotFound;
    private RelativeLayout rlYouMayLikeNotFound;
    private Handler handler;
    /**
     * Static, so every instance of this fragment shares the last list given to
     * setYouMayLikeThisListing. It is null until that call. In state 1, checkListing's copy then
     * throws, the catch logs it, and the shimmer placeholder stays up.
     */
    private static ArrayList<BeanFacility> nearMeFacilities;
    private FacilityLandingAdapter nearMeAdapter;
    /**
     * 1 shows the carousel, 5 shows a not-found message, 2 hides the whole section. Any other
     * value makes checkListing change nothing.
     */
    private int youMayLikeThisResultState = 1;
    private FragmentFacilityDetailsInterface fragmentFacilityDetailsInterface;
    /**
     * Raw "from" value from the bundle, or null when the key is absent. It is compared with
     * "facility" when picking the captcha code.
     */
    private String from = null;
    private NestedScrollView nestedScrollView;
    private SlotAdapter slotAdapter;
    private FacilityGetAndEditSlotViewModel facilityGetAndEditSlotViewModel;
    private PostOnePATimeslotsViewModel postOnePATimeslotsViewModel;
    /**
     * Created when a type 102 request starts loading and dismissed when it stops.
     */
    private ProgressDialog mDialog;
    private View vBorder1;
    private View vSpaceOnePa;
    /**
     * Index reported to the listener when this page becomes visible to the user.
     */
    private int position=0;

    /**
     * Looks up every view from rootView, so it can run only after onCreateView has inflated the
     * layout. It also hides or shows the nearby-slots views according to the user's OnePA
     * validation flag.
     */
    private void initUI() {
        lv = rootView.findViewById(R.id.lv);
        ld = rootView.findViewById(R.id.ld);
        ldOnePa = rootView.findViewById(R.id.ldOnePa);
        LinearLayout liBook = rootView.findViewById(R.id.liBook);
        llOnePAContainer = rootView.findViewById(R.id.llOnePAContainer);
        Button bAddOTB = rootView.findViewById(R.id.bAddOTB);
        Button bCancelOTB = rootView.findViewById(R.id.bCancelOTB);
        tvNotice = rootView.findViewById(R.id.tvNotice);
        tvMoreSlotNearby = rootView.findViewById(R.id.tvMoreSlotNearby);
        rlYouMayLikeNotFound = rootView.findViewById(R.id.rlYouMayLikeNotFound);
        btnYouMayLikeThisFound = rootView.findViewById(R.id.btnYouMayLikeThisFound);

        rcvYouMayLikeThis = rootView.findViewById(R.id.rcvYouMayLikeThis);
        tvYouMayLikeThis = rootView.findViewById(R.id.tvYouMayLikeThis);
        tvYouMayLikeThisNotFound = rootView.findViewById(R.id.tvYouMayLikeThisNotFound);
        tvYouMayLikeThis.setTvStyle("r");
        tvYouMayLikeThis.setTvStyle("r");
        tvYouMayLikeThisNotFound.setTvStyle("r");
        btnYouMayLikeThisFound.setTvStyle("r");

        nestedScrollView = rootView.findViewById(R.id.nScrollView);

        vBorder1=rootView.findViewById(R.id.vBorder1);
        vSpaceOnePa=rootView.findViewById(R.id.vSpaceOnePa);



        // The static flag is read only here. Later, the nearby-slots error observer hides these
        // same four views, and nothing in this class makes them visible again until the view is
        // rebuilt.
        tvMoreSlotNearby.setVisibility(GenericActivitySSC.isUserOnePAValidated ? View.VISIBLE : View.GONE);
        llOnePAContainer.setVisibility(GenericActivitySSC.isUserOnePAValidated ? View.VISIBLE : View.GONE);
        ldOnePa.setVisibility(GenericActivitySSC.isUserOnePAValidated ? View.VISIBLE : View.GONE);
        vBorder1.setVisibility(GenericActivitySSC.isUserOnePAValidated ? View.VISIBLE : View.GONE);

    }


    /**
     * Inflates the layout and fixes the bundle before reading the date and source from it. It
     * returns the root view without binding children; onViewCreated does that.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info_book_revamp, container, false);

        // After recreation, the field holds a fresh empty Bundle whose "date" is null, so the
        // saved bundle is used. A bundle given through setBundle that already has a date takes
        // precedence over the saved one.
        if (savedInstanceState != null && savedInstanceState.getBundle("slotsBundle") != null
                && (bundle == null || bundle.getString("date") == null)) {
            bundle = savedInstanceState.getBundle("slotsBundle");
        }

        if (bundle != null) {
            dt = DateTime.parse(bundle.getString("date"));

            if (bundle.containsKey("from")) {
                from = bundle.getString("from");
                // "otb" (any case) sets isOTB and "facility" clears it. Any other value leaves
                // isOTB at its default of false but is still kept in from.
                if (bundle.getString("from").equalsIgnoreCase("otb")) {
                    isOTB = true;
                } else if (bundle.getString("from").equalsIgnoreCase("facility")){
                    isOTB = false;
                }
            }
        }

        return rootView;
    }

    /**
     * Order matters here. initUI must bind views first. The two observer setters create the
     * ViewModels, and that must happen before the SlotAdapter is built, because the adapter takes
     * facilityGetAndEditSlotViewModel.getBeanBooks(). The adapter and ViewModel share that list,
     * so later notifyDataSetChanged calls show the new data. No request starts here; the host
     * calls loadSlots, refreshData or callApi.
     */
    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();

        rcvYouMayLikeThis.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_white_2));
        rcvYouMayLikeThis.addItemDecoration(itemDecor);

        setGetAndEditFacilityViewModelAPIObserver();
        setGetOnePATimeslotsViewModelAPIObserver();

        slotAdapter=new SlotAdapter(getActivity(), facilityGetAndEditSlotViewModel.getBeanBooks());
        slotAdapter.setShowFilter(false);
        slotAdapter.setDisplayAll(false);
        slotAdapter.setListenerItem(this);
        lv.setAdapter(slotAdapter);

        // With no data yet, the list is collapsed to 150dp so the loading or message area has a
        // fixed height.
        if(facilityGetAndEditSlotViewModel.getBeanBooks().size()==0){
            lv.setExpanded(false);
            lv.getLayoutParams().height = Helper.dpToPx(getActivity(), 150);
        }

        // A placeholder is shown until checkListing installs nearMeAdapter. In states 5 and 2 the
        // carousel is hidden instead.
        rcvYouMayLikeThis.showShimmerAdapter();
        // Registers this fragment for pull-to-refresh on the list; onRefreshStarted then reloads
        // the slots.
        getPullToRefresh(view, R.id.lv, this);

        checkListing();
    }

    /**
     * Acts only on available slots; tapping an unavailable one does nothing. It toggles the slot,
     * clears the others in single-choice mode, colours the row text black or gray at once, and
     * logs an analytics event. It then passes the slot and the full list to onSlotSelected or
     * onSlotSelectedRelease, and shows the confirmation toast only on select.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        BeanBookSlot tmp = (BeanBookSlot) arg0.getAdapter().getItem(arg2);
        if (tmp.isAvailable()) {
            tmp.setSelected(!tmp.isSelected());
            if (isSingleChoice) {
                facilityGetAndEditSlotViewModel.clearSelections(tmp.getId());
                slotAdapter.notifyDataSetChanged();
            }
            TextView tv = arg1.findViewById(android.R.id.text1);
            if (tmp.isSelected()) {
                tv.setTextColor(Color.BLACK);
                Bundle bundle = new Bundle();
                bundle.putString("item click", "time slot selected");
                // If reading the name fails, the event is still logged, just without the "time
                // slot" entry.
                try {
                    bundle.putString("time slot", tmp.getName());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), bundle);
                // facilitySlotListener must be set before the user can tap a slot; it is
                // dereferenced without a null check.
                facilitySlotListener.onSlotSelected(tmp, facilityGetAndEditSlotViewModel.getBeanBooks());
                displayToast();
            } else {
                tv.setTextColor(Color.GRAY);
                Bundle bundle = new Bundle();
                bundle.putString("item click", "time slot unselected");
                try {
                    bundle.putString("time slot", tmp.getName());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), bundle);
                facilitySlotListener.onSlotSelectedRelease(tmp, facilityGetAndEditSlotViewModel.getBeanBooks());
            }
            slotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fn to set the listener
     */
    public void setFacilitySlotListener(FacilitySlotListener facilitySlotListener) {
        this.facilitySlotListener = facilitySlotListener;
    }


    /**
     * Fn to set the bundle
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("slotsBundle", bundle);
    }

    /**
     * Fn to set the bean facility
     */
    public void setBeanFacility(BeanFacility beanFacility) {
        this.beanFacility = beanFacility;
    }

    /**
     * Fn to set the bean CartEdit
     */
    public void setBeanCartEdit(BeanCartEdit beanCartEdit) {
        this.beanCartEdit = beanCartEdit;
    }

    /**
     * Fn to set the bean facility date
     */
    public void setBeanFacilityDate(BeanFacilityDate beanFacilityDate) {
        this.beanFacilityDate = beanFacilityDate;
    }

    /**
     * Shows a short toast confirming the slot selection
     */

    public void displayToast() {
        final Toast toast = Toast.makeText(getActivity(), R.string.ssc_alert_slot_selected, Toast.LENGTH_SHORT);
        toast.show();
        // The toast is cancelled after 1000 ms through a Handler on the calling thread's looper,
        // which is shorter than LENGTH_SHORT would keep it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    /**
     * Reloads the main slot list the same way as loadSlots and pull-to-refresh, through request
     * type 101.
     */
    public void refreshData() {
        callApi(1);
    }

    /**
     * Fn to get the bean book
     */
    public ArrayList<BeanBook> getThisBeanBook() {

        return facilityGetAndEditSlotViewModel.getBeanBooks();

    }

    @Override
    public void onRefreshStarted(View arg0) {
        callApi(1);
    }

    /**
     * Function to clear all selection
     */
    public void clearAllSelection() {
        // Each level has its own try, so a failure in one group or slot is logged and the rest are
        // still cleared. Each child adapter is notified per group, and then the parent adapter
        // once.
        try {
            for (int i = 0; i < slotAdapter.getCount(); i++) {
                try {
                    for (int j = 0; j < (slotAdapter.getItem(i)).getSlotChildAdapter().getCount(); j++) {
                        try {
                            (slotAdapter.getItem(i)).getSlotChildAdapter().getItem(j).setSelected(false);
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                    (slotAdapter.getItem(i)).getSlotChildAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
            slotAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(null, e);
        }
        // Clears selections in the first nearby-slot child fragment found, then stops at break.
        for (int j = 0; j < llOnePAContainer.getChildCount(); j++) {
            try {
                if (llOnePAContainer.getChildAt(j) instanceof FrameLayout) {
                    ((FragmentFacilitySlotsOnePA) home().getFragmentById(llOnePAContainer.getChildAt(j).getId())).clearAllSelection();
                    break;
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }
    }

    /**
     * Returns true at the first selected slot found in the main list, or else in any OnePA child
     * fragment; false when none is selected.
     */
    public boolean checkIfThereAnySlotSelected() {
        boolean hasAnySlotSelected = false;

        // Scans through each group's getSlotChildAdapter and returns at the first selected slot,
        // so a group that throws is skipped, not treated as selected.
        try {
            for (int i = 0; i < slotAdapter.getCount(); i++) {
                try {
                    for (int j = 0; j < (slotAdapter.getItem(i)).getSlotChildAdapter().getCount(); j++) {
                        try {
                            if ((slotAdapter.getItem(i)).getSlotChildAdapter().getItem(j).isSelected()) {
                                return true;
                            }
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
        } catch (Exception e) {
            Helper.logException(null, e);
        }

        // Unlike clearAllSelection, this checks every FrameLayout child, not only the first.
        for (int j = 0; j < llOnePAContainer.getChildCount(); j++) {
            try {
                if (llOnePAContainer.getChildAt(j) instanceof FrameLayout) {
                    if (((FragmentFacilitySlotsOnePA) home().getFragmentById(llOnePAContainer.getChildAt(j).getId())).checkIfThereAnySlotSelected()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Helper.logException(null, e);
            }
        }

        return hasAnySlotSelected;
    }


    /**
     * Scrolls the page back to its top. It does nothing if the view has not been built.
     */
    public void goToActiveSGSection() {
        if(nestedScrollView!=null) {
            nestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Expands the first nearby-slot child fragment, then scrolls so the nearby-slots header is at
     * the top. The scroll is posted 500 ms later rather than run at once, so it uses the layout
     * after expandContent.
     */
    public void goToOnePASection() {
        if(nestedScrollView!=null) {
            for (int j = 0; j < llOnePAContainer.getChildCount(); j++) {
                try {
                    if (llOnePAContainer.getChildAt(j) instanceof FrameLayout) {
                        ((FragmentFacilitySlotsOnePA) home().getFragmentById(llOnePAContainer.getChildAt(j).getId())).expandContent();
                        break;
                    }
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        nestedScrollView.scrollTo(0, (int) tvMoreSlotNearby.getY());
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                }
            }, 500);
        }
    }

    /**
     * Maps the caller's code to a request. 1 sets ViewModel type 101 with the facility and date. 2
     * sets type 102 with the cart-edit bean. Both then share the tail that adds the facility-date
     * bean and loads. 3 loads nearby slots only for a OnePA-validated user and returns before that
     * tail. Any other code does nothing. For example, callApi(2) sets type 102, so the loading
     * observer shows a modal dialog, not ld.
     */
    public void callApi(int type) {
        switch (type) {
            case 1:
                facilityGetAndEditSlotViewModel.setType(101);
                facilityGetAndEditSlotViewModel.setBeanFacility(beanFacility);
                facilityGetAndEditSlotViewModel.setDtSlot(dt);
                break;
            case 2:
                facilityGetAndEditSlotViewModel.setType(102);
                facilityGetAndEditSlotViewModel.setBeanCartEdit(beanCartEdit);
                break;
            case 3:
                if(!GenericActivitySSC.isUserOnePAValidated){
                    return;
                }
                postOnePATimeslotsViewModel.setBeanFacility(beanFacility);
                postOnePATimeslotsViewModel.setDtSlot(dt);
                postOnePATimeslotsViewModel.loadData();
                return;
            default:
                return;
        }
        // Reached only by codes 1 and 2; code 3 and other codes return earlier.
        facilityGetAndEditSlotViewModel.setBeanFacilityDate(beanFacilityDate);
        facilityGetAndEditSlotViewModel.loadData();
    }


    /**
     * ViewModelProviders.of(this) scopes the ViewModel to this fragment, so repeated calls return
     * the same instance. Every observer is tied to the fragment's lifecycle.
     */
    public void setGetAndEditFacilityViewModelAPIObserver(){
        //setModel
        facilityGetAndEditSlotViewModel= ViewModelProviders.of(this).get(FacilityGetAndEditSlotViewModel.class);


        // Type 101 drives the inline loader and list height. Type 102 uses a modal ProgressDialog.
        // Other types return without any visible change, so the white background is set only on
        // the 101 path.
        facilityGetAndEditSlotViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged( Boolean arg) {
                if(arg){
                    if(facilityGetAndEditSlotViewModel.getType()==101){
                        if(facilityGetAndEditSlotViewModel.getBeanBooks().size()==0){
                            lv.setExpanded(false);
                            lv.getLayoutParams().height = Helper.dpToPx(getActivity(), 150);
                        }
                        ld.showLoading();
                    }else{
                        if(facilityGetAndEditSlotViewModel.getType()==102){
                            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                        }
                        return;
                    }
                }else{
                    if(facilityGetAndEditSlotViewModel.getType()==101){
                        ld.hide();
                    }else{
                        if(facilityGetAndEditSlotViewModel.getType()==102){
                            // Relies on an earlier true value for type 102 having created mDialog.
                            mDialog.dismiss();
                        }
                        return;
                    }
                }
                ld.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        facilityGetAndEditSlotViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        facilityGetAndEditSlotViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        facilityGetAndEditSlotViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);


        // Any error, whatever its content, shows the error state, collapses the list and opens the
        // generic unknown-response dialog.
        facilityGetAndEditSlotViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel arg) {
                ld.showError();
                ld.setBackgroundColor(getResources().getColor(R.color.white));
                lv.setExpanded(false);
                lv.getLayoutParams().height = Helper.dpToPx(getActivity(), 150);
                HelperUtils.showUnknownResponseError(getActivity());
            }
        });

        // The trigger value says what the last request produced. Every value first tells the
        // listener that loading finished, resets the list to wrap content and calls callApi(3).
        // The nearby-slots section therefore reloads after each trigger, including edits and
        // captcha prompts.
        facilityGetAndEditSlotViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( Integer arg) {

                facilitySlotListener.onSLotsDataFinish();

                lv.setExpanded(true);
                lv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

                callApi(3);

                // 1: slot data has arrived. The notice text is stored but kept hidden. If no slot
                // is available, the list collapses and ld shows the no-slot message. Its
                // accessibility delegate strips the click action, so screen readers do not offer
                // the message as tappable.
                if (arg == 1) {
                    slotAdapter.notifyDataSetChanged();
                    try {
                        tvNotice.setText(facilityGetAndEditSlotViewModel.getNotice());
                        tvNotice.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    boolean foundAvailableSlot = false;
                    try {
                        // The labelled break leaves both loops at the first available slot. For
                        // groups [[unavailable], [unavailable, available]], the scan stops at i=1,
                        // j=1 with foundAvailableSlot true.
                        outerloop:
                        for (int i = 0; i < slotAdapter.getCount(); i++) {
                            for (int j = 0; j < (slotAdapter.getItem(i)).getList().size(); j++) {
                                try {
                                    if ((slotAdapter.getItem(i)).getList().get(j).isAvailable()) {
                                        foundAvailableSlot = true;
                                        break outerloop;
                                    }
                                } catch (Exception e) {
                                    Helper.logException(getActivity(), e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    try {
                        for (int i = 0; i < slotAdapter.getCount(); i++) {
                            for (int j = 0; j < (slotAdapter.getItem(i)).getList().size(); j++) {
                                try {
                                    (slotAdapter.getItem(i)).getList().get(j).isAvailable();
                                } catch (Exception e) {
                                    Helper.logException(getActivity(), e);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                    if (foundAvailableSlot == false) {
                        lv.setExpanded(false);
                        lv.getLayoutParams().height = Helper.dpToPx(getActivity(), 150);
                        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);
                                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                                info.setClickable(false);
                            }
                        };
                        ld.setAccessibilityDelegate(accessibilityDelegate);

                        ld.showMessage(null, getString(R.string.ssc_alert_no_available_slot));
                        ld.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } else if (arg == 2) {
                    Toast.makeText(getActivity(), facilityGetAndEditSlotViewModel.getEditReturnMessage(), Toast.LENGTH_SHORT).show();

                    home().setResultChanged(true);
                    home().onBackPressed();
                }else if (arg == 3) {

                    lv.setExpanded(false);
                    lv.getLayoutParams().height = Helper.dpToPx(getActivity(), 150);

                    View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                            super.onInitializeAccessibilityNodeInfo(host, info);
                            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                            info.setClickable(false);
                        }
                    };
                    ld.setAccessibilityDelegate(accessibilityDelegate);

                    ld.showMessage(null, getString(R.string.ssc_alert_no_available_slot));

                    ld.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (arg == 4) {
                    boolean isVerifyCaptchaOpens= false;

                    List<Fragment> fragList = FragmentFacilitySlots.this.getActivity().getSupportFragmentManager().getFragments();
                    for(Fragment frag:fragList) {
                        if (frag instanceof FragmentCaptchaWebView) {
                            isVerifyCaptchaOpens = true;
                        }
                    }

                    if (!isVerifyCaptchaOpens) {
                        home().popBackstack();
                        setTitle(R.string.ssc_title_info);
                        FragmentCaptchaWebView fragment = new FragmentCaptchaWebView();

                        // Checked after popBackstack, so this inspects the fragment that is
                        // current once this screen is gone. Trace: the current fragment is not
                        // FragmentInfo, isOTB is false and from is "facility", so setFrom(50393).
                        if(home().getCurrentFragment() instanceof FragmentInfo){
                            if(((FragmentInfo)home().getCurrentFragment()).getTypeFrom()==2){
                                if(!isOTB){
                                    fragment.setFrom(50393);
                                }else{
                                    fragment.setFrom(50394);
                                }
                            }else if(((FragmentInfo)home().getCurrentFragment()).getTypeFrom()==3){
                                fragment.setFrom(50395);
                            }else{
                                if (isOTB) {
                                    fragment.setFrom(50394);
                                } else if ("facility".equals(from)) {
                                    fragment.setFrom(50393);
                                } else {
                                    fragment.setFrom(40930);
                                }
                            }
                        }else{
                            if (isOTB) {
                                fragment.setFrom(50394);
                            } else if ("facility".equals(from)) {
                                fragment.setFrom(50393);
                            } else {
                                fragment.setFrom(40930);
                            }
                        }
                        fragment.setFacility(beanFacility);
                        fragment.setUrl(facilityGetAndEditSlotViewModel.getCaptchaUrl());
                        home().setFragment(fragment);

					}
                } else if (arg == 5) {
                    try {
                        tvNotice.setText(facilityGetAndEditSlotViewModel.getNotice());
                        tvNotice.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                } else if (arg == 6) {
                    try {
                        facilitySlotListener.onSlotSelectedRelease(facilityGetAndEditSlotViewModel.getBeanBookSlot(), facilityGetAndEditSlotViewModel.getBeanBooks());
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }

            }
        });
    }

    /**
     * Sets the nearby facility listing and refreshes its section
     */
    public void setYouMayLikeThisListing(ArrayList<BeanFacility> facilities) {
        // Because the field is static, instances created later also build their carousel from this
        // list.
        nearMeFacilities = facilities;
        checkListing();
    }

    /**
     * Only stores the state; it takes effect on the next checkListing or setYouMayLikeThisListing
     * call.
     */
    public void setYouMayLikeThisResultState(int youMayLikeThisResultState) {
        this.youMayLikeThisResultState = youMayLikeThisResultState;
    }

    /**
     * Shows the given text in place of the carousel. It leaves rlYouMayLikeNotFound and
     * youMayLikeThisResultState as they are.
     */
    public void showYouMayLieThisListingFailed(String data) {
        tvYouMayLikeThisNotFound.setText(data);
        tvYouMayLikeThisNotFound.setVisibility(View.VISIBLE);
        rcvYouMayLikeThis.setVisibility(View.GONE);
    }

    /**
     * Updates the "you may like this" section according to the result state
     */
    public void checkListing() {
        try {

            if (youMayLikeThisResultState == 1) {
                // The adapter receives a copy, while click handlers index nearMeFacilities by
                // position. Both lists hold the same BeanFacility objects in the same order at
                // this point, so favourite flags toggled here show in the adapter after
                // refreshYouMayLikeThis.
                final ArrayList<BeanFacility> dataFacilityList = new ArrayList<>(nearMeFacilities);
                tvYouMayLikeThis.setVisibility(View.VISIBLE);
                rlYouMayLikeNotFound.setVisibility(View.GONE);
                tvYouMayLikeThisNotFound.setVisibility(View.GONE);
                btnYouMayLikeThisFound.setVisibility(View.GONE);
                rcvYouMayLikeThis.setVisibility(View.VISIBLE);
                rcvYouMayLikeThis.hideShimmerAdapter();

                // A tap logs an event, opens the details screen for that facility, and notifies
                // fragmentFacilityDetailsInterface when one is set.
                nearMeAdapter = new FacilityLandingAdapter(getActivity(), dataFacilityList, new MyClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("item click", "go to facility details from you may like this listing");
                        Helper.logEvent2(getActivity(), bundle);
                        FragmentFacilityDetails fragment = new FragmentFacilityDetails();
                        fragment.setmFacility(nearMeFacilities.get(position));
                        home().setFragment(fragment);
                        if (fragmentFacilityDetailsInterface != null) {
                            fragmentFacilityDetailsInterface.YouMayLikeThisClick();
                        }
                    }
                });

                // A favourite tap flips isFav locally at once, then passes favId, id and venueId
                // to the interface, which performs the change. Failures are logged, not rethrown.
                nearMeAdapter.setFavouriteListeners(new FacilityLandingAdapter.FavouriteListeners() {
                    @Override
                    public void onFavouriteClick(int position) {
                        try{
                            Bundle bundle=new Bundle();
                            bundle.putString("click", "add/ remove favourite from you may like this listing");
                            Helper.logEvent2(getActivity(), bundle);
                            if (nearMeFacilities.get(position).getIsFav()) {
                                nearMeFacilities.get(position).setIsFav(false);
                            } else {
                                nearMeFacilities.get(position).setIsFav(true);
                            }

                            if (fragmentFacilityDetailsInterface != null) {
                                fragmentFacilityDetailsInterface.onFavoriteYouMayLikeThisClick(dataFacilityList.get(position).getFavId(), dataFacilityList.get(position).getId(), dataFacilityList.get(position).getVenueId());
                            }

                        }catch (Exception e) {
                            Helper.logException(getActivity(), e);
                        }
                    }
                });

                rcvYouMayLikeThis.setAdapter(nearMeAdapter);

                // The handler is replaced on each call. After 1250 ms the carousel smooth-scrolls
                // back to its first item.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rcvYouMayLikeThis != null) {
                            rcvYouMayLikeThis.smoothScrollToPosition(0);
                        }
                    }
                }, 1250);
            } else if (youMayLikeThisResultState == 5) {
                rlYouMayLikeNotFound.setVisibility(View.VISIBLE);
                tvYouMayLikeThisNotFound.setVisibility(View.VISIBLE);
                btnYouMayLikeThisFound.setVisibility(View.GONE);
                tvYouMayLikeThisNotFound.setText("No Listing Found");
                rcvYouMayLikeThis.setVisibility(View.GONE);
            } else if (youMayLikeThisResultState == 2) {
                rlYouMayLikeNotFound.setVisibility(View.GONE);
                tvYouMayLikeThisNotFound.setVisibility(View.GONE);
                btnYouMayLikeThisFound.setVisibility(View.GONE);
                tvYouMayLikeThisNotFound.setText("No Listing Found");
                rcvYouMayLikeThis.setVisibility(View.GONE);
                tvYouMayLikeThis.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * Redraws the carousel after an outside change, such as a favourite update. It does nothing
     * before checkListing has created the adapter.
     */
    public void refreshYouMayLikeThis() {
        try {
            if (nearMeAdapter != null) {
                nearMeAdapter.notifyDataSetChanged();
            }

        }
        catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

    }

    /**
     * Wires the nearby-slots request. Loading toggles ldOnePa, shared observers handle network,
     * maintenance and expired sessions, an error hides the section, and NEXT_STEP builds or
     * refreshes the child fragments.
     */
    public void setGetOnePATimeslotsViewModelAPIObserver(){
        //setModel
        postOnePATimeslotsViewModel= ViewModelProviders.of(this).get(PostOnePATimeslotsViewModel.class);

        postOnePATimeslotsViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean arg) {
                if(arg){
                    ldOnePa.showLoading();
                }else{
                    ldOnePa.hide();
                }
            }
        });

        postOnePATimeslotsViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        postOnePATimeslotsViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        postOnePATimeslotsViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        // On any error it sets the count to 0, tells the listener that no nearby mapping exists,
        // and hides the whole section, which stays hidden until initUI runs again.
        postOnePATimeslotsViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged( BaseViewModel.ErrorMessageModel arg) {
                tvMoreSlotNearby.setText("More slots nearby (" + 0 + ")");
                ldOnePa.showLoading();
                ldOnePa.showMessage(null,getString(R.string.ssc_alert_no_available_slot));

                facilitySlotListener.onOnePANoAvailableMapping();

                tvMoreSlotNearby.setVisibility(View.GONE);
                llOnePAContainer.setVisibility(View.GONE);
                ldOnePa.setVisibility(View.GONE);
                vBorder1.setVisibility(View.GONE);
            }
        });

        // On a first load the container is empty, so a child fragment is built per result. On
        // later loads the existing children are updated in place, matching results by venueId
        // ignoring case. Results with no matching child are ignored, and the count text is left as
        // it was.
        postOnePATimeslotsViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == PostOnePATimeslotsViewModel.NEXT_STEP) {
                    if (llOnePAContainer.getChildCount() > 0) {
                        for (int j = 0; j < llOnePAContainer.getChildCount(); j++) {
                            try {
                                if (llOnePAContainer.getChildAt(j) instanceof FrameLayout) {
                                    // Looks the child up through the activity's support fragment
                                    // manager; the other methods use home().getFragmentById.
                                    FragmentFacilitySlotsOnePA fragmentFacilitySlotsOnePASlot = (FragmentFacilitySlotsOnePA) getActivity().getSupportFragmentManager().findFragmentById(llOnePAContainer.getChildAt(j).getId());

                                    for (Result slot : postOnePATimeslotsViewModel.getObj().getResults()) {
                                        try{
                                            if(slot.getVenueId().equalsIgnoreCase(fragmentFacilitySlotsOnePASlot.getSlot().getVenueId())) {
                                                ((FragmentFacilitySlotsOnePA) getActivity().getSupportFragmentManager().findFragmentById(llOnePAContainer.getChildAt(j).getId())).setSlot(slot);
                                                ((FragmentFacilitySlotsOnePA) getActivity().getSupportFragmentManager().findFragmentById(llOnePAContainer.getChildAt(j).getId())).refresSlots2();
                                                break;
                                            }
                                        }catch (Exception e) {
                                            Helper.logException(null, e);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Helper.logException(null, e);
                            }
                        }
                    } else {
                        tvMoreSlotNearby.setText("More slots nearby (" + postOnePATimeslotsViewModel.getObj().getResults().size() + ")");

                        llOnePAContainer.removeAllViews();

                        try {
                            if (slotAdapter.getCount() == 0) {
                                vSpaceOnePa.setVisibility(View.GONE);
                            }else{
                                vSpaceOnePa.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }

                        // Each result gets a FrameLayout with a generated id and a child fragment
                        // given the same beans, date and listener, followed by a 20dp spacer. A
                        // final 80dp spacer closes the list. With 3 results the container holds 7
                        // views, and only the 3 FrameLayouts pass the instanceof checks used
                        // elsewhere.
                        for (Result beanSlot : postOnePATimeslotsViewModel.getObj().getResults()) {
                            FrameLayout frameLayout = new FrameLayout(getActivity());
                            frameLayout.setId(ViewCompat.generateViewId());

                            FragmentFacilitySlotsOnePA fragmentFacilitySlotsOnePA = new FragmentFacilitySlotsOnePA();
                            fragmentFacilitySlotsOnePA.setSlot(beanSlot);
                            fragmentFacilitySlotsOnePA.setBeanFacility(beanFacility);
                            fragmentFacilitySlotsOnePA.setBeanCartEdit(beanCartEdit);
                            fragmentFacilitySlotsOnePA.setBeanFacilityDate(beanFacilityDate);
                            fragmentFacilitySlotsOnePA.setDate(dt.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
                            fragmentFacilitySlotsOnePA.setFacilitySlotListener(facilitySlotListener);

                            // The child is registered against the frame's id with the
                            // "backstack_one_pa" tag, and the frame is then added to the
                            // container.
                            home().addChildFragment(fragmentFacilitySlotsOnePA, frameLayout.getId(), "backstack_one_pa");

                            llOnePAContainer.addView(frameLayout);

                            View vSpace = new View(getActivity());
                            vSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Helper.dpToPx(getActivity(), 20)));
                            llOnePAContainer.addView(vSpace);
                        }

                        View vSpace = new View(getActivity());
                        vSpace.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Helper.dpToPx(getActivity(), 80)));
                        llOnePAContainer.addView(vSpace);
                    }
                }
            }
        });
    }

    /**
     * Entry point for the first load; same request as refreshData and pull-to-refresh.
     */
    public void loadSlots() {
        callApi(1);
    }

    public void setFragmentFacilityDetailsInterface(FragmentFacilityDetailsInterface fragmentFacilityDetailsInterface) {
        this.fragmentFacilityDetailsInterface = fragmentFacilityDetailsInterface;
    }

    /**
     * When a pager makes this page visible, the listener receives its position. The listener must
     * already be set, since the hint can arrive before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            facilitySlotListener.onPageSelectedFragment(position);
        }
    }

    /**
     * Stored for setUserVisibleHint; it defaults to 0 if never set.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
