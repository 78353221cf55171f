/*
 * An empty class with no fields or methods beyond Object's own.
 */
package com.prinenia;

public class AdapterBase {
}
