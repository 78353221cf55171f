/*
 * Tests ad slot 600003 end to end under Robolectric. Each test saves a JSON ad config through
 * AdConfigPrefs, gets the slot from AdRegistry and drives its load or request calls. It then
 * drains the main looper so that answers queued there arrive. setUp resets the static state that
 * AdRegistry and the MoPub and UnityAds classes keep, so one test does not leak into the next. It
 * also registers a HandlerFragment that records each ad failure report in failures, so a test can
 * compare the slot's flags and the exact reports it produced.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.facebook.ads.AdError;
import com.mopub.common.MoPub;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * The three networks are crossed with the four kinds to make twelve items, networks outer and
     * kinds inner, and the expected failures follow that same order.
     */
    static final String[] NETWORKS = {"loader", "facebook", "mopub"};
    static final String[] KINDS = {"interstitial", "rewarded", "banner", "native"};

    MuseApplication app;
    Activity activity;
    /**
     * Filled by the handler registered in setUp, one entry per failure report as msg.obj, a space,
     * then msg.arg2; for example "DBE=/BANNER/loader-banner 3".
     */
    final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() {
        // These fields are static and outlive a single test, so the registry entries, the SDK
        // initialised flags and the Unity listener list are cleared before every test.
        AdRegistry.entries.clear();
        MoPub.initialized = false;
        UnityAds.initialized = false;
        UnityAds.listeners.clear();
        app = (MuseApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.register(new HandlerFragment() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages whose what is the ad record id and whose arg1 marks an on-fail
                // event are kept; all other traffic on the app bus is ignored.
                if (msg.what == ViewIds.msg_ad_ga_record && msg.arg1 == StringIds.GA_record_ad_on_fail) {
                    failures.add(msg.obj + " " + msg.arg2);
                }
            }
        });
    }

    /**
     * Builds one slot item as JSON text; for example item("mopub", "banner", "u") gives
     * {"network": "mopub", "type": "banner", "unit": "u"}.
     */
    static String item(String network, String kind, String unit) {
        return "{\"network\": \"" + network + "\", \"type\": \"" + kind + "\", \"unit\": \"" + unit + "\"}";
    }

    /**
     * Saves a config holding a single slot, id 600003, whose items are joined with commas; with no
     * items the array is empty.
     */
    void configure(boolean ads, boolean mopub, boolean unity, String... items) {
        new AdConfigPrefs(app).saveConfig("{\"ads\": " + ads + ", \"mopub\": " + mopub + ", \"unity\": " + unity
                + ", \"slots\": [{\"id\": 600003, \"items\": [" + String.join(",", items) + "]}]}");
    }

    @Test
    public void eachNetworkAndKindIsAskedInTurnAndNoFillLeavesTheSlotFailed() {
        List<String> items = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (String network : NETWORKS) {
            for (String kind : KINDS) {
                items.add(item(network, kind, network + "-" + kind));
                // Facebook items are expected to fail with the library's no-fill code, and the
                // loader and MoPub items with 3.
                int code = network.equals("facebook") ? AdError.NO_FILL_ERROR_CODE : 3;
                // Each expected report is the fixed prefix, the kind in upper case, the unit, then
                // the code; for example facebook and rewarded give
                // "DBE=/REWARDED/facebook-rewarded" followed by the no-fill code.
                expected.add("DBE=/" + kind.toUpperCase() + "/" + network + "-" + kind + " " + code);
            }
        }
        configure(true, true, false, items.toArray(new String[0]));
        app.initMoPub(activity);

        AdRegistry.AdSlot slot = AdRegistry.get(600003);
        // finishRequest returning true means the slot started a load instead of failing at once.
        assertTrue(slot.finishRequest());
        // The answer comes after load() has returned, on the main looper.
        assertFalse(slot.isFailed());
        assertTrue(slot.isLoaded());
        // Draining the looper delivers the queued no-fill answers, and the test expects the slot
        // to try all twelve items in config order before it counts as failed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(expected, failures);
        assertTrue(slot.isFailed());
        assertFalse(slot.isReady());
        // A failed slot has no view to offer.
        assertNull(slot.createView(activity));
    }

    @Test
    public void aLoaderThatFailsAtOnceHandsTheSlotOnToTheNextItem() {
        // MoPub is off, so its loader reports 33333 before it returns.
        configure(true, false, false, item("mopub", "interstitial", "m"), item("loader", "banner", "b"));
        AdRegistry.AdSlot slot = AdRegistry.get(600003);
        slot.load();
        // Only the MoPub item is reported so far, because the loader banner took over and its own
        // answer still waits on the looper.
        assertEquals(Arrays.asList("DBE=/INTERSTITIAL/m 33333"), failures);
        assertTrue(slot.isLoaded());
        // The registry entry's holder now carries the second item's config, which shows the
        // hand-over.
        assertSame(AdConfigItem.NetworkType.LOADER_BANNER, AdRegistry.entry(600003).holder.config.getNetworkType());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slot.isFailed());
        // A failed slot tries again on the next request.
        slot.startRequest();
        assertFalse(slot.isFailed());
    }

    @Test
    public void withAdsOffOrNoActivityTheSlotFailsWithoutAsking() {
        configure(false, true, true, item("loader", "banner", "b"));
        AdRegistry.AdSlot slot = AdRegistry.get(600003);
        // With ads off in the config, finishRequest starts no load and marks the slot failed on
        // the spot.
        assertFalse(slot.finishRequest());
        assertTrue(slot.isFailed());

        configure(true, true, true, item("loader", "banner", "b"));
        // With no current activity the slot cannot load, and the test expects it to fail without
        // producing any failure report.
        app.currentActivity = null;
        slot.clear();
        slot.load();
        assertTrue(slot.isFailed());
        assertTrue(failures.isEmpty());
        // Id 600099 is not in the config, so the slot the registry returns for it is disabled.
        assertFalse(AdRegistry.get(600099).isEnabled());
    }

    @Test
    public void unityPlacementsWaitForTheirSdkOnlyWhenTheConfigTurnsItOnAndFailOnNoFill() {
        // With the unity flag off, loading a placement item leaves the Unity SDK uninitialised and
        // fails the slot at once.
        configure(true, false, false, item("placement", "rewarded", "p-1"));
        AdRegistry.AdSlot slot = AdRegistry.get(600003);
        slot.load();
        assertFalse(UnityAds.isInitialized());
        assertTrue(slot.isFailed());

        // With the flag on, the same load initialises Unity, marks the placement as valid and
        // registers the entry's callback as a Unity listener.
        configure(true, false, true, item("placement", "rewarded", "p-1"));
        slot.load();
        assertTrue(UnityAds.isInitialized());
        assertTrue(PlacementChecker.isValid("p-1"));
        assertTrue(UnityAds.listeners.contains(AdRegistry.entry(600003).callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(slot.isReady());
        assertTrue(slot.isFailed());
        // The last report must carry code 44444; failures.toString() is the assertion message, so
        // a mismatch prints the whole list.
        assertTrue(failures.toString(), failures.get(failures.size() - 1).endsWith(" 44444"));
    }

    @Test
    public void holdersReachTheLoaderOfTheirNetwork() {
        // One entry is shared by all twelve holders, and each pass swaps in a fresh SlotCallback
        // for the current unit.
        AdRegistry.Entry entry = new AdRegistry.Entry();
        configure(true, true, false);
        app.initMoPub(activity);
        for (String network : NETWORKS) {
            for (String kind : KINDS) {
                AdConfigItem item = AdConfigItem.fromJson(json(item(network, kind, "u")));
                AdRegistry.SlotCallback callback = new AdRegistry.SlotCallback(600003, "u", entry);
                entry.callback = callback;
                // start picks and builds the holder that matches the item's network and kind.
                AdOverlayHolder holder = AdRegistry.start(activity, item, callback);
                String name = network + " " + kind;
                // A banner holder's created view is its own target, and it counts as ready once
                // that view exists.
                if (kind.equals("banner")) {
                    // A banner is its own view, and counts as ready once there.
                    assertSame(name, holder.target, holder.createView(activity, callback));
                    assertTrue(name, holder.isReady());
                } else if (!kind.equals("native")) {
                    assertFalse(name, holder.isReady());
                    assertNull(name, holder.createView(activity, callback));
                    holder.show(new WeakReference<>(activity), callback);
                }
                holder.release();
                // For every network and kind, release must clear the target.
                assertNull(name, holder.target);
            }
        }
    }

    /**
     * Turns the checked JSONException into an AssertionError so the helper can be used inside
     * expressions; a malformed literal fails the test.
     */
    static org.json.JSONObject json(String text) {
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
