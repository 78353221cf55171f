package com.prinenia;

import android.content.Context;

/** A client of the ad service: the executor its calls run on and the context. */
public final class ServiceClient {
    public final ListeningExecutor executor;
    public final Context context;

    /**
     * Both values are kept as given and not checked.
     */
    public ServiceClient(ListeningExecutor executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
