package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.FragmentInfo;
import com.obnomex.ssc.Fragments.LandingPage.FragmentItemListing;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Legacy landing (ActivityLogin): "Log in" opens the login screen, which logs in and opens home; the landing's programme list. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {
    private StubServer server;
    private ActivityLogin landing;

    @Before
    public void openLoginFromLanding() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        landing = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        TestSupport.settle(300);
        TestSupport.tap(landing.findViewById(R.id.btnLogin));
        assertTrue(TestSupport.waitFor(() -> landing.findViewById(R.id.edt_username) != null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void logIn(String user, String password) {
        ((EditText) landing.findViewById(R.id.edt_username)).setText(user);
        ((EditText) landing.findViewById(R.id.edt_password)).setText(password);
        TestSupport.tap(landing.findViewById(R.id.btn_login));
    }

    @Test
    public void aMemberLogsInOnTheLandingAndHomeOpens() throws Exception {
        logIn("91234567", "password123");
        assertTrue(TestSupport.waitFor(() -> landing.isFinishing()));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
        assertNotNull(UserInfoManager.getInstance(landing).getAuthToken());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aProgrammeOnTheLandingsSecondPageOpensItselfAfterTheListIsLoadedAgain() throws Exception {
        List<Object> programmes = (List<Object>) server.state().seed.get("programmes");
        for (int i = 1; i <= 10; i++) { // thirteen programmes: the landing's list has a second page of three
            Map<String, Object> more = new HashMap<>((Map<String, Object>) programmes.get(0));
            more.put("crs_profile_id", 400 + i);
            more.put("crs_profile_name", "Badminton Class " + i);
            programmes.add(more);
        }
        landing.onBackPressed(); // from the login screen back to the landing
        assertTrue(TestSupport.waitClock(() -> landing.findViewById(R.id.pager) != null && landing.findViewById(R.id.pager).isShown()));
        ViewPager tabs = landing.findViewById(R.id.pager);
        tabs.setCurrentItem(2); // swiped to the Programme tab
        assertTrue(TestSupport.waitClock(() -> programmeCount() == 10));
        awayAndBack(tabs); // the first page is loaded again
        nextPage();
        awayAndBack(tabs); // the second page was loaded: the tab made anew starts from the first page
        nextPage();
        ListView list = programmeList();
        list.setSelection(10);
        assertTrue(TestSupport.waitClock(() -> list.getFirstVisiblePosition() == 10));
        list.performItemClick(list.getChildAt(0), 10, 0); // the eleventh: Badminton Class 8
        landing.getSupportFragmentManager().executePendingTransactions(); // the programme's screen is shown
        Field programme = FragmentInfo.class.getDeclaredField("mFacility");
        programme.setAccessible(true);
        assertEquals("Badminton Class 8", ((BeanFacility) programme.get(landing.getSupportFragmentManager().findFragmentById(R.id.content_frame))).getName());
    }

    /** Swiped to What's on and back: the Programme tab is made anew. */
    private void awayAndBack(ViewPager tabs) throws InterruptedException {
        tabs.setCurrentItem(0);
        assertTrue(TestSupport.waitClock(() -> programmeList() == null));
        tabs.setCurrentItem(2);
        assertTrue(TestSupport.waitClock(() -> programmeCount() == 10));
    }

    /** Scrolled to the end of the Programme tab, where the list stops: its second page loads. */
    private void nextPage() throws InterruptedException {
        ListView list = programmeList();
        list.setSelection(9);
        assertTrue(TestSupport.waitClock(() -> list.getLastVisiblePosition() == 9));
        programmeListing().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(TestSupport.waitClock(() -> programmeCount() == 13));
    }

    /** The landing's Programme tab. */
    private FragmentItemListing programmeListing() {
        Fragment page = landing.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentItemListing && f.getArguments().getInt("type") == 2) return (FragmentItemListing) f;
        }
        return null;
    }

    private ListView programmeList() {
        FragmentItemListing tab = programmeListing();
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.lv);
    }

    private int programmeCount() {
        ListView list = programmeList();
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("91234567", "wrongpass99");
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "The user name or password is wrong".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof ProgressDialog) assertFalse(shown.isShowing());
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(landing).getNextStartedActivity());
    }
}
