package com.prinenia;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * The key of the Codec and the bytes of decoded text.
 */
public final class KeyProvider {

    public static String getKey(Context context) {
        return "";
    }

    /**
     * UTF-8 is always supported, so the declared exception does not occur.
     */
    public static byte[] decodeBytes(String text) throws UnsupportedEncodingException {
        return text.getBytes("UTF-8");
    }
}
