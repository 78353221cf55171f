package com.prinenia;

/**
 * Flags an ad request: its quality record waits in the module until the signals are collected.
 */
public final class AdFlagger {
    public final AdModuleResult module;

    public AdFlagger(AdModuleResult module) {
        this.module = module;
    }

    /**
     * Each call adds a new record, which waits in the module until collectSignals takes it.
     */
    public final void flag(String requestId) {
        module.add(new AdSignalListener(requestId));
    }
}
