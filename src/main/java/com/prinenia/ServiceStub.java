/*
 * Empty marker interface with no methods.
 */
package com.prinenia;

public interface ServiceStub {
}
