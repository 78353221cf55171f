package com.prinenia;

/** Hidden-string machinery: hands its input back unchanged. */
public final class TextProcessor {

    /**
     * Any string, null included, comes back exactly as passed.
     */
    public static String process(String text) {
        return text;
    }
}
