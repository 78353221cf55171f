package com.prinenia;

import androidx.annotation.Nullable;

/**
 * A {@code Supplier<T>} implementation that supplies the value returned by its source.
 *
 */
public final class ProviderSupplier
        implements Provider {
    public final TypedProvider source;

    public ProviderSupplier(TypedProvider source) {
        this.source = source;
    }

    public static ProviderSupplier create(TypedProvider source) {
        return new ProviderSupplier(source);
    }

    @Nullable
    @Override
    public final Object get() {
        return source.get();
    }
}
