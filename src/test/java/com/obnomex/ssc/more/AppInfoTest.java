/*
 * Robolectric tests that drive ActivityHome against a StubServer, which is started before each
 * test and stopped after it. The first test waits for the info downloaded at start to be stored in
 * Preference. It then opens the buy tab's swim page, taps the normal pass help icon, and checks
 * the title and text of the popup before dismissing it. The second test gives the app's Wi-Fi
 * manager a connection with a fixed SSID and address, logs in through the guest login screen, and
 * reads the server's wifi_logins list for that SSID and IP. Every wait is wrapped in assertTrue,
 * so a wait that returns false fails the test.
 */
package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.DialogMessFragment;
import com.obnomex.ssc.Fragments.Buy.SwimPassFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Automatic jobs: the info texts the app downloads at start, and the venue Wi-Fi sign-in after login. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    /**
     * A fresh stub server for each test: created in openHome, stopped in stopServer.
     */
    private StubServer server;
    /**
     * Built inside each test rather than in the setup method, so that the preference and providers
     * prepared there are in place before the activity is created.
     */
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        // This runs before any test builds ActivityHome, so the flag is already stored when the
        // activity starts.
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true); // started before
        TestSupport.startProviders();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theInfoTextsDownloadedAtStartOpenFromTheBuyTabsInfoIcons() throws Exception {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The test only continues once the startup download has stored non-empty info text, so the
        // popup opened below has text to show.
        assertTrue(TestSupport.waitFor(() -> !HelperUtils.isEmpty(Preference.getInstance(home).getInfo())));
        TestSupport.tap(home.findViewById(R.id.LLNavBuy)); // the swim page, with an info icon by each kind of pass
        // Waits until the help icon is both shown and laid out with a width, so the tap below
        // lands on a measured view rather than an empty one.
        assertTrue(TestSupport.waitClock(() -> swim() != null && swim().getView().findViewById(R.id.ivNormalHelp).isShown()
                && swim().getView().findViewById(R.id.ivNormalHelp).getWidth() > 0));
        TestSupport.tap(swim().getView().findViewById(R.id.ivNormalHelp));
        // popup() looks up the swim fragment's child manager, which is safe here because swim()
        // was already non-null in the previous wait.
        assertTrue(TestSupport.waitFor(() -> popup() != null && popup().getView() != null && popup().getDialog().isShowing()));
        View popup = popup().getView();
        assertEquals("NORMAL POOL", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("MyCash is money you top up. ActiveSG credit is given to members.", ((TextView) popup.findViewById(R.id.tvDec)).getText().toString()); // text 1511
        assertTrue(TestSupport.waitClock(() -> popup.findViewById(R.id.btnOk).getWidth() > 0));
        TestSupport.tap(popup.findViewById(R.id.btnOk));
        // The popup is gone only once the Ok tap has removed the "dialog" fragment from the swim
        // page's child manager.
        assertTrue(TestSupport.waitFor(() -> popup() == null));
    }

    /**
     * Returns null until the fragment exists and has a view. This lets callers use it inside wait
     * conditions and dereference getView() after a non-null check.
     */
    private SwimPassFragment swim() {
        SwimPassFragment f = TestSupport.find(home.getSupportFragmentManager(), SwimPassFragment.class);
        return f == null || f.getView() == null ? null : f;
    }

    /** The info popup the swim page shows. */
    private DialogMessFragment popup() {
        // Dereferences swim() directly, so call it only after swim() has returned non-null, or it
        // throws.
        return (DialogMessFragment) swim().getChildFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void onTheVenueWifiAMemberWhoLogsInOnTheLoginScreenIsSignedIn() throws Exception {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // A Wi-Fi connection with a fixed SSID and address, matched later against what the server
        // records.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("ActiveSG-Venue");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        // The connection is set on the application context's WifiManager before login, so the
        // sign-in that follows the login sees it.
        shadowOf((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnLogin) != null && home.findViewById(R.id.btnLogin).isShown()));
        TestSupport.tap(home.findViewById(R.id.btnLogin)); // the guest's Login on the home screen
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof GuestLoginFragment && home.getCurrentFragment().getView() != null));
        View login = home.getCurrentFragment().getView();
        // Idling the looper for 2100 ms, just past two seconds, lets the fields start checking
        // input before the values are typed.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS); // the fields check what is typed from two seconds after the screen shows
        ((EditText) login.findViewById(R.id.edtUserName)).setText("91234567");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("password123");
        TestSupport.tap(login.findViewById(R.id.btnLogin2));

        // The list is fetched once and then polled by the wait below, so the wait passes only if
        // the server adds the sign-in to this same list.
        List<Map<String, Object>> logins = server.state().list(0, "wifi_logins");
        assertTrue(TestSupport.waitFor(() -> !logins.isEmpty()));
        // The first recorded sign-in must carry exactly the SSID and address set on the shadow
        // connection above.
        assertEquals("ActiveSG-Venue", logins.get(0).get("ap"));
        assertEquals("192.168.1.23", logins.get(0).get("ip"));
    }
}
