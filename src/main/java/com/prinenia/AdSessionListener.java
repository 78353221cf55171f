package com.prinenia;

/**
 * Told when the ad of a session is shown.
 */
public interface AdSessionListener {
    /**
     * Takes no arguments, so the listener must already know its session.
     */
    void onShown();
}
