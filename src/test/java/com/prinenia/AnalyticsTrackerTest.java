/*
 * Checks when analytics events reach the "Analytics" log tag, where each sent event appears as one
 * entry whose fields are joined by " | ". The first test expects events to be held back until the
 * referrer is known and then sent all together. The second expects a stored referrer, or tracking
 * turned off, to send each event at once.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /**
     * Counts the events sent so far as the entries Robolectric captured under the tag.
     */
    private static long sent() {
        return ShadowLog.getLogsForTag("Analytics").size();
    }

    @Before
    public void clearLog() {
        // Clearing the captured log makes sent() count only this test's events.
        ShadowLog.clear();
    }

    @Test
    public void appTrackerQueuesUntilTheReferrerIsKnownThenSendsAll() {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            Analytics.track(app, "fun", "click", "c" + i);
        }
        // Ten track calls made before any referrer is known produce no log entries.
        assertEquals(0, sent());
        // logEvent flushes the ten queued events and then its own, giving 11, with the oldest
        // first.
        Analytics.logEvent(app, "fun", "click", "c10");
        assertEquals(11, sent());
        assertEquals("fun | click | c0", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void knownReferrerOrDisabledTrackingSendsAtOnce() {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        AppPrefs.getInstance("ads_c_janedoe_a").putString("sp_key_referrer", "utm_source=store");
        app.getAnalyticsTracker().trackEventWithValue("fun", "click", "x", 3L);
        // A value, when given, is the fourth field.
        assertEquals("fun | click | x | 3", ShadowLog.getLogsForTag("Analytics").get(0).msg);

        app.getAnalyticsConfig().trackingDisabled = true;
        AnalyticsTracker quiet = new AnalyticsTracker(app);
        AppPrefs.getInstance("ads_c_janedoe_a").putString("sp_key_referrer", "");
        // This tracker has tracking off, an empty stored referrer and its own referrer field set;
        // the test expects it still to send at once, so the total reaches 2.
        quiet.referrer = "utm_source=hope&utm_medium=hope&utm_campaign=hope";
        quiet.trackEvent("fun", "click", "y");
        assertEquals(2, sent());
    }
}
