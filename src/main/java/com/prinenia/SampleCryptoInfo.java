package com.prinenia;

/** How the sample in a {@link DecoderInputBuffer} is encrypted; nothing here sets it yet. */
public final class SampleCryptoInfo {
}
