package com.obnomex.ssc.more;

import static com.obnomex.ssc.TestSupport.find;
import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.competiton.CompetitionIndividualRegFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionsDetailFragment;
import com.obnomex.ssc.Fragments.competiton.CompetitionsFragment;
import com.obnomex.ssc.Fragments.competiton.EventsDetailsFragment;
import com.obnomex.ssc.Fragments.competiton.IndividualFragment;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** Competitions: from the menu a member opens a competition, picks an individual event and registers for it. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        Preference.getInstance(RuntimeEnvironment.getApplication()).setHomepageOnboardingScreenShowed(true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen: no view takes focus by itself
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberOpensACompetitionAndRegistersForAnIndividualEvent() throws Exception {
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        server.routes().preferBare("getCompetionListing"); // issue 17: the list and My competitions share the bare base URL
        assertTrue(waitClock(() -> home.findViewById(R.id.llCompetions).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llCompetions));
        assertTrue(waitClock(() -> list() != null && list().getChildCount() > 0));
        assertEquals("City Badminton Open", ((TextView) list().getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        TestSupport.tap(list().getChildAt(0)); // the card
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionsDetailFragment));

        assertTrue(waitClock(() -> firstEvent() != null));
        assertEquals("Men's Singles", ((TextView) firstEvent().findViewById(R.id.tvName)).getText().toString());
        press(firstEvent()); // the card
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof EventsDetailsFragment));
        View details = home.getCurrentFragment().getView();
        assertTrue(waitClock(() -> "City Badminton Open".contentEquals(((TextView) details.findViewById(R.id.tvTitle)).getText())));
        TestSupport.tap(details.findViewById(R.id.btnReg));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionIndividualRegFragment));

        View form = home.getCurrentFragment().getView();
        TestSupport.settle(300);
        type(form, R.id.edtEmail, "member@example.com");
        type(form, R.id.edtPhone, "91234567");
        type(form, R.id.edtPostal, "123456");
        type(form, R.id.edtNOK, "Alex Tan");
        type(form, R.id.edtNOKMobile, "98765432");
        type(form, R.id.edtNOKrelation, "Brother");
        if (form.findViewById(R.id.llTshirt).isShown()) ((TextView) form.findViewById(R.id.spTshirt)).setText("M");
        for (int box : new int[]{R.id.cboxDeclare, R.id.cboxDeclare2})
            if (form.findViewById(box).isShown()) press(form.findViewById(box));
        TestSupport.tap(form.findViewById(R.id.btnNext));
        assertTrue(waitClock(() -> server.state().list(TestSupport.MEMBER_ID, "comp_regs").size() == 1));
        assertEquals("15011", String.valueOf(server.state().list(TestSupport.MEMBER_ID, "comp_regs").get(0).get("event_id")));
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** The competition list's cards, once the menu has opened it. */
    private RecyclerView list() {
        CompetitionsFragment f = find(home.getSupportFragmentManager(), CompetitionsFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.ecv);
    }

    /** The first event card on the Individual page; where the page gets no height yet, the card as its lists bind it. */
    private View firstEvent() {
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (!(f instanceof IndividualFragment) || f.getView() == null || !f.getView().isShown()) continue;
            RecyclerView sports = f.getView().findViewById(R.id.rcv);
            if (sports.getAdapter() == null || sports.getAdapter().getItemCount() == 0) continue;
            RecyclerView events = row(sports, 0).findViewById(R.id.rcv);
            if (events != null && events.getAdapter() != null && events.getAdapter().getItemCount() > 0) return row(events, 0);
        }
        return null;
    }

    /** A laid-out row of the list; where the screen's layout gives the list no height yet (issue 13), the row as the list binds it. */
    private View row(RecyclerView list, int i) {
        if (list.getChildCount() > i && list.getChildAt(i).getHeight() > 0) return list.getChildAt(i);
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    /** A tap; a view that the screen's layout gives no room yet (issue 13: the event page, the form's declaration) is clicked as itself. */
    private static void press(View v) {
        if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) TestSupport.tap(v);
        else v.performClick();
    }

}
