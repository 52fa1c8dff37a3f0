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
        TestSupport.tap(search);
        search.requestFocus();
        search.setText("Badminton");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        RecyclerView results = tab.findViewById(R.id.rcvSearch);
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
        Fragment top = home.getCurrentFragment();
        for (Fragment page : top.getChildFragmentManager().getFragments())
            for (Fragment f : page.getChildFragmentManager().getFragments())
                if (f instanceof TodayUpComingFragment && f.getView() != null && f.getArguments().getInt("FragmentType") == 2
                        && f.getArguments().getInt("type") == 1) return (TodayUpComingFragment) f;
        return null;
    }
}
