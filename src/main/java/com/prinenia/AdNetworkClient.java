/*
 * An empty interface; AdEventComponent holds one as its network.
 */
package com.prinenia;

public interface AdNetworkClient {
}
