package com.prinenia;

/**
 * Creates {@link SdkInfo} instances from the given providers.
 */
public final class SdkInfoFactory implements ValueFactory
{

    public final Provider2<AdContext> contextProvider;
    public final Provider2<NetworkConfig> configProvider;
    public final Provider2<String> sdkNameProvider;

    public SdkInfoFactory(
            Provider2<AdContext> contextProvider,
            Provider2<NetworkConfig> configProvider,
            Provider2<String> sdkNameProvider)
    {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.sdkNameProvider = sdkNameProvider;
    }

    /**
     * Every call reads all three providers again and builds a new SdkInfo. Nothing is cached here.
     */
    @Override
    public final Object get()
    {
        return new SdkInfo(
                contextProvider.get(),
                configProvider.get(),
                sdkNameProvider.get());
    }
}
