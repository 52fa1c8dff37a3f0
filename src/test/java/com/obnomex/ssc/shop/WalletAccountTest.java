package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.CCChangePaymentModeFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardDetailFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingAdapter;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingFragment;
import com.obnomex.ssc.Fragments.wallet_new.WalletStatementHistoryFragment;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitAuthorizeViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitInitiateViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitLinkViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSelectBankAccountViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSetUpViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The wallet's own screens, from the menu's ActiveWallet: this month's statement; saved cards (default, remove); direct debit for auto top-up (view models). */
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

    /** Through the view models still: on the screens, the manage screen's amounts act on a detail it loads anew, null until that load returns. */
    @Test
    public void aMemberLinksABankAccountAndSetsUpAutoTopUp() throws Exception {
        DirectDebitInitiateViewModel initiate = new DirectDebitInitiateViewModel(home.getApplication());
        initiate.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(initiate.getTrigger().getValue())));
        // The bank's consent page ends by sending the member to the callback URL, which FragmentWebDirectDebit hands on.
        DirectDebitAuthorizeViewModel authorize = new DirectDebitAuthorizeViewModel(home.getApplication());
        authorize.setFullCallbackUrlWithExtraParams(initiate.getDirectDebitInitiateModel().getResults().getCallbackUrl() + "?code=OK");
        authorize.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(authorize.getTrigger().getValue())));
        String accessToken = authorize.getDdAuthorize().getResults().getAccessToken();
        DirectDebitSelectBankAccountViewModel accounts = new DirectDebitSelectBankAccountViewModel(home.getApplication());
        accounts.setAccessToken(accessToken);
        accounts.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(accounts.getTrigger().getValue())));
        DirectDebitLinkViewModel link = new DirectDebitLinkViewModel(home.getApplication());
        link.setAccessToken(accessToken);
        link.setAccountToken(accounts.getBankAccounts().get(0).getDdBankSelectItem().getAccountToken());
        link.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(link.getTrigger().getValue())));
        DirectDebitSetUpViewModel setUp = new DirectDebitSetUpViewModel(home.getApplication());
        setUp.setTopUpId("1");
        setUp.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(setUp.getTrigger().getValue())));

        DirectDebitDetailViewModel detail = new DirectDebitDetailViewModel(home.getApplication());
        detail.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(detail.getTrigger().getValue())));
        assertTrue(detail.isTheAccountLinked());
        assertEquals("XXX-XXX-123", detail.getDdDetail().getResults().getAccount().getAccountNo());
        assertEquals(20.0, detail.getDdDetail().getResults().getAmount(), 0.001);
    }
}
