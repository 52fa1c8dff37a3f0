/*
 * Adapts the parent login view model for the older screens. setType also sets the login type
 * string, and after login getMainIntent builds the home-screen intent from the stored login JSON.
 */
package com.obnomex.ssc.viewmodel.login;

import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obnomex.ssc.Activities.ActivityHome;

import org.json.JSONObject;

/**
 * Login of the legacy landing screens: type 1 = user name and password, 2 = Facebook; the result
 * opens the home screen.
 */
public class LoginViewModel extends com.obnomex.ssc.viewmodel.singpass.LoginViewModel {

    private int loginTrialCount;

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setType(int type) {
        super.setType(type);
        // Only 2 maps to the other login type; 1 and every other value give "normal".
        setLoginType(type == 2 ? "facebook" : "normal");
    }

    public void setLoginTrialCount(int loginTrialCount) {
        this.loginTrialCount = loginTrialCount;
    }

    public JSONObject getJsonObject() {
        return getLoginJson();
    }

    public Intent getMainIntent() {
        Intent intent = new Intent(application, ActivityHome.class);
        intent.putExtra("login", true);
        // With no login JSON, the intent carries only the login flag.
        JSONObject json = getLoginJson();
        if (json != null) {
            intent.putExtra("login_message", json.optString("message"));
        }
        return intent;
    }
}
