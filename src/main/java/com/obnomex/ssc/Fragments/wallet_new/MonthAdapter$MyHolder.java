/*
 * Holds a row's two text views, arrow image and root layout, which its binding class sets.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnomex.ssc.MyView.MyFontText;

class MonthAdapter$MyHolder {
    MyFontText tvLeft;
    MyFontText tvRigth;
    ImageView ivArrow;
    RelativeLayout RLRoot;
}
