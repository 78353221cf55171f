package com.prinenia;

public final class AdEventComponentFactory implements Provider {
    public final ValueProvider<AdClock> clockProvider;
    public final ValueProvider<RewardedAdEventDispatcher> dispatcherProvider;
    public final ValueProvider<AdCache> cacheProvider;
    public final ValueProvider<AdStorage> storageProvider;
    public final ValueProvider<AdEventHandler> handlerProvider;
    public final ValueProvider<AdNetworkClient> networkProvider;
    public final ValueProvider<AdConfigSource> configProvider;

    public AdEventComponentFactory(ValueProvider<AdClock> clock, ValueProvider<RewardedAdEventDispatcher> dispatcher, ValueProvider<AdCache> cache, ValueProvider<AdStorage> storage, ValueProvider<AdEventHandler> handler, ValueProvider<AdNetworkClient> network, ValueProvider<AdConfigSource> config) {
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
        AdClock clock = this.clockProvider.get();
        RewardedAdEventDispatcher dispatcher = this.dispatcherProvider.get();
        AdCache cache = this.cacheProvider.get();
        AdStorage storage = this.storageProvider.get();
        AdEventHandler handler = this.handlerProvider.get();
        AdNetworkClient network = this.networkProvider.get();
        AdConfigSource config = this.configProvider.get();
        return new AdEventComponent(clock, dispatcher, cache, storage, handler, network, config);
    }
}
