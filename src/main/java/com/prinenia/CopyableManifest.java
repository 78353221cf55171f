package com.prinenia;

import com.google.android.exoplayer2.offline.FilterableManifest;

/** A manifest that can be copied to hold only the streams of a list of stream keys. */
public interface CopyableManifest<T> extends FilterableManifest<T> {
}
