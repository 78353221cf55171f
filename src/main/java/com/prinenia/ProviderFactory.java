package com.prinenia;

public final class ProviderFactory implements ValueFactory {
    public final Provider2<AdModuleRegistry> uoProvider;

    public final Provider2<String> stringProvider;

    @Override
    public final Object get() {
        AdModuleHolder holder = uoProvider.get().find(stringProvider.get());
        Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
        return holder;
    }

    public static ProviderFactory create(AdModule adModule, Provider2<AdModuleRegistry> uoProvider, Provider2<String> stringProvider) {
        return new ProviderFactory(adModule, uoProvider, stringProvider);
    }

    public ProviderFactory(AdModule adModule, Provider2<AdModuleRegistry> uoProvider, Provider2<String> stringProvider) {
        this.uoProvider = uoProvider;
        this.stringProvider = stringProvider;
    }
}
