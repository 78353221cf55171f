package com.prinenia;

import com.google.common.base.Function;

/**
 * A plain function from one value to another (Guava's Function).
 */
public interface ValueFunction<F, T> extends Function<F, T> {
}
