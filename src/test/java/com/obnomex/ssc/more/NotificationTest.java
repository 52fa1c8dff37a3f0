package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.activities.notification.NotificationListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.server.StubServer;

/** Notifications: the menu's badge shows unread ones; reading them all from the list takes the dot away. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        server.notifyAccount(TestSupport.MEMBER_ID, "Court booked", "See you on Monday.");
        server.notifyAccount(TestSupport.MEMBER_ID, "Top-up received", "Your wallet was topped up.");
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void readingBothNotificationsTakesTheBadgeDotAway() throws Exception {
        View dot = home.findViewById(R.id.ivProfileDot);
        assertTrue(TestSupport.waitFor(dot::isShown));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        TestSupport.tap(home.findViewById(R.id.LLNotification));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof NotificationListFragment));
        RecyclerView rows = home.getCurrentFragment().getView().findViewById(R.id.rcv);
        for (int i = 0; i < 2; i++) {
            final int row = i;
            assertTrue(TestSupport.waitFor(() -> rows.getChildCount() == 2));
            TestSupport.tap(rows.getChildAt(row).findViewById(R.id.LLContaint)); // opens it, which marks it read
            assertTrue(TestSupport.waitFor(() -> "Y".equals(server.state().list(TestSupport.MEMBER_ID, "notifications").get(row).get("is_read"))));
            home.onBackPressed();
            TestSupport.settle(200);
        }
        home.onBackPressed(); // back home
        assertTrue(TestSupport.waitFor(() -> dot.getVisibility() == View.GONE));
        for (Map<String, Object> n : server.state().list(TestSupport.MEMBER_ID, "notifications")) assertEquals("Y", n.get("is_read"));
    }
}
