package com.prinenia;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/** Turns a fetch that timed out into a network error. */
public final class TimeoutFallback implements AsyncFunction<TimeoutException, ResourcePair> {
    public static final TimeoutFallback INSTANCE = new TimeoutFallback();

    @Override
    public final ListenableFuture<ResourcePair> apply(TimeoutException e) {
        // The timeout is kept as the cause, so callers handle a single IOException type.
        return FutureUtils.immediateFailedFuture(new IOException("Network error", e));
    }
}
