/*
 * Drives a member's marketplace purchase screens against a stub server and reads the server's cart
 * list to see what each purchase stored. Each test opens a detail fragment by setting its
 * insurance id and handing it to the home activity, then waits for the title the stub returns. It
 * then ticks the declaration and presses Buy with a real touch, so a view laid over Buy can take
 * the tap, and waits for the shopping cart screen. The cart counts check the chosen quantity,
 * repeat purchases, a pause and resume, and a network outage and return.
 */
package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.NoInternetConnectionFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.GreatEasternDetailFragment;
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Marketplace jobs of a member: buy insurance for a chosen person, buy tele-doctor chat packages. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {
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

    /**
     * Returns an empty string while no view has that id, so wait conditions that compare titles
     * stay false instead of throwing while the screen loads.
     */
    private String text(int id) {
        TextView v = home.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** A finger's tap at the middle of the view: it goes to whatever lies on top there. */
    private void touch(View view) {
        // Coordinates come from the window, so the event lands where the view is drawn. Sending it
        // through the decor view lets whatever lies over the target, such as the gate over Buy,
        // receive it instead of the view itself.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = home.getWindow().getDecorView();
        // Down and up share one point, with up ten milliseconds later, which forms a single tap.
        // Idling the main looper then runs whatever the touch queued on the main thread.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page of the tele-doctor package 1702 and waits for its title. */
    private DoctorChatDetailFragment openTeleDoctor() throws InterruptedException {
        DoctorChatDetailFragment doctor = new DoctorChatDetailFragment();
        doctor.setIdInsurance("1702");
        home.setFragment(doctor);
        assertTrue(TestSupport.waitFor(() -> "Tele-doctor Chat (3 sessions)".equals(text(R.id.tvTitle))));
        return doctor;
    }

    /**
     * Read anew on each call, so checks made after a purchase see the server's current cart for
     * the member.
     */
    private List<Map<String, Object>> cart() {
        return server.state().list(TestSupport.MEMBER_ID, "cart");
    }

    @Test
    public void aVerifiedMemberBuysInsuranceForHimself() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("role_id", 2); // a Singpass-verified member
        GreatEasternDetailFragment insurance = new GreatEasternDetailFragment();
        insurance.setIdInsurance("1701");
        home.setFragment(insurance);
        assertTrue(TestSupport.waitFor(() -> "Sports Injury Cover".equals(text(R.id.tvTitle))));

        // The person list fills asynchronously, so a row must exist before the first person is
        // tapped.
        RecyclerView people = home.findViewById(R.id.expRcvIndividual);
        assertTrue(TestSupport.waitFor(() -> people.getChildCount() > 0));
        TestSupport.tap(people.getChildAt(0).findViewById(R.id.tvPerson));
        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        // With a person chosen and the declaration ticked, the halt overlay over Buy must be gone;
        // otherwise the touch below would hit it and nothing would reach the cart.
        assertEquals(View.GONE, home.findViewById(R.id.llHaltBuyNow).getVisibility());
        touch(home.findViewById(R.id.llBuyNow));

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        // One cart entry whose option list has one element, matching the single person row tapped
        // above.
        assertEquals(1, cart().size());
        assertEquals("Sports Injury Cover", cart().get(0).get("item_name"));
        assertEquals(1, ((List<?>) cart().get(0).get("option")).size());
    }

    @Test
    public void aMemberBuysTwoTeleDoctorPackages() throws Exception {
        openTeleDoctor();

        // One tap on plus takes the quantity to 2, and that quantity is what later yields two cart
        // entries.
        TestSupport.tap(home.findViewById(R.id.btnPlus));
        assertEquals("2", text(R.id.tvQty));
        touch(home.findViewById(R.id.llBuyNow)); // the gate over Buy takes the tap until the declaration is ticked
        // Settling before asserting the fragment and the empty cart shows that the undeclared tap
        // did nothing, rather than that it had not finished yet.
        TestSupport.settle(500);
        assertTrue(home.getCurrentFragment() instanceof DoctorChatDetailFragment);
        assertTrue(cart().isEmpty());
        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        touch(home.findViewById(R.id.llBuyNow));

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        // Quantity 2 stores two separate entries, and the second carries the package name.
        assertEquals(2, cart().size());
        assertEquals("Tele-doctor Chat (3 sessions)", cart().get(1).get("item_name"));
    }

    @Test
    public void aMemberBuysATeleDoctorPackageAgainAfterAShareChooserCoveredTheScreen() throws Exception {
        DoctorChatDetailFragment doctor = openTeleDoctor();
        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        touch(home.findViewById(R.id.llBuyNow));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        // Back from the cart must restore the detail page with its title, because the second
        // purchase below starts there.
        home.onBackPressed();
        assertTrue(TestSupport.waitFor(() -> "Tele-doctor Chat (3 sessions)".equals(text(R.id.tvTitle))));

        for (Lifecycle.State s : new Lifecycle.State[]{Lifecycle.State.STARTED, Lifecycle.State.RESUMED}) // paused, not stopped (a chooser on top), then back
            home.getSupportFragmentManager().beginTransaction().setMaxLifecycle(doctor, s).commitNow();
        // commitNow above applies each lifecycle cap at once, so the fragment is resumed again
        // before this tap. The cart then holds two entries: one from the first purchase and one
        // from this buy.
        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        touch(home.findViewById(R.id.llBuyNow));

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        assertEquals(2, cart().size());
    }

    @Test
    public void aMemberOfflineAtATeleDoctorBuyBuysOnceTheNetworkIsBack() throws Exception {
        openTeleDoctor();
        // The connected network info is kept for restoring later. The replacement reports
        // disconnected Wi-Fi, so Buy is pressed while the connectivity manager reports no network.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        touch(home.findViewById(R.id.llBuyNow));
        // Offline, Buy leads to the no-internet screen instead of the cart.
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof NoInternetConnectionFragment));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, refresh returns to the tele-doctor page, whose title must
        // load again before the purchase is retried.
        TestSupport.tap(home.findViewById(R.id.btnRefresh));
        assertTrue(TestSupport.waitFor(() -> "Tele-doctor Chat (3 sessions)".equals(text(R.id.tvTitle))));

        TestSupport.tap(home.findViewById(R.id.ivDeclarationCheck));
        touch(home.findViewById(R.id.llBuyNow));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        // Only the last entry is checked, so the test does not depend on how many entries the cart
        // held before.
        assertEquals("Tele-doctor Chat (3 sessions)", cart().get(cart().size() - 1).get("item_name"));
    }
}
