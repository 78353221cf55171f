package com.prinenia;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the pending quality records of flagged ad requests until the quality signals take them.
 */
public final class AdModuleResult {
    /**
     * Guards pending; add, collectSignals and restorePending all take it, so the set never changes
     * while it is copied.
     */
    public final Object lock = new Object();
    public final HashSet<AdSignalListener> pending = new HashSet<>();

    public final void add(AdSignalListener record) {
        synchronized (lock) {
            pending.add(record);
        }
    }

    /**
     * Takes the pending records into a bundle and hands them to the collector, which gives them
     * back if the ad fails to load.
     */
    public final Bundle collectSignals(Context context, AdSignalCollector collector) {
        HashSet<AdSignalListener> records;
        synchronized (lock) {
            // Copying and clearing under one lock means a record added meanwhile is neither lost
            // nor sent twice.
            records = new HashSet<>(pending);
            pending.clear();
        }
        ArrayList<Bundle> ads = new ArrayList<>();
        for (AdSignalListener record : records) {
            ads.add(record.toBundle());
        }
        Bundle bundle = new Bundle();
        bundle.putString("app", context.getPackageName());
        bundle.putParcelableArrayList("ads", ads);
        // The collector gets the very set that was taken, so it can hand it back through
        // restorePending.
        collector.setListeners(records);
        return bundle;
    }

    /**
     * Records put back here wait for the next collectSignals.
     */
    public final void restorePending(HashSet<AdSignalListener> records) {
        synchronized (lock) {
            pending.addAll(records);
        }
    }
}
