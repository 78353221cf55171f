package com.prinenia;

public final class AdEventComponentFactory implements Provider {
    public final Provider2<AdClock> clockProvider;
    public final Provider2<RewardedAdEventDispatcher> dispatcherProvider;
    public final Provider2<AdCache> cacheProvider;
    public final Provider2<AdStorage> storageProvider;
    public final Provider2<AdEventHandler> handlerProvider;
    public final Provider2<AdNetworkClient> networkProvider;
    public final Provider2<AdConfigSource> configProvider;

    public AdEventComponentFactory(Provider2<AdClock> clock, Provider2<RewardedAdEventDispatcher> dispatcher, Provider2<AdCache> cache, Provider2<AdStorage> storage, Provider2<AdEventHandler> handler, Provider2<AdNetworkClient> network, Provider2<AdConfigSource> config) {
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
        return new AdEventComponent(this.clockProvider.get(), this.dispatcherProvider.get(), this.cacheProvider.get(),
                this.storageProvider.get(), this.handlerProvider.get(), this.networkProvider.get(),
                this.configProvider.get());
    }
}
