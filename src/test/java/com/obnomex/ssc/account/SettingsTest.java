package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.me.setting.MySettingFragment;
import com.obnomex.ssc.views.fragments.me.setting.TouchIDSetUpFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.concurrent.TimeUnit;

import stubs.device.AndroidKeyStoreStandIn;
import stubs.server.StubServer;

/** Settings (MySettingFragment) on a device with an enrolled finger: Touch ID for login and for the ActiveWallet PIN. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private ActivityController<ActivityHome> app;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        app = Robolectric.buildActivity(ActivityHome.class).setup(); // kept for turning the device
        home = app.get();
        logOutOfTheApp();
        TestSupport.logIn(home);
        ShadowFingerprintManager sensor = Shadow.extract(home.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Clears the session; the app's next UserInfoManager (a static) is bound to this test's app, not to an earlier test's. */
    private void logOutOfTheApp() {
        UserInfoManager.getInstance(home).logout();
        UserInfoManager.getInstance(home);
    }

    /** Opens the settings, turns a switch on and confirms on the set-up screen with the password or PIN. */
    private TouchIDSetUpFragment switchOnAndConfirm(int switchId, int fieldId, String secret) throws Exception {
        home.setFragment(new MySettingFragment());
        TestSupport.settle(300);
        TestSupport.tap(home.findViewById(switchId));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the wallet switch opens the set-up screen after 500 ms
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof TouchIDSetUpFragment));
        ((EditText) home.findViewById(fieldId)).setText(secret);
        TestSupport.tap(home.findViewById(R.id.mbDone));
        return (TouchIDSetUpFragment) home.getCurrentFragment();
    }

    @Test
    public void aMemberTurnsOnTouchIdLoginWithThePassword() throws Exception {
        switchOnAndConfirm(R.id.switchTouchIdLogin, R.id.edtPasswordPin, "password123");
        assertTrue(TestSupport.waitFor(() -> Helper.isFingerPrintSetup(home) && ShadowDialog.getLatestDialog() != null));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mbBookNowTouchId)); // back to the settings
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof MySettingFragment));
        assertTrue(((SwitchCompat) home.findViewById(R.id.switchTouchIdLogin)).isChecked());
    }

    @Test
    public void aWrongPasswordDoesNotTurnOnTouchIdLogin() throws Exception {
        TouchIDSetUpFragment setUp = switchOnAndConfirm(R.id.switchTouchIdLogin, R.id.edtPasswordPin, "wrongpass99");
        LoginViewModel check = ViewModelProviders.of(setUp).get(LoginViewModel.class);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(5).equals(check.getTrigger().getValue())));
        assertFalse(Helper.isFingerPrintSetup(home));
    }

    private static String alertMessage() {
        Dialog alert = ShadowDialog.getLatestDialog();
        return alert.isShowing() ? String.valueOf(((TextView) alert.findViewById(android.R.id.message)).getText()) : null;
    }

    /** Touch ID login is turned on in the settings, the member logs out, and taps the fingerprint icon on the login screen. */
    private ShadowFingerprintManager logOutAndTapTheFingerprintIcon() throws Exception {
        switchOnAndConfirm(R.id.switchTouchIdLogin, R.id.edtPasswordPin, "password123");
        assertTrue(TestSupport.waitFor(() -> Helper.isFingerPrintSetup(home)));
        home.logout(); // as Log out in the menu does
        UserInfoManager.getInstance(home); // the next user singleton is bound to this test's app (see logOutOfTheApp)
        Security.addProvider(new AndroidKeyStoreStandIn()); // the device's key store, which Robolectric lacks
        home.setFragment(new GuestLoginFragment());
        TestSupport.settle(300);
        TestSupport.tap(home.findViewById(R.id.ivFingerPrint));
        assertEquals(home.getString(R.string.use_fingerprint_to_login_activesg), alertMessage());
        return Shadow.extract(home.getSystemService(Context.FINGERPRINT_SERVICE));
    }

    @Test
    public void aMemberLogsInByFingerprintOnceTouchIdIsOn() throws Exception {
        logOutAndTapTheFingerprintIcon().authenticationSucceeds();
        assertTrue(TestSupport.waitFor(() -> UserInfoManager.getInstance(home).getAuthToken() != null));
        assertEquals(String.valueOf(TestSupport.MEMBER_ID), UserInfoManager.getInstance(home).getAccountId());
    }

    @Test
    public void anUnknownFingerLogsNoOneInAndTheSensorListensOn() throws Exception {
        ShadowFingerprintManager sensor = logOutAndTapTheFingerprintIcon();
        sensor.authenticationFails();
        TestSupport.settle(300);
        assertNull(UserInfoManager.getInstance(home).getAuthToken());
        assertEquals(home.getString(R.string.use_fingerprint_to_login_activesg), alertMessage()); // still asking for a finger
        sensor.authenticationSucceeds();
        assertTrue(TestSupport.waitFor(() -> UserInfoManager.getInstance(home).getAuthToken() != null));
    }

    @Test
    public void aMemberTurnsOnTouchIdForTheWalletWithThePin() throws Exception {
        switchOnAndConfirm(R.id.switchTouchIdActiveWallet, R.id.edtPin, "123456");
        assertTrue(TestSupport.waitFor(() -> Helper.isPinTouchIDSetup(home)));
    }

    @Test
    public void turningTheSwitchOffForgetsTheFingerprintLogin() throws Exception {
        switchOnAndConfirm(R.id.switchTouchIdLogin, R.id.edtPasswordPin, "password123");
        assertTrue(TestSupport.waitFor(() -> Helper.isFingerPrintSetup(home)));
        home.setFragment(new MySettingFragment());
        TestSupport.settle(300);
        SwitchCompat toggle = home.findViewById(R.id.switchTouchIdLogin);
        assertTrue(toggle.isChecked());
        TestSupport.tap(toggle);
        assertFalse(Helper.isFingerPrintSetup(home));
    }

    @Test
    public void theTouchIdSetUpGoesOnWhenTheDeviceTurns() throws Exception {
        home.setFragment(new MySettingFragment());
        TestSupport.settle(300);
        TestSupport.tap(home.findViewById(R.id.switchTouchIdLogin));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof TouchIDSetUpFragment));
        app.recreate(); // the device turns: the activity and its fragments are made anew
        home = app.get();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TouchIDSetUpFragment
                && home.findViewById(R.id.edtPasswordPin) != null && home.findViewById(R.id.edtPasswordPin).isShown()));
        ((EditText) home.findViewById(R.id.edtPasswordPin)).setText("password123");
        TestSupport.tap(home.findViewById(R.id.mbDone));
        assertTrue(TestSupport.waitFor(() -> Helper.isFingerPrintSetup(home) && ShadowDialog.getLatestDialog() != null));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mbBookNowTouchId)); // back to the settings
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof MySettingFragment));
        assertTrue(((SwitchCompat) home.findViewById(R.id.switchTouchIdLogin)).isChecked());
    }
}
