/*
 * Empty marker interface that declares no methods.
 */
package com.prinenia;

public interface SampleEntry {
}
