/*
 * Checks the older login path. Each test builds ActivityLogin against a fresh StubServer, taps Log
 * in on the landing, and then fills the username and password fields that appear. A correct login
 * must finish the landing and start ActivityHome with the login extra set and an auth token saved.
 * A wrong password must show the server's message, leave no progress dialog showing and start
 * nothing.
 */
package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Legacy landing (ActivityLogin): "Log in" opens the login screen, which logs in and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {
    private StubServer server;
    private ActivityLogin landing;

    @Before
    public void openLoginFromLanding() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        landing = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Gives the landing time to settle before Log in is tapped.
        TestSupport.settle(300);
        TestSupport.tap(landing.findViewById(R.id.btnLogin));
        // The username field appearing means the login screen is open.
        assertTrue(TestSupport.waitFor(() -> landing.findViewById(R.id.edt_username) != null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void logIn(String user, String password) {
        ((EditText) landing.findViewById(R.id.edt_username)).setText(user);
        ((EditText) landing.findViewById(R.id.edt_password)).setText(password);
        TestSupport.tap(landing.findViewById(R.id.btn_login));
    }

    @Test
    public void aMemberLogsInOnTheLandingAndHomeOpens() throws Exception {
        logIn("91234567", "password123");
        // Finishing the landing is the sign the login went through; the started intent is then
        // read from its shadow.
        assertTrue(TestSupport.waitFor(() -> landing.isFinishing()));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only if the landing put true.
        assertTrue(next.getBooleanExtra("login", false));
        assertNotNull(UserInfoManager.getInstance(landing).getAuthToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("91234567", "wrongpass99");
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "The user name or password is wrong".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        // Every progress dialog shown so far must be closed, so no wait indicator is left over the
        // error.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof ProgressDialog) assertFalse(shown.isShowing());
        assertFalse(landing.isFinishing());
        // Null means no activity was started.
        assertNull(shadowOf(landing).getNextStartedActivity());
    }
}
