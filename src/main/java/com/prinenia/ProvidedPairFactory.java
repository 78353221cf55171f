/*
 * Creates a new ProvidedPair on each get(), fetching the ConfigStore provider's value first and
 * the EventDispatcher provider's value second.
 */
package com.prinenia;

public final class ProvidedPairFactory implements ValueFactory {
    public final TypedProvider<ConfigStore> configStoreProvider;
    public final TypedProvider<EventDispatcher> eventBusProvider;

    public ProvidedPairFactory(TypedProvider<ConfigStore> configStoreProvider, TypedProvider<EventDispatcher> eventBusProvider) {
        this.configStoreProvider = configStoreProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final Object get() {
        return new ProvidedPair(this.configStoreProvider.get(), this.eventBusProvider.get());
    }
}
