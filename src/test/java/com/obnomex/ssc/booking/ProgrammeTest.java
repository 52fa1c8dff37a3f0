/*
 * Covers the Programmes tab end to end under Robolectric against the stub server. A member
 * searches for a programme, opens it, and then either registers and pays for a session, toggles it
 * as a favourite, or is stopped for lacking profile data. openBadmintonFromTheSearchBar is the
 * shared entry path. It leaves ProgrammesDetailFragment as the current fragment, and each test
 * continues from there. The outcome is checked both on screen and in the server's lists for member
 * 1001.
 */
package com.obnomex.ssc.booking;

import static com.obnomex.ssc.TestSupport.find;
import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.booking_passes.TodayUpComingFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.ProgrammesFragment;
import com.obnomex.ssc.views.fragments.facility.FacilityLandingAdapter;
import com.obnomex.ssc.views.fragments.programmes.ProgrammesDetailFragment;
import com.obnomex.ssc.views.fragments.programmes.SessionDetailsFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Programmes: found by the search bar, opened, a class registered and paid, then listed under My bookings. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest extends BookingTestBase {

    /**
     * Registers for the first session, pays, then finds the booking on the Programmes tab of My
     * bookings.
     */
    @Test
    public void aMemberSearchesBadmintonRegistersForAClassAndSeesItInMyBookings() throws Exception {
        openBadmintonFromTheSearchBar();
        RecyclerView sessions = home.getCurrentFragment().getView().findViewById(R.id.rvSession);
        // Waits for data in the adapter and then for laid-out children, so child 0 exists before
        // it is tapped.
        assertTrue(waitClock(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() > 0));
        assertTrue(waitClock(() -> sessions.getChildCount() > 0));
        TestSupport.tap(sessions.getChildAt(0));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof SessionDetailsFragment));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAddToCart));
        assertTrue(waitClock(() -> server.state().list(1001, "cart").size() == 1));
        payCart(TestSupport.memberCart(home));

        // Returning to the dashboard first makes the profile icon reachable for the next tap.
        home.goToDashboardScreen();
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        // A non-zero width means the menu entry is laid out, so the tap lands on it.
        assertTrue(waitClock(() -> home.findViewById(R.id.llBookingAndPasses).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llBookingAndPasses));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof MyBookingPassedFragment));
        ViewPager pages = home.getCurrentFragment().getView().findViewById(R.id.vp);
        pages.setCurrentItem(1); // the Programmes tab
        // The booked class must appear as the only upcoming item on screen, and the server must
        // hold a single programme booking.
        assertTrue(waitClock(() -> upcomingProgrammes() != null && ((RecyclerView) upcomingProgrammes().getView().findViewById(R.id.rcv)).getAdapter().getItemCount() == 1));
        assertEquals(1, server.state().list(1001, "prog_bookings").size());
    }

    @Test
    public void aMemberFavouritesAProgrammeFromItsDetailAndRemovesIt() throws Exception {
        openBadmintonFromTheSearchBar();
        View detail = home.getCurrentFragment().getView();
        TextView address = detail.findViewById(R.id.mtLocation);
        assertTrue(waitClock(() -> address.getText().toString().equals("1 Harbour Road, Singapore 123456"))); // the detail's look-up is in
        View heart = detail.findViewById(R.id.ivFav);
        server.routes().preferBare("postProgrammeFavAdd"); // the heart's request is the detail look-up's
        TestSupport.tap(heart);
        assertTrue(waitClock(() -> server.state().list(1001, "fav_prog").size() == 1 && heart.isSelected()));
        // The server keeps the favourited programme's id. intValue accepts whichever numeric type
        // the record stores.
        assertEquals(301, ((Number) server.state().list(1001, "fav_prog").get(0).get("crs_profile_id")).intValue());
        server.routes().preferBare("postProgrammeFavDelete");
        TestSupport.tap(heart);
        // A second tap on the same heart removes the favourite: the server's list empties and the
        // heart is deselected.
        assertTrue(waitClock(() -> server.state().list(1001, "fav_prog").isEmpty() && !heart.isSelected()));
    }

    @Test
    public void aMemberWithoutBirthDateIsToldToCompleteTheProfileAndNothingGoesIntoTheCart() throws Exception {
        // An empty date of birth makes the member's profile incomplete before the programme is
        // opened.
        server.state().accounts.get(1001).put("dob", "");
        openBadmintonFromTheSearchBar();
        RecyclerView sessions = home.getCurrentFragment().getView().findViewById(R.id.rvSession);
        assertTrue(waitClock(() -> sessions.getChildCount() > 0 && sessions.getChildAt(0).getHeight() > 0));
        TestSupport.tap(sessions.getChildAt(0));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof SessionDetailsFragment));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAddToCart));
        // Add to cart must raise an alert instead of a cart request.
        assertTrue(waitClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Please fill in your date of birth and gender first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The server's cart staying empty shows that no add request went through.
        assertTrue(server.state().list(1001, "cart").isEmpty());
    }

    /** From the Programmes tab: the search bar, the keyboard's search key, then the first result's row. */
    private void openBadmintonFromTheSearchBar() throws Exception {
        // Requests the bare route for the activity list before the tab loads, since the tab
        // fetches that list on opening.
        server.routes().preferBare("postProgrammeActivities"); // the tab's activity list is a no-field POST at the bare base URL
        TestSupport.tap(home.findViewById(R.id.LLNavProgrammes));
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), ProgrammesFragment.class) != null));
        View tab = find(home.getSupportFragmentManager(), ProgrammesFragment.class).getView();
        ListView suggestions = tab.findViewById(R.id.lvSearchActivityVenue);
        assertTrue(waitClock(() -> suggestions.getAdapter() != null)); // the tab's look-ups are in: activities, venues, keywords
        // Clears the preference so the later search and detail requests use their normal routes.
        server.routes().preferBare(null);
        EditText search = tab.findViewById(R.id.etSearch);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen, as a user types
        TestSupport.tap(search);
        // Focus and text are set directly after the tap; onEditorAction then runs the same handler
        // the keyboard's search key would.
        search.requestFocus();
        search.setText("Badminton");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView results = tab.findViewById(R.id.rcvSearch);
        // The adapter type tells the search results apart from whatever the list held before.
        assertTrue(waitClock(() -> results.getAdapter() instanceof FacilityLandingAdapter && results.getChildCount() > 0));
        assertTrue(((FacilityLandingAdapter) results.getAdapter()).getList().get(0).getName().contains("Badminton"));
        TestSupport.tap(results.getChildAt(0).findViewById(R.id.rlContainer));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ProgrammesDetailFragment));
    }

    /**
     * The Programmes page of My bookings, looked up with FacilityTest's helper.
     */
    private TodayUpComingFragment upcomingProgrammes() {
        return FacilityTest.upcoming(home.getSupportFragmentManager(), 2);
    }
}
