/*
 * Wraps one private SharedPreferences file of the application, opened by name through
 * ServiceLocator, with typed getters and putters.
 */
package com.prinenia;

import android.content.Context;
import android.content.SharedPreferences;

/** A preferences file of the app, by name. */
public class AppPrefs {
    /**
     * The file name used by the no-argument getInstance.
     */
    public static final String DEFAULT = "app_prefs";

    public final SharedPreferences prefs;

    public AppPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call builds a new wrapper; MODE_PRIVATE means only this app can read the file.
     */
    public static AppPrefs getPrefs(String name) {
        return new AppPrefs(ServiceLocator.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static AppPrefs getInstance(String name) {
        return getPrefs(name);
    }

    public static AppPrefs getInstance() {
        return getPrefs(DEFAULT);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, while later reads see the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
