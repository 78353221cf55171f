package com.prinenia;

/**
 * The code's own cover for the site list and the config request. It hands its input back unchanged.
 */
public final class Codec {

    /**
     * The key is unused; the result always equals the input.
     */
    public static String encode(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
