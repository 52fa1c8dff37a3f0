/*
 * Shows the QR code info layout and closes it through the wallet host when the close icon is
 * tapped.
 */
package com.obnomex.ssc.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

public class InfoQrCodeFragment extends GenericFragmentSSC {
    private View rootView;

    /**
     * Package-private so InfoQrCodeFragment_ViewBinding in the same package can call it; it goes
     * back through getHomePayActiveWallet rather than home().
     */
    void onCloseClick() {
        this.getHomePayActiveWallet().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info_qrcode, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
