/*
 * Builds an AdEventComponent from seven typed providers. The constructor only stores the
 * providers. Each get() call asks every provider for its value once and passes the values in a
 * fixed order (clock, dispatcher, cache, storage, handler, network client, config source), so
 * every call yields a new component.
 */
package com.prinenia;

public final class AdEventComponentFactory implements Provider {
    public final TypedProvider<AdClock> clockProvider;
    public final TypedProvider<RewardedAdEventDispatcher> dispatcherProvider;
    public final TypedProvider<AdCache> cacheProvider;
    public final TypedProvider<AdStorage> storageProvider;
    public final TypedProvider<AdEventHandler> handlerProvider;
    public final TypedProvider<AdNetworkClient> networkProvider;
    public final TypedProvider<AdConfigSource> configProvider;

    public AdEventComponentFactory(TypedProvider<AdClock> clock, TypedProvider<RewardedAdEventDispatcher> dispatcher, TypedProvider<AdCache> cache, TypedProvider<AdStorage> storage, TypedProvider<AdEventHandler> handler, TypedProvider<AdNetworkClient> network, TypedProvider<AdConfigSource> config) {
        this.clockProvider = clock;
        this.dispatcherProvider = dispatcher;
        this.cacheProvider = cache;
        this.storageProvider = storage;
        this.handlerProvider = handler;
        this.networkProvider = network;
        this.configProvider = config;
    }

    @Override
    public final Object get() {
        // Values are fetched here rather than in the constructor, so no provider is consulted
        // until the first get() call.
        return new AdEventComponent(this.clockProvider.get(), this.dispatcherProvider.get(), this.cacheProvider.get(),
                this.storageProvider.get(), this.handlerProvider.get(), this.networkProvider.get(),
                this.configProvider.get());
    }
}
