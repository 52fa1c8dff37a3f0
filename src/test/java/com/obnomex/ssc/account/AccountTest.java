package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;
import com.obnomex.ssc.viewmodel.me.ChangePasswordViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Account jobs: sign up, change password, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LoginViewModel logIn(String user, String password) throws Exception {
        LoginViewModel login = new LoginViewModel(home.getApplication());
        login.setUsername(user);
        login.setPassword(password);
        login.loadData();
        TestSupport.waitFor(() -> login.getTrigger().getValue() != null || login.getErrorMessage().getValue() != null);
        return login;
    }

    @Test
    public void aNewMemberSignsUpAndGetsAProfileId() throws Exception {
        SignUpFormViewModel form = ViewModelProviders.of(home).get(SignUpFormViewModel.class);
        form.getFullname().setValue("Lim Wei"); form.getMobileNo().setValue("81112222"); form.getEmail().setValue("wei@portal.example");
        form.getGender().setValue("M"); form.getDob().setValue("2000-01-15"); form.getIdType().setValue("1");
        form.getCitizenshipId().setValue("1"); form.getIdentityNumber().setValue("S9912345Z"); form.getRaceId().setValue("1");
        form.getEmploymentStatusId().setValue("1"); form.getPostalCode().setValue("123456"); form.getHouseBlockNo().setValue("1");
        form.getStreetName().setValue("Harbour Road"); form.getBuildingName().setValue("Harbour View"); form.getPassword().setValue("password456");
        form.setCheckedTnc(true);
        form.loadData(form.genericHttpAsyncTaskRef());
        assertTrue(TestSupport.waitFor(() -> Integer.valueOf(16).equals(form.getTrigger().getValue())));
        assertTrue(form.getProfileID() > 0);
        assertEquals("81112222", UserInfoManager.getInstance(home).getUserName());
    }

    @Test
    public void aMemberChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        assertEquals(Integer.valueOf(1), logIn("91234567", "password123").getTrigger().getValue());
        ChangePasswordViewModel change = ViewModelProviders.of(home).get(ChangePasswordViewModel.class);
        change.getOldPassword().setValue("password123");
        change.getNewPassword().setValue("newsecret99");
        change.getConfirmPassword().setValue("newsecret99");
        change.loadData();
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(change.getShowContent().getValue())));
        assertEquals(Integer.valueOf(1), logIn("91234567", "newsecret99").getTrigger().getValue());
        assertNotNull(logIn("91234567", "password123").getErrorMessage().getValue());
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedWithTheServersMessage() throws Exception {
        logIn("91234567", "password123");
        ChangePasswordViewModel change = ViewModelProviders.of(home).get(ChangePasswordViewModel.class);
        change.getOldPassword().setValue("not-the-password");
        change.getNewPassword().setValue("newsecret99");
        change.getConfirmPassword().setValue("newsecret99");
        change.loadData();
        assertTrue(TestSupport.waitFor(() -> change.getErrorMessage().getValue() != null));
        assertEquals("Current password is wrong", change.getErrorMessage().getValue().getMessage());
    }

    @Test
    public void aGuestAsksForThePasswordResetPage() throws Exception {
        server.routes().preferBare("getForgetPasswordV2"); // a no-field GET at the bare base URL
        ForgotPasswordViewModel forgot = ViewModelProviders.of(home).get(ForgotPasswordViewModel.class);
        forgot.loadData();
        assertTrue(TestSupport.waitFor(() -> forgot.getUrl().getValue() != null));
        assertTrue(forgot.getUrl().getValue().startsWith("https://"));
    }
}
