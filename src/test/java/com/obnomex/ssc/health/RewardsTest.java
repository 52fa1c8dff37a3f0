package com.obnomex.ssc.health;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardsFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Rewards: a campaign's rewards screen lists its prizes. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())));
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
