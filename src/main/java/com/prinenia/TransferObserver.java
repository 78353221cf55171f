package com.prinenia;

/** Listens to the transfers of an {@link UpstreamSource}; handed on to the upstream sources. */
public interface TransferObserver {
}
