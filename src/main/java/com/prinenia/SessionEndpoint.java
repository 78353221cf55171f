/*
 * Empty marker interface that declares nothing.
 */
package com.prinenia;

public interface SessionEndpoint {
}
