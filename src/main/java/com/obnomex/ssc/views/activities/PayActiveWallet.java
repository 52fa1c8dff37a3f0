/*
 * Hosts a QR-code scan fragment for users who are not logged in. In onCreate it fills the static
 * server settings on Api when any of four of them is null, and onResume overwrites all five every
 * time the screen returns to the foreground. The layout gets an animated chat button placed near
 * the bottom-right corner. Releasing that button finishes the activity with result code 1236. Back
 * presses finish the activity when only one back-stack entry remains, and otherwise pop as usual.
 */
package com.obnomex.ssc.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.ScanQRCodeNotLoginFragment;
import com.obnomex.ssc.views.fragments.BaseRevampFragmentActivity;

public class PayActiveWallet extends BaseRevampFragmentActivity {

    private ImageView imagChat;

    public PayActiveWallet() {}

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by CalligraphyContextWrapper before the activity uses it.
        super.attachBaseContext(new uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper(newBase));
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes instead of popping it. With zero
        // or several entries the default back handling runs.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BASE_URL_SECURE is not among the checked fields, so it is only written together with the
        // other four when one of them is null.
        if(Api.BASE_URL == null || Api.BASE_URL_SETTING == null || Api.FORGOT_PIN == null || Api.WHICH_SERVER == null){
            Api.BASE_URL = "https://portal.example:8889/api/index.php/";
            Api.BASE_URL_SECURE = "https://portal.example:8889/authenticator/index.php/";
            Api.BASE_URL_SETTING = "https://portal.example/";
            Api.FORGOT_PIN = "https://portal.example/mywallet/change";
            Api.WHICH_SERVER = "Live";
        }
        // This runs before setContentView so that inflating the layout below already sees this
        // configuration.
        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault("");
        setContentView(R.layout.activity_payactivewallet);

        FrameLayout fr = (FrameLayout) findViewById(R.id.content_frame);
        this.imagChat = (ImageView)findViewById(R.id.chat_img);
        // The cast assumes chat_img sits directly in a RelativeLayout. Any other parent would
        // throw a ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imagChat.getLayoutParams();
        int width = Helper.getDeviceWidth(this);
        int height = Helper.getDeviceHeight(this);
        // The margins anchor the icon at a fixed dp distance from the right and bottom edges. For
        // example, a 1080x1920 px screen at density 3 gives 80dp = 240px, so leftMargin is 840. It
        // also gives 180dp = 540px, so topMargin is 1380.
        params.leftMargin = width - Helper.dpToPx(this, 80);
        params.topMargin = height - Helper.dpToPx(this, 180);
        imagChat.setLayoutParams(params);

        // Glide decodes the drawable resource as an animated GIF and plays it in the chat image.
        // The request is bound to this activity's lifecycle.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(this).asGif();
        requestBuilder.load(Integer.valueOf(R.drawable.nila_chat_gif));
        requestBuilder.into(imagChat);

        // Releasing the chat button closes this screen with result 1236
        imagChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits, so only a final ACTION_UP matches. Down,
                // move and secondary-pointer events fall through.
                if ((event.getAction() & MotionEvent.ACTION_MASK)
                        == MotionEvent.ACTION_UP) {
                    Intent mIntent = new Intent();
                    setResult(1236, mIntent);
                    finish();
                }
                // Returning true for every event, including ACTION_DOWN, is what lets this
                // listener receive the later ACTION_UP.
                return true;
            }
        });
        this.showScanQrCodeScreen();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return the newest one rather
        // than the launch intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All five settings are reset unconditionally on each resume, so values changed elsewhere
        // while this screen was in the background do not survive its return.
        Api.BASE_URL = "https://portal.example:8889/api/index.php/";
        Api.BASE_URL_SECURE = "https://portal.example:8889/authenticator/index.php/";
        Api.BASE_URL_SETTING = "https://portal.example/";
        Api.FORGOT_PIN = "https://portal.example/mywallet/change";
        Api.WHICH_SERVER = "Live";
    }

    @Override
    public void setTitle(int resId) {
        // The title is applied only when an action bar exists. Because super is not called, the
        // call does nothing without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resId);
        }
    }

    public void showScanQrCodeScreen() {
        ScanQRCodeNotLoginFragment fragment = new ScanQRCodeNotLoginFragment();
        setFragment(fragment);
    }
}
