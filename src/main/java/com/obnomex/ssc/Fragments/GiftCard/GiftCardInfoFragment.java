/*
 * Holds view references for a gift card screen that shows an amount, a date, a description and
 * messages; GiftCardInfoFragment_ViewBinding fills and clears them, and it sends close icon taps
 * to onCloseClick.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class GiftCardInfoFragment extends GenericFragmentSSC {
    LinearLayout LLCard;
    ImageView ivBackGround;
    ImageView ivClose;
    LoadingCompound ld;
    Toolbar toolbar;
    TextView tvDate;
    TextView tvDesc;
    TextView tvGiftAmount;
    TextView tvMessage;
    TextView tvSenderMessage;


    void onCloseClick(){

    }
}
