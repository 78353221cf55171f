/*
 * Declares no members, so it serves only as a type.
 */
package com.prinenia;

public interface EventSink {
}
