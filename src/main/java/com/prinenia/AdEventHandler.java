package com.prinenia;

/** Handles the events of one ad's assets. */
public interface AdEventHandler {

    /**
     * The clicked asset is identified by its name only.
     */
    void onAssetClicked(String assetName);
}
