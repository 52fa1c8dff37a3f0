package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;


import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.account.QrCodeAndInterestsTest;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.obnomex.ssc.views.fragments.FeelGoodSetGoalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.server.StubServer;

/** Feel Good from the home grid: the daily step goal set on its goal screen, and today's mood. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
        server.state().accounts.get(TestSupport.MEMBER_ID).put("tracker", "fitbit"); // a tracker linked earlier,
        server.state().accounts.get(TestSupport.MEMBER_ID).put("tracker_user", "fitbit-1001");
        TestSupport.preferences().setFeelGoodOnboardingScreenShowed(true); // and Feel Good's guide seen: its tile opens Feel Good
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewDailyGoalSetFromFeelGoodIsKept() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Feel Good")); // the member has a goal: Feel Good itself opens
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FeelGoodFragment && home.findViewById(R.id.cl1) != null
                && home.findViewById(R.id.cl1).hasOnClickListeners() && home.findViewById(R.id.cl1).getHeight() > 0));
        TestSupport.tap(home.findViewById(R.id.cl1)); // the daily goal opens its goal screen
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FeelGoodSetGoalFragment
                && "10000".contentEquals(((EditText) home.findViewById(R.id.edGoal)).getText()))); // today's goal
        ((EditText) home.findViewById(R.id.edGoal)).setText("12349");
        TestSupport.tap(home.findViewById(R.id.btnSave));
        assertTrue(TestSupport.waitClock(() -> Integer.valueOf(12300).equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("step_goal")))); // kept in hundreds
    }

    @Test
    public void theMoodPickedOnFeelGoodIsKept() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Feel Good"));
        assertTrue(TestSupport.waitFor(() -> {
            View happy = home.findViewById(R.id.ivMoodHappy);
            return happy != null && happy.hasOnClickListeners() && happy.getWidth() > 0;
        }));
        TestSupport.tap(home.findViewById(R.id.ivMoodHappy));
        SharedPreferences kept = Preference.getInstance(home).getPreferenceNoClear();
        assertTrue(TestSupport.waitFor(() -> kept.getBoolean("TODAYMOOD", false)));
        assertEquals("VH", kept.getString("TODAYMOODTYPE", null));
        assertEquals(View.GONE, home.findViewById(R.id.llMoodQuestion).getVisibility());
        assertEquals("VH", server.state().accounts.get(TestSupport.MEMBER_ID).get("mood_" + LocalDate.now()));
    }

    @Test
    public void aMoodPickedJustBeforeLeavingFeelGoodIsKept() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Feel Good"));
        assertTrue(TestSupport.waitFor(() -> {
            View happy = home.findViewById(R.id.ivMoodHappy);
            return happy != null && happy.hasOnClickListeners() && happy.getWidth() > 0;
        }));
        synchronized (server.state()) { // the server answers nothing meanwhile: the mood is still on its way
            TestSupport.tap(home.findViewById(R.id.ivMoodHappy));
            home.onBackPressed(); // the back key, before the answer comes
            assertTrue(TestSupport.waitClock(() -> !(home.getCurrentFragment() instanceof FeelGoodFragment)));
        }
        SharedPreferences kept = Preference.getInstance(home).getPreferenceNoClear();
        assertTrue(TestSupport.waitFor(() -> kept.getBoolean("TODAYMOOD", false)));
        TestSupport.settle(500);
        assertEquals("VH", kept.getString("TODAYMOODTYPE", null));
    }
}
