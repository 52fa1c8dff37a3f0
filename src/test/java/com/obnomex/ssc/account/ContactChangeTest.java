package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;


import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.FragmentChangeMobileEmail;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.views.fragments.me.MeFragment;
import com.obnomex.ssc.views.fragments.me.UpdateEmailFragment;
import com.obnomex.ssc.views.fragments.me.UpdateEmailOrMobileSuccessFragment;
import com.obnomex.ssc.views.fragments.me.UpdateEmailResendFragment;
import com.obnomex.ssc.views.fragments.me.UpdateMobileDetailsFragment;
import com.obnomex.ssc.views.fragments.me.UpdateMobileFragment;
import com.obnomex.ssc.views.fragments.me.UpdateMobileVerificationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StubServer;

/** Changing the contact details: email (verification mail, cancelled while pending) and mobile number (SMS code). */
@RunWith(RobolectricTestRunner.class)
public class ContactChangeTest {
    private StubServer server;
    private ActivityController<ActivityHome> app;
    private ActivityHome home;

    @Before
    public void logIn() throws Exception {
        server = new StubServer().start();
        app = TestSupport.memberHomeController(); // kept for turning the device
        home = app.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Me (from the menu) › Edit profile, once its fields are filled in. */
    private void openEditProfile() throws Exception {
        TestSupport.tapMenuItem(home, R.id.LLProfileOn);
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof MeFragment
                && "Demo Member".contentEquals(((TextView) home.findViewById(R.id.mtName)).getText())));
        TestSupport.tap(home.findViewById(R.id.llEditProfile));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileFragment && home.getCurrentFragment().getView() != null
                && "91234567".contentEquals(((EditText) home.getCurrentFragment().getView().findViewById(R.id.edtMobileNo)).getText())));
    }

    /** Edit profile › Email: the new address typed twice, then Next. */
    private void typeNewEmailInEditProfile(String email) throws Exception {
        openEditProfile();
        assertTrue(TestSupport.waitFor(() -> "demo@portal.example".contentEquals(((EditText) home.findViewById(R.id.edtEmail)).getText())));
        TestSupport.tap(home.findViewById(R.id.edtEmail));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailFragment));
        ((EditText) home.findViewById(R.id.edt_new_mobile_no)).setText(email);
        ((EditText) home.findViewById(R.id.edt_confirm_mobile_no)).setText(email);
        TestSupport.tap(home.findViewById(R.id.mb_next));
    }

    @Test
    public void aMemberChangesTheEmailInEditProfileThenCancelsThePendingChange() throws Exception {
        typeNewEmailInEditProfile("new.demo@portal.example");
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailResendFragment));
        Map<String, Object> me = server.state().accounts.get(TestSupport.MEMBER_ID);
        assertTrue(TestSupport.waitFor(() -> "new.demo@portal.example".equals(me.get("email_reset_request")))); // the verification mail is sent
        assertEquals("demo@portal.example", me.get("email")); // the address changes only once verified

        TestSupport.tap(home.findViewById(R.id.btnCancel));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertTrue(TestSupport.waitFor(() -> HelperUtils.isEmpty((String) me.get("email_reset_request"))
                && home.getCurrentFragment() instanceof EditProfileFragment));
    }

    @Test
    public void thePendingEmailScreenStaysShownWhenTheDeviceTurnsAndItsChangeCanStillBeCancelled() throws Exception {
        typeNewEmailInEditProfile("new.demo@portal.example");
        Map<String, Object> me = server.state().accounts.get(TestSupport.MEMBER_ID);
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailResendFragment
                && "new.demo@portal.example".equals(me.get("email_reset_request"))));
        app.recreate(); // the device turns: the activity and its fragments are made anew
        home = app.get();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof UpdateEmailResendFragment
                && home.findViewById(R.id.btnCancel) != null && home.findViewById(R.id.btnCancel).isShown()));
        assertEquals("new.demo@portal.example", ((TextView) home.findViewById(R.id.mtNewEmail)).getText().toString());

        TestSupport.tap(home.findViewById(R.id.btnCancel));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        assertTrue(TestSupport.waitClock(() -> HelperUtils.isEmpty((String) me.get("email_reset_request"))
                && home.getCurrentFragment() instanceof EditProfileFragment && home.findViewById(R.id.edtEmail) != null
                && "demo@portal.example".contentEquals(((EditText) home.findViewById(R.id.edtEmail)).getText())));
    }

    @Test
    public void aCodeResentWhileChangingTheEmailGoesToTheNewEmail() throws Exception {
        home.setFragment(new FragmentChangeMobileEmail(0, TestSupport.memberProfile(home))); // 0: the email
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof FragmentChangeMobileEmail && home.getCurrentFragment().getView() != null));
        View screen = home.getCurrentFragment().getView();
        ((EditText) screen.findViewById(R.id.edt_new)).setText("new.demo@portal.example");
        TestSupport.tap(screen.findViewById(R.id.btn_submit));
        assertTrue(TestSupport.waitClock(() -> screen.findViewById(R.id.btn_resend_otp).isShown())); // the code form
        TestSupport.tap(screen.findViewById(R.id.btn_resend_otp));
        assertTrue(TestSupport.waitClock(() -> "A new code was sent by email to new.demo@portal.example".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRegisteredEmailIsRefusedWithTheServersMessage() throws Exception {
        typeNewEmailInEditProfile("demo@portal.example"); // registered already (to this member)
        TextInputLayout field = home.findViewById(R.id.ti_new_mobile_no);
        assertTrue(TestSupport.waitFor(() -> field.getError() != null));
        assertEquals("This email is already registered", field.getError().toString());
        assertTrue(home.getCurrentFragment() instanceof UpdateEmailFragment);
    }

    /** Edit profile › Mobile: the new number typed twice, then Next, up to the ID and birthday screen. */
    private void typeNewMobileInEditProfile() throws Exception {
        openEditProfile();
        TestSupport.tap(home.findViewById(R.id.edtMobileNo));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileFragment));
        ((EditText) home.findViewById(R.id.edt_new_mobile_no)).setText("98887777");
        ((EditText) home.findViewById(R.id.edt_confirm_mobile_no)).setText("98887777");
        TestSupport.tap(home.findViewById(R.id.mb_next)); // the server checks the number is free
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileDetailsFragment));
    }

    @Test
    public void aWrongSmsCodeSaysSoOnTheScreenAndTheRightOneChangesTheNumber() throws Exception {
        typeNewMobileInEditProfile();
        ((EditText) home.findViewById(R.id.edtIdNumber)).setText("S1234567D");
        TestSupport.pickDate(home.findViewById(R.id.edtDob), 1990, 4, 1);
        TestSupport.tap(home.findViewById(R.id.mbNext)); // the code is sent to the new number
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileVerificationFragment));

        EditText code = home.findViewById(R.id.edt_one_time_password);
        code.setText("000000");
        TestSupport.tap(home.findViewById(R.id.mb_submit));
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Wrong code".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        assertTrue(home.getCurrentFragment() instanceof UpdateMobileVerificationFragment);
        assertEquals("91234567", server.state().accounts.get(TestSupport.MEMBER_ID).get("contact_mobile"));

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        code.setText("123456");
        TestSupport.tap(home.findViewById(R.id.mb_submit));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailOrMobileSuccessFragment));
        assertEquals("98887777", server.state().accounts.get(TestSupport.MEMBER_ID).get("contact_mobile"));
    }

    @Test
    public void theIdAndBirthdayScreenStaysShownWhenTheDeviceTurnsAndStillLeadsToTheSmsCode() throws Exception {
        typeNewMobileInEditProfile();
        app.recreate(); // the device turns: the activity and its fragments are made anew
        home = app.get();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof UpdateMobileDetailsFragment
                && home.findViewById(R.id.edtIdNumber) != null && home.findViewById(R.id.edtIdNumber).isShown()));
        assertTrue(home.findViewById(R.id.edtDob).isShown());
        ((EditText) home.findViewById(R.id.edtIdNumber)).setText("S1234567D");
        TestSupport.pickDate(home.findViewById(R.id.edtDob), 1990, 4, 1);
        TestSupport.tap(home.findViewById(R.id.mbNext)); // checked against the profile's birthday
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileVerificationFragment));
    }
}
