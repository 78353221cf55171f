package com.prinenia;

/** Keeps the HTTP code of the last ad response. */
public final class SessionTracker {
    /**
     * Stays -1 until a response code has been recorded.
     */
    public int lastResponseCode = -1;

    public final synchronized void recordResponseCode(int code) {
        lastResponseCode = code;
    }
}
