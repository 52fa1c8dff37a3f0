package com.obnomex.ssc.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.GymPassFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.buy.GetPassViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** The gym page of the Buy tab: a member puts a peak-hour gym scheme and three gym entries into the cart. */
@RunWith(RobolectricTestRunner.class)
public class GymPassTest {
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
    public void aGymSchemeAndGymPassesGoIntoTheCart() throws Exception {
        // the gym passes come with the step-sync date's no-field POST while the member has no sync date (see the README)
        TestSupport.tap(home.findViewById(R.id.LLNavBuy));
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.ll_section_gym) != null && home.findViewById(R.id.ll_section_gym).isShown()));
        TestSupport.tap(home.findViewById(R.id.ll_section_gym));
        assertTrue(TestSupport.waitClock(() -> row(R.id.rcvPeakScheme, "Gym Saver Scheme") != null && row(R.id.rcvSingle, "Gym Single Entry") != null));

        TestSupport.tap(row(R.id.rcvPeakScheme, "Gym Saver Scheme").findViewById(R.id.LLBottomBg)); // the scheme's Add to cart
        List<Map<String, Object>> cart = server.state().list(TestSupport.MEMBER_ID, "cart");
        assertTrue(TestSupport.waitClock(() -> cart.size() == 1));
        // the app's answer shows the added-to-cart banner (and hides the add row); passes are picked after it
        assertTrue(TestSupport.waitClock(() -> gym().findViewById(R.id.LLayoutOfAddedCard).isShown()));
        View pass = row(R.id.rcvSingle, "Gym Single Entry");
        for (int i = 0; i < 3; i++) TestSupport.tap(pass.findViewById(R.id.tvInCrease));
        assertTrue(TestSupport.waitClock(() -> gym().findViewById(R.id.btnAddTpCard).isShown() && gym().findViewById(R.id.btnAddTpCard).getWidth() > 0));
        TestSupport.tap(gym().findViewById(R.id.btnAddTpCard));
        assertTrue(TestSupport.waitClock(() -> cart.size() == 2));
        assertEquals("Gym Saver Scheme", cart.get(0).get("item_name"));
        assertEquals("Gym Single Entry", cart.get(1).get("item_name"));
        assertEquals(3, ((Number) cart.get(1).get("quantity")).intValue());
    }

    @Test
    public void aSchemeAddedAfterAGymPassStaysInTheCartOnce() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavBuy));
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.ll_section_gym) != null && home.findViewById(R.id.ll_section_gym).isShown()));
        TestSupport.tap(home.findViewById(R.id.ll_section_gym));
        assertTrue(TestSupport.waitClock(() -> row(R.id.rcvPeakScheme, "Gym Saver Scheme") != null && row(R.id.rcvSingle, "Gym Single Entry") != null));
        TestSupport.settle(500); // the page loads its lists again when the tab is picked, which clears a pick made before that answer

        TestSupport.tap(row(R.id.rcvSingle, "Gym Single Entry").findViewById(R.id.tvInCrease)); // a single entry first
        assertTrue(TestSupport.waitClock(() -> gym().findViewById(R.id.btnAddTpCard).isShown() && gym().findViewById(R.id.btnAddTpCard).getWidth() > 0));
        TestSupport.tap(gym().findViewById(R.id.btnAddTpCard));
        assertTrue(TestSupport.waitClock(() -> server.state().list(TestSupport.MEMBER_ID, "cart").size() == 1));
        List<Map<String, Object>> cart = server.state().list(TestSupport.MEMBER_ID, "cart");
        TestSupport.tap(row(R.id.rcvPeakScheme, "Gym Saver Scheme").findViewById(R.id.LLBottomBg)); // then the scheme
        assertTrue(TestSupport.waitClock(() -> cart.size() == 2));
        TestSupport.settle(3000); // the cart comes back, the pass ahead of the scheme, and marks the scheme in it
        TestSupport.tap(row(R.id.rcvPeakScheme, "Gym Saver Scheme").findViewById(R.id.LLBottomBg)); // a scheme in the cart is not added again
        TestSupport.settle(3000);
        assertEquals(2, cart.size());
    }

    @Test
    public void theSenjaPoolPassesLoadIntoTheirOwnList() throws Exception {
        GetPassViewModel passes = new GetPassViewModel(home.getApplication());
        passes.setHome(home);
        passes.loadData(1, 91); // the senja pool passes come with the pool passes' answer
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(passes.getTrigger().getValue())));
        assertEquals(1, passes.getmPassSenja().size());
        assertEquals("Swim Senior Pass", passes.getmPassSenja().get(0).getName());
    }

    /** The gym page's view. */
    private View gym() {
        GymPassFragment f = TestSupport.find(home.getSupportFragmentManager(), GymPassFragment.class);
        return f == null ? null : f.getView();
    }

    /** The laid-out row of the gym page's list that names this item. */
    private View row(int listId, String name) {
        RecyclerView list = gym() == null ? null : gym().findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvName)).getText()) && row.isShown() && row.getHeight() > 0) return row;
        }
        return null;
    }
}
