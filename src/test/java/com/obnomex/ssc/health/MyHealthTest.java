package com.obnomex.ssc.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.HealthInfoFragment;
import com.obnomex.ssc.Fragments.myHealth.GuidFragment;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthMainFragment;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.My.MyHealthFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.MonthFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.MyStepsFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.TodayFragment;
import com.obnomex.ssc.Fragments.myHealth.mySteps.WeekFragment;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
    @Rule
    public final TestName test = new TestName();

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        if (!test.getMethodName().startsWith("aMembersFirstVisit")) TestSupport.preferences().setMyHealthFirst(false); // the tab's guide was seen
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        home = TestSupport.memberHome();
        me = server.state().accounts.get(1001);
    }

    @After
    public void stopServer() {
        System.clearProperty("fit.steps");
        server.stop();
    }

    @Test
    public void aMembersFirstVisitToTheTabShowsTheGuideWhoseLastPageLinksATracker() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavMyHealth));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof GuidFragment && home.getCurrentFragment().getView() != null));
        View guide = home.getCurrentFragment().getView();
        ViewPager pages = guide.findViewById(R.id.vp);
        ViewGroup root = (ViewGroup) guide;
        View skip = root.getChildAt(root.getChildCount() - 2); // the guide's own Skip (each page holds a hidden one of its own)
        assertEquals(R.id.btnSkip, skip.getId());
        assertTrue(TestSupport.waitClock(() -> pages.getChildCount() == 3 && skip.getWidth() > 0));
        pages.setCurrentItem(1); // a swipe to the second page
        TestSupport.tap(skip); // Skip goes to the last page, which has no Skip
        assertEquals(2, pages.getCurrentItem());
        assertFalse(skip.isShown());
        View sync = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.findViewById(R.id.btnSync).isShown()) {
                assertNull(sync); // one page only shows Sync: the last one
                assertEquals(home.getString(R.string.get_rewards), ((TextView) page.findViewById(R.id.tvRedTx)).getText().toString());
                sync = page.findViewById(R.id.btnSync);
            }
        }
        TestSupport.tap(sync);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ManagerTrackerFragment && count(home.getCurrentFragment(), R.id.rv) == 3));
        assertFalse(TestSupport.preferences().GetMyHealthFirst()); // seen: the next visit opens the tab
    }

    @Test
    public void theMyHealthTabShowsTodaysStepsFromTheLinkedTrackerAndTheCampaigns() throws Exception {
        me.put("tracker", "fitbit");
        me.put("tracker_user", "fitbit-1001");
        steps(LocalDate.now(), 4321);
        MyHealthFragment dashboard = openMyHealthTab();
        assertTrue(TestSupport.waitFor(() -> "4321".equals(text(dashboard, R.id.tv_steps))));
        assertEquals("10000", text(dashboard, R.id.tvGoal));
        assertTrue(TestSupport.waitFor(() -> count(dashboard, R.id.hrvl) == 2));
        assertNotNull("the dashboard synced the tracker", me.get("last_sync_date"));
    }

    @Test
    public void aMemberLinksGoogleFitAndTheStepsOfThePhoneReachTheServerAndMySteps() throws Exception {
        System.setProperty("fit.steps", LocalDate.now() + "=5678"); // what Google Fit recorded on the phone today
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION); // Fit may read it
        MyHealthFragment dashboard = openMyHealthTab();
        assertTrue(TestSupport.waitFor(() -> dashboard.getView().findViewById(R.id.btnSyncTracker).isShown()));
        TestSupport.tap(dashboard.getView().findViewById(R.id.btnSyncTracker));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ManagerTrackerFragment));
        ManagerTrackerFragment trackers = (ManagerTrackerFragment) home.getCurrentFragment();
        RecyclerView rv = trackers.getView().findViewById(R.id.rv);
        assertTrue(TestSupport.waitFor(() -> count(trackers, R.id.rv) == 3 && rv.getChildCount() == 3));
        TestSupport.tap(rv.getChildAt(0).findViewById(R.id.select_tracker_L_layout)); // Google Fit
        TestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)); // let the app read Fit
        assertTrue(TestSupport.waitFor(() -> "google_fit".equals(me.get("tracker")) && Integer.valueOf(5678).equals(todaysSteps())));
        assertEquals("phone-1", me.get("tracker_user"));
        // the upload's answer leaves the nonce that signs the next one
        assertTrue(TestSupport.waitFor(() -> me.get("nonce").equals(UserInfoManager.getInstance(home).getNonce())));

        assertTrue(TestSupport.waitFor(() -> "5678".equals(text(dashboard, R.id.tv_steps)))); // the dashboard shows them
        MyStepsFragment mySteps = new MyStepsFragment();
        home.setFragment(mySteps); // as the dashboard's steps panel opens it
        assertTrue(TestSupport.waitFor(() -> "5678".equals(text(page(mySteps, TodayFragment.class), R.id.tvSteps))));
    }

    @Test
    public void aMemberUnlinksGoogleFit() throws Exception {
        me.put("tracker", "google_fit");
        me.put("tracker_user", "phone-1");
        ManagerTrackerFragment manager = new ManagerTrackerFragment();
        home.setFragment(manager);
        assertTrue(TestSupport.waitFor(() -> manager.getView() != null && manager.getView().findViewById(R.id.btnUnLink).getVisibility() == View.VISIBLE));
        TestSupport.tap(manager.getView().findViewById(R.id.btnUnLink));
        TestSupport.tap(dialogButton(manager, R.id.btnChange));
        assertTrue(TestSupport.waitFor(() -> me.get("tracker") == null && count(manager, R.id.rv) == 3));
    }

    @Test
    public void aMemberWhoseGoogleFitIsLinkedOnAnotherPhoneLinksItToThisOneFromTheTabsTrackerBar() throws Exception {
        me.put("tracker", "google_fit");
        me.put("tracker_user", "phone-2"); // linked on another phone; this one is phone-1
        openMyHealthTab();
        View tab = tab().getView();
        assertTrue(TestSupport.waitClock(() -> tab.findViewById(R.id.tv_change).isShown())); // the dashboard's check shows the bar
        TestSupport.tap(tab.findViewById(R.id.tv_change));
        TestSupport.tap(dialogButton(tab(), R.id.btnChange)); // "YES": link the new tracker
        // the tracker is linked to this phone, and the tab's loading view goes when the change is done
        assertTrue(TestSupport.waitClock(() -> "phone-1".equals(me.get("tracker_user")) && !tab.findViewById(R.id.ld).isShown()));
        assertEquals("google_fit", me.get("tracker"));
    }

    @Test
    public void theHeldCartsTimerBarOnTheTabOpensTheCart() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavBuy));
        RecyclerView schemes = home.findViewById(R.id.rcvPeakScheme);
        assertTrue(TestSupport.waitFor(() -> schemes.getChildCount() > 0));
        TestSupport.tap(schemes.getChildAt(0).findViewById(R.id.LLBottomBg)); // a swim scheme into the cart, which is held from now on
        assertTrue(TestSupport.waitFor(() -> home.timerGet() != null));
        openMyHealthTab();
        View bar = tab().getView().findViewById(R.id.containerCheckoutTimer);
        TextView left = tab().getView().findViewById(R.id.tvTimeForReveiw);
        assertTrue(TestSupport.waitClock(() -> bar.isShown() && left.getText().toString().startsWith("Your items will expire in ")));
        TestSupport.tap(bar);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment && home.getCurrentFragment().getView() != null
                && ((ListView) home.getCurrentFragment().getView().findViewById(R.id.lv)).getChildCount() == 1)); // the cart with its scheme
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
    public void myStepsShowTheCaloriesOfADayThatHadNoStepsOnceItHasSome() throws Exception {
        MyStepsFragment mySteps = new MyStepsFragment();
        home.setFragment(mySteps);
        // no steps yet: each page hides its calorie row
        assertTrue(TestSupport.waitFor(() -> visibility(page(mySteps, TodayFragment.class), R.id.LLKcal) == View.GONE
                && visibility(page(mySteps, WeekFragment.class), R.id.LLKcal) == View.GONE
                && visibility(page(mySteps, MonthFragment.class), R.id.ll_kcal) == View.GONE));
        steps(LocalDate.now(), 8000);
        mySteps.refresh(); // as the set-goal popup's return reloads the pages
        assertTrue(TestSupport.waitFor(() -> "320".equals(text(page(mySteps, TodayFragment.class), R.id.tvKcal))
                && visibility(page(mySteps, TodayFragment.class), R.id.LLKcal) == View.VISIBLE
                && visibility(page(mySteps, WeekFragment.class), R.id.LLKcal) == View.VISIBLE
                && visibility(page(mySteps, MonthFragment.class), R.id.ll_kcal) == View.VISIBLE));
    }

    @Test
    public void aDailyGoalTypedInMyStepsIsKept() throws Exception {
        MyStepsFragment mySteps = new MyStepsFragment();
        home.setFragment(mySteps); // as the dashboard's steps panel opens it
        assertTrue(TestSupport.waitFor(() -> "DAILY GOAL: 10000".equals(text(page(mySteps, TodayFragment.class), R.id.btnGo))));
        TestSupport.tap(page(mySteps, TodayFragment.class).getView().findViewById(R.id.btnGo)); // the set-goal popup
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.edGoal)).setText("12349");
        TestSupport.tap(popup.findViewById(R.id.btnSave));
        assertTrue(TestSupport.waitClock(() -> Integer.valueOf(12300).equals(me.get("step_goal")))); // kept in hundreds
    }

    @Test
    public void aChallengesInfoKeepsItsTextsWhenTheDeviceTurns() throws Exception {
        // as the health stats' info item opens it for the challenge on its page
        home.setFragment(new HealthInfoFragment("City Walk Challenge", "01 Jan - 31 Jan 2026", "Walk 8,000 steps a day"));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof HealthInfoFragment && home.getCurrentFragment().getView() != null));

        ActivityHome before = home;
        before.recreate(); // the device turns: the system makes the screen anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(before) != null));
        home = TestSupport.turned(before);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof HealthInfoFragment && home.getCurrentFragment().getView() != null));
        assertEquals("City Walk Challenge", text(home.getCurrentFragment(), R.id.tv_campaign_name));
        assertEquals("01 Jan - 31 Jan 2026", text(home.getCurrentFragment(), R.id.tv_campaign_date));
        assertEquals("Walk 8,000 steps a day", text(home.getCurrentFragment(), R.id.tv_campaign_info));
    }

    /** Opens the My health tab as its bottom bar entry does; its dashboard is the MyHealthFragment its layout embeds. */
    private MyHealthFragment openMyHealthTab() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavMyHealth));
        assertTrue(TestSupport.waitFor(() -> dashboard() != null && dashboard().getView() != null));
        return dashboard();
    }

    private Fragment tab() {
        return home.getSupportFragmentManager().findFragmentByTag(MyHealthMainFragment.class.getName());
    }

    private MyHealthFragment dashboard() {
        Fragment tab = tab();
        return tab == null ? null : (MyHealthFragment) tab.getChildFragmentManager().findFragmentById(R.id.fragment_my_health);
    }

    /** A button of the message dialog the screen shows, once it is laid out. */
    private static View dialogButton(Fragment screen, int id) throws InterruptedException {
        assertTrue(TestSupport.waitFor(() -> {
            DialogMessFragment d = (DialogMessFragment) screen.getChildFragmentManager().findFragmentByTag("dialog");
            return d != null && d.getDialog() != null && d.getDialog().findViewById(id).getWidth() > 0;
        }));
        return ((DialogMessFragment) screen.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(id);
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

    private static int visibility(Fragment f, int id) {
        View v = f == null || f.getView() == null ? null : f.getView().findViewById(id);
        return v == null ? -1 : v.getVisibility();
    }

    private static int count(Fragment f, int id) {
        RecyclerView list = f.getView() == null ? null : f.getView().findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
