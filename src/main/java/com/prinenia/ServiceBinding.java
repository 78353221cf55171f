package com.prinenia;

import android.content.ServiceConnection;

/** A binding to a service, and the connection that is told about it. */
public final class ServiceBinding {
    public final ServiceConnection connection;

    /**
     * The connection is kept as given; nothing here binds or unbinds.
     */
    public ServiceBinding(ServiceConnection connection) {
        this.connection = connection;
    }
}
