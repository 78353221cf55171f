package com.prinenia;

public final class SignalRunnable implements Runnable {

   public final ExtractorMediaPeriod owner;
   public final ExtractorHolder task;

   public SignalRunnable(ExtractorMediaPeriod owner, ExtractorHolder task) {
      this.owner = owner;
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.release();

      int size = this.owner.sampleQueues.size();
      for (int i = 0; i < size; i++) {
         ((SampleQueue) this.owner.sampleQueues.valueAt(i)).reset();
      }

   }
}
