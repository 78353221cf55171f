package com.prinenia;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.PositionHolder;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** A segment of an HLS media playlist; its load runs the segment through an extractor. */
public final class HlsMediaChunk2 extends MediaChunk2 {

  public final ExtractorFactory2 extractorFactory;
  public final Uri playlistUrl;
  @Nullable public final List<Format> muxedCaptionFormats;
  public final boolean isMasterTimestampSource;
  public final TimestampAdjusterProvider2 timestampAdjusterProvider;
  @Nullable public final SourceSpec initDataSpec;
  @Nullable public final byte[] mediaSegmentKey;
  @Nullable public final byte[] initSegmentKey;
  public ExtractorOutput output;
  public volatile boolean loadCanceled;

  public HlsMediaChunk2(ExtractorFactory2 extractorFactory, UpstreamSource dataSource,
      SourceSpec dataSpec, @Nullable SourceSpec initDataSpec, Format format, Uri playlistUrl,
      @Nullable List<Format> muxedCaptionFormats, int trackSelectionReason,
      @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex,
      boolean isMasterTimestampSource, TimestampAdjusterProvider2 timestampAdjusterProvider,
      @Nullable byte[] mediaSegmentKey, @Nullable byte[] initSegmentKey) {
    super(dataSource, dataSpec, format, trackSelectionReason, trackSelectionData, startTimeUs,
        endTimeUs, chunkIndex);
    this.extractorFactory = extractorFactory;
    this.initDataSpec = initDataSpec;
    this.playlistUrl = playlistUrl;
    this.muxedCaptionFormats = muxedCaptionFormats;
    this.isMasterTimestampSource = isMasterTimestampSource;
    this.timestampAdjusterProvider = timestampAdjusterProvider;
    this.mediaSegmentKey = mediaSegmentKey;
    this.initSegmentKey = initSegmentKey;
  }

  /** Creates the chunk of the segment at {@code segmentIndex} in the playlist. */
  public static HlsMediaChunk2 createInstance(ExtractorFactory2 extractorFactory,
      UpstreamSource dataSource, Format format, long startOfPlaylistInPeriodUs,
      MediaPlaylist2 playlist, int segmentIndex, Uri playlistUrl,
      @Nullable List<Format> muxedCaptionFormats, int trackSelectionReason,
      @Nullable Object trackSelectionData, boolean isMasterTimestampSource,
      TimestampAdjusterProvider2 timestampAdjusterProvider, @Nullable HlsMediaChunk2 previousChunk,
      @Nullable byte[] mediaSegmentKey, @Nullable byte[] initSegmentKey) {
    MediaPlaylist2.Segment2 segment = playlist.segments.get(segmentIndex);
    SourceSpec dataSpec =
        new SourceSpec(UriBuilder.resolve(playlist.baseUri, segment.url), 0, -1, null, 0);
    SourceSpec initDataSpec = segment.initSegment == null ? null
        : new SourceSpec(UriBuilder.resolve(playlist.baseUri, segment.initSegment.url), 0, -1, null, 0);
    long startTimeUs = startOfPlaylistInPeriodUs + segment.relativeStartTimeUs;
    return new HlsMediaChunk2(extractorFactory, dataSource, dataSpec, initDataSpec, format,
        playlistUrl, muxedCaptionFormats, trackSelectionReason, trackSelectionData, startTimeUs,
        startTimeUs + segment.durationUs, playlist.mediaSequence + segmentIndex,
        isMasterTimestampSource, timestampAdjusterProvider, mediaSegmentKey, initSegmentKey);
  }

  /** Sets the output that the segment's extractor writes to. */
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void cancelLoad() {
    loadCanceled = true;
  }

  @Override
  public void load() throws IOException, InterruptedException {
    Extractor extractor = extractorFactory.createExtractor(dataSpec.uri, trackFormat, muxedCaptionFormats);
    extractor.init(output);
    if (initDataSpec != null) {
      feed(extractor, initDataSpec, initSegmentKey);
    }
    feed(extractor, dataSpec, mediaSegmentKey);
  }

  /** Reads one resource into the extractor, decrypting it (AES-128 CBC) when a key is given. */
  public void feed(Extractor extractor, SourceSpec spec, @Nullable byte[] key)
      throws IOException, InterruptedException {
    long length = dataSource.open(spec);
    try {
      UpstreamSource source = dataSource;
      if (key != null) {
        // Without an IV attribute, HLS takes the media sequence number as the IV.
        byte[] iv = new byte[16];
        for (int i = 15, n = 0; n < 8; i--, n++) {
          iv[i] = (byte) (chunkIndex >>> (8 * n));
        }
        source = new DecryptingSource(dataSource, cipher(key, iv));
        length = C.LENGTH_UNSET;
      }
      ExtractorInput input = new SourceExtractorInput(source, spec.position, length);
      PositionHolder positionHolder = new PositionHolder();
      int result = 0;
      while (result == 0 && !loadCanceled) {
        result = extractor.read(input, positionHolder);
      }
    } finally {
      dataSource.close();
    }
  }

  public static Cipher cipher(byte[] key, byte[] iv) throws IOException {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      return cipher;
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  /** Reads an open source through a cipher. */
  public static final class DecryptingSource implements UpstreamSource {

    public final UpstreamSource upstream;
    public final InputStream in;

    public DecryptingSource(UpstreamSource upstream, Cipher cipher) {
      this.upstream = upstream;
      this.in = new CipherInputStream(new InputStream() {
        @Override
        public int read() {
          throw new UnsupportedOperationException();
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
          int read = upstream.read(buffer, offset, readLength);
          return read == C.RESULT_END_OF_INPUT ? -1 : read;
        }
      }, cipher);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
      if (readLength == 0) {
        return 0;
      }
      int read = in.read(buffer, offset, readLength);
      return read == -1 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public void addTransferListener(TransferObserver transferListener) {
      upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(SourceSpec dataSpec) {
      throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri getUri() {
      return upstream.getUri();
    }

    @Override
    public void close() throws IOException {
      upstream.close();
    }
  }
}
