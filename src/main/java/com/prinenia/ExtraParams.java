package com.prinenia;

/** Install parameters the app fills at start: app id, channel, sub-channel and locale. */
public class ExtraParams {
    public String appId;
    public String channel;
    public String subChannel;
    public String locale;
    /**
     * Starts false; the string fields stay null until their setters run.
     */
    public boolean ready;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
