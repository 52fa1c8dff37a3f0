package com.obnomex.ssc.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.programmes.ProgramSearchViewModel;
import com.obnomex.ssc.views.fragments.programmes.ProgrammesDetailFragment;
import com.obnomex.ssc.views.fragments.programmes.SessionDetailsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A programme's class screen (from its details' session list): register for the class into the cart. */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailsTest extends BookingTestBase {
    private static final int MEMBER = 1001;

    @Before
    public void openFirstClass() throws Exception {
        ProgramSearchViewModel search = ViewModelProviders.of(home).get(ProgramSearchViewModel.class);
        search.setKeyWord("Badminton");
        search.loadData();
        assertTrue(TestSupport.waitFor(() -> search.getTrigger().getValue() != null));
        home.setFragment(new ProgrammesDetailFragment(search.getBeanFacilityList().get(0)));
        assertTrue(TestSupport.waitFor(() -> {
            RecyclerView sessions = home.findViewById(R.id.rvSession);
            return sessions != null && sessions.getAdapter() != null && sessions.getAdapter().getItemCount() > 0;
        }));
        RecyclerView sessions = home.findViewById(R.id.rvSession);
        assertTrue(TestSupport.waitClock(() -> sessions.getChildCount() > 0 && sessions.getChildAt(0).getHeight() > 0));
        TestSupport.tap(sessions.getChildAt(0));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof SessionDetailsFragment));
    }

    @Test
    public void aMemberRegistersForTheClassAndIsOfferedToPay() throws Exception {
        TestSupport.tap(home.findViewById(R.id.btnAddToCart));
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.llBottomPay).getVisibility() == View.VISIBLE));
        assertEquals("Added to cart", ((TextView) home.findViewById(R.id.mtExpiryTime)).getText().toString());
        assertEquals(1, server.state().list(MEMBER, "cart").size());
    }

    @Test
    public void aMemberWithoutBirthDateIsToldToCompleteTheProfile() throws Exception {
        server.state().accounts.get(MEMBER).put("dob", "");
        TestSupport.tap(home.findViewById(R.id.btnAddToCart));
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Please fill in your date of birth and gender first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.state().list(MEMBER, "cart").isEmpty());
    }
}
