package com.prinenia;

/**
 * Loads one piece of data.
 */
public interface DataFetcher<T> {
}
