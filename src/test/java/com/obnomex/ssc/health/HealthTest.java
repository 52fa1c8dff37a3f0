package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.feel_good.GetOverviewFeelGoodlViewModel;
import com.obnomex.ssc.views.feel_good.FeelGoodFragment;
import com.obnomex.ssc.views.fragments.FeelGoodSetGoalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.server.StubServer;

/** Feel Good: a member's health overview, the daily step goal set on its goal screen, and today's mood. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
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
    public void theOverviewShowsTodaysStepsAndANewGoalIsKept() throws Exception {
        GetOverviewFeelGoodlViewModel overview = ViewModelProviders.of(home).get(GetOverviewFeelGoodlViewModel.class);
        overview.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(overview.getTrigger().getValue())));
        assertEquals("10000", goal(overview));

        home.setFragment(new FeelGoodFragment());
        assertTrue(TestSupport.waitFor(() -> {
            View goalRow = home.findViewById(R.id.cl1);
            return goalRow != null && goalRow.hasOnClickListeners() && goalRow.getHeight() > 0;
        }));
        TestSupport.tap(home.findViewById(R.id.cl1)); // the daily goal opens its goal screen
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof FeelGoodSetGoalFragment));
        TestSupport.settle(300);
        ((EditText) home.findViewById(R.id.edGoal)).setText("12349");
        TestSupport.tap(home.findViewById(R.id.btnSave));
        TestSupport.settle(1500);

        overview.loadData();
        assertTrue(TestSupport.waitFor(() -> "12300".equals(goal(overview))));
    }

    @Test
    public void theMoodPickedOnFeelGoodIsKept() throws Exception {
        home.setFragment(new FeelGoodFragment());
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

    private static String goal(GetOverviewFeelGoodlViewModel overview) {
        return overview.getOverviewFeelGood() == null ? null : overview.getOverviewFeelGood().getResults().getToday().getStepGoal();
    }
}
