package com.obnomex.ssc.booking;

import static com.obnomex.ssc.booking.FacilityTest.find;
import static com.obnomex.ssc.booking.FacilityTest.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.booking_passes.TodayUpComingFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.ProgrammesFragment;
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
        TestSupport.tap(home.findViewById(R.id.LLNavProgrammes));
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), ProgrammesFragment.class) != null));
        View tab = find(home.getSupportFragmentManager(), ProgrammesFragment.class).getView();
        EditText search = tab.findViewById(R.id.etSearch);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen, as a user types
        TestSupport.tap(search);
        search.requestFocus();
        search.setText("Badminton");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView results = tab.findViewById(R.id.rcvSearch);
        waitClock(() -> results.isShown() && results.getChildCount() > 0);
        View t2 = tab;
        Fragment pf = find(home.getSupportFragmentManager(), ProgrammesFragment.class);
        for (String n : new String[]{"searchActivityOrVenueAdapter", "programmesCategoryViewModel", "programActivityViewModel", "programVenueViewModel", "programSearchKeywordViewModel", "programSearchViewModel"}) {
            java.lang.reflect.Field fl = ProgrammesFragment.class.getDeclaredField(n);
            fl.setAccessible(true);
            Object o = fl.get(pf);
            Object d = null;
            try { java.lang.reflect.Method m = o.getClass().getMethod("getData"); d = ((androidx.lifecycle.LiveData<?>) m.invoke(o)).getValue(); } catch (Exception e) { d = "(" + e + ")"; }
            try { java.lang.reflect.Method m = o.getClass().getMethod("getTrigger"); d = d + " trig=" + ((androidx.lifecycle.LiveData<?>) m.invoke(o)).getValue(); } catch (Exception e) { }
            System.err.println("DBG field " + n + " = " + o + " data=" + d);
        }
        System.err.println("DBG prog recent=" + t2.findViewById(R.id.llContainerRecent).getVisibility() + " blackBack=" + t2.findViewById(R.id.ivBlackBack).getVisibility() + " cancel=" + t2.findViewById(R.id.tvCancel).getVisibility()
                + " notFound=" + ((TextView) t2.findViewById(R.id.tvSearchNotFound)).getText() + " nf vis=" + t2.findViewById(R.id.tvSearchNotFound).getVisibility());
        System.err.println("DBG prog results adapter=" + results.getAdapter() + " n=" + (results.getAdapter() == null ? -1 : results.getAdapter().getItemCount()) + " shown=" + results.isShown() + " vis=" + results.getVisibility() + " h=" + results.getHeight() + " kids=" + results.getChildCount());
        assertTrue(waitClock(() -> results.isShown() && results.getChildCount() > 0 && results.getChildAt(0).findViewById(R.id.ivFacilityName) != null));
        assertTrue(((TextView) results.getChildAt(0).findViewById(R.id.ivFacilityName)).getText().toString().contains("Badminton"));

        TestSupport.tap(results.getChildAt(0).findViewById(R.id.rlContainer));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ProgrammesDetailFragment));
        RecyclerView sessions = home.getCurrentFragment().getView().findViewById(R.id.rvSession);
        assertTrue(waitClock(() -> sessions.getChildCount() > 0));
        TestSupport.tap(sessions.getChildAt(0));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof SessionDetailsFragment));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnAddToCart));
        assertTrue(waitClock(() -> server.state().list(1001, "cart").size() == 1));
        payCart(TestSupport.memberCart(home));

        home.goToDashboardScreen();
        TestSupport.settle(300);
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        assertTrue(waitClock(() -> home.findViewById(R.id.llBookingAndPasses).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llBookingAndPasses));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof MyBookingPassedFragment));
        ViewPager pages = home.getCurrentFragment().getView().findViewById(R.id.vp);
        pages.setCurrentItem(1); // the Programmes tab
        assertTrue(waitClock(() -> upcomingProgrammes() != null && ((RecyclerView) upcomingProgrammes().getView().findViewById(R.id.rcv)).getChildCount() == 1));
        View row = ((RecyclerView) upcomingProgrammes().getView().findViewById(R.id.rcv)).getChildAt(0);
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals(1, server.state().list(1001, "prog_bookings").size());
    }

    private TodayUpComingFragment upcomingProgrammes() {
        return FacilityTest.upcoming(home.getSupportFragmentManager(), 2);
    }
}
