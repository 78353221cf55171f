/*
 * Marker interface with no members, the type that MediationAdBase.setAdListener takes.
 */
package com.prinenia;

public interface MediationAdListener {
}
