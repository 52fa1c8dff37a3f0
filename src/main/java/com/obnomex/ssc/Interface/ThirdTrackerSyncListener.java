/*
 * Single callback fired when a sync completes, passing the current step number.
 */
package com.obnomex.ssc.Interface;

public interface ThirdTrackerSyncListener {
    void onSyncComplete(int currentStep);
}
