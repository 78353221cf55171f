package com.prinenia;

import java.nio.charset.StandardCharsets;

/**
 * Reads an int answer written as decimal text.
 */
public class IntReader {
    public int value;

    public void read(byte[] data) {
        // Surrounding whitespace is trimmed. Empty or non-numeric text throws
        // NumberFormatException and leaves value as it was.
        value = Integer.parseInt(new String(data, StandardCharsets.UTF_8).trim());
    }

    public int getValue() {
        return value;
    }
}
