package com.obnomex.ssc.Activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obnomex.ssc.Fragments.FragmentSignup;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;

/**
 * Host of the legacy sign-up screens: FragmentSignup (given the starting intent's extras) and the
 * screens it opens, one over the other. The intent's "type" (1 = sign-up of a new member from the
 * landing flow) tells FragmentSignup how to keep the role id.
 */
public class ActivitySignUp extends SuperMainActivity {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        type = getIntent().getIntExtra("type", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new FragmentSignup(getIntent().getExtras()))
                    .commit();
        }
    }

    public int getType() {
        return type;
    }

    public void setFragment(Fragment fragment) {
        Helper.hideSoftKeyboard(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
