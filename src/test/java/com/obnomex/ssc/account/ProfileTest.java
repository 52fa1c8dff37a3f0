package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.views.fragments.me.ExplanationVerifyFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.fragments.me.VerifyAccountFragment;
import com.obnomex.ssc.views.fragments.me.WebViewFragment;
import com.obnomex.ssc.views.fragments.me.addchild.AddChildFragment;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;
import com.obnomex.ssc.viewmodel.me.ChildAccountViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.server.StubServer;

/** Profile ("Me") jobs of a logged-in member: view and edit the profile, verify with Singpass, help pages, add a child account, switch to it. */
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
        home.setFragment(new MeFragment());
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
    public void aMemberEditsTheNameAndTheServerKeepsIt() throws Exception {
        BeanProfile me = TestSupport.memberProfile(home);
        UpdateProfileViewModel edit = ViewModelProviders.of(home).get(UpdateProfileViewModel.class);
        edit.getFullName().setValue("Demo Renamed");
        edit.getEmail().setValue(me.getEmail());
        edit.getMobileNo().setValue("91234567");
        edit.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(edit.getShowContent().getValue())));
        assertEquals("Demo Renamed", TestSupport.memberProfile(home).getName());
    }

    /** Adds a child as AddChildFragment does and returns the parent's child list as MeFragment loads it. */
    private BeanAccount addChild() throws Exception {
        AddChildFromViewModel add = ViewModelProviders.of(home).get(AddChildFromViewModel.class);
        add.getFullName().setValue("Little Demo");
        add.getIdNumber().setValue("t1234567j");
        add.getPassword().setValue("childpass1");
        add.getGender().setValue("F");
        add.getDob().setValue("2015-03-02");
        add.getCitizenshipId().setValue("1");
        add.getSportsInterests().setValue(new ArrayList<>());
        add.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(add.getShowContent().getValue())));
        server.routes().preferBare("getAccountListing"); // a no-field GET at the bare base URL
        ChildAccountViewModel children = ViewModelProviders.of(home).get(ChildAccountViewModel.class);
        children.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(children.getShowContent().getValue())));
        server.routes().preferBare(null);
        for (BeanAccount child : children.getChildAccountList()) if ("Little Demo".equals(child.getName())) return child;
        return null;
    }

    @Test
    public void aParentSwitchesToTheChildAccountFromMe() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("role_id", 2); // Me lists no accounts for role 1, the seed's
        TestSupport.logIn(home); // Me reads the role the app logged in with
        assertNotNull(addChild());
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

    /** Opens the Me screen and waits for its profile. */
    private void openMe() throws Exception {
        home.setFragment(new MeFragment());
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

    /** The device's back key. */
    private void pressBack() throws InterruptedException {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.settle(100);
    }

    @Test
    public void backOnPage3OfAddAChildGoesToPage2() throws Exception {
        AddChildFragment add = new AddChildFragment();
        add.setParentData(TestSupport.memberProfile(home)); // as the Me screen's "+" opens it
        home.setFragment(add);
        TestSupport.settle(300);
        add.changeNextPage(); // what each page's Next does once its fields pass
        add.changeNextPage();
        assertEquals(2, add.getPosition());
        pressBack();
        assertEquals(1, add.getPosition());
        assertSame(add, home.getCurrentFragment());
        pressBack();
        pressBack(); // on the first page back leaves the form
        assertTrue(home.getCurrentFragment() != add);
    }
}
