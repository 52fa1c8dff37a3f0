package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.myhealth.play.CampaignDetailViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamCreateViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Play campaigns: a member joins one, the campaign then shows them as joined; a second join is refused. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberJoinsACampaignOnce() throws Exception {
        CampaignDetailViewModel detail = ViewModelProviders.of(home).get(CampaignDetailViewModel.class);
        detail.setCampaignID("1202");
        detail.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(detail.getTrigger().getValue())));
        assertEquals("not_joined", detail.getCampaginDetail().getResults().getJoin_status());

        TeamCreateViewModel join = ViewModelProviders.of(home).get(TeamCreateViewModel.class);
        join.setCampaignID("1202");
        join.create();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(22011).equals(join.getTrigger().getValue())));

        detail.loadData();
        assertTrue(TestSupport.waitFor(() -> "joined".equals(detail.getCampaginDetail().getResults().getJoin_status())));

        join.create();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(22012).equals(join.getTrigger().getValue())));
    }
}
