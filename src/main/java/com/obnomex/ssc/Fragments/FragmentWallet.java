/*
 * Declares the views of a wallet screen: cash and active balances, a top-up button, info buttons,
 * a toolbar, a pager with a tab host and a loading view. These sit on a GenericFragmentSSC with no
 * behaviour of its own.
 */
package com.obnomex.ssc.Fragments;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class FragmentWallet extends GenericFragmentSSC {

    LoadingCompound ld;

    TextView tvCash;
    TextView tvCashBalance;

    TextView tvActive;
    TextView tvActiveBalance;

    Button btnTopupEwallet;
    ImageButton btnInfoWallet;
    Toolbar toolbar;
    ImageButton btnInfoActive;
    CustomViewPager vp;
    TabHost tabHost;
}
