package com.prinenia;

/** Input that extractors read, peek and skip; the served ExoPlayer contract. */
public interface ExtractorInput extends com.google.android.exoplayer2.extractor.ExtractorInput {
}
