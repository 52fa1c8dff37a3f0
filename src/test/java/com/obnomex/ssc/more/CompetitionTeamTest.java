package com.obnomex.ssc.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.obnomex.ssc.TestSupport.waitClock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.competiton.AddTeamMemberFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionMainFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionTeamRegFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionsDetailFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionsFragment;
import com.obnomex.ssc.Fragments.competiton.EventsDetailsFragment;
import com.obnomex.ssc.Fragments.competiton.IndividualFragment;
import com.obnomex.ssc.Fragments.competiton.MyCompetitionDetialFragment;
import com.obnomex.ssc.Fragments.competiton.MyCompetitionUpComingFragment;
import com.obnomex.ssc.Fragments.competiton.MyCompetitionsFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Competitions of a member: from the menu register a team with its members, then open the registration and proceed to payment. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTeamTest {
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

    private void set(int id, String text) {
        ((TextView) home.findViewById(id)).setText(text);
    }

    private String text(int id) {
        TextView v = home.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /** Adds a member on the team form's "add member" screen, as a user fills it in. */
    private void addMember(String name, String nric) throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLAddMember));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof AddTeamMemberFragment && home.findViewById(R.id.edtname) != null));
        set(R.id.edtname, name); set(R.id.edtMobile, "91112222"); set(R.id.edtEmail, "team@portal.example"); set(R.id.edtNRIC, nric);
        set(R.id.spGender, "Male"); set(R.id.edtDob, "01 Jan 1990"); set(R.id.edtPostal, "123456"); set(R.id.spNationality, "Singapore Citizen");
        set(R.id.spEmployment, "Employed"); set(R.id.edtNOK, "Kin"); set(R.id.edtNOKMobile, "93334444"); set(R.id.edtNOKrelation, "Sibling");
        set(R.id.spTshirt, "M");
        TestSupport.tap(home.findViewById(R.id.btnNext));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof CompetitionTeamRegFragment && home.findViewById(R.id.rcv) != null));
    }

    /**
     * Menu › Competitions › the competition's card › Team › the Mixed Doubles card › Register; then the team form
     * filled in with two members and sent, which opens the cart.
     */
    private void registerTeam() throws Exception {
        fillTeamForm();
        TestSupport.tap(home.findViewById(R.id.btnNext));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
    }

    /** The team form opened from the menu and filled in with two members, up to Next turning on. */
    private void fillTeamForm() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        server.routes().preferBare("getCompetionListing"); // a GET with page and limit at the bare base URL
        TestSupport.tapMenuItem(home, R.id.llCompetions);
        assertTrue(waitClock(() -> competitions() != null && competitions().getChildCount() > 0));
        TestSupport.tap(competitions().getChildAt(0)); // the card
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionsDetailFragment));
        ViewGroup tabs = home.getCurrentFragment().requireView().findViewById(R.id.tlBar);
        assertTrue(waitClock(() -> tabs.getChildCount() == 2 && eventCard("Men's Singles") != null)); // the competition is in
        assertEquals("Team", ((TextView) tabs.getChildAt(1)).getText().toString());
        TestSupport.tap(tabs.getChildAt(1));
        ViewPager pages = home.getCurrentFragment().requireView().findViewById(R.id.vp);
        assertTrue(waitClock(() -> pages.getCurrentItem() == 1 && eventCard("Mixed Doubles") != null));
        TestSupport.tap(eventCard("Mixed Doubles"));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof EventsDetailsFragment));
        View event = home.getCurrentFragment().requireView();
        assertTrue(waitClock(() -> "City Badminton Open".contentEquals(((TextView) event.findViewById(R.id.tvTitle)).getText()))); // the event is in
        TestSupport.tap(event.findViewById(R.id.btnReg)); // Register
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionTeamRegFragment));
        assertTrue(TestSupport.waitFor(() -> text(R.id.edtEmail).length() > 0));

        addMember("Ali Bin Abu", "S1234567D");
        addMember("Siti Aminah", "S7654321B");
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rcv)).getAdapter().getItemCount());
        set(R.id.edtTeamName, "Smash Bros");
        set(R.id.sp_zone, "North");
        TestSupport.tap(home.findViewById(R.id.cbox_declare));
        // Back from the member screen the form loads the member's details again, and only then hides the
        // second declaration box (shown until then, unticked) and turns Next on: a tap before it came to nothing.
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnNext).isEnabled()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMemberRegistersATeamWithItsMembers() throws Exception {
        registerTeam();
        Map<String, Object> reg = server.state().list(TestSupport.MEMBER_ID, "comp_regs").get(0);
        assertEquals("15012", String.valueOf(reg.get("event_id")));
        assertEquals("Smash Bros", ((Map<String, Object>) reg.get("options")).get("team_name"));
        assertEquals("Siti Aminah", ((Map<String, Object>) ((List<Object>) reg.get("team_members")).get(1)).get("name"));
    }

    @Test
    public void nextFollowsThePhoneNumberTypedLast() throws Exception {
        fillTeamForm();
        set(R.id.edtPhone, "");
        assertFalse(home.findViewById(R.id.btnNext).isEnabled());
        set(R.id.edtPhone, "98765432");
        assertTrue(home.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void aMemberOpensTheRegistrationAndProceedsToPayment() throws Exception {
        MyCompetitionDetialFragment detail = openRegistration();
        TestSupport.tap(home.findViewById(R.id.btnPay));
        assertTrue(waitClock(() -> detail.getChildFragmentManager().findFragmentByTag("dialog") != null));
        DialogFragment dialog = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("dialog");
        TestSupport.tap(dialog.requireView().findViewById(R.id.btnChange));

        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        assertEquals(Boolean.TRUE, server.state().list(TestSupport.MEMBER_ID, "comp_regs").get(0).get("confirmed"));
    }

    @Test
    public void aTeamMemberOpenedFromTheRegistrationShowsTheEventsTShirtSizes() throws Exception {
        openRegistration();
        RecyclerView members = home.findViewById(R.id.hlv);
        assertTrue(waitClock(() -> members.getChildCount() == 2 && members.getChildAt(0).getWidth() > 0));
        TestSupport.tap(members.getChildAt(0).findViewById(R.id.containt));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof AddTeamMemberFragment && "Ali Bin Abu".equals(text(R.id.edtname))));
        assertTrue(home.findViewById(R.id.llTshirt).isShown()); // the event asks for a size, as on registering
        assertEquals("M", text(R.id.spTshirt)); // the size given on registering
    }

    /** Registers the team, then opens its registration from Menu › Competitions › My competitions, up to its members. */
    private MyCompetitionDetialFragment openRegistration() throws Exception {
        registerTeam();

        home.goToDashboardScreen(); // the top menu is open still, as it was left
        server.routes().preferBare("postBookingUpcoming"); // a GET with page and limit at the bare base URL
        assertTrue(waitClock(() -> home.findViewById(R.id.llCompetions).isShown() && home.findViewById(R.id.llCompetions).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llCompetions));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionMainFragment));
        ViewGroup tabs = home.getCurrentFragment().requireView().findViewById(R.id.tl_bar);
        assertEquals("My competitions", ((TextView) tabs.getChildAt(1)).getText().toString());
        TestSupport.tap(tabs.getChildAt(1));
        assertTrue(waitClock(() -> upcoming() != null && upcoming().getChildCount() > 0 && upcoming().getChildAt(0).isShown()));
        assertTrue(((TextView) upcoming().getChildAt(0).findViewById(R.id.tvDes)).getText().toString().endsWith("Mixed Doubles"));
        TestSupport.tap(upcoming().getChildAt(0)); // the card

        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof MyCompetitionDetialFragment));
        assertTrue(waitClock(() -> "Team Member ( 2 / 2 )".equals(text(R.id.tvTeamMembers))));
        assertEquals("Smash Bros", text(R.id.tvTeamName));
        return (MyCompetitionDetialFragment) home.getCurrentFragment();
    }

    /** The competition list's cards, once the menu has opened it. */
    private RecyclerView competitions() {
        CompetitionsFragment f = TestSupport.find(home.getSupportFragmentManager(), CompetitionsFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.ecv);
    }

    /** The laid-out event card of this name on the competition page's tabs. */
    private View eventCard(String name) {
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (!(f instanceof IndividualFragment) || f.getView() == null) continue;
            RecyclerView sports = f.getView().findViewById(R.id.rcv);
            RecyclerView events = sports.getChildCount() == 0 ? null : sports.getChildAt(0).findViewById(R.id.rcv);
            for (int i = 0; events != null && i < events.getChildCount(); i++)
                if (name.contentEquals(((TextView) events.getChildAt(i).findViewById(R.id.tvName)).getText())) return events.getChildAt(i);
        }
        return null;
    }

    /** The list of My competitions' upcoming tab (its pages are told apart by their "time", 2 for upcoming). */
    private RecyclerView upcoming() {
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (!(f instanceof MyCompetitionsFragment) || f.getView() == null) continue;
            for (Fragment page : f.getChildFragmentManager().getFragments())
                if (page instanceof MyCompetitionUpComingFragment && page.getView() != null && page.requireArguments().getInt("time") == 2)
                    return page.getView().findViewById(R.id.ecv);
        }
        return null;
    }
}
