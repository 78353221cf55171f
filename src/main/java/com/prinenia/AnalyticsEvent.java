/*
 * Holds one immutable analytics event and renders it as pipe-separated text.
 */
package com.prinenia;

/** One analytics event: category, action, label and an optional value. */
public class AnalyticsEvent {
    public final String category;
    public final String action;
    public final String label;
    public final Long value;
    /**
     * The value is printed only when this flag is set, so a null value with the flag set prints as
     * null.
     */
    public final boolean hasValue;

    public AnalyticsEvent(String category, String action, String label, Long value, boolean hasValue) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.hasValue = hasValue;
    }

    @Override
    public String toString() {
        // For example category ui, action tap, label home and value 3 with hasValue give "ui | tap
        // | home | 3"; without hasValue the last part is left off.
        return category + " | " + action + " | " + label + (hasValue ? " | " + value : "");
    }
}
