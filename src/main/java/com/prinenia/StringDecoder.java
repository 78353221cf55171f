package com.prinenia;

/**
 * Where the code hides a literal, decode hands back its input unchanged: nothing is recovered.
 */
public final class StringDecoder {

    public static String decode(String value) {
        // Hands back the very same reference it was given, null included.
        return value;
    }
}
