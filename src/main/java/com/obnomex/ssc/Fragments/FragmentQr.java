/*
 * Shows a QR image loaded from a URL given to the constructor, on a full-screen background that
 * goes back when tapped. While the view is up, the window is held at full brightness; the system
 * brightness read at start is applied to the window again on pause and on view destruction.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

public class FragmentQr extends GenericFragmentSSC {


    ImageView imgQr;
    RelativeLayout rlBg;
    String imgUrl;

    /**
     * The image URL only comes in through this constructor; the fragment keeps no argument bundle.
     */
    public FragmentQr(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.dialog_qr, container, false);
        ButterKnife.bind(this, v);
        Helper.setupToolBar(home(), v);
        setHasOptionsMenu(false);
        setTitle(R.string.ssc_title_scan);
        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The normal menu is added on each prepare, although setHasOptionsMenu(false) is set in
        // onCreateView.
        getActivity().getMenuInflater().inflate(R.menu.menu_normal, menu);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // system brightness is 0..255, window brightness is 0..1
        setBrightness(brightness / 255f);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also restores the saved level, so leaving the app does not keep the screen at
        // full brightness.
        setBrightness(brightness / 255f);
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping anywhere on the background acts like the back button.
            home().onBackPressed();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load and listener failures are swallowed, so the screen still opens without an image.
        try {
            ImageHelper.loadImage(getActivity(), imgUrl, imgQr);
        } catch (Exception ex) {

        }
        try {
            rlBg.setOnClickListener(ListenerClick);
        } catch (Exception ex) {

        }

        try {
            // If the read fails, brightness keeps its default 0, and a restore passes 0f.
            brightness = android.provider.Settings.System.getInt(getActivity().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ex) {

        }
        // 1 is the top of the window's 0..1 range, for example to make the code easier to scan.
        setBrightness(1);

    }

    /**
     * Holds the system brightness on its 0..255 scale, for example 128, which is restored as 128 /
     * 255 ≈ 0.5.
     */
    private int brightness;

    public void setBrightness(float in) {
        try {
            WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
            layout.screenBrightness = in;
            getActivity().getWindow().setAttributes(layout);
        } catch (Exception ex) {

        }
    }
}
