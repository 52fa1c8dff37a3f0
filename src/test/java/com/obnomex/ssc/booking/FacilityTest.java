package com.obnomex.ssc.booking;

import static com.obnomex.ssc.TestSupport.find;
import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.Buy.CapacityFragment;
import com.obnomex.ssc.Fragments.Buy.GymPassFragment;
import com.obnomex.ssc.Fragments.FragmentFav;
import com.obnomex.ssc.Fragments.FragmentGridContent;
import com.obnomex.ssc.Fragments.FragmentInfo;
import com.obnomex.ssc.Fragments.booking_passes.TodayUpComingFragment;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartItem;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Popups.PopupEwallet;
import com.obnomex.ssc.Popups.PopupPaySuccess;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.facility.FacilityGetAndEditSlotViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityMyFavouritesViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilitySearchViewModel;
import com.obnomex.ssc.viewmodel.shoppingcart.GetCartViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.fragments.facility.FacilityLandingAdapter;
import com.obnomex.ssc.views.fragments.facility.FacilitySelectActivityOrVenueFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilityDetails;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilitySlots;
import com.obnomex.ssc.views.fragments.facility.FragmentMisc;
import com.obnomex.ssc.views.fragments.facility.SlotScreenAdapter;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Facilities: browse, search, details with favourite, pick a date and slot, book it into the cart, pay a court now from the wallet, release a paid booking. */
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
    public void theFacilitiesTabListsWhatIsNearTheDeviceTrendingForMeAndTheMembersFavourites() throws Exception {
        server.state().list(1001, "fav_facility").add(new java.util.HashMap<>(java.util.Map.of("favourite_id", 9001, "activity_id", 1, "venue_id", 11)));
        Application device = home.getApplication();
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
        assertTrue(waitClock(() -> listed(tab, R.id.rcvMyFavourites) == 1));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rcvMyFavourites).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvMyFavourites).getVisibility());
    }

    @Test
    public void aMemberPicksBadmintonInTheSportListAndSeesTheResults() throws Exception {
        server.routes().preferBare("getFacilityActivityAll"); // the activity list at the bare base URL
        TestSupport.preferences().setShowInterest(false); // the first visit's interest picker, whose look-up is the same request, was seen before
        FragmentFacility tab = facilitiesTab();
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvTrending) == 4));
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.lvSearchActivityVenue) > 0)); // the tab's look-ups are in: activities, then venues
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen
        TestSupport.tap(tab.getView().findViewById(R.id.etSearch));
        TestSupport.tap(tab.getView().findViewById(R.id.btnSport));
        ListView sports = home.findViewById(R.id.idListViewSportActivity);
        assertTrue(waitClock(() -> shownRow(sports, "Badminton") != null));
        View row = shownRow(sports, "Badminton");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && at[1] + row.getHeight() <= home.getWindow().getDecorView().getHeight()); // over the tab, not below it
        int badminton = sports.getPositionForView(row);
        sports.performItemClick(row, badminton, sports.getItemIdAtPosition(badminton)); // a tap on the row (the list, not the row, takes a row's tap)
        RecyclerView results = tab.getView().findViewById(R.id.rcvSearch);
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvSearch) == 2)); // Badminton at both its venues
        for (BeanFacility f : ((FacilityLandingAdapter) results.getAdapter()).getList()) assertEquals("Badminton", f.getName());
    }

    @Test
    public void theSportPickersTitleBarNamesItAboveTheListAndItsCloseIconClosesIt() throws Exception {
        server.routes().preferBare("getFacilityActivityAll"); // the activity list at the bare base URL
        TestSupport.preferences().setShowInterest(false); // the first visit's interest picker was seen before
        FragmentFacility tab = facilitiesTab();
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.lvSearchActivityVenue) > 0));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        TestSupport.tap(tab.getView().findViewById(R.id.etSearch));
        TestSupport.tap(tab.getView().findViewById(R.id.btnSport));
        ListView sports = home.findViewById(R.id.idListViewSportActivity);
        assertTrue(waitClock(() -> shownRow(sports, "Badminton") != null));
        TextView title = home.findViewById(R.id.facility_activity_header_tv);
        assertEquals("Select a Sport", title.getText().toString());
        int[] titleAt = new int[2], listAt = new int[2];
        title.getLocationInWindow(titleAt);
        sports.getLocationInWindow(listAt);
        assertTrue(title.isShown() && titleAt[1] + title.getHeight() <= listAt[1]); // over the list, not below it
        TestSupport.tap(home.findViewById(R.id.ic_close_select_sport_activity));
        assertTrue(waitClock(() -> ((FrameLayout) tab.getView().findViewById(R.id.flFacilityFragment)).getChildCount() == 0));
        assertTrue(home.findViewById(R.id.LLNavFacilities).isShown()); // the tab's bottom bar is back
    }

    @Test
    public void theSportPickerOpenWhenAnOlderDeviceTurnsClosesAndTheTabStillPicksASport() throws Exception {
        ActivityController<ActivityHome> app = TestSupport.memberHomeController(); // kept for turning the device
        home = app.get();
        home.goToDashboardScreen();
        server.routes().preferBare("getFacilityActivityAll"); // the activity list at the bare base URL
        TestSupport.preferences().setShowInterest(false); // the first visit's interest picker was seen before
        FragmentFacility tab = facilitiesTab();
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.lvSearchActivityVenue) > 0));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        TestSupport.tap(tab.getView().findViewById(R.id.etSearch));
        TestSupport.tap(tab.getView().findViewById(R.id.btnSport));
        assertTrue(waitClock(() -> shownRow(home.findViewById(R.id.idListViewSportActivity), "Badminton") != null));

        Bundle state = new Bundle(); // the device turns, as Android 8.1 and older do it: the screen's state is kept before it stops
        app.pause().saveInstanceState(state).stop().destroy();
        home = Robolectric.buildActivity(ActivityHome.class).setup(state).get(); // and the system makes the screen anew from it
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), FragmentFacility.class) != null
                && find(home.getSupportFragmentManager(), FacilitySelectActivityOrVenueFragment.class) == null
                && home.findViewById(R.id.LLNavFacilities).isShown())); // the picker no one listens to any more is closed; the bottom bar is back
        FragmentFacility again = facilitiesTab();
        assertTrue(waitClock(() -> again.getView().isShown() && listed(again.getView(), R.id.lvSearchActivityVenue) > 0));
        TestSupport.tap(again.getView().findViewById(R.id.etSearch));
        TestSupport.tap(again.getView().findViewById(R.id.btnSport));
        ListView sports = home.findViewById(R.id.idListViewSportActivity);
        assertTrue(waitClock(() -> shownRow(sports, "Badminton") != null));
        View row = shownRow(sports, "Badminton");
        int badminton = sports.getPositionForView(row);
        sports.performItemClick(row, badminton, sports.getItemIdAtPosition(badminton));
        assertTrue(waitClock(() -> listed(again.getView(), R.id.rcvSearch) == 2)); // Badminton at both its venues
    }

    @Test
    public void withoutTheLocationPermissionTheTabAsksForItAndShowsNoSpinner() throws Exception {
        FragmentFacility tab = facilitiesTab(); // no location permission granted on this device
        assertTrue(waitClock(() -> listed(tab.getView(), R.id.rcvTrending) == 4)); // the tab's listings are in, long after its location check
        assertEquals("Please allow location permission", ((TextView) tab.getView().findViewById(R.id.tvNearMeNotFound)).getText().toString());
        assertTrue(tab.getView().findViewById(R.id.btnNearNotFound).isShown()); // its Settings button
        assertFalse(tab.getView().findViewById(R.id.loading).isShown());
    }

    @Test
    public void theHeartAddsTheFavouriteAndASecondTapRemovesIt() throws Exception {
        FragmentFacilityDetails details = openDetails();
        View v = details.getView();
        assertEquals("Badminton", ((TextView) v.findViewById(R.id.tvActivityName)).getText().toString());
        assertTrue(waitClock(() -> listed(page(details, 0).getView(), R.id.rcvYouMayLikeThis) == 3));

        TestSupport.tap(v.findViewById(R.id.ivRight));
        // the screen applies the answer three seconds after it came: the heart turns and the favourite's id is kept
        assertTrue(waitClock(() -> heart(v) == R.drawable.ssc_facprog_like));
        assertEquals(11, ((Number) server.state().list(1001, "fav_facility").get(0).get("venue_id")).intValue());
        TestSupport.tap(v.findViewById(R.id.ivRight));
        assertTrue(waitClock(() -> server.state().list(1001, "fav_facility").isEmpty() && heart(v) == R.drawable.ssc_facprog_unlike));
    }

    @Test
    public void myFavouritesGoOnWhenTheSystemRestoresThemAfterTheAppWasClosed() throws Exception {
        server.state().list(1001, "fav_facility").add(new java.util.HashMap<>(java.util.Map.of("favourite_id", 9001, "activity_id", 1, "venue_id", 11)));
        ActivityController<ActivityHome> app = TestSupport.memberHomeController();
        app.get().setFragment(new FragmentFav()); // as the captcha page's back opens it
        assertTrue(waitClock(() -> favourites(app.get()) == 1));
        Bundle saved = new Bundle();
        app.pause().stop().saveInstanceState(saved); // the user leaves the app and the system keeps the screen's state
        app.destroy();
        Parcel kept = Parcel.obtain(); // the system holds it as a parcel while the app's process is gone
        kept.writeBundle(saved);
        kept.setDataPosition(0);
        home = Robolectric.buildActivity(ActivityHome.class).setup(kept.readBundle(getClass().getClassLoader())).get(); // the user comes back
        assertTrue(waitClock(() -> favourites(home) == 1));
    }

    /** The rows of My favourites' facilities tab on this screen; -1 while it isn't shown. */
    private static int favourites(ActivityHome screen) {
        FragmentFav fav = find(screen.getSupportFragmentManager(), FragmentFav.class);
        View page = fav == null || fav.getVpFragment(0) == null ? null : fav.getVpFragment(0).getView();
        return page == null ? -1 : ((ListView) page.findViewById(R.id.lv)).getCount();
    }

    @Test
    public void aPromotedFacilityOpensItsBookingGridWithItsCourts() throws Exception {
        home.setFragment(new FragmentInfo(1, badminton())); // as a facility row of a promotion's details opens it
        assertTrue(waitClock(() -> gridCourts() == 3));
    }

    /** The courts that the booking grid's shown page lists; -1 while it isn't shown. */
    private int gridCourts() {
        FragmentGridContent page = find(home.getSupportFragmentManager(), FragmentGridContent.class);
        ListView courts = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.listView);
        return courts == null || courts.getAdapter() == null ? -1 : courts.getAdapter().getCount() - courts.getFooterViewsCount();
    }

    /** The picture the details' heart shows. */
    private static int heart(View details) {
        return shadowOf(((ImageView) details.findViewById(R.id.ivRight)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRacketRentalPickedOnTheExtrasPageGoesIntoTheCartWithItsCourt() throws Exception {
        bookTomorrowsFirstSlot(1, true);
        assertEquals("Badminton @ Harbour Sports Centre", server.state().list(1001, "cart").get(0).get("item_name"));
        assertEquals(1, racketsInCart());
        ListView rows = cartRows();
        assertEquals(at(rows, "Badminton @ Harbour Sports Centre") + 2, at(rows, "Racket rental")); // its court, a border, then the racket
        assertEquals("Quantity: 1", textOfId(scrolledTo(rows, at(rows, "Racket rental")), R.id.tv_other_info));
        assertEquals("$12.00", textOfId(home.getCurrentFragment().getView(), R.id.tvTotalPrice)); // two courts at $5 and the racket
    }

    @Test
    public void theExtrasPageIsBuiltAgainWhenTheDeviceTurns() throws Exception {
        extrasOfTomorrowsFirstSlots();
        home.recreate(); // the system builds the screen anew, as when the device turns
        TestSupport.settle(500);
        assertTrue(home.isDestroyed());
        assertTrue(waitClock(() -> TestSupport.turned(home) != null));
        home = TestSupport.turned(home);
        Fragment misc = home.getCurrentFragment();
        ListView extras = misc.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> extraRow(extras, "Racket rental") != null));
        TestSupport.tap(extraRow(extras, "Racket rental").findViewById(R.id.btnMiscPlus));
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Next
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Submit
        assertTrue(waitClock(() -> server.state().list(1001, "cart").size() == 2)); // both courts picked before the turn
        assertEquals(1, racketsInCart());
    }

    @Test
    public void theExtrasAreChangedFromTheCart() throws Exception {
        bookTomorrowsFirstSlot(1, true);
        ListView rows = cartRows();
        TestSupport.tap(scrolledTo(rows, at(rows, "Racket rental")).findViewById(R.id.ll_delete)); // Edit
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof FragmentMisc));
        Fragment misc = home.getCurrentFragment();
        assertTrue(waitClock(() -> misc.getChildFragmentManager().getFragments().size() == 1
                && extraRow(misc.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv), "Racket rental") != null));
        View racket = extraRow(misc.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv), "Racket rental");
        assertEquals("1", textOfId(racket, R.id.tvMiscAmt)); // what the court holds in the cart
        TestSupport.tap(racket.findViewById(R.id.btnMiscPlus));
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Submit
        assertTrue(waitClock(() -> racketsInCart() == 2 && home.getCurrentFragment() instanceof ShoppingCartFragment));
        ListView again = cartRows();
        assertEquals("Quantity: 2", textOfId(scrolledTo(again, at(again, "Racket rental")), R.id.tv_other_info));
        assertEquals(2, server.state().list(1001, "cart").size()); // still the two courts
    }

    /** The racket rentals the first court holds in the member's cart on the server. */
    private int racketsInCart() {
        java.util.List<?> extras = (java.util.List<?>) server.state().list(1001, "cart").get(0).get("misc_items");
        return ((Number) ((java.util.Map<?, ?>) extras.get(0)).get("quantity")).intValue();
    }

    /** The cart screen's list, once it shows the cart's rows (two courts, one with its racket, and their borders). */
    private ListView cartRows() throws Exception {
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ShoppingCartFragment && home.getCurrentFragment().getView() != null
                && ((ListView) home.getCurrentFragment().getView().findViewById(R.id.lv)).getCount() == 5
                && ((ListView) home.getCurrentFragment().getView().findViewById(R.id.lv)).getChildCount() > 0));
        return home.getCurrentFragment().getView().findViewById(R.id.lv);
    }

    /** The position of the cart list's row of this item. */
    private static int at(ListView rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) if (name.equals(((BeanCartItem) rows.getItemAtPosition(i)).getName())) return i;
        return -1;
    }

    /** Scrolls the list to this row, as a finger does, and gives the row once laid out at the top. */
    private static View scrolledTo(ListView rows, int position) throws InterruptedException {
        rows.setSelection(position);
        assertTrue(waitClock(() -> rows.getFirstVisiblePosition() == position && rows.getChildAt(0).getHeight() > 0));
        return rows.getChildAt(0);
    }

    @Test
    public void aPaidBookingIsReleasedFromMyBookingsOpenedFromTheMenu() throws Exception {
        facilitiesTab();
        bookTomorrowsFirstSlot();
        payCart(TestSupport.memberCart(home));
        home.goToDashboardScreen(); // where the app returns after a payment
        assertTrue(waitClock(() -> home.findViewById(R.id.ivProfileOff).isShown()));
        TestSupport.tap(home.findViewById(R.id.ivProfileOff));
        assertTrue(waitClock(() -> home.findViewById(R.id.llBookingAndPasses).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.llBookingAndPasses));
        assertTrue(waitClock(() -> upcomingFacilities() != null && ((RecyclerView) upcomingFacilities().getView().findViewById(R.id.rcv)).getAdapter().getItemCount() == 2));
        TodayUpComingFragment upcoming = upcomingFacilities();
        RecyclerView rows = upcoming.getView().findViewById(R.id.rcv);
        assertTrue(waitClock(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.btnRelease).getWidth() > 0));
        View release = rows.getChildAt(0).findViewById(R.id.btnRelease);
        rows.scrollBy(0, rows.getChildAt(0).getBottom() - rows.getHeight()); // a finger drags the row's end up into the list
        assertTrue(waitClock(() -> fullyShown(release)));
        TestSupport.tap(release);
        assertTrue(waitClock(() -> upcoming.getChildFragmentManager().findFragmentByTag("dialog") != null));
        TestSupport.tap(upcoming.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.btnBack)); // "Yes"
        assertTrue(waitClock(() -> server.state().list(1001, "fac_bookings").size() == 1 && rows.getAdapter().getItemCount() == 1));
        assertEquals(95.0, ((Number) server.state().accounts.get(1001).get("credit")).doubleValue(), 0.001); // one court's fee refunded
    }

    /** Whether all of the view lies within what its lists and the screen show. */
    private static boolean fullyShown(View v) {
        Rect seen = new Rect();
        return v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight() && seen.width() == v.getWidth();
    }

    @Test
    public void aCourtPaidNowFromItsExtrasPageIsPaidFromTheWalletAndItsReceiptOpens() throws Exception {
        FragmentFacilityDetails details = openDetails();
        RecyclerView dates = details.getView().findViewById(R.id.rcvDate);
        assertTrue(waitClock(() -> dates.getChildCount() > 1 && dates.getChildAdapterPosition(dates.getChildAt(1)) == 1));
        TestSupport.tap(dates.getChildAt(1).findViewById(R.id.rlContainer)); // tomorrow
        FragmentFacilitySlots page = page(details, 1);
        assertTrue(waitClock(() -> page.getThisBeanBook().size() == 3));
        TreeMap<String, ArrayList<BeanBookSlot>> picked = new TreeMap<>(); // the first court's first slot, as the booking grid hands on its picks
        picked.put(DateTime.now().plusDays(1).toString("yyyy-MM-dd"), new ArrayList<>(List.of(page.getThisBeanBook().get(0).getList().get(0))));
        home.setFragment(new FragmentMisc(2, badminton(), picked)); // what the grid's "Pay now" opens (FragmentGrid.displayCart(2))
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof FragmentMisc));
        Fragment misc = home.getCurrentFragment();
        assertTrue(waitClock(() -> misc.getChildFragmentManager().getFragments().size() == 1
                && listed(misc.getChildFragmentManager().getFragments().get(0).getView(), R.id.lv) > 0)); // the court's extras are in
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // "Pay now"

        assertTrue(waitClock(() -> find(misc.getChildFragmentManager(), PopupEwallet.class) != null
                && ((TextView) find(misc.getChildFragmentManager(), PopupEwallet.class).getDialog().findViewById(R.id.tv_balance)).getText().length() > 0));
        PopupEwallet wallet = find(misc.getChildFragmentManager(), PopupEwallet.class);
        assertTrue(shownWhenScrolledTo(wallet.getDialog().findViewById(R.id.tv_balance))); // the balance line, below the buttons
        TestSupport.tap(wallet.getDialog().findViewById(R.id.cb_agree));
        TestSupport.tap(wallet.getDialog().findViewById(R.id.btn_pay));
        assertTrue(waitClock(() -> find(wallet.getChildFragmentManager(), PopupPin.class) != null));
        EditText pin = find(wallet.getChildFragmentManager(), PopupPin.class).getDialog().findViewById(R.id.edt_pin);
        pin.setText("123456");
        pin.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(waitClock(() -> find(wallet.getChildFragmentManager(), PopupPaySuccess.class) != null
                && ((TextView) find(wallet.getChildFragmentManager(), PopupPaySuccess.class).getDialog().findViewById(R.id.tvCashBalance)).getText().length() > 0));
        assertEquals(1, server.state().list(1001, "fac_bookings").size());
        Dialog paid = find(wallet.getChildFragmentManager(), PopupPaySuccess.class).getDialog();
        assertTrue(shownWhenScrolledTo(paid.findViewById(R.id.btnTopup))); // its last button
        TestSupport.tap(paid.findViewById(R.id.btnReceiptSuccess)); // the receipt
        assertTrue(waitClock(() -> {
            for (Intent opened = shadowOf(home).getNextStartedActivity(); opened != null; opened = shadowOf(home).getNextStartedActivity())
                if (Intent.ACTION_VIEW.equals(opened.getAction()) && "application/pdf".equals(opened.getType())) return true;
            return false;
        }));
    }

    /** Scrolls the view's scroll view to it, as a finger does, and tells whether all of it is then shown. */
    private static boolean shownWhenScrolledTo(View v) throws InterruptedException {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        return v.getHeight() > 0 && waitClock(() -> fullyShown(v));
    }

    /** My bookings › Facilities › upcoming, once the menu has opened it. */
    private TodayUpComingFragment upcomingFacilities() {
        return upcoming(home.getSupportFragmentManager(), 1);
    }

    /** The upcoming (type 1) list of My bookings' page of this FragmentType, anywhere under the manager. */
    static TodayUpComingFragment upcoming(FragmentManager fm, int fragmentType) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof TodayUpComingFragment && f.getView() != null && f.getArguments() != null
                    && f.getArguments().getInt("FragmentType") == fragmentType && f.getArguments().getInt("type") == 1) return (TodayUpComingFragment) f;
            TodayUpComingFragment in = f.isAdded() ? upcoming(f.getChildFragmentManager(), fragmentType) : null;
            if (in != null) return in;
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
        TestSupport.tap(details.getView().findViewById(R.id.ivOnePA)); // the OnePA header opens the nearby slots
        Fragment pa = home.getFragmentById(nearby.getChildAt(0).getId());
        ListView units = pa.getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> units.getChildCount() == 2));
        GridView slots = units.getChildAt(0).findViewById(R.id.gv);
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.llAddToCart).getVisibility());
        TestSupport.tap(details.getView().findViewById(R.id.tvAddToCart));
        assertTrue(waitClock(() -> details.getView().findViewById(R.id.llPayLaterOrNow).getVisibility() == View.VISIBLE));
        assertEquals("Community court 1", TestSupport.memberCart(home).getmItems().get(0).getName());
    }

    @Test
    public void aCommunityClubCourtsSecondSlotKeepsItsDateMarked() throws Exception {
        facilitiesTab(); // the tab checks the member's OnePA account
        assertTrue(waitClock(() -> GenericActivitySSC.isUserOnePAValidated));
        FragmentFacilityDetails details = openDetails();
        LinearLayout nearby = page(details, 0).getView().findViewById(R.id.llOnePAContainer);
        assertTrue(waitClock(() -> nearby.getChildCount() > 0 && home.getFragmentById(nearby.getChildAt(0).getId()) != null));
        TestSupport.tap(details.getView().findViewById(R.id.ivOnePA)); // the OnePA header opens the nearby slots
        ListView units = home.getFragmentById(nearby.getChildAt(0).getId()).getView().findViewById(R.id.lv);
        assertTrue(waitClock(() -> units.getChildCount() == 2));
        GridView slots = units.getChildAt(0).findViewById(R.id.gv);
        slots.performItemClick(slots.getChildAt(1), 1, 1); // the court's second hour
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // the dates' marks are checked again a second after a pick
        RecyclerView dates = details.getView().findViewById(R.id.rcvDate);
        assertEquals(android.graphics.Color.WHITE, ((TextView) dates.getChildAt(0).findViewById(R.id.tvDate1)).getCurrentTextColor()); // today stays marked
    }

    @Test
    public void aCommunityClubWithNoCourtsShowsThatNoSlotIsLeft() throws Exception {
        seedVenue(11).put("onepa_courts", 0); // Harbour's community club has no ONE PA court: its answer names no sub-venues
        facilitiesTab(); // the tab checks the member's OnePA account
        assertTrue(waitClock(() -> GenericActivitySSC.isUserOnePAValidated));
        FragmentFacilityDetails details = openDetails();
        LinearLayout nearby = page(details, 0).getView().findViewById(R.id.llOnePAContainer);
        assertTrue(waitClock(() -> nearby.getChildCount() > 0 && home.getFragmentById(nearby.getChildAt(0).getId()) != null
                && home.getFragmentById(nearby.getChildAt(0).getId()).getView() != null));
        TestSupport.tap(details.getView().findViewById(R.id.ivOnePA)); // the OnePA header opens the nearby slots
        View pa = home.getFragmentById(nearby.getChildAt(0).getId()).getView();
        assertTrue(waitClock(() -> shownText(pa.findViewById(R.id.ldOnePaSlot), home.getString(R.string.ssc_alert_no_available_slot))));
        assertFalse(pa.findViewById(R.id.lv).isShown());
    }

    /** The seed's venue of this id, as the stand-in reads it. */
    private java.util.Map<String, Object> seedVenue(int id) {
        for (java.util.Map<String, Object> v : server.state().seedList("venues")) if (((Number) v.get("id")).intValue() == id) return v;
        throw new AssertionError("no venue " + id);
    }

    /** Whether the group shows a text view with this text. */
    private static boolean shownText(View group, String text) {
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            View child = ((ViewGroup) group).getChildAt(i);
            if (child instanceof TextView && child.isShown() && text.contentEquals(((TextView) child).getText())) return true;
        }
        return false;
    }

    @Test
    public void aMemberSeesHowCrowdedTheGymsAreAndBookmarksOne() throws Exception {
        server.routes().preferBare("getGym"); // the gym list at the bare base URL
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
        TestSupport.tap(gyms.getChildAt(0).findViewById(R.id.ivChoose)); // the bookmark
        assertTrue(waitClock(() -> ((BeanCapacity) gyms.getAdapter().getItem(0)).isChoose()));
        assertEquals(11, ((Number) server.state().list(1001, "gym_bookmarks").get(0).get("venue_id")).intValue());
    }

    // ------------------------------------------------------------ the screen's steps

    private void bookTomorrowsFirstSlot() throws Exception {
        bookTomorrowsFirstSlot(0, false);
    }

    /** Picks tomorrow in the date strip, taps the first court's first two free slots, adds them to the cart and submits the extras page with this many
     *  racket rentals for the first; then pays now (the cart) or later. */
    private void bookTomorrowsFirstSlot(int rackets, boolean payNow) throws Exception {
        Fragment misc = extrasOfTomorrowsFirstSlots();
        for (int i = 0; i < rackets; i++) {
            ListView extras = misc.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
            assertTrue(waitClock(() -> extraRow(extras, "Racket rental") != null));
            TestSupport.tap(extraRow(extras, "Racket rental").findViewById(R.id.btnMiscPlus));
        }
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Next
        TestSupport.tap(misc.getView().findViewById(R.id.tv_submit_item)); // Submit
        assertTrue(waitClock(() -> home.timerGet() != null && server.state().list(1001, "cart").size() == 2)); // the cart timer starts once the booking is in the cart
        assertTrue(waitClock(() -> misc.getChildFragmentManager().findFragmentByTag("dialog") != null));
        TestSupport.tap(misc.getChildFragmentManager().findFragmentByTag("dialog").getView().findViewById(payNow ? R.id.btnChange : R.id.btnBack)); // "Pay now" or "Pay later"
        assertTrue(waitClock(() -> !(home.getCurrentFragment() instanceof FragmentMisc)));
    }

    /** Picks tomorrow in the date strip, taps the first court's first two free slots and adds them to the cart: the extras page once both courts' extras are in. */
    private Fragment extrasOfTomorrowsFirstSlots() throws Exception {
        FragmentFacilityDetails details = openDetails();
        View v = details.getView();
        RecyclerView dates = v.findViewById(R.id.rcvDate);
        assertTrue(waitClock(() -> dates.getChildCount() > 1 && dates.getChildAdapterPosition(dates.getChildAt(1)) == 1));
        TestSupport.tap(dates.getChildAt(1).findViewById(R.id.rlContainer)); // the strip's second cell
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
        assertTrue(waitClock(() -> misc.getChildFragmentManager().getFragments().size() == 2
                && listed(misc.getChildFragmentManager().getFragments().get(0).getView(), R.id.lv) > 0
                && listed(misc.getChildFragmentManager().getFragments().get(1).getView(), R.id.lv) > 0)); // both courts' extras are in
        ViewPager pages = misc.getView().findViewById(R.id.viewpager);
        assertTrue(waitClock(() -> pages.getCurrentItem() == 0)); // once all are in, the page turns back to the first
        return misc;
    }

    /** The laid-out row of the sport / venue picker that names this item, shown with room. */
    private static View shownRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tvSelectActivityOrVenueItem);
            if (label != null && name.equals(label.getText().toString()) && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0) return row;
        }
        return null;
    }

    /** The laid-out row of the extras list that names this item. */
    private static View extraRow(ListView extras, String name) {
        for (int i = 0; i < extras.getChildCount(); i++) {
            View row = extras.getChildAt(i);
            TextView label = row.findViewById(R.id.tvMiscName);
            if (label != null && name.equals(label.getText().toString()) && row.getHeight() > 0) return row;
        }
        return null;
    }

    /** Opens the Facilities tab from the bottom bar. */
    private FragmentFacility facilitiesTab() throws Exception {
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        assertTrue(waitClock(() -> find(home.getSupportFragmentManager(), FragmentFacility.class) != null));
        return find(home.getSupportFragmentManager(), FragmentFacility.class);
    }

    private static String textOfId(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
}
