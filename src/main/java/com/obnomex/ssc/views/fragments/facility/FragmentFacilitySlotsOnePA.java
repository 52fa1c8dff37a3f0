/*
 * Shows one venue's sub-venues and their bookable time slots inside a collapsible drop-down, and
 * reports slot picks to a listener. Callers set the venue result, the date and the listener before
 * the view is created. onViewCreated then builds the header and content views and calls
 * refreshSlots, which prunes sub-venues with no available slot and attaches each remaining one's
 * parsed slot list. It then binds an adapter or shows the no-slot message. Clicks toggle selection
 * of available slots only, and clearAllSelection and checkIfThereAnySlotSelected walk every row's
 * child adapter.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalio.dropdownview.DropDownView;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Buy.DialogMessFragment;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.FacilitySlotListener;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.one_pa.timeslots.Result;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Listens for item clicks from the adapter (it registers itself through setListenerItem), so
 * onItemClick receives slot toggles from the rows.
 */
public class FragmentFacilitySlotsOnePA extends GenericFragmentSSC implements AdapterView.OnItemClickListener {
    /**
     * Drop-down container; its header and content views are attached in initUI, so it is null
     * before the view is created.
     */
    DropDownView ddvSlot;
    private ExpandedListView lv;
    /**
     * When true, onItemClick refreshes the adapter right after a toggle, before the listener is
     * told; it is only read in this class.
     */
    private boolean isSingleChoice;
    /**
     * Rebuilt in onViewCreated and refresSlots2 and null until then; clearAllSelection and
     * checkIfThereAnySlotSelected tolerate that through their outer catch.
     */
    private OnePASlotAdapter slotAdapter;
    /**
     * Venue result whose sub-venue list refreshSlots edits in place, removing sub-venues and
     * attaching slot lists.
     */
    Result slot;
    private LoadingCompound ldOnePaSlot;
    /**
     * Copied into every BeanBookSlot built by refreshSlots, so it must be set before the view is
     * created.
     */
    private String date;
    /**
     * Must be set before any slot click, since onItemClick calls it without a null check.
     */
    private FacilitySlotListener facilitySlotListener;
    View rootView;

    private TextView tvInfo1, tvInfo2;

    private ImageView ivArrowDropDown;
    private TextView tvHeaderName;
    View collapsedView, expandedView;

    public FragmentFacilitySlotsOnePA() {
        new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initUI looks up the drop-down from this view rather than from
        // the view passed to onViewCreated.
        rootView =inflater.inflate(R.layout.fragment_info_book_onepa,container,false);

        return rootView;
    }

