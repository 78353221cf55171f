/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.prinenia;

public final class DownloadConstants {
}
