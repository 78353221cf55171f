package com.prinenia;

import androidx.annotation.Nullable;

/**
 * A {@code Supplier<T>} implementation that supplies the value returned by its source.
 *
 */
public final class ProviderSupplier
        implements Provider {
    public final ValueSource source;

    public ProviderSupplier(ValueSource source) {
        this.source = source;
    }

    public static ProviderSupplier create(ValueSource source) {
        return new ProviderSupplier(source);
    }

    @Nullable
    @Override
    public final Object get() {
        return source.getValue();
    }
}
