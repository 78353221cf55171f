package com.prinenia;

public final class SchedulerProvider {

    public static TaskScheduler getIoScheduler() {
        return IoSchedulers.get();
    }
}
