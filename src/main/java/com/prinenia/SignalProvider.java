package com.prinenia;

import android.content.Context;

import org.json.JSONObject;

/**
 * Gives the JSON signals of a context.
 */
public interface SignalProvider {

    /**
     * The signals come back as one JSON object for the given context.
     */
    JSONObject getSignals(Context context);
}
