package com.prinenia;

import java.nio.charset.StandardCharsets;

/**
 * Turns a request's text into the body that is sent. Like the Codec, it hands the text on unchanged.
 */
public class Encryptor {

    /**
     * value is ignored; the body is just the text's UTF-8 bytes.
     */
    public byte[] encrypt(String text, long value) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
