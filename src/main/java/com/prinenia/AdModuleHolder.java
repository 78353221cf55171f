/*
 * Pairs the AdModuleResult that keeps a module's pending quality records with a zzf;
 * AdModuleRegistry.find returns one per id.
 */
package com.prinenia;

import com.google.android.gms.ads.internal.util.zzf;

/** The parts one ad module provides. */
public final class AdModuleHolder {
    public final AdModuleResult moduleResult;
    public final zzf util;

    public AdModuleHolder(AdModuleResult moduleResult, zzf util) {
        this.moduleResult = moduleResult;
        this.util = util;
    }
}
