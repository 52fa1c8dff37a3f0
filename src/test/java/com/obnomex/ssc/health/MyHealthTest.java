package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.ActiveChallenge.LeaderBoardFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.My.MyHealthFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.MonthFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.MyStepsFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.TodayFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.WeekFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StubServer;

/** My Health: the dashboard, linking and unlinking a tracker, my steps by day, week and month, and the step upload. */
@RunWith(RobolectricTestRunner.class)
public class MyHealthTest {
    private StubServer server;
    private ActivityHome home;
    private Map<String, Object> me;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        home = TestSupport.memberHome();
        me = server.state().accounts.get(1001);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDashboardShowsTodaysStepsFromTheLinkedTrackerAndTheCampaigns() throws Exception {
        me.put("tracker", "fitbit");
        me.put("tracker_user", "fitbit-1001");
        steps(LocalDate.now(), 4321);
        MyHealthFragment dashboard = new MyHealthFragment();
        home.setFragment(dashboard);
        assertTrue(TestSupport.waitFor(() -> "4321".equals(text(dashboard, R.id.tv_steps))));
        assertEquals("10000", text(dashboard, R.id.tvGoal));
        assertTrue(TestSupport.waitFor(() -> count(dashboard, R.id.hrvl) == 2));
        assertNotNull("the dashboard synced the tracker", me.get("last_sync_date"));
    }

    @Test
    public void aMemberLinksGoogleFitAndUnlinksIt() throws Exception {
        ManagerTrackerFragment trackers = new ManagerTrackerFragment();
        home.setFragment(trackers);
        assertTrue(TestSupport.waitFor(() -> count(trackers, R.id.rv) == 3));
        RecyclerView rv = trackers.getView().findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_tracker_L_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> "google_fit".equals(me.get("tracker"))));
        assertEquals("phone-1", me.get("tracker_user"));

        ManagerTrackerFragment manager = new ManagerTrackerFragment();
        home.setFragment(manager);
        assertTrue(TestSupport.waitFor(() -> manager.getView() != null && manager.getView().findViewById(R.id.btnUnLink).getVisibility() == View.VISIBLE));
        manager.getView().findViewById(R.id.btnUnLink).performClick();
        TestSupport.settle(300);
        DialogMessFragment confirm = (DialogMessFragment) manager.getChildFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btnChange).performClick();
        assertTrue(TestSupport.waitFor(() -> me.get("tracker") == null && count(manager, R.id.rv) == 3));
    }

    @Test
    public void myStepsShowTodayAndTheDailyAverageOfTheWeekAndMonth() throws Exception {
        steps(LocalDate.now(), 8000);
        steps(LocalDate.now().minusDays(1), 6000);
        MyStepsFragment mySteps = new MyStepsFragment();
        home.setFragment(mySteps);
        assertTrue(TestSupport.waitFor(() -> "8000".equals(text(page(mySteps, TodayFragment.class), R.id.tvSteps))));
        assertTrue(TestSupport.waitFor(() -> "2000".equals(text(page(mySteps, WeekFragment.class), R.id.tvSteps))));
        assertEquals("/10000", text(page(mySteps, WeekFragment.class), R.id.tvGoal));
        String monthAverage = String.valueOf(14000 / LocalDate.now().lengthOfMonth());
        assertTrue(TestSupport.waitFor(() -> monthAverage.equals(text(page(mySteps, MonthFragment.class), R.id.tv_steps))));
    }

    @Test
    public void stepRecordsGoUpEncryptedAndTheNextUploadIsSignedWithTheServersNonce() throws Exception {
        LeaderBoardFragment board = new LeaderBoardFragment();
        board.setChallengeId("1");
        home.setFragment(board);
        TestSupport.settle(500);
        // The records come from the phone's Google Fit history (an outside service): queued as its reader does.
        home.addtoStepTimeArray(record(5678));
        upload(board);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(5678).equals(todaysSteps())
                && me.get("nonce").equals(UserInfoManager.getInstance(home).getNonce())));
        String nonce = UserInfoManager.getInstance(home).getNonce();

        home.addtoStepTimeArray(record(6000));
        upload(board);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(6000).equals(todaysSteps()) && !nonce.equals(me.get("nonce"))));
    }

    /** The upload's only caller in the app is its own retry; the sync that starts it lives with the Fit reader. */
    private static void upload(LeaderBoardFragment board) throws Exception {
        Method callApi = LeaderBoardFragment.class.getDeclaredMethod("callApi", int.class);
        callApi.setAccessible(true);
        callApi.invoke(board, 7789902);
    }

    private static JSONObject record(int steps) throws Exception {
        return new JSONObject().put("type", "S").put("s_value", String.valueOf(steps))
                .put("date", LocalDate.now() + " 00:00:00").put("d_value", "0").put("device", "A");
    }

    @SuppressWarnings("unchecked")
    private Object todaysSteps() {
        Map<String, Object> steps = (Map<String, Object>) me.get("steps");
        return steps == null ? null : steps.get(LocalDate.now().toString());
    }

    @SuppressWarnings("unchecked")
    private void steps(LocalDate day, int count) {
        ((Map<String, Object>) me.computeIfAbsent("steps", k -> new LinkedHashMap<>())).put(day.toString(), count);
    }

    private static Fragment page(MyStepsFragment mySteps, Class<?> type) {
        for (Fragment f : mySteps.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    private static String text(Fragment f, int id) {
        View v = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static int count(Fragment f, int id) {
        RecyclerView list = f.getView() == null ? null : f.getView().findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
