/*
 * Routes all logging to the platform info level, and only while the debug switch is on. Info and
 * debug messages go straight to printInfo. Throwables are first formatted with their class,
 * message and stack frames. printInfo looks up the platform log method by reflection once and
 * reuses it.
 */
package wpk.core;

import android.util.Log;

import java.lang.reflect.Method;

public abstract class WpkLog {

    public static Method infoMethod;

    public static void logInfo(String logTag, String msg) {
        printInfo(logTag, msg);
    }

    public static void logDebug(String logTag, String msg) {
        // Debug messages use the same info level as logInfo.
        printInfo(logTag, msg);
    }

    public static void logError(String logTag, String info, Throwable e) {
        logThrowable(logTag, info, e);
    }

    public static void logException(String logTag, Throwable e) {
        if (!DebugFlag.isDebugEnabled()) {
            return;
        }
        logThrowable(logTag, "", e);
    }

    public static void logThrowable(String logTag, String info, Throwable e) {
        if (!DebugFlag.isDebugEnabled()) {
            return;
        }

        // Example: info "gzip error" with an IOException "x" gives "gzip
        // error\njava.io.IOException:x" followed by one line per stack frame; logException passes
        // "", so its message starts with a newline.
        StringBuilder debugInfo = new StringBuilder(info);
        debugInfo.append("\n");
        debugInfo.append(e.getClass().getName());
        debugInfo.append(":");
        debugInfo.append(e.getMessage());

        for (StackTraceElement element : e.getStackTrace()) {
            debugInfo.append("\n");
            debugInfo.append(element.toString());
        }

        printInfo(logTag, debugInfo.toString());
    }

    public static void printInfo(String logTag, String info) {
        if (!DebugFlag.isDebugEnabled()) {
            return;
        }
        try {
            // The second null check inside the lock keeps concurrent first callers from each
            // repeating the lookup.
            if (null == infoMethod) {
                synchronized (WpkLog.class) {
                    if (null == infoMethod) {
                        infoMethod = Class.forName("android" + ".util.Log").getDeclaredMethod("i", String.class, String.class);
                    }
                }
            }
            infoMethod.invoke(null, logTag, info);
        } catch (Throwable e) {
            // A failed lookup or call is reported through the platform error log directly, and the
            // next call tries the lookup again while infoMethod is still null.
            Log.e("WPK.Log", "init wpk log error", e);
        }
    }
}
