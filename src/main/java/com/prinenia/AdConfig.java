package com.prinenia;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config: its slots by id. It is read from the config text that AdConfigPrefs keeps, a
 * JSON object {"slots": [...]}; empty or unreadable text gives a config without slots.
 */
public class AdConfig {
    public final SparseArray<AdConfigSlot> slots = new SparseArray<>();

    public static AdConfig parse(String text) {
        AdConfig config = new AdConfig();
        if (text == null || text.isEmpty()) {
            return config;
        }
        try {
            JSONArray array = new JSONObject(text).optJSONArray("slots");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject slot = array.optJSONObject(i);
                if (slot != null) {
                    AdConfigSlot configSlot = AdConfigSlot.fromJson(slot);
                    config.slots.put(configSlot.getId(), configSlot);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    /** The slot with this id, or null when the config has none. */
    public AdConfigSlot getSlot(int slotId) {
        return slots.get(slotId);
    }
}
