package com.prinenia;

import android.content.Context;

/** Reads the app's stored sites at start. */
public final class ConfigLoader {

    /**
     * The context must be a RequestContext, or this throws ClassCastException. The list read is
     * thrown away; the call is made only for what reading the sites does.
     */
    public static void load(Context context) {
        ((RequestContext) context).getSiteStore().getSites();
    }
}
