/*
 * The key given to the constructor is not kept, so all instances act alike, and null passes
 * through both methods as null.
 */
package com.obnomex.libs.helpers;

/**
 * The cipher for stored and hidden texts, keyed by the app's signing signature. Its algorithm is
 * not part of this code: both directions hand the text back unchanged.
 */
public class SecurityHelper {

    public SecurityHelper(String key) {
    }

    public String decrypt(String text) {
        return text;
    }

    public String encrypt(String text) {
        return text;
    }
}
