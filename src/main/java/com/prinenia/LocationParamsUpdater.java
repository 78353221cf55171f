package com.prinenia;

import android.location.Location;

import com.google.android.gms.ads.internal.util.zzd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the given location as a 'uule' object (radius, lat, long, time) to the request JSON.
 *
 */
public final class LocationParamsUpdater implements SignalWriter {

    public final Location location;

    public LocationParamsUpdater(Location location) {
        this.location = location;
    }

    @Override
    public final void write(Object request) {
        JSONObject json = (JSONObject) request;
        try {
            if (this.location != null) {
                JSONObject latLong = new JSONObject();
                Float accuracy = this.location.getAccuracy() * 1000.0f;
                Long timestamp = this.location.getTime() * 1000;
                Long latitude = (long) (this.location.getLatitude() * 1E7);
                Long longitude = (long) (this.location.getLongitude() * 1E7);
                latLong.put("radius", accuracy);
                latLong.put("lat", latitude);
                latLong.put("long", longitude);
                latLong.put("time", timestamp);
                json.put("uule", latLong);
            }
        } catch (JSONException ex) {
            zzd.zza("Failed adding location to the request JSON.", ex);
        }
    }
}
