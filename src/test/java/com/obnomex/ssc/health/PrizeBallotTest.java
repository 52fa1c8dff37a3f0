package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardDetailsFragment;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardsFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamCreateViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.StubServer;

/** Campaign prizes: a member spends coins on a ballot, which then shows under my ballots; too few coins can't ballot. */
@RunWith(RobolectricTestRunner.class)
public class PrizeBallotTest {
    private StubServer server;
    private ActivityHome home;
    private Map<String, Object> joined;

    @Before
    public void joinACampaign() throws Exception {
        server = new StubServer().start();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        home = TestSupport.memberHome();
        TeamCreateViewModel join = ViewModelProviders.of(home).get(TeamCreateViewModel.class);
        join.setCampaignID("1201");
        join.create();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(22011).equals(join.getTrigger().getValue())));
        joined = server.state().list(1001, "campaigns").get(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aBallotSpendsCoinsAndIsListedUnderMyBallots() throws Exception {
        joined.put("coin", 50);
        RewardDetailsFragment prize = prize("1402");
        prize.getView().findViewById(R.id.mbBallot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mbApply).performClick();
        assertTrue(TestSupport.waitFor(() -> !prize.isAdded())); // a placed ballot closes the prize screen
        assertEquals(30, joined.get("coin"));

        RewardsFragment rewards = new RewardsFragment();
        rewards.setCampaignId("1201");
        home.setFragment(rewards);
        assertTrue(TestSupport.waitFor(() -> {
            RecyclerView list = rewards.getView() == null ? null : rewards.getView().findViewById(R.id.rvMyBallots);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }));
        assertEquals(View.VISIBLE, rewards.getView().findViewById(R.id.llMyBallots).getVisibility());
    }

    @Test
    public void tooFewCoinsCannotBallot() throws Exception {
        joined.put("coin", 10);
        assertFalse(prize("1402").getView().findViewById(R.id.mbBallot).isEnabled());
    }

    private RewardDetailsFragment prize(String id) throws Exception {
        RewardDetailsFragment prize = new RewardDetailsFragment();
        prize.setType(1);
        prize.setCampaignPrizeId(id);
        home.setFragment(prize);
        assertTrue(TestSupport.waitFor(() -> prize.getView() != null && ((android.widget.TextView) prize.getView().findViewById(R.id.mtTotalPoint)).getText().toString().equals("20")));
        return prize;
    }
}
