package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.SwimPassFragment;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.buy.BuyPassViewModel;
import com.obnomex.ssc.viewmodel.buy.GiftCardAddToCardViewModel;
import com.obnomex.ssc.viewmodel.buy.GiftCardAmountListViewModel;
import com.obnomex.ssc.viewmodel.buy.GetPassViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.CartCheckoutEwalletViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Buying a swim pass or an e-gift card into the cart, and paying the cart from the wallet with the PIN. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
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

    @Test
    public void aPassBoughtIntoTheCartIsPaidFromTheWallet() throws Exception {
        GetPassViewModel passes = ViewModelProviders.of(home).get(GetPassViewModel.class);
        passes.setHome(home);
        passes.loadData(1, 8);
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(passes.getTrigger().getValue())));
        passes.getmPassNormal().get(0).setQty(2);
        BuyPassViewModel buy = ViewModelProviders.of(home).get(BuyPassViewModel.class);
        buy.loadData(8, new SwimPassFragment().constructJSON(passes.getmPassNormal()).toString(), false);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(8).equals(buy.getTrigger().getValue())));

        GetCartViewModel cart = TestSupport.memberCart(home);
        assertEquals(1, cart.getmItems().size());
        assertEquals(2, cart.getmItems().get(0).getQty());

        CartCheckoutEwalletViewModel pay = ViewModelProviders.of(home).get(CartCheckoutEwalletViewModel.class);
        pay.setCartId(String.valueOf(cart.getmCart().getId()));
        pay.setPin("654321");
        pay.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(3).equals(pay.getTrigger().getValue())));
        pay.setPin("123456");
        pay.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(pay.getTrigger().getValue())));
        assertTrue(pay.getInvoiceId() > 0);
        assertEquals(100.0 - 2 * 1.5, ShopSupport.wallet(home).getWalletActive().getValue(), 0.001);
    }

    @Test
    public void anEGiftCardForAMobileNumberGoesIntoTheCart() throws Exception {
        GiftCardAmountListViewModel amounts = ViewModelProviders.of(home).get(GiftCardAmountListViewModel.class);
        amounts.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(amounts.getTrigger().getValue())));
        GiftCardAddToCardViewModel gift = ViewModelProviders.of(home).get(GiftCardAddToCardViewModel.class);
        gift.setParam(amounts.getGiftCardAmountList().get(1), "Happy birthday", "98765432");
        gift.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(gift.getTrigger().getValue())));

        GetCartViewModel cart = TestSupport.memberCart(home);
        assertEquals(1, cart.getmItems().size());
        assertEquals(20.0, cart.getmItems().get(0).getPrice(), 0.001);
        assertTrue(cart.getmItems().get(0).getName().contains("98765432"));
    }
}
