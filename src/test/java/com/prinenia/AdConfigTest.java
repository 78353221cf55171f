/*
 * Checks how ad settings are kept and read. AdConfigPrefs stores the raw config text and app
 * version in preferences, and AdConfig.parse turns the text into switches, providers and slots.
 * AdConfigHolder parses the saved text and reuses the result until that text changes.
 */
package com.prinenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Slot 600003 holds three items, one on the network "nowhere"; 600016 holds a web item with a
     * URL and no network; 400007 is switched off.
     */
    static final String CONFIG = "{\"ads\": true, \"mopub\": true, \"slots\": ["
            + "{\"id\": 600003, \"items\": ["
            + "{\"id\": \"a\", \"network\": \"loader\", \"type\": \"native\", \"unit\": \"u-1\", \"size\": \"s\"},"
            + "{\"id\": \"b\", \"network\": \"nowhere\", \"type\": \"banner\", \"unit\": \"u-2\"},"
            + "{\"id\": \"c\", \"network\": \"placement\", \"type\": \"rewarded\", \"unit\": \"p-1\"}]},"
            + "{\"id\": 600016, \"items\": [{\"id\": \"w\", \"url\": \"http://127.0.0.1/ad.html\", \"extra\": \"x\"}]},"
            + "{\"id\": 400007, \"enabled\": false}]}";

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsKeepTheConfigTextAndAppVersionUnderThePinnedKeys() {
        AdConfigPrefs prefs = new AdConfigPrefs(context);
        // Before anything is saved, the config reads as "" and the version as 0.
        assertEquals("", prefs.getConfig());
        assertEquals(0, prefs.getAppVersion());
        prefs.saveConfig(CONFIG);
        prefs.saveAppVersion(42);
        prefs.putInt("count", 3);
        prefs.storeLong("time", 5L);

        // A fresh instance still sees the values, so they live in preferences rather than in the
        // object.
        AdConfigPrefs again = new AdConfigPrefs(context);
        assertEquals(CONFIG, again.getConfig());
        assertEquals(42, again.getAppVersion());
        // The keys are the string resources adv_sh_app_ver and adv_config_key.
        assertEquals(42, again.prefs.getInt(context.getString(StringIds.adv_sh_app_ver), 0));
        assertEquals(CONFIG, again.prefs.getString(context.getString(StringIds.adv_config_key), null));
        // The two int readers and the two long readers each give the same stored value.
        assertEquals(3, again.getInt("count"));
        assertEquals(3, again.getIntValue("count"));
        assertEquals(5L, again.getLong("time"));
        assertEquals(5L, again.getLongValue("time"));
    }

    @Test
    public void configReadsSwitchProvidersAndSlotsAndLeavesOutItemsOfUnknownNetworks() {
        AdConfig config = AdConfig.parse(CONFIG);
        assertTrue(config.isAdsEnabled());
        assertTrue(config.getProviders().isMoPubEnabled());
        assertFalse(config.getProviders().isUnityEnabled());

        List<AdConfigItem> items = config.getSlot(600003).getItems();
        // Item b is left out because its network is unknown, and order is kept, so index 1 is item
        // c.
        assertEquals(2, items.size());
        AdConfigItem item = items.get(0);
        // Network "loader" with type "native" gives LOADER_NATIVE, as "placement" with "rewarded"
        // gives PLACEMENT_REWARDED below.
        assertEquals(AdConfigItem.NetworkType.LOADER_NATIVE, item.getNetworkType());
        assertSame(AdType.NATIVE, item.getType());
        assertEquals("u-1", item.getAdUnitId());
        assertEquals(AdConfigItem.NetworkType.PLACEMENT_REWARDED, items.get(1).getNetworkType());

        AdConfigItem web = config.getSlot(600016).getItems().get(0);
        // A web item has no network type but keeps its URL.
        assertNull(web.getNetworkType());
        assertEquals("http://127.0.0.1/ad.html", web.getUrl());
        assertFalse(config.getSlot(400007).isEnabled());
        assertNull(config.getSlot(600001));
    }

    @Test
    public void unreadableTextGivesAConfigWithAdsOffAndNoSlots() {
        // Unparseable text throws nothing; it yields ads off and no slots.
        AdConfig config = AdConfig.parse("{not json");
        assertFalse(config.isAdsEnabled());
        assertNull(config.getSlot(600003));
    }

    @Test
    public void holderReadsTheConfigAgainOnlyWhenTheSavedTextChanges() {
        AdConfigPrefs prefs = new AdConfigPrefs(context);
        AdConfigHolder holder = new AdConfigHolder(prefs);
        AdConfig empty = holder.getConfig();
        assertFalse(empty.isAdsEnabled());
        // The same instance while the saved text is unchanged; after saveConfig a new one is
        // parsed.
        assertSame(empty, holder.getConfig());
        prefs.saveConfig(CONFIG);
        AdConfig read = holder.getConfig();
        assertNotSame(empty, read);
        assertTrue(read.isAdsEnabled());
    }
}
