/*
 * Each launch call starts a new PingThread for the given value and returns without waiting for it.
 */
package com.prinenia;

public final class AdStarter implements AdStarterBase {

    public AdStarter(AdConfig adConfig) {
    }

    @Override
    public final void launch(String value) {
        new PingThread(this, value).start();
    }
}
