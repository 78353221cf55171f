/*
 * Streams JSON tokens from a Reader through android.util.JsonReader. Every read goes through call,
 * which rethrows an IOException as UncheckedIOException, so callers need no throws clauses.
 * selectName and skipName share the nameRead flag so that an unmatched name is consumed only once.
 */
package com.prinenia;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Reads JSON as a stream of tokens, with names matched against a fixed list. Read errors are
 * thrown unchecked.
 */
public class JsonStreamReader {

    /**
     * A fixed list of names. selectName reports a match as the name's position in this array.
     */
    public static final class Options {
        final String[] names;

        private Options(String[] names) {
            this.names = names;
        }

        public static Options of(String... names) {
            return new Options(names);
        }
    }

    private interface Read<T> {
        T read() throws IOException;
    }

    private final JsonReader reader;
    /** selectName read a name that matched no option; skipName drops it. */
    private boolean nameRead;

    public JsonStreamReader(Reader in) {
        reader = new JsonReader(in);
    }

    /**
     * Gives all reader calls a single exception conversion: an IOException is wrapped, and other
     * exceptions pass through unchanged.
     */
    private static <T> T call(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void beginObject() {
        // The lambda returns null because Read has to yield a value, even for calls that return
        // void.
        call(() -> { reader.beginObject(); return null; });
    }

    public void endObject() {
        call(() -> { reader.endObject(); return null; });
    }

    public void beginArray() {
        call(() -> { reader.beginArray(); return null; });
    }

    public void endArray() {
        call(() -> { reader.endArray(); return null; });
    }

    public boolean hasNext() {
        return call(reader::hasNext);
    }

    public JsonToken peek() {
        return call(reader::peek);
    }

    /** Index of the next name in options, or -1 when it is none of them. */
    public int selectName(Options options) {
        // The name is consumed in every case, matched or not.
        String name = call(reader::nextName);
        for (int i = 0; i < options.names.length; i++) {
            // Stops at the first equal entry. With options ("id", "url"), the name "url" gives 1,
            // and "x" gives -1 and sets nameRead.
            if (options.names[i].equals(name)) {
                return i;
            }
        }
        nameRead = true;
        return -1;
    }

    public void skipName() {
        // If selectName has already consumed an unmatched name, nothing more is read. Otherwise
        // the next name is read and dropped. After a matched selectName the flag is false, so a
        // skipName call there would consume a further name.
        if (!nameRead) {
            call(reader::nextName);
        }
        nameRead = false;
    }

    public String nextString() {
        return call(reader::nextString);
    }

    public boolean nextBoolean() {
        return call(reader::nextBoolean);
    }

    public int nextInt() {
        return call(reader::nextInt);
    }

    public double nextDouble() {
        return call(reader::nextDouble);
    }

    public void skipValue() {
        call(() -> { reader.skipValue(); return null; });
    }
}
