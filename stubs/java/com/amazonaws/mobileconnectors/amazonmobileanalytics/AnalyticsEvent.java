// Stand-in for AWS Mobile Analytics' AnalyticsEvent (not served by any registry): an event type
// with string attributes.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public interface AnalyticsEvent {
    AnalyticsEvent withAttribute(String name, String value);
}
