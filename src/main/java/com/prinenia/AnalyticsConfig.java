package com.prinenia;

/** The analytics switch; tracking is on unless turned off. */
public class AnalyticsConfig {
    /**
     * False by default, so tracking stays on until this is set.
     */
    public boolean trackingDisabled;

    public boolean isTrackingDisabled() {
        return trackingDisabled;
    }
}
