/*
 * Exercises the wallet PIN screens reached from Me, against a fresh StubServer whose stored
 * account for the member is kept in me. openPinFromMe goes from Me to the PIN row and returns the
 * tab fragment once its pager has child pages. page waits until the pager shows a given page class
 * at a given position with its view laid out, then returns that view, and enter types into it and
 * taps its button. The page order depends on the account: with no pin stored, the set and re-enter
 * pages are at 0 and 1. With a pin stored, the current-PIN page comes first at 0 and pushes them
 * to 1 and 2.
 */
package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.CurrentActiveWalletPinFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ReEnterActiveWalletPinFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.StubServer;

/** The ActiveWallet 6-digit PIN, from Me: a member without one sets it; a member changes it after the current PIN is checked. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private StubServer server;
    private ActivityHome home;
    /**
     * The member's account map from the server, polled directly for the stored pin.
     */
    private Map<String, Object> me;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
        me = server.state().accounts.get(TestSupport.MEMBER_ID);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Me (from the menu) › ActiveWallet PIN, once Me has the profile. */
    private ActiveWalletPinTabFragment openPinFromMe() throws Exception {
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MeFragment
                && "Demo Member".contentEquals(((TextView) home.findViewById(R.id.mtName)).getText())));
        TestSupport.tap(home.findViewById(R.id.llLogout)); // the PIN row
        // The tab must already have a child fragment, or page would have nothing to find.
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ActiveWalletPinTabFragment
                && ((ActiveWalletPinTabFragment) home.getCurrentFragment()).getChildFragmentManager().getFragments().size() > 0));
        return (ActiveWalletPinTabFragment) home.getCurrentFragment();
    }

    /** A page of the PIN screen's pager, once the pager shows it (the page at this position). */
    private static View page(ActiveWalletPinTabFragment tab, Class<? extends Fragment> type, int position) throws InterruptedException {
        // The pager is looked up once, while the wait below finds the page fragment again on each
        // check, since it may not exist yet.
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        assertTrue(TestSupport.waitClock(() -> {
            Fragment f = TestSupport.find(tab.getChildFragmentManager(), type);
            // A width above zero shows the page has been laid out, not just attached, so typing
            // and tapping reach a visible view.
            return pager.getCurrentItem() == position && f != null && f.getView() != null && f.getView().isShown() && f.getView().getWidth() > 0;
        }));
        return TestSupport.find(tab.getChildFragmentManager(), type).getView();
    }

    /** Types the PIN on the page and taps its button. */
    private static void enter(View page, int field, int button, String pin) {
        ((EditText) page.findViewById(field)).setText(pin);
        TestSupport.tap(page.findViewById(button));
    }

    /** The success dialog's Close. */
    private void close() throws InterruptedException {
        // Waits for a showing dialog that has a Close button, so a different dialog shown first is
        // not the one tapped.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnClose) != null));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose));
    }

    @Test
    public void aMemberWithoutAPinSetsOne() throws Exception {
        // With the key removed, the screen starts at the set-PIN page at position 0 and shows no
        // current-PIN page.
        me.remove("pin");
        ActiveWalletPinTabFragment tab = openPinFromMe();
        // The same six digits go into both pages; re-entry is the second page, at position 1.
        enter(page(tab, ActiveWalletPinFragment.class, 0), R.id.edtReEnterPin, R.id.btnSubmit, "246810");
        enter(page(tab, ReEnterActiveWalletPinFragment.class, 1), R.id.edtReEnterPin, R.id.btnSubmit, "246810");
        // The server stores the pin exactly as entered.
        assertTrue(TestSupport.waitFor(() -> "246810".equals(me.get("pin"))));
        close();
    }

    @Test
    public void aMemberChangesThePinOnceTheCurrentOneIsRight() throws Exception {
        ActiveWalletPinTabFragment tab = openPinFromMe();
        View current = page(tab, CurrentActiveWalletPinFragment.class, 0);
        ((EditText) current.findViewById(R.id.edtCurrentPin)).setText("999999"); // six digits are checked at once
        TextView error = current.findViewById(R.id.tvErrorMsg);
        // No button is tapped: the error appears from the typed digits alone.
        assertTrue(TestSupport.waitFor(() -> error.isShown()));
        assertEquals("You have entered an incorrect ActiveWallet PIN.", error.getText().toString());
        // Position 0 means the pager stayed on the current-PIN page after the wrong PIN.
        assertEquals(0, tab.getPosition());

        ((EditText) current.findViewById(R.id.edtCurrentPin)).setText("123456");
        // The right current PIN moves the pager on, so setting the new PIN is page 1 and
        // re-entering it is page 2.
        enter(page(tab, ActiveWalletPinFragment.class, 1), R.id.edtReEnterPin, R.id.btnSubmit, "135790");
        enter(page(tab, ReEnterActiveWalletPinFragment.class, 2), R.id.edtReEnterPin, R.id.btnSubmit, "135790");
        assertTrue(TestSupport.waitFor(() -> "135790".equals(me.get("pin"))));
        close();
        // After Close the app returns to Me.
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof MeFragment));
    }
}
