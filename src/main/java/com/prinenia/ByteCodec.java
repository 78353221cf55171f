package com.prinenia;

/** Hidden-string machinery: hands its input back unchanged. */
public final class ByteCodec {

    /**
     * Returns the same array, not a copy, so changing the result changes the input.
     */
    public static byte[] decode(byte[] data) {
        return data;
    }
}
