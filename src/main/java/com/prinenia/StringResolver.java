/*
 * Provides a resolve method mapping a string key to a string.
 */
package com.prinenia;

public class StringResolver{
	public final String resolve(String key) {
		throw null;
	}
}
