package com.obnomex.ssc.booking;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Stand-in server, providers and a logged-in member on the home screen, for the booking jobs. */
abstract class BookingTestBase {
    StubServer server;
    ActivityHome home;

    @Before
    public void openHomeAsMember() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())));
        home.setGuest(false); // as the login screen does on success
        home.goToDashboardScreen();
        TestSupport.settle(300);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
