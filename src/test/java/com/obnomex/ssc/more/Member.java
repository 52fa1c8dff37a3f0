package com.obnomex.ssc.more;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

/** Logs the seeded member in through the app's login view model, as LoginTest does. */
final class Member {
    static final int ID = 1001;

    private Member() {
    }

    static void login(ActivityHome home) throws InterruptedException {
        LoginViewModel login = ViewModelProviders.of(home).get(LoginViewModel.class);
        login.setUsername("91234567");
        login.setPassword("password123");
        login.loadData();
        if (!TestSupport.waitFor(() -> Integer.valueOf(1).equals(login.getTrigger().getValue())))
            throw new AssertionError("login failed");
    }
}
