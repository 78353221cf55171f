/*
 * An Event subtype that declares no members of its own.
 */
package com.prinenia;

public class SiteStoreEvent extends Event {
}
