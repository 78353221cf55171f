package com.prinenia;

import androidx.annotation.Nullable;

/**
 * A {@code Supplier<T>} implementation that supplies the value returned by its source.
 *
 */
public final class ProviderSupplier
        implements Provider {
    public final Provider2 source;

    public ProviderSupplier(Provider2 source) {
        this.source = source;
    }

    public static ProviderSupplier create(Provider2 source) {
        return new ProviderSupplier(source);
    }

    @Nullable
    @Override
    public final Object get() {
        return source.get();
    }
}
