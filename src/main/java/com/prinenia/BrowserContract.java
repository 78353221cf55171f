package com.prinenia;

import android.content.res.Configuration;

/** What the screens ask of the app: its state, services and the bus under their names. */
public abstract class BrowserContract extends RequestContext {

    public boolean busy;
    public boolean subscribeNeeded;

    public boolean isPremium() {
        return false;
    }

    public boolean isSubscribed() {
        return isPremium();
    }

    public boolean isDarkTheme() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public boolean needsSubscribe() {
        return subscribeNeeded;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void resetSession() {
        busy = false;
    }

    public boolean isRestricted() {
        return false;
    }

    public void cancel(int what) {
        bus.removeMessages(what);
    }

    public void postDelayed(int what, long delayMillis) {
        sendMessageDelayed(what, delayMillis);
    }
}
