/*
 * Robolectric tests of the launcher screen, each with its own StubServer and providers started
 * before it and the server stopped after it. One walks the first-launch onboarding and checks that
 * the guest home screen and its tabs show and that the onboarding flag was stored. Another presets
 * that flag so the home screen opens directly. A third leaves home for a tab and comes back
 * through the centre button. The helper shown counts a view only when it is really visible, not
 * merely inflated.
 */
package com.obnomex.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The start: a first launch shows the onboarding; past it, a guest sees the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void startServerAndProviders() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onboardingLeadsToTheGuestHomeScreen() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.settle(500);
        TestSupport.tap(home.findViewById(R.id.tvSkip));
        TestSupport.settle(200);
        TestSupport.tap(home.findViewById(R.id.lLLetsGo));
        // The login button appearing marks the guest home screen; waitFor gives it up to twenty
        // seconds of main-looper runs.
        assertTrue(TestSupport.waitFor(() -> shown(home, R.id.btnLogin)));
        assertTrue(home.isGuest());
        assertTrue(shown(home, R.id.LLNavFacilities));
        // Reading the flag back shows that going through the onboarding stored it; the other tests
        // set it up front instead.
        assertTrue(Preference.getInstance(home).getIsHomepageOnboardingScreenShowedAlready());
    }

    @Test
    public void aReturningGuestStartsOnTheHomeScreen() throws Exception {
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> shown(home, R.id.btnLogin)));
        // With the flag stored before the activity is built, the Skip view is never inflated, so
        // findViewById returns null.
        assertEquals(null, home.findViewById(R.id.tvSkip));
    }

    @Test
    public void theCentreButtonLeadsBackHomeFromATab() throws Exception {
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> shown(home, R.id.btnLogin)));
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        // waitClock rather than waitFor, because the tab change needs the looper's clock to
        // advance for layout and delayed steps.
        assertTrue(TestSupport.waitClock(() -> !shown(home, R.id.btnLogin)));
        TestSupport.tap(home.findViewById(R.id.ivCenterActivesgMenu));
        assertTrue(TestSupport.waitClock(() -> shown(home, R.id.btnLogin)));
    }

    static boolean shown(ActivityHome home, int id) {
        View v = home.findViewById(id);
        // isShown is false when this view or any ancestor is not visible or the view is detached,
        // so a view left in a hidden tab does not count.
        return v != null && v.isShown();
    }
}
