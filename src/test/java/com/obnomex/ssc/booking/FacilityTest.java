package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Fragments.Buy.CapacityFragment;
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
import com.obnomex.ssc.viewmodel.location.GetLocationViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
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
    public void theFacilitiesTabListsWhatIsNearTheDeviceTrendingAndForMe() throws Exception {
        // the app's view models hold the application their factory first saw (an earlier test's in this JVM): that is the device here
        Application device = ViewModelProvider.AndroidViewModelFactory.getInstance(home.getApplication()).create(GetLocationViewModel.class).getApplication();
        shadowOf(device).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
        Location atGarden = new Location(LocationManager.GPS_PROVIDER); // the device stands by Garden Sports Hall
        atGarden.setLatitude(1.3500);
        atGarden.setLongitude(103.8700);
        atGarden.setTime(System.currentTimeMillis());
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).simulateLocation(atGarden);
        FragmentFacility facilities = new FragmentFacility();
        facilities.setByPass1(true); // as ActivityDetailFragment opens it
        home.setFragment(facilities);
        assertTrue(waitClock(() -> facilities.getView() != null));
        View tab = facilities.getView();
        assertTrue(waitClock(() -> listed(tab, R.id.rcvNearMe) == 4));
        assertTrue(waitClock(() -> listed(tab, R.id.rcvTrending) == 4 && listed(tab, R.id.rcvForMe) == 4));
        RecyclerView near = tab.findViewById(R.id.rcvNearMe);
        assertTrue(waitClock(() -> near.getChildCount() > 0));
        assertEquals("Garden Sports Hall", ((TextView) near.getChildAt(0).findViewById(R.id.ivFacilityVenue)).getText().toString());
    }

    @Test
    public void aMemberSearchesBadmintonAndSeesFreeSlots() throws Exception {
        BeanFacility found = badminton();
        FacilityGetAndEditSlotViewModel slots = ViewModelProviders.of(home).get(FacilityGetAndEditSlotViewModel.class);
        slots.setType(101);
        slots.setBeanFacility(found);
        slots.setDtSlot(DateTime.now().plusDays(1));
        slots.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(slots.getTrigger().getValue())));
        boolean free = false;
        for (BeanBook court : slots.getBeanBooks())
            for (BeanBookSlot s : court.getList()) free |= s.isAvailable() && s.getActivitySubvenueId() > 0;
        assertTrue(free);
    }

    @Test
    public void theDetailsShowTheFacilityAndOthersNearbyAndTheHeartKeepsAFavourite() throws Exception {
        FragmentFacilityDetails details = openDetails();
        View v = details.getView();
        assertEquals("Badminton", ((TextView) v.findViewById(R.id.tvActivityName)).getText().toString());
        assertEquals("Harbour Sports Centre", ((TextView) v.findViewById(R.id.tvVenueName)).getText().toString());
        assertTrue(waitClock(() -> listed(page(details, 0).getView(), R.id.rcvYouMayLikeThis) == 3));

        v.findViewById(R.id.ivRight).performClick();
        assertTrue(waitClock(() -> !server.state().list(1001, "fav_facility").isEmpty()));
        FacilityMyFavouritesViewModel favourites = ViewModelProviders.of(home).get(FacilityMyFavouritesViewModel.class); // the tab's "my favourites"
        favourites.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(favourites.getTrigger().getValue())));
        assertEquals(1, favourites.getBeanFacFav().size());
        assertEquals(11, favourites.getBeanFacFav().get(0).getVenueId());
    }

    @Test
    public void aMemberPicksTomorrowsFirstSlotAndBooksItIntoTheCart() throws Exception {
        bookTomorrowsFirstSlot();
        GetCartViewModel cart = TestSupport.memberCart(home);
        assertEquals(1, cart.getmItems().size());
        assertEquals("Badminton @ Harbour Sports Centre", cart.getmItems().get(0).getName());
    }

    @Test
    public void aPaidBookingIsReleasedFromMyUpcomingFacilityBookings() throws Exception {
        bookTomorrowsFirstSlot();
        payCart(TestSupport.memberCart(home));

        TodayUpComingFragment upcoming = new TodayUpComingFragment();
        Bundle args = new Bundle();
        args.putInt("FragmentType", 1); // as FacilitiesFragment: facility bookings, upcoming
        args.putInt("type", 1);
        upcoming.setArguments(args);
        home.setFragment(upcoming);
        assertTrue(waitClock(() -> upcoming.getView() != null && ((RecyclerView) upcoming.getView().findViewById(R.id.rcv)).getChildCount() == 1));
        RecyclerView rows = upcoming.getView().findViewById(R.id.rcv);
        rows.getChildAt(0).findViewById(R.id.btnRelease).performClick();
        assertTrue(waitClock(() -> upcoming.getChildFragmentManager().findFragmentByTag("dialog") != null));
        upcoming.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack).performClick(); // "Yes"
        assertTrue(waitClock(() -> server.state().list(1001, "fac_bookings").isEmpty() && rows.getAdapter().getItemCount() == 0));
        assertEquals(100.0, ((Number) server.state().accounts.get(1001).get("credit")).doubleValue(), 0.001);
    }

    @Test
    public void aOnePAMemberBooksACommunityClubCourtFromTheSameScreen() throws Exception {
        FragmentFacility tab = new FragmentFacility();
        tab.setByPass1(true);
        home.setFragment(tab); // the tab checks the member's OnePA account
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
        CapacityFragment crowd = new CapacityFragment();
        home.setFragment(crowd); // as GymPassFragment opens it
        assertTrue(waitClock(() -> listed(crowd.getView(), R.id.rcv) == 2));
        assertTrue(((TextView) crowd.getView().findViewById(R.id.tvLastUpdate)).getText().toString().startsWith("Last updated: "));
        ListView gyms = crowd.getView().findViewById(R.id.rcv);
        View first = gyms.getAdapter().getView(0, null, gyms);
        assertEquals("35", ((TextView) first.findViewById(R.id.tvPercent)).getText().toString());
        first.findViewById(R.id.ivChoose).performClick();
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
        tomorrow.itemView.findViewById(R.id.rlContainer).performClick();
        FragmentFacilitySlots page = page(details, 1);
        assertTrue(waitClock(() -> page.getThisBeanBook().size() == 3));
        ListView courts = page.getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> courts.getChildCount() == 3));
        GridView slots = courts.getChildAt(0).findViewById(R.id.gridView);
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, v.findViewById(R.id.llAddToCart).getVisibility());
        v.findViewById(R.id.tvAddToCart).performClick();
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof FragmentMisc));
        Fragment misc = home.getCurrentFragment();
        assertTrue(waitClock(() -> !misc.getChildFragmentManager().getFragments().isEmpty() && listed(misc.getChildFragmentManager().getFragments().get(0).getView(), R.id.lv) > 0));
        misc.getView().findViewById(R.id.tv_submit_item).performClick();
        assertTrue(waitClock(() -> home.timerGet() != null)); // the cart timer starts once the booking is in the cart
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
