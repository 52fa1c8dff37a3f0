/*
 * Seeds two notifications for the member on the stub server before building the home screen, then
 * opens the dashboard. The test waits for the menu's badge dot and goes through the profile menu
 * to the notification list. It taps each row's Read label in turn and waits for the server to
 * store Y for that row. After going back, the dot must be hidden and every stored notification
 * read.
 */
package com.obnomex.ssc.more;

import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.activities.notification.NotificationListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void readingBothNotificationsTakesTheBadgeDotAway() throws Exception {
        View dot = home.findViewById(R.id.LLMenu).findViewById(R.id.ivProfileDot); // the menu's dot
        assertTrue(waitClock(dot::isShown));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        // A positive width shows the profile menu has laid out the notification entry before it is
        // tapped.
        assertTrue(waitClock(() -> home.findViewById(R.id.LLNotification).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.LLNotification));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof NotificationListFragment));
        RecyclerView rows = home.getCurrentFragment().getView().findViewById(R.id.rcv);
        // Row i on screen is paired with entry i of the server's list, so the check relies on the
        // list showing notifications in stored order.
        for (int i = 0; i < 2; i++) {
            final int row = i;
            // Each round waits until both rows are shown and row i still reads Read, then taps it
            // and waits for server entry i to hold Y.
            assertTrue(waitClock(() -> rows.getChildCount() == 2 && "Read".contentEquals(((TextView) rows.getChildAt(row).findViewById(R.id.tv_read_status)).getText())));
            TestSupport.tap(rows.getChildAt(row).findViewById(R.id.tv_read_status)); // the row's "Read"
            assertTrue(waitClock(() -> "Y".equals(server.state().list(TestSupport.MEMBER_ID, "notifications").get(row).get("is_read"))));
        }
        home.onBackPressed(); // back home
        // The dot's GONE state after going back, together with every stored is_read being Y, ties
        // the badge to the server's read flags.
        assertTrue(waitClock(() -> dot.getVisibility() == View.GONE));
        for (Map<String, Object> n : server.state().list(TestSupport.MEMBER_ID, "notifications")) assertEquals("Y", n.get("is_read"));
    }
}
