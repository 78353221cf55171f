package com.prinenia;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config: the ads master switch, the providers it turns on and the slots by id. It is read
 * from the config text that AdConfigPrefs keeps, a JSON object {"ads": true, "unity": false,
 * "mopub": true, "slots": [...]}; empty or unreadable text gives a config with ads off.
 */
public class AdConfig extends AdsConfig {
    public final SparseArray<AdConfigSlot> slots = new SparseArray<>();

    public static AdConfig parse(String text) {
        AdConfig config = new AdConfig();
        // Null or empty text gives a config with ads off, no providers and no slots.
        if (text == null || text.isEmpty()) {
            return config;
        }
        try {
            JSONObject json = new JSONObject(text);
            // A missing key reads as false, so each switch defaults to off.
            config.adsEnabled = json.optBoolean("ads");
            config.providers.unityEnabled = json.optBoolean("unity");
            config.providers.moPubEnabled = json.optBoolean("mopub");
            JSONArray array = json.optJSONArray("slots");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject slot = array.optJSONObject(i);
                if (slot != null) {
                    AdConfigSlot configSlot = AdConfigSlot.fromJson(slot);
                    // Slots are keyed by id, so a later slot with the same id replaces an earlier
                    // one.
                    config.slots.put(configSlot.getId(), configSlot);
                }
            }
        } catch (JSONException e) {
            // Unreadable text leaves the config with whatever was read, ads off if nothing was.
            e.printStackTrace();
        }
        return config;
    }

    /** The slot with this id, or null when the config has none. */
    public AdConfigSlot getSlot(int slotId) {
        return slots.get(slotId);
    }
}
