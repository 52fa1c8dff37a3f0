package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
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

    private String text(int id) {
        TextView v = home.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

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

        RecyclerView people = home.findViewById(R.id.expRcvIndividual);
        people.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        people.layout(0, 0, 1080, 2000);
        people.getChildAt(0).findViewById(R.id.tvPerson).performClick();
        home.findViewById(R.id.ivDeclarationCheck).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.llHaltBuyNow).getVisibility());
        home.findViewById(R.id.llBuyNow).performClick();

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        assertEquals(1, cart().size());
        assertEquals("Sports Injury Cover", cart().get(0).get("item_name"));
        assertEquals(1, ((List<?>) cart().get(0).get("option")).size());
    }

    @Test
    public void aMemberBuysTwoTeleDoctorPackages() throws Exception {
        DoctorChatDetailFragment doctor = new DoctorChatDetailFragment();
        doctor.setIdInsurance("1702");
        home.setFragment(doctor);
        assertTrue(TestSupport.waitFor(() -> "Tele-doctor Chat (3 sessions)".equals(text(R.id.tvTitle))));

        home.findViewById(R.id.btnPlus).performClick();
        assertEquals("2", text(R.id.tvQty));
        home.findViewById(R.id.ivDeclarationCheck).performClick();
        home.findViewById(R.id.llBuyNow).performClick();

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        assertEquals(2, cart().size());
        assertEquals("Tele-doctor Chat (3 sessions)", cart().get(1).get("item_name"));
    }
}
