package com.prinenia;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

/**
 * Computes the app-signals string of a package.
 */
public interface PackageSignalSource {

    /**
     * packageInfo may be null; the signals arrive through the future.
     */
    ListenableFuture<String> getSignals(String packageName, @Nullable PackageInfo packageInfo);
}
