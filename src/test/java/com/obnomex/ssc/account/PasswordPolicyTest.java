package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import com.obnomex.ssc.views.fragments.me.EditProfileOTPVerificationFragment;
import com.obnomex.ssc.views.password_policy.ChangePasswordStep1Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Password policy: a member due for re-verification confirms by a code before editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordPolicyTest {
    private static final int MEMBER = 1001;
    private StubServer server;
    private ActivityController<ActivityHome> app;
    private ActivityHome home;

    @Before
    public void logInAndAskToEdit() throws Exception {
        server = new StubServer().start();
        app = TestSupport.memberHomeController(); // kept for turning the device
        home = app.get();
        server.state().accounts.get(MEMBER).put("pp_check", true); // the server wants the member re-verified
        TestSupport.tapMenuItem(home, R.id.LLProfileOn); // Me
        assertTrue(TestSupport.waitFor(() -> {
            TextView name = home.findViewById(R.id.mtName);
            return name != null && "Demo Member".contentEquals(name.getText());
        }));
        TestSupport.tap(home.findViewById(R.id.llEditProfile));
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof ChangePasswordStep1Fragment));
        TestSupport.tap(home.findViewById(R.id.llBtnMobileNo)); // send the code by SMS
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileOTPVerificationFragment));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void enterCode(String code) {
        ((EditText) home.findViewById(R.id.edtOneTimePassword)).setText(code);
        TestSupport.tap(home.findViewById(R.id.mbSubmit));
    }

    @Test
    public void theRightCodeOpensTheProfileEditor() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.tap(home.findViewById(R.id.mtResend)); // asks for the code again; the answer's message shows
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();
        enterCode("123456");
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileFragment));
        assertNull(server.state().accounts.get(MEMBER).get("pp_check"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        enterCode("000000");
        assertTrue(TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("Wrong code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(home.getCurrentFragment() instanceof EditProfileOTPVerificationFragment);
    }

    @Test
    public void theCodeScreenGoesOnWhenTheDeviceTurns() throws Exception {
        app.recreate(); // the device turns: the activity and its fragments are made anew
        home = app.get();
        assertTrue(TestSupport.waitClock(() -> home.getCurrentFragment() instanceof EditProfileOTPVerificationFragment
                && home.findViewById(R.id.tvInfo) != null && home.findViewById(R.id.tvInfo).isShown()));
        assertTrue(((TextView) home.findViewById(R.id.tvInfo)).getText().toString().contains("SMS")); // the code went by SMS
        enterCode("123456");
        assertTrue(TestSupport.waitFor(() -> home.getCurrentFragment() instanceof EditProfileFragment));
    }
}
