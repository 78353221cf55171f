/*
 * Declares one call that starts something from a single string value.
 */
package com.prinenia;

public interface AdStarterBase {

    void launch(String value);
}
