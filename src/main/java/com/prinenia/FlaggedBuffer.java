package com.prinenia;

/** A buffer with flags, as the served ExoPlayer decoder buffer keeps them. */
public abstract class FlaggedBuffer extends com.google.android.exoplayer2.decoder.Buffer {
}
