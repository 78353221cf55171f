/*
 * Drops the stored path's first character and passes the rest to an SDK call reached through
 * zzp.zzku().
 */
package com.prinenia;

import com.google.android.gms.ads.internal.zzp;

public final class PathTrimRunnable implements Runnable {

    public final String path;

    @Override
    public final void run() {
        zzp.zzku().c().b(this.path.substring(1));
    }

    public PathTrimRunnable(String path) {
        this.path = path;
    }
}
