package com.obnomex.ssc.booking;

import static com.obnomex.ssc.TestSupport.find;
import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Programmes: found by the search bar, opened, a class registered and paid, then listed under My bookings. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTest extends BookingTestBase {

    @Test
    public void aMemberSearchesBadmintonRegistersForAClassAndSeesItInMyBookings() throws Exception {
        server.routes().preferBare("postProgrammeActivities"); // issue 17: the tab's activity list is a no-field POST at the bare base URL
        TestSupport.tap(home.findViewById(R.id.LLNavProgrammes));
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), ProgrammesFragment.class) != null));
        View tab = find(home.getSupportFragmentManager(), ProgrammesFragment.class).getView();
        ListView suggestions = tab.findViewById(R.id.lvSearchActivityVenue);
        assertTrue(waitClock(() -> suggestions.getAdapter() != null)); // the tab's look-ups are in: activities, venues, keywords
        server.routes().preferBare(null);
        EditText search = tab.findViewById(R.id.etSearch);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen, as a user types
        TestSupport.tap(search);
        search.requestFocus();
        search.setText("Badminton");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView results = tab.findViewById(R.id.rcvSearch);
        assertTrue(waitClock(() -> results.getAdapter() instanceof FacilityLandingAdapter && results.getAdapter().getItemCount() > 0));
        assertTrue(((FacilityLandingAdapter) results.getAdapter()).getList().get(0).getName().contains("Badminton"));

        // the result list gets no height in the tab's layout yet (issue 13): its first row is bound as the list binds it, and tapped
        RecyclerView.ViewHolder first = results.getAdapter().createViewHolder(results, results.getAdapter().getItemViewType(0));
        results.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.rlContainer).performClick();
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ProgrammesDetailFragment));
        RecyclerView sessions = home.getCurrentFragment().getView().findViewById(R.id.rvSession);
        assertTrue(waitClock(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() > 0));
        assertTrue(waitClock(() -> sessions.getChildCount() > 0));
        TestSupport.tap(sessions.getChildAt(0));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof SessionDetailsFragment));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAddToCart));
        assertTrue(waitClock(() -> server.state().list(1001, "cart").size() == 1));
        payCart(TestSupport.memberCart(home));

        home.goToDashboardScreen();
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        assertTrue(waitClock(() -> home.findViewById(R.id.llBookingAndPasses).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llBookingAndPasses));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof MyBookingPassedFragment));
        ViewPager pages = home.getCurrentFragment().getView().findViewById(R.id.vp);
        pages.setCurrentItem(1); // the Programmes tab
        assertTrue(waitClock(() -> upcomingProgrammes() != null && ((RecyclerView) upcomingProgrammes().getView().findViewById(R.id.rcv)).getAdapter().getItemCount() == 1));
        assertEquals(1, server.state().list(1001, "prog_bookings").size());
    }

    private TodayUpComingFragment upcomingProgrammes() {
        return FacilityTest.upcoming(home.getSupportFragmentManager(), 2);
    }
}
