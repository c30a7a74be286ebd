// Stand-in for com.google.android.gms.analytics.Tracker of play-services-analytics-impl 17.0.0,
// which the registry does not serve. Only the member the app calls; hits are logged, not sent.
package com.google.android.gms.analytics;

import java.util.Map;

import timber.log.Timber;

public class Tracker {
    private final String trackingId;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sends one hit, given as the raw parameters that HitBuilders build. */
    public void send(Map<String, String> params) {
        Timber.d("Analytics hit for %s: %s", trackingId, params);
    }
}
