package com.prinenia;

import com.google.android.gms.ads.internal.zzp;

public final class PathTrimRunnable implements Runnable {

    public final String path;

    @Override
    public final void run() {
        String path = this.path;
        zzp.zzku().c().b(path.substring(1));
    }

    public PathTrimRunnable(String path) {
        this.path = path;
    }
}
