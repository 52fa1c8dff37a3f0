/*
 * Activity base that swaps content fragments into flContent and keeps the most recently delivered
 * intent.
 */
package com.obnomex.ssc.views.fragments;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnomex.libs.helpers.ActivityHelper;
import com.obnomex.ssc.R;

public class BaseRevampFragmentActivity extends AppCompatActivity {
    @Override
    protected void onNewIntent(Intent intent) {
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    public void setFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flContent, fragment);
        // The back stack entry lets Back restore the previous fragment.
        ft.addToBackStack(null);
        ft.commit();

        ActivityHelper.onFragmentChanged(this);
    }
}
