/*
 * A final class with no members; it carries no state or behaviour.
 */
package com.prinenia;

public final class SuppliedInstance {
}
