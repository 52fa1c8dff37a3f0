// Stand-in for Google Analytics (play-services-analytics-impl, which no registry here serves). Hits are kept in
// memory as the offline SDK queues them; nothing is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sent = new ArrayList<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        synchronized (sent) {
            sent.add(hit);
        }
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        // The SDK's Tracker has no such method for reading back sent hits.
        synchronized (sent) {
            return Collections.unmodifiableList(new ArrayList<>(sent));
        }
    }
}
