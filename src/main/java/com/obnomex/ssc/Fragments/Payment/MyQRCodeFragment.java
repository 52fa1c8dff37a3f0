package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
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

    /** A tap on the bar code shows the QR code in its place. */
    void onBarCodeClick() {
        ivBarCode.setVisibility(View.GONE);
        ivQrCode.setVisibility(View.VISIBLE);
        tvTitle.setText("QR code");
    }

    /** A tap on the QR code shows the bar code in its place. */
    void onQrCodeClick() {
        ivQrCode.setVisibility(View.GONE);
        ivBarCode.setVisibility(View.VISIBLE);
        tvTitle.setText("Bar code");
    }
}
