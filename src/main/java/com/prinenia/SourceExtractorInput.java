/*
 * Adapts an open UpstreamSource to the ExtractorInput interface by passing every call to one
 * DefaultExtractorInput built in the constructor. No method adds logic of its own. All the state
 * lives in that delegate: the read position, the peek position, any peeked bytes and the stream
 * length. Reads, skips and peeks therefore see one consistent position.
 */
package com.prinenia;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;

import java.io.IOException;

/** An {@link ExtractorInput} over an open {@link UpstreamSource}, read through the served input. */
public final class SourceExtractorInput implements ExtractorInput {

  /**
   * The one object that holds the positions and buffered peek data. Going through this class or
   * through the field directly moves the same state.
   */
  public final DefaultExtractorInput input;

  /**
   * @param source   The open source.
   * @param position The position in the stream of the source's next byte.
   * @param length   The length of the stream, or -1 if unknown.
   */
  public SourceExtractorInput(UpstreamSource source, long position, long length) {
    // Position is the absolute offset of the source's next byte, so getPosition starts there and
    // not at zero. A length of -1 leaves getLength unknown.
    input = new DefaultExtractorInput(source, position, length);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    return input.read(buffer, offset, length);
  }

  @Override
  public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    // With allowEndOfInput set, ExoPlayer's input returns false if the stream ends before any byte
    // is read. Ending partway through still throws.
    return input.readFully(target, offset, length, allowEndOfInput);
  }

  @Override
  public void readFully(byte[] target, int offset, int length) throws IOException {
    input.readFully(target, offset, length);
  }

  @Override
  public int skip(int length) throws IOException {
    return input.skip(length);
  }

  @Override
  public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
    return input.skipFully(length, allowEndOfInput);
  }

  @Override
  public void skipFully(int length) throws IOException {
    input.skipFully(length);
  }

  @Override
  public int peek(byte[] target, int offset, int length) throws IOException {
    // Peeked bytes are buffered by the delegate, and later reads consume them before touching the
    // source again.
    return input.peek(target, offset, length);
  }

  @Override
  public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    return input.peekFully(target, offset, length, allowEndOfInput);
  }

  @Override
  public void peekFully(byte[] target, int offset, int length) throws IOException {
    input.peekFully(target, offset, length);
  }

  @Override
  public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
    return input.advancePeekPosition(length, allowEndOfInput);
  }

  @Override
  public void advancePeekPosition(int length) throws IOException {
    input.advancePeekPosition(length);
  }

  @Override
  public void resetPeekPosition() {
    // Moves the peek position back to the current read position, so the next peek starts over from
    // unread data.
    input.resetPeekPosition();
  }

  @Override
  public long getPeekPosition() {
    return input.getPeekPosition();
  }

  @Override
  public long getPosition() {
    return input.getPosition();
  }

  @Override
  public long getLength() {
    return input.getLength();
  }

  @Override
  public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
    // ExoPlayer's input records the new position and then rethrows e, so this call never returns
    // normally.
    input.setRetryPosition(position, e);
  }
}
