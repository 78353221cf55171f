/*
 * Maps each screen role to the activity class that opens it.
 */
package com.prinenia;

/** The activities the screens open. */
public final class ActivityRoutes {

    public static Class<?> getMainActivity() {
        return MainActivity.class;
    }

    public static Class<?> getHomeActivityClass() {
        // Delegates instead of naming MainActivity again, so changing getMainActivity changes the
        // home route too.
        return getMainActivity();
    }

    public static Class<?> getSettingsActivity() {
        return SettingsActivity.class;
    }

    public static Class<?> getAboutActivity() {
        return AboutActivity.class;
    }

    public static Class<?> getSubscribeActivity() {
        return SubscribeActivity.class;
    }
}
