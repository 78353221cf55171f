package com.prinenia;

/** Creates the {@link UpstreamSource}s of an HLS source. */
public interface HlsDataSourceFactory {

  /** @param dataType 1 for media, 3 for encryption keys. */
  UpstreamSource createDataSource(int dataType);
}
