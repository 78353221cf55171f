package com.prinenia;

/** A gate that the loading thread waits at: open() and close() return whether they changed it. */
public final class ConditionVariable extends com.google.android.exoplayer2.util.ConditionVariable {
}
