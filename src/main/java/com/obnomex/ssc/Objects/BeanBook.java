/*
 * Groups the data behind one bookable block: a list of BeanBookSlot entries, the two adapters that
 * display them, and numeric settings such as duration, lead time, gap and available count. The
 * object has no logic of its own. Callers set each field and read it back, and the slot list is
 * shared by reference.
 */
package com.obnomex.ssc.Objects;

import com.obnomex.ssc.Adapters.InterestAdapter;
import com.obnomex.ssc.views.fragments.facility.SlotChildAdapter;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class BeanBook extends SimpleObject {
    SlotChildAdapter slotChildAdapter;
    /**
     * Starts as an empty list, so getList does not return null unless setList(null) is called;
     * getList hands out this same list, so adding to it changes the bean.
     */
    ArrayList<BeanBookSlot> alBook = new ArrayList<>();
    InterestAdapter adapter;
    int subvenueId;
    int duration;
    int leadTime;
    int gap, countAvailable;

    public InterestAdapter getAdapter() {
        return adapter;
    }

    public int getCountAvailable() {
        return countAvailable;
    }

    public int getDuration() {
        return duration;
    }

    public int getGap() {
        return gap;
    }

    public int getLeadTime() {
        return leadTime;
    }

    public ArrayList<BeanBookSlot> getList() {
        return alBook;
    }

    public SlotChildAdapter getSlotChildAdapter() {
        return slotChildAdapter;
    }

    public int getSubvenueId() {
        return subvenueId;
    }

    public void setAdapter(InterestAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCountAvailable(int countAvailable) {
        this.countAvailable = countAvailable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setLeadTime(int leadTime) {
        this.leadTime = leadTime;
    }

    /**
     * Replaces the list reference with the argument itself, so later changes the caller makes to
     * that list show up here.
     */
    public void setList(ArrayList<BeanBookSlot> alBook) {
        this.alBook = alBook;
    }

    public void setSlotChildAdapter(SlotChildAdapter slotChildAdapter) {
        this.slotChildAdapter = slotChildAdapter;
    }

    public void setSubvenueId(int subvenueId) {
        this.subvenueId = subvenueId;
    }

    public BeanBook(int resImg, String name) {
        super(resImg, name);
    }


}
