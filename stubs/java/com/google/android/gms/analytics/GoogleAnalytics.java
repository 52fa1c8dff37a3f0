// Stand-in for Google Analytics (play-services-analytics-impl, which no registry here serves). Hits are kept in
// memory as the offline SDK queues them; nothing is sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Reads ga_trackingId from the tracker configuration XML, as the SDK does. */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser p = context.getResources().getXml(configResId)) {
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG && "string".equals(p.getName())
                        && "ga_trackingId".equals(p.getAttributeValue(null, "name"))) {
                    trackingId = p.nextText();
                }
            }
        } catch (Exception ignored) {
            // a missing or unreadable configuration leaves the tracker without an id
        }
        return new Tracker(trackingId);
    }

    /**
     * This is empty in this stub, whereas the SDK records the activity's start and stop here for
     * its activity tracking.
     */
    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
