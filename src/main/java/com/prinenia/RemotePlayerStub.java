/*
 * Holds a player listener and answers all other player calls by throwing RemoteException. The
 * listener is read and written inside blocks synchronized on the lock object, and the field is
 * also volatile. The query and control methods throw without touching state, so callers must catch
 * RemoteException even though no signature declares it.
 */
package com.prinenia;

import android.os.RemoteException;

public final class RemotePlayerStub extends RemotePlayerBase {
    public volatile PlayerListener delegate;

    @Override
    public final boolean checkFlag() {
        // Because sneakyThrow has a return type, its call can sit in a throw statement; the
        // exception itself is raised inside it.
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void setListener(PlayerListener listener) {
        synchronized (this.lock) {
            this.delegate = listener;
        }
    }

    @Override
    public final PlayerListener getListener() {
        PlayerListener listener;
        synchronized (this.lock) {
            listener = this.delegate;
        }
        return listener;
    }

    @Override
    public final boolean checkOption() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void applySetting(boolean play) {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final boolean checkFeature() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final float getAspectRatio() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final float getCurrentTime() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final float getDuration() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final int getPlaybackState() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void pause() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void play() {
        throw sneakyThrow(new RemoteException());
    }

    @Override
    public final void stop() {
        throw sneakyThrow(new RemoteException());
    }

    /**
     * Instance initializers run during construction, so the lock is set before methods are called
     * on a constructed object.
     */
    public final Object lock = new Object();

    // Throws a checked exception from methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception propagates unwrapped.
        throw (T) thrown;
    }
}
