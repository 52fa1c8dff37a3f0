/*
 * Holds the payment screen's bottom navigation, non-swipeable pager and toolbar views, which its
 * view binding fills in; a tap on the back icon hands control to the home activity's back
 * handling.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class PaymentFragment extends GenericFragmentSSC {

    BottomNavigationView bottomNavigationView;

    NonSwipeableViewPager viewPager;

    Toolbar toolbar;
    TextView tbTitle;
    ImageView ivBack;

    void onBackClick() {
        home().onBackPressed();
    }
}
