package com.prinenia;

import android.content.Context;

/**
 * The task table as the notifier sees it.
 */
public class LocalTaskManager extends TaskTable {

    /**
     * Behaves exactly as TaskTable; nothing is overridden.
     */
    public LocalTaskManager(Context context) {
        super(context);
    }
}
