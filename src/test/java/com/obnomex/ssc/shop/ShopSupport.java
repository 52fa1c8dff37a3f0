/*
 * Builds a fresh WalletInfoViewModel for the activity's application, starts its load and waits
 * until it flags its content shown, so callers read values that load filled in.
 */
package com.obnomex.ssc.shop;

import static org.junit.Assert.assertTrue;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;

/** Reads the wallet as the wallet screen does. */
final class ShopSupport {
    private ShopSupport() {
    }

    static WalletInfoViewModel wallet(ActivityHome home) throws Exception {
        WalletInfoViewModel wallet = new WalletInfoViewModel(home.getApplication());
        wallet.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(wallet.getShowContent().getValue())));
        return wallet;
    }
}
