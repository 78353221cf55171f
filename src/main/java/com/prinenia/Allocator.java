package com.prinenia;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

/** The memory pool that sample queues write their sample data into, over the served allocator. */
public final class Allocator {

  public final DefaultAllocator pool;

  /**
   * trimOnReset is true, so resetting the pool frees the allocations it holds unused.
   */
  public Allocator(int individualAllocationLength) {
    pool = new DefaultAllocator(true, individualAllocationLength);
  }

  /**
   * Each allocation is getIndividualAllocationLength() bytes. Hand it back through release.
   */
  public Allocation allocate() {
    return pool.allocate();
  }

  public int getIndividualAllocationLength() {
    return pool.getIndividualAllocationLength();
  }

  public void release(Allocation allocation) {
    pool.release(allocation);
  }
}
