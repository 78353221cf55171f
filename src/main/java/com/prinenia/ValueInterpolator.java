package com.prinenia;

/**
 * Frame information handed to a value callback. FixedKeyframeAnimation creates one and keeps none.
 */
public class ValueInterpolator<T> {
}
