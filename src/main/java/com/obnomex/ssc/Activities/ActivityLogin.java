package com.obnomex.ssc.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.obnomex.ssc.Fragments.LandingPage.FragmentLandingPage;
import com.obnomex.ssc.Fragments.chatbot.ChatbotMainFragment;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

/**
 * Host of the legacy landing and login screens: FragmentLandingPage first, then FragmentUserOld
 * or FragmentUserOldWithTouchID and the screens they open, one over the other. It keeps the
 * login trial count across those screens and offers the chatbot bubble.
 */
public class ActivityLogin extends GenericActivitySSC {

    private int loginTrialCount;
    private ImageView chatBubble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        chatBubble = findViewById(R.id.chat_img);
        chatBubble.setVisibility(View.VISIBLE);
        chatBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new ChatbotMainFragment());
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new FragmentLandingPage())
                    .commit();
        }
    }

    public void setFragment(Fragment fragment) {
        Helper.hideSoftKeyboard(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public int getLoginTrialCount() {
        return loginTrialCount;
    }

    public void setLoginTrialCount(int loginTrialCount) {
        this.loginTrialCount = loginTrialCount;
    }

    /** No bubble over the chatbot itself. */
    public void showOrHideChat(Fragment fragment) {
        chatBubble.setVisibility(fragment instanceof ChatbotMainFragment ? View.GONE : View.VISIBLE);
    }

    /** The landing screens use the location (true) only; it is read once, so there is nothing to disconnect. */
    @Override
    public void buildGoogleApiClient(boolean forLocation) {
        if (!forLocation
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager == null ? null : manager.getLastKnownLocation(provider);
                if (last != null) {
                    mlocation = last;
                }
            }
        } catch (SecurityException e) {
            Helper.logException(this, e);
        }
    }

    @Override
    public void disconnectGoogleApiClient() {
    }

    @Override
    public boolean isGoogleFitPermissionGranted() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        return account != null && GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/fitness.activity.read"));
    }
}
