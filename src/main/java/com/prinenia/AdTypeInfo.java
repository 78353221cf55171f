package com.prinenia;

/** A type argument of the application chain. */
public class AdTypeInfo {
}
