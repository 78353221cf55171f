package com.prinenia;

/** Thrown when tracks cannot be selected. */
public final class TrackSelectionException extends Exception {
}
