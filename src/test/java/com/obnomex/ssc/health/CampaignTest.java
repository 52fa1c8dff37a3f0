/*
 * Checks joining a Play campaign from the My health tab against a fresh stub server. The @Before
 * method marks both guides as seen, so the tab opens straight onto its content. PlaySupport.join
 * then walks the member through joining and returns the campaign's home fragment. Each test polls
 * the home's individual page until a level appears and checks the server's record of the join.
 */
package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginHomeIndividualFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Play campaigns: JOIN on the campaign screen from the My health tab. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        // Each test gets its own server, which stopServer stops after the test.
        server = new StubServer().start();
        TestSupport.preferences().setMyHealthFirst(false); // the tab's guide was seen
        TestSupport.preferences().setMyHealthPlayFirst(false); // and the play guide
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void joinOnTheCampaignScreenAsksForATrackerThenJoinsAndOpensTheCampaignHome() throws Exception {
        // join returns once the campaign home is open; its dashboard may still be loading.
        CampaignHomeNewFragment campaignHome = PlaySupport.join(home, "City Walk Challenge");
        assertTrue(TestSupport.waitClock(() -> level(campaignHome) != null));
        assertEquals("1", level(campaignHome)); // the new member's dashboard
        assertEquals(1, server.state().list(TestSupport.MEMBER_ID, "campaigns").size());
        // String.valueOf compares the stored id whatever numeric type it is kept as.
        assertEquals("1201", String.valueOf(server.state().list(TestSupport.MEMBER_ID, "campaigns").get(0).get("campaign_id")));
    }

    @Test
    public void joiningACampaignThatIsStartingOpensItsHome() throws Exception {
        // Alters the first seeded campaign before logging into it, so the join meets the starting
        // status.
        server.state().seedList("campaigns").get(0).put("status", "starting"); // City Walk Challenge: registration open, not begun
        CampaignHomeNewFragment campaignHome = PlaySupport.join(home, "City Walk Challenge");
        assertTrue(TestSupport.waitClock(() -> level(campaignHome) != null));
        assertEquals(1, server.state().list(TestSupport.MEMBER_ID, "campaigns").size());
    }

    /** The level the campaign home's individual page shows once its dashboard is in. */
    private static String level(CampaignHomeNewFragment campaignHome) {
        // Returns null while the page is missing, has no view yet, or shows an empty level. The
        // poll retries until real text appears.
        CampaginHomeIndividualFragment page = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeIndividualFragment.class);
        String level = page == null || page.getView() == null ? "" : ((TextView) page.getView().findViewById(R.id.tvLevel)).getText().toString();
        return level.isEmpty() ? null : level;
    }
}
