/*
 * Runs session cases on ActivityHome backed by a StubServer: logging out, a forced update,
 * maintenance, a suspended account, consent for a partner app and recovery from being offline.
 * openHome starts the server and seeds min_version for the outdated-app test only, and it does
 * this before the activity is built so the app's start sees the value. The ActivityController is
 * kept so a test can deliver a new intent. stopServer resets the two statics that tests set, the
 * maintenance message and the suspended flag, because a new activity does not reset them.
 */
package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.NoInternetConnectionFragment;
import com.obnomex.ssc.Fragments.UserSuspendedDialogFragment;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.ForceUpdateFragment;
import com.obnomex.ssc.views.MaintenanceFragment;
import com.obnomex.ssc.views.fragments.HomepageOnboardingFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.gateway.ConsentPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import stubs.server.StubServer;

/** Session jobs: log out, forced update and maintenance, a suspended account, a partner app's login consent. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private StubServer server;
    private ActivityController<ActivityHome> controller;
    private ActivityHome home;
    /**
     * Gives openHome the running test's method name, which picks the per-test seed before the
     * activity starts.
     */
    @Rule
    public final TestName test = new TestName();

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        // Matched by prefix, so only tests whose names begin with anOutdatedApp see the raised
        // minimum.
        if (test.getMethodName().startsWith("anOutdatedApp")) server.state().seed.put("min_version", 9999); // a newer version is required
        TestSupport.startProviders();
        controller = Robolectric.buildActivity(ActivityHome.class).setup();
        home = controller.get();
    }

    @After
    public void stopServer() {
        // Maintenance is a static on StubServer, so it is cleared here or the next test would
        // start in maintenance.
        StubServer.setMaintenance(null);
        Statics.isAccountGotSuspended = false; // a static the profile sets: the next test's member is not suspended
        server.stop();
    }

    @Test
    public void aMemberLogsOutFromTheMenu() throws Exception {
        TestSupport.logIn(home);
        home.setGuest(false);
        home.goToDashboardScreen(); // where a member lands
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff)); // the menu
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.llLogOut).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llLogOut));
        // Log-out counts as complete only when the guest flag is set and both the stored token and
        // the account id are null.
        assertTrue(TestSupport.waitFor(() -> home.isGuest() && UserInfoManager.getInstance(home).getAuthToken() == null
                && UserInfoManager.getInstance(home).getAccountId() == null));
    }

    @Test
    public void anOutdatedAppShowsTheUpdateScreenOnStartWhoseButtonOpensTheStoreAndCloses() throws Exception {
        // Waits for the fragment's view too, since the button lookup below needs it to be
        // inflated.
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ForceUpdateFragment && home.getCurrentFragment().getView() != null));
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.btn_fg_forceupdate).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.btn_fg_forceupdate));
        // Robolectric records started activities instead of launching them; the store intent's
        // data string is read from that record.
        assertEquals("market://details?id=com.obnomex.ssc", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void inMaintenanceTheMaintenanceScreenShowsTheServersMessage() throws Exception {
        TestSupport.logIn(home);
        home.setGuest(false);
        StubServer.setMaintenance("Back at 6 pm");
        home.setFragment(new MeFragment());
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof MaintenanceFragment
                && "Back at 6 pm".contentEquals(((TextView) home.findViewById(R.id.tv_fg_forceupdate_3)).getText())));
        // Exactly one MaintenanceFragment must exist, so repeated maintenance replies do not stack
        // the screen.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MaintenanceFragment).count());
    }

    /** The member is suspended for no-shows; the Me screen loads the profile, which says so, and the dialog shows. */
    private UserSuspendedDialogFragment suspendedDialog() throws Exception {
        // The dialog is found by this tag in the fragment manager, then must be showing before it
        // is returned.
        assertTrue(TestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("UserSuspendedDialogFragment") != null));
        UserSuspendedDialogFragment dialog = (UserSuspendedDialogFragment) home.getSupportFragmentManager().findFragmentByTag("UserSuspendedDialogFragment");
        assertTrue(TestSupport.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing()));
        return dialog;
    }

    @Test
    public void aSuspendedMemberSeesWhenTheAccountIsReinstatedAndTheButtonsAct() throws Exception {
        // The days_before_reinstate value "3" must appear in the dialog text below as "3 Days".
        server.state().accounts.get(TestSupport.MEMBER_ID).put("is_no_show_suspend", Map.of("days_before_reinstate", "3"));
        TestSupport.logIn(home);
        home.setGuest(false);
        home.setFragment(new MeFragment());
        UserSuspendedDialogFragment dialog = suspendedDialog();
        assertEquals("Your account will be reinstated in 3 Days.",
                ((TextView) dialog.getDialog().findViewById(R.id.tvSub2)).getText().toString());
        TestSupport.tap(dialog.getDialog().findViewById(R.id.btnBack));
        // Back dismisses the dialog but keeps the session, which the token check confirms.
        assertFalse(dialog.isAdded());
        assertTrue(UserInfoManager.getInstance(home).getAuthToken() != null);

        home.checkIsAccountSuspended(); // as the next screen that checks does
        TestSupport.tap(suspendedDialog().getDialog().findViewById(R.id.btnChange));
        assertNull(UserInfoManager.getInstance(home).getAuthToken()); // logged out, for another account to log in
        assertTrue(home.isGuest());
        // Removed before the test ends because profile reads still running after this point set
        // the suspended static.
        server.state().accounts.get(TestSupport.MEMBER_ID).remove("is_no_show_suspend"); // profile loads still under way leave the static alone
    }

    @Test
    public void aPartnerAppGetsTheMembersConsent() throws Exception {
        ComponentName partner = new ComponentName("example.partner", "example.partner.Main");
        // The partner gets an activity with a launcher filter in the shadow package manager, so
        // the app can resolve a launch intent for that package.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(partner, launcher);
        TestSupport.logIn(home);
        home.setGuest(false);

        // Delivered through the controller as a VIEW deep link carrying client_id, as a browser
        // hand-off would arrive.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/gateway?client_id=partner-1")));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ConsentPageFragment
                && home.findViewById(R.id.tv2) != null && "Partner App".contentEquals(((TextView) home.findViewById(R.id.tv2)).getText())));
        TestSupport.tap(home.findViewById(R.id.btnAllow));
        // Allow finishes the home activity; the launch it made is then read from the shadow.
        assertTrue(TestSupport.waitFor(() -> home.isFinishing()));
        Intent launched = shadowOf(home).getNextStartedActivity();
        assertEquals("example.partner", launched.getComponent().getPackageName());
        // The partner must receive a non-empty nonce extra.
        assertFalse(launched.getStringExtra("nonce").isEmpty());
    }

    @Test
    public void aGuestOfflineTapsRefreshOnceTheNetworkIsBackAndLeavesTheOfflineScreen() throws Exception {
        if (home.getCurrentFragment() instanceof HomepageOnboardingFragment) { // a first start's (the app's preferences outlive a test)
            TestSupport.tap(home.findViewById(R.id.tvSkip));
            assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.lLLetsGo).isShown() && home.findViewById(R.id.lLLetsGo).getWidth() > 0));
            TestSupport.tap(home.findViewById(R.id.lLLetsGo));
        }
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same online state can be restored before Refresh.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Replaces the active network with a disconnected Wi-Fi one in the shadow
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities)); // the tab's look-ups find no network
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof NoInternetConnectionFragment));
        Fragment offline = home.getCurrentFragment();
        shadowOf(cm).setActiveNetworkInfo(online);
        TestSupport.tap(home.findViewById(R.id.btnRefresh));
        // Leaving the offline screen means that same fragment instance was removed.
        assertTrue(TestSupport.waitClock(() -> !offline.isAdded()));
        // The test never logs in, so the user is still a guest.
        assertTrue(home.isGuest());
    }
}
