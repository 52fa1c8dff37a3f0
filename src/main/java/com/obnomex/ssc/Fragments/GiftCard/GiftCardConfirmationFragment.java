/*
 * Holds the view references for a gift card confirmation screen.
 * GiftCardConfirmationFragment_ViewBinding fills these fields from the layout and clears them on
 * unbind, and it routes the close icon and the edit button to onEditClick and the buy button to
 * onBuyNowClick.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.InterfacePin;

public class GiftCardConfirmationFragment extends GenericFragmentSSC implements InterfacePin {

    /**
     * The fields are package-private so the binding class in this package can assign and null them
     * directly.
     */
    LinearLayout LLCard;
    TextView tvAmount;
    TextView tvRecepientNumber;
    TextView tvPaymentMode;

    AppCompatButton btnBuyNow;
    AppCompatButton btnEdit;

    TextView tvRecipientLabel;
    TextView tvPaymentLabel;


    ImageView ivBackGround;
    ImageView ivClose;

    TextView tvMessage;

    Toolbar toolbar;

    public GiftCardConfirmationFragment() {
    }

    void onEditClick(){
    }

    void onBuyNowClick(){
    }

    @Override
    public void enterPin(String pin) {
    }
}
