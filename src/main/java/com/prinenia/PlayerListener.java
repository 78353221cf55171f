/*
 * Marker interface without members, the listener type of RemotePlayerBase.
 */
package com.prinenia;

public interface PlayerListener {
}
