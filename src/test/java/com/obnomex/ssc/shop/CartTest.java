package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.BuySendGiftCardFragment;
import com.obnomex.ssc.Fragments.Buy.GiftCardConfirmFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.shoppingcart.CartClearViewModel;
import com.obnomex.ssc.views.fragments.receipt.PaymentReceiptFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartPaymentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Buying a swim scheme or an e-gift card into the cart, and paying the cart from the wallet with the PIN. */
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
    public void aSwimSchemeAddedFromBuyIsPaidInTheCartAndItsReceiptShows() throws Exception {
        payASwimSchemeInTheCart();
        assertEquals(100.0 - 20.0, ShopSupport.wallet(home).getWalletActive().getValue(), 0.001);
    }

    @Test
    public void theReceiptStaysShownWhenTheDeviceTurns() throws Exception {
        payASwimSchemeInTheCart();
        ActivityHome before = home;
        before.recreate(); // the device turns: the system makes the screen and its fragments anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(before) != null));
        home = TestSupport.turned(before);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof PaymentReceiptFragment && shown(R.id.tvPaidAmount) != null
                && ((TextView) shown(R.id.tvPaidAmount)).getText().length() > 0));
        assertEquals("$20.00", ((TextView) shown(R.id.tvPaidAmount)).getText().toString());
    }

    @Test
    public void aCartsClearSentAsTheSessionExpiresClearsTheCartOnceTheSessionIsRenewed() throws Exception {
        List<Map<String, Object>> cart = server.state().list(TestSupport.MEMBER_ID, "cart");
        cart.add(new HashMap<>(Map.of("item_name", "Swim Saver Scheme"))); // an unpaid express checkout's item
        CartClearViewModel clear = new CartClearViewModel(home.getApplication());
        clear.setCartId("1");
        StubServer.expireSessions(); // the clear is refused, the token is renewed and the clear is sent again
        clear.loadData();
        assertTrue(TestSupport.waitFor(cart::isEmpty));
    }

    /** Adds the swim scheme from Buy and pays the cart from the wallet with the PIN, up to its receipt. */
    private void payASwimSchemeInTheCart() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavBuy));
        assertTrue(TestSupport.waitFor(() -> row(R.id.rcvPeakScheme) != null));
        View scheme = row(R.id.rcvPeakScheme);
        assertEquals("Swim Saver Scheme", ((TextView) scheme.findViewById(R.id.tvName)).getText().toString());
        TestSupport.tap(scheme.findViewById(R.id.LLBottomBg));
        assertTrue(TestSupport.waitFor(() -> shown(R.id.btnPay) != null));
        assertEquals("Added to cart", ((TextView) scheme.findViewById(R.id.tvAddToCard)).getText().toString());

        TestSupport.tap(shown(R.id.btnPay));
        assertTrue(TestSupport.waitFor(() -> shown(R.id.lv) instanceof ListView && ((ListView) shown(R.id.lv)).getChildCount() == 1));
        View item = ((ListView) shown(R.id.lv)).getChildAt(0);
        assertTrue(item.getHeight() > 0);
        assertEquals("Swim Saver Scheme", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());

        TestSupport.tap(shown(R.id.llProceedToPay));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartPaymentFragment && shown(R.id.tvTotalAmount) != null
                && ((TextView) shown(R.id.tvTotalAmount)).getText().length() > 0));
        TestSupport.tap(shown(R.id.tvPayNow));
        assertTrue(TestSupport.waitFor(() -> pinPopup() != null));
        EditText pin = pinPopup().getDialog().findViewById(R.id.edt_pin);
        pin.setText("123456");
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof PaymentReceiptFragment));
    }

    private DialogFragment pinPopup() {
        return (DialogFragment) home.getCurrentFragment().getChildFragmentManager().findFragmentByTag("dialog");
    }

    /** The first laid-out row of the shown list of that id. */
    private View row(int listId) {
        View list = shown(listId);
        return list instanceof RecyclerView && ((RecyclerView) list).getChildCount() > 0 ? ((RecyclerView) list).getChildAt(0) : null;
    }

    /** The view of that id that the screen shows (the screens below keep theirs, hidden). */
    private View shown(int id) {
        return shown(home.getWindow().getDecorView(), id);
    }

    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anEGiftCardForAMobileNumberGoesIntoTheCart() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavBuy));
        assertTrue(TestSupport.waitClock(() -> shown(R.id.ll_section_gift_card) != null));
        TestSupport.tap(shown(R.id.ll_section_gift_card));
        assertTrue(TestSupport.waitClock(() -> shown(R.id.iv_top_gift_card) != null && shown(R.id.iv_top_gift_card).getWidth() > 0));
        TestSupport.tap(shown(R.id.iv_top_gift_card)); // send a gift card
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof BuySendGiftCardFragment && amount("$20") != null));
        TestSupport.tap(amount("$20"));
        View send = home.getCurrentFragment().getView();
        ((EditText) send.findViewById(R.id.edt_message)).setText("Happy birthday");
        ((EditText) send.findViewById(R.id.edt_recipient)).setText("98765432");
        TestSupport.tap(send.findViewById(R.id.btn_next));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof GiftCardConfirmFragment && home.getCurrentFragment().getView() != null));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAddToCard));

        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        List<Map<String, Object>> cart = server.state().list(TestSupport.MEMBER_ID, "cart");
        assertEquals(1, cart.size());
        assertEquals(20.0, ((Number) cart.get(0).get("original_price")).doubleValue(), 0.001);
        assertTrue(String.valueOf(cart.get(0).get("item_name")).contains("98765432"));
    }

    /** The laid-out cell of the gift amounts that shows this amount. */
    private View amount(String shownAmount) {
        RecyclerView cells = home.getCurrentFragment().getView() == null ? null : home.getCurrentFragment().getView().findViewById(R.id.recycler_gift_card_amount);
        for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (shownAmount.contentEquals(((TextView) cell.findViewById(R.id.tvAmount)).getText()) && cell.getHeight() > 0) return cell;
        }
        return null;
    }
}
