/*
 * Shared JUnit fixture for the booking tests. Before each test it starts a StubServer and opens
 * ActivityHome as a logged-in member on the dashboard; after each test it stops that server.
 * Subclasses drive the screens and can pay a cart through the e-wallet view model instead of the
 * payment screens.
 */
package com.obnomex.ssc.booking;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutEwalletViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import org.junit.After;
import org.junit.Before;

import stubs.server.StubServer;

/** Stand-in server, providers and a logged-in member on the home screen, for the booking jobs. */
abstract class BookingTestBase {
    StubServer server;
    ActivityHome home;

    @Before
    public void openHomeAsMember() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
        TestSupport.settle(300);
    }

    /** Pays the cart from the e-wallet with the member's PIN, as the cart payment screen does. */
    void payCart(GetCartViewModel cart) throws InterruptedException {
        CartCheckoutEwalletViewModel pay = ViewModelProviders.of(home).get(CartCheckoutEwalletViewModel.class);
        pay.setCartId(String.valueOf(cart.getmCart().getId()));
        pay.setPin("123456");
        pay.loadData();
        // Blocks until the view model's trigger holds 1, the value these tests read as a finished
        // load; if the wait gives up, the assertion fails the test.
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(pay.getTrigger().getValue())));
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
