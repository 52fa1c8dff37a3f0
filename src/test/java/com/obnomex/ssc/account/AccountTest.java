package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentSupp;
import com.obnomex.ssc.Fragments.FragmentSuppAdd;
import com.obnomex.ssc.Fragments.FragmentVerifyAccount;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.observer.MainFragmentObserver;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.views.activities.ForgotPasswordFragment;
import com.obnomex.ssc.views.activities.FreeCreditsInfoFragment;
import com.obnomex.ssc.views.activities.SignUpFormFragment;
import com.obnomex.ssc.views.activities.SignupFragment;
import com.obnomex.ssc.views.fragments.AddressFragment;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.MobileNoEmailFragment;
import com.obnomex.ssc.views.fragments.PasswordFragment;
import com.obnomex.ssc.views.fragments.PersonalInformationFragment;
import com.obnomex.ssc.views.fragments.TermsAgreementFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.fragments.me.MyChangePasswordFragment;
import com.obnomex.ssc.views.fragments.me.SelectSportInterestsFragment;
import com.obnomex.ssc.views.fragments.me.addchild.AddChildFragment;
import com.obnomex.ssc.views.fragments.me.addchild.AddChildSuccessFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildAddressFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildDeclarationFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildMoreAboutFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildPasswordFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildSportInterestFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildStartFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Account jobs: sign up and verify by code, log in with Facebook, change password, forgot password, add a child. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    private ActivityHome home;
    private ActivityController<ActivityHome> controller;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        TestSupport.preferences().setHomepageOnboardingScreenShowed(true); // a returning user: the home screen, past the onboarding
        controller = Robolectric.buildActivity(ActivityHome.class).setup();
        home = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seed member in and opens Me from the top-right menu, as a member does. */
    private void openMe() throws Exception {
        TestSupport.logIn(home);
        home.setGuest(false);
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MeFragment
                && "Demo Member".contentEquals(((TextView) home.findViewById(R.id.mtName)).getText())));
    }

    private void type(int id, String text) {
        ((EditText) home.getCurrentFragment().getView().findViewById(id)).setText(text);
    }

    @Test
    public void aMemberChangesThePasswordInMeAfterAWrongCurrentOneIsRefused() throws Exception {
        openMe();
        TestSupport.tap(home.findViewById(R.id.llChangePin)); // "Change password"
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MyChangePasswordFragment));
        type(R.id.edt_old_password, "wrongpass99");
        type(R.id.edt_new_password, "Newsecret99");
        type(R.id.edt_confirm_password, "Newsecret99");
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.mb_change));
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Current password is wrong".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        assertEquals("password123", server.state().accounts.get(TestSupport.MEMBER_ID).get("password"));

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(R.id.edt_old_password, "password123");
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.mb_change));
        assertTrue(TestSupport.waitFor(() -> "Newsecret99".equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("password"))
                && home.getCurrentFragment() instanceof MeFragment)); // done, back on Me
    }

    @Test
    public void aGuestOpensThePasswordResetPageFromTheLoginScreen() throws Exception {
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnLogin) != null && home.findViewById(R.id.btnLogin).isShown()));
        TestSupport.tap(home.findViewById(R.id.btnLogin));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof GuestLoginFragment && home.getCurrentFragment().getView() != null));
        server.routes().preferBare("getForgetPasswordV2"); // a no-field GET at the bare base URL
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.tvForgotPassword));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof ForgotPasswordFragment && page() != null
                && page().isShown() && (StubServer.HOST + "web/forgot-password").equals(shadowOf(page()).getLastLoadedUrl())));
        // The web page gets the screen's room: its frame all below the back button (the activity's frame beside it
        // stays empty here), and the page is the weighted one of its layout (the payment page's web view is not).
        View screen = home.getCurrentFragment().getView(), frame = screen.findViewById(R.id.llMain);
        assertEquals(screen.getHeight() - frame.getTop(), frame.getHeight());
        assertEquals(frame.getHeight(), ((View) page().getParent()).getHeight());
        assertTrue(((LinearLayout.LayoutParams) page().getLayoutParams()).weight > 0
                && ((LinearLayout.LayoutParams) screen.findViewById(R.id.webView1).getLayoutParams()).weight == 0);
    }

    /** The web page the password-reset screen shows. */
    private WebView page() {
        View screen = home.getCurrentFragment().getView();
        return screen == null ? null : screen.findViewById(R.id.wv);
    }

    /** A page of the sign-up form, as its pager holds it. */
    private static <T extends Fragment> T page(SignUpFormFragment form, Class<T> type) {
        for (Fragment f : form.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Picks an entry of a drop-down field as a tap on its list does. */
    private static void pick(AutoCompleteTextView field, int position) throws InterruptedException {
        assertTrue(TestSupport.waitFor(() -> field.getAdapter().getCount() > position)); // the list is loaded
        field.setText(((SimpleObject) field.getAdapter().getItem(position)).getName(), false);
        field.getOnItemClickListener().onItemClick(null, field, position, position);
    }

    /** Home › Sign up › Sign up, the name typed and Next; then the first page of the form filled in. */
    private SignUpFormFragment openSignUpWith(String mobile, String email) throws Exception {
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnSignUp) != null && home.findViewById(R.id.btnSignUp).isShown()));
        TestSupport.tap(home.findViewById(R.id.btnSignUp));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof FreeCreditsInfoFragment && home.getCurrentFragment().getView() != null));
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnSignUp)); // sign up without Singpass
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof SignupFragment && home.getCurrentFragment().getView() != null));
        type(R.id.edtFullName, "Lim Wei");
        server.routes().preferBare("getCitizenship"); // the form's look-ups are no-field GETs at the bare base URL
        TestSupport.tap(home.getCurrentFragment().getView().findViewById(R.id.btnNext));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof SignUpFormFragment && home.getCurrentFragment().getView() != null));
        SignUpFormFragment form = (SignUpFormFragment) home.getCurrentFragment();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS); // the first page fills in the name after 1.5 s
        View first = page(form, MobileNoEmailFragment.class).getView();
        assertTrue(TestSupport.waitFor(() -> "Lim Wei".contentEquals(((TextView) first.findViewById(R.id.edtFullName)).getText())));
        ((EditText) first.findViewById(R.id.edtMobileNo)).setText(mobile);
        ((EditText) first.findViewById(R.id.edtEmail)).setText(email);
        TestSupport.tap(first.findViewById(R.id.mbNext));
        return form;
    }

    @Test
    public void anAdultSignsUpThroughEveryPageAndTheAccountExists() throws Exception {
        SignUpFormFragment form = openSignUpWith("81112222", "wei@portal.example");
        assertTrue(TestSupport.waitFor(() -> form.getPosition() == 1));
        View password = page(form, PasswordFragment.class).getView();
        ((EditText) password.findViewById(R.id.edt_password)).setText("Password456");
        ((EditText) password.findViewById(R.id.edt_confirm_password)).setText("Password456");
        TestSupport.tap(password.findViewById(R.id.btnNext));
        assertTrue(TestSupport.waitFor(() -> form.getPosition() == 2));
        PersonalInformationFragment personal = page(form, PersonalInformationFragment.class);
        View about = personal.getView();
        pick(about.findViewById(R.id.act_gender), 0);
        personal.onDateSet(null, 1990, 0, 15); // the date picker's answer
        pick(about.findViewById(R.id.act_id_type), 0);
        pick(about.findViewById(R.id.act_citizenship), 0);
        ((EditText) about.findViewById(R.id.edt_id_number)).setText("S9012345A");
        server.routes().preferBare(null);
        TestSupport.tap(about.findViewById(R.id.btnNext));
        assertTrue(TestSupport.waitFor(() -> form.getPosition() == 3));
        AddressFragment address = page(form, AddressFragment.class);
        address.onDialogPinSet(2, "123456"); // the number picker's answer; the address is looked up
        View where = address.getView();
        assertTrue(TestSupport.waitFor(() -> "Harbour Road".contentEquals(((TextView) where.findViewById(R.id.edtStreetName)).getText())));
        TestSupport.tap(where.findViewById(R.id.btnNext));

        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof TermsAgreementFragment));
        View terms = home.getCurrentFragment().getView();
        View signUp = terms.findViewById(R.id.btnSignUp);
        assertFalse(signUp.isEnabled()); // the terms are not yet agreed to
        TestSupport.tap(terms.findViewById(R.id.ivTncCheck));
        TestSupport.tap(signUp);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof FragmentVerifyAccount && home.findViewById(R.id.btnVerify) != null));
        Map<String, Object> created = server.state().accounts.values().stream().filter(a -> "81112222".equals(a.get("contact_mobile"))).findFirst().get();
        assertEquals("Lim Wei", created.get("name"));
        assertEquals("S9012345A", created.get("identity_number"));

        // the code sent to the new mobile: a wrong one is refused, the right one signs the new member in
        ((TextView) home.findViewById(R.id.edtVerifyCode)).setText("999999");
        TestSupport.tap(home.findViewById(R.id.btnVerify));
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Wrong code".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        assertTrue(home.getCurrentFragment() instanceof FragmentVerifyAccount);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((TextView) home.findViewById(R.id.edtVerifyCode)).setText("123456");
        TestSupport.tap(home.findViewById(R.id.btnVerify));
        String id = String.valueOf(created.get("id"));
        assertTrue(TestSupport.waitFor(() -> id.equals(UserInfoManager.getInstance(home).getAccountId())));
        assertFalse(home.isGuest());
        assertFalse(home.getCurrentFragment() instanceof FragmentVerifyAccount);
    }

    @Test
    public void aRegisteredMobileIsRefusedOnTheFirstSignUpPage() throws Exception {
        SignUpFormFragment form = openSignUpWith("91234567", "someone.new@portal.example");
        TextInputLayout mobile = page(form, MobileNoEmailFragment.class).getView().findViewById(R.id.tiMobileNo);
        assertTrue(TestSupport.waitFor(() -> mobile.getError() != null));
        assertEquals("This contact mobile is already registered", mobile.getError().toString());
        assertEquals(0, form.getPosition());
    }

    /** On the login screen taps the Facebook icon, which starts Facebook's login screen; Facebook's answer is the id of its Graph "me". */
    private GuestLoginFragment logInWithFacebook(String facebookId) throws Exception {
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.btnLogin) != null && home.findViewById(R.id.btnLogin).isShown()));
        TestSupport.tap(home.findViewById(R.id.btnLogin));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof GuestLoginFragment && home.getCurrentFragment().getView() != null));
        GuestLoginFragment login = (GuestLoginFragment) home.getCurrentFragment();
        TestSupport.tap(login.getView().findViewById(R.id.ivFacebook));
        Intent facebook = shadowOf(home).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertNotNull(home.getPackageManager().resolveActivity(facebook, 0));
        // the Graph "me" request can't reach Facebook here: its answer is handed on as the request's callback does
        Field observer = GuestLoginFragment.class.getDeclaredField("mainFragmentObserver");
        observer.setAccessible(true);
        ((MainFragmentObserver) observer.get(login)).callFacebookLogin(facebookId);
        return login;
    }

    @Test
    public void aMemberWithALinkedFacebookLogsInWithFacebook() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("facebook_id", "fb-1001"); // linked earlier in Edit profile
        GuestLoginFragment login = logInWithFacebook("fb-1001");
        LoginViewModel facebookLogin = ViewModelProviders.of(login).get(LoginViewModel.class);
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(1).equals(facebookLogin.getTrigger().getValue()))); // logged in, profile loaded
        assertEquals(String.valueOf(TestSupport.MEMBER_ID), UserInfoManager.getInstance(home).getAccountId());
    }

    @Test
    public void aFacebookLoginLinkedToNoAccountShowsTheServersMessage() throws Exception {
        logInWithFacebook("fb-unknown");
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("No account is linked to this Facebook login",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(server.state().tokens.isEmpty()); // no session was given out
    }

    /** A page of the add-a-child form, as its pager holds it. */
    private static <T extends Fragment> View childPage(AddChildFragment form, Class<T> type) {
        for (Fragment f : form.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The device's back key. */
    private void pressBack() throws InterruptedException {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.settle(100);
    }

    @Test
    public void aParentAddsAChildThroughEveryPageAndTheAccountExists() throws Exception {
        server.state().accounts.get(TestSupport.MEMBER_ID).put("role_id", 2); // the Me screen offers no child accounts to role 1
        TestSupport.logIn(home);
        home.setGuest(false);
        server.routes().preferBare("getAccountListing"); // Me's child accounts: a no-field GET at the bare base URL
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitClock(() -> home.findViewById(R.id.rvChildAccount) != null
                && home.findViewById(R.id.rvChildAccount).isShown() && ((RecyclerView) home.findViewById(R.id.rvChildAccount)).getChildCount() > 0));
        RecyclerView children = home.findViewById(R.id.rvChildAccount);
        server.routes().preferBare("getCitizenship"); // the form's look-ups
        TestSupport.tap(children.getChildAt(0)); // "Add Child"
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddChildFragment));
        AddChildFragment form = (AddChildFragment) home.getCurrentFragment();

        View start = childPage(form, ChildStartFragment.class);
        ((EditText) start.findViewById(R.id.edtFullName)).setText("Little Demo"); // mobile and email come from the parent
        TestSupport.tap(start.findViewById(R.id.mbNext));
        assertEquals(1, form.getPosition());
        View password = childPage(form, ChildPasswordFragment.class);
        ((EditText) password.findViewById(R.id.edt_password)).setText("Childpass1");
        ((EditText) password.findViewById(R.id.edt_re_type_password)).setText("Childpass1");
        TestSupport.tap(password.findViewById(R.id.mb_next));
        assertEquals(2, form.getPosition());
        pressBack(); // back on a page goes to the page before, not out of the form
        assertEquals(1, form.getPosition());
        assertSame(form, home.getCurrentFragment());
        TestSupport.tap(password.findViewById(R.id.mb_next));
        assertEquals(2, form.getPosition());

        View about = childPage(form, ChildMoreAboutFragment.class);
        ((EditText) about.findViewById(R.id.edtIdNumber)).setText("T1234567J");
        AutoCompleteTextView gender = about.findViewById(R.id.actGender);
        gender.setText("Female", false); // a tap on the drop-down's second entry
        gender.getOnItemClickListener().onItemClick(null, gender, 1, 1);
        TestSupport.pickDate(about.findViewById(R.id.edtDob), 2015, 2, 2);
        server.routes().preferBare(null);
        TestSupport.tap(about.findViewById(R.id.mbNext)); // the server checks the ID number
        assertTrue(TestSupport.waitClock(() -> form.getPosition() == 3));

        ChildAddressFragment address = null;
        for (Fragment f : form.getChildFragmentManager().getFragments()) if (f instanceof ChildAddressFragment) address = (ChildAddressFragment) f;
        View where = address.getView();
        if (!"123456".contentEquals(((TextView) where.findViewById(R.id.edtPostalCode)).getText())) address.onDialogPinSet(2, "123456"); // the number picker's answer
        assertTrue(TestSupport.waitClock(() -> where.findViewById(R.id.mbNext).isEnabled()));
        TestSupport.tap(where.findViewById(R.id.mbNext));
        assertEquals(4, form.getPosition());

        View sports = childPage(form, ChildSportInterestFragment.class);
        server.routes().preferBare("getFacilityTypeActivityAll"); // the sports list: a no-field GET at the bare base URL
        TestSupport.tap(((RecyclerView) sports.findViewById(R.id.rv_sports_interest)).getChildAt(0)); // "Add new sport"
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof SelectSportInterestsFragment));
        ListView list = home.findViewById(R.id.sportInterestLv);
        assertTrue(TestSupport.waitClock(() -> list.getChildCount() > 0));
        TestSupport.tap(list.getChildAt(0).findViewById(R.id.llRoot));
        assertTrue(TestSupport.waitClock(() -> list.getChildAt(0).findViewById(R.id.ivSportSelected).isShown()
                && list.getChildAt(0).findViewById(R.id.ivSportSelected).getWidth() > 0)); // ticked
        server.routes().preferBare(null);
        TestSupport.tap(home.findViewById(R.id.sportInterestMtDone));
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() == form && form.getView() != null));
        View sportsAgain = childPage(form, ChildSportInterestFragment.class);
        assertTrue(TestSupport.waitClock(() -> sportsAgain.isShown()));
        TestSupport.tap(sportsAgain.findViewById(R.id.mb_next));
        assertEquals(5, form.getPosition());

        View declaration = childPage(form, ChildDeclarationFragment.class);
        View addChild = declaration.findViewById(R.id.mbAddChild);
        assertFalse(addChild.isEnabled()); // the terms are not yet accepted
        TestSupport.tap(declaration.findViewById(R.id.ivConsent));
        assertTrue(declaration.findViewById(R.id.ivConsent).isSelected());
        TestSupport.tap(addChild);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddChildSuccessFragment));
        assertTrue(server.state().accounts.values().stream().anyMatch(a -> "Little Demo".equals(a.get("name"))
                && Integer.valueOf(TestSupport.MEMBER_ID).equals(a.get("parent_id")) && "T1234567J".equals(a.get("identity_number"))
                && ((List<?>) a.get("sports_interest")).size() == 1));
    }

    @Test
    public void aParentAddsASupplementaryAccountAndItKeepsThePostalCodeAndBlock() throws Exception {
        TestSupport.logIn(home);
        home.setGuest(false);
        server.routes().preferBare("getAccountListing"); // the family's accounts: a no-field GET at the bare base URL
        home.setFragment(new FragmentSupp()); // as the virtual card's supplementary menu opens it
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentSupp
                && ((ListView) home.getCurrentFragment().getView()).getChildCount() > 0));
        ListView accounts = (ListView) home.getCurrentFragment().getView();
        server.routes().preferBare("getCitizenship"); // the form's look-ups: no-field GETs at the bare base URL
        accounts.performItemClick(accounts.getChildAt(0), 0, accounts.getItemIdAtPosition(0)); // "+ Add supplementary account"
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentSuppAdd && home.getCurrentFragment().getView() != null
                && ((Spinner) home.getCurrentFragment().getView().findViewById(R.id.sp_race)).getCount() > 1
                && ((Spinner) home.getCurrentFragment().getView().findViewById(R.id.sp_citizenship)).getCount() > 1));
        server.routes().preferBare(null);
        FragmentSuppAdd form = (FragmentSuppAdd) home.getCurrentFragment();
        type(R.id.edt_name, "Little Tan");
        type(R.id.edt_nric, "T1234567J");
        form.onDateSet(null, 2015, 2, 5); // what the date picker reports
        ((Spinner) form.getView().findViewById(R.id.sp_citizenship)).setSelection(1);
        ((Spinner) form.getView().findViewById(R.id.sp_race)).setSelection(1);
        type(R.id.edt_postal, "520123");
        type(R.id.edt_blk, "123");
        type(R.id.edt_street, "Tampines Street 11");
        type(R.id.edt_password, "password456");
        type(R.id.edt_password_retype, "password456");
        TestSupport.tap(form.getView().findViewById(R.id.btn_submit));
        assertTrue(TestSupport.waitClock(() -> server.state().accounts.values().stream().anyMatch(a -> "Little Tan".equals(a.get("name")))));
        Map<String, Object> added = server.state().accounts.values().stream().filter(a -> "Little Tan".equals(a.get("name"))).findFirst().get();
        assertEquals("520123", added.get("postal_code"));
        assertEquals("123", added.get("house_block_no"));
    }

    @Test
    public void theAddChildFormGoesOnAfterTheScreenTurns() throws Exception {
        TestSupport.logIn(home);
        home.setGuest(false);
        AddChildFragment opened = new AddChildFragment(); // as Me's "Add Child" opens it
        opened.setParentData(TestSupport.memberProfile(home));
        home.setFragment(opened);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddChildFragment && opened.getView() != null));
        ((EditText) childPage(opened, ChildStartFragment.class).findViewById(R.id.edtFullName)).setText("Little Demo");

        controller.recreate(); // the device turns: the activity and its fragments are made anew
        home = controller.get();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof AddChildFragment && home.getCurrentFragment().getView() != null));
        AddChildFragment form = (AddChildFragment) home.getCurrentFragment();
        View start = childPage(form, ChildStartFragment.class);
        assertEquals("Little Demo", ((TextView) start.findViewById(R.id.edtFullName)).getText().toString());
        TestSupport.tap(start.findViewById(R.id.mbNext));
        assertEquals(1, form.getPosition());
    }
}
