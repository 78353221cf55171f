/*
 * Opens one private SharedPreferences file by name and exposes it.
 */
package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file.
 */
public class PrefsStore {
    public final SharedPreferences preferences;

    public PrefsStore(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
