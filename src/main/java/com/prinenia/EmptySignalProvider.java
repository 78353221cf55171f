/*
 * SignalProvider that ignores the context and returns a new, empty JSONObject on each call.
 */
package com.prinenia;

import android.content.Context;

import org.json.JSONObject;

public final class EmptySignalProvider implements SignalProvider {

    @Override
    public final JSONObject getSignals(Context context) {
        return new JSONObject();
    }
}
