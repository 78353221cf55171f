package com.prinenia;

/** Marker of a loaded ad held by an {@link AdHolder}. */
public interface LoadedAd {
}
