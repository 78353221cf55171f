package com.prinenia;

public final class ProvidedPairFactory implements ValueFactory {
    public final Provider2<ConfigStore> configStoreProvider;
    public final Provider2<EventDispatcher> eventBusProvider;

    public ProvidedPairFactory(Provider2<ConfigStore> configStoreProvider, Provider2<EventDispatcher> eventBusProvider) {
        this.configStoreProvider = configStoreProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public final Object get() {
        // Each call queries both providers and builds a new pair.
        return new ProvidedPair(this.configStoreProvider.get(), this.eventBusProvider.get());
    }
}
