package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.GymPassFragment;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.buy.BuyPassViewModel;
import com.obnomex.ssc.viewmodel.buy.GetPassViewModel;
import com.obnomex.ssc.viewmodel.buy.GetSchemeViewModel;
import com.obnomex.ssc.viewmodel.buy.SchemeAddToCardViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The gym page of the Buy tab: a member puts a gym pass and a peak-hour gym scheme into the cart. */
@RunWith(RobolectricTestRunner.class)
public class GymPassTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aGymPassAndAGymSchemeGoIntoTheCart() throws Exception {
        GetPassViewModel passes = ViewModelProviders.of(home).get(GetPassViewModel.class);
        passes.setHome(home);
        passes.loadData(1, 10);
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(passes.getTrigger().getValue())));
        GetSchemeViewModel schemes = ViewModelProviders.of(home).get(GetSchemeViewModel.class);
        schemes.setHome(home);
        schemes.loadData(schemes.API_GET_ADDON_GYM);
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(schemes.getTrigger().getValue())));
        assertEquals("Gym Saver Scheme", schemes.getmAddonPeak().get(0).getName());

        SchemeAddToCardViewModel addScheme = ViewModelProviders.of(home).get(SchemeAddToCardViewModel.class);
        addScheme.loadData(1, schemes.getmAddonPeak().get(0).getId());
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1095).equals(addScheme.getTrigger().getValue())));
        passes.getmPassSingle().get(0).setQty(3);
        BuyPassViewModel buy = ViewModelProviders.of(home).get(BuyPassViewModel.class);
        buy.loadData(10, new GymPassFragment().constructJSON(passes.getmPassSingle()).toString(), false);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(10).equals(buy.getTrigger().getValue())));

        GetCartViewModel cart = TestSupport.memberCart(home);
        assertEquals(3, cart.getmItems().size()); // scheme, separator row, pass
        assertEquals("Gym Saver Scheme", cart.getmItems().get(0).getName());
        assertEquals("Gym Single Entry", cart.getmItems().get(2).getName());
        assertEquals(3, cart.getmItems().get(2).getQty());
    }
}
