package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.booking_passes.UpComingViewModel;
import com.obnomex.ssc.viewmodel.programmes.PostProgrammeAddViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My bookings: a class paid from the ActiveWallet shows among the upcoming programme bookings. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest extends BookingTestBase {

    @Test
    public void aPaidClassIsListedAmongMyUpcomingProgrammes() throws Exception {
        UpComingViewModel upcoming = ViewModelProviders.of(home).get(UpComingViewModel.class);
        upcoming.setFragmentType(2);
        upcoming.setType(1);
        upcoming.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.FALSE.equals(upcoming.getShowContent().getValue())));

        PostProgrammeAddViewModel add = ViewModelProviders.of(home).get(PostProgrammeAddViewModel.class);
        add.setProgrammeId("301");
        add.setInstanceID("3011");
        add.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(add.getTrigger().getValue())));
        GetCartViewModel cart = ViewModelProviders.of(home).get(GetCartViewModel.class);
        cart.setmType(14);
        cart.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(cart.getCartItemPopulated().getValue())));
        payCart(cart);

        upcoming.setPage(1);
        upcoming.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(upcoming.getShowContent().getValue())));
        assertEquals(1, upcoming.getmBooks().size());
        assertEquals("Beginner Badminton", upcoming.getmBooks().get(0).getName());
    }
}
