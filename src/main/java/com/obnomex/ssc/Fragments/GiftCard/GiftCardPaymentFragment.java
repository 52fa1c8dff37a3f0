/*
 * Holds the view references for a gift card form: a message field, a recipient field, an amount
 * list, a payment radio group, and next, close, contact and guide controls.
 * GiftCardPaymentFragment_ViewBinding fills these fields from the layout and routes the four
 * controls to the matching click methods.
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.PrefixedEditText;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.jetradarmobile.snowfall.SnowfallView;

public class GiftCardPaymentFragment extends GenericFragmentSSC {
    CoordinatorLayout LLRoot;

    TextInputLayout tiMessage;
    TextInputLayout tiRecipient;

    SnowfallView snowFall;
    EditText edtMessage;
    /**
     * PrefixedEditText and ExpandedRecyclerView are this app's own view classes. The binding casts
     * to exactly these types, so the layout must declare them.
     */
    PrefixedEditText edtRecipient;
    ExpandedRecyclerView recyclerView;
    AppCompatButton btnNext;
    RadioGroup radioGroup;
    RadioButton rbEwallet;
    RadioButton rbOthers;

    ImageView ivClose;
    LoadingCompound ld;
    ImageButton btnContact;

    ImageView ivGuide;

    TextView tvMessageLabel;
    TextView tvRecipientLabel;
    TextView tvAmountLabel;
    TextView tvPaymentLabel;
    Toolbar toolbar;

    void onGuideClick() {
    }

    void onAddContactClick(){
    }

    void onNextClick(){
    }

    void onCloseClick(){
    }

    public void setMobileNumber(String phoneNo) {
    }
}
