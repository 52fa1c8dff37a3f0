package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.GetAllSportInterestViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;
import com.obnomex.ssc.views.fragments.FragmentInterest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** A member's QR code for entry, and picking sports interests for the profile. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAndInterestsTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        home = TestSupport.memberHome();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberTapsMyQrOnTheHomeGridAndSeesTheirCode() throws Exception {
        server.routes().preferBare("getAccountListing"); // a no-field GET at the bare base URL
        TestSupport.tap(homeGridTile(home, "My QR"));
        assertTrue(TestSupport.waitFor(() -> {
            ImageView qr = home.findViewById(R.id.ivQRCode);
            return qr != null && qr.getDrawable() instanceof BitmapDrawable;
        }));
        assertEquals("Demo Member's Account QR", ((TextView) home.findViewById(R.id.tv1)).getText().toString());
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
    public void aMemberPicksASportsInterestAndTheProfileKeepsIt() throws Exception {
        server.routes().preferBare("getFacilityTypeActivityAll");
        GetAllSportInterestViewModel all = ViewModelProviders.of(home).get(GetAllSportInterestViewModel.class);
        all.loadData();
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(all.getTrigger().getValue())));
        server.routes().preferBare(null);
        BeanSelection pick = all.getSportInterests().get(all.getSportInterests().size() - 1);
        ArrayList<BeanSelection> picked = new ArrayList<>();
        picked.add(pick);
        UpdateProfileViewModel edit = ViewModelProviders.of(home).get(UpdateProfileViewModel.class);
        edit.getFullName().setValue("Demo Member");
        edit.getEmail().setValue("demo@portal.example");
        edit.getMobileNo().setValue("91234567");
        edit.getSportInterests().setValue(picked);
        edit.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(edit.getShowContent().getValue())));
        BeanProfile me = TestSupport.memberProfile(home);
        assertEquals(1, me.getInterests().size());
        assertEquals(pick.getName(), me.getInterests().get(0).getName());
    }

    @Test
    public void aMemberWithoutSportsInterestsIsAskedOnTheFacilitiesTabPicksOneAndGoesOn() throws Exception {
        ((List<?>) server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest")).clear(); // as after sign-up
        Preference.getInstance(home).setShowInterest(true); // as on a new install (the preferences outlive a test in this process)
        server.routes().preferBare("getFacilityTypeActivityAll"); // the picker's sport list: a no-field GET at the bare base URL
        home.goToDashboardScreen(); // as the login screen does on success
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.LLNavFacilities).getWidth() > 0));
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        assertTrue(TestSupport.waitClock(() -> TestSupport.find(home.getSupportFragmentManager(), FragmentInterest.class) != null));
        FragmentInterest picker = TestSupport.find(home.getSupportFragmentManager(), FragmentInterest.class);
        View screen = picker.getView();
        GridView sports = screen.findViewById(R.id.gv_interest);
        // the sport list is in, then the profile (its header shows once the profile is read)
        assertTrue(TestSupport.waitClock(() -> sports.getChildCount() > 0 && screen.findViewById(R.id.appbar).isShown()));
        server.routes().preferBare(null);
        View first = sports.getChildAt(0);
        assertTrue(first.isShown() && first.getWidth() > 0 && first.getHeight() > 0);
        sports.performItemClick(first, 0, sports.getItemIdAtPosition(0)); // a tap on the grid's first sport
        assertTrue(TestSupport.waitClock(() -> screen.findViewById(R.id.btn_done).getWidth() > 0)); // Done takes Skip's place
        TestSupport.tap(screen.findViewById(R.id.btn_done));
        int picked = (int) sports.getItemIdAtPosition(0);
        // the picker is gone and the tab is back with its bottom bar
        assertTrue(TestSupport.waitClock(() -> !picker.isAdded() && home.findViewById(R.id.LLNavFacilities).isShown()));
        assertEquals(List.of(picked), server.state().accounts.get(TestSupport.MEMBER_ID).get("sports_interest"));
    }
}
