/*
 * Static guards that return normally when their check holds. Otherwise argument checks throw
 * IllegalArgumentException, state checks IllegalStateException, and null checks
 * NullPointerException.
 */
package com.prinenia;

public class Preconditions {

    /**
     * String.format runs only on failure, so a passing check does no formatting; ("%d < 0", -1)
     * gives the message "-1 < 0".
     */
    public static void checkArgument(boolean expression, String messageTemplate, Object... messageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(messageTemplate, messageArgs));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Rejects null and zero-length strings but accepts whitespace-only ones.
     */
    public static String validateString(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
