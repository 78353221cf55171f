/*
 * Supplies an AdIdJsonWriter asynchronously. It asks the package signal source for a string keyed
 * by package name and package info, then wraps that string in a writer. On failure it substitutes
 * a writer built from the package name alone. The mapping and the fallback both run on the
 * executor given at construction.
 */
package com.prinenia;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Provides an {@link AdIdJsonWriter} built from the package signals, falling back to one built
 * from the package name when the lookup fails.
 */
public final class AppSignalsSupplier implements SignalSource<AdIdJsonWriter>
{
    public final PackageSignalSource signalSource;
    public final Executor executor;
    public final String packageName;
    public final @Nullable PackageInfo packageInfo;

    public AppSignalsSupplier(
            PackageSignalSource signalSource,
            Executor executor,
            String packageName,
            @Nullable PackageInfo packageInfo)
    {
        this.signalSource = signalSource;
        this.executor = executor;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
    }

    @Override
    public final ListenableFuture<AdIdJsonWriter> getSignals()
    {
        // Because Throwable is caught, either a failed lookup or a throwing string constructor
        // produces the fallback writer instead of a failed future.
        return FutureUtils.catching(
                FutureUtils.transform(
                        signalSource.getSignals(this.packageName, this.packageInfo),
                        (ValueFunction<String, AdIdJsonWriter>) AdIdJsonWriter::new,
                        executor),
                Throwable.class,
                t -> FutureUtils.immediateFuture(new AdIdJsonWriter(this.packageName)),
                executor);
    }
}
