package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Fragments.Buy.CapacityFragment;
import com.obnomex.ssc.Fragments.Buy.GymPassFragment;
import com.obnomex.ssc.Fragments.booking_passes.TodayUpComingFragment;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.facility.FacilityGetAndEditSlotViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityMyFavouritesViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilitySearchViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.facility.FacilityLandingAdapter;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilityDetails;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilitySlots;
import com.obnomex.ssc.views.fragments.facility.FragmentMisc;
import com.obnomex.ssc.views.fragments.facility.SlotScreenAdapter;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Facilities: browse, search, details with favourite, pick a date and slot, book it into the cart, release a paid booking. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTest extends BookingTestBase {

    @Before
    public void deviceLocation() {
        Location here = new Location("gps"); // the fix ActivityHome's location listener keeps
        here.setLatitude(1.30);
        here.setLongitude(103.85);
        GenericActivitySSC.mlocation = here;
        GenericActivitySSC.isUserOnePAValidated = false;
    }

    @After
    public void forgetDeviceState() {
        GenericActivitySSC.mlocation = null;
        GenericActivitySSC.isUserOnePAValidated = false;
    }

    @Test
    public void theFacilitiesTabListsTrendingForMeAndTheMembersFavourites() throws Exception {
        server.state().list(1001, "fav_facility").add(new java.util.HashMap<>(java.util.Map.of("favourite_id", 9001, "activity_id", 1, "venue_id", 11)));
        FragmentFacility tab = facilitiesTab();
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvTrending) == 4 && listed(tab.getView(), R.id.rcvForMe) == 4));
        waitClock(() -> listed(tab.getView(), R.id.rcvMyFavourites) == 1);
        RecyclerView dbg = tab.getView().findViewById(R.id.rcvMyFavourites);
        System.err.println("DBG fav adapter=" + dbg.getAdapter() + " count=" + (dbg.getAdapter() == null ? -1 : dbg.getAdapter().getItemCount()) + " vis=" + dbg.getVisibility() + " h=" + dbg.getHeight() + " favs=" + server.state().list(1001, "fav_facility"));
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvMyFavourites) == 1));
        RecyclerView favourites = tab.getView().findViewById(R.id.rcvMyFavourites);
        assertTrue(waitClock(() -> favourites.isShown() && favourites.getChildCount() == 1 && favourites.getChildAt(0).getHeight() > 0));
    }

    @Test
    public void aMemberPicksBadmintonInTheSportListAndSeesTheResults() throws Exception {
        server.routes().preferBare("getFacilityActivityAll"); // issue 17: the activity list at the bare base URL
        FragmentFacility tab = facilitiesTab();
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvTrending) == 4));
        TestSupport.tap(tab.getView().findViewById(R.id.etSearch));
        TestSupport.tap(tab.getView().findViewById(R.id.btnSport));
        ListView sports = home.findViewById(R.id.idListViewSportActivity);
        waitClock(() -> sports != null && sports.getChildCount() > 0);
        System.err.println("DBG sports=" + sports + " adapter=" + (sports == null ? null : sports.getAdapter() == null ? null : sports.getAdapter().getCount()) + " fl=" + tab.getView().findViewById(R.id.flFacilityFragment));
        assertTrue(waitClock(() -> sports != null && sports.getChildCount() > 0));
        View badminton = null;
        for (int i = 0; i < sports.getChildCount(); i++)
            if (sports.getChildAt(i) instanceof TextView ? "Badminton".contentEquals(((TextView) sports.getChildAt(i)).getText())
                    : sports.getChildAt(i).toString().length() > 0 && textOf(sports.getChildAt(i)).contains("Badminton")) badminton = sports.getChildAt(i);
        assertTrue(badminton != null);
        final View row = badminton;
        sports.performItemClick(row, sports.getPositionForView(row), 0);
        RecyclerView results = tab.getView().findViewById(R.id.rcvSearch);
        assertTrue(waitClock(() -> results.getAdapter() instanceof FacilityLandingAdapter && results.getChildCount() == 1));
        assertEquals("Harbour Sports Centre", textOfId(results.getChildAt(0), R.id.ivFacilityVenue));
    }

    @Test
    public void theHeartAddsTheFavouriteAndASecondTapRemovesIt() throws Exception {
        FragmentFacilityDetails details = openDetails();
        View v = details.getView();
        assertEquals("Badminton", ((TextView) v.findViewById(R.id.tvActivityName)).getText().toString());
        assertTrue(waitClock(() -> listed(page(details, 0).getView(), R.id.rcvYouMayLikeThis) == 3));

        TestSupport.tap(v.findViewById(R.id.ivRight));
        assertTrue(waitClock(() -> !server.state().list(1001, "fav_facility").isEmpty()));
        assertEquals(11, ((Number) server.state().list(1001, "fav_facility").get(0).get("venue_id")).intValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the screen applies the result after three seconds
        TestSupport.tap(v.findViewById(R.id.ivRight));
        assertTrue(waitClock(() -> server.state().list(1001, "fav_facility").isEmpty()));
    }

    @Test
    public void aMemberPicksTomorrowsFirstSlotAndBooksItIntoTheCart() throws Exception {
        bookTomorrowsFirstSlot();
        assertEquals("Badminton @ Harbour Sports Centre", server.state().list(1001, "cart").get(0).get("name"));
    }

    @Test
    public void aPaidBookingIsReleasedFromMyBookingsOpenedFromTheMenu() throws Exception {
        bookTomorrowsFirstSlot();
        payCart(TestSupport.memberCart(home));
        home.goToDashboardScreen(); // where the app returns after a payment
        TestSupport.settle(300);
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        TestSupport.tap(home.findViewById(R.id.llBookingAndPasses));
        assertTrue(waitClock(() -> upcomingFacilities() != null && ((RecyclerView) upcomingFacilities().getView().findViewById(R.id.rcv)).getChildCount() == 2));
        TodayUpComingFragment upcoming = upcomingFacilities();
        RecyclerView rows = upcoming.getView().findViewById(R.id.rcv);
        TestSupport.tap(rows.getChildAt(0).findViewById(R.id.btnRelease));
        assertTrue(waitClock(() -> upcoming.getChildFragmentManager().findFragmentByTag("dialog") != null));
        upcoming.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack).performClick(); // "Yes"
        assertTrue(waitClock(() -> server.state().list(1001, "fac_bookings").size() == 1 && rows.getAdapter().getItemCount() == 1));
    }

    /** My bookings › Facilities › upcoming, once the menu has opened it. */
    private TodayUpComingFragment upcomingFacilities() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            TodayUpComingFragment t = find(f.isAdded() ? f.getChildFragmentManager() : home.getSupportFragmentManager(), TodayUpComingFragment.class);
            if (t != null && t.getView() != null && t.getArguments() != null && t.getArguments().getInt("FragmentType") == 1) return t;
        }
        return null;
    }

    @Test
    public void aOnePAMemberBooksACommunityClubCourtFromTheSameScreen() throws Exception {
        FragmentFacility tab = facilitiesTab(); // the tab checks the member's OnePA account
        assertTrue(waitClock(() -> GenericActivitySSC.isUserOnePAValidated));
        FragmentFacilityDetails details = openDetails();
        LinearLayout nearby = page(details, 0).getView().findViewById(R.id.llOnePAContainer);
        assertTrue(waitClock(() -> nearby.getChildCount() > 0 && home.getFragmentById(nearby.getChildAt(0).getId()) != null));
        details.getView().findViewById(R.id.ivOnePA).performClick(); // the OnePA header opens the nearby slots
        Fragment pa = home.getFragmentById(nearby.getChildAt(0).getId());
        ListView units = pa.getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> units.getChildCount() == 2));
        GridView slots = units.getChildAt(0).findViewById(R.id.gv);
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.llAddToCart).getVisibility());
        details.getView().findViewById(R.id.tvAddToCart).performClick();
        assertTrue(waitClock(() -> details.getView().findViewById(R.id.llPayLaterOrNow).getVisibility() == View.VISIBLE));
        assertEquals("Community court 1", TestSupport.memberCart(home).getmItems().get(0).getName());
    }

    @Test
    public void aMemberSeesHowCrowdedTheGymsAreAndBookmarksOne() throws Exception {
        server.routes().preferBare("getGym"); // issue 17: the gym list at the bare base URL
        home.selectItem(SuperMainFragment.FOURTH_TAB_GYM); // Buy › Gym
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), GymPassFragment.class) != null
                && find(home.getSupportFragmentManager(), GymPassFragment.class).getView().findViewById(R.id.LLGymCapacity).isShown()));
        TestSupport.tap(find(home.getSupportFragmentManager(), GymPassFragment.class).getView().findViewById(R.id.LLGymCapacity));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof CapacityFragment));
        Fragment crowd = home.getCurrentFragment();
        ListView gyms = crowd.getView().findViewById(R.id.rcv);
        assertTrue(waitClock(() -> gyms.getChildCount() == 2));
        assertTrue(((TextView) crowd.getView().findViewById(R.id.tvLastUpdate)).getText().toString().startsWith("Last updated: "));
        assertEquals("35", textOfId(gyms.getChildAt(0), R.id.tvPercent));
        TestSupport.tap(gyms.getChildAt(0).findViewById(R.id.ivChoose));
        assertTrue(waitClock(() -> ((BeanCapacity) gyms.getAdapter().getItem(0)).isChoose()));
        assertEquals(11, ((Number) server.state().list(1001, "gym_bookmarks").get(0).get("venue_id")).intValue());
    }

    // ------------------------------------------------------------ the screen's steps

    /** Picks tomorrow in the date strip, taps the first court's first free slot, adds it to the cart and submits the extras page. */
    private void bookTomorrowsFirstSlot() throws Exception {
        FragmentFacilityDetails details = openDetails();
        View v = details.getView();
        RecyclerView dates = v.findViewById(R.id.rcvDate);
        RecyclerView.ViewHolder tomorrow = dates.getAdapter().createViewHolder(dates, 0);
        dates.getAdapter().bindViewHolder(tomorrow, 1);
        tomorrow.itemView.findViewById(R.id.rlContainer).performClick(); // the strip's second cell
        FragmentFacilitySlots page = page(details, 1);
        assertTrue(waitClock(() -> page.getThisBeanBook().size() == 3));
        ListView courts = page.getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> courts.getChildCount() == 3));
        GridView slots = courts.getChildAt(0).findViewById(R.id.gridView);
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        slots.performItemClick(slots.getChildAt(1), 1, 1);
        TestSupport.tap(v.findViewById(R.id.tvAddToCart));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof FragmentMisc));
        Fragment misc = home.getCurrentFragment();
        assertTrue(waitClock(() -> !misc.getChildFragmentManager().getFragments().isEmpty() && listed(misc.getChildFragmentManager().getFragments().get(0).getView(), R.id.lv) > 0));
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Next
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Submit
        System.err.println("DBG misc frags=" + misc.getChildFragmentManager().getFragments() + " text=" + ((TextView) misc.getView().findViewById(R.id.tv_submit_item)).getText());
        assertTrue(waitClock(() -> home.timerGet() != null && server.state().list(1001, "cart").size() == 2)); // the cart timer starts once the booking is in the cart
        assertTrue(waitClock(() -> misc.getChildFragmentManager().findFragmentByTag("dialog") != null));
        TestSupport.tap(misc.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack)); // "Pay later"
        assertTrue(waitClock(() -> !(home.getCurrentFragment() instanceof FragmentMisc)));
    }

    /** Opens the Facilities tab from the bottom bar. */
    private FragmentFacility facilitiesTab() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), FragmentFacility.class) != null));
        return find(home.getSupportFragmentManager(), FragmentFacility.class);
    }

    /** The first fragment of this class anywhere under the manager. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T in = find(f.getChildFragmentManager(), type);
                if (in != null) return in;
            }
        }
        return null;
    }

    private static String textOfId(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(textOf(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        return b.toString();
    }

    private FragmentFacilityDetails openDetails() throws Exception {
        FragmentFacilityDetails details = new FragmentFacilityDetails();
        details.setmFacility(badminton());
        home.setFragment(details);
        assertTrue(waitClock(() -> details.getView() != null && ((ViewPager) details.getView().findViewById(R.id.vpContent)).getAdapter() != null));
        assertTrue(waitClock(() -> page(details, 0).getThisBeanBook().size() == 3));
        return details;
    }

    /** Badminton at Harbour Sports Centre, found as FragmentFacility's search finds it. */
    private BeanFacility badminton() throws Exception {
        FacilitySearchViewModel search = ViewModelProviders.of(home).get(FacilitySearchViewModel.class);
        search.setPage(1);
        search.setActivityId("1");
        search.setType(102);
        search.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(search.getTrigger().getValue())));
        assertFalse(search.getSearchlists().isEmpty());
        for (BeanFacility f : search.getSearchlists()) assertEquals(1, f.getId());
        return search.getSearchlists().get(0);
    }

    private static FragmentFacilitySlots page(FragmentFacilityDetails details, int i) {
        return ((SlotScreenAdapter) ((ViewPager) details.getView().findViewById(R.id.vpContent)).getAdapter()).getAlFrag().get(i);
    }

    /** Rows of a list in the given view: -1 while the list or its real adapter isn't there yet. */
    private static int listed(View root, int id) {
        View list = root == null ? null : root.findViewById(id);
        if (list instanceof ListView) return ((ListView) list).getAdapter() == null ? -1 : ((ListView) list).getAdapter().getCount();
        if (!(list instanceof RecyclerView) || !(((RecyclerView) list).getAdapter() instanceof FacilityLandingAdapter)) return -1;
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Like TestSupport.waitFor, but the main looper's clock moves on too, so the screens' delayed steps run. */
    static boolean waitClock(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(40);
        }
        return false;
    }
}
