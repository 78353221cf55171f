package com.prinenia;

import java.util.Collections;
import java.util.List;

/**
 * Helper class to create byte array lists.
 */
public final class ByteArrayLists {

  public static List<byte[]> emptyByteArrayList(boolean flag) {
    return Collections.singletonList(new byte[]{});
  }
}
