/*
 * Builds a new SdkInfo on each get call, reading the context, executor and name from their
 * providers in that order. Nothing is cached, so every call queries all three providers again.
 */
package com.prinenia;

/**
 * Creates {@link SdkInfo} instances from the given providers.
 */
public final class SdkInfoFactory implements ValueFactory
{

    public final TypedProvider<AdContext> contextProvider;
    public final TypedProvider<ListeningExecutor> configProvider;
    public final TypedProvider<String> sdkNameProvider;

    public SdkInfoFactory(
            TypedProvider<AdContext> contextProvider,
            TypedProvider<ListeningExecutor> configProvider,
            TypedProvider<String> sdkNameProvider)
    {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.sdkNameProvider = sdkNameProvider;
    }

    @Override
    public final Object get()
    {
        return new SdkInfo(
                contextProvider.get(),
                configProvider.get(),
                sdkNameProvider.get());
    }
}
