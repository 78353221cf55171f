package com.prinenia;

import android.net.Uri;

import com.google.android.exoplayer2.util.UriUtil;

/** Resolves references against base URIs (RFC 3986), through the served ExoPlayer UriUtil. */
public final class UriBuilder {

  private UriBuilder() {}

  public static Uri resolve(String baseUri, String referenceUri) {
    return UriUtil.resolveToUri(baseUri, referenceUri);
  }
}
