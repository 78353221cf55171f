package com.prinenia;

/** The request side of a fetched ad response: the context it was fetched in. */
public final class ResourceHandle {
    /**
     * The context the response was fetched in, fixed once built.
     */
    public final RequestContext requestContext;

    public ResourceHandle(RequestContext requestContext) {
        this.requestContext = requestContext;
    }
}
