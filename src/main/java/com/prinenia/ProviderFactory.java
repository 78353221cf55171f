package com.prinenia;

public final class ProviderFactory implements ValueFactory {
    public final Provider2<AdModuleRegistry> registryProvider;

    public final Provider2<String> idProvider;

    @Override
    public final Object get() {
        AdModuleHolder holder = registryProvider.get().find(idProvider.get());
        Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
        return holder;
    }

    public static ProviderFactory create(AdModule adModule, Provider2<AdModuleRegistry> registryProvider, Provider2<String> idProvider) {
        return new ProviderFactory(adModule, registryProvider, idProvider);
    }

    public ProviderFactory(AdModule adModule, Provider2<AdModuleRegistry> registryProvider, Provider2<String> idProvider) {
        this.registryProvider = registryProvider;
        this.idProvider = idProvider;
    }
}
