package com.prinenia;

/**
 * A {@code Supplier<T>} implementation that always supplies the instance it was created with.
 *
 */
public final class InstanceSupplier<T>
        implements LazyValue<T>, Provider<T> {

    public static final InstanceSupplier<Object> EMPTY = new InstanceSupplier<>(null);

    /**
     * Returns a {@code Supplier<T>} implementation that supplies the passed non-null instance.
     */
    public static <T> Provider<T> of(T instance) {
        Preconditions.checkNotNull(instance, "instance cannot be null");
        return new InstanceSupplier<>(instance);
    }

    public static <T> Provider<T> ofNullable(T instance) {
        if (instance == null) {
            // Cast the empty supplier to Provider<T> since it'll just return null anyway.
            return (Provider<T>) InstanceSupplier.EMPTY;
        } else {
            return new InstanceSupplier<>(instance);
        }
    }

    public final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return instance;
    }
}
