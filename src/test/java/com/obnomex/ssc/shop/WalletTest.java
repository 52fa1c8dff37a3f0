package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Fragments.Payment.ConfirmPaymentFragment;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardQueryTxViewModel;
import com.obnomex.ssc.viewmodel.ewallet.TopUpPayViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayCheckoutViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayInitiateViewModel;
import com.obnomex.ssc.views.fragments.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** Topping up MyCash by card (counted only once the gateway reports it paid) and paying a merchant with the PIN. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        System.clearProperty("scanner.code");
        StubServer.setPaymentPaid(false);
        server.stop();
    }

    @Test
    public void aCardTopUpIsCreditedOnlyOnceTheGatewayHasBeenPaid() throws Exception {
        TopUpPayViewModel topUp = ViewModelProviders.of(home).get(TopUpPayViewModel.class);
        topUp.setUpParams("wirecard", "2", "20");
        topUp.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(3).equals(topUp.getTrigger().getValue())));

        CreditCardQueryTxViewModel query = ViewModelProviders.of(home).get(CreditCardQueryTxViewModel.class);
        query.setReferenceNo(topUp.getPaymentGateWay().getReferenceNo());
        query.loadData();
        assertTrue(TestSupport.waitFor(() -> query.getErrorMessage().getValue() != null));
        assertNull(query.getTrigger().getValue());
        assertEquals(50.0, ShopSupport.wallet(home).getWalletCash().getValue(), 0.001);

        StubServer.setPaymentPaid(true);
        query.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(2).equals(query.getTrigger().getValue())));
        assertTrue(query.getInvoiceID() > 0);
        assertEquals(70.0, ShopSupport.wallet(home).getWalletCash().getValue(), 0.001);
    }

    @Test
    public void aMerchantScannedFromHomeIsPaidFromMyCashWithThePin() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("scanner.code", "PAY-GEAR-01"); // the code held up to the camera
        home.goToDashboardScreen();
        assertTrue(TestSupport.waitFor(() -> grid() != null && grid().getChildCount() > 1));
        TestSupport.tap(grid().getChildAt(1).findViewById(R.id.img_merchanst)); // "Scan & Pay"
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ActivityScanQRCode.class.getName(), opened.intent.getComponent().getClassName());
        ActivityScanQRCode scanner = Robolectric.buildActivity(ActivityScanQRCode.class, opened.intent).setup().get();
        assertTrue(TestSupport.waitFor(scanner::isFinishing));
        shadowOf(home).receiveResult(opened.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ConfirmPaymentFragment));
        MerchantPayInitiateViewModel scan = ViewModelProviders.of(home).get(MerchantPayInitiateViewModel.class);
        assertEquals("Sport Gear Shop", scan.getMerchant().getResults().getMerchantName());

        MerchantPayCheckoutViewModel pay = ViewModelProviders.of(home).get(MerchantPayCheckoutViewModel.class);
        pay.setQrCode("PAY-GEAR-01");
        pay.setAmount(scan.getMerchant().getResults().getAmount());
        pay.setEwalletPasscode(UserInfoManager.RSAEncrypt(home, "123456"));
        pay.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(pay.getTrigger().getValue())));
        assertNotNull(pay.getCheckOut().getResults().getInvoiceId());
        assertEquals(50.0 - 12.5, ShopSupport.wallet(home).getWalletCash().getValue(), 0.001);
    }

    private GridView grid() {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return main == null || main.getView() == null ? null : main.getView().findViewById(R.id.lv);
    }
}
