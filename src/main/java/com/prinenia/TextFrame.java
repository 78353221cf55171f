/*
 * A BufferFrame keyed by an id whose readContent never touches the buffer.
 */
package com.prinenia;

import java.nio.ByteBuffer;

public final class TextFrame extends BufferFrame {

  public TextFrame(String id) {
    super(id);
  }

  @Override
  public final void readContent(ByteBuffer buf) {
    // The content is ignored.
  }
}
