package com.obnomex.ssc.shop;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.robolectric.Robolectric;

/** Opens the home screen and logs the seed member in, as the login screen does; reads the wallet as the wallet screen does. */
final class ShopSupport {
    private ShopSupport() {
    }

    static ActivityHome memberHome() throws Exception {
        TestSupport.startProviders();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())));
        return home;
    }

    static WalletInfoViewModel wallet(ActivityHome home) throws Exception {
        WalletInfoViewModel wallet = new WalletInfoViewModel(home.getApplication());
        wallet.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(wallet.getShowContent().getValue())));
        return wallet;
    }
}
