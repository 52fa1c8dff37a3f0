package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.account.QrCodeAndInterestsTest;
import com.obnomex.ssc.views.donation.DonationDetailFragment;
import com.obnomex.ssc.views.donation.DonationImageFragment;
import com.obnomex.ssc.viewmodel.donation.GetDonationDetailViewModel;
import com.obnomex.ssc.views.activities.notification.NotificationListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Donation: a member browses the charities' funds (the app has no donate call). */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberTapsGivingOnTheHomeGridAndSeesTheCharityFunds() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Giving"));
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.rv) instanceof RecyclerView
                && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 2));
        View first = ((RecyclerView) home.findViewById(R.id.rv)).getChildAt(0);
        assertTrue(first.isShown() && first.getHeight() > 0);
        assertEquals("Kids Sports Fund", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aFundsDetailStaysShownWhenTheDeviceTurns() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Giving"));
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.rv) instanceof RecyclerView
                && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 2));
        TestSupport.tap(((RecyclerView) home.findViewById(R.id.rv)).getChildAt(0)); // the first fund opens its detail
        assertTrue(TestSupport.waitClock(() -> "Kids Sports Fund".equals(detailTitle(home))
                && TestSupport.find(home.getSupportFragmentManager(), DonationImageFragment.class) != null)); // and its banner's picture page

        home.recreate(); // the device turns: the system makes the screen and its banner pages anew
        assertTrue(TestSupport.waitClock(() -> TestSupport.turned(home) != null));
        ActivityHome turned = TestSupport.turned(home);
        assertTrue(TestSupport.waitClock(() -> "Kids Sports Fund".equals(detailTitle(turned))
                && TestSupport.find(turned.getSupportFragmentManager(), DonationImageFragment.class) != null));
    }

    @Test
    public void aFundsDetailUnderAnotherScreenKeepsNoObservers() throws Exception {
        TestSupport.tap(QrCodeAndInterestsTest.homeGridTile(home, "Giving"));
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.rv) instanceof RecyclerView
                && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 2));
        TestSupport.tap(((RecyclerView) home.findViewById(R.id.rv)).getChildAt(0));
        assertTrue(TestSupport.waitClock(() -> "Kids Sports Fund".equals(detailTitle(home))));
        DonationDetailFragment detail = (DonationDetailFragment) home.getCurrentFragment();
        home.setFragment(new NotificationListFragment()); // another screen opens over the detail (as a tapped notification does), whose view goes
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof NotificationListFragment));
        assertFalse(ViewModelProviders.of(detail).get(GetDonationDetailViewModel.class).getTrigger().hasObservers()); // each return added another set
        home.onBackPressed();
        assertTrue(TestSupport.waitClock(() -> "Kids Sports Fund".equals(detailTitle(home))));
    }

    /** The fund's name on the detail screen shown, or null while it isn't. */
    private static String detailTitle(ActivityHome screen) {
        if (!(screen.getCurrentFragment() instanceof DonationDetailFragment) || screen.getCurrentFragment().getView() == null) return null;
        return ((TextView) screen.getCurrentFragment().getView().findViewById(R.id.tvTitle)).getText().toString();
    }
}
