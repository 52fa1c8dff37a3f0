package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.competitions.CompetitionIndividualRegModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Competitions: the list a user browses, and a member registering for an individual event. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {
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
    public void theCompetitionsAreListed() throws Exception {
        server.routes().preferBare("getCompetionListing");
        CompetitionListModel list = ViewModelProviders.of(home).get(CompetitionListModel.class);
        list.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(list.getTrigger().getValue())));
        assertEquals("City Badminton Open", list.getLeagueList().get(0).getCompName());
    }

    @Test
    public void aMemberRegistersForAnEvent() throws Exception {
        TestSupport.logIn(home);
        CompetitionIndividualRegModel reg = ViewModelProviders.of(home).get(CompetitionIndividualRegModel.class);
        reg.loadData("15011", "{\"shirt_size\":\"M\"}");
        assertTrue(TestSupport.waitFor(() -> reg.getTrigger().getValue() != null));
        assertTrue(reg.getTrigger().getValue());
        assertEquals(1, server.state().list(TestSupport.MEMBER_ID, "comp_regs").size());
    }
}
