package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.ActiveChallenge.AddMemberFragment;
import com.obnomex.ssc.Fragments.ActiveChallenge.ChallengeDetailsFragment;
import com.obnomex.ssc.Fragments.ActiveChallenge.LeaderBoardFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginHomeIndividualFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginHomeTeamFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaginLevelFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.CampaignHomeNewFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.PlayGuidFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.AddMembersFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.AddSingleMemberFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.TeamDetailFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.TeamInvitesFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.TeamInvitesListFragment;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Play campaigns and step challenges: the campaign home's countdown, collecting a reached level's coin and the levels, an invitation accepted on the team screen, the team home's add member (an unknown number refused first), a step challenge's leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void start() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true);
        TestSupport.preferences().setMyHealthFirst(false); // the My health tab's guide was seen
        TestSupport.preferences().setMyHealthPlayFirst(false);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        logIn("91234567");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberCollectsTheCoinOfAReachedLevelAndSeesTheLevels() throws Exception {
        CampaignHomeNewFragment joinedHome = PlaySupport.join(home, "City Walk Challenge");
        Map<String, Object> joined = server.state().list(1001, "campaigns").get(0);
        joined.put("points", 30); // three check-ins (the QR scanner is the phone's camera)
        assertTrue(TestSupport.waitClock(() -> joinedHome.getView() != null && joinedHome.getView().findViewById(R.id.tbWhiteBack).getWidth() > 0));
        TestSupport.tap(joinedHome.getView().findViewById(R.id.tbWhiteBack));
        CampaignHomeNewFragment campaignHome = PlaySupport.open(home, "City Walk Challenge"); // the member comes back to the campaign
        assertTrue(TestSupport.waitClock(() -> coin(campaignHome) != null && coin(campaignHome).isShown() && coin(campaignHome).getHeight() > 0));
        assertTrue(TestSupport.waitClock(() -> countsDownTheCampaign(text(individual(campaignHome), R.id.tvDays))));

        TestSupport.tap(coin(campaignHome));
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(2).equals(joined.get("claimed_ap"))));
        assertTrue(TestSupport.waitFor(() -> coin(campaignHome).getVisibility() == View.GONE));

        TestSupport.tap(individual(campaignHome).getView().findViewById(R.id.ivLevel));
        assertTrue(TestSupport.waitFor(() -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            RecyclerView levels = shown instanceof CampaginLevelFragment && shown.getView() != null ? shown.getView().findViewById(R.id.rcv) : null;
            return levels != null && levels.getAdapter() != null && levels.getAdapter().getItemCount() == 4;
        }));
    }

    @Test
    public void aMemberWhoGoesBackBeforeTheLevelsComeIsBackOnTheCampaign() throws Exception {
        CampaignHomeNewFragment campaignHome = PlaySupport.join(home, "City Walk Challenge");
        assertTrue(TestSupport.waitClock(() -> individual(campaignHome) != null && "1".equals(text(individual(campaignHome), R.id.tvLevel))
                && individual(campaignHome).getView().findViewById(R.id.ivLevel).getWidth() > 0));
        individual(campaignHome).getView().findViewById(R.id.ivLevel).performClick(); // the level, shown
        home.getSupportFragmentManager().executePendingTransactions(); // the levels screen opens and asks for them
        assertTrue(home.getCurrentFragment() instanceof CampaginLevelFragment);
        home.onBackPressed(); // the back key, before the levels come
        TestSupport.settle(2000); // their answer comes
        assertTrue(home.getCurrentFragment() == campaignHome && campaignHome.getView().isShown());
    }

    @Test
    public void theGuideShowsItsLeaveButtonOnlyOnTheLastPage() throws Exception {
        server.state().list(1001, "campaigns").add(new LinkedHashMap<>(Map.of("campaign_id", 1202, "reg_id", server.state().nextId(), "points", 0, "coin", 0,
                "team_name", "Demo Member's team", "team_leader", 1001, "members", new ArrayList<>(List.of("1001")))));
        CampaignHomeNewFragment campaignHome = PlaySupport.open(home, "Team Steps Cup");
        assertTrue(TestSupport.waitClock(() -> campaignHome.getView() != null && campaignHome.getView().findViewById(R.id.LLTabs).isShown()
                && campaignHome.getView().findViewById(R.id.LLGuid).getWidth() > 0));
        TestSupport.tap(campaignHome.getView().findViewById(R.id.LLGuid));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof PlayGuidFragment
                && home.getCurrentFragment().getChildFragmentManager().getFragments().size() == 8));
        Fragment guide = home.getCurrentFragment();
        List<Fragment> pages = guide.getChildFragmentManager().getFragments();
        assertTrue(TestSupport.waitClock(() -> pages.get(0).getView().findViewById(R.id.ivTop).isShown()));
        assertFalse(pages.get(0).getView().findViewById(R.id.btnSync).isShown()); // it would do nothing there
        TestSupport.tap(guide.getView().findViewById(R.id.tvSkip));
        View leave = pages.get(7).getView().findViewById(R.id.btnSync);
        assertTrue(TestSupport.waitClock(() -> leave.isShown() && leave.getWidth() > 0));
        TestSupport.tap(leave);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() == campaignHome));
        TestSupport.settle(1000); // the campaign home reloads on its return; its answers come before the server stops
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anInvitedMemberAcceptsOnTheTeamScreenAndIsInTheTeam() throws Exception {
        member(1002, "Second Member", "98765432");
        // the leader's team and its invitation to the second member (sent on the team home's add-member screen, as in the test below)
        Map<String, Object> team = new LinkedHashMap<>(Map.of("campaign_id", 1202, "reg_id", server.state().nextId(), "points", 0, "coin", 0,
                "team_name", "Demo Member's team", "team_leader", 1001, "members", new ArrayList<>(List.of("1001"))));
        server.state().list(1001, "campaigns").add(team);
        server.state().list(1002, "team_invites").add(new LinkedHashMap<>(Map.of("reg_id", server.state().nextId(), "campaign_id", 1202, "owner", 1001,
                "from", "Demo Member", "team_name", "Demo Member's team")));
        logIn("98765432");

        CampaignHomeNewFragment campaignHome = PlaySupport.join(home, "Team Steps Cup");
        assertTrue(TestSupport.waitClock(() -> campaignHome.getView() != null && campaignHome.getView().findViewById(R.id.RLTeam).isShown()));
        TestSupport.tap(campaignHome.getView().findViewById(R.id.RLTeam));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TeamDetailFragment
                && "1 Invite Pending".equals(text(home.getCurrentFragment(), R.id.tvInvites))
                && home.getCurrentFragment().getView().findViewById(R.id.tvShowAll).getWidth() > 0));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.tvShowAll));
        assertTrue(TestSupport.waitClock(() -> invitation() != null));
        TestSupport.tap(invitation());
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TeamInvitesFragment
                && home.getCurrentFragment().getView().findViewById(R.id.btnJoin).getWidth() > 0));
        Fragment invite = home.getCurrentFragment();
        TestSupport.tap(invite.getView().findViewById(R.id.btnJoin));
        assertTrue(TestSupport.waitClock(() -> invite.getChildFragmentManager().findFragmentByTag("dialog") != null
                && invite.getChildFragmentManager().findFragmentByTag("dialog").getView() != null
                && invite.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange).getWidth() > 0)); // "Accept invitation?"
        TestSupport.tap(invite.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange)); // yes

        // back on the campaign home, whose team page lists the team with the new member
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() == campaignHome && "2/5 MEMBERS".equals(
                text(TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class), R.id.tvMemberNum))));
        assertEquals(List.of("1001", "1002"), team.get("members"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTeamLeaderOpensTheTeamHomeAndAddsAMember() throws Exception {
        member(1002, "Second Member", "98765432");
        member(1003, "Third Member", "97654321");
        // the leader's team, which the second member joined (as in the test above)
        Map<String, Object> team = new LinkedHashMap<>(Map.of("campaign_id", 1202, "reg_id", server.state().nextId(), "points", 0, "coin", 0,
                "team_name", "Demo Member's team", "team_leader", 1001, "members", new ArrayList<>(List.of("1001", "1002"))));
        server.state().list(1001, "campaigns").add(team);
        server.state().list(1002, "campaigns").add(team);
        CampaignHomeNewFragment campaignHome = PlaySupport.open(home, "Team Steps Cup");
        assertTrue(TestSupport.waitClock(() -> campaignHome.getView() != null && campaignHome.getView().findViewById(R.id.RLTeam).isShown()));
        TestSupport.tap(campaignHome.getView().findViewById(R.id.RLTeam));

        assertTrue(TestSupport.waitClock(() -> addRow(campaignHome) != null && addRow(campaignHome).isShown()));
        assertEquals("2/5 MEMBERS", text(TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class), R.id.tvMemberNum));
        assertTrue(TestSupport.waitClock(() -> countsDownTheCampaign(text(TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class), R.id.tvDays))));
        View teamPage = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class).getView();
        TestSupport.tap(addRow(campaignHome));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddSingleMemberFragment && home.getCurrentFragment().getView() != null));
        View add = home.getCurrentFragment().getView();
        Fragment addScreen = home.getCurrentFragment();
        ((EditText) add.findViewById(R.id.ed_mobile)).setText("90000000"); // no member has this number
        ((EditText) add.findViewById(R.id.ed_name)).setText("Nobody");
        TestSupport.tap(add.findViewById(R.id.btn_add));
        assertTrue(TestSupport.waitClock(() -> addScreen.getChildFragmentManager().findFragmentByTag("dialog") != null
                && addScreen.getChildFragmentManager().findFragmentByTag("dialog").getView() != null
                && addScreen.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack).getWidth() > 0)); // "not with ActiveSG yet"
        TestSupport.tap(addScreen.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack));
        assertEquals(2, ((List<?>) team.get("members")).size());
        ((EditText) add.findViewById(R.id.ed_mobile)).setText("97654321");
        ((EditText) add.findViewById(R.id.ed_name)).setText("Third Member");
        TestSupport.tap(add.findViewById(R.id.btn_add));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddMembersFragment && home.getCurrentFragment().getView() != null));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAdd));

        // the invitation is sent and the leader is back on the campaign home
        assertTrue(TestSupport.waitClock(() -> server.state().list(1003, "team_invites").size() == 1 && home.getCurrentFragment() instanceof CampaignHomeNewFragment));
        assertEquals("1202", String.valueOf(server.state().list(1003, "team_invites").get(0).get("campaign_id")));
        // the campaign home loads its pages again; the team page's last call names the team
        assertTrue(TestSupport.waitClock(() -> {
            CampaginHomeTeamFragment t = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class);
            return t != null && t.getView() != null && t.getView() != teamPage && "Demo Member's team".equals(text(t, R.id.tvTeamName));
        }));
        // the leader renames the team in the team page's name dialog
        CampaginHomeTeamFragment named = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class);
        TestSupport.tap(named.getView().findViewById(R.id.ivEditTeam));
        assertTrue(TestSupport.waitClock(() -> named.getChildFragmentManager().findFragmentByTag("dialog") != null));
        View dialog = named.getChildFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.et)).setText("Smash Bros");
        TestSupport.tap(dialog.findViewById(R.id.btnBack));
        assertTrue(TestSupport.waitClock(() -> "Smash Bros".equals(text(named, R.id.tvTeamName)) && "Smash Bros".equals(team.get("team_name"))));
    }

    @Test
    public void aMemberJoinsAStepChallengeAndIsOnItsLeaderboard() throws Exception {
        Map<String, Object> steps = new LinkedHashMap<>();
        steps.put(LocalDate.now().toString(), 4321);
        server.state().accounts.get(1001).put("steps", steps);
        ChallengeDetailsFragment challenge = new ChallengeDetailsFragment();
        challenge.setCampId("1301");
        home.setFragment(challenge);
        assertTrue(TestSupport.waitFor(() -> "December Step Sprint".equals(text(challenge, R.id.tvTitle))));

        server.routes().preferBare("postJoinChallengeCampaign"); // the join shares its hidden path and field with the details
        TestSupport.tap(challenge.getView().findViewById(R.id.btnJoin));
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        server.routes().preferBare(null);
        TestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(TestSupport.waitFor(() -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return shown instanceof LeaderBoardFragment && "4321".equals(text(shown, R.id.tvCount));
        }));
    }

    @Test
    public void theLeaderboardOfAJoinedStepChallengeShowsItsHeaderOverTheRanks() throws Exception {
        server.state().list(1001, "step_challenges").add(new LinkedHashMap<>(Map.of("camp_id", 1301, "reg_id", server.state().nextId())));
        LeaderBoardFragment board = new LeaderBoardFragment();
        board.setChallengeId("1301");
        home.setFragment(board);
        assertTrue(TestSupport.waitFor(() -> board.getView() != null && ((ListView) board.getView().findViewById(R.id.lv_team_members)).getChildCount() == 2));
        ListView rows = board.getView().findViewById(R.id.lv_team_members);
        assertEquals("Pos", ((TextView) rows.getChildAt(0).findViewById(R.id.textview_leaderboard_item_no)).getText().toString());
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.textview_leaderboard_item_no)).getText().toString());
    }

    @Test
    public void aMemberAddedWithoutTheTeamFormIsPostedToTheChallengesTeam() throws Exception {
        Map<String, Object> joined = new LinkedHashMap<>(Map.of("camp_id", 1301, "reg_id", server.state().nextId()));
        server.state().list(1001, "step_challenges").add(joined);
        AddMemberFragment add = new AddMemberFragment();
        add.setCampaignDetails(new Gson().fromJson("{\"status_code\":16001,\"results\":{\"camp_id\":\"1301\",\"c_type\":\"T\","
                + "\"team_members\":[{\"name\":\"Tan Ah Kow\",\"team_name\":\"Walkers\"}]}}", CampaignDetails.class)); // the campaign as its screen loaded it
        home.setFragment(add);
        assertTrue(TestSupport.waitFor(() -> add.getView() != null && add.getView().findViewById(R.id.btnAddMember).isShown()));
        ((EditText) add.getView().findViewById(R.id.edtMemberName)).setText("Ann Lim");
        ((EditText) add.getView().findViewById(R.id.edtMobileNo)).setText("91112222");
        TestSupport.tap(add.getView().findViewById(R.id.btnAddMember));
        assertTrue(TestSupport.waitFor(() -> joined.get("team_members") != null));
        assertEquals("[{name=Ann Lim, contact_mobile=91112222}]", joined.get("team_members").toString());
    }

    private void logIn(String user) throws Exception {
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername(user);
        login.setPassword("password123");
        login.loadData();
        String id = user.equals("91234567") ? "1001" : "1002";
        assertTrue(TestSupport.waitFor(() -> id.equals(UserInfoManager.getInstance(home).getAccountId())
                && Integer.valueOf(1).equals(login.getTrigger().getValue())));
        home.setGuest(false); // as the login screen does on success
        // the loading dialog of the sign-in's follow-up calls goes away first (as the user waits for it)
        TestSupport.settle(500);
        assertTrue(TestSupport.waitFor(() -> !Boolean.TRUE.equals(home.getThreadSyncNo2ViewModel().getIsLoading().getValue())));
    }

    private void member(int id, String name, String mobile) {
        Map<String, Object> m = new LinkedHashMap<>(server.state().accounts.get(1001));
        m.put("id", id);
        m.put("name", name);
        m.put("contact_mobile", mobile);
        m.put("email", "member" + id + "@portal.example");
        m.put("identity_number", "S000" + id + "Z");
        server.state().accounts.put(id, m);
    }

    private static View addRow(CampaignHomeNewFragment campaignHome) {
        CampaginHomeTeamFragment team = TestSupport.find(campaignHome.getChildFragmentManager(), CampaginHomeTeamFragment.class);
        RecyclerView members = team == null || team.getView() == null ? null : team.getView().findViewById(R.id.erv);
        for (int i = 0; members != null && i < members.getChildCount(); i++) {
            View add = members.getChildAt(i).findViewById(R.id.LLAdd);
            if (add != null && add.getVisibility() == View.VISIBLE) return add;
        }
        return null;
    }

    /** The first invitation's card on the invitations list. */
    private View invitation() {
        Fragment list = home.getCurrentFragment();
        RecyclerView invites = list instanceof TeamInvitesListFragment && list.getView() != null ? list.getView().findViewById(R.id.rv) : null;
        return invites == null || invites.getChildCount() == 0 ? null : invites.getChildAt(0).findViewById(R.id.cardView);
    }

    private static Fragment individual(CampaignHomeNewFragment campaignHome) {
        for (Fragment f : campaignHome.getChildFragmentManager().getFragments())
            if (f instanceof CampaginHomeIndividualFragment) return f;
        return null;
    }

    private static View coin(CampaignHomeNewFragment campaignHome) {
        Fragment f = individual(campaignHome);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.ivAGif);
    }

    /** The countdown to the campaign's last join day (30 days on), 29 when midnight passed meanwhile. */
    private static boolean countsDownTheCampaign(String days) {
        return days != null && (days.startsWith("30 days ") || days.startsWith("29 days "));
    }

    private static String text(Fragment f, int id) {
        View v = f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
