package com.prinenia;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Collected JSON signals, merged into a JSON ad request.
 */
public final class SignalBundle implements SignalWriter<JSONObject> {
    public final JSONObject signals;

    public SignalBundle(JSONObject signals) {
        this.signals = signals;
    }

    @Override
    public final void write(JSONObject request) {
        try {
            // A key already in the request is overwritten by the signal's value.
            for (Iterator<String> keys = signals.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.put(key, signals.get(key));
            }
        } catch (JSONException e) {
            // keys come from a JSONObject, so their values are valid
        }
    }
}
