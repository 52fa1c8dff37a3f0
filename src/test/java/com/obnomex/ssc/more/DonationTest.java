package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.donation.GetDonationViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Donation: a member browses the charities' funds (the app has no donate call; see jobs.md N1). */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberSeesTheCharityFunds() throws Exception {
        TestSupport.logIn(home);
        GetDonationViewModel donation = ViewModelProviders.of(home).get(GetDonationViewModel.class);
        donation.loadData();
        assertTrue(TestSupport.waitFor(() -> donation.getTrigger().getValue() != null));
        assertEquals(2, donation.getDonationlisting().getResults().size());
        assertEquals("Kids Sports Fund", donation.getDonationlisting().getResults().get(0).getFund_name());
    }
}
