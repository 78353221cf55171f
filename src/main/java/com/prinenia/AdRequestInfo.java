package com.prinenia;

/** The parameters of one ad request. */
public final class AdRequestInfo {
    /**
     * Fixed for the life of the request.
     */
    public final String requestId;

    public AdRequestInfo(String requestId) {
        this.requestId = requestId;
    }
}
