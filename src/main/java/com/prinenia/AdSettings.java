package com.prinenia;

import android.content.Context;

/**
 * Base of the app's settings: it reads the string resources that name its keys.
 */
public class AdSettings {
    public final Context context;

    public AdSettings(Context context) {
        this.context = context;
    }

    /**
     * Resolved through the context, so the text follows the current locale.
     */
    public String getResourceString(int resId) {
        return context.getString(resId);
    }
}
