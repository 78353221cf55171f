package com.prinenia;

import android.content.ComponentName;
import android.content.ServiceConnection;

/** Tells a service connection that its component went away. */
public final class BindingDispatcher {

    private BindingDispatcher() {
    }

    /**
     * Calls onServiceDisconnected directly on the caller's thread; a null record throws
     * NullPointerException.
     */
    public static void notifyComponent(ServiceConnection record, ComponentName componentName) {
        record.onServiceDisconnected(componentName);
    }
}
