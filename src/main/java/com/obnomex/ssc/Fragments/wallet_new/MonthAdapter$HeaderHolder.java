/*
 * Holds the header text view of a row, which its binding class fills in.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import com.obnomex.ssc.MyView.MyFontText;

class MonthAdapter$HeaderHolder {
    MyFontText tvHeader;
}
