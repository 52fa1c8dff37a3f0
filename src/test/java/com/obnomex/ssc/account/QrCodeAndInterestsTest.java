package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;
import com.obnomex.ssc.Fragments.FragmentInterestSuggest;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.TopOfMainAsABlankFragment;
import com.obnomex.ssc.views.fragments.FragmentInterest;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.views.fragments.me.SelectSportInterestsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** A member's QR code for entry, and picking sports interests for the profile. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAndInterestsTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberTapsMyQrOnTheHomeGridAndSeesTheirCodeAndTheirChilds() throws Exception {
        home = TestSupport.memberHome();
        Map<String, Object> child = new LinkedHashMap<>(); // added earlier by the member in Me
        child.put("id", 1901); child.put("name", "Little Demo"); child.put("role_id", 3); child.put("role_name", "Child");
        child.put("parent_id", TestSupport.MEMBER_ID);
        server.state().accounts.put(1901, child);
        server.routes().preferBare("getAccountListing"); // a no-field GET at the bare base URL
        TestSupport.tap(homeGridTile(home, "My QR"));
        assertTrue(TestSupport.waitClock(() -> {
            ImageView qr = home.findViewById(R.id.ivQRCode);
            return qr != null && qr.getDrawable() instanceof BitmapDrawable;
        }));
        assertEquals("Demo Member's Account QR", ((TextView) home.findViewById(R.id.tv1)).getText().toString());
        RecyclerView accounts = home.findViewById(R.id.rvAccount);
        assertTrue(TestSupport.waitClock(() -> accounts.getChildCount() == 2)); // both rows laid out
        View childRow = accounts.getChildAt(1);
        assertEquals("Little Demo", ((TextView) childRow.findViewById(R.id.mtName)).getText().toString());
        Object memberCode = ((ImageView) home.findViewById(R.id.ivQRCode)).getDrawable();
        TestSupport.tap(childRow);
        ImageView qr = home.findViewById(R.id.ivQRCode);
        assertTrue(TestSupport.waitClock(() -> qr.getDrawable() instanceof BitmapDrawable && qr.getDrawable() != memberCode));
        assertEquals("Little Demo's Account QR", ((TextView) home.findViewById(R.id.tv1)).getText().toString());
        assertTrue(qr.isShown() && qr.getWidth() > 0 && qr.getHeight() > 0);
    }

    @Test
    public void aCodeThatExpiredWhileTheAppWasAwayShowsRefreshOnReturnAndATapGetsANewOne() throws Exception {
        ActivityController<ActivityHome> app = TestSupport.memberHomeController();
        home = app.get();
        server.routes().preferBare("getAccountListing");
        TestSupport.tap(homeGridTile(home, "My QR"));
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.ivQRCode) != null
                && ((ImageView) home.findViewById(R.id.ivQRCode)).getDrawable() instanceof BitmapDrawable));
        ImageView qr = home.findViewById(R.id.ivQRCode);
        Object code = qr.getDrawable();
        app.pause().stop(); // the member leaves the app
        TestSupport.preferences().saveQRCodeExpiry(-1); // meanwhile the code's time runs out
        app.restart().resume();
        assertEquals(R.drawable.qrcode_refresh, shadowOf(qr.getDrawable()).getCreatedFromResId()); // not the stale code
        TestSupport.tap(qr);
        assertTrue(TestSupport.waitClock(() -> qr.getDrawable() != code && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.drawable.qrcode_refresh));
    }

    /** The home screen's grid tile of that title, as MainFragment lays it out on start. */
    public static View homeGridTile(ActivityHome home, String title) throws InterruptedException {
        assertTrue(TestSupport.waitFor(() -> homeGrid(home.getWindow().getDecorView()) != null));
        GridView grid = homeGrid(home.getWindow().getDecorView());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.btn_prof_info)).getText())) {
                return grid.getChildAt(i).findViewById(R.id.img_merchanst);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The home screen's grid once it shows its tiles (other screens have lists of the same id). */
    private static GridView homeGrid(View v) {
        if (v instanceof GridView && v.getId() == R.id.lv && v.isShown() && ((GridView) v).getChildCount() > 0) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView found = homeGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMemberPicksASportsInterestInEditProfileAndTheServerKeepsIt() throws Exception {
        home = TestSupport.memberHome();
        home.setFragment(new EditProfileFragment()); // as the Me screen opens it once the member may edit
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.rvSportsInterest) != null
                && ((RecyclerView) home.findViewById(R.id.rvSportsInterest)).getChildCount() == 3)); // "Add new sport" and the two interests
        server.routes().preferBare("getFacilityTypeActivityAll"); // the sports list: a no-field GET at the bare base URL
        TestSupport.tap(((RecyclerView) home.findViewById(R.id.rvSportsInterest)).getChildAt(0));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof SelectSportInterestsFragment));
        ListView list = home.findViewById(R.id.sportInterestLv);
        assertTrue(TestSupport.waitClock(() -> list.getChildCount() > 3));
        int pick = 0;
        while (list.getChildAt(pick).findViewById(R.id.ivSportSelected).isShown()) pick++; // one not yet an interest
        View row = list.getChildAt(pick);
        String sport = ((TextView) row.findViewById(R.id.mtSportName)).getText().toString();
        TestSupport.tap(row.findViewById(R.id.llRoot));
        View tick = row.findViewById(R.id.ivSportSelected);
        assertTrue(TestSupport.waitClock(() -> tick.isShown() && tick.getWidth() > 0));
        server.routes().preferBare(null);
        TestSupport.tap(home.findViewById(R.id.sportInterestMtDone));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof EditProfileFragment && home.findViewById(R.id.mbSave) != null));
        TestSupport.tap(home.findViewById(R.id.mbSave));
        assertTrue(TestSupport.waitClock(() -> ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).size() == 3));
        assertTrue(TestSupport.memberProfile(home).getInterests().stream().anyMatch(i -> sport.equals(i.getName())));
    }

    @Test
    public void aMemberDropsASportsInterestInEditProfileAndTheServerDropsIt() throws Exception {
        home = TestSupport.memberHome();
        home.setFragment(new EditProfileFragment());
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.rvSportsInterest) != null
                && ((RecyclerView) home.findViewById(R.id.rvSportsInterest)).getChildCount() == 3));
        server.routes().preferBare("getFacilityTypeActivityAll");
        TestSupport.tap(((RecyclerView) home.findViewById(R.id.rvSportsInterest)).getChildAt(0));
        ListView list = home.findViewById(R.id.sportInterestLv);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof SelectSportInterestsFragment && list.getChildCount() > 3));
        int drop = 0;
        while (!list.getChildAt(drop).findViewById(R.id.ivSportSelected).isShown()) drop++; // one of the two interests
        View tick = list.getChildAt(drop).findViewById(R.id.ivSportSelected);
        String sport = ((TextView) list.getChildAt(drop).findViewById(R.id.mtSportName)).getText().toString();
        TestSupport.tap(list.getChildAt(drop).findViewById(R.id.llRoot));
        assertTrue(TestSupport.waitClock(() -> !tick.isShown()));
        server.routes().preferBare(null);
        TestSupport.tap(home.findViewById(R.id.sportInterestMtDone));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof EditProfileFragment && home.findViewById(R.id.mbSave) != null));
        TestSupport.tap(home.findViewById(R.id.mbSave));
        assertTrue(TestSupport.waitClock(() -> ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).size() == 1));
        assertTrue(TestSupport.memberProfile(home).getInterests().stream().noneMatch(i -> sport.equals(i.getName())));
    }

    @Test
    public void aMemberWithoutSportsInterestsIsAskedOnTheFacilitiesTabPicksOneAndGoesOn() throws Exception {
        // as after sign-up; cleared before the log-in, whose profile read would otherwise turn the prompt off
        ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).clear();
        home = TestSupport.memberHome();
        FragmentInterest picker = openPicker();
        View screen = picker.getView();
        GridView sports = screen.findViewById(R.id.gv_interest);
        // the sport list is in, then the profile (its header shows once the profile is read)
        assertTrue(TestSupport.waitClock(() -> sports.getChildCount() > 0 && screen.findViewById(R.id.appbar).isShown()));
        server.routes().preferBare(null);
        View first = sports.getChildAt(0);
        assertTrue(first.isShown() && first.getWidth() > 0 && first.getHeight() > 0 && inWindow(first)); // over the tab, not below it
        sports.performItemClick(first, 0, sports.getItemIdAtPosition(0)); // a tap on the grid's first sport
        assertTrue(TestSupport.waitClock(() -> screen.findViewById(R.id.btn_done).getWidth() > 0)); // Done takes Skip's place
        assertTrue(inWindow(screen.findViewById(R.id.btn_done)));
        TestSupport.tap(screen.findViewById(R.id.btn_done));
        int picked = (int) sports.getItemIdAtPosition(0);
        // the picker is gone and the tab is back with its bottom bar
        assertTrue(TestSupport.waitClock(() -> !picker.isAdded() && home.findViewById(R.id.LLNavFacilities).isShown()));
        assertEquals(List.of(picked), server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest"));
    }

    @Test
    public void aSportTappedInThePickerAfterItComesBackWithAChangedResultIsSaved() throws Exception {
        ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).clear();
        ActivityController<ActivityHome> app = TestSupport.memberHomeController();
        home = app.get();
        FragmentInterest picker = openPicker();
        View screen = picker.getView();
        GridView sports = screen.findViewById(R.id.gv_interest);
        assertTrue(TestSupport.waitClock(() -> sports.getChildCount() > 0 && screen.findViewById(R.id.appbar).isShown()));
        server.routes().preferBare(null);
        app.pause(); // another app's window covers the picker for a moment
        home.setResultChanged(true); // as a payment leaves it: on resume the picker takes its selection from the result
        app.resume();
        sports.performItemClick(sports.getChildAt(0), 0, sports.getItemIdAtPosition(0));
        assertTrue(TestSupport.waitClock(() -> screen.findViewById(R.id.btn_done).getWidth() > 0)); // the sport is in the selection
        TestSupport.tap(screen.findViewById(R.id.btn_done));
        int picked = (int) sports.getItemIdAtPosition(0);
        assertTrue(TestSupport.waitClock(() -> List.of(picked).equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest"))));
    }

    @Test
    public void aMemberSearchesASportInThePickerPicksItAndTheServerKeepsIt() throws Exception {
        ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).clear();
        home = TestSupport.memberHome();
        View screen = openPicker().getView();
        assertTrue(TestSupport.waitClock(() -> screen.findViewById(R.id.appbar).isShown()));
        server.routes().preferBare("getInterestList"); // the search screen's sports: a no-field GET at the bare base URL
        TestSupport.tap(screen.findViewWithTag(1));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentInterestSuggest));
        ViewGroup search = (ViewGroup) home.getCurrentFragment().getView();
        ((EditText) search.getChildAt(0)).setText("tenn");
        ListView found = (ListView) search.getChildAt(1);
        assertTrue(TestSupport.waitClock(() -> found.getChildCount() == 2)); // Tennis and Table Tennis
        View row = found.getChildAt(0);
        assertTrue(row.isShown() && row.getWidth() > 0 && "Tennis".contentEquals(((TextView) row).getText()));
        found.performItemClick(row, 0, found.getItemIdAtPosition(0)); // a tap on the row
        server.routes().preferBare(null);
        ViewGroup balloons = screen.findViewById(R.id.fl);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof TopOfMainAsABlankFragment
                && balloons.getChildCount() == 1 && screen.findViewById(R.id.btn_done).getWidth() > 0)); // back, with the sport selected
        assertEquals("Tennis", ((TextView) balloons.getChildAt(0).findViewById(R.id.btn)).getText().toString());
        TestSupport.tap(screen.findViewById(R.id.btn_done));
        assertTrue(TestSupport.waitClock(() -> List.of(2).equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTypedInInterestIsShownAndSavedOnceAfterThePickerComesBack() throws Exception {
        Map<String, Object> me = server.state().accounts.get(TestSupport.MEMBER_ID);
        ((List<?>) me.get("sports_interest")).clear();
        me.put("sports_interest_other", "Frisbee"); // typed in earlier; not in the sport list
        ActivityController<ActivityHome> app = TestSupport.memberHomeController();
        home = app.get();
        FragmentInterest picker = openPicker();
        View screen = picker.getView();
        ViewGroup balloons = screen.findViewById(R.id.fl);
        assertTrue(TestSupport.waitClock(() -> balloons.getChildCount() == 1 && screen.findViewById(R.id.appbar).isShown()));
        app.pause(); // another app's window covers the picker for a moment
        ((List<Object>) me.get("sports_interest")).add(2); // meanwhile Tennis is added on another phone
        app.resume(); // the picker reads the sports and the profile again
        assertTrue(TestSupport.waitClock(() -> balloonNames(balloons).contains("Tennis")));
        server.routes().preferBare(null);
        assertEquals(List.of("Frisbee", "Tennis"), balloonNames(balloons));
        TestSupport.tap(screen.findViewById(R.id.btn_done));
        assertTrue(TestSupport.waitClock(() -> !picker.isAdded()));
        assertEquals("Frisbee", me.get("sports_interest_other"));
    }

    private static List<String> balloonNames(ViewGroup balloons) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < balloons.getChildCount(); i++) names.add(((TextView) balloons.getChildAt(i).findViewById(R.id.btn)).getText().toString());
        return names;
    }

    /** The sports picker, as the Facilities tab opens it for a member without interests. */
    private FragmentInterest openPicker() throws Exception {
        server.routes().preferBare("getFacilityTypeActivityAll"); // the picker's sport list: a no-field GET at the bare base URL
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        assertTrue(TestSupport.waitClock(() -> TestSupport.find(home.getSupportFragmentManager(), FragmentInterest.class) != null));
        return TestSupport.find(home.getSupportFragmentManager(), FragmentInterest.class);
    }

    /** The view lies within the window, where a user sees it without scrolling. */
    private boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] >= 0 && at[1] + view.getHeight() <= home.getWindow().getDecorView().getHeight();
    }
}
