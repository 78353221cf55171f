package com.prinenia;

import android.content.Context;

import org.json.JSONObject;

/**
 * Fills the given JSON object with the signals of an app.
 */
public interface SignalCollector {

    /**
     * Writes into out instead of returning a new object.
     */
    void collectSignals(Context context, String appId, JSONObject out);
}
