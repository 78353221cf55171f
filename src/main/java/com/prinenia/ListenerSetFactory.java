/*
 * Provider that builds the set of app-event listeners, each paired with an executor, by calling
 * AppEventModule.provideAppEventListeners with values from its two providers; the module argument
 * is not stored.
 */
package com.prinenia;

import com.google.android.gms.ads.doubleclick.AppEventListener;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ListenerSetFactory implements Provider {

    public final TypedProvider<AppEventSource> sourceProvider;
    public final TypedProvider<Executor> executorProvider;

    public ListenerSetFactory(AppEventModule module, TypedProvider<AppEventSource> sourceProvider, TypedProvider<Executor> executorProvider) {
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
    }

    public static ListenerSetFactory create(AppEventModule module, TypedProvider<AppEventSource> sourceProvider, TypedProvider<Executor> executorProvider) {
        return new ListenerSetFactory(module, sourceProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every get, so each call asks the module again.
        Set<ValueExecutorPair<AppEventListener>> set = AppEventModule.provideAppEventListeners(sourceProvider.get(), executorProvider.get());
        // A null set throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
