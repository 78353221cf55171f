package com.prinenia;

import android.content.Context;

/**
 * The item store as the notifier sees it.
 */
public class TransferManager extends ItemStore {

    /**
     * Adds nothing to ItemStore; it only gives the store this type.
     */
    public TransferManager(Context context) {
        super(context);
    }
}
