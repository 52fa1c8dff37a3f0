/*
 * Single callback that reports a finished sync together with the step number reached.
 */
package com.obnomex.ssc.Interface;

public interface SyncFlowListener {
    void onSyncComplete(int currentStep);
}
