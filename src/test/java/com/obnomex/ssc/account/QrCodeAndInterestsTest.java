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
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.GetAllSportInterestViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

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
}