    /**
     * Turns the header arrow to match the drop-down state.
     */
    private final DropDownView.DropDownListener dropDownListener = new DropDownView.DropDownListener() {
        @Override
        public void onCollapseDropDown() {
            // On collapse it runs from -180 back to 0. On expand, only the target of 180 is given,
            // so the animation starts from the arrow's current rotation.
            ObjectAnimator.ofFloat(ivArrowDropDown, View.ROTATION.getName(), -180, 0).start();
        }

        @Override
        public void onExpandDropDown() {
            ObjectAnimator.ofFloat(ivArrowDropDown, View.ROTATION.getName(), 180).start();
        }
    };
    /**
     * Needs rootView, so it can only run after onCreateView. Header and content are inflated
     * without a parent and then handed to the drop-down.
     */
    private void initUI(){
        collapsedView = LayoutInflater.from(getContext()).inflate(R.layout.ddv_slot_header,null,false);
        expandedView = LayoutInflater.from(getContext()).inflate(R.layout.ddv_slot_content,null,false);

        ddvSlot = (DropDownView) rootView.findViewById(R.id.ddvSlot);
        ddvSlot.setHeaderView(collapsedView);
        ddvSlot.setExpandedView(expandedView);
        // Tapping the header toggles the drop-down; the arrow follows through dropDownListener.
        collapsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ddvSlot.isExpanded()){
                    ddvSlot.collapseDropDown();
                }else {
                    ddvSlot.expandDropDown();
                }
            }
        });

        lv = (ExpandedListView) expandedView.findViewById(R.id.lv);
        ImageView imageInfo = (ImageView) expandedView.findViewById(R.id.ivInfo);

        tvInfo1 = (TextView) expandedView.findViewById(R.id.tvInfo1);
        tvInfo2 = (TextView) expandedView.findViewById(R.id.tvInfo2);

        ldOnePaSlot = (LoadingCompound) expandedView.findViewById(R.id.ldOnePaSlot);

        ivArrowDropDown = (ImageView) collapsedView.findViewById(R.id.ivArrowDropDown);
        tvHeaderName = (TextView) collapsedView.findViewById(R.id.tvHeaderName);

        ddvSlot.setDropDownListener(dropDownListener);
    }

    /**
     * Returns the same result object, including any sub-venues that refreshSlots has already
     * removed.
     */
    public com.obnomex.ssc.model.one_pa.timeslots.Result getSlot() {
        return slot;
    }

    public void setSlot(Result slot) {
        this.slot = slot;
    }


    /**
     * initUI must run before the header and info texts are set, because those fields are assigned
     * inside it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        // slot is read here outside the try block, so setSlot must have been called first.
        tvHeaderName.setText(slot.getVenueName()+" @ ONE PA");
        tvInfo1.setText(slot.getVenueName());
        tvInfo2.setText("*1 hour per time slot\n" +
                "*Booking will only be reflected in your receipt\n" +
                "*By proceeding,\u00a0you agree with PA T&C");
        // Any failure while pruning or binding falls back to hiding the list and showing the
        // no-slot message.
        try {
            boolean isSlotEmpty = refreshSlots();
            // The size check covers an emptied list; isSlotEmpty is also true when sub-venues
            // remain but none has an available slot.
            if (slot.getSubvenues().size() > 0 && !isSlotEmpty) {
                slotAdapter = new OnePASlotAdapter(getActivity(), (ArrayList) slot.getSubvenues());
                slotAdapter.setShowFilter(false);
                slotAdapter.setDisplayAll(false);
                slotAdapter.setListenerItem(this);
                // The clicked view's tag is read as the row index into the sub-venue list; a
                // missing or non-integer tag throws and is only logged.
                slotAdapter.setInfoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("click", "info one pa slot");
                            Helper.logEvent2(getActivity(), bundle);
                            int pos = (int) view.getTag();
                            DialogMessFragment dm = new DialogMessFragment();
                            dm.setTitle(slot.getSubvenues().get(pos).getMoreInfo().getTitle());
                            dm.setDec(slot.getSubvenues().get(pos).getMoreInfo().getContent());
                            dm.show(getChildFragmentManager(), "dialog");
                        }catch (Exception e){
                            Helper.logException(null,e);
                        }
                    }
                });
                lv.setAdapter(slotAdapter);
                lv.setVisibility(View.VISIBLE);
            } else {
                lv.setVisibility(View.GONE);
                ldOnePaSlot.showMessage(null, getString(R.string.ssc_alert_no_available_slot));
            }
        } catch (Exception e) {
            lv.setVisibility(View.GONE);
            ldOnePaSlot.showMessage(null, getString(R.string.ssc_alert_no_available_slot));
        }
    }

    public void setBeanFacility(BeanFacility beanFacility) {

    }

    public void setBeanCartEdit(BeanCartEdit beanCartEdit) {

    }

    /**
     * Repeats the binding from onViewCreated without its outer try, so a failure in refreshSlots
     * reaches the caller. It prunes the already-pruned list again.
     */
    public void refresSlots2(){
            boolean isSlotEmpty = refreshSlots();
            if (slot.getSubvenues().size() > 0 && !isSlotEmpty) {
                slotAdapter = new OnePASlotAdapter(getActivity(), (ArrayList) slot.getSubvenues());
                slotAdapter.setShowFilter(false);
                slotAdapter.setDisplayAll(false);
                slotAdapter.setListenerItem(this);
                slotAdapter.setInfoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("click", "info one pa slot");
                            Helper.logEvent2(getActivity(), bundle);
                            int pos = (int) view.getTag();
                            DialogMessFragment dm = new DialogMessFragment();
                            dm.setTitle(slot.getSubvenues().get(pos).getMoreInfo().getTitle());
                            dm.setDec(slot.getSubvenues().get(pos).getMoreInfo().getContent());
                            dm.show(getChildFragmentManager(), "dialog");
                        }catch (Exception e){
                            Helper.logException(null,e);
                        }
                    }
                });
                lv.setAdapter(slotAdapter);
                lv.setVisibility(View.VISIBLE);
            } else {
                lv.setVisibility(View.GONE);
                ldOnePaSlot.showMessage(null, getString(R.string.ssc_alert_no_available_slot));
            }
    }
    /**
     * First phase: a sub-venue is removed when none of its parseable timeslots is available. A
     * sub-venue whose slots all fail to parse is removed too, because its list ends up empty.
     */
    public boolean refreshSlots(){
        // remove sub-venues that have no available time slot; repeated since removal shifts indices
        int postSize = slot.getSubvenues().size();
        // A single pass skips the item that slides into index i after a removal, so the pass
        // repeats once per original size. For example, with A, B and C all unavailable, pass one
        // removes A and then C, and pass two removes B. Each pass removes at least the first
        // removable sub-venue, so this many passes always suffices.
        for (int p = 0;p < postSize;p++){
            for (int i = 0; i < slot.getSubvenues().size();i++){
                try {
                    ArrayList<BeanBookSlot> alOriginal = new ArrayList();
                    for (int m = 0; m < slot.getSubvenues().get(i).getTimeslots().size(); m++) {
                        try {
                            // Times are parsed as HH:mm:ss, and the label uses h:mm a, so 14:30:00
                            // becomes 2:30 PM. A slot whose time or id fails to parse is logged
                            // and skipped.
                            DateTime fromDateTime = DateTime.parse(slot.getSubvenues().get(i).getTimeslots().get(m).getTimeFrom(),
                                    DateTimeFormat.forPattern("HH:mm:ss"));
                            BeanBookSlot s = new BeanBookSlot(Integer.parseInt(slot.getSubvenues().get(i).getTimeslots().get(m).getTimeslotId()),
                                    fromDateTime.toString("h:mm a"));
                            s.setSubVenueIdStr(slot.getSubvenues().get(i).getUnitId());
                            s.setVenueId(slot.getVenueId());
                            s.setAvailable(slot.getSubvenues().get(i).getTimeslots().get(m).isAvailable());
                            s.setTimeStart(fromDateTime);
                            s.setTimeEnd(DateTime.parse(slot.getSubvenues().get(i).getTimeslots().get(m).getTimeTo(),
                                    DateTimeFormat.forPattern("HH:mm:ss")));
                            s.setDate(date);
                            s.setShortName(slot.getSubvenues().get(i).getUnitName());
                            alOriginal.add(s);
                        }catch (Exception e){
                            Helper.logException(null,e);
                        }
                    }
                    boolean isDeleteRow = true;
                    for (BeanBookSlot beanBookSlot: alOriginal){
                        if (beanBookSlot.isAvailable()){
                            isDeleteRow = false;
                            break;
                        }
                    }
                    // An exception for a whole sub-venue, such as reading its timeslots, is caught
                    // below and the sub-venue is kept.
                    if (isDeleteRow)
                        slot.getSubvenues().remove(i);
                }catch (Exception e){
                    Helper.logException(null,e);
                }
            }
        }

        // Second phase: the bean list is rebuilt for each remaining sub-venue. The result stays
        // true when the list is empty or no slot is available anywhere.
        boolean isAllSlotHasBeenBook = true;
        // Unlike the first phase, a failure outside the per-slot try here is not caught in this
        // method.
        for (int z = 0;z < slot.getSubvenues().size();z++) {
            ArrayList<BeanBookSlot> alOriginal =new ArrayList<>();
            for (int i = 0; i < slot.getSubvenues().get(z).getTimeslots().size(); i++) {
                try {
                    DateTime fromDateTime = DateTime.parse(slot.getSubvenues().get(z).getTimeslots().get(i).getTimeFrom(),
                            DateTimeFormat.forPattern("HH:mm:ss"));
                    BeanBookSlot s = new BeanBookSlot(Integer.parseInt(slot.getSubvenues().get(z).getTimeslots().get(i).getTimeslotId()),
                            fromDateTime.toString("h:mm a"));
                    s.setSubVenueIdStr(slot.getSubvenues().get(z).getUnitId());
                    s.setVenueId(slot.getVenueId());
                    s.setAvailable(slot.getSubvenues().get(z).getTimeslots().get(i).isAvailable());
                    s.setTimeStart(fromDateTime);
                    s.setTimeEnd(DateTime.parse(slot.getSubvenues().get(z).getTimeslots().get(i).getTimeTo(),
                            DateTimeFormat.forPattern("HH:mm:ss")));
                    s.setDate(date);
                    s.setShortName(slot.getSubvenues().get(z).getUnitName());
                    alOriginal.add(s);
                }catch (Exception e){
                    Helper.logException(null,e);
                }
            }
            boolean isDeleteRow = true;

            for (BeanBookSlot beanBookSlot: alOriginal){
                if (beanBookSlot.isAvailable()){
                    isDeleteRow = false;
                    isAllSlotHasBeenBook = false;
                    break;
                }
            }
            // The slot list is attached only to sub-venues that have at least one available slot.
            if (!isDeleteRow)
                slot.getSubvenues().get(z).setAlSlot(alOriginal);
        }
        return isAllSlotHasBeenBook;
    }

    public void setBeanFacilityDate(BeanFacilityDate beanFacilityDate) {

    }

    /**
     * Clicks on unavailable slots do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // only available slots can be toggled
        BeanBookSlot beanBookSlot = (BeanBookSlot) parent.getAdapter().getItem(position);
        if (beanBookSlot.isAvailable()) {
            beanBookSlot.setSelected(!beanBookSlot.isSelected());
            if (isSingleChoice)
                slotAdapter.notifyDataSetChanged();
            // The row view is expected to hold android.R.id.text1. Its color marks the selection:
            // black when selected, gray when released.
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            if (beanBookSlot.isSelected()) {
                Bundle bundle = new Bundle();
                bundle.putString("item click", "time slot selected");
                try {
                    bundle.putString("time slot", beanBookSlot.getName());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), bundle);
                // The listener gets the clicked bean together with the adapter's full object list,
                // so it can see every current selection.
                facilitySlotListener.onSlotPASelected(beanBookSlot,slotAdapter.getObjects());
                displayToast();
                textView.setTextColor(Color.BLACK);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("item click", "time slot unselected one pa");
                try {
                    bundle.putString("time slot", beanBookSlot.getName());
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
                Helper.logEvent2(getActivity(), bundle);
                facilitySlotListener.onSlotPASelectedRelease(beanBookSlot,slotAdapter.getObjects());
                textView.setTextColor(Color.GRAY);
            }
            // Always refreshes after a toggle, whatever isSingleChoice is set to.
            slotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only beans built after this call carry the new date.
     */
    public void setDate(String _date) {
        this.date = _date;
    }

    /**
     * Works only after initUI has run, because ddvSlot is assigned there.
     */
    public void expandContent() {
        ddvSlot.expandDropDown();
    }

    /**
     * Unselects every child item of every row. Each level has its own catch, so a failing row or
     * item is logged and the rest are still cleared.
     */
    public void clearAllSelection() {
        try {
            for (int i = 0; i < slotAdapter.getCount(); i++) {
                try {
                    for (int z = 0; z < slotAdapter.getItem(i).getOnePASlotChildAdapter().getCount(); z++) {
                        try {
                            slotAdapter.getItem(i).getOnePASlotChildAdapter().getItem(z).setSelected(false);
                        } catch (Exception e) {
                            Helper.logException(null, e);
                        }
                    }
                    // Each child adapter is refreshed after its items change, and the parent
                    // adapter is refreshed once at the end.
                    slotAdapter.getItem(i).getOnePASlotChildAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    Helper.logException(null, e);
                }
            }
            slotAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    /**
     * Cancels the toast after 1000 ms, which is shorter than LENGTH_SHORT would keep it on screen.
     * The no-argument Handler posts to the calling thread's looper.
     */
    public void displayToast() {
        final Toast toast = Toast.makeText(getActivity(), R.string.ssc_alert_slot_selected, Toast.LENGTH_SHORT);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);

    }

    /**
     * Returns true at the first selected child item of any row; false when none is selected or
     * there are no rows or no children.
     */
    public boolean checkIfThereAnySlotSelected() {
        // A null adapter or any other failure is logged, and the method falls through to false.
        try {
            for (int i = 0; i < slotAdapter.getCount(); i++) {
                try {
                    for (int z = 0; z < slotAdapter.getItem(i).getOnePASlotChildAdapter().getCount(); z++) {
                        try {
                            if (slotAdapter.getItem(i).getOnePASlotChildAdapter().getItem(z).isSelected()) {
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
        return false;
    }

    /**
     * Stores the listener that onItemClick reports selections and releases to.
     */
    public void setFacilitySlotListener(FacilitySlotListener listener) {
        this.facilitySlotListener = listener;
    }




}
