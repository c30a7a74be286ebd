/*
 * Stand-in for HitBuilders of play-services-analytics (its -impl 17.0.0 is not served by the
 * registry). Only the members the app calls: each builder collects the hit's parameters, under
 * their Measurement Protocol names, into the map a tracker sends.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                params.put(paramName, paramValue);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
