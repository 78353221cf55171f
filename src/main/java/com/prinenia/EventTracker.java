/*
 * Takes events named by category, action and label, optionally with a Long value.
 */
package com.prinenia;

public interface EventTracker {
    void trackEvent(String category, String action, String label);

    void trackEventWithValue(String category, String action, String label, Long value);
}
