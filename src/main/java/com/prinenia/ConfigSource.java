package com.prinenia;

/**
 * A request that is sent to a fixed address.
 */
public interface ConfigSource {

    /**
     * The same address on every call.
     */
    String getUrl();
}
