/*
 * Single no-argument callback that is invoked on dismissal.
 */
package com.obnomex.ssc.Interface;

public interface DialogListener {
    void onDismiss();
}
