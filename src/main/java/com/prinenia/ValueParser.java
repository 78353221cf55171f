package com.prinenia;

/**
 * Reads one value from JSON, scaled by a factor where the value is a size.
 */
public interface ValueParser<V> {

    /**
     * The scale is passed on; COLOR here ignores it.
     */
    V parse(JsonStreamReader reader, float scale);
}
