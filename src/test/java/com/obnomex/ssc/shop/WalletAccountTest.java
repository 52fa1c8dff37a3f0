package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.CCChangePaymentModeFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardDetailFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingAdapter;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingFragment;
import com.obnomex.ssc.Fragments.wallet_new.DirectDebitManageFragment;
import com.obnomex.ssc.Fragments.wallet_new.DirectDebitSelectBankAccountFragment;
import com.obnomex.ssc.Fragments.wallet_new.DirectDebitSettingFragment;
import com.obnomex.ssc.Fragments.wallet_new.FragmentWebDirectDebit;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Fragments.wallet_new.WalletStatementHistoryFragment;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.receipt.TopUpReceiptFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The wallet's own screens, from the menu's ActiveWallet: this month's statement; saved cards (default, remove); direct debit: a bank account linked (also across a turn of the device at the bank), auto top-up set and MyCash topped up by it. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {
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

    /** Menu › ActiveWallet, once its balance is in. */
    private void openWallet() throws Exception {
        TestSupport.tapMenuItem(home, R.id.llActiveWallet);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ActiveWalletFragment && shown(home.findViewById(R.id.v_LL_mycash))
                && ((TextView) home.findViewById(R.id.v_tv_my_cash)).getText().length() > 0));
    }

    private static boolean shown(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    private View screen() {
        return home.getCurrentFragment().getView();
    }

    @Test
    public void thisMonthsStatementListsAPayment() throws Exception {
        Map<String, Object> paid = new HashMap<>(); // a merchant paid from MyCash earlier this month
        paid.put("id", 5001); paid.put("total_price", 12.5); paid.put("payment", "ActiveWallet");
        paid.put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        server.state().list(TestSupport.MEMBER_ID, "invoices").add(paid);
        openWallet();
        server.routes().preferBare("getStatments"); // the statement is a no-field GET at the bare base URL
        TestSupport.tap(home.findViewById(R.id.v_LL_statement));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof WalletStatementHistoryFragment && screen() != null
                && ((RecyclerView) screen().findViewById(R.id.rcv)).getChildCount() == 2)); // the month's header and the payment
        View row = ((RecyclerView) screen().findViewById(R.id.rcv)).getChildAt(1);
        assertTrue(shown(row));
        assertTrue(((TextView) row.findViewById(R.id.tv_right)).getText().toString().contains("12.50"));
    }

    /** Two cards saved on earlier top-ups; the first is the default. */
    private List<Map<String, Object>> twoSavedCards() {
        List<Map<String, Object>> cards = server.state().list(TestSupport.MEMBER_ID, "cards");
        cards.add(new HashMap<>(Map.of("ccid", "7001", "ccnum", "4111 XXXX XXXX 1111", "cctype", "VISA", "ccdate", "12/30", "default", "Y")));
        cards.add(new HashMap<>(Map.of("ccid", "7002", "ccnum", "4111 XXXX XXXX 1112", "cctype", "VISA", "ccdate", "12/30", "default", "N")));
        return cards;
    }

    /** Wallet › cards, once the list shows its rows ("Manage Default Card" and the cards). */
    private RecyclerView openCards() throws Exception {
        openWallet();
        TestSupport.tap(home.findViewById(R.id.v_LL_active_sg)); // the wallet's card row
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CreditCardListingFragment && cardRow(false) != null));
        return screen().findViewById(R.id.rcv);
    }

    @Test
    public void theSecondSavedCardIsMadeTheDefault() throws Exception {
        List<Map<String, Object>> cards = twoSavedCards();
        openCards();
        TestSupport.tap(cardRow(true)); // Manage Default Card
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CCChangePaymentModeFragment && cardEnding("1112") != null));
        TestSupport.tap(cardEnding("1112")); // the second card
        assertTrue(TestSupport.waitClock(() -> "Y".equals(cards.get(1).get("default")) && !(home.getCurrentFragment() instanceof CCChangePaymentModeFragment)));
        assertEquals("N", cards.get(0).get("default"));
    }

    @Test
    public void aSavedCardIsRemovedFromItsDetailScreen() throws Exception {
        List<Map<String, Object>> cards = twoSavedCards();
        openCards();
        TestSupport.tap(cardRow(false));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CreditCardDetailFragment
                && shown(screen().findViewById(R.id.ivRight))));
        Fragment detail = home.getCurrentFragment();
        TestSupport.tap(detail.getView().findViewById(R.id.ivRight)); // delete
        assertTrue(TestSupport.waitClock(() -> detail.getChildFragmentManager().findFragmentByTag("dialog") != null
                && shown(detail.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange))));
        TestSupport.tap(detail.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange)); // OK
        assertTrue(TestSupport.waitClock(() -> cards.size() == 1 && !(home.getCurrentFragment() instanceof CreditCardDetailFragment)));
    }

    /** The laid-out row of the default-card screen whose card number ends so. */
    private View cardEnding(String digits) {
        RecyclerView list = screen() == null ? null : screen().findViewById(R.id.rcv);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.RLRoot);
            if (shown(row) && ((TextView) list.getChildAt(i).findViewById(R.id.tvBankAccountNo)).getText().toString().endsWith(digits)) return row;
        }
        return null;
    }

    /** The first laid-out row of the card list: "Manage Default Card", or else the first saved card. */
    private View cardRow(boolean manage) {
        RecyclerView list = screen() == null ? null : screen().findViewById(R.id.rcv);
        for (int i = 0; list != null && list.getAdapter() instanceof CreditCardListingAdapter && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.RLRoot);
            CCAccount card = ((CreditCardListingAdapter) list.getAdapter()).getList().get(list.getChildAdapterPosition(list.getChildAt(i)));
            if (shown(row) && !card.isAddButton() && card.isManagedButton() == manage) return row;
        }
        return null;
    }

    @Test
    public void aMemberLinksABankAccountSetsUpAutoTopUpAndTopsUpByIt() throws Exception {
        openWallet();
        TextView autoDebit = home.findViewById(R.id.v_tv_autodebit_status);
        assertTrue(TestSupport.waitClock(() -> shown(autoDebit) && "Auto Debit: off".contentEquals(autoDebit.getText()))); // no bank account yet
        TestSupport.tap(autoDebit);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof DirectDebitSettingFragment && shown(screen().findViewById(R.id.btnLink))));
        TestSupport.tap(screen().findViewById(R.id.btnLink));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentWebDirectDebit && screen() != null));
        WebView bank = screen().findViewById(R.id.web);
        assertEquals(StubServer.HOST + "pay/bank-consent", shadowOf(bank).getLastLoadedUrl()); // the bank's consent page
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, StubServer.HOST + "pay/bank-done?error=access_denied"); // declined at the bank
        assertTrue(TestSupport.waitClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null // the server's word, after the step's "Loading…"
                && "The bank did not authorise the link".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        TestSupport.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(home.getCurrentFragment() instanceof FragmentWebDirectDebit); // still at the bank
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, StubServer.HOST + "pay/bank-done?code=OK"); // the bank hands back
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof DirectDebitSelectBankAccountFragment && accountRow() != null));
        TestSupport.tap(accountRow()); // Savings XXX-XXX-123
        TestSupport.tap(screen().findViewById(R.id.btnSelect));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof DirectDebitManageFragment && dialogButton() != null));
        TestSupport.tap(dialogButton()); // OK on "SUCCESS!"
        TextView twenty = screen().findViewById(R.id.tvAmountOpt1); // filled at once from the select screen's detail, then by the screen's own load
        assertTrue(TestSupport.waitClock(() -> !shown(screen().findViewById(R.id.ld)) && shown(twenty) && "20".contentEquals(twenty.getText())
                && "XXX-XXX-123".contentEquals(((TextView) screen().findViewById(R.id.tvBankAccountNO)).getText())));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())); // the bank step's "Loading…" is closed
        TestSupport.tap(twenty); // auto top-up of $20
        assertTrue(TestSupport.waitClock(() -> dialogButton() != null
                && ((TextView) screen().findViewById(R.id.tvAutoTopUpEnabledTxt)).getText().toString().contains("20.00")));
        assertEquals(20.0, ((Number) ((Map<?, ?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("dd")).get("amount")).doubleValue(), 0.001);
        TestSupport.tap(dialogButton()); // Done

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // to the wallet, and Top up by the linked account
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ActiveWalletFragment && shown(home.findViewById(R.id.v_LL_mycash))
                && "Auto Debit: on".contentEquals(((TextView) home.findViewById(R.id.v_tv_autodebit_status)).getText())));
        TestSupport.tap(home.findViewById(R.id.v_LL_mycash));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpMyCashFragment && shown(home.findViewById(R.id.tvAmountOpt1))
                && "10".contentEquals(((TextView) home.findViewById(R.id.tvAmountOpt1)).getText())
                && ((RadioButton) home.findViewById(R.id.rd_direct_debits)).isChecked()));
        TestSupport.tap(home.findViewById(R.id.tvAmountOpt1)); // $10
        TestSupport.tap(home.findViewById(R.id.tv_top_up));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopUpReceiptFragment && shown(home.findViewById(R.id.ivSubRight))));
        assertEquals(60.0, ((Number) server.state().accounts.get(TestSupport.MEMBER_ID).get("cash")).doubleValue(), 0.001);

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back on the receipt: the wallet, not home
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ActiveWalletFragment && shown(home.findViewById(R.id.v_LL_mycash))));
    }

    @Test
    public void theBanksPageOpenWhenTheDeviceTurnsStillLinksTheAccount() throws Exception {
        openWallet();
        TextView autoDebit = home.findViewById(R.id.v_tv_autodebit_status);
        assertTrue(TestSupport.waitClock(() -> shown(autoDebit) && "Auto Debit: off".contentEquals(autoDebit.getText())));
        TestSupport.tap(autoDebit);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof DirectDebitSettingFragment && shown(screen().findViewById(R.id.btnLink))));
        TestSupport.tap(screen().findViewById(R.id.btnLink));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentWebDirectDebit && screen() != null));
        ActivityHome before = home;
        before.recreate(); // the device turns: the system makes the screen and its fragments anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(before) != null));
        home = TestSupport.turned(before);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentWebDirectDebit && screen() != null));
        WebView bank = screen().findViewById(R.id.web);
        assertEquals(StubServer.HOST + "pay/bank-consent", shadowOf(bank).getLastLoadedUrl()); // the bank's consent page again
        shadowOf(bank).getWebViewClient().shouldOverrideUrlLoading(bank, StubServer.HOST + "pay/bank-done?code=OK"); // the bank hands back
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof DirectDebitSelectBankAccountFragment && accountRow() != null));
    }

    /** The right-hand button of the dialog the current screen shows, once it is laid out. */
    private View dialogButton() {
        Fragment dialog = home.getCurrentFragment().getChildFragmentManager().findFragmentByTag("dialog");
        View button = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.btnChange);
        return shown(button) ? button : null;
    }

    /** The first laid-out row of the bank's account list. */
    private View accountRow() {
        RecyclerView list = screen() == null ? null : screen().findViewById(R.id.rcv);
        View row = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.RLRoot);
        return shown(row) ? row : null;
    }
}
