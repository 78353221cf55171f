package com.prinenia;

import android.os.Binder;
import android.os.IBinder;

/** Wraps an object so that it can be handed over as a binder. */
public final class ObjectWrapper extends Binder implements AdImage {
    public final Object wrapped;

    /**
     * Private, so instances come only from wrap.
     */
    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    @Override
    public IBinder asBinder() {
        // The wrapper is its own binder and is handed across as it is.
        return this;
    }
}
