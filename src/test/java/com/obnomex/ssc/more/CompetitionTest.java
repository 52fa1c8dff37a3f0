/*
 * Robolectric tests of registering for an individual competition event. Before each test the stub
 * server is started, touch mode is set, the member is logged in and the dashboard is shown. The
 * main test goes from the profile menu to the competition list, the first card, the first event
 * and Register. It fills the form with a next-of-kin mobile one digit short and expects an alert
 * and no stored registration. It then corrects the number and reaches the cart with the
 * registration stored. The second test stops the server before opening the list and expects the
 * unknown-response alert while the list fragment stays resumed. pick drives a drop-down through
 * real touch events and its popup list; list and firstEvent find nested card lists and return null
 * until they are laid out.
 */
package com.obnomex.ssc.more;

import static com.obnomex.ssc.TestSupport.find;
import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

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
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Map;

import stubs.server.StubServer;

/** Competitions: from the menu a member opens a competition, picks an individual event and registers for it. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen: no view takes focus by itself
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMemberOpensACompetitionAndRegistersForAnIndividualEvent() throws Exception {
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        // Tapping the profile icon opens the menu that holds llCompetions; the width wait below
        // makes sure the item is laid out before it is tapped.
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        server.routes().preferBare("getCompetionListing"); // the list and My competitions share the bare base URL
        assertTrue(waitClock(() -> home.findViewById(R.id.llCompetions).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llCompetions));
        // Waits for the list to have cards before the first card's title is read.
        assertTrue(waitClock(() -> list() != null && list().getChildCount() > 0));
        TextView title = list().getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("City Badminton Open", title.getText().toString());
        assertTrue(title.getHeight() >= title.getLineHeight()); // the card has room for its name
        TestSupport.tap(list().getChildAt(0)); // the card
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionsDetailFragment));

        // firstEvent returns null until the Individual page's nested lists are laid out, so it is
        // polled before use.
        assertTrue(waitClock(() -> firstEvent() != null));
        TextView event = firstEvent().findViewById(R.id.tvName);
        assertEquals("Men's Singles", event.getText().toString());
        assertTrue(event.getHeight() >= event.getLineHeight());
        TestSupport.tap(firstEvent()); // the card
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof EventsDetailsFragment));
        View details = home.getCurrentFragment().getView();
        // The event details count as loaded once the title matches the competition.
        assertTrue(waitClock(() -> "City Badminton Open".contentEquals(((TextView) details.findViewById(R.id.tvTitle)).getText())));
        TestSupport.tap(details.findViewById(R.id.btnReg));
        // Register opens the individual form as the current fragment.
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CompetitionIndividualRegFragment));

        View form = home.getCurrentFragment().getView();
        assertTrue(waitClock(() -> ((TextView) form.findViewById(R.id.edtEmail)).length() > 0)); // the profile is in
        type(form, R.id.edtPostal, "123456");
        type(form, R.id.edtNOK, "Alex Tan");
        type(form, R.id.edtNOKMobile, "9876543"); // one digit short
        type(form, R.id.edtNOKrelation, "Brother");
        // The T-shirt size goes through the drop-down's popup, so the field's own selection
        // handling runs rather than a direct setText.
        pick(form.findViewById(R.id.spTshirt), "M");
        assertFalse(form.findViewById(R.id.btnNext).isEnabled()); // the declaration is not ticked yet
        // At this point the first declaration box is shown and the second is hidden, so ticking
        // cboxDeclare alone is enough.
        assertTrue(form.findViewById(R.id.cboxDeclare).isShown() && !form.findViewById(R.id.cboxDeclare2).isShown());
        TestSupport.tap(form.findViewById(R.id.cboxDeclare));
        TestSupport.tap(form.findViewById(R.id.btnNext));
        // The rejected Next tap shows an alert whose message combines both problems, read through
        // its shadow.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This field is required. Next of Kin Mobile is not valid.", shadowOf(alert).getMessage().toString());
        TestSupport.tap(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        // The alert is dismissed, and the rejected form left nothing in the member's comp_regs on
        // the server.
        assertTrue(server.state().list(TestSupport.MEMBER_ID, "comp_regs").isEmpty());

        // The corrected eight-digit number lets the same Next tap go on to the cart.
        type(form, R.id.edtNOKMobile, "98765432");
        TestSupport.tap(form.findViewById(R.id.btnNext));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ShoppingCartFragment));
        Map<String, Object> reg = server.state().list(TestSupport.MEMBER_ID, "comp_regs").get(0);
        // String.valueOf lets the check hold whether the id is stored as a number or a string.
        assertEquals("15011", String.valueOf(reg.get("event_id")));
        assertEquals("M", ((Map<String, Object>) reg.get("options")).get("tshirt_size"));
        assertEquals("98765432", ((Map<String, Object>) reg.get("options")).get("next_kin_mobile"));
    }

    @Test
    public void theListTellsOfAnUnansweredRequestInsteadOfClosingTheApp() throws Exception {
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        assertTrue(waitClock(() -> home.findViewById(R.id.llCompetions).getWidth() > 0));
        server.stop(); // the server does not answer: no reply body
        TestSupport.tap(home.findViewById(R.id.llCompetions));
        // The expected text comes from the app's own string resource, so the check follows any
        // change to it.
        String unknown = home.getString(R.string.obnomex__unknown_response);
        // Waits for the latest alert dialog to be showing with exactly that message, read through
        // its shadow.
        assertTrue(waitClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && unknown.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The list fragment is still resumed after the alert, so the failed request left the app
        // on the list screen.
        assertTrue(find(home.getSupportFragmentManager(), CompetitionsFragment.class).isResumed());
    }

    /** Picks an item of a drop-down field as a user does: a quick touch opens its list, then a tap on the item's row. */
    private static void pick(View field, String item) {
        // The field must be shown and measured, because the touches are aimed at its centre.
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        // Down and up use the same timestamp, a press of zero length, so it registers as a tap and
        // not a long press.
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        // Idling the main looper lets the popup list open and lay out its rows before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Only the rows currently laid out are searched, so an item scrolled out of the popup is
        // not found and the method throws below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (!item.contentEquals(((TextView) row).getText())) continue;
            assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
            // The child index is relative to the first visible row, so the adapter position and id
            // are offset by getFirstVisiblePosition.
            rows.performItemClick(row, rows.getFirstVisiblePosition() + i, rows.getItemIdAtPosition(rows.getFirstVisiblePosition() + i));
            shadowOf(Looper.getMainLooper()).idle();
            // After the click and a looper idle, the field must show the picked item or the pick
            // is treated as failed.
            assertEquals(item, ((TextView) field).getText().toString());
            return;
        }
        throw new AssertionError("no row " + item + " in the list of " + field);
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** The competition list's cards, once the menu has opened it. */
    private RecyclerView list() {
        // Null until the list fragment has a view; otherwise its ecv card list.
        CompetitionsFragment f = find(home.getSupportFragmentManager(), CompetitionsFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.ecv);
    }

    /** The first event card on the Individual page, once its lists are laid out. */
    private View firstEvent() {
        for (Fragment f : home.getCurrentFragment().getChildFragmentManager().getFragments()) {
            // Hidden IndividualFragment pages are skipped, so only the tab on screen is searched.
            if (!(f instanceof IndividualFragment) || f.getView() == null || !f.getView().isShown()) continue;
            RecyclerView sports = f.getView().findViewById(R.id.rcv);
            if (sports.getChildCount() == 0) continue;
            // The event list is an rcv nested in the first sport row of the outer rcv; the first
            // event card there is returned, or null until both lists have children.
            RecyclerView events = sports.getChildAt(0).findViewById(R.id.rcv);
            if (events != null && events.getChildCount() > 0) return events.getChildAt(0);
        }
        return null;
    }

}
