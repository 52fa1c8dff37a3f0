package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.WhatsOnViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** What's On: the news list a user opens from the menu. */
@RunWith(RobolectricTestRunner.class)
public class WhatsOnTest {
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
    public void theNewsAreListed() throws Exception {
        WhatsOnViewModel news = ViewModelProviders.of(home).get(WhatsOnViewModel.class);
        news.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(news.getShowContent().getValue())));
        assertEquals(3, news.getWhatsOnList().size());
        assertEquals("New courts at Garden Sports Hall", news.getWhatsOnList().get(0).getTitle());
    }
}
