package com.prinenia;

/**
 * A plain video download as read back from the item store.
 */
public class TransferTask extends DownloadItem {
}
