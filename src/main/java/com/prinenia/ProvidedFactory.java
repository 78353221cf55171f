/*
 * Final class with no members.
 */
package com.prinenia;

public final class ProvidedFactory {
}
