package com.prinenia;

import java.util.Set;

/**
 * Supplies a {@link SinkGroup} built from the set of entries of the given source.
 */

public final class ElementSetProvider implements ValueFactory {
    public final ValueSource<Set<SinkEntry<EventSink>>> provider;

    public ElementSetProvider(ValueSource<Set<SinkEntry<EventSink>>> provider) {
        this.provider = provider;
    }

    public static ElementSetProvider create(ValueSource<Set<SinkEntry<EventSink>>> contributingProviders) {
        return new ElementSetProvider(contributingProviders);
    }


    @Override
    public final Object get() {
        Set<SinkEntry<EventSink>> all = provider.get();
        return new SinkGroup(all);
    }


}
