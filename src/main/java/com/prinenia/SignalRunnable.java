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

      int size = ExtractorMediaPeriod.getSampleQueues(this.owner).size();
      for (int i = 0; i < size; i++) {
         ((SampleQueue) ExtractorMediaPeriod.getSampleQueues(this.owner).valueAt(i)).reset();
      }

   }
}
