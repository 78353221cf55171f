/*
 * Abstract controller contract of a remote player: playback commands, state and time queries, and
 * one listener. Subclasses supply all of its behaviour.
 */
package com.prinenia;

/** Video controller of a remote player. */
public abstract class RemotePlayerBase {

    public abstract boolean checkFlag();

    public abstract boolean checkOption();

    public abstract boolean checkFeature();

    public abstract void setListener(PlayerListener listener);

    public abstract PlayerListener getListener();

    public abstract void applySetting(boolean value);

    public abstract float getAspectRatio();

    public abstract float getCurrentTime();

    public abstract float getDuration();

    /**
     * A plain int whose values the subclass defines.
     */
    public abstract int getPlaybackState();

    public abstract void pause();

    public abstract void play();

    public abstract void stop();
}
