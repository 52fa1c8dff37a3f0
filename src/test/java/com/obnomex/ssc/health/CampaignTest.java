package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthMainFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginDetailFragment;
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
        TestSupport.tap(home.findViewById(R.id.LLNavMyHealth));
        assertTrue(TestSupport.waitClock(() -> card("City Walk Challenge") != null));
        TestSupport.tap(card("City Walk Challenge"));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CampaginDetailFragment
                && "City Walk Challenge".equals(((TextView) home.getCurrentFragment().getView().findViewById(R.id.tvName)).getText().toString())));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnJoin));

        // no tracker is linked: the tracker screen asks for one first; the member skips it for now
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ManagerTrackerFragment
                && home.getCurrentFragment().getView().findViewById(R.id.tvSkip).isShown()));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.tvSkip));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CampaignHomeNewFragment && level((CampaignHomeNewFragment) home.getCurrentFragment()) != null));
        assertEquals("1", level((CampaignHomeNewFragment) home.getCurrentFragment())); // the new member's dashboard
        assertEquals(1, server.state().list(TestSupport.MEMBER_ID, "campaigns").size());
        assertEquals("1201", String.valueOf(server.state().list(TestSupport.MEMBER_ID, "campaigns").get(0).get("campaign_id")));
    }

    /** The level the campaign home's individual page shows once its dashboard is in. */
    private static String level(CampaignHomeNewFragment campaignHome) {
        CampaginHomeIndividualFragment page = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeIndividualFragment.class);
        String level = page == null || page.getView() == null ? "" : ((TextView) page.getView().findViewById(R.id.tvLevel)).getText().toString();
        return level.isEmpty() ? null : level;
    }

    /** The card of a campaign on the My health dashboard. */
    private View card(String name) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(MyHealthMainFragment.class.getName());
        Fragment dashboard = tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.fragment_my_health);
        RecyclerView cards = dashboard == null || dashboard.getView() == null ? null : dashboard.getView().findViewById(R.id.hrvl);
        for (int i = 0; cards != null && i < cards.getChildCount(); i++)
            if (name.equals(((TextView) cards.getChildAt(i).findViewById(R.id.tvName)).getText().toString()))
                return cards.getChildAt(i).findViewById(R.id.ClContaint);
        return null;
    }
}
