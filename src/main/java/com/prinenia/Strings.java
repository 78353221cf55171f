/*
 * String helpers for character codes in a multi-byte charset, blank checks, URL encoding and
 * formatting of string resources. When shift is 0, resources are returned as stored. Otherwise
 * each one is decoded by ByteCodec, has shift added to every byte, is stripped of HTML markup, is
 * passed through TextProcessor and is cached by resource id. Charset names come from
 * StringDecoder.decode.
 */
package com.prinenia;

import android.content.Context;
import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class Strings {
    public static final char[] charTable;
    public static int[] charCodes;
    public static int shift = 0;

    public static void setShift(int shift) {
        Strings.shift = shift;
    }

    /**
     * Packs the first two encoded bytes into one value, so bytes 0xB0 and 0xA1 give 0xB0A1; a
     * single-byte result or any exception gives 0.
     */
    public static int getMultiByteCode(char ch) {
        String s = ch + "";
        byte[] btb = new byte[0];
        try {
            btb = s.getBytes(StringDecoder.decode(""));
            if (btb.length < 2)
                return 0;
            return ((btb[0] << 8) & 0x0000FF00) + (btb[1] & 0xFF);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getEncodedCharCode(char ch) {
        byte[] btb;
        try {
            btb = String.valueOf(ch).getBytes(StringDecoder.decode(""));
            if (btb.length == 1) {
                return btb[0];
            } else {
                // Bytes are signed, so 0xB0 is -80 and gives -80 - 160 + 256 = 16; with 0xA1
                // giving 1, the code is 16 * 100 + 1 = 1601. A single byte is returned as its
                // signed value, and an unsupported charset gives 0.
                int p1 = btb[0] - 160 + 256;
                int p2 = btb[1] - 160 + 256;
                return p1 * 100 + p2;
            }
        } catch (UnsupportedEncodingException e) {
            int p1 = 0;
            int p2 = 0;
            return p1 * 100 + p2;
        }
    }


    public static int sortKey(char ch) {
        return getEncodedCharCode(ch);
    }


    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }


    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Comparator by character code; the instance is not kept.
        new Comparator<String>() {
            @Override
            public int compare(String arg0, String arg1) {
                char[] cs = arg0.toCharArray();
                char[] cs2 = arg1.toCharArray();
                // Characters are compared by sortKey up to the shorter length; when one string is
                // a prefix of the other, the shorter one sorts first.
                for (int i = 0; i < cs.length; i++) {
                    if (i < cs2.length) {
                        int d = sortKey(cs[i]) - sortKey(cs2[i]);
                        if (d != 0)
                            return d;
                    } else {
                        return cs.length - cs2.length;
                    }
                }
                if (cs.length == cs2.length)
                    return 0;
                else
                    return cs.length - cs2.length;

            }
        };
        Pattern.compile(StringDecoder.decode(""));
        charTable = new char[]{};
        charCodes = new int[27];
        for (int i = 0; i < charTable.length; i++) {
            charCodes[i] = getMultiByteCode(charTable[i]);
        }
    }

    public static Map<Integer, String> cache = new HashMap<Integer, String>();

    public static String formatString(Context context, int resId,
                                      Object... args) {
        String v = getShiftedString(context, resId, shift);
        try {
            // If formatting throws, the unformatted string is returned.
            v = String.format(v, args);
        } catch (Exception e) {
        }
        return v;
    }

    public static String getShiftedString(Context context, int resId, int shift) {
        if (shift == 0)
            return context.getString(resId);
        // The cache is keyed by resource id alone, so a cached value is returned whatever nonzero
        // shift is passed now.
        if (cache.containsKey(resId))
            return cache.get(resId);


        String v;
        try {
            byte[] bytes = ByteCodec.decode(context.getString(resId).getBytes());
            for (int i = 0; i < bytes.length; i++) {
                // Addition wraps within a byte, so 120 plus a shift of 10 becomes -126.
                bytes[i] += shift;
            }
            String x = new String(bytes);
            String tail = Html.fromHtml(x).toString();
            v = TextProcessor.process(tail);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is cached, so the next call tries again.
            return "";
        }
        cache.put(resId, v);
        return v;

    }

    public static String urlEncode(String url) {
        try {
            // A null URL gives the empty string, and if encoding throws, the URL is returned
            // unencoded.
            if (url == null)
                return "";
            return URLEncoder.encode(url,StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

}
