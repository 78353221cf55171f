/*
 * Launches the main activity with an ad configuration saved beforehand. It checks that the app's
 * ad manager builds its primary, interstitial and rewarded ads from the configured slots, that the
 * banner can be forced through the app's message bus, and that destroying the activity clears all
 * four ads.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.donhtirado.muse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    @Test
    public void homeHandsItsAdRequestsToTheAdManagerAndDropsThemOnDestroy() {
        // The registry is static, so entries from earlier tests are cleared first.
        AdRegistry.entries.clear();
        BrowserContract app = (BrowserContract) RuntimeEnvironment.getApplication();
        // Slot 600003 holds a native ad from a network loader; slots 600016 and 600017 hold web
        // pages, which the test expects as the interstitial and the rewarded ad.
        new AdConfigPrefs(app).saveConfig("{\"ads\": true, \"slots\": ["
                + "{\"id\": 600003, \"items\": [{\"network\": \"loader\", \"type\": \"native\", \"unit\": \"n\"}]},"
                + "{\"id\": 600016, \"items\": [{\"id\": \"w1\", \"url\": \"http://127.0.0.1/i.html\"}]},"
                + "{\"id\": 600017, \"items\": [{\"id\": \"w2\", \"url\": \"http://127.0.0.1/r.html\"}]}]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdManager ads = app.getAdManager();

        WebView interstitial = (WebView) ads.getInterstitial().getView();
        assertEquals("http://127.0.0.1/i.html", shadowOf(interstitial).getLastLoadedUrl());
        // The web ads run with JavaScript enabled.
        assertTrue(interstitial.getSettings().getJavaScriptEnabled());
        assertEquals("http://127.0.0.1/r.html", shadowOf((WebView) ads.getRewarded().getView()).getLastLoadedUrl());
        // The primary ad is still loading: an empty cached request holds its place.
        assertNull(ads.getPrimary().getView());
        assertTrue(ads.getPrimary().cached);
        // Idling runs the native load, which the test expects to fail here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdRegistry.get(600003).isFailed());

        Message msg = Message.obtain();
        msg.what = R.id.mn;
        // This message forces the banner; the home screen test sends the same id to reload its
        // grid.
        app.sendMessage(msg);
        assertTrue(ads.getBanner().forced);

        controller.pause().stop().destroy();
        assertNull(ads.getPrimary());
        assertNull(ads.getBanner());
        assertNull(ads.getInterstitial());
        assertNull(ads.getRewarded());
    }
}
