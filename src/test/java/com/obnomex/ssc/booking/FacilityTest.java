package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.facility.FacilityGetAndEditSlotViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilitySearchViewModel;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facilities: search by activity as FragmentFacility does, then load a found facility's bookable slots. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTest extends BookingTestBase {

    @Test
    public void aMemberSearchesBadmintonAndSeesFreeSlots() throws Exception {
        FacilitySearchViewModel search = ViewModelProviders.of(home).get(FacilitySearchViewModel.class);
        search.setPage(1);
        search.setActivityId("1");
        search.setType(102);
        search.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(search.getTrigger().getValue())));
        assertFalse(search.getSearchlists().isEmpty());
        for (BeanFacility f : search.getSearchlists()) assertEquals(1, f.getId());

        FacilityGetAndEditSlotViewModel slots = ViewModelProviders.of(home).get(FacilityGetAndEditSlotViewModel.class);
        slots.setType(101);
        slots.setBeanFacility(search.getSearchlists().get(0));
        slots.setDtSlot(DateTime.now().plusDays(1));
        slots.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(slots.getTrigger().getValue())));
        boolean free = false;
        for (BeanBook court : slots.getBeanBooks())
            for (BeanBookSlot s : court.getList()) free |= s.isAvailable() && s.getActivitySubvenueId() > 0;
        assertTrue(free);
    }
}
