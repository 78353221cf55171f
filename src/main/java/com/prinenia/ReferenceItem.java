/*
 * Marker interface without members, the item type that a ReferenceHolder holds.
 */
package com.prinenia;

public interface ReferenceItem {
}
