package com.prinenia;

/**
 * The key a fetch is made under.
 */
public interface FetchRequest {
}
