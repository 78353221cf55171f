package com.prinenia;

import java.util.Set;

/**
 * Supplies a {@link SinkGroup} built from the set of entries of the given source.
 */

public final class ElementSetProvider implements ValueFactory {
    public final TypedProvider<Set<ValueExecutorPair<EventSink>>> provider;

    public ElementSetProvider(TypedProvider<Set<ValueExecutorPair<EventSink>>> provider) {
        this.provider = provider;
    }

    public static ElementSetProvider create(TypedProvider<Set<ValueExecutorPair<EventSink>>> contributingProviders) {
        return new ElementSetProvider(contributingProviders);
    }


    @Override
    public final Object get() {
        return new SinkGroup(provider.get());
    }


}
