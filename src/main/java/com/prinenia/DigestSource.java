package com.prinenia;

import java.io.IOException;
import java.security.MessageDigest;

/** Data that can be fed into message digests, a range at a time. */
public interface DigestSource {

  /** The size of the data in bytes. */
  long size();

  /** Feeds {@code length} bytes from {@code position} into each digest. */
  void feedIntoDigests(MessageDigest[] digests, long position, int length) throws IOException;
}
