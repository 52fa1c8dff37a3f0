/*
 * Drives the real home activity under Robolectric against a local stub server. Each test walks
 * from the home Login button to the login form, types credentials and taps the form's own Login
 * button. The success test checks that a token and the profile name are stored. The failure test
 * checks that the server's message is shown in an alert and that the app stays a guest with no
 * session given out.
 */
package com.obnomex.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Login: a guest taps Login on the home screen and logs in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        // Started before the activity is built, so its first requests reach the stub; each test
        // gets its own server, which stopServer stops.
        server = new StubServer().start();
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true);
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Home › Login, then the user name and password typed and Login tapped. */
    private View logInOnTheLoginScreen(String user, String password) throws Exception {
        // Each wait is asserted, so a test fails at the step whose condition never came true.
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnLogin) != null && home.findViewById(R.id.btnLogin).isShown()));
        TestSupport.tap(home.findViewById(R.id.btnLogin));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof GuestLoginFragment && home.getCurrentFragment().getView() != null));
        View login = home.getCurrentFragment().getView();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // the fields check what is typed from two seconds after the screen shows
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // btnLogin2 is the login screen's own button, not the home's btnLogin.
        TestSupport.tap(login.findViewById(R.id.btnLogin2));
        return login;
    }

    @Test
    public void aMemberLogsInAndGetsTheProfile() throws Exception {
        logInOnTheLoginScreen("91234567", "password123");
        // Success means the app has left both guest mode and the login screen.
        assertTrue(TestSupport.waitFor(() -> !home.isGuest() && !(home.getCurrentFragment() instanceof GuestLoginFragment)));
        assertNotNull(UserInfoManager.getInstance(home).getAuthToken());
        // The stored token and profile name show that the login result was kept.
        assertEquals("Demo Member", Preference.getInstance(home).getUserProfileName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        logInOnTheLoginScreen("91234567", "not-the-password");
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The alert must carry the server's message exactly.
        assertEquals("The user name or password is wrong", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(UserInfoManager.getInstance(home).getAuthToken());
        assertTrue(home.isGuest());
        assertTrue(home.getCurrentFragment() instanceof GuestLoginFragment);
        assertTrue(server.state().tokens.isEmpty()); // no session was given out
    }
}
