/*
 * A provider that looks up an AdModuleHolder in a registry by an ID, both taken from injected
 * providers, and fails on a missing entry.
 */
package com.prinenia;

public final class ProviderFactory implements ValueFactory {
    public final TypedProvider<AdModuleRegistry> registryProvider;

    public final TypedProvider<String> idProvider;

    @Override
    public final Object get() {
        // Both providers are read on every get call, so the lookup reflects their current values.
        AdModuleHolder holder = registryProvider.get().find(idProvider.get());
        // A missing ID in the registry throws here, using the message text supplied.
        Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
        return holder;
    }

    public static ProviderFactory create(AdModule adModule, TypedProvider<AdModuleRegistry> registryProvider, TypedProvider<String> idProvider) {
        return new ProviderFactory(adModule, registryProvider, idProvider);
    }

    public ProviderFactory(AdModule adModule, TypedProvider<AdModuleRegistry> registryProvider, TypedProvider<String> idProvider) {
        this.registryProvider = registryProvider;
        this.idProvider = idProvider;
    }
}
