/*
 * Hashes only the first certificate in the package info with SHA-256 and writes each byte as two
 * lowercase hex digits, negative bytes included, so a result is always 64 characters. An unknown
 * package or a package with no signatures gives null.
 */
package com.obnomex.libs.helpers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Reads the signing certificate of an installed package.
 */
public class SignatureHelper {

    /** SHA-256 of the package's first signing certificate in hex; null when it cannot be read. */
    public String getSignature(PackageManager pm, String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return null;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
