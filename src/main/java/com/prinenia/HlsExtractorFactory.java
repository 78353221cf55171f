package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.util.List;

/** Creates the extractor that parses an HLS segment. */
public interface HlsExtractorFactory {

  /**
   * muxedCaptionFormats may be null.
   */
  Extractor createExtractor(Uri uri, Format format, @Nullable List<Format> muxedCaptionFormats);
}
