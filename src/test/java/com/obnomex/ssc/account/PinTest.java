package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.me.ActiveWalletChangePinViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletSetPinViewModel;
import com.obnomex.ssc.viewmodel.me.TouchIdActiveWalletViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The ActiveWallet 6-digit PIN: set it, change it (as ActiveWalletPinTabFragment sends them); the wallet then takes the new PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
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

    /** The server's PIN check, as the wallet and the Touch ID set-up ask it. */
    private boolean walletTakes(String pin) throws Exception {
        TouchIdActiveWalletViewModel check = new TouchIdActiveWalletViewModel(home.getApplication());
        check.loadData(pin);
        assertTrue(TestSupport.waitFor(() -> check.getShowContent().getValue() != null || check.getErrorMessage().getValue() != null));
        return Boolean.TRUE.equals(check.getShowContent().getValue());
    }

    @Test
    public void aMemberSetsAWalletPin() throws Exception {
        ActiveWalletSetPinViewModel set = ViewModelProviders.of(home).get(ActiveWalletSetPinViewModel.class);
        set.getNewPin().setValue("246810");
        set.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(set.getShowContent().getValue())));
        assertTrue(walletTakes("246810"));
    }

    private ActiveWalletChangePinViewModel changePin(String current, String next) {
        ActiveWalletChangePinViewModel change = ViewModelProviders.of(home).get(ActiveWalletChangePinViewModel.class);
        change.getCurrentPin().setValue(current);
        change.getNewPin().setValue(next);
        change.loadData();
        return change;
    }

    @Test
    public void aMemberChangesTheWalletPin() throws Exception {
        ActiveWalletChangePinViewModel change = changePin("123456", "135790");
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(change.getShowContent().getValue())));
        assertTrue(walletTakes("135790"));
        assertTrue(!walletTakes("123456"));
    }

    @Test
    public void aWrongCurrentPinIsRefusedWithTheServersMessage() throws Exception {
        ActiveWalletChangePinViewModel change = changePin("999999", "135790");
        assertTrue(TestSupport.waitFor(() -> change.getErrorMessage().getValue() != null));
        assertEquals("Current PIN is wrong", change.getErrorMessage().getValue().getMessage());
        assertTrue(walletTakes("123456"));
    }
}
