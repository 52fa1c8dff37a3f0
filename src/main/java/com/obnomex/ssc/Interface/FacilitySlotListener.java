/*
 * Callback contract for slot screens. It covers slot data finishing loading, a page change, and
 * selecting or releasing a slot with either a BeanBook or a Subvenue list. It also covers a case
 * where no mapping is available.
 */
package com.obnomex.ssc.Interface;

import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.model.one_pa.timeslots.Subvenue;

import java.util.ArrayList;

public interface FacilitySlotListener {
    void onSLotsDataFinish();
    void onPageSelectedFragment(int position);
    void onSlotSelected(BeanBookSlot beanBookSlot, ArrayList<BeanBook> beanBooks);
    void onSlotSelectedRelease(BeanBookSlot beanBookSlot, ArrayList<BeanBook> beanBooks);

    void onSlotPASelected(BeanBookSlot beanBookSlot, ArrayList<Subvenue> beanBooks);
    void onSlotPASelectedRelease(BeanBookSlot beanBookSlot, ArrayList<Subvenue> beanBooks);

    void onOnePANoAvailableMapping();
}
