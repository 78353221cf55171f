package com.prinenia;

import android.text.TextUtils;

/**
 * Argument checks.
 */
public final class Checks {

    public static String validateString(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
