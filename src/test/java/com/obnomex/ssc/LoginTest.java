package com.obnomex.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Login: the app's login view model and HTTP stack against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private ActivityHome home;
    private LoginViewModel login;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        login = ViewModelProviders.of(home).get(LoginViewModel.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberLogsInAndGetsTheProfile() throws Exception {
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())));
        assertNotNull(UserInfoManager.getInstance(home).getAuthToken());
        assertEquals("Demo Member", Preference.getInstance(home).getUserProfileName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login.setUsername("91234567");
        login.setPassword("not-the-password");
        login.loadData();
        assertTrue(TestSupport.waitFor(() -> login.getErrorMessage().getValue() != null));
        assertNull(UserInfoManager.getInstance(home).getAuthToken());
        assertTrue(login.getErrorMessage().getValue().getMessage().length() > 0);
    }
}
