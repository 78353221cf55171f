package com.prinenia;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One configured ad unit of a slot: the network that serves it, its kind, the unit id and how it
 * shows. A web ad item has a url instead of a network.
 */
public class AdConfigItem {

    /** A network and a kind together; the network names are facebook, loader, mopub and placement. */
    public enum NetworkType {
        FACEBOOK_NATIVE, FACEBOOK_BANNER, FACEBOOK_INTERSTITIAL, FACEBOOK_REWARDED,
        LOADER_NATIVE, LOADER_BANNER, LOADER_INTERSTITIAL, LOADER_REWARDED,
        MOPUB_NATIVE, MOPUB_BANNER, MOPUB_INTERSTITIAL, MOPUB_REWARDED,
        PLACEMENT_INTERSTITIAL, PLACEMENT_REWARDED
    }

    public final String id;
    public final NetworkType networkType;
    public final AdType type;
    public final String adUnitId;
    public final String size;
    public final String template;
    public final String url;
    public final String extra;

    public AdConfigItem(String id, NetworkType networkType, AdType type, String adUnitId, String size,
                        String template, String url, String extra) {
        this.id = id;
        this.networkType = networkType;
        this.type = type;
        this.adUnitId = adUnitId;
        this.size = size;
        this.template = template;
        this.url = url;
        this.extra = extra;
    }

    /**
     * Reads {"id", "network", "type", "unit", "size", "template", "url", "extra"}. For example
     * network "mopub" with type "banner" is MOPUB_BANNER. An item without a known network and kind
     * is kept only when it has a url (a web ad); otherwise it is null.
     */
    public static AdConfigItem fromJson(JSONObject json) {
        // Locale.ROOT keeps upper-casing the same under every device locale, so "mopub" always
        // becomes MOPUB.
        String network = json.optString("network").toUpperCase(Locale.ROOT);
        String kind = json.optString("type").toUpperCase(Locale.ROOT);
        AdType type = null;
        NetworkType networkType = null;
        // An unknown kind leaves type null, but the item may still be kept.
        for (AdType t : AdType.values()) {
            if (t.name().equals(kind)) {
                type = t;
            }
        }
        for (NetworkType t : NetworkType.values()) {
            // Network and kind together must name a constant: "facebook" with "native" gives
            // FACEBOOK_NATIVE, while "placement" with "banner" gives none.
            if (t.name().equals(network + "_" + kind)) {
                networkType = t;
            }
        }
        String url = json.optString("url");
        // Without a known pair the item survives only with a url, and its networkType stays null.
        if (networkType == null && url.isEmpty()) {
            return null;
        }
        // Missing string keys come out as empty strings, not null.
        return new AdConfigItem(json.optString("id"), networkType, type, json.optString("unit"),
                json.optString("size"), json.optString("template"), url, json.optString("extra"));
    }

    public String getId() {
        return id;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public AdType getType() {
        return type;
    }

    public AdType getAdType() {
        return type;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The placement id and the ad unit id are the same field.
     */
    public String getPlacementId() {
        return adUnitId;
    }

    public String getSize() {
        return size;
    }

    public String getTemplate() {
        return template;
    }

    /**
     * The layout name is the template.
     */
    public String getLayoutName() {
        return template;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }
}
