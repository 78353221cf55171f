package com.prinenia;

import java.nio.ByteBuffer;

/** A frame with an id whose content is read from a buffer. */
public abstract class BufferFrame {

  public final String id;

  /**
   * The id is fixed here; subclasses fill the rest of their fields from the buffer in readContent.
   */
  public BufferFrame(String id) {
    this.id = id;
  }

  public abstract void readContent(ByteBuffer buf);
}
