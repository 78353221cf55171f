/*
 * Passes its stored zzvp config to the target through setConfig, after casting the target to
 * VideoAdEventListener.
 */
package com.prinenia;

import com.google.android.gms.internal.ads.zzvp;

public final class ConfigInjector implements Injector {
    public final zzvp config;

    public ConfigInjector(zzvp config) {
        this.config = config;
    }

    @Override
    public final void inject(Object obj) {
        ((VideoAdEventListener) obj).setConfig(this.config);
    }
}
