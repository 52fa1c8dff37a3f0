/*
 * Callback receiving the contents string of a completed scan.
 */
package com.obnomex.ssc.helper;

public interface ScanningResultListener {
    void onScanned(String contents);
}
