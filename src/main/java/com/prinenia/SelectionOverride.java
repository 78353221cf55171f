package com.prinenia;

/** A track selection chosen for a renderer by the user instead of the selector. */
public final class SelectionOverride {
}
