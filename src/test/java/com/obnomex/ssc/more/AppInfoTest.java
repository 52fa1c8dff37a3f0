package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.ListenerInfo;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Automatic jobs: the info texts the app downloads at start, and the venue Wi-Fi sign-in after login. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theInfoTextsDownloadedAtStartAreShownByCode() throws Exception {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> !HelperUtils.isEmpty(Preference.getInstance(home).getInfo())));
        new ListenerInfo(home, 1511).onClick(null);
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout body = popup.findViewById(R.id.llContainer);
        assertEquals("MyCash is money you top up. ActiveSG credit is given to members.", ((TextView) body.getChildAt(0)).getText().toString());
    }

    @Test
    public void onTheVenueWifiAMemberIsSignedInAfterLogin() throws Exception {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("ActiveSG-Venue");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        TestSupport.logIn(home);
        home.getThreadSyncNo2ViewModel().addJob("GET_WIFI_LIST"); // what the login screen does on success

        List<Map<String, Object>> logins = server.state().list(0, "wifi_logins");
        assertTrue(TestSupport.waitFor(() -> !logins.isEmpty()));
        assertEquals("ActiveSG-Venue", logins.get(0).get("ap"));
        assertEquals("192.168.1.23", logins.get(0).get("ip"));
    }
}
