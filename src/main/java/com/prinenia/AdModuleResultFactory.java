/*
 * Serves as a Provider that fetches an AdModuleHolder from the typed provider on every get and
 * returns that holder's module result.
 */
package com.prinenia;

public final class AdModuleResultFactory
        implements Provider
{
    public final TypedProvider<AdModuleHolder> holderProvider;

    public AdModuleResultFactory(AdModule module, TypedProvider<AdModuleHolder> holderProvider)
    {
        this.holderProvider = holderProvider;
    }

    public static AdModuleResultFactory create(AdModule module, TypedProvider<AdModuleHolder> holderProvider)
    {
        return new AdModuleResultFactory(module, holderProvider);
    }

    @Override
    public final Object get()
    {
        AdModuleResult result = holderProvider.get().moduleResult;
        // A null module result makes checkNotNull throw with this message, so callers never
        // receive null from get.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
