/*
 * Compares two sequences ignoring case for ASCII letters only; positions that differ must both be
 * letters of the same alphabet index.
 */
package com.prinenia;

public final class StringUtils {

    public static boolean equalsIgnoreCase(CharSequence self, CharSequence other) {
        int length = self.length();

        if (self == other) {
            return true;
        }

        if (length != other.length()) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            char ch1 = self.charAt(i);
            char ch2 = other.charAt(i);

            if (ch1 != ch2) {
                // We need to check alphabet index
                int ch1Index = alphabetIndex(ch1);
                // A differing character that is not a letter cannot match case-insensitively.
                if (ch1Index >= 26) {
                    return false;
                }
                if (ch1Index != alphabetIndex(ch2)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static int alphabetIndex(char ch) {
        // OR with 0x20 lowercases A-Z. Anything below 'a' then wraps to a large char, so only
        // letters land in 0 to 25; e.g. 'C' gives 2.
        return (char) ((ch | 0x20) - 'a');
    }
}
