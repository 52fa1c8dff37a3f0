package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.NotificationListViewModel;
import com.obnomex.ssc.viewmodel.NotificationReadUnreadDeletedViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.StubServer;

/** Notifications: a member reads the list and marks a notification read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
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
    public void aMemberReadsAndMarksANotification() throws Exception {
        server.notifyAccount(TestSupport.MEMBER_ID, "Court booked", "See you on Monday.");
        TestSupport.logIn(home);
        NotificationListViewModel list = ViewModelProviders.of(home).get(NotificationListViewModel.class);
        list.loadData();
        assertTrue(TestSupport.waitFor(() -> list.getData().getValue() != null));
        JSONObject first = new JSONObject(list.getData().getValue()).getJSONArray("results").getJSONObject(0);
        assertEquals("Court booked", first.getString("title"));
        NotificationReadUnreadDeletedViewModel mark = ViewModelProviders.of(home).get(NotificationReadUnreadDeletedViewModel.class);
        mark.loadData(0, first.getString("notification_id"));
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(0).equals(mark.getData().getValue())));
        Map<String, Object> n = server.state().list(TestSupport.MEMBER_ID, "notifications").get(0);
        assertEquals("Y", n.get("is_read"));
    }
}
