package com.prinenia;

/**
 * A failed network request.
 */
public class NetworkError extends Exception {

    /**
     * Carries only a message and no status code, unlike RequestException.
     */
    public NetworkError(String message) {
        super(message);
    }
}
