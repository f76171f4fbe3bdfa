// Stand-in for AWS Mobile Analytics' EventClient (not served by any registry): builds events and
// keeps the recorded ones until submitEvents, which logs them with android.util.Log and drops them
// (there is no analytics service here).
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventClient {
    private static final String TAG = "MobileAnalytics";
    private final List<AnalyticsEvent> recorded = new ArrayList<>();

    EventClient() {
    }

    public AnalyticsEvent createEvent(final String eventType) {
        return new AnalyticsEvent() {
            private final Map<String, String> attributes = new LinkedHashMap<>();

            @Override
            public AnalyticsEvent withAttribute(String name, String value) {
                attributes.put(name, value);
                return this;
            }

            @Override
            public String toString() {
                return eventType + " " + attributes;
            }
        };
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recorded.add(event);
    }

    public synchronized void submitEvents() {
        for (AnalyticsEvent event : recorded) Log.i(TAG, "event (not sent): " + event);
        recorded.clear();
    }
}
