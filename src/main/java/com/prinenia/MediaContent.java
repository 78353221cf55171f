/*
 * Marker interface with no members; MediationAdBase returns it as an ad's media content.
 */
package com.prinenia;

public interface MediaContent {
}
