/*
 * Stores header names with one value each, read back by name or walked through names().
 */
package com.prinenia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers in the order they were added.
 */
public class HttpHeaders {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void add(String name, String value) {
        // Adding a name again replaces its value but keeps its first position in the order.
        values.put(name, value);
    }

    public Iterable<String> names() {
        return values.keySet();
    }

    public String get(String name) {
        return values.get(name);
    }
}
