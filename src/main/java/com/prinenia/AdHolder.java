/*
 * Mutable holder for a loaded ad, its pending loader future, its request details and its load
 * time.
 */
package com.prinenia;

public final class AdHolder<AdT extends LoadedAd> {
   public AdT ad;
   public ListenableFuture<AdT> loader;
   public ResourcePair requestInfo;
   public long loadTimestamp;
}
