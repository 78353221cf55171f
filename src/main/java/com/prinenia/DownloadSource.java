package com.prinenia;

/**
 * The business info of a plain video download.
 */
public class DownloadSource extends BusinessInfo {
}
