/*
 * Application class that, on start, initializes the PRDownloader library and an external SDK, and
 * hands out Google Analytics trackers that are created on first request and cached per
 * TrackerName. A failure in the external SDK setup is logged and does not stop the app.
 */
package com.obnomex.ssc.Analytics;

import androidx.multidex.MultiDexApplication;

import com.downloader.PRDownloader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import external.sdk.setup.core.SdkInitializer;

import java.util.HashMap;

public class Analytics extends MultiDexApplication {
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Check-then-put on the plain HashMap runs under the instance lock, so concurrent callers
     * asking for the same key share the single tracker built on first use.
     */
    public synchronized Tracker getTracker(TrackerName tName) {
        if (!mTrackers.containsKey(tName)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker t;
            if (tName != TrackerName.APP_TRACKER) {
                if (tName == TrackerName.GLOBAL_TRACKER) {
                    t = analytics.newTracker(R.xml.global_tracker);
                } else {
                    t = analytics.newTracker(R.xml.app_tracker);
                }

            } else {
                t = analytics.newTracker("UA-00000000-0");
            }

            mTrackers.put(tName, t);
        }
        return mTrackers.get(tName);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PRDownloader.initialize(getApplicationContext());

        // Exceptions from SDK setup are logged through Helper and swallowed, so onCreate still
        // completes.
        try {
            SdkInitializer.initialize(this);
        } catch (Exception e) {
            Helper.logException(this, e);
        }
    }
}
