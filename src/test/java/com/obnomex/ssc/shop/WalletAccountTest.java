package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardDetailFragment;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingAdapter;
import com.obnomex.ssc.Fragments.wallet_new.CreditCardListingFragment;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.Objects.wallet_new.CCListing.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardListingViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardQueryTxViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardRemoveViewModel;
import com.obnomex.ssc.viewmodel.ewallet.CreditCardSetDefaultViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitAuthorizeViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitDetailViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitInitiateViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitLinkViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSelectBankAccountViewModel;
import com.obnomex.ssc.viewmodel.ewallet.DirectDebitSetUpViewModel;
import com.obnomex.ssc.viewmodel.ewallet.TopUpPayViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInvoiceViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletStatementViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletTransactionViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayCheckoutViewModel;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

/** The wallet's own screens: transactions, statement and receipt; cards saved on top-ups; direct debit for auto top-up. */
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
        StubServer.setPaymentPaid(false);
        server.stop();
    }

    @Test
    public void aPaymentShowsInThisMonthsTransactionsAndStatementWithItsReceiptPdf() throws Exception {
        MerchantPayCheckoutViewModel pay = new MerchantPayCheckoutViewModel(home.getApplication());
        pay.setQrCode("PAY-GEAR-01");
        pay.setAmount("12.50");
        pay.setEwalletPasscode(UserInfoManager.RSAEncrypt(home, "123456"));
        pay.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(pay.getTrigger().getValue())));

        WalletTransactionViewModel history = new WalletTransactionViewModel(home.getApplication());
        history.setParams(DateTime.now().withDayOfMonth(1).toString("dd MMM yyyy"), DateTime.now().toString("dd MMM yyyy"), "1");
        history.loadData(); // as WalletHistoryFragment's "this month" page does
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(2).equals(history.getTrigger().getValue())));
        assertEquals(1, history.getInvoiceList().size());
        assertEquals(12.5, history.getInvoiceList().get(0).getPrice(), 0.001);

        server.routes().preferBare("getStatments"); // the statement is a no-field GET at the bare base URL
        WalletStatementViewModel statement = new WalletStatementViewModel(home.getApplication());
        statement.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(statement.getTrigger().getValue())));
        server.routes().preferBare(null);
        assertEquals(1, statement.getMyStatement().getResults().getStatements().size());
        assertNotNull(statement.getDateStatement());

        WalletInvoiceViewModel receipt = new WalletInvoiceViewModel(home.getApplication());
        receipt.setInvoiceID(String.valueOf(history.getInvoiceList().get(0).getId()));
        receipt.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(receipt.getTrigger().getValue())));
        File pdf = new File(home.getExternalCacheDir(), "receipt.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    @Test
    public void cardsSavedOnTopUpsAreListedAndTheSecondMadeDefaultAndTheFirstRemoved() throws Exception {
        StubServer.setPaymentPaid(true); // the card form on the gateway's page was filled in
        topUpSavingTheCard();
        topUpSavingTheCard();
        CreditCardListingFragment screen = new CreditCardListingFragment(); // as the wallet's card row opens it
        home.setFragment(screen);
        assertTrue(TestSupport.waitFor(() -> screen.getView() != null
                && ((RecyclerView) screen.getView().findViewById(R.id.rcv)).getAdapter() != null
                && ((RecyclerView) screen.getView().findViewById(R.id.rcv)).getAdapter().getItemCount() == 3)); // "Manage Default Card" and the two cards
        CreditCardListingViewModel cards = cards();
        String first = cards.getSelectedCC().getCcid(); // the first card saved is the default
        String second = cards.getCcListingOriginal().getResults().get(1).getCcid();

        CreditCardSetDefaultViewModel makeDefault = new CreditCardSetDefaultViewModel(home.getApplication());
        makeDefault.setParamCCID(second);
        makeDefault.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(makeDefault.getTrigger().getValue())));
        assertEquals(second, cards().getSelectedCC().getCcid());

        CreditCardRemoveViewModel remove = new CreditCardRemoveViewModel(home.getApplication());
        remove.setParamCCID(first);
        remove.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(remove.getTrigger().getValue())));
        Result left = cards().getCcListingOriginal().getResults().get(0);
        assertEquals(second, left.getCcid());
        assertEquals(1, cards().getCcListingOriginal().getResults().size());
    }

    @Test
    public void aSavedCardIsRemovedFromItsDetailScreen() throws Exception {
        StubServer.setPaymentPaid(true);
        topUpSavingTheCard();
        home.setFragment(new ActiveWalletFragment());
        assertTrue(TestSupport.waitClock(() -> shown(home.findViewById(R.id.v_LL_active_sg))));
        TestSupport.tap(home.findViewById(R.id.v_LL_active_sg)); // the wallet's card row
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CreditCardListingFragment && cardRow() != null));
        TestSupport.tap(cardRow());
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof CreditCardDetailFragment
                && shown(home.getCurrentFragment().getView().findViewById(R.id.ivRight))));
        Fragment detail = home.getCurrentFragment();
        TestSupport.tap(detail.getView().findViewById(R.id.ivRight)); // delete
        assertTrue(TestSupport.waitClock(() -> detail.getChildFragmentManager().findFragmentByTag("dialog") != null
                && shown(detail.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange))));
        TestSupport.tap(detail.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnChange)); // OK
        assertTrue(TestSupport.waitClock(() -> server.state().list(TestSupport.MEMBER_ID, "cards").isEmpty()
                && !(home.getCurrentFragment() instanceof CreditCardDetailFragment)));
    }

    /** The first saved card's row laid out in the card list (after "Manage Default Card"). */
    private View cardRow() {
        RecyclerView list = home.getCurrentFragment().getView().findViewById(R.id.rcv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.RLRoot);
            CCAccount card = ((CreditCardListingAdapter) list.getAdapter()).getList().get(list.getChildAdapterPosition(list.getChildAt(i)));
            if (shown(row) && !card.isAddButton() && !card.isManagedButton()) return row;
        }
        return null;
    }

    private static boolean shown(View v) {
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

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

    /** A $20 card top-up with "save for future use" on, as TopUpMyCashFragment sends it; once the gateway page returns, asks for the result. */
    private CreditCardQueryTxViewModel startTopUpSavingTheCard() throws Exception {
        TopUpPayViewModel topUp = new TopUpPayViewModel(home.getApplication());
        topUp.setUpParams("wirecard", "2", "20");
        topUp.setToggleSaveCard(true);
        topUp.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(3).equals(topUp.getTrigger().getValue())));
        CreditCardQueryTxViewModel query = new CreditCardQueryTxViewModel(home.getApplication());
        query.setReferenceNo(topUp.getPaymentGateWay().getReferenceNo());
        query.loadData();
        return query;
    }

    private void topUpSavingTheCard() throws Exception {
        CreditCardQueryTxViewModel query = startTopUpSavingTheCard();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(2).equals(query.getTrigger().getValue())));
    }

    private CreditCardListingViewModel cards() throws Exception {
        CreditCardListingViewModel cards = new CreditCardListingViewModel(home.getApplication());
        cards.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(cards.getTrigger().getValue())));
        return cards;
    }
}
