package com.prinenia;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot of the ad config: whether it is on, and its items in the order they are tried.
 */
public class AdConfigSlot {
    public final int id;
    public final boolean enabled;
    public final List<AdConfigItem> items;

    public AdConfigSlot(int id, boolean enabled, List<AdConfigItem> items) {
        this.id = id;
        this.enabled = enabled;
        this.items = items;
    }

    /** Reads {"id": 600003, "enabled": true, "items": [...]}; unreadable items are left out. */
    public static AdConfigSlot fromJson(JSONObject json) {
        List<AdConfigItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not objects, or that AdConfigItem.fromJson rejects, are skipped.
            AdConfigItem configItem = item == null ? null : AdConfigItem.fromJson(item);
            if (configItem != null) {
                items.add(configItem);
            }
        }
        // A slot without "enabled" is on, and one without "id" gets 0; items is never null.
        return new AdConfigSlot(json.optInt("id"), json.optBoolean("enabled", true), items);
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdConfigItem> getItems() {
        return items;
    }
}
