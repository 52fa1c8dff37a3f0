/*
 * Links FingerPrintHelper and FingerPrintUIHelper. It makes a new key, binds the cipher to it and
 * hands the cipher to the sensor as a CryptoObject, translating the UI helper's three callbacks
 * into FingerPrintCallback calls. When the sensor cannot be used or the cipher cannot be readied,
 * no callback is made at all.
 */
package com.obnomex.ssc.Helpers;

import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts one fingerprint reading for the login: readies the key, and when the sensor can be used
 * says so by onFingerPrintAuthAvailable and then reports the reading to the FingerPrintCallback.
 */
public class FingerprintUtil {

    private static final String KEY_NAME = "SSC_OBNOMEX_MMS";

    public interface FingerPrintCallback {
        void onFingerPrintAuthAvailable();

        void onFingerPrintError();

        void onFingerprintAuthenticated();

        void onFingerPrintCancel();
    }

    public void startTouchID(FragmentActivity activity, final FingerPrintCallback callback) {
        FingerPrintHelper helper = new FingerPrintHelper(activity);
        // Every call replaces the key, so a key voided by a newly enrolled finger is renewed here
        // before initCipher.
        helper.initKeys();
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        FingerPrintUIHelper uiHelper = new FingerPrintUIHelper(activity, manager, new FingerPrintUIHelper.Callback() {
            @Override
            public void onAuthenticated() {
                callback.onFingerprintAuthenticated();
            }

            @Override
            public void onCancel() {
                callback.onFingerPrintCancel();
            }

            @Override
            public void onError() {
                callback.onFingerPrintError();
            }
        });
        if (uiHelper.isFingerPrintAuthAvailable() && helper.initCipher(helper.defaultCipher, KEY_NAME)) {
            callback.onFingerPrintAuthAvailable();
            uiHelper.startListening(new FingerprintManager.CryptoObject(helper.defaultCipher));
        }
    }
}
