package com.obnomex.ssc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.obnomex.ssc.Activities.ActivitySignUp;
import com.obnomex.ssc.Fragments.FragmentSignup;
import com.obnomex.ssc.Fragments.FragmentSignupPersonal;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubs.server.StubServer;

/** Legacy sign-up (ActivitySignUp): the two-page form creates the account and asks for the code sent. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignUpTest {
    private StubServer server;
    private ActivityController<ActivitySignUp> app;
    private ActivitySignUp signUp;

    @Before
    public void openSignUp() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        server.routes().preferBare("getCitizenship"); // the four look-ups are no-field GETs at the bare base URL
        app = Robolectric.buildActivity(ActivitySignUp.class, start()).setup();
        signUp = app.get();
        waitForLookUps();
    }

    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySignUp.class).putExtra("type", 1);
    }

    private void waitForLookUps() throws InterruptedException {
        assertTrue(TestSupport.waitFor(() -> spinner(R.id.sp_employment).getCount() > 1 && spinner(R.id.sp_id_type).getCount() > 1
                && spinner(R.id.sp_citizenship).getCount() > 1 && spinner(R.id.sp_race).getCount() > 1)); // all four are in before the name is dropped
        server.routes().preferBare(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Spinner spinner(int id) {
        return signUp.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    @Test
    public void aNewMemberSignsUpAndIsAskedForTheCode() throws Exception {
        signUpAsANewMember();
    }

    @Test
    public void theFormGoesOnWhenTheSystemRestoresItAfterTheAppWasClosed() throws Exception {
        Bundle saved = new Bundle();
        app.pause().stop().saveInstanceState(saved); // the user leaves the app and the system keeps the screen's state
        app.destroy();
        Parcel kept = Parcel.obtain(); // the system holds it as a parcel while the app's process is gone
        kept.writeBundle(saved);
        kept.setDataPosition(0);
        Bundle restored = kept.readBundle(getClass().getClassLoader());
        server.routes().preferBare("getCitizenship");
        app = Robolectric.buildActivity(ActivitySignUp.class, start()).setup(restored); // the user comes back
        signUp = app.get();
        waitForLookUps();
        signUpAsANewMember();
    }

    private void signUpAsANewMember() throws Exception {
        type(R.id.edt_name, "Tan Ah Kow");
        type(R.id.edt_mobile, "81234500");
        type(R.id.edt_email, "tak@portal.example");
        for (int sp : new int[]{R.id.sp_gender, R.id.sp_id_type, R.id.sp_citizenship, R.id.sp_race, R.id.sp_employment}) spinner(sp).setSelection(1);
        type(R.id.edt_nric, "S9012345A");
        type(R.id.edt_postal, "123456");
        type(R.id.edt_password, "password456");
        type(R.id.edt_password_retype, "password456");
        FragmentSignup form = (FragmentSignup) signUp.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((FragmentSignupPersonal) form.getItem(0)).onDateSet(null, 1990, 2, 5); // what the date picker reports
        TestSupport.tap(signUp.findViewById(R.id.btn_done)); // next: the consent page
        ((CheckBox) signUp.findViewById(R.id.cb_terms)).setChecked(true);
        TestSupport.tap(signUp.findViewById(R.id.btn_done)); // submit
        assertTrue(TestSupport.waitFor(() -> signUp.findViewById(R.id.btnVerify) != null));
        Map<String, Object> created = null;
        for (Map<String, Object> a : server.state().accounts.values()) if ("tak@portal.example".equals(a.get("email"))) created = a;
        assertEquals("Tan Ah Kow", created.get("name"));
        assertEquals("1990-03-05", created.get("dob"));
    }
}
