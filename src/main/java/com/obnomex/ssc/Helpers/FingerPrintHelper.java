/*
 * The key is an AES key in CBC mode with PKCS7 padding, which the key store releases only after
 * the user authenticates, and defaultCipher is built for the same transformation. initKeys must
 * run before initCipher, because initCipher only looks the key up. Errors never reach the caller:
 * they are logged through Helper.logException.
 */
package com.obnomex.ssc.Helpers;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.fragment.app.FragmentActivity;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Keeps the key of the fingerprint prompt in the Android key store and readies the cipher that
 * the sensor unlocks. Where the device has no key store, the calls fail and are logged, and
 * initCipher answers false.
 */
public class FingerPrintHelper {

    private static final String KEY_STORE = "AndroidKeyStore";
    /**
     * This must match the name that callers pass to initCipher, or no key is found.
     */
    private static final String KEY_NAME = "SSC_OBNOMEX_MMS";

    public Cipher defaultCipher;
    private final FragmentActivity activity;
    private KeyStore keyStore;

    public FingerPrintHelper(FragmentActivity activity) {
        this.activity = activity;
        try {
            keyStore = KeyStore.getInstance(KEY_STORE);
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            // On failure keyStore stays null; the later calls then throw inside their own try
            // blocks and are logged as well.
            Helper.logException(activity, e);
        }
    }

    /** Creates the key, replacing one made earlier; a newly enrolled finger voids it. */
    public void initKeys() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            // load(null) readies the Android key store, which needs no file or password.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            Helper.logException(activity, e);
        }
    }

    /**
     * Readies the cipher with the key of that name. False when the key is gone, was voided by a
     * change of fingers, or cannot be had.
     */
    public boolean initCipher(Cipher cipher, String keyName) {
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            // Encrypt mode with a key that requires authentication, so the cipher becomes usable
            // only after the sensor accepts a finger.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            // A voided key is an expected case and is not logged.
            return false;
        } catch (Exception e) {
            Helper.logException(activity, e);
            return false;
        }
    }
}
