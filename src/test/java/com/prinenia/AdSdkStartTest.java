/*
 * Checks that starting the app initialises the ad SDKs and starts MoPub only once the saved ads
 * config turns it on.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    @Test
    public void appStartInitialisesTheSdksAndMoPubOnlyWhenTheAdsConfigTurnsItOn() throws Exception {
        MuseApplication app = (MuseApplication) RuntimeEnvironment.getApplication();
        // The Audience Network answers the start with its result, which is logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Audience Network unavailable", ShadowLog.getLogsForTag("ErrorReporter").get(0).msg);

        // The static flags are reset so the assertions below reflect only these calls.
        MobileAds.initialized = false;
        MoPub.initialized = false;
        app.initComponents();
        app.initAds();
        assertTrue(MobileAds.initialized);
        // The config is still empty here, so MoPub stays off.
        assertFalse(MoPub.isSdkInitialized());

        new AdConfigPrefs(app).saveConfig("{\"ads\": true, \"mopub\": true}");
        // Run again after saving a config with ads and mopub on.
        app.initComponents();
        assertTrue(MoPub.isSdkInitialized());
    }
}
