/*
 * Wallet PIN screen holding current, new and retyped PIN fields, a forgot button, a title and an
 * info button. It also acts as the handler a number-picker dialog calls with a reference and the
 * entered PIN.
 */
package com.obnomex.ssc.Fragments;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class FragmentWalletPINSet extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler {
    LinearLayout pinChangeLayout;

    EditText edtCurrentPin;
    EditText edtNewPin;
    EditText edtPinRetype;
    Button btnForgot;

    TextView tvTitle;
    ImageButton btnInfo;

    @Override
    public void onDialogPinSet(int reference, String pin) {
    }
}
