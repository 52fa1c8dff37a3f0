/*
 * Tests the campaign prize screens in Robolectric against a local StubServer: placing a ballot, a
 * ballot refused for lack of coins, and an ended campaign's ballot. Setup signs a member in, joins
 * campaign 1201 through TeamCreateViewModel and keeps the server's live record of that membership
 * in joined. Each test sets coins or ballots on the server state before the screens load, drives
 * RewardsFragment and RewardDetailsFragment by taps, and checks both the views and what the server
 * stored. The helpers return null or -1 while a list is not yet shown, so the waits can poll them.
 */
package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginHomeIndividualFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardDetailsFragment;
import com.obnomex.ssc.Fragments.myHealth.rewards.RewardsFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.myhealth.play.CampaignDetailViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.TeamCreateViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;

/** Campaign prizes: a member spends coins on a ballot, which then shows under my ballots; too few coins can't ballot; once the campaign ended a ballot opens read only. */
@RunWith(RobolectricTestRunner.class)
public class PrizeBallotTest {
    private StubServer server;
    private ActivityHome home;
    private Map<String, Object> joined;

    @Before
    public void joinACampaign() throws Exception {
        server = new StubServer().start();
        // The flag is set before the home is built so the play guide does not cover the screens.
        TestSupport.preferences().setMyHealthPlayFirst(false); // the play guide was seen
        home = TestSupport.memberHome();
        TeamCreateViewModel join = ViewModelProviders.of(home).get(TeamCreateViewModel.class);
        join.setCampaignID("1201");
        join.create();
        // The join is done through the ViewModel instead of the UI, and the test goes on only when
        // its trigger reaches the value 22011.
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(22011).equals(join.getTrigger().getValue())));
        // The record is the server's own map, so changing its coin here changes what the app
        // loads.
        joined = server.state().list(1001, "campaigns").get(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aBallotFromTheCampaignHomeSpendsCoinsAndIsListedUnderMyBallots() throws Exception {
        // Fifty coins pay for the two 20-coin ballots placed below and leave 10, the value
        // asserted at the end.
        joined.put("coin", 50);
        CampaignDetailViewModel detail = ViewModelProviders.of(home).get(CampaignDetailViewModel.class);
        detail.setCampaignID("1201");
        detail.loadData();
        // The detail must be loaded before the campaign home is built, because its results are
        // handed to the fragment below.
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(detail.getTrigger().getValue())));
        CampaignHomeNewFragment campaignHome = new CampaignHomeNewFragment(); // as the campaign list opens it
        campaignHome.setCampaginBean(detail.getCampaginDetail().getResults());
        campaignHome.setCampaginId("1201");
        home.setFragment(campaignHome);
        assertTrue(TestSupport.waitClock(() -> {
            CampaginHomeIndividualFragment f = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeIndividualFragment.class);
            // ivRewards having height and tvLevel reading "1" show the individual page has laid
            // out its loaded data, so the tap below lands.
            return f != null && f.getView() != null && f.getView().findViewById(R.id.ivRewards).getHeight() > 0
                    && "1".equals(((TextView) f.getView().findViewById(R.id.tvLevel)).getText().toString()); // its dashboard is in
        }));
        TestSupport.tap(TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeIndividualFragment.class).getView().findViewById(R.id.ivRewards));

        // The wait needs both the rewards screen and the named prize's row laid out before tapping
        // it.
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof RewardsFragment && prizeRow((RewardsFragment) home.getCurrentFragment(), "Gym Monthly Pass") != null));
        RewardsFragment rewards = (RewardsFragment) home.getCurrentFragment();
        TestSupport.tap(prizeRow(rewards, "Gym Monthly Pass"));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof RewardDetailsFragment
                && "20".equals(((TextView) home.getCurrentFragment().getView().findViewById(R.id.mtTotalPoint)).getText().toString())));
        View prize = home.getCurrentFragment().getView();
        TestSupport.tap(prize.findViewById(R.id.mtAddChance)); // two ballots of 20 coins
        assertTrue(TestSupport.waitClock(() -> "40".equals(((TextView) prize.findViewById(R.id.mtTotalPoint)).getText().toString())));
        TestSupport.tap(prize.findViewById(R.id.mbBallot));
        // The confirm dialog is the latest dialog, and mbApply in it places the ballot.
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mbApply));

        // a placed ballot goes back to the rewards screen, which lists it under my ballots
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof RewardsFragment && myBallots((RewardsFragment) home.getCurrentFragment()) == 1));
        // 50 coins minus 2 ballots of 20 gives the 10 coins left on the server.
        assertEquals(10, joined.get("coin"));
        // The server recorded one ballot entry with quantity 2, matching the two chances chosen
        // above.
        assertEquals(2, ((Map<?, ?>) server.state().list(1001, "ballots").get(0)).get("qty"));
    }

    @Test
    public void tooFewCoinsCannotBallot() throws Exception {
        joined.put("coin", 10);
        // With 10 coins, fewer than the 20 one ballot costs, the ballot button stays disabled.
        assertFalse(prize("1402").getView().findViewById(R.id.mbBallot).isEnabled());
    }

    @Test
    public void afterTheCampaignEndsMyBallotOpensReadOnly() throws Exception {
        // The ballot is seeded directly for prize 1402 with quantity 2, so the read-only details
        // can be checked against that count.
        server.state().list(1001, "ballots").add(new HashMap<>(Map.of("campaign_prize_id", 1402, "qty", 2)));
        // Setting days to 0 on the seeded campaign makes it ended, as the "This campaign has
        // ended." message waited for below shows.
        server.state().seedList("campaigns").get(0).put("days", 0); // it ended last night
        RewardsFragment rewards = new RewardsFragment();
        rewards.setCampaignId("1201");
        home.setFragment(rewards);
        // The wait needs the adapter to hold one ballot and one row to be laid out, since the row
        // is tapped next.
        assertTrue(TestSupport.waitClock(() -> myBallots(rewards) == 1 && ((RecyclerView) rewards.getView().findViewById(R.id.rvMyBallots)).getChildCount() == 1
                && "This campaign has ended.".equals(((TextView) rewards.getView().findViewById(R.id.mtCampaignEnd)).getText().toString())));
        TestSupport.tap(((RecyclerView) rewards.getView().findViewById(R.id.rvMyBallots)).getChildAt(0));

        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof RewardDetailsFragment
                && "Gym Monthly Pass".equals(((TextView) home.getCurrentFragment().getView().findViewById(R.id.mtPrizeName)).getText().toString())));
        View prize = home.getCurrentFragment().getView();
        assertEquals("2", ((TextView) prize.findViewById(R.id.mtChanceCount)).getText().toString());
        assertFalse(prize.findViewById(R.id.mbBallot).isShown()); // read only: no ballot button
    }

    private static View prizeRow(RewardsFragment rewards, String name) {
        RecyclerView list = rewards.getView() == null ? null : rewards.getView().findViewById(R.id.rvPrize);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.cell_rewards_list_item_prizeName_mytext);
            if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static int myBallots(RewardsFragment rewards) {
        RecyclerView list = rewards.getView() == null ? null : rewards.getView().findViewById(R.id.rvMyBallots);
        // -1 stands for the my-ballots section not being shown yet, which keeps it apart from a
        // shown but empty list of 0 items.
        return list == null || list.getAdapter() == null || rewards.getView().findViewById(R.id.llMyBallots).getVisibility() != View.VISIBLE ? -1 : list.getAdapter().getItemCount();
    }

    private RewardDetailsFragment prize(String id) throws Exception {
        RewardDetailsFragment prize = new RewardDetailsFragment();
        prize.setType(1);
        prize.setCampaignPrizeId(id);
        home.setFragment(prize);
        // The total shown as "20" is one ballot's cost, so the screen has loaded the prize before
        // the caller reads it.
        assertTrue(TestSupport.waitFor(() -> prize.getView() != null && ((android.widget.TextView) prize.getView().findViewById(R.id.mtTotalPoint)).getText().toString().equals("20")));
        return prize;
    }
}
