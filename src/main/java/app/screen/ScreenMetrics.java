/*
 * Caches display density and pixel width and height, read from a context's resources, in one
 * static instance.
 */
package app.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    public float density;
    public int height;
    public int width;

    public static ScreenMetrics instance;

    // Computed on the first call and cached afterwards.
    public static ScreenMetrics get(Context ctx) {
        // A null context returns null even when values are already cached.
        if (ctx == null) return null;

        // Later calls return the first values whatever the context, so sizes taken before a
        // rotation are kept. The check is unsynchronized, so two threads can each build an
        // instance.
        if (instance != null) return instance;

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        instance           = new ScreenMetrics();
        instance.density   = dm.density;
        instance.height    = dm.heightPixels;
        instance.width     = dm.widthPixels;

        return instance;

    }
}
