/*
 * Static helpers that read screen size and orientation from the context registered in
 * `AppContextHolder`, so they can only be used after that holder is initialised. The width and
 * height methods share one lookup that returns -1 when no window manager is available.
 */
package com.prinenia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {

    public static int getScreenWidth() {
        Context context = AppContextHolder.get();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Callers must handle -1, which is returned instead of throwing when the window service is
        // absent.
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // From API 17 `getRealSize` gives the full display including system decorations. Older
        // devices use `getSize`, which can report a smaller app area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        return point.x;
    }

    public static int getScreenHeight() {
        Context context = AppContextHolder.get();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        return point.y;
    }

    public static boolean isLandscape() {
        // Reads the current configuration on each call. When orientation is neither landscape nor
        // portrait, both this and `isPortrait` return false.
        return AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(){
        return AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
