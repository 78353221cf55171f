package com.prinenia;

import android.content.Context;

/**
 * The segment table as the HLS download handler sees it.
 */
public class DownloadStore extends ItemTable {

    /**
     * Adds nothing to ItemTable; it works on the same segment table.
     */
    public DownloadStore(Context context) {
        super(context);
    }
}
