package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentSupp;
import com.obnomex.ssc.Fragments.FragmentVcard;
import com.obnomex.ssc.Fragments.FragmentVcardMember;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.views.fragments.me.ExplanationVerifyFragment;
import com.obnomex.ssc.views.fragments.me.VerifyAccountFragment;
import com.obnomex.ssc.views.fragments.me.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StubServer;

/** Profile ("Me") jobs of a logged-in member: view and edit the profile, verify with Singpass, help pages, switch to a child account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
    public void aMemberOpensMeAndSeesTheProfileAndTheMembershipCard() throws Exception {
        server.routes().preferBare("getAccountListing"); // Me loads the child accounts, then the cards
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitFor(() -> {
            TextView name = home.findViewById(R.id.mtName);
            return name != null && "Demo Member".contentEquals(name.getText());
        }));
        RecyclerView cards = home.findViewById(R.id.rvMembershipCard);
        assertTrue(TestSupport.waitFor(() -> cards.getChildCount() > 0));
        View card = cards.getChildAt(0);
        assertTrue(card.isShown() && card.getHeight() > 0);
        assertEquals("M1001", ((TextView) card.findViewById(R.id.tvMemberCardNo)).getText().toString());
    }

    @Test
    public void aMemberEditsTheNameInEditProfileAndTheServerKeepsIt() throws Exception {
        openMe();
        TestSupport.tap(home.findViewById(R.id.llEditProfile));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileFragment && home.getCurrentFragment().getView() != null
                && "Demo Member".contentEquals(((EditText) home.getCurrentFragment().getView().findViewById(R.id.edtFullName)).getText())));
        View edit = home.getCurrentFragment().getView();
        ((EditText) edit.findViewById(R.id.edtFullName)).setText("Demo Renamed");
        TestSupport.tap(edit.findViewById(R.id.mbSave));
        assertTrue(TestSupport.waitFor(() -> "Demo Renamed".equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("name"))));
    }

    @Test
    public void aParentSwitchesToTheChildAccountFromMe() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("role_id", 2); // Me lists no accounts for role 1, the seed's
        TestSupport.logIn(home); // Me reads the role the app logged in with
        Map<String, Object> child = new LinkedHashMap<>(server.state().accounts.get(TestSupport.MEMBER_ID)); // added earlier in Me's Add Child
        child.put("id", 1901); child.put("name", "Little Demo"); child.put("identity_number", "T1234567J");
        child.put("role_id", 3); child.put("role_name", "Child"); child.put("parent_id", TestSupport.MEMBER_ID);
        server.state().accounts.put(1901, child);
        server.routes().preferBare("getAccountListing"); // Me's child accounts
        openMe();
        RecyclerView accounts = home.findViewById(R.id.rvChildAccount);
        assertTrue(TestSupport.waitFor(() -> accounts.getChildCount() == 2 && accounts.getChildAt(1).getHeight() > 0));
        assertEquals("Little Demo", ((TextView) accounts.getChildAt(1).findViewById(R.id.mtName)).getText().toString()); // after the add-a-child row
        TestSupport.tap(accounts.getChildAt(1));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.mbYes));
        assertTrue(TestSupport.waitFor(() -> "Little Demo".contentEquals(((TextView) home.findViewById(R.id.mtName)).getText())));
        assertEquals("Little Demo", TestSupport.memberProfile(home).getName());
    }

    @Test
    public void theSupplementaryMenuOfTheVirtualCardWaitsForTheCard() throws Exception {
        server.routes().preferBare("getMyVirtualCard");
        FragmentVcard vcard = new FragmentVcard();
        synchronized (server.state()) { // the server answers nothing meanwhile: the card request is still on its way
            home.setFragment(vcard); // as the health stats screen opens it
            assertTrue(TestSupport.waitClock(() -> TestSupport.find(vcard.getChildFragmentManager(), FragmentVcardMember.class) != null
                    && TestSupport.find(vcard.getChildFragmentManager(), FragmentVcardMember.class).getView() != null));
            shadowOf(home).clickMenuItem(R.id.action_supplementary);
        }
        View member = TestSupport.find(vcard.getChildFragmentManager(), FragmentVcardMember.class).getView();
        assertTrue(TestSupport.waitFor(() -> "Demo Member".contentEquals(((TextView) member.findViewById(R.id.vcard_name)).getText())));
        shadowOf(home).clickMenuItem(R.id.action_supplementary);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof FragmentSupp));
    }

    @Test
    public void theVirtualCardsMenuHoldsItsEntriesOnce() throws Exception {
        server.routes().preferBare("getMyVirtualCard");
        FragmentVcard vcard = new FragmentVcard();
        home.setFragment(vcard);
        assertTrue(TestSupport.waitClock(() -> {
            FragmentVcardMember member = TestSupport.find(vcard.getChildFragmentManager(), FragmentVcardMember.class);
            return member != null && member.getView() != null && "Demo Member".contentEquals(((TextView) member.getView().findViewById(R.id.vcard_name)).getText());
        }));
        home.openOptionsMenu(); // the member opens the overflow for "Supplementary accounts"
        TestSupport.settle(500);
        assertEquals(1, menuEntries(vcard.getView(), R.id.action_edit));
        ((androidx.viewpager.widget.ViewPager) vcard.getView().findViewById(R.id.viewPager)).setCurrentItem(1); // a swipe to the profile page
        TestSupport.settle(500);
        home.openOptionsMenu();
        TestSupport.settle(500);
        assertEquals(1, menuEntries(vcard.getView(), R.id.action_edit));
    }

    /** How many entries of this id the toolbars under the view hold. */
    private static int menuEntries(View view, int id) {
        int n = 0;
        if (view instanceof Toolbar) for (int i = 0; i < ((Toolbar) view).getMenu().size(); i++) if (((Toolbar) view).getMenu().getItem(i).getItemId() == id) n++;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += menuEntries(((ViewGroup) view).getChildAt(i), id);
        return n;
    }

    /** Opens the Me screen and waits for its profile. */
    private void openMe() throws Exception {
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitFor(() -> {
            TextView name = home.findViewById(R.id.mtName);
            return name != null && "Demo Member".contentEquals(name.getText());
        }));
    }

    @Test
    public void anUnverifiedMemberReachesTheSingpassPage() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("role_id", 2); // the Me screen offers no verifying to role 1
        openMe();
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.mbVerify).isShown()));
        TestSupport.tap(home.findViewById(R.id.mbVerify));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ExplanationVerifyFragment));
        server.routes().preferBare("getSingpassLoginurl"); // a no-field GET at the bare base URL
        TestSupport.tap(home.findViewById(R.id.btnVerifySingpass));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof VerifyAccountFragment
                && (StubServer.HOST + "web/singpass").equals(shadowOf((WebView) home.findViewById(R.id.wv)).getLastLoadedUrl())));
    }

    @Test
    public void contactUsShowsItsPage() throws Exception {
        openMe();
        TestSupport.tap(home.findViewById(R.id.llContactUs));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof WebViewFragment));
        assertEquals(Api.getInstance(home).getSettingContactUs(), shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
