/*
 * Keeps whether the guide was shown as a boolean in private "user_flags" preferences; it is false
 * until it is set.
 */
package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

/** One-time user hints, kept in preferences. */
public class UserFlags {
    public final SharedPreferences prefs;

    public UserFlags(Context context) {
        prefs = context.getSharedPreferences("user_flags", Context.MODE_PRIVATE);
    }

    public boolean isGuideShown() {
        return prefs.getBoolean("guide_shown", false);
    }

    public void setGuideShown(boolean shown) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putBoolean("guide_shown", shown).apply();
    }
}
