/*
 * Reads one float from JSON that holds either a bare number or an array. For an array it takes the
 * first number and skips the rest.
 */
package com.prinenia;

import android.util.JsonToken;

public final class ValueReaders {

    private ValueReaders() {
    }

    /** A number, or the first number of an array. */
    public static float readFloat(JsonStreamReader reader) {
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            // Skipping what remains lets endArray find the closing bracket.
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
