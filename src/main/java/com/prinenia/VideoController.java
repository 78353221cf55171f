/*
 * Declares an interface with no members, usable only as a type.
 */
package com.prinenia;

public interface VideoController {
}
