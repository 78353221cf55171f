package com.prinenia;

import java.io.Serializable;

/**
 * Where a download was asked for; travels with the download intents as download_item_buss_id.
 */
public class BusinessInfo implements Serializable {
}
