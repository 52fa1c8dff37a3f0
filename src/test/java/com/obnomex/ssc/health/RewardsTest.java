package com.obnomex.ssc.health;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardsFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Rewards: a campaign's rewards screen lists its prizes. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRewardsScreenListsTheCampaignsPrizes() throws Exception {
        RewardsFragment rewards = new RewardsFragment();
        rewards.setCampaignId("1201");
        home.setFragment(rewards);
        assertTrue(TestSupport.waitFor(() -> prizesShown() == 2));
    }

    private int prizesShown() {
        RecyclerView list = home.findViewById(R.id.rvPrize);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
