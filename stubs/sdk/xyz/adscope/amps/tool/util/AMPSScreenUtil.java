// Stand-in for the AdScope AMPS ad SDK (not served by any public registry): only the members the app calls. It loads no ad.
package xyz.adscope.amps.tool.util;

import android.content.Context;

public final class AMPSScreenUtil {
    private AMPSScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
