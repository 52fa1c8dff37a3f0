package com.obnomex.ssc.Fragments.Payment;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;

/**
 * Fields are assigned by MyQRCodeFragment_ViewBinding, so each name must match a field that
 * binding writes and clears.
 */
public class MyQRCodeFragment extends GenericFragmentSSC {
    TextView tvTitle;
    ImageView ivBarCode;
    ImageView ivQrCode;

    void onBarCodeClick() {
        throw null;
    }

    void onQrCodeClick() {
        throw null;
    }
}
