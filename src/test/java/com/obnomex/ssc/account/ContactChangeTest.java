package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.me.CancelUpdateEmailViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateEmailViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileOTPVerifyViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateMobileViewModel;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.views.fragments.me.EditProfileOTPVerificationFragment;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Changing the contact details: email (verification mail), mobile number (SMS code), and the one-time code before editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactChangeTest {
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

    private void askForNewEmail(String email) throws Exception {
        UpdateEmailViewModel update = ViewModelProviders.of(home).get(UpdateEmailViewModel.class);
        update.getNewEmail().setValue(email);
        update.loadData();
        assertTrue(TestSupport.waitFor(() -> update.getData().getValue() != null)); // the time the mail was sent
    }

    @Test
    public void aNewEmailWaitsForVerificationOnTheProfile() throws Exception {
        askForNewEmail("new.demo@portal.example");
        BeanProfile me = TestSupport.memberProfile(home);
        assertEquals("new.demo@portal.example", me.getEmailResetRequest());
        assertEquals("demo@portal.example", me.getEmail());
    }

    /** Edit profile › Email: the new address typed twice, then Next. */
    private void typeNewEmailInEditProfile(String email) throws Exception {
        home.setFragment(new EditProfileFragment()); // as the Me screen opens it once the member may edit
        assertTrue(TestSupport.waitFor(() -> "demo@portal.example".contentEquals(((EditText) home.findViewById(R.id.edtEmail)).getText())));
        TestSupport.tap(home.findViewById(R.id.edtEmail));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailFragment));
        ((EditText) home.findViewById(R.id.edt_new_mobile_no)).setText(email);
        ((EditText) home.findViewById(R.id.edt_confirm_mobile_no)).setText(email);
        TestSupport.tap(home.findViewById(R.id.mb_next));
    }

    @Test
    public void aMemberChangesTheEmailInEditProfileAndTheVerificationMailIsSent() throws Exception {
        typeNewEmailInEditProfile("new.demo@portal.example");
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateEmailResendFragment));
        assertTrue(TestSupport.waitFor(() -> "new.demo@portal.example".equals(server.state().accounts.get(TestSupport.MEMBER_ID).get("email_reset_request"))));
    }

    @Test
    public void aRegisteredEmailIsRefusedWithTheServersMessage() throws Exception {
        typeNewEmailInEditProfile("demo@portal.example"); // registered already (to this member)
        TextInputLayout field = home.findViewById(R.id.ti_new_mobile_no);
        assertTrue(TestSupport.waitFor(() -> field.getError() != null));
        assertEquals("This email is already registered", field.getError().toString());
        assertTrue(home.getCurrentFragment() instanceof UpdateEmailFragment);
    }

    @Test
    public void aMemberCancelsThePendingEmailChange() throws Exception {
        askForNewEmail("new.demo@portal.example");
        CancelUpdateEmailViewModel cancel = ViewModelProviders.of(home).get(CancelUpdateEmailViewModel.class);
        cancel.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(cancel.getShowContent().getValue())));
        assertTrue(HelperUtils.isEmpty(TestSupport.memberProfile(home).getEmailResetRequest()));
    }

    /** Asks for the change as UpdateMobileDetailsFragment does, then sends the code as UpdateMobileVerificationFragment does. */
    private UpdateMobileOTPVerifyViewModel changeMobile(String mobile, String code) throws Exception {
        UpdateMobileViewModel edit = ViewModelProviders.of(home).get(UpdateMobileViewModel.class);
        edit.getNewMobile().setValue(mobile);
        edit.getNric().setValue("S1234567D");
        edit.getDob().setValue("1990-05-01");
        edit.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(edit.getShowContent().getValue())));
        UpdateMobileOTPVerifyViewModel verify = ViewModelProviders.of(home).get(UpdateMobileOTPVerifyViewModel.class);
        verify.getNewMobileNo().setValue(mobile);
        verify.getOtpCode().setValue(code);
        verify.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.FALSE.equals(verify.getIsLoading().getValue())));
        return verify;
    }

    @Test
    public void aMemberChangesTheMobileNumberWithTheSmsCode() throws Exception {
        assertEquals(Boolean.TRUE, changeMobile("98887777", "123456").getShowContent().getValue());
        assertEquals("98887777", TestSupport.memberProfile(home).getContactMobile());
    }

    @Test
    public void aWrongSmsCodeSaysSoOnTheScreenAndTheRightOneChangesTheNumber() throws Exception {
        home.setFragment(new EditProfileFragment()); // as the Me screen opens it once the member may edit
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.edtMobileNo) != null
                && "91234567".contentEquals(((EditText) home.findViewById(R.id.edtMobileNo)).getText())));
        TestSupport.tap(home.findViewById(R.id.edtMobileNo));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileFragment));
        ((EditText) home.findViewById(R.id.edt_new_mobile_no)).setText("98887777");
        ((EditText) home.findViewById(R.id.edt_confirm_mobile_no)).setText("98887777");
        TestSupport.tap(home.findViewById(R.id.mb_next)); // the server checks the number is free
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof UpdateMobileDetailsFragment));
        ((EditText) home.findViewById(R.id.edtIdNumber)).setText("S1234567D");
        View dob = home.findViewById(R.id.edtDob);
        dob.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(TestSupport.waitClock(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing()));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 1);
        TestSupport.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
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
    public void theOneTimeCodeLetsTheMemberEditTheProfile() throws Exception {
        home.setFragment(new MeFragment());
        TestSupport.settle(500);
        EditProfileOTPVerificationFragment otp = new EditProfileOTPVerificationFragment();
        otp.method = "mobile"; // as ChangePasswordStep1Fragment opens it after asking for a code by SMS
        home.setFragment(otp);
        TestSupport.settle(300);
        TestSupport.tap(home.findViewById(R.id.mtResend)); // asks for the code again
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ((EditText) home.findViewById(R.id.edtOneTimePassword)).setText("123456");
        TestSupport.tap(home.findViewById(R.id.mbSubmit));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileFragment));
    }
}
