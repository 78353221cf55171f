package com.prinenia;

import com.google.android.gms.ads.internal.util.zzd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the ad id into a JSON ad request under the "ms" key.
 */

public final class AdIdJsonWriter implements SignalWriter {
    public final String adId;

    public AdIdJsonWriter(String adId) {
        this.adId = adId;
    }

    @Override
    public final void write(Object request) {
        JSONObject json = (JSONObject) request;
        try {
            json.put("ms", this.adId);
        } catch (JSONException e) {
            zzd.zza("Failed putting Ad ID.", e);
        }
    }
}
