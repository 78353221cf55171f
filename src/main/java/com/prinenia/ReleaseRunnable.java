/*
 * Runnable that releases an extractor and then resets every sample queue of the owning media
 * period.
 */
package com.prinenia;

public final class ReleaseRunnable implements Runnable {

   public final ExtractorMediaPeriod owner;
   public final ExtractorHolder extractorHolder;

   public ReleaseRunnable(ExtractorMediaPeriod owner, ExtractorHolder extractorHolder) {
      this.owner = owner;
      this.extractorHolder = extractorHolder;
   }

   @Override
   public final void run() {
      this.extractorHolder.release();

      // The size is read once before the loop, so the set of queues must not change while this
      // runs.
      int size = this.owner.sampleQueues.size();
      for (int i = 0; i < size; i++) {
         this.owner.sampleQueues.valueAt(i).reset();
      }

   }
}
