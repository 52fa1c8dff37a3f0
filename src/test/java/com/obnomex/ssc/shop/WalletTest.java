package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import android.Manifest;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardTokenTopUpFragment;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Activities.ActivityScanQRCode;
import com.obnomex.ssc.Fragments.Payment.ConfirmPaymentFragment;
import com.obnomex.ssc.Fragments.Payment.SuccessfulFragment;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.views.activities.notification.NotificationListFragment;
import com.obnomex.ssc.views.fragments.receipt.PaymentReceiptFragment;
import com.obnomex.ssc.views.fragments.receipt.TopUpReceiptFragment;
import com.obnomex.ssc.views.hpb.HPBWebViewFragment;
import com.obnomex.ssc.views.fragments.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/** Topping up MyCash by card (counted, and the card kept, only once the gateway reports it paid) or direct debit, HPB points to MyCash, and paying a merchant with the PIN. */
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
    public void aCardTopUpIsCreditedAndTheCardSavedOnlyOnceTheGatewayHasBeenPaid() throws Exception {
        TestSupport.tapMenuItem(home, R.id.llActiveWallet);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ActiveWalletFragment && shown(R.id.v_LL_mycash)
                && ((TextView) home.findViewById(R.id.v_tv_my_cash)).getText().length() > 0));
        TestSupport.tap(home.findViewById(R.id.v_LL_mycash)); // Top up
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpMyCashFragment && shown(R.id.tvAmountOpt2)
                && "20".equals(((TextView) home.findViewById(R.id.tvAmountOpt2)).getText().toString()) && shown(R.id.rd_credit_card)));
        TestSupport.tap(home.findViewById(R.id.tvAmountOpt2)); // $20
        TestSupport.tap(home.findViewById(R.id.rd_credit_card)); // a new card
        TestSupport.tap(home.findViewById(R.id.tv_save_for_future_use));
        Map<String, Object> me = server.state().accounts.get(TestSupport.MEMBER_ID);

        payOnTheGatewayPage(); // the member leaves the card page without paying
        assertTrue(TestSupport.waitClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null && home.getCurrentFragment() instanceof TopUpMyCashFragment));
        assertEquals(50.0, ((Number) me.get("cash")).doubleValue(), 0.001);
        assertTrue(server.state().list(TestSupport.MEMBER_ID, "cards").isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        StubServer.setPaymentPaid(true); // this time the card form was filled in
        payOnTheGatewayPage();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpReceiptFragment));
        assertEquals(70.0, ((Number) me.get("cash")).doubleValue(), 0.001);
        assertEquals(1, server.state().list(TestSupport.MEMBER_ID, "cards").size());
    }

    @Test
    public void aTopUpsReceiptStaysShownWhenTheDeviceTurns() throws Exception {
        home.setFragment(new TopUpReceiptFragment(1, 20.0)); // as a paid top-up opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpReceiptFragment && shown(R.id.ivSubRight)));

        ActivityHome before = home;
        before.recreate(); // the device turns: the system makes the screen and its fragments anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(before) != null));
        home = TestSupport.turned(before);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpReceiptFragment && shown(R.id.ivSubRight)
                && ((TextView) home.findViewById(R.id.tvTopUpAmount)).getText().length() > 0));
        assertEquals("$20.00", ((TextView) home.findViewById(R.id.tvTopUpAmount)).getText().toString());
    }

    @Test
    public void aReceiptUnderAnotherScreenKeepsNoObservers() throws Exception {
        PaymentReceiptFragment payment = new PaymentReceiptFragment(1, 20.0);
        home.setFragment(payment); // as a paid payment opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() == payment && shown(R.id.tvTopUp)
                && ((TextView) home.findViewById(R.id.tvPaidAmount)).getText().length() > 0)); // the wallet's answer came, with the links
        TestSupport.tap(home.findViewById(R.id.tvTopUp)); // its top-up link opens the top-up screen over it, whose view goes
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpMyCashFragment));
        assertFalse(ViewModelProviders.of(payment).get(WalletInfoViewModel.class).getShowContent().hasObservers()); // each return added another set

        TopUpReceiptFragment topUp = new TopUpReceiptFragment(2, 20.0);
        home.setFragment(topUp); // as a paid top-up opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() == topUp && shown(R.id.ivSubRight)));
        home.setFragment(new NotificationListFragment()); // another screen opens over it (as a tapped notification does)
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof NotificationListFragment));
        assertFalse(ViewModelProviders.of(topUp).get(WalletInfoViewModel.class).getShowContent().hasObservers());
    }

    /** Taps Top up on the top-up screen; the card page opens, and, as its browser, returns to the app's callback address. */
    @SuppressWarnings("unchecked")
    private void payOnTheGatewayPage() throws Exception {
        assertTrue(TestSupport.waitClock(() -> shown(R.id.tv_top_up) && home.findViewById(R.id.tv_top_up).isEnabled()));
        TestSupport.tap(home.findViewById(R.id.tv_top_up));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CreditCardTokenTopUpFragment && home.getCurrentFragment().getView() != null));
        WebView page = home.getCurrentFragment().getView().findViewById(R.id.webView);
        String ref = (String) ((Map<String, Object>) server.state().accounts.get(TestSupport.MEMBER_ID).get("pending_payment")).get("reference_no");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, StubServer.HOST + "pay/done?ref=" + ref); // the gateway hands back
    }

    private boolean shown(int id) {
        View v = home.findViewById(id);
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    @Test
    public void hpbPointsBecomeMyCashOnlyOnceTheHpbPageWasCompleted() throws Exception {
        home.setFragment(new ActiveWalletFragment());
        convertHpbPointsOnItsPage(); // the member leaves the HPB page without completing it
        assertEquals(50.0, ShopSupport.wallet(home).getWalletCash().getValue(), 0.001);

        StubServer.setPaymentPaid(true); // the HPB page's form was completed
        convertHpbPointsOnItsPage();
        assertEquals(55.0, ShopSupport.wallet(home).getWalletCash().getValue(), 0.001); // 500 points at 100 points a dollar
        assertEquals(0, ((Number) server.state().accounts.get(TestSupport.MEMBER_ID).get("hpb_points")).intValue());
    }

    @Test
    public void theHpbPageIsNotShownWhenItsCertificateFailsTheCheck() throws Exception {
        home.setFragment(new ActiveWalletFragment());
        WebView web = openHpbPage();
        X509Certificate cert;
        try (InputStream in = new FileInputStream("stubs/server/server.crt")) { cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in); }
        boolean[] proceededCancelled = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { proceededCancelled[0] = true; }
            @Override public void cancel() { proceededCancelled[1] = true; }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_EXPIRED, cert, StubServer.HOST + "web/hpb")); // the page's certificate has expired
        assertFalse(proceededCancelled[0]);
        assertTrue(proceededCancelled[1]);
    }

    /** Taps the wallet's HPB row; the HPB page opens. */
    private WebView openHpbPage() throws Exception {
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.v_tv_convert_to_hpb) != null && home.getCurrentFragment() instanceof ActiveWalletFragment));
        TestSupport.settle(500);
        TestSupport.tap(home.findViewById(R.id.v_tv_convert_to_hpb));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof HPBWebViewFragment && home.getCurrentFragment().getView() != null));
        return home.getCurrentFragment().getView().findViewById(R.id.webview);
    }

    /** Taps the wallet's HPB row and, as the page's browser, asks for the conversion; the page hands back to the app with action=exit. */
    private void convertHpbPointsOnItsPage() throws Exception {
        WebView web = openHpbPage();
        String page = StubServer.HOST + "web/hpb?ref=" + server.state().accounts.get(TestSupport.MEMBER_ID).get("hpb_ref"); // the page the app was sent to
        Matcher convert = Pattern.compile("href=\"([^\"]*convert[^\"]*)\"").matcher(fetch(page, null));
        assertTrue(convert.find());
        String[] exit = new String[1];
        fetch(convert.group(1).replace("&amp;", "&"), exit);
        assertTrue(exit[0].contains("action=exit"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, exit[0]);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ActiveWalletFragment));
    }

    /** GETs a page as the web view does; a redirect's target goes into redirect[0]. */
    private static String fetch(String url, String[] redirect) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        if (redirect != null) redirect[0] = c.getHeaderField("Location");
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    @Test
    public void aMerchantScannedFromHomeIsPaidFromMyCashWithThePinAndItsReceiptOpensFromTheHistory() throws Exception {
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
        View confirm = home.getCurrentFragment().getView();
        assertTrue(TestSupport.waitClock(() -> "Garden Sports Hall".contentEquals(((TextView) confirm.findViewById(R.id.tvMerchantName)).getText()) // the merchant's branch
                && ((TextView) confirm.findViewById(R.id.tvBalance)).getText().length() > 0)); // the merchant's amount and the wallet are in
        TestSupport.tap(confirm.findViewById(R.id.btnPayNow));
        assertTrue(TestSupport.waitFor(() -> pinPopup() != null && pinPopup().getDialog() != null));
        EditText pin = pinPopup().getDialog().findViewById(R.id.edt_pin);
        pin.setText("123456");
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof SuccessfulFragment));
        assertEquals(50.0 - 12.5, ((Number) server.state().accounts.get(TestSupport.MEMBER_ID).get("cash")).doubleValue(), 0.001);

        // the payment is a row of the wallet's history; tapping it opens its receipt
        home.setFragment(new ActiveWalletFragment());
        assertTrue(TestSupport.waitFor(() -> historyRow(home) != null));
        assertEquals("Sport Gear Shop", ((TextView) historyRow(home).findViewById(R.id.tv_left)).getText().toString());
        TestSupport.tap(historyRow(home));
        assertTrue(TestSupport.waitFor(() -> {
            Intent receipt = shadowOf(home).peekNextStartedActivity();
            return receipt != null && "application/pdf".equals(receipt.getType());
        }));
    }

    /** The PIN pad the confirm screen shows. */
    private PopupPin pinPopup() {
        return TestSupport.find(home.getCurrentFragment().getChildFragmentManager(), PopupPin.class);
    }

    /** The first transaction row laid out in the wallet's history pager. */
    private static View historyRow(ActivityHome home) {
        RecyclerView list = home.findViewById(R.id.rcv);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.RLRoot);
            if (row != null && row.getHeight() > 0) return row;
        }
        return null;
    }

    private GridView grid() {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return main == null || main.getView() == null ? null : main.getView().findViewById(R.id.lv);
    }
}
