/*
 * startListening opens one reading with a fresh CancellationSignal. The field is cleared whenever
 * the reading ends, whether by success, by error or by stopListening. selfCancelled tells a cancel
 * made here apart from one made by the system or the user.
 */
package com.obnomex.ssc.Helpers;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

/**
 * Listens to the fingerprint sensor and tells its Callback: onAuthenticated for a known finger,
 * onError for an unknown finger or a sensor error, onCancel when the reading was cancelled by
 * the system or the user. Stopping it by stopListening tells nothing.
 */
public class FingerPrintUIHelper extends FingerprintManager.AuthenticationCallback {

    public interface Callback {
        void onAuthenticated();

        void onCancel();

        void onError();
    }

    private final FingerprintManager fingerprintManager;
    private final Callback callback;
    private CancellationSignal cancellationSignal;
    private boolean selfCancelled;

    public FingerPrintUIHelper(FragmentActivity activity, FingerprintManager fingerprintManager, Callback callback) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;
    }

    public boolean isFingerPrintAuthAvailable() {
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Nothing starts, and no callback ever comes, when there is no sensor manager, no hardware
        // or no enrolled finger.
        if (!isFingerPrintAuthAvailable()) return;
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel() so that the cancel error which follows is dropped.
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        cancellationSignal = null;
        callback.onAuthenticated();
    }

    @Override
    public void onAuthenticationFailed() {
        // An unrecognised finger does not end the reading, so the signal is kept and stopListening
        // can still cancel it.
        callback.onError();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (selfCancelled) return;
        cancellationSignal = null;
        // Both system and user cancels go to onCancel; every other error code, such as a lockout
        // or a timeout, goes to onError.
        if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                || errMsgId == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError();
        }
    }
}
