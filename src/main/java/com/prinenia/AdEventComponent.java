/*
 * Groups the seven parts that handle a rewarded ad's events into one holder; the constructor
 * stores each argument unchanged in a final field.
 */
package com.prinenia;

/** The parts that handle the events of a rewarded ad. */
public final class AdEventComponent {
    public final AdClock clock;
    public final RewardedAdEventDispatcher dispatcher;
    public final AdCache cache;
    public final AdStorage storage;
    public final AdEventHandler handler;
    public final AdNetworkClient network;
    public final AdConfigSource config;

    /**
     * Each parameter has its own type, so passing two arguments in swapped order fails to compile.
     */
    public AdEventComponent(AdClock clock, RewardedAdEventDispatcher dispatcher, AdCache cache, AdStorage storage,
            AdEventHandler handler, AdNetworkClient network, AdConfigSource config) {
        this.clock = clock;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.storage = storage;
        this.handler = handler;
        this.network = network;
        this.config = config;
    }
}
