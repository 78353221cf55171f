/*
 * Builds the one-element set of app event listeners, pairing the source with the given executor.
 */
package com.prinenia;

import com.google.android.gms.ads.doubleclick.AppEventListener;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class AppEventModule {

    public static Set<ValueExecutorPair<AppEventListener>> provideAppEventListeners(AppEventSource source,
            Executor executor) {
        // Collections.singleton gives an immutable set, so callers cannot add more listeners to
        // it.
        return Collections.singleton(new ValueExecutorPair<>(source, executor));
    }
}
